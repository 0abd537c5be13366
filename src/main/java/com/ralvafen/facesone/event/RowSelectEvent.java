/*
 * Carries a row selection change from a component: the row index, the previous row index and the
 * selected flag, all fixed by the constructor and read through getters.
 */
package com.ralvafen.facesone.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * RowSelectEvent
 * 
 */
public class RowSelectEvent extends FacesEvent {

	/** Id for serialization */
	private static final long serialVersionUID = 1L;

	private boolean selected;

	private String rowIndex;

	private String oldRowIndex;

	/**
	 * Constructor.
	 * 
	 * @param uiComponent
	 */
	public RowSelectEvent(UIComponent uiComponent, String rowIndex, String oldRowIndex, boolean selected) {
		super(uiComponent);
		this.rowIndex = rowIndex;
		this.oldRowIndex = oldRowIndex;
		this.selected = selected;
	}

	@Override
	public boolean isAppropriateListener(FacesListener listener) {
		// Returning false for every listener keeps standard listener dispatch from ever calling
		// processListener, which throws.
		return false;
	}

	@Override
	public void processListener(FacesListener listener) {
		throw new UnsupportedOperationException();
	}

	public boolean isSelected() {
		return selected;
	}

	public String getRowIndex() {
		return rowIndex;
	}

	public String getOldRowIndex() {
		return oldRowIndex;
	}

}
