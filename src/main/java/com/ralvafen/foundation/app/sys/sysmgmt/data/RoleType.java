/*
 * Holds one T_ROLE_TYPE row (type code, type name and access-define program) and supplies Integer
 * type codes as constants. The constants are built with new Integer, so two constants of equal
 * value are distinct objects and must be compared with equals, not ==.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class RoleType {
    /**
     * 出处： 表名： T_ROLE_TYPE功能： 定义角色类型
     */
    public static final String TABLE_NAME = "T_ROLE_TYPE";

    /**
     * The deprecated codes overlap the current ones: MENU and GROUP are both 1, and DATA and
     * LIMITATION are both 2, so a stored value alone cannot say which set it came from.
     */
    @Deprecated
    public static final Integer ROLETYPE_MENU = new Integer(1);

    @Deprecated
    public static final Integer ROLETYPE_DATA = new Integer(2);

    public static final Integer ROLETYPE_GROUP = new Integer(1);

    public static final Integer ROLETYPE_LIMITATION = new Integer(2);

    public static final Integer ROLETYPE_OPERATION = new Integer(3);

    public static final Integer ROLETYPE_ORG = new Integer(4);

    /**
     * Shares the value 3 with ROLETYPE_OPERATION.
     */
    public static final Integer SUB_ROLE_TYPE_ORGAN = new Integer(3);

    /**
     * 系统管理 T_ROLE_TYPE.ROLE_TYPE
     */
    public static final String COLUMN_NAME__ROLE_TYPE = "ROLE_TYPE";

    private Integer roleType;

    /**
     * 系统管理 T_ROLE_TYPE.TYPE_NAME
     */
    public static final String COLUMN_NAME__TYPE_NAME = "TYPE_NAME";

    private String typeName;

    public static final String COLUMN_NAME__ACCESS_DEFINE_PROGRAM = "ACCESS_DEFINE_PROGRAM";

    private String accessDefineProgram;

    public String getAccessDefineProgram() {
        return accessDefineProgram;
    }

    public void setAccessDefineProgram(String accessDefineProgram) {
        this.accessDefineProgram = accessDefineProgram;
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

    public String getTypeName() {
        return typeName;
    }

    /**
     * @param typeName
     *            value of COLUMN_NAME__TYPE_NAME to set
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
