/*
 * Subclasses supply encodeMarkup and encodeScript, and encodeEnd calls them on either side of the
 * hidden item field. They can use encodeTieredMenuContent and encodeMenuItem to write nested li
 * and ul entries. encodeBegin builds children from the model only when the menu has none. On a
 * postback, decode reads the hidden field and searches the tree depth first for the item with that
 * client id. An enabled item found this way is recorded as active on the menu and in DataContext,
 * and its ActionEvent is queued.
 */
package com.ralvafen.facesone.component.menu;

import com.ralvafen.facesone.context.DataContext;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;
import javax.faces.render.Renderer;

/**
 * Base of the menu renderers: builds the menu from its model, writes the markup and script the
 * subclass gives, and the nested list of submenus and items; an item without a url posts the form
 * with its client id in the hidden field "&lt;menu client id&gt;_item", and decoding makes it the
 * active item and fires its action.
 */
public abstract class AbstractMenuRenderer extends Renderer {

	private static final String ITEM_PARAM_SUFFIX = "_item";

	protected abstract void encodeMarkup(FacesContext context, AbstractMenu abstractMenu) throws IOException;

	protected abstract void encodeScript(FacesContext context, AbstractMenu abstractMenu) throws IOException;

	public void decode(FacesContext context, UIComponent component) {
		AbstractMenu menu = (AbstractMenu) component;
		Map params = context.getExternalContext().getRequestParameterMap();
		String chosen = (String) params.get(menu.getClientId(context) + ITEM_PARAM_SUFFIX);
		// Nothing was chosen when the field is missing or empty, as on any post not started by a
		// menu item.
		if (chosen == null || chosen.length() == 0) {
			return;
		}
		MenuItem item = findItem(context, menu, chosen);
		// An unknown client id or a disabled item is ignored, so no action fires for it.
		if (item != null && !item.isDisabled()) {
			menu.setActiveMenuItemId(item.getId());
			// The item's component id is stored, not its client id, because MenuItem.isActive
			// compares against getId.
			DataContext.put("activeMenuItemId", item.getId());
			item.queueEvent(new ActionEvent(item));
		}
	}

	/**
	 * Searches depth first in child order and returns the first MenuItem whose client id matches,
	 * or null. Every child is searched whatever its type, so items inside submenus are found.
	 */
	private MenuItem findItem(FacesContext context, UIComponent component, String clientId) {
		for (Iterator it = component.getChildren().iterator(); it.hasNext();) {
			UIComponent kid = (UIComponent) it.next();
			if (kid instanceof MenuItem && clientId.equals(kid.getClientId(context))) {
				return (MenuItem) kid;
			}
			MenuItem found = findItem(context, kid, clientId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		AbstractMenu menu = (AbstractMenu) component;
		// Building only when the menu is empty lets a menu that already has children, declared or
		// built earlier, keep them.
		if (menu.getChildren().isEmpty()) {
			menu.buildMenuFromModel();
		}
	}

	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		AbstractMenu menu = (AbstractMenu) component;
		encodeMarkup(context, menu);
		// The hidden field's id and name are the menu client id plus _item. The item onclick
		// script looks the field up by that id, and decode reads it by that name.
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("input", menu);
		writer.writeAttribute("type", "hidden", null);
		writer.writeAttribute("id", menu.getClientId(context) + ITEM_PARAM_SUFFIX, null);
		writer.writeAttribute("name", menu.getClientId(context) + ITEM_PARAM_SUFFIX, null);
		writer.endElement("input");
		encodeScript(context, menu);
	}

	public boolean getRendersChildren() {
		return true;
	}

	public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
		// the children are written by encodeMarkup
	}

	/**
	 * Writes the entries of a menu or submenu as list items; the submenus of the top level
	 * (root true) show a down arrow, deeper ones a right arrow.
	 */
	protected void encodeTieredMenuContent(FacesContext context, UIComponent component, boolean root)
			throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// Uses the enclosing menu's client id even when writing a submenu, so every nested item
		// targets the one hidden field of its menu.
		String menuClientId = findMenu(component).getClientId(context);
		for (Iterator it = component.getChildren().iterator(); it.hasNext();) {
			UIComponent kid = (UIComponent) it.next();
			// Hidden children are skipped, and children that are neither MenuItem nor Submenu
			// write nothing.
			if (!kid.isRendered()) {
				continue;
			}
			if (kid instanceof MenuItem) {
				writer.startElement("li", null);
				MenuItem item = (MenuItem) kid;
				writer.writeAttribute("class", item.isActive() ? MenuStyleClass.MENU_ITEM_CLASS + " "
						+ MenuStyleClass.MENU_ITEM_ACTIVE_CLASS : MenuStyleClass.MENU_ITEM_CLASS, null);
				encodeMenuItem(context, menuClientId, item);
				writer.endElement("li");
			} else if (kid instanceof Submenu) {
				Submenu submenu = (Submenu) kid;
				writer.startElement("li", null);
				writer.writeAttribute("class", MenuStyleClass.TIERED_SUBMENU_CLASS, null);
				writer.startElement("a", null);
				writer.writeAttribute("href", "javascript:void(0)", null);
				writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_LINK_CLASS, null);
				encodeIcon(writer, submenu.getIcon());
				writer.startElement("span", null);
				writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_TEXT_CLASS, null);
				if (submenu.getLabel() != null) {
					writer.writeText(submenu.getLabel(), null);
				}
				writer.endElement("span");
				writer.startElement("span", null);
				writer.writeAttribute("class", root ? MenuStyleClass.MENU_SUBMENU_DOWN_ICON_CLASS
						: MenuStyleClass.MENU_SUBMENU_RIGHT_ICON_CLASS, null);
				writer.endElement("span");
				writer.endElement("a");
				writer.startElement("ul", null);
				writer.writeAttribute("class", MenuStyleClass.TIERED_CHILD_SUBMENU_CLASS, null);
				// Recurses with root false, so only submenus directly under the menu get the down
				// arrow.
				encodeTieredMenuContent(context, submenu, false);
				writer.endElement("ul");
				writer.endElement("li");
			}
		}
	}

	/**
	 * Starts at the component itself, so passing the menu returns the menu; returns null when no
	 * ancestor is an AbstractMenu.
	 */
	private UIComponent findMenu(UIComponent component) {
		UIComponent menu = component;
		while (menu != null && !(menu instanceof AbstractMenu)) {
			menu = menu.getParent();
		}
		return menu;
	}

	protected void encodeMenuItem(FacesContext context, String menuClientId, MenuItem item) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("a", item);
		writer.writeAttribute("id", item.getClientId(context), null);
		// A disabled item gets a dead href and no onclick, so it can neither navigate nor post.
		if (item.isDisabled()) {
			writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_LINK_CLASS + " "
					+ MenuStyleClass.MENU_ITEM_LINK_DISABLED_CLASS, null);
			writer.writeAttribute("href", "javascript:void(0)", null);
		} else {
			writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_LINK_CLASS, null);
			if (item.getUrl() != null) {
				// With a url the item is a plain link, so decode never sees it and its action is
				// not fired.
				writer.writeURIAttribute("href", context.getExternalContext().encodeResourceURL(item.getUrl()), null);
			} else {
				writer.writeAttribute("href", "javascript:void(0)", null);
				// For a menu with client id m and an item with client id i, the script sets field
				// m_item to i and submits that field's form, so the menu must sit inside a form.
				// return false stops the href from running.
				writer.writeAttribute("onclick", "var f=document.getElementById('" + menuClientId + ITEM_PARAM_SUFFIX
						+ "');f.value='" + item.getClientId(context) + "';f.form.submit();return false;", null);
			}
		}
		encodeIcon(writer, item.getIcon());
		writer.startElement("span", null);
		writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_TEXT_CLASS, null);
		if (item.getValue() != null) {
			writer.writeText(item.getValue(), null);
		}
		writer.endElement("span");
		writer.endElement("a");
	}

	/**
	 * The icon's class is appended after the base icon class; nothing is written when there is no
	 * icon.
	 */
	private void encodeIcon(ResponseWriter writer, String icon) throws IOException {
		if (icon != null) {
			writer.startElement("span", null);
			writer.writeAttribute("class", MenuStyleClass.MENU_ITEM_ICON_CLASS + " " + icon, null);
			writer.endElement("span");
		}
	}
}
