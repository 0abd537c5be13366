/*
 * Declares the data-service operations for authority profiles. Queries take condition maps and
 * return AuthorityProfile collections. Saves store a profile together with its organization, menu,
 * data-role or access-organization links. Deletes remove profile-role and profile-organization
 * links by lists of ids.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.DataRoleProfileVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.ModuleProfileVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.ProfileOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * <p>
 * Description: The interface of the authority profile
 * </p>
 */

public interface AuthorityProfileDS
{

    /**
     * When pageDivFlg is set, pageNo and pageSize page the query; otherwise all matches are read.
     */
    public Collection<AuthorityProfile> getAuProfilesByConditions(Map conditions, int pageNo, int pageSize, boolean pageDivFlg) throws GenericException;

    /**
     * Conditions are passed as a raw Map, as in the other query methods, so the keys accepted are
     * decided by the implementation.
     */
    public Collection<AuthorityProfile> getAuProfilesByIdConditions(Map conditions) throws GenericException;

    public Collection<AuthorityProfile> getProfileTitleByConditions(Map conditions) throws GenericException;

    public Collection<AuthorityProfile> getAuProfilesByProfileNames(Map conditions) throws GenericException;

    public Collection<AuthorityProfile> getModuleProfileData(Map conditions) throws GenericException;

    public Collection<AuthorityProfile> getProfileOrgData(Map conditions) throws GenericException;

    public Collection<AuthorityProfile> getDataRoleProfileData(Map conditions) throws GenericException;

    /**
     * Profiles and their organization links are handed over together in one call.
     */
    public void saveTheProfileAndCorrespondingOrg(Collection<AuthorityProfile> auProfiles, Collection<ProfileOrganVO> aulinkOrgList) throws GenericException;

    public void saveTheMenuProfile(Collection<ModuleProfileVO> menuVoList)throws GenericException;

    public void saveTheDataRoleProfile(Collection<DataRoleProfileVO> dataRoleVoList)throws GenericException;

    public Collection getAllOrgIntoTree(Map conditions) throws GenericException;

    /**
     * Looks up one sub role type by its name string.
     */
    public SubRoleTypeVO findubRoleTypeBySubRoleTypeName(String subRoleType)throws GenericException;

    /**
     * Deletes profile-role links for the listed profile ids and the given role type.
     */
    public void deleteProfileRoleByProfileIDSAndType(ArrayList<Long> profileIdsList, int roleType)throws GenericException;

    /**
     * Deletion is keyed by the ids in profileOrgIDs.
     */
    public void deleteProfileOrganById(ArrayList<Long> profileOrgIDs)throws GenericException;

    /**
     * Takes no user argument, so the caller does not choose whose organizations are returned.
     */
    public Collection findOwnOrgsByUserId() throws GenericException;

    public Collection<AuthorityProfile> getProfileAccessOrgData(Map conditions) throws GenericException;

    public void saveTheProfileAccessOrg(Collection<ProfileOrganVO> profileOrgList)throws GenericException;

}
