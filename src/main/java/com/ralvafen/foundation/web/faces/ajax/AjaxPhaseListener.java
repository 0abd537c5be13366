package com.ralvafen.foundation.web.faces.ajax;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.taglib.datatable.DataTableRefreshHandler;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * This class responsible to intercept 'beforePhase', 'afterPhase' JSF lifecycle
 * phase execution.
 *
 */
public class AjaxPhaseListener implements PhaseListener
{
    private static final long serialVersionUID = 467446387227904009L;

    /*
     * (non-Javadoc)
     * @see javax.faces.event.PhaseListener#getPhaseId()
     */
    public PhaseId getPhaseId()
    {
        // ANY_PHASE, so beforePhase sees every phase and records its id for
        // AjaxUtils.isInvokeApplication.
        return PhaseId.ANY_PHASE;
    }

    /**
     * After a JSF lifecycle phase execution.
     * <code>
     * Render response phase execution.
     * </code>
     * @param event PhaseEvent
     */
    public void afterPhase(PhaseEvent event)
    {
        if(PhaseId.RENDER_RESPONSE.equals(event.getPhaseId()))
        {
        	// Assumes every view root is a FacesOneUIViewRoot. Any other root type throws
        	// ClassCastException here at the end of rendering.
        	FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot)event.getFacesContext().getViewRoot();
        	
        	viewRoot.clearInputs();
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.faces.event.PhaseListener#beforePhase(javax.faces.event.PhaseEvent)
     */
    public void beforePhase(PhaseEvent event)
    {
    	// Stored before the phase runs, so code running inside that phase reads its own phase id.
    	int currentPhaseId = event.getPhaseId().getOrdinal();
    	AjaxUtils.setCurrentPhaseId(currentPhaseId);
    	// the data tables an action asked to refresh (DataTable.refresh outside ajax) get new data
    	if (PhaseId.RENDER_RESPONSE.equals(event.getPhaseId())) {
    		DataTableRefreshHandler.refreshDataTables();
    	}
    }
}
