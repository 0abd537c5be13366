/*
 * Obtains the foundation monitor and returns it wrapped in a new MonitorWrapper on every call.
 */
package com.ralvafen.pub.framework.profile;


public class MonitorFactory {
    private MonitorFactory() {
    }

    public static Monitor getMonitor() {
    	com.ralvafen.foundation.module.profile.api.Monitor core = com.ralvafen.foundation.module.profile.MonitorFactory.getMonitor();
    	
        return new MonitorWrapper(core);
    }
}
