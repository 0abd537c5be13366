/*
 * CSS class root and suffixes that DateTimeRender appends to the component's style class; DISABLED
 * and READONLY are whole class names added after a space, not suffixes.
 */
package com.ralvafen.facesone.component.datetime;

public class DateTimeStyleClass {
    public static final String ROOT_CLASS = "ef-datetime";

    public static final String Date_Input_Suffix = "-date-input";

    public static final String Time_Input_Suffix = "-time-input";

    public static final String DateTime_Container_Suffix = "-container";

    public static final String DateTime_Btn_Suffix = "-btn";

    public static final String DISABLED = "isdisabled";

    public static final String READONLY = "isreadonly";

    public static final String DateTime_Btn_Dropdown_Suffix = "-btn-dropdown";
}
