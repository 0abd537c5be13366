/*
 * Runs every enabled authentication plugin against one login in turn and fires that plugin's
 * success or failure event according to the code it returns. The plugin list is fetched from the
 * plugin manager on every call. The returned code is the one from the last plugin run, or 0 when
 * no plugin is enabled.
 */
package com.ralvafen.foundation.module.security.auth;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.module.security.auth.providers.AuthenticateProvider;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractAuthenticateManager implements AuthenticateManager {
  private AuthenticateProvider provider;

  private static Log logger = Log.getLogger(AbstractAuthenticateManager.class);

  /*
   * (non-Javadoc)
   * @see
   * com.ralvafen.foundation.module.security.auth.AuthenticateManager#doAuthenticate(com.ralvafen.foundation.module.security
   * .SecurityUser)
   */
  public int doAuthenticate(SecurityUser authUser) throws GenericException {
    int authCode = 0;

    List<AuthenticateProvider> authProviders = PluginManagerLocator.getObject().getPluginManager()
        .getEnabledModulesByClass(AuthenticateProvider.class);

    if (logger.isDebugEnabled())
      logger.debug("Authenticate provider modules count is " + authProviders.size());

    for (Iterator<AuthenticateProvider> it = authProviders.iterator(); it.hasNext();) {
      AuthenticateProvider provider = it.next();
      authCode = provider.doAuthenticate(authUser);
      // Codes 0 and 6 count as success, 1 fires no event, and any other code fires the failure
      // event; for example, results 0 then 3 fire one success and one failure event and return 3.
      if (0 == authCode || 6 == authCode) {
        provider.fireEventAfterAuthenticateSuccess(authUser);
      }else if(1 == authCode){
          // do nothing
      }else {
        // 认证失败
        provider.fireEventAfterAuthenticateFailed(authUser);
      }
    }

    return authCode;
  }
}
