/*
 * A Monitor that does nothing: start and end calls are ignored, startProfileDetail returns null,
 * and both need flags report false, so callers can keep their profiling calls without any data
 * being recorded.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.profile.api.Monitor;

/**
 * The dummy monitor which does nothing
 */

public class DummyMonitor implements Monitor{
    public void startProfileRun(String appServerIP, String actionClassName,String moduleID){
    }

    public void endProfileRun(long traceID, String jspFileName, double jspExecuteTime, double jspCompileTime){
    }

    public Object startProfileDetail(String methodName){
        return null;
    }

    public void endProfileDetail(Object detail){
    }

    public void setProgramName(String programName) {
    }

    public boolean needMonitorDetail() {
        return false;
    }

    public boolean needMonitorRun() {
        return false;
    }
}
