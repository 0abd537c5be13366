/*
 * Adapts an AppUser to the ASUser interface and treats any negative user id as anonymous. It
 * refuses to disable or log out an anonymous user. Disabling goes through the user management
 * service by user name, and logout uses the request and response of the current web context.
 */
package com.ralvafen.foundation.module.ids.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.WebContext;
import com.ralvafen.foundation.module.ids.ASUser;
import com.ralvafen.foundation.module.security.util.SecurityUtil;

public class ASCurrentUserEbaoImpl implements ASUser {

    private AppUser appUser;

    /**
     * Rejecting null here lets every method below use appUser without a check.
     */
    public ASCurrentUserEbaoImpl(AppUser appUser) {
        if (appUser == null) {
            throw new RuntimeException("AppUser can't be null!");
        }
        this.appUser = appUser;
    }

    public long getAccountId() {
        return appUser.getUserId();
    }

    public String getAccountName() {
        return appUser.getUserName();
    }

    public boolean isAnonymous() {
        // Zero counts as a real user; the -400 id that ASUtilitiesEbaoImpl gives unauthenticated
        // visitors is anonymous.
        if (appUser.getUserId() < 0) {
            return true;
        }
        return false;
    }

    public void disable(String disableCauseType, String disableCauseDetail) {
        if (isAnonymous()) {
            throw new RuntimeException("can't disable anonymous user!");
        }
        SysMgmtDSLocator.getUserDS().doDisableUser(appUser.getUserName(), disableCauseType,
                disableCauseDetail);
    }

    public void logout() {
        if (isAnonymous()) {
            throw new RuntimeException("can't logout anonymous user!");
        }
        SecurityUtil.logout(WebContext.getServletRequest(), WebContext.getServletResponse());
    }

}
