/*
 * Numbers each WizardStep by its position among its parent's children, and answers
 * isNeedApplyNextHandler true only for the step matching the wizard's index. While the wizard is
 * not yet reachable, the starting index left by WizardHandler is used, or zero when none was
 * stored.
 */
package com.ralvafen.facesone.component.wizard;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.CustomComponentHandler;

import javax.faces.component.UIComponent;

public class WizardStepHandler extends CustomComponentHandler 
{
    public WizardStepHandler(ComponentConfig config) 
    {
        super(config);
    }
    
    protected boolean isNeedApplyNextHandler(FaceletContext ctx, UIComponent c, UIComponent parent)   
    {   
        // The parent is expected to be the body facelet, whose own parent is the wizard. A null
        // result means the body is not attached yet.
        Wizard wizard = (Wizard)parent.getParent();
        
        if(wizard == null){// no wizard yet: pick the step by its position among the built children
            Integer initCurrentStepIndex = (Integer)ctx.getAttribute(WizardConstants.WIZARD_INIT_CURRENT_STEP_INDEX);
            if(initCurrentStepIndex != null){
                // Compares the parent's current child count with the stored start index; for
                // example, a start of 2 matches when two children are already present.
                if(parent.getChildren().size() == initCurrentStepIndex.intValue()){
                    return true;
                }else{
                    return false;
                }
            }else{
                if(parent.getChildren().size() == 0 ){
                    return true;
                }else{
                    return false;
                }
            }
        }
        
        int stepNumber = wizard.getCurrentStepIndex();
        
        WizardStep ws = (WizardStep)c;
        if(ws.getStepIndex() == stepNumber)
            return true;
        else
            return false;
    }
    
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent)
    {   
        super.onComponentCreated(ctx, c, parent);
        WizardStep wizardStep = (WizardStep)c;
        // The index is the parent's child count at creation, such as 0 for the first step. It
        // matches getSteps order only when every child of the body is a WizardStep.
        wizardStep.setStepIndex(parent.getChildren().size());
    }
}
