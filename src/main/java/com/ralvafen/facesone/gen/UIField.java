/*
 * Holds the configuration of one generated UI field as a serializable bean. It covers where the
 * field sits (page, section, sequence, colspan), how it looks up code-table values, its validation
 * limits, its per-stage flags and condition expressions, and a set of event hook strings. Almost
 * every member is a plain get/set pair with no checks, and numeric-looking settings are kept as
 * text, so parsing is left to callers. Only getFieldType and isRulesEnabled compute anything: the
 * first upper-cases the stored type, and the second reports whether any of 41 rule-related members
 * is set. The Boolean wrappers have three states, where null means "not configured" as distinct
 * from false, and isRulesEnabled depends on that difference.
 */
package com.ralvafen.facesone.gen;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * <b>Description:</b> <br/>
 * JavaBean for ui field 
 *  
 */
public class UIField implements Serializable 
{
	/**
	 * The UID is fixed at 1L, so Java serialization still accepts streams written by a differently
	 * shaped version of this class; fields the stream lacks come back null or at the JVM default,
	 * not at the initializers below.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The identity and placement values are all free text with no format checks, so an empty
	 * string is stored as given and is not treated as absent by any accessor here.
	 */
	private String productId;
	private String pageName;
	private String sectionName;
	private String fieldCode;
	private String objectType;
	private String riskType;
	private String coverTypeCode;
	private String fieldType;
	private String fieldLabel;
	private String premiumFactor;
	/**
	 * Sequence is kept as text; compared as text, "10" sorts before "9", so parse it to a number
	 * wherever order matters.
	 */
	private String sequence;
	/**
	 * This defaults to "1", so a bean whose setter is never called still reports a non-null
	 * colspan; passing null to setColspan clears that default.
	 */
	private String colspan = "1";
	private String textareaRows;
	private String textareaColumns;
	/**
	 * The code-table fields are stored without interpretation; the where clause here and
	 * parsedCodeTableWhereClause further down are independent fields that this class never derives
	 * from each other.
	 */
	private String codeTableTableName;
	private String codeTableWhereClause;
	private String codeTableOrderBy;
	/**
	 * These two start as "1" and "2" rather than null, so callers reading them on a fresh bean
	 * always get a value unless a setter has overwritten it with null.
	 */
	private String codeTableDisplayType = "1";
	private String codeTableRadioGroupLayout = "2";
	/**
	 * Each stage has a trio of Boolean flags with matching condition strings; null means "not
	 * set", and isRulesEnabled counts even Boolean.FALSE as set, so setQuoteReadonly(false) alone
	 * makes it return true.
	 */
	private Boolean quoteReadonly;
	private Boolean quoteRequired;
	private Boolean quoteDisplay;
	/**
	 * The condition strings count as present only when they are not blank, so null, "" and "   "
	 * are all ignored by isRulesEnabled.
	 */
	private String quoteReadonlyCondition;
	private String quoteRequiredCondition;
	private String quoteDisplayCondition;
	/**
	 * The endorsement group mirrors the quote group member for member, and each of its six members
	 * is one of the checks in isRulesEnabled.
	 */
	private Boolean endoReadonly;
	private Boolean endoRequired;
    private Boolean endoDisplay;
    private String endoReadonlyCondition;
    private String endoRequiredCondition;
    private String endoDisplayCondition;
    /**
     * The renewal group follows the same three-flag, three-condition layout, and each member is
     * checked in isRulesEnabled.
     */
    private Boolean renewalReadonly;
    private Boolean renewalRequired;
    private Boolean renewalDisplay;
    private String renewalReadonlyCondition;
    private String renewalRequiredCondition;
    private String renewalDisplayCondition;
    /**
     * The policy group follows the same three-flag, three-condition layout, and each member is
     * checked in isRulesEnabled.
     */
    private Boolean policyReadonly;
    private Boolean policyRequired;
    private Boolean policyDisplay;
    private String policyReadonlyCondition;
    private String policyRequiredCondition;
    private String policyDisplayCondition;

	/**
	 * This trio and its conditions carry no stage prefix; they are checked in isRulesEnabled
	 * exactly like the stage-specific groups.
	 */
	private Boolean readonly;
	private Boolean required;
	private Boolean display;
    private String readonlyCondition;
    private String requiredCondition;
    private String displayCondition;
    
	/**
	 * Both role conditions, the calculation rule and clearValue below are among the rule members
	 * that switch on isRulesEnabled.
	 */
	private String displayByRoleCondition;
	private String readonlyByRoleCondition;
	private Boolean clearValue;
	private String calculationRule;
	private String actionListener;
	private String onChangeListener;
	private String valueBinding;
	private String updateFieldsIds;
	/**
	 * This starts as "in" rather than null, and like colspan it is not one of the members
	 * isRulesEnabled checks.
	 */
	private String io = "in";
	/**
	 * The length and value limits are plain strings with no parsing or range check, so a minimum
	 * above its maximum, or non-numeric text, is stored unchanged.
	 */
	private String minLength;
	private String maxLength;
	private String minValue;
	private String maxValue;
	private String inputWidth;
	private String helpText;
	private String sortBy;
	private String tableAction;
	private String tableActionListener;
	/**
	 * This is a primitive, so unlike the Boolean flags it cannot be "unset"; it starts true and
	 * only setTableAjaxEnabled(false) turns it off.
	 */
	private boolean tableAjaxEnabled = true;
	private String tableColumnWidth;
	/**
	 * This is filled only by its own setter; changing codeTableWhereClause does not refresh it, so
	 * whoever fills it must reset it when the raw clause changes.
	 */
	private String parsedCodeTableWhereClause;
	/**
	 * The three cascade values are stored independently, and nothing here keeps the parent and
	 * child codes of two beans consistent with each other.
	 */
	private String cascadeChildFieldCode;
	private String cascadeParentFieldCode;
	private String cascadeForeignKey;
	private String defaultValue;
	/**
	 * This is primitive and defaults to false, matching the JVM default; the initializer only
	 * makes that starting state explicit.
	 */
	private boolean tableFilteringEnabled = false;
	private String tableFilteringValueBinding;
	private String titleAlign;
	private String columnAlign;
	private String codeTableDataSource;
	/**
	 * These number options and ratingRequired are Booleans, but isRulesEnabled never reads them,
	 * so setting them does not enable rules.
	 */
	private Boolean numberAllowDecimals;
	private Boolean numberAllowNegative;
	private String numberDecimalPrecision;
	private Boolean ratingRequired;
	private String validationGroup;
	private String valueChangeListener;
	private String extendEndPosition;
	private String emptyText;
	private String maskRule;
	private String allowChars;
	/**
	 * isRulesEnabled does not check selectLoad either; a bean with only selectLoad = TRUE still
	 * reports false.
	 */
	private Boolean selectLoad;
	
	/**
	 * All six event hooks count as rule members: any one of them that is non-blank makes
	 * isRulesEnabled return true.
	 */
	private String onCreate;
	private String onActive;
	private String onRefresh;
	private String onBlur;
	private String onChange;
	private String onClick;
	
	/**
	 * The format string is also a rule member, checked with isNotBlank in isRulesEnabled.
	 */
	private String format;
	
	public String getEmptyText() {
		return emptyText;
	}
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}
	public String getColumnAlign() {
		return columnAlign;
	}
	public void setColumnAlign(String columnAlign) {
		this.columnAlign = columnAlign;
	}
	public String getTitleAlign() {
		return titleAlign;
	}
	public void setTitleAlign(String titleAlign) {
		this.titleAlign = titleAlign;
	}
	public String getValidationGroup() {
		return validationGroup;
	}
	public void setValidationGroup(String validationGroup) {
		this.validationGroup = validationGroup;
	}
	public Boolean getNumberAllowDecimals() {
		return numberAllowDecimals;
	}
	public void setNumberAllowDecimals(Boolean numberAllowDecimals) {
		this.numberAllowDecimals = numberAllowDecimals;
	}
	public Boolean getNumberAllowNegative() {
		return numberAllowNegative;
	}
	public void setNumberAllowNegative(Boolean numberAllowNegative) {
		this.numberAllowNegative = numberAllowNegative;
	}
	public String getNumberDecimalPrecision() {
		return numberDecimalPrecision;
	}
	public void setNumberDecimalPrecision(String numberDecimalPrecision) {
		this.numberDecimalPrecision = numberDecimalPrecision;
	}
	public String getFieldCode() {
		return fieldCode;
	}
	/**
	 * The parameter is named fieldId, but it writes fieldCode, which getFieldCode returns
	 * unchanged.
	 */
	public void setFieldCode(String fieldId) {
		this.fieldCode = fieldId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public String getRiskType() {
		return riskType;
	}
	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
	public String getCoverTypeCode() {
		return coverTypeCode;
	}
	public void setCoverTypeCode(String coverTypeCode) {
		this.coverTypeCode = coverTypeCode;
	}
	/**
	 * The stored text is upper-cased on each read with the default locale, so setFieldType("text")
	 * reads back "TEXT" while the field still holds "text"; null stays null, and under a Turkish
	 * default locale "i" becomes a dotted capital.
	 */
	public String getFieldType() {
		return fieldType == null? null : fieldType.toUpperCase();
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getFieldLabel() {
		return fieldLabel;
	}
	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}
	public String getCodeTableTableName() {
		return codeTableTableName;
	}
	public void setCodeTableTableName(String codeTableTableName) {
		this.codeTableTableName = codeTableTableName;
	}
	public String getCodeTableOrderBy() {
		return codeTableOrderBy;
	}
	public void setCodeTableOrderBy(String codeTableOrderBy) {
		this.codeTableOrderBy = codeTableOrderBy;
	}
	public String getCodeTableWhereClause() {
		return codeTableWhereClause;
	}
	public void setCodeTableWhereClause(String codeTableWhereClause) {
		this.codeTableWhereClause = codeTableWhereClause;
	}
	public String getPremiumFactor() {
		return premiumFactor;
	}
	public void setPremiumFactor(String premiumFactor) {
		this.premiumFactor = premiumFactor;
	}
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getColspan() {
		return colspan;
	}
	public void setColspan(String colspan) {
		this.colspan = colspan;
	}
	public String getTextareaRows() {
		return textareaRows;
	}
	public void setTextareaRows(String textareaRows) {
		this.textareaRows = textareaRows;
	}
	public String getTextareaColumns() {
		return textareaColumns;
	}
	public void setTextareaColumns(String textareaColumns) {
		this.textareaColumns = textareaColumns;
	}
	public Boolean getQuoteReadonly() {
		return quoteReadonly;
	}
	public void setQuoteReadonly(Boolean quoteReadonly) {
		this.quoteReadonly = quoteReadonly;
	}
	public String getQuoteReadonlyCondition() {
		return quoteReadonlyCondition;
	}
	public void setQuoteReadonlyCondition(String quoteReadonlyCondition) {
		this.quoteReadonlyCondition = quoteReadonlyCondition;
	}
	public Boolean getQuoteRequired() {
		return quoteRequired;
	}
	public void setQuoteRequired(Boolean quoteRequired) {
		this.quoteRequired = quoteRequired;
	}
	public String getQuoteRequiredCondition() {
		return quoteRequiredCondition;
	}
	public void setQuoteRequiredCondition(String quoteRequiredCondition) {
		this.quoteRequiredCondition = quoteRequiredCondition;
	}
	public Boolean getQuoteDisplay() {
		return quoteDisplay;
	}
	public void setQuoteDisplay(Boolean quoteDisplay) {
		this.quoteDisplay = quoteDisplay;
	}
	public String getQuoteDisplayCondition() {
		return quoteDisplayCondition;
	}
	public void setQuoteDisplayCondition(String quoteDisplayCondition) {
		this.quoteDisplayCondition = quoteDisplayCondition;
	}
	public Boolean getPolicyReadonly() {
		return policyReadonly;
	}
	public void setPolicyReadonly(Boolean policyReadonly) {
		this.policyReadonly = policyReadonly;
	}
	public String getPolicyReadonlyCondition() {
		return policyReadonlyCondition;
	}
	public void setPolicyReadonlyCondition(String policyReadonlyCondition) {
		this.policyReadonlyCondition = policyReadonlyCondition;
	}
	public Boolean getPolicyRequired() {
		return policyRequired;
	}
	public void setPolicyRequired(Boolean policyRequired) {
		this.policyRequired = policyRequired;
	}
	public String getPolicyRequiredCondition() {
		return policyRequiredCondition;
	}
	public void setPolicyRequiredCondition(String policyRequiredCondition) {
		this.policyRequiredCondition = policyRequiredCondition;
	}
	public Boolean getPolicyDisplay() {
		return policyDisplay;
	}
	public void setPolicyDisplay(Boolean policyDisplay) {
		this.policyDisplay = policyDisplay;
	}
	public String getPolicyDisplayCondition() {
		return policyDisplayCondition;
	}
	public void setPolicyDisplayCondition(String policyDisplayCondition) {
		this.policyDisplayCondition = policyDisplayCondition;
	}
	public Boolean getClearValue() {
		return clearValue;
	}
	public void setClearValue(Boolean clearValue) {
		this.clearValue = clearValue;
	}
	public Boolean getEndoReadonly() {
		return endoReadonly;
	}
	public void setEndoReadonly(Boolean endoReadonly) {
		this.endoReadonly = endoReadonly;
	}
	public Boolean getRenewalReadonly() {
		return renewalReadonly;
	}
	public void setRenewalReadonly(Boolean renewalReadonly) {
		this.renewalReadonly = renewalReadonly;
	}
	public String getDisplayByRoleCondition() {
		return displayByRoleCondition;
	}
	public void setDisplayByRoleCondition(String displayByRoleCondition) {
		this.displayByRoleCondition = displayByRoleCondition;
	}
	public String getReadonlyByRoleCondition() {
		return readonlyByRoleCondition;
	}
	public void setReadonlyByRoleCondition(String readonlyByRoleCondition) {
		this.readonlyByRoleCondition = readonlyByRoleCondition;
	}
	public String getCalculationRule() {
		return calculationRule;
	}
	public void setCalculationRule(String calculationRule) {
		this.calculationRule = calculationRule;
	}
	public String getActionListener() {
		return actionListener;
	}
	public void setActionListener(String actionListener) {
		this.actionListener = actionListener;
	}
	public String getOnChangeListener() {
		return onChangeListener;
	}
	public void setOnChangeListener(String onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
	public String getValueBinding() {
		return valueBinding;
	}
	public void setValueBinding(String valueBinding) {
		this.valueBinding = valueBinding;
	}
	public String getUpdateFieldsIds() {
		return updateFieldsIds;
	}
	public void setUpdateFieldsIds(String updateFieldsIds) {
		this.updateFieldsIds = updateFieldsIds;
	}
	public String getIo() {
		return io;
	}
	public void setIo(String io) {
		this.io = io;
	}
	public String getCodeTableDisplayType() {
		return codeTableDisplayType;
	}
	public void setCodeTableDisplayType(String codeTableDisplayType) {
		this.codeTableDisplayType = codeTableDisplayType;
	}
	public String getMinLength() {
		return minLength;
	}
	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	public String getMinValue() {
		return minValue;
	}
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	public String getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
	public String getInputWidth() {
		return inputWidth;
	}
	public void setInputWidth(String inputWidth) {
		this.inputWidth = inputWidth;
	}
	public String getHelpText() {
		return helpText;
	}
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}
	/**
	 * Returns true as soon as one of 41 checks passes: 15 stage or generic condition strings not
	 * blank, 15 stage or generic Boolean flags not null, the two role conditions, the calculation
	 * rule, clearValue not null, format, or any of the six event hooks. The || chain
	 * short-circuits, and since every getter here only returns its field, the order affects cost
	 * but not the result. A new rule field must get its own clause here, or this method will
	 * ignore it.
	 */
	public boolean isRulesEnabled() {
		if (StringUtils.isNotBlank(getQuoteReadonlyCondition())
				|| StringUtils.isNotBlank(getQuoteRequiredCondition())
				|| StringUtils.isNotBlank(getQuoteDisplayCondition())
				|| StringUtils.isNotBlank(getEndoReadonlyCondition())
				|| StringUtils.isNotBlank(getEndoRequiredCondition())
				|| StringUtils.isNotBlank(getEndoDisplayCondition())
				|| StringUtils.isNotBlank(getRenewalReadonlyCondition())
				|| StringUtils.isNotBlank(getRenewalRequiredCondition())
				|| StringUtils.isNotBlank(getRenewalDisplayCondition())
				|| StringUtils.isNotBlank(getPolicyReadonlyCondition())
				|| StringUtils.isNotBlank(getPolicyRequiredCondition())
				|| StringUtils.isNotBlank(getPolicyDisplayCondition())
				|| StringUtils.isNotBlank(getReadonlyCondition())
		        || StringUtils.isNotBlank(getRequiredCondition())
		        || StringUtils.isNotBlank(getDisplayCondition())
				|| (getQuoteReadonly() != null)
				|| (getQuoteRequired() != null)
				|| (getQuoteDisplay() != null)
				|| (getEndoReadonly() != null)
				|| (getEndoRequired() != null)
				|| (getEndoDisplay() != null)
				|| (getRenewalReadonly() != null)
				|| (getRenewalRequired() != null)
				|| (getRenewalDisplay() != null)
				|| (getPolicyReadonly() != null)
				|| (getPolicyRequired() != null)
				|| (getPolicyDisplay() != null)
				|| (getReadonly() != null)
				|| (getRequired() != null)
				|| (getDisplay() != null)
				|| StringUtils.isNotBlank(getDisplayByRoleCondition())
				|| StringUtils.isNotBlank(getReadonlyByRoleCondition())
				|| StringUtils.isNotBlank(getCalculationRule())
				|| (getClearValue() != null)
				|| StringUtils.isNotBlank(getFormat())
				|| StringUtils.isNotBlank(getOnCreate())
				|| StringUtils.isNotBlank(getOnActive())
				|| StringUtils.isNotBlank(getOnRefresh())
				|| StringUtils.isNotBlank(getOnBlur())
				|| StringUtils.isNotBlank(getOnChange())
				|| StringUtils.isNotBlank(getOnClick())){
			return true;
		}
		// This is reached only when all 41 checks fail, as with a freshly built bean: its non-null
		// defaults (colspan, io, the code-table layouts and the two primitive table flags) are not
		// among the checked members, so new UIField().isRulesEnabled() is false.
		return false;
	}
	
	public String getSortBy() {
		return sortBy;
	}
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
	public String getTableAction() {
		return tableAction;
	}
	public void setTableAction(String tableAction) {
		this.tableAction = tableAction;
	}
	public String getTableActionListener() {
		return tableActionListener;
	}
	public void setTableActionListener(String tableActionListener) {
		this.tableActionListener = tableActionListener;
	}
	/**
	 * This is the primitive counterpart of the Boolean getters, so it never returns null and needs
	 * no null check.
	 */
	public boolean isTableAjaxEnabled() {
		return tableAjaxEnabled;
	}
	public void setTableAjaxEnabled(boolean tableAjaxEnabled) {
		this.tableAjaxEnabled = tableAjaxEnabled;
	}
	public String getTableColumnWidth() {
		return tableColumnWidth;
	}
	public void setTableColumnWidth(String tableColumnWidth) {
		this.tableColumnWidth = tableColumnWidth;
	}
	/**
	 * The setter is placed before its getter here; both only copy the reference, and no other
	 * member reads or writes this field.
	 */
	public void setParsedCodeTableWhereClause(String parsedCodeTableWhereClause) {
		this.parsedCodeTableWhereClause = parsedCodeTableWhereClause;
	}
	public String getParsedCodeTableWhereClause() {
		return parsedCodeTableWhereClause;
	}
	
	public String getCascadeChildFieldCode() {
		return cascadeChildFieldCode;
	}
	
	public void setCascadeChildFieldCode(String cascadeChildFieldCode) {
		this.cascadeChildFieldCode = cascadeChildFieldCode;
	}
	
	/**
	 * The foreign key is kept separately from the parent and child codes; nothing here requires
	 * one of them to be set when the others are.
	 */
	public String getCascadeForeignKey() {
		return cascadeForeignKey;
	}
	
	public void setCascadeForeignKey(String cascadeForeignKey) {
		this.cascadeForeignKey = cascadeForeignKey;
	}
	
	public String getCascadeParentFieldCode() {
		return cascadeParentFieldCode;
	}
	
	public void setCascadeParentFieldCode(String cascadeParentFieldCode) {
		this.cascadeParentFieldCode = cascadeParentFieldCode;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Primitive, so this is always true or false, starting at false until
	 * setTableFilteringEnabled(true) is called.
	 */
	public boolean isTableFilteringEnabled() {
		return tableFilteringEnabled;
	}
	
	public void setTableFilteringEnabled(boolean tableFilteringEnabled) {
		this.tableFilteringEnabled = tableFilteringEnabled;
	}
	
	public String getTableFilteringValueBinding() {
		return tableFilteringValueBinding;
	}
	
	public void setTableFilteringValueBinding(String tableFilteringValueBinding) {
		this.tableFilteringValueBinding = tableFilteringValueBinding;
	}
	/**
	 * The radio layout defaults to "2" through its field initializer, and this getter returns
	 * whatever was last set, including null.
	 */
	public String getCodeTableRadioGroupLayout() {
		return codeTableRadioGroupLayout;
	}
	public void setCodeTableRadioGroupLayout(String codeTableRadioGroupLayout) {
		this.codeTableRadioGroupLayout = codeTableRadioGroupLayout;
	}
	public String getCodeTableDataSource() {
		return codeTableDataSource;
	}
	public void setCodeTableDataSource(String codeTableDataSource) {
		this.codeTableDataSource = codeTableDataSource;
	}
	
	public Boolean getRatingRequired() {
		return ratingRequired;
	}
	
	public void setRatingRequired(Boolean ratingRequired) {
		this.ratingRequired = ratingRequired;
	}
	public String getValueChangeListener() {
		return valueChangeListener;
	}
	public void setValueChangeListener(String valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}
	public String getExtendEndPosition() {
		return extendEndPosition;
	}
	public void setExtendEndPosition(String extendEndPosition) {
		this.extendEndPosition = extendEndPosition;
	}
	/**
	 * The endorsement accessors are spread through the rest of the class rather than grouped; each
	 * one reads or writes only its own field.
	 */
	public String getEndoReadonlyCondition() {
		return endoReadonlyCondition;
	}
	public void setEndoReadonlyCondition(String endoReadonlyCondition) {
		this.endoReadonlyCondition = endoReadonlyCondition;
	}
	public String getMaskRule() {
		return maskRule;
	}
	public void setMaskRule(String maskRule) {
		this.maskRule = maskRule;
	}
	public Boolean getEndoRequired() {
		return endoRequired;
	}
	public void setEndoRequired(Boolean endoRequired) {
		this.endoRequired = endoRequired;
	}
	public Boolean getEndoDisplay() {
		return endoDisplay;
	}
	public void setEndoDisplay(Boolean endoDisplay) {
		this.endoDisplay = endoDisplay;
	}
	public String getEndoRequiredCondition() {
		return endoRequiredCondition;
	}
	public void setEndoRequiredCondition(String endoRequiredCondition) {
		this.endoRequiredCondition = endoRequiredCondition;
	}
	public String getEndoDisplayCondition() {
		return endoDisplayCondition;
	}
	public void setEndoDisplayCondition(String endoDisplayCondition) {
		this.endoDisplayCondition = endoDisplayCondition;
	}
	public Boolean getRenewalRequired() {
		return renewalRequired;
	}
	public void setRenewalRequired(Boolean renewalRequired) {
		this.renewalRequired = renewalRequired;
	}
	public Boolean getRenewalDisplay() {
		return renewalDisplay;
	}
	public void setRenewalDisplay(Boolean renewalDisplay) {
		this.renewalDisplay = renewalDisplay;
	}
	public String getRenewalReadonlyCondition() {
		return renewalReadonlyCondition;
	}
	public void setRenewalReadonlyCondition(String renewalReadonlyCondition) {
		this.renewalReadonlyCondition = renewalReadonlyCondition;
	}
	public String getRenewalRequiredCondition() {
		return renewalRequiredCondition;
	}
	public void setRenewalRequiredCondition(String renewalRequiredCondition) {
		this.renewalRequiredCondition = renewalRequiredCondition;
	}
	public String getRenewalDisplayCondition() {
		return renewalDisplayCondition;
	}
	public void setRenewalDisplayCondition(String renewalDisplayCondition) {
		this.renewalDisplayCondition = renewalDisplayCondition;
	}
	/**
	 * These generic flags return the raw wrapper, so callers that unbox them directly with a
	 * primitive boolean will throw NullPointerException when the flag is unset.
	 */
	public Boolean getReadonly() {
		return readonly;
	}
	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}
	public Boolean getRequired() {
		return required;
	}
	public void setRequired(Boolean required) {
		this.required = required;
	}
	public Boolean getDisplay() {
		return display;
	}
	public void setDisplay(Boolean display) {
		this.display = display;
	}
	public String getReadonlyCondition() {
		return readonlyCondition;
	}
	public void setReadonlyCondition(String readonlyCondition) {
		this.readonlyCondition = readonlyCondition;
	}
	public String getRequiredCondition() {
		return requiredCondition;
	}
	public void setRequiredCondition(String requiredCondition) {
		this.requiredCondition = requiredCondition;
	}
	public String getDisplayCondition() {
		return displayCondition;
	}
	public void setDisplayCondition(String displayCondition) {
		this.displayCondition = displayCondition;
	}
	public String getAllowChars() {
		return allowChars;
	}
	public void setAllowChars(String allowChars) {
		this.allowChars = allowChars;
	}
	/**
	 * This returns the raw wrapper, so null means never configured; nothing in this class reads
	 * it.
	 */
	public Boolean getSelectLoad() {
		return selectLoad;
	}
	public void setSelectLoad(Boolean selectLoad) {
		this.selectLoad = selectLoad;
	}
	public String getOnCreate() {
		return onCreate;
	}
	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}
	public String getOnActive() {
		return onActive;
	}
	public void setOnActive(String onActive) {
		this.onActive = onActive;
	}
	public String getOnRefresh() {
		return onRefresh;
	}
	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}
	public String getOnBlur() {
		return onBlur;
	}
	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}
	public String getOnChange() {
		return onChange;
	}
	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}
	public String getOnClick() {
		return onClick;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
	/**
	 * Format is returned as stored; only isRulesEnabled looks at it here, and it treats a blank
	 * format as absent.
	 */
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
}
