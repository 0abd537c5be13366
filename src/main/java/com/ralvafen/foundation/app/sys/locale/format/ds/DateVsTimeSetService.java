/*
 * Declares date-and-time setting operations for regions and organizations. They cover lookup by
 * region-language or organization-language id, lists per region or organization, and add, update
 * and delete by setting id. Per-language existence checks, a lookup by organization and language
 * id pair, and a language ISO-code lookup complete the set.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.model.DateVsTimeVO;

import java.util.List;

public interface DateVsTimeSetService {
  public DateVsTimeVO getDateVsTimeByRegionLang(Long regionLangId) throws
      Exception;
  public List<DateVsTimeVO> getDateVsTimeListByRegion(Long regionId) throws
      Exception;
  public void addRegionDateVsTime(DateVsTimeVO dateVsTime) throws Exception;
  public void updateRegionDateVsTime(DateVsTimeVO dateVsTime) throws Exception;
  /**
   * Takes a language id and a region id, rather than the region-language id used by the single-row
   * lookup above.
   */
  public boolean isExistInRegion(String langId,Long regionId) throws Exception;
  public void deleteRegionDateVsTime(Long dateVsTimeId) throws Exception;
  public List<DateVsTimeVO> getDateVsTimeListByOrg(Long orgId) throws Exception;
  public DateVsTimeVO getDateVsTimeByOrgLang(Long orgLangId) throws Exception;
  public boolean isExistInOrg(String langId,Long orgId) throws Exception;
  public void addOrgDateVsTime(DateVsTimeVO dateVsTime) throws Exception;
  public void updateOrgDateVsTime(DateVsTimeVO dateVsTime) throws Exception;
  public void deleteOrgDateVsTime(Long dateVsTimeId) throws Exception;

  //get Date & Time param by Organ and Lang
  public DateVsTimeVO getDateVsTimeByOrgVsLang(Long orgId, String langId)
      throws Exception;

  public String getLangISOCodeById(String langId) throws Exception;
}
