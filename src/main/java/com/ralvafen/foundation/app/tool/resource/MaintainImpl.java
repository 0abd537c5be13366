/*
 * Implements the maintenance service by passing each call to the DAO supplied by
 * MaintainDAOFactory. It adds two steps of its own. The table name "ALL" is expanded into one
 * transfer per code table, and single quotes in message text and query conditions are doubled
 * before they reach the DAO.
 */
package com.ralvafen.foundation.app.tool.resource;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: 维护</p>
 */

public class MaintainImpl implements Maintain {
  /**
   * Each instance takes its DAO from the factory once, when it is constructed.
   */
  private MaintainDAO maintainDAO = MaintainDAOFactory.getDAO();

  public MaintainImpl() {
  }

  public Collection getCodeTable() throws Exception {
      return maintainDAO.getCodeTable();
    }

  public Collection getLanguage() throws Exception {
      return maintainDAO.getLanguage();
    }

  /**
   * For "ALL", each entry of the code table collection is cast to String and transferred in turn;
   * any other name is transferred on its own.
   */
  public void transDataResource(String tableName) throws Exception {
    if("ALL".equals(tableName)){
      Collection ctable = getCodeTable();
      Iterator iter = ctable.iterator();

      while(iter.hasNext()){
        String table = (String)iter.next();
        maintainDAO.transDataResource(table);
      }
    }else
      maintainDAO.transDataResource(tableName);
    }

  // inserts "by" before every occurrence of "ch"
  private String convert(String src,String ch,String by) {
    // Example: "a'b" finds the quote at 1 and becomes "a''b". pos then moves to 3, past both
    // quotes, and the search ends. The step of 2 assumes ch and by are one character each, and a
    // match at index 0 is handled by prepending.
    int pos=0;
    pos=src.indexOf(ch,pos);
    while((pos)!=-1) {
      if(pos==0) src=by+src;
      else{
        src=src.substring(0,pos)+by+src.substring(pos);
      }
      pos=pos+2;
      pos=src.indexOf(ch,pos);
    }
    return src;
  }

  public String addMSG(String sMSG, String langid) throws Exception {
      // Quotes are doubled for addMSG and isExist, but addCode and updateData pass their values to
      // the DAO unchanged.
      sMSG = convert(sMSG,"'","'");
      return maintainDAO.addMSG(sMSG, langid);
    }

  public void delete(String strID) throws Exception {
      maintainDAO.delete(strID);
    }

  public void isExist(String sMSG) throws Exception {
      sMSG = convert(sMSG,"'","'");
      maintainDAO.isExist(sMSG);
    }

  public void addCode(String strID, String sLang, String sMSG, String
                        sTable) throws Exception {
      maintainDAO.addCode(strID, sLang, sMSG, sTable);
    }

  public String listDataSql(int iPageNo, String sTable, String strID, String condi,
                         boolean isAll, boolean isEqual, boolean refresh,
                         String type, List<Object> params) throws Exception {
   // Only the condition text is quote-doubled; strID and the other arguments reach the DAO as
   // given.
   condi = convert(condi,"'","'");
   return maintainDAO.listDataSql(iPageNo, sTable, strID, condi, isAll, isEqual,
                             refresh, type, params);
 }

  public Hashtable listData(int iPageNo, String sTable, String strID, String condi,
                         boolean isAll, boolean isEqual, boolean refresh, 
                         String type) throws Exception {
     condi = convert(condi,"'","'");
     return maintainDAO.listData(iPageNo, sTable, strID, condi, isAll, isEqual,
                                refresh, type);
   }

  public void updateData(String strID, String lang, String value) throws
        Exception {
      maintainDAO.updateData(strID, lang, value);
    }
}
