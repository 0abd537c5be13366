/*
 * Edge classes that FloatBarRenderer chooses by the bar's mode, one for each of top, bottom, left
 * and right, placed before the bar's own style class.
 */
package com.ralvafen.facesone.component.floatbar;

/**
 * The Class FloatBarStyleClass.
 */
public class FloatBarStyleClass {
    public static final String TOP_DISPLAY_CLASS = "ef-floatbar-topbar";

    public static final String BOTTOM_DISPLAY_CLASS = "ef-floatbar-bottombar";

    public static final String LEFT_DISPLAY_CLASS = "ef-floatbar-leftbar";

    public static final String RIGHT_DISPLAY_CLASS = "ef-floatbar-rightbar";

}
