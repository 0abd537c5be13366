/*
 * A command component for a Superfish drop-down menu that also describes itself to client script.
 * Its constructor registers the jQuery, hoverIntent and Superfish scripts and the base stylesheet
 * with the resourceHolder bean, so each new instance makes those calls. layout, theme, styleClass,
 * displayCount and step come from local values first and from value bindings second. saveState and
 * restoreState carry them in one six-slot array. getClientComponentConfig turns the attributes
 * that are set into a JavaScript object literal, and getClientComponent wraps that literal in a
 * constructor call on sfmenu.
 */
package com.ralvafen.foundation.web.taglib.menu;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlSFMenuComponent extends UICommand implements ClientComponent {

	public HtmlSFMenuComponent() {
		// Runs once per instance; whether repeated paths are merged depends on ResourceHolder.
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addJsResource("/web/js/lib/jquery/jquery-1.3.2.min.js");
		rh.addJsResource("/web/js/lib/superfish/js/hoverIntent.js");
		rh.addJsResource("/web/js/lib/superfish/js/superfish.js");
		rh.addJsResource("/web/js/lib/superfish/js/supersubs.js");
		rh.addCssResource("/web/js/lib/superfish/css/superfish.css");
	}
	
	public final static String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.menu.HtmlSFMenuComponent";
	
	private String layout;
	private String theme;
	private String styleClass;
	private Integer displayCount;
	private Integer step;
	
	public String getStyleClass() {
		if (styleClass != null) {
			return styleClass;
		}
		ValueBinding vb = getValueBinding("styleClass");

		// If there is a ValueBinding, get the value of it
		if (vb != null) {
			// Bound values here are cast, not converted, so a binding must give a String for the
			// text attributes and an Integer for displayCount and step, or a ClassCastException
			// follows.
			return (String) vb.getValue(getFacesContext());
		} else {
			return null;
		}
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public Integer getDisplayCount() {
		if (displayCount != null) {
			return displayCount;
		}
		ValueBinding vb = getValueBinding("displayCount");

		// If there is a ValueBinding, get the value of it
		if (vb != null) {
			return (Integer) vb.getValue(getFacesContext());
		} else {
			return null;
		}
	}

	public void setDisplayCount(Integer displayCount) {
		this.displayCount = displayCount;
	}

	public String getLayout() {
		if (layout != null) {
			return layout;
		}
		ValueBinding vb = getValueBinding("layout");

		if (vb != null) {
			return (String) vb.getValue(getFacesContext());
		} else {
			return null;
		}
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public Integer getStep() {
		if (step != null) {
			return step;
		}
		ValueBinding vb = getValueBinding("step");

		// If there is a ValueBinding, get the value of it
		if (vb != null) {
			return (Integer) vb.getValue(getFacesContext());
		} else {
			return null;
		}
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public String getTheme() {
		if (theme != null) {
			return theme;
		}
		ValueBinding vb = getValueBinding("theme");

		if (vb != null) {
			return (String) vb.getValue(getFacesContext());
		} else {
			return null;
		}
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public Object saveState(FacesContext facesContext) {
		// Slot order must match the reads in restoreState, with the parent state in slot 0.
		Object values[] = new Object[6];
		values[0] = super.saveState(facesContext);
		values[1] = layout;
		values[2] = theme;
		values[3] = displayCount;
		values[4] = step;
		values[5] = styleClass;
		return values;
	}

	public void restoreState(FacesContext facesContext, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(facesContext, values[0]);
		this.layout = (String) values[1];
		this.theme = (String) values[2];
		this.displayCount = (Integer) values[3];
		this.step = (Integer) values[4];
		this.styleClass = (String) values[5];
	}
	
	/**
	 * @see com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponent()
	 */
	public String getClientComponent() {
		String clientComponentConfig = getClientComponentConfig();
		String clientComponentClassName = getClientComponentClassName();
		// With id menu1 inside form form and no optional attribute set, this gives "new
		// sfmenu({id:'menu1', clientId:'form:menu1'})".
		return "new " + clientComponentClassName + "("
				+ clientComponentConfig + ")";
	}

	/**
	 * @see com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponentClassName()
	 */
	public String getClientComponentClassName() {
		return "sfmenu";
	}

	/**
	 * @see com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponentConfig()
	 */
	public String getClientComponentConfig() {
		String id = getId();
		String clientId = getClientId(getFacesContext());
		// getId gives the short id and getClientId the naming-container-qualified one; both are
		// placed inside single quotes without escaping.
		StringBuffer config = new StringBuffer(100);
		config.append("{id:'").append(id);
		config.append("', clientId:'").append(clientId).append("'");
		// Each getter is called twice, once for the test and once for the append, so a binding is
		// evaluated twice.
		if (getStyleClass() != null) {
			config.append(", styleClass:'").append(getStyleClass()).append("'");
		}
		if (getDisplayCount() != null) {
			// Numbers are written bare, so displayCount 5 and step 2 add ", displayCount:5,
			// step:2".
			config.append(", displayCount:").append(getDisplayCount());
		}
		if (getStep() != null) {
			config.append(", step:").append(getStep());
		}
		// layout must be non-blank while styleClass only needs to be non-null, so an empty
		// styleClass still writes styleClass:''.
		if (StringUtils.isNotBlank(getLayout())) {
			config.append(", layout:'").append(getLayout()).append("'");
		}
		config.append("}");
		return config.toString();
	}

	/**
	 * @see com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientLibrarySource()
	 */
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/Sfmenu.js";
	}


}
