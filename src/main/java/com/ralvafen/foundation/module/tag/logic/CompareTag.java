/*
 * Compares the variable attribute with the value attribute for subclasses: condition(desired1,
 * desired2) reduces the comparison to -1, 0 or 1 and passes when it matches either code. The value
 * picks the mode: if it parses as a number, the variable is parsed the same way; otherwise both
 * compare as strings.
 */
package com.ralvafen.foundation.module.tag.logic;

import javax.servlet.jsp.JspException;

/**
 * 提供条件值直接判断。
 * 
 */
public abstract class CompareTag extends ConditionalTag {

	/**
	 * 比较的数据类型：双精度
	 */
	protected static final int DOUBLE_COMPARE = 0;
	/**
	 * 比较的数据类型：整型
	 */
	protected static final int LONG_COMPARE = 1;
	/**
	 * 比较的数据类型：String
	 */
	protected static final int STRING_COMPARE = 2;

	/**
	 * 被比较的变量
	 */
	public Object variable = null;

	public Object getVariable() {
		return variable;
	}

	/**
	 * Resolution of a '$' string happens at set time against the current parent; a null is stored
	 * as is.
	 */
	public void setVariable(Object obj) {
		if (obj != null)
			this.variable = this.processDynaAttribute(obj);
		else
			this.variable = obj;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#release()
	 */
	public void release() {
		super.release();

		variable = null;
	}

	/**
	 * 逻辑判断，由具体实现类决定。
	 */
	protected abstract boolean condition() throws JspException;

	/**
	 * 比较variable与value。
	 * 
	 * @param desired1
	 *            期待的比较结果（-1、0或1）
	 * @param desired2
	 *            期待的比较结果（-1、0或1）
	 * @return 如果比较结果为期待的结果之一，真。
	 * @exception javax.servlet.jsp.JspException
	 *                如果发生错误
	 */
	protected boolean condition(int desired1, int desired2)
			throws JspException {
		int compareType = -1;
		double doubleConstant = 0.0;
		long longConstant = 0L;
		int result = 0;

		if (null != value) {
			// 尝试转换Double类型
			if (compareType < 0) {
				// An empty value skips numeric parsing and falls through to string comparison.
				if (value.toString().length() > 0) {
					try {
						doubleConstant = Double.parseDouble(value.toString());
						compareType = DOUBLE_COMPARE;
					} catch (NumberFormatException e) {
					}
				}
			}

			// 尝试转换Long类型
			if (compareType < 0) {
				if (value.toString().length() > 0) {
					try {
						longConstant = Long.parseLong(value.toString());
						compareType = LONG_COMPARE;
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		// 默认采用字符串判断。
		if (compareType < 0) {
			compareType = STRING_COMPARE;
		}

		// 数据类型浮点比较
		if (compareType != STRING_COMPARE && variable == null)
			variable = "";
		// A null variable has just become "" for numeric modes; parsing "" throws, so it then
		// compares as a string: value "10" gives "".compareTo("10"), negative, so -1.
		if (compareType == DOUBLE_COMPARE) {
			try {
				double doubleVariable = Double.parseDouble(variable.toString());

				if (doubleVariable < doubleConstant)
					result = -1;
				else if (doubleVariable > doubleConstant)
					result = 1;

			} catch (NumberFormatException e) {
				// A non-numeric variable falls back to string order: variable "abc" against value
				// "10" gives 'a' minus '1' = 48, later reduced to 1.
				result = variable.toString().compareTo(value.toString());
			}
		}
		// 数据类型整型比较
		else if (compareType == LONG_COMPARE) {
			try {
				long longVariable = Long.parseLong(variable.toString());

				if (longVariable < longConstant)
					result = -1;
				else if (longVariable > longConstant)
					result = 1;
			} catch (NumberFormatException e) {
				result = variable.toString().compareTo(value.toString());
			}
		}
		// 字符串比较
		else if (null != value || null != variable) {
			// Only one side can be null here; when both are null this branch is skipped and result
			// stays 0, so two nulls count as equal.
			if (variable == null)
				variable = "";
			result = variable.toString().compareTo(
					value == null ? "" : value.toString());
		}

		// 表示比较结果
		if (result < 0)
			result = -1;
		else if (result > 0)
			result = 1;

		// Example: variable "9.5", value "10" gives -1, so a subclass passing (-1, 1) succeeds and
		// one passing (0, 0) fails.
		return (result == desired1) || (result == desired2);
	}
}
