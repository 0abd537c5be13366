/*
 * Declares a single conversion from a stored UserVO record to an AcegiSecurityUser.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;

public interface SecurityUserProvider {
  public AcegiSecurityUser getSecurityUser(UserVO userVO);
}
