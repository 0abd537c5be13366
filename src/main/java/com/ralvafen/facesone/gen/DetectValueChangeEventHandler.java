/*
 * Records in the shared DataContext which cover type codes had a rating-relevant input change, so
 * that later code can read the collected set or reset it.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.HashSet;

import javax.faces.event.ValueChangeEvent;

import org.apache.commons.lang.StringUtils;

public class DetectValueChangeEventHandler {
	public static final String VALUE_CHANGED_COVER_TYPE_GROUP_KEY = "VALUE_CHANGE_COVER_TYPE_GROUP";

	@SuppressWarnings("unchecked")
	public void detectFieldValueChanged(ValueChangeEvent event) {
		EBaoUIInputBase input = (EBaoUIInputBase) event.getComponent();

		// Only inputs whose ratingRequired parameter is exactly true are tracked. A missing
		// parameter counts as false.
		Boolean ratingRequired = (Boolean) input.getParameterValue("ratingRequired");
		if (ratingRequired != null && ratingRequired) {
			String coverTypeCode = (String) input.getParameterValue("coverTypeCode");
			if (StringUtils.isNotBlank(coverTypeCode)) {
				HashSet<String> valueChangedCoverTypeGroup = (HashSet<String>) DataContext.get(VALUE_CHANGED_COVER_TYPE_GROUP_KEY);
				// The set is created on the first tracked change and put back after each add, so a
				// repeated code is stored once.
				if (valueChangedCoverTypeGroup == null) {
					valueChangedCoverTypeGroup = new HashSet<String>();
				}
				valueChangedCoverTypeGroup.add(coverTypeCode);

				DataContext.put(VALUE_CHANGED_COVER_TYPE_GROUP_KEY, valueChangedCoverTypeGroup);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public HashSet getValueChangedCoverTypeGroup() {
		return (HashSet) DataContext.get(VALUE_CHANGED_COVER_TYPE_GROUP_KEY);
	}

	public void clearValueChangedCoverTypeGroup() {
		// Putting null rather than an empty set means getValueChangedCoverTypeGroup returns null
		// until the next tracked change.
		DataContext.put(VALUE_CHANGED_COVER_TYPE_GROUP_KEY, null);
	}
}
