/*
 * Turns an LDAP-authenticated user into a local application user. getAppUser looks the user up in
 * the system user store; a missing user is created from the LDAP attributes, an existing one is
 * refreshed when the configured LDAPLoginBizLogic says so, and the user's roles are set from the
 * same attributes. Checked GenericException failures are rethrown as unchecked RTException
 * throughout.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.config.configinterface.LDAPLoginBizLogic;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.auth.AuthUtils;

import java.util.HashMap;
import java.util.List;

public class LDAPUserUtils {
    /**
     * Loaded once when the class initialises, from the LDAP_LOGIN_BIZ_LOGIC_CLASS setting; it maps
     * LDAP attributes to user fields and role ids and decides whether an update is needed.
     */
    private static LDAPLoginBizLogic dbDataInfo = (LDAPLoginBizLogic) ConfigClassFactory
            .getConfigClassInstance("LDAP_LOGIN_BIZ_LOGIC_CLASS");

    public static AppUser getAppUser(UserVO userVO) {
        AppUser appuser = null;
        String userName = userVO.getUserName();
        userName = StringUtils.convertCharacterStyle(userName,
                Env.USER_NAME_MATCH_CASE);
        // Checked on every call because a missing setting leaves dbDataInfo null for the life of
        // the class.
        if (dbDataInfo == null) {
            throw new RTException(
                    "System use ldap login listener,so LDAP_LOGIN_BIZ_LOGIC_CLASS must be config in config.properties.");
        }
        try {
            UserVO oldUser = getUserDs().getUserByUserName(userName);

            // Both branches end the same way: an AppUser built from the converted name and given
            // the login's latest IP.
            if (oldUser == null) {
                createUser(userVO);
                appuser = AuthUtils.createAppUser(userName);
                appuser.setClientIp(userVO.getLatestIp());
            }
            else {
                updateUser(oldUser);
                appuser = AuthUtils.createAppUser(userName);
                appuser.setClientIp(userVO.getLatestIp());
            }
            return appuser;
        }
        catch (GenericException e) {
            throw new RTException(e);
        }
    }

    public static String retrieveUserName(String domainUserName) {
        String userName = domainUserName;
        int slashIndex = domainUserName.indexOf("\\");
        if (slashIndex != -1) {
            userName = domainUserName.substring(slashIndex + 1);
        }
        return userName;
    }

    private static UserDS getUserDs() {
        return SysMgmtDSLocator.getUserDS();
    }

    private static RoleDS getRoleDS() {
        return SysMgmtDSLocator.getRoleDS();
    }

    private static LDAPUserDS getLdapUserDs() {
        return LDAPDSLocator.getLDAPUserDS();
    }

    private static void createUser(UserVO uservo) {
        String userName = uservo.getUserName();
        HashMap userAttris = getLdapUserDs().getUserAttributes(userName);
        try {
            Long userId = createTUser(uservo, userAttris);

            createOrUpdateUserRole(userId, userAttris);

        }
        catch (GenericException e) {
            throw new RTException(e);
        }

    }

    /**
     * Reads the stored user's LDAP attributes and writes nothing, roles included, unless
     * isNeedUpdate returns true for them.
     */
    private static void updateUser(UserVO puservo) {
        String userName = puservo.getUserName();
        HashMap userAttris = getLdapUserDs().getUserAttributes(userName);

        if (dbDataInfo.isNeedUpdate(userAttris)) {
            try {
                Long userId = updateTUser(puservo, userAttris);
                createOrUpdateUserRole(userId, userAttris);

            }
            catch (GenericException ex) {
                throw new RTException(ex);
            }
        }
    }

    private static Long createTUser(UserVO puservo, HashMap userAttris)
            throws GenericException {
        UserVO uservo = getNewUserInfo(puservo, userAttris);
        return getUserDs().newUserRecord(uservo);
    }

    private static Long updateTUser(UserVO puservo, HashMap userAttris)
            throws GenericException {
        UserVO uservo = updateUserInfo(puservo, userAttris);
        getUserDs().updateUserInfo(uservo);
        return uservo.getUserId();
    }

    /**
     * Starts from the record the biz logic builds from the attributes, then overrides name and
     * latest IP, sets the real name to the login name, clears the change-password flag, and sets
     * the fixed password "xxxx" and user type 1.
     */
    private static UserVO getNewUserInfo(UserVO puservo, HashMap userAttris) {
        UserVO uservo = dbDataInfo.getUserFromAttris(userAttris);
        uservo.setUserName(puservo.getUserName());
        uservo.setLatestIp(puservo.getLatestIp());
        uservo.setNeedChangePass(Boolean.FALSE);
        uservo.setPassword("xxxx");
        uservo.setRealName(puservo.getUserName());
        uservo.setUserType(1);
        return uservo;
    }

    /**
     * Modifies and returns the stored record itself: only the organ id is taken from the record
     * mapped from the attributes, the change-password flag, real name and password get the same
     * overrides as for a new user, and user type becomes 1 only when it is null.
     */
    private static UserVO updateUserInfo(UserVO puservo, HashMap userAttris) {
        UserVO uservo = dbDataInfo.getUserFromAttris(userAttris);
        puservo.setNeedChangePass(Boolean.FALSE);
        puservo.setRealName(puservo.getUserName());
        puservo.setPassword("xxxx");
        if (puservo.getUserType() == null) {
            puservo.setUserType(1);
        }

        puservo.setOrganId(uservo.getOrganId());
        return puservo;

    }

    /**
     * The role id list comes from the biz logic and goes to RoleDS.updateUserRoles for the given
     * user id, on both create and update.
     */
    private static void createOrUpdateUserRole(Long userId, HashMap userAttris)
            throws GenericException {
        List roleIds = dbDataInfo.getRoleIdsFromAttris(userAttris);

        getRoleDS().updateUserRoles(userId, roleIds);
    }

}
