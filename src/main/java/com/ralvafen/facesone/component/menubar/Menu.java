/*
 * A JSF component that stands for one YUI menu entry or, given a dataSource, a whole menubar whose
 * tree a bean method returns as a SubMenu. Each property is read from its field first and from a
 * value binding of the same attribute otherwise, and every field is carried across requests
 * through a nine-slot state array. MenuRenderer reads the type, the data source and the client
 * class name and config to write hidden buttons and the YUI setup script. The constructor
 * registers the YUI menu stylesheet with the resourceHolder bean for every instance.
 */
package com.ralvafen.facesone.component.menubar;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.flash.FlashServlet;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class Menu extends AbstractMenu implements ClientComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.menubar.Menu";

	/**
	 * Bean method that returns the SubMenu tree; when set, the renderer treats this component as
	 * the root menubar.
	 */
	private MethodBinding dataSource;

	// menubar submenu menuitem separator
	private String type = "menuitem";

	private String text;

	private String url;

	private String displayType = "top";

	private String helpText;

	private String className;

	// default menu width
	private String width = "100%";

	public Menu() {
		ResourceHolder resourceHolder = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		resourceHolder.addCssResource("/web/js/lib/yui/build/menu/assets/skins/sam/menu.css");
	}

	/**
	 * Slot order here must match restoreState exactly; the data source goes through
	 * saveAttachedState because it is a binding rather than a plain string.
	 */
	@Override
	public Object saveState(FacesContext context) {
		Object values[] = new Object[9];
		values[0] = super.saveState(context);
		values[1] = saveAttachedState(context, dataSource);
		values[2] = type;
		values[3] = text;
		values[4] = url;
		values[5] = displayType;
		values[6] = helpText;
		values[7] = className;
		values[8] = width;
		return ((Object) (values));
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		dataSource = (MethodBinding) restoreAttachedState(context, values[1]);
		type = (String) values[2];
		text = (String) values[3];
		url = (String) values[4];
		displayType = (String) values[5];
		helpText = (String) values[6];
		className = (String) values[7];
		width = (String) values[8];
	}

	/**
	 * A dataSource attribute given as an expression arrives as a value binding, so its expression
	 * text is turned into a no-argument method binding and cached in the field, where saveState
	 * also picks it up.
	 */
	public MethodBinding getDataSource() {
		if (dataSource != null) {
			return dataSource;
		}
		String dataSourceExpression = null;

		ValueBinding valueBinding = getValueBinding("dataSource");
		if (valueBinding != null) {
			dataSourceExpression = valueBinding.getExpressionString();
		}
		if (StringUtils.isNotBlank(dataSourceExpression)) {
			dataSource = getFacesContext().getApplication().createMethodBinding(dataSourceExpression, null);
		}
		return dataSource;
	}

	public void setDataSource(MethodBinding dataSource) {
		this.dataSource = dataSource;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		if (text != null) {
			return text;
		}
		ValueBinding valueBinding = getValueBinding("text");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		if (url != null) {
			return url;
		}
		ValueBinding valueBinding = getValueBinding("url");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The default "top" means the value binding is consulted only after setDisplayType(null).
	 */
	public String getDisplayType() {
		if (displayType != null) {
			return displayType;
		}
		ValueBinding valueBinding = getValueBinding("displayType");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getHelpText() {
		if (helpText != null) {
			return helpText;
		}
		// The binding is looked up under the lowercase key "helptext", and classname below
		// likewise.
		ValueBinding valueBinding = getValueBinding("helptext");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getClassName() {
		if (className != null) {
			return className;
		}
		ValueBinding valueBinding = getValueBinding("classname");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getWidth() {
		if (width != null) {
			return width;
		}
		ValueBinding valueBinding = getValueBinding("width");
		return valueBinding != null ? (String) valueBinding
				.getValue(getFacesContext()) : null;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Strips the EL markers, so "#{menuBean.loadMenu}" becomes "menuBean.loadMenu".
	 */
	private String getDataSourceEL() {
		ValueBinding valueBinding = getValueBinding("dataSource");
		return valueBinding != null ? valueBinding.getExpressionString().replace("#{", "").replace("}", "") : null;
	}

	private String getBeanName() {
		String text = getDataSourceEL();
		String className = null;
		if (StringUtils.isNotBlank(text)) {
			String arr[] = StringUtils.split(text, ".");
			// For "menuBean.loadMenu" this is "menuBean".
			className = arr[0];
		}
		return className;
	}

	private String getMethodName() {
		String text = getDataSourceEL();
		String methodName = null;
		if (StringUtils.isNotBlank(text)) {
			String arr[] = StringUtils.split(text, ".");
			// This needs a dot in the expression, because a name without one leaves the split
			// array with a single element.
			methodName = arr[1];
		}
		return methodName;
	}

	/**
	 * Acts only during the invoke-application phase of an Ajax request. It queues a script call
	 * such as updateFusionChart('beanName=menuBean&methodName=loadMenu', 'form:menu'); built from
	 * the dataSource expression and this component's client id.
	 */
	public void updateMultiMenu() {
		if (!AjaxUtils.isAjaxRequest(getFacesContext())
				|| !AjaxUtils.isInvokeApplication()) {
			return;
		}

		StringBuffer scriptStr = new StringBuffer();
		scriptStr.append("updateFusionChart(");
		scriptStr.append("'");
		scriptStr.append("beanName=").append(this.getBeanName());
		scriptStr.append("&methodName=").append(this.getMethodName());
		scriptStr.append("'");
		// the flash servlet calls only the bean methods that the components of the session named
		FlashServlet.allow(getFacesContext().getExternalContext().getSessionMap(),
				this.getBeanName(), this.getMethodName());

		scriptStr.append(", '").append(getClientId(getFacesContext())).append("'");
		scriptStr.append(");\n");

		AjaxContext.addAjaxScript(scriptStr.toString());
	}

	/**
	 * Invokes the data source with no arguments and casts the result to SubMenu, giving null when
	 * no data source is set.
	 */
	public SubMenu getSubMenuData() {
		SubMenu data = null;
		if (getDataSource() != null) {
			MethodBinding methodBinding = getDataSource();
			if (methodBinding != null) {
				data = (SubMenu) methodBinding.invoke(FacesContext.getCurrentInstance(), null);
			}
		}
		return data;

	}

	public String getClientComponent() {
		// The config holds the constructor's parentheses and ";", as MenuRenderer writes it.
		return "new " + getClientComponentClassName() + getClientComponentConfig();
	}

	/**
	 * Reads the field directly, so "top" builds a horizontal MenuBar and any other value builds a
	 * plain Menu.
	 */
	public String getClientComponentClassName() {
		if ("top".equals(displayType)) {
			return "YAHOO.widget.MenuBar";
		}
		else {
			return "YAHOO.widget.Menu";
		}
	}

	/**
	 * Produces the constructor arguments, for example ('menu1',{autosubmenudisplay:true}); for
	 * "top" and ('menu1',{visible:true,position:'static'}); otherwise. Here the display type goes
	 * through the getter, so a null display type with no binding would fail at equals.
	 */
	public String getClientComponentConfig() {
		String id = FacesHelper.getCurrentInstance().getComponentId(this);
		StringBuffer config = new StringBuffer(300);
		config.append("('").append(id).append("'");
		config.append(",{");
		if (getDisplayType().equals("top")) {
			config.append("autosubmenudisplay:true");
		}
		else {
			config.append("visible:true,");
			config.append("position:'static'");
		}
		config.append("}");
		config.append(");");
		return config.toString();
	}

	public String getClientLibrarySource() {
		return null;
	}

	/**
	 * Gives the listener's expression text, for example "#{bean.onSelect}", or null when no action
	 * listener is set.
	 */
	public String getActionListenerStr() {
		if (this.getActionListener() != null) {
			return this.getActionListener().getExpressionString();
		}

		return null;
	}

	/**
	 * Returns the value of the first UIParameter child with this name, or null when none matches.
	 * The name must not be null.
	 */
	public Object getParameterValue(String name) {
		List children = this.getChildren();
		for (Iterator it = children.iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			if (child instanceof UIParameter) {
				UIParameter param = (UIParameter) child;

				if (name.equals(param.getName())) {
					return param.getValue();
				}
			}

		}
		return null;
	}

}
