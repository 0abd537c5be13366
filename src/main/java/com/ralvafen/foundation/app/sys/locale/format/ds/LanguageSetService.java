package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;

import java.util.List;

/**
 * 用于语言维护的接口类
*/

public interface LanguageSetService {
    /**  获得对应当前地域的所有语言
     * @param regionId 当前地域ID
     * @return List<ROLanguageVO> 语言对象
     */    
    public List<ROLanguageVO> getLanguagesByRegionId(Long regionId) throws Exception;

    /**   获得对应当前组织的所有语言
     * @param orgId 当前组织ID
     * @return List<ROLanguageVO> 语言对象
     */
    public List<ROLanguageVO> getLanguagesByOrgId(Long orgId)
        throws Exception;
    
    /**   判断该语言在当前VIEW中是否存在
     * @param languageId 语言ID
     * @param regionId 地域ID
     * @return true存在/false不存在
     */
    public boolean isExistInRegion(String languageId, Long regionId)
        throws Exception;
    
    /**   判断该语言在当前VIEW中是否存在
     * @param languageId 语言ID
     * @param orgId 组织ID
     * @return true存在/false不存在
     */
    public boolean isExistInOrg(String languageId, Long orgId) throws Exception;
    
    /**  保存一种地域的语言
     * 
     * @param languageId 语言ID
     * @param regionId 地域ID
     */
    public void addRegionLanguage(String languageId, Long regionId)
        throws Exception;
    
    /**  保存一种组织的语言
     * 
     * @param languageId 语言ID
     * @param orgId 组织ID
     */
    public void addOrgLanguage(String languageId, Long orgId) throws Exception;
    
    /**  保存一种地域的默认语言
     * @param regionLangId 地域语言ID
     * @param regionId 地域ID
     */
    public void saveRegionDefaultLanguage(Long regionLangId, Long regionId)
        throws Exception;
    
    /**  保存一种组织的默认语言
     * 
     * @param orgLangId 组织语言ID
     * @param orgId 组织ID
     */
    public void saveOrgDefaultLanguage(Long orgLangId, Long orgId)
        throws Exception;
    
    /**  删除一种地域的语言
     * 
     * @param orglanguageId 地域语言ID
     */
    public void deleteRegionLanguage(Long orglanguageId) throws Exception;
    
    /**  删除一种组织的语言
     * 
     * @param orgLanguageId 组织语言ID
     */
    public void deleteOrgLanguage(Long orgLanguageId) throws Exception;
    
    /**   获得一个语言相关的信息
     * 
     * @param languageId 语言ID
     * @param regionId 地域ID
     * @return 返回ＲOLanguageVO对象
     */
    public ROLanguageVO getLanguagesByLangVSRegion(String languageId, Long regionId)
    throws Exception;
    
    /**   获得一个语言相关的信息
     * 
     * @param languageId 语言ID
     * @param orgId 组织ID
     * @return 返回ＲOLanguageVO对象
     */
    public ROLanguageVO getLanguagesByLangVSOrg(String languageId, Long orgId) throws Exception;
    
    /**获取指定Region的默认语言Id
     * @param regionId 地域Id
     * @return 该地域的默认语言　Id
     */
     public String getDefaultLangIdByRegionId(Long regionId) throws Exception ;
    
    /**获取指定组织的默认语言Id
     * @param orgId 组织Id
     * @return 该组织的默认语言　Id
     */
    public String getDefaultLangIdByOrgId(Long orgId) throws Exception;

    /**根据组织取regionID 的数据
     * @param orgId 组织Id
     * @return regionID
    */
    public String getRegionIdFromView(Long orgId)throws Exception;  
}
