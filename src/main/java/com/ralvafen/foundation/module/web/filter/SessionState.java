/*
 * Holds a snapshot of a session's serializable attributes and stores it in the t_session_state
 * table under a string key, as a gzip-compressed Java serialized blob. persistent replaces any row
 * with the same key. load reads the row, deletes it and returns the state, so each stored state
 * can be read back once. populateSession then copies the attributes into a live session. Both
 * database calls run in a user transaction; on failure it is rolled back and the error is rethrown
 * as a RuntimeException.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.Trans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpSession;
import javax.transaction.UserTransaction;

/**
 * 
 * <p>
 * <b>Session State Manager, provides the service of session state persisting and retriving.</b>
 * </p>
 * 
 * 
 */

public class SessionState implements Serializable {

  private static final long serialVersionUID = 466432984038261021L;

  /**
   * Defines attributes.
   */
  private Map<String, Object> attributes = new HashMap<String, Object>();

  private static final Log logger = Log.getLogger(SessionState.class);

  /**
   * Attributes whose values are not Serializable are skipped, because the whole state is written
   * with Java serialization.
   */
  public SessionState(HttpSession s) {
    Enumeration<String> e = s.getAttributeNames();
    while (e.hasMoreElements()) {
      String name = e.nextElement();
      Object value = s.getAttribute(name);
      if (value instanceof Serializable) {
        this.attributes.put(name, s.getAttribute(name));
      }
    }

  }

  public SessionState() {
    
  }

  /**
   * @param s
   */
  public HttpSession populateSession(HttpSession s) {
    // Copies every stored attribute into the session, overwriting attributes of the same name;
    // attributes already in the session but not in the state are kept.
    if (s == null)
      return null;

    for (String key : this.attributes.keySet()) {
      s.setAttribute(key, this.attributes.get(key));
    }

    return s;
  }

  /**
   * @param key
   * @param state
   */
  public static void persistent(String key, SessionState state) {
    UserTransaction ut = Trans.getUserTransaction();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    DBean db = null;

    try {
      ut.begin();
      db = new DBean();
      db.connect();
      conn = db.getConnection();

      // Deleting before inserting lets the same key be stored again without a duplicate row, and
      // both statements commit together.
      pstmt = conn.prepareStatement("delete from t_session_state where key = ?");
      pstmt.setString(1, key);
      pstmt.execute();
      pstmt.close();

      pstmt = conn
          .prepareStatement("insert into t_session_state (key, state) values(?,?)");
      pstmt.setString(1, key);
      byte[] bytes = serialize(state);
      pstmt.setBinaryStream(2, new ByteArrayInputStream(bytes), bytes.length);
      pstmt.execute();
      ut.commit();

    } catch (Exception e) {
      try {
        ut.rollback();
      } catch (Exception ee) {
        logger.error("error on rollback", ee);
      }

      throw new RuntimeException(e);
    } finally {

      DBean.closeAll(rs, pstmt, db);
    }
  }

  /**
   * @param key
   * @return
   */
  public static SessionState load(String key) {
    UserTransaction ut = Trans.getUserTransaction();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    DBean db = null;
    InputStream is = null;

    try {
      ut.begin();
      db = new DBean();
      db.connect();
      conn = db.getConnection();

      pstmt = conn.prepareStatement("select state from t_session_state where key = ?");
      pstmt.setString(1, key);
      rs = pstmt.executeQuery();

      SessionState s = null;
      // With no matching row s stays null, but the delete and commit still run and null is
      // returned.
      if (rs.next()) {
        is = rs.getBinaryStream(1);
        s = unserialize(is);
      }

      // close first resultset and statement
      rs.close();
      pstmt.close();

      // dispose javaObj after load
      pstmt = conn.prepareStatement("delete from t_session_state where key = ?");
      pstmt.setString(1, key);
      pstmt.execute();

      ut.commit();

      return s;

    } catch (Exception e) {
      try {
        ut.rollback();
      } catch (Exception ee) {
        logger.error("error on rollback", ee);
      }

      throw new RuntimeException(e);
    } finally {

      // The blob stream is also closed here, so it is released even when a failure comes before
      // unserialize has closed it.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          logger.error("error", e);
        }
      }

      DBean.closeAll(rs, pstmt, db);
    }

  }

  /**
   * Serialize the given session state.
   * 
   * @return
   */
  private static byte[] serialize(SessionState state) {
    ByteArrayOutputStream bos = null;
    GZIPOutputStream gos = null;
    ObjectOutputStream oos = null;
    try {
      bos = new ByteArrayOutputStream();
      gos = new GZIPOutputStream(bos);
      oos = new ObjectOutputStream(gos);

      // Objects pass through the gzip stream into the byte buffer. The streams are closed before
      // toByteArray so the gzip trailer is written and the bytes are complete.
      oos.writeObject(state);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      try {
        if (oos != null) {
          oos.close();
        }

        if (gos != null) {
          gos.close();
        }
      } catch (IOException e) {
        logger.error("unknow error", e);
      }

    }

    return bos.toByteArray();
  }

  /**
   * unserialize the session state
   * 
   * @param ins
   * @return
   */
  private static SessionState unserialize(InputStream ins) {
    GZIPInputStream gis = null;
    ObjectInputStream ois = null;
    SessionState state = null;
    try {
      gis = new GZIPInputStream(ins);
      ois = new ObjectInputStream(gis);

      // Reverses serialize by gunzipping the stream and reading one SessionState; a stream that is
      // not gzip or holds another type is rethrown as a RuntimeException.
      state = (SessionState) ois.readObject();

    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      try {
        if (gis != null) {
          gis.close();
        }

        if (ois != null) {
          ois.close();
        }
      } catch (IOException e) {
        logger.error("unknow error", e);
      }

    }
    return state;
  }

  /**
   * setAttribute and getAttribute let callers add or read entries directly, without the
   * Serializable check the constructor applies.
   */
  public void setAttribute(String key, Object value) {
    this.attributes.put(key, value);
  }

  public Object getAttribute(String key) {
    return this.attributes.get(key);
  }

}
