/*
 * Static role queries against the system-management role service that return either RoleVO
 * wrappers around core role objects or plain int arrays of role IDs. Every method catches the
 * foundation GenericException and rethrows a framework GenericException built from its error code
 * alone, so the original exception is not attached as the cause. The two getRoleOfUser overloads
 * differ only in looking up by user ID or by user name.
 */
package com.ralvafen.pub.sys.sysmgmt.usermgr;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.pub.framework.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 角色业务逻辑工厂<br>
 */

public class RoleDS {

  /**
   * 通过角色ID查询角色
   * 
   * @param id Long
   * @throws GenericException 系统错误异常
   * @return RoleVO
   */

  public static RoleVO getRoleById(Long id) throws GenericException {
    try {
      com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO core = SysMgmtDSLocator.getRoleDS()
          .getRoleByRoleID(id);
      // A missing role gives null instead of a wrapper around null.
      if (core == null) { return null; }
      return new RoleVO(core);
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通过角色名称查询角色列表
   * 
   * @param name String
   * @throws GenericException 系统错误异常
   * @return Collection
   */

  public static Collection getRolesByName(String name) throws GenericException {
    try {
      Collection c = SysMgmtDSLocator.getRoleDS().getRolesByRoleName(name);
      Collection vos = new ArrayList();
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        // Each core role is wrapped, not copied, so setters on the wrapper change the core object
        // itself.
        RoleVO vo = new RoleVO((com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO) itr.next());
        vos.add(vo);
      }
      return vos;
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 查询包含指定字符串的所有角色
   * 
   * @param name String
   * @throws GenericException 系统错误异常
   * @return Collection
   */
  public static Collection getRolesByNameLike(String name) throws GenericException {
    try {
      Collection c = SysMgmtDSLocator.getRoleDS().getRolesByRoleNameLike(name);
      Collection vos = new ArrayList();
      Iterator itr = c.iterator();
      while (itr.hasNext()) {

        // This uses the same wrapping as getRolesByName; only the service's matching rule differs.
        RoleVO vo = new RoleVO((com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO) itr.next());
        vos.add(vo);
      }
      return vos;
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通过用户ID查询用户所属的所有角色ID
   * 
   * @param userId Long
   * @throws GenericException 系统错误异常
   * @return int[]
   */
  public static int[] getRoleOfUser(Long userId) throws GenericException {
    try {
      Collection c = SysMgmtDSLocator.getRoleDS().getRolesByUserID(userId);
      // No roles gives null, not an empty array, so callers must check for null.
      if (c.isEmpty()) { return null; }
      int[] roleIds = new int[c.size()];
      int i = 0;
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        // intValue narrows each Long role ID to int and keeps its low 32 bits; the array follows
        // the collection's iteration order.
        roleIds[i] = ((com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO) itr.next()).getRoleId()
            .intValue();
        i++;
      }
      return roleIds;
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }

  /**
   * 通过用户名查询用户所属的所有角色ID
   * 
   * @param name String
   * @throws GenericException 系统错误异常
   * @return int[]
   */
  public static int[] getRoleOfUser(String name) throws GenericException {
    try {
      Collection c = SysMgmtDSLocator.getRoleDS().getUserRoles(name);
      // The same null-on-empty rule and ID narrowing apply as in the user-ID overload.
      if (c.isEmpty()) { return null; }
      int[] roleIds = new int[c.size()];
      int i = 0;
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        roleIds[i] = ((com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO) itr.next()).getRoleId()
            .intValue();
        i++;
      }
      return roleIds;
    } catch (com.ralvafen.foundation.module.GenericException e) {
      throw new GenericException(e.getErrorCode());
    }
  }
}
