package com.ralvafen.foundation.module.security;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable role record. Its identity for equals is roleId alone, and the audit fields record
 * who inserted and last updated it.
 */
public class Role implements Serializable {
  private static Monitor monitor = null;
  /**
   * The monitor is fetched once, when the class loads, and tagged with this class name.
   */
  static
 {
    monitor = MonitorFactory.getMonitor();
    monitor.setProgramName(Role.class.getName());
  }
	
	private long roleId;

	private String roleName;

	private int roleType;

	private int dataRoleType;

	private String roleDesc;

	/**
	 * This flag is kept as a string rather than a boolean.
	 */
	private String disabled;

  /**
   * @return Returns the roleDesc.
   */
  public String getRoleDesc() {
    return roleDesc;
  }

  /**
   * @return Returns the roleId.
   */
  public long getRoleId() {
    return roleId;
  }

  /**
   * @return Returns the dataRoleType.
   */
  public int getDataRoleType() {
    return dataRoleType;
  }

  /**
   * @return Returns the roleName.
   */
  public String getRoleName() {
    return roleName;
  }
  /**
   * @return Returns the roleType.
   */
  public int getRoleType() {
    return roleType;
  }

  /**
   * @param roleDesc The roleDesc to set.
   */
  public void setRoleDesc(String roleDesc) {
    this.roleDesc = roleDesc;
  }

  /**
   * @param roleId The roleId to set.
   */
  public void setRoleId(long roleId) {
    this.roleId = roleId;
  }
  /**
   * @param roleType The dataRoleType to set.
   */
  public void setDataRoleType(int roleType) {
    this.dataRoleType = roleType;
  }

  /**
   * @param roleName The roleName to set.
   */
  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }
  
  /**
   * @param roleType The roleType to set.
   */
  public void setRoleType(int roleType) {
    this.roleType = roleType;
  }

  /**
   * @return Returns the disabled.
   */
  public String getDisabled() {
    return disabled;
  }

  /**
   * @param disabled The disabled to set.
   */
  public void setDisabled(String disabled) {
    this.disabled = disabled;
  }


  /**
   * The audit fields are boxed, so they can be null, unlike roleId.
   */
  private Long insertId;

  private Timestamp insertTime;

  private Long updateId;

  private Timestamp updateTime;

  public Long getInsertId() {
    return insertId;
  }
  public void setInsertId(Long insertId) {
    this.insertId = insertId;
  }
  public Timestamp getInsertTime() {
    return insertTime;
  }
  public void setInsertTime(Timestamp insertTime) {
    this.insertTime = insertTime;
  }
  public Long getUpdateId() {
    return updateId;
  }
  public void setUpdateId(Long updateId) {
    this.updateId = updateId;
  }
  public Timestamp getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(Timestamp updateTime) {
    this.updateTime = updateTime;
  }




	

	/**
	 * Equality depends only on roleId, so two roles with the same id but different names are
	 * equal. isInstance checks against this object's class. A subclass instance can therefore
	 * equal a plain Role, but a subclass's equals rejects a plain Role.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!getClass().isInstance(obj)) {
			return false;
		}
		Role role = (Role) obj;
		if (role.getRoleId() == roleId) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		return (int) (roleId ^ (roleId >>> 32));
	}

}
