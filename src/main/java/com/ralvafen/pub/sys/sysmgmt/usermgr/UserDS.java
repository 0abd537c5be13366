/*
 * Static user operations that forward to the system-management user service: creating users,
 * finding user IDs by role or by accessible organ, looking users up by ID or name, and checking a
 * password. Single-user lookups and name matches wrap the core UserVO in the local UserVO. ID
 * queries return the service's int arrays or Collection unchanged. Service failures surface as the
 * framework GenericException built from the error code alone, except in checkPwd, where only
 * hashing errors are converted.
 */
package com.ralvafen.pub.sys.sysmgmt.usermgr;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 用户業務邏輯工廠<br>
 */
public class UserDS {
  /**
   * 創建用戶
   * 
   * @param user UserVO
   * @return Long
   * @throws GenericException
   */
  public static Long createUser(UserVO user) throws GenericException {
    try {
      // The local wrapper is handed to the service as the core UserVO type it extends.
      return SysMgmtDSLocator.getUserDS().createUser(user);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }
  
  public static Long createUser(UserVO user, boolean sendEmail) throws GenericException {
    try {
      // Works like the single-argument form, with the sendEmail flag forwarded unchanged.
      return SysMgmtDSLocator.getUserDS().createUser(user, sendEmail);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過角色名稱查詢繼承其父角色的用戶集合
   * 
   * @param roleName String
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInRole(String roleName) throws GenericException {
    try {
      // The service's ID array is returned as is, with no copy and no null check.
      return SysMgmtDSLocator.getUserDS().getUserInRole(roleName);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過角色名稱查詢繼承其父角色的用戶集合
   * 
   * @param roleName String
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInRole(int[] filterUserIds, String roleName) throws GenericException {
    try {
      // filterUserIds is passed through unchanged; any filtering against it happens in the
      // service.
      return SysMgmtDSLocator.getUserDS().getUserInRole(filterUserIds, roleName);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過角色ID查詢繼承其父角色的用戶集合
   * 
   * @param roleId int
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInRole(int roleId) throws GenericException {
    try {
      // Works like the name form but is keyed by a numeric role ID.
      return SysMgmtDSLocator.getUserDS().getUserInRole(roleId);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過角色ID查詢繼承其父角色的用戶集合
   * 
   * @param roleId int
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInRole(int[] filterUserIds, int roleId) throws GenericException {
    try {
      // Combines the filter array with a role ID, and both go to the service as given.
      return SysMgmtDSLocator.getUserDS().getUserInRole(filterUserIds, roleId);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過機構查詢繼承其父機構的用戶集合
   * 
   * @param orgId String
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInAccessOrg(String orgId) throws GenericException {
    try {
      // orgId is a String here, unlike the numeric role IDs above.
      return SysMgmtDSLocator.getUserDS().getUserInAccessOrg(orgId);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通過機構查詢繼承其父機構的用戶集合
   * 
   * @param orgId String
   * @throws GenericException 系統錯誤異常
   * @return int[]
   */
  public static int[] getUserInAccessOrg(int[] filterUserIds, String orgId) throws GenericException {
    try {
      // This is the filtered organ form, which again passes the filter array through.
      return SysMgmtDSLocator.getUserDS().getUserInAccessOrg(filterUserIds, orgId);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 根據角色ID查詢所有擁有此角色的用戶ID
   * 
   * @param roleId Long
   * @throws GenericException 系統錯誤異常
   * @return Collection
   */
  public static Collection findUserByRoleId(Long roleId) throws GenericException {

    try {
      // Returns the service's Collection without wrapping its elements, unlike getUserByNameLike.
      return SysMgmtDSLocator.getUserDS().findUserByRoleId(roleId);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 根據ID查尋用戶
   * 
   * @param id Long
   * @throws GenericException 系統錯誤異常
   * @return UserVO
   */

  public static UserVO getUserById(Long id) throws GenericException {
    try {
      com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO core = SysMgmtDSLocator.getUserDS()
          .getUserByUserID(id);
      // A missing user gives null instead of a wrapper around null, which would fail on any
      // accessor.
      if (core == null) { return null; }
      return new UserVO(core);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 根據用戶昵稱查詢用戶
   * 
   * @param name String
   * @throws GenericException 系統錯誤異常
   * @return UserVO
   */

  public static UserVO getUserByName(String name) throws GenericException {
    try {
      com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO core = SysMgmtDSLocator.getUserDS()
          .getUserByUserName(name);
      if (core == null) { return null; }
      // The wrapper is built from a second getUserByUserName call rather than from core, so each
      // call makes two service queries.
      return new UserVO(SysMgmtDSLocator.getUserDS().getUserByUserName(name));
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 根據用戶名查詢用戶列表
   * 
   * @param name String
   * @throws GenericException 系統錯誤異常
   * @return Collection
   */
  public static Collection getUserByNameLike(String name) throws GenericException {
    try {
      Collection c = SysMgmtDSLocator.getUserDS().getUserByUserNameLike(name);
      Collection vos = new ArrayList();
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        // Each element must be a core UserVO, or the cast throws ClassCastException; the results
        // keep the service's iteration order.
        UserVO vo = new UserVO((com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO) itr.next());
        vos.add(vo);
      }
      return vos;
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 校驗用戶密碼
   * 
   * @param userName String
   * @param pwd String
   * @throws GenericException 系統錯誤異常
   * @return int
   */
  public static int checkPwd(String userName, String pwd) throws GenericException {
    try {
      // The password is hashed with OneWayHash before authenticating, so AuthUtils receives the
      // hash and not the plain text.
      pwd = OneWayHash.encrypt(pwd);
    } catch (Exception ex) {
      // Only hashing failures are converted here; authenticate runs outside the try block.
      throw ExceptionFactory.parse(ex);
    }
    // The int result from AuthUtils.authenticate is returned unchanged.
    return AuthUtils.authenticate(userName, pwd);
  }
}
