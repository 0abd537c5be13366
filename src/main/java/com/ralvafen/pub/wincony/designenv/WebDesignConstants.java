/*
 * Shared string and int keys for the web design screens: Ajax action names, Struts forward names,
 * request and session attribute keys, page-flow parameter values, SQL where-clause fragments, item
 * type codes and item status bit flags. Callers compare incoming values against these exact
 * strings, so changing a value changes what the matching JSPs, requests and forwards must send.
 */
package com.ralvafen.pub.wincony.designenv;

public class WebDesignConstants {

	//ajax actions
	public static final String ACTION_TYPE_ADD = "add";
	public static final String ACTION_TYPE_EDIT = "edit";
	public static final String ACTION_TYPE_VIEW = "view";	
	public static final String ACTION_TYPE_SAVE_NEXT = "saveToNext";
	public static final String ACTION_TYPE_SAVE_EXIT = "saveToExit";
	public static final String ACTION_TYPE_SAVE = "save";
	public static final String ACTION_TYPE_REMOVE = "remove";
	public static final String ACTION_TYPE_UPDATE = "update";	
	public static final String ACTION_TYPE_LAST_STEP = "lastStep";
	public static final String ACTION_TYPE_EXIT = "exit";
	public static final String ACTION_ERROR_MSG = "errorMsg";
	

	/* page conastants in WebDesign perspective */	
	public static final String PAGE_PRE_MAIN = "preMain";
	public static final String PAGE_MAIN = "main";
	public static final String PAGE_NEXT = "next";	
	/**
	 * Forward name that SetUserRunModelAction returns after storing the run model.
	 */
	public static final String PAGE_GO_BACK = "goBack";	

	/**
	 * Display strings containing a space, so they must be matched exactly as written.
	 */
	public final static String TABLE_TYPE_STATIC_TABLE = "Static Table";
	public final static String TABLE_TYPE_GRID_TABLE = "Grid Table";
	
	//request attributes in WebDesign relative JSPs
	public static final String REQ_ATTR_SEC_TYPES = "sectionTypes";
	public static final String REQ_ATTR_CLOSE = "close";
	public static final String REQ_ATTR_DATATABLE = "dataTable";
	public static final String REQ_ATTR_SMARTFORM = "smartForm";
	public static final String REQ_ATTR_PANELGROUP = "panelGroup";
	public static final String REQ_ATTR_DATAMODEL = "dataModel";
	public static final String REQ_ATTR_MODEL_NODE = "modelNode";
	public static final String REQ_ATTR_DISPLAYITEMS = "displayItems";
	public static final String REQ_ATTR_FIELDMETAS = "fieldMetas";
	public static final String REQ_ATTR_TABLEITEM_FORM = "dataTableItemForm";
	public static final String REQ_ATTR_DISPLAYITEM_FORM = "displayItemForm";
	public static final String REQ_ATTR_DATATABLE_FORM = "dataTableForm";
	public static final String REQ_ATTR_WEBFORM_FORM = "webformForm";
	public static final String REQ_ATTR_BUTTON_FORM = "buttonForm";
	public static final String REQ_ATTR_BUTTON_PARAM_FORM = "buttonParamForm";
	public static final String REQ_ATTR_PANEL_GROUP_FORM = "panelGroupForm";
	public static final String REQ_ATTR_VALIDATORS = "itemValidators";
	public static final String REQ_ATTR_VALIDATOR_TYPES = "itemValidatorTypes";
	public static final String REQ_ATTR_VALIDATOR_COUNT = "validatorCount";
	public static final String REQ_ATTR_BUTTON_PARAMS = "buttonParams";		
	
	//Widget attributes
	public static final String PAGEFLOW_DATAMODEL_ID = "dataModelId";
	public static final String PAGEFLOW_PAGE_ID = "pageId";
	//Record the customize page id
	public static final String PAGEFLOW_CUSTOM_PAGE_ID = "pageId";
	//Record the module name
	public static final String MODULE_BACK_LINK="moduleBackLink";
	public static final String PAGEFLOW_OPER_TYPE = "operType";
	public static final String PAGEFLOW_PAGE_SECTION_ID = "pageSectionId";
	public static final String PAGEFLOW_SUB_OPER_TYPE = "subOperType";
	public static final String PAGEFLOW_COMPONENT_TYPE = "componentType";
	/**
	 * Component type values are capitalised, unlike the lower-case ACTION_TYPE_* values, and
	 * string comparisons are case-sensitive.
	 */
	public static final String PAGEFLOW_COMPONENT_TYPE_SMARTFORM = "SmartForm";
	public static final String PAGEFLOW_COMPONENT_TYPE_DATATABLE = "DataTable";
	public static final String PAGEFLOW_COMPONENT_TYPE_REQ_BUTTON = "RequestButton";
	public static final String PAGEFLOW_COMPONENT_TYPE_BUTTON = "Button";
	public static final String PAGEFLOW_COMPONENT_TYPE_SUBMIT_BUTTON = "SubmitButton";	
	public static final String PAGEFLOW_COMPONENT_TYPE_PANEL_GROUP = "PanelGroup";
	public static final String PAGEFLOW_COMPONENT_TYPE_URL = "URL";
		
	/**
	 * These capitalised values differ from ACTION_TYPE_ADD and ACTION_TYPE_EDIT, so the two sets
	 * cannot be used for each other.
	 */
	public static final String PAGEFLOW_OPERTYPE_ADD = "Add";
	public static final String PAGEFLOW_OPERTYPE_MODIFY = "Modify";

	public static final String CT_WHERE_CLAUSE_DISPLAYTYPE = "wcDisplayItem";
	public static final String CT_WHERE_CLAUSE_DISPLAYFORMAT = "wcDisplayFormat";
	
	/**
	 * Where-clause fragment that keeps only display types linked to the basic data type named in
	 * place of ':dataType', minus the listed display type names. The placeholder sits inside a
	 * quoted SQL literal, so it has to be replaced as text before the clause is used; it cannot be
	 * bound as a query parameter.
	 */
	public static final String CT_WHERE_CLAUSE_DISPLAYTYPE_SQL="display_type IN "
		+"(SELECT t1.display_type FROM t_dict_data_type_rel_display t1 WHERE t1.data_type "
		+"IN ( SELECT t2.data_type FROM t_dict_basic_data_type t2 WHERE t2.datatype_name = ':dataType')) "
		+"and DISPLAY_TYPE_NAME not in ('PASSWORD', 'CHECKBOX', 'RADIOBOX', 'DATETIME', 'RADIO_GROUP', " +
		"'BOOLEAN_CHECKBOX', 'TEXT_AND_DROPDOWN', 'TWO_TEXTBOX')";
	

	/**
	 * Same data-type filter as the clause above, but it also drops display_type 16 and excludes a
	 * shorter list of names.
	 */
	public static final String CT_WHERE_CLAUSE_DISPLAYTYPE_SQL_WITHOUT_LABEL="display_type IN "
		+"(SELECT t1.display_type FROM t_dict_data_type_rel_display t1 WHERE t1.data_type "
		+"IN ( SELECT t2.data_type FROM t_dict_basic_data_type t2 WHERE t2.datatype_name = ':dataType')) "
		+"and display_type <> 16 and DISPLAY_TYPE_NAME not in ('PASSWORD', 'CHECKBOX', 'RADIOBOX', 'DATETIME')";
	
	/**
	 * Limits display formats to those whose data_type belongs to the basic data type named in
	 * place of ':dataType'; the placeholder is replaced as text.
	 */
	public static final String CT_WHERE_CLAUSE_DISPLAYFORMAT_SQL="data_type IN (SELECT data_type FROM "
		+"t_dict_basic_data_type WHERE datatype_name = ':dataType')";
	
	public static final String REQ_ATTR_DISPLAYITEM_TYPE = "displayItemType";
	/**
	 * Item type codes run from item1 to item5 and are not listed in numeric order here.
	 */
	public static final String REQ_ATTR_ITEM_TYPE_DATA_ITEM = "item2";
	public static final String REQ_ATTR_ITEM_TYPE_EDIT_ITEM = "item4";
	public static final String REQ_ATTR_ITEM_TYPE_CODETABLE_ITEM = "item5";
	public static final String REQ_ATTR_ITEM_TYPE_BUTTON_ITEM = "item1";
	public static final String REQ_ATTR_ITEM_TYPE_LINK_ITEM = "item3";
	public static final String REQ_ATTR_DESIGN_TYPE_FORM = "fromFormDesign";
	public static final String REQ_ATTR_DESIGN_TYPE_TABLE = "fromTableDesign";
	public static final String REQ_ATTR_DISPLAYITEM_DATA_TYPE="displayItemDataType";
	/**
	 * Date and date-time codes are strings, not ints, so they must be compared as strings.
	 */
	public static final String REQ_ATTR_ITEM_DATA_TYPE_DATE="1";
	public static final String REQ_ATTR_ITEM_DATA_TYPE_DATE_TIME="2";
	public static final String REQ_ATTR_ITEM_DATA_VALIDATOR="itemDataValidator";
	public static final String REQ_ATTR_DESIGN_TYPE_PANELGROUP = "fromPanelGroupDesign";
	
	public static final String REQ_ATTR_DATA_SOURCE_COLLECTION="dataSourceCollection";
	
	//define the prop key for scope of DisplayItem
	public static final String ITEM_STATUS= "itemStatus";
	/**
	 * Status values are distinct powers of two, so getItemStatus can add them and each sum equals
	 * their bitwise OR. For example, readonly plus required plus write gives 1 + 2 + 16 = 19.
	 */
	public static final int ITEM_STATUS_NORMAL = 0; 
	public static final int ITEM_STATUS_READONLY= 1;
	public static final int ITEM_STATUS_REQUIRED=2; 
	public static final int ITEM_STATUS_ALWAYS_DISPLAY=4;
	/**
	 * getItemStatus adds at most one of READ and WRITE, chosen from the node's read status.
	 */
	public static final int ITEM_STATUS_READSTATUS_READ=8;
	public static final int ITEM_STATUS_READSTATUS_WRITE=16;
	
//	define the key of the run model
	public static final String RUN_MODEL="runModel";
	public static final String SYS_RUN_MODEL="sysRunModel";
	/**
	 * WebDesignUtil and SetUserRunModelAction use the same string as the request parameter name
	 * and the session attribute key.
	 */
	public static final String USER_RUN_MODEL="userRunModel";
	/**
	 * DEV and PROD are upper-case values for the run model.
	 */
	public static final String RUN_MODEL_DEV="DEV";
	public static final String RUN_MODEL_PROD="PROD";
	
	/**
	 * Key under which data-table unique index names are stored.
	 */
	public static final String PAGEFLOW_COMPONENT_TYPE_UNIIDX_NAMES="dataTableUniIndexNames";
	//UniqueIndex Operator's Type
	public static final String PAGEFLOW_OPERTYPE_DATATABLE_UNIIDX_ADD_ENTRY = "DTUniIdxAddEntry";
	public static final String PAGEFLOW_OPERTYPE_DATATABLE_UNIIDX_MODIFY_ENTRY = "DTUniIdxModifyEntry";
	public static final String PAGEFLOW_DATATABLE_UNIIDX_NAME = "DTUniIdxName";
	public static final String PAGEFLOW_DATATABLE_UNIIDX_ITEM = "DTUniIdxItem";
	public static final String PAGEFLOW_OPERTYPE_DATATABLE_UNIIDX_VIEW="DTUniIdxViewEntry";
	public static final String PAGEFLOW_DATATABLE="dataTableObject";
	/**
	 * Action type that combines add and update in one request, used alongside the unique index
	 * operations.
	 */
	public static final String ACTION_TYPE_ADD_UPDATE="addUpdate";
	public static final String PAGEFLOW_DATATABLE_READONLY="ReadOnly";
	public static final String PAGEFLOW_DATATABLE_IS_UNIIDXITEMS="ISDTUniIdxItems";
}
