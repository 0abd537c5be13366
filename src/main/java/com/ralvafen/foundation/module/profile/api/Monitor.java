/*
 * Serializable profiling callback contract: a run is opened with program, version and profile
 * names, then closed with its duration and memory figures.
 */
package com.ralvafen.foundation.module.profile.api;

import java.io.Serializable;

public interface Monitor extends Serializable {

  public void setProgramName(String programName);

  public void startProfileRun(String programName, String version,
      String profileName);

  public void endProfileRun(long duration, String memoryUsage,
      double memoryUsedPercent, double heapMemUsedPercent);

  /**
   * Returns an opaque context that must be handed back to endProfileDetail to close the same
   * detail.
   */
  public Object startProfileDetail(String profileName);

  public void endProfileDetail(Object profileContext);

  public boolean needMonitorRun();

  public boolean needMonitorDetail();

}
