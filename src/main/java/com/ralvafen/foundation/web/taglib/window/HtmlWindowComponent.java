package com.ralvafen.foundation.web.taglib.window;

import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * JSF panel that renders as a client-side Window; each getter returns the locally set value first
 * and falls back to the value binding of the same name, so a set value always wins over the
 * expression.
 */
public class HtmlWindowComponent extends UIPanel implements ClientComponent {

	// Properties
	private Boolean modal;
	private Boolean maximizable;
	private Boolean minimizable;
	private Integer width;
	private Integer height;
	private Integer x;
	private Integer y;
	private String title;

	/**
	 * Save component state
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @return Object
	 */
	public Object saveState(FacesContext facesContext) {
		// Modal, maximizable, minimizable, width, height, x, y and title are saved in the state
		// array.
		Object superState = super.saveState(facesContext);
		return new Object[] { superState, modal, maximizable,
				minimizable, width, height, x, y, title };
	}

	/**
	 * Restore component state
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @param object
	 *            Object
	 */
	public void restoreState(FacesContext facesContext, Object object) {
		// The slot order here must match the array built in saveState: super state, modal,
		// maximizable, minimizable, width, height, x, y, title.
		Object[] myState = (Object[]) object;
		int i = 0;
		super.restoreState(facesContext, myState[i++]);
		this.modal = (Boolean) myState[i++];
		this.maximizable = (Boolean) myState[i++];
		this.minimizable = (Boolean) myState[i++];
		this.width = (Integer) myState[i++];
		this.height = (Integer) myState[i++];
		this.x = (Integer) myState[i++];
		this.y = (Integer) myState[i++];
		this.title = (String) myState[i++];
	}

	/**
	 * @return the height
	 */
	public Integer getHeight() {
		if (height != null) {
			return height;
		}
		// A null width, height, x or y from the binding leaves the key out of the client config; a
		// non-Integer value throws ClassCastException.
		ValueBinding vb = getValueBinding("height");
		return vb != null ? (Integer) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * @return the maximizable
	 */
	public Boolean getMaximizable() {
		if (maximizable != null) {
			return maximizable;
		}
		ValueBinding vb = getValueBinding("maximizable");
		return vb != null ? (Boolean) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param maximizable
	 *            the maximizable to set
	 */
	public void setMaximizable(Boolean maximizable) {
		this.maximizable = maximizable;
	}

	/**
	 * @return the minimizable
	 */
	public Boolean getMinimizable() {
		if (minimizable != null) {
			return minimizable;
		}
		ValueBinding vb = getValueBinding("minimizable");
		return vb != null ? (Boolean) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param minimizable
	 *            the minimizable to set
	 */
	public void setMinimizable(Boolean minimizable) {
		this.minimizable = minimizable;
	}

	/**
	 * @return the modal
	 */
	public Boolean getModal() {
		if (modal != null) {
			return modal;
		}
		ValueBinding vb = getValueBinding("modal");
		return vb != null ? (Boolean) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param modal
	 *            the modal to set
	 */
	public void setModal(Boolean modal) {
		this.modal = modal;
	}

	/**
	 * @return the width
	 */
	public Integer getWidth() {
		if (width != null) {
			return width;
		}
		ValueBinding vb = getValueBinding("width");
		return vb != null ? (Integer) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		if (title != null) {
			return title;
		}
		ValueBinding vb = getValueBinding("title");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the x
	 */
	public Integer getX() {
		if (x != null) {
			return x;
		}
		ValueBinding vb = getValueBinding("x");
		return vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(Integer x) {
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public Integer getY() {
		if (y != null) {
			return y;
		}
		ValueBinding vb = getValueBinding("y");
		return vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(Integer y) {
		this.y = y;
	}

	/**
	 * @return the clientComponent
	 */
	public String getClientComponent() {
		// Produces a script expression such as new Window({id:'w1', clientId:'f:w1', width:400}).
		return "new " + getClientComponentClassName() + "("
				+ getClientComponentConfig() + ")";
	}

	public String getClientComponentClassName() {
		return "Window";
	}

	public String getClientComponentConfig() {
		StringBuffer config = new StringBuffer(300);

		// Id and clientId are written between single quotes without escaping, so they must not
		// contain quotes.
		config.append("{id:'").append(getId()).append("'");
		config.append(", clientId:'").append(getClientId(getFacesContext()))
				.append("'");

		if (getModal() != null) {
			config.append(", modal:").append(getModal());
		}
		if (getMaximizable() != null) {
			config.append(", maximizable:").append(getMaximizable());
		}
		if (getMinimizable() != null) {
			config.append(", minimizable:").append(getMinimizable());
		}
		if (getWidth() != null) {
			config.append(", width:").append(getWidth());
		}
		if (getHeight() != null) {
			config.append(", height:").append(getHeight());
		}
		if (getX() != null) {
			config.append(", x:").append(getX());
		}
		if (getY() != null) {
			config.append(", y:").append(getY());
		}
		// A null or whitespace-only title is left out; otherwise it is escaped for a JavaScript
		// string literal before being quoted.
		if (StringUtils.isNotBlank(getTitle())) {
			config.append(", title:'")
					.append(StringEscapeUtils.escapeJavaScript(getTitle()))
					.append("'");
		}

		config.append("}");

		return config.toString();
	}

	/**
	 * Path under the resource root; the renderer turns it into a URL and adds it to the page
	 * header.
	 */
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/window.js";
	}
}
