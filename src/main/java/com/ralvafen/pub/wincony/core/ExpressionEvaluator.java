/*
 * Contract for evaluating an expression string against a map of context values.
 */
package com.ralvafen.pub.wincony.core;

import java.util.Map;

public interface ExpressionEvaluator {
	String evaluate(String expression, Map context) throws Exception;
}
