/*
 * Holder that pairs an organisation tree with a profile's role list. Both start empty and
 * non-null, and the setters swap in the caller's objects, null included. Unlike its sibling
 * holders, it is not Serializable.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

import java.util.ArrayList;

public class ProfileOrganVO {
    
    private OrganTreeVO organTree = new OrganTreeVO();
    
    private ArrayList<RoleVO> profileInfo = new ArrayList<RoleVO>();

    public OrganTreeVO getOrganTree()
    {
        return organTree;
    }

    public void setOrganTree(OrganTreeVO organTree)
    {
        this.organTree = organTree;
    }

    public ArrayList<RoleVO> getProfileInfo()
    {
        return profileInfo;
    }

    public void setProfileInfo(ArrayList<RoleVO> profileInfo)
    {
        this.profileInfo = profileInfo;
    }

    
}
