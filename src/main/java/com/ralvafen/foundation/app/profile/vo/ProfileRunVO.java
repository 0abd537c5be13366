/*
 * Holds one profiled run: the user, session, login IP and login time, app server IP, access time,
 * and the action class and JSP file with their execute, compile and total times, plus run and
 * trace ids. QueryProfileDS.getDetailItems stores the DAO's getRunItem result of this type under
 * the "run" key. Two extra accessor pairs alias existing fields instead of adding state, so
 * writing through either name changes both.
 */
package com.ralvafen.foundation.app.profile.vo;

import com.ralvafen.foundation.module.web.base.GenericVO;

import java.util.Date;

public class ProfileRunVO extends GenericVO {

  private String userID;

  private String loginIP;

  private long runID;

  private long traceID;

  /**
   * Both Date fields are stored and returned as the same reference they were given, with no copy,
   * so a caller changing the Date changes this object.
   */
  private Date accessTime;

  private String appServerIP;

  private String actionClassName;

  private double actionExecuteTime;

  private String jspFileName;

  private double jspExecuteTime;

  private double jspCompileTime;

  private double totalTime;

  private String sessionID;

  private Date loginTime;

  public ProfileRunVO() {
  }

  public String getLoginIP() {
    return loginIP;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public void setLoginIP(String loginIP) {
    this.loginIP = loginIP;
  }

  public void setAccessTime(Date accessTime) {
    this.accessTime = accessTime;
  }

  public void setRunID(long runID) {
    this.runID = runID;
  }

  public void setActionExecuteTime(double actionExecuteTime) {
    this.actionExecuteTime = actionExecuteTime;
  }

  public void setJspFileName(String jspFileName) {
    this.jspFileName = jspFileName;
  }

  public void setActionClassName(String actionClassName) {
    this.actionClassName = actionClassName;
  }

  public void setJspExecuteTime(double jspExecuteTime) {
    this.jspExecuteTime = jspExecuteTime;
  }

  public void setAppServerIP(String appServerIP) {
    this.appServerIP = appServerIP;
  }

  public void setTotalTime(double totalTime) {
    this.totalTime = totalTime;
  }

  public void setTraceID(long traceID) {
    this.traceID = traceID;
  }

  public void setJspCompileTime(double jspCompileTime) {
    this.jspCompileTime = jspCompileTime;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }

  public void setLoginTime(Date loginTime) {
    this.loginTime = loginTime;
  }

  public String getUserID() {
    return userID;
  }

  public Date getAccessTime() {
    return accessTime;
  }

  public long getRunID() {
    return runID;
  }

  public double getActionExecuteTime() {
    return actionExecuteTime;
  }

  public String getJspFileName() {
    return jspFileName;
  }

  public String getActionClassName() {
    return actionClassName;
  }

  public double getJspExecuteTime() {
    return jspExecuteTime;
  }

  public String getAppServerIP() {
    return appServerIP;
  }

  public double getTotalTime() {
    return totalTime;
  }

  public long getTraceID() {
    return traceID;
  }

  public double getJspCompileTime() {
    return jspCompileTime;
  }

  public String getSessionID() {
    return sessionID;
  }

  public Date getLoginTime() {
    return loginTime;
  }

  /**
   * Reads userID, so getTableName and getUserID always return the same value.
   */
  public String getTableName() {
    return userID;

  }

  /**
   * Overwrites userID; a later setUserID replaces it again, and the last of the two calls wins.
   */
  public void setTableName(String tableName) {
    userID = tableName;
  }

  /**
   * Reads loginIP, the same field getLoginIP returns.
   */
  public String getCodeValue() {
    return loginIP;
  }

  /**
   * Overwrites loginIP, which setLoginIP also writes, so the last of the two calls wins.
   */
  public void setCodeValue(String codeValue) {
    this.loginIP = codeValue;
  }

}
