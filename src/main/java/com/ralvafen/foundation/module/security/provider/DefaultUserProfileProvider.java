package com.ralvafen.foundation.module.security.provider;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.extension.security.UserProfile;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

/**
 * Assembles a UserProfile from the user, role and organ data services.
 */
public class DefaultUserProfileProvider implements UserProfileInternalProvider {

    private static Log logger = Log.getLogger(DefaultUserProfileProvider.class);

    /**
     * gets UserDS instance, it is created in DSLocator
     * @return
     */
    protected UserDS getUserDs() {
        return SysMgmtDSLocator.getUserDS();
    }

    /**
     * gets RoleDS instance, it is created in DSLocator
     * @return
     */
    protected RoleDS getRoleDS() {
        return SysMgmtDSLocator.getRoleDS();
    }

    protected OrganDS getOrganDS() {
        return SysMgmtDSLocator.getOrganDS();
    }

    /**
     * find user from database
     * @param userName
     * @return
     * @throws GenericException
     */
    protected UserVO getUser(String userName) throws GenericException {

        return getUserDs().getUserByUserName(userName);

    }

    /**
     * find user roles from database
     * @param name
     * @return
     * @throws GenericException
     */
    protected List getUserRoles(String name) throws GenericException {
        return getRoleDS().getUserRoles(name);
    }

    /**
     * get user head_id from database
     * @param userId
     * @return
     * @throws GenericException
     */
    protected String getUserHeadId(Long userId) throws GenericException {
        return getUserDs().getHeadId(userId);
    }

    protected String getOrganCountryLevel() throws GenericException {
        return getOrganDS().getOrganCountryLevel();
    }

    protected String getOrganCountryLevel(String organId)
            throws GenericException {
        return getOrganDS().getOrganCountryLevel(organId);
    }

    protected String getCountryName(String organId) throws GenericException {
        return getOrganDS().getCountryNameByOrganId(organId);
    }

    @Override
    public UserProfile getUserProfile(String userName) throws GenericException {
        // match case
        String name = StringUtils.convertCharacterStyle(userName,
                Env.USER_NAME_MATCH_CASE);
        UserVO userVo = getUser(name);

        if (userVo == null)
            return null;

        UserProfile userDetail = new UserProfile();

        // A missing user id becomes 0, and 0 is then used for the head id lookup.
        long userId = (userVo.getUserId() == null) ? 0 : userVo.getUserId()
                .longValue();
        userDetail.setUserId(userId);
        userDetail.setUserName(userVo.getUserName());
        userDetail.setRealName(userVo.getRealName());
        
        userDetail.setPassword(userVo.getPassword());

        // user's last save userLanguage
        String userLanguage = userVo.getDefaultLang();
        userDetail.setLangId(userLanguage);
        // Ids are kept as strings in the profile; a null id stays null, not "null".
        String deptId = (userVo.getDeptId()==null)? null : userVo.getDeptId().toString();
        userDetail.setDeptId(deptId);
        String organId = (userVo.getOrganId()==null)? null : userVo.getOrganId().toString();
        userDetail.setOrganId(organId);
        String userType = (userVo.getUserType()==null)? null : userVo.getUserType().toString();
        userDetail.setUserType(userType);

        List userRoles = getUserRoles(name);
        userDetail.setUserRoles(userRoles);
        if (logger.isDebugEnabled()) { 
            // Assumes getUserRoles never returns null; a null list would throw here only with
            // debug logging on.
            logger.debug("User Roles size : " + userRoles.size());
        } 
        // head id is null if this user not a leader
        String headId = getUserHeadId(new Long(userId));
        userDetail.setHeadId(headId);

        // set the country level organ id
        String countryLevelOrganId = getOrganCountryLevel(organId);
        userDetail.setCountryLevelOrganId(countryLevelOrganId);

        // set country level organ name
        String countryName = getCountryName(userVo.getOrganId());
        userDetail.setCountryName(countryName);

        // set client IP into user detail
        userDetail.setClientIp(userVo.getLatestIp());

        // set need change password ?
        boolean needChangePassword = userVo.getNeedChangePass();
        userDetail.setNeedChangePassword(needChangePassword);

        // set the party id to user details
        String partyId = (userVo.getPartyId() == null) ? "" : userVo
                .getPartyId().toString();
        userDetail.setPartyId(partyId);
        
        String email = userVo.getEmail();
        userDetail.setEmail(email);

        // set party role to user details
        String partyRole = userVo.getPartyRole();
        userDetail.setPartyRole(partyRole);

        userDetail.setOnLeave(userVo.isOnLeave());

        return userDetail;
    }

}
