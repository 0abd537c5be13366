/*
 * Writes message strings through the DAO from MaintainDAOFactory and keeps the string-resource
 * cache in step with those writes.
 */
package com.ralvafen.pub.i18n.lang;

import com.ralvafen.foundation.app.tool.resource.MaintainDAOFactory;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

public class StringResourceMaintains {
	
	public static String addMsg(String sMSG, String langid, String orgTable) {
		return MaintainDAOFactory.getDAO().addMSG(sMSG, langid, orgTable);
	}

	public static boolean isExist(String strID, String lang)
		throws GenericException {
		try {
			return MaintainDAOFactory.getDAO().isExist(strID, lang);
		} catch (Exception e) {
			// Any exception, checked or unchecked, is converted by ExceptionFactory.parse into the
			// declared GenericException.
			throw ExceptionFactory.parse(e);
		}
	}

	public static void insertOrUpdateMSG(
		String strId,
		String langid,
		String sMSG,
		String orgTable) {
		MaintainDAOFactory.getDAO().insertOrUpdateMSG(
			strId,
			langid,
			sMSG,
			orgTable);

		// The cache is updated only after the DAO write returns, so a failing write throws before
		// the cache entry changes.
		Cache.put(
			Cst.CACHE_STRING_RESOURCE,
			StringResource.getKey(strId, langid),
			sMSG);
	}


}
