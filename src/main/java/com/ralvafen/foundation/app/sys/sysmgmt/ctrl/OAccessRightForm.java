/*
 * Form bean for a role's access-right submission. It holds the numeric role id, the role type and
 * sub role type, an arId string and an array of selected values, each behind a plain getter and
 * setter pair.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class OAccessRightForm extends GenericForm {

  private static final long serialVersionUID = -7066653032117983512L;
  private long roleId;
  /**
   * The setter keeps the caller's array reference without copying, so later changes to that array
   * show here.
   */
  private String[] values;
  private String roleType;
  private String subRoleType;
  private String arId;

  public long getRoleId() {
    return roleId;
  }

  public void setRoleId(long roleId) {
    this.roleId = roleId;
  }

  public String[] getValues() {
    return values;
  }

  public void setValues(String[] values) {
    this.values = values;
  }

  public String getRoleType() {
    return roleType;
  }

  public void setRoleType(String roleType) {
    this.roleType = roleType;
  }

  public String getSubRoleType() {
    return subRoleType;
  }

  public void setSubRoleType(String subRoleType) {
    this.subRoleType = subRoleType;
  }

  public String getArId() {
    return arId;
  }

  public void setArId(String arId) {
    this.arId = arId;
  }
}
