/*
 * Range bound kinds, each with a bracket short name: "[" or "]" includes that bound, and "(" or
 * ")" excludes it.
 */
package com.ralvafen.insurance.common.datatype;

import java.io.Serializable;

/**
 * <p>
 * type: ScopeType 枚举→用于指示测试值域是否包含上下限
 */
public enum ScopeType implements Serializable {
	INCLUDE_LOWER_EXCLUDE_UPPER("[)"), //包括下限，不包含上限
	INCLUDE_LOWER_INCLUDE_UPPER("[]"), //包括下限，包括上限
	EXCLUDE_LOWER_INCLUDE_UPPER("(]"), //不包下限，包括含上限
	EXCLUDE_LOWER_EXCLUDE_UPPER("()"); //不包下限，不包含上限
	
	private String shortName;
	
	public String getShortName() {
		return shortName;
	}
	/**
	 * Each enum constant is shared, so changing its short name changes lookups everywhere.
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	private ScopeType(String shortName) {
		this.shortName = shortName;
	}
	
	/**
	 * Linear search by short name: "(]" gives EXCLUDE_LOWER_INCLUDE_UPPER, and unknown text gives
	 * null.
	 */
	public static ScopeType getScopeTypeByShortName(String shortName) {
		ScopeType[] scopes = ScopeType.values();
		for(ScopeType scope : scopes) {
			if(scope.getShortName().equals(shortName)) {
				return scope;
			}
		}
		return null;
	}
}
