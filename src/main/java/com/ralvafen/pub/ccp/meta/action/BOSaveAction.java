/*
 * Struts dispatch actions that pass the BOForm to BOService to save a new business object or
 * update an existing one, then forward to a named result; the fallback action forwards to
 * showTree.
 */
package com.ralvafen.pub.ccp.meta.action;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.form.BOForm;
import com.ralvafen.pub.ccp.meta.service.BOService;
import com.ralvafen.pub.ccp.util.DispatchTransactionAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BOSaveAction extends DispatchTransactionAction {

	Log log = Log.getLogger(getClass());

	public ActionForward saveBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Exceptions from BOService propagate out of both methods, so each forward is reached only
		// after the call returns normally.
		BOService.saveBO((BOForm) form);
		return mapping.findForward("saveBO");
	}

	public ActionForward updateBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		BOService.updateBO((BOForm) form);
		return mapping.findForward("updateBO");
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("showTree");
	}

}
