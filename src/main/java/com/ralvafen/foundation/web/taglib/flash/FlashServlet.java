package com.ralvafen.foundation.web.taglib.flash;

import com.ralvafen.facesone.component.chart.flash.FlashXMLWriter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * <p> A Servlet that delegates request processing to UIC bean method, one that
 * a component rendered in the session named (see ALLOWED_METHOD). </p>
 * It is used by FlashComponent and ChartComponent to generate the
 * Flash content and return to the browser. 
 * 
 */
public class FlashServlet extends HttpServlet {
    private static Log logger = LogFactory.getLog(FlashServlet.class);

    /** Constant used for serialization purposes */
    private static final long serialVersionUID = 1L;

    /**
     * Prefix of the session attributes that name the bean methods
     * ("beanName.methodName") of the components rendered in the session.
     */
    private static final String ALLOWED_METHOD = FlashServlet.class.getName() + ".allowed:";

    /**
     * Records in the session map that a component rendered there names the bean
     * method, so that the servlet may call it.
     */
    public static void allow(Map session, String beanName, String methodName) {
        session.put(ALLOWED_METHOD + beanName + "." + methodName, Boolean.TRUE);
    }

    /**
     * Called for HTTP GET requests. This method just calls
     * doPost(HttpServletRequest, HttpServletResponse).
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws IOException
     * @throws ServletException
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    /**
     * Called for HTTP POST requests. This method finds UIC bean instance, and
     * call a method to create the Flash component content, which can be Flash
     * file or Flash XML document, then send back to the browser in response.
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @throws IOException
     * @throws ServletException
     */
    @SuppressWarnings("unchecked")
	protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        if (logger.isInfoEnabled()) {
            logger.info("begin getting xml data for flash");
        }

        String beanName = request.getParameter("beanName");
        String methodName = request.getParameter("methodName");
        
        String chartOrFlashComp = request.getParameter("comp");
        String jfreeChartOrFlash = request.getParameter("type");

        String viewId = request.getParameter("vik"); // uicViewId
        String componId = request.getParameter("cik");// uicComponentKey

        if (logger.isDebugEnabled()) {
            logger.debug("the name of bean is" + beanName + ", and method is " + methodName + ", chartOrFlashComp is " + chartOrFlashComp + ",jfreeChartOrFlash is " + jfreeChartOrFlash + ",viewId is " + viewId + ",componId is" + componId);
        }
        Object bean = null;
        if(!StringUtils.isEmpty(chartOrFlashComp)
            && "chart".equalsIgnoreCase(chartOrFlashComp)) {
            // JFreeChart mode: render the cached chart as a picture
            if("jf".equalsIgnoreCase(jfreeChartOrFlash)) {
                if(StringUtils.isNotEmpty(viewId) && StringUtils.isNotEmpty(componId)) {
                   doChartComponentJfreeChart(request, response, viewId, componId);
                }                       
            } else if (isAllowed(request, response, beanName, methodName)) {
                bean = getBean(beanName);
                doChartComponentFlash(request,response,bean,methodName);
            }            
        } else if (isAllowed(request, response, beanName, methodName)) {
            bean = getBean(beanName);
            doFlashComponent(request, response, bean, methodName);
        }
    }

    /**
     * Call bean method to find content for the Flash component. This method is
     * optimized for Flash.
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param bean
     *            The UIC bean instance which is used to generate the content.
     * @param methodName
     *            The UIC bean method name used to get the Flash content.
     * @throws ServletException
     */
    private void doFlashComponent(HttpServletRequest request,
            HttpServletResponse response, Object bean, String methodName)
            throws ServletException {
        try {
            // get method using reflection
            Method method = bean.getClass().getMethod(methodName,
                    new Class[] { HttpServletRequest.class,
                            HttpServletResponse.class });

            // call method
            Object[] args = new Object[] { request, response };
            method.invoke(bean, args);

            // passing responsibility to the bean method

        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("call bean method failed!", e);
            }
            throw new ServletException(e);
        }
    }
    
    /**
     * Writes the cached JFreeChart of the chart component to the response as PNG.
     * @param request
     * @param response
     * @param viewId
     * @param compId
     */
    @SuppressWarnings("unchecked")
	private void doChartComponentJfreeChart(HttpServletRequest request, HttpServletResponse response, String viewId, String compId)
    throws ServletException {
        JFreeChart chart  = getCacheChartObj(request, viewId, compId);
        String width = getCacheWidth(request, viewId, compId);
        String height = getCacheHeight(request, viewId, compId);
        if(chart != null && width != null && height != null){
            try {
                ChartUtilities.writeChartAsPNG(response.getOutputStream(), chart ,Integer.parseInt(width), Integer.parseInt(height), null, true, 0);
              } catch (final Exception ex) {
                  if (logger.isErrorEnabled()) {
                      logger.error("print chart to response error.", ex);
                  }
                  throw new ServletException(ex);
              }  
              return;
        }
        
    }

    /**
     * get cache jfreeChart Object
     * @param request
     * @param viewId
     * @param componetId
     * @return
     */
    @SuppressWarnings("unchecked")
	private JFreeChart getCacheChartObj(HttpServletRequest request,
            String viewId, String componetId) {
        Map<String, Map<String, Map<String, Object>>> charCache = (Map<String, Map<String, Map<String, Object>>>)request.getSession().getAttribute("uic2cachechart");
        if(charCache == null) return null;
        if(charCache.get(viewId) != null) {
            Map<String, Object> componentCache = charCache.get(viewId).get(componetId);
            if(componentCache != null) return (JFreeChart) componentCache.get("chartKey");
        }
        return null;
    }
    
    /**
     * @param request
     * @param viewId
     * @param componetId
     * @return
     */
    @SuppressWarnings("unchecked")
	private String getCacheWidth(HttpServletRequest request, String viewId, String componetId){
        Map<String, Map<String, Map<String, Object>>> charCache = (Map<String, Map<String, Map<String, Object>>>)request.getSession().getAttribute("uic2cachechart");
        if(charCache == null) return null;
        if(charCache.get(viewId) != null) {
            Map<String, Object> componentCache = charCache.get(viewId).get(componetId);
            if(componentCache != null) return (String) componentCache.get("widthKey");
        }
        return null;
    }
    
    /**
     * @param request
     * @param viewId
     * @param componetId
     * @return
     */
    @SuppressWarnings("unchecked")
	private String getCacheHeight(HttpServletRequest request, String viewId, String componetId){
        Map<String, Map<String, Map<String, Object>>> charCache = (Map<String, Map<String, Map<String, Object>>>)request.getSession().getAttribute("uic2cachechart");
        if(charCache == null) return null;
        if(charCache.get(viewId) != null) {
            Map<String, Object> componentCache = charCache.get(viewId).get(componetId);
            if(componentCache != null) return (String) componentCache.get("heightKey");
        }
        return null;
    }
    

    /**
     * Call bean method to find xml data for the Chart component. This method is
     * optimized for Chart.
     * 
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param bean
     *            The UIC bean instance which is used to generate the content.
     * @param methodName
     *            The UIC bean method name used to get the Flash content.
     * @throws ServletException
     */
    private void doChartComponentFlash(HttpServletRequest request,
            HttpServletResponse response, Object bean, String methodName)
            throws ServletException {
        try {

            // get method using reflection
            Method method = bean.getClass().getMethod(methodName, new Class[] {});

            // call method
			Object[] args = new Object[] {};

			String xml = (String) method.invoke(bean, args);
			
            response.setCharacterEncoding("utf-8");
            FlashXMLWriter.writerToResponse(request, response, xml);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("call bean method failed!", e);
            }
            throw new ServletException(e);
        }
    }

    /**
     * Whether a component rendered in the session named the bean method; if not,
     * answers 403.
     */
    private boolean isAllowed(HttpServletRequest request,
            HttpServletResponse response, String beanName, String methodName)
            throws IOException {
        if (request.getSession().getAttribute(ALLOWED_METHOD + beanName + "." + methodName) != null) {
            return true;
        }
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
        return false;
    }

    /**
     * Get the UIC bean object.
     * 
     * @param beanName
     *            bean name
     * @return UIC bean instance
     */
    private Object getBean(String beanName) {
        return WebApplicationContextUtils.getRequiredWebApplicationContext(
                getServletContext()).getBean(beanName);
    }
}
