/*
 * Wraps the response so redirects are rewritten: a target starting with "/" gets the
 * URL_REDIRECT_PREFIX setting in front, and a request token is appended unless the target already
 * has one, names another host, or the request opts out.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * 重定向时如果是同host之间的重定向，加上token参数，
 * 否则跳转到非本服务器上的页面时，无法重新生成token，所以就无法继续重定向回本服务器
 */
public class HttpResponseWrapper extends HttpServletResponseWrapper  {

	private static final Log logger = Log.getLogger(HttpResponseWrapper.class);

	private HttpServletRequest req;

	/**
	 * @param req
	 * @param response
	 */
	public HttpResponseWrapper(HttpServletRequest req, HttpServletResponse response) {
		super(response);
		this.req = req;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServletResponseWrapper#sendRedirect(java.lang.String)
	 */
	@Override
	public void sendRedirect(String location) throws IOException {
		if(StringUtils.isBlank(location)){
			super.sendRedirect(location);
			return;
		}
		// The blank check above ensures a first character; only paths like "/app/x.do" get the
		// prefix.
		if(location.charAt(0) == '/'){
			location = Env.getValue("URL_REDIRECT_PREFIX", "")+location;
		}
		if(needAddToken(location)){
			location = WebUtil.addRequestToken(location, req);
		}
		super.sendRedirect(location);
	}

	private boolean needAddToken(String location){
		if(location.indexOf("syskey_request_token") >-1){
			return false;
		}
		try {
			// A target with no host, such as a plain path, counts as same-host; an unparsable
			// target is logged and gets no token.
			URI u = new URI(location);
			if(u.getHost() != null && !req.getServerName().equals(u.getHost())){
				return false;
			}
		}catch (URISyntaxException e) {
			logger.error(e);
			return false;
		}
		// Any value under this class's name plus ".not_add" turns token adding off for the
		// request.
		return req.getAttribute(HttpResponseWrapper.class.getName()+".not_add") == null;
	}

}
