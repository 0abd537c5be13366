/*
 * Login listener that clears a user's invalid-login flag in the user store inside a transaction.
 */
package com.ralvafen.foundation.module.security.auth.event;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.security.SecurityUser;

public class ResetInvalidFlagListener implements UserLoginEventListener
{
  public void fireEvent(SecurityUser user) throws GenericException
  {
    // The name's letter case is converted according to Env.USER_NAME_MATCH_CASE before the store
    // is called, the same conversion UserDisabledListener applies.
    final String userName = StringUtils.convertCharacterStyle(user.getUserName(), Env.USER_NAME_MATCH_CASE);
    
    new TransactionTemplate().doInTransaction(new CallbackHandler()
    {

      public Object execute() throws GenericException
      {
        // Only the reset runs in the transaction, and the callback returns null because no result
        // is needed.
        SysMgmtDSLocator.getUserDS().resetUserInvalidFlag(userName);
        return null;
      }
    });
  }
}
