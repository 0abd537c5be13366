/*
 * Runs HQL statements looked up in HqlConfig by module and name, returning full lists, pages or
 * row counts. Each public method fetches the configured Hql, then hqlQuery creates the query on
 * the EMS session, applies paging and binds parameters either as bean properties of a configured
 * class or from a Map of named values. Counts use the configured count statement or one derived
 * from the main statement. Failures at each stage become EMSException.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.hql.HqlMapDocument;
import com.ralvafen.pub.ems.util.HqlConfig;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

public class HqlQuery {
	
	private static Log log = Log.getLogger(HqlQuery.class);

	private static String buildCountHqlStmt(String hql) throws Exception {
		String countStmt = null;
		String lowerHql = hql.toUpperCase();
		// A statement starting with SELECT keeps everything from " FROM " on, e.g. "select u from
		// User u" becomes "SELECT COUNT(*)  from User u"; any other statement is prefixed whole,
		// so "from User u" becomes "SELECT COUNT(*) from User u". Matching uses the upper-cased
		// copy, but the cut is taken from the original text.
		if (lowerHql.startsWith("SELECT")) {
			int fromIndex = lowerHql.indexOf(" FROM ");
			if (fromIndex == -1) {
				throw new Exception("There are errors in hql!");
			}
			countStmt = "SELECT COUNT(*) "
					+ hql.substring(fromIndex, hql.length());
		} else {
			countStmt = "SELECT COUNT(*) " + hql;
		}
		log.debug("EMS-->Auto build row count hql:" + countStmt);
		return countStmt;
	}

	private static Query hqlQuery(String moduleName,
			HqlMapDocument.HqlMap.Hql hql, String queryStmt, Object params,
			boolean page, int firstRow, int fetchSize) throws EMSException {
		Query query = null;
		try {
			Session session = SessionUtil.getEMSSession();
			query = session.createQuery(queryStmt);
			if (page) {
				query.setFirstResult(firstRow);
				query.setMaxResults(fetchSize);
			}
			// With a parameter class configured, params must be non-null and an instance of that
			// class, and setProperties binds each named parameter from the matching bean property.
			if (hql.getParams() != null) {
				if (params == null) {
					throw new EMSException(
							"the parameter object can't be null!" + queryStmt);
				}
				if (!classForName(hql.getParams().getClassName(),params.getClass()).isInstance(params)) {
					throw new EMSException(
							"the parameter object is wrong class!" + queryStmt);
				}
				query.setProperties(params);
			} else {
				if (params != null) {
					if (!(params instanceof Map)) {
						throw new EMSException(
								"the parameter should be subclass of Map!"
										+ queryStmt);
					}
					String[] paramsName = query.getNamedParameters();
					Map<String, Object> paramsMap = (Map<String, Object>) params;
					if (paramsName == null) {
						throw new EMSException(
								"the HQL doesn't need parameters!" + queryStmt);
					} else {
						// Without a class, the Map must hold exactly as many keys as the query has
						// named parameters before each key is bound by name.
						if (paramsName.length != paramsMap.keySet().size()) {
							throw new EMSException(
									"the parameter(HashMap) size is not equal HQL's parameter size!"
											+ queryStmt);
						} else {
							Object[] pName = paramsMap.keySet().toArray();
							for (int i = 0; i < pName.length; i++) {
								String pN = (String) pName[i];
								query.setParameter(pN, paramsMap.get(pN));
							}
						}
					}
				} else {
					// A null params is accepted only when the statement has no named parameters.
					if (query.getNamedParameters().length != 0) {
						throw new EMSException(
								"the parameter HashMap can't be null!"
										+ queryStmt);
					}
				}
			}
			return query;
		} catch (Exception ex) {
			// EMSExceptions thrown above are caught here too and wrapped again with the statement
			// text.
			throw new EMSException("query data by hql error!" + queryStmt, ex);
		}
	}
	
	// Prefers the context class loader, falls back to the caller's loader
	private static Class<?> classForName(String name,Class<?> caller) throws Exception{
        try {
           ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
           if (contextClassLoader != null) {
               return contextClassLoader.loadClass(name);
           }
       } catch (Throwable t) {
       }
       // The fallback uses the loader of the parameter object's own class; any failure from the
       // context loader is ignored.
       return Class.forName(name, true, caller.getClassLoader());
	}

	public static List<?> queryByHQL(String moduleName, String hqlName,
			Object params) throws EMSException {
		HqlMapDocument.HqlMap.Hql hql = null;
		try {
			hql = HqlConfig.getHql(moduleName, hqlName);
		} catch (Exception ex) {
			throw new EMSException("Get HQL Statement error,moduleName="
					+ moduleName + " hqlName=" + hqlName + "!", ex);
		}
		try {
			Query query = hqlQuery(moduleName, hql, hql.getHqlStmt(), params,
					false, 0, 0);
			return query.list();
		} catch (Exception ex) {
			throw new EMSException("Query data by HQL error,HQL="
					+ hql.getHqlStmt() + "!", ex);
		}
	}

	public static List<?> queryByHQL(String moduleName, String hqlName,
			Object params, int firstRow, int fetchSize) throws EMSException {
		HqlMapDocument.HqlMap.Hql hql = null;
		try {
			hql = HqlConfig.getHql(moduleName, hqlName);
		} catch (Exception ex) {
			throw new EMSException("Get HQL Statement error,moduleName="
					+ moduleName + " hqlName=" + hqlName + "!", ex);
		}
		try {
			Query query = hqlQuery(moduleName, hql, hql.getHqlStmt(), params,
					true, firstRow, fetchSize);
			return query.list();
		} catch (Exception ex) {
			throw new EMSException("Query data by HQL error!", ex);
		}
	}

	public static int getTotalCountByHQL(String moduleName, String hqlName,
			Object params) throws EMSException {
		HqlMapDocument.HqlMap.Hql hql = null;
		try {
			hql = HqlConfig.getHql(moduleName, hqlName);
		} catch (Exception ex) {
			throw new EMSException("Get HQL Statement error,moduleName="
					+ moduleName + " hqlName=" + hqlName + "!", ex);
		}
		String countStmt = hql.getHqlCountStmt();
		// A configured count statement that is empty after trimming counts as missing.
		if (countStmt == null || countStmt.trim().equalsIgnoreCase("")) {
			try {
				countStmt = buildCountHqlStmt(hql.getHqlStmt());
			} catch (Exception ex) {
				throw new EMSException(
						"Auto build total row count HQL statement error,HQL="
								+ hql.getHqlStmt() + "!", ex);
			}
		}
		try {
			Query query = hqlQuery(moduleName, hql, countStmt, params, false, 0,
					0);
			// The same params are bound to the count statement, so it must use the same named
			// parameters; the count arrives as a Long and is narrowed to int.
			return ((Long) query.uniqueResult()).intValue();
		} catch (Exception ex) {
			throw new EMSException("Get total row count by HQL error!", ex);
		}
	}
}
