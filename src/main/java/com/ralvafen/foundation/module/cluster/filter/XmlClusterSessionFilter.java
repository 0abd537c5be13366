/*
 * Wraps each HTTP request so that its session becomes an XmlClusterHttpSession, and loads three
 * init parameters into public static settings that the session wrapper reads. doFilter wraps the
 * request, gets or creates the container session, wraps that session, attaches it to the wrapped
 * request and continues the chain. Requests of other types pass through unchanged. The fields are
 * static, so whichever instance runs init last decides them for every user of the class.
 */
package com.ralvafen.foundation.module.cluster.filter;

import com.ralvafen.foundation.module.cluster.session.ClusterHttpRequest;
import com.ralvafen.foundation.module.cluster.session.XmlClusterHttpSession;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class XmlClusterSessionFilter implements Filter {

	private final Logger logger = Logger.getLogger(getClass());

	/**
	 * Set from the ienable parameter, where any value other than a case-insensitive "true" parses
	 * to false.
	 */
	public static boolean CLUSTER_SESSION_INTERFACE_DEFAULT_SERIALIZABLE = true;
	
	public static String CLUSTER_SESSION_UNSERIALIZABLE_CLASSES = "com.ralvafen.foundation.module.util.beanutils.LimitedCapacityMapImpl";

	/**
	 * Read by XmlClusterHttpSession.setAttribute, which treats any class name found anywhere
	 * inside this text as excluded from proxying.
	 */
	public static String CLUSTER_SESSION_EXCLUDE_CLASSES = "com.ralvafen.foundation.module.util.beanutils.LimitedCapacityMapImpl";
			
	public XmlClusterSessionFilter() {
	}

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		try {
			if (request instanceof HttpServletRequest) {
				logger.debug("building http session and request proxy ...");

				ClusterHttpRequest httpServletRequest = new ClusterHttpRequest(
						(HttpServletRequest) request);
				HttpSession session = ((HttpServletRequest)request).getSession();
				
				XmlClusterHttpSession httpSession = new XmlClusterHttpSession(session);

				logger.debug("http Session id = " + httpSession.getId());

				httpServletRequest.setSession(httpSession);

				request = httpServletRequest;
				
				filterChain.doFilter(httpServletRequest, response);
			} else {
				filterChain.doFilter(request, response);
			}
		} catch (Throwable e) {
			// Every failure, including IOException and ServletException from later filters,
			// reaches the container wrapped in a new ServletException.
			throw new ServletException(e);
		}
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		String ienable = config.getInitParameter("ienable");
		if (null != ienable) {
			CLUSTER_SESSION_INTERFACE_DEFAULT_SERIALIZABLE = Boolean
					.parseBoolean(ienable);
		}
		
		String unSerializableClazz = config.getInitParameter("unSerializable");
		if (null != unSerializableClazz && !unSerializableClazz.equals("")) {
			CLUSTER_SESSION_UNSERIALIZABLE_CLASSES = unSerializableClazz;
		}
		
		String exclude = config.getInitParameter("exclude");
		if (null != exclude && !exclude.equals("")) {
			CLUSTER_SESSION_EXCLUDE_CLASSES = exclude;
		}
		
	}
	
	

}
