package com.ralvafen.facesone.utils;

import com.ralvafen.foundation.web.taglib.codetable.CodeTableUtil;

public class JsfFunctions {

	/**
	 * get code desc.
	 * @param codeId
	 * @param tableName
	 * @return
	 */
	public static String getCodeDesc(String codeId, String tableName) {
		// Arguments are passed in swapped order: table name first, then code id.
		return CodeTableUtil.getDescById(tableName, codeId);
	}
}
