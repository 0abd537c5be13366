/*
 * Returns a fixed one-field list for the field service interface and prints the fieldLevel,
 * riskType and ctCode arguments to standard output. As a side effect of every call it stores a new
 * FieldContext, set to the issue process, in DataContext under FieldContext.FIELD_CONTEXT_KEY. The
 * field settings do not depend on the arguments.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.facesone.context.DataContext;

import java.util.ArrayList;
import java.util.List;

public class MockRSTService implements IRSTFieldService {
	@Override
	public List<UIField> getFieldList(String fieldLevel, String productId, String riskType, String ctCode, String instCode) {
		System.out.println("--->>fieldLevel--- >>  " + fieldLevel);
		System.out.println("--->>riskType--- >>  " + riskType);
		System.out.println("--->>ctCode--- >>  " + ctCode);
		FieldContext fieldContext = new FieldContext();
		fieldContext.setCurrentProcess(FieldContext.ISSUE_PROCESS);
		// The context goes into DataContext rather than into the return value, so anything reading
		// this key depends on this method having run first.
		DataContext.put(FieldContext.FIELD_CONTEXT_KEY, fieldContext);
		List<UIField> fields = new ArrayList<UIField>();
		UIField field32 = new UIField();
		field32.setPolicyRequired(true);
		field32.setFieldType("TEXT");
		field32.setFieldLabel("Address 1");
		field32.setFieldCode("field32");
		field32.setValueBinding("record.textField2");
		field32.setSortBy("field32");
		field32.setTableFilteringEnabled(true);
		// Filtering binds to record.textField3 while the value binds to record.textField2, so the
		// table filters on a different property than the one shown.
		field32.setTableFilteringValueBinding("record.textField3");
		fields.add(field32);
		return fields;
	}
}
