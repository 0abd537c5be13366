/*
 * Holds the element names, attribute names and XPath expressions used by the ratetable definition
 * XML converter, plus names for a document rooted at a root element holding condition and result
 * elements. The converter reads these static fields on each call.
 */
package com.ralvafen.insurance.ratetable.service.impl.convert;

/**
 * <p>
 * Title:Rate Engine
 * </p>
 * <p>
 * Description: zh: 定义为XML结构时相关常量
 * </p>
 * <p>
 * zh: XML结构如下；
 * <ratetable-def>
 * 	<column-def>
 * 		<column/>
 * 	</column-def>
 * 	<result-def>
 * 		<result/>
 * 	</result-def>
 * </ratetable-def>
 */

public class RatetableDefinitionXMLConstants {
	
	public static String NAME = "name";
	public static String DESC = "desc";
	public static String CODE = "code";
	public static String PARTITION_COLUMN = "partition-column";
	
	
	/**
	 * The leading // lets ratetable-def sit at any depth in the document, not only as the root
	 * element.
	 */
	public static String COLUMN_PATH = "//ratetable-def/column-def/column";
	public static String RESULT_PATH = "//ratetable-def/result-def/result";
	
	public static String RATETABLE_DEF = "ratetable-def";
	public static String COLUMN_DEF = "column-def";
	public static String RESULT_DEF = "result-def";
	
	public static String COLUMN = "column";
	public static String IS_SCOPE = "is-scope";
	public static String DATA_TYPE = "data-type";
	public static String IS_CODETABLE = "is-codetable";
	public static String SCOPE_TYPE_ID = "scope-type-id";
	public static String COLUMN_VALUE = "column-value";
	public static String MAX_VALUE = "max-value";
	public static String MIN_VALUE = "min-value";
	public static String EQUATED_VALUE = "equated-value";
	
	public static String RESULT = "result";
	public static String IS_NOT_NULL = "is-not-null";
	public static String CODETABLE_NAME = "codetable-name";
	
	public static String VALUE = "value";
	/**
	 * Absolute path, matching only when the document element itself is named root.
	 */
	public static String RATEDATA_RESULT_PATH = "/root/result";
	
	public static String ROOT = "root";
	public static String CONDITION = "condition";
	public static String CONDITION_PATH = "/root/condition";
}
