package com.ralvafen.foundation.module.security.provider;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.extension.security.User;
import com.ralvafen.foundation.module.GenericException;

import java.util.Date;

/**
 * Builds the login User from the stored user record, including the enabled and expiry flags.
 */
public class DefaultUserLoginInfoProvider implements
        UserLoginInfoInternalProvider {

    private static Log logger = Log.getLogger(DefaultUserLoginInfoProvider.class);

    /**
     * gets UserDS instance, it is created in DSLocator
     * 
     * @return
     */
    protected UserDS getUserDs() {
        return SysMgmtDSLocator.getUserDS();
    }

    /**
     * find login user from database
     * 
     * @param userName
     * @return
     * @throws GenericException
     */
    protected UserVO getUser(String userName) throws GenericException {

        return getUserDs().getUserByUserName(userName);

    }

    @Override
    public User getUserLoginInfo(String userName) throws GenericException {
        UserVO userVo = getUser(userName);

        // An unknown user name gives null, not an exception.
        if (userVo == null)
            return null;

        String password = userVo.getPassword();

        boolean userDisabled = userVo.getDisable();
        // Throws NullPointerException if the stored invalid-login count is null.
        long invalidLogin = userVo.getInvalidLogin().intValue();
        boolean enabled = !userDisabled;
        boolean needChangePWD = userVo.getNeedChangePass();

        if (logger.isDebugEnabled()) {
            logger
                    .debug(" --------- User info from user management --------");
            logger.debug(" UserName : " + userName);
            logger.debug(" Password : ******");
            logger.debug(" Enabled  : " + enabled);
            logger.debug(" NeedChangePWD : " + needChangePWD);
            logger
                    .debug(" -------------------------------------------------");

        }
        // Expiry here means too long since the last login, not password age.
        boolean expired = exceedMaxLoginInteral(userVo);

        // The fourth flag is always true; expiry passes as !expired, so an expired user gets false
        // there.
        User user = new User(userName, password, enabled, true, !expired,
                needChangePWD);
        return user;
    }

	/**
	 * Checks whether the time since the latest login has reached
	 * SECURITY_LOGIN_MAX_INTERAL days; a negative setting disables the check.
	 * 
	 * @return true if the maximum login interval is exceeded
	 */
	protected boolean exceedMaxLoginInteral(UserVO userVO) {
        // A user who has never logged in is never treated as expired.
        if (userVO.getLatestLoginTime() == null) {
            // if the latestLoginTime is null, the user has not logged in yet.
            return false;
        }
	    // The null branch cannot be reached after the check above; delta is milliseconds since the
	    // last login.
	    long deltaLoginTime = new Date().getTime()- (userVO.getLatestLoginTime()==null?0:userVO.getLatestLoginTime().getTime());

		String _maxInteral = Env.getValue("SECURITY_LOGIN_MAX_INTERAL", "-1");
		// A non-numeric setting throws NumberFormatException; the default "-1" turns the check
		// off.
		long maxInteralDays = Long.valueOf(_maxInteral);
		
		if (maxInteralDays < 0) {
			return false;
		}
		
		// Days to milliseconds, e.g. 90 days is 90*86400000 = 7776000000 ms; the multiplication is
		// long because maxInteralDays is long.
		if (deltaLoginTime >= maxInteralDays*1000*60*60*24) {
			return true;
		}
		return false;
	}
}
