/*
 * Reads and writes the language settings of regions (T_REGIONS_LANG) and organisations
 * (T_ORG_LANG), mapping each row to a ROLanguageVO whose roLangId holds that table's own key.
 * Every database method opens a fresh DBean connection, runs its prepared statement and releases
 * everything through DBean.closeAll in a finally block, so nothing is held between calls except
 * the static logger. The two add methods take the new row's key from the VO, so the caller must
 * first fill roLangId, for example from getNextSequence. copyLangSet instead copies all of a
 * region's rows to an organisation in one INSERT…SELECT that draws keys from a database sequence.
 * The delete methods remove the dependent parameter rows before the language row itself.
 */
package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class LanguageSetDaoImpl implements LanguageSetDao {
	private static Log logger = Log.getLogger(LanguageSetDaoImpl.class);

	public LanguageSetDaoImpl() {
	}

	/**
	 * 根据地区ID获取该地区的支持语种列表
	 */
	public List<ROLanguageVO> getLanguagesByRegionId(Long regionId)
			throws Exception {
		// The join with t_language is used only for ordering and filtering: a region-language row
		// whose LANGUAGE_ID has no t_language entry is dropped. Sorting DEFAULT_LANG descending
		// puts the 'Y' default ahead of lower-sorting flags such as 'N', and the rest follow by
		// language name.
		String sql = "select t.REGION_LANG_ID,t.REGION_ID,t.LANGUAGE_ID,t.DEFAULT_LANG from T_REGIONS_LANG t,t_language r where t.region_id=? and t.LANGUAGE_ID=r.LANG_ID order by t.DEFAULT_LANG desc,r.LANG_NAME ";
		if (logger.isDebugEnabled()) {
			logger.debug("getLanguagesByRegionId sql:" + sql + ";parameter["
					+ regionId + "]");
		}

		ArrayList<ROLanguageVO> rsList = new ArrayList<ROLanguageVO>();
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			// A null regionId throws NullPointerException here, before any query runs.
			ps.setLong(1, regionId.longValue());
			rs = ps.executeQuery();

			while (rs.next()) {
				ROLanguageVO vo = new ROLanguageVO();
				// getLong returns 0 for SQL NULL, so a null key column comes back as 0L, not null.
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setRegionId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
				rsList.add(vo);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("getLanguagesByRegionId number:" + rsList.size());
			}
		}

		finally {
			// Runs on both success and failure; any handle still null because an earlier step
			// threw is passed as null.
			DBean.closeAll(rs, ps, dBean);
		}
		// An unknown region gives an empty list, never null.
		return rsList;
	}

	/**
	 * 获取sequence
	 */
	public synchronized long getNextSequence(String squenceName)
			throws Exception {
		// Used to fill roLangId before addOrgLanguage or addRegionLanguage, which insert that
		// value as the primary key.
		return OracleSequencePKGenerator.getInstance().getNextPKValue(
				squenceName);
	}

	/**
	 * 在T_ORG_LANG表增加记录
	 */
	public void addOrgLanguage(ROLanguageVO orgLanguageVO) throws Exception {
		String sql = "insert into T_ORG_LANG (ORG_LANG_ID,ORG_ID,LANGUAGE_ID,DEFAULT_LANG) values (?,?,?,?)";
		if (logger.isDebugEnabled()) {
			logger.debug("addOrgLanguage  sql:" + sql + ";parameter["
					+ orgLanguageVO + "]");
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			// roLangId and orgId must both be set; a null in either throws NullPointerException
			// before the insert.
			ps.setLong(1, orgLanguageVO.getRoLangId().longValue());
			ps.setLong(2, orgLanguageVO.getOrgId().longValue());
			ps.setString(3, orgLanguageVO.getLanguageId());
			// A null languageId or defaultLang is bound as SQL NULL rather than failing here.
			ps.setString(4, orgLanguageVO.getDefaultLang());
			ps.executeUpdate();

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
	}

	/**
	 * 在T_REGIONS_LANG表增加记录
	 */
	public void addRegionLanguage(ROLanguageVO regionLanguageVO)
			throws Exception {

		String sql = "insert into T_REGIONS_LANG (REGION_LANG_ID,REGION_ID,LANGUAGE_ID,DEFAULT_LANG) values (?,?,?,?)";
		if (logger.isDebugEnabled()) {
			logger.debug("addRegionLanguage  sql:" + sql + ";parameter["
					+ regionLanguageVO + "]");
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);

			// Same contract as addOrgLanguage, except that regionId is required instead of orgId.
			ps.setLong(1, regionLanguageVO.getRoLangId().longValue());
			ps.setLong(2, regionLanguageVO.getRegionId().longValue());
			ps.setString(3, regionLanguageVO.getLanguageId());
			ps.setString(4, regionLanguageVO.getDefaultLang());
			ps.executeUpdate();

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	public void deleteOrgLanguage(Long orglanguageId) throws Exception {
		// A null id is silently ignored here, whereas deleteRegionLanguage has no such guard and
		// throws NullPointerException.
		if (orglanguageId == null) {
			return;
		}

		// Parameter rows keyed by this org language id are removed first, so no parameter row is
		// left referring to a language row that no longer exists.
		String sql = " delete from t_org_lang_param where org_lang_id=?";
		if (logger.isDebugEnabled()) {
			logger.debug("delete t_org_lang_param sql:" + sql);
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, orglanguageId.longValue());
			ps.executeUpdate();

			sql = " delete from t_org_lang  where ORG_LANG_ID=?";
			if (logger.isDebugEnabled()) {
				logger.debug("delete T_ORG_LANG sql:" + sql);
			}
			// The second delete runs on the same connection as the first.
			ps = con.prepareStatement(sql);
			ps.setLong(1, orglanguageId.longValue());
			ps.executeUpdate();

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	public void deleteRegionLanguage(Long regionlanguageId) throws Exception {
		// As in deleteOrgLanguage, the parameter rows go first and the T_REGIONS_LANG row second.
		String sql = "delete from t_regions_lang_param where region_lang_id=?";
		if (logger.isDebugEnabled()) {
			logger.debug(" delete t_regions_lang_param sql:" + sql);
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, regionlanguageId.longValue());
			ps.executeUpdate();
			sql = " delete from T_REGIONS_LANG  where REGION_LANG_ID=?";
			if (logger.isDebugEnabled()) {
				logger.debug(" delete T_REGIONS_LANG sql:" + sql);
			}
			ps = con.prepareStatement(sql);
			ps.setLong(1, regionlanguageId.longValue());
			ps.executeUpdate();
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	/**
	 * 根据地区语种ID获取具体的语种设置信息
	 */

	public ROLanguageVO getLanguageByRegionLangId(Long regionLangId)
			throws Exception {

		// Returns null when no row matches; otherwise only the first row is read.
		String sql = "select REGION_LANG_ID,REGION_ID,LANGUAGE_ID,DEFAULT_LANG from T_REGIONS_LANG t where t.REGION_LANG_ID=?";
		if (logger.isDebugEnabled()) {
			logger.debug("getLanguageByRegionLangId sql:" + sql);
		}

		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, regionLangId.longValue());
			rs = ps.executeQuery();

			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setRegionId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));

			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
		return vo;
	}

	/**
	 * 根据机构语种ID获取具体的语种设置信息
	 */

	public ROLanguageVO getLanguageByorgLangId(Long orgLangId)
			throws Exception {
		String sql = "select ORG_LANG_ID,ORG_ID,LANGUAGE_ID,DEFAULT_LANG from T_ORG_LANG t where t.ORG_LANG_ID=?";

		if (logger.isDebugEnabled()) {
			logger.debug("getLanguageByorgLangId sql:" + sql);
		}

		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, orgLangId.longValue());
			rs = ps.executeQuery();

			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				// Organisation rows fill orgId instead of regionId, so regionId stays unset on VOs
				// built from T_ORG_LANG.
				vo.setOrgId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));

			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
		return vo;
	}

	public List<ROLanguageVO> getLanguagesByOrgId(Long orgId) throws Exception {
		// Same ordering and t_language filtering as getLanguagesByRegionId, applied to T_ORG_LANG.
		String sql = "select t.ORG_LANG_ID,t.ORG_ID,t.LANGUAGE_ID,t.DEFAULT_LANG from T_ORG_LANG t,t_language r where t.ORG_ID=? and t.LANGUAGE_ID=r.LANG_ID order by t.DEFAULT_LANG desc,r.LANG_NAME ";
		if (logger.isDebugEnabled()) {
			logger.debug("getLanguagesByOrgId sql:" + sql + ";parameter["
					+ orgId + "]");
		}

		ArrayList<ROLanguageVO> rsList = new ArrayList<ROLanguageVO>();
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, orgId.longValue());
			rs = ps.executeQuery();

			while (rs.next()) {
				ROLanguageVO vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setOrgId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
				rsList.add(vo);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("getLanguagesByOrgId number:" + rsList.size());
			}
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
		return rsList;
	}

	/**
	 * 判断该机构是否已经设置了该语种
	 */
	public boolean isExistInOrg(String languageId, Long orgId) throws Exception {
		// Only existence matters, so just the key column is selected.
		String sql = " select t.ORG_LANG_ID from T_ORG_LANG t where t.LANGUAGE_ID=? and t.ORG_ID=? ";

		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);

			ps.setString(1, languageId);
			ps.setLong(2, orgId.longValue());
			rs = ps.executeQuery();

			// True as soon as one row exists; two rows for the same language and org still give
			// true. The finally block runs after either return.
			if (rs.next()) {
				return true;
			} else {
				return false;
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	public boolean isExistInRegion(String languageId, Long regionId)
			throws Exception {

		// Region counterpart of isExistInOrg, with the same true-on-any-row rule.
		String sql = " select t.REGION_LANG_ID from T_REGIONS_LANG t where t.LANGUAGE_ID=? and t.REGION_ID=? ";
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);

			ps.setString(1, languageId);
			ps.setLong(2, regionId.longValue());
			rs = ps.executeQuery();

			if (rs.next()) {
				return true;
			} else {
				return false;
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	public void updateOrgLanguage(ROLanguageVO orgLanguageVO) throws Exception {
		// Every non-key column is overwritten, so callers must pass a fully populated VO; a null
		// languageId would write NULL into that column.
		String sql = "update   T_ORG_LANG  set ORG_ID=?,LANGUAGE_ID=?,DEFAULT_LANG=? where ORG_LANG_ID=?";
		if (logger.isDebugEnabled()) {
			logger.debug("updateOrgLanguage  sql:" + sql + ";parameter:["
					+ orgLanguageVO + "]");
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, orgLanguageVO.getOrgId().longValue());
			ps.setString(2, orgLanguageVO.getLanguageId());
			ps.setString(3, orgLanguageVO.getDefaultLang());
			// The key is bound last to match the WHERE placeholder, which follows the three SET
			// placeholders.
			ps.setLong(4, orgLanguageVO.getRoLangId().longValue());
			ps.executeUpdate();
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	/**
	 * 修改地区语种设置信息
	 */

	public void updateRegionLanguage(ROLanguageVO regionLanguageVO)
			throws Exception {
		// Overwrites every non-key column exactly as updateOrgLanguage does; an id that matches no
		// row updates nothing and raises no error.
		String sql = "update   T_REGIONS_LANG  set REGION_ID=?,LANGUAGE_ID=?,DEFAULT_LANG=? where REGION_LANG_ID=?";
		if (logger.isDebugEnabled()) {
			logger.debug("updateRegionLanguage  sql:" + sql + ";parameter:["
					+ regionLanguageVO + "]");
		}
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, regionLanguageVO.getRegionId().longValue());
			ps.setString(2, regionLanguageVO.getLanguageId());
			ps.setString(3, regionLanguageVO.getDefaultLang());
			ps.setLong(4, regionLanguageVO.getRoLangId().longValue());

			ps.executeUpdate();
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

	}

	/**
	 * 根据机构获取该机构的默认语种
	 */
	public ROLanguageVO getDefaultLanguageByOrgId(Long orgId) throws Exception {

		// The default is the row flagged 'Y'. With no ORDER BY, if several rows carry 'Y' the one
		// returned is whichever the database yields first; with none, null is returned.
		String sql = "select ORG_LANG_ID,ORG_ID,LANGUAGE_ID,DEFAULT_LANG from T_ORG_LANG t where t.DEFAULT_LANG='Y' and  t.ORG_ID=?";
		if (logger.isDebugEnabled()) {
			logger.debug("getDefaultLanguageByOrgId sql:" + sql);
		}

		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, orgId.longValue());
			rs = ps.executeQuery();
			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setOrgId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
			}
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

		return vo;
	}

	/**
	 * 根据地区获取该地区的默认语种
	 */
	public ROLanguageVO getDefaultLanguageByRegionId(Long regionId)
			throws Exception {
		// Region counterpart of getDefaultLanguageByOrgId with the same null and first-row rules.
		String sql = "select REGION_LANG_ID,REGION_ID,LANGUAGE_ID,DEFAULT_LANG from T_REGIONS_LANG t where t.DEFAULT_LANG='Y' and t.REGION_ID=?";

		if (logger.isDebugEnabled()) {
			logger.debug("getDefaultLanguageByRegionId sql:" + sql);
		}

		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setLong(1, regionId.longValue());
			rs = ps.executeQuery();
			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setRegionId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
			}
		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

		return vo;

	}

	/**
	 * 根据语种ID和机构ID获取具体的语种设置信息
	 */

	public ROLanguageVO getLanguagesByLangVSOrg(String languageId, Long orgId)
			throws Exception {
		// Looks up the single organisation row for one language, returning null when that language
		// is not set for the org.
		String sql = " select ORG_LANG_ID,ORG_ID,LANGUAGE_ID,DEFAULT_LANG from T_ORG_LANG t where t.LANGUAGE_ID=? and t.ORG_ID=? ";
		if (logger.isDebugEnabled()) {
			logger.debug("getLanguagesByLangVSOrg sql:" + sql
					+ ";paramete[LANGUAGE_ID:" + languageId + ",REGION_ID:"
					+ orgId + "]");
		}
		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, languageId);
			ps.setLong(2, orgId.longValue());
			rs = ps.executeQuery();
			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setOrgId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

		return vo;

	}

	public ROLanguageVO getLanguagesByLangVSRegion(String languageId,
			Long regionId) throws Exception {
		// Region counterpart of getLanguagesByLangVSOrg; null when the pair has no row.
		String sql = "select REGION_LANG_ID,REGION_ID,LANGUAGE_ID,DEFAULT_LANG from T_REGIONS_LANG t where t.LANGUAGE_ID=? and t.REGION_ID=? ";

		if (logger.isDebugEnabled()) {
			logger.debug("getLanguagesByLangVSRegion sql:" + sql
					+ ";paramete[LANGUAGE_ID:" + languageId + ",REGION_ID:"
					+ regionId + "]");
		}

		ROLanguageVO vo = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, languageId);
			ps.setLong(2, regionId.longValue());
			rs = ps.executeQuery();
			if (rs.next()) {
				vo = new ROLanguageVO();
				vo.setRoLangId(Long.valueOf(rs.getLong(1)));
				vo.setRegionId(Long.valueOf(rs.getLong(2)));
				vo.setLanguageId(rs.getString(3));
				vo.setDefaultLang(rs.getString(4));
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}

		return vo;

	}

	/**
	 * 将地区的语种设置复制到机构
	 * 
	 * @param regionId
	 *            Long
	 * @param orgId
	 *            Long
	 * @throws Exception
	 */
	public synchronized void copyLangSet(Long regionId, Long orgId)
			throws Exception {
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			StringBuffer sql = new StringBuffer(200);
			sql.append("insert into T_ORG_LANG ");
			sql.append("(ORG_LANG_ID,ORG_ID,LANGUAGE_ID,DEFAULT_LANG)");
			// Keys come from the database sequence inside the SQL, one per copied row, not from
			// getNextSequence. For a region with three language rows, three T_ORG_LANG rows are
			// inserted, each with the given org id and the source LANGUAGE_ID and DEFAULT_LANG.
			sql.append("select S_ORG_LANG__ORG_LANG_ID.nextval, ");
			sql.append("?,LANGUAGE_ID,DEFAULT_LANG");
			// No check against existing T_ORG_LANG rows is made, so copying into an organisation
			// that already has languages adds rows alongside them.
			sql.append(" from T_REGIONS_LANG where REGION_ID=?");
			if (logger.isDebugEnabled()) {
				logger.debug(sql.toString());
			}
			ps = con.prepareStatement(sql.toString());
			// Placeholder order follows the SQL text: the org id sits in the select list before
			// the region id in the WHERE clause.
			ps.setLong(1, orgId.longValue());
			ps.setLong(2, regionId.longValue());
			ps.execute();
		} catch (Exception e) {
			// Rethrows the exception unchanged; the finally block still releases the statement and
			// connection.
			throw e;
		} finally {
			// No result set is opened by an insert, so null is passed in its place.
			DBean.closeAll(null, ps, dBean);
		}
	}

	/**
	 * 根据语言获取该语言的ISO_CODE
	 * 
	 * @param langId
	 * @throws Exception
	 */

	public String getLangISOCodeById(String langId) throws Exception {

		// Reads the single iso_code column of t_language for one language id.
		String sql = "select t.iso_code from t_language t where t.lang_id=? ";

		if (logger.isDebugEnabled()) {
			logger.debug("getLangISOCodeById sql:" + sql);
		}
		String iSOCode = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);

			ps.setString(1, langId);
			rs = ps.executeQuery();

			// Stays null when the language id is unknown or its iso_code is NULL.
			if (rs.next()) {
				iSOCode = rs.getString(1);

			}

			if (logger.isDebugEnabled()) {
				logger.debug("getLangISOCodeById result:" + iSOCode);
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
		return iSOCode;
	}

	/**
	 * 根据机构id 从视图V_IAB_ORG上取得机构的地区id
	 * 
	 * @param orgId
	 * @throws Exception
	 */

	public String getRegionIdFromView(Long orgId) throws Exception {
		// Resolves an organisation's region through the v_iab_org view, returning it as a String.
		String sql = "select t.region_id from v_iab_org t where t.org_id=? ";
		if (logger.isDebugEnabled()) {
			logger.debug("getRegionIdFromView sql:" + sql);
		}
		String regionId = null;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			ps = con.prepareStatement(sql);

			// The id is bound as text, so 123 is sent as "123" and a null orgId becomes the text
			// "null" instead of throwing NullPointerException.
			ps.setString(1, orgId + "");
			rs = ps.executeQuery();

			if (rs.next()) {
				// Only the first matching row is read; the method returns null when the view has
				// no row for the org.
				regionId = rs.getString(1);

			}

			if (logger.isDebugEnabled()) {
				logger.debug("getRegionIdFromView result:" + regionId);
			}

		}

		finally {
			DBean.closeAll(rs, ps, dBean);
		}
		return regionId;
	}
}
