/*
 * Loads, for the module id in the request, the limitation types assigned to that module and those
 * not assigned. It hands both collections, together with the id, to the "target" forward.
 */
package com.ralvafen.foundation.module.web.action;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MaintainLimitationAction extends GenericAction{

    
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // An absent module_id gives null, which is passed unchanged to both DAO queries.
        String moduleId = request.getParameter("module_id");
        
        // Get limitation type assigned to current module from database
        MaintainLimitationDAO dao = MaintainLimitationDAOFactory.getDAO();
        Collection existTypes = dao.searchExistModuleLimitation(moduleId);
        
        // Get limitation type that has not been assigned to current module from
        // database
        Collection notExistTypes = dao.searchNotExistModuleLimitation(moduleId);
        
        request.setAttribute("existTypes", existTypes);
        request.setAttribute("notExistTypes", notExistTypes);
        request.setAttribute("moduleId", moduleId);
        // Runs inside GenericAction.execute, so DAO failures reach its processException.
        return mapping.findForward("target");
    }

}
