/*
 * Maps the level codes ORG, APP and USER to integer weights (APP 1, ORG 5, USER 6), with -1 for
 * any other code, and finds the highest or lowest weight in a list of levels.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.util.ArrayList;

public class LevelType {
	public static final String ORGAN = "ORG";
	public static final String MODULE = "APP";
	public static final String USER = "USER";
	
	public static final int MODULE_WEIGHT = 1;
	public static final int ORGAN_WEIGHT = 5;
	public static final int USER_WEIGHT = 6;
	
	public static int toWeight(String level) {
		if (level.equals(MODULE)) {
			return MODULE_WEIGHT;
		} else if (level.equals(ORGAN)) {
			return ORGAN_WEIGHT;
		} else if (level.equals(USER)) {
			return USER_WEIGHT;
		}
		return -1;
	}
	
	/**
	 * Returns -1 for an empty list or a list with no known codes; for [APP, USER] it returns 6.
	 */
	public static int toWeight(ArrayList<String> levels) {
		int level_weight = -1;
		int i = -1;
		for (String s : levels) {
			i = toWeight(s);
			if (i > level_weight) {
				level_weight = i;
			}
		}
		return level_weight;
	}
	
	/**
	 * 返回级别中的最小权重属性值
	 * @param levels
	 *
	 */
	public static int lowestWeight(ArrayList<String> levels) {
		// An empty list returns 100, and an unknown code brings the result down to -1.
		int level_weight = 100;
		int i = -1;
		for (String s : levels) {
			i = toWeight(s);
			if (i < level_weight) {
				level_weight = i;
			}
		}
		return level_weight;
	}

}
