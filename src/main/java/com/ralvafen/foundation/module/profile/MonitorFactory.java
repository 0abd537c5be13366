package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.profile.api.Monitor;

/**
 * Hands out the performance monitor the settings name (see MonitorConfig); the monitors keep
 * their data per thread, so each caller gets its own instance for its program name.
 */
public class MonitorFactory {

    private MonitorFactory() {
    }

    public static Monitor getMonitor() {
        // Returns a new instance on every call, because MonitorConfig.getMonitor creates one each
        // time.
        return MonitorConfig.getMonitor();
    }
}
