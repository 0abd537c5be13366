/*
 * Integer codes for basic data types; DtBasicDataClassMapping boxes them as Long keys to find each
 * type's Java class name.
 */
package com.ralvafen.pub.dictionary;

/**
 * Codes of the basic data types used by the dictionary.
 */
public abstract class DtPreferencesConstants
{
	public final static int BASIC_DATA_TYPE_DATE = 1;
	public final static int BASIC_DATA_TYPE_DATE_TIME = 2;
	public final static int BASIC_DATA_TYPE_NUMERIC = 3;
	public final static int BASIC_DATA_TYPE_CURRENCY = 4;
	public final static int BASIC_DATA_TYPE_STRING = 5;
	public final static int BASIC_DATA_TYPE_CODETABLE = 6;
	/**
	 * Code 7 has no class mapping entry.
	 */
	public final static int BASIC_DATA_TYPE_PERCENT = 7;
	public final static int BASIC_DATA_TYPE_CODETABLE_STRING = 8;
}
