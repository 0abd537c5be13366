/*
 * Writes the current session user's viewable menu as the response body. The menu is built once per
 * session and then cached under a fixed session key. If the session has no user, an empty JSON
 * object is written instead.
 */
package com.ralvafen.foundation.module.security.menu.web;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.security.menu.IMainMenuGenerator;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysMenuAction extends GenericAction {

    /**
     * Looked up once when the class loads and shared by all requests and users.
     */
    private final static IMainMenuGenerator menu = (IMainMenuGenerator) AppUserContext
            .getApplicationContext().getBean("mainMenuGenerator");

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The user is taken from the session attribute, not from AppUserContext.
        AppUser user = (AppUser) request.getSession().getAttribute("appUser");

        response.setContentType("text/html;charset=utf-8");

        if (user == null) {
            // Returning null after writing tells Struts that no forward follows.
            response.getWriter().write("{}");
            return null;
        }

        // Used only as the session attribute key for the cached menu.
        String url = "foundation.module.security.menu.web.SysMenuAction";

        String menuJson = (String) request.getSession().getAttribute(url);

        // Later changes to the user's access modules are not reflected while this cached string
        // remains in the session.
        if (menuJson == null) {
            menuJson = menu.generateUserViewableMenus(user.getAccessModules());
            request.getSession().setAttribute(url, menuJson);
        }

        response.getWriter().write(menuJson);

        return null;
    }

}
