/*
 * Drives each step of the text resource maintenance pages. Each public method reads form values
 * through the MaintainEvent, calls the Maintain service, stores results back as request attributes
 * and sets the next page id from MaintainPageMap. Inserts, adds and deletes run inside a
 * UserTransaction that is begun before the service calls, committed after them and rolled back on
 * failure. On failure most paths put the exception message in the message attribute and route to
 * the error page id. disposeAdd and disposeDelete end by calling disposeQuery, so the maintain
 * page is refilled after the write.
 */
package com.ralvafen.foundation.app.tool.resource;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * <p>Title:Disposal</p>
 * <p>Description: 资源维护的具体处理类</p>
 */

public class MaintainDisposal {
  private static Log logger = Log.getLogger(MaintainDisposal.class);
  /**
   * A new MaintainImpl is created for each instance in the constructor, so no service state is
   * shared between requests.
   */
  private Maintain maintain;
  private MaintainEvent event;

  /**
   * One instance is bound to the event of a single request; every method reads from and writes to
   * that event.
   */
  public MaintainDisposal(MaintainEvent event) {
    this.event = event;
    maintain = (Maintain) new MaintainImpl();
  }

  public void prepare() {
    event.setNextURL(MaintainPageMap.SELECT_TYPE_PAGE_ID);
  }
  /**
   * Stores the selected type and the list of code tables for the next page. For type "err" it also
   * fixes the selected table to T_ERROR_TYPE. Operate "new" goes to the add page and any other
   * value goes to the maintain page. A missing type or operate parameter makes equals throw a
   * NullPointerException, which is caught and sent to the error page.
   */
  public void prepareNew() {
    logger.debug("start prepareNew");
    try {
      String type = event.fetchSelType();
      logger.debug("fetchSelType:" + type);
      event.placedType(type);
      Collection table = maintain.getCodeTable();
      logger.debug("getCodeTable():" + table);
      event.placedTable(table);
      String oper = event.fetchOperate();
      logger.debug("fetchOperate():" + oper);
      if (type.equals("err")) {
        event.placedSelTable("T_ERROR_TYPE");
      }
      if (oper.equals("new")) {
        event.setNextURL(MaintainPageMap.ADD_DATA_PAGE_ID);
      }
      else {
        event.setNextURL(MaintainPageMap.MAINTAIN_DATA_PAGE_ID);
      }
    }
    catch (Exception ex) {
      event.placedMsg(ex.getMessage());
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
      ex.printStackTrace();
    }
    logger.debug("end prepareNew");
  }

  /**
   *
   * @param insertType - true : 插入前检查，false为直接插入
   */
  public void disposeInsert(boolean insertType) {
    String sID = null;
    String msg = null;
    String msgen = null;
    // The result message depends on whether an id came back: only the message path returns one,
    // and the code path leaves sID null.
    logger.debug("start disposeInsert");
    try {
      String type = event.fetchSelType();
      msg = event.fetchMSG();
      msgen = event.fetchMSGEn();
      logger.debug("fetchSelType: " + type);

      // For code and err types, table data is copied into resources and no id is produced, so the
      // generic message MSG_990012073 is shown. Every other type adds a message and reports its
      // new id.
      if (type.equals("code") || type.equals("err")) {
        disposeCODEInsert();
      }
      else {
        sID = disposeMSGInsert(insertType);
      }
      logger.debug("disposeMSGInsert with sID= " + sID);
      if (sID != null) {
        String strmsg = msg;
        // The second text is appended only when it is non-empty, for example msg "A" and msgen "B"
        // give "A / B". The combined text is then HTML-escaped before it is put in the page
        // message.
        if(msgen!=null && !"".equals(msgen)) {
          strmsg += " / " + msgen;
        }
        // The tag sample is written with HTML entities, so the page shows a literal StrRes tag
        // carrying the new id, ready to be copied.
        String str = StringResource.getStringData("MSG_990012080",event.getRequest())+" " +sID+" ( "+StringUtils.escapeSpecificHtml(strmsg)+" )"+"&nbsp;&nbsp;&nbsp;&lt;StrRes:strRes id=\""+sID+"\"/&gt;";
        event.placedMsg(str);
      }
      else {
        event.placedMsg(StringResource.getStringData("MSG_990012073",event.getRequest()));
      }
      // Success also routes to ERROR_PAGE_ID, because that is the page that displays the sMsg
      // attribute.
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
    }
    catch (Exception ex) {
      // When the existence check was requested, both entered texts are put back so the input form
      // can be shown again already filled.
      if (insertType) {
        event.placedInput(msg); //Save Input to facilitate subsequent operations 
        event.placedInputEn(msgen); //Save English input to facilitate subsequent operations
      }
      event.placedMsg(ex.getMessage());
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
      ex.printStackTrace();
    }
  }

  //Inserts a message resource and returns its id
  private String disposeMSGInsert(boolean insertType) throws Exception {
    // Both texts are checked and written in one transaction, so a failure in any step undoes the
    // earlier inserts.
    UserTransaction userTran = null;
    String msgzh=event.fetchMSG();
    String msgen=event.fetchMSGEn();
    StringBuffer existstr=new StringBuffer();//存在错误信息
    boolean existflag=false;
    String sID=null;
    logger.debug("start disposeMSGInsert: zh :"+ msgzh+ " en : "+ msgen);
    try {
      userTran = Trans.getUserTransaction();
      userTran.begin(); //Start a transaction
      // isExist reports existing text by throwing. Both checks run so that messages for both texts
      // are collected and joined with "<br>". They are then thrown as one exception before
      // anything is inserted.
      if (insertType) {
        try{
          maintain.isExist(msgzh);//检查是否存在
        }
        catch(Exception e){
          existflag=true;
          existstr.append(e.getMessage());
        }
        try{
          maintain.isExist(msgen);//检查是否存在
        }
        catch(Exception e){
          if(existflag)
            existstr.append("<br>");
          else
            existflag = true;
          existstr.append(e.getMessage());
        }
        if(existflag){
          throw new Exception (existstr.toString());
        }        
      }
      
      // With an empty first text, only the second text is added, under language id "011".
      // Otherwise the first text is added under "211", and its returned id is reused to store the
      // second text as a T_MESSAGE code row.
      if(msgzh==null||"".equals(msgzh)){ 
        //如果中文信息为空，只添加英文信息的时候。			
        sID=maintain.addMSG(msgen,"011"); 
      }
      else{
        //if the id does not exist ,the addedMSG return id
        sID = maintain.addMSG(msgzh,"211"); //Added MSG Get Sequence
        if(msgen!=null&&!"".equals(msgen)) {
          maintain.addCode(sID, "011", msgen, "T_MESSAGE"); //added CODE
        }
      }
      userTran.commit(); //Commit a transaction
    }
    catch (Exception ex) {
      // The transaction is rolled back and the original exception is rethrown to disposeInsert. If
      // the rollback itself fails, its SystemException is thrown instead.
      try {
        userTran.rollback(); //roll back a transaction
        throw ex;
      }
      catch (SystemException sex) {
        throw sex;
      }
    }
    logger.debug("end disposeMSGInsert");
    return sID;
  }

  //Directly add Code
  private void disposeCODEInsert() throws Exception {
    logger.debug("start disposeCODEInsert");
    UserTransaction userTran = null;
    String table = null;
    try {
      userTran = Trans.getUserTransaction();
      userTran.begin(); //Start a transaction
      // fetchTable turns a blank table parameter into null. The value "ALL" makes the service
      // transfer every code table.
      table = event.fetchTable();
      //Transfer the data of the selected table into resources
      maintain.transDataResource(table);
      userTran.commit(); //Commit a transaction
    }
    catch (Exception ex) {
      try {
        userTran.rollback(); //roll back a transaction
        throw ex;
      }
      catch (SystemException sex) {
        throw sex;
      }
    }
	logger.debug("end disposeCODEInsert");	
          }
          
    /**
     * Reads the same filters as disposeQuery, but returns the SQL text built by listDataSql and
     * passes the caller's params list through to it. On failure it routes to the error page and
     * returns null.
     */
    public String disposeQuerySql(List<Object> params){
    logger.debug("start disposeQuerySql");
    //一个标志量，标明它到底是所有的数据还是仅仅是英文未写的数据
    boolean isAll = true;
    //一个标志量，标明它是做等于还是包含
    boolean isEqual = true;
    try{
    String type = event.fetchSelType();
    String sTable = event.fetchTable();
    String strID = event.fetchMSG();
    String condi = event.fetchCondi();
    int page = event.fetchPageNo();
    String sAll = event.fetchVar("checkbox");
    // Each flag is cleared only when its checkbox parameter equals "checkbox"; an absent parameter
    // or any other value keeps the default true.
    if(sAll!=null&&sAll.equals("checkbox")) isAll=false;
    String sEqual = event.fetchVar("checkboxmo");
    if(sEqual!=null&&sEqual.equals("checkbox")) isEqual=false;
    logger.debug("start maintain.listData: page=" + page +" sTable=" + sTable + " strID=" + strID+" condi=" + condi + "isEqual="+isEqual+" type="+type);
   return maintain.listDataSql(page, sTable, strID, condi, isAll, isEqual, true, type, params);
    }
    catch (Exception ex) {
      event.placedMsg(ex.getMessage());
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
      ex.printStackTrace();
    }
    logger.debug("end disposeQuerySql");	
   return null;
    }

  /**
   * Lists one page with refresh set to true, then stores the rows and every filter value back on
   * the request. This lets the maintain page render again with the same filters and page number.
   */
  public void disposeQuery() {
    logger.debug("start disposeQuery");
    boolean isAll = true;
    boolean isEqual = true;
    try {
    String type = event.fetchSelType();
    String sTable = event.fetchTable();
    String strID = event.fetchMSG();
    String condi = event.fetchCondi();
    int page = event.fetchPageNo();
    String sAll = event.fetchVar("checkbox");
    if(sAll!=null&&sAll.equals("checkbox")) isAll=false;
    String sEqual = event.fetchVar("checkboxmo");
    if(sEqual!=null&&sEqual.equals("checkbox")) isEqual=false;
    logger.debug("start maintain.listData: page=" + page +" sTable=" + sTable + " strID=" + strID+" condi=" + condi + "isEqual="+isEqual+" type="+type);
    // The returned table holds the rows under "aList" and, as disposeAdd reads it, a map from
    // strID to table name under "table".
    Hashtable data = maintain.listData(page, sTable, strID, condi, isAll, isEqual, true, type);
    logger.debug("end maintain.listData:" + data);
    Collection table = maintain.getCodeTable();
    logger.debug("end maintain.getCodeTable():" + table);
    Collection lang = maintain.getLanguage();
    event.placedType(type);
    event.placedCheck(sAll);
    event.placedEqual(sEqual);
    event.placedLanguage(lang);
    event.placedTable(table);
    event.placedSelTable(sTable);
    event.placedInput(strID);
    event.placedData(data);
    event.placedPageNo(page);
    event.placedCondi(condi);

    event.setNextURL(MaintainPageMap.MAINTAIN_DATA_PAGE_ID);
    }
    catch (Exception ex) {
      event.placedMsg(ex.getMessage());
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
      ex.printStackTrace();
    }
    logger.debug("end disposeQuery");
  }
  /** get one query result of the processing of the table which resources of
   the resource processing interface. */
  public void disposeModify() {
    // Lists again with refresh false, using the msg text as the search value, then picks the row
    // whose strID matches the "strid" parameter for the edit page. If no row matches, no data
    // attribute is placed.
    try {
    boolean isAll = true;
    boolean isEqual = true;
    String type = event.fetchSelType();
    String sTable = event.fetchTable();
     String msg = event.fetchMSG();
    String strID = event.fetchVar("strid");
    int page = event.fetchPageNo();
    String condi = event.fetchCondi();
    String sAll = event.fetchVar("checkbox");
    if(sAll!=null&&sAll.equals("checkbox")) isAll=false;
    String sEqual = event.fetchVar("checkboxmo");
    if(sEqual!=null&&sEqual.equals("checkbox")) isEqual=false;
    logger.debug("maintain.listData with type="+type+" sTable="+sTable+" msg="+msg+" strID="+strID+" page="+page+" condi="+condi+" sAll="+sAll);
    Hashtable hdata = maintain.listData(page, sTable, msg, condi, isAll, isEqual, false, type);
    logger.debug("maintain.listData:"+hdata);
    Collection data = (Collection)(hdata.get("aList"));
    Iterator iter = data.iterator();
    while(iter.hasNext()) {
      com.ralvafen.foundation.app.tool.resource.DataModel dm =
          (com.ralvafen.foundation.app.tool.resource.DataModel)(iter.next());
      if(dm.strID.equals(strID)) {
        event.placedData(dm);
        break;
       }
    }
    Collection lang = maintain.getLanguage();

    event.placedType(type);
    event.placedInput(msg);
    event.placedLanguage(lang);
    event.placedSelTable(sTable);
    event.placedID(strID);
    event.placedCheck(sAll);
    event.placedEqual(sEqual);
    event.placedCondi(condi);
    event.placedPageNo(page);
    event.setNextURL(MaintainPageMap.EDIT_DATA_PAGE_ID);
    }
    catch (Exception ex) {
      event.placedMsg(ex.getMessage());
      event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
      ex.printStackTrace();
    }
  }

  public void disposeAdd() {
    // dm holds the row being edited: after the loop it is the row whose strID matches the "strid"
    // parameter.
    com.ralvafen.foundation.app.tool.resource.DataModel dm = null;
    UserTransaction userTran = null;
    String table = null;
    boolean isEqual=true;
    boolean isAll=true;
    logger.debug("start disposeAdd");
    try {
      String type = event.fetchSelType();
      String sTable = event.fetchTable();
      String msg = event.fetchMSG();
      String strID = event.fetchVar("strid");
      int page = event.fetchPageNo();
      String sAll = event.fetchVar("checkbox");
      if(sAll!=null&&sAll.equals("checkbox")) isAll=false;
      String sEqual = event.fetchVar("checkboxmo");
      if(sEqual!=null&&sEqual.equals("checkbox")) isEqual=false;
      String condi = event.fetchCondi();
      logger.debug("maintain.listData with type="+type+" sTable="+sTable+" msg="+msg+" strID="+strID+" page="+page+" condi="+condi+" sAll="+sAll);
      Hashtable hdata = maintain.listData(page, sTable, msg, condi, isAll, isEqual, false, type);
      Collection lang = maintain.getLanguage();
      logger.debug("maintain.listData(): "+hdata);
      Collection data = (Collection)hdata.get("aList");
      Map tablePair=(Map)hdata.get("table");//键是strID,值是表名；
      Iterator iter = data.iterator();

      // The loop stops at the first matching row, leaving dm pointing at it.
      while (iter.hasNext()) {
        dm = (com.ralvafen.foundation.app.tool.resource.DataModel) (iter.next());
        if (dm.strID.equals(strID)) {
          break;
        }
      }
      // i is the position in the language list, in the form fields value0, value1 and so on, and
      // in dm.content. The language order must therefore match the order of the content array.
      int i = 0;
      userTran = Trans.getUserTransaction();
      userTran.begin(); //Start a transaction
      Iterator iter1 = lang.iterator();
      while (iter1.hasNext()) {
        String[] lan = (String[]) (iter1.next());
        String value = event.fetchVar("value" + i);
        // Only changed values are written. Empty stored content means there is no row yet, so
        // addCode inserts one; otherwise updateData replaces it. For example, content[1] "" with
        // value1 "Hi" calls addCode, while content[0] "A" with value0 "A" is skipped.
        if (!dm.content[i].equals(value)) {
          if (dm.content[i].equals("")) {
            // For code and err types the row goes back to its source table. An "ERR_" prefix
            // selects T_ERROR_TYPE; otherwise the table comes from the strID-to-table map.
            if (type.equals("code")||type.equals("err")){
              if(strID.startsWith("ERR_")) // if error type,set the table name fixed
                sTable = "T_ERROR_TYPE"; 
              else                       // or get the table name from map according to strID
                sTable = (String)tablePair.get(strID);
              logger.debug("maintain.addCode() with strID="+strID+" lan="+lan[0]+" value="+value+" sTable="+sTable);
              maintain.addCode(strID, lan[0], value, sTable);
            }else{
              logger.debug("maintain.addCode() with strID="+strID+" lan="+lan[0]+" value="+value+" sTable=T_MESSAGE");
              maintain.addCode(strID, lan[0], value, "T_MESSAGE");
              }
          }
          else {
              logger.debug("maintain.updateData() with strID="+strID+" lan="+lan[0]+" value="+value);
            maintain.updateData(strID, lan[0], value);
          }
        }
        i++;
      }
      userTran.commit(); //Commit a transaction
    }
    catch (Exception ex) {
      try {
        // the transaction is not started yet when listing the data fails
        if (userTran != null) {
          userTran.rollback(); //roll back a transaction
        }
        event.placedMsg(ex.getMessage());
        event.setNextURL(MaintainPageMap.ERROR_PAGE_ID);
        ex.printStackTrace();
      }
      catch (SystemException sex) {
        event.placedMsg(sex.getMessage());
      }
    }
    // Runs after success or failure. When the query succeeds it sets the next page to the maintain
    // page, and any message placed in the catch block is still shown there.
    disposeQuery();
  }

  /**
   * Deletes every row i, below recordnum, whose "checkbox"+i parameter is present, using its
   * "strid"+i value. All deletes share one transaction, so one failure rolls back every delete in
   * the batch.
   */
  public void disposeDelete() {
    UserTransaction userTran = null;
    String sCheckName = null;
    String sIDName = null;
    String strID = null;
    try {
      userTran = Trans.getUserTransaction();
      userTran.begin(); //Start a transaction
      int num = event.fetchNum();
      if (num > 0) {
        for (int i = 0; i < num; i++) {
          sCheckName = "checkbox" + i;
          String sIsSelect = event.fetchVar(sCheckName);
          //if checkbox on, then get this row's ID
          if (sIsSelect != null) {
            sIDName = "strid" + i;
            strID = event.fetchVar(sIDName);
            if (strID != null) {
              maintain.delete(strID);
            }
          }
        }
      }
      userTran.commit(); //Commit a transaction
    }
    catch (Exception ex) {
      try {
        userTran.rollback(); //roll back a transaction
        event.placedMsg(ex.getMessage());
        ex.printStackTrace();
      }
      catch (SystemException sex) {
        event.placedMsg(sex.getMessage());
      }
    }
    disposeQuery();
  }
}
