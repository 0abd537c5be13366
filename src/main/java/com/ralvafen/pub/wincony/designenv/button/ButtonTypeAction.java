/*
 * Struts action for the step where a button's type is picked before the button definition page. A
 * blank subOperType renders the type page. Save hands the submitted form on to the next page as
 * the buttonForm request attribute and switches subOperType to add. Exit returns to the previous
 * page.
 */
package com.ralvafen.pub.wincony.designenv.button;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the button type step before going on to the button definition page.
 *
 */
public class ButtonTypeAction extends GenericAction {

    private static final Log logger = Log.getLogger(ButtonTypeAction.class);
    
    /**
     * Comparisons ignore case here, so SAVE or Exit also match. Any other value returns null with
     * no forward.
     */
    public ActionForward process(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception { 
        
        String subOperType = CommonUtils.retrieveValue("subOperType", request);
        String dataModelId = CommonUtils.retrieveValue("dataModelId", request);
        
        request.setAttribute("dataModelId", dataModelId);        
        request.setAttribute("subOperType", subOperType);
        
        if(WebDesignUtil.isNullOrEmpty(subOperType)){
            // Replaces a null subOperType with an empty string for the page.
            request.setAttribute("subOperType", "");
            return mapping.findForward("main");
        }
        else if("save".equalsIgnoreCase(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Go to the button definition page......");
            }
            
            // Passes this step's form object on under buttonForm and sets subOperType to add for
            // the next page.
            request.setAttribute("buttonForm", actionForm);
            request.setAttribute("subOperType", "add");
            
            return mapping.findForward("next");
        }
        else if("exit".equalsIgnoreCase(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Go back the previous page......");
            }
            
            return mapping.findForward("goBack");
        }
        
        return null;
    }
    
}
