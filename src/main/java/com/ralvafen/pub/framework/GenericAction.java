/*
 * Struts base action that hands every request to a GenericActionProxy wrapping this instance, and
 * the proxy calls back into the subclass's process and processWarning. Subclasses implement
 * process and may override isNeedProcessWarning and processWarning.
 */
package com.ralvafen.pub.framework;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SuppressWarnings("deprecation")
public abstract class GenericAction extends Action {

    /**
     * One proxy per action instance; it holds this reference, so whatever process throws passes
     * through the proxy's exception translation before the core sees it.
     */
    com.ralvafen.foundation.module.web.action.GenericAction core = new GenericActionProxy(this);

    private static final String ACCESSDENY_PAGE = "/ls/pub/AccessDeny.jsp";

    private static final String Message_PAGE = "/ls/pub/Message.jsp";

    private static final String JSP_DEBUG_PAGE = "/ls/pub/JspDebug.jsp";

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The warning flag is read from the subclass again on every request, so overriding
        // isNeedProcessWarning is enough to switch warning processing on.
        core.setNeedProcessWarning(isNeedProcessWarning());
        return core.execute(mapping, form, request, response);
    }

    /**
     * process user's warning control
     * 
     */
    protected MultiWarning processWarning(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Returns no warnings by default; a subclass that overrides isNeedProcessWarning to return
        // true is expected to override this as well.
        return null;
    }

    public abstract ActionForward process(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception;

    public static ActionForward getHomeForward() {
        return com.ralvafen.foundation.module.web.action.GenericAction
                .getHomeForward();
    }

    public static ActionForward getAccessDenyForward() {
        return new ActionForward(null,
                GenericAction.ACCESSDENY_PAGE,
                false,// not redirect
                true);// context relative
    }

    /**
     * @return the needProcessWarning
     */
    protected boolean isNeedProcessWarning() {
        return false;
    }

}
