/*
 * Static pass-throughs to the organ service, one for the organs a user can access and one for
 * organs ordered by inheritance.
 */
package com.ralvafen.pub.sys.sysmgmt.usermgr;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public class OrganDS {

  /**
   * 根据用户ID获取可访问的机构列表
   * 
   * @param userId Long
   * @throws GenericException SystemException
   * @return List
   */
  public static List getAccessOrganByUserId(Long userId) throws GenericException {
    return SysMgmtDSLocator.getOrganDS().getAccessOrganByUserId(userId);
  }

  
  /**
   * 按继承顺序获取机构列表
   * 
   * @throws GenericException SystemException
   * @return List
   */
  public static List getOrgansOrdByInherit() throws com.ralvafen.pub.framework.GenericException {
    try {
      return SysMgmtDSLocator.getOrganDS().getOrgansOrdByInherit();
    } catch (GenericException ge) {
      // getAccessOrganByUserId lets the foundation exception escape, but this method converts it
      // to the framework GenericException, keeping both the error code and the original exception
      // as the cause.
      throw new com.ralvafen.pub.framework.GenericException(ge.getErrorCode(), ge);
    }
  }
}
