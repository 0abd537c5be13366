/*
 * Holds the Env keys that DiffTableUtilFactory reads to pick the CompanyUtil and DeptUtil
 * implementations, plus the default class names used when a key is unset.
 */
package com.ralvafen.foundation.module.para.util;

public class DiffTableUtilsConstant {
	
	public static final String COMPANYUTILIMPL="companyutilimpl";
	public static final String DEPTUTILIMPL="deptutilimpl";
	
	public static final String DEFAULTCOMPANYUTILIMPL="com.ralvafen.foundation.module.para.util.DefaultCompanyUtilImpl";
	public static final String DEFAULTDEPTUTILIMPL="com.ralvafen.foundation.module.para.util.DefaultDeptUtilImpl";
	
	public static final String PARTYUTILIMPL="partyutilimpl";
	
}
