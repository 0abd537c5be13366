/*
 * Describes one profiled request: the server, action class and module it ran in, and when it
 * started, both as a number passed by the caller and as a Date. It also holds the time spent in
 * the action, in the JSP and in compiling it, plus the total. The four identifying values are set
 * once by the constructor. The trace id, JSP name and times are filled in afterwards through
 * setters.
 */
package com.ralvafen.foundation.module.profile;

import java.util.Date;

/**
 * One profiled request (a row of T_PROFILE_RUN). Times are in microseconds.
 */
public class TProfileRun implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String appServerIP;
    private String actionClassName;
    private String moduleID;
    /** start mark from the time generator */
    private double accessUS;
    private Date accessTime;
    /**
     * Stays 0 until setTraceID is called.
     */
    private long traceID;
    private String jspFileName;
    /**
     * The four durations all start at 0 until their setters run, so an unset one cannot be told
     * apart from a zero measurement.
     */
    private double actionExecuteTime;
    private double jspExecuteTime;
    private double jspCompileTime;
    private double totalTime;

    /**
     * accessTime is stamped here from the system clock, while accessUS is whatever number the
     * caller passes. The two are independent readings of the start, not one value in two forms.
     */
    public TProfileRun(String appServerIP, String actionClassName, String moduleID, double accessUS) {
        this.appServerIP = appServerIP;
        this.actionClassName = actionClassName;
        this.moduleID = moduleID;
        this.accessUS = accessUS;
        this.accessTime = new Date();
    }

    public String getAppServerIP() { return appServerIP; }
    public String getActionClassName() { return actionClassName; }
    public String getModuleID() { return moduleID; }
    public double getAccessUS() { return accessUS; }
    public Date getAccessTime() { return accessTime; }
    public long getTraceID() { return traceID; }
    public void setTraceID(long traceID) { this.traceID = traceID; }
    public String getJspFileName() { return jspFileName; }
    public void setJspFileName(String jspFileName) { this.jspFileName = jspFileName; }
    public double getActionExecuteTime() { return actionExecuteTime; }
    public void setActionExecuteTime(double actionExecuteTime) { this.actionExecuteTime = actionExecuteTime; }
    public double getJspExecuteTime() { return jspExecuteTime; }
    public void setJspExecuteTime(double jspExecuteTime) { this.jspExecuteTime = jspExecuteTime; }
    public double getJspCompileTime() { return jspCompileTime; }
    public void setJspCompileTime(double jspCompileTime) { this.jspCompileTime = jspCompileTime; }
    public double getTotalTime() { return totalTime; }
    public void setTotalTime(double totalTime) { this.totalTime = totalTime; }
}
