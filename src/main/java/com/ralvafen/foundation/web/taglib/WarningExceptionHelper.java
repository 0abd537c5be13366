package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.commons.exceptions.MultiWarning;
import com.ralvafen.foundation.commons.exceptions.Warning;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Finds Warning or MultiWarning in an exception's cause chain and posts them as JSF warning
 * messages.
 */
public class WarningExceptionHelper {   
	   
    /**  
     * Is warning exception  
     * @return boolean  
     */  
    public static boolean isWarningException(Exception exception) {   
        Throwable cause = getCause(exception);   
        if (cause != null) {   
            // This is true when the cause's class is Warning itself or a subclass of
            // Warning other than MultiWarning, which isMultipleWarning takes.
            return Warning.class.isAssignableFrom(cause.getClass())
                    && !MultiWarning.class.isAssignableFrom(cause.getClass());   
        }   
        return false;   
    }   
       
    /**  
     * Is is multiple warning exception  
     * @return boolean  
     */  
    public static boolean isMultipleWarning(Exception exception) {   
        Throwable cause = getCause(exception);   
        if (cause != null) {   
            return MultiWarning.class.isAssignableFrom(cause.getClass());   
        }   
        return false;   
    }   
       
    /**  
     * Gets cause  
     * @return Throwable  
     */  
    public static Throwable getCause(Exception exception) {   
        // The walk starts at the cause, so the exception passed in is never tested itself; a null
        // exception throws NullPointerException.
        Throwable cause = exception.getCause();   
        while (cause != null) {   
            if (cause instanceof Warning) {   
                return cause;   
            } else if(cause instanceof MultiWarning){
            	return cause;
            }	
            cause = cause.getCause();   
        }   
        // Reached only when the chain ran out, so this always returns null.
        return cause;   
    }   
       
    /**  
     * Gets warning message  
     * @return String  
     */  
    public static String getWarningMessage(Warning warning, HttpServletRequest request) {   
        return FacesHelper.getCurrentInstance().getWarningMessage(warning, request);
    }   
       
    /**  
     * Handle warning exception  
     * @param exception caught warning exception  
     */  
    public static void handleException(Warning exception) {   
        HttpServletRequest request = JSFHelper.getRequest();   
        String warningMessage = getWarningMessage(exception, request);   
        // A null client id makes this a global message, not one tied to a component; the detail
        // text is empty.
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, warningMessage, ""));   
    }   
       
    /**   
     * Handle multiple warning exception(to one)  
     * @param exception caught multi-warning exception  
     */  
    public static void handleException(MultiWarning exception) {   
        List<Warning> subWarningItems = exception.getSubWarnings();   
        // Each sub-warning becomes its own global warning message, in list order; an empty list
        // adds nothing.
        if (!subWarningItems.isEmpty()) {   
            HttpServletRequest request = JSFHelper.getRequest();   
            for (Warning item : subWarningItems) {   
            	String warningMessage = getWarningMessage(item, request);   
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, warningMessage, ""));   
            }   
        }   
    }   
 
}
