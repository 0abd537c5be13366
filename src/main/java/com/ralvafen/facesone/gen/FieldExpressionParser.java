/*
 * Rewrites condition text written with field codes into EL-style text by swapping each field code
 * for the value binding that the field service bean holds for it under a product id.
 * parseExpression walks the text one character at a time, gathering a buffer and flushing it at
 * brackets, operators and quotes through parseSubExpression, parseCompare and code-table lookups.
 * parseRolesAccessCondition tests a Roles rule against a user's roles. parseSql replaces each
 * {fieldCode} with the SQL-escaped current value of its binding. When a field lookup fails, the
 * raw code is used.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.codetable.CodeTableUtil;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.LegacyValueBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import javax.el.ExpressionFactory;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class FieldExpressionParser {
	/**
	 * A space-separated word that equals one of these exactly is copied by parseSubExpression
	 * without a field lookup.
	 */
	private static final String[] SPECIAL_SIGNAL_ARR = new String[] { "&&", "||", "!", "(", ")", "=",
			"==", "!=", ">=", "<=", ">", "<", "+", "-", "*", "/", "'", "\"", "%" };

	/**
	 * Strips operator characters from a word before it is looked up as a field code. Inside the
	 * brackets the | separators are literal, so | is stripped too.
	 */
	private static final String SPECIAL_SIGNAL_REGEX = "[&|\\||!|(|)|=|>|<|\\+|\\-|*|/|%]";

	/**
	 * Word operators are compared in lower case, so AND or Not also pass through untouched.
	 */
	private static final String[] SPECIAL_STR_ARR = new String[] { "and", "or", "not" };

	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_fieldService";

	/**
	 * parse EL expression such as AND, OR, '=' with java expression
	 * 
	 * @param expression
	 * @param productId
	 * @return
	 */
	public String parseExpression(String expression, String productId) {
		// A blank expression returns "" before the productId check, so it never throws.
		if (StringUtils.isBlank(expression)) {
			return "";
		}

		if (StringUtils.isBlank(productId)) {
			throw new RuntimeException("Product Id should not be null");
		}

		StringBuilder parsedExpression = new StringBuilder();

		StringBuilder sTemp = new StringBuilder();

		// field value binding of previous loop which is used for parsing compare
		String previousFieldValueBinding = "";
		UIField previousField = null;
		
		// flag which check the first compare pane appeared
		boolean firstCompare = true;

		// Holds the currently open quote character. A matching quote closes it, and the other
		// quote kind opens a nested level.
		Stack<Character> quotStack = new Stack<Character>();

		char[] conditionChars = expression.toCharArray();
		for (int i = 0; i < conditionChars.length; i++) {
			char c = conditionChars[i];

			switch (c) {
			// Text before '(' is appended verbatim with no field lookup.
			case '(': {
				parsedExpression.append(sTemp).append(c);

				clearStringTemp(sTemp);

				break;
			}
			case ')': {
				// solve the sub expression
				parsedExpression.append(parseSubExpression(sTemp, productId)).append(c);

				clearStringTemp(sTemp);

				break;
			}
			case '>':
			case '<':
			case '=': {
				parsedExpression.append(parseCompare(previousFieldValueBinding.length() == 0 ? new StringBuilder(
						parseSubExpression(sTemp, productId)) : sTemp, firstCompare ? "" : previousFieldValueBinding, c));
				
				// set flag to false:the first compare has been parsed
				firstCompare = false;

				clearStringTemp(sTemp);

				// For > or < followed by '=', the operator stays in sTemp so the next '=' reaches
				// parseCompare's '>'/'<' case, which adds only '='. For example, age>=18 becomes
				// B>=18, where B is age's binding.
				if (c != '=' && i < conditionChars.length - 1) {
					if (conditionChars[i + 1] == '=') {
						sTemp.append(c);
					}
				}
				break;
			}
			// Outside brackets, the first comparison after '[' takes no prefix because the binding
			// was just appended. Later comparisons repeat it, and inside the brackets sTemp is
			// passed to parseCompare without field lookup.
			case '[': {
				String parsedSubExpression = parseSubExpression(sTemp, productId);
				parsedExpression.append(parsedSubExpression);
				
				previousField = getPreviousField(sTemp, productId);

				// keep the parsed expression for parsing compare
				previousFieldValueBinding = getPreviousValueBinding(parsedSubExpression);
				
				// set flag to true:the first compare will be parsed
				firstCompare = true;

				clearStringTemp(sTemp);
				break;
			}
			// Bracket content is appended as is, and the remembered field and binding are cleared.
			case ']': {
				parsedExpression.append(sTemp);
				
				previousFieldValueBinding = "";

				// clear
				previousField = null;

				clearStringTemp(sTemp);

				break;
			}
			case '+':
			case '-':
			case '*':
			case '/': {
				// Inside quotes, arithmetic characters are plain text, so no field lookup is done.
				if (quotStack.isEmpty()) {
					parsedExpression.append(parseSubExpression(sTemp, productId)).append(c);
				} else {
					parsedExpression.append(sTemp).append(c);
				}

				clearStringTemp(sTemp);

				break;
			}
			case '"':
			case '\'': {
				if (!quotStack.isEmpty() && quotStack.peek() == c) {
					quotStack.pop();
					sTemp.append(c);

					// if previous field is codetable, then get the code table id,
					// for example: preField is status, and current string within quote is active,
					// that means status = 'Active', 'Active' converts to id of Active
					// for example : it's codetable field status = 'A'
					if (quotStack.isEmpty() && previousField != null
							&& "CODETABLE".equals(previousField.getFieldType())) {
						String codeTableCode = sTemp.substring(1, sTemp.length() - 1).toString();
						String id = parseCodeTableCode(codeTableCode, previousField);
						// The code is used as a regex and every match inside the quoted text is
						// replaced, so 'A' becomes the id wrapped in the same quotes.
						String codeTableExpression = sTemp.toString().replaceAll(codeTableCode, id);

						parsedExpression.append(codeTableExpression);

						clearStringTemp(sTemp);
					}
				} else {
					quotStack.push(c);
					sTemp.append(c);
				}

				break;
			}
			default: {
				sTemp.append(c);
				break;
			}
			}
		}

		// Text after the last delimiter is translated like any other sub-expression.
		parsedExpression.append(parseSubExpression(sTemp, productId));

		return parsedExpression.toString();
	}

	/**
	 * Parse role access definition to decide whether it has access right
	 * 
	 * @param expression
	 *            format : Roles['role1,role2']
	 * @param operationRoleList
	 * @return true - has access, false -not has access
	 */
	public boolean parseRolesAccessCondition(String expression, List<String> operationRoleList) {
		if (StringUtils.isBlank(expression)) {
			return true;
		}

		// This runs before the syntax check, so with no roles even a malformed expression returns
		// false instead of throwing.
		if (operationRoleList == null || operationRoleList.size() == 0) {
			return false;
		}

		// The accepted form is Roles[='r1,r2'] or Roles[!='r1,r2'], with either quote style and
		// optional spaces.
		if (!expression.matches("\\s*[r|R]oles\\s*\\[\\s*!?=\\s*['|\"](\\s*\\w+\\s*,*\\s*)+['|\"]\\]\\s*")) {
			throw new RuntimeException("Invalid expression : " + expression);
		}

		int quoteFirstIndex = 0;
		int quoteLastIndex = 0;
		if (expression.indexOf("'") != -1) {
			quoteFirstIndex = expression.indexOf("'");
			quoteLastIndex = expression.lastIndexOf("'");
		} else {
			quoteFirstIndex = expression.indexOf("\"");
			quoteLastIndex = expression.lastIndexOf("\"");
		}

		String rolesString = expression.substring(quoteFirstIndex + 1, quoteLastIndex).trim();
		String[] roleArray = rolesString.split("\\s*,\\s*");

		// With !=, access is denied only when every user role is in the list. For list a,b, roles
		// [a] give false and roles [a,c] give true. With =, any shared role grants access.
		if (expression.contains("!=")) {
			return !Arrays.asList(roleArray).containsAll(operationRoleList);
		} else {
			for (String role : roleArray) {
				if (operationRoleList.contains(role)) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * parse SQL expression, replacing each {fieldCode} with the value of the
	 * field's value binding
	 * 
	 * @param expression
	 * @param productId
	 * @return
	 */
	public String parseSql(String expression, String productId, FaceletContext ctx) {
		if (StringUtils.isBlank(expression)) {
			return "";
		}

		if (StringUtils.isBlank(productId)) {
			throw new RuntimeException("Product Id should not be null");
		}

		// Without both braces the text is returned unchanged, and FacesContext is never touched.
		if (!expression.contains("{") || !expression.contains("}")) {
			return expression;
		}

		StringBuilder parsedExpression = new StringBuilder();

		StringBuilder sTemp = new StringBuilder();

		char[] conditionChars = expression.toCharArray();
		for (int i = 0; i < conditionChars.length; i++) {
			char c = conditionChars[i];

			switch (c) {
			case '{': {
				parsedExpression.append(sTemp);

				clearStringTemp(sTemp);
				break;
			}
			// The code between braces is mapped to its binding, evaluated as #{binding}, and
			// SQL-escaped, so O'Neil becomes O''Neil. A null value becomes the text null through
			// String.valueOf.
			case '}': {
				String valueBinding = parseProperty(sTemp.toString(),productId);

				FacesContext faceCtx = FacesContext.getCurrentInstance();
                ExpressionFactory expressionFactory = ctx.getExpressionFactory();
                LegacyValueBinding legacyValueBinding = new LegacyValueBinding(
                        expressionFactory.createValueExpression(
                                ctx,
                                "#{" + valueBinding + "}",
                                Object.class));
				parsedExpression.append(StringEscapeUtils.escapeSql(String.valueOf(legacyValueBinding
						.getValue(faceCtx))));

				clearStringTemp(sTemp);
				break;
			}
			default: {
				sTemp.append(c);
				break;
			}
			}
		}

		// Text after the last '}' is appended as is. Text after an unmatched '{' is also appended,
		// without its brace.
		parsedExpression.append(sTemp);
		clearStringTemp(sTemp);

		return parsedExpression.toString();
	}

	/**
	 * Builds the left side plus the operator. An empty buffer yields the prefix and operator, and
	 * a single '=' becomes '=='. A trailing '!' merges into '!=', and a trailing '>' or '<' yields
	 * only '='.
	 */
	private String parseCompare(StringBuilder sTemp, String fieldValueBinding, Character compareSignal) {
		if (sTemp == null || sTemp.length() == 0) {
			if (compareSignal == '=') {
				return fieldValueBinding != null ? fieldValueBinding + "==" : "==";
			}
			return fieldValueBinding != null ? fieldValueBinding + String.valueOf(compareSignal) : String
					.valueOf(compareSignal);
		}

		StringBuilder expression = new StringBuilder();

		// if compare signal is not equal signal,
		// just add previous expression value and compare signal
		if (compareSignal != '=') {
			return expression.append(sTemp).append(fieldValueBinding == null ? "" : fieldValueBinding)
					.append(compareSignal).toString();
		}

		// compare signal is '='
		char lastChar = sTemp.charAt(sTemp.length() - 1);
		switch (lastChar) {
		case '!': {
			expression.append(sTemp.substring(0, sTemp.length() - 1))
					.append(fieldValueBinding == null ? "" : fieldValueBinding).append("!=");
			break;
		}
		case '>':
		case '<': {
			expression.append("=");
			break;
		}
		default: {
			expression.append(sTemp).append(fieldValueBinding == null ? "" : fieldValueBinding).append(
					"==");
			break;
		}
		}

		return expression.toString();
	}

	/**
	 * Splits on single spaces and translates each word that is not an operator, a quoted word or a
	 * number, so "age > 18" keeps "> 18". Empty words each add one space, so spacing is kept, and
	 * the final trailing space is dropped.
	 */
	private String parseSubExpression(StringBuilder sTemp, String productId) {
		if (StringUtils.isBlank(sTemp.toString())) {
			return "";
		}

		StringBuilder expression = new StringBuilder();

		for (String token : sTemp.toString().split(" ")) {
			if (StringUtils.isBlank(token)) {
				expression.append(" ");
				continue;
			}

			if (isSpecialString(token)) {
				expression.append(token).append(" ");
				continue;
			}

			String fieldCode = token.replaceAll(SPECIAL_SIGNAL_REGEX, "");

			if (fieldCode.matches("'\\w*'") || fieldCode.matches("\"\\w*\"")
					|| fieldCode.matches("\\d*")) {
				expression.append(token).append(" ");
				continue;
			}

			String fieldValueBinding = parseProperty(fieldCode, productId);
			// The field code is used as a regex, so surrounding operator characters stay in place.
			// For example, !flag becomes ! followed by flag's binding.
			expression.append(token.replaceAll(fieldCode, fieldValueBinding)).append(" ");
		}

		if (expression.length() > 0) {
			expression.delete(expression.length() - 1, expression.length());
		}

		return expression.toString();
	}

	/**
	 * Uses the last space-separated word, stripped of operators. Literals, numbers and lookup
	 * failures give null.
	 */
	private UIField getPreviousField(StringBuilder sTemp, String productId) {
		if (StringUtils.isBlank(sTemp.toString())) {
			return null;
		}

		String[] parts = sTemp.toString().split(" ");
		if (parts == null || parts.length == 0) {
			return null;
		}

		String expression = parts[parts.length - 1];
		if (StringUtils.isBlank(expression) || isSpecialString(expression)) {
			return null;
		}

		UIField previousField = null;

		String fieldCode = expression.replaceAll(SPECIAL_SIGNAL_REGEX, "");

		if (fieldCode.matches("'\\w*'") || fieldCode.matches("\"\\w*\"") || fieldCode.matches("\\d*")) {
			return null;
		}

		try {
			IFieldService fieldService = (IFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
			previousField = fieldService.getField(productId, fieldCode);
		} catch (Exception e) {
			return null;
		}

		return previousField;
	}

	/**
	 * The last word of the translated text is the binding of the field just before '['.
	 */
	private String getPreviousValueBinding(String expression) {
		if (StringUtils.isBlank(expression)) {
			return "";
		}

		String[] parts = expression.split(" ");
		if (parts == null || parts.length == 0) {
			return expression;
		}

		return parts[parts.length - 1];
	}

	/**
	 * Returns the field's binding, or the code itself when no field is found or any exception
	 * occurs, so literals and unknown names pass through unchanged.
	 */
	private String parseProperty(String fieldCode, String productId) {
		try {
			IFieldService fieldService = (IFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
			UIField uiField = fieldService.getField(productId, fieldCode);
			if (uiField == null) {
				return fieldCode;
			}

			return uiField.getValueBinding();
		} catch (Exception e) {
			return fieldCode;
		}
	}

	/**
	 * Falls back to the code itself when the table name is blank or no id is found.
	 */
	private String parseCodeTableCode(String codeTableCode, UIField previousField) {
		String codeTableTableName = previousField.getCodeTableTableName();
		String codeTableWhereClause = previousField.getCodeTableWhereClause();

		String id = "";
		if (StringUtils.isNotBlank(codeTableCode) && StringUtils.isNotBlank(codeTableTableName)) {
			// convert where clause of codetable before getting code
			String whereClause = parseCodeTableWhereClause(codeTableWhereClause, previousField);

			// use code to get id
			id = CodeTableUtil.getIdByCode(codeTableTableName, whereClause, codeTableCode);
		}

		if (StringUtils.isNotBlank(id)) {
			return id;
		}

		return codeTableCode;
	}

	/**
	 * A clause containing ${ or #{ has every $ turned into # and is invoked as a method binding
	 * with the field as its only argument, and the String result becomes the where clause. A plain
	 * clause is used as is, and a blank one becomes null.
	 */
	private String parseCodeTableWhereClause(String codeTableWhereClause, UIField previousField) {
		String whereClause = null;

		if (StringUtils.isNotBlank(codeTableWhereClause)) {
			if (codeTableWhereClause.contains("${") || codeTableWhereClause.contains("#{")) {
				String whereClauseExpression = codeTableWhereClause.replace("$", "#");

				FacesContext facesContext = FacesContext.getCurrentInstance();
				MethodBinding whereClauseMethod = facesContext.getApplication().createMethodBinding(
						whereClauseExpression, new Class[] { UIField.class });
				String value = (String) whereClauseMethod
						.invoke(facesContext, new Object[] { previousField });

				whereClause = value;
			} else {
				whereClause = codeTableWhereClause;
			}
		} else {
			whereClause = null;
		}

		return whereClause;
	}

	private void clearStringTemp(StringBuilder sTemp) {
		if (sTemp != null && sTemp.length() > 0) {
			sTemp.delete(0, sTemp.length());
		}
	}

	private boolean isSpecialString(String value) {
		if (value == null) {
			return false;
		}

		return Arrays.asList(SPECIAL_SIGNAL_ARR).contains(value)
				|| Arrays.asList(SPECIAL_STR_ARR).contains(value.toLowerCase());
	}
}
