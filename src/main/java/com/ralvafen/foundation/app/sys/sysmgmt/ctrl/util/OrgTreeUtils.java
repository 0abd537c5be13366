/*
 * Converts organisation lists into Dtree nodes for a tree widget. Both public builders first add a
 * synthetic root with id "0", then one node per organ. toDtree keys each node by organ code and
 * parent code; toIdDtree keys it by organ id and parent id. Organs without a parent hang directly
 * under the root. For regular users, setParent also attaches the top of their visible subtree to
 * the root.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * org tree utilities
 */
public class OrgTreeUtils {

    public static List<Dtree> toDtree(Collection<CompanyOrganVO> orgs,
            String rootOrgId, String rootDeptId, boolean includeSelf) {
        List<Dtree> tree = new ArrayList<Dtree>();
        tree.add(getDefaultRoot());

        boolean superAdmin = AppUserContext.isCurrentUserSuperAdmin();

        for (CompanyOrganVO org : orgs) {
            Dtree dtree = orgToDtree(org);

            // Super admins keep each node's own parent link; only regular users go through
            // setParent.
            if (org.getParentId() == null) {
                dtree.setParentId("0");
            } else if(!superAdmin)
            {
            	setParent(rootOrgId, rootDeptId, includeSelf, org, dtree);
            }

            tree.add(dtree);
        }

        return tree;
    }
    
    public static List<Dtree> toIdDtree(Collection<CompanyOrganVO> orgs,
            String rootOrgId, String rootDeptId,boolean includeSelf) {
        List<Dtree> tree = new ArrayList<Dtree>();
        tree.add(getDefaultRoot());

        boolean superAdmin = AppUserContext.isCurrentUserSuperAdmin();

        for (CompanyOrganVO org : orgs) {
            Dtree dtree = orgToDtree2(org);

            if (org.getParentId() == null) {
                dtree.setParentId("0");
            } else if(!superAdmin)
            {
            	setParent(rootOrgId, rootDeptId, includeSelf, org, dtree);
            }

            tree.add(dtree);
        }

        return tree;
    }

	private static void setParent(String rootOrgId, String rootDeptId,
			boolean includeSelf, CompanyOrganVO org, Dtree dtree) {
		// Type "1" nodes are matched against rootOrgId and type "2" nodes against rootDeptId;
		// other types keep their parent. With includeSelf the root entry itself becomes top-level;
		// without it, its direct children do. For example, with rootOrgId O1 and includeSelf
		// false, a type "1" node whose parent is O1 is attached to "0". getParentId is non-null
		// here because callers handle null first.
		if("1".equals(org.getType()))
		{
			if(includeSelf)
			{
				if(org.getOrganId().equals(rootOrgId))
				{
					dtree.setParentId("0");
				}
			}else
			{
				if(org.getParentId().equals(rootOrgId))
				{
					dtree.setParentId("0");
				}
			}
		}else if("2".equals(org.getType()))
		{
			if(includeSelf)
			{
				if(org.getOrganId().equals(rootDeptId))
				{
					dtree.setParentId("0");
				}
			}else
			{
				if(org.getParentId().equals(rootDeptId))
				{
					dtree.setParentId("0");
				}
			}
		}
	}
    
    /**
     * Keeps the user's own organ and department as top-level nodes by passing includeSelf true.
     */
    public static List<Dtree> toDtree(Collection<CompanyOrganVO> orgs,
    		String rootOrgId, String rootDeptId) {
    	return toDtree(orgs, rootOrgId, rootDeptId, true);
    }

    private static Dtree getDefaultRoot() {
        // The root has parent "-1" so nothing sits above it, a label localized for the current
        // user's language, and no checkbox.
        Dtree node = new Dtree("0", "-1", StringResource.getStringData("MSG_990009364", AppUserContext.getCurrentUserLangId()),
                "javascript:_test()");
        node.setHascheckbox(false);
        return node;
    }

    private static Dtree orgToDtree(CompanyOrganVO org) {
        return new Dtree(org.getOrganCode(), org.getParentOrgCode(), org
                .getCompanyName(), "javascript:_test()");
    }
    
    private static Dtree orgToDtree2(CompanyOrganVO org) {
        return new Dtree(org.getOrganId(), org.getParentId(), org
                .getCompanyName(), "javascript:_test()");
    }

}
