package com.ralvafen.pub.security.util;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.security.AppUser;
import com.ralvafen.pub.security.party.PartyDao;

/**
 * Static lookups that return AppUser and turn checked failures into this package's
 * GenericException.
 */
public class PartyFactory {

  /**
   * constructor
   */
  private PartyFactory() {
  }

  /**
   * 根据用户名获得用户实例
   * 
   * @param userName String 用户名
   * @return AppUser 用户实例
   * @throws GenericException 系统错误异常
   */
  public static AppUser getUserbyUserName(String userName) throws GenericException {
    try {
      // Only the foundation GenericException is converted; other runtime exceptions pass through
      // unwrapped.
      UserVO u = SysMgmtDSLocator.getUserDS().getUserByUserName(userName);
      return AppUser.core2AppUser(u);
    } catch (com.ralvafen.foundation.module.GenericException ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * 根据用户ID获得用户实例
   * 
   * @param userId Long 用户ID
   * @return AppUser 用户实例
   * @throws GenericException 系统错误异常
   */
  public static AppUser getUserbyUserId(Long userId) throws GenericException {
    AppUser user = null;
    try {
      // Any Exception from PartyDao, checked or not, is converted by ExceptionFactory.parse.
      user = PartyDao.getUserByUserId(userId);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    // Whatever PartyDao returns is handed back, with no null check.
    return user;
  }

  /**
   * 增加Agent新用户（尚未实现）
   * 
   * @param user AppUser 新用户实例
   * @return Long 新用户Id
   * @throws GenericException
   */
  public static Long addAgentUser(AppUser user) throws GenericException {
    throw new UnsupportedOperationException("unfinished");
  }

  /**
   * 从OID增加用户（尚未实现）
   * 
   * @param userName String 用户名
   * @return AppUser 用户实例
   * @throws GenericException
   */
  public static AppUser addUserFromOID(String userName) throws GenericException {
    throw new UnsupportedOperationException("unfinished");
  }

}
