/*
 * Reads and writes string-resource rows in T_STRING_RESOURCE (id, language id, text, origin table)
 * and reads language rows from T_LANGUAGE. Each method builds its own DBean, connects, runs one
 * prepared statement and releases the statement and DBean in a finally block through
 * DBean.closeAll, so no connection is shared between calls. searchMessage pages the distinct ids
 * whose text contains a fragment and calls loadMessage for each id to collect every language's
 * text, while countMessage returns the total for the same filter. addMessage checks that an id is
 * absent and then inserts each language item through the three-argument insertMSG. The only state
 * the class holds is the static logger.
 */
package com.ralvafen.foundation.module.util.i18n.dao;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.i18n.model.LanguageModel;
import com.ralvafen.foundation.module.util.i18n.model.MessageItem;
import com.ralvafen.foundation.module.util.i18n.model.MessageModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StrResDAOImpl implements StrResDAO {
  /**
   * Debug messages are built only inside isDebugEnabled checks, so the string concatenation is
   * skipped when debug logging is off.
   */
  static Log logger = Log.getLogger(StrResDAOImpl.class);

  @Override
  public void insertMSG(String strID, String langID, String strData)
      throws Exception {
    // Comparing with "" via equalsIgnoreCase is just an emptiness test; an empty id is rejected
    // the same way as a null one.
    if (strID == null || "".equalsIgnoreCase(strID)) {
      throw new IllegalArgumentException("str_id is null");
    }
    if (langID == null || "".equalsIgnoreCase(langID)) {
      // default language is 011
      langID = "011";
    }
    DBean db = new DBean(false, false);
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // ORG_TABLE is fixed in the SQL literal, so rows written here are the ones findMsgIdByMsg can
    // find, since it filters on org_table = 'T_MESSAGE'.
    String sSql = "insert into T_STRING_RESOURCE (STR_ID,LANG_ID,STR_DATA,ORG_TABLE) values (?,?,?,'T_MESSAGE')";

    if (logger.isDebugEnabled()) {
      logger.debug("sql : " + sSql);
    }

    try {
      db.connect();
      conn = db.getConnection();

      ps = conn.prepareStatement(sSql);
      ps.setString(1, strID);
      ps.setString(2, langID);
      ps.setString(3, strData);

      ps.execute();
    } catch (SQLException sqlex) {
      // SQLException passes through unchanged, while ClassNotFoundException, which the DBean
      // connection calls can raise, is wrapped in the unchecked RTException.
      throw sqlex;
    } catch (ClassNotFoundException cnfex) {
      throw new RTException(cnfex);
    } finally {
      // rs stays null here because an insert produces no result set; closeAll still receives it to
      // match the query methods.
      DBean.closeAll(rs, ps, db);
    }
  }

  /**
   * Same insert as the three-argument form, but the origin table is bound as a parameter. For
   * example, insertMSG("ERR1", "", "text", null) stores LANG_ID "011" and ORG_TABLE "T_MESSAGE".
   */
  @Override
  public void insertMSG(String strID, String langID, String strData,
      String orgTable) throws Exception {
    if (strID == null || "".equalsIgnoreCase(strID)) {

      throw new IllegalArgumentException("str_id is null");
    }
    if (langID == null || "".equalsIgnoreCase(langID)) {
      // default language is 011
      langID = "011";
    }
    if (orgTable == null || "".equalsIgnoreCase(orgTable)) {
      orgTable = "T_MESSAGE";
    }
    DBean db = new DBean(false, false);
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String sSql = "insert into T_STRING_RESOURCE (STR_ID,LANG_ID,STR_DATA,ORG_TABLE) values (?,?,?,?)";

    if (logger.isDebugEnabled()) {
      logger.debug("get para def sSQl : " + sSql);
    }

    try {
      db.connect();
      conn = db.getConnection();

      ps = conn.prepareStatement(sSql);
      ps.setString(1, strID);
      ps.setString(2, langID);
      ps.setString(3, strData);
      ps.setString(4, orgTable);

      ps.execute();

    } catch (SQLException sqlex) {
      throw sqlex;
    } catch (ClassNotFoundException cnfex) {
      throw new RTException(cnfex);
    } finally {
      DBean.closeAll(rs, ps, db);
    }
  }

  /**
   * Reverse lookup by exact text within one language, limited to T_MESSAGE rows. It returns the
   * first id the query yields, or null when there is no match. If several ids share the same text,
   * the query sets no order, so which one comes back is up to the database.
   */
  public String findMsgIdByMsg(String data, String langId) throws SQLException {
    if (StringUtils.isNullOrEmpty(data) || StringUtils.isNullOrEmpty(langId)) {
      throw new IllegalArgumentException("str_data or lang_id is null");
    }
    DBean db = new DBean(false, false);
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String sSql = "select distinct str_id from T_STRING_RESOURCE where str_data = ? and lang_id = ? and org_table = 'T_MESSAGE'";

    if (logger.isDebugEnabled()) {
      logger.debug("findMsgIdByMsg sSQl : " + sSql);
    }

    try {
      db.connect();
      conn = db.getConnection();

      ps = conn.prepareStatement(sSql);
      ps.setString(1, data);
      ps.setString(2, langId);

      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getString(1);
      } else {
        return null;
      }
    } catch (SQLException sqlex) {
      throw sqlex;
    } catch (ClassNotFoundException cnfex) {
      throw new RTException(cnfex);
    } finally {
      // The String to return is read from the result set before this finally block closes it, so
      // closing does not affect the returned value.
      DBean.closeAll(rs, ps, db);
    }
  }

  /**
   * Overwrites the text of one id and language pair. If no row matches, nothing is updated and no
   * error is raised, and no row is inserted. The arguments are not checked, so a null id or
   * language matches no row under SQL equality.
   */
  public void updateData(String strID, String lang, String value)
      throws Exception {
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    String sql = "";

    if (logger.isDebugEnabled()) {
      logger.debug("start updateData() with strID=" + strID + " lang=" + lang
          + " value=" + value);
    }
    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();
      sql = " update t_string_resource set str_data=? where str_id=? and lang_id=? ";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, value);
      stmt.setString(2, strID);
      stmt.setString(3, lang);
      if (logger.isDebugEnabled()) {
        logger.debug("updateData() with sql=" + sql);
      }
      stmt.executeUpdate();
    } catch (SQLException sqlex) {
      logger.error("", sqlex);
      throw sqlex;
    } finally {
      DBean.closeAll(null, stmt, db);
    }
    if (logger.isDebugEnabled()) {
      logger.debug("end updateData()");
    }

  }

  /**
   * Removes the rows for this id in every language and from any origin table.
   */
  public void deleteData(String strId) throws Exception {
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    String sSql = "";

    if (logger.isDebugEnabled()) {
      logger.debug("start delete() with strID=" + strId);
    }
    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();
      sSql = " delete from t_string_resource where str_id = ? ";
      stmt = conn.prepareStatement(sSql);
      stmt.setString(1, strId);
      if (logger.isDebugEnabled()) {
        logger.debug("delete() with sSql=" + sSql);
      }
      stmt.executeUpdate();
    } catch (Exception sqlex) {
      logger.error("", sqlex);
      throw sqlex;
    } finally {
      DBean.closeAll(null, stmt, db);
    }
    if (logger.isDebugEnabled()) {
      logger.debug("end delete()");
    }
  }

  /**
   * Removes only the row for this one language, leaving the id's other translations in place.
   */
  public void deleteData(String strId, String langId) throws Exception {
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    String sSql = "";

    if (logger.isDebugEnabled()) {
      logger.debug("start delete() with strID=" + strId);
    }
    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();
      sSql = " delete from t_string_resource where str_id = ? and lang_id=?";
      stmt = conn.prepareStatement(sSql);
      stmt.setString(1, strId);
      stmt.setString(2, langId);
      if (logger.isDebugEnabled()) {
        logger.debug("delete() with sSql=" + sSql);
      }
      stmt.executeUpdate();
    } catch (Exception sqlex) {
      logger.error("", sqlex);
      throw sqlex;
    } finally {
      DBean.closeAll(null, stmt, db);
    }
    if (logger.isDebugEnabled()) {
      logger.debug("end delete()");
    }
  }

  /**
   * Returns the text for an id and language, or null when there is none. Both arguments must be
   * non-empty. DISTINCT on str_data collapses duplicate rows with identical text, and the first
   * remaining row is returned.
   */
  public String findMsg(String strId, String langId) throws SQLException {
    if (StringUtils.isNullOrEmpty(strId) || StringUtils.isNullOrEmpty(langId)) {
      throw new IllegalArgumentException("str_id or lang_id is null");
    }
    DBean db = new DBean(false, false);
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String sSql = "select distinct str_data from T_STRING_RESOURCE where str_id = ? and lang_id = ?";

    if (logger.isDebugEnabled()) {
      logger.debug("findMsgIdByMsg sSQl : " + sSql);
    }

    try {
      db.connect();
      conn = db.getConnection();

      ps = conn.prepareStatement(sSql);
      ps.setString(1, strId);
      ps.setString(2, langId);

      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getString(1);
      } else {
        return null;
      }
    } catch (SQLException sqlex) {
      throw sqlex;
    } catch (ClassNotFoundException cnfex) {
      throw new RTException(cnfex);
    } finally {
      DBean.closeAll(rs, ps, db);
    }
  }

  /**
   * Returns one page of ids whose text in languageId contains messageFrag. Each MessageModel holds
   * the id's texts in all languages, not only the searched one.
   */
  public List<MessageModel> searchMessage(String messageFrag,
      String languageId, int pageNo, int pageSize) throws Exception {

    List<MessageModel> messages = new ArrayList<MessageModel>();
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;

    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();
      // find one page of distinct message ids from string resource
      String sql = "select * from (select str_id,rownum rn from (select distinct str_Id from t_string_resource where str_data like ? escape '\\' and lang_id = ?) where rownum < ?) where rn >= ?";
      stmt = conn.prepareStatement(sql);
      // The fragment has its SQL wildcards escaped and is then wrapped in % on both sides for a
      // contains match. The Java literal '\\' gives the LIKE clause a single-backslash escape
      // character.
      String msg = StringUtils.escapeSqlWildCard(messageFrag);
      stmt.setString(1, "%" + msg + "%");
      stmt.setString(2, languageId);
      // Converts a 1-based page into a half-open row range. For example, pageNo 2 and pageSize 10
      // give min 11 and max 21, so rows 11 to 20 are returned; pageNo 1 gives rows 1 to 10.
      int min = (pageNo - 1) * pageSize + 1;
      int max = min + pageSize;
      stmt.setInt(3, max);
      stmt.setInt(4, min);

      if (logger.isDebugEnabled()) {
        logger.debug("Sql is " + sql + "; message fragment is " + msg);
      }

      rs = stmt.executeQuery();
      while (rs.next()) {
        String strId = rs.getString("STR_ID");
        // loadMessage opens its own connection for each id while this query's connection is still
        // open.
        MessageModel model = loadMessage(strId);
        messages.add(model);
      }

      return messages;
    } finally {
      // close connection
      DBean.closeAll(null, stmt, db);
    }
  }

  /**
   * Uses the same filter and escaping as searchMessage, so the page count is the ceiling of this
   * value divided by pageSize. It returns 0 if the query yields no row.
   */
  public int countMessage(String messageFrag, String languageId)
      throws Exception {
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;

    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();
      String sql = "select count(distinct str_Id) from t_string_resource where str_data like ? escape '\\' and lang_id = ?";
      stmt = conn.prepareStatement(sql);
      String msg = StringUtils.escapeSqlWildCard(messageFrag);
      stmt.setString(1, "%" + msg + "%");
      stmt.setString(2, languageId);

      if (logger.isDebugEnabled()) {
        logger.debug("Sql is " + sql + "; message fragment is " + msg);
      }

      rs = stmt.executeQuery();

      int size = 0;

      if (rs.next()) {
        size = rs.getInt(1);
      }
      return size;
    } finally {
      // close connection
      DBean.closeAll(null, stmt, db);
    }
  }

  /**
   * A null model counts as success with nothing written. Otherwise it returns false when the id
   * already has any row, in any language or origin table. It returns true after inserting every
   * item, or at once when the item list is empty.
   */
  public boolean addMessage(MessageModel model) throws Exception {

    if (model == null) {
      return true;
    }
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;
    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();

      String sql = "select * from t_string_resource where str_id = ?";

      stmt = conn.prepareStatement(sql);

      String strId = model.getMessageId();
      // get strId;
      stmt.setString(1, strId);
      rs = stmt.executeQuery();

      // If exist, return false;
      if (rs.next()) {
        if (logger.isDebugEnabled()) {
          logger.debug("Message exist while insert " + strId);
        }
        return false;
      }

      List<MessageItem> items = model.getMessages();

      for (MessageItem item : items) {
        // Each item goes through insertMSG on its own connection with ORG_TABLE 'T_MESSAGE'. A
        // blank language id is stored as "011", and a blank id makes insertMSG throw
        // IllegalArgumentException.
        insertMSG(strId, item.getLanguageId(), item.getMessage());
      }

      return true;

    } finally {
      // close connection
      DBean.closeAll(null, stmt, db);
    }
  }

  public List<LanguageModel> getAllLanguages() throws Exception {

    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;
    List<LanguageModel> models = new ArrayList<LanguageModel>();

    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();

      String sql = "select * from t_language";

      stmt = conn.prepareStatement(sql);

      rs = stmt.executeQuery();

      while (rs.next()) {
        LanguageModel model = new LanguageModel();
        model.setLanguageId(rs.getString("LANG_ID"));
        model.setName(rs.getString("LANG_NAME"));
        // inuse is true only when USED equals "Y" ignoring case; a null or any other value gives
        // false.
        model.setInuse(("Y".equalsIgnoreCase(rs.getString("USED"))));

        models.add(model);
      }

      return models;

    } finally {
      // close connection
      DBean.closeAll(null, stmt, db);
    }
  }

  /**
   * Load message information of a given message id
   * 
   * @param strId The message id to find
   * @return The message model, without items if nothing is found
   * @throws Exception
   */
  public MessageModel loadMessage(String strId) throws Exception {
    DBean db = null;
    Connection conn = null;
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;

    try {
      db = new DBean(false, false);
      db.connect();
      conn = db.getConnection();

      String sql = "select * from t_string_resource where str_id = ?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, strId);
      rs = stmt.executeQuery();
      // The model is created before the loop, so an unknown id still returns a model with its id
      // set and no items. org_table is not filtered, so rows from every origin table are included.
      MessageModel model = new MessageModel();
      model.setMessageId(strId);
      while (rs.next()) {
        MessageItem item = new MessageItem();
        item.setLanguageId(rs.getString("LANG_ID"));
        item.setMessage(rs.getString("STR_DATA"));
        model.addMessage(item);
      }

      return model;
    } finally {
      DBean.closeAll(null, stmt, db);
    }
  }
}
