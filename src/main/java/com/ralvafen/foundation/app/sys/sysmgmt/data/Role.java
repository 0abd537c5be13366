/*
 * Holds one T_ROLE row as a mutable bean: each private field is paired with a COLUMN_NAME__
 * constant giving its column name, and TABLE_NAME gives the table. Getters and setters only read
 * and write the fields, with no validation, conversion or required call order. Every field
 * therefore stays null until set, except disabled, the only field with an initializer. Type
 * columns are kept as Integer codes; RoleType in the same package declares constants for such
 * codes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

import java.util.Date;

public class Role {
    /**
     * 出处： 表名：T_ROLE
     * 功能：定义系统中的各个角色
     */
    public static final String TABLE_NAME = "T_ROLE";

    /**
     * 系统管理 T_ROLE.ROLE_ID
     */
    public static final String COLUMN_NAME__ROLE_ID = "ROLE_ID";

    /**
     * Boxed Long, so an unset id reads as null rather than 0; unboxing it, for example comparing
     * it with == to a long, throws a NullPointerException until setRoleId has been called.
     */
    private Long roleId;

    /**
     * 系统管理 T_ROLE.ROLE_NAME
     */
    public static final String COLUMN_NAME__ROLE_NAME = "ROLE_NAME";

    private String roleName;

    /**
     * 系统管理 T_ROLE.ROLE_TYPE
     */
    public static final String COLUMN_NAME__ROLE_TYPE = "ROLE_TYPE";

    /**
     * Integer code with no range check: RoleType declares GROUP = 1, LIMITATION = 2, OPERATION = 3
     * and ORG = 4, but setRoleType accepts any value or null.
     */
    private Integer roleType;

    public static final String COLUMN_NAME__SUB_ROLE_TYPE = "SUB_ROLE_TYPE";

    /**
     * Second-level type code kept independently of roleType; nothing in this class checks that the
     * two are consistent.
     */
    private Integer subRoleType;

    /**
     * 系统管理 T_ROLE.DISABLED
     */
    public static final String COLUMN_NAME__DISABLED = "DISABLED";

    /**
     * Starts as Boolean.FALSE, so a freshly built Role counts as enabled, but setDisabled(null)
     * still replaces it with null, so code that unboxes getDisabled() must handle that case.
     */
    private Boolean disabled = Boolean.FALSE;

    /**
     * 系统管理 T_ROLE.ROLE_DESC
     */
    public static final String COLUMN_NAME__ROLE_DESC = "ROLE_DESC";

    private String roleDesc;

    /**
     * 系统管理 T_ROLE.INSERT_TIME
     */
    public static final String COLUMN_NAME__INSERT_TIME = "INSERT_TIME";

    /**
     * The insert and update audit fields are plain holders that nothing here stamps, so whatever
     * fills a Role must set them explicitly. The getters return the stored Date object itself, so
     * changing the returned Date also changes this Role.
     */
    private Date insertTime;

    /**
     * 系统管理 T_ROLE.INSERT_ID
     */
    public static final String COLUMN_NAME__INSERT_ID = "INSERT_ID";

    private Long insertId;

    /**
     * 系统管理 T_ROLE.UPDATE_TIME
     */
    public static final String COLUMN_NAME__UPDATE_TIME = "UPDATE_TIME";

    private Date updateTime;

    /**
     * 系统管理 T_ROLE.UPDATE_ID
     */
    public static final String COLUMN_NAME__UPDATE_ID = "UPDATE_ID";

    private Long updateId;

    public static final String COLUMN_NAME__OWNER_ORG_ID = "OWNER_ORG_ID";

    private Long ownerOrgId;

    public static final String COLUMN_NAME__MODULE_ID = "MODULE_ID";

    private Long moduleId;

    public static final String COLUMN_NAME__ORG_ID = "ORG_ID";

    private Long orgId;

    public static final String COLUMN_NAME__LIMITATION_ID = "LIMITATION_ID";

    private Long limitationId;

    public static final String COLUMN_NAME__GROUPROLE_ID = "GROUPROLE_ID";

    private Long grouproleId;

    public Long getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(Long ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getLimitationId() {
        return limitationId;
    }

    /**
     * @param limitationId
     *            value of COLUMN_NAME__LIMITATION_ID to set
     */
    public void setLimitationId(Long limitationId) {
        this.limitationId = limitationId;
    }

    public Long getGrouproleId() {
        return grouproleId;
    }

    /**
     * @param grouproleId
     *            value of COLUMN_NAME__GROUPROLE_ID to set
     */
    public void setGrouproleId(Long grouproleId) {
        this.grouproleId = grouproleId;
    }

    public Integer getSubRoleType() {
        return subRoleType;
    }

    /**
     * The parameter is named dataRoleType but is stored into subRoleType; there is no separate
     * data-role field.
     */
    public void setSubRoleType(Integer dataRoleType) {
        this.subRoleType = dataRoleType;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    /**
     * @param disabled
     *            value of COLUMN_NAME__DISABLED to set
     */
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public Long getInsertId() {
        return insertId;
    }

    /**
     * @param insertId
     *            value of COLUMN_NAME__INSERT_ID to set
     */
    public void setInsertId(Long insertId) {
        this.insertId = insertId;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    /**
     * @param insertTime
     *            value of COLUMN_NAME__INSERT_TIME to set
     */
    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    /**
     * @param roleDesc
     *            value of COLUMN_NAME__ROLE_DESC to set
     */
    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public Long getRoleId() {
        return roleId;
    }

    /**
     * @param roleId
     *            value of COLUMN_NAME__ROLE_ID to set
     */
    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * @param roleName
     *            value of COLUMN_NAME__ROLE_NAME to set
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleType() {
        return roleType;
    }

    /**
     * @param roleType
     *            value of COLUMN_NAME__ROLE_TYPE to set
     */
    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Long getUpdateId() {
        return updateId;
    }

    /**
     * @param updateId
     *            value of COLUMN_NAME__UPDATE_ID to set
     */
    public void setUpdateId(Long updateId) {
        this.updateId = updateId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime
     *            value of COLUMN_NAME__UPDATE_TIME to set
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
