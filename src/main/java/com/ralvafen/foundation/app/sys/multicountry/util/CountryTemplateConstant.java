/*
 * Holds the action names for country and organisation template searches, saves, frames and tree
 * loading, plus the setting type codes below.
 */
package com.ralvafen.foundation.app.sys.multicountry.util;

public class CountryTemplateConstant {	

	public final static String COUNTRY_SEARCH_ACTION="countrySearch";
	public final static String ORGAN_SEARCH_ACTION="organSearch";
	public final static String COUNTRY_SAVE_ACTION="countrySave";
	public final static String ORGAN_SAVE_ACTION="organSave";
	public final static String MAIN_FRAME_ACTION="mainFrame";
	public final static String FRAME_ACTION="frame";	
	public final static String LOAD_TREE_ACTION="loadTree";
	
	/**
	 * Setting type codes are compared as strings: "1" marks a country setting and "2" an
	 * organisation setting.
	 */
	public final static String COUNTRY_SETTING = "1";
	public final static String ORG_SETTING = "2";	
}
