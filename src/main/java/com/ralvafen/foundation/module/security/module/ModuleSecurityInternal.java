package com.ralvafen.foundation.module.security.module;

import com.ralvafen.foundation.common.context.AppUser;

/**
 * Security component. Module security's interface-private part, used by the
 * security checks for interaction with struts, please do not use. <br>
 * Rating: private <br>
 */
public interface ModuleSecurityInternal extends ModuleSecurity{

    /**
     * Check whether the Current module and appUser has permission.
     * 
     * @param appUser
     *            The current user instance object describing current module.
     * @param currentModuleId
     *            The current module ID.
     * @return boolean True for current module and appUser has access
     *         permission.
     */
    public boolean checkModulePermissionByModuleId(AppUser appUser,
            String currentModuleId);

    /**
     * Check whether the current Request which exits in the module.
     * 
     * @param requestURI
     *            The full name string of the requested resources.
     * @param currentModuleId
     *            The module ID.
     * @return boolean True for current requestURI exits in the module.
     * 
     */
    public boolean checkUrlPermission(String requestURI, String currentModuleId);


}
