package com.ralvafen.foundation.module.security.authorization;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.plugin.IPluginComponent;

/**
 * <p>
 * Function: To fetch user information from the user provider,like user name,
 * passord,role...
 * </p>
 */
public interface AuthorizationManager extends IPluginComponent {
    /**
     * Returns null when the user has no profile; callers must check before using the result.
     */
    public AppUser createAppUser(String userName) throws GenericException;
    
    /**
     * Called after createAppUser returns a user, so listeners can act on it.
     */
    public void fireEventAfterCreateAppUserSuccess(AppUser appUser);
    
    public void fireEventAfterCreateAppUserFailed(AppUser appUser);
}
