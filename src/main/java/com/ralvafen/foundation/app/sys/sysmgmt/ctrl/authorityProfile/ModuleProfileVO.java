/*
 * Serializable holder that pairs a module tree with the list of roles belonging to a profile. Both
 * fields start as empty, non-null objects. The setters replace them outright, accept null, and
 * share the same list objects with callers.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

import java.io.Serializable;
import java.util.ArrayList;

public class ModuleProfileVO implements Serializable {

    private ModuleTreeVO moduleTree = new ModuleTreeVO();
    
    private ArrayList<RoleVO> profileInfo = new ArrayList<RoleVO>();

    /**
     * @return the moduleTree
     */
    public ModuleTreeVO getModuleTree() {
        return moduleTree;
    }

    /**
     * @param moduleTree the moduleTree to set
     */
    public void setModuleTree(ModuleTreeVO moduleTree) {
        this.moduleTree = moduleTree;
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
