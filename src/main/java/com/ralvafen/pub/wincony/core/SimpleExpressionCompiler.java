/*
 * Splits a template into literal text and placeholders written as #{...} or @{...}, for
 * SimpleExpressionEvaluator to resolve. The single shared instance keeps no fields.
 */
package com.ralvafen.pub.wincony.core;

import java.util.ArrayList;

public class SimpleExpressionCompiler {

	private static SimpleExpressionCompiler instance = new SimpleExpressionCompiler();

	private SimpleExpressionCompiler() {

	}

	public static SimpleExpressionCompiler getInstance() {
		return instance;
	}

	/**
	 * Uses the same three-state scan as LogicExpressionEvaluator.compile, except that '@' also
	 * opens a placeholder, so "x@{a}y" gives "x", "@{a}" and "y". On false, expList may already
	 * hold the segments found before the error.
	 */
	public boolean compile(String expression, ArrayList expList) {
		char[] chars = new char[expression.length()];
		expression.getChars(0, expression.length(), chars, 0);
		int status = 0;
		int bIdx = 0;
		int eIdx = -1;
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '#':
			case '@':
				if (status == 0) {
					if (i > bIdx) {
						expList.add(new String(chars, bIdx, i - bIdx));
					}
					bIdx = i;
					status = 1;
				} else {
					return false;
				}
				break;
			case '{':
				if (status == 1) {
					status = 2;
				} else {
					return false;
				}
				break;
			case '}':
				if (status == 2) {
					eIdx = i + 1;
					expList.add(expression.substring(bIdx, eIdx));
					bIdx = eIdx;
					status = 0;
				} else {
					return false;
				}
				break;
			default:
				if (status == 0 || status == 2) {

				} else {
					return false;
				}
				break;
			}
		}

		if (status != 0) {
			return false;
		} else {
			if (status == 0 && bIdx < expression.length()) {
				expList.add(expression.substring(bIdx));
			}
		}

		return true;
	}
}
