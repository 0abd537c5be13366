/*
 * Hands out one shared QueryProfileDaoImpl, created when the static field is still null and
 * returned unchanged afterwards.
 */
package com.ralvafen.foundation.app.profile.data;

public class QueryProfileDaoFactory {

	private static QueryProfileDao queryProfileDao = null;
	
	public static QueryProfileDao getQueryProfileDao() {
		if (queryProfileDao==null) {

			synchronized (QueryProfileDaoFactory.class) {
                queryProfileDao=new QueryProfileDaoImpl();
			}
			
		}
		
		return queryProfileDao;
	}
	
}
