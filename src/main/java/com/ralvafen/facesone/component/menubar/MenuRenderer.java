/*
 * Renders a Menu tree as hidden submit buttons plus a script that builds a YUI MenuBar or Menu and
 * fills it from one JavaScript array. On encode, the root resets the per-thread buffer, each entry
 * writes its hidden button and appends its item fragment, and submenus and separators close their
 * brackets after their children. Finally the root writes the container div and the script. On
 * decode, the posted parameter named after a hidden button shows which entry fired: a Menu queues
 * an ActionEvent and a SubMenu entry has its listener expression invoked.
 */
package com.ralvafen.facesone.component.menubar;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.HtmlButtonRenderer;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase;
import org.apache.myfaces.shared_impl.renderkit.html.util.JavascriptUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * Builds one YUI addItems array per root menu in the config buffer of the rendering thread: child
 * entries append into it between the root's encodeBegin and encodeEnd.
 */
public class MenuRenderer extends HtmlButtonRenderer {

	public static final String ENDERER_TYPE = "com.ralvafen.facesone.component.menubar.MenuRenderer";

	/**
	 * One buffer per rendering thread, as the one renderer instance serves every request; the reset
	 * in encodeBegin and the encoding order must stay paired.
	 */
	private final ThreadLocal<StringBuffer> config = new ThreadLocal<StringBuffer>() {
		protected StringBuffer initialValue() {
			return new StringBuffer(300);
		}
	};

	/**
	 * Walks the SubMenu tree depth first. When a node's button was posted, its listener
	 * expression, wrapped as "#{...}" and taking one ActionEvent, is invoked with an event whose
	 * source is the root component. That node's own children are not searched.
	 */
	public void decodeSubMenu(UIComponent component, SubMenu subMenu) {
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext()
				.getRequestParameterMap();

		if (paramMap != null && paramMap.containsKey(subMenu.getId() + "_btn")) {
			Class classes[] = new Class[] { ActionEvent.class };
			MethodBinding binding = FacesContext
					.getCurrentInstance()
					.getApplication()
					.createMethodBinding(
							"#{" + subMenu.getActionListenerStr() + "}",
							classes);

			if (binding != null && subMenu.getActionListenerStr() != null) {
				binding.invoke(FacesContext.getCurrentInstance(),
						new Object[] { new ActionEvent(component) });
			}
		} else if (subMenu.getMenuList().size() != 0) {
			Iterator<SubMenu> iter = subMenu.getMenuList().iterator();
			while (iter.hasNext()) {
				SubMenu sm = iter.next();
				decodeSubMenu(component, sm);
			}
		}
	}

	@Override
	public void decode(FacesContext context, UIComponent component) {
		super.decode(context, component);

		Menu menu = (Menu) component;
		// A data-source menu is the root, so its type is forced to menubar, matching what
		// encodeBegin does.
		if (menu.getDataSource() != null) {
			menu.setType("menubar");
			SubMenu subMenu = menu.getSubMenuData();
			menuIdCount.set(0);
			this.decodeSubMenu(component, subMenu);
		}

		// Queue an ActionEvent if this button submitted the form.
		if (isSubmitted(context, component)) {
			component.queueEvent(new ActionEvent(menu));
		}
	}

	// Return true if this button submitted the form; otherwise return false.
	private boolean isSubmitted(FacesContext facesContext,
			UIComponent uiComponent) {
		// The parameter name is the client id plus _btn, matching the name renderRealButton gives
		// the hidden input.
		String clientId = uiComponent.getClientId(facesContext) + "_btn";
		Map paramMap = facesContext.getExternalContext()
				.getRequestParameterMap();
		return paramMap.containsKey(clientId);
	}

	public void encodeBegin(FacesContext facesContext, UIComponent component)
			throws IOException {
		super.encodeBegin(facesContext, component);
		Menu menu = (Menu) component;

		// Only a root starts a fresh buffer; child entries rendered after it append to the same
		// buffer in this thread.
		synchronized (menu) {
			if (menu.getDataSource() != null
					|| "menubar".equals(menu.getType())) {
				config.set(new StringBuffer(300));
			}
		}

		if (menu.getDataSource() != null) {
			// this is root tag
			menu.setType("menubar");
			// Ids "menu_1_id", "menu_2_id", … are assigned depth-first from a counter of the
			// rendering thread.
			menuIdCount.set(0);
			this.encodeDataSource(component, menu.getSubMenuData());

		}
		else {
			// A child entry writes its hidden button, then its fragment. A plain menubar without a
			// data source adds an empty fragment, because initMenu returns "" for that type.
			this.encodeMarkup(facesContext, menu);
			config.get().append(menu.initMenu());
		}

	}

	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {

	}

	public void encodeEnd(FacesContext facesContext, UIComponent component)
			throws IOException {
		Menu menu = (Menu) component;

		// The root writes the container and the script once all its children have appended their
		// fragments.
		if ("menubar".equals(menu.getType())) {
			this.encodeMenuBarContainer(facesContext, menu);
			this.encodeScript(facesContext, menu);
		}
		else {
			if ("submenu".equals(menu.getType())) {
				// The last child's trailing comma goes first; then "]}}," closes itemdata, the
				// submenu object and the item.
				// {text:'File',submenu:{id:'m1',itemdata:[{text:'Open'}, becomes
				// {text:'File',submenu:{id:'m1',itemdata:[{text:'Open'}]}},.
				this.deleteChar();
				config.get().append("]}},");
			}
			else if ("separator".equals(menu.getType())) {
				this.deleteChar();
				// A separator opened a bare "[" in initMenu, which is a group array in the YUI
				// item list, so only "]," closes it.
				config.get().append("],");
			}
		}
	}

	/**
	 * Static and per thread, so the counter is shared by every renderer instance and must be reset
	 * at each root, as decode and encodeBegin do.
	 */
	public static final ThreadLocal<Integer> menuIdCount = new ThreadLocal<Integer>() {
		protected Integer initialValue() {
			return 0;
		}
	};

	/**
	 * Increments before use, so the first id after a reset is menu_1_id.
	 */
	private String getMenuId() {
		menuIdCount.set(menuIdCount.get() + 1);
		return "menu_" + menuIdCount.get() + "_id";
	}

	/**
	 * Each node gets its id before its markup, so its button and its fragment use the same id.
	 * Nodes without children close themselves in the else branch below. A node with children is
	 * closed by its parent's loop once its whole subtree is appended.
	 */
	public void encodeDataSource(UIComponent component, SubMenu subMenu) {

		subMenu.setId(getMenuId());
		try {
			this.encodeSubMenuMarkup(FacesContext.getCurrentInstance(), component,
					subMenu);
		} catch (IOException e) {
			// A markup failure is only printed, and the node's fragment is still appended to the
			// script.
			e.printStackTrace();
		}
		config.get().append(subMenu.initMenu());

		if (subMenu.getMenuList().size() != 0) {
			Iterator<SubMenu> iter = subMenu.getMenuList().iterator();
			while (iter.hasNext()) {
				SubMenu sm = iter.next();
				this.encodeDataSource(component, sm);

				// Items close themselves in initMenu and leaves in their own call; only submenus
				// and separators with children need a closing here.
				if ("menubar".equals(sm.getType()) || sm.getMenuList().size() == 0) {
					continue;
				}
				else if ("submenu".equals(sm.getType())) {
					this.deleteChar();
					config.get().append("]}},");
				}
				else if ("separator".equals(sm.getType())) {
					this.deleteChar();
					config.get().append("],");
				}
			}
		}
		else {
			if (!"menubar".equals(subMenu.getType())) {
				if ("submenu".equals(subMenu.getType())) {
					this.deleteChar();
					config.get().append("]}},");
				}
				else if ("separator".equals(subMenu.getType())) {
					this.deleteChar();
					config.get().append("],");
				}
			}
		}
	}

	/**
	 * Writes the hidden submit input that the clickMenu script clicks. Its id and name are the
	 * client id plus _btn, and its value is the menu text when there is one.
	 */
	public void renderRealButton(FacesContext facesContext,
			UIComponent uiComponent) throws IOException {

		RendererUtils.checkParamValidity(facesContext, uiComponent,
				UICommand.class);

		String clientId = uiComponent.getClientId(facesContext) + "_btn";
		ResponseWriter writer = facesContext.getResponseWriter();

		writer.startElement("input", uiComponent);

		writer.writeAttribute("id", clientId, "id");
		writer.writeAttribute("name", clientId, "id");

		ExternalContext externalContext = facesContext.getExternalContext();

		writer.writeAttribute("type", "submit", "type");

		Object value = ((Menu) uiComponent).getText();
		if (value != null) {
			writer.writeAttribute("value", value, "value");
		}

		// The onclick handler from the base renderer is added only when JavaScript is allowed for
		// this request.
		if (JavascriptUtils.isJavascriptAllowed(externalContext)) {
			StringBuffer onClick = buildOnClick(uiComponent, facesContext,
					writer);
			writer.writeAttribute("onclick", onClick.toString(), null);
		}

		if (isDisabled(facesContext, uiComponent)) {
			writer.writeAttribute("disabled", Boolean.TRUE, "disabled");
		}

		writer.endElement("input");

		HtmlFormRendererBase.renderScrollHiddenInputIfNecessary(
				findNestingForm(uiComponent, facesContext).getForm(),
				facesContext, writer);
	}

	private void encodeMarkup(FacesContext facesContext, Menu menu)
			throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("table", menu);
		// The wrapping table takes the component id plus _table; the cell is hidden with
		// display:none, so the button never shows but can still be clicked from script.
		String wrapId = menu.getId() + "_table";
		if (StringUtils.isNotBlank(wrapId)) {
			writer.writeAttribute("id", wrapId, null);
		}

		writer.writeAttribute("dir", "ltr", null);
		writer.writeAttribute("cellpadding", 0, null);
		writer.writeAttribute("cellspacing", 0, null);

		writer.startElement("tr", menu);

		writer.startElement("td", menu);
		writer.writeAttribute("align", "center", null);
		writer.writeAttribute("style", "display:none", null);

		renderRealButton(facesContext, menu);

		writer.endElement("td");
		writer.endElement("tr");
		writer.endElement("table");
	}

	/**
	 * Like renderRealButton, but the id comes from the SubMenu, and the value falls back to
	 * "_click" when the SubMenu has no text. The onclick handler and the disabled flag still come
	 * from the host component.
	 */
	public void renderSubMenuButton(FacesContext facesContext,
			UIComponent uiComponent, SubMenu subMenu) throws IOException {

		RendererUtils.checkParamValidity(facesContext, subMenu,
				UICommand.class);

		String clientId = subMenu.getClientId(facesContext) + "_btn";

		ResponseWriter writer = facesContext.getResponseWriter();

		writer.startElement("input", null);

		writer.writeAttribute("id", clientId, "id");
		writer.writeAttribute("name", clientId, "id");

		ExternalContext externalContext = facesContext.getExternalContext();

		writer.writeAttribute("type", "submit", "type");

		Object value = subMenu.getText() != null ? subMenu.getText() : "_click";

		if (value != null) {
			writer.writeAttribute("value", value, "value");
		}

		if (JavascriptUtils.isJavascriptAllowed(externalContext)) {
			StringBuffer onClick = buildOnClick(uiComponent, facesContext,
					writer);
			writer.writeAttribute("onclick", onClick.toString(), null);
		}

		if (isDisabled(facesContext, uiComponent)) {
			writer.writeAttribute("disabled", Boolean.TRUE, "disabled");
		}

		writer.endElement("input");

		HtmlFormRendererBase.renderScrollHiddenInputIfNecessary(
				findNestingForm(uiComponent, facesContext).getForm(),
				facesContext, writer);
	}

	private void encodeSubMenuMarkup(FacesContext facesContext,
			UIComponent uiComponent, SubMenu subMenu) throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("table", subMenu);

		String wrapId = subMenu.getId() + "_table";
		if (StringUtils.isNotBlank(wrapId)) {
			writer.writeAttribute("id", wrapId, null);
		}

		writer.writeAttribute("dir", "ltr", null);
		writer.writeAttribute("cellpadding", 0, null);
		writer.writeAttribute("cellspacing", 0, null);

		writer.startElement("tr", subMenu);

		writer.startElement("td", subMenu);
		writer.writeAttribute("align", "center", null);
		writer.writeAttribute("style", "display:none", null);

		renderSubMenuButton(facesContext, uiComponent, subMenu);

		writer.endElement("td");
		writer.endElement("tr");
		writer.endElement("table");
	}

	/**
	 * The YUI widget attaches to the inner div with class "bd". The outer div sets the width from
	 * the menu's width property, "100%" by default.
	 */
	private void encodeMenuBarContainer(FacesContext facesContext, Menu menu)
			throws IOException {

		ResponseWriter writer = null;
		writer = facesContext.getResponseWriter();
		writer.startElement("div", null);

		writer.writeAttribute("style", "width:" + menu.getWidth(), null);
		writer.writeAttribute("class", "yuimenubarnav", null);

		writer.startElement("div", null);
		writer.writeAttribute("id", menu.getId(), null);
		writer.writeAttribute("class", "bd", null);
		writer.endElement("div");

		writer.endElement("div");
	}

	private void encodeScript(FacesContext facesContext, Menu menu)
			throws IOException {

		// Ajax responses get the script inline. A full page sends it to the MemoryWriter instance
		// instead.
		ResponseWriter writer = null;
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		}
		else {
			writer = MemoryWriter.getInstance();
		}

		writer.startElement("script", null);
		writer.writeAttribute("type", "text/javascript", null);

		writer.write("YAHOO.util.Event.onDOMReady(function () {");
		writer.write("\n");

		String menuClassName = menu.getClientComponentClassName();
		// The widget is stored in a global variable named after the component id plus _menu, for
		// example menu1_menu, with no var declaration.
		String menu_id = menu.getId() + "_menu";

		writer.write(menu_id + " = " + "new " + menuClassName
				+ menu.getClientComponentConfig());
		writer.write("\n");

		// Drops the trailing comma of the last top-level item so that the collected fragments form
		// a valid array inside addItems([...]).
		this.deleteChar();

		writer.write(menu_id + ".addItems([" + config.get() + "]);");
		writer.write("\n");

		writer.write(menu_id + ".render();");
		writer.write("\n");

		writer.write("});");

		// YUI passes the item's onclick obj as the third argument, which is the hidden button id
		// set in initMenu. Clicking that element submits the form.
		writer
				.write("function clickMenu(p_sType, p_aArgs, p_oValue){document.getElementById(p_oValue).click();};");

		writer.endElement("script");

	}

	/**
	 * Removes at most one trailing comma and does nothing on an empty buffer. This is why each
	 * closing step calls it just before appending a bracket.
	 */
	private void deleteChar() {
		StringBuffer config = this.config.get();
		if (config.length() > 0 && config.charAt(config.length() - 1) == ',') {
			config.deleteCharAt(config.length() - 1);
		}
	}

}
