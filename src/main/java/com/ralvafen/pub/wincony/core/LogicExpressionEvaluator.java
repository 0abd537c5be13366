/*
 * Fills a template by replacing each #{bean.property} placeholder with a value from the context
 * map and keeping the text between placeholders as it is. evaluate splits the template with
 * compile, then resolves each placeholder with lookupContextData. An empty template gives "", and
 * an empty context or a template that fails to split is returned unchanged.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LogicExpressionEvaluator implements ExpressionEvaluator {
	
	public String evaluate(String expression, Map context) throws Exception {
		
		if(StringUtils.isNullOrEmpty(expression)){
			return "";
		}
		
		if(context==null || context.isEmpty()){
			return expression;
		}
		
		ArrayList expressions = new ArrayList();
		ArrayList functions = new ArrayList();
		boolean result = compile(expression, expressions, functions);
		
		if(!result) return expression;

		StringBuffer sb = new StringBuffer();

		for (Iterator itr = expressions.iterator(); itr.hasNext();) {
			String exp = (String) itr.next();
			if (exp.startsWith("#")) {
				sb.append(lookupContextData(exp, context));
			} else {
				sb.append(exp);
			}
		}

		return sb.toString();
	}

	/**
	 * Three-state scan: 0 is plain text, 1 follows '#', 2 is inside braces. '#' must be followed
	 * at once by '{', and a stray '#', '{' or '}' or an unclosed "a#{x" fails. For example,
	 * "a#{u.name}b" gives "a", "#{u.name}" and "b".
	 */
	private boolean compile(String expression, ArrayList expList,
			ArrayList funcList) {
		char[] chars = new char[expression.length()];
		expression.getChars(0, expression.length(), chars, 0);
		int status = 0;
		int bIdx = 0;
		int eIdx = -1;
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '#':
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

	private String lookupContextData(String exp, Map context) throws Exception {
		// Strips the "#{" and "}". A path with fewer than two parts, such as "#{x}", resolves to
		// "", and so does a bean absent from the context or a null property at any step.
		String expData = exp.substring(2, exp.length() - 1);
		if(StringUtils.isNullOrEmpty(expData)) return "";
		
		String[] parts = expData.split("[.]");
		
		if(parts.length<2) return "";
		
		Object bean = context.get(parts[0]);
		
		for(int i=1;i<parts.length && bean!=null;i++){
			bean = BeanUtils.getProperty(bean, parts[i]);
		}
		
		return bean==null ? "" : bean.toString();
	}
}
