/*
 * Loads a user by ID from the system-management user service and converts it to an AppUser; the
 * class also keeps one class-wide UserVO slot.
 */
package com.ralvafen.pub.security.party;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.pub.security.AppUser;

public class PartyDao {

  static private UserVO userVO = null;

  /**
   * The field is static, so setting it on any instance replaces the value seen by all instances.
   */
  void setUserVO(UserVO vo) {
    userVO = vo;
  }

  /**
   * 根据用户ID获得用户实例
   * 
   * @param userId Long
   * @return AppUser
   * @throws Exception
   */
  public static AppUser getUserByUserId(Long userId) throws Exception {
    UserVO u = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
    return AppUser.core2AppUser(u);
  }
}
