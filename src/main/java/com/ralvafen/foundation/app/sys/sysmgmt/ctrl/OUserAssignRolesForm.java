/*
 * Form bean holding one user id and two string arrays of role ids, one for menu roles and one for
 * data roles. Each array is stored and returned as the same reference.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class OUserAssignRolesForm extends GenericForm {

  private static final long serialVersionUID = 549350271767080946L;
  private String userId;
  private String[] menuRoleIds;

  private String[] dataRoleIds;

  /**
   * @return Returns the userId.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId The userId to set.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String[] getMenuRoleIds() {
    return menuRoleIds;
  }

  /**
   * The parameter is named roleIds, but it fills menuRoleIds.
   */
  public void setMenuRoleIds(String[] roleIds) {
    this.menuRoleIds = roleIds;
  }

  public String[] getDataRoleIds() {
    return dataRoleIds;
  }

  public void setDataRoleIds(String[] dataRoleIds) {
    this.dataRoleIds = dataRoleIds;
  }
}
