package com.ralvafen.foundation.module.security.authorization;

import com.ralvafen.foundation.app.sys.sysmgmt.DefaultSuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.ISuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/** <p>Description: The Authorization utilities<p>
 * 
 */
public class AuthorizationUtils
{
	// The property comes from configuration
	private static Properties prop = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.sysadmin);

    // The cache for the super admin modules 
    private static Collection<ModuleVO> superAdminModules = null;

    
    /**
     * To get module IDs for super admins to access from configuration file
     * 
     * @return
     */
    private static List<String> getSuperAdminModuleIds()
    {
        // Read from the sysadmin config namespace, loaded once when the class is first used.
        String ids = prop.getProperty(AuthorizationConstants.ADMIN_PROP__SUPER_ADMIN_MODULE_IDS);
    
        // A missing or empty property yields no super admin modules rather than an error.
        if (StringUtils.isNullOrEmpty(ids)) return Collections.emptyList();
        
        // Items are not trimmed, so "a, b" gives the IDs "a" and " b".
        String[] idArray = ids.split(AuthorizationConstants.ADMIN_PROP__SEPARATION_SYMBOL_COMMA);
        
        return Arrays.asList(idArray);
    }
     
    
    /**
     * To query super admin modules by module IDs get from configuration which means they can access these modules
     * 
     * @return
     */
    public static synchronized Collection<ModuleVO> getSuperAdminModules()
    {
        // The cache field is never assigned here, so each call runs the module query again.
        if (superAdminModules != null) return superAdminModules;
        
        List<String> confModuleIds = getSuperAdminModuleIds();
        
        // Read-only view, so callers cannot change the shared result.
        return Collections.unmodifiableCollection(SysMgmtDSLocator.getModuleDS().findByModuleIds(confModuleIds));
    }
    
    
    /**
     * To check if the user is the super admin which can access any module
     * 
     * @param userName
     * @return
     */
    public static boolean isSuperAdmin(String userName)
    {
        // Null or empty names are never super admins.
        if (StringUtils.isNullOrEmpty(userName)) return false;
        
        ISuperAdminDetector adminDetector = new DefaultSuperAdminDetector();
        
        Set<String> adminNames = adminDetector.obtainSuperAdmins();
        
        // The name is trimmed and case-converted the same way as at login, so it matches the
        // stored admin names.
        return adminNames.contains(StringUtils.convertCharacterStyle(userName.trim(), Env.USER_NAME_MATCH_CASE));
    }
    
}
