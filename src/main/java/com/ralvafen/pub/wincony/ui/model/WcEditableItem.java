/*
 * Holds the editable settings of one form item on top of WcDataItem. These include read-only and
 * required flags with their expressions, size and style, handler strings named onCreate through
 * onChange, button options, input handling such as trimming, zero padding and case conversion, and
 * a set of validator rules. Apart from plain accessors, the only logic is cloning. entitySelfClone
 * copies the item, empties the copy's rule set, rewrites its time read-only expression and saves
 * it through session. setNextCloneObjs then loads that saved copy and queues one copied rule per
 * original rule, pointed at the copy, so it needs the newCloneObjID that the first step sets.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcEditableItem extends WcDataItem implements Serializable {

	private Long displayType;

	/** persistent field */
	private Boolean readonly;

	/** persistent field */
	private String readonlyExpression;

	/** persistent field */
	private Boolean required;

	/** persistent field */
	private String requiredExpression;

	/** persistent field */
	private Integer width;

	/** persistent field */
	private Integer height;

	/** persistent field */
	private String style;

	/** persistent field */
	private String tag;

	/** persistent field */
	private String onCreate;

	/** persistent field */
	private String onRefresh;

	/** persistent field */
	private String onActive;

	/** persistent field */
	private String onSetValue;

	/** persistent field */
	private String onGetValue;

	/** persistent field */
	private String onBlur;

	/** persistent field */
	private String onChange;

	/** persistent field */
	private Set validatorRules = new HashSet();

	/**
	 * None of the fields from tip down to associateItemId are arguments of the full constructor,
	 * so they start as null and are set only through their setters.
	 */
	private String tip;
	private String onHeadClick;
	private Boolean withButton;
	private Integer buttonType;
	private String imgPath;
	private String buttonValue;
	private String onButtonClick;
	private Boolean timeReadOnly;
	/**
	 * timeReadOnlyExpression is the only expression of this item that entitySelfClone passes
	 * through CommonUtils.replaceSectionName for the clone's name; readonlyExpression and
	 * requiredExpression are not passed through it.
	 */
	private String timeReadOnlyExpression;
	private Boolean usePickerOnly;
	private Boolean disabledIME;
	private Long associateItemId;

	private Boolean autoTrim;
	private Boolean fuzzySearch;
	private java.lang.Integer prefillZeros;// pad 'num' zeros to the left side
	// of the field
	private java.lang.Integer convertCase;// 0=No convert. 1=Upper case
											// 2=Lower case
	// predefined type , such as timestamp, date, time, etc.
	private java.lang.Integer valueType;
	// whether use the predefined value from the value type above
	private Boolean useValueType;

	/** full constructor */
	public WcEditableItem(String name, Long displayItemType,
			Boolean visible, String visibleExpression, Integer sequence,
			String label, Long alignType, Integer colspan, Integer indexX,
			Integer indexY, WcDataComponent wcDataComponent, Long format,
			WcDataModelNode dataModelNode, Long displayType,
			Boolean readonly, String readonlyExpression, Boolean required,
			String requiredExpression, Integer width, Integer height,
			String style, String tag, String onCreate, String onRefresh,
			String onActive, String onSetValue, String onGetValue,
			String onBlur, String onChange, Set validatorRules, Boolean autoTrim, Boolean fuzzySearch,
			Integer prefillZeros, Integer convertCase, Integer valueType,
			Boolean useValueType) {
		// The first thirteen arguments go to WcDataItem and the rest are stored in this class.
		super(name, displayItemType, visible, visibleExpression,
				sequence, label, alignType, colspan, indexX, indexY,
				wcDataComponent, format, dataModelNode);
		this.displayType = displayType;
		this.readonly = readonly;
		this.readonlyExpression = readonlyExpression;
		this.required = required;
		this.requiredExpression = requiredExpression;
		this.width = width;
		this.height = height;
		this.style = style;
		this.tag = tag;
		this.onCreate = onCreate;
		this.onRefresh = onRefresh;
		this.onActive = onActive;
		this.onSetValue = onSetValue;
		this.onGetValue = onGetValue;
		this.onBlur = onBlur;
		this.onChange = onChange;
		// A null rule set keeps the empty HashSet from the field initializer, so the field does
		// not become null here.
		if (validatorRules != null)
			this.validatorRules = validatorRules;

		this.autoTrim = autoTrim;
		this.fuzzySearch = fuzzySearch;
		this.prefillZeros = prefillZeros;
		this.convertCase = convertCase;
		this.valueType = valueType;
		this.useValueType = useValueType;
	}

	/** default constructor */
	public WcEditableItem() {
	}

	/** minimal constructor */
	public WcEditableItem(Set validatorRules) {
		// Applies the same null rule as the full constructor; every other field of this class
		// stays null.
		if (validatorRules == null)
			this.validatorRules = new HashSet();
		else
			this.validatorRules = validatorRules;
	}

	public Long getDisplayType() {
		return this.displayType;
	}

	public void setDisplayType(Long displayType) {
		this.displayType = displayType;
	}

	public Boolean getReadonly() {
		return this.readonly;
	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}

	public String getReadonlyExpression() {
		return this.readonlyExpression;
	}

	public void setReadonlyExpression(String readonlyExpression) {
		this.readonlyExpression = readonlyExpression;
	}

	public Boolean getRequired() {
		return this.required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public String getRequiredExpression() {
		return this.requiredExpression;
	}

	public void setRequiredExpression(String requiredExpression) {
		this.requiredExpression = requiredExpression;
	}

	public Integer getWidth() {
		return this.width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return this.height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public String getStyle() {
		return this.style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOnCreate() {
		return this.onCreate;
	}

	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}

	public String getOnRefresh() {
		return this.onRefresh;
	}

	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}

	public String getOnActive() {
		return this.onActive;
	}

	public void setOnActive(String onActive) {
		this.onActive = onActive;
	}

	public String getOnSetValue() {
		return this.onSetValue;
	}

	public void setOnSetValue(String onSetValue) {
		this.onSetValue = onSetValue;
	}

	public String getOnGetValue() {
		return this.onGetValue;
	}

	public void setOnGetValue(String onGetValue) {
		this.onGetValue = onGetValue;
	}

	public String getOnBlur() {
		return this.onBlur;
	}

	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}

	public String getOnChange() {
		return this.onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	/**
	 * Returns the live set, not a copy, so a caller that adds or removes rules changes this item's
	 * rules directly; setNextCloneObjs iterates over this same set.
	 */
	public Set getValidatorRules() {
		return this.validatorRules;
	}

	public void setValidatorRules(Set validatorRules) {
		// Null becomes a new empty HashSet, and entitySelfClone uses this to give the copy its own
		// empty set instead of the original's. A non-null set is stored as given and stays shared
		// with the caller.
		if (validatorRules == null)
			this.validatorRules = new HashSet();
		else
			this.validatorRules = validatorRules;
	}

	/**
	 * Prints only getDisplayItemId(), so two items with the same id print alike whatever their
	 * other fields hold.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("displayItemId",
				getDisplayItemId()).toString();
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * Creates and saves the copy of this item. Its rule set is emptied so the copy does not hold
	 * the original's rule objects; setNextCloneObjs adds copied rules once the copy has been saved
	 * and can be loaded by its identifier.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		WcEditableItem item = (WcEditableItem) BeanUtils.cloneBean(this);
		item.setValidatorRules(null);

		// Only the time read-only expression is passed to CommonUtils.replaceSectionName together
		// with oldName and cloneName, and the result replaces it on the copy.
		item.setTimeReadOnlyExpression(CommonUtils.replaceSectionName(
				item.getTimeReadOnlyExpression(),
				item.oldName, cloneName));
		// The identifier returned by session.save is kept in newCloneObjID, and setNextCloneObjs
		// loads the copy with it, so this method has to run first.
		newCloneObjID = session.save(item);
	}

	/**
	 * The superclass step runs first, then the saved copy of this item is loaded by newCloneObjID.
	 */
	protected void setNextCloneObjs() throws Exception {
		super.setNextCloneObjs();
		WcEditableItem item = (WcEditableItem) session.load(
				WcEditableItem.class, newCloneObjID);

		// For each original rule a copied rule is made, its editableItem is set to the loaded copy
		// rather than to this item, and it is queued in nextCloneObjs without being saved here.
		// With three rules on the original, three copies are queued, all pointing at the same
		// copy. An empty set queues nothing.
		for (Iterator iter = getValidatorRules().iterator(); iter.hasNext();) {
			WcValidatorRule rule = (WcValidatorRule) iter.next();
			WcValidatorRule rule2 = (WcValidatorRule) BeanUtils.cloneBean(rule);

			rule2.setEditableItem(item);
			nextCloneObjs.add(rule2);
		}

	}

	public String getOnHeadClick() {
		return onHeadClick;
	}

	public void setOnHeadClick(String onHeadClick) {
		this.onHeadClick = onHeadClick;
	}

	public Boolean getWithButton() {
		return withButton;
	}

	public void setWithButton(Boolean withButton) {
		this.withButton = withButton;
	}

	public Integer getButtonType() {
		return buttonType;
	}

	public void setButtonType(Integer buttonType) {
		this.buttonType = buttonType;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getButtonValue() {
		return buttonValue;
	}

	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}

	public String getOnButtonClick() {
		return onButtonClick;
	}

	public void setOnButtonClick(String onButtonClick) {
		this.onButtonClick = onButtonClick;
	}

	public Boolean getTimeReadOnly() {
		return timeReadOnly;
	}

	public void setTimeReadOnly(Boolean timeReadOnly) {
		this.timeReadOnly = timeReadOnly;
	}

	public String getTimeReadOnlyExpression() {
		return timeReadOnlyExpression;
	}

	public void setTimeReadOnlyExpression(String timeReadOnlyExpression) {
		this.timeReadOnlyExpression = timeReadOnlyExpression;
	}

	public Boolean getUsePickerOnly() {
		return usePickerOnly;
	}

	public void setUsePickerOnly(Boolean usePickerOnly) {
		this.usePickerOnly = usePickerOnly;
	}

	public Long getAssociateItemId() {
		return associateItemId;
	}

	public void setAssociateItemId(Long associateItemId) {
		this.associateItemId = associateItemId;
	}

	public Boolean getDisabledIME() {
		return disabledIME;
	}

	public void setDisabledIME(Boolean disabledIME) {
		this.disabledIME = disabledIME;
	}

	public Boolean getAutoTrim() {
		return autoTrim;
	}

	public void setAutoTrim(Boolean autoTrim) {
		this.autoTrim = autoTrim;
	}

	public Boolean getFuzzySearch() {
		return fuzzySearch;
	}

	public void setFuzzySearch(Boolean fuzzySearch) {
		this.fuzzySearch = fuzzySearch;
	}

	public Integer getPrefillZeros() {
		return prefillZeros;
	}

	public void setPrefillZeros(Integer prefillZeros) {
		this.prefillZeros = prefillZeros;
	}

	public Integer getConvertCase() {
		return convertCase;
	}

	public void setConvertCase(Integer convertCase) {
		this.convertCase = convertCase;
	}

	public Integer getValueType() {
		return valueType;
	}

	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}

	public Boolean getUseValueType() {
		return useValueType;
	}

	public void setUseValueType(Boolean useValueType) {
		this.useValueType = useValueType;
	}

}
