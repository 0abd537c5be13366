package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_ROLE_MASK linking a role to a mask; a role with several masks needs several rows.
 */
public class RoleMask {
    /**
     * 出处： 表名： T_ROLE_MASK功能： masks granted to role
     */
    public static final String TABLE_NAME = "T_ROLE_MASK";

    /**
     * 系统管理 T_ROLE_MASK.ROLE_ID
     */
    public static final String COLUMN_NAME__ROLE_ID = "ROLE_ID";

    private Long roleId;

    /**
     * 系统管理 T_ROLE_MASK.MASK_ID
     */
    public static final String COLUMN_NAME__MASK_ID = "MASK_ID";

    /**
     * A String, unlike the Long role id; match types when joining on it.
     */
    private String maskId;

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

    public String getMaskId() {
        return maskId;
    }

    /**
     * @param maskId
     *            value of COLUMN_NAME__MASK_ID to set
     */
    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    /**
     * Static accessors return the same constants as the public fields, for callers that want
     * methods.
     */
    public static String getTableName() {
        return TABLE_NAME;
    }

    public static String getColumnNameRoleId() {
        return COLUMN_NAME__ROLE_ID;
    }

    public static String getColumnNameMaskId() {
        return COLUMN_NAME__MASK_ID;
    }

}
