/*
 * Hands out one shared instance of each system-management data service. Each instance is created
 * eagerly by a static initializer when the class is first initialized. The private constructor
 * prevents instances of the locator itself. Every getter returns the same object on each call, so
 * each implementation is shared by all callers and threads.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDSImpl;

public class SysMgmtDSLocator {
	/**
	 * If any of these constructors throws, class initialization fails, and no getter can be used.
	 */
	private static UserDS userds = new UserDSImpl();

	private static RoleDS roleds = new RoleDSImpl();

	private static ModuleDS moduleds = new ModuleDSImpl();

	private static OrganDS organds = new OrganDSImpl();

	private static EmployeeDS employeeds = new EmployeeDSImpl();

	private static PartyDS partyds = new PartyDSImpl();

	private static ActionDS actionds = new ActionDSImpl();

	private static LimitationDS limitationDS = new LimitationDSImpl();

	private static RoleAssignedToUserDS roleAssignedToUserDS = new RoleAssignedToUserDSImpl();
	
	private static MaskDS maskDS = new MaskDSImpl();

	private SysMgmtDSLocator() {
	}
	
	public static MaskDS getMaskDS() {
		return maskDS;
	}

	public static UserDS getUserDS() {
		return userds;
	}

	public static RoleDS getRoleDS() {
		return roleds;
	}

	public static ModuleDS getModuleDS() {
		return moduleds;
	}

	public static OrganDS getOrganDS() {
		return organds;
	}

	public static EmployeeDS getEmployeeDS() {
		return employeeds;
	}

	public static PartyDS getPartyDS() {
		return partyds;
	}

	public static ActionDS getActionDS() {
		return actionds;
	}

	public static LimitationDS getLimitationDS() {
		return limitationDS;
	}

	public static RoleAssignedToUserDS getRoleAssignedToUserDS() {
		return roleAssignedToUserDS;
	}
	/**
	 * Declared after the getters, but still initialized during class initialization in textual
	 * order with the other fields. Outside callers therefore always see it set.
	 */
	private static AuthorityProfileDS authiorityProfileDS = new AuthorityProfileDSImpl();

	public static AuthorityProfileDS getAuthiorityProfileDS() {
		return authiorityProfileDS;
	}
	
}
