/*
 * Resolves the TimeZone for an organization, caching one instance per orgId and deferring the
 * lookup until getTimeZone first calls init. parseTimezone asks the time-zone service for the
 * organization's ID and climbs parent organizations until one has an ID or the chain ends. If none
 * is found, it keeps the JVM default time zone.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetServiceImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.TimeZone;

/**
 * To define the format of the details of the TimeZone corresponding to the organization
 * 
 */
public class TimeZoneFormat {

	private static Log logger = Log.getLogger(LocalFormatUtils.class);

	private static final String _CACHE_KEY_TIME_ZONE = "_time_zone";

	private static final String _CACHE_TIME_ZONE_FORMAT = "com.ralvafen.foundation.app.sys.locale";

	private String orgId;

	/**
	 * Captured when the instance is built, and kept for a null orgId or when no organization in
	 * the chain has an ID.
	 */
	private TimeZone timeZone = TimeZone.getDefault();

	private boolean inited = false;
		
		

	private TimeZoneFormat() {

	}

	private TimeZoneFormat(String orgId) {

		this.orgId = orgId;
	}

	/**
	 * Get TimezoneFormat instance by orgId. The Instance will be cached.
	 * 
	 */
	public static TimeZoneFormat getInstance(String orgId) {

		// A null orgId gets a fresh, uncached instance that reports the default time zone.
		if (orgId == null) {
			return new TimeZoneFormat();
		}
		String key = _CACHE_KEY_TIME_ZONE + "_" + orgId;
		if (Cache.containsKey(_CACHE_TIME_ZONE_FORMAT, key)) {
			return (TimeZoneFormat) Cache.get(_CACHE_TIME_ZONE_FORMAT, key);
		}
		TimeZoneFormat f = new TimeZoneFormat(orgId);
		Cache.put(_CACHE_TIME_ZONE_FORMAT, key, f);
		return f;
	}

	public TimeZone getTimeZone() {
		init();
		return timeZone;
	}	

	

	/**
	 * Resolves once per instance, and inited is set only after parseTimezone returns.
	 */
	private void init() {
		// Returns if initialized
		if (inited)
			return;
		// Synchronize code blocks
		synchronized (this) {
			if (inited)
				return;

			parseTimezone();

			inited = true;
		}
	}
	
	
	protected void parseTimezone(){
		if(orgId == null ? true : false) return;	
		TimezoneSetService timezoneSetService =new TimezoneSetServiceImpl();
		String ID = null;
		try{
			// Any exception, including NumberFormatException from a non-numeric orgId, is only
			// logged at debug level, and the loop below then tries the parents.
			ID = timezoneSetService.getTimeZoneIDByOrg(new Long(orgId));
		}catch(Exception e){
			if (logger.isDebugEnabled())
				logger.debug("Time zone format not found; orgId=" + orgId);
		}
		// Fall back to parent organizations until a time zone is found
		String pOrgId = orgId;
		while (StringUtils.isNullOrEmpty(ID)) {
			pOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(
					pOrgId);
			if (StringUtils.isNullOrEmpty(pOrgId))
				break;
			
			try{
				ID = timezoneSetService.getTimeZoneIDByOrg(new Long(pOrgId));
			}catch(Exception e){
				if (logger.isDebugEnabled())
					logger.debug("Time zone format not found; orgId=" + orgId);
			}
		}
		// TimeZone.getTimeZone returns GMT for an ID it does not recognize rather than throwing.
		if (!StringUtils.isNullOrEmpty(ID)) {
			timeZone = TimeZone.getTimeZone(ID);
		}
	}

}
