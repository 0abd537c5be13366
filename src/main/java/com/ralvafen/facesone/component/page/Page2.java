package com.ralvafen.facesone.component.page;

import com.ralvafen.facesone.component.layout.TemplateLayout;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * The page as a component: a template layout on the skin's page template (Page2Handler), with the
 * page's title, name, type and whether it is a simple page (one without the shared scripts).
 */
public class Page2 extends TemplateLayout {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.page.Page2";

	private String title;

	private String name;

	private String pageType;

	private Boolean simple;

	/**
	 * Shared getter rule: a local value wins, otherwise the value binding is read, and with
	 * neither the result is null.
	 */
	private Object bound(Object field, String attribute) {
		if (field != null) {
			return field;
		}
		ValueBinding vb = getValueBinding(attribute);
		return vb != null ? vb.getValue(getFacesContext()) : null;
	}

	public String getTitle() {
		// A binding that yields a non-String throws ClassCastException on this cast.
		return (String) bound(title, "title");
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return (String) bound(name, "name");
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageType() {
		return (String) bound(pageType, "pageType");
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	/**
	 * False unless set.
	 */
	public Boolean getSimple() {
		Boolean v = (Boolean) bound(simple, "simple");
		// Never returns null: an unset field with no binding, or a null binding value, gives
		// FALSE.
		return v != null ? v : Boolean.FALSE;
	}

	public void setSimple(Boolean simple) {
		this.simple = simple;
	}

	public Object saveState(FacesContext context) {
		// restoreState reads title, name, pageType and simple back from slots 1 to 4, in this
		// order.
		return new Object[] { super.saveState(context), title, name, pageType, simple };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		title = (String) values[1];
		name = (String) values[2];
		pageType = (String) values[3];
		simple = (Boolean) values[4];
	}
}
