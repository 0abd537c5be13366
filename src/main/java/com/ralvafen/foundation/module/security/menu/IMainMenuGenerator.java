package com.ralvafen.foundation.module.security.menu;

import java.util.Collection;

/**
 * <p>
 * Generate main menu javascript statement 
 * </p>
 *  
 */
public interface IMainMenuGenerator {
    /**
     * Generate user viewable menu javascript statement
     * @param userAccessModules accessable module of current user
     * @return javascript statement to define module viewable by current user
     */
public String generateUserViewableMenus(Collection userAccessModules);

    /**
     * Generate all menu in system, and localized base on input langId
     * @param langId language id
     * @param contextPath urls are prefixed by contextPath
     * @return javascript statement construct all menu item in the system
     */
public String generateAllMenus(String langId, String contextPath);
}
