/*
 * Holds one online session for display: user id and name, organ and department names, client
 * address, logon time, a module and its access time, and time online, each as a plain string
 * property.
 */
package com.ralvafen.foundation.app.usertrace.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;

/**
 * One online session as shown by the user trace query.
 */
public class UserTraceVO extends GenericVO {

    /**
     * Every field, ids and times included, is a String, so values arrive already formatted and are
     * shown as given; sorting on them is textual, not by number or time.
     */
    private String userId;
    private String userName;
    private String organName;
    private String deptName;
    private String clientIp;
    private String logonTime;
    private String moduleName;
    private String moduleAccessTime;
    /**
     * Held beside logonTime but never derived from it here; each is set on its own.
     */
    private String onLineTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLogonTime() {
        return logonTime;
    }

    public void setLogonTime(String logonTime) {
        this.logonTime = logonTime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleAccessTime() {
        return moduleAccessTime;
    }

    public void setModuleAccessTime(String moduleAccessTime) {
        this.moduleAccessTime = moduleAccessTime;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }
}
