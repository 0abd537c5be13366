/*
 * Wraps one HttpServletRequest for the maintenance handler. The fetch methods read request
 * parameters, and the placed methods store request attributes for the next page to read.
 * getEventAction turns the "saction" parameter into an action code through MaintainEventType.
 */
package com.ralvafen.foundation.app.tool.resource;

import com.ralvafen.foundation.module.web.EventSupport;

import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Event carrying the request of the text resource maintenance.
 */
public class MaintainEvent extends EventSupport{
  private HttpServletRequest request;
  public MaintainEvent(HttpServletRequest request){
    this.request=request;
  }

 public int getEventAction(){
  // A missing or unknown saction value maps to 0.
  return MaintainEventType.getEventAction(request.getParameter("saction"));
 }

 public HttpServletRequest getRequest()
 {
  return this.request;
 }

 public void placedMsg(String msg){
  request.setAttribute("sMsg",msg);
 }
 public void placedTable(Collection table){
  request.setAttribute("table",table);
 }
 /**
  * All three placedData overloads write the same "data" attribute, so the last call replaces
  * earlier data.
  */
 public void placedData(Hashtable data){
  request.setAttribute("data",data);
 }
  public void placedData(Collection data){
 request.setAttribute("data",data);
}
 public void placedData(com.ralvafen.foundation.app.tool.resource.DataModel data){
  request.setAttribute("data",data);
 }
 public void placedSelTable(String selTable){
  request.setAttribute("seltable",selTable);
 }
 /**
  * The page number is stored as a string, not as an Integer.
  */
 public void placedPageNo(int page){
  request.setAttribute("pageno",Integer.toString(page));
 }
 public void placedType(String type){
  request.setAttribute("type",type);
 }
 public void placedLanguage(Collection lang){
  request.setAttribute("language",lang);
 }
 public void placedCondi(String con){
  request.setAttribute("condi",con);
 }
 /**
  * The "msg" attribute has the same name as the parameter that fetchMSG reads, so the form can
  * show the entered text again.
  */
 public void placedInput(String msg){
  request.setAttribute("msg",msg);
 }
 public void placedInputEn(String msgen){
  request.setAttribute("msgen",msgen);
 }
  public void placedID(String ID){
  request.setAttribute("strid",ID);
 }
  public void placedCheck(String check){
  request.setAttribute("check",check);
 }
  public void placedEqual(String check){
  request.setAttribute("checkmo",check);
 }
 public String fetchSelType() throws Exception {
   return request.getParameter("type");
 }
 public String fetchOperate() throws Exception {
   return request.getParameter("operate");
 }
/**
 * A missing recordnum gives 0. A non-numeric value makes the Integer constructor throw
 * NumberFormatException.
 */
public int fetchNum() throws Exception {
  int num=0;
  String sNum = request.getParameter("recordnum");
  if(sNum!=null)
    num = new Integer(sNum).intValue();
  return num;
}
/**
 * A missing page number defaults to 1, the first page.
 */
public int fetchPageNo() throws Exception {
int num=1;
  String sNum = request.getParameter("pageno");
  if(sNum!=null)
  num = new Integer(sNum).intValue();
  return num;
}
public String fetchVar(String name) throws Exception {
return request.getParameter(name);
}
public String fetchID() throws Exception {
return request.getParameter("ID");
}
public String fetchMSG() throws Exception {
return request.getParameter("msg");
}
public String fetchMSGEn() throws Exception {
  return request.getParameter("msgen");
}
public String fetchCondi() throws Exception {
return request.getParameter("condi");
}
/**
 * An empty table parameter is returned as null, the same as an absent one.
 */
public  String fetchTable() throws Exception {
String table = null;
table = request.getParameter("table");
if(table==null||table.equals("")) {
return null;
}
return table;
}
}
