/*
 * Builds tree node lists for the orgs that CurrentUserOrgUtils returns for the current user. Each
 * method reads the user's organ and department ids from the user context. It passes them, with
 * that org list, to an OrgTreeUtils converter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.CurrentUserOrgUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgTreeUtils;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.tag.tree.Dtree;

import java.util.List;

public class OrgTreeUtil {

    /**
     * Get current user org Tree
     * 
     * @return the list
     */
    public static List<Dtree> getCurrentUserOrgTree() {
        String organId = AppUserContext.getCurrentUser().getOrganId();
        String deptId = AppUserContext.getCurrentUser().getDeptId();
        return OrgTreeUtils.toDtree(CurrentUserOrgUtils.getCurrentUserOrgs(),
                organId, deptId);
    }

    /**
     * Passes includeSelf to both the org lookup and the tree builder, so both get the same flag.
     */
    public static List<Dtree> getCurrentUserOrgTree(boolean includeSelf) {
        String organId = AppUserContext.getCurrentUser().getOrganId();
        String deptId = AppUserContext.getCurrentUser().getDeptId();
        return OrgTreeUtils.toDtree(CurrentUserOrgUtils.getCurrentUserOrgs(includeSelf),
                organId, deptId,includeSelf);
    }

    /**
     * Takes the same inputs as the method above, but builds the tree with toIdDtree instead of
     * toDtree.
     */
    public static List<Dtree> getCurrentUserOrgIdTree(boolean includeSelf) {
        String organId = AppUserContext.getCurrentUser().getOrganId();
        String deptId = AppUserContext.getCurrentUser().getDeptId();
        return OrgTreeUtils.toIdDtree(CurrentUserOrgUtils.getCurrentUserOrgs(includeSelf),
                organId, deptId,includeSelf);
    }
}
