/*
 * Supplies the current user and request from the thread's application and web contexts, and
 * substitutes an anonymous placeholder user when none has been initialized.
 */
package com.ralvafen.foundation.module.ids.impl;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.context.WebContext;
import com.ralvafen.foundation.module.ids.ASUser;
import com.ralvafen.foundation.module.ids.ASUtilities;

import javax.servlet.http.HttpServletRequest;

public class ASUtilitiesEbaoImpl implements ASUtilities {

    public ASUser getCurrentUser() {
        if (AppUserContext.isUserInited()) {
            AppUser appUser = AppUserContext.getCurrentUser();
            return new ASCurrentUserEbaoImpl(appUser);
        } else {
            AppUser appUser = new AppUser();
            // The negative id is what makes isAnonymous return true for this placeholder; a fresh
            // placeholder is built on each call.
            appUser.setUserId(-400L);
            appUser.setUserName("Anonymous");
            return new ASCurrentUserEbaoImpl(appUser);
        }
    }

    public HttpServletRequest getCurrentRequest() {
        return WebContext.getServletRequest();
    }

}
