/*
 * Serializable bean for one validation rule linked to its business field type through
 * bizFieldType. It holds numeric bounds, text length bounds, a pattern, an error message, a
 * failure-handling string and a custom rule string. Nothing here applies or checks them, so any
 * field may be null and min may exceed max.
 */
package com.ralvafen.pub.dictionary.model;

/**
 * A default validation rule of a business field type (table T_DICT_VALIDATOR_RULE).
 */
public class DtValidatorRule implements java.io.Serializable {

	private Long ruleId;
	private Long validatorType;
	/**
	 * BigDecimal keeps decimal bounds exact, so 0.1 stays 0.1 instead of the nearest double.
	 */
	private java.math.BigDecimal min;
	private java.math.BigDecimal max;
	/**
	 * Boxed Integer lets a length bound be absent: null means not set, which differs from a bound
	 * of 0.
	 */
	private Integer minLength;
	private Integer maxLength;
	private String pattern;
	private String errorMsg;
	private String onValidateFailed;
	private String customValidateRule;
	/**
	 * Back reference to the owning field type; the setter only stores it and does not add this
	 * rule to that type.
	 */
	private DtBizFieldType bizFieldType;

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public Long getValidatorType() {
		return validatorType;
	}

	public void setValidatorType(Long validatorType) {
		this.validatorType = validatorType;
	}

	public java.math.BigDecimal getMin() {
		return min;
	}

	public void setMin(java.math.BigDecimal min) {
		this.min = min;
	}

	public java.math.BigDecimal getMax() {
		return max;
	}

	public void setMax(java.math.BigDecimal max) {
		this.max = max;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getOnValidateFailed() {
		return onValidateFailed;
	}

	public void setOnValidateFailed(String onValidateFailed) {
		this.onValidateFailed = onValidateFailed;
	}

	public String getCustomValidateRule() {
		return customValidateRule;
	}

	public void setCustomValidateRule(String customValidateRule) {
		this.customValidateRule = customValidateRule;
	}

	public DtBizFieldType getBizFieldType() {
		return bizFieldType;
	}

	public void setBizFieldType(DtBizFieldType bizFieldType) {
		this.bizFieldType = bizFieldType;
	}

}
