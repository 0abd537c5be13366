/*
 * Fetches all active users from the system-management user service and converts each one to an
 * AppUser, adding them in the service collection's iteration order.
 */
package com.ralvafen.pub.security.user.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.pub.security.AppUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UserDSImpl implements UserDS {
  public List findAllActiveUser() throws Exception {
    List appUsers = new ArrayList();
    Collection users = SysMgmtDSLocator.getUserDS().findAllActiveUser();
    Iterator it = users.iterator();
    UserVO user = null;

    while (it.hasNext()) {
      // Each element must be a UserVO, or the cast throws ClassCastException.
      user =  (UserVO) it.next();
      AppUser appUser = AppUser.core2AppUser(user);
      appUsers.add(appUser);
    }
    return appUsers;
  }
}
