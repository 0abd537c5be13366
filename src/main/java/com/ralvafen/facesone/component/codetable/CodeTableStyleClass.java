package com.ralvafen.facesone.component.codetable;

public class CodeTableStyleClass {
	/**
	 * Code Table Container Class
	 */
	public static final String Combo_Class = "ef-combo-container";
	/**
	 * Code Table No Auto Complete class.
	 */
	public static final String Comobox_No_AutoComplete = "combo-no-autocomplete";
	/**
	 * Code Table Input Class
	 */
	public static final String Comobox_Input = "combo-input";
	/**
	 * Code Table Trigger Class
	 */
	public static final String Comobox_Trigger = "combo-trigger";

	/**
	 * Code Table Trigger Image class
	 */
	public static final String Comobox_Trigger_Img = "combo-img";

	/**
	 * Code Table TwoText code class
	 */
	public static final String TwoText_Code = "ef-twotext-code";

	/**
	 * Code Table TwoText desc class
	 */
	public static final String TwoText_Desc = "ef-twotext-desc";
	
	/**
	 * Appended to a base style class to mark the disabled state, so markup carries both the base
	 * class and the suffixed one.
	 */
	public static final String DISABLED_SUBFFIX = "-disabled";

	/**
	 * Appended to a base style class to mark the read-only state, next to the base class.
	 */
	public static final String READONLY_SUBFFIX = "-readonly";
}
