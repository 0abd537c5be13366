/*
 * Hands out the data-access objects for the system-management tables through one factory instance
 * that is created when the class loads. Every DAO except the limitation-role one is built once, in
 * a static final field, while the class initializes. Its getter then returns that same shared
 * object on every call, so all callers share one instance per DAO. The limitation-role getter
 * builds a new object on each call instead. The authority-profile getter is static, so it needs no
 * factory instance.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUpTable_RoleDAO;
import com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUpTable_RoleDAOImp;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TActionDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TActionRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TAuthorityProfileDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TCompanyOrganDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TEmployeeDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TGroupRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TGroupRoleRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TLImitationRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TLimitationDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TLimitationTypeDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TMaskDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TMaskRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TModuleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TModuleUrlDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TOrgRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TPartyDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TPersonTypeDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TPwdChangedDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TRoleTypeDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TUserDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TUserRoleDaoImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.TUserTypeDaoImpl;

public class DaoFactory {

	/**
	 * Created during class loading, before the static DAO fields further down, since static
	 * initializers run in textual order. This is harmless because the constructor reads none of
	 * those fields, and each getter reads its field only when called.
	 */
	public static DaoFactory daoFactory = new DaoFactory();

	/**
	 * Private, so the only instance is the one in daoFactory. Outside code reaches it through
	 * getInstance or that public field.
	 */
	private DaoFactory() {
	}

	/**
	 * Returns the same object on every call. No lazy creation or locking is involved because the
	 * field is assigned when the class loads.
	 */
	public static DaoFactory getInstance() {
		return daoFactory;
	}

	/**
	 * Declared well above its getter. No DAO field reads another, so the textual order of these
	 * static initializers does not matter.
	 */
	private static final TCompanyOrganDao companyOrganDao = (TCompanyOrganDao) new TCompanyOrganDaoImpl();
	
	private static final TUserDao userDao = (TUserDao) new TUserDaoImpl();

	public TUserDao getTUserDao() {
		return userDao;
	}
	private static final TRoleDao roleDao = (TRoleDao) new TRoleDaoImpl();
	public TRoleDao getTRoleDao() {
		return roleDao;
	}
	private static final TUserRoleDao userRoleDao = (TUserRoleDao) new TUserRoleDaoImpl();
	public TUserRoleDao getTUserRoleDao() {
		return userRoleDao;
	}
	private static final TRoleTypeDao roleTypeDao = (TRoleTypeDao) new TRoleTypeDaoImpl();
	public TRoleTypeDao getTRoleTypeDao() {
		return roleTypeDao;
	}
	/**
	 * Typed as TLimitationTypeDao but stored and returned under the sub-role-type name, so callers
	 * of getTSubRoleTypeDao receive this object.
	 */
	private static final TLimitationTypeDao subRoleTypeDao = (TLimitationTypeDao) new TLimitationTypeDaoImpl();
	public TLimitationTypeDao getTSubRoleTypeDao() {
		return subRoleTypeDao;
	}
	private static final TModuleDao moduleDao =
		(TModuleDao) new TModuleDaoImpl();
	public TModuleDao getTModuleDao() {
		return moduleDao;
	}
	
	public TCompanyOrganDao getTCompanyOrganDao() {
		return companyOrganDao;
	}
	
	/**
	 * Comes from the setuptable package rather than this one, but is created and handed out the
	 * same way as the others.
	 */
	private static final T_SetUpTable_RoleDAO setupTableRoleDao = (T_SetUpTable_RoleDAO) new T_SetUpTable_RoleDAOImp();
	public T_SetUpTable_RoleDAO getTSetUpTableRoleDao() {
		return setupTableRoleDao;
	}
	private static final TModuleUrlDao moduleUrlDao =
		(TModuleUrlDao) new TModuleUrlDaoImpl();
	public TModuleUrlDao getTModuleUrlDao() {
		return moduleUrlDao;
	}
	
	private static final TEmployeeDao employeeDao = (TEmployeeDao) new TEmployeeDaoImpl();
	public TEmployeeDao getTEmployeeDao() {
		return employeeDao;
	}
	private static final TPersonTypeDao personTypeDao = (TPersonTypeDao) new TPersonTypeDaoImpl();
	public TPersonTypeDao getTPersonTypeDao() {
		return personTypeDao;
	}
	private static final TUserTypeDao userTypeDao = (TUserTypeDao) new TUserTypeDaoImpl();
	public TUserTypeDao getTUserTypeDao() {
		return userTypeDao;
	}
	private static final TPartyDao partyDao = (TPartyDao) new TPartyDaoImpl();
	public TPartyDao getTPartyDao() {
		return partyDao;
	}
	private static final TPwdChangedDao pwdChangedDao = (TPwdChangedDao) new TPwdChangedDaoImpl();
	public TPwdChangedDao getTPwdChangedDao() {
		return pwdChangedDao;
	}
	
	private static final TActionDao actionDao = (TActionDao) new TActionDaoImpl();	
	public TActionDao getTActionDao() {
		return actionDao;
	}
	private static final TMaskDao maskDao = (TMaskDao) new TMaskDaoImpl();	
	public TMaskDao getTMaskDao() {
		return maskDao;
	}
	
	/**
	 * Assigned without a cast, like the two group-role fields below. For this to compile, these
	 * implementation classes must themselves be assignable to the declared interface types.
	 */
	private static final TOrgRoleDao orgRoleDao = new TOrgRoleDaoImpl();
	
	private static final TGroupRoleRoleDao groupRoleRoleDao = new TGroupRoleRoleDaoImpl();
	
	private static final TActionRoleDao actionRoleDao = (TActionRoleDao) new TActionRoleDaoImpl();
	
	private static final TMaskRoleDao maskRoleDao = (TMaskRoleDao) new TMaskRoleDaoImpl();
	
	private static final TGroupRoleDao groupRoleDao = new TGroupRoleDaoImpl();
	
	public TOrgRoleDao getTOrgRoleDao() {
		return orgRoleDao;
	}
	
	public TGroupRoleRoleDao getTGroupRoleRoleDao() {
		return groupRoleRoleDao;
	}
	
	public TActionRoleDao getTActionRoleDao() {
		return actionRoleDao;
	}
	
	public TMaskRoleDao getTMaskRoleDao() {
		return maskRoleDao;
	}
	
	/**
	 * Unlike every other getter here, builds a new TLImitationRoleDaoImpl on each call. Two calls
	 * therefore return two distinct objects, and no instance is kept or shared.
	 */
	public TLimitationRoleDao getTLimitationRoleDao() {
	    return (TLimitationRoleDao) new TLImitationRoleDaoImpl();
	}
	
	public TGroupRoleDao getTGroupRoleDao() {
		return groupRoleDao;
	}
	
	
	private static final TLimitationDao limitationDao = (TLimitationDao) new TLimitationDaoImpl();	
	public TLimitationDao getTLimitationDao() {
		return limitationDao;
	}
	
	private static final TAuthorityProfileDao authorityProfileDao = (TAuthorityProfileDao) new TAuthorityProfileDaoImpl();	
	/**
	 * Static, unlike the other getters, so it can be called as DaoFactory.getAuthorityProfileDao()
	 * without getInstance. It still returns the single shared instance.
	 */
	public static TAuthorityProfileDao getAuthorityProfileDao() {
		return authorityProfileDao;
	}

}
