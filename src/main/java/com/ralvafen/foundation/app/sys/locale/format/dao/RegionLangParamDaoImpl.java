/*
 * Reads and writes rows of T_REGIONS_LANG_PARAM over JDBC, mapping each result row into a
 * RegionLangParamVO. Three queries select a region's parameters by item, by region language and
 * parameter type, or by region and parameter type, and the other methods insert, delete and update
 * rows. Every method follows the same pattern: it builds a DBean, connects, prepares a
 * parameterized statement, binds the arguments, runs it, and releases the result set, statement
 * and DBean in a finally block. Nothing is held between calls apart from the static logger, so the
 * methods can be called in any order.
 */
package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class RegionLangParamDaoImpl implements RegionLangParamDao {
  /**
   * Every debug line sits behind isDebugEnabled, so the SQL and the argument strings are only
   * concatenated when debug output is on.
   */
  private static Log logger = Log.getLogger(RegionLangParamDaoImpl.class);

  /**
   * get the regions vs locales param set by regionId and param item
   * @param regionId Long
   * @param paramItemId int
   * @throws Exception
   * @return List
   */
  public List<RegionLangParamVO> getRegionLangParamList(Long regionId,
      int paramItemId) throws Exception {
    StringBuffer sql = new StringBuffer(200);
    sql.append(" select t1.*,t2.language_id from ");
    sql.append(" T_REGIONS_LANG_PARAM t1, T_REGIONS_LANG t2");
    // The (+) marks T_REGIONS_LANG as the optional side of an outer join. A parameter whose
    // region_lang_id is null or unmatched is still returned, and its LANGUAGE_ID is then null.
    sql.append(" where t1.region_lang_id = t2.region_lang_id(+)");
    sql.append(" and t1.region_id=?");
    sql.append(" and t1.param_item_id=?");

    if (logger.isDebugEnabled()) {
      logger.debug("getRegionLangParamList sql:" + sql);
    }
    ArrayList<RegionLangParamVO> rsList = new ArrayList<RegionLangParamVO>();
    DBean dBean = null;
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      ps = con.prepareStatement(sql.toString());
      // regionId must be non-null: longValue() would throw a NullPointerException after the
      // connection is already open, and the finally block still releases it.
      ps.setLong(1, regionId.longValue());
      ps.setLong(2, paramItemId);
      rs = ps.executeQuery();
      while (rs.next()) {
        RegionLangParamVO vo = new RegionLangParamVO();
        vo.setParamId(new Long(rs.getLong("PARAM_ID")));
        vo.setRegionId(new Long(rs.getLong("REGION_ID")));
        // JDBC getLong returns 0 for SQL NULL, so a region-wide parameter with no region language
        // comes back with regionLangId 0, not null.
        vo.setRegionLangId(new Long(rs.getLong("REGION_LANG_ID")));
        vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
        vo.setParamValue(rs.getString("PARAM_VALUE"));
        vo.setLangId(rs.getString("LANGUAGE_ID"));

        rsList.add(vo);
      }
      if (logger.isDebugEnabled()) {
        logger.debug("getRegionLangParamList number:" + rsList.size());
      }
    } finally {
      // Running in finally releases the resources on both a normal return and an exception. con is
      // not closed directly; only rs, ps and dBean are handed over.
      DBean.closeAll(rs, ps, dBean);
    }
    return rsList;
  }

  /**
   * get the regions vs locales param set by regLangId and paramType
   * @param regionLangId Long
   * @param paraTypeId int
   * @throws Exception
   * @return List
   */
  public List<RegionLangParamVO> getRegionLangParamListByParamType(
      Long regionLangId, int paraTypeId) throws Exception {
    StringBuffer sql = new StringBuffer(200);
    sql.append(" select t1.* from ");
    sql.append(" T_REGIONS_LANG_PARAM t1, ");
    sql.append(" T_PARAM_ITEM t2,");
    sql.append(" T_PARAM_TYPE t3");
    // These are inner joins, so only parameters whose item has a matching type row are returned.
    // For example, paraTypeId 3 returns only items whose param_type_id is 3.
    sql.append(" where t1.param_item_id = t2.item_id ");
    sql.append(" and t2.param_type_id = t3.type_id ");
    // Filters by one region language rather than by region. Only t1 columns are selected, so
    // langId is never set on these VOs.
    sql.append(" and t1.region_lang_id = ? ");
    sql.append(" and t3.type_id=? ");
    if (logger.isDebugEnabled()) {
      logger.debug("getRegionLangParamListByParamType sql:" + sql);
      logger.debug("regionLangId=" + regionLangId);
      logger.debug("paraTypeId=" + paraTypeId);
    }
    ArrayList<RegionLangParamVO> rsList = new ArrayList<RegionLangParamVO>();
    DBean dBean = null;
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      ps = con.prepareStatement(sql.toString());
      ps.setLong(1, regionLangId.longValue());
      ps.setInt(2, paraTypeId);
      rs = ps.executeQuery();
      while (rs.next()) {
        RegionLangParamVO vo = new RegionLangParamVO();
        vo.setParamId(new Long(rs.getLong("PARAM_ID")));
        vo.setRegionId(new Long(rs.getLong("REGION_ID")));
        vo.setRegionLangId(new Long(rs.getLong("REGION_LANG_ID")));
        vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
        vo.setParamValue(rs.getString("PARAM_VALUE"));
        rsList.add(vo);
      }
      if (logger.isDebugEnabled()) {
        logger.debug("getRegionLangParamListByParamType number:"
            + rsList.size());
      }
    } finally {
      DBean.closeAll(rs, ps, dBean);
    }
    return rsList;
  }

  /**
   * get the regions vs locales param set by region id and paramType
   * @param regionId Long
   * @param paraTypeId int
   * @throws Exception
   * @return List
   */
  public List<RegionLangParamVO> getRegionLangParamListByRegionIdAndParamType(
        Long regionId, int paraTypeId) throws Exception {
    StringBuffer sql = new StringBuffer(200);
    sql.append(" select t1.*,t4.language_id from ");
    sql.append(" T_REGIONS_LANG_PARAM t1, ");
    sql.append(" T_PARAM_ITEM t2,");
    sql.append(" T_PARAM_TYPE t3,");
    sql.append(" T_REGIONS_LANG t4");
    sql.append(" where t1.param_item_id = t2.item_id ");
    sql.append(" and t2.param_type_id = t3.type_id ");
    // Type filtering uses inner joins, while T_REGIONS_LANG is outer-joined. Region-wide
    // parameters with no language therefore still appear, with a null LANGUAGE_ID.
    sql.append(" and t1.region_lang_id = t4.region_lang_id(+)");
    // Matches the region across all of its languages, so one call can return rows for several
    // region languages plus the region-wide ones.
    sql.append(" and t1.region_id = ? ");
    sql.append(" and t3.type_id=? ");
    if (logger.isDebugEnabled()) {
      logger.debug("getRegionLangParamListByParamType sql:" + sql);
      logger.debug("regionId=" + regionId);
      logger.debug("paraTypeId=" + paraTypeId);
    }
    ArrayList<RegionLangParamVO> rsList = new ArrayList<RegionLangParamVO>();
    DBean dBean = null;
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      ps = con.prepareStatement(sql.toString());
      ps.setLong(1, regionId.longValue());
      ps.setInt(2, paraTypeId);
      rs = ps.executeQuery();
      while (rs.next()) {
        RegionLangParamVO vo = new RegionLangParamVO();
        vo.setParamId(new Long(rs.getLong("PARAM_ID")));
        vo.setRegionId(new Long(rs.getLong("REGION_ID")));
        vo.setRegionLangId(new Long(rs.getLong("REGION_LANG_ID")));
        vo.setParamItemId(rs.getInt("PARAM_ITEM_ID"));
        vo.setParamValue(rs.getString("PARAM_VALUE"));
        vo.setLangId(rs.getString("LANGUAGE_ID"));

        rsList.add(vo);
      }
      if (logger.isDebugEnabled()) {
        logger.debug("getRegionLangParamListByParamType number:"
            + rsList.size());
      }
    } finally {
      DBean.closeAll(rs, ps, dBean);
    }
    return rsList;

  }

  /**
   * insert data into T_REGIONS_LANG_PARAM
   * @param regionLangParamVO RegionLangParamVO
   * @throws Exception
   */
  public void create(RegionLangParamVO regionLangParamVO) throws Exception {
    StringBuffer sql = new StringBuffer(100);
    sql.append("insert into T_REGIONS_LANG_PARAM  ");
    sql.append("(PARAM_ID,REGION_ID,REGION_LANG_ID,");
    sql.append(" PARAM_ITEM_ID,PARAM_VALUE)");
    // PARAM_ID comes from the sequence's nextval inside the same statement, and selecting from
    // dual yields exactly one inserted row. Any paramId on the VO is ignored, and the new id is
    // not read back to the caller.
    sql.append(" select S_REGIONS_LANG_PARAM__PARAM_ID.nextval,");
    sql.append("?,?,?,? from dual ");
    if (logger.isDebugEnabled()) {
      logger.debug("insert into T_REGIONS_LANG_PARAM  sql:" + sql
          + ";parameter:[" + regionLangParamVO + "]");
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
      ps.setLong(1, regionLangParamVO.getRegionId().longValue());
      // A null regionLangId is stored as a NUMERIC NULL, which makes the row region-wide. These
      // are the rows the outer joins above keep. For example, CurrencySetServiceImpl leaves
      // regionLangId null when no region-language row is found.
      if (regionLangParamVO.getRegionLangId() != null) {
        ps.setLong(2, regionLangParamVO.getRegionLangId().longValue());
      } else {
        ps.setNull(2, Types.NUMERIC);
      }
      // The VO's langId is not written; the language is recorded only through REGION_LANG_ID.
      ps.setInt(3, regionLangParamVO.getParamItemId());
      ps.setString(4, regionLangParamVO.getParamValue());
      ps.execute();
    } finally {
      DBean.closeAll(rs, ps, dBean);
    }
  }

  /**
   * delete the RegionLangParam in the DB
   * @param paramId Long
   * @throws Exception
   */
  public void delete(Long paramId) throws Exception {
    // Removes the rows with this PARAM_ID. An id that matches nothing deletes no rows and raises
    // no error here.
    String sql = " delete from T_REGIONS_LANG_PARAM where PARAM_ID=?";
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
   * delete the RegionLangParam vo in the DB
   * @param regionId Long
   * @throws Exception
   */
  public void deleteByRegionId(Long regionId) throws Exception {
    // Removes every parameter of the region, across all languages and items, including the
    // region-wide rows.
    String sql = " delete from T_REGIONS_LANG_PARAM where REGION_ID=?";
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
      ps.execute();
    } finally {
      DBean.closeAll(rs, ps, dBean);
    }
  }

  /**
   * update the RegionLangParam vo in the DB
   * @param regionLangParamVO RegionLangParamVO
   * @throws Exception
   */
  public void update(RegionLangParamVO regionLangParamVO) throws Exception {
    StringBuffer sql = new StringBuffer(100);
    sql.append("update T_REGIONS_LANG_PARAM  set ");
    // Only PARAM_VALUE changes; region, language and item stay as stored. The VO needs a non-null
    // paramId, and its other fields are ignored.
    sql.append(" PARAM_VALUE=? ");
    sql.append(" where PARAM_ID=?");
    if (logger.isDebugEnabled()) {
      logger.debug("update  T_REGIONS_LANG_PARAM  sql:" + sql
          + ";parameter:[" + regionLangParamVO + "]");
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
      ps.setString(1, regionLangParamVO.getParamValue());
      ps.setLong(2, regionLangParamVO.getParamId().longValue());
      ps.execute();
    } finally {
      DBean.closeAll(rs, ps, dBean);
    }
  }
}
