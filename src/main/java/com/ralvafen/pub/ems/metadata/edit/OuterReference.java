package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSOuterReference;

import java.io.Serializable;

/**
 * For {@code Metadata metadata} support edit.
 * A reference from a column to something outside the module: a code table or an entity of
 * another module, named by table and column.
 */
public abstract class OuterReference extends Metadata implements EMSOuterReference, Serializable {
	private static final long serialVersionUID = 1L;

	private String tableName;

	private String columnName;

	public OuterReference(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	/**
	 * Each subclass reports its own kind; the entity reference reports REFERENCE_ENTITY.
	 */
	public abstract EMSOuterReference.OuterReferenceType getReferenceType();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		// The old value is read before the write so the event carries both; event names come from
		// the TABLE_NAME and COLUMN_NAME constants.
		String oldVal = this.tableName;
		this.tableName = tableName;
		firePropertyChange(TABLE_NAME, oldVal, tableName);
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		String oldVal = this.columnName;
		this.columnName = columnName;
		firePropertyChange(COLUMN_NAME, oldVal, columnName);
	}
}
