/*
 * Turns one editable field definition, a WcEditableItem with its data model node and business
 * field type, into the XML <Element> fragment the client editor reads. getMetaData is the main
 * entry point: it reads each attribute through the getters here, and for readonly, required and
 * time-readonly it falls back from an explicit flag to a "#{" expression evaluated on the server.
 * Data source, object key and property name come from walking the data model node tree, and the
 * walk differs for table parents and form parents. Child fragments for code table rows, events,
 * validators, client-side "client{" dependencies and where-clause listeners are added in that
 * order, and all but the code table attributes are left out in preview mode.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.dictionary.model.DtValidatorRule;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;
import com.ralvafen.pub.util.DateUtils;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.ClientExpressionTranslator;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomDateConverterDSTFixed;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.ElementMetaData;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class EditableItem extends DataItem implements ElementMetaData {
	private static final Log logger = Log.getLogger(EditableItem.class);
	/**
	 * Field names whose editors must be checked for uniqueness; getUniqueCheckColumn writes Y when
	 * the item's data model field name is in this list.
	 */
	protected Vector<String> uniqueEditItemNames = new Vector<String>();

	public Vector<String> getUniqueEditItemNames() {
		return uniqueEditItemNames;
	}

	public void setUniqueEditItemNames(Vector<String> uniqueEditItemNames) {
		this.uniqueEditItemNames = uniqueEditItemNames;
	}

	public EditableItem(WcEditableItem editableItem) {
		super(editableItem);
	}

	public boolean getReadonly() {
		// An explicit flag always wins; the expression is used only when the flag is null.
		Boolean readonly = ((WcEditableItem) displayItem).getReadonly();
		if (readonly == null) {
			// Element 0 of the parsed expression is the server-side part; only text starting with
			// "#{" is evaluated, so a blank or "client{" expression gives false here.
			String expr = getReadonlyExpression()[0];
			if (StringUtils.isBlank(expr))
				return false;
			else if (expr != null && !expr.trim().startsWith("#{"))
				return false;
			else {
				expr = CommonUtils.evaluateExpr(expr);
				return CommonUtils.toBoolean(expr);
			}
		}
		return readonly.booleanValue();
	}

	protected String[] getReadonlyExpression() {
		String s = ((WcEditableItem) displayItem).getReadonlyExpression();
		return parseExpression(s);
	}

	public boolean getRequired() {
		// Same rule as getReadonly: a non-null flag wins, otherwise only a "#{" expression in
		// element 0 is evaluated, and anything else gives false.
		Boolean required = ((WcEditableItem) displayItem).getRequired();
		if (required == null) {
			String expr = getRequiredExpression()[0];
			if (StringUtils.isBlank(expr))
				return false;
			else if (expr != null && !expr.trim().startsWith("#{"))
				return false;
			else {
				expr = CommonUtils.evaluateExpr(expr);
				return CommonUtils.toBoolean(expr);
			}
		}
		return required.booleanValue();
	}

	protected String[] getRequiredExpression() {
		String s = ((WcEditableItem) displayItem).getRequiredExpression();
		return parseExpression(s);
	}

	public String getLabel() {
		// Falls back to the business field type's label when the item has none, then passes the
		// result through CommonUtils.getStrData.
		String label = super.getLabel();
		if (StringUtils.isBlank(label))
			label = getBizFieldType().getLabel();
		return CommonUtils.getStrData(label);
	}

	public String getMGPattern(boolean showTime) {

		// Builds a picker pattern from the item format; with showTime the time part is copied from
		// the first H or h onward (h wins when both occur), e.g. "yyyy/MM/dd HH:mm" gives
		// "yyy/mm/dd HH:mm". With a null or empty pattern left unchanged, a format with neither
		// letter returns "".
		String pattern = "";
		String format = getFormat();
		if (showTime) {
			if (format.indexOf("H") > -1)
				pattern = "yyy/mm/dd "
						+ format.substring(format.indexOf("H"));
			if (format.indexOf("h") > -1)
				pattern = "yyy/mm/dd "
						+ format.substring(format.indexOf("h"));
		} else {
			// Without showTime, a format that has no "d" gets the shorter pattern without a day
			// part.
			if (format.indexOf("d") < 0) {
				pattern = "yyy/mm";
			} else {
				pattern = "yyy/mm/dd";
			}

		}
		return pattern;
	}

	public String getPattern() {
		String format = getFormat();
		if (format != null) {
			// Converts the Java-style date format into %-style tokens, longest tokens first so
			// that "yyyy" is not eaten by "yy"; e.g. "yyyy/MM/dd HH:mm:ss" becomes "%Y/%m/%d
			// %H:%M:%S". Month letters are upper case and minutes lower case, so the "mm" step
			// later does not touch the "%m" already written.
			String pattern = format;
			pattern = pattern.replaceAll("yyyy", "%Y");
			pattern = pattern.replaceAll("yy", "%y");
			pattern = pattern.replaceAll("MM", "%m");
			pattern = pattern.replaceAll("M", "%m");
			// If only have "d", change it to e
			// Otherwise, if have "dd", change it to d.
			if (pattern.indexOf("dd") > -1) {
				pattern = pattern.replaceAll("dd", "%d");
			} else {
				pattern = pattern.replaceAll("d", "%e");
			}
			pattern = pattern.replaceAll("E", "%a");
			if (pattern.indexOf("HH") > -1)
				pattern = pattern.replaceAll("HH", "%H");
			else
				pattern = pattern.replaceAll("H", "%H");
			// "hh" must go before "h"; otherwise "hh" would become "%I%I".
			pattern = pattern.replaceAll("hh", "%I");
			pattern = pattern.replaceAll("h", "%I");
			pattern = pattern.replaceAll("mm", "%M");
			pattern = pattern.replaceAll("ss", "%S");
			pattern = pattern.replaceAll("tt", "%p");
			return pattern;
		} else {
			return format;
		}
	}

	public Integer getWidth() {
		return ((WcEditableItem) displayItem).getWidth();
	}

	public Integer getHeight() {
		return ((WcEditableItem) displayItem).getHeight();
	}

	public String getStyle() {
		return ((WcEditableItem) displayItem).getStyle();
	}

	public String getTag() {
		return ((WcEditableItem) displayItem).getTag();
	}

	public String getOnCreate() {
		return ((WcEditableItem) displayItem).getOnCreate();
	}

	public String getOnActive() {
		return ((WcEditableItem) displayItem).getOnActive();
	}

	public String getOnRefresh() {
		return ((WcEditableItem) displayItem).getOnRefresh();
	}

	public String getOnSetValue() {
		return ((WcEditableItem) displayItem).getOnSetValue();
	}

	public String getOnGetValue() {
		return ((WcEditableItem) displayItem).getOnGetValue();
	}

	public String getOnBlur() {
		return ((WcEditableItem) displayItem).getOnBlur();
	}

	public String getOnChange() {
		return ((WcEditableItem) displayItem).getOnChange();
	}

	public String getOnButtonClick() {
		return ((WcEditableItem) displayItem).getOnButtonClick();
	}

	public String getTip() {

		String tip = ((WcEditableItem) displayItem).getTip();
		return CommonUtils.getStrData(tip);
	}

	public String getUniqueCheckColumn() {

		// Logs the item name and the unique-name list only at debug level, so these strings are
		// built only when needed.
		if (logger.isDebugEnabled()) {
			logger
					.debug("display item name : "
							+ displayItem.getName());
			logger.debug("vector : " + uniqueEditItemNames.toString());
		}

		// Only data items have a data model node to look up; any other display item is always
		// marked N.
		if (displayItem instanceof WcDataItem) {
			return " uniqueCheckColumn=\""
					+ (uniqueEditItemNames
							.contains(((WcDataItem) displayItem)
									.getDataModelNode().getFieldName()) ? "Y"
							: "N") + "\" ";
		} else {
			return "uniqueCheckColumn=\"" + "N" + "\"";
		}

	}

	public String getOnHeadClick() {
		return ((WcEditableItem) displayItem).getOnHeadClick();
	}

	public String getAlign() {
		String align = "center";
		// Any type other than numeric, currency or percent is left-aligned, so the initial
		// "center" is never returned.
		DtBizFieldType fieldType = getBizFieldType();
		int dataType = fieldType.getDataType().intValue();
		// data types 3, 4 and 7 are right-aligned
		if (DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC == dataType || DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY == dataType
				|| DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT == dataType) {
			align = "right";
		} else {
			align = "left";
		}
		return align;
	}

	public String getObjectKey() {
		WcDataModelNode currentNode = ((WcEditableItem) displayItem)
				.getDataModelNode();
		return getObjectKey(currentNode);
	}

	/**
	 * Resolves the object key as the field name of the root of the node's tree, found through
	 * WcDataModelNodeService; a null node or a missing root gives null, and a GenericException
	 * from the service is rethrown unchecked.
	 */
	private String getObjectKey(WcDataModelNode currentNode) {
		String objKey = null;
		if (currentNode != null) {
			// Get the root node.
			WcDataModelNodeService nodeService = (WcDataModelNodeService) BeanFactory
					.getFactory().getObject(WcDataModelNodeService.class);
			try {
				WcDataModelNode rootNode = nodeService
						.getRootNodeOfNode(currentNode.getNodeId());
				if (rootNode != null) {
					objKey = rootNode.getFieldName();
				}
			} catch (GenericException e) {
				throw new WcRuntimeException("Get Object key failed", e);
			}
		}
		return objKey;
	}

	public String getDataSource() {
		WcDataModelNode currentNode = ((WcEditableItem) displayItem)
				.getDataModelNode();
		return getDataSource(currentNode);
	}

	protected String getSectionDataSource(String dataSource) {
		// Inside a table, the section's data source is the table data source node's own data
		// source followed by its field name, e.g. "policy" and "insureds" give "policy.insureds",
		// or just "insureds" when the first part is blank.
		if ("UI_COMPONENT_TABLE".equals(getParentComponent())) {
			WcDataComponent c = displayItem.getWcDataComponent();
			// A table component that is not a WcDataTable has no data source node to use, so the
			// given value is returned unchanged.
			if (!(c instanceof WcDataTable))
				return dataSource;
			WcDataTable t = (WcDataTable) c;
			String d = this.getDataSource(t.getDataSource());
			if (StringUtils.isNotBlank(d)) {
				d = d + "." + t.getDataSource().getFieldName();
			} else {
				d = t.getDataSource().getFieldName();
			}
			return d;
		}

		return dataSource;
	}

	private String getDataSource(WcDataModelNode currentNode) {
		// Table editors use the full name of the node itself, while form editors use the full name
		// of the node's parent; the second argument to getFullNameOfNode differs between the two.
		if ("UI_COMPONENT_TABLE".equals(getParentComponent())) {
			return getGridDataSource(currentNode);
		} else {
			return getFormEditorDataSource(currentNode);
		}
	}

	public int getDataSourceType() {
		// Returns the node type of the item's parent node, or -1 when the item has no node or the
		// node has no parent; getMetaData leaves the attribute out on -1.
		int dataSourceType = -1;
		WcDataModelNode currentNode = ((WcEditableItem) displayItem)
				.getDataModelNode();
		if (currentNode != null) {
			WcDataModelNode parentNode = currentNode.getParentNode();
			if (parentNode != null) {
				dataSourceType = parentNode.getNodeType().intValue();
			}
		}
		return dataSourceType;
	}

	public String getDisplayType() {
		// The item's own display type overrides the field type's; the numeric code is turned into
		// its name through the T_DICT_DISPLAY_TYPE code table, and names such as CODETABLE or
		// TWO_TEXTBOX are compared elsewhere in this class.
		Long type = ((WcEditableItem) displayItem).getDisplayType();
		if (type == null) {
			type = getBizFieldType().getDisplayType();
		}
		String displayType = CodeTable.getCodeDesc("T_DICT_DISPLAY_TYPE",
				String.valueOf(type));
		if (logger.isDebugEnabled())
			logger.debug("DisplayType is : " + displayType);
		return displayType;
	}

	public boolean hasDefaultValue() {
		Long type = ((WcEditableItem) displayItem).getDataModelNode()
				.getBizFieldType().getDataType();
		// True only when the field type has a data type and the item's default value is neither
		// null nor empty.
		if (type != null
				&& !com.ralvafen.pub.util.StringUtils.isNullOrEmpty(displayItem.getDefaultValue())) {
			return true;
		} else {
			return false;
		}
	}

	public Collection getValidators() {

		// Rules on the item come first, and their validator types are recorded so that a
		// field-type default rule is added only for a type the item does not already set. For
		// example, item rules of types A and B plus field rules of types B and C give A, B (the
		// item's) and C.
		Collection validators = new ArrayList();
		Set types = new HashSet();

		Set rules = ((WcEditableItem) displayItem).getValidatorRules();
		Iterator it = rules.iterator();
		while (it.hasNext()) {
			WcValidatorRule rule = (WcValidatorRule) it.next();
			validators.add(new ValidatorRule(rule));
			types.add(rule.getValidatorType());
		}
		// Add the default rules.
		DtBizFieldType bizFieldType = getBizFieldType();
		Set defaultRules = bizFieldType.getValidatorRules();
		Iterator it1 = defaultRules.iterator();
		while (it1.hasNext()) {
			DtValidatorRule rule = (DtValidatorRule) it1.next();
			if (!types.contains(rule.getValidatorType())) {
				validators.add(new ValidatorRule(rule));
			}
		}

		return validators;
	}

	public String getMetaData() {
		// Builds the opening tag's attributes first and then the child elements; the order of
		// appends is the order the client sees.
		StringBuffer xml = new StringBuffer(200);

		xml.append("<Element editorType=\"");
		xml.append(StringEscapeUtils.escapeXml(this.getDisplayType()));
		xml.append("\"");

		String parentComponent = getParentComponent();
		// Object key, data source and data source type are written only for form parents; table
		// editors get their path through the full property name instead.
		if ("UI_COMPONENT_FORM".equals(parentComponent)) {
			String objKey = getObjectKey();
			if (StringUtils.isNotBlank(objKey)) {
				xml.append(" objKey=\"");
				xml.append(StringEscapeUtils.escapeXml(objKey));
				xml.append("\"");
			}
			String dataSource = getDataSource();
			if (StringUtils.isNotBlank(dataSource)) {
				xml.append(" dataSource=\"");
				xml.append(StringEscapeUtils.escapeXml(dataSource));
				xml.append("\"");
			}
			int dataSourceType = getDataSourceType();
			if (dataSourceType != -1) {
				xml.append(" dataSourceType=\"");
				xml.append(dataSourceType);
				xml.append("\"");
			}
		}

		xml.append(this.getUniqueCheckColumn());
		String propertyName = getPropertyName();
		if (StringUtils.isNotBlank(propertyName)) {
			// In a table the property name is prefixed with the names of the enclosing element
			// nodes up to the nearest collection, e.g. "address.name".
			propertyName = this.getFullPropertyName(parentComponent,
					propertyName);
			xml.append(" propertyName=\"");
			xml.append(StringEscapeUtils.escapeXml(propertyName));
			xml.append("\"");
		}
		// The unique key joins the component name, data source and property name with underscores;
		// a null data source or property name is written as the text "null".
		String uniqueKey = displayItem.getWcDataComponent().getName()
				+ "_" + getDataSource() + "_" + propertyName;
		xml.append(" uniqueKey=\"");
		xml.append(StringEscapeUtils.escapeXml(uniqueKey));
		xml.append("\"");

		// readOnly, disableTime, usePickerOnly and showsTime are always written, as true or false,
		// unlike the optional string attributes.
		boolean readOnly = getReadonly();
		xml.append(" readOnly=\"");
		xml.append(readOnly);
		xml.append("\"");

		boolean timeReadOnly = getTimeReadOnly();
		xml.append(" disableTime=\"");
		xml.append(timeReadOnly);
		xml.append("\"");

		boolean usePickerOnly = getUsePickerOnly();
		xml.append(" usePickerOnly=\"");
		xml.append(usePickerOnly);
		xml.append("\"");

		boolean showsTime = getShowsTime();
		xml.append(" showsTime=\"");
		xml.append(showsTime);
		xml.append("\"");

		String label = getLabel();
		if (StringUtils.isNotBlank(label)) {
			xml.append(" label=\"");
			xml.append(StringEscapeUtils.escapeXml(label));
			xml.append("\"");
		}
		boolean required = getRequired();
		xml.append(" required=\"");
		xml.append(required);
		xml.append("\"");

		Integer width = getWidth();
		if (width != null) {
			xml.append(" width=\"");
			xml.append(width);
			xml.append("\"");
		}
		Integer height = getHeight();
		if (height != null) {
			xml.append(" height=\"");
			xml.append(height);
			xml.append("\"");
		}
		String format = getFormat();
		if (StringUtils.isNotBlank(format)) {
			xml.append(" format=\"");
			xml.append(StringEscapeUtils.escapeXml(format));
			xml.append("\"");
		}
		String pattern = this.getPattern();
		// The time offset goes with the pattern, so an item with no format gets neither attribute.
		if (StringUtils.isNotBlank(pattern)) {
			xml.append(" pattern=\"");
			xml.append(StringEscapeUtils.escapeXml(pattern));
			xml.append("\"");

			xml.append(" timeOffset=\"");
			xml.append(CommonUtils.getTimeOffset2());
			xml.append("\"");
		}
		String align = this.getAlign();
		if (StringUtils.isNotBlank(align)) {
			xml.append(" align=\"");
			xml.append(StringEscapeUtils.escapeXml(align));
			xml.append("\"");
		}
		boolean visible = getVisible();
		xml.append(" visible=\"");
		xml.append(visible);
		xml.append("\"");

		int colspan = this.getColspan();
		xml.append(" colspan=\"");
		xml.append(colspan);
		xml.append("\"");

		String style = getStyle();
		if (StringUtils.isNotBlank(style)) {
			xml.append(" style=\"");
			xml.append(StringEscapeUtils.escapeXml(style));
			xml.append("\"");
		}
		String tag = getTag();
		if (StringUtils.isNotBlank(tag)) {
			xml.append(" tag=\"");
			xml.append(StringEscapeUtils.escapeXml(tag));
			xml.append("\"");
		}
		String tip = getTip();
		if (StringUtils.isNotBlank(tip)) {
			xml.append(" tip=\"");
			xml.append(StringEscapeUtils.escapeXml(tip));
			xml.append("\"");
		}
		int indexX = this.getIndexX();
		xml.append(" index_x=\"");
		xml.append(indexX);
		xml.append("\"");

		int indexY = this.getIndexY();
		xml.append(" index_y=\"");
		xml.append(indexY);
		xml.append("\"");

		String[] associatedItem = getAssociatedItem();
		// getAssociatedItem returns three entries only when an associate item id is set, and an
		// empty array otherwise.
		if (associatedItem.length == 3) {
			xml.append(" toDate=\"true\"");
			xml.append(" objKey2=\"");
			xml.append(StringEscapeUtils.escapeXml(associatedItem[0]));
			xml.append("\"");
			xml.append(" dataSource2=\"");
			xml.append(StringEscapeUtils.escapeXml(associatedItem[1]));
			xml.append("\"");
			xml.append(" propertyName2=\"");
			xml.append(StringEscapeUtils.escapeXml(associatedItem[2]));
			xml.append("\"");
		}
		String onHeadClick = getOnHeadClick();
		if (StringUtils.isNotBlank(onHeadClick)) {
			xml.append(" headSortFunc=\"");
			xml.append(StringEscapeUtils.escapeXml(onHeadClick));
			xml.append("\"");
		}
		// Code table attributes (table name, where clause and so on) are added only when this
		// object is a CodeTableItem, since codeTableToXml casts this.
		if (CodeTableItem.class.isAssignableFrom(this.getClass())) {
			String codeTablePropXml = this.codeTableToXml();
			if (StringUtils.isNotBlank(codeTablePropXml)) {
				xml.append(codeTablePropXml);
			}
		}
		// Read again from the data model node because the default value handling below branches on
		// it; a null here is written as "null".
		Long dataType = ((WcEditableItem) displayItem).getDataModelNode()
				.getBizFieldType().getDataType();
		xml.append(" dataType=\"");
		xml.append(dataType);
		xml.append("\"");

		// 添加用户默认值
		if (this.hasDefaultValue()) {

			// For date types the default value is an integer count of days added to the current
			// user's local time, e.g. "-1" yields the same time yesterday; a non-integer value
			// makes Integer.parseInt throw.
			if (dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE
					|| dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME) {

				Date date = DateContext.getCurrentUserLocalTime();
				date = DateUtils.addDay(date, Integer.parseInt(displayItem
						.getDefaultValue()));

				// DatePicker
				if (UICEnv.fixDST()) {
					xml.append(" defaultValue=\""
							+ CustomDateConverterDSTFixed.getInstance().toString(date)
							+ "\"");
				} else {
					xml.append(" defaultValue=\"" + date.getTime() + "\"");
				}

			} else if (dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT) {
				// Percent defaults are checked for an integer part of at most 9 digits and then
				// divided by 100, e.g. "12.5" is written as 0.125; "1234567890" throws before
				// parsing.
				String defaultValue = displayItem.getDefaultValue();
				// 格式檢查 9位
				if (defaultValue.split("\\.")[0].length() > 9)
					throw new RuntimeException(
							"Default value of percent is overload, {item:"
									+ getDisplayItemId() + ", defaultValue:"
									+ defaultValue + "}");
				double d = Double
						.parseDouble(com.ralvafen.pub.util.StringUtils.escapeXml(displayItem
								.getDefaultValue()));
				xml.append(" defaultValue=\"" + d / 100 + "\"");

			} else {
				xml
						.append(" defaultValue=\""
								+ com.ralvafen.pub.util.StringUtils.escapeXml(displayItem
										.getDefaultValue()) + "\"");
			}

		}

		// Button settings are written only when set; imgPath is written without XML escaping, and
		// buttonValue goes through CommonUtils.getPureStrData.
		Boolean withButton = ((WcEditableItem) displayItem).getWithButton();
		if (withButton != null) {
			xml.append(" withButton=\"");
			xml.append(withButton);
			xml.append("\"");
		}
		Integer buttonType = ((WcEditableItem) displayItem).getButtonType();
		if (buttonType != null) {
			xml.append(" buttonType=\"");
			xml.append(buttonType);
			xml.append("\"");
		}
		String imgPath = ((WcEditableItem) displayItem).getImgPath();
		if (imgPath != null) {
			xml.append(" imgPath=\"");
			xml.append(imgPath);
			xml.append("\"");
		}
		String buttonValue = ((WcEditableItem) displayItem).getButtonValue();
		if (buttonValue != null) {
			xml.append(" buttonValue=\"");
			xml.append(CommonUtils.getPureStrData(buttonValue));
			xml.append("\"");
		}

		// A missing IME setting is written as false, so the attribute is always present.
		Boolean disabledIME = ((WcEditableItem) displayItem).getDisabledIME();
		if (disabledIME == null) {
			disabledIME = Boolean.FALSE;
		}
		xml.append(" disabledIME=\"");
		xml.append(disabledIME);
		xml.append("\"");

		// 添加關聯屬性
		if (((WcEditableItem) displayItem).getAssociateItemId() != null) {
			xml.append(" ref=\"");
			xml.append(disabledIME);
			xml.append("\"");
		}

		xml.append(">");
		xml.append("\n");
		// Child elements follow in a fixed order: code table rows, events, validators, depends and
		// listeners; a blank fragment is skipped.
		if (CodeTableItem.class.isAssignableFrom(this.getClass())) {
			String codeTableItemXml = this.codeTableItemToXml();
			if (StringUtils.isNotBlank(codeTableItemXml)) {
				xml.append(codeTableItemXml);
				xml.append("\n");
			}
		}
		String eventsXml = this.eventsToXml();
		if (StringUtils.isNotBlank(eventsXml)) {
			xml.append(eventsXml);
			xml.append("\n");
		}
		String validatorXml = this.validatorToXml();
		if (StringUtils.isNotBlank(validatorXml)) {
			xml.append(validatorXml);
			xml.append("\n");
		}

		// Dependency scripts are built in list mode unless the item sits in a form group.
		if (displayItem.getWcDataComponent() instanceof WcFormGroup) {
			xml.append(dependsToXml(false));
		} else {
			xml.append(dependsToXml(true));
		}
		String listenerXml = this.listenersToXml();
		if (StringUtils.isNotBlank(listenerXml)) {
			xml.append(listenerXml);
		}
		xml.append("</Element>");

		return xml.toString();
	}

	protected String getFullPropertyName(String parentComponent,
			String propertyName) {
		// Only table parents get the full dotted path; form items keep their plain field name.
		if ("UI_COMPONENT_TABLE".equals(parentComponent)) {
			WcEditableItem item = (WcEditableItem) displayItem;
			propertyName = getFullProperty(propertyName, item);
		}
		return propertyName;
	}

	protected String getFullProperty(String propertyName, WcEditableItem item) {
		// Walks up from the item's parent, prefixing each element node's non-blank field name and
		// stopping at the first collection node; other node types are passed over. For example,
		// "name" under element "address" under collection "persons" gives "address.name".
		WcDataModelNode parentNode = item.getDataModelNode().getParentNode();
		while (parentNode != null) {
			int nodeType = parentNode.getNodeType().intValue();
			if (ComponentConstants.NODE_TYPE_ELEMENT == nodeType) {
				String parentPropertyName = parentNode.getFieldName();
				if (StringUtils.isNotBlank(parentPropertyName)) {
					propertyName = parentPropertyName + "." + propertyName;
				}
			} else if (ComponentConstants.NODE_TYPE_COLLECTION == nodeType) {
				break;
			}
			parentNode = parentNode.getParentNode();
		}
		return propertyName;
	}

	private String eventsToXml() {
		// In preview mode no events are produced, and null is returned; getMetaData treats that
		// like an empty result.
		if (CommonUtils.isPreviewMode())
			return null;

		// Each handler string is split by CommonUtils into a name, written as the element text,
		// and params, written as an attribute; both are XML-escaped.
		StringBuffer xml = new StringBuffer(200);
		String onCreate = getOnCreate();
		String onActive = getOnActive();
		String onRefresh = getOnRefresh();
		String onSetValue = getOnSetValue();
		String onGetValue = getOnGetValue();
		String onBlur = getOnBlur();
		String onChange = getOnChange();
		String onButtonClick = getOnButtonClick();

		if (StringUtils.isNotBlank(onCreate)) {
			xml.append("<Event name=\"onCreate\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onCreate)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onCreate)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onActive)) {
			xml.append("<Event name=\"onActive\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onActive)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onActive)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onRefresh)) {
			xml.append("<Event name=\"onRefresh\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onRefresh)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onRefresh)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onSetValue)) {
			xml.append("<Event name=\"onSetValue\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onSetValue)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onSetValue)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onGetValue)) {
			xml.append("<Event name=\"onGetValue\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onGetValue)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onGetValue)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onBlur)) {
			xml.append("<Event name=\"onBlur\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onBlur)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onBlur)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onChange)) {
			xml.append("<Event name=\"onChange\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onChange)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onChange)));
			xml.append("</Event>");
			xml.append("\n");
		}
		if (StringUtils.isNotBlank(onButtonClick)) {
			xml.append("<Event name=\"onButtonClick\"");
			xml.append(" params=\""
					+ StringEscapeUtils.escapeXml(CommonUtils
							.parseEventHandlerParams(onButtonClick)) + "\"");
			xml.append(">");
			xml.append(StringEscapeUtils.escapeXml(CommonUtils
					.parseEventHandlerName(onButtonClick)));
			xml.append("</Event>");
			xml.append("\n");
		}
		StringBuffer eventsXml = new StringBuffer(250);
		// The <Events> wrapper is added only if at least one handler was written; otherwise an
		// empty string is returned.
		if (StringUtils.isNotBlank(xml.toString())) {
			eventsXml.append("<Events>");
			eventsXml.append("\n");
			eventsXml.append(xml.toString());
			eventsXml.append("</Events>");
			eventsXml.append("\n");
		}

		return eventsXml.toString();
	}

	private String validatorToXml() {
		if (CommonUtils.isPreviewMode())
			return null;

		// Writes min and max without grouping and with at most eight fraction digits, e.g. 10.00
		// becomes "10" and 0.125 stays "0.125".
		DecimalFormat f = new DecimalFormat("###.########");

		StringBuffer validatorXml = new StringBuffer(200);
		Collection validators = getValidators();
		// With no validators the result is an empty string and no <Validators> element is written.
		if (validators.size() > 0) {
			validatorXml.append(" <Validators>");
			validatorXml.append("\n");

			Iterator it = validators.iterator();
			while (it.hasNext()) {
				ValidatorRule validator = (ValidatorRule) it.next();
				validatorXml.append("  <Validator type=\"");
				validatorXml.append(validator.getType());
				validatorXml.append("\"");

				Integer minLength = validator.getMinLength();
				if (minLength != null) {
					validatorXml.append(" minLength=\"");
					validatorXml.append(minLength);
					validatorXml.append("\"");
				}
				Integer maxLength = validator.getMaxLength();
				if (maxLength != null) {
					validatorXml.append(" maxLength=\"");
					validatorXml.append(maxLength);
					validatorXml.append("\"");
				}

				BigDecimal min = validator.getMin();
				if (min != null) {
					validatorXml.append(" min=\"");
					validatorXml.append(f.format(min));
					validatorXml.append("\"");
				}
				BigDecimal max = validator.getMax();
				if (max != null) {
					validatorXml.append(" max=\"");
					validatorXml.append(f.format(max));
					validatorXml.append("\"");
				}
				String errorMsg = validator.getErrorMsg();
				if (StringUtils.isNotBlank(errorMsg)) {
					validatorXml.append(" errorMsg=\"");
					validatorXml.append(StringEscapeUtils.escapeXml(errorMsg));
					validatorXml.append("\"");
				}
				String pattern = validator.getPattern();
				if (StringUtils.isNotBlank(pattern)) {
					validatorXml.append(" pattern=\"");
					validatorXml.append(StringEscapeUtils.escapeXml(pattern));
					validatorXml.append("\"");
				}
				String customValidateRule = validator.getCustomValidateRule();
				if (StringUtils.isNotBlank(customValidateRule)) {
					validatorXml.append(" customValidateRule=\"");
					validatorXml.append(StringEscapeUtils
							.escapeXml(customValidateRule));
					validatorXml.append("\"");
				}
				validatorXml.append(">");
				// A failure handler is written as an <Event> child inside the validator; the
				// handler text is escaped but not split into name and params.
				String onValidateFailed = validator.getOnValidateFailed();
				if (StringUtils.isNotBlank(onValidateFailed)) {
					validatorXml.append("\n");
					validatorXml.append("<Event name=\"onValidateFailed\">");
					validatorXml.append(StringEscapeUtils
							.escapeXml(onValidateFailed));
					validatorXml.append("</Event>");
					validatorXml.append("\n");
				}
				validatorXml.append("</Validator>");
				validatorXml.append("\n");
			}
			validatorXml.append("</Validators>");
		}
		return validatorXml.toString();
	}

	private String codeTableItemToXml() {
		if (CommonUtils.isPreviewMode())
			return null;

		// Callers must make sure this is a CodeTableItem. TWO_TEXTBOX editors get no rows, and
		// other editors load either the full code list or the on-demand list.
		StringBuffer itemXml = new StringBuffer(200);
		CodeTableItem codeTableItem = (CodeTableItem) this;
		if (!"TWO_TEXTBOX".equalsIgnoreCase(codeTableItem.getDisplayType())) {
			Collection datas = null;
			if (codeTableItem.isNeedAllCodeList()) {
				datas = codeTableItem.getCodeTableData();
			} else {
				datas = codeTableItem.getCodeTableDataOnDe();
			}
			if (datas.size() > 0) {
				itemXml.append("<Items>");
				itemXml.append("\n");

				Iterator it = datas.iterator();
				while (it.hasNext()) {
					// Each row is a list whose entries 0, 1 and 2 are written as the value
					// attribute, the code attribute and the text content.
					List data = (List) it.next();
					itemXml.append("<Item value=\"");
					String value = (String) data.get(0);
					value = StringEscapeUtils.escapeXml(value);
					itemXml.append(value);
					itemXml.append("\" code=\"");
					String code = (String) data.get(1);
					code = StringEscapeUtils.escapeXml(code);
					itemXml.append(code);
					itemXml.append("\">");
					String text = (String) data.get(2);
					text = StringEscapeUtils.escapeXml(text);
					itemXml.append(text);
					itemXml.append("</Item>");
					itemXml.append("\n");
				}
				itemXml.append("</Items>");
			}
		}
		return itemXml.toString();
	}

	private String codeTableToXml() {
		StringBuffer itemXml = new StringBuffer(200);
		CodeTableItem codeTableItem = (CodeTableItem) this;
		String tableName = codeTableItem.getCodeTableName();
		String whereClause = codeTableItem.getWhereClause();
		String orderBy = codeTableItem.getOrderBy();
		String childItem = codeTableItem.getChildItem();
		String unitedKey = codeTableItem.getUnitedKey();
		Boolean loadAllOnNullParent = codeTableItem
				.getLoadAllOnNullParent();

		// The where clause is evaluated before the blank check, so an expression that evaluates to
		// blank is left out.
		whereClause = CommonUtils.evaluateExpr(whereClause);
		if (StringUtils.isNotBlank(tableName)) {
			itemXml.append(" tableName=\"");
			itemXml.append(StringEscapeUtils.escapeXml(tableName));
			itemXml.append("\"");
		}
		if (StringUtils.isNotBlank(whereClause)) {
			itemXml.append(" whereClause=\"");
			itemXml.append(StringEscapeUtils.escapeXml(whereClause));
			itemXml.append("\"");
		}
		if (StringUtils.isNotBlank(orderBy)) {
			itemXml.append(" orderBy=\"");
			itemXml.append(StringEscapeUtils.escapeXml(orderBy));
			itemXml.append("\"");
		}
		if (StringUtils.isNotBlank(childItem)) {
			itemXml.append(" childItem=\"");
			itemXml.append(StringEscapeUtils.escapeXml(childItem));
			itemXml.append("\"");
		}
		if (StringUtils.isNotBlank(unitedKey)) {
			itemXml.append(" unitedKey=\"");
			itemXml.append(StringEscapeUtils.escapeXml(unitedKey));
			itemXml.append("\"");
		}
		// A null loadAllOnNullParent is written as false, so the attribute is always present.
		if (loadAllOnNullParent == null) {
			loadAllOnNullParent = Boolean.FALSE;
		}
		itemXml.append(" loadAllOnNullParent=\"");
		itemXml.append(loadAllOnNullParent.booleanValue() ? "true" : "false");
		itemXml.append("\"");
		
		// The two Env switches add their attributes only when on, so the client never sees them
		// set to false.
		if(Env.HIDDEN_CODETABLE_HELPB){
			itemXml.append(" hiddenHelpButton=\""+Env.HIDDEN_CODETABLE_HELPB+"\" ");
		}
		if(Env.CODETABLE_ERROR_POPUP_WINDOW){
			itemXml.append(" codeErrorPopupWin=\""+Env.CODETABLE_ERROR_POPUP_WINDOW+"\" ");
		}

		return itemXml.toString();
	}

	private String dependsToXml(boolean isList) {
		if (CommonUtils.isPreviewMode())
			return "";

		// For each of readOnly, visible and required, entry 1 of the parsed expression is used
		// when non-blank and marks that a server result must be sent with it; otherwise entry 0 is
		// used. Entry 2 is the text appended to that server result.
		String[] expr = this.getReadonlyExpression();
		boolean hasReadOnlySvrExp = true, hasRequiredSvrExp = true, hasVisibleSvrExp = true;
		String readOnlyExpr, visibleExpr, requiredExpr;
		String readOnlyOpt = null, requiredOpt = null, visibleOpt = null;

		readOnlyExpr = expr[1];
		readOnlyOpt = expr[2];
		if (StringUtils.isBlank(readOnlyExpr)) {
			readOnlyExpr = expr[0];
			hasReadOnlySvrExp = false;
		}

		expr = this.getVisibleExpression();
		visibleExpr = expr[1];
		visibleOpt = expr[2];
		if (StringUtils.isBlank(visibleExpr)) {
			visibleExpr = expr[0];
			hasVisibleSvrExp = false;
		}

		expr = this.getRequiredExpression();
		requiredExpr = expr[1];
		requiredOpt = expr[2];
		if (StringUtils.isBlank(requiredExpr)) {
			requiredExpr = expr[0];
			hasRequiredSvrExp = false;
		}

		StringBuffer dependsXml = new StringBuffer();
		dependsXml.append("<Depends>");
		String eventName;

		// onBlur is only a starting value; getExpressionXml replaces it for each statement based
		// on the display type of the referenced item.
		eventName = "onBlur";

		// Only expressions starting with "client{" produce a script. With a server part, the "#{"
		// expression in entry 0 is evaluated and its boolean is passed in as the server result.
		if (StringUtils.isNotBlank(readOnlyExpr)
				&& readOnlyExpr.trim().startsWith("client{")) {
			if (!hasReadOnlySvrExp) {
				getExpressionXml(dependsXml, readOnlyExpr, "readOnly",
						eventName, "", "", isList);
			} else {
				getExpressionXml(dependsXml, readOnlyExpr, "readOnly",
						eventName, CommonUtils.toBoolean(
								getReadOnlyExpResult()).booleanValue()
								+ "", readOnlyOpt, isList);
			}
		}
		if (StringUtils.isNotBlank(visibleExpr)
				&& visibleExpr.trim().startsWith("client{")) {
			if (!hasVisibleSvrExp) {
				getExpressionXml(dependsXml, visibleExpr, "visible", eventName,
						"", "", isList);
			} else {
				getExpressionXml(dependsXml, visibleExpr, "visible", eventName,
						CommonUtils.toBoolean(getVisibleExpResult())
								.booleanValue()
								+ "", visibleOpt, isList);
			}
		}
		if (StringUtils.isNotBlank(requiredExpr)
				&& requiredExpr.trim().startsWith("client{")) {
			if (!hasRequiredSvrExp) {
				getExpressionXml(dependsXml, requiredExpr, "required",
						eventName, "", "", isList);
			} else {
				getExpressionXml(dependsXml, requiredExpr, "required",
						eventName, CommonUtils.toBoolean(
								getRequiredExpResult()).booleanValue()
								+ "", requiredOpt, isList);
			}
		}
		// The <Depends> wrapper is always written, even when no expression produced a script.
		dependsXml.append("</Depends>");
		return dependsXml.toString();
	}

	protected String getRequiredExpResult() {
		// Returns the raw evaluated text of a "#{" required expression, or null when there is
		// none; dependsToXml turns it into a boolean.
		String expr = getRequiredExpression()[0];
		if (StringUtils.isBlank(expr))
			return null;
		else if (!expr.trim().startsWith("#{"))
			return null;
		else {
			expr = CommonUtils.evaluateExpr(expr);
			return expr;
		}
	}

	protected String getReadOnlyExpResult() {
		// Same as getRequiredExpResult, for the readonly expression.
		String expr = getReadonlyExpression()[0];
		if (StringUtils.isBlank(expr))
			return null;
		else if (!expr.trim().startsWith("#{"))
			return null;
		else {
			expr = CommonUtils.evaluateExpr(expr);
            return expr;
		}
	}

	protected boolean getTimeReadOnly() {
		// Uses the same fallback as getReadonly, but reads the time-readonly expression directly
		// without parsing it into parts.
		Boolean timeRo = ((WcEditableItem) displayItem).getTimeReadOnly();
		if (timeRo == null) {
			String expr = ((WcEditableItem) displayItem)
					.getTimeReadOnlyExpression();
			if (StringUtils.isBlank(expr))
				return false;
			else if (expr != null && !expr.trim().startsWith("#{"))
				return false;
			else {
				expr = CommonUtils.evaluateExpr(expr);
				return CommonUtils.toBoolean(expr);
			}
		}
		return timeRo.booleanValue();
	}

	protected boolean getUsePickerOnly() {
		Boolean usePickerOnly = ((WcEditableItem) displayItem)
				.getUsePickerOnly();
		// A missing setting means false.
		if (usePickerOnly == null) {
			return false;
		} else {
			return usePickerOnly.booleanValue();
		}
	}

	protected boolean getShowsTime() {
		// Only lower-case h, m and s are checked, so "HH:mm" counts through the "m", while
		// "yyyy/MM/dd" gives false.
		String format = getFormat();
		if (StringUtils.isNotBlank(format)
				&& (format.indexOf("h") > -1 || format.indexOf("m") > -1 || format
						.indexOf("s") > -1)) {
			return true;
		} else {
			return false;
		}
	}

	private void getExpressionXml(StringBuffer dependsXml, String expression,
			String property, String eventName, String svrExp, String opt,
			boolean isList) {
		// The translator splits the client expression into statements, each naming a section and
		// an item. One property map per statement describes this editor (editor path, form name,
		// affected property) and the editor it listens to (event name and handler path).
		ClientExpressionTranslator t = ClientExpressionTranslator
				.getTransaltor(expression, isList);
		List<ClientExpressionTranslator.Statement> stats = t.getStatements();
		List<Map<String, Object>> props = new ArrayList<Map<String, Object>>();
		for (ClientExpressionTranslator.Statement stat : stats) {
			Map<String, Object> prop = new HashMap<String, Object>();
			// Form editors are addressed as objectKey.dataSource.propertyName; list editors use
			// only the dotted path within their collection.
			if (!isList) {
				prop.put("editor", this.getObjectKey() + "."
						+ this.getDataSource() + "." + getPropertyName());
			} else {
				prop.put("editor", getFullPropertyName(getParentComponent(),
						this.getPropertyName()));
			}
			// Inside a form group, the name of the group's web form is used instead of the
			// component's own name.
			if (displayItem.getWcDataComponent() instanceof WcFormGroup) {
				prop.put("oForm", ((WcFormGroup) displayItem
						.getWcDataComponent()).getWebForm().getName());
			} else {
				prop.put("oForm", displayItem.getWcDataComponent().getName());
			}
			prop.put("editorName", "item");
			prop.put("prop2", property);
			String handler = null;
			WcEditableItem ditem = findEditableItem(stat);
			eventName = getEventName(ditem, eventName);
			if (!isList) {
				handler = getEventHandler(ditem);
			} else {
				String propName = ditem.getDataModelNode().getFieldName();
				// In list mode the handler is the referenced item's path within its collection,
				// built the same way as the editor path.
				handler = getFullProperty(propName, ditem);
			}
			if (handler == null) {
				throw new RuntimeException("item " + stat.getItem().getName()
						+ " does not exist");
			}
			prop.put("eventName", eventName);
			prop.put("handler", handler);
			props.add(prop);
		}
		String s = t.toScript(props);
		// The server result and opt text are used as a regex replacement, so a "$" or backslash in
		// them would be read as a group reference.
		s = s.replaceAll("\\x24\\x7Bserver_exp\\x7D", svrExp + opt);// ${server_exp}
		dependsXml.append(s);
	}

	protected String getEventHandler(WcEditableItem ditem) {
		// Builds objectKey.dataSource.fieldName for the referenced item's node, the same shape as
		// the form editor path in getExpressionXml.
		WcDataModelNode node = ditem.getDataModelNode();
		return getObjectKey(node) + "." + getDataSource(node) + "."
				+ node.getFieldName();
	}

	protected String getEventName(WcEditableItem ditem, String eventName) {
		WcDataModelNode node = ditem.getDataModelNode();
		Long type = ditem.getDisplayType();
		if (type == null) {
			type = node.getBizFieldType().getDisplayType();
		}
		String displayType = CodeTable.getCodeDesc("T_DICT_DISPLAY_TYPE",
				String.valueOf(type));
		// Code table, text-and-dropdown and two-textbox editors are listened to on change, and
		// checkbox and radio-group editors on activation; every other display type is listened to
		// on blur.
		if ("CODETABLE".equalsIgnoreCase(displayType)
				|| "TEXT_AND_DROPDOWN".equalsIgnoreCase(displayType)
				|| "TWO_TEXTBOX".equalsIgnoreCase(displayType)) {
			eventName = "onChange";
		} else if ("BOOLEAN_CHECKBOX".equalsIgnoreCase(displayType)
				|| "RADIO_GROUP".equalsIgnoreCase(displayType)) {
			eventName = "onActive";
		} else {
			eventName = "onBlur";
		}
		return eventName;
	}

	protected WcEditableItem findEditableItem(ClientExpressionTranslator.Statement stat) {
		WcEditableItem ditem = null;
		// Looks up the section by name through WcPageSectionService; a missing section or any
		// lookup exception becomes a RuntimeException with the same message.
		WcPageSectionService service = (WcPageSectionService) BeanFactory
				.getFactory().getObject(WcPageSectionService.class);
		WcPageSection section = null;
		try {
			section = service.findPageSectionByName(stat.getSection().getName());
			if (section == null) {
				throw new RuntimeException("section " + stat.getSection().getName()
						+ " does not exist");
			}
		} catch (Exception e) {
			throw new RuntimeException("section " + stat.getSection().getName()
					+ " does not exist", e);
		}

		// A plain section is searched through its own display items, and a smart form through each
		// form group; the break only leaves the inner loop, so when several groups hold the same
		// name the last group's item is returned.
		if (!(section instanceof WcSmartForm)) {
			for (Iterator itr2 = ((WcDataComponent) section).getDisplayItems()
					.iterator(); itr2.hasNext();) {
				WcDisplayItem item = (WcDisplayItem) itr2.next();
				if (item.getName().equals(stat.getItem().getName())) {
					// The match is cast to WcEditableItem, so a display item of another kind
					// throws ClassCastException; no match returns null.
					ditem = (WcEditableItem) item;
					break;
				}
			}
		} else {
			WcSmartForm f = (WcSmartForm) section;
			for (Iterator itr = f.getFormGroups().iterator(); itr.hasNext();) {
				WcFormGroup g = (WcFormGroup) itr.next();
				for (Iterator itr2 = g.getDisplayItems().iterator(); itr2
						.hasNext();) {
					WcDisplayItem item = (WcDisplayItem) itr2.next();
					if (item.getName().equals(stat.getItem().getName())) {
						ditem = (WcEditableItem) item;
						break;
					}
				}
			}
		}

		return ditem;
	}

	private String listenersToXml() {
		if (CommonUtils.isPreviewMode())
			return null;
		// Listeners exist only for code table items with a non-blank where clause; in every other
		// case null is returned.
		if (!CodeTableItem.class.isAssignableFrom(this.getClass()))
			return null;

		StringBuffer sb = new StringBuffer();
		CodeTableItem codeTableItem = (CodeTableItem) this;
		String whereClause = codeTableItem.getWhereClause();
		if (StringUtils.isBlank(whereClause))
			return null;

		// The where clause is evaluated, ignoring outbound references, then split by CommonUtils
		// into the target names to listen to and the dynamic clause to send with the listener.
		whereClause = CommonUtils.evaluateExprIgnoreOutbound(whereClause);
		String[] targets = CommonUtils.getTargetsFromWhereClause(whereClause);
		String dynaWhereClause = CommonUtils.getDynaWhereClause(whereClause);

		sb.append("<Listeners><Listener");
		sb.append(" name=\"_vc\" whereClause=\"");
		sb.append(StringEscapeUtils.escapeXml(dynaWhereClause));
		sb.append("\">");
		for (int i = 0; i < targets.length; i++) {
			sb.append("<target>");
			sb.append(targets[i]);
			sb.append("</target>");
		}
		sb.append("</Listener></Listeners>");
		return sb.toString();
	}

	public String getDefaultValue() {
		return displayItem.getDefaultValue();
	}

	public String[] getAssociatedItem() {
		try {
			Long itemId = ((WcEditableItem) displayItem).getAssociateItemId();
			// With an associate item set, returns its object key, data source and field name, in
			// that order, for the toDate attributes; a service GenericException is rethrown
			// unchecked.
			if (itemId != null) {
				WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory
						.getFactory().getObject(WcDataModelNodeService.class);
				WcDataModelNode node = service.findDataModelNodeById(itemId);
				String objectKey = getObjectKey(node);
				String dataSource = getDataSource(node);
				String propertyName = node.getFieldName();
				return new String[] { objectKey, dataSource, propertyName };
			} else {
				return new String[0];
			}
		} catch (GenericException e) {
			throw new WcRuntimeException("Get child item failed", e);
		}
	}

	private String getGridDataSource(WcDataModelNode currentNode) {
		String dataSource = null;
		try {
			// A GenericException from building the node's full name is rethrown as
			// WcRuntimeException.
			dataSource = CommonUtils.getFullNameOfNode(currentNode, true);
		} catch (GenericException e) {
			throw new WcRuntimeException("Get data source failed", e);
		}
		return dataSource;
	}

	private String getFormEditorDataSource(WcDataModelNode currentNode) {
		String dataSource = null;
		// An item with no node or no parent node has no form data source and gives null.
		if (currentNode != null) {
			WcDataModelNode parentNode = currentNode.getParentNode();
			if (parentNode != null) {
				try {
					dataSource = CommonUtils.getFullNameOfNode(parentNode,
							false);
				} catch (GenericException e) {
					throw new WcRuntimeException("Get data source failed", e);
				}
			}
		}
		return dataSource;
	}

	private String getFormEditorPropertyName(WcDataModelNode currentNode) {
		return currentNode.getFieldName();
	}

	private String getGridEditorPropertyName(WcDataModelNode currentNode) {
		// Starts from the node's own field name and walks up the same way as getFullProperty,
		// prefixing element nodes until the first collection node.
		String propertyName = currentNode.getFieldName();
		WcDataModelNode parentNode = currentNode.getParentNode();
		while (parentNode != null) {
			int nodeType = parentNode.getNodeType().intValue();
			if (ComponentConstants.NODE_TYPE_ELEMENT == nodeType) {
				String parentPropertyName = parentNode.getFieldName();
				if (StringUtils.isNotBlank(parentPropertyName)) {
					propertyName = parentPropertyName + "." + propertyName;
				}
			} else if (ComponentConstants.NODE_TYPE_COLLECTION == nodeType) {
				break;
			}
			parentNode = parentNode.getParentNode();
		}
		return propertyName;
	}

	public String getPropertyName() {
		// Casts to WcDataItem, so the item must carry a data model node; table parents get the
		// dotted path within the collection, and others get the plain field name.
		WcDataModelNode dataModelNode = ((WcDataItem) displayItem)
				.getDataModelNode();
		if ("UI_COMPONENT_TABLE".equals(getParentComponent())) {
			return getGridEditorPropertyName(dataModelNode);
		} else {
			return getFormEditorPropertyName(dataModelNode);
		}
	}

}
