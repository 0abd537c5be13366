/*
 * Contract for saving and reading the timezone value stored per region or per organization; every
 * method may throw a checked exception.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

public interface TimezoneSetService {

    public void saveRegionTimezone(Long regionId, String timezoneId) throws Exception;

    public String getTimeZonePKByRegion(Long RegionId) throws Exception;

    public void saveOrgTimezone(Long orgId, String timezoneId) throws Exception;

    public String getTimeZonePKByOrg(Long orgId) throws Exception;

    public String getTimeZoneIDByOrg(Long orgId) throws Exception;
}
