/*
 * Holds aggregate figures for a set of runs as plain bean properties: a call count, plus the
 * average total, action execute, JSP execute and JSP compile times.
 */
package com.ralvafen.foundation.app.profile.vo;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class RunStatVO extends GenericVO {

  /**
   * A whole-number count, unlike the double averages beside it.
   */
  private long callCounts;

  private double averageTotalTime;

  private double averageActionExecuetTime;

  private double averageJspExecuteTime;

  private double averageJspCompileTime;

  public double getAverageJspCompileTime() {
    return averageJspCompileTime;
  }

  public long getCallCounts() {
    return callCounts;
  }

  public double getAverageTotalTime() {
    return averageTotalTime;
  }

  /**
   * The accessor pair spells the property averageActionExecuetTime, so bean lookups by name must
   * use that spelling. This setter's parameter is spelled averageActionExecuteTime.
   */
  public void setAverageActionExecuetTime(double averageActionExecuteTime) {
    this.averageActionExecuetTime = averageActionExecuteTime;
  }

  public void setAverageJspCompileTime(double averageJspCompileTime) {
    this.averageJspCompileTime = averageJspCompileTime;
  }

  public void setCallCounts(long callCounts) {
    this.callCounts = callCounts;
  }

  public void setAverageTotalTime(double averageTotalTime) {
    this.averageTotalTime = averageTotalTime;
  }

  public void setAverageJspExecuteTime(double averageJspExecuteTime) {
    this.averageJspExecuteTime = averageJspExecuteTime;
  }

  public double getAverageActionExecuetTime() {
    return averageActionExecuetTime;
  }

  public double getAverageJspExecuteTime() {
    return averageJspExecuteTime;
  }

  public RunStatVO() {
  }

}
