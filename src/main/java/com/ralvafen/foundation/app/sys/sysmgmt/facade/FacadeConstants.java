package com.ralvafen.foundation.app.sys.sysmgmt.facade;

/**
 * Lock-reason codes and the module tree root id are kept as strings, so compare them with equals,
 * not by numeric value.
 */
public class FacadeConstants {

	/**
	 * lock user reason:超过限定数量
	 */
	public static final String LOCK_USER_FOR_EXCEED_LIMITATION = "1";

	/**
	 * lock user reason:lapsed set by admin
	 */
	public static final String LOCK_USER_FOR_LAPSED_SET_BY_ADMIN = "3";
	
	/**
	 * lock user reason: lapsed other issues
	 */
	public static final String LOCK_USER_FOR_LAPSED_OTHER_ISSUES = "4";
	
	/**
	 * lock user reason: security strategy
	 */
	public static final String LOCK_USER_FOR_SECURITY_STRATEGY = "9";
	
	/**
	 * module tree root node ID
	 */
	public static final String MODULE_TREE_ROOT_NODE_ID = "0";
	
}
