package com.ralvafen.foundation.web.taglib.dialog;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * A dialog was closed (Dialog.closeDialog); Dialog.broadcast hands it to the dialog's closeListener.
 */
public class CloseDialogEvent extends FacesEvent {

	private static final long serialVersionUID = 1L;

	public CloseDialogEvent(UIComponent component) {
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
	 * Never called for this event, because isAppropriateListener rejects every listener. It throws
	 * if something calls it anyway.
	 */
	@Override
	public void processListener(FacesListener listener) {
		throw new UnsupportedOperationException();
	}
}
