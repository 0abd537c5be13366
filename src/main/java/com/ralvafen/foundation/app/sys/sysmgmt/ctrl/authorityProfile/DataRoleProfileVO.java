/*
 * Serializable holder that pairs a data role tree with the list of roles belonging to a profile.
 * Both fields start as empty, non-null objects. The setters replace them outright and accept null.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

import java.io.Serializable;
import java.util.ArrayList;

public class DataRoleProfileVO implements Serializable {

    private RoleTreeVO dataRoleTree = new RoleTreeVO();
    
    /**
     * The list is returned and replaced by reference, so callers that add to the returned list
     * change this object directly.
     */
    private ArrayList<RoleVO> profileInfo = new ArrayList<RoleVO>();

    /**
     * @return the dataRoleTree
     */
    public RoleTreeVO getDataRoleTree() {
        return dataRoleTree;
    }

    /**
     * @param dataRoleTree the dataRoleTree to set
     */
    public void setDataRoleTree(RoleTreeVO dataRoleTree) {
        this.dataRoleTree = dataRoleTree;
    }

    /**
     * @return the profileInfo
     */
    public ArrayList<RoleVO> getProfileInfo() {
        return profileInfo;
    }

    /**
     * @param profileInfo the profileInfo to set
     */
    public void setProfileInfo(ArrayList<RoleVO> profileInfo) {
        this.profileInfo = profileInfo;
    }
    
    
    
}
