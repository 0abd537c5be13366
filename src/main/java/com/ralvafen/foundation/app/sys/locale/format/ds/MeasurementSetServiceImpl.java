/*
 * Keeps one measurement unit string per region or per org as a parameter row with item id 9,
 * written with no region or org language id. The add methods upsert: if a row is found, the first
 * one is updated when its value differs; otherwise a new row is created. The getters return the
 * first row's value, or null when there is none.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.List;

/**
 * @see com.ralvafen.foundation.app.sys.locale.format.ds.MeasurementSetService
 *
 */
public class MeasurementSetServiceImpl implements MeasurementSetService {

    
    private RegionLangParamDao regionLangParamDao = new RegionLangParamDaoImpl();
    
    private OrgLangParamDao orgLangParamDao = new OrgLangParamDaoImpl();
    
    public MeasurementSetServiceImpl() {
    }

    /** 保存 region 计量单位，已存在则在值不同时更新
     * @param regionId
     * @param measureType 计量单位
    */
    public void addRegionMeasureParam(Long regionId, String measureType)
        throws Exception {
        RegionLangParamVO regionLangParamVO = null;
        // Only the first row returned is used; any further item-9 rows for the region are left as
        // they are.
        List<RegionLangParamVO> rl = regionLangParamDao.getRegionLangParamList(regionId,9);
        if (rl != null && rl.size() > 0 ){
            regionLangParamVO=rl.get(0);
            // measureType must be non-null because equals is called on it. A value equal to the
            // stored one skips the write entirely: storing "X" over "X" issues no update.
            if (!(measureType.equals(regionLangParamVO.getParamValue()))){
                regionLangParamVO.setParamValue(measureType);
                // The row is written with a null region language id, both here and on create, so
                // the unit is kept per region and not per language.
                regionLangParamVO.setRegionLangId(null);
                regionLangParamDao.update(regionLangParamVO);
            }
        } else{
            regionLangParamVO=new RegionLangParamVO();
            regionLangParamVO.setParamValue( measureType);
            regionLangParamVO.setRegionId(regionId);
            regionLangParamVO.setRegionLangId(null);
            regionLangParamVO.setParamItemId(9);
            regionLangParamDao.create(regionLangParamVO);
        }
    }

    /**getMeasureTypeByRegionVSItem
     *@param regionId 
     * @return　region 计量单位
    */   
    public String getMeasureTypeByRegionVSItem(Long regionId) throws Exception {
      
             // Reads the same first item-9 row that addRegionMeasureParam updates, and returns
             // null when the region has none.
             List<RegionLangParamVO> rl = regionLangParamDao.getRegionLangParamList(regionId,9);
            if(rl != null && rl.size() > 0 ){
                return rl.get(0).getParamValue();
            }else{
                return null;
            }
    }
    
    /** 保存 org 计量单位，已存在则在值不同时更新
     *@param orgId 
     * @param measureType 计量单位
    */
    public void addOrgMeasureParam(Long orgId, String measureType) throws Exception {
        OrgLangParamVO orgLangParamVO = null ;
        // Org counterpart of the region upsert: the first item-9 row is updated only if its value
        // differs, and a new row is created when none exists.
        List<OrgLangParamVO> rl = orgLangParamDao.getOrgLangParamList(orgId,9);
        if (rl != null && rl.size() > 0 ){
            orgLangParamVO=rl.get(0);
            if (!(measureType.equals(orgLangParamVO.getParamValue()))){
                orgLangParamVO.setParamValue(measureType);
                // As on the region side, the org language id is nulled on both update and create.
                orgLangParamVO.setOrgLangId(null);
                orgLangParamDao.update(orgLangParamVO);
            }
        } else{
            orgLangParamVO=new OrgLangParamVO();
            orgLangParamVO.setParamValue(measureType);
            orgLangParamVO.setOrgId(orgId);
            orgLangParamVO.setOrgLangId(null);
            orgLangParamVO.setParamItemId(9);
            orgLangParamDao.create(orgLangParamVO);
        }
    }
    /**getMeasureTypeByOrgVSItem
     *@param OrgId 
     * @return　org 计量单位
    */   
    public String getMeasureTypeByOrgVSItem(Long OrgId)throws Exception {
             // Returns the first item-9 row's value for the org, or null when none is stored.
             List<OrgLangParamVO> rl = orgLangParamDao.getOrgLangParamList(OrgId,9);
             if(rl != null && rl.size() > 0 ){
                 return rl.get(0).getParamValue();
             }else{
                 return null;
             }
    }
}
