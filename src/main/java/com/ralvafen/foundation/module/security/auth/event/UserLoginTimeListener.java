/*
 * Login listener that stores the current time as the user's login time through the user data
 * service, inside a transaction.
 */
package com.ralvafen.foundation.module.security.auth.event;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.security.SecurityUser;

public class UserLoginTimeListener implements UserLoginEventListener
{
  private UserDS userDs;
  
  /**
   * The store is looked up on every call through this method, which subclasses can override to
   * supply another UserDS.
   */
  protected UserDS getUserDs()
  {
    return SysMgmtDSLocator.getUserDS();
  }

  public void fireEvent(SecurityUser user) throws GenericException
  {
    // The timestamp is taken once, before the transaction starts, in milliseconds since the epoch.
    final Long currentLoginTm = new Long(System.currentTimeMillis());
    
    new TransactionTemplate().doInTransaction(new CallbackHandler()
    {
      public Object execute() throws GenericException
      {
        // Unlike the other listeners, this one passes the user name without case conversion.
        getUserDs().updateUserLoginTm(user.getUserName(), currentLoginTm);
        return null;
      }
    });
  }
  
}
