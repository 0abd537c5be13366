package com.ralvafen.facesone.component.codetable;

import com.ralvafen.facesone.utils.CodeTableUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.ConstantsDefinition;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.codetable.CodeTableUtil;
import com.ralvafen.foundation.web.taglib.codetable.TwoTextActionEvent;
import com.ralvafen.foundation.web.taglib.dropdownlist.DataSourceItem;
import com.ralvafen.ls.web.taglib.converter.NumberConverterHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * JSF Component for 'CodeTable' Attributes:<br>
 * <ul>
 * <li><b>tableName(String)</b> - the name of the code table to read the
 * options from.</li>
 * <li><b>displayStyle(String)</b> - the display type could be
 * 1(DROPDOWNLIST),2(TEXTCODE),3(SELECTLIST),4(RADIOGROUP),5(CHECKBOXGROUP),6(AUTOCOMPLETETEXT)</li>
 * </ul>
 * 
 */
public class CodeTableComponent extends EBaoUIInputBase {

	/**
	 * The component type.
	 */
	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.CodeTableComponent";

	/** Constant <code>VERTICAL="1"</code> */
	public static final String VERTICAL = "1";
	/** Constant <code>HORIZONTAL="2"</code> */
	public static final String HORIZONTAL = "2";
	/** Constant <code>CONVERTER_ID="codeTableConverter"</code> */
	public static final String CONVERTER_ID = "codeTableConverter";

	/**
	 * The default allow multi selection.
	 */
	public static final boolean DEFAULT_ALLOW_MULTI_SELECTION = false;

	/**
	 * The default auto complete.
	 */
	public static final boolean DEFAULT_AUTO_COMPLETE = false;

	/**
	 * The default submit immediately.
	 */
	public static final boolean DEFAULT_SUBMIT_IMMEDIATELY = false;

	/**
	 * The default match type.
	 */
	public static final int DEFAULT_MATCH_TYPE = 1;

	/**
	 * The default item spacing.
	 */
	public static final String DEFAULT_ITEM_SPACING = "10";

	/**
	 * The default item width.
	 */
	public static final String DEFAULT_ITEM_WIDTH = "auto";

	/**
	 * The default accept input.
	 */
	public static final boolean DEFAULT_ACCEPT_INPUT = false;

	// Property: tableName
	private String tableName;

	// Property: whereClause
	private String whereClause;

	// Property: layout
	private String layout;

	// Property: displayStyle
	private Integer displayStyle;

	// Property: allowMultiSelection
	private Boolean allowMultiSelection;

	// Property: autoComplete
	private Boolean autoComplete;

	// Property: blankOption
	private MethodBinding blankOption;

	// Property: selectionAction
	private String selectionAction;

	// Property: itemSpacing
	private String itemSpacing;

	// Property: showBlankOption
	private Boolean showBlankOption;

	// Property: orderBy
	private String orderBy;

	// Property: itemWidth
	private String itemWidth;

	// Property: dataSource
	private Object dataSource;

	// Property: passComponentAsParameter
	private Boolean passComponentAsParameter;

	// Property: autoCompleteFormat
	private String autoCompleteFormat;

	// Property: matchType
	private Integer matchType;

	// Property: submitImmediately
	private Boolean submitImmediately;

	// Property: valueOfBlankOption
	private String valueOfBlankOption;

	// Property: radiosPerLine
	private Integer radiosPerLine;

	// Property: descType
	private Integer descType;
	private Boolean acceptInput;

	private String type;

	// Property onMouseOver
	private String onmourseover;

	// Property onMouseOut
	private String onmourseout;

	// Property errorValueMessage
	private String errorValueMessage;

	/**
	 * Constructor, sets the renderer type.
	 */
	public CodeTableComponent() {
		setRendererType("com.ralvafen.facesone.component.CodeTableRender");
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void restoreState(FacesContext context, Object state) {
		// The slot order here must match saveState exactly; adding a property means appending a
		// new index in both methods and growing the array, or old saved states will cast into the
		// wrong fields.
		Object values[] = (Object[]) state;
		// Standard component attributes are restored by the superclass
		super.restoreState(context, values[0]);
		this.tableName = (String) values[1];
		this.whereClause = (String) values[2];
		this.displayStyle = (Integer) values[3];
		this.layout = (String) values[4];
		this.allowMultiSelection = (Boolean) values[5];
		this.autoComplete = (Boolean) values[6];
		this.blankOption = (MethodBinding) restoreAttachedState(context, values[7]);
		this.selectionAction = (String) values[8];
		this.itemSpacing = (String) values[9];
		this.showBlankOption = (Boolean) values[10];
		this.orderBy = (String) values[11];
		this.itemWidth = (String) values[12];
		// The dataSource is stored as a MethodBinding in saved state, so a non-MethodBinding value
		// set directly into the field would fail this cast on restore.
		this.dataSource = (MethodBinding) restoreAttachedState(context, values[13]);
		this.autoCompleteFormat = (String) values[14];
		this.matchType = (Integer) values[15];
		this.submitImmediately = (Boolean) values[16];
		this.valueOfBlankOption = (String) values[17];
		this.passComponentAsParameter = (Boolean) values[18];
		this.radiosPerLine = (Integer) values[19];
		this.descType = (Integer) values[20];
		this.acceptInput = (Boolean) values[21];
		this.type = (String) values[22];
		this.errorValueMessage = (String) values[23];
		this.onmourseover = (String) values[24];
		this.onmourseout = (String) values[25];
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public Object saveState(FacesContext context) {
		// Size 26 covers the superclass state in slot 0 plus 25 properties; it must equal the
		// highest index read in restoreState plus one.
		Object values[] = new Object[26];
		// Standard component attributes are saved by the superclass
		values[0] = super.saveState(context);
		values[1] = this.tableName;
		values[2] = this.whereClause;
		values[3] = this.displayStyle;
		values[4] = this.layout;
		values[5] = this.allowMultiSelection;
		values[6] = this.autoComplete;
		values[7] = saveAttachedState(context, this.blankOption);
		values[8] = this.selectionAction;
		values[9] = this.itemSpacing;
		values[10] = this.showBlankOption;
		values[11] = this.orderBy;
		values[12] = this.itemWidth;
		values[13] = saveAttachedState(context, this.dataSource);
		values[14] = this.autoCompleteFormat;
		values[15] = this.matchType;
		values[16] = this.submitImmediately;
		values[17] = this.valueOfBlankOption;
		values[18] = this.passComponentAsParameter;
		values[19] = this.radiosPerLine;
		values[20] = this.descType;
		values[21] = this.acceptInput;
		values[22] = this.type;
		values[23] = this.errorValueMessage;
		values[24] = this.onmourseover;
		values[25] = this.onmourseout;
		return values;
	}

	public Integer getRadiosPerLine() {
		if (radiosPerLine != null) {
			return radiosPerLine;
		}
		ValueBinding vb = getValueBinding("radiosPerLine");
		Integer i = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		// With no local value or binding result, radiosPerLine is null rather than a default.
		return i != null ? i : null;
	}

	public void setRadiosPerLine(Integer radiosPerLine) {
		this.radiosPerLine = radiosPerLine;
	}

	/**
	 * <p>
	 * Return the match type
	 * </p>
	 * 
	 * @return an Integer
	 */
	public Integer getMatchType() {
		if (matchType != null) {
			return matchType;
		}
		ValueBinding vb = getValueBinding("matchType");
		Integer i = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		// An unset match type falls back to DEFAULT_MATCH_TYPE, which makeClientConfig omits from
		// the client config.
		return i != null ? i : DEFAULT_MATCH_TYPE;
	}

	/**
	 * <p>
	 * Set the "matchType" property.
	 * 
	 * </p>
	 * 
	 * @param matchType
	 *            The new value
	 */
	public void setMatchType(Integer matchType) {
		this.matchType = matchType;
	}

	/**
	 * <p>
	 * Return true if auto complete is enabled
	 * </p>
	 * 
	 * @return a boolean
	 */
	public boolean isAutoComplete() {
		if (autoComplete != null) {
			return autoComplete;
		}
		ValueBinding vb = getValueBinding("autoComplete");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_AUTO_COMPLETE;
	}

	/**
	 * <p>
	 * Set the "autoComplete" property.
	 * 
	 * </p>
	 * 
	 * @param autoComplete
	 *            The new value
	 */
	public void setAutoComplete(boolean autoComplete) {
		this.autoComplete = autoComplete;
	}

	/**
	 * <p>
	 * Return true if multiple selections are allowed
	 * </p>
	 * 
	 * @return a boolean
	 */
	public boolean isAllowMultiSelection() {
		if (allowMultiSelection != null) {
			return allowMultiSelection;
		}
		ValueBinding vb = getValueBinding("allowMultiSelection");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_ALLOW_MULTI_SELECTION;
	}

	/**
	 * <p>
	 * Set the "allowMultiSelection" property.
	 * 
	 * </p>
	 * 
	 * @param allowMultiSelection
	 *            The new value
	 */
	public void setAllowMultiSelection(boolean allowMultiSelection) {
		this.allowMultiSelection = allowMultiSelection;
	}

	/**
	 * <p>
	 * Return desType
	 * </p>
	 * 
	 * @return a Integer
	 */
	public Integer getDescType() {
		if (descType != null) {
			return descType;
		}
		ValueBinding vb = getValueBinding("descType");
		Integer i = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		// An unset descType defaults to 1.
		return i != null ? i : ConstantsDefinition.CODE_TABLE_DESC_TYPE_TEXT;
	}

	/**
	 * <p>
	 * Set the "descType" property.
	 * 
	 * </p>
	 * 
	 * @param descType
	 *            The new value
	 */
	public void setDescType(Integer descType) {
		this.descType = descType;
	}

	/**
	 * <p>
	 * Return the display style.
	 * </p>
	 * 
	 * @return the display style number
	 */
	public int getDisplayStyle() {
		if (displayStyle != null) {
			return displayStyle;
		}
		ValueBinding vb = getValueBinding("displayStyle");
		Integer i = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		// An unset display style defaults to 1, the dropdown list.
		return i != null ? i : ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX;
	}

	/**
	 * <p>
	 * Return the tableName name.
	 * </p>
	 * 
	 * @return a tableName name string
	 */
	public String getTableName() {
		// A blank local tableName counts as unset, so the bound expression is used instead.
		if (StringUtils.isNotBlank(tableName)) {
			return tableName;
		}
		ValueBinding vb = getValueBinding("tableName");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * <p>
	 * Return the whereClause name.
	 * </p>
	 * 
	 * @return a whereClause name string
	 */
	public String getWhereClause() {
		if (StringUtils.isNotBlank(whereClause)) {
			return whereClause;
		}
		ValueBinding vb = getValueBinding("whereClause");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * <p>
	 * Return the orderBy name.
	 * </p>
	 * 
	 * @return a orderBy name string
	 */
	public String getOrderBy() {
		if (StringUtils.isNotBlank(orderBy)) {
			return orderBy;
		}
		ValueBinding vb = getValueBinding("orderBy");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;

	}

	/**
	 * <p>
	 * Return the layout.
	 * </p>
	 * 
	 * @return a layout string
	 */
	public String getLayout() {
		if (StringUtils.isNotBlank(layout)) {
			return layout;
		}
		ValueBinding vb = getValueBinding("layout");
		// Layout falls back to HORIZONTAL only when there is no binding at all; a binding that
		// evaluates to null returns null.
		return vb != null ? (String) vb.getValue(getFacesContext()) : HORIZONTAL;
	}

	/**
	 * <p>
	 * Sets the layout.
	 * </p>
	 * 
	 * @param layout
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * <p>
	 * Sets the tableName name.
	 * </p>
	 * 
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * <p>
	 * Sets the display style.
	 * </p>
	 * 
	 * @param displayStyle
	 */
	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	/**
	 * <p>
	 * Sets the whereClause name.
	 * </p>
	 * 
	 * @param whereClause
	 */
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	/**
	 * <p>
	 * Sets the orderBy name.
	 * </p>
	 * 
	 * @param orderBy
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * @return Returns the itemSpacing.
	 */
	public String getItemSpacing() {
		if (StringUtils.isNotBlank(this.itemSpacing)) {
			return itemSpacing;
		}
		ValueBinding vb = getValueBinding("itemSpacing");
		// As with layout, the default spacing applies only when no binding exists.
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_ITEM_SPACING;
	}

	/**
	 * @param itemSpacing
	 *            The itemSpacing to set.
	 */
	public void setItemSpacing(String itemSpacing) {
		this.itemSpacing = itemSpacing;
	}

	/**
	 * @return Returns the itemWidth.
	 */
	public String getItemWidth() {
		if (StringUtils.isNotBlank(this.itemWidth)) {
			return itemWidth;
		}
		ValueBinding vb = getValueBinding("itemWidth");
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_ITEM_WIDTH;
	}

	/**
	 * @param itemWidth
	 *            The itemWidth to set.
	 */
	public void setItemWidth(String itemWidth) {
		this.itemWidth = itemWidth;
	}

	/**
	 * @return Returns the dataSource.
	 */
	public Object getDataSource() {
		// Once the binding is built from the "dataSource" expression it is cached in the field, so
		// later changes to isPassComponentAsParameter do not rebuild it with a different parameter
		// signature.
		if (this.dataSource != null) {
			return this.dataSource;
		} else {
			String dataSourceExpression = null;
			ValueBinding vb = getValueBinding("dataSource");
			if (vb != null) {
				dataSourceExpression = vb.getExpressionString();
			}
			if (StringUtils.isNotBlank(dataSourceExpression)) {
				// With passComponentAsParameter the method must accept a single CodeTableComponent
				// argument, matching the invoke call in populateDataSourceItem.
				if (isPassComponentAsParameter()) {
					this.dataSource = getFacesContext().getApplication().createMethodBinding(
							dataSourceExpression, new Class[] { CodeTableComponent.class });
				} else {
					this.dataSource = getFacesContext().getApplication().createMethodBinding(
							dataSourceExpression, null);
				}
			}
		}
		return this.dataSource;
	}

	/**
	 * @param dataSource
	 *            The dataSource to set.
	 */
	public void setDataSource(MethodBinding dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * @return Returns the showBlankOption.
	 */
	public Boolean isShowBlankOption() {
		if (showBlankOption != null) {
			return showBlankOption;
		} else {
			ValueBinding vb = getValueBinding("showBlankOption");
			// Null here means unset, letting valueRangeCheck fall back to the system parameter.
			return vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		}
	}

	/**
	 * @param showBlankOption
	 *            The showBlankOption to set.
	 */
	public void setShowBlankOption(Boolean showBlankOption) {
		this.showBlankOption = showBlankOption;
	}

	/**
	 * <p>
	 * Return true if valueChangeListener is not null.
	 * </p>
	 * 
	 * @return a boolean
	 */
	private boolean isValueChangeEnabled() {
		return getValueChangeListener() != null;
	}

	/**
	 * <p>
	 * Return the code table's data.
	 * </p>
	 * 
	 * @param whereClause
	 * @return List[3] first list is code table row id, second list is code table
	 *         row value, third list is code table row description.
	 */
	public List[] getCodeTable(String whereClause) {
		// A configured data source always wins over tableName, and the whereClause is then
		// ignored.
		if (this.getDataSource() != null) {
			return getDataFromDataSource();
		}
		return getDataFromRealTable(whereClause);
	}

	private List[] getDataFromDataSource() {
		List<String> idList = new ArrayList<String>();
		List<String> codeList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		List<DataSourceItem> dataItems = populateDataSourceItem(getFacesContext());
		if (dataItems != null && dataItems.size() > 0) {
			for (DataSourceItem dataItem : dataItems) {
				// Data source items have no separate code, so the key fills both the id and the
				// code list.
				idList.add(dataItem.getKey());
				codeList.add(dataItem.getKey());
				descList.add(dataItem.getValue());
			}
		}

		return new List[] { idList, codeList, descList };
	}

	/**
	 * Populate data source inorder to display.
	 */

	@SuppressWarnings("unchecked")
	public List<DataSourceItem> populateDataSourceItem(FacesContext facesContext) {
		Object data = null;
		MethodBinding mb = (MethodBinding) this.getDataSource();
		if (mb != null) {
			if (this.isPassComponentAsParameter()) {
				data = mb.invoke(facesContext, new Object[] { this });
			} else {
				// An expression containing a colon is read as a value expression rather than
				// invoked as a method, so its result must already be a List of DataSourceItem.
				if (mb.getExpressionString().contains(":")) {
					ValueBinding vb = this.getValueBinding("dataSource");
					data = (List<DataSourceItem>) vb.getValue(facesContext);
				} else {
					data = mb.invoke(facesContext, null);
				}
			}
		}

		List<DataSourceItem> itemList = new ArrayList<DataSourceItem>();
		if (data != null) {
			// A Map source yields one item per key in the map's own iteration order; keys and
			// values must be Strings or the casts fail.
			if (data instanceof Map) {
				Map map = (Map) data;
				Set keys = map.keySet();
				for (Object key : keys) {
					String realValue = (String) key;
					String textValue = (String) map.get(key);
					itemList.add(CodeTableUtils.getDataSourceItem(realValue, textValue));
				}
			} else if (data instanceof List) {
				// A List source is used as is, without checking that its elements are
				// DataSourceItem.
				itemList = (List<DataSourceItem>) data;
			} else {
				// Any other non-null result is a configuration error and aborts rendering or
				// validation.
				throw new RuntimeException("value should be instance of " + List.class.getName()
						+ " or " + Map.class.getName() + ", but it is instance of "
						+ data.getClass().getName());
			}
		}

		return itemList;
	}

	/**
	 * <p>
	 * Return the code table's data by table name.
	 * </p>
	 * 
	 * @param whereClause
	 *            the criteria passed to database query
	 * @return List[3] first list is code table row id, second list is code table
	 *         row value, third list is code table row description. An empty
	 *         array if there is no table name or no data.
	 * @throws FacesException
	 *             if the data cannot be read
	 */
	private List[] getDataFromRealTable(String whereClause) {
		String tableName = this.getTableName();
		// A blank table name yields an empty array, not three empty lists, so callers indexing [0]
		// to [2] must check the length first.
		if (StringUtils.isBlank(tableName)) {
			return new List[0];
		}

		try {
			Table table = CodeTable.checkReload(tableName);
			if (table == null) {
				throw new FacesException("The codetable doesn't existence, the table name : "
						+ tableName);
			}

			String langId = JSFHelper.getUserLanguage();
			String[][] codeTable = null;

			String orderBy = this.getOrderBy();
			if (StringUtils.isNotBlank(orderBy)) {
				codeTable = table.getMultiLangData(whereClause, orderBy, langId);
			} else {
				codeTable = table.getMultiLangData(whereClause, langId);
			}

			// A null result from the table is treated the same as no table name, returning an
			// empty array.
			if (codeTable == null) {
				return new List[0];
			}
			List<String> idList = new ArrayList<String>();
			List<String> codeList = new ArrayList<String>();
			List<String> descList = new ArrayList<String>();
			for (int i = 0; i < codeTable.length; i++) {
				String id = codeTable[i][0];
				String code = codeTable[i][1];
				String desc = null;
				desc = codeTable[i][2];
				// Rows lacking a description still appear, labelled "Invalid Data", so ids and
				// descriptions stay aligned by index.
				if (desc == null) {
					desc = "Invalid Data";
				}
				idList.add(id);
				codeList.add(code);
				descList.add(desc);
			}

			return new List[] { idList, codeList, descList };
		} catch (Exception e) {
			throw new FacesException("Get data from code table with table name '" + tableName
					+ "' failed. whereClause='" + whereClause + "' and orderBy='" + this.orderBy
					+ "'.", e);
		}
	}

	/**
	 * <p>
	 * Return the code table's data.
	 * </p>
	 * 
	 * @return List[3] first list is code table row id, second list is code table
	 *         row value, third list is code table row description.
	 */
	public List[] getCodeTable() {
		String whereClause = this.getWhereClause();
		return getCodeTable(whereClause);
	}

	/**
	 * <p>
	 * Return desc by given code.
	 * </p>
	 * 
	 * @param code
	 *            a String
	 * @return a desc string
	 */
	public String getDesc(String code) {
		String tableName = this.getTableName();		
		String whereClause = this.getWhereClause();
		if (StringUtils.isBlank(tableName)) {
			return "";
		}
		return CodeTableUtil.getDescByCode(tableName, whereClause, code);
	}

	/**
	 * <p>
	 * Return code by given id.
	 * </p>
	 * 
	 * @param id
	 *            a String
	 * @return a code string
	 */
	public String getCodeById(String id) {
		String tableName = this.getTableName();
		String whereClause = this.getWhereClause();
		if (StringUtils.isBlank(tableName)) {
			return "";
		}
		return CodeTableUtil.getCodeById(tableName, whereClause, id);
	}

	/**
	 * @return Returns the blankOption.
	 */
	public MethodBinding getBlankOption() {
		if (this.blankOption != null) {
			return this.blankOption;
		}

		String expression = null;
		ValueBinding vb = getValueBinding("blankOption");
		if (vb != null) {
			expression = vb.getExpressionString();
		}

		if (StringUtils.isNotBlank(expression)) {
			// The blank-option method must take a single List argument.
			Class[] args = new Class[1];
			args[0] = List.class;
			blankOption = getFacesContext().getApplication().createMethodBinding(expression, args);
		}
		return blankOption;
	}

	/**
	 * @param blankOption
	 *            The blankOption to set.
	 */
	public void setBlankOption(MethodBinding blankOption) {
		this.blankOption = blankOption;
	}

	/**
	 * <p>
	 * Return the selectionAction.
	 * </p>
	 * 
	 * @return selectionAction string
	 */
	public String getSelectionAction() {
		if (StringUtils.isNotBlank(this.selectionAction)) {
			return selectionAction;
		}
		ValueBinding vb = getValueBinding("selectionAction");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * <p>
	 * Set the selectionAction.
	 * </p>
	 * 
	 * @param selectionAction
	 */
	public void setSelectionAction(String selectionAction) {
		this.selectionAction = selectionAction;
	}

	/**
	 * <p>
	 * Return the autoCompleteFormat.
	 * </p>
	 * 
	 * @return autoCompleteFormat string
	 */
	public String getAutoCompleteFormat() {
		if (StringUtils.isNotBlank(this.autoCompleteFormat)) {
			return autoCompleteFormat;
		}
		ValueBinding vb = getValueBinding("autoCompleteFormat");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * <p>
	 * Set the autoCompleteFormat.
	 * </p>
	 * 
	 * @param autoCompleteFormat
	 */
	public void setAutoCompleteFormat(String autoCompleteFormat) {
		this.autoCompleteFormat = autoCompleteFormat;
	}

	/**
	 * Return true if the request asks for a partial (ajax) encoding of this
	 * component.
	 */
	boolean isPartialEncode(FacesContext context) {
		// A partial encode is signalled by a request parameter named after the client id plus
		// "_codeajax".
		return context.getExternalContext().getRequestParameterMap()
				.containsKey(getClientId(context) + "_codeajax");
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getClassName() {
		// Only the combobox style gets the combo container class; every other style uses the
		// dropdown field class.
		if (getDisplayStyle() == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX) {
			return "ef-combo-container";
		} else {
			return "form-dropdownList-field";
		}
	}

	/**
	 * Return the path of the client script library.
	 */
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/CodeTable.js";
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();
		// add component specific stuff to the map (don't forget to call
		// super.makeClientConfig()
		boolean allowMultiSelection = isAllowMultiSelection();
		boolean autoComplete = isAutoComplete();
		SystemParameterManager parameterManager = SystemParameterManager.getInstance();
		String valueOfBlankOption = parameterManager.getValueOfBlankOption();
		int matchType = getMatchType();
		String autoCompleteFormat = getAutoCompleteFormat();
		boolean isValueChangeEnabled = isValueChangeEnabled();
		int displayType = getDisplayStyle();
		// Only combobox style (1) sends autoComplete and matchType; matchType is sent only when it
		// differs from the default of 1.
		if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX) { // Combobox params
			config.put("blankValue", valueOfBlankOption);
			if (autoComplete) {
				config.put("autoComplete", autoComplete);
			}
			if (autoComplete && matchType != DEFAULT_MATCH_TYPE) {
				config.put("matchType", matchType);
			}
			// The value-change flag is sent only when both submitImmediately and a value change
			// listener are present.
			if (this.isSubmitImmediately() && isValueChangeEnabled) {
				config.put("isValueChangeEnabled", isValueChangeEnabled);
			}
		} else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_TWO_TEXT) { // twotext params
			config.put("blankValue", valueOfBlankOption);
			if (StringUtils.isNotBlank(autoCompleteFormat)) {
				config.put("autoCompleteFormat", autoCompleteFormat);
			}
		}else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_RADIO_GROUP) { // radio button params
			config.put("blankValue", valueOfBlankOption);
		}else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_CHECKBOX_GROUP) { // checkbox params
			config.put("blankValue", valueOfBlankOption);
			config.put("allowMultiSelection", allowMultiSelection);
		}else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT) { // autocompletetext params
			// Style 6 reads autoDataSource, which must be set beforehand; getCodeTable is not
			// consulted here.
			config.put("autoDataSource", getDataStringForAutoCompleteText());
			config.put("acceptInput", getAcceptInput());
			String type = getType();
			if (StringUtils.isNotBlank(type)) {
				config.put("type", type);
			}
			String onmourseover = getOnmourseover();
			if (StringUtils.isNotBlank(onmourseover)) {
				config.put("onmourseover", onmourseover);
			}
			String onmourseout = getOnmourseout();
			if (StringUtils.isNotBlank(onmourseout)) {
				config.put("onmourseout", onmourseout);
			}
		}
	        
		return config;
	}

	public List[] getAutoDataSource() {
		return autoDataSource;
	}

	public void setAutoDataSource(List[] autoDataSource) {
		this.autoDataSource = autoDataSource;
	}

	public List[] autoDataSource;

	private String getDataStringForAutoCompleteText() {
	    
		if(getAutoDataSource() == null) return null;
	    
		List[] codeTable = getAutoDataSource();
		List idList = codeTable[0];
		List descList = codeTable[2];
		StringBuffer dataConfig = new StringBuffer("[");
		// If the id and description lists differ in size, the result is "[]" rather than a partial
		// list.
		if (idList.size() == descList.size()) {
			for(int i = 0; i < idList.size(); i++) {
				if (i != idList.size() - 1) {
				    // Keys and values are inserted without escaping, so a double quote in either
				    // breaks the generated literal. Example: ids [A,B] and descs [x,y] give
				    // [{key:"A",value:"x"},{key:"B",value:"y"}].
				    dataConfig.append("{key:\"" + idList.get(i) + "\",value:\"" + descList.get(i) + "\"},");
				} else {
				    dataConfig.append("{key:\"" + idList.get(i) + "\",value:\"" + descList.get(i) + "\"}");
				}
			}
		}
		dataConfig.append("]");
		return dataConfig.toString();
	}
	
	/**
	 * Return the client component class name for the display style.
	 * 
	 */
	public String getClientComponentClassName() {
		int displayType = getDisplayStyle();
		if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX) {
			// a try to separate the client component
			return "ComboBox";
		} else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_RADIO_GROUP) {
			return "RadioGroup";
		} else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_TWO_TEXT) {
			return "TwoText";
		} else if (displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_CHECKBOX_GROUP) {
			return "CheckBoxGroup";
		} else if(displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT) {
			return "SimpleSelect";
		} else if(displayType == ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT) {
			return "AutoCompleteText";
		}
		// Unknown display styles return null, leaving no client component class.
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	protected void securityCheck(FacesContext context, Object convertedValue) {
		super.securityCheck(context, convertedValue);
		// The value-range check runs after the superclass check on every converted submission.
		valueRangeCheck(context, convertedValue);
	}

	/**
	 * <p>
	 * Check whether the value in code table' value range.
	 * 
	 * @param context
	 * @param convertedValue
	 */
	protected void valueRangeCheck(FacesContext context, Object convertedValue) {
		List idList = getValidIdValues();
		SystemParameterManager manager = SystemParameterManager.getInstance();
		String blankValue = this.getValueOfBlankOption();
		// A component-level blank value overrides the system-wide one; the system value must be
		// non-null or the equals call below fails.
		if (StringUtils.isBlank(blankValue)) {
			blankValue = manager.getValueOfBlankOption();
		}

		int displayType = this.getDisplayStyle();
		// Radio (4) and checkbox (5) groups skip the blank-option rule and go straight to the
		// range test.
		if ((displayType != ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_RADIO_GROUP && displayType != ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_CHECKBOX_GROUP)
				&& (convertedValue == null || blankValue.equals(convertedValue.toString()))) {
			Boolean showBlankOption = isShowBlankOption();
			if (showBlankOption == null) {
				showBlankOption = manager.isCodeTableShowBlankOption();
			}
			// When neither the component nor the binding sets showBlankOption, the system
			// parameter decides whether a blank selection is allowed.
			if (showBlankOption.booleanValue() == false) {
				throw new ValidatorException(new FacesMessage(
						"The value you selected is blank, but there is not a blank option"));
			}
		} else {
			if (idList != null && convertedValue != null) {
				ValueBinding valueBinding = getValueBinding("value");
				// The range test runs only when "value" is bound through an expression; a literal
				// value is never checked.
				if (valueBinding != null) {
					// For multi-select values every element must be non-null and its string form
					// must appear among the valid ids.
					if (convertedValue instanceof Collection) {
						Collection coll = (Collection) convertedValue;
						Iterator iterator = coll.iterator();
						while (iterator.hasNext()) {
							Object obj = iterator.next();
							if (obj == null || (!idList.contains(obj.toString()))) {
								throw new ValidatorException(new FacesMessage(
										"The values you selected must be in range of "
												+ idList.toString()));
							}
						}
					} else {
						if (!idList.contains(convertedValue.toString())) {
							throw new ValidatorException(new FacesMessage(
									"The values you selected must be in range of "
											+ idList.toString()));
						}
					}
				}
			}
		}
	}

	protected List getValidIdValues() {
		List idList = null;

		List[] list = getCodeTable();
		// The length check guards against the empty array from getDataFromRealTable; with no rows
		// idList stays null and valueRangeCheck skips the range test.
		if (list != null && list.length > 1) {
			idList = list[0];
		}
		return idList;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public String getConverterId() {
		return CONVERTER_ID;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		super.broadcast(event);
		if (event instanceof TwoTextActionEvent) {
			TwoTextActionEvent twoTextActionEvent = (TwoTextActionEvent) event;
			String code = twoTextActionEvent.getCode();
			StringBuffer script = new StringBuffer(50);
			String clientObj = getClientObjName();
			// An empty code clears the client field to the blank value instead of looking it up.
			if (StringUtils.isNotEmpty(code)) {
				List[] codeTable = this.getCodeTable();
				if (codeTable.length < 3) {
					codeTable = new List[] { new ArrayList(), new ArrayList(), new ArrayList() };
				}
				List idList = codeTable[0];
				List codeList = codeTable[1];
				List descList = codeTable[2];

				// The typed code is matched against the code list, not the id list, then mapped to
				// the id and description at the same index.
				int idx = codeList.indexOf(code);
				// An unmatched code falls back to the system blank value so the client holds no
				// stale id.
				String id = SystemParameterManager.getInstance().getValueOfBlankOption();
				String desc = "";

				if (idx != -1) {
					id = (String) idList.get(idx);
					desc = (String) descList.get(idx);
					script.append(clientObj).append(".setInvalidCode(false);");
				} else {
					String errorValueMessage = this.getErrorValueMessage();
					if (errorValueMessage == null) {
						errorValueMessage = JSFHelper.getResource("the.invalid.value.xxx");
					}
					// The message pattern takes the typed code as its first argument, for example
					// "{0}" with input "AB" gives "AB".
					String errorMsg = MessageFormat.format(errorValueMessage, code);
					// the message holds the user's input and goes into a script string
					script.append(clientObj).append(".markError('")
							.append(StringEscapeUtils.escapeJavaScript(errorMsg)).append("');");
					script.append(clientObj).append(".setCode('');");
					script.append(clientObj).append(".setInvalidCode(true);");
				}
				// The id and description are escaped before they go into the script strings.
				script.append(clientObj).append(".setValue('").append(StringEscapeUtils.escapeJavaScript(id)).append("');");
				script.append(clientObj).append(".setDesc('").append(StringEscapeUtils.escapeJavaScript(desc)).append("');");
			} else {
				SystemParameterManager pm = SystemParameterManager.getInstance();
				script.append(clientObj).append(".setValue('" + pm.getValueOfBlankOption() + "');");
				script.append(clientObj).append(".setInvalidCode(false);");
				script.append(clientObj).append(".setDesc('');");
			}
			AjaxContext.addAjaxScript(script.toString());
		}
	}

	/**
	 * <p>
	 * Return true if submitImmediately is true
	 * </p>
	 * 
	 * @return a boolean
	 */
	public boolean isSubmitImmediately() {
		if (submitImmediately != null) {
			return submitImmediately;
		}
		ValueBinding vb = getValueBinding("submitImmediately");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_SUBMIT_IMMEDIATELY;
	}

	/**
	 * <p>
	 * Set the "submitImmediately" property.
	 * </p>
	 * 
	 * @param submitImmediately
	 *            The new value
	 */
	public void setSubmitImmediately(boolean submitImmediately) {
		this.submitImmediately = submitImmediately;
	}

	/**
	 * <p>
	 * Return the valueOfBlankOption.
	 * </p>
	 * 
	 * @return a valueOfBlankOption string
	 */
	public String getValueOfBlankOption() {
		if (StringUtils.isNotBlank(this.valueOfBlankOption)) {
			return valueOfBlankOption;
		}
		ValueBinding vb = getValueBinding("valueOfBlankOption");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * <p>
	 * Set the valueOfBlankOption.
	 * </p>
	 * 
	 * @param valueOfBlankOption
	 */
	public void setValueOfBlankOption(String valueOfBlankOption) {
		this.valueOfBlankOption = valueOfBlankOption;
	}

	/**
	 * <p>
	 * Return true if passComponentAsParameter is true
	 * </p>
	 * 
	 * @return a boolean
	 */
	public boolean isPassComponentAsParameter() {
		if (passComponentAsParameter != null) {
			return passComponentAsParameter;
		}
		ValueBinding vb = getValueBinding("passComponentAsParameter");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : false;
	}

	/**
	 * <p>
	 * Set the "passComponentAsParameter" property.
	 * </p>
	 * 
	 * @param passComponentAsParameter
	 *            The new value
	 */
	public void setPassComponentAsParameter(boolean passComponentAsParameter) {
		this.passComponentAsParameter = passComponentAsParameter;
	}

	/**
	 * Return whether free input is accepted.
	 * 
	 * @return the acceptInput flag
	 */
	public Boolean getAcceptInput() {
		if (acceptInput != null) {
			// A locally set value overrides any binding.
			return acceptInput.booleanValue();
		}

		ValueBinding vb = getValueBinding("acceptInput");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_ACCEPT_INPUT;
	}

	/**
	 * @param acceptInput
	 *            the acceptInput to set
	 */
	public void setAcceptInput(Boolean acceptInput) {
		this.acceptInput = acceptInput;
	}

	public String getType() {
		if (StringUtils.isNotBlank(this.type)) {
			return type;
		}
		ValueBinding vb = getValueBinding("type");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * <p>
	 * Return the errorValueMessage.
	 * </p>
	 * 
	 * @return a errorValueMessage string
	 */
	public String getErrorValueMessage() {
		if (StringUtils.isNotBlank(this.errorValueMessage)) {
			return errorValueMessage;
		}
		ValueBinding vb = getValueBinding("errorValueMessage");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param errorValueMessage
	 *            the errorValueMessage to set
	 */
	public void setErrorValueMessage(String errorValueMessage) {
		this.errorValueMessage = errorValueMessage;
	}

	/**
	 * <p>
	 * Return the onMouseOver.
	 * </p>
	 * 
	 * @return a onMouseOver string
	 */
	public String getOnmourseover() {
		if (StringUtils.isNotBlank(this.onmourseover)) {
			return onmourseover;
		}
		ValueBinding vb = getValueBinding("onmourseover");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param onmourseover
	 *            the onmourseover to set
	 */
	public void setOnmourseover(String onmourseover) {
		this.onmourseover = onmourseover;
	}

	/**
	 * <p>
	 * Return the onMouseOut.
	 * </p>
	 * 
	 * @return a onMouseOut string
	 */
	public String getOnmourseout() {
		if (StringUtils.isNotBlank(this.onmourseout)) {
			return onmourseout;
		}
		ValueBinding vb = getValueBinding("onmourseout");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param onmourseout
	 *            the onmourseout to set
	 */
	public void setOnmourseout(String onmourseout) {
		this.onmourseout = onmourseout;
	}
	
	public Object getCodeTableParseValue(Object value){
		DecimalFormat df = getDecimalFormat();
		if(df != null){
			String val = value.toString();
			// Parsing into BigDecimal avoids the precision loss of a double for large or
			// fractional amounts.
			df.setParseBigDecimal(true);
			ParsePosition pos = new ParsePosition(0);
			// Parsing starts at index 0 and stops at the first character the format cannot read;
			// a value that does not parse whole, such as "abc" or "12abc", is refused.
			BigDecimal bdValue= (BigDecimal) df.parse(val,pos);
			if (pos.getIndex() != val.length()) {
				throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						JSFHelper.getResource("the.invalid.number"), ""));
			}
			return bdValue.toString();
		}else{
			return value;
		}
	}
	public Object getCodeTableFormatValue(Object value) {
		DecimalFormat df = getDecimalFormat();
		if (df != null) {
			String val = value.toString();
			// Blank values pass through unformatted, since new BigDecimal would reject them.
			if(StringUtils.isNotBlank(val)){
			    // The stored value must be a plain decimal string such as "1234.5", which the
			    // formatter then renders in the user's number or currency format; a value sent
			    // back that is no number (its conversion failed) is shown as sent.
			    BigDecimal bd;
			    try {
			        bd = new BigDecimal(val);
			    } catch (NumberFormatException e) {
			        return val;
			    }
			    String output = df.format(bd);
			    return output;
			}else{
				return val;
			}
		} else {
			return value;
		}
	}
	
	/**
	 * Return the formatter for the "number" or "currency" type, or null.
	 * 
	 * @return a DecimalFormat or null
	 */
	private DecimalFormat getDecimalFormat(){
		DecimalFormat df = null;
		// Only the types "number" and "currency" get a formatter; any other type leaves values
		// untouched.
		if ("number".equals(this.getType())) {
			df = NumberConverterHelper.getNumberFormatter();
		}else if("currency".equals(this.getType())){
			df = NumberConverterHelper.getCurrencyFormatter();
		}
		return df;
	}
}
