/*
 * Handles a change event from a united table component by marking dependent tables for partial
 * Ajax update and then calling the table's after-change listener. The changed table's childId is
 * split on commas. Each child found in the view and rendered is queued, and then its own childId
 * chain is followed recursively. The listener runs after all targets are queued.
 */
package com.ralvafen.foundation.web.taglib.unitedtable;

import com.ralvafen.facesone.component.unitedtable.UnitedTableComponent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringUtils;

public class UnitedTableController {
	private void updateUnitedTable(UnitedTableComponent uideptableTagRenderer,
	    UnitedTableComponent parentUideptableTagRenderer) {
		// The current table is queued before its child, so a chain a→b→c is appended in the order
		// a, b, c.
		AjaxUtils.appendPartialUpdateTarget(uideptableTagRenderer.getComponentId());

		String childId = uideptableTagRenderer.getChildId();
		// At this level the whole childId string is passed to findComponent without splitting.
		if (StringUtils.isNotBlank(childId)) {
			// A child that is not found in the current view ends the chain.
			UnitedTableComponent childUideptableTagRenderer =  (UnitedTableComponent) FacesHelper.getCurrentInstance().findComponent(childId);
			if (childUideptableTagRenderer != null) {
				updateUnitedTable(childUideptableTagRenderer, uideptableTagRenderer);
			}
		}

	}

	public void optionValueChanged(OnChangeEvent event) {
		UnitedTableComponent uideptableTagRenderer = (UnitedTableComponent) event.getComponent();
		String childIdsDef = uideptableTagRenderer.getChildId();

		if (StringUtils.isNotBlank(childIdsDef)) {
			// The split does not trim, so "a, b" looks up " b" with a leading space.
			String[] childrenIds = childIdsDef.split(",");

			for (String childId : childrenIds) {
				UnitedTableComponent childUideptableTagRenderer = (UnitedTableComponent) FacesHelper.getCurrentInstance().findComponent(childId);
				// A child that is missing or not rendered is skipped, and so are its descendants.
				if (childUideptableTagRenderer != null && childUideptableTagRenderer.isRendered()) {
					updateUnitedTable(childUideptableTagRenderer, uideptableTagRenderer);
				}

			}
		}

		//  After change
		MethodBinding afterChangeListener = uideptableTagRenderer.getAfterChangeListener();
		// The listener runs once per change.
		if (afterChangeListener != null) {
			// The event is passed as the only argument to the bound method.
			afterChangeListener.invoke(FacesContext.getCurrentInstance(), new Object[] { event });
		}
	}

}
