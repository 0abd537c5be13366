/*
 * Keeps one timezone value per region or organization as a parameter row with item id 10, using
 * the same parameter DAOs as the number-format service. Reads return the value of the first row
 * the DAO lists, or null when there is none. Saves are upserts: they update the first existing row
 * only when the value changes, or create a row when none exists.
 */
package com.ralvafen.foundation.app.sys.locale.format.ds;

import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.RegionLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;

import java.util.List;

public class TimezoneSetServiceImpl implements TimezoneSetService {

	private RegionLangParamDao regionLangParamDao = new RegionLangParamDaoImpl();
    private OrgLangParamDao orgLangParamDao = new OrgLangParamDaoImpl();

	@Override
	public String getTimeZonePKByOrg(Long OrgId) throws Exception {
		List<OrgLangParamVO> rl = orgLangParamDao.getOrgLangParamList(OrgId,
				10);
		if (rl != null && rl.size() > 0)
			return rl.get(0).getParamValue();
		return null;
	}

	@Override
	public String getTimeZonePKByRegion(Long regionId) throws Exception {
		List<RegionLangParamVO> rl = regionLangParamDao
				.getRegionLangParamList(regionId,
						10);
		if (rl != null && rl.size() > 0)
			return rl.get(0).getParamValue();
		return null;
	}

	@Override
	public void saveOrgTimezone(Long orgId, String timezoneId) throws Exception {
		OrgLangParamVO orgLangParamVO = null;
		List<OrgLangParamVO> rl = orgLangParamDao.getOrgLangParamList(orgId,
				10);
		// Only the first returned row is read or changed. timezoneId must be non-null here because
		// equals is called on it. Example: with "UTC" stored, saving "UTC" writes nothing, while
		// saving another id updates that row with orgLangId cleared.
		if (rl != null && rl.size() > 0) {
			orgLangParamVO = rl.get(0);
			if (!timezoneId.equals(orgLangParamVO.getParamValue())) {
                orgLangParamVO.setParamValue(timezoneId);
                orgLangParamVO.setOrgLangId(null);
                orgLangParamDao.update(orgLangParamVO);
            }
		} else {
			// New rows carry only the org id, the value and item id 10; orgLangId is set to null
			// explicitly, as in the update branch.
			orgLangParamVO = new OrgLangParamVO();
			orgLangParamVO.setParamValue(timezoneId);
			orgLangParamVO.setOrgId(orgId);
			orgLangParamVO.setOrgLangId(null);
			orgLangParamVO.setParamItemId(10);
			 orgLangParamDao.create(orgLangParamVO);
		}

	}

	@Override
	public void saveRegionTimezone(Long regionId, String timezoneId)
			throws Exception {
		RegionLangParamVO regionLangParamVO = null;
		List<RegionLangParamVO> rl = regionLangParamDao
				.getRegionLangParamList(regionId,
						10);
		// Mirrors saveOrgTimezone for region rows: no write when the value is unchanged, an update
		// of the first row with regionLangId cleared otherwise, and a create when none exists.
		if (rl != null && rl.size() > 0) {
			regionLangParamVO = rl.get(0);
			if (!timezoneId.equals(regionLangParamVO.getParamValue())) {
                regionLangParamVO.setParamValue(timezoneId);
                regionLangParamVO.setRegionLangId(null);
                regionLangParamDao.update(regionLangParamVO);
            }
		} else {
			regionLangParamVO = new RegionLangParamVO();
			regionLangParamVO.setParamValue(timezoneId);
			regionLangParamVO.setRegionId(regionId);
			regionLangParamVO.setRegionLangId(null);
			regionLangParamVO
					.setParamItemId(10);
			regionLangParamDao.create(regionLangParamVO);
		}

	}

	@Override
	public String getTimeZoneIDByOrg(Long orgId) throws Exception {
		// Delegates entirely to the DAO and does not read the item-10 row that getTimeZonePKByOrg
		// reads.
		return orgLangParamDao.getTimeZoneID(orgId);
	}

}
