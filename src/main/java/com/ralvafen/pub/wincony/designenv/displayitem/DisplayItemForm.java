/*
 * Carries the settings of one page display item between the browser and the design actions as a
 * Struts ActionForm bean. Struts fills it by matching request parameter names to the setters, and
 * callers read the values back through the getters. Every field starts null except designType,
 * which starts as "fromFormDesign", so a parameter that is never sent leaves its property null or
 * at that default. Each getter returns its field as stored and each setter stores its argument as
 * given, with no conversion, validation, copying or cross-field update, so calls may come in any
 * order. Validation limits, coordinates and the visibility, read-only and required expressions are
 * kept as raw strings for other code to interpret.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import java.io.Serializable;
import java.util.Set;

import org.apache.struts.action.ActionForm;

/**
 * <p>
 * Class/interface DisplayItemForm 's description： 注释：页面项的表单数据
 * </p>
 */
public class DisplayItemForm extends ActionForm implements Serializable
{
    // 操作类别
    private String oprType = null;

    // formDesign 与component Design调用公用的displayItem
    private String designType = "fromFormDesign";

    // 表单项Id集合
    private Long[] itemIds = null;

    /**
     * Holds one boxed sequence number per entry as the exact array handed to setSequences; nothing
     * here ties its length or order to itemIds, and entries may themselves be null.
     */
    private Integer[] sequences = null;

    /**
     * Array of ids stored by reference like itemIds; it stays null until setToDelIds is called, so
     * a caller must null-check it before looping.
     */
    private Long[] toDelIds = null;

    /**
     * Boxed Long, so null stands for a value that was not supplied and is distinct from zero.
     */
    private Long dataTableType = null;

    /**
     * Also a boxed Long left null when no value arrives; a caller that unboxes it to long must
     * check for null first or get a NullPointerException.
     */
    private Long tableId = null;
    
    /**
     * Kept as free text; no check here limits it to a fixed set of values.
     */
    private String dataType = null;

    // displayItem唯一标志
    private Long displayItemId = null;

    // formItem变量名
    private String name = null;

    // displayItem类型（展现类型）
    private Long displayItemType = null;

    // 所属面板
    private Long pageSectionId = null;

    // 是否可见
    private Boolean visible = null;

    /**
     * Independent of visible: setVisiable and setVisible write different fields, so a value set
     * through one accessor is never seen through the other.
     */
    private Boolean visiable = null;

    // 展现顺序
    private Integer sequence = null;

    // 宽度
    private Integer width = null;

    // 高度
    private Integer height = null;

    // 展现名称
    private String label = null;

    // 表单展现树节点唯一标志
    private Long nodeId = null;

    // 格式
    private Long format = null;

    // 对齐类型
    private Long alignType = null;

    // 展现类型
    private Long displayType = null;

    // 只读
    private Boolean readonly = null;

    // 必输
    private Boolean required = null;

    // 跨列数
    private Integer colspan = null;

    /**
     * Stored beside colspan but never derived from it, because setColspan leaves this field
     * unchanged; for example, setting colspan to 3 after oldColspan was set to 2 keeps oldColspan
     * at 2.
     */
    private Integer oldColspan = null;

    // 必输项错误提示信息
    private String nullMsg = null;

    // 自定义标志
    private String tag = null;

    // css样式
    private String style = null;

    // 码表名
    private String codeTableName = null;

    // where条件语句
    private String whereClause = null;

    // 排序语句
    private String orderBy = null;

    // 链接
    private String href = null;

    // 链接目标
    private String target = null;

    // 引用名称
    private String referenceName = null;

    // X坐标
    private String axisX;

    // Y坐标
    private String axisY;

    // 实现的项目class全名
    private String typeClassName = null;

    // 客户端js函数，事件处理
    private String onCreate;

    /**
     * Like onCreate, this handler is plain script text stored unparsed; its bean property is named
     * onActive after the accessor pair, even though setOnActive names its parameter evtActive.
     */
    private String onActive;

    /**
     * Reached through setOnSetValue, whose parameter is named evtSetValue; the text is kept
     * exactly as sent.
     */
    private String onSetValue;

    /**
     * Reached through setOnGetValue, whose parameter is named evtGetValue; it is stored without
     * any syntax check.
     */
    private String onGetValue;

    /**
     * Reached through setOnBlur, whose parameter is named evtBlur.
     */
    private String onBlur;

    /**
     * Unlike the four handler fields above, its setter uses the same name for the parameter and
     * the property.
     */
    private String onRefresh;

    /**
     * Script text for the change handler, null when none is sent.
     */
    private String onChange;

    // 校验规则编号
    private Long ruleId;

    // 校验规则类
    private Long validatorType;

    // 校验失败事件
    private String onValidateFailed;

    // 校验错误提示
    private String errorMsg;

    // 校验最小值
    private String min;

    // 校验最大值
    private String max;

    // 校验最小长度
    private String minLength;

    // 校验最大长度
    private String maxLength;

    // 校验正则
    private String pattern;

    // 自定义校验规则
    private String customValidateRule;

    // 校验规则类名
    private String validatorTypeName;

    // 表单项校验规则集合
    private Set itemValidatorVOs;

    // 读写状态
    private String readStatus;

    // 总是显示输入标志
    private String alwaysDisplay;

    /**
     * A String rather than a Boolean, so any text, including an empty string, is stored as it
     * arrives.
     */
    private String visibleStatus;

    /**
     * Expression text kept unevaluated; nothing in this class reads or parses it.
     */
    private String visibleExpression;

    /**
     * Sits beside readonly but is independent of it; setting one leaves the other as it was.
     */
    private String readonlyExpression;

    /**
     * Sits beside required in the same way: the Boolean and this expression are separate fields
     * that are not kept in sync.
     */
    private String requiredExpression;

    /**
     * Held as a String, unlike Long ids such as tableId and nodeId, so the incoming text is stored
     * without numeric conversion.
     */
    private String pageId;

    /**
     * Free text, null until set.
     */
    private String tip;

    // 联动字段
    private String unitedKey;

    /**
     * String id reached through setChildItemId, whose parameter is named childItem.
     */
    private String childItemId;

    /**
     * Kept as a string whatever the item's dataType, so any conversion falls to the code that
     * reads it.
     */
    private String defaultValue;

    // 是否禁用输入法
    private Boolean disabledIME;

    // 默认值是否为表中取值
    private String defaultValueTable;

    // 表头点击事件
    private String onHeadClick;

    // 父项为空时是否加载全部
    private String loadAllOnNullParent;
    
    //是否带有按钮
    private Boolean withButton;
    
    //按钮类型
    private Integer buttonType;
    
    //图片路径
    private String imgPath;
    
    //按钮值
    private String buttonValue;
    
    //按钮事件
    private String onButtonClick;
    
    //显示选择列表的文本框（日期、时间、日期+时间）为只读
    private String timeReadOnly;
    
    //显示选择列表的文本框（日期、时间、日期+时间）为只读 表达式
    private String timeReadOnlyExpression;
    
    //显示选择列表的文本框（日期、时间、日期+时间）只能点击按钮输入值
    private String usePickerOnly;
    
    /**
     * Another String id, stored apart from childItemId and unitedKey; no link between them is
     * enforced here.
     */
    private String associateItemId;
    
    //自动去空格
    private Boolean autoTrim;
    
    //模糊搜索    
    private Boolean fuzzySearch;
    
    //补零
    private Integer prefillZeros;
    
    //转换大小写
    private Integer convertCase;
    
    //取值类型
    private Integer valueType;
    
    // 是否启用取值类型
    private Boolean useValueType;
    
    /**
     * Returns the stored text unchanged, or null if setAlwaysDisplay was never called.
     */
    public String getAlwaysDisplay()
    {
        return alwaysDisplay;
    }
    
    public void setAlwaysDisplay( String alwaysDisplay )
    {
        this.alwaysDisplay = alwaysDisplay;
    }
    
    public String getReadStatus()
    {
        return readStatus;
    }
    
    public void setReadStatus( String readStatus )
    {
        this.readStatus = readStatus;
    }
    
    public Long getAlignType()
    {
        return alignType;
    }
    
    public void setAlignType( Long alignType )
    {
        this.alignType = alignType;
    }
    
    public String getCodeTableName()
    {
        return codeTableName;
    }
    
    public void setCodeTableName( String codeTableName )
    {
        this.codeTableName = codeTableName;
    }
    
    /**
     * Returns a boxed Integer that may be null; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getColspan()
    {
        return colspan;
    }
    
    public void setColspan( Integer colspan )
    {
        this.colspan = colspan;
    }
    
    public Long getDataTableType()
    {
        return dataTableType;
    }
    
    public void setDataTableType( Long dataTableType )
    {
        this.dataTableType = dataTableType;
    }
    
    public String getDataType()
    {
        return dataType;
    }
    
    public void setDataType( String dataType )
    {
        this.dataType = dataType;
    }
    
    public Long getDisplayItemId()
    {
        return displayItemId;
    }
    
    public void setDisplayItemId( Long displayItemId )
    {
        this.displayItemId = displayItemId;
    }
    
    public Long getDisplayItemType()
    {
        return displayItemType;
    }
    
    public void setDisplayItemType( Long displayItemType )
    {
        this.displayItemType = displayItemType;
    }
    
    public Long getDisplayType()
    {
        return displayType;
    }
    
    public void setDisplayType( Long displayType )
    {
        this.displayType = displayType;
    }
    
    public String getErrorMsg()
    {
        return errorMsg;
    }
    
    public void setErrorMsg( String errorMsg )
    {
        this.errorMsg = errorMsg;
    }
    
    public Long getFormat()
    {
        return format;
    }
    
    public void setFormat( Long format )
    {
        this.format = format;
    }
    
    public String getHref()
    {
        return href;
    }
    
    public void setHref( String href )
    {
        this.href = href;
    }
    
    /**
     * Returns the same array instance that was stored, so a caller that edits its elements also
     * changes this form's state.
     */
    public Long[] getItemIds()
    {
        return itemIds;
    }
    
    /**
     * Stores the caller's array reference without copying, so later changes to that array show
     * through getItemIds.
     */
    public void setItemIds( Long[] itemIds )
    {
        this.itemIds = itemIds;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public void setLabel( String label )
    {
        this.label = label;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
    }
    
    public Long getNodeId()
    {
        return nodeId;
    }
    
    public void setNodeId( Long nodeId )
    {
        this.nodeId = nodeId;
    }
    
    public String getNullMsg()
    {
        return nullMsg;
    }
    
    public void setNullMsg( String nullMsg )
    {
        this.nullMsg = nullMsg;
    }
    
    public String getOprType()
    {
        return oprType;
    }
    
    public void setOprType( String oprType )
    {
        this.oprType = oprType;
    }
    
    public String getOrderBy()
    {
        return orderBy;
    }
    
    public void setOrderBy( String orderBy )
    {
        this.orderBy = orderBy;
    }
    
    public Long getPageSectionId()
    {
        return pageSectionId;
    }
    
    public void setPageSectionId( Long pageSectionId )
    {
        this.pageSectionId = pageSectionId;
    }
    
    public Boolean getReadonly()
    {
        return readonly;
    }
    
    public void setReadonly( Boolean readonly )
    {
        this.readonly = readonly;
    }
    
    public Boolean getRequired()
    {
        return required;
    }
    
    public void setRequired( Boolean required )
    {
        this.required = required;
    }
    
    public Integer getSequence()
    {
        return sequence;
    }
    
    public void setSequence( Integer sequence )
    {
        this.sequence = sequence;
    }
    
    public Integer[] getSequences()
    {
        return sequences;
    }
    
    /**
     * Follows the same reference rule as setItemIds, and nothing checks that sequences and itemIds
     * have equal length; for example, three ids with two sequences are accepted.
     */
    public void setSequences( Integer[] sequences )
    {
        this.sequences = sequences;
    }
    
    public Long getTableId()
    {
        return tableId;
    }
    
    public void setTableId( Long tableId )
    {
        this.tableId = tableId;
    }
    
    public String getTarget()
    {
        return target;
    }
    
    public void setTarget( String target )
    {
        this.target = target;
    }
    
    public Long[] getToDelIds()
    {
        return toDelIds;
    }
    
    /**
     * Stores the reference as given; passing null returns the property to its initial state.
     */
    public void setToDelIds( Long[] toDelIds )
    {
        this.toDelIds = toDelIds;
    }
    
    public String getTypeClassName()
    {
        return typeClassName;
    }
    
    public void setTypeClassName( String typeClassName )
    {
        this.typeClassName = typeClassName;
    }
    
    public Boolean getVisible()
    {
        return visible;
    }
    
    public void setVisible( Boolean visible )
    {
        this.visible = visible;
    }
    
    public String getWhereClause()
    {
        return whereClause;
    }
    
    public void setWhereClause( String whereClause )
    {
        this.whereClause = whereClause;
    }
    
    public Integer getWidth()
    {
        return width;
    }
    
    public void setWidth( Integer width )
    {
        this.width = width;
    }
    
    public String getOnActive()
    {
        return onActive;
    }
    
    /**
     * The parameter name evtActive does not affect the property name, which JavaBeans
     * introspection takes from the method name, so the request parameter must be onActive.
     */
    public void setOnActive( String evtActive )
    {
        this.onActive = evtActive;
    }
    
    public String getOnBlur()
    {
        return onBlur;
    }
    
    public void setOnBlur( String evtBlur )
    {
        this.onBlur = evtBlur;
    }
    
    public String getOnGetValue()
    {
        return onGetValue;
    }
    
    public void setOnGetValue( String evtGetValue )
    {
        this.onGetValue = evtGetValue;
    }
    
    public String getOnSetValue()
    {
        return onSetValue;
    }
    
    public void setOnSetValue( String evtSetValue )
    {
        this.onSetValue = evtSetValue;
    }
    
    public String getOnCreate()
    {
        return onCreate;
    }
    
    public void setOnCreate( String onCreate )
    {
        this.onCreate = onCreate;
    }
    
    public Integer getHeight()
    {
        return height;
    }
    
    public void setHeight( Integer height )
    {
        this.height = height;
    }
    
    public String getCustomValidateRule()
    {
        return customValidateRule;
    }
    
    public void setCustomValidateRule( String customValidateRule )
    {
        this.customValidateRule = customValidateRule;
    }
    
    public String getOnValidateFailed()
    {
        return onValidateFailed;
    }
    
    /**
     * The property name comes from the method, onValidateFailed, not from the parameter name
     * onValidatorFail.
     */
    public void setOnValidateFailed( String onValidatorFail )
    {
        this.onValidateFailed = onValidatorFail;
    }
    
    public String getPattern()
    {
        return pattern;
    }
    
    public void setPattern( String pattern )
    {
        this.pattern = pattern;
    }
    
    public Long getRuleId()
    {
        return ruleId;
    }
    
    public void setRuleId( Long ruleId )
    {
        this.ruleId = ruleId;
    }
    
    public Long getValidatorType()
    {
        return validatorType;
    }
    
    public void setValidatorType( Long validatorType )
    {
        this.validatorType = validatorType;
    }
    
    public String getValidatorTypeName()
    {
        return validatorTypeName;
    }
    
    public void setValidatorTypeName( String validatorTypeName )
    {
        this.validatorTypeName = validatorTypeName;
    }
    
    /**
     * Returns "fromFormDesign" until setDesignType is called, since that is the field's initial
     * value.
     */
    public String getDesignType()
    {
        return designType;
    }
    
    /**
     * Passing null here replaces the default with null rather than restoring "fromFormDesign".
     */
    public void setDesignType( String designType )
    {
        this.designType = designType;
    }
    
    /**
     * Reads visiable only; a value set through setVisible is not returned here.
     */
    public Boolean getVisiable()
    {
        return visiable;
    }
    
    public void setVisiable( Boolean visiable )
    {
        this.visiable = visiable;
    }
    
    /**
     * Raw Set, so its element type is not checked at compile time; the returned set is the stored
     * instance itself.
     */
    public Set getItemValidatorVOs()
    {
        return itemValidatorVOs;
    }
    
    /**
     * Keeps the given Set instance, not a copy, and accepts null.
     */
    public void setItemValidatorVOs( Set itemValidatorVOs )
    {
        this.itemValidatorVOs = itemValidatorVOs;
    }
    
    /**
     * @return Returns the style.
     */
    public String getStyle()
    {
        return style;
    }
    
    /**
     * @param style
     *            The style to set.
     */
    public void setStyle( String style )
    {
        this.style = style;
    }
    
    /**
     * @return Returns the tag.
     */
    public String getTag()
    {
        return tag;
    }
    
    /**
     * @param tag
     *            The tag to set.
     */
    public void setTag( String tag )
    {
        this.tag = tag;
    }
    
    /**
     * @return Returns the axisX.
     */
    public String getAxisX()
    {
        return axisX;
    }
    
    /**
     * @param axisX
     *            The axisX to set.
     */
    public void setAxisX( String axisX )
    {
        this.axisX = axisX;
    }
    
    /**
     * @return Returns the axisY.
     */
    public String getAxisY()
    {
        return axisY;
    }
    
    /**
     * @param axisY
     *            The axisY to set.
     */
    public void setAxisY( String axisY )
    {
        this.axisY = axisY;
    }
    
    public String getReferenceName()
    {
        return referenceName;
    }
    
    public void setReferenceName( String referenceName )
    {
        this.referenceName = referenceName;
    }
    
    public String getOnRefresh()
    {
        return onRefresh;
    }
    
    public void setOnRefresh( String onRefresh )
    {
        this.onRefresh = onRefresh;
    }
    
    /**
     * Returns the value last passed to setOldColspan, independent of getColspan.
     */
    public Integer getOldColspan()
    {
        return oldColspan;
    }
    
    public void setOldColspan( Integer oldColspan )
    {
        this.oldColspan = oldColspan;
    }
    
    public String getOnChange()
    {
        return onChange;
    }
    
    public void setOnChange( String onChange )
    {
        this.onChange = onChange;
    }
    
    /**
     * @return Returns the visibleStatus.
     */
    public String getVisibleStatus()
    {
        return visibleStatus;
    }
    
    /**
     * @param visibleStatus
     *            The visibleStatus to set.
     */
    public void setVisibleStatus( String visibleStatus )
    {
        this.visibleStatus = visibleStatus;
    }
    
    /**
     * @return Returns the readonlyExpression.
     */
    public String getReadonlyExpression()
    {
        return readonlyExpression;
    }
    
    /**
     * @param readonlyExpression
     *            The readonlyExpression to set.
     */
    public void setReadonlyExpression( String readonlyExpression )
    {
        this.readonlyExpression = readonlyExpression;
    }
    
    /**
     * @return Returns the requiredExpression.
     */
    public String getRequiredExpression()
    {
        return requiredExpression;
    }
    
    /**
     * @param requiredExpression
     *            The requiredExpression to set.
     */
    public void setRequiredExpression( String requiredExpression )
    {
        this.requiredExpression = requiredExpression;
    }
    
    /**
     * @return Returns the visibleExpression.
     */
    public String getVisibleExpression()
    {
        return visibleExpression;
    }
    
    /**
     * @param visibleExpression
     *            The visibleExpression to set.
     */
    public void setVisibleExpression( String visibleExpression )
    {
        this.visibleExpression = visibleExpression;
    }
    
    public String getPageId()
    {
        return pageId;
    }
    
    public void setPageId( String pageId )
    {
        this.pageId = pageId;
    }
    
    /**
     * @return Returns the tip.
     */
    public String getTip()
    {
        return tip;
    }
    
    /**
     * @param tip
     *            The tip to set.
     */
    public void setTip( String tip )
    {
        this.tip = tip;
    }
    
    /**
     * @return Returns the max.
     */
    public String getMax()
    {
        return max;
    }
    
    /**
     * @param max
     *            The max to set.
     */
    public void setMax( String max )
    {
        this.max = max;
    }
    
    /**
     * @return Returns the maxLength.
     */
    public String getMaxLength()
    {
        return maxLength;
    }
    
    /**
     * @param maxLength
     *            The maxLength to set.
     */
    public void setMaxLength( String maxLength )
    {
        this.maxLength = maxLength;
    }
    
    /**
     * @return Returns the min.
     */
    public String getMin()
    {
        return min;
    }
    
    /**
     * @param min
     *            The min to set.
     */
    public void setMin( String min )
    {
        this.min = min;
    }
    
    /**
     * @return Returns the minLength.
     */
    public String getMinLength()
    {
        return minLength;
    }
    
    /**
     * @param minLength
     *            The minLength to set.
     */
    public void setMinLength( String minLength )
    {
        this.minLength = minLength;
    }
    
    public String getUnitedKey()
    {
        return unitedKey;
    }
    
    public void setUnitedKey( String unitedKey )
    {
        this.unitedKey = unitedKey;
    }
    
    public String getChildItemId()
    {
        return childItemId;
    }
    
    /**
     * The parameter childItem is stored into childItemId, and the bean property name stays
     * childItemId.
     */
    public void setChildItemId( String childItem )
    {
        this.childItemId = childItem;
    }
    
    public String getDefaultValue()
    {
        return defaultValue;
    }
    
    public void setDefaultValue( String defaultValue )
    {
        this.defaultValue = defaultValue;
    }
    
    public String getDefaultValueTable()
    {
        return defaultValueTable;
    }
    
    public void setDefaultValueTable( String defaultValueTable )
    {
        this.defaultValueTable = defaultValueTable;
    }
    
    public String getOnHeadClick()
    {
        return onHeadClick;
    }
    
    public void setOnHeadClick( String onHeadClick )
    {
        this.onHeadClick = onHeadClick;
    }
    
    public String getLoadAllOnNullParent()
    {
        return loadAllOnNullParent;
    }
    
    public void setLoadAllOnNullParent( String loadAllOnNullParent )
    {
        this.loadAllOnNullParent = loadAllOnNullParent;
    }

    /**
     * Null when never set, so callers must tell null apart from false.
     */
    public Boolean getWithButton()
    {
        return withButton;
    }

    public void setWithButton( Boolean withButton )
    {
        this.withButton = withButton;
    }

    /**
     * Boxed Integer; the meaning of its values is not defined here and no range is enforced.
     */
    public Integer getButtonType()
    {
        return buttonType;
    }

    public void setButtonType( Integer buttonType )
    {
        this.buttonType = buttonType;
    }

    public String getImgPath()
    {
        return imgPath;
    }

    public void setImgPath( String imgPath )
    {
        this.imgPath = imgPath;
    }

    public String getButtonValue()
    {
        return buttonValue;
    }

    public void setButtonValue( String buttonValue )
    {
        this.buttonValue = buttonValue;
    }

    public String getOnButtonClick()
    {
        return onButtonClick;
    }

    public void setOnButtonClick( String onButtonClick )
    {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Returns text, not a Boolean, although the field reads like a flag, so "true", "false" or
     * anything else comes back exactly as stored.
     */
    public String getTimeReadOnly()
    {
        return timeReadOnly;
    }

    public void setTimeReadOnly( String timeReadOnly )
    {
        this.timeReadOnly = timeReadOnly;
    }

    public String getTimeReadOnlyExpression()
    {
        return timeReadOnlyExpression;
    }

    public void setTimeReadOnlyExpression( String timeReadOnlyExpression )
    {
        this.timeReadOnlyExpression = timeReadOnlyExpression;
    }
    
    public String getUsePickerOnly()
    {
        return usePickerOnly;
    }
    
    public void setUsePickerOnly( String usePickerOnly )
    {
        this.usePickerOnly = usePickerOnly;
    }
    
    public String getAssociateItemId()
    {
        return associateItemId;
    }
    
    public void setAssociateItemId( String associateItemId )
    {
        this.associateItemId = associateItemId;
    }

    public Boolean getDisabledIME()
    {
        return disabledIME;
    }

    public void setDisabledIME( Boolean disabledIME )
    {
        this.disabledIME = disabledIME;
    }

    /**
     * Returns null, true or false; a caller that unboxes null to boolean gets a
     * NullPointerException.
     */
    public Boolean getAutoTrim() {
        return autoTrim;
    }

    public void setAutoTrim( Boolean autoTrim ) {
        this.autoTrim = autoTrim;
    }

    public Boolean getFuzzySearch() {
        return fuzzySearch;
    }

    public void setFuzzySearch( Boolean fuzzySearch ) {
        this.fuzzySearch = fuzzySearch;
    }

    /**
     * No range is enforced, so zero or negative counts are stored as given.
     */
    public Integer getPrefillZeros() {
        return prefillZeros;
    }

    public void setPrefillZeros( Integer prefillZeros ) {
        this.prefillZeros = prefillZeros;
    }
    
    public Integer getConvertCase() {
        return convertCase;
    }

    public void setConvertCase( Integer convertCase ) {
        this.convertCase = convertCase;
    }
    
    /**
     * Boxed Integer with no range check, stored separately from useValueType; neither setter
     * touches the other field.
     */
    public Integer getValueType() {
        return valueType;
    }

    public void setValueType( Integer valueType ) {
        this.valueType = valueType;
    }
    
    public Boolean getUseValueType() {
        return useValueType;
    }

    /**
     * Like every setter here it only assigns, so setting false leaves valueType unchanged.
     */
    public void setUseValueType( Boolean useValueType ) {
        this.useValueType = useValueType;
    }
}
