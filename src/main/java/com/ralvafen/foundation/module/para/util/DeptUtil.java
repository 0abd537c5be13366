/*
 * Declares the ancestor-department lookup that DiffTableUtilFactory instantiates by class name.
 */
package com.ralvafen.foundation.module.para.util;

public interface DeptUtil {
	
	public String[] getAllParentDepts(String deptId);
	
}
