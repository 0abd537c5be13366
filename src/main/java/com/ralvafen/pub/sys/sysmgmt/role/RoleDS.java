/*
 * Forwards a user ID and a role ID list to the role service's updateUserRoles, with no checks and
 * no exception conversion.
 */
package com.ralvafen.pub.sys.sysmgmt.role;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public class RoleDS {
  public void updateUserRoles(Long userId, List roleIds) throws GenericException {
    SysMgmtDSLocator.getRoleDS().updateUserRoles(userId, roleIds);
  }
}
