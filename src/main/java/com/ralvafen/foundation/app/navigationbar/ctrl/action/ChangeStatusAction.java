package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.tag.NavigationBarTag;
import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Toggles the navigation bar's open or closed flag stored in the session.
 */
public class ChangeStatusAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws Exception {
        System.out
                .println("============================================"
                        + this.getClass());
        HttpSession session = req.getSession();
        // The bar's renderer (HtmlNavigationRender) sets the attribute when it first shows the bar;
        // before that it is absent and is treated as not closed.
        Boolean isclose = (Boolean) session
                .getAttribute(NavigationBarTag.NAVIGATION_STATUS);
        session.setAttribute(NavigationBarTag.NAVIGATION_STATUS, new Boolean(
                !Boolean.TRUE.equals(isclose)));
        return null;
    }
}
