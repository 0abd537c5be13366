/*
 * Holds one T_SUB_ROLE_TYPE row as a mutable bean: each field is paired with a COLUMN_NAME__
 * constant, and its getter and setter only copy the value. No field has a default, so every field
 * is null until set. ROLE_TYPE and ACCESS_DEFINE_PROGRAM are spelled as in RoleType, and roleType
 * holds the kind of Integer code that RoleType's constants define.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class SubRoleType {
    public static final String TABLE_NAME = "T_SUB_ROLE_TYPE";

    public static final String COLUMN_NAME__SUB_TYPE_ID = "SUB_TYPE_ID";

    /**
     * Boxed like the other numeric fields, so an unset id is null, not 0.
     */
    private Integer subTypeId;

    public static final String COLUMN_NAME__SUB_TYPE_CODE = "SUB_TYPE_CODE";

    private String subTypeCode;

    public static final String COLUMN_NAME__SUB_TYPE_NAME = "SUB_TYPE_NAME";

    private String subTypeName;

    public static final String COLUMN_NAME__COMPONENT_ID = "COMPONENT_ID";

    private Integer componentId;

    public static final String COLUMN_NAME__DEFINE_TABLE = "DEFINE_TABLE";

    /**
     * Holds a table name as text; nothing here checks that it names an existing table.
     */
    private String defineTable;

    public static final String COLUMN_NAME__ACCESS_DEFINE_PROGRAM = "ACCESS_DEFINE_PROGRAM";

    private String accessDefineProgram;

    public static final String COLUMN_NAME__ROLE_TYPE = "ROLE_TYPE";

    private Integer roleType;

    public static final String COLUMN_NAME__CUSTOM_PAGE_URL = "CUSTOM_PAGE_URL";

    private String customPageUrl;

    public static final String COLUMN_NAME__ENABLE_UPLOAD = "ENABLE_UPLOAD";

    /**
     * Kept as a String rather than a Boolean, so any text is accepted and nothing here converts it
     * to true or false; callers must agree on the encoding themselves.
     */
    private String enableUpload;

    public String getEnableUpload() {
        return enableUpload;
    }

    public void setEnableUpload(String enableUpload) {
        this.enableUpload = enableUpload;
    }

    public String getCustomPageUrl() {
        return customPageUrl;
    }

    public void setCustomPageUrl(String customPageUrl) {
        this.customPageUrl = customPageUrl;
    }

    public String getAccessDefineProgram() {
        return accessDefineProgram;
    }

    public void setAccessDefineProgram(String accessDefineProgram) {
        this.accessDefineProgram = accessDefineProgram;
    }

    public Integer getComponentId() {
        return componentId;
    }

    /**
     * @param componentId
     *            value of COLUMN_NAME__COMPONENT_ID to set
     */
    public void setComponentId(Integer componentId) {
        this.componentId = componentId;
    }

    public String getDefineTable() {
        return defineTable;
    }

    public void setDefineTable(String defineTable) {
        this.defineTable = defineTable;
    }

    public String getSubTypeCode() {
        return subTypeCode;
    }

    /**
     * @param typeCode
     *            value of COLUMN_NAME__SUB_TYPE_CODE to set
     */
    public void setSubTypeCode(String typeCode) {
        // typeCode goes into subTypeCode, and setSubTypeId and setSubTypeName likewise store their
        // shorter parameter names into the sub-type fields.
        this.subTypeCode = typeCode;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    /**
     * @param typeId
     *            value of COLUMN_NAME__SUB_TYPE_ID to set
     */
    public void setSubTypeId(Integer typeId) {
        this.subTypeId = typeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    /**
     * @param typeName
     *            value of COLUMN_NAME__SUB_TYPE_NAME to set
     */
    public void setSubTypeName(String typeName) {
        this.subTypeName = typeName;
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

}
