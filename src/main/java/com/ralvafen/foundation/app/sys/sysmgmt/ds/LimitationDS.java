package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.List;

/**
 * Service contract for limitations and their links to roles; failures surface as GenericException.
 */
public interface LimitationDS {
    /**
     * @param pLimitationID
     * @return Role List
     * @throws GenericException
     */
    public List getRolesByLimitationID(String pLimitationID)
            throws GenericException;

    /**
     * @return Limitation List
     * @throws GenericException
     */
    public List findAllLimitation() throws GenericException;

    /**
     * @param RoleId
     * @throws GenericException
     */
    public void removeRoleLimitationsByRoleID(Long RoleId)
            throws GenericException;

    /**
     * @param roleId
     * @param limitations
     * @throws GenericException
     */
    public void addRoleLimitations(Long roleId, List limitations)
            throws GenericException;

    /**
     * @param roleId
     * @return Limitation List
     * @throws GenericException
     */
    public List getLImitationByRoleId(Long roleId) throws GenericException;

    /**
     * @param roleId
     * @param accessRights
     * @throws GenericException
     */
    public void updateRoleAccessRights(Long roleId, List accessRights)
            throws GenericException;
}
