package com.ralvafen.facesone.component.slider;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.event.PhaseId;

/**
 * Event carrying the value a slider started from and the value it ended at; it is queued for the
 * invoke-application phase and delivered through Slider.broadcast.
 */
public class SlideEndEvent extends FacesEvent {
	private static final long serialVersionUID = 2955251274974381257L;

	private int startValue;

	private int value;

	/**
	 * <p>
	 * Construct a new event object from the specified source component.
	 * </p>
	 * 
	 * @param component
	 *            <code>UIComponent</code> that is the source of this event
	 */
	public SlideEndEvent(UIComponent component, int startValue, int value) {
		super(component);
		this.startValue = startValue;
		this.value = value;
	}

	/**
	 * @see javax.faces.event.FacesEvent#isAppropriateListener(javax.faces.event.FacesListener)
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		// No FacesListener ever qualifies, so this event reaches only the slideEndListener method
		// binding.
		return false;
	}

	/**
	 * @see javax.faces.event.FacesEvent#processListener(javax.faces.event.FacesListener)
	 */
	public void processListener(FacesListener listener) {
		// Never reached, since isAppropriateListener always returns false.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * result
	 */
	public int getValue() {
		return value;
	}

	public int getStartValue() {
		return startValue;
	}

	public PhaseId getPhaseId() {
		return PhaseId.INVOKE_APPLICATION;
	}
}
