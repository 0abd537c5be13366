/*
 * Implements NumberSetService by turning each call into one DAO operation on region or
 * organization parameter rows. Adds build a value object, attach the matching region- or
 * org-language link found through LanguageSetDao if there is one, then create the row. Updates and
 * deletes work by param id alone. List and format reads pass the fixed item id 1 to the DAO. Each
 * instance creates its two DAO fields once, and every method shares them.
 */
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

public class NumberSetServiceImpl implements NumberSetService {

    private static Log logger = Log.getLogger(NumberSetServiceImpl.class);
    private RegionLangParamDao regionDao = new RegionLangParamDaoImpl();
    private OrgLangParamDao orgDao = new OrgLangParamDaoImpl();

    public NumberSetServiceImpl() {
    }

    @Override
    public void addRegionNumberParam(Long regionId, String langId, int paramItemId,
        String paramValue) throws Exception {
        RegionLangParamVO vo = new RegionLangParamVO();
        vo.setRegionId(regionId);
        vo.setLangId(langId);
        vo.setParamValue(paramValue);
        vo.setParamItemId(paramItemId);
        // A fresh LanguageSetDao is made on each call. If no language is linked to this region,
        // the row is still created with regionLangId left null. regionId must not be null, because
        // unboxing it into new Long throws NullPointerException.
        LanguageSetDao lanDao = new LanguageSetDaoImpl();
        ROLanguageVO langVO = lanDao.getLanguagesByLangVSRegion(langId, new Long(regionId));
        if (langVO != null) {
            vo.setRegionLangId(langVO.getRoLangId());
        }
        regionDao.create(vo);
    }

    @Override
    public void updateRegionNumberParam(Long paramId, String paramValue) throws Exception {
        // Only paramId and paramValue are set here; every other field reaches the DAO as null, or
        // as 0 for paramItemId.
        RegionLangParamVO vo = new RegionLangParamVO();
        vo.setParamId(paramId);
        vo.setParamValue(paramValue);
        regionDao.update(vo);
    }

    /**
     * 删除区域数字格式参数
     *
     * @param paramId
     */
    @Override
    public void deleteRegionNumberParam(Long paramId) throws Exception {
        regionDao.delete(paramId);
    }

    /**
     * 获得区域数字格式参数值列表
     *
     * @param regionId
     *            区域标识
     */
    @Override
    public List<RegionLangParamVO> getRegionNumberParamList(Long regionId)
        throws Exception {
        // The param type is fixed at 1, so only rows of that type for the region are returned.
        return regionDao.getRegionLangParamListByRegionIdAndParamType(regionId,
            1);
    }

    @Override
    public void addOrgNumberParam(Long orgId, String langId, int paramItemId, String paramValue)
        throws Exception {
        OrgLangParamVO vo = new OrgLangParamVO();
        vo.setOrgId(orgId);
        vo.setLangId(langId);
        vo.setParamValue(paramValue);
        vo.setParamItemId(paramItemId);
        LanguageSetDao lanDao = new LanguageSetDaoImpl();
        // Same lookup as the region add: a missing org-language link leaves orgLangId null, and a
        // null orgId fails on unboxing.
        ROLanguageVO langVO = lanDao.getLanguagesByLangVSOrg(langId, new Long(orgId));
        if (langVO != null) {
            vo.setOrgLangId(langVO.getRoLangId());
        }
        orgDao.create(vo);
    }

    @Override
    public void updateOrgNumberParam(Long paramId, String paramValue) throws Exception {
        OrgLangParamVO vo = new OrgLangParamVO();
        vo.setParamId(paramId);
        vo.setParamValue(paramValue);
        orgDao.update(vo);
    }

    @Override
    public void deleteOrgNumberParam(Long paramId) throws Exception {
        orgDao.delete(paramId);
    }

    @Override
    public List<OrgLangParamVO> getOrgNumberParamList(Long orgId) throws Exception {
        return orgDao.getOrgLangParamListByOrgIdAndParamType(orgId,
            1);
    }

    @Override
    public String getOrgLangNumberFormat(Long orgId, String langId) {
        // Starts as the empty string, so callers get "" both when no row matches and when the DAO
        // throws; the exception is only logged, not rethrown.
        String numberFormat ="";
        try {
            OrgLangParamVO vo = orgDao.getOrgLangParam(orgId, langId,  1);
            if (null != vo) {
                numberFormat = vo.getParamValue();
            }
        } catch (Exception e) {
            logger.error("getOrgLangNumberFormat error:orgId=" + orgId + ",langId=" + langId + ";" + e.toString());
        }
        return numberFormat;
    }

    @Override
    public String getOrgLangNumberFormat(Long orgId, String langId, int paramItemId){
        // Same as the two-argument form but with the caller's item id; for example, paramItemId 1
        // gives the same result as getOrgLangNumberFormat(orgId, langId).
        String numberFormat ="";
        try {
            OrgLangParamVO vo = orgDao.getOrgLangParam(orgId, langId,  paramItemId);
            if (null != vo) {
                numberFormat = vo.getParamValue();
            }
        } catch (Exception e) {
            logger.error("getOrgLangNumberFormat error:orgId=" + orgId + ",langId=" + langId + ";" + e.toString());
        }
        return numberFormat;
    }


    @Override
    public List<OrgLangParamVO> getNumberFormats() {
        try {
            // Checked DAO failures are wrapped in RuntimeException, so unlike the format lookups
            // this method lets errors reach the caller.
            return(orgDao.getParamValues(1));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
