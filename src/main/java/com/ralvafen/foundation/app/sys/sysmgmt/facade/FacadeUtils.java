package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.DefaultSuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.ISuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.menu.data.TModule;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class FacadeUtils {

	/**
	 * Value of the organization type code, kept as a string like the other codes here.
	 */
	public static final String ORG_TYPE_ORGANIZATION = "1";

	/**
	 * Copies bean properties with BeanUtils.copyProperties, wrapping any
	 * failure in a RuntimeException.
	 * 
	 * @param desc destination bean whose properties are to be modified.
	 * @param source origin bean whose properties to be copied.
	 */
	public static void copyProperties(Object desc, Object source) {
		try {
			BeanUtils.copyProperties(desc, source);
		} catch (Exception e) {
			// Only the message of the cause is kept, so its stack trace is lost when copying
			// fails.
			throw new RuntimeException("Error when copy properties! Error message: " + e.getMessage());
		}
	}

	/**
	 * Get an instance of specified class with properties of specified source bean object.
	 * 
	 * @param source origin bean object whose properties to be copied
	 * @param descClass the class of expected instance that will contains properties copied from source
	 * 
	 * @return an instance of specified {@code descClass} with properties of specified source bean object.
	 */
	public static Object getCopiedObject(Object source, Class descClass) {
		if (source == null) {
			return null;
		} else {
			try {
				// Needs a public no-argument constructor on descClass; otherwise the failure is
				// rethrown as a RuntimeException.
				Object object = descClass.newInstance();
				copyProperties(object, source);
				return object;
			} catch (Exception e) {
				throw new RuntimeException("Error when copy properties! Error message: " + e.getMessage());
			}
		}
	}

	/**
	 * Get the populated collection.
	 * 
	 * @param source
	 * 				the collection to be copied
	 * @param descClass 
	 * 				the instance will be created of the class 
	 * @param desc the destination collection to be populated with instances of specified 
	 * 			{@code descClass} with copied properties from the source collection's objects 
	 */
	public static void fillCopiedList(Collection source, Collection desc, Class descClass) {
		// A null or empty source leaves desc untouched, so desc may be null in that case; a null
		// element in source adds a null entry.
		if (source == null || source.size() == 0) {
			return;
		}
		for (Object src : source) {
			desc.add(getCopiedObject(src, descClass));
		}
	}

	
	public static final String ERR_MSG_USER_ID_MANDATORY          = "User ID cannot be empty!";
	public static final String ERR_MSG_PRODILE_ID_MANDATORY       = "Profile ID cannot be empty!";
	public static final String ERR_MSG_ROLE_ID_MANDATORY          = "Role ID cannot be empty!";
	public static final String ERR_MSG_ORG_ID_MANDATORY           = "Organization ID cannot be empty!";
	public static final String ERR_MSG_RIGHT_ID_MANDATORY         = "Right ID cannot be empty!";
	public static final String ERR_MSG_MODULE_ID_MANDATORY        = "Module ID cannot be empty!";
	public static final String ERR_MSG_MODULE_PARENT_ID_MANDATORY = "Module parent ID cannot be empty!";
	public static final String ERR_MSG_MODULE_URL_MANDATORY       = "Module URL cannot be empty!";
	public static final String ERR_MSG_PROFILE_MANDATORY          = "Profile cannot be null!";
	public static final String ERR_MSG_MODULE_MANDATORY           = "Module cannot be null!";
	public static final String ERR_MSG_NOT_EXIST_PARENT_ID        = "Parent id does not exist!";
	
	public static void mandatoryArgumentCheck(Object argument, String errMsg) {
		// An empty string counts as missing; strings are checked before the null case because
		// instanceof is false for null.
		if (argument instanceof String && StringUtils.isNullOrEmpty((String) argument)) {
			throw new IllegalArgumentException(errMsg);
		} else if (argument instanceof Collection) {
			Collection collection = (Collection) argument;
			// Only an empty collection can reach this test, since a null argument fails instanceof
			// and falls to the last branch.
			if (collection == null || collection.isEmpty()) {
				throw new IllegalArgumentException(errMsg);
			}
		} else if (argument == null) {
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	public static boolean appUserAvaible() {
		AppUser appuser = AppUserContext.getCurrentUser();
		if(appuser == null){
			return false;
		}
		return true;
	}
	
	/**
	 * True only when a current user exists and that user's name is in the super admin set; the
	 * detector is built anew on each call.
	 */
	public static boolean appUserAdminCheck() {
		if(!appUserAvaible()) {
			return false;
		}
		AppUser appuser = AppUserContext.getCurrentUser();
		ISuperAdminDetector adminDetector = new DefaultSuperAdminDetector();
		Set<String> adminNames = adminDetector.obtainSuperAdmins();
		return adminNames.contains(appuser.getUserName());
	}
	
	/**
	 * An empty or null role list passes; otherwise every role must be linked to the organization.
	 * orgId must parse as a long or Long.valueOf throws.
	 */
	public static boolean orgRoleRelationCheck(String orgId, List<Long> roleIds) {
		mandatoryArgumentCheck(orgId, ERR_MSG_ORG_ID_MANDATORY);
		
		if(roleIds == null || roleIds.isEmpty()) {
			return true;
		}
		
		for(Long roleId : roleIds) {
			List list = DaoFactory.getInstance().getTOrgRoleDao().getOrgsByRoleIdOrgId(roleId, Long.valueOf(orgId));
			if(list == null || list.isEmpty()) {
				//只要一个是false,就直接返回false
				return false;
			}
		}
		return true;
	}
	
	/**
	 * With strIdFlag false the sub-organization ids and orgId itself are added as Longs.
	 */
	public static List getAvailableOrgIds(String orgId, boolean includeSelf, boolean strIdFlag) {
		List ids = new ArrayList();
		List subOrgs = SysMgmtDSLocator.getOrganDS().getOrgansUnderOrganId(orgId);
		if(subOrgs != null && !subOrgs.isEmpty()) {
			for(Object object : subOrgs) {
				CompanyOrganVO vo = (CompanyOrganVO)object;
				if(strIdFlag) {
					ids.add(vo.getOrganId());
				}else {
					ids.add(Long.valueOf(vo.getOrganId()));
				}
			}
		}
		if(includeSelf) {
			if(strIdFlag) {
				ids.add(orgId);
			}else {
				ids.add(Long.valueOf(orgId));
			}
		}
		return ids;
	}

	/**
	 * Usage: To check whether objects' string representation is equal.<br>
	 * or,<br>
	 * The string is equal when -<br>
	 * Case 1: Both objects are not null and their string representation are
	 * equals(String.equals)<br>
	 * and <br>
	 * Case 2: Both objects are null and value of nullEqual<br>
	 * 
	 * @param arg1
	 * @param arg2
	 * @param nullEqual
	 *            : true if we consider 2 string of value null are equals; false
	 *            if we consider they are not equals
	 * @return
	 */
	public static boolean stringEquals(Object arg1, Object arg2,
			boolean nullEqual) {
		// Two nulls are equal only when nullEqual is true; one null against a value is never
		// equal.
		if (arg1 == null && arg2 == null) {
			if (nullEqual) {
				return true;
			} else {
				return false;
			}
		}
		if (arg1 == null || arg2 == null) {
			return false;
		}
		// Compares toString forms, so the Long 5 and the String "5" are equal.
		return arg1.toString().equals(arg2.toString());
	}
	
	public static void userExistCheck(Long userId) {
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if(uservo == null) {
			throw new GenericException("No user exists for userId: '" + userId + "'" );
		}
	}
	
	public static void roleExistCheck(Long roleId) {
		RoleVO rolevo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);
		if(rolevo == null) {
			throw new GenericException("No role exists for roleId: '" + roleId + "'" );
		}
	}
	
	public static void moduleExistCheck(String moduleId) {
		TModule module = null;
		try {
			// Load failures are wrapped separately so they stay apart from the "no module" error
			// below.
			module = TModuleDelegate.load(moduleId);
		}catch(Exception e) {
			throw new GenericException("Error when load module", e);
		}
		if(module == null) {
			throw new GenericException("No module exists for moduleId: '" + moduleId + "'" );
		}
	}
}
