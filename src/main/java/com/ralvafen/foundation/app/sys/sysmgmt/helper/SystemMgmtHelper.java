/*
 * Reads role types, sub-role types and user types through DAOs from one shared DaoFactory and
 * hands them back as value objects. In the lookup methods each entity is copied into a new VO with
 * BeanUtils.copyProperties. Any exception there is printed and rethrown as the result of
 * ExceptionFactory.parse. switchPartyRole2UserType instead turns a party role string into an
 * integer user type.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.helper;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTypeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SubRoleTypeVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * system maintain
 */
public class SystemMgmtHelper {

	static Log logger = Log.getLogger(SystemMgmtHelper.class);

	/**
	 * Fetched once when the class loads and shared by every method here.
	 */
	private static DaoFactory daoFactory = DaoFactory.getInstance();

	public Collection getAllRoleTypes() throws GenericException {
		List vos = new ArrayList();

		try {
			Collection entities = daoFactory.getTRoleTypeDao().findAll();

			// Each entity is cast to RoleType and copied into a fresh RoleTypeVO; an empty result
			// gives an empty list, not null.
			for (Iterator it = entities.iterator(); it.hasNext();) {
				RoleType entity = (RoleType) it.next();

				RoleTypeVO vo = new RoleTypeVO();
				BeanUtils.copyProperties(vo, entity);

				vos.add(vo);
			}

			return vos;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}

	public static Collection getDataSubRoleTypes() throws GenericException {
		List vos = new ArrayList();

		try {
			// Same copy loop as getMenuSubRoleTypes, differing only in the role type passed to
			// findByRoleType.
			Collection entities =
				daoFactory.getTSubRoleTypeDao().findByRoleType(
					RoleType.ROLETYPE_DATA);

			for (Iterator it = entities.iterator(); it.hasNext();) {
				SubRoleType entity = (SubRoleType) it.next();

				SubRoleTypeVO vo = new SubRoleTypeVO();
				BeanUtils.copyProperties(vo, entity);

				vos.add(vo);
			}

			return vos;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}

	public static Collection getMenuSubRoleTypes() throws GenericException {
		List vos = new ArrayList();

		try {
			Collection entities =
				daoFactory.getTSubRoleTypeDao().findByRoleType(
					RoleType.ROLETYPE_MENU);

			for (Iterator it = entities.iterator(); it.hasNext();) {
				SubRoleType entity = (SubRoleType) it.next();

				SubRoleTypeVO vo = new SubRoleTypeVO();
				BeanUtils.copyProperties(vo, entity);

				vos.add(vo);
			}

			return vos;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}

	public static RoleTypeVO getRoleTypeByRoleTypeID(Integer id)
		throws GenericException {

		try {
			RoleType roleType = daoFactory.getTRoleTypeDao().findByID(id);
			RoleTypeVO vo = new RoleTypeVO();

			BeanUtils.copyProperties(vo, roleType);

			return vo;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}

	public static SubRoleTypeVO getSubRoleTypeBySubRoleTypeID(Integer id)
		throws GenericException {

		try {
			SubRoleType subRoleType =
				daoFactory.getTSubRoleTypeDao().findBySubTypeId(id);
			SubRoleTypeVO vo = new SubRoleTypeVO();
			BeanUtils.copyProperties(vo, subRoleType);

			return vo;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}

	public static Integer switchPartyRole2UserType(String pRole) {
		String usertype =
			daoFactory.getTUserTypeDao().getUserTypeByPartyRole(pRole);
		// Parses the DAO's string as a decimal, so "2" gives 2. A null or non-numeric value throws
		// NumberFormatException, and with no try block here it is not passed through
		// ExceptionFactory.
		return Integer.valueOf(usertype);
	}

}
