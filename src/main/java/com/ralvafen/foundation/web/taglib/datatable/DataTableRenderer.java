/*
 * Renders a paged data table on top of the Tomahawk HtmlTableRenderer, adding row selection,
 * selection checkboxes and radios, sortable and grouped headers, empty-table text and Ajax row
 * expansion. Request handling and rendering share state through the DataTable component. decode
 * turns the page-relative row numbers the client posts into absolute indexes (row number plus
 * getFirst()) and stores them with setSelection and setSelectState. renderSelectionColumn reads
 * selectState to tick the matching inputs, and afterTable writes getSelectStateOfCurrentPage into
 * the hidden _selectedRows field that the next decode reads. On a partial (Ajax) encode the
 * superclass markup is skipped, and only an expansion row may be written.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.facesone.event.RowSelectEvent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.MethodBinding;
import javax.faces.event.PhaseId;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.column.HtmlColumn;
import org.apache.myfaces.custom.column.HtmlSimpleColumn;
import org.apache.myfaces.custom.crosstable.UIColumns;
import org.apache.myfaces.renderkit.html.ext.HtmlTableRenderer;
import org.apache.myfaces.renderkit.html.util.ColumnInfo;
import org.apache.myfaces.renderkit.html.util.RowInfo;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.taglib.UIComponentTagUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlTableRendererBase;

/**
 * DataTableRenderer renders the DataTable component: row selection,
 * paginator placeholders, header/footer facets, grouped header columns,
 * empty text and row expansion.
 */
public class DataTableRenderer extends HtmlTableRenderer {
    
    /**
     * Renderer type identifier; it is the fully qualified name of this class.
     */
    public static final String RENDERER_TYPE =
        "com.ralvafen.foundation.web.taglib.datatable.DataTableRenderer";
    
    /**
     * Inline CSS fragments that getStyleOfTextAlignByColumnType picks by column type. Each ends
     * with a semicolon so getColumnStyleInfo and getHeaderStyle can join it to other declarations;
     * text and unknown columns get the same left alignment.
     */
    private static final String COLUMN_SELECTION_STYLE = "text-align:center;";
    private static final String COLUMN_NUMBER_STYLE = "text-align:right;padding-right:5px;";
    private static final String COLUMN_TEXT_STYLE = "text-align:left;padding-left:5px;";
    private static final String COLUMN_UNKNOWN_STYLE = "text-align:left;padding-left:5px;";

    /**
     * Decoding has two independent steps: rebuilding the selection from the _selectedRows field,
     * then queuing a RowSelectEvent when the _selected flag was posted. Both use request
     * parameters keyed by the table's client id.
     */
    @Override
    public void decode(FacesContext facesContext, UIComponent component) {
        DataTable dataTable = (DataTable) component;
        // The row-count test also stops on -1, the value UIData returns when the count is unknown,
        // so selection is never decoded against a model without rows.
        if (!dataTable.isSelectionEnabled() || dataTable.getRowCount() <= 0) {
            return;
        }
        
        // old selected rowIndex
        String oldRowIndex = dataTable.getSelectState();
        
        // rowSelect, decode selectedRows
        String clientId = dataTable.getClientId(facesContext);
        // Both values stay unset unless the table's selection inputs were part of the submitted
        // form.
        String rowSelectParam;
        String rowSelectParamValue;
        // The parameter map holds one value per name, so a repeated name yields only its first
        // value.
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        // The inputs are named from getId(), not the client id, matching the names written by
        // renderSelectionColumn. HTML forms do not submit unchecked radios or checkboxes, so when
        // none is ticked this test fails and the stored selection is left unchanged.
        if(isRowSelectedInCurrentPage(dataTable)){
            rowSelectParam = clientId + "_selectedRows";
            if(params.containsKey(rowSelectParam)){
                // The value is a comma list of page-relative row numbers, for example "0,2" for
                // the first and third rows shown.
                rowSelectParamValue = params.get(rowSelectParam);
                if(StringUtils.isNotBlank(rowSelectParamValue)){
                    // A value made only of commas splits to an empty array. Single mode then
                    // clears the selection; multiple mode changes nothing.
                    String[] rowSelectValues = rowSelectParamValue.split(",");
                    // The mode is taken from the table, while the inputs themselves were rendered
                    // according to each column's selection mode.
                    if(isMultipleSelection(dataTable)){
                        decodeMultipleSelection(dataTable, rowSelectValues);
                    }else{
                        // Only the first listed row is used in single mode.
                        decodeSingleSelection(dataTable, rowSelectValues);
                    }
                }
            }
        }
        
        // The event step runs whether or not a selection was decoded above. If _current_rowIndex
        // is missing or not a number, getRowIndexByPage throws NumberFormatException.
        if (params.containsKey(clientId + "_selected")) {            
            // client rowIndex
            String currentRowIndexParam = clientId + "_current_rowIndex";
            // Page-relative index of the row the client acted on; for example "3" with getFirst()
            // 20 gives event index "23".
            String currentRowIndexValue = params.get(currentRowIndexParam);
            // client selectState
            String currentSelectStateParam = clientId + "_current_selectState";
            // Boolean.valueOf gives true only for "true" in any case; a missing or other value
            // gives false.
            String currentSelectStateValue = params.get(currentSelectStateParam);
            RowSelectEvent rowSelectEvent =
                new RowSelectEvent(dataTable,
                    String.valueOf(getRowIndexByPage(dataTable, currentRowIndexValue)),
                    oldRowIndex, Boolean.valueOf(currentSelectStateValue));
            // Delivering the event in INVOKE_APPLICATION instead of during decode lets listeners
            // see the values applied in the update-model phase.
            rowSelectEvent.setPhaseId(PhaseId.INVOKE_APPLICATION);
            dataTable.queueEvent(rowSelectEvent);
        }
    }
    
    /**
     * True when a single or a multiple selection input for this table was submitted; the row
     * numbers themselves come from the hidden _selectedRows field.
     */
    private boolean isRowSelectedInCurrentPage(DataTable dataTable){
        String singleSelectId = dataTable.getId() + "_single_selection";
        String multipleSelectionId = dataTable.getId() + "_multiple_selection";
        if(JSFHelper.getRequestParamsMap().containsKey(singleSelectId) ||
            JSFHelper.getRequestParamsMap().containsKey(multipleSelectionId)){
            return true;
        }
        return false;
    }
    
    /**
     * Builds both the selection list and its matching absolute-index string. For getFirst() 10 and
     * values {"0","3"}, rows 10 and 13 are fetched in that order and selectState becomes "10,13".
     */
    private void decodeMultipleSelection(DataTable dataTable, String[] rowSelectValues){
        if(rowSelectValues != null && rowSelectValues.length > 0){
            List<Object> datas = new ArrayList<Object>();
            List<String> selectStateList = new ArrayList<String>();
            int rowIndex;
            for(int i = 0; i < rowSelectValues.length; i++){
                rowIndex = getRowIndexByPage(dataTable, rowSelectValues[i]);
                // The table must be positioned on each row before getRowData() returns that row's
                // object.
                dataTable.setRowIndex(rowIndex);
                datas.add(dataTable.getRowData());
                selectStateList.add(String.valueOf(rowIndex));                
            }
            dataTable.setSelection(datas);
            dataTable.setSelectState(StringUtils.join(selectStateList.iterator(), ","));
        }
    }
    
    /**
     * Single selection keeps two forms of the same row: the raw page-relative value for the hidden
     * field written in afterTable, and the absolute index used when rendering and in the next
     * request's event.
     */
    private void decodeSingleSelection(DataTable dataTable, String[] rowSelectValues){
        if(rowSelectValues == null || rowSelectValues.length == 0){
            dataTable.setSelection(null);
        }else{
            // update the select state of current page
            dataTable.setSelectStateOfCurrentPage(rowSelectValues[0]);
            // For "2" with getFirst() 40 this is 42, which is also the string saved in
            // selectState.
            int rowIndex = getRowIndexByPage(dataTable, rowSelectValues[0]);
            dataTable.setRowIndex(rowIndex);
            Object data = dataTable.getRowData();
            dataTable.setSelection(data);
            dataTable.setSelectState(String.valueOf(rowIndex));
        }
    }
    
    /**
     * Converts a page-relative row number to an absolute model index: "4" with first 30 gives 34.
     * Null or non-numeric input throws NumberFormatException.
     */
    private int getRowIndexByPage(DataTable dataTable, String rowSelectIndex){
        return Integer.parseInt(rowSelectIndex) + dataTable.getFirst();
    }
    
    /**
     * Case-insensitive; any other value, null included, is treated as single selection.
     */
    private boolean isMultipleSelection(DataTable dataTable){
        String selectionMode = dataTable.getSelectionMode();
        if("multiple".equalsIgnoreCase(selectionMode)){
            return true;
        }
        return false;
    }

    /**
     * On a partial encode nothing is written here, but the row count is still requested below, so
     * the data model is queried in both cases.
     */
    @Override
    public void encodeBegin(FacesContext facesContext, UIComponent component) throws IOException {
        DataTable dataTable = (DataTable) component;
        if (!dataTable.isPartialEncode(facesContext)) {
            super.encodeBegin(facesContext, component);
        }
        
        // initialize the row count
        ((UIData) component).getRowCount();
    }

    @Override
    public void encodeChildren(FacesContext facesContext, UIComponent component) throws IOException {
        // Column content is written only during a full render; a partial encode leaves the
        // children unrendered here.
        DataTable dataTable = (DataTable) component;
        if (!dataTable.isPartialEncode(facesContext)) {
            super.encodeChildren(facesContext, component);
        }
    }

    @Override
    public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
        // Only the full render goes through the superclass. A partial encode writes output only
        // for a row-expansion request, and any other partial request writes nothing.
        DataTable dataTable = (DataTable) component;
        if (!dataTable.isPartialEncode(facesContext)) {
            super.encodeEnd(facesContext, component);
        }else{
            if(dataTable.isRowExpansionRequest(facesContext)){
                encodeRowExpansion(facesContext, dataTable);
            }
        }
    }  
    
    @Override
    public void encodeInnerHtml(FacesContext facesContext, UIComponent component) throws IOException {
        // The superclass writes the normal rows first; the empty-table row is added only
        // afterwards, when there are no rows at all.
        super.encodeInnerHtml(facesContext, component);
        if(component instanceof DataTable){
            DataTable dataTable = (DataTable)component;
            // Only an exact count of zero counts as empty; an unknown count of -1 writes no empty
            // row.
            if(dataTable.getRowCount() == 0){
                String emptyText = dataTable.getEmptyText();
                UIComponent emptyContent = component.getFacet("emptyContent");
                // Nothing is written when there is neither non-blank text nor an emptyContent
                // facet.
                if(StringUtils.isNotBlank(emptyText) || emptyContent != null){
                    boolean renderEmptyTextAsHtml = dataTable.isRenderEmptyTextAsHtml();
                    // Only UIColumn children are counted, so other children do not widen the span.
                    // Three columns and one output child give colspan 3.
                    int countOfUIColumn = 0;
                    List children = getChildren(component);
                    int size = children.size();
                    for (int j = 0; j < size; j++) {
                        UIComponent child = (UIComponent) children.get(j);
                        boolean columnRendering = child instanceof UIColumn;                
                        if (columnRendering) {
                            countOfUIColumn++;
                        }
                    }
                    ResponseWriter writer = facesContext.getResponseWriter();
                    writer.startElement("tr", component);
                    writer.startElement("td", component);                            
                    writer.writeAttribute("class", "empty-text-in-datatable-row", null);
                    writer.writeAttribute("colspan", countOfUIColumn, null);
                    writer.startElement("div", component);
                    writer.writeAttribute("class", "empty-text-in-datatable-container", null);
                    // The facet takes priority over the text whenever both are present.
                    if(emptyContent != null){
                        RendererUtils.renderChild(facesContext, emptyContent);
                    }else{
                        if(renderEmptyTextAsHtml){
                            // Raw output: markup in the text reaches the page unchanged. The else
                            // branch escapes it with writeText.
                            writer.write(emptyText);
                        }else{
                            writer.writeText(emptyText, null);
                        }                                
                    }
                    writer.endElement("div");
                    writer.endElement("td");
                    writer.endElement("tr");
                }
            }
        }
    }

    /**
     * Adds a child that shows a 1-based row number. For example, with the default variable the
     * expression is "#{rowIndex + 1}", so row 0 displays 1 and row 9 displays 10.
     */
    protected void createRowIndexColumn(FacesContext facesContext, DataTable dataTable,
            DataTableColumn column) {
        // add the rowIndexVar to column body
        HtmlOutputText outputText = (HtmlOutputText) facesContext.getApplication().createComponent(
            HtmlOutputText.COMPONENT_TYPE);
        // set default rowIndexVar
        String rowIndexVar = dataTable.getRowIndexVar();
        // The default is set on the table itself, so the table publishes "rowIndex" when iterating
        // and the expression below can resolve it.
        if(StringUtils.isBlank(rowIndexVar)){
            dataTable.setRowIndexVar("rowIndex");
        }
        rowIndexVar = dataTable.getRowIndexVar();
        String valueLiteral = "#{" + rowIndexVar + " + 1}";
        // The string is passed to UIComponentTagUtils.setValueProperty, which binds it as the
        // component's value.
        UIComponentTagUtils.setValueProperty(facesContext, outputText, valueLiteral);
        // The output text is appended after any children the column already has.
        column.getChildren().add(outputText);
    }
    
    /**
     * render the header before table is rendered
     * @param facesContext    the FacesContext
     * @param uiData          the UIData to be rendered
     * @throws java.io.IOException thrown if something goes wrong when writing the
     *                          HTML code
     */
    protected void beforeTable(FacesContext facesContext, UIData uiData) throws IOException {
        // The listener runs before any markup, with the context and the table as its two
        // arguments. The container div opened here stays open until afterTable closes it, so the
        // two hooks must always run as a pair.
        if (uiData instanceof DataTable) {
            ResponseWriter writer = facesContext.getResponseWriter();
            DataTable dataTable = (DataTable)uiData;
            MethodBinding method = dataTable.getBeforeTableListener();
            if (method != null) {
                method.invoke(facesContext, new Object[] { facesContext, uiData });
            }
            
            // dataTable container div
            writer.startElement("div", dataTable);
            // The container id is the table's client id with the suffix "_container".
            String containerId = dataTable.getClientId(facesContext) + "_container";
            writer.writeAttribute("id", containerId, null);
            
            //beforeTable facet
            UIComponent beforeTableFacet = dataTable.getFacet("beforeTable");
            if(beforeTableFacet != null) {
                // The row count is requested before the beforeTable facet renders.
                dataTable.getRowCount();
                RendererUtils.renderChild(facesContext, beforeTableFacet);
            }
            
            // The top paginator is an empty placeholder: only an id and a fixed 25px height are
            // written.
            if(dataTable.isPaginator()){
                //setup and render top paginator
                String paginatorPosition = dataTable.getPaginatorPosition();
                // The position is compared case-insensitively; "both" writes this top div and the
                // bottom one in afterTable.
                if("top".equalsIgnoreCase(paginatorPosition) ||
                        "both".equalsIgnoreCase(paginatorPosition)){
                    //topPaginator
                    writer.startElement("div", dataTable);
                    String paginatorId = dataTable.getClientId(facesContext) + "_top_paginator";
                    writer.writeAttribute("id", paginatorId, null);
                    writer.writeAttribute("style", "height:25px", null);
                    writer.endElement("div");
                }
            }
            
        
            // The header facet is written here as a div outside the table, because
            // renderTableHeaderRow is overridden to write nothing.
            UIComponent headerFacet = dataTable.getFacet("header");            
            if (headerFacet != null) {
                String tableHeaderClass = dataTable.getTableHeaderClass();
                writer.startElement("div", headerFacet);
                // The class comes from getTableHeaderClass().
                writer.writeAttribute("class", tableHeaderClass, null);
                RendererUtils.renderChild(facesContext, headerFacet);
                writer.endElement("div");
            }
        }
    }
    
    /**
     * render the footer after table is rendered
     * @param facesContext    the FacesContext
     * @param uiData          the UIData to be rendered
     * @throws java.io.IOException thrown if writing of the HTML code failed
     */
    protected void afterTable(FacesContext facesContext, UIData uiData) throws IOException {
        // Writes, in order: the hidden state fields, the footer facet, the bottom paginator
        // placeholder, and the client script. It then closes the container div from beforeTable
        // and finally calls the after-table listener, which therefore runs after all of this
        // table's markup.
        if (uiData instanceof DataTable) {
            ResponseWriter writer = facesContext.getResponseWriter();
            DataTable dataTable = (DataTable)uiData;
            String clientId = dataTable.getClientId(facesContext);
            // rewrite selectedRows
            if(dataTable.isSelectionEnabled()){
                // The page-relative state goes back to the client under the same name decode
                // reads, so the selection survives a round trip. A null state writes the field
                // without a value attribute.
                String selectStateOfCurrentPage = dataTable.getSelectStateOfCurrentPage();
                encodeHiddenInput(facesContext, clientId + "_selectedRows", selectStateOfCurrentPage);
            }
            
            // write current page
            if(dataTable.isPaginator()){
                // The current page number is posted back under the key "<clientId>_currentPage".
                encodeHiddenInput(facesContext, clientId + "_currentPage", dataTable.getPage());
            }
            
            // Like the header, the footer facet becomes a div outside the table, because
            // renderTableFooterRow writes nothing.
            UIComponent footerFacet = dataTable.getFacet("footer");
            if (footerFacet != null) {
                String tableFooterClass = dataTable.getTableFooterClass();                
                writer.startElement("div", footerFacet);
                writer.writeAttribute("class", tableFooterClass, null);
                RendererUtils.renderChild(facesContext, footerFacet);
                writer.endElement("div");
            }
            
            if(dataTable.isPaginator()){
                //setup and render bottom paginator
                String paginatorPosition = dataTable.getPaginatorPosition();
                // Bottom placeholder for the "bottom" and "both" positions, built the same way as
                // the top one.
                if("bottom".equalsIgnoreCase(paginatorPosition) ||
                    "both".equalsIgnoreCase(paginatorPosition)){
                    //bottomPaginator
                    writer.startElement("div", dataTable);
                    String paginatorId = clientId + "_bottom_paginator";
                    writer.writeAttribute("id", paginatorId, null);
                    writer.writeAttribute("style", "height:25px", null);
                    writer.endElement("div");
                }
            }
            
            // The script is written while the container div is still open.
            initDataGridClientComponent(facesContext, writer, dataTable, clientId);
            
            // dataTable container div
            writer.endElement("div");
            
            MethodBinding method = dataTable.getAfterTableListener();
            if (method != null) {
                method.invoke(facesContext, new Object[] { facesContext, uiData });
            }
        }
    }
    
    /**
     * Emits a script that assigns getClientComponent() to a global JavaScript variable named by
     * the table's plain id; for id "orders" the line is "orders = <expression>;".
     */
    private void initDataGridClientComponent(FacesContext facesContext, ResponseWriter writer, DataTable dataTable,
            String clientId) throws IOException {
        // Only the local variable is replaced, so from here on the script goes to the MemoryWriter
        // instead of the response, for every call made below.
        if (!AjaxUtils.isAjaxRequest(facesContext)) {
            // not Ajax request, then use MemoryWriter to store the script
            writer = MemoryWriter.getInstance();
        }
        String clientObjName = dataTable.getId();
        String componentObj = dataTable.getClientComponent();
        writer.startElement("script", dataTable);
        writer.writeAttribute("type", "text/javascript", null);
        // In an Ajax response the assignment is wrapped in FacesOne.ready, keyed by the client id;
        // a full page gets the bare assignment.
        if (AjaxUtils.isAjaxRequest(facesContext)) {
            writer.write("FacesOne.ready('" + clientId + "', function(){");
        }
        writer.write("\n");
        writer.write(clientObjName + " = " + componentObj + ";");
        if (AjaxUtils.isAjaxRequest(facesContext)) {
            writer.write("});");
        }
        writer.endElement("script");
    }
    
//    ***************************************************************************
//                              TABLE HEADERS
//    ***************************************************************************
    
    protected String getStyleOfTextAlignByColumnType(int columnType){
        String style = null;
        switch(columnType){
            case DataTableColumn.COLUMN_TYPE_SELECTION:
                style = COLUMN_SELECTION_STYLE;
                break;
            case DataTableColumn.COLUMN_TYPE_TEXT:
                style = COLUMN_TEXT_STYLE;
                break;
            case DataTableColumn.COLUMN_TYPE_UNKNOW:
                style = COLUMN_UNKNOWN_STYLE;
                break;
            case DataTableColumn.COLUMN_TYPE_NUMBER:
                style = COLUMN_NUMBER_STYLE;
                break;
            default:
                style = null;
                break;
        }
        return style;
    }
    
    

//    ***************************************************************************
//                               TABLE BODY
//    ***************************************************************************    
    
    private boolean isGroupedTable(UIData uiData){
        // Grouping applies only to an HtmlDataTable with at least one HtmlSimpleColumn child whose
        // groupBy is set. renderColumnBody calls this for every cell, so the children are scanned
        // once per cell.
        if (uiData instanceof HtmlDataTable) {             
            List children = getChildren(uiData);
            int size = getChildCount(uiData);
            for (int j = 0; j < size; j++) {
                UIComponent child = (UIComponent) children.get(j);
                if(child instanceof HtmlSimpleColumn){
                    HtmlSimpleColumn column = (HtmlSimpleColumn)child;
                    if(column.isGroupBy()){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Hook to give subclasses an easy way to change columns
     * @param facesContext    the FacesContext
     * @param writer          the writer to use
     * @param uiData          the DataTable component
     * @param component       the current column
     * @param styles          the column styles
     * @param columnStyleIndex current column index
     * @throws java.io.IOException thrown if writing of the HTML code failed
     */
    protected void renderColumnBody(FacesContext facesContext, ResponseWriter writer,
            UIData uiData, UIComponent component, HtmlTableRendererBase.Styles styles, int columnStyleIndex) throws IOException {
        
        // Cells take one of two paths: the grouped path, driven by the table context's row and
        // column info, or the plain path for DataTableColumn children.
        DataTable htmlDataTable = (DataTable)uiData;
        
        // GROUP BY
        if (isGroupedTable(uiData)) {
            int columnInfoIndex;
            ColumnInfo columnInfo;
            RowInfo rowInfo;
            List children = htmlDataTable.getChildren();
            List rowInfos;
            int rowInfoIndex;
            int first = htmlDataTable.getFirst();

            // The row infos cover only the current page, so the absolute row index is shifted by
            // first: rowIndex 22 with first 20 reads entry 2. The column info is looked up by the
            // column's position among all children.
            rowInfoIndex = htmlDataTable.getRowIndex() - first;
            columnInfoIndex = children.indexOf(component);
            rowInfos = htmlDataTable.getTableContext().getRowInfos();
            rowInfo = (RowInfo) rowInfos.get(rowInfoIndex);
            columnInfo = (ColumnInfo) rowInfo.getColumnInfos().get(columnInfoIndex);

            // A cell that the grouping info marks as not rendered writes no td at all.
            if (!columnInfo.isRendered()) {
                return;
            }

            if (component instanceof HtmlColumn && amISpannedOver(null, component)) {
                return;
            }

            writer.startElement("td", uiData);

            // Class precedence: the column's own styleClass, replaced by the grouping info's
            // class, and otherwise the table's column class for this column index.
            String styleClass = null;
            if (component instanceof HtmlColumn) {
                styleClass = ((HtmlColumn) component).getStyleClass();
            }

            if (columnInfo.getStyleClass() != null) {
                styleClass = columnInfo.getStyleClass();
            }

            if (styles.hasColumnStyle() && styleClass == null) {
                styleClass = styles.getColumnStyle(columnStyleIndex);
            }
            if (styleClass != null) {
                writer.writeAttribute("class", styleClass, null);
            }
            
            // Only HtmlColumn children can supply a column style here. A style
            // from the DataTableColumn replaces the grouping info's style.
            String strStyle = component instanceof HtmlColumn
                ? getColumnStyleInfo((HtmlColumn)component) : null;
            if(StringUtils.isNotBlank(strStyle)){
                writer.writeAttribute("style", strStyle, null);
            }else{
                if (columnInfo.getStyle() != null) {
                    writer.writeAttribute("style", columnInfo.getStyle(), null);
                }
            }
            // A grouped cell spanning more than one row gets the rowspan attribute, plus centering
            // when the grouping info gives no style of its own.
            if (columnInfo.getRowSpan() > 1) {
                writer.writeAttribute("rowspan", (new Integer(columnInfo.getRowSpan())).toString(),
                    null);
                if (columnInfo.getStyle() == null) {
                    writer.writeAttribute("style", "vertical-align:middle;text-align:center;",
                        null);
                }
            }

            // Column attributes are added by the superclass helper, with no prefix argument.
            renderHtmlColumnAttributes(writer, component, null);

            // Grouped cells always render their children; the selection and toggler handling of
            // the plain path is not applied here.
            RendererUtils.renderChild(facesContext, component);
            writer.endElement("td");
        // SINGLE TABLE
        }else{
            writer.startElement("td", uiData);
            // In the ungrouped branch, cell content is written only for DataTableColumn children.
            if(component instanceof DataTableColumn){
                DataTableColumn dataTableColumn = (DataTableColumn)component;
                //set td' class
                String columnClass = dataTableColumn.getTableColumnClass();
                if(StringUtils.isNotBlank(columnClass)){
                    writer.writeAttribute("class", columnClass, null);
                }
                
                // The style depends on what the column holds; see writeColumnCellStyle.
                writeColumnCellStyle(facesContext, writer, dataTableColumn);
                
                // selection column
                String selectionMode = dataTableColumn.getSelectionMode();
                // Content precedence: a selection input when the column has a selection mode,
                // otherwise a toggler icon for a toggleable column, otherwise the column's
                // children. In the first two cases the children are not rendered.
                if(StringUtils.isNotBlank(selectionMode)){
                    renderSelectionColumn(htmlDataTable, dataTableColumn, writer);
                }else if(dataTableColumn.isToggleable()){
                    // render a span when column is toggleable
                    writer.startElement("span", dataTableColumn);
                    writer.writeAttribute("class", "ef-ui-row-toggler ef-ui-icon-circle-triangle-e", null);
                    writer.endElement("span");
                }else {
                    RendererUtils.renderChild(facesContext, component);
                }
            }            
            writer.endElement("td");
        }
    }
    
    /**
     * Writes a checkbox or radio per row, with name and class both set to the plain table id plus
     * "_multiple_selection" or "_single_selection", the names decode tests for. No value attribute
     * is written; the row numbers travel in the hidden _selectedRows field. A mode other than
     * single or multiple writes nothing.
     */
    private void renderSelectionColumn(DataTable dataTable, DataTableColumn column, ResponseWriter writer) throws IOException{
        String tableId = dataTable.getId();
        int currentRowIndex = dataTable.getRowIndex();
        String selectState = dataTable.getSelectState();
        String selectionMode = column.getSelectionMode();
        boolean disabled = column.isDisabled();
        
        // Called only for a non-blank selection mode, so the column's mode is never null here.
        if(selectionMode.equalsIgnoreCase("multiple")){
            String name = tableId + "_multiple_selection";
            writer.startElement("input", dataTable);
            writer.writeAttribute("type", "checkbox", null);
            writer.writeAttribute("name", name, null);
            writer.writeAttribute("class", name, null);
            if(disabled){
                writer.writeAttribute("disabled", true, null);
            }
            // A row is ticked when its absolute index appears in the comma list: with selectState
            // "10,13", row 13 is checked. Each entry must parse as an integer, or
            // NumberFormatException is thrown.
            if(StringUtils.isNotBlank(selectState)){
                String[] selectStateArray = selectState.split(",");
                for(int i = 0; i < selectStateArray.length; i++){
                    int selectStateIndex = Integer.valueOf(selectStateArray[i]);
                    if(currentRowIndex == selectStateIndex){
                        writer.writeAttribute("checked", true, null);
                        break;
                    }
                }
            }
            writer.endElement("input");            
        }else if(selectionMode.equalsIgnoreCase("single")){
            String name = tableId + "_single_selection";
            writer.startElement("input", dataTable);
            writer.writeAttribute("type", "radio", null);
            writer.writeAttribute("name", name, null);
            writer.writeAttribute("class", name, null);
            if(disabled){
                writer.writeAttribute("disabled", true, null);
            }
            
            // In single mode the whole state is parsed as one integer, so it must hold exactly one
            // index.
            if(StringUtils.isNotBlank(selectState) && 
                    currentRowIndex == Integer.valueOf(selectState)){
                writer.writeAttribute("checked", true, null);
            }
            writer.endElement("input");
        }        
    }
    
    /**
     * Only multiple mode gets a header control: a checkbox with id "<tableId>_selectAll". It has
     * no name, so it is never part of the submitted form; single mode leaves the header cell
     * empty.
     */
    private void renderSelectAll(DataTable dataTable, DataTableColumn column, ResponseWriter writer) throws IOException{
        String selectionMode = column.getSelectionMode();
        if(selectionMode.equalsIgnoreCase("multiple")){ 
            writer.startElement("input", column);
            writer.writeAttribute("type", "checkbox", null);
            String tableId = dataTable.getId();
            String id = tableId + "_selectAll";
            writer.writeAttribute("id", id, null);
            writer.endElement("input");
        }
    }
    
    /**
     * The id and name are both the given key, so the posted value can be read back from the
     * parameter map under that same key. A null value omits the value attribute.
     */
    private void encodeHiddenInput(FacesContext facesContext, String id, Object value) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("input", null);
        writer.writeAttribute("type", "hidden", null);
        writer.writeAttribute("id", id, null);
        writer.writeAttribute("name", id, null);
        if(value != null)
            writer.writeAttribute("value", value, null);
        writer.endElement("input");
    }
    
    /**
     * Builds a cell style from the column's own style followed by its alignment. An explicit
     * columnAlign wins over the type default. Example: style "color:red", blank align and the
     * number type give "color:red;text-align:right;padding-right:5px;". Returns null for anything
     * that is not a DataTableColumn, and may return an empty string, which callers skip with
     * isNotBlank.
     */
    protected String getColumnStyleInfo(HtmlColumn htmlColumn){
        if(htmlColumn != null && htmlColumn instanceof DataTableColumn){
            DataTableColumn dataTableColumn = (DataTableColumn)htmlColumn;
            String columnStyle = dataTableColumn.getColumnStyle();
            String columnAlign = dataTableColumn.getColumnAlign();
            StringBuffer style = new StringBuffer(30);
            if(StringUtils.isNotBlank(columnStyle)){
                style.append(columnStyle).append(";");
            }
            if(StringUtils.isBlank(columnAlign)){
                int columnType = dataTableColumn.getColumnType();
                String styleOfTextAlign = getStyleOfTextAlignByColumnType(columnType);
                if (StringUtils.isNotBlank(styleOfTextAlign)) {
                    style.append(styleOfTextAlign);
                }
            }else{
                style.append("text-align:");
                style.append(columnAlign);
                style.append(";");                
            }
            return style.toString();
        }
        return null;
    }
    
    /**
     * Three cases. A child input whose io is "out" gets the full computed style. A child input
     * with any other io gets the raw columnStyle plus an HTML align attribute, which defaults to
     * "left", and no type-based padding. Any other child gets the computed style.
     * Non-DataTableColumn arguments write nothing.
     */
    protected void writeColumnCellStyle(FacesContext facesContext, ResponseWriter writer, HtmlColumn htmlColumn) throws IOException{
        if(htmlColumn instanceof DataTableColumn){
            DataTableColumn column = (DataTableColumn)htmlColumn;
            UIComponent component = column.getChild();
            
            if (component != null && component instanceof EBaoUIInputBase) {
                EBaoUIInputBase ebaoComp = (EBaoUIInputBase) component;
                if ("out".equals(ebaoComp.getIo())) {
                    String columnStyle = getColumnStyleInfo(htmlColumn);
                    if (StringUtils.isNotBlank(columnStyle)) {
                        writer.writeAttribute("style", columnStyle, null);
                    }
                } else {
                    //writer text-align
                    String columnStyle = column.getColumnStyle();
                    String columnAlign = column.getColumnAlign();
                    if(StringUtils.isNotBlank(columnStyle)){
                        writer.writeAttribute("style", columnStyle, null);
                    }
                    if(StringUtils.isNotBlank(columnAlign)){
                        writer.writeAttribute("align", columnAlign, null);
                    }else{
                        writer.writeAttribute("align", "left", null);
                    }
                }
            }else{
                String columnStyle = getColumnStyleInfo(htmlColumn);
                if(StringUtils.isNotBlank(columnStyle)){
                    writer.writeAttribute("style", columnStyle, null);
                }
            }
        }
    }
         
    /**
     * Builds the header style in a fixed order: alignment, then width, then titleStyle. Because
     * later CSS declarations win, titleStyle overrides the first two. Example: blank titleAlign,
     * text type, width "80px" and titleStyle "font-weight:bold" give
     * "text-align:left;padding-left:5px;width:80px;font-weight:bold;". The result is never null
     * but may be empty.
     */
    protected String getHeaderStyle(DataTableColumn htmlColumn){
        StringBuffer style = new StringBuffer(50);
        String titleStyle = htmlColumn.getTitleStyle();        
        String titleAlign = htmlColumn.getTitleAlign();
        if(StringUtils.isBlank(titleAlign)){
            int columnType = htmlColumn.getColumnType();
            String styleOfTextAlign = getStyleOfTextAlignByColumnType(columnType);
            if (StringUtils.isNotBlank(styleOfTextAlign)) {
                style.append(styleOfTextAlign);
            }
        }else{
            style.append("text-align:");
            style.append(titleAlign);
            style.append(";");            
        }
        
        //set column width to style
        String width = htmlColumn.getWidth();
        if(StringUtils.isNotBlank(width)){
            style.append("width:");
            style.append(width);
            style.append(";");
        }
        
        //write titleStyle,strong priority
        if(StringUtils.isNotBlank(titleStyle)){
            style.append(titleStyle).append(";");
        }
        return style.toString();
    }
    
     /**
     * Writes the sort icon class showing the sort state of the column
     * @param dataTable
     * @param column
     * @param writer
     * @throws IOException
     */
    protected void renderSortIconState(DataTable dataTable, DataTableColumn column, ResponseWriter writer) throws IOException{
        // Every sortable header gets the base icon class. Only the column whose sortBy equals the
        // table's sort column also gets the "-1-n" class when ascending and the "-1-s" class
        // otherwise.
        String columnIconClass = "ef-ui-sortable-column-icon";
        String sortBy = column.getSortBy();
        // getSortBy() must not be null here; both callers invoke this only for a non-blank sortBy.
        if(sortBy.equals(dataTable.getSortColumn())){
            if(dataTable.isSortAscending()){
                columnIconClass += " " + "ef-ui-icon-triangle-1-n";
            }else{
                columnIconClass += " " + "ef-ui-icon-triangle-1-s";
            }
        }
        writer.writeAttribute("class", columnIconClass, null);
    }
       
    protected void renderColumnHeaderCell(FacesContext facesContext, ResponseWriter writer,
            UIComponent component, UIComponent facet, String headerStyleClass, int colspan)
            throws IOException {
        // DataTableColumn headers are built in full here, and the colspan argument is not used for
        // them. The column's parent is cast to DataTable, so the column must sit directly in a
        // DataTable.
        if (component instanceof DataTableColumn) {
            DataTableColumn dataTableColumn = (DataTableColumn) component;
            writer.startElement("th", component);

            String sortBy = dataTableColumn.getSortBy();
            DataTable dataTable = (DataTable)dataTableColumn.getParent();
            if (StringUtils.isNotBlank(sortBy)) {
                // Sortable columns gain "ef-sortable-column", and the currently sorted one also
                // gains "ef-ui-state-active".
                headerStyleClass += " " + "ef-sortable-column";
                if(sortBy.equals(dataTable.getSortColumn())){
                    headerStyleClass += " " + "ef-ui-state-active";
                }                
            }
            writer.writeAttribute("class", headerStyleClass, null);

            String clientId = dataTableColumn.getClientId(facesContext);
            writer.writeAttribute("id", clientId, null);
            
            // alignment, width and title style of the header
            String headerStyle = getHeaderStyle(dataTableColumn);
            // The style attribute is written even when getHeaderStyle returns an empty string.
            writer.writeAttribute("style", headerStyle, null);
            
            if (StringUtils.isNotBlank(sortBy)) {
                writer.startElement("span", component);
                renderSortIconState(dataTable, dataTableColumn, writer);
                writer.endElement("span");
            }

            // Header content precedence: the passed facet, then the select-all checkbox for
            // selection columns, then headertitle, then the label of the first child input.
            if (facet != null) {
                RendererUtils.renderChild(facesContext, facet);
            }else {
                // check selection column, rendering checkbox instead of headerTitle.
                String selectionMode = dataTableColumn.getSelectionMode();
                if (StringUtils.isNotBlank(selectionMode)) {
                    renderSelectAll(dataTable, dataTableColumn, writer);
                }else{
                    String headerTitle = dataTableColumn.getHeadertitle();
                    if(StringUtils.isNotBlank(headerTitle)){
                        // writeText escapes the title, unlike encodeGroupColumnHeader, which
                        // writes its title raw.
                        writer.writeText(headerTitle, "value");
                    }else{
                        // try get label by finding child ui input component
                        EBaoUIInputBase input = findChildUIInput(dataTableColumn);
                        if (input != null) {
                            String label = input.getLabel();
                            if (StringUtils.isNotBlank(label)) {
                                writer.writeText(label, "value");
                            }
                        }
                    }
                }
            }
            
            // The required marker is an escaped-free "*" span placed after the header content and
            // before the filter.
            boolean isRequiredColumn = dataTableColumn.isRequiredColumn();
            if (isRequiredColumn) {
                writer.startElement("span", component);
                writer.writeAttribute("class", "required-tip", null);
                writer.write("*");
                writer.endElement("span");
            }

            // render filter facet
            UIComponent filter = dataTableColumn.getFacet("filter");
            // The filter facet is rendered only when the parent table's getFilterDisplay() is
            // true.
            if (filter != null && ((DataTable)component.getParent()).getFilterDisplay()) {
                RendererUtils.renderChild(facesContext, filter);
            }
            writer.endElement("th");
        }else{
            super.renderColumnHeaderCell(facesContext, writer, component, facet, headerStyleClass, colspan);
        }
    }
    
    /**
     * Searches one level only: the first child when it is an input, or the first child of a link
     * that is itself the first child. Later children are never examined.
     */
    private EBaoUIInputBase findChildUIInput(DataTableColumn dataTableColumn) {
        // try get label by finding child ui input component
        if (dataTableColumn.getChildCount() > 0) {
            UIComponent child = dataTableColumn.getChildren().get(0);
            if (child instanceof EBaoUIInputBase) {
                return (EBaoUIInputBase) child;
            } else if (child instanceof HtmlLinkComponent) {
                HtmlLinkComponent link = (HtmlLinkComponent) child;
                if (link.getChildCount() > 0) {
                    UIComponent child2 = link.getChildren().get(0); 
                    if (child2 instanceof EBaoUIInputBase) {
                        return (EBaoUIInputBase) child2;
                    }
                }
            }
        }
        return null;
    }

    
    /**
     * Renders the header column group if present, otherwise the default header.
     *
     * @param facesContext   the FacesContext
     * @param uiData         the UIData to be rendered
     * @throws java.io.IOException thrown if the HTML code could not be written
     */
    protected void beforeBody(FacesContext facesContext, UIData uiData) throws IOException {
        
        // render header row with columns
        DataTable dataTable = (DataTable)uiData;
        // A ColumnGroup registered under "header" replaces the superclass header rows entirely.
        ColumnGroup group = dataTable.getColumnGroup("header");
        if (group != null) {
            renderGroupColumns(facesContext, dataTable, group);
        }else{
            super.beforeBody(facesContext, uiData);
        }
    }
    
    /**
     * Writes one tr per rendered ColumnGroupRow and one th per rendered DataTableColumn inside it;
     * children of any other type are skipped. The thead is written even when no row qualifies.
     */
    protected void renderGroupColumns(FacesContext facesContext, DataTable dataTable,
            ColumnGroup group) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("thead", null);
        Iterator it = group.getChildren().iterator();
        while (it.hasNext()) {
            UIComponent child = (UIComponent) it.next();
            if (child.isRendered() && child instanceof ColumnGroupRow) {
                ColumnGroupRow headerRow = (ColumnGroupRow) child;
                writer.startElement("tr", null);
                Iterator kid = headerRow.getChildren().iterator();
                while (kid.hasNext()) {
                    UIComponent headerRowChild = (UIComponent) kid.next();
                    if (headerRowChild.isRendered() && headerRowChild instanceof DataTableColumn) {
                        encodeGroupColumnHeader(facesContext, dataTable,
                            (DataTableColumn) headerRowChild);
                    }
                }

                writer.endElement("tr");
            }
        }
        writer.endElement("thead");
    }

    protected void encodeGroupColumnHeader(FacesContext context, DataTable dataTable,
            DataTableColumn column) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        String clientId = column.getClientId(context);
        // Every grouped header starts from the table's header class rather than a per-column
        // class.
        String headerStyleClass = dataTable.getHeaderClass();
        String headerStyle = getHeaderStyle(column);
        writer.startElement("th", null);
        writer.writeAttribute("id", clientId, null);

        // process sort
        String sortBy = column.getSortBy();
        if (StringUtils.isNotBlank(sortBy)) {
            headerStyleClass += " " + "ef-sortable-column";
            if (sortBy.equals(dataTable.getSortColumn())) {
                headerStyleClass += " " + "ef-ui-state-active";
            }
        }
        writer.writeAttribute("class", headerStyleClass, null);

        // Unlike renderColumnHeaderCell, an empty style is not written here.
        if (StringUtils.isNotBlank(headerStyle)) {
            writer.writeAttribute("style", headerStyle, null);
        }

        // Rowspan and colspan are passed through as the strings the column holds, without parsing.
        String rowspan = column.getRowspan();
        if (StringUtils.isNotBlank(rowspan)) {
            writer.writeAttribute("rowspan", rowspan, null);
        }

        String colspan = column.getColspan();
        if (StringUtils.isNotBlank(colspan)) {
            writer.writeAttribute("colspan", colspan, null);
        }

        if (StringUtils.isNotBlank(sortBy)) {
            writer.startElement("span", column);
            renderSortIconState(dataTable, column, writer);
            writer.endElement("span");
        }

        // Only the column's own "header" facet is used; there is no fallback to a child input's
        // label here.
        UIComponent header = column.getFacet("header");
        if (header != null) {
            RendererUtils.renderChild(context, header);
        } else {
            // check selection column, rendering checkbox instead of headerTitle.
            String selectionMode = column.getSelectionMode();
            if (StringUtils.isNotBlank(selectionMode)) {
                renderSelectAll(dataTable, column, writer);
            }else{
                String headerText = column.getHeadertitle();
                if (StringUtils.isNotBlank(headerText)) {
                    // Written with write, so the title is not escaped and markup in it reaches the
                    // page unchanged.
                    writer.write(headerText);
                }
            }
        }

        // render filter facet
        UIComponent filter = column.getFacet("filter");
        // As in renderColumnHeaderCell, the filter shows only when getFilterDisplay() of the
        // column's parent, cast to DataTable, is true.
        if (filter != null && ((DataTable) column.getParent()).getFilterDisplay()) {
            RendererUtils.renderChild(context, filter);
        }
        writer.endElement("th");
    }
    
    @Override
    protected boolean hasFacet(boolean header, UIComponent component) {
        // Extends the superclass test: a DataTableColumn also counts as having header content when
        // it has a header, a headertitle (even an empty one, since only null is checked), or a
        // labelled child input; for footers only getFooter() counts.
        boolean result = super.hasFacet(header, component);
        if (!result) {
            if (component instanceof DataTableColumn) {
                // check facet or child text for dataTableColumn
                DataTableColumn column = (DataTableColumn)component;
                if(header){
                    result = column.getHeader() != null || column.getHeadertitle() != null
                            || getLabelOfInput(column) != null;
                }else{
                    result = column.getFooter() != null;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the label of the input found by findChildUIInput, or null when there is no such
     * input.
     */
    private String getLabelOfInput(DataTableColumn column) {
        EBaoUIInputBase input = findChildUIInput(column);
        return input != null ? input.getLabel() : null;
    }
    
    @Override
    protected boolean determineRenderFacet(UIComponent component, boolean header) {
        if (header) {
            // header facet render must support auto generate headerText for selectionColumn
            // when headerTitle is blank.
            return true;
        } else {
            // Footers keep the superclass decision; only header rendering is forced on.
            return super.determineRenderFacet(component, header);
        }
    }
    
    /**
     * The table header row is not rendered.
     */
    protected void renderTableHeaderRow(FacesContext facesContext, ResponseWriter writer,
        UIComponent component, UIComponent headerFacet, String headerStyleClass, int colspan)
        throws IOException {
    }
    
    /**
     * The table footer row is not rendered.
     */
    protected void renderTableFooterRow(FacesContext facesContext, ResponseWriter writer,
        UIComponent component, UIComponent footerFacet, String footerStyleClass, int colspan)
        throws IOException {
    }
    
    //    ***************************************************************************
    //                        ROW EXPANSION
    //    ***************************************************************************
    
    protected void beforeRow(FacesContext facesContext, UIData uiData) throws IOException {
        // The before-row listener runs before the superclass's own beforeRow for each row.
        if (uiData instanceof DataTable) {
            DataTable dataTable = (DataTable)uiData;
            MethodBinding method = dataTable.getBeforeRowListener();
            if (method != null) {
                method.invoke(facesContext, new Object[] { facesContext, uiData });
            }
        }
        super.beforeRow(facesContext, uiData);
    }
    
    /**
     * The superclass afterRow runs only for the row whose index equals getDetailRowIndex(), and
     * never when that is null or the row index is -1. The after-row listener still runs for every
     * call.
     */
    protected void afterRow(FacesContext facesContext, UIData uiData) throws IOException {
        if (uiData instanceof DataTable) {
            DataTable dataTable = (DataTable)uiData;
            int currentRowIndex = uiData.getRowIndex();
            if (currentRowIndex != -1) {
                Integer iDetailRowIndex = dataTable.getDetailRowIndex();
                if (iDetailRowIndex != null) {
                    int detailRowIndex = iDetailRowIndex;
                    if (detailRowIndex == currentRowIndex) {
                        super.afterRow(facesContext, uiData);
                    }
                }
            }
            MethodBinding method = dataTable.getAfterRowListener();
            if (method != null) {
                method.invoke(facesContext, new Object[] { facesContext, uiData });
            }
        }
    }
    
    /**
     * Encode expansion row for Ajax row expansion request.
     * @param facesContext   the FacesContext
     * @param dataTable      the DataTable to be rendered
     * @throws java.io.IOException thrown if writing of the HTML code failed
     */
    protected void encodeRowExpansion(FacesContext facesContext, DataTable dataTable) throws IOException{
        // Answers an Ajax expansion request with a single hidden tr for one row. The posted
        // "_expanded_rowIndex" is page-relative, so with first 10, "2" positions the table on row
        // 12; a missing or non-numeric value throws NumberFormatException.
        ResponseWriter writer = facesContext.getResponseWriter();        
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        String expandedRowIndex = params.get(dataTable.getClientId(facesContext) + "_expanded_rowIndex");
        dataTable.setRowIndex(getRowIndexByPage(dataTable, expandedRowIndex));
        
        // detailRow
        writer.startElement("tr", null);
        // The row is sent with display:none and the class "ef-ui-expanded-row-content".
        writer.writeAttribute("style", "display:none", null);
        writer.writeAttribute("class", "ef-ui-expanded-row-content", null);
        // expansion content cell
        writer.startElement("td", null);
        // The cell spans the table's column count, so the expansion content covers the whole row
        // width.
        writer.writeAttribute("colspan", dataTable.getColumns().size(), null);
        // Without a rowExpansion facet the row is still written, with an empty cell.
        UIComponent expansionFacet = dataTable.getFacet("rowExpansion");
        if(expansionFacet != null){
            RendererUtils.renderChild(facesContext, expansionFacet);
        }
        writer.endElement("td");
        writer.endElement("tr");
        // Resetting to -1 leaves the table off any row, so later processing does not act on the
        // expanded row's data.
        dataTable.setRowIndex(-1);
    }
    
    /**
     * Renders the beforeBodyStamp facet as a full-width row at the start of the body.
     */
    protected void inBodyStart(FacesContext facesContext, UIData uiData) throws IOException {
        // Replaces the superclass inBodyStart. When showBeforeBody is set and the facet exists, it
        // writes one full-width row.
        if (uiData instanceof DataTable) {
            DataTable dataTable = (DataTable)uiData;
            if (dataTable.isShowBeforeBody()) {
                UIComponent beforeBodyStampFacet = uiData.getFacet("beforeBodyStamp");
                if (beforeBodyStampFacet != null) {
                    ResponseWriter writer = facesContext.getResponseWriter();
                    writer.startElement("tr", uiData);
                    writer.startElement("td", uiData);
                    // Each child counts as one column, except UIColumns, which adds its row count.
                    // Three columns plus a UIColumns with 4 entries give colspan 7. Unlike the
                    // empty-text row, non-column children also count here.
                    int childCount = 0;
                    Iterator childIter = uiData.getChildren().iterator();
                    while (childIter.hasNext()) {
                        UIComponent childComp = (UIComponent) childIter.next();
                        if (childComp instanceof UIColumns) {
                            UIColumns uiColumns = (UIColumns) childComp;
                            childCount += uiColumns.getRowCount();
                        } else {
                            childCount++;
                        }
                    }
                    writer.writeAttribute("colspan", new Integer(childCount), null);
                    RendererUtils.renderChild(facesContext, beforeBodyStampFacet);
                    writer.endElement("td");
                    writer.endElement("tr");
                }
            }
        }
    }

    /**
     * Renders the afterBodyStamp facet as a full-width row after the body.
     */
    protected void afterBody(FacesContext facesContext, UIData uiData) throws IOException {
        // Mirrors inBodyStart for the afterBodyStamp facet and the showAfterBody flag. It replaces
        // the superclass afterBody, so only this stamp row is written.
        if (uiData instanceof DataTable) {
            DataTable dataTable = (DataTable)uiData;
            if (dataTable.isShowAfterBody()) {
                UIComponent afterBodyStampFacet = uiData.getFacet("afterBodyStamp");
                if (afterBodyStampFacet != null) {
                    ResponseWriter writer = facesContext.getResponseWriter();
                    writer.startElement("tr", uiData);
                    writer.startElement("td", uiData);
                    // The span is computed the same way as in inBodyStart; for example, two
                    // columns plus a UIColumns with 3 entries give colspan 5.
                    int childCount = 0;
                    Iterator childIter = uiData.getChildren().iterator();
                    while (childIter.hasNext()) {
                        UIComponent childComp = (UIComponent) childIter.next();
                        if (childComp instanceof UIColumns) {
                            UIColumns uiColumns = (UIColumns) childComp;
                            childCount += uiColumns.getRowCount();
                        } else {
                            childCount++;
                        }
                    }
                    writer.writeAttribute("colspan", new Integer(childCount), null);
                    RendererUtils.renderChild(facesContext, afterBodyStampFacet);
                    writer.endElement("td");
                    writer.endElement("tr");
                }
            }
        }
    }
}
