/*
 * Static profiling-configuration lookups, each forwarded unchanged to the foundation profile
 * MonitorConfig, so callers in this package need no import from the foundation module. The class
 * holds no state of its own; the monitor, thresholds and sequence table name all come from the
 * foundation class.
 */
package com.ralvafen.pub.framework.profile;

import java.util.Hashtable;


public class MonitorConfig {

    /**
     * The three GEN_BY codes are plain local ints 1, 2 and 3; this class itself never compares
     * them with getTimeGenMethod's result.
     */
    public final static int GEN_BY_JDK15 = 1;

    public final static int GEN_BY_JDK14 = 2;

    public final static int GEN_BY_THIRDPARTY = 3;

    /**
     * Returns the foundation Monitor type as is, whereas MonitorFactory.getMonitor wraps it in
     * this package's Monitor.
     */
    public static com.ralvafen.foundation.module.profile.api.Monitor getMonitor(){
    	return com.ralvafen.foundation.module.profile.MonitorConfig.getMonitor();
    }

    public static boolean needMonitorRun(String className) {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.needMonitorRun(className);
    }

    public static boolean needMonitorDetail(String programName) {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.needMonitorDetail(programName);
    }

    public static boolean isMonitorEnable(Hashtable cacheData,
            String programName, final String MONITOR_PREFIX) {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.isMonitorEnable(cacheData, programName, MONITOR_PREFIX);
    }

    public static int getTimeGenMethod() {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.getTimeGenMethod();
    }

    public static double getMinDetailStatTime() {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.getMinDetailStatTime();
    }

    public static double getMinRunStatTime() {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.getMinRunStatTime();
    }

    public static String getSequenceTable() {
		return com.ralvafen.foundation.module.profile.MonitorConfig
				.getSequenceTable();
    }

}
