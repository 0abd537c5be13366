/*
 * Adds column mapping to a property by keeping two ColumnInfo records, one for the core layer and
 * one for the extension layer, and choosing between them by edit mode and layer. Getters and
 * setters go through effectiveColumnInfo, which creates missing records on first use, so even a
 * read can allocate them. Not-null and the default value may be overridden by an extension, while
 * column name, outer reference and the transient flag stay on the core record for core-layer
 * properties in extend mode.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSProperty;

public abstract class PersistableProperty<C extends ClassInfo<?>> extends
	BaseProperty<C> implements EMSProperty {

	private static final long serialVersionUID = 2377511782068326983L;

	// Persistence info
	private ColumnInfo coreColumnInfo;
	private ColumnInfo extendColumnInfo;

	public PersistableProperty(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	public PersistableProperty(C parent, boolean coreLayer,
			EditMode currentEditMode) {
		super( parent, coreLayer, currentEditMode );
	}

	public EditMode getCurrentEditMode() {
		return currentEditMode;
	}

	public void setCoreColumnInfo(ColumnInfo corePropertyInfo) {
		this.coreColumnInfo = corePropertyInfo;
	}

	public void setExtendColumnInfo(ColumnInfo extendPropertyInfo) {
		this.extendColumnInfo = extendPropertyInfo;
	}

	public ColumnInfo toEditedColumnInfo() {
		ColumnInfo columnInfo = null;
		if (currentEditMode == EditMode.CORE_EDIT) {
			// Core edit hands back the core record as is, which may be null if nothing has touched
			// it yet.
			columnInfo = this.coreColumnInfo;
		} else if (currentEditMode == EditMode.EXTEND_EDIT
				&& this.hasModifiedExtendInfo()) {
			columnInfo = this.extendColumnInfo;
			// In extend mode a core-layer property yields its extension record only if it differs
			// from core; an extension may not turn on not-null where core has it off, so such a
			// flag is reset to false here.
			if (isCoreLayer() && columnInfo != null
					&& !this.coreColumnInfo.isNotNull() && columnInfo.isNotNull()) {
				columnInfo.setNotNull(this.coreColumnInfo.isNotNull());
			}
		}
		return columnInfo;
	}

	protected boolean hasModifiedExtendInfo() {
		if (this.extendColumnInfo == null) {
			return false;
		} else {
			// Extension-layer properties always count as modified; core-layer ones only with a
			// default passing isNotNullStr or an explicitly set not-null that differs from core.
			return !this.isCoreLayer()
					|| isNotNullStr(this.extendColumnInfo.getDefaultValue())
					|| (this.extendColumnInfo.isSetNotNull() && this.extendColumnInfo
							.isNotNull() != this.coreColumnInfo.isNotNull());
		}
	}

	private ColumnInfo effectiveColumnInfo(boolean canExtendableProperty) {
		if (currentEditMode == EditMode.CORE_EDIT) {
			if (this.coreColumnInfo == null) {
				this.coreColumnInfo = new ColumnInfo();
			}
			return this.coreColumnInfo;
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			if (isCoreLayer() && coreColumnInfo == null) {
				this.coreColumnInfo = new ColumnInfo();
			}
			if (extendColumnInfo == null) {
				this.extendColumnInfo = new ColumnInfo();
			}
			// A true flag asks for the record that extension edits may override; false gives the
			// core record to core-layer properties in extend mode.
			return (isCoreLayer() && !canExtendableProperty) ? this.coreColumnInfo
					: this.extendColumnInfo;
		} else {
			// Any mode other than core or extend edit, including null, fails here.
			throw new EditMetadataException("Unknown edit mode.");
		}
	}

	public String getColumnName() {
		return effectiveColumnInfo(false).getColumnName();
	}

	public void setColumnName(String columnName) {
		String oldVal = this.getColumnName();
		effectiveColumnInfo(false).setColumnName(columnName);
		this.firePropertyChange("columnName", oldVal, columnName);
	}

	@Override
	public boolean isNotNull() {
		ColumnInfo propInfo1 = effectiveColumnInfo(true);
		ColumnInfo propInfo2 = effectiveColumnInfo(false);
		// If the extension set not-null, both records must agree: core true and extension false
		// gives false; otherwise the other record decides alone.
		return propInfo1.isSetNotNull() ? propInfo1.isNotNull()
				&& propInfo2.isNotNull() : propInfo2.isNotNull();
	}

	public void setNotNull(boolean notNull) {
		boolean oldVal = this.isNotNull();
		effectiveColumnInfo(true).setNotNull(notNull);
		this.firePropertyChange("notNull", oldVal, notNull);
	}

	public String getDefaultValue() {
		String defaultVal = effectiveColumnInfo(true).getDefaultValue();
		// A null or empty extension default falls back to the other record, e.g. a core default of
		// 0 shows through an unset extension default.
		return (defaultVal == null || defaultVal.length() == 0) ? effectiveColumnInfo(
				false).getDefaultValue() : defaultVal;
	}

	public void setDefaultValue(String value) {
		String oldVal = this.getDefaultValue();
		effectiveColumnInfo(true).setDefaultValue(value);
		this.firePropertyChange("defaultValue", oldVal, value);
	}

	public OuterReference getOuterReference() {
		return effectiveColumnInfo(false).getOuterReference();
	}

	public void setOuterReference( OuterReference outerReference) {
		OuterReference oldVal = this.getOuterReference();
		effectiveColumnInfo(false).setOuterReference(outerReference);
		this.firePropertyChange("outerReference", oldVal, outerReference);
	}

	public boolean canEditProperty(String propertyName) {
		if ("notNull".equals(propertyName)) {
			if (currentEditMode == EditMode.CORE_EDIT) {
				return isCoreLayer();
			} else if (currentEditMode == EditMode.EXTEND_EDIT) {
				// Extension edits on a core-layer property may change not-null only while it is
				// currently true, so an extension can turn it off but not on.
				return !isCoreLayer() || (isCoreLayer() && isNotNull());
			} else {
				return false;
			}
		} else if ("defaultValue".equals(propertyName)) {
			return canEditProperty(true);
		} else {
			return super.canEditProperty(propertyName);
		}
	}

	public boolean canRemovable() {
		// Uses the same layer and mode rule as canEditable without going through super.
		if (currentEditMode == EditMode.CORE_EDIT) {
			return isCoreLayer();
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			return !isCoreLayer();
		} else {
			return false;
		}
	}

	public boolean isTransient() {
		return effectiveColumnInfo(false).isTransient();
	}

	public void setTransient(boolean isTransient) {
		// Fires under the transient name, with the old and new flags as the values; listeners
		// for "transient" receive the change.
		boolean oldVal = this.isTransient();
		effectiveColumnInfo(false).setTransient(isTransient);
		this.firePropertyChange("transient", oldVal, isTransient);
	}

}
