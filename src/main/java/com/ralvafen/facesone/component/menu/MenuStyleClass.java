/*
 * CSS class names shared by the menu renderers. A constant whose value holds two names, such as
 * the icon classes, applies both classes at once; MenuBarRenderer uses the static container and
 * list classes.
 */
package com.ralvafen.facesone.component.menu;

/**
 * Menu style class definition
 * 
 */
public class MenuStyleClass {

    public static final String MENU_STATIC_CONTAINER_CLASS = "ui-menu";
    public static final String MENU_DYNAMIC_CONTAINER_CLASS = "ui-menu-dynamic";

    public static final String MENU_LIST_CLASS = "ui-menu-list";
    public static final String MENU_ITEM_CLASS = "ui-menu-item";
    public static final String MENU_ITEM_LINK_CLASS = "ui-menu-item-link";
    /**
     * Disabled and active states use generic state class names rather than menu-specific ones.
     */
    public static final String MENU_ITEM_LINK_DISABLED_CLASS = "ui-state-disabled";
    public static final String MENU_ITEM_ICON_CLASS = "ui-menu-item-icon ui-icon";
    public static final String MENU_ITEM_TEXT_CLASS = "ui-menu-item-text";

    public static final String MENU_SUBMENU_RIGHT_ICON_CLASS = "ui-icon ui-icon-triangle-1-e";
    public static final String MENU_SUBMENU_DOWN_ICON_CLASS = "ui-icon ui-icon-triangle-1-s";

    /**
     * A tiered submenu entry carries the plain item class too, so any styling for items also
     * applies to it.
     */
    public static final String TIERED_SUBMENU_CLASS = "ui-menu-item ui-menu-parent";
    /**
     * A nested list carries the list class plus a child marker, so list styling applies at every
     * level.
     */
    public static final String TIERED_CHILD_SUBMENU_CLASS = "ui-menu-list ui-menu-child";

    public static final String MENU_SLIDING_CLASS = "ui-menu-sliding";
    public static final String MENU_SLIDING_SCROLL_CLASS = "ui-menu-sliding-scroll";
    public static final String MENU_SLIDING_STATE_CLASS = "ui-menu-sliding-state";
    public static final String MENU_SLIDING_WRAPPER_CLASS = "ui-menu-sliding-wrapper";
    public static final String MENU_SLIDING_CONTENT_CLASS = "ui-menu-sliding-content";

    public static final String BACKWARD_CLASS = "ui-menu-backward";
    public static final String BACKWARD_ICON_CLASS = "ui-icon ui-icon-triangle-1-w";
    public static final String BACKWARD_TEXT_CLASS = "ui-menu-backward-text";

    public static final String PLAIN_SUBMENU_CLASS = "ui-menu-plain-submenu";
    
    public static final String MENU_ITEM_ACTIVE_CLASS = "ui-state-active";

}
