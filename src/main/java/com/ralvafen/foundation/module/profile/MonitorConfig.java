package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Settings of the performance monitor, from the MCF namespace performanceMonitor:
 * <ul>
 * <li>monitor: the Monitor class to use, e.g.
 * com.ralvafen.foundation.module.profile.DetailConsoleMonitor or ...DatabaseMonitor; none given,
 * DummyMonitor (no monitoring);</li>
 * <li>run.&lt;class or package prefix&gt; and detail.&lt;program or package prefix&gt; = true|false:
 * which action classes get a run and which programs get details (the longest matching prefix
 * decides; no match means not monitored);</li>
 * <li>minRunStatTime, minDetailStatTime: the least time (microseconds) that is kept;</li>
 * <li>timeGenMethod: 1 JDK 1.5 clock (default), 2 JDK 1.4, 3 third party;</li>
 * <li>sequenceTable.</li>
 * </ul>
 */
public class MonitorConfig {

    public static final int GEN_BY_JDK15 = 1;
    public static final int GEN_BY_JDK14 = 2;
    public static final int GEN_BY_THIRDPARTY = 3;

    private static final String RUN_PREFIX = "run.";
    private static final String DETAIL_PREFIX = "detail.";

    private static Properties properties;

    private MonitorConfig() {
    }

    /**
     * Loaded once and cached for the life of the class. Synchronized so that concurrent first
     * calls load only once.
     */
    private static synchronized Properties props() {
        if (properties == null) {
            Properties p = null;
            try {
                p = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.performanceMonitor);
            } catch (RuntimeException e) {
                p = null;
            }
            // A failed or missing load is cached as empty Properties and never retried. That means
            // DummyMonitor, nothing monitored and the default numbers.
            properties = p == null ? new Properties() : p;
        }
        return properties;
    }

    /**
     * A missing or unparsable value gives dflt. For example, " 500 " gives 500.0 and "abc" gives
     * dflt.
     */
    private static double number(String key, double dflt) {
        String v = props().getProperty(key);
        try {
            return v == null ? dflt : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The monitor the settings name. */
    public static Monitor getMonitor() {
        String type = props().getProperty("monitor");
        if (type == null || type.trim().length() == 0) {
            return new DummyMonitor();
        }
        try {
            // Needs a public no-argument constructor. Any failure, including a class that is not a
            // Monitor, becomes IllegalStateException.
            return (Monitor) Class.forName(type.trim()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("performanceMonitor: cannot create monitor " + type, e);
        }
    }

    public static boolean needMonitorRun(String className) {
        return isMonitorEnable(props(), className, RUN_PREFIX);
    }

    public static boolean needMonitorDetail(String programName) {
        return isMonitorEnable(props(), programName, DETAIL_PREFIX);
    }

    /**
     * true when the entry MONITOR_PREFIX + p of cacheData with the longest p that starts
     * programName says "true".
     */
    public static boolean isMonitorEnable(Hashtable cacheData, String programName, final String MONITOR_PREFIX) {
        if (cacheData == null || programName == null || MONITOR_PREFIX == null) {
            return false;
        }
        String best = null;
        Object value = null;
        for (Iterator it = cacheData.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String key = String.valueOf(e.getKey());
            if (!key.startsWith(MONITOR_PREFIX)) {
                continue;
            }
            String p = key.substring(MONITOR_PREFIX.length());
            // Prefixes are plain string prefixes. With run.com.a=true and run.com.a.b=false,
            // com.a.b.X is off while com.a.c.Y and com.ab.Z are on. A bare run. key matches every
            // name.
            if (programName.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
                value = e.getValue();
            }
        }
        return value != null && "true".equalsIgnoreCase(value.toString().trim());
    }

    public static int getTimeGenMethod() {
        // The cast truncates, so 2.9 becomes 2. TimeGeneratorFactory treats unknown numbers like
        // 1.
        return (int) number("timeGenMethod", GEN_BY_JDK15);
    }

    public static double getMinDetailStatTime() {
        // With the default 0, every detail with a non-negative time is kept.
        return number("minDetailStatTime", 0);
    }

    public static double getMinRunStatTime() {
        return number("minRunStatTime", 0);
    }

    public static String getSequenceTable() {
        return props().getProperty("sequenceTable");
    }
}
