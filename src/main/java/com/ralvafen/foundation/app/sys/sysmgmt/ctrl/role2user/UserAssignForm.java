package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.module.web.base.GenericForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * <p>ROLE2USER FORM</p>
 */

public class UserAssignForm extends GenericForm {

    private static final long serialVersionUID = 1L;

    //各树每次提交的选择值集合
    private String[] grouproleValues = null;
    private String[] operationValues = null;
    private String[] orgValues = null;
    private String[] limitationValues = null;

    //授权类型控制变量，用于多页面的跳转
    private String roleType = null; //当前页面显示的事role_type类型
    private String nextRoleType = null;//下一页面
    private String prevRoleType = null;//上一页面

    private String userId = null;
    private String orgId = null;
    private String userName = null;
    
    private String roleId = null;
    
    private String realName = null;
    
    private String subRoleType = null;
    
    private String roleName = null;

    private String roleDesc = null;
    
    /**
     * @return the grouproleValues
     */
    public String[] getGrouproleValues() {
        return grouproleValues;
    }

    /**
     * @param grouproleValues the grouproleValues to set
     */
    public void setGrouproleValues(String[] grouproleValues) {
        this.grouproleValues = grouproleValues;
    }

    /**
     * @return the operationValues
     */
    public String[] getOperationValues() {
        return operationValues;
    }

    /**
     * @param operationValues the operationValues to set
     */
    public void setOperationValues(String[] operationValues) {
        this.operationValues = operationValues;
    }

    /**
     * @return the orgValues
     */
    public String[] getOrgValues() {
        return orgValues;
    }

    /**
     * @param orgValues the orgValues to set
     */
    public void setOrgValues(String[] orgValues) {
        this.orgValues = orgValues;
    }

    /**
     * @return the limitationValues
     */
    public String[] getLimitationValues() {
        return limitationValues;
    }

    /**
     * @param limitationValues the limitationValues to set
     */
    public void setLimitationValues(String[] limitationValues) {
        this.limitationValues = limitationValues;
    }

    /**
     * @return the roleType
     */
    public String getRoleType() {
        return roleType;
    }

    /**
     * @param roleType the roleType to set
     */
    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * @return the nextRoleType
     */
    public String getNextRoleType() {
        return nextRoleType;
    }

    /**
     * @param nextRoleType the nextRoleType to set
     */
    public void setNextRoleType(String nextRoleType) {
        this.nextRoleType = nextRoleType;
    }

    /**
     * @return the prevRoleType
     */
    public String getPrevRoleType() {
        return prevRoleType;
    }

    /**
     * @param prevRoleType the prevRoleType to set
     */
    public void setPrevRoleType(String prevRoleType) {
        this.prevRoleType = prevRoleType;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the orgId
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * @param orgId the orgId to set
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the roleId
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * @param roleId the roleId to set
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    /**
     * @param realName the realName to set
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * @return the subRoleType
     */
    public String getSubRoleType() {
        return subRoleType;
    }

    /**
     * @param subRoleType the subRoleType to set
     */
    public void setSubRoleType(String subRoleType) {
        this.subRoleType = subRoleType;
    }

    /**
     * @return the roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * @param roleName the roleName to set
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * @return the roleDesc
     */
    public String getRoleDesc() {
        return roleDesc;
    }

    /**
     * @param roleDesc the roleDesc to set
     */
    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Struts calls reset before populating the form from each request. Clearing the arrays
        // here makes an unchecked tree come through as null, not as the previous selection. This
        // is why the actions keep the per-page selections in the session instead of in the form.
        super.reset(mapping, request);
        valuesReset();
    }

    /**
     * 复位各权限类型的值属性
     */
    private void valuesReset() {
        setOperationValues(null);
        setLimitationValues(null);
        setGrouproleValues(null);
        setOrgValues(null);
    }
}
