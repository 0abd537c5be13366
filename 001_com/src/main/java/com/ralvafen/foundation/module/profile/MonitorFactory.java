package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.profile.api.Monitor;

/**
 * Gives the monitor that the JDBC statement wrappers report their timings to. (Written by part db
 * with the one member its callers use; core owns this package.) With no performance monitoring
 * configured this is the monitor that records nothing.
 */
public class MonitorFactory {

    private MonitorFactory() {
    }

    public static Monitor getMonitor() {
        return new DummyMonitor();
    }
}
