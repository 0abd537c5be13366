package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.data.MaskVO;
import com.ralvafen.foundation.commons.exceptions.GenericException;

import java.util.Collection;
import java.util.List;

/**
 * Mask Management.
 */

public interface MaskDS {
	/**
	 * list all masks
	 * 
	 * @return
	 * @throws GenericException
	 */
	Collection getAllMasks() throws GenericException;

	/**
	 * get Masks by group role ID
	 * 
	 * @param id
	 * @return
	 * @throws GenericException
	 */
	List<MaskVO> getMasksByRoleID(Long id) throws GenericException;

	/**
	 * get group roles by mask ID
	 * 
	 * @param maskId
	 * @return
	 * @throws GenericException
	 */
	List getRolesByMaskId(String maskId) throws GenericException;

	/**
	 * Add mask list to group role
	 * 
	 * @param rid
	 * @param aids
	 * @throws GenericException
	 */
	void addRoleMasks(Long rid, List aids) throws GenericException;

	/**
	 * get masks by father mask id
	 * 
	 * @param maskId
	 * @return
	 * @throws GenericException
	 */
	List getMasksUnderMaskId(String maskId) throws GenericException;

	/**
	 * add group role List to mask
	 * 
	 * @param aid
	 * @param rids
	 * @throws GenericException
	 */
	void addMasksRoles(String aid, List rids) throws GenericException;

	/**
	 * remove masks of role
	 * 
	 * @param rid
	 * @throws GenericException
	 */
	void removeRoleMaskByRoleID(Long rid) throws GenericException;

	/**
	 * remove role of mask
	 * 
	 * @param mid
	 * @throws GenericException
	 */
	void removeRoleMasksByMaskID(String mid) throws GenericException;

	/**
	 * replace the masks of a group role
	 * 
	 * @param rid
	 * @param arids
	 * @throws GenericException
	 */
	void updateRoleAccessRights(Long rid, List arids) throws GenericException;

	/**
	 * update the group roles of a mask and of the masks under it
	 * 
	 * @param id
	 * @param roleids
	 * @throws GenericException
	 */
	void updateAccessRightRoles(String id, List roleids)
			throws GenericException;
}
