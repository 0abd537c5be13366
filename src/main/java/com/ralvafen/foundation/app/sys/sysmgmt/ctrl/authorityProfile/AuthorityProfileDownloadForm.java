/*
 * Form bean for the authority profile download page. It holds a message, an action type, a profile
 * name, the organisation and department choices with their option arrays, selected and
 * already-added profile ids, and a result list. Every member is a plain accessor with no
 * validation.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.module.web.base.GenericForm;

import java.util.ArrayList;

public class AuthorityProfileDownloadForm extends GenericForm {

    /**
     * 提示信息
     */
    private String message = "";

    /**
     * 操作类型
     */
    private int actionType = 0;

    /**
     * 权限包名
     */
    private String authProfile = "";

    /**
     * 数组是组织机构下拉列表的值
     */ 
    private String [] allOrgIds;

    /**
     * 数组是部门下拉列表的值
     */ 
    private String [] allDeptIds;
    
    /**
     * 组织机构ID
     */
    private String organId = "";

    /**
     * 部门ID
     */
    private String deptId = "";
    
    /**
     * 权限包ID
     */
    private String[] auProfileIds;

    /**
     * Raw list, so the unchecked warnings are suppressed. It starts empty and becomes null only if
     * the setter is passed null.
     */
    @SuppressWarnings("unchecked")
    private ArrayList rstAuPro = new ArrayList();
    
    /**
     * 已添加的权限包信息
     */
    private String[] allAuProfileIds;
    
    
    /**
     * The getters return the stored arrays themselves, so a caller that changes an element changes
     * the form. The array fields start null, while the string fields start empty.
     */
    public String[] getAllOrgIds() {
        return allOrgIds;
    }

    public void setAllOrgIds(String[] allOrgIds) {
        this.allOrgIds = allOrgIds;
    }

    public String[] getAllDeptIds() {
        return allDeptIds;
    }

    public void setAllDeptIds(String[] allDeptIds) {
        this.allDeptIds = allDeptIds;
    }
    
	/**
	 * @return message
	 */
    public String getMessage()
    {
        return message;
    }
    
    /**
     * @param message the message to set
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getAuthProfile() {
        return authProfile;
    }

    public void setAuthProfile(String authProfile) {
        this.authProfile = authProfile;
    }

    public String[] getAuProfileIds() {
        return auProfileIds;
    }

    public void setAuProfileIds(String[] auProfileIds) {
        this.auProfileIds = auProfileIds;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * The action type defaults to 0 and is stored without any range check.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Returns the live list held by the form, not a copy.
     */
    @SuppressWarnings("unchecked")
    public ArrayList getRstAuPro() {
        return rstAuPro;
    }

    @SuppressWarnings("unchecked")
    public void setRstAuPro(ArrayList rstAuPro) {
        this.rstAuPro = rstAuPro;
    }

    /**
     * @return the allAuProfileIds
     */
    public String[] getAllAuProfileIds()
    {
        return allAuProfileIds;
    }

    /**
     * @param allAuProfileIds the allAuProfileIds to set
     */
    public void setAllAuProfileIds(String[] allAuProfileIds)
    {
        this.allAuProfileIds = allAuProfileIds;
    }

}
