/*
 * Source of submenus and menu items that AbstractMenu copies into its children, submenus first.
 */
package com.ralvafen.facesone.component.menu;

import java.util.List;

/**
 * menu model interface
 * 
 */
public interface MenuModel {

    public List<Submenu> getSubmenus();

    public void addSubmenu(Submenu submenu);

    public List<MenuItem> getMenuItems();

    public void addMenuItem(MenuItem menuItem);

}
