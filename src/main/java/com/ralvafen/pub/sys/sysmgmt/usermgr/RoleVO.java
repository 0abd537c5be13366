/*
 * Wraps a core RoleVO and routes every getter, setter and equals call to it. Reads and writes
 * therefore reach the wrapped object rather than the state this instance inherits from its
 * superclass.
 */
package com.ralvafen.pub.sys.sysmgmt.usermgr;

import java.util.Date;

/**
 * 角色数据对象<br>
 */

public class RoleVO extends com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO {

  /**
   * core vo
   */
  private com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO core = null;

  /**
   * core must not be null, because every accessor dereferences it and would throw
   * NullPointerException; RoleDS.getRoleById returns null instead of wrapping a missing role.
   */
  public RoleVO(com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO core) {
    this.core = core;
  }

  /**
   * Delegates to core.equals with o passed as is, so the result is whatever the core class decides
   * for that argument.
   */
  public boolean equals(Object o) {
    return core.equals(o);
  }

  public Boolean getDisabled() {
    return core.getDisabled();
  }

  public Long getInsertId() {
    return core.getInsertId();
  }

  public Date getInsertTime() {
    return core.getInsertTime();
  }

  public String getRoleDesc() {
    return core.getRoleDesc();
  }

  public Long getRoleId() {
    return core.getRoleId();
  }

  public String getRoleName() {
    return core.getRoleName();
  }

  public Integer getRoleType() {
    return core.getRoleType();
  }

  public Integer getSubRoleType() {
    return core.getSubRoleType();
  }

  public Long getUpdateId() {
    return core.getUpdateId();
  }

  public Date getUpdateTime() {
    return core.getUpdateTime();
  }

  public void setDisabled(Boolean disabled) {
    core.setDisabled(disabled);
  }

  public void setInsertId(Long insertId) {
    core.setInsertId(insertId);
  }

  public void setInsertTime(Date insertTime) {
    core.setInsertTime(insertTime);
  }

  public void setRoleDesc(String roleDesc) {
    core.setRoleDesc(roleDesc);
  }

  public void setRoleId(Long roleId) {
    core.setRoleId(roleId);
  }

  public void setRoleName(String roleName) {
    core.setRoleName(roleName);
  }

  public void setRoleType(Integer roleType) {
    core.setRoleType(roleType);
  }

  /**
   * The dataRoleType argument is stored as the core's sub role type.
   */
  public void setSubRoleType(Integer dataRoleType) {
    core.setSubRoleType(dataRoleType);
  }

  public void setUpdateId(Long updateId) {
    core.setUpdateId(updateId);
  }

  public void setUpdateTime(Date updateTime) {
    core.setUpdateTime(updateTime);
  }
}
