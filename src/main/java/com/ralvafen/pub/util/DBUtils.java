/*
 * Extends the foundation DBUtils, adding a cleanup overload for this package's DBean and a reader
 * for one CLOB row's text.
 */
package com.ralvafen.pub.util;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBUtils extends com.ralvafen.foundation.module.db.DBUtils {


  public static void clear(ResultSet rs, PreparedStatement pst,
                           DBean db) {
    com.ralvafen.foundation.module.db.DBUtils.clear(rs,pst,db);
  }
  /**
   * 
   * get clob content
   * 
   * @param clobId
   */
  public static String getClobCotentByColbId(long clobId) throws GenericException {
    char[] chs = null; 
    try {
      // The condition is built by concatenation: with clobId 42 it becomes clob_id=42, read from
      // column content of table T_CLOB.
      chs = com.ralvafen.foundation.module.db.DBUtils.readClob("T_CLOB", "content", "clob_id="+clobId); 
    } catch (Exception e) {
      // Any failure is converted by ExceptionFactory.parse and the result is thrown.
      throw ExceptionFactory.parse(e);
    }
    // A null char array yields null, not an empty string.
    return chs == null ? null : new String(chs);
  }
  

}
