/*
 * CSS class names for a fieldset, its content and its legend parts; the minus and plus icon
 * classes are alternatives for a toggler.
 */
package com.ralvafen.facesone.component.fieldset;

/**
 * The Class FieldsetStyleClass.
 */
public class FieldsetStyleClass {

    public static final String FIELDSET_CLASS = "ui-fieldset";

    public static final String CONTENT_CLASS = "ui-fieldset-content";

    public static final String LEGEND_CLASS = "ui-fieldset-legend";

    public static final String LEGEND_ICON_CLASS = "ui-fieldset-legend-icon";

    public static final String LEGEND_TITLE_CLASS = "ui-fieldset-legend-title";

    public static final String TOGGLER_MINUS_CLASS = "ui-icon-minusthick";

    public static final String TOGGLER_PLUS_CLASS = "ui-icon-plusthick";
}
