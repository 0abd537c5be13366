/*
 * Manages which roles are linked to which masks through the mask and mask-role DAOs, turning Mask
 * and Role entities into MaskVO and RoleVO copies for callers. Read methods log failures and
 * rethrow them through ExceptionFactory.parse. A role's masks are replaced by deleting and then
 * re-inserting them. The mask side is updated by diffing: for each mask the mask DAO returns under
 * a given id, the current role ids are compared with the requested ones. Only the differences are
 * then deleted or inserted.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Mask;
import com.ralvafen.foundation.app.sys.sysmgmt.data.MaskVO;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleMask;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MaskDSImpl implements MaskDS {
	private static Log logger = Log.getLogger(MaskDSImpl.class);

	private static DaoFactory daoFactory = DaoFactory.getInstance();

	public void addMasksRoles(String aid, List rids) throws GenericException {
		// intentionally does nothing
	}

	public void addRoleMasks(Long rid, List aids) throws GenericException {
		// Both checks run before the list is built, so a null argument inserts nothing.
		if (rid == null || aids == null) {
			throw new IllegalArgumentException();
		}
		// Mask ids stay Strings here, unlike role ids, which are Longs. For example, role 4 with
		// ["A1","B2"] yields the links (4,A1) and (4,B2), which are inserted in one call.
		List <RoleMask> ras = new ArrayList<RoleMask>();
		Iterator it = aids.iterator();
		while (it.hasNext()) {
			String arid = (String) it.next();
			RoleMask ra = new RoleMask();
			ra.setRoleId(rid);
			ra.setMaskId(arid);
			ras.add(ra);
		}
		daoFactory.getTMaskRoleDao().insert(ras);
	}

	public List<MaskVO> getMasksByRoleID(Long id) throws GenericException {
		List<MaskVO> vos = new ArrayList<MaskVO>();
		try {
			Collection entities = daoFactory.getTMaskDao().findByRoleID(id);
			Iterator it = entities.iterator();
			while (it.hasNext()) {
				Mask entity = (Mask) it.next();
				MaskVO vo = new MaskVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
		} catch (Exception ex) {
			// Only the exception object is logged, not a separate message.
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
		return vos;
	}

	public Collection getAllMasks() throws GenericException {
		Collection maskVOS = new ArrayList();
		try {
			Collection enties = daoFactory.getTMaskDao().findAll();
			Iterator iterator = enties.iterator();
			while (iterator.hasNext()) {
	           Mask mask = (Mask) iterator.next();
	           MaskVO maskVO = new MaskVO();
	           BeanUtils.copyProperties(maskVO, mask);
	           maskVOS.add(maskVO);
			}

        } catch (Exception e) {
           logger.error(e);
           throw ExceptionFactory.parse(e);
        }
        return maskVOS;
	}

	public List getRolesByMaskId(String id) throws GenericException {
		List vos = new ArrayList();
		try {
			Collection entities = daoFactory.getTRoleDao().findByMaskID(id);
			Iterator it = entities.iterator();

			while (it.hasNext()) {
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
		return vos;
	}

	public List getMasksUnderMaskId(String id) throws GenericException {
		List vos = new ArrayList();
		try {
			Collection entities = daoFactory.getTMaskDao()
					.findMasksUnderMaskId(id);
			Iterator it = entities.iterator();

			while (it.hasNext()) {
				Mask entity = (Mask) it.next();
				MaskVO vo = new MaskVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
		return vos;
	}

	public void removeRoleMaskByRoleID(Long rid) throws GenericException {
		daoFactory.getTMaskRoleDao().deleteByRoleID(rid);
	}

	public void removeRoleMasksByMaskID(String mid) throws GenericException {
		daoFactory.getTMaskRoleDao().deleteByMaskID(mid);
	}

	public void updateRoleAccessRights(Long rid, List arids)
			throws GenericException {
		// Deleting first makes the result equal to arids. If arids is null, addRoleMasks then
		// throws after the old links are already gone.
		removeRoleMaskByRoleID(rid);
		addRoleMasks(rid, arids);
	}

	/**
	 * Update the roles of a mask and of all masks under it
	 * 
	 * @param id
	 * @param amsids
	 * @throws GenericException
	 */
	public void updateAccessRightRoles(String id, List amsids)
			throws GenericException {
		// Each mask returned as under it is compared against its own role links to decide what
		// is new or deleted for that mask.
		//All sub masks under mask
		Collection aIds = daoFactory.getTMaskDao().findMasksUnderMaskId(id);
		// For example, if a mask is linked to roles [1,2] and amsids is [2,3], then 3 is added and
		// 1 is deleted, while 2 is left alone.
		for (Iterator itr = aIds.iterator(); itr.hasNext();) {
			Mask mask = (Mask) itr.next();
			// Each mask's current role ids are read before any change to it, and both diffs are
			// taken from that one snapshot.
			List masRids = daoFactory.getTMaskRoleDao().getAllRoleIdsByMaskID(mask.getMaskId());
			List oneMask = new ArrayList();
			// Wraps the single mask in a list because removeRoleMasks and addMaskRoles work over a
			// collection of masks.
			oneMask.add(mask);
			//New checked roles
			List newCheckedIds = getNewCheckedRoleIds(masRids, amsids);
			//Deleted roles
			List deletedIds = getDeletedRoleIds(masRids, amsids);
			//remove
			removeRoleMasks(oneMask, deletedIds);
			//new add
			addMaskRoles(oneMask, newCheckedIds);
		}
	}

	/**
	 * Returns the ids in rids that are not in masRids.
	 * 
	 * @param masRids
	 * @param rids
	 */
	protected List getNewCheckedRoleIds(List masRids, List rids) {
		List newCheckedIds = new ArrayList();
		boolean isNew = true;
		// Both lists must hold Long values, or the casts fail. A duplicate id in rids that is
		// missing from masRids is returned twice, because each entry is checked only against
		// masRids.
		for (Iterator itr1 = rids.iterator(); itr1.hasNext();) {
			Long rid = (Long) itr1.next();
			isNew = true;
			for (Iterator itr2 = masRids.iterator(); itr2.hasNext();) {
				Long tId = (Long) itr2.next();
				if (rid.equals(tId)) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				newCheckedIds.add(rid);
			}
		}
		return newCheckedIds;
	}

	/**
	 * Returns the ids in masRids that are not in rids.
	 * 
	 * @param masRids
	 * @param rids
	 */
	protected List getDeletedRoleIds(List masRids, List rids) {
		List deletedIds = new ArrayList();
		boolean isDeleted = true;
		// Mirrors getNewCheckedRoleIds with the roles swapped. For example, masRids [1,2] and rids
		// [2,3] give [1].
		for (Iterator itr1 = masRids.iterator(); itr1.hasNext();) {
			Long oId = (Long) itr1.next();
			isDeleted = true;
			for (Iterator itr2 = rids.iterator(); itr2.hasNext();) {
				Long tId = (Long) itr2.next();
				if (oId.equals(tId)) {
					isDeleted = false;
					break;
				}
			}
			if (isDeleted) {
				deletedIds.add(oId);
			}
		}
		return deletedIds;
	}

	/**
	 * @param oIds
	 * @param roleIds
	 */
	protected void removeRoleMasks(Collection oIds, List roleIds)
			throws GenericException {
		for (Iterator itr1 = oIds.iterator(); itr1.hasNext();) {
			String tId = ((Mask) itr1.next()).getMaskId();

			// Issues one delete per mask and role pair, so an empty roleIds list makes no DAO
			// call.
			for (Iterator itr = roleIds.iterator(); itr.hasNext();) {
				Long rId = (Long) itr.next();
				daoFactory.getTMaskRoleDao().deleteByRoleMask(tId, rId);
			}
		}
	}

	/**
	 * @param oIds
	 * @param rids
	 */
	protected void addMaskRoles(Collection oIds, List rids)
			throws GenericException {
		List ros = new ArrayList();
		for (Iterator itr = oIds.iterator(); itr.hasNext();) {
			String oId = ((Mask) itr.next()).getMaskId();

			// Builds every mask and role pair before the single insert. An empty rids list still
			// reaches insert, but with an empty list.
			for (Iterator it = rids.iterator(); it.hasNext();) {
				Long rid = (Long) it.next();
				RoleMask ro = new RoleMask();
				ro.setRoleId(rid);
				ro.setMaskId(oId);
				ros.add(ro);
			}
		}
		daoFactory.getTMaskRoleDao().insert(ros);
	}
}
