package com.ralvafen.pub.ems.metadata.edit;

import java.io.Serializable;

/**
 * Column information
 */
public class ColumnInfo implements Serializable {
	private static final long serialVersionUID = 4546154975392826467L;

	private boolean isTransient;

	private boolean isSetTransient;

	private String columnName;

	private boolean isSetNotNull;

	private boolean notNull;

	private String defaultValue;

	private OuterReference outerReference;

	/**
	 * Whether is transient(If not set, returns false)
	 * 
	 * @return Is transient(If not set, returns false)
	 */
	public boolean isTransient() {
		// Each boolean has a companion set flag, so an unset value and an explicit false can be
		// told apart. Getters report false until a setter has run.
		return isSetTransient ? isTransient : false;
	}

	/**
	 * Sets is transient
	 * 
	 * @param isTransient
	 *            Is transient
	 */
	public void setTransient(boolean isTransient) {
		this.isTransient = isTransient;
		// Once set, the flag cannot be cleared. Calling setTransient(false) still marks the value
		// as explicitly set.
		isSetTransient = true;
	}

	/**
	 * Whether is set transient
	 * 
	 * @return Is set transient
	 */
	public boolean isSetTransient() {
		return isSetTransient;
	}

	/**
	 * Gets column name
	 * 
	 * @return Column name
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Sets column name
	 * 
	 * @param columnName
	 *            Column name
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Whether is not null
	 * 
	 * @return Is not null
	 */
	public boolean isNotNull() {
		// This equals notNull alone, because notNull can only become true through setNotNull,
		// which also sets the flag.
		return isSetNotNull && notNull;
	}

	/**
	 * Sets is not null
	 * 
	 * @param notNull
	 *            Is not null
	 */
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
		this.isSetNotNull = true;
	}

	/**
	 * Whether is set not null
	 * 
	 * @return Is set not null
	 */
	public boolean isSetNotNull() {
		return isSetNotNull;
	}

	/**
	 * Gets default value
	 * 
	 * @return Default value
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets default value
	 * 
	 * @param defaultValue
	 *            Default value
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets outer reference
	 * 
	 * @return Outer reference
	 */
	public OuterReference getOuterReference() {
		return outerReference;
	}

	/**
	 * Sets outer reference
	 * 
	 * @param outerReference
	 *            Outer reference
	 */
	public void setOuterReference(OuterReference outerReference) {
		this.outerReference = outerReference;
	}
}
