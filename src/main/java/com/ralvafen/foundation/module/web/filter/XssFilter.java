/*
 * Rejects a request before it reaches the rest of the chain when its query string, any cookie
 * value, any parameter name or any parameter value fails StringUtils.checkXss, or when a parameter
 * value fails StringUtils.checkSqlInject, throwing SysException with ERROR_CODE_XSS_ATTACK in
 * every case. init reads this filter's config params, found by the simple class name, and compiles
 * the comma-separated ignoreNames entry into regex patterns. Parameters whose names fully match
 * one of them skip both checks. The query string and cookies are checked regardless of the ignore
 * list.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.web.action.SysException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class XssFilter extends GenericFilter {
    private static Log logger = Log.getLogger(XssFilter.class);
    private static final long ERROR_CODE_XSS_ATTACK = 10010020003L;
    /**
     * Empty when ignoreNames is missing or empty, so isIgnored then returns false for every name.
     */
    private Pattern[] ignores = null;
    
    public void init(FilterConfig filterConfig) throws ServletException {
        IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(IFilterConfigLocalizer.class);
        Map<String,String> params = filterConfigLocalizer.findConfigParams(XssFilter.class.getSimpleName());
        String ignoreNames =params.get("ignoreNames");
        if(StringUtils.isNullOrEmpty(ignoreNames))
        {
            ignores = new Pattern[0];
        }
        else
        {
            // Each entry is compiled as written, so spaces around a comma become part of the
            // pattern; for example "content, body.*" yields the patterns "content" and " body.*".
            String[] names = ignoreNames.split("\\,");
            ignores = new Pattern[names.length];
            for(int i=0;i<names.length;i++)
            {
                ignores[i] = Pattern.compile(names[i]);
            }
        }
    }
    private boolean isIgnored(String name)
    {
        for(Pattern p: ignores)
        {
            // matches() needs the whole name to match: with the pattern "body.*", "bodyText" is
            // ignored but "myBody" is not.
            if(p.matcher(name).matches())
            {
                return true;
            }
        }
        return false;
    }

    public void executeFilter(ServletRequest request, ServletResponse response,
                              FilterChain filterChain) throws IOException,
            ServletException {
        if (logger.isDebugEnabled()) {
            logger.debug("Execute the XssFilter");
        }

        // The raw query string is checked as a whole, so an ignored parameter that appears in it
        // can still cause rejection here.
        if (!StringUtils.checkXss(((HttpServletRequest) request).getQueryString())) {
            throw new SysException(ERROR_CODE_XSS_ATTACK);
        }

        Cookie[] cookies = ((HttpServletRequest) request).getCookies();
        if (cookies != null && cookies.length > 0) {
            for (int i = 0; i < cookies.length; i++) {
                Cookie cookie = cookies[i];
                String cookieValue = cookie.getValue();
                if (!StringUtils.checkXss(cookieValue)) {
                    throw new SysException(ERROR_CODE_XSS_ATTACK);
                }
            }
        }

        Enumeration paraNames = request.getParameterNames();
        while (paraNames.hasMoreElements()) {
            String name = (String) paraNames.nextElement();
            // Skipping here bypasses both the name check and every value check for this parameter.
            if(isIgnored(name))continue;
            if (!StringUtils.checkXss(name)) {
                throw new SysException(ERROR_CODE_XSS_ATTACK);
            }
            String[] values = request.getParameterValues(name);
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    if (!StringUtils.checkXss(values[i])) {
                        throw new SysException(ERROR_CODE_XSS_ATTACK);
                    }
                    if (!StringUtils.checkSqlInject(values[i])) {
                        throw new SysException(ERROR_CODE_XSS_ATTACK);
                    }
                }
            }
        }
        filterChain.doFilter(request, response);
    }

    public void destroy() {

    }
}
