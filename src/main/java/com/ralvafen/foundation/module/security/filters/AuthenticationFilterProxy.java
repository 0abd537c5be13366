/*
 * Picks the name of the bean that the inherited proxy hands filtering to, choosing it by the
 * current login method setting. This filter's own config parameters, found by filter name, map
 * each login method value to a bean name. A method with no entry falls back to a fixed default
 * bean.
 */
package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.web.filter.FilterToBeanProxy;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

/**
 * <p>
 * Resolves the login filter bean for the configured security login method.
 * </p>
 */
public class AuthenticationFilterProxy extends FilterToBeanProxy {
	private static Log logger = Log.getLogger(AuthenticationFilterProxy.class);

	/*
	 * (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.filter.FilterToBeanProxy#getTargetBean(javax.servlet.FilterConfig)
	 */
	protected String getTargetBean(FilterConfig filterConfig)
			throws ServletException {
        IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
                .getInstance().getLocalizer(IFilterConfigLocalizer.class);
        // The lookup key is the current value of SECURITY_LOGIN_METHOD rather than a fixed name,
        // so the parameter names in this filter's config must equal the possible login method
        // values.
        String targetBean = filterConfigLocalizer
                .findConfigParams(filterConfig.getFilterName()).get(Env.getValue("SECURITY_LOGIN_METHOD"));
		if(targetBean == null){
			if(logger.isDebugEnabled()){
				logger.debug("encounter unknown login method '"+Env.getValue("SECURITY_LOGIN_METHOD")+"' using default login method instead!");
			}
			targetBean = "security.login.ebaoInternal";//Use EBaoInternal by default
		}
		return targetBean;
	}
	 
}
