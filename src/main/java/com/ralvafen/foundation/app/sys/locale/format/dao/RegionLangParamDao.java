package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.List;

/**
 * DAO for region-level language parameters, the source rows that OrgLangParamDaoImpl copies into
 * T_ORG_LANG_PARAM.
 */
public interface RegionLangParamDao {
    /**
     * Get the paramList of the region_lang corresponding to region_id.(search for all languages)
     * @param regionId regionId - the id of the corresponding region
     * @param paramItemId
     * @return
     * @throws Exception
     */
    List<RegionLangParamVO> getRegionLangParamList(Long regionId, int paramItemId) throws Exception;
    
    /**
     * @param vo
     * @throws Exception
     */
    void create(RegionLangParamVO vo) throws Exception;
    /**
     * @param paramId
     * @throws Exception
     */
    void delete(Long paramId) throws Exception;
    /**
     * @param regionId
     * @throws Exception
     */
    void deleteByRegionId(Long regionId) throws Exception;
    /**
     * @param vo
     * @throws Exception
     */
    void update(RegionLangParamVO vo) throws Exception;
    /**
     * <p>Description: get RegionLangParam according to regionLangId and paramTypeId</p>
     * @param regionLangId
     * @param paramTypeId
     * @return ParamList
     * @throws Exception
     */
    List<RegionLangParamVO> getRegionLangParamListByParamType(Long regionLangId, int paramTypeId)
            throws Exception;


    /**
     * get the regionLangParamList according to RegionId and paramTypeId
     * @param regionId
     * @param paramTypeId
     * @return
     * @throws Exception
     */
    List<RegionLangParamVO> getRegionLangParamListByRegionIdAndParamType(Long regionId,
            int paramTypeId) throws Exception;
}
