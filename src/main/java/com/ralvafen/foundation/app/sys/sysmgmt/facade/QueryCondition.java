/*
 * Holds query criteria as string keys mapped to string values.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.HashMap;

public class QueryCondition extends HashMap<String,String>{

	private static final long serialVersionUID = 180421485241539900L;

}
