/*
 * Shared constants for the UI layer: code table names, text alignment values, display item kinds,
 * default format patterns, page section types, data model node types, validator types, layout
 * types and attribute keys. ComponentBuilder compares a section's type with the page section type
 * ids by value to choose its component class.
 */
package com.ralvafen.pub.wincony.ui;

public abstract class ComponentConstants {

  public static final String DATATABLE_TEMPLATE_TABLE_NAME = "T_UI_DISPLAY_TEMPLATE";
  public static final String DICTIONART_TEMPLATE_TABLE_NAME = "T_DICT_DISPLAY_TYPE";
  public static final String DATA_ITEM_FORMAT_TABLE_NAME = "T_DICT_DISPLAY_FORMAT";
  public static final String ALIGN_TYPE_TABLE_NAME = "T_UI_ALIGN_TYPE";
  public static final String LAYOUT_TYPE_TABLE_NAME = "T_UI_LAYOUT_TYPE";
  public static final String ITEM_VALIDATOR_TYPE_TABLE_NAME = "T_DICT_VALIDATOR_TYPE";
  public static final String PAGE_SECTION_TYPE_TABLE_NAME = "T_UI_PAGE_SECTION_TYPE";
  public static final String HTML_TARGET_TABLE_NAME = "T_UI_PAGE_HTML_TARGET";

  /**
   * These are the string keywords for text alignment. The numeric codes below use a different
   * order: right is 2 and center is 3.
   */
  public static final String TEXT_ALIGN_LEFT = "left";
  public static final String TEXT_ALIGN_CENTER = "center";
  public static final String TEXT_ALIGN_RIGHT = "right";

  public static final int ALIGN_TYPE_LEFT = 1;
  public static final int ALIGN_TYPE_RIGHT = 2;
  public static final int ALIGN_TYPE_CENTER = 3;

  /**
   * Display item kinds are boxed Longs, so compare them with equals or longValue, never with ==.
   */
  public static final Long DISPLAY_ITEM_DATA_ITEM = new Long(1);
  public static final Long DISPLAY_ITEM_EDITABLE_ITEM = new Long(2);
  public static final Long DISPLAY_ITEM_STATIC_COLUMN_ITEM = new Long(3);
  public static final Long DISPLAY_ITEM_EDITABLE_COLUMN_ITEM = new Long(4);
  public static final Long DISPLAY_ITEM_LINK_COLUMN_ITEM = new Long(5);
  public static final Long DISPLAY_ITEM_BUTTON_ITEM = new Long(6);

  /**
   * This is a DecimalFormat pattern that groups by thousands and allows at most two fraction
   * digits. For example, 1234567.891 formats as 1,234,567.89, and 1234.5 as 1,234.5.
   */
  public static final String DEFAULT_NUMBER_FORMAT = "###,###,###.##";
  public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
  /**
   * This is a SimpleDateFormat pattern. HH gives the hour on a 24-hour clock.
   */
  public static final String DEFAULT_DATATIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

  /**
   * These ids are not in declaration order: FORM_GROUP is 4 and FORM is 3. Each is created with
   * new Long, so a reference comparison with another Long of the same value fails, which is why
   * callers compare by longValue.
   */
  public static final Long PAGE_SEC_TYPE_EDITABLE_DATA_TABLE = new Long(1);
  public static final Long PAGE_SEC_TYPE_STATIC_DATA_TABLE = new Long(2);
  public static final Long PAGE_SEC_TYPE_FORM_GROUP = new Long(4);
  public static final Long PAGE_SEC_TYPE_FORM = new Long(3);

  public static final Long PAGE_SEC_TYPE_SUBMIT_BUTTON = new Long(5);
  public static final Long PAGE_SEC_TYPE_REQUEST_BUTTON = new Long(6);
  public static final Long PAGE_SEC_TYPE_PANEL_GROUP = new Long(7);

  /**
   * Node types are plain ints, unlike the Long section and validator ids.
   */
  public static final int NODE_TYPE_ELEMENT = 1;
  public static final int NODE_TYPE_ATTRIBUTE = 2;
  public static final int NODE_TYPE_COLLECTION = 3;
  public static final int NODE_TYPE_ROOT = 4;
  public static final int NODE_TYPE_DYNC = 5;
  public static final int NODE_TYPE_MAP =6;
  
  /**
   * Validator type ids run from 1 to 5 and are boxed Longs, like the page section types.
   */
  public static final Long VALIDATOR_TYPE_LENGTH = new Long(1);
  public static final Long VALIDATOR_TYPE_RANGE = new Long(2);
  public static final Long VALIDATOR_TYPE_PATTERN = new Long(3);
  public static final Long VALIDATOR_TYPE_REQUIRED = new Long(4);
  public static final Long VALIDATOR_TYPE_CUSTOM = new Long(5);

  /** Panel group layout type */
  public static final int LAYOUT_TYPE_H_FLOW = 1;
  public static final int LAYOUT_TYPE_V_FLOW = 2;
  
  public static final String UI_COMPONENT_FORM = "UI_COMPONENT_FORM";
  public static final String UI_COMPONENT_TABLE = "UI_COMPONENT_TABLE";
  /**
   * These keys are prefixed with the package name, unlike the bare UI_COMPONENT keys above.
   */
  public static final String UI_DATAMODEL_NAME = "com.ralvafen.pub.wincony.ui:ui_datamodel_name";
  public static final String UI_PAGE_ID = "com.ralvafen.pub.wincony.ui:ui_page_id";
}
