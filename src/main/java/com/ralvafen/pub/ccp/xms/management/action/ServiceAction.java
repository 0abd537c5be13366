/*
 * Drives the pages for one extension service. viewService is the hub: it loads the service into
 * the ServiceForm, publishes the service's implementations and points as request attributes and
 * forwards to the service view, and the tab, back and default handlers all route through it. Other
 * handlers load a single implementation or point, answer a check with localized plain text written
 * straight to the response, or pass the service's rate table to a rate-table editor by request
 * forward. Every list lookup keyed on the service id goes through getServiceId, so a missing or
 * blank id raises XMSException before any list attribute is set.
 */
package com.ralvafen.pub.ccp.xms.management.action;

import com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO;
import com.ralvafen.pub.ccp.util.DispatchAction;
import com.ralvafen.pub.ccp.xms.XMSException;
import com.ralvafen.pub.ccp.xms.management.form.ServiceForm;
import com.ralvafen.pub.ccp.xms.management.service.ExtServiceService;
import com.ralvafen.pub.ccp.xms.model.ExtPoint;
import com.ralvafen.pub.i18n.lang.StringResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServiceAction extends DispatchAction {
	public ActionForward viewService(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ServiceForm sForm = (ServiceForm) form;
		// The service is loaded first, then setImpls and setPoints each read the id from the form
		// again, and either of them throws through getServiceId if the id is null or only
		// whitespace.
		ExtServiceService.getExtService(sForm);
		setImpls(mapping, sForm, request, response);
		setPoints(mapping, sForm, request, response);
		request.setAttribute("selectedTabName", sForm.getSelectedTabName());

		return mapping.findForward("viewService");
	}

	public ActionForward backService(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ServiceForm sForm = (ServiceForm) form;
		request.setAttribute("selectedTabName", sForm.getSelectedTabName());
		return viewService(mapping, form, request, response);
	}

	/**
	 * Rejects null and whitespace-only ids, so "  " fails the same way as null; a valid id is
	 * returned untrimmed.
	 */
	private String getServiceId(ActionForm form) {
		String serviceId = ((ServiceForm) form).getServiceId();
		if (null == serviceId || serviceId.trim().length() == 0) {
			throw new XMSException("", "Service Id is null!");
		}
		return serviceId;
	}

	public ActionForward showImplList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.setAttribute("selectedTabName", "Implementations");
		return viewService(mapping, form, request, response);
	}

	public ActionForward showImpl(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ExtServiceService.getExtServiceImpl((ServiceForm) form);
		// Uses the same forward as addImpl; the only difference between them is the "oper"
		// attribute, which is edit here and add there.
		request.setAttribute("oper", "edit");
		return mapping.findForward("showImpl");
	}

	public ActionForward addImpl(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ExtServiceService.getExtService((ServiceForm) form);
		ServiceForm sForm = (ServiceForm) form;
		// The domain and module are copied after getExtService, so the new implementation starts
		// with the values of the service just loaded.
		sForm.setImplDomain(sForm.getServiceDomain());
		sForm.setImplModule(sForm.getServiceModule());
		request.setAttribute("oper", "add");
		return mapping.findForward("showImpl");
	}

	public ActionForward showPointList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.setAttribute("selectedTabName", "Points");
		return viewService(mapping, form, request, response);
	}

	public ActionForward showPoint(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ServiceForm sForm = (ServiceForm) form;
		ExtServiceService.getExtPoint(sForm);
		ExtServiceService.getExtService(sForm);
		// Both ids come from the form, so the bindings are narrowed to this service and this
		// point.
		List list = ExtServiceService.getServicePointBindings(sForm
				.getServiceId(), sForm.getPointId());
		request.setAttribute("bindingList", list);
		return mapping.findForward("showPoint");
	}

	public ActionForward checkImpletation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ServiceForm sForm = (ServiceForm) form;
		// The check returns a resource key, which is resolved against the request into display
		// text before it is written.
		String ret = ExtServiceService.checkImplementation(sForm);
		ret = StringResource.getStringData(ret, request);
		response.setContentType("text/plain;charset=utf-8");
		response.getWriter().write(ret);
		response.getWriter().flush();
		// Returning null tells Struts the response is already written, so no forward follows.
		return null;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return viewService(mapping, form, request, response);
	}

	private void setImpls(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		List implList = ExtServiceService.getExtServiceImpls(getServiceId(form));
		request.setAttribute("implList", implList);
	}

	private void setPoints(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		List<ExtPoint> pointList = ExtServiceService
				.getExtPointList(getServiceId(form));

		// remove duplicate points
		Set<ExtPoint> ps = new HashSet<ExtPoint>();
		for (ExtPoint ext : pointList) {
			ps.add(ext);
		}

		// As in the point view, the HashSet removes points equal by ExtPoint's equals and hashCode
		// and does not keep the list order.
		request.setAttribute("pointList", new ArrayList<ExtPoint>(ps));
	}

	/**
	 * Opens the service's rate table in the table editor with structure, row, result and file
	 * operations switched off, so only column values can be edited.
	 */
	public ActionForward doFactor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String serviceId = ((ServiceForm) form).getServiceId();
		String rtCode = ExtServiceService.getRateTableCode(serviceId);
		EditRateTableVO vo = new EditRateTableVO();
		vo.setTitle("MSG_CCP_1000000120");
		vo.setRatetableCode(rtCode);
		vo.setEnableAdd(false);// add col, add data
		vo.setEnableColAdd(false);
		vo.setEnableClearData(false);
		vo.setEnableColDelete(false);
		vo.setEnableColEdit(false);
		vo.setEnableColValueEdit(true);
		vo.setEnableDelete(false);
		vo.setEnableDescartes(false);
		vo.setEnableExport(false);
		vo.setEnableImport(false);
		vo.setEnableRatetableDelete(false);
		vo.setEnableRatetableDesc(false);
		vo.setEnableRatetableName(false);
		vo.setEnableRatetableSaveAs(false);
		vo.setEnableEditRateData(false);
		vo.setEnableResultAdd(false);
		vo.setEnableResultDelete(false);
		vo.setEnableResultEdit(false);

		// The editor's back link returns to this service's view, with the id appended as given.
		String url = request.getContextPath()
				+ "/xms/ServiceAction.do?actionType=viewService&serviceId="
				+ serviceId;
		vo.setBackUrl(url);
		vo.setEnableRatetableSaveAs(false);
		vo.setEnableRollback(false); // rollback
		vo.setHasPageTitle(false);
		// The forwarded editor action finds its settings under this attribute name, so the key has
		// to match the one it reads.
		request.setAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO",
				vo);
		request.getRequestDispatcher("/fms/RatetableEdit.do").forward(request,
				response);
		// The request has already been forwarded, so returning a forward here would attempt a
		// second dispatch.
		return null;
	}

	/**
	 * Uses the same setup as doFactor but also allows adding and deleting rows, while column
	 * structure and results stay fixed.
	 */
	public ActionForward doBinding(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String serviceId = ((ServiceForm) form).getServiceId();
		String rtCode = ExtServiceService.getRateTableCode(serviceId);
		EditRateTableVO vo = new EditRateTableVO();
		vo.setTitle("MSG_CCP_1000000121");
		vo.setRatetableCode(rtCode);
		vo.setEnableAdd(true); // add col, add data
		vo.setEnableColAdd(false);
		vo.setEnableClearData(false); // clear
		vo.setEnableColDelete(false); // del col
		vo.setEnableColEdit(false);
		vo.setEnableColValueEdit(true);
		vo.setEnableDelete(true); // del row
		vo.setEnableDescartes(false); // Descartes
		vo.setEnableExport(false); // export
		vo.setEnableImport(false); // import
		vo.setEnableRatetableDelete(false); // del rate table
		vo.setEnableRatetableDesc(false);
		vo.setEnableRatetableName(false);
		vo.setEnableRatetableSaveAs(false); // save as
		vo.setEnableEditRateData(false); // edit rate data
		vo.setEnableResultAdd(false); // add result
		vo.setEnableResultDelete(false); // del result
		vo.setEnableResultEdit(false);
		vo.setHasPageTitle(false);

		String url = request.getContextPath()
				+ "/xms/ServiceAction.do?actionType=viewService&serviceId="
				+ serviceId;
		vo.setBackUrl(url);

		request.setAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO",
				vo);
		// Forwarding to RateDataEdit.do here, and to RatetableEdit.do in doFactor, decides which
		// editor receives the same kind of settings object.
		request.getRequestDispatcher("/fms/RateDataEdit.do").forward(request, response);
		return null;
	}
}
