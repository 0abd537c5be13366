/*
 * Declares currency-parameter operations at two scopes, region language and organization language.
 * Each scope has add, update, delete and list operations, and the interface adds a single format
 * lookup and a list of all currency formats. Add takes a language id and item id, while update and
 * delete take the parameter's own id.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.List;

public interface CurrencySetService {
  //region vs locales
  public void addRegionCurrencyParam(Long regionId, String langId,
                                       int paramItemId, String paramValue) throws Exception;
  public void updateRegionCurrencyParam(Long paramId, String paramValue) throws Exception;
  public void deleteRegionCurrencyParam(Long paramId) throws Exception;
  public List<RegionLangParamVO> getRegionCurrencyParamList(Long regionId) throws Exception;
  
  //organization vs locales
  public void addOrgCurrencyParam(Long orgId, String langId,
                                       int paramItemId, String paramValue) throws Exception;
  public void updateOrgCurrencyParam(Long paramId, String paramValue) throws Exception;
  public void deleteOrgCurrencyParam(Long paramId) throws Exception;
  public List<OrgLangParamVO> getOrgCurrencyParamList(Long orgId) throws Exception;
  
  /**
   * Declares no checked exception. CurrencySetServiceImpl returns an empty string when no row
   * matches or the lookup fails.
   */
  public String getOrgLangCurrencyFormat(Long orgId,String langId, int valueType);
  public List<OrgLangParamVO> getCurrencyFormats();
}
