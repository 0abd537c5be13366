/*
 * Prepares the help upload page. It keeps moduleID only if it is all digits, looks up the module's
 * name in the T_MODULE code table, stores both as request attributes and forwards to "success".
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpLoadPrepareAction extends GenericAction
{
    public UpLoadPrepareAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {

        String moduleID = request.getParameter("moduleID");

        // With commons-lang isNumeric, a null or "12a" is replaced by an empty string, while
        // "0042" is kept as it is.
        if (!StringUtils.isNumeric(moduleID))
        {
            moduleID = "";
        }

        // Uses the two-argument lookup, without a language id, unlike the tree action.
        String moduleName = CodeTable.getCodeDesc("T_MODULE", moduleID);

        request.setAttribute("moduleID", moduleID);
        request.setAttribute("moduleName", moduleName);
        return mapping.findForward("success");
    }

}
