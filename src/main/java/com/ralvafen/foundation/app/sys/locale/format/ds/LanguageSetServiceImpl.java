package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;

import java.util.List;

/**
 * @see com.ralvafen.foundation.app.sys.locale.format.ds.LanguageSetService
 *
 */
public class LanguageSetServiceImpl implements LanguageSetService {

    private LanguageSetDao languageSetDao = new LanguageSetDaoImpl();

    
    
    
    public LanguageSetServiceImpl() {

    }

    /**  保存一种组织的语言
     * 
     * @param languageId 语言ID
     * @param orgId 组织ID
     */    
    public void addOrgLanguage(String languageId, Long orgId) throws Exception {
        // The default lookup runs before the insert, so the first language added to an
        // organization becomes its default and later ones do not.
        ROLanguageVO defaultLangVO = languageSetDao.getDefaultLanguageByOrgId(orgId);
        ROLanguageVO orgLanguageVO = new ROLanguageVO();
        /** 获得ORG语言的ID*/
        orgLanguageVO.setRoLangId(languageSetDao.getNextSequence(
                "S_ORG_LANG__ORG_LANG_ID"));
        orgLanguageVO.setOrgId(orgId);
        orgLanguageVO.setLanguageId(languageId);
        if (defaultLangVO == null){/** 判断该组织是否存在默认语言，如果存在则新加入的语言为非默认语言，否则为默认语言*/
            orgLanguageVO.setDefaultLang("Y");
        } else {
            orgLanguageVO.setDefaultLang("N");
        }
        languageSetDao.addOrgLanguage(orgLanguageVO);
    }

    /**  保存一种地域的语言
     * 
     * @param languageId 语言ID
     * @param regionId 地域ID
     */
    public void addRegionLanguage(String languageId, Long regionId)
        throws Exception {
        // The first language added to a region becomes its default, later ones are stored with
        // "N".
        ROLanguageVO defaultLangVO = languageSetDao.getDefaultLanguageByRegionId(regionId);
        ROLanguageVO regionLanguageVO = new ROLanguageVO();
        /** 获得region语言的ID*/        
        regionLanguageVO.setRoLangId(languageSetDao.getNextSequence(
                "S_REGIONS_LANG__REGION_LANG_ID"));
        regionLanguageVO.setRegionId(regionId);
        regionLanguageVO.setLanguageId(languageId);
        if (defaultLangVO == null){
            regionLanguageVO.setDefaultLang("Y");
        } else {
            regionLanguageVO.setDefaultLang("N");
        }
        languageSetDao.addRegionLanguage(regionLanguageVO);
    }

    /**  删除一种组织的语言
     * 
     * @param relanguageId 组织语言ID
     */    
    public void deleteOrgLanguage(Long relanguageId) throws Exception {
        languageSetDao.deleteOrgLanguage(relanguageId);

    }

    /**  删除一种地域的语言
     * 
     * @param orglanguageId 地域语言ID
     */    
    public void deleteRegionLanguage(Long orglanguageId) throws Exception {
        languageSetDao.deleteRegionLanguage(orglanguageId);
    }

    /**   获得对应当前组织的所有语言
     * @param orgId 当前组织ID
     * @return List<ROLanguageVO> 当前组织的语言
     */
    public List<ROLanguageVO> getLanguagesByOrgId(Long orgId) throws Exception {
        return languageSetDao.getLanguagesByOrgId(orgId);
    }

    /**  获得对应当前地域的所有语言
     * @param regionId 当前地域ID
     * @return List<ROLanguageVO> 当前地域的语言
     */    
    public List<ROLanguageVO> getLanguagesByRegionId(Long regionId) throws Exception {
        return languageSetDao.getLanguagesByRegionId(regionId);
    }

    /**   判断该语言在当前VIEW中是否存在
     * @param languageId 语言ID
     * @param orgId 组织ID
     * @return true存在/false不存在
     */        
    public boolean isExistInOrg(String languageId, Long orgId) throws Exception {
        return languageSetDao.isExistInOrg(languageId, orgId);
    }

    /**   判断该语言在当前VIEW中是否存在
     * @param languageId 语言ID
     * @param regionId 地域ID
     * @return true存在/false不存在
     */
    public boolean isExistInRegion(String languageId, Long regionId)
        throws Exception {
        return languageSetDao.isExistInRegion(languageId, regionId);
    }

    /**  保存一种组织的默认语言
     * @param orgLangId 组织语言ID
     * @param orgId 组织ID
     */
    public void saveOrgDefaultLanguage(Long orgLangId, Long orgId)
        throws Exception {
        // The old default is cleared before the new one is set, keeping at most one "Y" per
        // organization; when orgLangId already is the default it is set back to "Y" by the second
        // update.
        ROLanguageVO defaultLangVO = languageSetDao.getDefaultLanguageByOrgId(orgId);
        if (defaultLangVO != null)/** 该组织存在默认语言*/
        {
            defaultLangVO.setDefaultLang("N");
            languageSetDao.updateOrgLanguage(defaultLangVO);
        }
        // The language is loaded again after the first update and used without a null check.
        ROLanguageVO vo = languageSetDao.getLanguageByorgLangId(orgLangId);
        vo.setDefaultLang("Y");
        languageSetDao.updateOrgLanguage(vo);
    }

    /**  保存一种地域的默认语言
     * @param regionLangId 地域语言ID
     * @param regionId 地域ID
     */
    public void saveRegionDefaultLanguage(Long regionLangId, Long regionId)
        throws Exception {
        // Clears the region's current default before marking the chosen language, so at most one
        // default remains.
        ROLanguageVO defaultLangVO = languageSetDao.getDefaultLanguageByRegionId(regionId);
        if (defaultLangVO != null)/** 该地域存在默认语言*/
        {
            defaultLangVO.setDefaultLang("N");
            languageSetDao.updateRegionLanguage(defaultLangVO);
        }
        ROLanguageVO vo = languageSetDao.getLanguageByRegionLangId(regionLangId);
        vo.setDefaultLang("Y");
        languageSetDao.updateRegionLanguage(vo);
    }

    /**   获得一个语言相关的信息
     * @param languageId 语言ID
     * @param orgId 组织ID
     * @return 返回ＲOLanguageVO对象
     */
    public ROLanguageVO getLanguagesByLangVSOrg(String languageId, Long orgId)
        throws Exception {
        return languageSetDao.getLanguagesByLangVSOrg(languageId, orgId);
    }
    
    /**   获得一个语言相关的信息
    * 
    * @param languageId 语言ID
    * @param regionId 地域ID
    * @return 返回ＲOLanguageVO对象
    */
    public ROLanguageVO getLanguagesByLangVSRegion(String languageId, Long regionId)
    throws Exception {
    return languageSetDao.getLanguagesByLangVSRegion(languageId, regionId);
    }
    
    /**
     * 根据　orgID　取　默认的　语言Id
     * @param orgId
     * @return　该组织的默认语言　Id　
     */
    public String getDefaultLangIdByOrgId(Long orgId)throws Exception {
        ROLanguageVO  vo=languageSetDao.getDefaultLanguageByOrgId(orgId);
        // Null when the organization has no default language.
        return (vo == null ? null : vo.getLanguageId());
    }

    /**
     * 根据　regionId　取　默认的　语言Id
     * @param regionId 
     * @return　该地域的默认语言　Id　
     */
    public String getDefaultLangIdByRegionId(Long regionId) throws Exception {
        ROLanguageVO  vo=languageSetDao.getDefaultLanguageByRegionId(regionId);
        // Null when the region has no default language.
        return (vo == null ? null : vo.getLanguageId());
    }

   /**根据组织取regionID 的数据
    * @param orgId 组织Id
    * @return regionID             
    */
    public String getRegionIdFromView(Long orgId)throws Exception {
       return languageSetDao.getRegionIdFromView(orgId);
    }
}
