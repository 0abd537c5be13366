/*
 * Carries one validator rule of an editable item between the validator page and the code behind
 * it, as a serializable bean. It mirrors the fields of WcValidatorRule, but refers to the item by
 * id instead of holding the item object, and it adds two rule-name fields. Getters and setters
 * only store and return values, so any rule about which fields go with which validator type lives
 * outside this class.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import java.io.Serializable;

/**
 * A validator rule of an editable item, as edited on the validator page.
 */
public class ItemValidatorVO implements Serializable {

    private Long ruleId;
    private Long validatorType;
    /**
     * Only the item's id is kept here, where WcValidatorRule holds the WcEditableItem itself, so
     * the two classes do not line up field for field.
     */
    private Long editableItemId;
    /**
     * BigDecimal keeps decimal bounds exact: a bound of 0.1 stays 0.1 and is not rounded to the
     * nearest double.
     */
    private java.math.BigDecimal min;
    private java.math.BigDecimal max;
    /**
     * Nothing here checks that minLength is at most maxLength, or that min is at most max. An
     * inverted pair is stored just as given.
     */
    private Integer minLength;
    private Integer maxLength;
    private String pattern;
    private String errorMsg;
    private String onValidateFailed;
    private String customValidateRule;
    /**
     * ruleName and ruleNameI18n have no counterpart field in WcValidatorRule.
     */
    private String ruleName;
    private String ruleNameI18n;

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

    public Long getEditableItemId() {
        return editableItemId;
    }

    public void setEditableItemId(Long editableItemId) {
        this.editableItemId = editableItemId;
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

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleNameI18n() {
        return ruleNameI18n;
    }

    public void setRuleNameI18n(String ruleNameI18n) {
        this.ruleNameI18n = ruleNameI18n;
    }

}
