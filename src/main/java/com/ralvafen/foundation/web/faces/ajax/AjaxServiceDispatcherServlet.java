package com.ralvafen.foundation.web.faces.ajax;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 
 * Dispatches an Ajax request to the method named by the "methodName"
 * parameter of the bean named by the "beanName" parameter, when a component
 * rendered in the session named that bean method (see ALLOWED_METHOD).
 * 
 */
public class AjaxServiceDispatcherServlet extends HttpServlet
{
    private static final long serialVersionUID = 2945368589083223010L;

    /**
     * Prefix of the session attributes that name the bean methods
     * ("beanName.methodName") of the components rendered in the session.
     */
    public static final String ALLOWED_METHOD = AjaxServiceDispatcherServlet.class.getName() + ".allowed:";

    /*
     * (non-Javadoc)
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException
    {
        super.init();
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse)
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        this.doGet(request, response);
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
     * ,javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        String beanName = request.getParameter("beanName");
        String methodName = request.getParameter("methodName");
        if (StringUtils.isBlank(beanName) || StringUtils.isBlank(methodName))
        {
            return;
        }
        // only a bean method of a component rendered in this session is called
        if (request.getSession().getAttribute(ALLOWED_METHOD + beanName + "." + methodName) == null)
        {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        response.setCharacterEncoding("UTF-8");

        WebApplicationContext wac = WebApplicationContextUtils
                .getRequiredWebApplicationContext(this.getServletContext());
        Object bean = null;
        try
        {
            bean = wac.getBean(beanName);
        }
        catch (NoSuchBeanDefinitionException ex)
        {
            bean = BeanHelper.getSystemBean(beanName);
        }
        if (bean != null)
        {
            try
            {
                Method method = bean.getClass().getMethod(methodName,
                        new Class[] { HttpServletRequest.class,
                                HttpServletResponse.class });
                if (method != null)
                {
                    Object[] args = { request, response };
                    method.invoke(bean, args);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("Error using reflection");
            }
        }
        response.getWriter().flush();
    }
}
