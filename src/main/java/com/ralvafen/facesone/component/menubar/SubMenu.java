package com.ralvafen.facesone.component.menubar;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a menu tree that a Menu takes from its dataSource method instead of from child
 * tags: type menubar (the root), submenu, separator or menuitem, with its own entries in menuList.
 */
public class SubMenu extends AbstractMenu {

	/**
	 * Defaults to a plain menu item; the renderer closes groups only for "submenu" and
	 * "separator".
	 */
	private String type = "menuitem";

	private String text;

	private String url;

	private String displayType = "top";

	private String helpText;

	private String className;

	/**
	 * Starts empty so that the renderer's size() checks work on a new entry without children.
	 */
	private List<SubMenu> menuList = new ArrayList<SubMenu>();

	public SubMenu() {
	}

	/**
	 * Sets only type and text; displayType stays "top" and the list stays empty.
	 */
	public SubMenu(String type, String text) {
		this.type = type;
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getActionListenerStr() {
		return actionListenerStr;
	}

	/**
	 * The listener method, written without #{ }, e.g. "menuBean.clicked".
	 */
	public void setActionListenerStr(String actionListenerStr) {
		this.actionListenerStr = actionListenerStr;
	}

	public List<SubMenu> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<SubMenu> menuList) {
		// The list is stored as given, not copied. Null makes the renderer's size() checks throw
		// NullPointerException.
		this.menuList = menuList;
	}
}
