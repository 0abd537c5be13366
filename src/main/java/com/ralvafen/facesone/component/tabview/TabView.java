/*
 * Tabbed pane extending the MyFaces one with an ajax flag, a tab position and a tab change
 * listener, all kept in saved state. After the normal event broadcast it marks its own id for
 * partial update when ajax is on. switchTab selects a tab by component id and broadcasts the
 * resulting TabChangeEvent straight away, while getActiveTab maps the selected index back to a
 * tab. Both count only HtmlPanelTab children, so their indexes agree.
 */
package com.ralvafen.facesone.component.tabview;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTab;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;
import org.apache.myfaces.custom.tabbedpane.TabChangeEvent;

public class TabView extends HtmlPanelTabbedPane {

	public final static String COMPONENT_TYPE = "com.ralvafen.facesone.component.tabview.TabView";

	public final static String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	public final static boolean DEFAULT_AJAX_ENABLED = false;

	public final static String TAB_POSITION_TOP = "TOP";

	public final static String TAB_POSITION_LEFT = "LEFT";

	public final static String TAB_POSITION_RIGHT = "RIGHT";

	public final static String TAB_POSITION_BOTTOM = "BOTTOM";

	public final static String DEFAULT_TAB_POSITION = TAB_POSITION_TOP;

	private Boolean ajaxEnabled;

	private String tabPosition;
	
	private MethodBinding tabChangeListener;

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot order must match restoreState; the listener is stored in attached-state form.
		Object values[] = new Object[4];
		values[0] = super.saveState(context);
		values[1] = ajaxEnabled;
		values[2] = tabPosition;
		values[3] = saveAttachedState(context, tabChangeListener);
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		ajaxEnabled = (Boolean) values[1];
		tabPosition = (String) values[2];
		tabChangeListener = (MethodBinding) restoreAttachedState(context, values[3]);
	}

	public boolean isAjaxEnabled() {
		if (ajaxEnabled != null) {
			return ajaxEnabled;
		}
		ValueBinding vb = getValueBinding("ajaxEnabled");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_AJAX_ENABLED;
	}

	public void setAjaxEnabled(boolean ajaxEnabled) {
		this.ajaxEnabled = ajaxEnabled;
	}

	public String getTabPosition() {
		if (StringUtils.isNotBlank(tabPosition)) {
			return tabPosition;
		}
		ValueBinding vb = getValueBinding("tabPosition");
		// TOP is returned only when no binding exists; a binding that yields null gives null.
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_TAB_POSITION;
	}

	public void setTabPosition(String tabPosition) {
		this.tabPosition = tabPosition;
	}

	public MethodBinding getTabChangeListener() {
		if (tabChangeListener != null) {
			return tabChangeListener;
		}
		ValueBinding vb = getValueBinding("tabChangeListener");
		// The fallback binding must evaluate to a MethodBinding object, or the cast fails.
		return vb != null ? (MethodBinding) vb.getValue(getFacesContext()) : null;
	}

	public void setTabChangeListener(MethodBinding tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}

	@Override
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		super.broadcast(event);
		// Only with ajax enabled is the pane's id added to the partial update targets, after the
		// listeners have run.
		if (isAjaxEnabled()) {
			AjaxUtils.appendPartialUpdateTarget(getId());
		}
	}

	public HtmlPanelTab switchTab(String tabId) {
		if (StringUtils.isNotBlank(tabId)) {
			List children = getChildren();
			int tabIdx = 0;
			// tabIdx counts every HtmlPanelTab child, hidden or disabled ones included, and skips
			// other children; for children [UIParameter, tabA, disabled tabB, tabC],
			// switchTab("tabC") selects index 2.
			for (int i = 0, len = children.size(); i < len; i++) {
				UIComponent child = (UIComponent) children.get(i);
				if (child instanceof HtmlPanelTab) {
					HtmlPanelTab tab = (HtmlPanelTab) child;
					// A hidden or disabled tab cannot be switched to even when its id matches, and
					// the method then returns null.
					if (child.isRendered() && !tab.isDisabled()) {
						if (tabId.equals(tab.getId())) {
							int oldTabIndex = getSelectedIndex();
							setSelectedIndex(tabIdx);
							int newTabIndex = getSelectedIndex();
							// The old and new indexes are read around the setter; the event is
							// given the invoke-application phase and broadcast at once rather than
							// queued, so the listeners and the ajax update run inside this call.
							TabChangeEvent tabChangeEvent = new TabChangeEvent(this, oldTabIndex, newTabIndex);
							tabChangeEvent.setPhaseId(PhaseId.INVOKE_APPLICATION);
							broadcast(tabChangeEvent);
							return tab;
						}
					}
					tabIdx++;
				}
			}
		}
		return null;
	}

	/**
	 * Get the active tab.
	 * 
	 * @return the selected tab, or null if it is disabled
	 */
	public HtmlPanelTab getActiveTab() {
		// The selected index counts only the HtmlPanelTab children; an index past the last tab
		// throws.
		int selectedIndex = getSelectedIndex();
		List children = getChildren();
		if (children != null) {
			List tabs = new ArrayList();
			for (Object child : children) {
				if (child instanceof HtmlPanelTab) {
					tabs.add(child);
				}
			}
			// Only the disabled flag is checked here; a tab that is not rendered can still be
			// returned.
			HtmlPanelTab tab = (HtmlPanelTab) tabs.get(selectedIndex);
			if (!tab.isDisabled()) {
				return tab;
			}
		}
		return null;
	}
}
