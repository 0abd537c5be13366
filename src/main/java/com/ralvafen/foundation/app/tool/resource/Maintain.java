/*
 * Declares the operations on string resource data: reading code tables and languages, transferring
 * a named resource, adding, deleting and checking messages by id, adding codes, listing and
 * updating. Every method may throw Exception.
 */
package com.ralvafen.foundation.app.tool.resource;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public interface Maintain {
  public Collection getCodeTable() throws Exception;

  public Collection getLanguage() throws Exception;

  void transDataResource(String resourceName) throws Exception;

  public String addMSG(String strID, String msg) throws Exception;

  public void delete(String strID) throws Exception;

  public void isExist(String strID) throws Exception;

  public void addCode(String classCode, String exeCodeID, String exeCode,
      String codeDesc) throws Exception;

  /**
   * Builds the query SQL without running it, so the same query can be exported; its parameters
   * are added to params.
   */
  String listDataSql(int pageCnt, String strID, String exeCode, String strChar,
      boolean likeIgnCase, boolean desc, boolean queryDlt, String checkQueryDlt,
      List<Object> params) throws Exception;

  /**
   * Runs the paged query and returns its result as a Hashtable, while listDataSql only builds the
   * SQL text; the last string argument differs between them.
   */
  public Hashtable listData(int pageCnt, String strID, String exeCode,
      String strChar, boolean likeIgnCase, boolean desc, boolean queryDlt,
      String para) throws Exception;

  public void updateData(String oldID, String newID, String msgValue)
      throws Exception;
}
