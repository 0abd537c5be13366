/*
 * Carries the filters of a profile statistics request as plain bean properties: module, action
 * class, run id, time range, action execute time, sort order, and the current-session and
 * current-IP switches. Struts fills them from the request, and QueryProfileDS hands the form to
 * the DAO along with company id and login IP.
 */
package com.ralvafen.foundation.app.profile.formbean;

import com.ralvafen.foundation.module.web.base.GenericForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class StatProfileForm extends GenericForm {
  private String moduleID;

  private String actionClass;

  /**
   * -1 is the value before any run is chosen. reset restores it, and QueryProfileDS.getDetailItems
   * passes it on unchanged.
   */
  private long runID = -1L;

  private boolean onlyCurrSession;

  private boolean onlyCurrIP;

  private String startTime;

  private String endTime;

  private String actionExecuteTime;

  private String orderBy;

  public StatProfileForm() {
  }

  public void setActionClass(String actionClass) {
    this.actionClass = actionClass;
  }

  public void setRunID(long runID) {
    this.runID = runID;
  }

  public void setActionExecuteTime(String interval) {
    this.actionExecuteTime = interval;
  }

  public void setModuleID(String moduleID) {
    this.moduleID = moduleID;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setOnlyCurrIP(boolean onlyCurrIP) {
    this.onlyCurrIP = onlyCurrIP;
  }

  public void setOnlyCurrSession(boolean onlyCurrSession) {
    this.onlyCurrSession = onlyCurrSession;
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  public String getActionClass() {
    return actionClass;
  }

  public long getRunID() {
    return runID;
  }

  public String getActionExecuteTime() {
    return actionExecuteTime;
  }

  public String getModuleID() {
    return moduleID;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public boolean isOnlyCurrIP() {
    return onlyCurrIP;
  }

  public boolean isOnlyCurrSession() {
    return onlyCurrSession;
  }

  public String getOrderBy() {
    return orderBy;
  }

  /**
   * Struts calls reset before filling the form, so the two flags fall back to false, and runID to
   * -1, when the request leaves them out. The string fields keep whatever they held before.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    this.onlyCurrSession = false;
    this.onlyCurrIP = false;
    this.runID = -1L;
  }

}
