/*
 * Shows one step at a time from the WizardStep children inside its "body" facelet and moves
 * between steps when a next or back command is posted. During rendering, encodeChildren first
 * makes only the step at the current index rendered and shows or hides the next, back and submit
 * commands. It then renders the children and writes a hidden input carrying that index, also
 * adding the index to the roadmap set. On the following request, decode checks the posted index
 * against the current one, then moves by one step or throws a ValidatorException. saveState and
 * restoreState keep the index, title and roadmap set across requests.
 */
package com.ralvafen.facesone.component.wizard;

import com.ralvafen.facesone.component.layout.TemplateLayout;
import com.ralvafen.facesone.component.layout.UIFacelet;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * Wizard Component
 * 
 */
public class Wizard extends TemplateLayout
{
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.wizard.Wizard";

    /**
     * Explicitly set index. When it is null, the getter evaluates the currentStepIndex binding,
     * and a missing binding or a null result both give step 0.
     */
    private Integer currentStepIndex;

    // for display roadmap state of the wizard if needed;
    private Set roadmapStateHolder = new HashSet();

    /**
     * Returns the current step index.
     * 
     * @return
     */
    public int getCurrentStepIndex()
    {
        if (currentStepIndex != null)
        {
            return currentStepIndex.intValue();
        }
        ValueBinding vb = getValueBinding("currentStepIndex");

        Integer value = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
        return value != null ? value.intValue() : 0;
    }

    /**
     * Sets the current step index.
     * 
     * @param currentStepIndex
     */
    public void setCurrentStepIndex(int currentStepIndex)
    {
        this.currentStepIndex = currentStepIndex;
    }

    /**
     * A blank title counts as unset, so getTitle then evaluates the "title" binding; with no
     * binding the result is null.
     */
    private String title;

    /**
     * Gets title of wizard.
     * 
     * @return
     */
    public String getTitle()
    {
        if (StringUtils.isNotBlank(title))
        {
            return this.title;
        }

        ValueBinding vb = this.getValueBinding("title");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets title of wizard.
     * 
     * @param title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * The wizard renders its children itself.
     */
    public boolean getRendersChildren()
    {
        // Returning true makes JSF hand child rendering to encodeChildren, which is where the step
        // visibility is decided.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.component.UIComponent#encodeChildren(javax.faces.context.FacesContext)
     */
    public void encodeChildren(FacesContext context) throws IOException
    {
        // Order matters here. Rendered flags are set before super.encodeChildren reads them, and
        // the hidden state field comes last so it carries the index this render used.
        if (!isRendered())
        {
            return;
        }

        // control rendering step index.
        constructCurrentWizardStep();

        super.encodeChildren(context);

        // render and control the state of wizard.
        writeWizardState(context);
    }

    // added element for detecting the rendered step at next round or page refreshing
    private void writeWizardState(FacesContext context) throws IOException
    {
        // record current step as one roadmap
        roadmapStateHolder.add(new Integer(getCurrentStepIndex()));

        // The same constant is used as both the input's name and its id, so decode and
        // WizardHandler can read the value back from the request parameter map.
        ResponseWriter writer = context.getResponseWriter();

        writer.startElement("input", null);
        writer.writeAttribute("type", "hidden", null);
        writer.writeAttribute("name", WizardConstants.WIZARD_STATE_SAVING_PARAM, null);
        writer.writeAttribute("id", WizardConstants.WIZARD_STATE_SAVING_PARAM, null);
        // The value is the zero-based index, for example 2 while the third step is shown.
        writer.writeAttribute("value", getCurrentStepIndex(), null);
        writer.endElement("input");
    }

    /**
     * Runs before the index is changed this request, so the posted hidden value must match the
     * index kept in component state. A stale or forged value is rejected with a
     * ValidatorException.
     */
    public void decode(FacesContext context)
    {
        // This is null when the hidden field was not posted, as on a first visit.
        String currentStepParam =
                context.getExternalContext().getRequestParameterMap().get(
                        WizardConstants.WIZARD_STATE_SAVING_PARAM);

        // Next is tested before back, so if both commands appear active, next wins.
        if (isOnNext())
        {
            // Example with 3 steps: posted "1" with index 1 gives step 2. Posted "2" with index 2
            // gives 3, and since 3 >= 3 the call throws.
            int nextStep = submittedStepIndex(currentStepParam);
            nextStep++;
            if (nextStep >= getStepSize())
            {
                throw new ValidatorException(new FacesMessage("The invalid status of wizard step"));
            }
            setCurrentStepIndex(nextStep);
        }
        else if (isOnBack())
        {
            // Going back from step 0 would give -1, which throws instead of changing the index.
            int nextStep = submittedStepIndex(currentStepParam);
            nextStep--;
            if (nextStep < 0)
            {
                throw new ValidatorException(new FacesMessage("The invalid status of wizard step"));
            }
            setCurrentStepIndex(nextStep);
        }
        else if (StringUtils.isNotBlank(currentStepParam))
        {// a submitted step index that differs from the wizard's current step index is rejected
            // This check runs only when neither command fired and a value was posted. Any
            // mismatch, such as a second tab showing another step, is rejected.
            String strCurrentStepIndex = String.valueOf(getCurrentStepIndex());
            if (!currentStepParam.equals(strCurrentStepIndex))
            {
                throw new ValidatorException(new FacesMessage("The invalid status of wizard step"));
            }
        }
    }

    // the submitted step index must match the wizard's current step index
    private int submittedStepIndex(String currentStepParam)
    {
        // Returns the component's own index, not a parsed value. The parameter must equal its
        // exact decimal text, so null or "01" against index 1 throws.
        int current = getCurrentStepIndex();
        if (!String.valueOf(current).equals(currentStepParam))
        {
            throw new ValidatorException(new FacesMessage("The invalid status of wizard step"));
        }
        return current;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.component.UIComponent#processDecodes(javax.faces.context.FacesContext)
     */
    public void processDecodes(FacesContext context)
    {
        super.processDecodes(context);
    }

    /**
     * Active when the top or bottom next command fired, checked in that order.
     */
    protected boolean isOnNext()
    {
        FacesContext context = getFacesContext();
        UICommand topNextCommand = getTopNextCommand();
        UICommand bottomNextCommand = getBottomNextCommand();

        if (isCommandActive(context, topNextCommand, WizardConstants.TOP_NEXT_COMMAND_SUFFIX))
        {
            return true;
        }
        else if (isCommandActive(context, bottomNextCommand, WizardConstants.BOTTOM_NEXT_COMMAND_SUFFIX))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean isCommandActive(FacesContext context, UICommand command, String commandIdSuffix)
    {
        // Expected client id of the command, formed from the wizard's client id followed by the
        // suffix.
        String commandClientId = getClientId(getFacesContext()) + commandIdSuffix;
        if (command instanceof HtmlCommandButton)
        {
            // A submit button's name appears in the request only for the button that was clicked,
            // so a non-null value means it fired.
            if (context.getExternalContext().getRequestParameterMap().get(commandClientId) != null)
            {
                return true;
            }
        }
        else if (command instanceof HtmlCommandLink)
        {
            // For a link, the value posted under the form id plus ":_idcl" is compared with the
            // command's client id.
            UIForm form = FacesHelper.getCurrentInstance().findParentForm(this);
            String linkKey = form.getId() + ":_idcl";
            String linkId =
                    context.getExternalContext().getRequestParameterMap().get(linkKey);
            if (commandClientId.equals(linkId))
            {
                return true;
            }
        }

        // the command may also be named by the "source" request parameter
        String commandId = context.getExternalContext().getRequestParameterMap().get("source");
        // Also reached when the command was not found and is null, so a matching "source"
        // parameter still counts as active.
        if (commandId != null)
        {
            if (commandClientId.equals(commandId))
            {
                return true;
            }
        }

        return false;

    }

    /**
     * Same top-then-bottom test as isOnNext, using the back suffixes.
     */
    protected boolean isOnBack()
    {
        FacesContext context = getFacesContext();
        UICommand topBackCommand = getTopBackCommand();
        UICommand bottomBackCommand = getBottomBackCommand();

        if (isCommandActive(context, topBackCommand, WizardConstants.TOP_BACK_COMMAND_SUFFIX))
        {
            return true;
        }
        else if (isCommandActive(context, bottomBackCommand, WizardConstants.BOTTOM_BACK_COMMAND_SUFFIX))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Looks the command up by the wizard's own id plus a suffix. The result can be null, which
     * updateWizardBtns and isCommandActive both allow.
     */
    protected UICommand getTopNextCommand()
    {
        String buttonId = getId() + WizardConstants.TOP_NEXT_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    protected UICommand getBottomNextCommand()
    {
        String buttonId = getId() + WizardConstants.BOTTOM_NEXT_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    protected UICommand getTopSubmitCommand()
    {
        String buttonId = getId() + WizardConstants.TOP_SUBMIT_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    protected UICommand getBottomSubmitCommand()
    {
        String buttonId = getId() + WizardConstants.BOTTOM_SUBMIT_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    protected UICommand getTopBackCommand()
    {
        String buttonId = getId() + WizardConstants.TOP_BACK_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    protected UICommand getBottomBackCommand()
    {
        String buttonId = getId() + WizardConstants.BOTTOM_BACK_COMMAND_SUFFIX;
        return (UICommand) FacesHelper.getCurrentInstance().findComponent(this, buttonId);

    }

    /**
     * Recomputes visibility from the current index on every render, so a step hidden earlier is
     * shown again once the index reaches it.
     */
    private void constructCurrentWizardStep()
    {

        int stepNumber = getCurrentStepIndex();

        List steps = getSteps();
        int size = steps.size();
        // Every step other than the current one is set not rendered.
        for (int i = 0; i < size; i++)
        {
            UIComponent child = (UIComponent) steps.get(i);

            if (i == stepNumber)
            {
                child.setRendered(true);
            }
            else
            {
                child.setRendered(false);
            }
        }

        // control rendering buttons
        if (stepNumber == 0)
        { // first step
            // Example: with 3 steps, index 0 shows next only, index 1 shows next and back, and
            // index 2 shows back and submit. A single step shows submit only, and no steps hides
            // all commands.
            if (size == 0)
            {
                updateWizardBtns(false, false, false);
            }
            else
            {
                updateWizardBtns(size > 1, false, size == 1);
            }
        }
        else if (stepNumber == size - 1)
        {
            updateWizardBtns(false, true, true);
        }
        else
        {
            updateWizardBtns(true, true, false);
        }

    }

    /**
     * Top and bottom copies of each command always get the same flag, and commands that are not
     * found are skipped.
     */
    private void updateWizardBtns(boolean next, boolean back, boolean submit)
    {
        UICommand topNextButton = getTopNextCommand();
        UICommand bottomNextButton = getBottomNextCommand();
        UICommand topBackButton = getTopBackCommand();
        UICommand bottomBackButton = getBottomBackCommand();

        UICommand topSubmitButton = getTopSubmitCommand();
        UICommand bottomSubmitButton = getBottomSubmitCommand();

        if (topNextButton != null)
        {
            topNextButton.setRendered(next);
        }
        if (bottomNextButton != null)
        {
            bottomNextButton.setRendered(next);
        }
        if (topBackButton != null)
        {
            topBackButton.setRendered(back);
        }
        if (bottomBackButton != null)
        {
            bottomBackButton.setRendered(back);
        }

        if (topSubmitButton != null)
        {
            topSubmitButton.setRendered(submit);
        }
        if (bottomSubmitButton != null)
        {
            bottomSubmitButton.setRendered(submit);
        }
    }

    /**
     * Builds a new list on each call from the WizardStep children of any UIFacelet child named
     * "body". Steps nested deeper are not collected, and list order is child order, which is the
     * order the index refers to.
     */
    public List getSteps()
    {
        List<WizardStep> steps = new ArrayList<WizardStep>();

        List children = getChildren();
        for (Iterator it = children.iterator(); it.hasNext();)
        {
            UIComponent kid = (UIComponent) it.next();
            if (kid instanceof UIFacelet)
            {
                UIFacelet facelet = (UIFacelet) kid;
                if (WizardConstants.WIZARD_FACELET_BODY_NAME.equals(facelet.getName()))
                {
                    List faceletChildren = facelet.getChildren();
                    for (Iterator it2 = faceletChildren.iterator(); it2.hasNext();)
                    {
                        UIComponent kid2 = (UIComponent) it2.next();
                        if (kid2 instanceof WizardStep)
                        {
                            steps.add((WizardStep) kid2);
                        }
                    }
                }
            }
        }

        return steps;
    }

    /**
     * Rebuilds the step list each time it is called.
     */
    public int getStepSize()
    {
        List steps = getSteps();
        return steps.size();
    }

    public WizardStep getCurrentStep()
    {
        List steps = getSteps();

        // An index outside the list makes List.get throw IndexOutOfBoundsException.
        return (WizardStep) steps.get(getCurrentStepIndex());
    }

    public WizardStep getPreviousStep()
    {
        List steps = getSteps();

        // Returns null on the first step.
        if (getCurrentStepIndex() > 0)
        {
            return (WizardStep) steps.get(getCurrentStepIndex() - 1);
        }
        return null;
    }

    // state flow on wizard --
    public void next()
    {
        // The index moves by one with no range check; only decode checks bounds. The stored field
        // takes precedence over any binding.
        int nextStep = getCurrentStepIndex();
        nextStep++;
        setCurrentStepIndex(nextStep);
    }

    public void back()
    {
        int nextStep = getCurrentStepIndex();
        nextStep--;
        setCurrentStepIndex(nextStep);
    }

    public void setRoadmapStateHolder(Set stateHolder)
    {
        this.roadmapStateHolder = stateHolder;
    }

    public Set getRoadmapStateHolder()
    {
        return roadmapStateHolder;
    }

    public Object saveState(FacesContext context)
    {
        // Slot order must match restoreState: 0 is the superclass state, 1 the title, 2 the index
        // and 3 the roadmap set. The roadmap set goes through saveAttachedState.
        Object[] values = new Object[4];
        values[0] = super.saveState(context);
        values[1] = title;
        values[2] = currentStepIndex;
        values[3] = saveAttachedState(context, roadmapStateHolder);
        return (values);
    }

    public void restoreState(FacesContext context, Object state)
    {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        title = (String) values[1];
        currentStepIndex = (Integer) values[2];
        roadmapStateHolder = (Set) restoreAttachedState(context, values[3]);
    }

}
