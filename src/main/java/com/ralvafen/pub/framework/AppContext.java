package com.ralvafen.pub.framework;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.pub.security.AppUser;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;

public class AppContext {

    /**
     * The cast throws ClassCastException for anything other than an AppUser; null passes through
     * and unbinds the current user.
     */
    public static void setThreadLocal(Object obj) {
        setCurrentUser((AppUser)obj);
    }

    /**
     * Wraps the context user in a new AppUser on every call, so two calls return different wrapper
     * objects.
     */
    public static AppUser getCurrentUser() {
        com.ralvafen.foundation.common.context.AppUser core = AppUserContext
                .getCurrentUser();
        return new AppUser(core);
    }

    /***
     * Gets the head id of the current user as a string.
     */
    public static String getHeadId() throws GenericException {
        // Concatenating with "" turns the head id into a string, so a null id comes back as "null"
        // rather than null.
        return AppUserContext.getCurrentUser().getHeadId() + "";
    }

    /**
     * Binds a freshly created user with the given user's name to the current
     * context, or unbinds the current user when null is given.
     * 
     * @param appUser
     */
    public static void setCurrentUser(AppUser appUser) {
        // Only the user name of the given user is used; the bound user is rebuilt from that name,
        // so other fields set on the argument are not carried over.
        if (appUser != null) {
			com.ralvafen.foundation.common.context.AppUser core = new com.ralvafen.foundation.common.context.AppUser();
			try {
				// The core created on the line above is always replaced here; any failure from
				// AuthUtils becomes an unchecked RTException.
				core = AuthUtils.createAppUser(appUser.getUserName());
			} catch (Exception e) {
				throw new RTException(e);
			}
			AppUserContext.setCurrentUser(core);
        } else {
            AppUserContext.unBindCurrentUser();
        }
    }

    /**
     * Retrieves the customer company name from the start-up configuration.
     */
    public static String getCustomerCompanyName() throws GenericException {
        try {
            return StartUpConfig.getCustomerCompanyName();
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        }
    }

    /**
     * Retrieves the current country; returns the configured customer company
     * name.
     */
    public static String getCurrentCountry() throws GenericException {
        // Returns the same value as getCustomerCompanyName.
        try {
            return StartUpConfig.getCustomerCompanyName();
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        }

    }

    /**
     * Predicate that tests whether this is a valid user session.
     * 
     * @return true if a user is currently logged in, otherwise returns false
     * 
     */
    public static boolean isUserInited() {
        return AppUserContext.isUserInited();
    }

    /**
     * Current user local time.
     * 
     */
    public static Date getCurrentUserLocalTime() {
        try {
            return DateContext.getCurrentUserLocalTime();
        } catch (Exception e) {
            // Falls back to server time when the user's local time cannot be found, so callers
            // never get null from this path.
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * Local time of the given organ.
     * 
     * @param organId
     */
    public static Date getLocalTime(long organId) {
        return DateContext.getLocalTime(organId + "");
    }

    /**
     * Get country level organId for user current login
     */
    public static String getCountryLevelOrganId() {
    	// A null country level organ id comes back as the string "null".
    	return AppUserContext.getCurrentUser().getCountryLevelOrganId() + "";
    }
    
    /**
     * Gets country level organId by the given organId
     * @param organId
     */
    public static String getCountryLevelOrganId(long organId) {
 		try {
 			return SysMgmtDSLocator.getOrganDS().getOrganCountryLevel(organId + "");
 		} catch (Exception e) {
 			throw new RTException(e);
 		}
    }
    
    /**
     * Binds the given user to the current thread only.
     * 
     * @param appUser
     */
    public static void setOnlyThreadLocal(AppUser appUser) {
        // Unlike setCurrentUser, this binds the given user's core as is, without rebuilding it
        // from the user name.
        if (appUser != null) {
            AppUserContext.setOnlyThreadLocal(appUser.getCore());
        } else {
            AppUserContext.unBindCurrentUser();
        }
    }

    public static ApplicationContext getApplicationContext() {
        return AppUserContext.getApplicationContext();
    }
    
    public static  void setCustomCompany(String name) {
    }
    /**
     * Blank or null names unbind the current user instead of failing.
     */
    public static void setCurrentUser(String userName)
    	    throws GenericException {
    	if (StringUtils.isNotBlank(userName)) {
			com.ralvafen.foundation.common.context.AppUser core = new com.ralvafen.foundation.common.context.AppUser();
			try {
				core = AuthUtils.createAppUser(userName);
			} catch (Exception e) {
				throw new RTException(e);
			}
			AppUserContext.setCurrentUser(core);

    	} else {
    	    AppUserContext.unBindCurrentUser();
        }
    }
}
