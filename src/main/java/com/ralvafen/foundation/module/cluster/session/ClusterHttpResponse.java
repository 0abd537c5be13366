/*
 * Wraps a response and delegates everything to it through HttpServletResponseWrapper, keeping a
 * reference to the request it was created with.
 */
package com.ralvafen.foundation.module.cluster.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ClusterHttpResponse extends HttpServletResponseWrapper {

	private HttpServletRequest req;
	
	public ClusterHttpResponse(HttpServletRequest req, HttpServletResponse response) {
		super(response);
		this.req = req;
	}

}
