/*
 * Hands out the menu generator and module security implementations through one shared instance;
 * each call builds a new object, so nothing is cached between callers.
 */
package com.ralvafen.foundation.module.security;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.security.menu.IMainMenuGenerator;
import com.ralvafen.foundation.module.security.menu.MainMenuGeneratorImpl;
import com.ralvafen.foundation.module.security.menu.MainMenuGeneratorWebFXImpl;
import com.ralvafen.foundation.module.security.module.ModuleSecurity;
import com.ralvafen.foundation.module.security.module.ModuleSecurityImpl;

public class ServiceLocator {
    private static final ServiceLocator LOCATOR = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return LOCATOR;
    }

    public IMainMenuGenerator getMainMenuGenerator() {
        // Only the value "Y", in any letter case, selects the WebFX generator; any other value,
        // including null, falls to the default one.
        if ("Y".equalsIgnoreCase(Env.NEW_UI)) {
            return new MainMenuGeneratorWebFXImpl();
        } else {
            return new MainMenuGeneratorImpl();
        }
    }
    
    public ModuleSecurity getModuleSecurity()
    {
        return new ModuleSecurityImpl();
    }
}
