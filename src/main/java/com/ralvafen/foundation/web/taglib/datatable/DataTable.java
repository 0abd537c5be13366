/*
 * Extends the MyFaces HtmlDataTable with paging, sorting, row selection, row expansion and loading
 * rows from a named provider bean. Each extra property is resolved the same way: a locally set
 * value first, then its value binding, then a fixed default. saveState and restoreState carry
 * these values across requests in fixed array slots. On ajax postbacks, processDecodes reads
 * request parameters keyed by the client id to change page, rows or sort, and queues a
 * SortingEvent that broadcast hands to onSortingListener. createDataModel swaps in a
 * LocalDataModel set up from the provider bean, sort state and page size, and getClientComponent
 * turns the settings into a script constructor call.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.facesone.event.RowSelectEvent;
import com.ralvafen.facesone.event.SortingEvent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.pagination.IDatasetProviderBase;
import com.ralvafen.foundation.web.faces.pagination.LocalDataModel;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;
import javax.faces.model.DataModel;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * <p>
 * <code>DataTable</code> extends <code>HTMLDataTable</code> in order to add
 * extra functionality of sorting and paginator.
 * </p>
 */
public class DataTable extends HtmlDataTable implements WrappedComponent, ClientComponent
{
	private static final long serialVersionUID = 1L;
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.datatable.DataTable";

	private static final boolean DEFAULT_RENDER_EMPTY_TEXT_AS_HTML = false;
	private static final boolean DEFAULT_RENDER_COLUMN_AS_HTML = false;
	private static final boolean DEFAULT_SELECT_ALL = false;
	private static final boolean DEFAULT_SHOW_ROW_INDEX = false;

	private static final String DEFAULT_CELL_PADDING = "2";
	private static final String DEFAULT_CELL_SPACING = "1";
	/**
	 * Used by getRows when paging is on and no positive row count is set, and as the fallback for
	 * getPageLinks when neither a local value nor a binding exists.
	 */
	private static final int DEFAULT_ROWS = 10;

	private static final String DEFAULT_PAGINATION_TEMPLATE = "standard";

	/**
	 * Wrapper types let null mean "not set locally", which is what makes each getter fall through
	 * to its value binding and then to its default.
	 */
	private String emptyText;
	private Boolean renderEmptyTextAsHtml;
	private Boolean renderColumnAsHtml;
	private Boolean selectAll;
	private String provider;
	private Boolean showRowIndex;
	private String tableHeaderClass;
	private String tableFooterClass;
	/**
	 * Set to -1 by clearDataTableState on paging or sorting, and to null by deleteRow when the
	 * current row is the detail row.
	 */
	private Integer detailRowIndex;
	/**
	 * Has no slot in saveState, so only this component instance holds it; _refresh, both addRow
	 * methods and deleteRow reset it to null.
	 */
	private Object selection;
	private MethodBinding rowSelectListener;

	private Boolean paginator;
	private String paginatorPosition;
	private String paginatorTemplate;
	private String rowsPerPageTemplate;
	private Integer pageLinks;
	private Integer page;
	/**
	 * Comma-separated row indexes such as "0,3", read by getRowStyleClass to mark rows and by
	 * deleteRow to pick rows to remove.
	 */
	private String selectState;
	private String selectStateOfCurrentPage;

	// rowListener
	private MethodBinding beforeRowListener;
	private MethodBinding afterRowListener;
	private MethodBinding beforeTableListener;
	private MethodBinding afterTableListener;

	private String selectWarningMessage;

	private Boolean showBeforeBody;
	private Boolean showAfterBody;

	private Boolean filterDisplay;

	private String paginatorLinkLabel;
	private String pageReportTemplate;

	private MethodBinding onSortingListener;

	/**
	 * Filled lazily by getSelectionMode and not saved in state.
	 */
	private String selectionMode;

	/**
	 * Filled lazily by getColumns from the rendered column children and never rebuilt afterwards.
	 */
	public List columns;

	public DataTable()
	{
		// Runs on every construction, so building an instance needs a resourceHolder bean that
		// BeanHelper can resolve; the result is used without a null check.
		init();
	}

	protected void init()
	{
		ResourceHolder resourceHolder = (ResourceHolder)BeanHelper
				.getBean("resourceHolder");
		resourceHolder
				.addCssResource("/web/js/lib/yui/build/paginator/assets/skins/sam/paginator.css");

	}

	/**
	 * A default is used only when paging is on: rows 0 with paginator true gives 10, while rows 0
	 * with paginator false returns 0 unchanged.
	 */
	public int getRows()
	{
		int _rows = super.getRows();
		if (_rows <= 0 && isPaginator())
		{
			_rows = DEFAULT_ROWS;
		}
		return _rows;
	}

	/**
	 * Same lookup order as the other string getters: local value, then the binding evaluated on
	 * each call, then null.
	 */
	public String getPageReportTemplate()
	{
		if (pageReportTemplate != null)
		{
			return pageReportTemplate;
		}
		ValueBinding vb = getValueBinding("pageReportTemplate");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setPageReportTemplate(String pageReportTemplate)
	{
		this.pageReportTemplate = pageReportTemplate;
	}

	public String getPaginatorLinkLabel()
	{
		if (paginatorLinkLabel != null)
		{
			return paginatorLinkLabel;
		}
		ValueBinding vb = getValueBinding("paginatorLinkLabel");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setPaginatorLinkLabel(String paginatorLinkLabel)
	{
		this.paginatorLinkLabel = paginatorLinkLabel;
	}

	public String getEmptyText()
	{
		if (emptyText != null)
		{
			return emptyText;
		}
		ValueBinding vb = getValueBinding("emptyText");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setEmptyText(String emptyText)
	{
		this.emptyText = emptyText;
	}

	public boolean isSelectAll()
	{
		if (selectAll != null)
		{
			return selectAll;
		}
		ValueBinding vb = getValueBinding("selectAll");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_SELECT_ALL;
	}

	public void setSelectAll(boolean selectAll)
	{
		this.selectAll = selectAll;
	}

	/**
	 * Declared as Boolean, but every path returns a primitive that is autoboxed, so the result is
	 * never null and defaults to false.
	 */
	public Boolean getFilterDisplay()
	{
		if (filterDisplay != null)
		{
			return filterDisplay.booleanValue();
		}
		ValueBinding vb = getValueBinding("filterDisplay");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setFilterDisplay(Boolean filterDisplay)
	{
		this.filterDisplay = filterDisplay;
	}

	public boolean isRenderEmptyTextAsHtml()
	{
		if (renderEmptyTextAsHtml != null)
		{
			return renderEmptyTextAsHtml;
		}
		ValueBinding vb = getValueBinding("renderEmptyTextAsHtml");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_RENDER_EMPTY_TEXT_AS_HTML;
	}

	public void setRenderEmptyTextAsHtml(boolean renderEmptyTextAsHtml)
	{
		this.renderEmptyTextAsHtml = renderEmptyTextAsHtml;
	}

	public boolean isRenderColumnAsHtml()
	{
		if (renderColumnAsHtml != null)
		{
			return renderColumnAsHtml;
		}
		ValueBinding vb = getValueBinding("renderColumnAsHtml");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_RENDER_COLUMN_AS_HTML;
	}

	public void setRenderColumnAsHtml(boolean renderColumnAsHtml)
	{
		this.renderColumnAsHtml = renderColumnAsHtml;
	}

	/**
	 * Unlike the null-checked getters, a blank local value here is treated as unset and falls
	 * through to the binding.
	 */
	public String getProvider()
	{
		if (StringUtils.isNotBlank(provider))
		{
			return provider;
		}
		ValueBinding vb = getValueBinding("provider");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	/**
	 * Each presentation getter below replaces a blank superclass value with a fixed default; for
	 * example, a missing cellpadding becomes "2".
	 */
	public String getCellpadding()
	{
		String cellpadding = super.getCellpadding();
		if (StringUtils.isBlank(cellpadding))
		{
			return DEFAULT_CELL_PADDING;
		}
		return cellpadding;
	}

	public String getCellspacing()
	{
		String cellspacing = super.getCellspacing();
		if (StringUtils.isBlank(cellspacing))
		{
			return DEFAULT_CELL_SPACING;
		}
		return cellspacing;
	}

	public String getHeaderClass()
	{
		String headerClass = super.getHeaderClass();
		if (StringUtils.isBlank(headerClass))
		{
			return "table_head_th";
		}
		return headerClass;
	}

	public String getStyleClass()
	{
		String styleClass = super.getStyleClass();
		if (StringUtils.isBlank(styleClass))
		{
			return "table";
		}
		return styleClass;
	}

	public String getRowClasses()
	{
		String rowClasses = super.getRowClasses();
		if (StringUtils.isBlank(rowClasses))
		{
			return "even,odd";
		}
		return rowClasses;
	}

	/**
	 * Gives the current row the class "selectedRow" when its index is in selectState. For example,
	 * with "1,4" row 4 is marked and row 2 gets the superclass style. Each entry goes through
	 * Integer.valueOf, so an entry like " 4" with a space throws NumberFormatException.
	 */
	public String getRowStyleClass()
	{
		String _selectState = getSelectState();
		if (StringUtils.isNotBlank(_selectState))
		{
			String _selectStateArray[] = _selectState.split(",");
			int _rowIndex = getRowIndex();
			// A row index of -1 means no row is current, so the row is not matched against
			// selectState.
			if (_rowIndex != -1 && _selectStateArray.length > 0)
			{
				for (int i = 0; i < _selectStateArray.length; i++)
				{
					int _selectStateIndex = Integer.valueOf(_selectStateArray[i]);
					if (_rowIndex == _selectStateIndex)
					{
						return "selectedRow";
					}
				}
			}
		}
		return super.getRowStyleClass();
	}

	public boolean isShowRowIndex()
	{
		if (showRowIndex != null)
		{
			return showRowIndex;
		}
		ValueBinding vb = getValueBinding("showRowIndex");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_SHOW_ROW_INDEX;
	}

	public void setShowRowIndex(boolean showRowIndex)
	{
		this.showRowIndex = showRowIndex;
	}

	/**
	 * The bound expression must itself return a MethodBinding, because its value is cast to one.
	 */
	public MethodBinding getRowSelectListener()
	{
		if (rowSelectListener != null)
			return rowSelectListener;

		ValueBinding vb = getValueBinding("rowSelectListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setRowSelectListener(MethodBinding rowSelectListener)
	{
		this.rowSelectListener = rowSelectListener;
	}

	public boolean isPaginator()
	{
		if (paginator != null)
		{
			return paginator;
		}
		ValueBinding vb = getValueBinding("paginator");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setPaginator(boolean paginator)
	{
		this.paginator = paginator;
	}

	public String getPaginatorPosition()
	{
		if (StringUtils.isNotBlank(paginatorPosition))
		{
			return paginatorPosition;
		}
		ValueBinding vb = getValueBinding("paginatorPosition");
		// The "both" default applies only when no binding exists; a binding that evaluates to null
		// returns null.
		return vb != null ? (String)vb.getValue(getFacesContext()) : "both";
	}

	public void setPaginatorPosition(String paginatorPosition)
	{
		this.paginatorPosition = paginatorPosition;
	}

	public String getPaginatorTemplate()
	{
		if (StringUtils.isNotBlank(paginatorTemplate))
		{
			return paginatorTemplate;
		}
		ValueBinding vb = getValueBinding("paginatorTemplate");
		return vb != null ? (String)vb.getValue(getFacesContext()) : DEFAULT_PAGINATION_TEMPLATE;
	}

	public void setPaginatorTemplate(String paginatorTemplate)
	{
		this.paginatorTemplate = paginatorTemplate;
	}

	public String getRowsPerPageTemplate()
	{
		if (StringUtils.isNotBlank(rowsPerPageTemplate))
		{
			return rowsPerPageTemplate;
		}
		ValueBinding vb = getValueBinding("rowsPerPageTemplate");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setRowsPerPageTemplate(String rowsPerPageTemplate)
	{
		this.rowsPerPageTemplate = rowsPerPageTemplate;
	}

	/**
	 * Falls back to DEFAULT_ROWS (10) when there is no local value and no binding.
	 */
	public int getPageLinks()
	{
		if (pageLinks != null)
		{
			return pageLinks;
		}
		ValueBinding vb = getValueBinding("pageLinks");
		return vb != null ? (Integer)vb.getValue(getFacesContext()) : DEFAULT_ROWS;
	}

	public void setPageLinks(int pageLinks)
	{
		this.pageLinks = pageLinks;
	}

	/**
	 * Pages are numbered from 1 here and in processDecodes, which derives the first row from this
	 * number.
	 */
	public int getPage()
	{
		if (page != null)
		{
			return page;
		}
		ValueBinding vb = getValueBinding("page");
		return vb != null ? (Integer)vb.getValue(getFacesContext()) : 1;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public String getSelectState()
	{
		if (StringUtils.isNotBlank(selectState))
		{
			return selectState;
		}
		ValueBinding vb = getValueBinding("selectState");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setSelectState(String selectState)
	{
		this.selectState = selectState;
	}

	public MethodBinding getBeforeRowListener()
	{
		if (beforeRowListener != null)
		{
			return beforeRowListener;
		}
		ValueBinding vb = getValueBinding("beforeRowListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setBeforeRowListener(MethodBinding beforeRowListener)
	{
		this.beforeRowListener = beforeRowListener;
	}

	public MethodBinding getAfterRowListener()
	{
		if (afterRowListener != null)
		{
			return afterRowListener;
		}
		ValueBinding vb = getValueBinding("afterRowListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setAfterRowListener(MethodBinding afterRowListener)
	{
		this.afterRowListener = afterRowListener;
	}

	public MethodBinding getBeforeTableListener()
	{
		if (beforeTableListener != null)
		{
			return beforeTableListener;
		}
		ValueBinding vb = getValueBinding("beforeTableListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setBeforeTableListener(MethodBinding beforeTableListener)
	{
		this.beforeTableListener = beforeTableListener;
	}

	public MethodBinding getAfterTableListener()
	{
		if (afterTableListener != null)
		{
			return afterTableListener;
		}
		ValueBinding vb = getValueBinding("afterTableListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setAfterTableListener(MethodBinding afterTableListener)
	{
		this.afterTableListener = afterTableListener;
	}

	/**
	 * Slot order is a contract with restoreState: a new field needs a larger array and the same
	 * index on both sides. Method bindings in slots 10 and 16 to 19 go through saveAttachedState.
	 * selection, selectionMode and columns have no slot.
	 */
	public Object saveState(FacesContext context)
	{
		Object[] values = new Object[30];
		values[0] = super.saveState(context);
		values[1] = emptyText;
		values[2] = renderEmptyTextAsHtml;
		values[3] = renderColumnAsHtml;
		values[4] = provider;
		values[5] = selectAll;
		values[6] = showRowIndex;
		values[7] = tableHeaderClass;
		values[8] = tableFooterClass;
		values[9] = detailRowIndex;
		values[10] = saveAttachedState(context, rowSelectListener);

		values[11] = paginator;
		values[12] = paginatorPosition;
		values[13] = paginatorTemplate;
		values[14] = rowsPerPageTemplate;
		values[15] = page;
		values[16] = saveAttachedState(context, beforeRowListener);
		values[17] = saveAttachedState(context, afterRowListener);
		values[18] = saveAttachedState(context, beforeTableListener);
		values[19] = saveAttachedState(context, afterTableListener);
		values[20] = selectState;

		values[21] = selectWarningMessage;
		values[22] = showBeforeBody;
		values[23] = showAfterBody;

		values[24] = pageLinks;

		values[25] = filterDisplay;

		values[26] = selectStateOfCurrentPage;
		values[27] = paginatorLinkLabel;
		values[28] = pageReportTemplate;

		values[29] = onSortingListener;

		return (values);
	}

	/**
	 * Reads back exactly the slot indexes that saveState wrote; slot 29 is cast back directly,
	 * matching how it was stored.
	 */
	public void restoreState(FacesContext context, Object state)
	{
		Object[] values = (Object[])state;
		super.restoreState(context, values[0]);
		emptyText = (String)values[1];
		renderEmptyTextAsHtml = (Boolean)values[2];
		renderColumnAsHtml = (Boolean)values[3];
		provider = (String)values[4];
		selectAll = (Boolean)values[5];
		showRowIndex = (Boolean)values[6];
		tableHeaderClass = (String)values[7];
		tableFooterClass = (String)values[8];
		detailRowIndex = (Integer)values[9];
		this.rowSelectListener = (MethodBinding)restoreAttachedState(context, values[10]);

		paginator = (Boolean)values[11];
		paginatorPosition = (String)values[12];
		paginatorTemplate = (String)values[13];
		rowsPerPageTemplate = (String)values[14];
		page = (Integer)values[15];
		beforeRowListener = (MethodBinding)restoreAttachedState(context, values[16]);
		afterRowListener = (MethodBinding)restoreAttachedState(context, values[17]);
		beforeTableListener = (MethodBinding)restoreAttachedState(context, values[18]);
		afterTableListener = (MethodBinding)restoreAttachedState(context, values[19]);
		selectState = (String)values[20];

		selectWarningMessage = (String)values[21];

		showBeforeBody = (Boolean)values[22];
		showAfterBody = (Boolean)values[23];

		pageLinks = (Integer)values[24];

		filterDisplay = (Boolean)values[25];

		selectStateOfCurrentPage = (String)values[26];
		paginatorLinkLabel = (String)values[27];
		pageReportTemplate = (String)values[28];

		onSortingListener = (MethodBinding)values[29];
	}

	/**
	 * Requires the value to be a DataModel that wraps a List; any other value type fails on the
	 * cast.
	 */
	public List getCurrentPageDatas()
	{
		DataModel _model = (DataModel)getValue();
		return (List)_model.getWrappedData();
	}

	/**
	 * True once any rendered column reports a selection mode.
	 */
	public boolean isSelectionEnabled() {
		return getSelectionMode() != null;
	}

	/**
	 * Scans the rendered DataTableColumn children. If several set a mode, the last one wins
	 * because the loop does not stop. A found mode is cached; when none is found the field stays
	 * null, so the scan runs again on the next call.
	 */
	public String getSelectionMode() {
		if (selectionMode == null) {
			Iterator children = getChildren().iterator();
			while (children.hasNext()) {
				UIComponent kid = (UIComponent) children.next();
				if (kid.isRendered()) {
					if (kid instanceof DataTableColumn) {
						DataTableColumn column = (DataTableColumn) kid;
						if (column.getSelectionMode() != null) {
							this.selectionMode = column.getSelectionMode();
						}
					}
				}
			}
		}
		return selectionMode;
	}

	/**
	 * Builds a script object literal. For example, id "orders" with paging on, 10 rows and 42
	 * records gives
	 * "{cId:'orders',paginator:true,paginatorPosition:'both',rowsPerPage:10,totalRecords:42,pageLinks:10,...}"
	 * followed by the four link labels.
	 */
	public String getClientComponentConfig()
	{
		String id = getId();
		String selectionMode = getSelectionMode();

		StringBuffer config = new StringBuffer(50);
		config.append("{cId:'").append(id).append("'");
		if (StringUtils.isNotBlank(selectionMode)) {
			config.append(",selectionMode:'" + selectionMode).append("'");
		}
		if (getRowSelectListener() != null)
		{
			config.append(",ajaxRowSelection:true");
		}

		if (isPaginator()) 
		{
			config.append(",paginator:true");
            config.append(",paginatorPosition:'" + getPaginatorPosition() + "'");
			config.append(",rowsPerPage:" + getRows());
			config.append(",totalRecords:" + getRowCount());
            String _paginatorTemplate = getPaginatorTemplate();
            // Only a template other than "standard", compared without regard to case, is written
            // to the config.
            if (!_paginatorTemplate.equalsIgnoreCase(DEFAULT_PAGINATION_TEMPLATE))
			{
                config.append(",paginatorTemplate:'" + _paginatorTemplate + "'");
			}
			String _rowsPerPageTemplate = getRowsPerPageTemplate();
			if (StringUtils.isNotBlank(_rowsPerPageTemplate))
			{
                // The "all" entry becomes a separate flag: "5,10,all" gives showall:true and
                // rowsPerPageTemplate '5,10', and "all,5,10" also leaves '5,10'.
                if (_rowsPerPageTemplate.contains("all"))
                {
                	config.append(",showall:true");
                    _rowsPerPageTemplate = _rowsPerPageTemplate.replace(",all", "").replace("all,", "");
                }
				config.append(",rowsPerPageTemplate:'" + _rowsPerPageTemplate + "'");
			}
            config.append(",pageLinks:" + getPageLinks());
		}

		// A sort direction is written only when a sort column is set, as true or false from
		// isSortAscending.
		if (StringUtils.isNotBlank(getSortColumn()))
		{
			config.append(",initialSortDir:"+isSortAscending());
		}
		
		
		boolean hasRowExpansion = getFacet("rowExpansion") != null;
		if (hasRowExpansion) {
			config.append(",expansion:true");
		}

		String _selectWarningMessage = getSelectWarningMessage();
		if (StringUtils.isNotBlank(_selectWarningMessage))
		{
			config.append(",selectWarningMessage:'" + _selectWarningMessage + "'");
		}

        // Labels come from resource keys unless paginatorLinkLabel splits into exactly four
        // comma-separated parts. For example, "<<,<,>,>>" becomes "&lt;&lt;", "&lt;", "&gt;" and
        // "&gt;&gt;"; with three parts the resource labels are kept.
        String firstPageLinkLabel = JSFHelper.getResource("datatable.paginator.firstpagelinklabel");
        String previousPageLinkLabel = JSFHelper.getResource("datatable.paginator.previouspagelinklabel");
        String nextPageLinkLabel = JSFHelper.getResource("datatable.paginator.nextpagelinklabel");
        String lastPageLinkLabel = JSFHelper.getResource("datatable.paginator.lastpagelinklabel");

        String paginatorLinkLabel = getPaginatorLinkLabel();
        if (StringUtils.isNotBlank(paginatorLinkLabel))
        {
            String lables[] = paginatorLinkLabel.split(",");
            if (lables.length == 4)
            {
                firstPageLinkLabel = StringEscapeUtils.escapeHtml(lables[0]);
                previousPageLinkLabel = StringEscapeUtils.escapeHtml(lables[1]);
                nextPageLinkLabel = StringEscapeUtils.escapeHtml(lables[2]);
                lastPageLinkLabel = StringEscapeUtils.escapeHtml(lables[3]);
            }
        }

        config.append(",firstPageLinkLabel:'" + firstPageLinkLabel + "'");
        config.append(",previousPageLinkLabel:'" + previousPageLinkLabel + "'");
        config.append(",nextPageLinkLabel:'" + nextPageLinkLabel + "'");
        config.append(",lastPageLinkLabel:'" + lastPageLinkLabel + "'");

        String pageReportTemplate = getPageReportTemplate();
        if (StringUtils.isNotBlank(pageReportTemplate))
        {
            config.append(",pageReportTemplate:'" + pageReportTemplate + "'");
        }

		config.append("}");
		return config.toString();
	}

	public String getClientComponentClassName()
	{
		return "DataGrid";
	}

	public String getClientLibrarySource()
	{
		return "/web/js/resource/widgets/datatable/DataTable.js";
	}

	/**
	 * The result looks like "new DataGrid('form:orders',{cId:'orders',...})". The first argument
	 * is the full client id, while cId inside the config is the plain component id.
	 */
	public String getClientComponent()
	{
		String clientId = getClientId(getFacesContext());
		String clientComponentConfig = getClientComponentConfig();
		String clientComponentClassName = getClientComponentClassName();
		return "new " + clientComponentClassName + "('" + clientId + "',"
				+ clientComponentConfig + ")";
	}

	/**
	 * Uses -1 rather than null, so after paging or sorting getDetailRowIndex returns a non-null
	 * value.
	 */
	private void clearDataTableState()
	{
		// clear 'selected detail row'
		setDetailRowIndex(-1);
	}

	/**
	 * Calls super first so children decode as usual, then handles ajax requests only. Paging needs
	 * the "_paging" key, paging turned on and a current page parameter. Sorting needs the
	 * "_sorting" key. Either path, or a row expansion request, adds this table's id as a partial
	 * update target.
	 */
	public void processDecodes(FacesContext context)
	{
		// mapping DataTable ajax postback events
		super.processDecodes(context);
		if (AjaxUtils.isAjaxRequest(context))
		{
			boolean toUpdate = false;
			String clientId = getClientId(context);
			Map params = context.getExternalContext().getRequestParameterMap();
			if (params.containsKey(clientId + "_paging"))
			{
				clearDataTableState();
				String currentPageParam = getClientId(context) + "_currentPage";
				String currentRowsPerPageParam = getClientId(context) + "_rowsPerPage";
				if (isPaginator() && params.containsKey(currentPageParam))
				{
					// Both values are parsed with parseInt, so a missing or non-numeric page or
					// rows parameter throws NumberFormatException.
					int currentPage = Integer.parseInt((String)params.get(currentPageParam));
					int currentRowsPerPage = Integer.parseInt((String)params
							.get(currentRowsPerPageParam));
					setPage(currentPage);
					// A page below 1 is still stored by setPage, but the first row index is then
					// left unchanged.
					if (currentPage >= 1)
					{
						// Converts the page number to a row offset: page 3 with 20 rows per page
						// gives first = (3 - 1) * 20 = 40.
						int first = (currentPage - 1) * currentRowsPerPage;
						setFirst(first);
					}
					setRows(currentRowsPerPage);
					toUpdate = true;
				}
			}
			if (params.containsKey(clientId + "_sorting"))
			{
				clearDataTableState();
				// bind sortField
				String sortKey = (String)params.get(clientId + "_sortKey");
				String sortDir = (String)params.get(clientId + "_sortDir");
				String sortBy = null;
				if (StringUtils.isNotBlank(sortKey))
				{
					// find sortBy columm
					DataTableColumn column = null;
					ColumnGroup columnGroup = getColumnGroup("header");
					if (columnGroup != null)
					{
						column = findSortColummInColumnGroup(sortKey, columnGroup);
					}
					else
					{
						column = findSortColumm(sortKey);
					}
					if (column != null)
					{
						sortBy = column.getSortBy();
						if (StringUtils.isNotBlank(sortBy))
						{
							setSortColumn(sortBy);
						}
					}
				}
				// bind ascending
				if (StringUtils.isNotBlank(sortDir))
				{
					// Boolean.valueOf reads "true" in any case as ascending; any other non-blank
					// value, such as "desc", gives descending.
					Boolean booleanSortDir = Boolean.valueOf(sortDir);
					setSortAscending(booleanSortDir);
				}
				// Replaces the data model and returns to page 1 before the event is queued, so the
				// next model is built from the new sort column and direction.
				_refresh();
				toUpdate = true;
				// generate SortingEvent

				SortingEvent sortingEvent = new SortingEvent(this, sortBy, sortDir);
				sortingEvent.setPhaseId(PhaseId.INVOKE_APPLICATION);
				queueEvent(sortingEvent);
			}

			if (isRowExpansionRequest(context))
			{
				toUpdate = true;
			}

			if (toUpdate)
			{
				// Uses the plain id rather than the client id.
				AjaxUtils.addPartialUpdateTarget(getId());
			}
		}
	}

	/**
	 * Whether the current request is a row expansion request.
	 */
	boolean isRowExpansionRequest(FacesContext context)
	{
		return context.getExternalContext().getRequestParameterMap()
				.containsKey(getClientId(context) + "_rowExpanding");
	}

	boolean isPartialEncode(FacesContext context)
	{
		return isRowExpansionRequest(context);
	}

	/**
	 * Matches only rendered direct children by full client id and returns the first match, or
	 * null.
	 */
	private DataTableColumn findSortColumm(String sortKey)
	{
		Iterator children = getChildren().iterator();
		while (children.hasNext())
		{
			UIComponent kid = (UIComponent)children.next();
			if (kid.isRendered() && kid instanceof DataTableColumn)
			{
				if (kid.getClientId(getFacesContext()).equals(sortKey))
				{
					return (DataTableColumn)kid;
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first search over facets and children. It checks the base, then each child's id before
	 * descending into that child. The rendered flag is not checked, and the first hit is returned.
	 */
	private UIComponent findComponent(UIComponent findBase, String clientId)
	{
		if (clientId.equals(findBase.getClientId(getFacesContext())))
		{
			return findBase;
		}
		Iterator it = findBase.getFacetsAndChildren();
		while (it.hasNext())
		{
			UIComponent component = (UIComponent)it.next();
			String cid = component.getClientId(getFacesContext());
			if (clientId.equals(cid))
			{
				return component;
			}
			UIComponent find = findComponent(component, clientId);
			if (find != null)
			{
				return find;
			}
		}
		return null;
	}

	/**
	 * Returns null when the matching component is not a DataTableColumn.
	 */
	private DataTableColumn findSortColummInColumnGroup(String sortKey, ColumnGroup columnGroup)
	{
		UIComponent find = findComponent(columnGroup, sortKey);
		if (find instanceof DataTableColumn)
		{
			return (DataTableColumn)find;
		}
		return null;
	}

	/**
	 * Handles three cases. With no value and a provider name, a new LocalDataModel is created and
	 * stored as the value. If the value is a LocalDataModel, the provider bean, sort state, page
	 * size and table id are applied again on every call, so changes made in processDecodes reach
	 * the model. Any other value uses the superclass model.
	 */
	protected DataModel createDataModel()
	{
		DataModel model = null;
		Object value = getValue();
		if (value == null && StringUtils.isNotBlank(getActualProvider()))
		{
			LocalDataModel localDataModel = createLocalDataModel();
			if (localDataModel != null)
			{
				model = localDataModel;
				value = model;
				setValue(value);
			}
		}
		if (value != null && value instanceof LocalDataModel)
		{
			LocalDataModel localDataModel = (LocalDataModel)value;
			model = localDataModel;
			// prepare localDataModel properties
			IDatasetProviderBase provider = getProviderBean();
			if (provider != null)
			{
				localDataModel.setProvider(provider);
			}
			{
				String sortColumn = getSortColumn();
				boolean sortAscending = isSortAscending();
				localDataModel.setSortAscending(sortAscending);
				localDataModel.setSortColumn(sortColumn);
			}
			{
				localDataModel.setPageSize(getRows());
			}
			localDataModel.setDataTableId(getId());
		}
		if (model == null)
		{
			model = super.createDataModel();
		}
		return model;
	}

	private LocalDataModel createLocalDataModel()
	{
		LocalDataModel localDataModel = null;
		// The page size passed in is getRows(), so with paging on and no rows set it is 10.
		localDataModel = new LocalDataModel(getRows());
		return localDataModel;
	}

	/**
	 * Blank provider names fall back to "prototypeListDatasetProvider" only in prototype mode;
	 * otherwise the blank or null name is returned. A new PropertiesSystemParameters is created on
	 * each call.
	 */
	private String getActualProvider()
	{
		String strDatasetProvider = getProvider();
		if (StringUtils.isBlank(strDatasetProvider))
		{
			// prototype mode
			boolean prototypeMode = new PropertiesSystemParameters().isPrototypeMode();
			if (prototypeMode)
			{
				strDatasetProvider = "prototypeListDatasetProvider"; //default provider
			}
		}
		return strDatasetProvider;
	}

	/**
	 * Returns null when there is no provider name, no bean by that name, or a bean that is not an
	 * IDatasetProviderBase.
	 */
	IDatasetProviderBase getProviderBean()
	{
		String strDatasetProvider = getActualProvider();
		if (StringUtils.isNotBlank(strDatasetProvider))
		{
			Object object = BeanHelper.getBean(strDatasetProvider);
			if (object != null && object instanceof IDatasetProviderBase)
			{
				return (IDatasetProviderBase)object;
			}
		}
		return null;
	}

	/**
	 * Refreshes at once on ajax requests, otherwise registers the table with
	 * DataTableRefreshHandler.
	 */
	public void refresh()
	{
		if (AjaxUtils.isAjaxRequest(getFacesContext()))
		{
			_refresh();
		}
		else
		{
			DataTableRefreshHandler.setDataTableToRefresh(this);
		}
	}

	/**
	 * Resets the table to page 1 with an empty LocalDataModel and clears row selection. The next
	 * createDataModel call fills in the provider, sort and page size.
	 */
	void _refresh()
	{
		LocalDataModel localDataModel = createLocalDataModel();
		setValue(localDataModel);
		setPage(1);
		setFirst(0);
		setSelectState(null);
		setSelection(null);
	}

	/**
	 * Appends a blank object from the provider to the current page's list. The value must be a
	 * DataModel, because of the cast. Setting the row index to -1 leaves any row context.
	 */
	public void addRow()
	{
		IDatasetProviderBase providerBean = getProviderBean();
		if (providerBean != null)
		{
			Object newObj = providerBean.createBlankListObject(this);

			// push the new object to the current page data
			DataModel _model = (DataModel)getValue();
			List pageData = (List)_model.getWrappedData();
			if (pageData != null)
			{
				pageData.add(newObj);
			}

			setRowIndex(-1);
			setSelection(null);
		}
	}

	/**
	 * A null object is ignored. The value may be a DataModel wrapping a list or a plain List; for
	 * any other value nothing is added, but row index and selection are still reset.
	 */
	public void addRow(Object newObj)
	{
		if (newObj != null)
		{
			Object val = getValue();
			if (val instanceof DataModel)
			{
				DataModel _model = (DataModel)val;
				List pageData = (List)_model.getWrappedData();
				if (pageData != null)
				{
					pageData.add(newObj);
				}
			}
			else if (val instanceof List)
			{
				List pageData = (List)val;
				pageData.add(newObj);
			}

			setRowIndex(-1);
			setSelection(null);
		}
	}

	/**
	 * Removes the rows listed in selectState from the current page's list, sorted and taken from
	 * the highest index down so that earlier removals do not shift later ones. For example, "1,3"
	 * on [a,b,c,d] removes d and then b, leaving [a,c].
	 */
	public void deleteRow()
	{
		// get page datas
		List pageData = null;
		Object val = getValue();
		if (val instanceof DataModel)
		{
			DataModel _model = (DataModel)getValue();
			pageData = (List)_model.getWrappedData();
		}
		else if (val instanceof List)
		{
			pageData = (List)val;
		}

		// remove the selected rows from the page data, highest index first
		String _selectState = getSelectState();
		if (StringUtils.isNotBlank(_selectState))
		{
			String rowSelectValues[] = _selectState.split(",");
			if (rowSelectValues.length > 0)
			{
				int[] selectedRowIndexes = new int[rowSelectValues.length];
				for (int i = 0; i < rowSelectValues.length; i++)
				{
					String selectedRowIndex = rowSelectValues[i];
					selectedRowIndexes[i] = Integer.valueOf(selectedRowIndex).intValue();
				}
				Arrays.sort(selectedRowIndexes);
				for (int i = selectedRowIndexes.length - 1; i >= 0; i--)
				{
					pageData.remove(selectedRowIndexes[i]);
				}
			}
		}

		// The detail row is cleared only when a row is current and its index equals the detail
		// index.
		if (getRowIndex() != -1 && getDetailRowIndex() != null
				&& getRowIndex() == getDetailRowIndex().intValue())
		{
			setDetailRowIndex(null);
		}

		// Ends by clearing row context, selection and selectState, so the deleted indexes are not
		// applied again.
		setRowIndex(-1);
		setSelection(null);
		setSelectState(null);

	}

	public String getTableHeaderClass()
	{
		if (StringUtils.isNotBlank(tableHeaderClass))
		{
			return tableHeaderClass;
		}
		ValueBinding vb = getValueBinding("tableHeaderClass");
		return vb != null ? (String)vb.getValue(getFacesContext()) : "ef-datatable-header-area";
	}

	public void setTableHeaderClass(String tableHeaderClass)
	{
		this.tableHeaderClass = tableHeaderClass;
	}

	public String getTableFooterClass()
	{
		if (StringUtils.isNotBlank(tableFooterClass))
		{
			return tableFooterClass;
		}
		ValueBinding vb = getValueBinding("tableFooterClass");
		return vb != null ? (String)vb.getValue(getFacesContext()) : "ef-datatable-footer-area";
	}

	public void setTableFooterClass(String tableFooterClass)
	{
		this.tableFooterClass = tableFooterClass;
	}

	public Integer getDetailRowIndex()
	{
		return detailRowIndex;
	}

	public void setDetailRowIndex(Integer detailRowIndex)
	{
		this.detailRowIndex = detailRowIndex;
	}

	public Object getSelection()
	{
		return selection;
	}

	public void setSelection(Object selection)
	{
		this.selection = selection;
	}

	/**
	 * Calls super first, then runs the matching listener for row select or sorting events; other
	 * event types get only the superclass handling.
	 */
	public void broadcast(FacesEvent event) throws AbortProcessingException
	{
		super.broadcast(event);

		FacesContext facesContext = getFacesContext();
		if (event instanceof RowSelectEvent)
		{
			MethodBinding selectMe = getRowSelectListener();
			if (selectMe != null)
			{
				selectMe.invoke(facesContext, new Object[] { event });
			}
		}
		// Begin SortingEvent
		else if (event instanceof SortingEvent)
		{
			MethodBinding sortMe = getOnSortingListener();
			if (sortMe != null)
			{
				sortMe.invoke(facesContext, new Object[] { event });
			}
		}
		// End SortingEvent
	}

	/**
	 * Adds "_container" to the client id, e.g. "form:orders" becomes "form:orders_container".
	 */
	public String getWrappedClientId()
	{
		return getClientId(getFacesContext()) + "_container";
	}

	/**
	 * The rendered check runs only on the first call; later calls return the cached list even if
	 * children or their rendered flags change.
	 */
	public List getColumns()
	{
		if (columns == null)
		{
			columns = new ArrayList();
			Iterator it = getChildren().iterator();
			while (it.hasNext())
			{
				UIComponent child = (UIComponent)it.next();
				if (child.isRendered() && child instanceof DataTableColumn)
				{
					columns.add(child);
				}
			}
		}
		return columns;
	}

	/**
	 * Returns the first ColumnGroup child whose type equals target exactly, such as "header" in
	 * processDecodes, or null.
	 */
	public ColumnGroup getColumnGroup(String target)
	{
		Iterator it = getChildren().iterator();
		while (it.hasNext())
		{
			UIComponent child = (UIComponent)it.next();
			if (child instanceof ColumnGroup)
			{
				ColumnGroup colGroup = (ColumnGroup)child;
				String type = colGroup.getType();
				if (type != null && type.equals(target))
				{
					return colGroup;
				}
			}
		}
		return null;
	}

	public String getSelectWarningMessage()
	{
		if (StringUtils.isNotBlank(selectWarningMessage))
		{
			return selectWarningMessage;
		}
		ValueBinding vb = getValueBinding("selectWarningMessage");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setSelectWarningMessage(String selectWarningMessage)
	{
		this.selectWarningMessage = selectWarningMessage;
	}

	/**
	 * Always false, whatever the tag sets, so the superclass never preserves the data model.
	 */
	public boolean isPreserveDataModel()
	{
		return false;
	}

	/**
	 * Defaults to false when there is no local value and the binding is absent or gives null.
	 */
	public boolean isShowAfterBody()
	{
		if (showAfterBody != null)
		{
			return showAfterBody;
		}
		ValueBinding vb = getValueBinding("showAfterBody");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setShowAfterBody(boolean showAfterBody)
	{
		this.showAfterBody = showAfterBody;
	}

	public boolean isShowBeforeBody()
	{
		if (showBeforeBody != null)
		{
			return showBeforeBody;
		}
		ValueBinding vb = getValueBinding("showBeforeBody");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setShowBeforeBody(boolean showBeforeBody)
	{
		this.showBeforeBody = showBeforeBody;
	}

	public String getSelectStateOfCurrentPage()
	{
		return selectStateOfCurrentPage;
	}

	public void setSelectStateOfCurrentPage(String selectStateOfCurrentPage)
	{
		this.selectStateOfCurrentPage = selectStateOfCurrentPage;
	}

	/**
	 * Called by broadcast with the SortingEvent that processDecodes queues; the bound expression
	 * must return a MethodBinding.
	 */
	public MethodBinding getOnSortingListener()
	{
		if (onSortingListener != null)
		{
			return onSortingListener;
		}

		ValueBinding vb = getValueBinding("onSortingListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setOnSortingListener(MethodBinding onSortingListener)
	{
		this.onSortingListener = onSortingListener;
	}

}
