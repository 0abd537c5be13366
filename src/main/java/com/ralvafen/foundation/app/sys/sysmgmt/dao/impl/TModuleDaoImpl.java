/*
 * Loads module definitions from T_MODULE and answers lookup and tree queries about them. Most
 * lookups query the database on every call. Ancestor and descendant walks instead use an in-memory
 * copy: cachePrepare reads the whole table once into the Cache region ALL_MODULE_DAO as a map from
 * module id to Module. It also fills MODULE_TO_SUB_MODULE with lists of child ids keyed by parent
 * id. Rows become Module objects through one shared mapper, or ModuleTree objects carrying a level
 * number for the tree query. Nothing in this class removes or reloads the cached entries, so the
 * cached walks see the table as it was when first loaded.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TModuleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Module;
import com.ralvafen.foundation.app.sys.sysmgmt.data.ModuleTree;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class TModuleDaoImpl implements TModuleDao {
  private static Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(TModuleDaoImpl.class);

  /**
   * Cache region holding the single map of every module, stored under cacheKey.
   */
  private static String cacheRegion = "ALL_MODULE_DAO";

  /**
   * Cache region mapping a parent module id to the ArrayList of its child module ids.
   */
  private static String cacheRegionSubModule = "MODULE_TO_SUB_MODULE";

  private static String cacheKey = "ALL";

  /**
   * Appends this module's id to its parent's child list. Top-level modules, whose parent is null
   * or "0", add nothing. The list is read, extended and put back, and the contains check keeps
   * each child listed once even if the same row is processed again.
   */
  private void addSubModuleMapping(Module module) {
    if (module.getParentId() == null || "0".equals(module.getParentId())) {
      return;
    }
    ArrayList<String> list;
    if (Cache.containsKey(cacheRegionSubModule, module.getParentId())) {
      list = (ArrayList<String>) Cache.get(cacheRegionSubModule, module.getParentId());
    } else {
      list = new ArrayList<String>();
    }
    if (!list.contains(module.getModuleId())) {
      list.add(module.getModuleId());
    }

    Cache.put(cacheRegionSubModule, module.getParentId(), list);
  }

  @SuppressWarnings("unchecked")
  private void cachePrepare() {

    // Locking on the class makes concurrent first callers load the table once. A second caller
    // waits for the lock, then finds the ALL key present and skips the query.
    synchronized (TModuleDaoImpl.class) {
    if (!Cache.containsKey(cacheRegion, cacheKey)) {
      HashMap<String, Module> map = new HashMap<String, Module>();
      DBean db = new DBean(false, false);
      Connection conn = null;
      Statement st = null;
      ResultSet rs = null;
      String sSql = "select * from t_module";
      try {
        db.connect();
        conn = db.getConnection();

        st = conn.createStatement();

        rs = st.executeQuery(sSql);
        while (rs.next()) {
          Module module = resultsetToModuleEntity(rs);
          // The child index is written row by row before the full map is cached, so a failure
          // partway leaves child lists in the cache while "ALL" stays absent, and the next call
          // skips ids already listed.
          addSubModuleMapping(module);
          map.put(module.getModuleId(), module);
        }
        // The map is stored only after every row has been read, so the ALL key never holds a
        // partial map.
        Cache.put(cacheRegion, cacheKey, map);
      } catch (Exception e) {
        // Any failure, SQL or otherwise, becomes an unchecked RTException. This is why the cached
        // paths that call this method declare no JDBC errors.
        throw new RTException(e);
      } finally {
        DBean.closeAll(rs, st, db);
      }
    }
    }
  }

  /**
   * Makes sure the cache is loaded, then returns the map stored under the ALL key.
   */
  private HashMap<String, Module> getAllModule() {
    cachePrepare();

    @SuppressWarnings("unchecked")
    HashMap<String, Module> map = (HashMap<String, Module>) Cache.get(cacheRegion, cacheKey);
    return map;
  }

  /**
   * Collects the ancestors of moduleId, nearest first, and can optionally start with the module
   * itself. The walk stops at a parent id that is null or "0", and moduleId must be present in the
   * cached map. Example: with A (parent 0), B (parent A) and C (parent B), findParentModule("C",
   * false) returns [B, A]. The 100-entry limit ends the loop if the PARENT_ID data forms a cycle.
   */
  private ArrayList<Module> findParentModule(String moduleId, boolean includeSelf) {
    if (moduleId == null) {
      throw ExceptionFactory.parse(new Exception("Module Id can't be null"));
    }

    ArrayList<Module> list = new ArrayList<Module>();

    HashMap<String, Module> map = getAllModule();
    Module curModule = map.get(moduleId);
    if (includeSelf) {
      list.add(curModule);
    }
    while (curModule.getParentId() != null && !"0".equals(curModule.getParentId())) {
      Module parent = map.get(curModule.getParentId());
      list.add(parent);
      curModule = parent;

      if (list.size() > 100) {
        throw new RuntimeException(
            "too many parent found for module:" + moduleId + " ,there is data error");
      }
    }
    return list;
  }

  /**
   * Reads the table directly, bypassing the cache, and returns every module sorted by LIST_ORDER.
   */
  public Collection findAll() throws GenericException {
    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("SELECT o.* FROM T_MODULE o ORDER BY o.LIST_ORDER ASC");

      rs = pstmt.executeQuery();

      return processResultSet(rs);

    } catch (ClassNotFoundException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }

  }

  /**
   * Here id is a group role id. The query joins T_GROUPROLE_ROLE to T_ROLE to reach each role's
   * MODULE_ID, and DISTINCT drops a module reached through several roles.
   */
  public Collection findByRoleID(Long id) throws GenericException {
    if (id == null) {
      throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
    }

    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement(
          "SELECT distinct o1.* FROM T_MODULE o1, T_GROUPROLE_ROLE o2,T_ROLE o3 WHERE o1.MODULE_ID = o3.MODULE_ID AND o3.ROLE_ID=o2.ROLE_ID AND o2.GROUPROLE_ID = ? ORDER BY o1.MODULE_ID ASC");

      pstmt.setLong(1, id.longValue());

      rs = pstmt.executeQuery();

      return processResultSet(rs);

    } catch (ClassNotFoundException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }

  }

  /**
   * Returns only the ancestors, nearest first, taken from the cached map.
   */
  public Collection findAncestor(String moduleId) throws GenericException {
    if (moduleId == null) {
      throw ExceptionFactory.parse(new Exception("Module Id can't be null"));
    }

    ArrayList<Module> list = findParentModule(moduleId, false);

    return list;
  }

  /**
   * Shared row mapper. Each of the three flag columns becomes TRUE only when it equals
   * CodeConstant.YES_NO__YES, ignoring case, so null or any other value maps to FALSE. A NULL
   * LIST_ORDER or MODULE_TYPE reads as 0 because getInt returns 0 for SQL NULL.
   */
  private Module resultsetToModuleEntity(ResultSet rs) throws SQLException {
    Module entity;
    entity = new Module();
    entity.setModuleId(rs.getString("MODULE_ID"));
    entity.setParentId(rs.getString("PARENT_ID"));
    entity.setModuleName(rs.getString("MODULE_NAME"));

    String financial = rs.getString("FINANCIAL");
    if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financial)) {
      entity.setFinancial(Boolean.TRUE);
    } else {
      entity.setFinancial(Boolean.FALSE);
    }
    String leaf = rs.getString("LEAF");
    if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf)) {
      entity.setLeaf(Boolean.TRUE);
    } else {
      entity.setLeaf(Boolean.FALSE);
    }
    entity.setUrl(rs.getString("URL"));
    entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
    entity.setModuleType(new Integer(rs.getInt("MODULE_TYPE")));
    entity.setModuleNo(rs.getString("MODULE_NO"));
    String batchSentive = rs.getString("BATCH_SENTIVE");
    if (CodeConstant.YES_NO__YES.equalsIgnoreCase(batchSentive)) {
      entity.setBatchSentive(Boolean.TRUE);
    } else {
      entity.setBatchSentive(Boolean.FALSE);
    }
    return entity;
  }

  /**
   * Maps the remaining rows in order and returns an empty list when there are none.
   */
  private List processResultSet(ResultSet rs) throws SQLException {
    if (rs == null) {
      return null;
    }
    List entities = new ArrayList();
    while (rs.next()) {
      Module entity;
      entity = resultsetToModuleEntity(rs);

      entities.add(entity);
    }
    return entities;
  }

  /**
   * Returns moduleId and every descendant through a depth-first walk, using an explicit stack over
   * the cached child lists. Example: if A has children [B, C] and B has child D, the pops go A, C,
   * B, D, so the result is [A, C, B, D]. An id that is missing from the map adds a null entry to
   * the result.
   */
  public Collection findRecusive(String moduleId) throws GenericException {
    cachePrepare();

    ArrayList<Module> list = new ArrayList<Module>();
    Stack<String> stack = new Stack<String>();
    stack.push(moduleId);
    while (!stack.empty()) {
      String id = stack.pop();
      HashMap<String, Module> map = getAllModule();
      list.add(map.get(id));

      if (Cache.containsKey(cacheRegionSubModule, id)) {
        ArrayList<String> subList = (ArrayList<String>) Cache.get(cacheRegionSubModule, id);
        for (String subId : subList) {
          stack.push(subId);
        }
      }
    }
    return list;
  }

  /**
   * Reads one module straight from the table and returns null when no row matches. Only the first
   * matching row is mapped.
   */
  public Module load(String moduleId) throws GenericException {
    if (moduleId == null) {
      throw ExceptionFactory.parse(new Exception("Module Id can't be null"));
    }

    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("SELECT o.* FROM T_MODULE o WHERE o.MODULE_ID = ? ");
      pstmt.setString(1, moduleId);
      rs = pstmt.executeQuery();
      if (rs == null) {
        return null;
      }
      if (rs.next()) {
        return resultsetToModuleEntity(rs);
      }
      return null;
    } catch (ClassNotFoundException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      logger.error(ex);

      throw ExceptionFactory.parse(ex);

    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * A null or empty moduleIds returns an empty list before any statement is prepared. Otherwise
   * the ids are bound in list order, one per placeholder.
   */
  public Collection findByModuleIds(List<String> moduleIds) throws GenericException {
    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection vos = new ArrayList();

    try {
      dbean.connect();
      conn = dbean.getConnection();

      StringBuffer sql = new StringBuffer("select * from t_module");

      if ((moduleIds != null) && (moduleIds.size() > 0)) {
        sql.append(" where module_id in (");
        // one bind placeholder per module id
        for (int i = 0; i < moduleIds.size(); i++) {
          sql.append("?").append(",");
        }
        // Replaces the trailing comma with the closing parenthesis. Example: three ids give
        // "?,?,?," and then "where module_id in (?,?,?)".
        sql.replace(sql.length() - 1, sql.length(), ")");
      } else {
        return new ArrayList();
      }
      if (logger.isDebugEnabled()) {
        logger.debug("sql is " + sql);
      }
      pstmt = conn.prepareStatement(sql.toString());
      int index = 1;
      for (String moduleId : moduleIds) {
        pstmt.setString(index++, moduleId);
      }
      rs = pstmt.executeQuery();
      while (rs.next()) {
        vos.add(resultsetToModuleEntity(rs));
      }
      return vos;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }

  }

  /**
   * SqlContainer returns the SQL text and adds its bind values to params. These are then bound
   * through DBean.setParameters, and the rows are mapped to ModuleTree entries.
   */
  public Collection findAllModuleToTree(Map conditions) throws GenericException {
    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      List<Object> params = new ArrayList<Object>();
      String sql = SqlContainer.createToGetModuleTreeByCondition(conditions, params);
      stmt = conn.prepareStatement(sql);
      DBean.setParameters(stmt, params);
      rs = stmt.executeQuery();
      return processResultSetForTree(rs);

    } catch (ClassNotFoundException ex) {
      logger.error("", ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error("", ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, stmt, dbean);
    }
  }

  /**
   * Matches only top-level modules (parent_id 0). Only the column is trimmed, not name, so name
   * must be passed without surrounding spaces to match.
   */
  public Module getModuleByModuleName(String name) throws GenericException {
    if (name == null) {
      throw ExceptionFactory.parse(new Exception("Module Name can't be null"));
    }

    DBean dbean = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement(
          "SELECT o.* FROM T_MODULE o WHERE trim(o.MODULE_NAME) = ?  AND o.parent_id = 0");

      pstmt.setString(1, name);

      rs = pstmt.executeQuery();
      if (rs == null) {
        return null;
      }
      if (rs.next()) {
        return resultsetToModuleEntity(rs);
      }
      return null;

    } catch (ClassNotFoundException ex) {

      logger.error("", ex);

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      logger.error("", ex);

      throw ExceptionFactory.parse(ex);

    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * Uses the same column mapping as resultsetToModuleEntity, plus LEVEL_NUM, so the tree query
   * must return that column.
   */
  private List processResultSetForTree(ResultSet rs) throws SQLException {
    List entities = new ArrayList();
    while (rs.next()) {
      ModuleTree entity = new ModuleTree();
      entity.setModuleId(rs.getString("MODULE_ID"));
      entity.setParentId(rs.getString("PARENT_ID"));
      entity.setModuleName(rs.getString("MODULE_NAME"));

      String financial = rs.getString("FINANCIAL");
      if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financial)) {
        entity.setFinancial(Boolean.TRUE);
      } else {
        entity.setFinancial(Boolean.FALSE);
      }
      String leaf = rs.getString("LEAF");
      if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf)) {
        entity.setLeaf(Boolean.TRUE);
      } else {
        entity.setLeaf(Boolean.FALSE);
      }
      entity.setUrl(rs.getString("URL"));
      entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
      entity.setModuleType(new Integer(rs.getInt("MODULE_TYPE")));

      entity.setModuleNo(rs.getString("MODULE_NO"));
      String batchSentive = rs.getString("BATCH_SENTIVE");
      if (CodeConstant.YES_NO__YES.equalsIgnoreCase(batchSentive)) {
        entity.setBatchSentive(Boolean.TRUE);
      } else {
        entity.setBatchSentive(Boolean.FALSE);
      }

      String level = rs.getString("LEVEL_NUM");
      // "".endsWith(s) is true only when s is empty, so the level is set only when it holds
      // non-blank text. A null or all-space value leaves levelNum unset.
      if (null != level && (!"".endsWith(level.trim()))) {
        entity.setLevelNum(level);
      }

      entities.add(entity);
    }
    return entities;
  }
}
