/*
 * Runs on each request after authentication and copies Spring Security's principal into
 * application state before continuing the filter chain. It stores the principal in the session as
 * "appUser" and sets it as the AppUserContext current user when none is set. It also keeps a
 * "mainMenu" session string, built only when missing. The menu string joins the full menu markup
 * and the user's viewable menus, and the viewable part is cached in the session as
 * "UserAccessibleMenu". The request must already carry an authentication whose principal is an
 * AppUser, or the casts fail.
 */
package com.ralvafen.foundation.module.security.spring;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.security.ServiceLocator;
import com.ralvafen.foundation.module.security.menu.IMainMenuGenerator;
import com.ralvafen.foundation.module.web.filter.GenericFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.security.core.context.SecurityContextHolder;

public class SetAppUserFilter extends GenericFilter {

    @Override
    protected void executeFilter(ServletRequest request,
            ServletResponse response, FilterChain chain) throws Exception {
        // set current user
        ((HttpServletRequest) request).getSession().setAttribute(
                "appUser",
                (AppUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal());
        // The context user is replaced only when isUserInited reports false, so a user already set
        // there is kept.
        if (!AppUserContext.isUserInited()) {
            AppUserContext.setCurrentUser((AppUser) SecurityContextHolder
                    .getContext().getAuthentication().getPrincipal());
        }
        // generate main menu
        String mainMenuString = (String) ((HttpServletRequest) request)
                .getSession().getAttribute("mainMenu");
        // The menu is built once per session; afterwards the stored string is written back
        // unchanged on each request.
        if (mainMenuString == null) {
            mainMenuString = getMainMenu(
                    (AppUser) SecurityContextHolder.getContext()
                            .getAuthentication().getPrincipal(),
                    (HttpServletRequest) request);
        }
        ((HttpServletRequest) request).getSession().setAttribute("mainMenu",
                mainMenuString);
        chain.doFilter(request, response);
    }

    private String getMainMenu(AppUser appUser, HttpServletRequest request) {
        IMainMenuGenerator menuGenerator = ServiceLocator.getInstance()
                .getMainMenuGenerator();
        HttpSession session = request.getSession();
        // The full menu depends only on language and context path, while the viewable part depends
        // on the user's access modules.
        String allMenues = menuGenerator.generateAllMenus(appUser.getLangId(),
                request.getContextPath());
        String userViewableMenues = (String) session
                .getAttribute("UserAccessibleMenu");
        // Once stored, the viewable menu is not rebuilt, so changes to access modules do not
        // appear until a new session.
        if (userViewableMenues == null) {
            userViewableMenues = menuGenerator.generateUserViewableMenus(appUser
                    .getAccessModules());
            session.setAttribute("UserAccessibleMenu", userViewableMenues);
        }
        // For example, all menus "A" and viewable "B" give "A\nB", so the two parts stay separated
        // by one newline.
        return allMenues + "\n" + userViewableMenues;
    }
}
