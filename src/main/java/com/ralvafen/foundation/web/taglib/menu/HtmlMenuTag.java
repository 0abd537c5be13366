/*
 * JSP tag that creates the paging menu component and names the menu renderer by its literal type
 * string.
 */
package com.ralvafen.foundation.web.taglib.menu;

import org.apache.myfaces.shared_impl.taglib.UIComponentTagBase;

public class HtmlMenuTag extends UIComponentTagBase {

	public String getComponentType() {
		return HtmlMenuComponent.COMPONENT_TYPE;
	}

	public String getRendererType() {
		return "com.ralvafen.foundation.web.taglib.menu.HtmlMenuRenderer";
	}
	
}
