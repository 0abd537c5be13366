/*
 * Holds the settings of one display item as a mutable JavaBean: identifiers and layout numbers,
 * visible, read-only and required flags with matching expression strings, handler strings,
 * code-table lookup options, button options and input options. Each getter returns its field as
 * stored, and each setter assigns its field with no check or conversion. Apart from
 * notChangeChildItem, every field is a wrapper type or a String and starts as null, so an instance
 * carries only the properties a caller has set. EditPanelGroupItemAction fills one with a name and
 * page section to create an item, and reuses one holding only an id and sequence to reorder items.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the default id is computed from
 * the class structure. That id changes whenever fields or methods are added or removed, and
 * instances serialized before such a change can then no longer be read.
 */
public class DisplayItemVO implements Serializable {

    /**
     * The three expression strings are kept as raw text; nothing here parses or checks them, so a
     * malformed expression only shows up in code that reads it later.
     */
    private String requiredExpression;

    private String visibleExpression;

    private String readonlyExpression;

    /**
     * Null until set; doAdd leaves it null and reads the new id from the created entity instead,
     * while updateSeqs sets it on every pass to choose which item gets the sequence.
     */
    private Long displayItemId;

    private String name;

    /**
     * The Long codes displayItemType, alignType, format and displayType are stored as given, with
     * no range or value check.
     */
    private Long displayItemType;

    /**
     * visible, readonly and required are Boolean, so each has three states: null, true or false;
     * unboxing a null getter result into a boolean throws NullPointerException.
     */
    private Boolean visible;

    /**
     * Filled by updateSeqs from the sequences array at the same index as the item id, e.g. ids
     * {11, 12} with sequences {1, 2} give item 11 sequence 1 and item 12 sequence 2.
     */
    private Integer sequence;

    private String label;

    private Long alignType;

    /**
     * colspan, indexX, indexY, width and height take any Integer, including zero, negative values
     * or null, since the setters do no bounds checking.
     */
    private Integer colspan;

    private Integer indexX;

    private Integer indexY;

    /**
     * Together with name, the only field doAdd copies from the form before creating an item.
     */
    private Long pageSectionId;

    private Long format;

    private Long dataModelNodeId;

    private Long displayType;

    private Boolean readonly;

    private Boolean required;

    private Integer width;

    private Integer height;

    private String style;

    private String tag;

    /**
     * onCreate through onChange, like onHeadClick and onButtonClick below, hold handler text
     * verbatim; the bean does not run or inspect it.
     */
    private String onCreate;

    private String onRefresh;

    private String onActive;

    private String onSetValue;

    private String onGetValue;

    private String onBlur;

    private String onChange;

    /**
     * codeTableName, whereClause, orderBy and referenceName are separate plain strings; nothing
     * here ties them together or checks them against each other.
     */
    private String codeTableName;

    private String whereClause;

    private String orderBy;

    private String referenceName;

    /**
     * readStatus, alwaysDisplay and visibleStatus share their names and types with fields of
     * NodeOperStatusVO in this package.
     */
    private Integer readStatus;

    private Boolean alwaysDisplay;

    private Boolean visibleStatus;

    private Long pageId;

    private String tip;

    /**
     * unitedKey is a free String with no format rule enforced here.
     */
    private String unitedKey;

    private Long childItemId;

    /**
     * defaultValue is kept as a String whatever the item's valueType, with no conversion between
     * them.
     */
    private String defaultValue;

    private Boolean disabledIME;

    private String onHeadClick;

    private Boolean loadAllOnNullParent;

    /**
     * The only primitive field: it starts as false, is read through isNotChangeChildItem rather
     * than a get method, and can never be null.
     */
    private boolean notChangeChildItem = false;

    /**
     * withButton, buttonType, imgPath, buttonValue and onButtonClick form a group of button
     * settings, each stored independently, so setting withButton does not fill the others.
     */
    private Boolean withButton;

    private Integer buttonType;

    private String imgPath;

    private String buttonValue;

    private String onButtonClick;

    /**
     * timeReadOnly and timeReadOnlyExpression follow the same flag-plus-expression pairing as
     * readonly and readonlyExpression.
     */
    private Boolean timeReadOnly;

    private String timeReadOnlyExpression;

    private Boolean usePickerOnly;

    /**
     * associateItemId is a Long id held alone; the bean does not check it against displayItemId or
     * childItemId.
     */
    private Long associateItemId;

    /**
     * autoTrim, fuzzySearch and prefillZeros are only stored; no trimming, searching or padding
     * happens in this class.
     */
    private Boolean autoTrim;
    private Boolean fuzzySearch;
    private Integer prefillZeros;

    /**
     * convertCase and valueType are Integer codes and useValueType is a Boolean flag, all null
     * when not set.
     */
    private Integer convertCase; 
    private Integer valueType;
    private Boolean useValueType;

    public String getReadonlyExpression() {
        return readonlyExpression;
    }

    public void setReadonlyExpression(String readonlyExpression) {
        this.readonlyExpression = readonlyExpression;
    }

    public String getRequiredExpression() {
        return requiredExpression;
    }

    public void setRequiredExpression(String requiredExpression) {
        this.requiredExpression = requiredExpression;
    }

    public String getVisibleExpression() {
        return visibleExpression;
    }

    public void setVisibleExpression(String visibleExpression) {
        this.visibleExpression = visibleExpression;
    }

    public Boolean getAlwaysDisplay() {
        return alwaysDisplay;
    }

    public void setAlwaysDisplay(Boolean alwaysDisplay) {
        this.alwaysDisplay = alwaysDisplay;
    }

    public Boolean getVisibleStatus() {
        return visibleStatus;
    }

    public void setVisibleStatus(Boolean visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    public Long getAlignType() {
        return alignType;
    }

    public void setAlignType(Long alignType) {
        this.alignType = alignType;
    }

    public String getCodeTableName() {
        return codeTableName;
    }

    public void setCodeTableName(String codeTableName) {
        this.codeTableName = codeTableName;
    }

    public Integer getColspan() {
        return colspan;
    }

    public void setColspan(Integer colspan) {
        this.colspan = colspan;
    }

    public Long getDataModelNodeId() {
        return dataModelNodeId;
    }

    public void setDataModelNodeId(Long dataModelNodeId) {
        this.dataModelNodeId = dataModelNodeId;
    }

    public Long getDisplayItemId() {
        return displayItemId;
    }

    public void setDisplayItemId(Long displayItemId) {
        this.displayItemId = displayItemId;
    }

    public Long getDisplayItemType() {
        return displayItemType;
    }

    public void setDisplayItemType(Long displayItemType) {
        this.displayItemType = displayItemType;
    }

    public Long getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Long displayType) {
        this.displayType = displayType;
    }

    public Long getFormat() {
        return format;
    }

    public void setFormat(Long format) {
        this.format = format;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getIndexX() {
        return indexX;
    }

    public void setIndexX(Integer indexX) {
        this.indexX = indexX;
    }

    public Integer getIndexY() {
        return indexY;
    }

    public void setIndexY(Integer indexY) {
        this.indexY = indexY;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnActive() {
        return onActive;
    }

    public void setOnActive(String onActive) {
        this.onActive = onActive;
    }

    public String getOnBlur() {
        return onBlur;
    }

    public void setOnBlur(String onBlur) {
        this.onBlur = onBlur;
    }

    public String getOnCreate() {
        return onCreate;
    }

    public void setOnCreate(String onCreate) {
        this.onCreate = onCreate;
    }

    public String getOnGetValue() {
        return onGetValue;
    }

    public void setOnGetValue(String onGetValue) {
        this.onGetValue = onGetValue;
    }

    public String getOnRefresh() {
        return onRefresh;
    }

    public void setOnRefresh(String onRefresh) {
        this.onRefresh = onRefresh;
    }

    public String getOnSetValue() {
        return onSetValue;
    }

    public void setOnSetValue(String onSetValue) {
        this.onSetValue = onSetValue;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Long getPageSectionId() {
        return pageSectionId;
    }

    public void setPageSectionId(Long pageSectionId) {
        this.pageSectionId = pageSectionId;
    }

    /**
     * Returns the wrapper as stored; a caller that writes if (vo.getReadonly()) throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getOnChange() {
        return onChange;
    }

    public void setOnChange(String onChange) {
        this.onChange = onChange;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Long getPageId() {
        return pageId;
    }

    /**
     * The parameter is named customPageId, but it is written to pageId, the field getPageId
     * returns.
     */
    public void setPageId(Long customPageId) {
        this.pageId = customPageId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * @return the childItemId
     */
    public Long getChildItemId() {
        return childItemId;
    }

    /**
     * @param childItem the childItemId to set
     */
    public void setChildItemId(Long childItem) {
        // The parameter is named childItem but holds the id, stored in childItemId.
        this.childItemId = childItem;
    }

    public String getUnitedKey() {
        return unitedKey;
    }

    public void setUnitedKey(String unitedKey) {
        this.unitedKey = unitedKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean getDisabledIME() {
        return disabledIME;
    }

    public void setDisabledIME(Boolean disabledIME) {
        this.disabledIME = disabledIME;
    }

    public String getOnHeadClick() {
        return onHeadClick;
    }

    public void setOnHeadClick(String onHeadClick) {
        this.onHeadClick = onHeadClick;
    }

    public Boolean getLoadAllOnNullParent() {
        return loadAllOnNullParent;
    }

    public void setLoadAllOnNullParent(Boolean loadAllOnNullParent) {
        this.loadAllOnNullParent = loadAllOnNullParent;
    }

    /**
     * Returns false on a fresh instance because the field is initialised to false, unlike the null
     * default of the Boolean flags.
     */
    public boolean isNotChangeChildItem() {
        return notChangeChildItem;
    }

    public void setNotChangeChildItem(boolean notChangeChildItem) {
        this.notChangeChildItem = notChangeChildItem;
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
