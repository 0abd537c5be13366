package com.ralvafen.facesone.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * A panel was closed; Panel.broadcast hands it to the panel's closeListener.
 */
public class CloseEvent extends FacesEvent {

	private static final long serialVersionUID = 1L;

	public CloseEvent(UIComponent component) {
		super(component);
	}

	/**
	 * No listener accepts this event: the component hands it to its own listener method binding.
	 */
	@Override
	public boolean isAppropriateListener(FacesListener listener) {
		return false;
	}

	/**
	 * Never reached through normal dispatch, since no listener is appropriate; a direct call
	 * throws.
	 */
	@Override
	public void processListener(FacesListener listener) {
		throw new UnsupportedOperationException();
	}
}
