/*
 * Holds one row's column values as an array plus a read-only flag, which starts false.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo;

public class Record {
	
	private Object[] value;
	
	private boolean readOnly =false;

	public void setValues(Object[] value) {
		this.value = value;
	}
	
	public Object[] getValue() {
		return value;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
