/*
 * Stores, reads, updates and deletes six date and time format strings for one language of an
 * organization or a region, each held as a parameter row with item id 2 to 7. A language id plus
 * an org or region id is first resolved through languageSetDao to an ROLanguageVO, and its
 * roLangId keys every row. Reads fold those rows into one DateVsTimeVO, or return null when none
 * exist. Updates rewrite the rows found by the VO's roLangId. The org methods use orgLangParamDao
 * and the region methods mirror them step for step with regionLangParamDao.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.DateVsTimeVO;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @see com.ralvafen.foundation.app.sys.locale.format.ds.DateVsTimeSetService
 *
 */
public class DateVsTimeSetServiceImpl implements DateVsTimeSetService {

    /**
     * Each service instance builds its own DAO objects; every region method reads and writes
     * parameter rows through this one.
     */
    private RegionLangParamDao regionLangParamDao = new RegionLangParamDaoImpl();

    /**
     * Org-side counterpart of regionLangParamDao, used by every org method.
     */
    private OrgLangParamDao orgLangParamDao = new OrgLangParamDaoImpl();

    /**
     * Maps a language plus an org or region to the ROLanguageVO whose roLangId keys the parameter
     * rows, and maps such an id back to its language.
     */
    private LanguageSetDao languageSetDao = new LanguageSetDaoImpl();

    
    public DateVsTimeSetServiceImpl() {
    }

    /**
     * Save Date Vs Time for a organization
     * 
     * @param vo
     *            DateVsTime to be saved
     * @throws Exception
     */
    public void addOrgDateVsTime(DateVsTimeVO vo) throws Exception {
        // The language must already be assigned to the org, because the lookup result is
        // dereferenced without a null check. Its roLangId becomes the org language id on all six
        // rows.
        Long orgId = vo.getOrgId();
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguagesByLangVSOrg(vo.getLangId(), orgId);
        Long orgLangId = rOLanguageVO.getRoLangId();

        // One VO is reused for all six create calls, and only paramItemId and paramValue change
        // between them. Item ids 2 to 7 stand for short date, long date, time, full date, long
        // year-month and short year-month, the same mapping the read and update methods decode.
        OrgLangParamVO orgLangParamVO = new OrgLangParamVO();
        orgLangParamVO.setOrgId(orgId);
        orgLangParamVO.setOrgLangId(orgLangId);
        orgLangParamVO.setParamItemId(2);
        orgLangParamVO.setParamValue(vo.getShortDateFormat());
        // No existing rows are looked up first; isExistInOrg reports whether a set is already
        // stored for this language and org.
        orgLangParamDao.create(orgLangParamVO);

        orgLangParamVO.setParamItemId(3);
        orgLangParamVO.setParamValue(vo.getLongDateFormat());
        orgLangParamDao.create(orgLangParamVO);

        orgLangParamVO.setParamItemId(4);
        orgLangParamVO.setParamValue(vo.getTimeFormat());
        orgLangParamDao.create(orgLangParamVO);

        orgLangParamVO.setParamItemId(5);
        orgLangParamVO.setParamValue(vo.getFullDateFormat());
        orgLangParamDao.create(orgLangParamVO);

        orgLangParamVO.setParamItemId(6);
        orgLangParamVO.setParamValue(vo.getLongYearMonthFormat());
        orgLangParamDao.create(orgLangParamVO);

        orgLangParamVO.setParamItemId(7);
        orgLangParamVO.setParamValue(vo.getShortYearMonthFormat());
        orgLangParamDao.create(orgLangParamVO);
    }

    /**
     * Save Date Vs Time for a region
     * 
     * @param vo
     *            DateVsTime to be saved
     * @throws Exception
     */
    public void addRegionDateVsTime(DateVsTimeVO vo) throws Exception {

        // Same precondition as the org path: the region must already have this language, since
        // roLangId is read from the lookup result directly.
        Long regionId = vo.getRegionId();
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguagesByLangVSRegion(vo.getLangId(), regionId);
        Long regionLangId = rOLanguageVO.getRoLangId();

        // The region VO is reused across the six creates exactly as in addOrgDateVsTime, with the
        // same item id to format mapping.
        RegionLangParamVO regionLangParamVO = new RegionLangParamVO();
        regionLangParamVO.setRegionId(regionId);
        regionLangParamVO.setRegionLangId(regionLangId);
        regionLangParamVO.setParamItemId(2);
        regionLangParamVO.setParamValue(vo.getShortDateFormat());
        regionLangParamDao.create(regionLangParamVO);

        regionLangParamVO.setParamItemId(3);
        regionLangParamVO.setParamValue(vo.getLongDateFormat());
        regionLangParamDao.create(regionLangParamVO);

        regionLangParamVO.setParamItemId(4);
        regionLangParamVO.setParamValue(vo.getTimeFormat());
        regionLangParamDao.create(regionLangParamVO);

        regionLangParamVO.setParamItemId(5);
        regionLangParamVO.setParamValue(vo.getFullDateFormat());
        regionLangParamDao.create(regionLangParamVO);

        regionLangParamVO.setParamItemId(6);
        regionLangParamVO.setParamValue(vo.getLongYearMonthFormat());
        regionLangParamDao.create(regionLangParamVO);

        regionLangParamVO.setParamItemId(7);
        regionLangParamVO.setParamValue(vo.getShortYearMonthFormat());
        regionLangParamDao.create(regionLangParamVO);

    }

    /**
     * Delete Date Vs Time for an organization language
     * 
     * @param orgLangId
     *            organization language id
     * @throws Exception
     */
    public void deleteOrgDateVsTime(Long orgLangId) throws Exception {
        // Fetches rows with the same DAO query and type argument 2 that the read and update
        // methods use, then deletes each one by its paramId. An empty list deletes nothing.
        List<OrgLangParamVO> OrgLangParamVOList = orgLangParamDao
                .getOrgLangParamListByParamType(orgLangId, 2);
        for (OrgLangParamVO vo : OrgLangParamVOList) {
            orgLangParamDao.delete(vo.getParamId());
        }
    }

    /**
     * Delete Date Vs Time for a region language
     * 
     * @param regionLangId
     *            region language id
     * @throws Exception
     */
    public void deleteRegionDateVsTime(Long regionLangId) throws Exception {
        // Region counterpart of deleteOrgDateVsTime: each row returned for the region language is
        // deleted by paramId.
        List<RegionLangParamVO> regionLangParamVOList = regionLangParamDao
                .getRegionLangParamListByParamType(regionLangId, 2);
        for (RegionLangParamVO vo : regionLangParamVOList) {
            regionLangParamDao.delete(vo.getParamId());
        }
    }

    /**
     * Get Date Vs Time of an organization language
     * 
     * @param orgLangId
     *            organization language id
     * @return DateVsTimeVO, or null if none is set
     */
    public DateVsTimeVO getDateVsTimeByOrgLang(Long orgLangId) throws Exception {
        // Resolves the org language to its language id so the returned VO carries it, then
        // delegates to the private overload.
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguageByorgLangId(orgLangId);
        return getDateVsTimeByOrgLang(orgLangId, rOLanguageVO.getLanguageId());
    }

    /**
     * Takes the language id as a parameter so getDateVsTimeListByOrg can pass the one it already
     * has, with no second lookup.
     */
    private DateVsTimeVO getDateVsTimeByOrgLang(Long orgLangId, String langId)
            throws Exception {
        List<OrgLangParamVO> OrgLangParamVOList = orgLangParamDao
                .getOrgLangParamListByParamType(orgLangId, 2);
        DateVsTimeVO dVtVo = new DateVsTimeVO();
        // A null or empty row list yields null rather than a blank VO, so callers can tell "no
        // formats stored" apart from stored formats.
        if (OrgLangParamVOList != null && !OrgLangParamVOList.isEmpty()) {
            // Each row sets the field matching its item id. For rows (2, "yyyy-MM-dd") and (4,
            // "HH:mm"), only the short date and time formats are filled and the other four keep
            // DateVsTimeVO's defaults. Rows with other item ids are ignored. If two rows share an
            // item id, the later one wins.
            for (OrgLangParamVO vo : OrgLangParamVOList) {
                if (2 == vo.getParamItemId()) {
                    dVtVo.setShortDateFormat(vo.getParamValue());
                }
                if (3 == vo.getParamItemId()) {
                    dVtVo.setLongDateFormat(vo.getParamValue());
                }
                if (4 == vo.getParamItemId()) {
                    dVtVo.setTimeFormat(vo.getParamValue());
                }
                if (5 == vo.getParamItemId()) {
                    dVtVo.setFullDateFormat(vo.getParamValue());
                }
                if (6 == vo.getParamItemId()) {
                    dVtVo.setLongYearMonthFormat(vo.getParamValue());
                }
                if (7 == vo.getParamItemId()) {
                    dVtVo.setShortYearMonthFormat(vo.getParamValue());
                }
            }
            dVtVo.setLangId(langId);
            // The VO carries the org language id, which updateOrgDateVsTime later uses to find the
            // rows to rewrite.
            dVtVo.setRoLangId(orgLangId);
            return dVtVo;
        } else {
            return null;
        }

    }

    /**
     * Region counterpart of getDateVsTimeByOrgLang: looks up the language id, then delegates to
     * the private overload.
     */
    public DateVsTimeVO getDateVsTimeByRegionLang(Long regionLangId) throws Exception {
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguageByRegionLangId(regionLangId);
        return getDateVsTimeByRegionLang(regionLangId, rOLanguageVO.getLanguageId());
    }

    /**
     * Decodes region rows into a DateVsTimeVO exactly as the org overload does, returning null
     * when no rows are found.
     */
    private DateVsTimeVO getDateVsTimeByRegionLang(Long regionLangId, String langId)
            throws Exception {
        List<RegionLangParamVO> regionLangParamVOList = regionLangParamDao
                .getRegionLangParamListByParamType(regionLangId, 2);
        DateVsTimeVO dVtVo = new DateVsTimeVO();
        if (regionLangParamVOList != null && !regionLangParamVOList.isEmpty()) {
            for (RegionLangParamVO vo : regionLangParamVOList) {
                if (2 == vo.getParamItemId()) {
                    dVtVo.setShortDateFormat(vo.getParamValue());
                }
                if (3 == vo.getParamItemId()) {
                    dVtVo.setLongDateFormat(vo.getParamValue());
                }
                if (4 == vo.getParamItemId()) {
                    dVtVo.setTimeFormat(vo.getParamValue());
                }
                if (5 == vo.getParamItemId()) {
                    dVtVo.setFullDateFormat(vo.getParamValue());
                }
                if (6 == vo.getParamItemId()) {
                    dVtVo.setLongYearMonthFormat(vo.getParamValue());
                }
                if (7 == vo.getParamItemId()) {
                    dVtVo.setShortYearMonthFormat(vo.getParamValue());
                }
            }
            dVtVo.setLangId(langId);
            dVtVo.setRoLangId(regionLangId);
            return dVtVo;
        } else {
            return null;
        }

    }

    /**
     * Get DateVsTime's value object List
     * 
     * @param orgId
     *            Long
     * @throws Exception
     */
    public List<DateVsTimeVO> getDateVsTimeListByOrg(Long orgId) throws Exception {
        // Builds one VO per org language, skipping languages with no stored formats, so the list
        // can be shorter than roList or empty.
        List<ROLanguageVO> roList = languageSetDao.getLanguagesByOrgId(orgId);
        List<DateVsTimeVO> dVtVoList = new ArrayList<DateVsTimeVO>();
        DateVsTimeVO v;
        for (ROLanguageVO vo : roList) {
            // Passes the language id from the listing directly, avoiding a per-language lookup.
            v = getDateVsTimeByOrgLang(vo.getRoLangId(), vo.getLanguageId());
            if (v != null) {
                dVtVoList.add(v);
            }
        }
        return dVtVoList;
    }

    /**
     * Get DateVsTime's value list
     * 
     * @param regionId
     *            Long
     * @throws Exception
     */
    public List<DateVsTimeVO> getDateVsTimeListByRegion(Long regionId) throws Exception {
        List<ROLanguageVO> roList = languageSetDao.getLanguagesByRegionId(regionId);
        List<DateVsTimeVO> dVtVoList = new ArrayList<DateVsTimeVO>();
        DateVsTimeVO v;
        for (ROLanguageVO vo : roList) {
            // Goes through the public one-argument overload, so each region language is looked up
            // again by its id before its rows are read.
            v = getDateVsTimeByRegionLang(vo.getRoLangId());
            if (v != null) {
                dVtVoList.add(v);
            }
        }
        return dVtVoList;
    }

    /**
     * 判断该组织在当前VIEW中是否存在日期格式
     * 
     * @param langId
     *            语言ID
     * @param orgId
     *            组织ID
     * @return true存在/false不存在
     */
    public boolean isExistInOrg(String langId, Long orgId) throws Exception {
        // Returns true when at least one row is found for the resolved org language. The lookup
        // result is dereferenced directly, so the language must be assigned to the org.
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguagesByLangVSOrg(langId, orgId);
        List<OrgLangParamVO> voList
        = orgLangParamDao.getOrgLangParamListByParamType(rOLanguageVO.getRoLangId(),
                2);
        if (voList != null && voList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 判断该地域在当前VIEW中是否存在日期格式
     * 
     * @param langId
     *            语言ID
     * @param regionId
     *            地域ID
     * @return true存在/false不存在
     */
    public boolean isExistInRegion(String langId, Long regionId) throws Exception {
        // Region counterpart of isExistInOrg: true when any row exists for the resolved region
        // language.
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguagesByLangVSRegion(langId, regionId);
        List<RegionLangParamVO> voList
        = regionLangParamDao.getRegionLangParamListByParamType(rOLanguageVO.getRoLangId(),
                2);
        if (voList != null && voList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 更新一个组织的日期格式
     * 
     * @param vo
     *            日期格式
     * @throws Exception
     */
    public void updateOrgDateVsTime(DateVsTimeVO vo) throws Exception {
        // Only rows already stored are rewritten. They are found by vo.getRoLangId(), so the VO
        // must carry the org language id, as the getters set it. A missing item id is not created:
        // if only items 2 and 4 exist, only the short date and time formats change. Each matching
        // row gets its own update call.
        List<OrgLangParamVO> voList = orgLangParamDao.getOrgLangParamListByParamType(vo
                .getRoLangId(), 2);
        for (OrgLangParamVO orgLangVo : voList) {
            if (2 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getShortDateFormat());
                orgLangParamDao.update(orgLangVo);
            }
            if (3 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getLongDateFormat());
                orgLangParamDao.update(orgLangVo);
            }
            if (4 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getTimeFormat());
                orgLangParamDao.update(orgLangVo);
            }
            if (5 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getFullDateFormat());
                orgLangParamDao.update(orgLangVo);
            }
            if (6 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getLongYearMonthFormat());
                orgLangParamDao.update(orgLangVo);
            }
            if (7 == orgLangVo.getParamItemId()) {
                orgLangVo.setParamValue(vo.getShortYearMonthFormat());
                orgLangParamDao.update(orgLangVo);
            }
        }
    }

    /**
     * 更新一个地域中的日期格式
     * 
     * @param vo
     *            日期格式
     * @throws Exception
     */
    public void updateRegionDateVsTime(DateVsTimeVO vo) throws Exception {
        // Region counterpart of updateOrgDateVsTime, with the same rule that only existing rows
        // found by vo.getRoLangId() are updated.
        List<RegionLangParamVO> voList = regionLangParamDao.getRegionLangParamListByParamType(vo
                .getRoLangId(), 2);
        for (RegionLangParamVO regionLangVo : voList) {
            if (2 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getShortDateFormat());
                regionLangParamDao.update(regionLangVo);
        	 }
            if (3 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getLongDateFormat());
                regionLangParamDao.update(regionLangVo);
            }
            if (4 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getTimeFormat());
                regionLangParamDao.update(regionLangVo);
            }
            if (5 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getFullDateFormat());
                regionLangParamDao.update(regionLangVo);
            }
            if (6 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getLongYearMonthFormat());
                regionLangParamDao.update(regionLangVo);
            }
            if (7 == regionLangVo.getParamItemId()) {
                regionLangVo.setParamValue(vo.getShortYearMonthFormat());
                regionLangParamDao.update(regionLangVo);
            }
    	 }
    }

    /**
     * 
     * @param orgId
     *            组织ID
     * @param languageId
     *            语言ID
     * @return DateVsTimeVO
     * @throws Exception
     *             异常
     */
    public DateVsTimeVO getDateVsTimeByOrgVsLang(Long orgId, String languageId) throws Exception{
        // Unlike the other lookups, a missing org language yields null here instead of being
        // dereferenced. Otherwise the public getter looks the language up again by roLangId, and
        // it can still return null when no rows are stored.
        ROLanguageVO rOLanguageVO = languageSetDao.getLanguagesByLangVSOrg(languageId, orgId);
        return (rOLanguageVO == null ? null
        : getDateVsTimeByOrgLang(rOLanguageVO.getRoLangId()));
    }

    /**
     * 根据语言的主键查找对应的语言的标准编号
     * 
     * @param langId
     *            String 语言的主键
     * @return String 语言的标准编号
     */
    public String getLangISOCodeById(String langId) throws Exception {
        // Delegates unchanged to the DAO.
        return languageSetDao.getLangISOCodeById(langId);
    }

}
