/*
 * Drives one Struts action outside a container. The fluent with-methods record the action, form,
 * forwards and method name, and write parameters, attributes and the context path straight into
 * the current mock request. execute then prepares the form, fills it from that request, builds a
 * mapping from the recorded forwards and calls the chosen method reflectively with mapping, form,
 * request and response. Request and response persist across execute calls until newRequest
 * replaces both, which also drops any attributes and context path set before.
 */
package com.ralvafen.foundation.module.test.web;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

public class StrutsActionTester {

	private Action action;

	private MockHttpServletRequest req = new MockHttpServletRequest();

	private MockHttpServletResponse resp = new MockHttpServletResponse();

	private String targetMethod;

	private ActionForm actionForm;

	private Class<? extends ActionForm> actionFormClass;

	/**
	 * Maps each forward name to its path; a repeated name replaces the earlier path.
	 */
	private Map<String, String> forwards = new HashMap<String, String>();

	public StrutsActionTester expect(Action action) {
		this.action = action;
		return this;
	}

	public StrutsActionTester withFormClass(Class<? extends ActionForm> actionFormClass) {
		this.actionFormClass = actionFormClass;
		return this;
	}

	public StrutsActionTester withFormInstance(ActionForm form) {
		this.actionForm = form;
		return this;
	}

	public StrutsActionTester withRequestParameters(Map<String, Object> parameters) {
		if (parameters == null)
			return this;

		Object v = null;
		for (String key : parameters.keySet()) {
			v = parameters.get(key);
			// Values that are neither String nor String[] are skipped, so an Integer 5 adds no
			// parameter.
			if (v instanceof String)
				req.addParameter(key, (String) v);
			else if (v instanceof String[])
				req.addParameter(key, (String[]) v);
		}
		return this;
	}

	public StrutsActionTester withForward(String name, String path) {
		this.forwards.put(name, path);
		return this;
	}

	public StrutsActionTester withContextPath(String contextPath) {
		req.setContextPath(contextPath);
		return this;
	}

	public StrutsActionTester withRequestAttribute(Map<String, Object> attrs) {
		if (attrs == null)
			return this;

		for (String key : attrs.keySet()) {
			req.setAttribute(key, attrs.get(key));
		}
		return this;
	}

	public StrutsActionTester forMethod(String method) {
		this.targetMethod = method;
		return this;
	}

	public ActionForward execute() throws Exception {
		String methodName = targetMethod;
		// A null or whitespace-only name falls back to execute.
		if (StringUtils.isBlank(methodName)) {
			methodName = "execute";
		}

		// getMethod finds only public methods with exactly these four parameter types, inherited
		// ones included; any other case throws NoSuchMethodException.
		Method m = action.getClass().getMethod(methodName,
				new Class[] { ActionMapping.class, ActionForm.class, HttpServletRequest.class,
						HttpServletResponse.class });
		ActionForm form = actionForm;
		// An explicit form instance wins over the class; the class is instantiated through its
		// no-argument constructor on each call.
		if (form == null && actionFormClass != null) {
			form = actionFormClass.newInstance();
		}
		RequestUtils.populate(form, req);

		ActionMapping mapping = new ActionMapping();
		for (String key : forwards.keySet()) {
			ActionForward forward = new ActionForward();
			forward.setName(key);
			forward.setPath(forwards.get(key));
			mapping.addForwardConfig(forward);
		}

		// Exceptions thrown by the action arrive wrapped in InvocationTargetException.
		return (ActionForward) m.invoke(action, new Object[] { mapping, form, req, resp });
	}

	public void newRequest(Map<String, Object> parameters) {
		req = new MockHttpServletRequest();
		resp = new MockHttpServletResponse();
		withRequestParameters(parameters);
	}

	public HttpServletRequest getRequest() {
		return req;
	}

	public MockHttpServletResponse getResponse() {
		return resp;
	}

	public String getResponseContentAsString() throws UnsupportedEncodingException {
		return resp.getContentAsString();
	}

	public byte[] getResponseContentAsByteArray() {
		return resp.getContentAsByteArray();
	}

}
