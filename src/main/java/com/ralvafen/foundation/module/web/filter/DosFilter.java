/*
 * Servlet filter that rejects any request carrying a parameter whose name begins with one of a
 * configured list of prefixes, throwing a ServletException instead of passing the request on. init
 * reads the list once from this filter's config, and doFilter checks every parameter name against
 * every prefix before calling the rest of the chain.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.util.StringUtils;

/**
 * 1.Rejects requests whose parameter names start with one of the configured
 *   invalid parameters, as a guard against DOS attack. <br>
 * 2.security filter                <br><br>
 * 
 * 请求参数包括多重参数，需要在配置文件里增加具体参数配置， 使用逗号（,）分隔
 */
public class DosFilter implements Filter{

    private List<String> invalidParams = new ArrayList<String>();

	private static final Log logger = Log.getLogger(DosFilter.class);

	public void init(FilterConfig filterConfig) throws ServletException {
		IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager.getInstance()
				.getLocalizer(IFilterConfigLocalizer.class);
		// Settings are looked up by this filter's name; invalidParams is comma-separated, so "a.,
		// b" yields the prefixes "a." and "b" after trimming, and blank entries are skipped.
		String param  = filterConfigLocalizer.findConfigParams(filterConfig.getFilterName()).get("invalidParams");
		
		if(StringUtils.hasText(param)){
            String[] params = param.split(",");
            for(String p : params){
                if(StringUtils.hasText(p)){
                    this.invalidParams.add(p.trim());
                    logger.debug("success add invalid request param" + p.trim() + " to Dos Filter");
                }
            }
		}
		
		logger.info("success enable the Dos Filter");		
	}

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        Set keys = request.getParameterMap().keySet();
        // An empty list, as when the setting is missing or blank, lets every request through.
        for(String invalidParam : invalidParams){
            if(match(keys, invalidParam))
                throw new ServletException("You are refuse to access system as we think you are  trying to do Dos attack.");
        }
        chain.doFilter(request,response);
	}
	
	private boolean match(Set params, String invalidParam){
	    if(params!=null){
	        for(Object key : params){
	            // A prefix match, not equality: prefix "a." rejects a parameter named "a.x" but
	            // not one named "xa.".
	            if(key.toString().startsWith(invalidParam))
	                return true;
	        }
	    }
	    return false;
	}

	public void destroy() { }

}
