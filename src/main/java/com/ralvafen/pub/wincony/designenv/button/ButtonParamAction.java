/*
 * Struts action that lets a designer list, add, edit, save and remove the parameters attached to
 * one button, choosing the step from the subOperType request value. The button is identified by
 * the form's pageSectionId, and the parameter being worked on by buttonParameterId. An empty
 * buttonParameterId marks the next save as a create, so view, add, save and remove all clear it.
 * Save and remove write through WcButtonParameterService, then re-read the list through
 * WcPageSectionService into the buttonParams request attribute before forwarding to main.
 */
package com.ralvafen.pub.wincony.designenv.button;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;
import com.ralvafen.pub.wincony.ui.services.WcButtonParameterService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ButtonParamAction extends GenericAction{

    private static final Log logger = Log.getLogger(ButtonParamAction.class);
    
    /**
     * Dispatches on subOperType with case-sensitive comparisons. Any other value, including a
     * missing one, returns null, so no forward is taken. Every handled step except exit renders
     * the main forward.
     */
    public ActionForward process(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        
        ButtonParamForm form = (ButtonParamForm)actionForm;
        String subOperType = CommonUtils.retrieveValue("subOperType", request);
        String dataModelId = CommonUtils.retrieveValue("dataModelId", request);
        
        // Both values are echoed back as request attributes for the page. Save and remove later
        // overwrite subOperType with view.
        request.setAttribute("dataModelId", dataModelId);        
        request.setAttribute("subOperType", subOperType);
        
        if("view".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("View all parameters of a button.....");
            }
            Long buttonId = null;
            // On view the id may arrive as a request attribute set earlier in the same request
            // rather than as a form field, and the form value wins when present. If neither holds
            // a number, Long.valueOf throws NumberFormatException.
            if(StringUtils.isNullOrEmpty(form.getPageSectionId())){
                form.setPageSectionId((String)request.getAttribute("pageSectionId"));
            }
            buttonId = Long.valueOf(form.getPageSectionId());
            //force set empty string to indicate it is add operation
            form.setButtonParameterId("");
            setButtonParams(request, buttonId);
            return mapping.findForward("main");
        }
        else if("add".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Begin create a new button parameter.....");
            }
            form.setButtonParameterId("");
            return mapping.findForward("main");
        }
        else if("edit".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Begin edit an exist button parameter.....");
            }
            // Keeps buttonParameterId as submitted, so the following save takes the update path
            // rather than create.
            getEditInfo(form);
            return mapping.findForward("main");
        }
        else if("save".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Save a button parameter.....");
            }
            
            // Parsed before the write, so a non-numeric pageSectionId fails before anything is
            // stored.
            Long buttonId = Long.valueOf(form.getPageSectionId());
            saveButtonParam(form);
            // The list is re-read after the write so the page shows the stored state rather than
            // the list from before the save.
            setButtonParams(request, buttonId);
            // Clearing the id and switching subOperType to view leaves the page in list mode,
            // where the next save would create a new parameter.
            form.setButtonParameterId("");            
            request.setAttribute("subOperType", "view");
            return mapping.findForward("main");
        }
        else if("remove".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Delete a button parameter.....");
            }
            
            // Same order as save: parse the button id, write, reload the list, then return to list
            // mode.
            Long buttonId = Long.valueOf(form.getPageSectionId());
            removeButtonParam(form);
            setButtonParams(request, buttonId);
            form.setButtonParameterId("");            
            request.setAttribute("subOperType", "view");
            return mapping.findForward("main");
        }
        else if("exit".equals(subOperType)){
            if(logger.isInfoEnabled()){
                logger.info("Go back the previous page......");
            }
            return mapping.findForward("goBack");
        }
        return null;
    }
    
    private void setButtonParams(HttpServletRequest request, Long buttonId) throws Exception{
        List bParamVOs = getButtonParamVOs(buttonId);
        request.setAttribute("buttonParams", bParamVOs);
    }
    
    /**
     * Throws NumberFormatException when buttonParameterId is empty or non-numeric. Only name and
     * value are copied, so other form fields keep whatever the request bound.
     */
    private void getEditInfo(ButtonParamForm form) throws GenericException {
        WcButtonParameterService service = (WcButtonParameterService)BeanFactory.getFactory().getObject(WcButtonParameterService.class);
        WcButtonParameter btnParam = service.findButtonParameterById(Long.parseLong(form.getButtonParameterId()));
        
        form.setName(btnParam.getName());
        form.setValue(btnParam.getValue());
    }
    
    private void removeButtonParam(ButtonParamForm form) throws GenericException {
        WcButtonParameterService service = (WcButtonParameterService)BeanFactory.getFactory().getObject(WcButtonParameterService.class);
        service.removeButtonParameter(new Long(form.getButtonParameterId()));        
    }
    
    /**
     * Chooses by buttonParameterId: null or "" goes to createButtonParam, while an id such as "42"
     * goes to updateButtonParam. The returned parameter is not used by process.
     */
    private WcButtonParameter saveButtonParam(ButtonParamForm form) throws Exception {
        String btnParamId = form.getButtonParameterId();
        if(WebDesignUtil.isNullOrEmpty(btnParamId)){
            return createButtonParam(form);
        }
        return updateButtonParam(form);
    }
    
    /**
     * Copies the form's same-named properties into a new VO, then sets the button id from
     * pageSectionId, which is where the form holds it.
     */
    private WcButtonParameter createButtonParam(ButtonParamForm form) throws Exception{
        ButtonParamVO buttonParamVO = new ButtonParamVO();
        BeanUtils.copyProperties(buttonParamVO, form);
        buttonParamVO.setButtonId(Long.valueOf(form.getPageSectionId()));//set button id
        WcButtonParameterService service = (WcButtonParameterService)BeanFactory.getFactory().getObject(WcButtonParameterService.class);
        return service.createButtonParameter(buttonParamVO);
    }
    
    /**
     * Builds the VO exactly as createButtonParam does; the two differ only in the service call.
     */
    private WcButtonParameter updateButtonParam(ButtonParamForm form) throws Exception {
        ButtonParamVO buttonParamVO = new ButtonParamVO();
        BeanUtils.copyProperties(buttonParamVO, form);
        buttonParamVO.setButtonId(Long.valueOf(form.getPageSectionId()));//set button id
        WcButtonParameterService service = (WcButtonParameterService)BeanFactory.getFactory().getObject(WcButtonParameterService.class);
        return service.updateButtonParameter(buttonParamVO);
    }
    
    /**
     * Get all the parameters of the button and make them into ButtonParamVOs.
     * @param buttonId
     * @return
     * @throws Exception
     */
    private List getButtonParamVOs(Long buttonId) throws Exception{
        // Returns an empty list when the button has no parameters, and keeps the order of the
        // service's list.
        List bParamVOs = new ArrayList();
        WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
        List params = service.findButtonParams(buttonId);
        Iterator itr = params.iterator();
        while(itr.hasNext()){
            WcButtonParameter bParam = (WcButtonParameter)itr.next();
            ButtonParamVO bParamVO = new ButtonParamVO();
            // The request receives these VOs rather than the WcButtonParameter objects themselves.
            BeanUtils.copyProperties(bParamVO, bParam);
            bParamVOs.add(bParamVO);
        }
        return bParamVOs;
    }
    
}
