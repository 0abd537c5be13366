/*
 * Puts the help pages into edit mode for the session by setting "editHelp" to the string "true",
 * then forwards to "success". MainPageAction sets the same attribute back to "false".
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MainPage4EditAction extends GenericAction
{

    public MainPage4EditAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {

        // Stored as a String, not a Boolean, and it lasts for the session until MainPageAction
        // overwrites it.
        request.getSession().setAttribute("editHelp", "true");
        return mapping.findForward("success");

    }

}
