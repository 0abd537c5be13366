/*
 * Login listener that records an invalid login for a user and disables the account once the stored
 * count reaches SecurityConstant.INVALID_LOGIN_COUNT. The increment, re-read and disable all run
 * in one TransactionTemplate callback. The user name's case is first converted with
 * Env.USER_NAME_MATCH_CASE.
 */
package com.ralvafen.foundation.module.security.auth.event;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.security.SecurityConstant;
import com.ralvafen.foundation.module.security.SecurityUser;

public class UserDisabledListener implements UserLoginEventListener
{

  private void updateUserInvalidLogin(String userName) throws GenericException
  {
    SysMgmtDSLocator.getUserDS().updateUserInvalidLogin(userName);
  }

  private long getUserInvalidLogin(String userName) throws GenericException
  {
    UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserName(userName);
    return user.getInvalidLogin();
  }

  private void doDisableUser(String userName) throws GenericException
  {
    SysMgmtDSLocator.getUserDS().doDisableUser(userName);
  }

  public void fireEvent(SecurityUser user) throws GenericException
  {
    final String userName = StringUtils.convertCharacterStyle(user.getUserName(), Env.USER_NAME_MATCH_CASE);
    new TransactionTemplate().doInTransaction(new CallbackHandler()
    {

      public Object execute() throws GenericException
      {
        // The counter is incremented before it is read back, so the comparison includes this
        // attempt; with a limit of 5, a stored count of 4 becomes 5 and the user is disabled.
        updateUserInvalidLogin(userName);

        long invalidLogin = getUserInvalidLogin(userName);

        // Using >= means any count already at or past the limit disables the user again on each
        // further call.
        if (invalidLogin >= SecurityConstant.INVALID_LOGIN_COUNT)
        {
          doDisableUser(userName);
        }
        return null;
      }
    });
  }
}
