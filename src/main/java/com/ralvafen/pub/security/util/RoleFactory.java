/*
 * Role lookups by type, user name, role name and module are fetched from the system-management
 * locator and returned as Role objects or role names. Failures become the framework
 * GenericException through ExceptionFactory.parse. getRoleByRoleType converts only the foundation
 * GenericException, while the other lookups convert any Exception.
 */
package com.ralvafen.pub.security.util;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.security.Role;

import java.util.Collection;
import java.util.List;

public class RoleFactory {

  /**
   * constructor
   */
  private RoleFactory() {
  }

  public static Role getRoleByUserName(String roleName) throws GenericException {
    throw new UnsupportedOperationException("wrong method implication ");
  }

  /**
   * 通过角色类型返回符合条件的角色列表
   * 
   * @param roleType int
   * @param subRoleType int
   * @throws GenericException SystemException 系统错误异常
   * @return List
   */
  public static List getRoleByRoleType(int roleType, int subRoleType) throws GenericException {
    try {
      // The int arguments are boxed to Integer for the role service call.
      List vos = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(new Integer(roleType),
          new Integer(subRoleType));
      return Role.cores2Roles(vos);

    } catch (com.ralvafen.foundation.module.GenericException ex) {
      throw ExceptionFactory.parse(ex);
    }
  }
  

  /**
   * 根据用户名返回符合条件的角色数组
   * 
   * @param userName String 用户名
   * @return String[] 角色数组
   * @throws GenericException 系统错误异常
   */
  public static String[] getRoles(String userName) throws GenericException {
    try {
      List vos = SysMgmtDSLocator.getRoleDS().getUserRoles(userName);
      // The array holds one name per role returned, in list order, so a user with no roles gets an
      // empty array rather than null.
      int size = vos.size();
      String[] roles = new String[size];
      for (int i = 0; i < size; i++) {
        RoleVO vo = (RoleVO) vos.get(i);
        roles[i] = vo.getRoleName();
      }
      return roles;
    } catch (Exception ex) {
      // Any exception, including a ClassCastException from the RoleVO cast, goes through
      // ExceptionFactory.parse.
      throw ExceptionFactory.parse(ex);
    }
  }
  /**
   * 根据角色名称返回符合条件的角色对象
   * 
   * @param roleName String 角色名称
   * @return Role 角色
   * @throws GenericException 系统错误异常
   */
  public static Role getRoleByRoleName(String roleName) throws GenericException {
    try {
      Collection vos = SysMgmtDSLocator.getRoleDS().getRolesByRoleName(roleName);
      List roles = Role.cores2Roles(vos);

      // An empty result yields null; when several roles share the name, only the first in the
      // converted list is returned.
      if (roles.size() <= 0)
        return null;
      return (Role) roles.get(0);

    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  
/**
  * 根据模块ID返回角色列表
  *  
  * @param moduleId String
  * @throws GenericException SystemException
  * @return List
  */
  public static List getRoleByModule(String moduleId) throws GenericException {
    try {
      // These roles come from the module service, not the role service.
      List vos = SysMgmtDSLocator.getModuleDS().getRolesByModuleID(moduleId);
      return Role.cores2Roles(vos);

    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }
  
}
