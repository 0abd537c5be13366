/*
 * Records one method call within a profiled run: its name, the moment it was entered, and its
 * execute and pure times. It links to the enclosing call as an object and to its own row and its
 * run by numeric ids. Only the name is fixed by the constructor.
 */
package com.ralvafen.foundation.module.profile;

/**
 * One profiled method call inside a run (a row of T_PROFILE_DETAIL). Times are in microseconds;
 * parentID is the enclosing call (null for a top call).
 */
public class TProfileDetail implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String methodName;
    private double accessTime;
    private double executeTime;
    private double pureTime;
    /**
     * Refers to the enclosing call object itself rather than to a number, so a chain of parents
     * can be followed directly until a null parent is reached.
     */
    private TProfileDetail parentID;
    /**
     * detailID and runID read 0 until their setters run.
     */
    private long detailID;
    private long runID;

    /**
     * Times and ids are left at 0 and parentID at null; they are filled in later through the
     * setters.
     */
    public TProfileDetail(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() { return methodName; }
    public double getAccessTime() { return accessTime; }
    public void setAccessTime(double accessTime) { this.accessTime = accessTime; }
    public double getExecuteTime() { return executeTime; }
    public void setExecuteTime(double executeTime) { this.executeTime = executeTime; }
    public double getPureTime() { return pureTime; }
    public void setPureTime(double pureTime) { this.pureTime = pureTime; }
    public TProfileDetail getParentID() { return parentID; }
    public void setParentID(TProfileDetail parentID) { this.parentID = parentID; }
    public long getDetailID() { return detailID; }
    public void setDetailID(long detailID) { this.detailID = detailID; }
    public long getRunID() { return runID; }
    public void setRunID(long runID) { this.runID = runID; }
}
