/*
 * Serves the entity tree as XML. loadEntityTree lets TreeService render the
 * "/freeMarkerTemplate/entity/entity" template with the tree form and context path straight into
 * the response writer, then flushes it and returns no forward. defaultAction returns the
 * "showTree" page.
 */
package com.ralvafen.pub.ccp.meta.reflect.action;

import com.ralvafen.pub.ccp.meta.reflect.form.TreeForm;
import com.ralvafen.pub.ccp.meta.reflect.service.TreeService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Process loading tree. Currently, just handle entity tree.
 * 
 */
public class TreeLoadAction extends DispatchAction {

    public ActionForward loadEntityTree(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The content type must be set before getWriter is called, because the writer's charset is
        // fixed when the writer is obtained.
        response.setContentType("text/xml;charset=utf-8");
        TreeService.generateTree(
                "/freeMarkerTemplate/entity/entity",
                (TreeForm) form,
                response.getWriter(),
                request.getContextPath());
        flush(response);
        // Returning null tells Struts the response is already written and no forward is to be
        // processed.
        return null;
    }

    @Override
    protected ActionForward defaultAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return mapping.findForward("showTree");
    }

    /**
     * getWriter returns the same writer within a request, so this flushes exactly what TreeService
     * wrote.
     */
    private void flush(HttpServletResponse response) throws IOException {
        response.getWriter().flush();
    }
}
