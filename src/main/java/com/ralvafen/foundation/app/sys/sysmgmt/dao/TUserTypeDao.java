/*
 * Looks up the user type for a party role type and the home page for a user type id.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

public interface TUserTypeDao {
	
	public String getUserTypeByPartyRole(String partyRoleType);

	public String getHomePageByUserTypeId(String userTypeId);
}
