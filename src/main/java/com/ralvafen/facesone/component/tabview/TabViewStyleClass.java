package com.ralvafen.facesone.component.tabview;

/**
 * Tab View style class
 *
 */
public interface TabViewStyleClass {
    /** default tab view style class: {@value} */
    String DEFAULT_TAB_VIEW_CLASS = "ef-tabView";

    /** Tab view header style class: {@value} */
    String TAB_VIEW_HEADER_CLASS = "header";

    /** Tab view header tabs style class: {@value} */
    String TAB_VIEW_HEADER_TABS_CLASS = "tabs";

    /** Tab header area-left seperator cell style class: {@value} */
    String TAB_HEADER_LEFT_SEPERATOR = "header-left-seperator";

    /** selected tab style class: {@value} */
    String SELECTED_TAB_CLASS = "selectedTab";

    /** tab header area-left style class: {@value} */
    String TAB_LEFT_AREA = "left-area";

    /** tab header area-center style class: {@value} */
    String TAB_CENTER_AREA = "center-area";

    /** tab header area-right style class: {@value} */
    String TAB_RIGHT_AREA = "right-area";

    /** unselected tab style class: {@value} */
    String UNSELECTED_TAB_CLASS = "unSelectedTab";

    /** disabled tab style class: {@value} */
    String DISABLED_TAB_CLASS = "disabledTab";

    /** Tab view content style class: {@value} */
    String TAB_VIEW_CONTENT_CLASS = "content";

    /** Tab view header label style class: {@value} */
    String TAB_VIEW_HEADER_LABEL_CLASS = "label";

}
