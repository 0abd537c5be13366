package com.ralvafen.facesone.component.tabview;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.CustomComponentHandler;

import javax.faces.component.UIComponent;

public class TabPanelHandler extends CustomComponentHandler {

	public TabPanelHandler(ComponentConfig config) {
		super(config);
	}

	@Override
	protected boolean isNeedApplyNextHandler(FaceletContext ctx, UIComponent c, UIComponent parent) {
		TabView tabView = (TabView) parent;
		// with server-side switching only the selected tab's content is built
		if (!tabView.isAjaxEnabled() && tabView.isServerSideTabSwitch()) {
			TabPanel tabPanel = (TabPanel) c;
			int selectedIndex = tabView.getSelectedIndex();
			// With no parent yet, the tree is being built for the first time and this tab is not
			// yet a child, so the count of tabs already built equals its index; for example the
			// third tab sees two tabs and is built when the selected index is 2.
			if (tabView.getParent() == null) {
				int tabCount = 0;
				for (Object child : tabView.getChildren()) {
					if (child instanceof TabPanel) {
						tabCount++;
					}
				}
				if (tabCount == selectedIndex) {
					return true;
				}
				return false;
			}
			// Once the tree is attached, the tab is matched by its explicit tabIndex.
			Integer tabIndex = tabPanel.getTabIndex();
			if (tabIndex == null) {
				return false;
			}
			if (selectedIndex == tabIndex) {
				return true;
			}
			return false;
		}
		return true;
	}
}
