package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;
import com.ralvafen.foundation.core.logging.Log;

import java.util.List;

/**
 * Both DAOs are created directly in the constructor, so this class always uses the JDBC
 * implementations.
 */
public class CurrencySetServiceImpl implements CurrencySetService {
  private static Log logger = Log.getLogger(CurrencySetServiceImpl.class);
  private RegionLangParamDao regionDao;
  private OrgLangParamDao orgDao;

  public CurrencySetServiceImpl() {
    regionDao = new RegionLangParamDaoImpl();
    orgDao = new OrgLangParamDaoImpl();
  }

  /**
   * add the new currency set in the system (or region)
   * @param regionId Long
   * @param langId String
   * @param paramItemId int
   * @param paramValue String
   * @throws Exception
   */
  public void addRegionCurrencyParam(Long regionId, String langId,
                                       int paramItemId,
                                       String paramValue) throws Exception {
    RegionLangParamVO vo = new RegionLangParamVO();
    vo.setRegionId(regionId);
    vo.setLangId(langId);
    vo.setParamValue(paramValue);
    vo.setParamItemId(paramItemId);
    LanguageSetDao lanDao=new LanguageSetDaoImpl();
    // When the language is not linked to the region, langVO is null and the row is stored with a
    // null REGION_LANG_ID.
    ROLanguageVO langVO=lanDao.getLanguagesByLangVSRegion(langId,new Long(regionId.longValue()));
    if(langVO!=null)
      vo.setRegionLangId(langVO.getRoLangId());
    regionDao.create(vo);
  }

  /**
   * update the currency set in the system (or region)
   * @param paramId Long
   * @param paramValue String
   * @throws Exception
   */
  public void updateRegionCurrencyParam(Long paramId, String paramValue) throws
      Exception {
    RegionLangParamVO vo = new RegionLangParamVO();
    vo.setParamId(paramId);
    // Only the value and key are set; update writes no other field.
    vo.setParamValue(paramValue);
    regionDao.update(vo);
  }

  /**
   * delete the appointed currency set in the system (or region)
   * @param paramId Long
   * @throws Exception
   */
  public void deleteRegionCurrencyParam(Long paramId) throws Exception {
    regionDao.delete(paramId);
  }

  /**
   * get the currency set list by regionid
   * @param regionId Long
   * @throws Exception
   * @return List
   */
  public List<RegionLangParamVO> getRegionCurrencyParamList(Long regionId) throws
      Exception {
    // Param type 3 is the currency type here; the same constant is used for the organization list
    // and for getCurrencyFormats.
    return regionDao.getRegionLangParamListByRegionIdAndParamType(regionId,3);

  }

  /**
   * add the new currency set in the organization
   * @param orgId Long
   * @param langId String
   * @param paramItemId int
   * @param paramValue String
   * @throws Exception
   */
  public void addOrgCurrencyParam(Long orgId, String langId,
                                       int paramItemId,
                                       String paramValue) throws Exception {
    OrgLangParamVO vo = new OrgLangParamVO();
    vo.setOrgId(orgId);
    vo.setLangId(langId);
    vo.setParamValue(paramValue);
    vo.setParamItemId(paramItemId);
    LanguageSetDao lanDao=new LanguageSetDaoImpl();
    // Same rule as for regions: no language link gives a null org-language id.
    ROLanguageVO langVO=lanDao.getLanguagesByLangVSOrg(langId,new Long(orgId.longValue()));
    if(langVO!=null)
      vo.setOrgLangId(langVO.getRoLangId());
    orgDao.create(vo);
  }

  /**
   * update the currency set in the organization
   * @param paramId Long
   * @param paramValue String
   * @throws Exception
   */
  public void updateOrgCurrencyParam(Long paramId, String paramValue) throws
      Exception {
    OrgLangParamVO vo = new OrgLangParamVO();
    vo.setParamId(paramId);
    vo.setParamValue(paramValue);
    orgDao.update(vo);
  }

  /**
   * delete the appointed currency set in the organization
   * @param paramId Long
   * @throws Exception
   */
  public void deleteOrgCurrencyParam(Long paramId) throws Exception {
    orgDao.delete(paramId);
  }

  /**
   * get the currency set list by orgId
   * @param orgId Long
   * @throws Exception
   * @return List
   */
  public List<OrgLangParamVO> getOrgCurrencyParamList(Long orgId) throws Exception {
    return orgDao.getOrgLangParamListByOrgIdAndParamType(orgId,3);

  }

    /**
     * get currency format by orgId, langId and valueType
     * @param orgId Long
     * @param langId String
     * @param valueType int
     * @return String
     */
    public String getOrgLangCurrencyFormat(Long orgId, String langId,
                                           int valueType){
      // Returns "" when no row matches or the lookup fails; errors are logged, never thrown to the
      // caller.
      String currencyFormat = "";
      try {
          OrgLangParamVO vo = orgDao.getOrgLangParam(orgId, langId, valueType);
          if (vo != null)
              currencyFormat = vo.getParamValue();
      }catch(Exception e){
          // The message names getOrgLangNumberFormat, not this method, so search the logs by that
          // text.
          logger.error("getOrgLangNumberFormat error:orgId="+orgId+",langId="+langId+";"+e.toString());
      }
      return currencyFormat;
    }

  /**
   * get currency format info list
   * @return List
   */
  public List<OrgLangParamVO> getCurrencyFormats(){
      try {
          return orgDao.getParamValues(3);
      }catch(Exception e){
          // Checked DAO errors are wrapped unchecked here, because this method declares none.
          throw new RuntimeException(e);
      }
  }
  
}
