package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.AbstractPermissionHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.ActionPermissionHelper;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.i18n.lang.StringResource;

import java.util.List;

/**
 * Util class for ratetable
 *
 */
public class RatetableUtil {
	private static final Log log = Log.getLogger(RatetableUtil.class);
	private static final AbstractPermissionHelper authChecker =
		new ActionPermissionHelper();

	/**
	 * version constructor.
	 *
	 * @param oldVersion, 最新的版本号
	 * @return 新版本号
	 */
	public static String genVersionCode(String oldVersion) {
		// A null version starts the sequence at "0001".
		if (oldVersion == null)
			return "0001";

		int verNum = 0;

		try {
			// An unparseable version counts as 0, so the result is again "0001".
			verNum = Integer.parseInt(oldVersion);
		} catch (Exception ex) {
			log.debug("conver version number error", ex);
		}
		++verNum;

		StringBuffer sb = new StringBuffer(4).append(verNum);

		// The number is left-padded with zeros to four digits, for example "0009" gives "0010". A
		// result above 9999 keeps all its digits and is not cut.
		for (int i = sb.length(); i < 4; ++i)
			sb.insert(0, '0');

		return sb.toString();
	}

	/**
	 * Generate ratetable code.
	 * @param sid
	 * @return String ratetableCode
	 */
	public static String genRatetableCode(long sid) {
		return "RATE_" + PKGenerator.generatorPK(sid);
	}

	/**
	 * Joins the non-null column value ids with '-' into a criteria string.
	 * 
	 * @param columnValueIDs the column value ids.
	 * @return the criteria string.
	 */
	public static String genDataCriteria(List<String> columnValueIDs) {
		StringBuffer sb = new StringBuffer(100);        
       
        for (int i = 0; i <columnValueIDs.size(); ++i) {
        	// Null ids are skipped entirely. The separator is written only when i > 0.
        	if (columnValueIDs.get(i) != null) {
                if (i > 0)
                    sb.append('-');
                sb.append(columnValueIDs.get(i)); 
        	}
        
        }
        return sb.toString();
	}

	/**
	 * get message.
	 *
	 * @param strId
	 * @return String
	 */
	public static String getMessage(String strId) {
		String langId = AppContext.getCurrentUser().getLangId();

		return StringResource.getStringData(strId, langId);
	}
	
	/**
	 * check whether has authority.
	 *
	 * @param authId
	 * @return boolean
	 */
	public static boolean hasAuthority(int authId) {
		return authChecker.isAccessActionById(authId);
	}
	
	/**
	 * 
	 * @param authId
	 * @return String css class name.
	 */
	public static String authorityToken(int authId) {
		// An empty string means the action is permitted; otherwise the "noAuth" css class
		// attribute is returned.
		return hasAuthority(authId) ? "" : "cssClass=\"noAuth\"";
	}
}
