package com.ralvafen.foundation.app.sys.locale.format.ds;

/**
 * 用于计量单位维护的接口类。
*/

public interface MeasurementSetService {
    /** 保存　region 计量单位 　
     * @param regionId
     * @param measureValue 计量单位
    */    
    public void addRegionMeasureParam(Long regionId, String measureValue)throws Exception;

    /**getMeasureTypeByRegionVSItem
     *@param regionId 
     * @return　region 计量单位
    */    
    public String getMeasureTypeByRegionVSItem(Long regionId)throws Exception;
    
    /** 保存  org 计量单位 　
     * @param orgId 
     * @param measureValue 计量单位
     * */    
    public void addOrgMeasureParam(Long orgId, String measureValue)throws Exception;
    
    /**getMeasureTypeByOrgVSItem
     *@param orgId 
     * @return　org 计量单位
    */    
    public String getMeasureTypeByOrgVSItem(Long orgId)throws Exception;
    
}
