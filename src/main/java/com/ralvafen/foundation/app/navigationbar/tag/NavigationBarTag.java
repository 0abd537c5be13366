package com.ralvafen.foundation.app.navigationbar.tag;

/**
 * Names of the navigation bar's session state.
 */
public class NavigationBarTag {

    /**
     * Session key of the bar's state: Boolean.TRUE while the bar is closed.
     */
    public static final String NAVIGATION_STATUS = "NAVIGATION_STATUS";

}
