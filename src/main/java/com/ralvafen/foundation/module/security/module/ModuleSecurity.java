package com.ralvafen.foundation.module.security.module;

import com.ralvafen.foundation.common.context.AppUser;

/**
 * Security component. Module security's interface-public part as standard
 * exchange standards and components of other components, the developers should
 * only use this section. <br>
 * Rating: public <br>
 */
public interface ModuleSecurity {

    /**
     * Check whether the appUser has the module permission on the current
     * module.
     * 
     * @param appUser
     *            The appUser instance object describing current login user's
     *            info and accessible modules.
     * @param moduleCode
     *            The module code of the current module.
     * @return True for the appUser has the module permission on the current
     *         module.
     */
    public boolean checkModulePermission(AppUser appUser, String moduleCode);

    /**
     * Check whether the current login user has permission to access current
     * module.
     * 
     * @param moduleCode
     *            The module code of the current module.
     * @return True for current login user has access permission for current
     *         module.
     */
    public boolean checkModulePermission(String moduleCode);
}
