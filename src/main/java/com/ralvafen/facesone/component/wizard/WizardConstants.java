/*
 * Shared keys for the wizard: suffixes added to the wizard id to find its commands, the
 * hidden-field parameter name, the body facelet name, the template folder, and a FaceletContext
 * attribute for the starting step index.
 */
package com.ralvafen.facesone.component.wizard;

/**
 * for defining some constants of wizard component.
 * 
 */
public interface WizardConstants
{
    public static final String TOP_NEXT_COMMAND_SUFFIX = "_nextBtn_top";
    
    public static final String BOTTOM_NEXT_COMMAND_SUFFIX = "_nextBtn";
    
    public static final String TOP_BACK_COMMAND_SUFFIX = "_backBtn_top";
    
    public static final String BOTTOM_BACK_COMMAND_SUFFIX = "_backBtn";
    
    public static final String TOP_SUBMIT_COMMAND_SUFFIX = "_submitBtn_top";
    
    public static final String BOTTOM_SUBMIT_COMMAND_SUFFIX = "_submitBtn";
    

    /**
     * Used as the name and id of the hidden input and as the request key read in Wizard.decode and
     * WizardHandler.
     */
    public static final String WIZARD_STATE_SAVING_PARAM =
            "com.ralvafen.facesone.wizard.currentStep";

    public static final String WIZARD_FACELET_BODY_NAME = "body";

    public static final String WIZARD_TEMPLATE_ROOT_PATH =
            "/WEB-INF/templates/wizard/";
    
    /**
     * Written by WizardHandler and read by WizardStepHandler.
     */
    public static final String WIZARD_INIT_CURRENT_STEP_INDEX = "wizard_init_currentStepIndex";
}
