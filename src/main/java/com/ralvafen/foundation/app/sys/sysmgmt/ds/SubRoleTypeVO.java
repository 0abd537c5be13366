/*
 * Serializable holder that describes a role sub-type. It carries an Integer id, a string code and
 * name, an Integer component id, a define-table name and an access-define program string. The
 * setters take shorter parameter names, but each one writes the sub-type field of its getter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.io.Serializable;

public class SubRoleTypeVO implements Serializable{

    /**
     * Set explicitly so serialized instances stay readable after compatible field changes.
     * Changing this value makes forms serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1344137419190996577L;
    
    private Integer subTypeId;
    
    private String subTypeCode;
    
    private String subTypeName;
    
    private Integer componentId;
    
    private String defineTable;

    private String accessDefineProgram;

    public String getAccessDefineProgram() {
        return accessDefineProgram;
    }

    public void setAccessDefineProgram(String accessDefineProgram) {
        this.accessDefineProgram = accessDefineProgram;
    }

    public Integer getComponentId() {
        return componentId;
    }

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

    public void setSubTypeCode(String typeCode) {
        this.subTypeCode = typeCode;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(Integer typeId) {
        this.subTypeId = typeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String typeName) {
        this.subTypeName = typeName;
    }

}
