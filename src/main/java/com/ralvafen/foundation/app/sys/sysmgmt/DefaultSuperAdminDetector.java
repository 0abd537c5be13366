/*
 * Reads the comma-separated SUPER_ADMIN list from the sysadmin configuration namespace once and
 * keeps it in a static set shared by all instances. Each name is trimmed and case-converted per
 * Env.USER_NAME_MATCH_CASE, so callers must convert names the same way before looking them up.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * 默认的超级用户发现者
 */
public class DefaultSuperAdminDetector implements ISuperAdminDetector {
    
    private static final String KEY_4_SUPERADMINS = "SUPER_ADMIN";
    
    protected static Set<String> superAdmins = null;
    
    @Override
    public Set<String> obtainSuperAdmins() {
        // Once the set is built it is returned as is, so later configuration changes are not read
        // while superAdmins stays set.
        if (superAdmins != null) {
            return superAdmins;
        }
        return initSuperAdmins();
    }
    
    private Set<String> initSuperAdmins() {
        Properties properties = ModuleConfigManager.getInstance().getProperties(
                ConfigNamespace.sysadmin);
        String admins = properties.getProperty(KEY_4_SUPERADMINS, "");
        String[] strings = admins.split(",");
        superAdmins = new HashSet<String>();
        for (String value : strings) {
            superAdmins.add(StringUtils.convertCharacterStyle(value.trim(),
                    Env.USER_NAME_MATCH_CASE));
        }
        
        return superAdmins;
    }
    
}
