/*
 * Shared tag-library constants: date and time patterns, where MAX_MIN_DATE_TIME_FORMAT joins the
 * date and time patterns with a space into "yyyy-MM-dd HH:mm:ss", plus integer codes for
 * code-table display types, autocomplete match types and description types.
 */
package com.ralvafen.foundation.web.taglib.base;

public interface ConstantsDefinition {

    String MAX_MIN_DATE_FORMAT="yyyy-MM-dd";

    String SHORT_TIME_FORMATTER="HH:mm:ss";

    String DATE_TIME_SEPERATOR=" ";

    String TIME_FORMATTER_HIDDEN_M="HH";
    String TIME_FORMATTER_HIDDEN_S="HH:mm";

    String MAX_MIN_DATE_TIME_FORMAT="yyyy-MM-dd"+DATE_TIME_SEPERATOR+SHORT_TIME_FORMATTER;

    String TODAY="TODAY";


    public static final int CODE_TABLE_DISPLAY_TYPE_COMBO_BOX = 1;

    public static final int CODE_TABLE_DISPLAY_TYPE_TWO_TEXT = 2;

    public static final int CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT = 3;

    public static final int CODE_TABLE_DISPLAY_TYPE_RADIO_GROUP = 4;

    public static final int CODE_TABLE_DISPLAY_TYPE_CHECKBOX_GROUP = 5;

    public static final int CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT = 6;

    /**
     * The match-type codes do not follow declaration order: START_WITH is 2 and CONTAINS is 1.
     */
    public static final int AUTO_COMPLETE_MATCH_TYPE_START_WITH = 2;

    public static final int AUTO_COMPLETE_MATCH_TYPE_CONTAINS = 1;

    public static final int CODE_TABLE_DESC_TYPE_TEXT = 1;

    public static final int CODE_TABLE_DESC_TYPE_IMG = 2;
}
