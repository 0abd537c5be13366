/*
 * Reads and writes the links between limitations and roles through the limitation-role DAO from
 * the shared DaoFactory. Each read method turns the Role entities it gets back into RoleVO copies.
 * It logs any failure during a read and rethrows it as whatever ExceptionFactory.parse builds. The
 * write methods call the DAO directly without catching anything, and replacing a role's links is
 * done as a delete followed by an insert.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class LimitationDSImpl implements LimitationDS {

	/** dao factory */
	private static DaoFactory daoFactory = DaoFactory.getInstance();
	private static Log logger = Log.getLogger(LimitationDSImpl.class);

	/** constructor */
	public LimitationDSImpl() {
		super();
	}

	public List getRolesByLimitationID(String limitationid)
			throws GenericException {
		// The list starts empty and is only filled inside the try, so a DAO result with no rows
		// returns an empty list, not null.
		List vos = new ArrayList();
		try {
			Collection entities = daoFactory.getTLimitationRoleDao()
					.findByLimitationID(limitationid);
			Iterator it = entities.iterator();

			while (it.hasNext()) {
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				// Copies the entity's properties onto a fresh RoleVO so callers never hold the
				// DAO's entity objects.
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw ExceptionFactory.parse(ex);
		}
		return vos;
	}

	public List findAllLimitation() throws GenericException {
		List vos = new ArrayList();
		try {
			Collection entities = daoFactory.getTLimitationRoleDao()
					.findAllLimitation();
			Iterator it = entities.iterator();

			while (it.hasNext()) {
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw ExceptionFactory.parse(ex);
		}
		return vos;
	}

	public void removeRoleLimitationsByRoleID(Long grouproleid)
			throws GenericException {
		daoFactory.getTLimitationRoleDao().deleteLimitationByRole(grouproleid);
	}

	public void updateRoleAccessRights(Long rid, List arids)
			throws GenericException {
		// The delete must come first so the role ends with exactly the given arids. If arids is
		// null, the delete has already run when addRoleLimitations throws.
		removeRoleLimitationsByRoleID(rid);
		addRoleLimitations(rid, arids);
	}

	public void addRoleLimitations(Long rid, List arids)
			throws GenericException {
		// Both checks happen before any row is built, so a null argument inserts nothing.
		if (rid == null || arids == null) {
			throw new IllegalArgumentException();
		}
		List ros = new ArrayList();
		Iterator it = arids.iterator();
		// Every element must be a String holding a number. For example, rid 7 with ["3","9"]
		// builds the two links (7,3) and (7,9), with 7 as the group role id.
		while (it.hasNext()) {
			String arid = (String) it.next();

			GroupRoleRole ro = new GroupRoleRole();
			ro.setGroupRoleId(rid);
			// A non-numeric id throws NumberFormatException here, before the single batch insert
			// below, so no link from the list is stored.
			ro.setRoleId(Long.valueOf(arid));
			ros.add(ro);

		}
		daoFactory.getTLimitationRoleDao().insertRoleLimitations(ros);
	}

	public List getLImitationByRoleId(Long roleid) throws GenericException {
		// This check sits outside the try, so a null id reaches the caller as
		// IllegalArgumentException and is not passed through ExceptionFactory.
		if (roleid == null) {
			throw new IllegalArgumentException();
		}
		try {
			Collection <Role> limitations = daoFactory.getTLimitationRoleDao().findLimitationByRoleId(roleid);
			List vos = new ArrayList();
			Iterator it = limitations.iterator();
			while (it.hasNext()) {
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
			return vos;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw ExceptionFactory.parse(e);

		}
	}
}
