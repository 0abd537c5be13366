/*
 * Holds the CSS class names that DateComponent and DateRender use for the date container, input,
 * trigger cell and trigger image, plus the suffixes added for readonly and disabled states.
 */
package com.ralvafen.facesone.component.date;

public class DateStyleClass {
    /**
     * Date Container
     */
    public static final String DATE_CLASS = "ef-date-container";

    /**
     * Date Input
     */
    public static final String DATE_Input = "date-input";
    
    public static final String DISABLED_SUBFFIX = "-disabled";

	public static final String READONLY_SUBFFIX = "-readonly";

    /**
     * Date Trigger
     */
    public static final String DATE_Trigger = "date-trigger";

    /**
     * Date Trigger Image
     */
    public static final String DATE_Trigger_Img = "date-img";
}
