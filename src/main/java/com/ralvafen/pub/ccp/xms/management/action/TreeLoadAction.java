/*
 * Streams XML for the management tree. TreeService writes into the response writer either whole
 * trees for services or extension points, or single-node subtrees by service or point id, and the
 * writer is then flushed with no forward returned. refreshTree asks TreeService for the root with
 * true and answers with an empty XML body.
 */
package com.ralvafen.pub.ccp.xms.management.action;

import com.ralvafen.pub.ccp.util.DispatchAction;
import com.ralvafen.pub.ccp.xms.management.form.TreeForm;
import com.ralvafen.pub.ccp.xms.management.service.TreeService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TreeLoadAction extends DispatchAction {

	public ActionForward loadServiceTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The content type is set before getWriter is first called, which the servlet API requires
		// for the UTF-8 charset to apply to the writer.
		response.setContentType("text/xml;charset=utf-8");
		TreeService.generateTree("service", (TreeForm) form, response
				.getWriter());
		flush(response);

		((TreeForm) form).setForceRefresh(null);
		return null;
	}
	public ActionForward loadExtPointTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/xml;charset=utf-8");
		TreeService.generateTree("extPoint", (TreeForm) form, response
				.getWriter());
		flush(response);
		return null;
	}
	public ActionForward loadServiceNode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/xml;charset=utf-8");
		TreeService.generateNodeTree("serviceNode",((TreeForm) form)
				.getServiceId(), response.getWriter());
		flush(response);
		return null;
	}
	public ActionForward loadPointNode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/xml;charset=utf-8");
		TreeService.generateNodeTree("extPointNode",((TreeForm) form)
				.getPointId(), response.getWriter());
		flush(response);
		return null;
	}

	public ActionForward refreshTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		TreeService.getTreeRoot(true);
		response.setContentType("text/xml;charset=utf-8");
		flush(response);
		return null;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Unlike the handlers, which stream XML, the default forwards to a page.
		return mapping.findForward("defaultPage");
	}

	private void flush(HttpServletResponse response) throws IOException {
		response.getWriter().flush();
	}

}
