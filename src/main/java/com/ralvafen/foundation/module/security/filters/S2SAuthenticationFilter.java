package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.common.encrypt.RSA;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.web.filter.GenericFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * S2S Authentication authenticates server-to-server requests and binds the configured host user
 * to the session.
 * </p>
 * <p>
 * <b>Usage</b>
 * 1. Put a new filter defination in web.xml: <filter-name>S2SAuthenticationFilter</filter-name>
 * <filter-class> com.ralvafen.foundation.module.security.filters.S2SAuthenticationFilter
 * </filter-class> 2. Make sure the request send from server to server with an extra HTTP Header:
 * "EBAO-Host-Request" 3. Set the environment variable in the env.properties file,
 * "SECURITY_HOST_USERNAME", and the host key: "SECURITY_HOST_RSA_N" and "SECURITY_HOST_RSA_D"
 * here, "SECURITY_HOST_RSA_N" and "SECURITY_HOST_RSA_E" on the requesting server
 * </p>
 */

public class S2SAuthenticationFilter extends GenericFilter {

	private final static Log logger = Log.getLogger(S2SAuthenticationFilter.class);

	// the host key is a setting (no built-in value): its modulus and private exponent
	private static final RSA AL_RSA = new RSA(Env.getValue("SECURITY_HOST_RSA_N"),
			Env.getValue("SECURITY_HOST_RSA_D"), Env.getValue("SECURITY_HOST_RSA_D"));

	protected void executeFilter(
			ServletRequest request,
			ServletResponse response,
			FilterChain chain) throws Exception {

		HttpServletRequest httpReq = (HttpServletRequest) request;
		HttpServletResponse httpResp = (HttpServletResponse) response;

		if (!isServerSideRequest(httpReq)) {
			chain.doFilter(request, response);
			return;
		}

		if (authenticated(httpReq)) {
			chain.doFilter(request, response);
			return;
		} else if (inAuthentication(httpReq)) {

			if (!validate(httpReq)) {
				httpResp.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}

			if (StringUtils.isBlank(Env.getValue("SECURITY_HOST_USERNAME"))) {
				httpResp.sendError(HttpServletResponse.SC_FORBIDDEN,
						"Security user does not exist!");
				return;
			}

			AppUser user = null;

			user = AuthUtils.createAppUser(Env.getValue("SECURITY_HOST_USERNAME"));
			httpReq.getSession().setAttribute("appUser", user);

			/* response client to re-send client */
			addAuthResult(httpResp);
			httpResp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
		} else {
			httpResp.setHeader("WWW-Authenticate", "EBLM");
			httpResp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
		}
	}

	private void addAuthResult(HttpServletResponse httpResp) {
		String rnd = Math.round(Math.random() * 32000.0) + "";
		String rndMD5 = OneWayHash.MD5(rnd);
		String cred = AL_RSA.encrypt(rndMD5) + ":" + rndMD5;
		cred = new String(Base64.encodeBase64(cred.getBytes()));
		httpResp.setHeader("WWW-Authenticate", "EBLM " + cred);
	}

	private boolean isServerSideRequest(HttpServletRequest request) {
		return StringUtils.isNotBlank(request.getHeader("EBAO-Host-Request"));
	}

	private boolean authenticated(HttpServletRequest request) {
		return request.getSession().getAttribute("appUser") != null;
	}

	private boolean inAuthentication(HttpServletRequest request) {
		return request.getHeader("Authorization") != null;
	}

	private boolean validate(HttpServletRequest request) {
		String credential = request.getHeader("Authorization");
		credential = new String(Base64.decodeBase64(credential.getBytes()));

		String[] s = credential.split(":");
		try {
			return AL_RSA.decrypt(s[0]).equals(s[1]);
		} catch (Exception e) {
			logger.error("", e);
		}
		return false;
	}
}
