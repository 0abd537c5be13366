/*
 * Struts dispatch action that writes the business object tree as XML straight into the response
 * from the bo template, then flushes it and returns no forward.
 */
package com.ralvafen.pub.ccp.meta.action;

import com.ralvafen.pub.ccp.meta.form.TreeForm;
import com.ralvafen.pub.ccp.meta.service.TreeService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TreeLoadAction extends DispatchAction {

	public ActionForward loadBOTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/xml;charset=utf-8");
		String path = "/freeMarkerTemplate/bo/bo";
		// This TreeService takes the writer before the context path, unlike the tree service that
		// MetadataSaveAction imports from another package.
		TreeService.generateTree(path, (TreeForm) form, response.getWriter(),request.getContextPath());
		flush(response);
		return null;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The fallback action forwards to showTree.
		return mapping.findForward("showTree");
	}
	
	private void flush(HttpServletResponse response) throws IOException{
		response.getWriter().flush();
	}

}
