/*
 * When the request carries query=yes, finds a ratetable's related topics. The code is resolved
 * from the name when no code is given, and the ratetable's existence is checked before its topics
 * are put in the request under "topics". A missing ratetable or any exception sets the "exception"
 * attribute to "yes". Every request, with or without a query, forwards to "query".
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.ratetable.IRatetableService;
import com.ralvafen.pub.ccp.service.ratetable.topic.ITopicService;
import com.ralvafen.pub.fms.ratetable.service.RatetableServiceImpl;
import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RatetableQueryTopicAction extends GenericAction{

    @Override
    public ActionForward process(ActionMapping actionMapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
    	if ("yes".equals(request.getParameter("query"))) {
			String ratetableCode = request.getParameter("ratetableCode");
			String ratetableName = request.getParameter("ratetableName");
			try {
				IRatetableService service = new RatetableServiceImpl();
				// Look up the code by name when no code is given.
				if (ratetableCode == null || ratetableCode.trim().length() == 0) {
					ratetableCode = service.queryRatetableCodeByName(ratetableName);
				}
				// A null result means no ratetable has this code, so no topics are looked up.
				Object rt = service.queryRatetable(ratetableCode);
				if (rt == null) {
					request.setAttribute("exception", "yes");
				} else {
					ITopicService its = CCPServiceFactory
							.getInstance(ITopicService.class);
					request.setAttribute("topics", its
							.queryRelatedTopics(ratetableCode));
				}
			} catch (Exception e) {
				// Any failure in the lookups is reported to the page the same way as a missing
				// ratetable.
				request.setAttribute("exception", "yes");
			}
		}
		return actionMapping.findForward("query");
	}
}
