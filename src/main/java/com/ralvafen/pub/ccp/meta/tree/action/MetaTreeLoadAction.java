/*
 * Struts action that streams the metadata tree as UTF-8 XML to the response. The domain category
 * template path, form, context path and response writer are handed to the tree service, and the
 * writer is then flushed. The action returns null, so no forward follows.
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
 * Meta tree load action ,used by ext
 */
public class MetaTreeLoadAction extends DispatchAction {

	public ActionForward loadMetaDataTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Set before getWriter so that the writer uses UTF-8.
		response.setContentType("text/xml;charset=utf-8");
		// The first argument names the domain category template path used for this tree.
		TreeService.generateTree("/freeMarkerTemplate/category/domain",(TreeForm)form,request.getContextPath(),response.getWriter());
		flush(response);
		return null;
	}

	/**
	 * Sends the default dispatch to loadMetaDataTree.
	 */
	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return loadMetaDataTree(mapping, form, request, response);
	}
	
	/**
	 * Pushes the written XML out before Struts regains control.
	 */
	private void flush(HttpServletResponse response)throws IOException{
		response.getWriter().flush();
	}
}
