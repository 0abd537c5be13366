/*
 * Supplies localized strings to the string-resource cache from the t_string_resource table, either
 * one at a time or all at once. A cache key joins a string id and a language id around
 * Cst.STRING_RESOURCE_LANG_SEPARATOR. getValueForCache splits the key back apart for a single-row
 * query, while getInitValuesForCache builds keys with StringResource.getKey during a full-table
 * load. Each method opens its own DBean connection, closes it with DBean.closeAll, and wraps its
 * work in a detail of the shared profiling monitor.
 */
package com.ralvafen.foundation.module.cache.internal.loaders;

import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheInitValuesLoader;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.CacheValueLoader;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class StringResourceLoader implements CacheValueLoader,
		CacheInitValuesLoader {
	private static Log logger = Log.getLogger(StringResourceLoader.class);
	private static Monitor monitor = null;
	static {
		// The monitor is fetched once when the class loads and labelled with StringResource's
		// class name, so both loaders report their details under that program name.
		monitor = MonitorFactory.getMonitor();
		monitor.setProgramName(StringResource.class.getName());

	}

	@Override
	public Object getValueForCache(Object key)
			throws CacheObjectNotFoundException {
		// This is started before anything can fail, and the outer finally ends it on every path,
		// including both exception paths.
		Object detail = monitor.startProfileDetail("getValueForCache");
		// A key that is not a String fails the cast, and a key with no separator makes the
		// substring call throw. Both happen before the try, so they reach the caller as runtime
		// exceptions rather than as CacheObjectNotFoundException.
		String pStringId = getStrIdFromKey(key);
		String pLangId = getLangIdFromKey(key);
		String sRc = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			DBean db = new DBean(false);
			try {
				db.connect();
				String sSql = "select str_data from t_string_resource where str_id=? and lang_id=?";
				pst = db.getConnection().prepareStatement(sSql);
				pst.setString(1, pStringId);
				pst.setString(2, pLangId);
				rs = pst.executeQuery();

				// 找不到，则把提示信息放在CACHE 中。

				if (rs.next()) {
					sRc = rs.getString("str_data");
				} else {
					// The placeholder carries the string id, so an id of ABC gives "Msg Not
					// Found!(ABC)"; it is cached under the original key, not the bare id.
					sRc = "Msg Not Found!(" + pStringId + ")";

					Cache.put(Cst.CACHE_STRING_RESOURCE, key, sRc);
					// 把异常抛出去
					throw new CacheObjectNotFoundException(sRc);
				}
			} finally {
				DBean.closeAll(rs, pst, db);
			}
		} catch (CacheObjectNotFoundException confex) {
			throw confex;
		} catch (Exception e) {
			logger.error(
					"Encountering an exception while getting value for cache. The key is "
							+ key, e);
			// Any other failure, such as a SQL or connection error, reaches the caller as a
			// not-found exception whose message is "Error:" plus the cause's message. Nothing is
			// cached for the key in this case.
			sRc = "Error:" + e.getMessage();

			throw new CacheObjectNotFoundException(sRc);
		} finally {
			monitor.endProfileDetail(detail);
		}

		// This is reached only when a row was found, so sRc holds the str_data value, which may
		// itself be null.
		return sRc;

	}

	/**
	 * This returns everything before the last separator, so a string id that contains the
	 * separator stays whole as long as the language id does not contain it.
	 */
	private static String getStrIdFromKey(Object key) {
		String sKey = (String) key;
		return sKey.substring(0,
				sKey.lastIndexOf(Cst.STRING_RESOURCE_LANG_SEPARATOR));
	}

	/**
	 * This returns everything after the last separator; with no separator, lastIndexOf gives -1
	 * and the whole key is returned.
	 */
	private static String getLangIdFromKey(Object key) {
		String sKey = (String) key;
		return sKey.substring(sKey
				.lastIndexOf(Cst.STRING_RESOURCE_LANG_SEPARATOR) + 1);
	}

	@Override
	public Map getInitValuesForCache() {

		// 把所有的StringResource加载进来
		if (logger.isInfoEnabled())
			logger.info("getInitValuesForCache");
		Object detail = monitor.startProfileDetail("getInitValuesForCache");
		HashMap map = new HashMap();

		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			db = new DBean(false);
			db.connect();

			String sLangId = null;
			String sStrId = null;
			String sStrData = null;

			String sSql = "select * from t_string_resource";
			pst = db.getConnection().prepareStatement(sSql);
			// This hint asks the driver to pull rows in batches of 1000 while the whole table is
			// read.
			pst.setFetchSize(1000);
			rs = pst.executeQuery();

			while (rs.next()) {
				sLangId = rs.getString("lang_id");
				sStrId = rs.getString("str_id");
				sStrData = rs.getString("str_data");
				String key = StringResource.getKey(sStrId, sLangId);

				// Rows that build the same key overwrite earlier ones, so the last row read wins.
				map.put(key, sStrData);
			}
		} catch (Exception e) {
			// 任何问题只记录异常，不影响后续流程处理。
			logger.error(
					"Encountering an exception while getting initial values for cahce.",
					e);
		} finally {
			DBean.closeAll(rs, pst, db);

			monitor.endProfileDetail(detail);
		}
		// After an error the map still holds whatever rows were read before it, possibly none, so
		// the caller always receives a non-null map.
		return map;
	}

	/**
	 * Prints the two parts that the key parsers extract from a sample key.
	 */
	public static void main(String[] argv) {
		Object key = "MSG_990123456_211";
		System.out.println("msg_id:" + getStrIdFromKey(key));
		System.out.println("lang_id:" + getLangIdFromKey(key));
	}

}
