/*
 * Declares the data access operations behind string resource maintenance. They cover reading code
 * tables and languages, loading a resource from a file path, adding, deleting and checking
 * messages, inserting or updating a message under an old and new id, adding codes, paged listing
 * and updating. Listing can return data or only the SQL with its bind values.
 */
package com.ralvafen.foundation.app.tool.resource;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public interface MaintainDAO {
  public Collection getCodeTable() throws Exception;

  public Collection getLanguage() throws Exception;

  void transDataResource(String filepath) throws Exception;

  public String addMSG(String strID, String msg) throws RTException;

  /**
   * Overload of addMSG that also takes a description.
   */
  public String addMSG(String strID, String msg, String desc)
      throws RTException;

  public void delete(String strID) throws Exception;

  public void isExist(String strID) throws Exception;

  /**
   * Unlike the void isExist above, this overload takes a message too and returns the answer as a
   * boolean.
   */
  public boolean isExist(String strID, String msg) throws GenericException;

  public void insertOrUpdateMSG(String strID, String oldID, String newID,
      String msg);

  public void addCode(String classCode, String exeCodeID, String exeCode,
      String codeDesc) throws Exception;

  Hashtable listData(int pageCnt, String strID, String exeCode, String strChar,
      boolean likeIgnCase, boolean desc, boolean queryDlt, String para)
          throws Exception;

  /**
   * Returns the SQL without running it and appends its bind values to params, in placeholder
   * order, for the caller.
   */
  String listDataSql(int pageCnt, String strID, String exeCode, String strChar,
      boolean likeIgnCase, boolean desc, boolean queryDlt, String para,
      List<Object> params) throws Exception;

  public void updateData(String oldID, String newID, String msgValue)
      throws Exception;
}
