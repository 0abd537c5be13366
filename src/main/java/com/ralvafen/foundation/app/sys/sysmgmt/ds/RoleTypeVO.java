/*
 * Serializable holder for a role type's Integer code, its display name and its access-define
 * program string.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.io.Serializable;

public class RoleTypeVO implements Serializable{

    /**
     * Set explicitly so serialized instances stay readable after compatible field changes.
     * Changing this value makes forms serialized earlier unreadable.
     */
    private static final long serialVersionUID = -176353200963546329L;

    private Integer roleType;

    private String typeName;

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

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
