package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.context.ApplicationContext;

/**
 * Hands the filter work to a Spring bean named by the "targetBean" init parameter. Because it
 * extends GenericFilter, static-file requests bypass the delegate.
 */
public class FilterToBeanProxy extends GenericFilter {

    private Filter delegate;

    private FilterConfig filterConfig;

    private boolean initialized = false;

    public void destroy() {
        // Delegate is null when lazy init never ran or failed.
        if (delegate != null) {
            delegate.destroy();
        }
    }

    /**
     * 
     * executeFilter
     * 
     * @param request ServletRequest
     * @param response ServletResponse
     * @param chain FilterChain
     * @throws IOException
     * @throws ServletException
     */
    public void executeFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (!initialized) {
            // Lazy mode reaches this point on the first request; afterwards the flag skips the
            // synchronized call.
            doInit();
        }
        delegate.doFilter(request, response, chain);
    }

    private synchronized void doInit() throws ServletException {
        // Although multiple threads could get this far, only one can initialize delegate.
        // The others are blocked by the synchronized method, and will find that
        // initialized is already true once they do get into the method
        if (initialized) {
            return;
        }

        ApplicationContext ctx = getContext(filterConfig);
        String targetBean = getTargetBean(filterConfig);
        // Empty name is treated as missing, so both give the same "not found" error.
        if ("".equals(targetBean)) {
            targetBean = null;
        }
        if (targetBean == null || !ctx.containsBean(targetBean)) {
            throw new ServletException("targetBean '" + targetBean + "' not found in context");
        }
        Object object = ctx.getBean(targetBean);
        if (!(object instanceof Filter)) {
            throw new ServletException("Bean '" + targetBean
                    + "' does not implement javax.servlet.Filter");
        }

        this.delegate = (Filter) object;
        this.delegate.init(filterConfig);
        // Set last, only after delegate.init succeeds, so a failed init is tried again on the next
        // request.
        this.initialized = true;

    }

    /**
     * Return the Filter targetBean name to use, taken from the "targetBean"
     * init parameter.
     * @param filterConfig FilterConfig
     * @return String
     * @throws ServletException
     */
    protected String getTargetBean(FilterConfig filterConfig) throws ServletException {
        return filterConfig.getInitParameter("targetBean");
    }

    /**
     * Return the Spring application context.
     * @param filterConfig FilterConfig
     * @return ApplicationContext
     */
    protected ApplicationContext getContext(FilterConfig filterConfig) {
        // filterConfig is ignored here; subclasses may use it to pick another context.
        return BeanFactory.getInstance().getApplicationContext();
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
        String strategy = filterConfig.getInitParameter("init");
        if (strategy != null) {
            // "lazy" in any letter case defers lookup until the first request; any other value, or
            // none, looks up the bean now.
            if (strategy.toLowerCase().equals("lazy")) {
                return;
            }
        }
        doInit();
    }
}
