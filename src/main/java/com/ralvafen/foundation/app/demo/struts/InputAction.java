/*
 * A Struts action whose process step puts the submitted name, birthday and age into request
 * attributes and then always ends in an AppException. processWarning returns a MultiWarning
 * holding two warning keys. Debug output is guarded by isDebugEnabled, so the log strings are
 * built only when debug logging is on.
 */
package com.ralvafen.foundation.app.demo.struts;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.MultiWarning;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InputAction extends GenericAction {

    private static Log logger = Log.getLogger(InputAction.class);

    public ActionForward process(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("InputAction begin......");
        }
        InputForm form = (InputForm) actionForm;
        // Joins the first and last name with one space, so Ann and Lee give "Ann Lee"; a null part
        // appears as the text null.
        request.setAttribute("name", form.getFirstName() + " "
                + form.getLastName());
        request.setAttribute("birthday", DateFormat.toDate(form.getBirthday()));
        request.setAttribute("age", String.valueOf(form.getAge()));

        if (logger.isDebugEnabled()) {
            logger.debug("First name:" + ((InputForm) actionForm).getFirstName());
        }
        // No forward is ever returned: after the attributes are set, every call ends by throwing
        // this AppException.
        throw new AppException(20410020002L);
    }

    public MultiWarning processWarning(ActionMapping mapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("birthday="+request.getParameter("birthday"));
        }

        // Removes the request attribute named birthady; removeAttribute does not change request
        // parameters, which are what the debug lines read.
        request.removeAttribute("birthady");
        if (logger.isDebugEnabled()) {
            logger.debug("aaaaaaaaaa");
            logger.debug("birthday="+request.getParameter("birthday"));
        }
        MultiWarning warning = new MultiWarning();
        warning.addWarning("ERR_20411020001");
        // The second warning carries an extra information text alongside its key.
        warning.addWarning("ERR_20411020004","extra information");
        return warning;
    }
}
