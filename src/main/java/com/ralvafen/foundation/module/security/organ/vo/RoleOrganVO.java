/*
 * Holds one role-to-organ link, a long role id and a string organ id, as read or written by
 * RoleOrganDao.
 */
package com.ralvafen.foundation.module.security.organ.vo;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class RoleOrganVO extends GenericVO {
    private long roleId;
    private String organId;
    
    public long getRoleId() {
        return roleId;
    }
    public void setOrganId(String organId) {
        this.organId = organId;
    }
    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }
    public String getOrganId() {
        return organId;
    }
}
