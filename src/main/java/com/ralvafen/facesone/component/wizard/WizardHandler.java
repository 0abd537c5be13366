/*
 * Builds a Wizard from a template under the wizard template folder. On creation it stores any
 * non-zero starting index in the FaceletContext for WizardStepHandler. isInclude may first reset
 * the index from the posted hidden field when error messages exist. beforeInclude exposes wizard
 * and step data as context attributes, and afterInclude clears them. The "button_top" and
 * "button_bottom" regions are filled from the facelet paths given in tag attributes of the same
 * names.
 */
package com.ralvafen.facesone.component.wizard;

import com.ralvafen.facesone.component.layout.TemplateHandler;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class WizardHandler extends TemplateHandler 
{
    public WizardHandler(ComponentConfig config) 
    {
        super(config);
    }
    
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent)
    {   
        super.onComponentCreated(ctx, c, parent);
        Wizard wizard = (Wizard)c;
        
        // Zero is the default, so only other values are stored; without the attribute,
        // WizardStepHandler picks the first step.
        int currentStepIndex = wizard.getCurrentStepIndex();
        if (currentStepIndex != 0)
        {   // remember a non-default initial step for the step handlers
            ctx.setAttribute(WizardConstants.WIZARD_INIT_CURRENT_STEP_INDEX, currentStepIndex);
        }
    }
    
    protected String getTemplate(FaceletContext ctx, UIComponent c)
    {
        Wizard wizard = (Wizard)c;
        
        // For example, template "x.xhtml" resolves to "/WEB-INF/templates/wizard/x.xhtml".
        return WizardConstants.WIZARD_TEMPLATE_ROOT_PATH + wizard.getTemplate();
    }

    /**
     * On a non-ajax request with any error-severity message, sets the index back to the posted
     * hidden value. The step the user submitted is then shown again, not an index set earlier in
     * this request.
     */
    protected void rollbackIfNecessary(FaceletContext ctx, Wizard wizard)
    {

        FacesContext context = ctx.getFacesContext();

        // if ajax request, ignoring
        if(!AjaxUtils.isAjaxRequest(context))
        {
            for (Iterator it = context.getMessages(); it.hasNext();)
            {
                FacesMessage message = (FacesMessage) it.next();
                if (message.getSeverity().equals(FacesMessage.SEVERITY_ERROR))
                {
                    String currentStepParam =
                            context.getExternalContext().getRequestParameterMap().get(
                                    WizardConstants.WIZARD_STATE_SAVING_PARAM);
                    try
                    {
                        // A missing parameter makes parseInt throw NumberFormatException, so the
                        // index stays. Repeating this for each error message gives the same
                        // result.
                        wizard.setCurrentStepIndex(Integer.parseInt(currentStepParam));
                    }
                    catch (NumberFormatException e)
                    {
                        // parameter missing or malformed, keeping the current step
                    }
                }
            }
        }
    }

    protected boolean isInclude(FaceletContext ctx, UIComponent c)
    {
        // The reset runs before the superclass decides on inclusion, so later template work sees
        // the restored index.
        rollbackIfNecessary(ctx, (Wizard) c);
        return super.isInclude(ctx, c);
    }

    public boolean apply(FaceletContext ctx, UIComponent parent, String name) throws IOException,
            FacesException, FaceletException, ELException
    {

        // Names are compared ignoring case. Without the matching tag attribute this returns false,
        // and other names go to TemplateHandler.
        if ("button_top".equalsIgnoreCase(name))
        {
            TagAttribute buttonTopAttribute = this.getAttribute("button_top");

            if (buttonTopAttribute != null)
            {
                String buttonTop = buttonTopAttribute.getValue(ctx);

                this.includeFacelet(ctx, parent, buttonTop);
                return true;
            }
            return false;
        }
        else if ("button_bottom".equalsIgnoreCase(name))
        {
            TagAttribute buttonBottomAttribute = this.getAttribute("button_bottom");
            if (buttonBottomAttribute != null)
            {
                String buttonBottom = buttonBottomAttribute.getValue(ctx);
                this.includeFacelet(ctx, parent, buttonBottom);
                return true;
            }
            return false;
        }
        else
        {
            return super.apply(ctx, parent, name);
        }
    }

    protected void beforeInclude(FaceletContext ctx, UIComponent c)
    {
        Wizard wizard = (Wizard) c;

        String id = wizard.getId();
        String wizardTitle = wizard.getTitle();

        // getCurrentStep throws if the index is outside the step list, for example when the body
        // has no steps.
        WizardStep step = wizard.getCurrentStep();
        String stepTitle = step.getTitle();
        String stepName = step.getStepName();

        List steps = wizard.getSteps();

        int currentStepIndex = wizard.getCurrentStepIndex();

        ctx.setAttribute("wizardId", id);
        ctx.setAttribute("wizardTitle", wizardTitle);
        ctx.setAttribute("stepTitle", stepTitle);
        ctx.setAttribute("stepName", stepName);

        ctx.setAttribute("steps", steps);
        ctx.setAttribute("currentStepIndex", Integer.valueOf(currentStepIndex));

    }

    protected void afterInclude(FaceletContext ctx, UIComponent c)
    {
        // Every attribute set by beforeInclude is nulled, so none stays visible to later content
        // in the same context.
        ctx.setAttribute("wizardId", null);
        ctx.setAttribute("wizardTitle", null);
        ctx.setAttribute("stepTitle", null);
        ctx.setAttribute("stepName", null);
        ctx.setAttribute("steps", null);
        ctx.setAttribute("currentStepIndex", null);
    }

}
