/*
 * Struts action that answers a hook-tree request by streaming XML straight to the response. It
 * sets the XML content type, passes the form, context path, full request parameter map and
 * response writer to the tree service, then flushes. Returning null means no forward follows.
 */
package com.ralvafen.pub.ccp.meta.tree.action;

import com.ralvafen.pub.ccp.meta.tree.form.TreeForm;
import com.ralvafen.pub.ccp.meta.tree.service.TreeService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Hook tree load action ,used by ext
 */
public class HookTreeAction extends DispatchAction {

	public ActionForward loadHookTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The charset must be set before getWriter is called, or the writer will not encode as
		// UTF-8.
		response.setContentType("text/xml;charset=utf-8");
		// The whole request parameter map is passed on, not only the form fields.
		TreeService.generateTree((TreeForm)form,request.getContextPath(),request.getParameterMap(),response.getWriter());
		flush(response);
		return null;
	}

	/**
	 * Sends the default dispatch to loadHookTree, so it returns the same tree XML.
	 */
	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return loadHookTree(mapping, form, request, response);
	}
	
	/**
	 * Flushing commits the buffered XML to the client before the action returns.
	 */
	private void flush(HttpServletResponse response)throws IOException{
		response.getWriter().flush();
	}
}
