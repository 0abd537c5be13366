/*
 * Holds the attributes a code-table tag renders with, as a plain serializable bean. Components
 * such as the radio group fill it in prepareModel, and CodeTableTemplate puts it into the Velocity
 * context under the key model, where templates read it through these getters. No setter validates
 * or copies its argument, so arrays and sets are shared with whoever passed them. Fields that are
 * never assigned stay null, false or 0.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import java.io.Serializable;
import java.util.Set;

/**
 * Because the class is Serializable, default serialization needs the tableData records and the
 * selectedValues set to be serializable as well, or writing the model throws
 * NotSerializableException.
 */
public class CodeTableTagModel  implements Serializable  {
	
	private boolean difIdAndCode;
	private String name;

    private String id;
    
    /**
     * The single selected code; the radio group copies it from the code table's msSelectedValue.
     */
    private String selectedValue;
    
    private String tabIndex;
    
    private boolean disableIME;
    
    private String codeValue;
    
    /**
     * A primitive int, so a model whose size was never set reports 0, not null.
     */
    private int size;
    
    private String tableName;
    
    private String whereClause;
    
    private String onblur;
    
    private String params;
    
    /**
     * The radio group copies this straight from the code table's readOnly, while disabled below is
     * parsed from a string with StringUtils.toBoolean.
     */
    private boolean readOnly;
    
    /**
     * Passed to the templates verbatim: the radio group stores a single space, and the text area
     * component stores multi-textfiled.
     */
    private String cssClass;
    
    private boolean disabled;
    
    private String maxLength;
    
    private boolean notNull;
    
    private String nullMsg;
    
    /**
     * The text area component stores the doMask result of the code description here after HTML
     * escaping, so the string already holds entities such as &lt; when a template reads it.
     */
    private String value;
    
    private String props;
    
    private boolean useHelpBtnProxy;
    
    private String dropdownObject;
    
    private String dropdownParent;
    
    private boolean useSuggestion;
    
    private String dropdownInputWidth;
    
    private String dropdownListWidth;
    
    private String dropdownListHeight;
    /**
     * 代码表有"全部" 选项
     * */
    private boolean allOption;
    
    private boolean nullOption;
    
    private String pleaseSelect;
    
    private String selectAll;
    
    /**
     * Records the radio-group template works from. getRadioGroupHtml reserves exactly as many UIDs
     * as this array has elements, for example three records reserve three, and it reserves none
     * when the array is null or empty.
     */
    private CodeTableRecord[] tableData;
    
    private String descColumnStyle;

    /**
     * Client-side change handler, copied by the radio group from the code table's onChange.
     */
    private String onchange;
    
    private boolean comboCompaMode;
    
    /**
     * The text area component sets this only when the desc column style is non-empty; otherwise it
     * stays null.
     */
    private String cssStyle;
    
    private boolean useCodePicker;
    
    private boolean showHelpBtn;
    
    private String title;
    
    /**
     * Kept as strings; the text area component copies them from the code table's mnCols and
     * mnRows.
     */
    private String cols;
    
    private String rows;
    
    private String orderBy;
    
    /**
     * A set of selected codes held apart from selectedValue; nothing in this class derives one
     * from the other.
     */
    private Set<String> selectedValues;
    
    private boolean descField;
    
    private boolean multiple;
    
    private String notExistMsg;
    
    /**
     * Primitive int, defaulting to 0 until a component sets it.
     */
    private int mnStyle;
    
    private String orgId;
    
    private String uid;
    
	/**
	 * Explicitly false, matching the Java default of the other boolean fields.
	 */
	private boolean autoSelectFirstOption = false;
	
    /**
     * helpbtn的id
     */
    private String dropdownObjectName = null;
    
    /**
     * Starts null, as do helpButtonJS, dropdownObjectName and labelId, so templates see these
     * fields as unset until a component assigns them.
     */
    private String sensitiveType = null;
    
	private String helpButtonJS = null;
	
	/**
	 * 配置label的id属性
	 */
	private String labelId = null;

	/**
	 * Reads comboBoxNext, which is declared further down. Java lets methods use a field declared
	 * later, and its false initializer runs during construction, before any call.
	 */
	public boolean isComboBoxNext() {
		return comboBoxNext;
	}

	public void setComboBoxNext(boolean comboBoxNext) {
		this.comboBoxNext = comboBoxNext;
	}
	/**
	 * 是否是Next版本的标志
	 */
	private boolean comboBoxNext = false;

	public String getSensitiveType() {
		return sensitiveType;
	}

	public void setSensitiveType(String sensitiveType) {
		this.sensitiveType = sensitiveType;
	}

	public boolean isDifIdAndCode() {
		return difIdAndCode;
	}

	public void setDifIdAndCode(boolean difIdAndCode) {
		this.difIdAndCode = difIdAndCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(String tabIndex) {
		this.tabIndex = tabIndex;
	}

	public boolean isDisableIME() {
		return disableIME;
	}

	public void setDisableIME(boolean disableIME) {
		this.disableIME = disableIME;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getOnblur() {
		return onblur;
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public String getNullMsg() {
		return nullMsg;
	}

	public void setNullMsg(String nullMsg) {
		this.nullMsg = nullMsg;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProps() {
		return props;
	}

	public void setProps(String props) {
		this.props = props;
	}

	public boolean isUseHelpBtnProxy() {
		return useHelpBtnProxy;
	}

	public void setUseHelpBtnProxy(boolean useHelpBtnProxy) {
		this.useHelpBtnProxy = useHelpBtnProxy;
	}

	public String getDropdownObject() {
		return dropdownObject;
	}

	public void setDropdownObject(String dropdownObject) {
		this.dropdownObject = dropdownObject;
	}

	public String getDropdownParent() {
		return dropdownParent;
	}

	public void setDropdownParent(String dropdownParent) {
		this.dropdownParent = dropdownParent;
	}

	public boolean isUseSuggestion() {
		return useSuggestion;
	}

	public void setUseSuggestion(boolean useSuggestion) {
		this.useSuggestion = useSuggestion;
	}

	public String getDropdownInputWidth() {
		return dropdownInputWidth;
	}

	public void setDropdownInputWidth(String dropdownInputWidth) {
		this.dropdownInputWidth = dropdownInputWidth;
	}

	public String getDropdownListWidth() {
		return dropdownListWidth;
	}

	public void setDropdownListWidth(String dropdownListWidth) {
		this.dropdownListWidth = dropdownListWidth;
	}

	public String getDropdownListHeight() {
		return dropdownListHeight;
	}

	public void setDropdownListHeight(String dropdownListHeight) {
		this.dropdownListHeight = dropdownListHeight;
	}

	public boolean isAllOption() {
		return allOption;
	}

	public void setAllOption(boolean allOption) {
		this.allOption = allOption;
	}

	public boolean isNullOption() {
		return nullOption;
	}

	public void setNullOption(boolean nullOption) {
		this.nullOption = nullOption;
	}

	/**
	 * Returns the stored array itself rather than a copy, so edits made by a caller change what
	 * the next render sees.
	 */
	public CodeTableRecord[] getTableData() {
		return tableData;
	}

	/**
	 * Keeps the caller's array reference; the radio group passes the records it has just built.
	 */
	public void setTableData(CodeTableRecord[] tableData) {
		this.tableData = tableData;
	}

	public String getPleaseSelect() {
		return pleaseSelect;
	}

	public void setPleaseSelect(String pleaseSelect) {
		this.pleaseSelect = pleaseSelect;
	}

	public String getSelectAll() {
		return selectAll;
	}

	public void setSelectAll(String selectAll) {
		this.selectAll = selectAll;
	}

	public String getDescColumnStyle() {
		return descColumnStyle;
	}

	public void setDescColumnStyle(String descColumnStyle) {
		this.descColumnStyle = descColumnStyle;
	}

	public String getOnchange() {
		return onchange;
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	public boolean isComboCompaMode() {
		return comboCompaMode;
	}

	public void setComboCompaMode(boolean comboCompaMode) {
		this.comboCompaMode = comboCompaMode;
	}

	public String getCssStyle() {
		return cssStyle;
	}

	public void setCssStyle(String cssStyle) {
		this.cssStyle = cssStyle;
	}

	public boolean isUseCodePicker() {
		return useCodePicker;
	}

	public void setUseCodePicker(boolean useCodePicker) {
		this.useCodePicker = useCodePicker;
	}

	public boolean isShowHelpBtn() {
		return showHelpBtn;
	}

	public void setShowHelpBtn(boolean showHelpBtn) {
		this.showHelpBtn = showHelpBtn;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCols() {
		return cols;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	/**
	 * The set is returned and stored by reference, like tableData.
	 */
	public Set<String> getSelectedValues() {
		return selectedValues;
	}

	public void setSelectedValues(Set<String> selectedValues) {
		this.selectedValues = selectedValues;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public boolean isDescField() {
		return descField;
	}

	public void setDescField(boolean descField) {
		this.descField = descField;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public String getNotExistMsg() {
		return notExistMsg;
	}

	public void setNotExistMsg(String notExistMsg) {
		this.notExistMsg = notExistMsg;
	}

	public int getMnStyle() {
		return mnStyle;
	}

	public void setMnStyle(int mnStyle) {
		this.mnStyle = mnStyle;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isAutoSelectFirstOption() {
		return autoSelectFirstOption;
	}

	public void setAutoSelectFirstOption(boolean autoSelectFirstOption) {
		this.autoSelectFirstOption = autoSelectFirstOption;
	}

	public String getDropdownObjectName() {
		return dropdownObjectName;
	}

	public void setDropdownObjectName(String dropdownObjectName) {
		this.dropdownObjectName = dropdownObjectName;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getHelpButtonJS() {
		return helpButtonJS;
	}

	public void setHelpButtonJS(String helpButtonJS) {
		this.helpButtonJS = helpButtonJS;
	}
}
