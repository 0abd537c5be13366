/*
 * Static entry points over the single DBParaAccessor: reads turn org and dept ids into strings
 * with toString and delegate to the cached lookups, updates pass straight through, and the
 * relation checks read the cached definition's flags.
 */
package com.ralvafen.foundation.module.para;

import com.ralvafen.foundation.core.logging.Log;

import java.util.Date;

/**
 * Public: Get parameter value for specified situation
 * 
 */
public class Para {

	static Log logger = Log.getLogger(Para.class);

	// error code
	public static long NoDef = 1000013L;
	public static long NoValue = 1000014L;
	public static long DuplicateValue = 1000020L;

	public static String getParaValue(long pParaId) {
		// Passes no org, dept or date, so it fits parameters with no relation flag, whose single
		// value is returned.
		return DBParaAccessor.getInstance().getValue(pParaId, null, null, null);
	}

	/*
	 * @param pParaId
	 * 
	 * @param pOrganId orgId | value 011 | '' 0110 | '11' 01101000 | '11'
	 * target:'0110' '11'
	 */
	public static String getParaValue(long pParaId, Object pOrganId,
			Object pDeptId, Date pDate) {
		String orgId = pOrganId == null ? null : pOrganId.toString();
		String deptId = pDeptId == null ? null : pDeptId.toString();
		return DBParaAccessor.getInstance().getValue(pParaId, orgId, deptId,
				pDate);
	}

	/**
	 * Unlike getParaValue, falls through dept, org and time before the single value.
	 */
	public static String getParaValueTryRelas(long pParaId, Object pOrganId,
			Object pDeptId, Date pDate) {
		String orgId = pOrganId == null ? null : pOrganId.toString();
		String deptId = pDeptId == null ? null : pDeptId.toString();
		return DBParaAccessor.getInstance().getParaValueTryRelas(pParaId,
				orgId, deptId, pDate);
	}

	public static String getParaValueAlwaysToCache(long pParaId,
			Object pOrganId, Object pDeptId, Date pDate) {
		// Same path as getParaValue, which already memoizes org and dept results in the cache.
		return getParaValue(pParaId, pOrganId, pDeptId, pDate);
	}

	/**
	 * Reads the cache through getParaValue like the other getters; init goes to the database only
	 * when the cache entries are missing.
	 */
	public static String getParaValueAlwaysFromDB(long pParaId) {
		return getParaValue(pParaId);
	}

	public static String getParaValueAlwaysFromDB(long pParaId,
			Object pOrganId, Object pDeptId, Date pDate) {
		return getParaValue(pParaId, pOrganId, pDeptId, pDate);
	}

	/**
	 * The long id is boxed, so the accessor's null-id check never applies to calls from here.
	 */
	public static void updateSingleValue(long paraId, String value) {
		DBParaAccessor.getInstance().updateSingleValue(paraId, value);
	}

	public static void updateOrgRelaValue(long paraId, String orgId,
			String value) {
		DBParaAccessor.getInstance().updateOrgRelValue(paraId, orgId, value);
	}

	public static void updateDeptRelaValue(long paraId, String deptId,
			String value) {
		DBParaAccessor.getInstance().updateDeptRelValue(paraId, deptId, value);
	}

	public static void updateDateRelaValue(long paraId, Date startTime,
			Date endTime, String value) {
		DBParaAccessor.getInstance().updateTimeRelValue(paraId, startTime,
				endTime, value);
	}

	/**
	 * Each of these checks returns false when no definition with this id is cached, the same as
	 * for a definition without the flag.
	 */
	public static boolean isOrgRel(long paraId) {
		ParaDef paraDef = DBParaAccessor.getInstance().findParaDef(paraId);
		if (paraDef == null)
			return false;
		return paraDef.isOrgRel();
	}

	public static boolean isDeptRel(long paraId) {
		ParaDef paraDef = DBParaAccessor.getInstance().findParaDef(paraId);
		if (paraDef == null)
			return false;
		return paraDef.isDeptRel();
	}

	public static boolean isTimeRel(long paraId) {
		ParaDef paraDef = DBParaAccessor.getInstance().findParaDef(paraId);
		if (paraDef == null)
			return false;
		return paraDef.isTimeRel();
	}
}
