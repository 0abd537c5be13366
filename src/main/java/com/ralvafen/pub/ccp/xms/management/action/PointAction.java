/*
 * Serves the read-only pages for an extension point as a Struts dispatch action. Handlers load
 * data through ExtServiceService using the ServiceForm's ids, put any list the page needs into a
 * request attribute and forward to a named mapping. viewPoint is also the default handler, and
 * viewService and viewServicePointBinding both read service-to-point bindings keyed by the form's
 * serviceId and pointId.
 */
package com.ralvafen.pub.ccp.xms.management.action;

import com.ralvafen.pub.ccp.util.DispatchAction;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.management.form.ServiceForm;
import com.ralvafen.pub.ccp.xms.management.service.ExtServiceService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PointAction extends DispatchAction {

	public ActionForward viewPoint(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		ExtServiceService.getExtPoint((ServiceForm) form);
		

		List<ServiceExtService> serviceList = ExtServiceService
				.getServiceList( (((ServiceForm)form).getPointId() ));

		// remove duplicate services
		Set<ServiceExtService> ps = new HashSet<ServiceExtService>();
		for (ServiceExtService ext : serviceList) {
			ps.add(ext);
		}

		request.setAttribute("serviceList", new ArrayList<ServiceExtService>(
				ps));
		return mapping.findForward("viewPoint");
	}
	
	public ActionForward viewService(ActionMapping mapping, ActionForm form, 
				HttpServletRequest request, HttpServletResponse response)
		throws Exception {
		ServiceForm sForm = 	(ServiceForm) form;
		ExtServiceService.getExtService(sForm);	
		ExtServiceService.getExtPoint(sForm);
		// The service is loaded before the point, and the binding list is then narrowed to that
		// pair of ids.
		List list = ExtServiceService.getServicePointBindings(sForm.getServiceId(),sForm.getPointId());
		request.setAttribute("bindingList",list);
		
		return mapping.findForward("viewService");
	}
	
	public ActionForward viewServicePointBinding(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		ServiceForm sForm = 	(ServiceForm) form;
		List list = ExtServiceService.getServicePointBindings(sForm.getServiceId(),sForm.getPointId());
		request.setAttribute("bindingList",list);
		return mapping.findForward("viewServicePointBinding");
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return viewPoint(mapping, form, request, response);
	}
}
