package com.ralvafen.pub.fms.ratetable;

/**
 * <p>
 * title: Constants
 * </p>
 * <p>
 * description: all constants of rate table
 * </p>
 */

public class Constants {
	
	/**
	 * splitter in rate data value id
	 */
	public static final String VALUE_ID_SPLITTER = "-";

	/**
	 * exclusive node value id for 'Other'
	 */
	public static final String EXCLUSIVE_NODE_VALUE_OTHER_ID = "~";

	/**
	 * exclusive node value for 'Other'
	 */
	public static final String EXCLUSIVE_NODE_VALUE_OTHER = "other";

	/**
	 * exclusive node value id for 'Unrelated'
	 */
	public static final String EXCLUSIVE_NODE_VALUE_ALL_ID = "*";

	/**
	 * exclusive node value for 'Unrelated'
	 */
	public static final String EXCLUSIVE_NODE_VALUE_ALL = "unrelated";
	
	/**
	 * default of update/dynamic insert type
	 */
	public static final int UPDT_TYPE_DEFAULT = 0;

	/**
	 * update type when update existing value	
	 */
	public static final int UPDT_TYPE_UPDATE = 1;

	/**
	 * update type when dynamic insert value
	 */
	public static final int UPDT_TYPE_INSERT = 2;

	/**
	 * update type when delete value
	 */
	public static final int UPDT_TYPE_DELETE = 3;
	
	/**
	 * Number of rows per batch; changing it only alters how the work is chunked.
	 */
	public static final int BATCH_SIZE=100;
	
	/**
	 * table type of common ratetable
	 */
	public static final int RATETABLE_TYPE_COMMON=0;
	
	
	/**
	 * table type of relevance ratetable
	 */
	public static final int RATETABLE_TYPE_RELEVANCE=2; 
	
	/**
	 * table type of new ratetable
	 */
	public static final int RATETABLE_TYPE_NEW=3; 
	
	/**
	 * Table name used for relevance ratetable data; it must match the database table exactly.
	 */
	public static final String RELEVANCE_TRANSFER_TABLE = "T_FMS_RT_IMDATA";


}
