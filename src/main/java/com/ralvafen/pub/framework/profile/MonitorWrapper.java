/*
 * Adapts a foundation Monitor to this package's Monitor type by forwarding every call to the held
 * core, adding no logic. The object returned by startProfileDetail is passed back by callers to
 * endProfileDetail and is never inspected here.
 */
package com.ralvafen.pub.framework.profile;

public class MonitorWrapper implements Monitor {
    private com.ralvafen.foundation.module.profile.api.Monitor core;
    
    /**
     * The core is stored without a null check, so a null core only fails with a
     * NullPointerException on the first forwarded call.
     */
    public MonitorWrapper(com.ralvafen.foundation.module.profile.api.Monitor core){
    	this.core = core;
    }
    @Override
    public void endProfileDetail(Object detail) {
    	core.endProfileDetail(detail);
    }

    @Override
    public void endProfileRun(long traceID, String jspFileName,
            double jspExecuteTime, double jspCompileTime) {
    	core.endProfileRun(traceID, jspFileName, jspExecuteTime, jspCompileTime);
    }

    @Override
    public boolean needMonitorDetail() {
    	return core.needMonitorDetail();
    }

    @Override
    public boolean needMonitorRun() {
        return core.needMonitorRun();
    }

    @Override
    public void setProgramName(String programName) {
    	core.setProgramName(programName);
    }

    @Override
    public Object startProfileDetail(String methodName) {
        return core.startProfileDetail(methodName);
    }

    @Override
    public void startProfileRun(String appServerIP, String actionClassName,
            String moduleID) {
        core.startProfileRun(appServerIP, actionClassName, moduleID);
        
    }

}
