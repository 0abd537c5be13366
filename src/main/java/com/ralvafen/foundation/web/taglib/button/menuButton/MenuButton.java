/*
 * A command button component that registers YUI stylesheets when it is created. It keeps
 * styleClass and width through state save and restore, and adds width and a disabled class to the
 * style and style class it reports. It also builds the script that turns the rendered input into a
 * menu-type YAHOO.widget.Button. That script uses the "_menuButton" and "_menuButtonSelect" ids
 * that MenuButtonRenderer writes.
 */
package com.ralvafen.foundation.web.taglib.button.menuButton;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;

import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class MenuButton extends HtmlCommandButton implements ClientComponent,WrappedComponent {
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.button.menuButton.MenuButton";

	/**
	 * The "resourceHolder" bean is looked up on every construction, and the three stylesheets are
	 * added each time.
	 */
	public MenuButton() {
		ResourceHolder rh = (ResourceHolder)BeanHelper.getBean("resourceHolder");
		rh.addCssResource("/web/js/lib/yui/build/fonts/fonts-min.css");
		rh.addCssResource("/web/js/lib/yui/build/menu/assets/skins/sam/menu.css");
		rh.addCssResource("/web/js/lib/yui/build/button/assets/skins/sam/button.css");
	}

	// overwrite save and restore state methods so that the styleClass
	// and width parameters get saved
	public Object saveState(FacesContext context) {
		// Index 0 holds the superclass state, 1 holds styleClass and 2 holds width; restoreState
		// reads the same indices, so the two methods must change together.
		Object[] values = new Object[4];
		values[0] = super.saveState(context);
		values[1] = styleClass;
		values[2] = width;
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		styleClass = (String) values[1];
		width = (String) values[2];
	}



	/**
	 * A style of "color:red" with width "100px" yields "color:red;width:100px;". With neither set,
	 * the result is null rather than an empty string.
	 */
	public String getStyle() {
		String style = super.getStyle();
		style = style != null ? style : "";
		if (!style.equals("") && !style.endsWith(";"))
			style += ";";
		if (getWidth() != null)
			style = style + "width:" + getWidth() + ";";
		return style.equals("") ? null : style;
	}

	// Without an image, a blank style class falls back to "button";
	// a disabled button gets an additional "-disabled" class
	public String getStyleClass() {
		String buttonStyleClass = null;

		if (StringUtils.isNotBlank(this.getImage()))
			buttonStyleClass = super.getStyleClass();
		else {
			buttonStyleClass = super.getStyleClass();
			if (StringUtils.isBlank(buttonStyleClass))
				buttonStyleClass = "button";
		}

		// For example, a blank class on a button without an image becomes "button button-disabled"
		// when the button is disabled.
		if (isDisabled())
			buttonStyleClass = buttonStyleClass + " "
					+ buttonStyleClass + "-disabled";

		return buttonStyleClass;
	}
	private String styleClass;
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
		// The field copy is what saveState stores; the superclass setter keeps
		// super.getStyleClass() in sync.
		super.setStyleClass(styleClass);
	}

	private String width;

	public String getWidth() {
		// A non-blank literal width takes precedence; otherwise the "width" value binding, if any,
		// supplies the width.
		if (StringUtils.isNotBlank(width))
			return width;

		ValueBinding vb = getValueBinding("width");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	
	public String getClientComponent() {
		String menuButtonId = getClientId(getFacesContext())+"_menuButton";
		String clientComponentConfig = getClientComponentConfig();
		String clientComponentClassName = getClientComponentClassName();
		// For client id "f:mb" this gives "new
		// YAHOO.widget.Button('f:mb_menuButton',{type:'menu',menu:'f:mb_menuButtonSelect'});".
		String clientComponent = "new "+clientComponentClassName+"('"+menuButtonId+"',"+clientComponentConfig+");";
		return clientComponent;
	}
	
	
	public String getClientComponentClassName() {
		return "YAHOO.widget.Button";
	}
	
	public String getClientComponentConfig() {
		String menuButtonSelectId = getClientId(getFacesContext())+"_menuButtonSelect";
		StringBuffer config= new StringBuffer();
		config.append("{");
		config.append("type:'menu',");
		config.append("menu:");
		config.append("'"+menuButtonSelectId+"'");
		config.append("}");
		return config.toString();
	}
	
	public String getClientLibrarySource() {
		return null;
	}

	@Override
	public String getWrappedClientId() {
		return null;
	}

}
