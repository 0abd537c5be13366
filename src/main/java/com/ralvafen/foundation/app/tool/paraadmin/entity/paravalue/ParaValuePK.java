/*
 * Wraps the VALUE_ID long as an immutable, serializable key; toString gives its decimal text, so
 * key 42 prints "42", and hashCode is the hash of that text.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue;

public class ParaValuePK implements java.io.Serializable {
	private long mlngValueId;

	public ParaValuePK(long pValueId) {
		mlngValueId = pValueId;
	}

	public long getValueId() {
		return mlngValueId;
	}

	public int hashCode() {
		return String.valueOf(mlngValueId).hashCode();
	}

	public String toString() {
		return String.valueOf(mlngValueId);
	}

	public boolean equals(Object obj) {
		// 检查参数
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a ParaValuePK even
		// with the same id.
		if (!getClass().equals(obj.getClass()))
			return false;
		// 比较对象
		if (mlngValueId != ((ParaValuePK) obj).mlngValueId)
			return false;
		return true;
	}

}
