/*
 * Builds a DefaultEBaoPluginManager from one plugin descriptor file and from a state store that
 * loads an empty state and keeps the last saved state in a field. The tests check that disabling a
 * required module has no effect, and that disabling another module is saved and can be undone.
 * They also check that asking for the unique enabled module of a class fails while two are
 * enabled.
 */
package com.ralvafen.foundation.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.opensymphony.tonic.PluginManagerState;
import com.opensymphony.tonic.PluginStateStore;
import com.opensymphony.tonic.loaders.SinglePluginLoader;
import com.ralvafen.foundation.module.security.auth.providers.AuthenticateProvider;
import com.ralvafen.foundation.module.security.authorization.CheckAccessManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/** The plugin manager's rules: required modules stay enabled, unique modules must be unique. */
public class DefaultEBaoPluginManagerTest {

    /**
     * Last state the manager handed to the store; tests read it to see what was persisted.
     */
    private PluginManagerState saved;
    private DefaultEBaoPluginManager manager;

    @Before
    public void setUp() {
        // Each load returns a new empty state, so no module starts out disabled by stored state.
        PluginStateStore store = new PluginStateStore() {
            public void savePluginState(PluginManagerState state) {
                saved = state;
            }

            public PluginManagerState loadPluginState() {
                return new PluginManagerState();
            }
        };
        manager = new DefaultEBaoPluginManager(store,
                Collections.singletonList(new SinglePluginLoader("test-security-plugin.xml")),
                new EBaoModuleDescriptorFactory());
        // Loads the plugin from test-security-plugin.xml before any test asks about modules.
        manager.init();
    }

    @Test
    public void aRequiredModuleIsNotDisabledAnOtherIs() {
        // test.security:jdbc is required, so disabling it is ignored and it stays enabled.
        manager.disablePluginModule("test.security:jdbc");
        assertTrue(manager.isPluginModuleEnabled("test.security:jdbc"));

        manager.disablePluginModule("test.security:access");
        assertFalse(manager.isPluginModuleEnabled("test.security:access"));
        assertEquals(Boolean.FALSE, saved.getState("test.security:access"));
        // With access disabled, exactly one CheckAccessManager module remains enabled.
        assertEquals(1, manager.getEnabledModulesByClass(CheckAccessManager.class).size());

        manager.enablePluginModule("test.security:access");
        assertTrue(manager.isPluginModuleEnabled("test.security:access"));
    }

    @Test
    public void aUniqueModuleMustBeTheOnlyEnabledOne() {
        assertTrue(manager.getUniqueEnabledModuleByClass(AuthenticateProvider.class) instanceof AuthenticateProvider);
        try {
            // Two CheckAccessManager modules are enabled at this point, so the unique lookup
            // throws. Once access2 is disabled, the lookup returns the one that remains.
            manager.getUniqueEnabledModuleByClass(CheckAccessManager.class);
            fail("two enabled access managers");
        } catch (RuntimeException expected) {
            // two modules of a class that must be unique
        }
        manager.disablePluginModule("test.security:access2");
        assertTrue(manager.getUniqueEnabledModuleByClass(CheckAccessManager.class) instanceof CheckAccessManager);
    }
}
