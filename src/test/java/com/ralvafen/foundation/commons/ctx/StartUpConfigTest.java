/*
 * Checks that loading the startup configuration with the instance system property set to node1
 * reports node1 as the application server instance name. The property is cleared afterwards so
 * that other tests are unaffected.
 */
package com.ralvafen.foundation.commons.ctx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartUpConfigTest {

    @Test
    public void theInstanceNameIsReadFromTheGlobalSettings() {
        // selects /global.properties.node1 of the test resources
        System.setProperty("global.config.instance", "node1");
        try {
            StartUpConfig.loadStartUpConfig();
            assertEquals("node1", StartUpConfig.getAppServerInstanceName());
        } finally {
            System.clearProperty("global.config.instance");
        }
    }
}
