/*
 * Reads and writes per-organization parameter rows in T_ORG_LANG_PARAM, where a row with a null
 * ORG_LANG_ID applies to the whole organization and a row with an ORG_LANG_ID applies to one of
 * its languages. Each method builds Oracle SQL, opens its own DBean connection, binds parameters,
 * maps rows into OrgLangParamVO objects and closes everything in a finally block, so no connection
 * or statement is shared between calls. The two copy methods seed an organization's rows from the
 * matching region rows in T_REGIONS_LANG_PARAM, one for language-free rows and one for a single
 * language. Only the static logger is shared state.
 */
package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Methods are independent and can be called in any order; each call is its own round trip and its
 * own connection.
 */
public class OrgLangParamDaoImpl implements OrgLangParamDao {
    /**
     * The debug calls below are guarded by isDebugEnabled so SQL strings are only concatenated
     * when debug output is on.
     */
    private static Log logger = Log.getLogger(OrgLangParamDaoImpl.class);

    public OrgLangParamDaoImpl() {
    }

    /**
     * Get the paramList of the org_lang corresponding to the organization.
     * (search for all languages)
     * 
     * @param orgId Long - the id of the corresponding organization
     * @param paramItemId
     * @return
     * @throws Exception
     */
    public List<OrgLangParamVO> getOrgLangParamList(Long orgId, int paramItemId)
        throws Exception {
        StringBuffer sql = new StringBuffer(200);
        sql.append(" select t1.*,t2.language_id from ");
        sql.append(" T_ORG_LANG_PARAM t1, T_ORG_LANG t2");
        // The Oracle (+) outer join keeps parameter rows whose org_lang_id is null or has no
        // T_ORG_LANG row, so org-wide rows come back with a null LANGUAGE_ID.
        sql.append(" where t1.org_lang_id = t2.org_lang_id(+)");
        sql.append(" and t1.org_id=?");
        sql.append(" and t1.param_item_id=?");

        if (logger.isDebugEnabled()) {
            logger.debug("getorgLangParamList sql:" + sql);
        }
        ArrayList<OrgLangParamVO> rsList = new ArrayList<OrgLangParamVO>();
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            // orgId must not be null, because longValue() on it would throw before the query runs.
            ps.setLong(1, orgId.longValue());
            ps.setLong(2, paramItemId);
            rs = ps.executeQuery();
            while (rs.next()) {
                OrgLangParamVO vo = new OrgLangParamVO();
                vo.setParamId(new Long(rs.getLong("PARAM_ID")));
                vo.setOrgId(new Long(rs.getLong("ORG_ID")));
                // getLong returns 0 for SQL NULL, so an org-wide row yields an orgLangId of 0, not
                // null.
                vo.setOrgLangId(new Long(rs.getLong("ORG_LANG_ID")));
                vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
                vo.setParamValue(rs.getString("PARAM_VALUE"));
                // LANGUAGE_ID comes from the outer-joined t2 and is null for org-wide rows, so
                // callers can tell the two kinds of row apart by this field.
                vo.setLangId(rs.getString("LANGUAGE_ID"));
                rsList.add(vo);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("getorgLangParamList number:" + rsList.size());
            }
        } finally {
            // Runs on success and on any exception, so the result set, statement and DBean are
            // closed even when mapping a row fails.
            DBean.closeAll(rs, ps, dBean);
        }
        return rsList;
    }

    /**
     * Get the orgLangParam of an organization
     * 
     * @param orgId
     * @param langId
     * @param paramItemId
     * @return OrgLangParamVO
     * @throws Exception
     */
    public OrgLangParamVO getOrgLangParam(Long orgId, String langId,
        int paramItemId)
        throws Exception {
        StringBuffer sql = new StringBuffer(200);
        sql.append(" select t1.* from ");
        sql.append(" T_ORG_LANG_PARAM t1, T_ORG_LANG t2");
        // This is an inner join, so only language-specific rows can match and org-wide rows with a
        // null org_lang_id are never returned.
        sql.append(" where t1.org_lang_id = t2.org_lang_id");
        sql.append(" and t1.org_id=?");
        sql.append(" and t1.param_item_id=?");
        sql.append(" and t2.language_id=?");

        if (logger.isDebugEnabled()) {
            logger.debug("getOrgLangParam sql:" + sql);
        }
        // The VO is created before the query, so when nothing matches the caller gets an empty VO
        // with unset fields, never null.
        OrgLangParamVO vo = new OrgLangParamVO();
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setLong(1, orgId.longValue());
            ps.setLong(2, paramItemId);
            ps.setString(3, langId);
            rs = ps.executeQuery();
            // Only the first matching row is read. If several rows match, the others are ignored,
            // and the row order is not fixed because the SQL has no ORDER BY.
            if (rs.next()) {
                vo.setParamId(new Long(rs.getLong("PARAM_ID")));
                vo.setOrgId(new Long(rs.getLong("ORG_ID")));
                vo.setOrgLangId(new Long(rs.getLong("ORG_LANG_ID")));
                vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
                // langId is not set here, even though the caller filtered by it.
                vo.setParamValue(rs.getString("PARAM_VALUE"));
            }
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
        return vo;
    }

    /**
     * Returns the rows of one organization language whose parameter item belongs to the given
     * parameter type, found by joining item to type. The language id is not populated.
     */
    public List<OrgLangParamVO> getOrgLangParamListByParamType(
        Long orgLangId, int paraTypeId) throws Exception {
        StringBuffer sql = new StringBuffer(200);
        sql.append(" select t1.* from ");
        sql.append(" T_ORG_LANG_PARAM t1, ");
        sql.append(" T_PARAM_ITEM t2,");
        sql.append(" T_PARAM_TYPE t3");
        sql.append(" where t1.param_item_id = t2.item_id ");
        sql.append(" and t2.param_type_id = t3.type_id ");
        // Filtering on org_lang_id with = means org-wide rows, whose org_lang_id is null, are
        // never included.
        sql.append(" and t1.org_lang_id = ?");
        sql.append(" and t3.type_id=?");

        if (logger.isDebugEnabled()) {
            logger.debug("getOrgLangParamListByParamType sql:" + sql);
        }
        ArrayList<OrgLangParamVO> rsList = new ArrayList<OrgLangParamVO>();
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setLong(1, orgLangId.longValue());
            // The int type id is widened to long for binding; the sibling method binds the same
            // kind of value with setInt.
            ps.setLong(2, paraTypeId);
            rs = ps.executeQuery();
            while (rs.next()) {
                OrgLangParamVO vo = new OrgLangParamVO();
                vo.setParamId(new Long(rs.getLong("PARAM_ID")));
                vo.setOrgId(new Long(rs.getLong("ORG_ID")));
                vo.setOrgLangId(new Long(rs.getLong("ORG_LANG_ID")));
                vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
                vo.setParamValue(rs.getString("PARAM_VALUE"));
                rsList.add(vo);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("getOrgLangParamListByParamType number:"
                    + rsList.size());
            }
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
        return rsList;
    }

    /**
     * <p>
     * Description: get OrgLangParamList according to OrgId and paramTypeId
     * </p>
     * 
     * @param orgId
     * @param paraTypeId
     * @return ParamList
     * @throws Exception
     */

    public List<OrgLangParamVO> getOrgLangParamListByOrgIdAndParamType(
        Long orgId, int paraTypeId) throws Exception {
        StringBuffer sql = new StringBuffer(200);
        sql.append(" select t1.*,t4.language_id from ");
        sql.append(" T_ORG_LANG_PARAM t1, ");
        sql.append(" T_PARAM_ITEM t2,");
        sql.append(" T_PARAM_TYPE t3,");
        sql.append(" T_ORG_LANG t4");
        sql.append(" where t1.param_item_id = t2.item_id ");
        sql.append(" and t2.param_type_id = t3.type_id ");
        sql.append(" and t2.param_type_id = t3.type_id ");
        // As in getOrgLangParamList, the outer join to T_ORG_LANG returns org-wide and
        // language-specific rows together, with LANGUAGE_ID null on the org-wide ones.
        sql.append(" and t1.org_lang_id = t4.org_lang_id(+)");
        sql.append(" and t1.org_id = ? ");
        sql.append(" and t3.type_id=? ");

        if (logger.isDebugEnabled()) {
            logger.debug("getOrgLangParamListByParamType sql:" + sql);
            logger.debug("orgId=" + orgId);
            logger.debug("paraTypeId=" + paraTypeId);
        }
        // The result is empty, not null, when the organization has no rows of this parameter type.
        ArrayList<OrgLangParamVO> rsList = new ArrayList<OrgLangParamVO>();
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setLong(1, orgId.longValue());
            ps.setInt(2, paraTypeId);
            rs = ps.executeQuery();
            while (rs.next()) {
                OrgLangParamVO vo = new OrgLangParamVO();
                vo.setParamId(new Long(rs.getLong("PARAM_ID")));
                vo.setOrgId(new Long(rs.getLong("ORG_ID")));
                vo.setOrgLangId(new Long(rs.getLong("ORG_LANG_ID")));
                vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
                vo.setParamValue(rs.getString("PARAM_VALUE"));
                vo.setLangId(rs.getString("LANGUAGE_ID"));
                rsList.add(vo);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("getorgLangParamListByParamType number:"
                    + rsList.size());
            }
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
        return rsList;
    }

    /**
     * @param orgLangParamVO
     * @throws Exception
     */
    public void create(OrgLangParamVO orgLangParamVO) throws Exception {
        StringBuffer sql = new StringBuffer(100);
        sql.append("insert into T_ORG_LANG_PARAM  ");
        sql.append("(PARAM_ID,ORG_ID,ORG_LANG_ID,");
        sql.append(" PARAM_ITEM_ID,PARAM_VALUE)");
        // PARAM_ID is always taken from the Oracle sequence via the insert-select from dual, so
        // any paramId already set on the VO is ignored and not written back to it.
        sql.append(" select S_ORG_LANG_PARAM__PARAM_ID.nextval,");
        sql.append("?,?,?,? from dual ");

        if (logger.isDebugEnabled()) {
            logger.debug("insert into T_ORG_LANG_PARAM  sql:" + sql
                + ";parameter:[" + orgLangParamVO + "]");
        }
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            // getOrgId() must be non-null; a null orgLangId is allowed and handled just below.
            ps.setLong(1, orgLangParamVO.getOrgId().longValue());
            if (orgLangParamVO.getOrgLangId() != null) {
                ps.setLong(2, orgLangParamVO.getOrgLangId().longValue());
            } else {
                // A null orgLangId is stored as SQL NULL, which marks the row as an org-wide
                // parameter that the outer-join queries above return with no language.
                ps.setNull(2, Types.NUMERIC);
            }
            // Parameter indexes here are 1 to 4 because the PARAM_ID value comes from the sequence
            // and takes no placeholder.
            ps.setInt(3, orgLangParamVO.getParamItemId());
            ps.setString(4, orgLangParamVO.getParamValue());
            ps.execute();
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
    }

    /**
     * @param paramId
     * @throws Exception
     */
    public void delete(Long paramId) throws Exception {
        // Deleting an id that does not exist changes no rows and raises no error.
        String sql = " delete from T_ORG_LANG_PARAM where PARAM_ID=?";
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql);
            ps.setLong(1, paramId.longValue());
            ps.execute();
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
    }

    /**
     * @param orgId
     * @throws Exception
     */
    public void deleteByOrgId(Long orgId) throws Exception {
        // Removes every row of the organization, both org-wide and language-specific, in one
        // statement.
        String sql = " delete from T_ORG_LANG_PARAM where ORG_ID=?";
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
            ps.execute();
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
    }

    /**
     * @param orgLangParamVO
     * @throws Exception
     */
    public void update(OrgLangParamVO orgLangParamVO) throws Exception {
        // Only PARAM_VALUE is changed, located by PARAM_ID; the organization, language and item on
        // the VO are ignored, and getParamId() must be non-null.
        StringBuffer sql = new StringBuffer(100);
        sql.append("update T_ORG_LANG_PARAM  set ");
        sql.append(" PARAM_VALUE=? ");
        sql.append(" where PARAM_ID=?");
        if (logger.isDebugEnabled()) {
            logger.debug("update  T_ORG_LANG_PARAM  sql:" + sql
                + ";parameter:[" + orgLangParamVO + "]");
        }
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setString(1, orgLangParamVO.getParamValue());
            ps.setLong(2, orgLangParamVO.getParamId().longValue());
            ps.execute();
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
    }

    /**
     * <p>
     * Description: copy region language param without language information
     * </p>
     * 
     * @param regionId
     * @param orgId
     * @throws Exception
     */
    public synchronized void copyLangParamWithoutLang(Long regionId, Long orgId)
        throws Exception {
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();

            if (logger.isDebugEnabled()) {
                logger.debug("regionId=" + regionId);
                logger.debug("orgId=" + orgId);
            }

            StringBuffer sql = new StringBuffer(200);
            sql.append("insert into T_ORG_LANG_PARAM ");
            // ORG_LANG_ID is left out of the column list, so every copied row is org-wide with a
            // null ORG_LANG_ID.
            sql.append("(PARAM_ID,ORG_ID,PARAM_ITEM_ID,PARAM_VALUE) ");
            sql.append(" select S_ORG_LANG_PARAM__PARAM_ID.nextval, ");
            sql.append("?,PARAM_ITEM_ID,PARAM_VALUE");
            sql
                .append(" from T_REGIONS_LANG_PARAM where REGION_ID=? and REGION_LANG_ID is null");

            if (logger.isDebugEnabled()) {
                logger.debug("insert sql=" + sql.toString());
            }
            ps = con.prepareStatement(sql.toString());
            ps.setLong(1, orgId.longValue());
            ps.setLong(2, regionId.longValue());

            ps.execute();
        } catch (Exception e) {
            // The exception is rethrown unchanged, so the caller sees the same exception while the
            // finally block still releases the statement and connection.
            throw e;
        } finally {
            // null is passed for the result set because an insert-select produces none.
            DBean.closeAll(null, ps, dBean);
        }
    }

    /**
     * <p>
     * Description: copy region language param with language information
     * </p>
     * 
     * @param regionId
     * @param orgLangId
     * @throws Exception
     */
    public synchronized void copyLangParamWithLang(Long regionId, Long orgLangId)
        throws Exception {
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();

            if (logger.isDebugEnabled()) {
                logger.debug("regionId=" + regionId);
                logger.debug("orgLangId=" + orgLangId);
            }

            StringBuffer sql = new StringBuffer(200);
            sql.append("insert into T_ORG_LANG_PARAM ");
            sql.append("       (PARAM_ID,ORG_LANG_ID,ORG_ID,");
            sql.append("        PARAM_ITEM_ID,PARAM_VALUE) ");
            sql.append(" select S_ORG_LANG_PARAM__PARAM_ID.nextval, ");
            // ORG_ID is read from the T_ORG_LANG row, so the caller passes only orgLangId and the
            // organization is derived from it.
            sql.append("        t3.ORG_LANG_ID,t3.org_id,");
            sql.append("        t1.PARAM_ITEM_ID,t1.PARAM_VALUE ");
            sql.append(" from T_REGIONS_LANG_PARAM t1, ");
            sql.append("      T_REGIONS_LANG t2, ");
            sql.append("      T_ORG_LANG t3 ");
            sql.append(" where t1.region_lang_id = t2.region_lang_id ");
            sql.append("   and t1.region_id = ? ");
            sql.append("   and t3.org_lang_id = ? ");
            // Region rows are matched to the organization language by language_id. For example, if
            // org_lang 5 is language 'en' and region 3 has parameters under both its 'en' and 'fr'
            // region languages, only the 'en' rows are copied, each stored with ORG_LANG_ID 5.
            sql.append("   and t3.language_id = t2.language_id ");

            if (logger.isDebugEnabled()) {
                logger.debug("insert sql=" + sql.toString());
            }
            ps = con.prepareStatement(sql.toString());
            ps.setLong(1, regionId.longValue());
            ps.setLong(2, orgLangId.longValue());

            ps.execute();
        } catch (Exception e) {
            throw e;
        } finally {
            DBean.closeAll(null, ps, dBean);
        }
    }

    public String getTimeZoneID(Long orgId) throws Exception {
        String sql = " select t1.time_zone_code from t_time_zone t1,t_org_lang_param t2 "
            + " where t2.param_value=to_char(t1.time_zone_id) and t2.org_id=? and t2.param_item_id=10 ";

        if (logger.isDebugEnabled()) {
            logger.debug("getTimeZoneID sql:" + sql + ";parameter["
                + orgId + "]");
        }
        String ID = null;
        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            // orgId is auto-unboxed here, so a null orgId throws NullPointerException.
            ps.setLong(1, orgId);
            rs = ps.executeQuery();
            // Only the first matching row is used, and the method returns null when the
            // organization has no such parameter or the value matches no time zone.
            if (rs.next()) {
                ID = rs.getString(1);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("getTimeZoneID:" + ID);
            }
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
        return ID;
    }

    /**
     * Returns the language-specific rows of every organization, not just one, whose parameter item
     * belongs to the given parameter type. The inner join to t_org_lang leaves out org-wide rows.
     */
    public List<OrgLangParamVO> getParamValues(int paramType)
        throws Exception {

        StringBuffer sql = new StringBuffer(200);

        // DISTINCT is applied over all selected columns, and PARAM_ID is among them, so each
        // parameter row still appears at most once.
        sql.append("select distinct t2.org_id, t2.language_id, t1.* ");
        sql.append("from t_org_lang_param t1, t_org_lang t2, t_param_item t3 ");
        sql.append("where t1.param_item_id = t3.item_id ");
        sql.append("and t1.org_lang_id = t2.org_lang_id ");
        sql
            .append("and t1.param_item_id in (select item_id from ");
        sql
            .append("t_param_item it where it.param_type_id = ?)");

        DBean dBean = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The list is empty, not null, when no rows of this type exist.
        List<OrgLangParamVO> result = new ArrayList<OrgLangParamVO>();
        try {
            dBean = new DBean(false, false);
            dBean.connect();
            con = dBean.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, paramType);
            rs = ps.executeQuery();
            while (rs.next()) {
                OrgLangParamVO vo = new OrgLangParamVO();
                vo.setParamId(new Long(rs.getLong("PARAM_ID")));
                // The select list has ORG_ID twice, from t2 and from t1.*, and JDBC returns the
                // first column with a matching label, so this value comes from t_org_lang.
                vo.setOrgId(new Long(rs.getLong("ORG_ID")));
                vo.setOrgLangId(new Long(rs.getLong("ORG_LANG_ID")));
                vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
                vo.setParamValue(rs.getString("PARAM_VALUE"));
                vo.setLangId( rs.getString("LANGUAGE_ID"));
                result.add(vo);
            }            
        } finally {
            DBean.closeAll(rs, ps, dBean);
        }
        return result;
    }
}
