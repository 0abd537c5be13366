/*
 * CSS class names for generated markup, grouped by input fields, tips, buttons, sorting, message
 * panels and the field error frame. The values must match the stylesheet rules, so renaming one
 * here without changing the stylesheet leaves elements unstyled.
 */
package com.ralvafen.foundation.web.taglib;

/**
 * JSF Style Class Name
 */
public interface FacesStyle {
	
	public static final String ICON_SEARCH_CLASS = "uic-icon-search";
	/**
	 * These three are declared without modifiers but are still public static final, as every
	 * interface field is.
	 */
	String ICON_HELP_TEXT_CLASS = "icon-help-text";
	String IME_DISABLED_CLASS = "ime-disabled";	
	String TOP_ERROR_MSG_CLASS = "top-errorMsg";
	
	public static final String DEFAULT_TEXT_STYLE_CLASS = "textfield";

	public static final String DEFAULT_NUMBER_STYLE_CLASS = "numberfield";

	public final static String DROP_DOWN_LIST_STYLE_CLASS= "form-dropdownList-field";
	
	public final static String DATE_STYLE_CLASS= "form-date-field";
	
	public static final String TEXTAREA_CLASS = "form-textarea-field";
	
	public static final String TEXTAREA_CLASS_NO_WIDTH = "form-textarea-field-no-width";
	
	public static final String REQUIRED_TIP_CLASS = "required-tip";
	
	public static final String Formater_TIP_CLASS = "formater-tip";
	
	public static final String FORM_FIELD_READ_ONLY_CLASS = "form-field-readonly";

	public static final String SPACING_CLASS = "spacing";


	public static final String BUTTON_STYPE_CLASS_STTR = "button";
	
	public static final String OUTPUT_TEXT_CLASS = "outputText";

	public static final String LABEL_STYLE_CLASS = "label";

	public static final String INPUT_STYLE_CLASS = "input";

	public static final String CHECKBOX_LABEL_STYLE_CLASS = "checkbox_label";

	public static final String CHECKBOX_INPUT_STYLE_CLASS = "checkbox_input";

	public static final String TOOLBAR_SEPARATOR_STYLE_CLASS = "separator";

	/**
	 * One class for each of the three sort states.
	 */
	public static final String SORT_ASCENDING_STYLE_CLASS = "ef-sort-ascending";

	public static final String SORT_DESCENDING_STYLE_CLASS = "ef-sort-descending";

	public static final String SORT_DEFAULT_STYLE_CLASS = "ef-sort-default";

	public static final String BREAD_CRUMBS_LAST_NODE_STYLE_CLASS = "ef-breadcrumbs-last-node";

	public static final String MESSAGES_PANEL_STYLE_CLASS = "ef-message-panel";
	public static final String MESSAGES_ERROR_STYLE_CLASS = "ef-error";
	public static final String MESSAGES_FLOAT_STYLE_CLASS = "ef-float";
	/**
	 * Short class names for the message panel's header and body and for the minimise, maximise and
	 * close controls of its bar.
	 */
	public static final String MESSAGES_HEADER_STYLE_CLASS = "mhd";
	public static final String MESSAGES_BODY_STYLE_CLASS = "mbd";
	public static final String MESSAGES_BAR_MIN_STYLE_CLASS = "mmin";
	public static final String MESSAGES_BAR_MAX_STYLE_CLASS = "mmax";
	public static final String MESSAGES_BAR_CLOSE_STYLE_CLASS = "mclose";
	public static final String MESSAGES_BARSTYLE_CLASS = "mbar";
	/**
	 * Prefix and suffix of a message icon class name; neither is a complete class by itself.
	 */
	public static final String MESSAGES_ICON_STYLE_CLASS_PREFIX = "ef-messages-";
	public static final String MESSAGES_ICON_STYLE_CLASS_SUFFIX = "-icon";

//	Format
//	<div class="ef-errorFrame">
//	    <em class="errorMode2-left-angle"></em>
//	    <div class="tipFrame">
//	    	First life insured name is required, please input here.
//	    </div>
//	    <input class="" type="text" value="" name="" maxlength="" size="" placeholder="">
//	</div>
	public static final String FIELD_ERROR_FRAME = "ef-errorFrame";
	/**
	 * Of this group, only "ef-errorFrame", "tipFrame" and "errorMode2-left-angle" appear in the
	 * sample markup above; the input, icon and text-mode classes are not shown there.
	 */
	public static final String FIELD_ERROR_FRAME_INPUT = "inputFrame";
	public static final String FIELD_ERROR_FRAME_TIP = "tipFrame";
	public static final String FIELD_ERROR_FRAME_ERROR_ICON = "errorIcon";
	
	public static final String FIELD_ERROR_FRAME_ERROR_TEXT_MODE2 = "errorTextMode2";
	
	public static final String FIELD_ERROR_FRAME_ERROR_MODE2_LEFT_TANGLE = "errorMode2-left-angle";
	
}
