/*
 * Carries a sort request from a component as a sort column name and direction, both set once in
 * the constructor and exposed by getters.
 */
package com.ralvafen.facesone.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * SortingEvent
 * 
 */
public class SortingEvent extends FacesEvent {

	/** Id for serialization */
	private static final long serialVersionUID = 1L;

	private String sortBy;

	private String sortDir;

	/**
	 * Constructor.
	 * 
	 * @param uiComponent
	 */
	public SortingEvent(UIComponent uiComponent, String sortBy, String sortDir) {
		super(uiComponent);
		this.sortBy = sortBy;
		this.sortDir = sortDir;
	}

	@Override
	public boolean isAppropriateListener(FacesListener listener) {
		// No listener qualifies, so standard dispatch never reaches processListener below, which
		// throws.
		return false;
	}

	@Override
	public void processListener(FacesListener listener) {
		throw new UnsupportedOperationException();
	}

	public String getSortBy() {
		return sortBy;
	}

	public String getSortDir() {
		return sortDir;
	}

}
