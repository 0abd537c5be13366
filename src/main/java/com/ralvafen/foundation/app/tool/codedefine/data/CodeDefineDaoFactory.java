/*
 * Creates the CodeDefineDaoImpl lazily on the first request and keeps it in a static field for
 * later callers.
 */
package com.ralvafen.foundation.app.tool.codedefine.data;

public class CodeDefineDaoFactory{
    private static CodeDefineDao codeDefineDao = null;

	public static CodeDefineDao getCodeDefineDao() {
		if(codeDefineDao==null){
			synchronized (CodeDefineDaoFactory.class) {
				codeDefineDao = new CodeDefineDaoImpl();
			}
		}
		return codeDefineDao;
	}

}
