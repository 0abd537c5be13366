package com.ralvafen.facesone.component.wizard;

import java.util.Set;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Wizard step component
 * 
 */
public class WizardStep extends UIComponentBase
{
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.wizard.WizardStep";

    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.Wizard";

    private static final boolean DEFAULT_ALLOW_RETURN = true;
    

    private String title;

    private String stepType;

    private Boolean allowReturn;

    /**
     * Gets the step type.
     * 
     * @return
     */
    public String getStepType()
    {
        // A blank local value, not only null, falls through to the stepType binding; with neither,
        // null is returned.
        if (StringUtils.isNotBlank(stepType))
        {
            return stepType;
        }

        ValueBinding vb = this.getValueBinding("stepType");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the step type.
     * 
     * @param stepType
     */
    public void setStepType(String stepType)
    {
        this.stepType = stepType;
    }

    /**
     * Whether allow the step to be returned by back operation from next step.
     * 
     * @return
     */
    public boolean isAllowReturn()
    {
        // A locally set flag always wins over the binding; if neither gives a value, return is
        // allowed by default.
        if(allowReturn != null){
            return allowReturn.booleanValue();
        }
        
        ValueBinding vb = this.getValueBinding("allowReturn");

        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;

        return (v != null ? v.booleanValue() : DEFAULT_ALLOW_RETURN);
    }

    /**
     * Sets whether allow the step to be returned by back operation from next step.
     * 
     * @param allowReturn
     */
    public void setAllowReturn(boolean allowReturn)
    {
        this.allowReturn = Boolean.valueOf(allowReturn);
    }

    /**
     * Gets the title of wizard step.
     * 
     * @return
     */
    public String getTitle()
    {
        // Same precedence as getStepType: a non-blank local title beats the binding.
        if (StringUtils.isNotBlank(title))
        {
            return this.title;
        }

        ValueBinding vb = this.getValueBinding("title");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the title of wizard step.
     * 
     * @param title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    private String stepName;

    /**
     * Gets the step name of wizard step.
     * 
     * @return
     */
    public String getStepName()
    {
        if (StringUtils.isNotBlank(stepName))
        {
            return this.stepName;
        }

        ValueBinding vb = this.getValueBinding("stepName");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the step name of wizard step.
     * 
     * @param stepName
     */
    public void setStepName(String stepName)
    {
        this.stepName = stepName;
    }

    /**
     * whether it has been passed by in current session;
     * 
     * @return
     */
    public boolean isPassBy()
    {
        // Assumes the step sits exactly two levels below a Wizard; any other nesting makes this
        // cast throw ClassCastException.
        Wizard wizard = (Wizard) this.getParent().getParent();
        Set roadmapStateHolder =  wizard.getRoadmapStateHolder();
        // The roadmap state holder is checked with a boxed Integer of the step index.
        if(roadmapStateHolder.contains(new Integer(getStepIndex()))){
            return true;
        }
        return false;
    }

    public Object saveState(FacesContext context)
    {
        // Slot order must match restoreState exactly; a new field needs the same index in both
        // methods and a larger array.
        Object[] values = new Object[6];
        values[0] = super.saveState(context);
        values[1] = title;
        values[2] = stepType;
        values[3] = allowReturn;
        values[4] = stepName;
        values[5] = stepIndex;
        return (values);
    }

    public void restoreState(FacesContext context, Object state)
    {
        // Expects the six-slot array written by saveState.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        title = (String) values[1];
        stepType = (String) values[2];
        allowReturn = (Boolean) values[3];
        stepName = (String) values[4];
        stepIndex = (Integer) values[5];
    }

    private Integer stepIndex;

    /**
     * Gets the index of wizard step
     * 
     * @return
     */
    public int getStepIndex()
    {
        // With no local index and no binding, the step counts as index 0.
        if (stepIndex != null)
        {
            return stepIndex.intValue();
        }

        ValueBinding vb = getValueBinding("stepIndex");

        return vb != null ? ((Integer) vb.getValue(getFacesContext())).intValue() : 0;
    }

    /**
     * Sets the step index of wizard step.
     * 
     * @param stepIndex
     */
    public void setStepIndex(int stepIndex)
    {
        // Once set locally, the stepIndex binding is no longer consulted.
        this.stepIndex = stepIndex;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.component.UIComponent#getFamily()
     */
    public String getFamily()
    {
        return COMPONENT_FAMILY;
    }
}
