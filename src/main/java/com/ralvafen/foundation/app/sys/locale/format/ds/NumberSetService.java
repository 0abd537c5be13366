/*
 * Contract for storing and reading per-region and per-organization locale parameters keyed by a
 * language id, plus lookups that return one stored value as a string. NumberSetServiceImpl in this
 * package implements it on top of the region and organization parameter DAOs.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.List;

public interface NumberSetService {

    public void addRegionNumberParam(Long regionId, String langId, int paramItemId,
        String paramValue) throws Exception;

    public void updateRegionNumberParam(Long paramId, String paramValue) throws Exception;


    public void deleteRegionNumberParam(Long paramId) throws Exception;


    public List<RegionLangParamVO> getRegionNumberParamList(Long regionId) throws Exception;


    public void addOrgNumberParam(Long orgId, String langId, int paramItemId, String paramValue)
        throws Exception;

    public void updateOrgNumberParam(Long paramId, String paramValue) throws Exception;


    public void deleteOrgNumberParam(Long paramId) throws Exception;


    public List<OrgLangParamVO> getOrgNumberParamList(Long orgId) throws Exception;

    public String getOrgLangNumberFormat(Long orgId, String langId);



    /**
     * Overload that lets the caller choose the parameter item instead of the fixed one used by the
     * two-argument form; neither form declares a checked exception.
     */
    public String getOrgLangNumberFormat(Long orgId, String langId,
                                           int valueType);

    public List<OrgLangParamVO> getNumberFormats();
}
