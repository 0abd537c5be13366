/*
 * Resolves which organisations the logged-in user may see. Super admins get every organ; other
 * users get the organs under their own organ plus the departments under their own department.
 * includeSelf decides whether the user's own organ and department stay in that list, and
 * isManagedOrg checks membership against the list without them. With no initialised user context
 * the result is an empty list.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>Title:系统维护 </p>
 * <p>Description: 系统维护 </p>
 */

public class CurrentUserOrgUtils {

	public static Collection<CompanyOrganVO> getCurrentUserOrgs(boolean includeSelf) {
		List<CompanyOrganVO> orgs = new ArrayList<CompanyOrganVO>();
		if(!AppUserContext.isUserInited()){
			return orgs;
		}
		AppUser appUser = AppUserContext.getCurrentUser();
		if(appUser.isSuperAdmin()){
			orgs.addAll(SysMgmtDSLocator.getOrganDS().getAll());
		}else{
			orgs.addAll(SysMgmtDSLocator.getOrganDS().getOrgansUnderOrganId(appUser.getOrganId()));
			orgs.addAll(SysMgmtDSLocator.getOrganDS().getDeptOrgansUnderOrganId(appUser.getDeptId()));
			if(!includeSelf)
			{
				List<CompanyOrganVO> del = new ArrayList<CompanyOrganVO>();
				for(CompanyOrganVO org:orgs)
				{
					if(org.getOrganId().equals(appUser.getOrganId())||
							org.getOrganId().equals(appUser.getDeptId()))
					{
						del.add(org);
					}
					// Scanning stops after two matches, which covers one entry for each id when
					// each occurs once; removeAll then drops the matched entries from orgs.
					if(del.size() == 2) break;
				}
				orgs.removeAll(del);
			}
		}
		
		return orgs;
	}
	
	public static Collection<CompanyOrganVO> getCurrentUserOrgs() {
		return getCurrentUserOrgs(true);
	}

	/**
	 * Whether the current user manages the organisation: the super admin every one, other users
	 * the ones under their own (getCurrentUserOrgs(false)).
	 */
	public static boolean isManagedOrg(String orgId) {
		if (AppUserContext.isCurrentUserSuperAdmin()) {
			return true;
		}
		for (CompanyOrganVO org : getCurrentUserOrgs(false)) {
			// orgId must be non-null here; a regular user's own organ or department id returns
			// false because the list excludes both.
			if (orgId.equals(org.getOrganId())) {
				return true;
			}
		}
		return false;
	}
	
}
