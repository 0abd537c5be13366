/*
 * Holds one timed method entry of a run (its own id, a parent id, the run id, the method name, and
 * execute and pure times) and renders it as an HTML font tag.
 */
package com.ralvafen.foundation.app.profile.vo;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class ProfileDetailVO extends GenericVO {

  private long detailID;

  private long parentID;

  private long runID;

  private String methodName;

  private double executeTime;

  private double pureTime;

  public ProfileDetailVO() {
  }

  public String getMethodName() {
    return methodName;
  }

  public long getRunID() {
    return runID;
  }

  public double getExecuteTime() {
    return executeTime;
  }

  public long getParentID() {
    return parentID;
  }

  public void setDetailID(long detailID) {
    this.detailID = detailID;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public void setRunID(long runID) {
    this.runID = runID;
  }

  public void setExecuteTime(double executeTime) {
    this.executeTime = executeTime;
  }

  public void setParentID(long parentID) {
    this.parentID = parentID;
  }

  public void setPureTime(double pureTime) {
    this.pureTime = pureTime;
  }

  public long getDetailID() {
    return detailID;
  }

  public double getPureTime() {
    return pureTime;
  }

  /**
   * Colour follows executeTime: above 1000 is red, above 100 up to 1000 is magenta, and 100 or
   * less gets no colour. For example, foo with 250 and pure 40 gives <font
   * color='#FF00FF'>foo(250.0ms)(pure:40.0ms)</font>, and a null name prints as null.
   */
  public String getHtml() {
    StringBuffer buf = new StringBuffer();
    buf.append("<font");

    if (executeTime > 1000)
      buf.append(" color='#FF0000'");
    else if (executeTime > 100) {
      buf.append(" color='#FF00FF'");
    }

    buf.append(">");

    buf.append(methodName).append("(").append(executeTime).append("ms)(pure:")
        .append(pureTime).append("ms)");

    buf.append("</font>");
    return buf.toString();
  }

}
