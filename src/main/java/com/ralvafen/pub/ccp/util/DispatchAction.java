package com.ralvafen.pub.ccp.util;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.i18n.lang.StringResource;
import com.ralvafen.pub.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 * @Description Action that dispatches a request to the method named by a
 * request parameter.
 */
public abstract class DispatchAction extends GenericAction {

    /**
     * Logger bound to the concrete subclass, not to DispatchAction.
     */
    protected com.ralvafen.foundation.core.logging.Log log = Log.getLogger2(getClass());

    /**
     * The default value of 'success' string, you may need it for your dispatchMethod()
     */
    protected static final String SUCCESS = "success";


    /**
     * The default value of 'error' string, you may need it for your dispatchMethod()
     */
    protected static final String ERROR = "error";


    /** (class name-method name, method object) Cache for the methods which have been searched in this class. */
    protected Map<String, Method> methods = new HashMap<String, Method>();

    /**
     * The MessageResources for the application default resource bundle.
     */
    protected static MessageResources messages = MessageResources.getMessageResources("org.apache.struts.actions.LocalStrings");


    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded.
     * <p>
     * An ActionForm, if there is one, will have already been populated with
     * the values extracted from the request. For example, if request
     * paramters are like id.value=2, or paramter(id:"value", id:"2") and there
     * is a FormBean has a field named 'id'.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance
     * @param form
     *            The ActionForm bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * 
     * @exception Exception
     *                if business logic throws an exception
     */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	// The mapping's parameter attribute names the request parameter that holds the method
    	// name; without it "actionType" is used.
    	final String parameter;
    	String methodName = mapping.getParameter();
		if(methodName == null) {
			parameter = "actionType";
		}else{
			parameter = methodName;
		}
		// A missing request parameter leaves methodName null, which sends the request to
		// defaultAction.
		methodName = request.getParameter(parameter);
        
        return (dispatchMethod(mapping, form, request, response,
                methodName));
    }


    /**
     * This is the implementation of method defaultAction. If the client refers
     * to this action and does not pass the parameter, this method gets called.
     * Subclasses should override this method to provide their default
     * processing.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance
     * @param form
     *            The ActionForm bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * 
     * @return An ActionForward that forwarding control to a another resource
     * @exception Exception
     *                if any exception occurs
     */
    protected abstract ActionForward defaultAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception;


    /**
     * Dispatch to the specified method.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance
     * @param form
     *            The ActionForm bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * @param name
     *            The method name to dispatch
     * 
     * @return An ActionForward that forwarding control to another resource
     * 
     * @throws Exception
     *             Any exception occurs while dispatching.
     */
    protected ActionForward dispatchMethod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, String name)
            throws Exception {

    	// No method name means the request goes to the subclass default handler.
    	if(name==null){
    		return defaultAction(mapping, form, request, response);
    	}
    	// The entry methods would dispatch back into this method, so they cannot be targets.
    	if ("process".equals(name) || "execute".equals(name)) {
    		throw new Exception("Method " + name + " cannot be dispatched in class " + this.getClass().getName());
    	}
    	
        Method method = null;
        ActionForward forward = null;
        
        try {
            // Only public methods with the four-argument Struts signature are found, including
            // inherited ones.
            method = getMethod(name);
        } catch (NoSuchMethodException e) {
            String msg = "No method named " + name + " found in class " + this.getClass().getName();
            throw new Exception(msg);
        }

        // Invoke the method
        try {

            Object args[] = { mapping, form, request, response };
            forward = (ActionForward) method.invoke(this, args);

        } catch (InvocationTargetException e) {
        	// Prints the cause before rethrowing the wrapper, so the original stack trace is still
        	// shown.
        	e.getTargetException().printStackTrace();
            throw e;
        } catch (Exception e2) {
            throw e2;
        }

        // Return the returned ActionForward instance
        return (forward);

    }


    /**
     * Method getMethod finds the method which is named as 'name' in this class.
     * Only name(ActionMapping, ActionForm, HttpServletRequest,
     * HttpServletResponse) methods will be found. Otherwise a
     * NoSuchMethodException will be throwed out.
     * 
     * @param name
     *            The method name to find
     * 
     * @return The method which is named as 'name'
     * @exception NoSuchMethodException
     *                if the 'name' is not a name(ActionMapping,
     *                ActionForm, HttpServletRequest, HttpServletResponse)
     *                method in this class.
     */
    protected Method getMethod(String name) throws NoSuchMethodException {
        // Look up the cached method
    	String className = this.getClass().getName();
        // The class name goes in the key so each action class keeps its own entries.
        String methodName = className+"-"+name;
        Method method;
        
        // The map is guarded by its own lock, so concurrent lookups resolve and store safely.
        synchronized (methods) {
            method = methods.get(methodName);
            if (method == null) {
                Class<?> clazz = this.getClass();
                method = clazz.getMethod(name, types);
                methods.put(methodName, method);
            }
        }

        // Return the method to be called
        return (method);

    }

    /**
     * The parameter types for methods being called.
     */
    protected static final Class[] types = { ActionMapping.class, ActionForm.class, HttpServletRequest.class, HttpServletResponse.class };
	
    /**
     * @Description render out operation
     */
    protected void render(HttpServletResponse response,String msg,String contentType){
		// Write failures are logged and not thrown, so the caller cannot tell whether the output
		// was sent.
		try {
			// The content type has to be set before getWriter so the charset applies to the
			// writer.
			response.setContentType(contentType);
			response.getWriter().write(msg);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
    }
    
    /**
     * @Description render text to user
     */
    protected void renderText(HttpServletResponse response,String msg){
    	render(response, msg, "text/plain;charset=UTF-8");
    }
    
    /**
     * @Description render html to user
     */
	protected void renderHtml(HttpServletResponse response,String msg){
    	render(response, msg, "text/html;charset=UTF-8");
    }
    
    /**
     * @Description render xml to user
     */
    protected void renderXML(HttpServletResponse response,String msg){
    	render(response, msg, "text/xml;charset=UTF-8");
    }
    
    /**
     * @Description forward to the party home page
     */
    protected ActionForward getPartyHomeForward(ActionMapping mapping){
    	return mapping.findForward("partyHome");
    }
    
    /**
     * @Description when oops happen, set error adopt this. then 
     * it will show up 
     */
    protected void setErrorMessage(String errorMsg,HttpServletRequest request){
    	// The argument is a resource key; the localized text is stored under "ccpErrorMsg" for the
    	// page.
    	errorMsg = StringResource.getStringData(errorMsg, request);
    	request.setAttribute("ccpErrorMsg", errorMsg);
    }
}
