package com.ralvafen.foundation.web.faces.ajax;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Ajax onchange event of an input: carries the value the input had and the value submitted;
 * EBaoUIInputBase queues it and hands it to the bound onChangeListener method.
 */
public class OnChangeEvent extends FacesEvent {
	private static final long serialVersionUID = 1L;

	private final Object oldValue;

	private final Object newValue;

	/**
	 * Both values are stored as given; either may be null.
	 */
	public OnChangeEvent(UIComponent component, Object oldValue, Object newValue) {
		super(component);
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Only OnChangeListener instances receive this event, which is what makes the cast in
	 * processListener hold.
	 */
	public boolean isAppropriateListener(FacesListener listener) {
		return listener instanceof OnChangeListener;
	}

	public void processListener(FacesListener listener) {
		((OnChangeListener) listener).processAction(this);
	}
}
