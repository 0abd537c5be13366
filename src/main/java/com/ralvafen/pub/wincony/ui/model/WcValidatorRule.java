/*
 * Holds one validation rule of an editable display item. The rule keeps numeric bounds, length
 * bounds, a pattern, an error message and a custom rule, plus a reference to the owning
 * WcEditableItem. As a BaseCloneEntity, it takes part in cloning: entitySelfClone copies the rule
 * bean and saves the copy, and keeps the returned id in the inherited newCloneObjID.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import java.io.Serializable;
import java.util.Collection;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A validation rule of an editable display item (table T_UI_VALIDATOR_RULE).
 */
public class WcValidatorRule extends BaseCloneEntity implements Serializable {

	private Long ruleId;
	private Long validatorType;
	/**
	 * BigDecimal keeps decimal bounds exact. The min and max values are not checked against each
	 * other.
	 */
	private java.math.BigDecimal min;
	private java.math.BigDecimal max;
	private Integer minLength;
	private Integer maxLength;
	private String pattern;
	private String errorMsg;
	private String onValidateFailed;
	private String customValidateRule;
	/**
	 * This is an object reference to the owning item, not an id, unlike ItemValidatorVO.
	 */
	private WcEditableItem editableItem;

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

	public WcEditableItem getEditableItem() {
		return editableItem;
	}

	public void setEditableItem(WcEditableItem editableItem) {
		this.editableItem = editableItem;
	}

	/**
	 * Only ruleId is printed, so logging a rule does not print the editable item or the other
	 * settings.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ruleId", getRuleId())
				.toString();
	}

	/**
	 * Called on the copy built by WcEditableItem, whose editable item already points at the clone.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		// The rule is copied with the project BeanUtils. The copy keeps whatever editable item the
		// copied bean refers to.
		WcValidatorRule rule = (WcValidatorRule) BeanUtils.cloneBean(this);
		// session comes from BaseCloneEntity. The value that save returns is kept in the inherited
		// newCloneObjID.
		newCloneObjID = session.save(rule);
	}

}
