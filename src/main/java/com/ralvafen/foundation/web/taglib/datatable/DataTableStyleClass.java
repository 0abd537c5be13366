/*
 * Collects the default CSS class names for the data table: the table itself, its header and footer
 * areas, header cells, rows, the selected row, columns, empty-text display, expandable rows and
 * sortable-column icons. All are String constants shared through this interface.
 */
package com.ralvafen.foundation.web.taglib.datatable;

/**
 * style class definition of the data table
 */
public interface DataTableStyleClass {
    public final static String DEFAULT_TABLE_STYLE_CLASS = "table";

    public final static String DEFAULT_DATATABLE_HEADER_AREA_CLASS = "ef-datatable-header-area";

    public final static String DEFAULT_DATATABLE_FOOTER_AREA_CLASS = "ef-datatable-footer-area";

    public final static String DEFAULT_HEADER_CLASS = "table_head_th";

    /**
     * Holds two class names separated by a comma rather than a single class.
     */
    public final static String DEFAULT_ROW_CLASSES = "even,odd";

    public final static String DEFAULT_SELECTED_ROW_CLASS = "selectedRow";

    public final static String DEFAULT_COLUMN_CLASS = "table_column";

    public final static String EMPTY_TEXT_IN_DATATABLE_ROW_CLASS = "empty-text-in-datatable-row";

    public final static String EMPTY_TEXT_IN_DATATABLE_CONTAINER_CLASS = "empty-text-in-datatable-container";

    public final static String UI_EXPANDED_ROW_TOGGLE_CLASS = "ef-ui-row-toggler";

    public final static String UI_EXPANDED_ROW_CONTENT = "ef-ui-expanded-row-content";

    public final static String UI_EXPANDED_ICON_CIRCLE_TRIANGLE_E = "ef-ui-icon-circle-triangle-e";

    public final static String UI_SORTABLE_COLUMN = "ef-sortable-column";

    public final static String UI_SORTABLE_COLUMN_ICON = "ef-ui-sortable-column-icon";

    public final static String UI_SORT_ICON_TRIANGLE_N = "ef-ui-icon-triangle-1-n";

    public final static String UI_SORT_ICON_TRIANGLE_S = "ef-ui-icon-triangle-1-s";

    public final static String UI_SORT_STATE_ACTIVE = "ef-ui-state-active";

}
