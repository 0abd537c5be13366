/*
 * Streams a rate table's rows into an Excel workbook using the jxl library. It writes either to an
 * HTTP response as a download or to a file on disk. Both entry points gather column and result
 * metadata into an EditRatetableForm and a RateDataForm. They then call handleContent, which picks
 * one batch of rows through RatetableCalculator and passes them to writeToXls. writeToXls spreads
 * the rows over as many sheets as the per-sheet row limit needs, using handleTitle for each
 * sheet's header row. Callers must call wb.write() before wb.close(), or nothing reaches the
 * output.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExportRateData
{
    /**
     * Per-sheet row limit of the .xls format; writeToXls keeps one row of each sheet for the
     * title, so a sheet holds at most 65535 data rows.
     */
    private static final int ROW_COUNT_OF_SHEET = 65536;
    /**
     * Widths, in characters, passed to setColumnView for each of the two sheet columns of a rate
     * table column (12) and for each result column (15).
     */
    private static final int COLUMN_SIZE = 12;
    private static final int RESULT_SIZE = 15;
    /**
     * Cell formats built once in the constructor and shared by every sheet and row; each one is
     * null if building it threw.
     */
    private WritableCellFormat COLUMN_TITLE_FORMAT;
    private WritableCellFormat RESULT_TITLE_FORMAT;
    private WritableCellFormat COLUMN_VALUE_LEFT_FORMAT;
    private WritableCellFormat COLUMN_VALUE_RIGHT_FORMAT;
    private WritableCellFormat RESULT_VALUE_FORMAT;
    private WritableCellFormat COLUMN_BOTTOM_LEFT_FORMAT;
    private WritableCellFormat COLUMN_BOTTOM_RIGHT_FORMAT;
    private WritableCellFormat RESULT_BOTTOM_FORMAT;

    /**
     * Writes the table held in the session's tree as an attachment to the response. The
     * Content-Disposition header is set before the output stream is opened. The file name is the
     * URL-encoded table name plus ".xls".
     */
    public void processExport(EditRatetableForm ratetableForm,
                              RateDataForm rateDataForm,
                              HttpServletRequest request,
                              HttpServletResponse response,
                              int batchNumber,
                              boolean onlyExistingData) throws Exception
    {
        String submitType = request.getParameter("submitType");
        String ratetableName = rateDataForm.getRatetableName();
        response.setHeader("Content-Disposition","attachment;filename=" + URLEncoder.encode(ratetableName,"utf-8") + ".xls;");
        WritableWorkbook wb = Workbook.createWorkbook(response.getOutputStream());
        handleContent(ratetableForm, EditRateDataAction.getRatetableTree(request.getSession()).getAllRateDatas(),
                      rateDataForm, wb, batchNumber, onlyExistingData, submitType);
        wb.write();
        wb.close();
    }

    /**
     * Exports a table read from the service by its code into targetFile. Both forms are rebuilt
     * from the loaded Ratetable rather than taken from a session. It always exports batch 1 of the
     * existing rows as full data.
     */
    public void processExport(String ratetableCode, File targetFile) throws Exception
    {
        Ratetable ratetable = null;
        try
        {
            ratetable = RatetableService.queryRatetable(ratetableCode);
        }
        catch (Exception exception)
        {
            // Any lookup failure becomes an unchecked exception naming the code, so no workbook
            // file is created.
            throw new RuntimeException("error when load ratetable of " + ratetableCode);
        }
        
        WritableWorkbook wb = Workbook.createWorkbook(targetFile);
        Tree tree = loadColumnResults(ratetable);
        EditRatetableForm ratetableForm = new EditRatetableForm();
        RateDataForm rateDataForm = new RateDataForm();
        init(ratetable, ratetableForm);
        init(ratetable, rateDataForm);
        handleContent(ratetableForm, tree.getAllRateDatas(), rateDataForm, wb, 1, true, "export");
        wb.write();
        wb.close();
    }
    
    /**
     * Copies result names and type ids from the table's 1-based result indices into 0-based
     * arrays, e.g. with 3 results, result 1 goes to slot 0 and result 3 to slot 2.
     */
    private void init(Ratetable ratetable, RateDataForm rateDataForm)
    {
        String[] resultName = new String[ratetable.getResultCount()];
        int[] resultDataTypeID = new int[ratetable.getResultCount()];
        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            resultName[resultIdx - 1] = ratetable.getResultName(resultIdx);
            resultDataTypeID[resultIdx - 1] = ratetable.getResultDataType(resultIdx);
        }
        rateDataForm.setResultCount(ratetable.getResultCount());
        rateDataForm.setResultName(resultName);
        rateDataForm.setResultType(resultDataTypeID);
    }
    
    /**
     * Fills the edit form with the result count, table name and result types. It then adds each
     * column in the table's order after initRatetableColumnData has prepared it.
     */
    private void init(Ratetable ratetable, EditRatetableForm ratetableForm)
    {
        ratetableForm.setResultCount(ratetable.getResultCount());
        ratetableForm.setRatetableName(ratetable.getName());
    
        int[] resultDataTypeID = new int[ratetable.getResultCount()];
        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            resultDataTypeID[resultIdx - 1] = ratetable.getResultDataType(resultIdx);
        }
        ratetableForm.setResultDataTypeID(resultDataTypeID);
        for (int i = 0; i < ratetable.getColumns().size(); i++) {
            Column column = ratetable.getColumns().get(i);
            ratetableForm.addClnToList(initRatetableColumnData(column, ratetableForm));
        }
    }
    
    /**
     * For a table that is not real, sorts the column's values and records the largest numeric ID
     * suffix as the form's next ID. For example, values whose suffixes are 7 and 12 give 12, and a
     * column with no values gives 0. An ID shorter than six characters or with a non-numeric
     * suffix throws, and that aborts the export.
     */
    private Column initRatetableColumnData(Column column, EditRatetableForm ratetableData)
    {
        if (!ratetableData.isRealTable()) {
            column.orderColumnValue();
    
            long maxColumnValueID = 0;
            for (int i = 0; i < column.getColumnValues().size(); i++) {
                ColumnValue columnValue = column.
                                          getColumnValues().get(i);
                // the numeric part of the id follows a 6-character prefix
                long cid = Long.parseLong(columnValue.getColumnValueID().
                    substring(6));
                if (cid > maxColumnValueID) {
                    maxColumnValueID = cid;
                }
            }
            ratetableData.setNextColumnValueId(maxColumnValueID);
        }
        return column;
    }
    
    /**
     * Builds the value tree from the table's logical rate data. If the tree rejects any record, it
     * throws a RatetableRTException carrying the count instead of exporting partial data.
     */
    protected Tree loadColumnResults(Ratetable ratetable) throws Exception
    {
        List<RateData> rateDatas = RatetableService.queryLogicRateData(ratetable);
    
        Tree tree = new Tree();
        List<RateData> invalidDatas = tree.build(ratetable, rateDatas);
    
        if (invalidDatas.size() > 0) {
            throw new RatetableRTException ("Rate table " + ratetable.getName() +
                                            " has " + invalidDatas.size() + " invalid record(s): ");
        }
        return tree;
    }
    
    /**
     * Writes row 0 of a sheet. Each rate table column takes two sheet columns (2i and 2i+1), with
     * its name merged across both. The result titles follow in one sheet column each. It returns
     * the next free column index, e.g. 3 columns and 2 results put results at 6 and 7 and return
     * 8.
     */
    private int handleTitle(EditRatetableForm ratetableForm,
                            RateDataForm rateDataForm,
                            WritableSheet ws) throws Exception
    {
        List<Column> columns = ratetableForm.getColumns();
        int celColumnCount;
        for (celColumnCount = 0; celColumnCount < columns.size(); celColumnCount++) {
            Column column = columns.get(celColumnCount);

            Label lr = new Label(celColumnCount * 2, 0, column.getName());
            lr.setCellFormat(COLUMN_TITLE_FORMAT);
            ws.addCell(lr);
            
            ws.mergeCells(celColumnCount * 2, 0, celColumnCount * 2 + 1, 0);
            
            
            ws.setColumnView(celColumnCount * 2, COLUMN_SIZE);
            ws.setColumnView(celColumnCount * 2 + 1, COLUMN_SIZE);
        }
    
        // Converts the column count into the first sheet column after the paired column cells.
        celColumnCount *= 2;
        
        for (int idx = 0; idx < rateDataForm.getResultCount(); idx++) {
            ws.setColumnView(celColumnCount, RESULT_SIZE);
            Label lr;
            lr = new Label(celColumnCount++, 0, rateDataForm.getResultName()[idx]);
            lr.setCellFormat(RESULT_TITLE_FORMAT);
            ws.addCell(lr);
        }
        return celColumnCount;
    }
    
    /**
     * Selects the rows for one batch and writes them according to submitType. Batch 0 selects no
     * rows. Otherwise the calculator is limited to a window of the configured batch size.
     */
    private void handleContent(EditRatetableForm ratetableForm,
                               Map<String, RateData> rateDatas,
                               RateDataForm rateDataForm,
                               WritableWorkbook wb,
                               int batchNumber,
                               boolean onlyExistingData,
                               String submitType) throws Exception
    {
        List<Object> ratedatas;
        if (batchNumber == 0)
        {
            ratedatas = new ArrayList<Object>(0);
        }
        else
        {
            RatetableCalculator rtCalculator = new RatetableCalculator(rateDatas, rateDataForm.getFilterValue());
            int batchSize = RatetableConfig.getRTExportBatchSize();
            // Batches are 1-based: with a batch size of 1000, batch 3 starts at offset 2000 and
            // covers 1000 rows.
            rtCalculator.setOffset(batchSize * (batchNumber-1));
            rtCalculator.setLength(batchSize);
            
            // Existing data takes only stored rows that match the filter; otherwise
            // descartesCalculate builds the rows from the column values. Either way the rows come
            // back through getResultRatedatas.
            if (onlyExistingData)
            {
                rtCalculator.getFilteredRateDatas(ratetableForm);
                ratedatas = rtCalculator.getResultRatedatas();
                RatetableLog.debug(ExportRateData.class, "only existing data: " + ratedatas.size());
            }
            else
            {
                rtCalculator.descartesCalculate(ratetableForm);
                ratedatas = rtCalculator.getResultRatedatas();
                RatetableLog.debug(ExportRateData.class, "descartes data: " + ratedatas.size());
            }
        }
    
        // "export" writes the selected rows, "exportTemplate" writes only the title row, and any
        // other value adds no sheet to the workbook.
        if(submitType.equals("export"))
            writeToXls(ratetableForm, rateDataForm, wb, ratedatas);
        if(submitType.equals("exportTemplate"))
            writeToXls(ratetableForm, rateDataForm, wb, new ArrayList<Object>(0));
    }
    /**
     * Writes each RateDataRow below the title row. It starts a new sheet named "Sheet" plus its
     * 1-based number every 65535 rows. Column values and their descriptions take the paired cells.
     * Result values follow in the order given by the form.
     */
    private void writeToXls(EditRatetableForm ratetableForm,
                            RateDataForm rateDataForm,
                            WritableWorkbook wb,
                            List<Object> rateDataRows) throws Exception {
    
        int sheetNum = 0;
        int rowIdx = 0;
        String ratetableName = ratetableForm.getRatetableName();
    
        WritableSheet ws = null;
    
        for (int i = 0; i < rateDataRows.size(); i++)
        {
            // True for i = 0, 65535, 131070 and so on, so each sheet gets its own title row and
            // data restarts at row 1.
            if (i % (ROW_COUNT_OF_SHEET - 1) == 0)
            {
                sheetNum++;
                ws = wb.createSheet("Sheet" + sheetNum, sheetNum - 1);
                handleTitle(ratetableForm, rateDataForm, ws);
                rowIdx = 1;
            }
    
            RateDataRow dataRow = (RateDataRow) rateDataRows.get(i);
            List<String> cvs = dataRow.getColumnValues();
            List<String> vds = dataRow.getValueDescs();
    
            // The last row overall, and the last row a sheet can hold (index 65535), get the
            // bottom-border formats so every sheet's table is closed off.
            boolean isBottom = (i + 1 == rateDataRows.size() || rowIdx == ROW_COUNT_OF_SHEET - 1);
            int columnIdx;
            for (columnIdx = 0; columnIdx < cvs.size(); columnIdx++) {
                Label lr;
                lr = new Label(columnIdx * 2, rowIdx, cvs.get(columnIdx));
                lr.setCellFormat(isBottom ? COLUMN_BOTTOM_LEFT_FORMAT : COLUMN_VALUE_LEFT_FORMAT);
                ws.addCell(lr);
                lr = new Label(columnIdx * 2 + 1, rowIdx, vds.get(columnIdx));
                lr.setCellFormat(isBottom ? COLUMN_BOTTOM_RIGHT_FORMAT : COLUMN_VALUE_RIGHT_FORMAT);
                ws.addCell(lr);
            }
            columnIdx *= 2;
            Iterator<String> it = dataRow.getResultValues().iterator();
            for (int idx = 0; idx < rateDataForm.getResultCount(); idx++) {
                // A row with fewer result values than the form declares leaves the missing results
                // as null. They then become 0.0 or an empty cell below.
                String result = (it.hasNext()) ? it.next() : null;
                int dateTypeId = rateDataForm.getResultType()[idx];
                // result types 5 and 10 are written as numeric cells
                if (dateTypeId == 5 || dateTypeId == 10)
                {
                    // Null or unparsable text becomes 0.0, so a numeric cell is always written.
                    double value = 0.0;
                    try
                    {
                        value = Double.parseDouble(result);
                    }
                    catch (Exception ex)
                    {
                        value = 0.0;
                    }
                    NumberFormat nf = new NumberFormat("###########################0.0##############");
                    // A new format is built for each numeric cell, with the same side borders as
                    // RESULT_VALUE_FORMAT and a bottom border on bottom rows.
                    WritableCellFormat wcfN = new WritableCellFormat(nf);
                    if (isBottom)
                    {
                        wcfN.setBorder(Border.RIGHT, BorderLineStyle.THIN);
                        wcfN.setBorder(Border.LEFT, BorderLineStyle.THIN);
                        wcfN.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
                        wcfN.setWrap(true);
                    }
                    else
                    {
                        wcfN.setBorder(Border.RIGHT, BorderLineStyle.THIN);
                        wcfN.setBorder(Border.LEFT, BorderLineStyle.THIN);
                        wcfN.setWrap(true);
                    }
                    jxl.write.Number labelNF = new jxl.write.Number(columnIdx++,
                                                                    rowIdx, value, wcfN);
                    ws.addCell(labelNF);
                }
                else
                {
                    Label lr;
                    lr = new Label(columnIdx++, rowIdx, (result == null) ? "" : result);
                    lr.setCellFormat(isBottom ? RESULT_BOTTOM_FORMAT : RESULT_VALUE_FORMAT);
                    ws.addCell(lr);
                }
            }
            rowIdx++;
        }
        // With no rows at all, the workbook still gets one sheet, named after the table, holding
        // just the title row.
        if(sheetNum==0)
        {
        	ws = wb.createSheet(ratetableName, sheetNum);
        	handleTitle(ratetableForm, rateDataForm, ws);        		
        }
    }
    
    /**
     * Builds the shared cell formats. Each is in its own try, so one format failing leaves only
     * that field null. Titles get a thin border on every side, a grey background and centred text.
     * Each column value and its description meet at a dotted line but have thin outer edges, so
     * the pair reads as one cell. The bottom variants add a thin lower border.
     */
    public ExportRateData()
    {
        try {
            COLUMN_TITLE_FORMAT = new WritableCellFormat();
            COLUMN_TITLE_FORMAT.setBorder(Border.ALL, BorderLineStyle.THIN);
            COLUMN_TITLE_FORMAT.setBackground(Colour.GRAY_25);
            COLUMN_TITLE_FORMAT.setAlignment(Alignment.CENTRE);
            COLUMN_TITLE_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            COLUMN_TITLE_FORMAT = null;
        }
    
        try {
            RESULT_TITLE_FORMAT = new WritableCellFormat();
            RESULT_TITLE_FORMAT.setBorder(Border.ALL, BorderLineStyle.THIN);
            RESULT_TITLE_FORMAT.setBackground(Colour.GRAY_25);
            RESULT_TITLE_FORMAT.setAlignment(Alignment.CENTRE);
            RESULT_TITLE_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            RESULT_TITLE_FORMAT = null;
        }
    
        try {
            COLUMN_VALUE_LEFT_FORMAT = new WritableCellFormat();
            COLUMN_VALUE_LEFT_FORMAT.setBorder(Border.LEFT, BorderLineStyle.THIN);
            COLUMN_VALUE_LEFT_FORMAT.setBorder(Border.RIGHT, BorderLineStyle.DOTTED);
            COLUMN_VALUE_LEFT_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            COLUMN_VALUE_LEFT_FORMAT = null;
        }
    
        try {
            COLUMN_VALUE_RIGHT_FORMAT = new WritableCellFormat();
            COLUMN_VALUE_RIGHT_FORMAT.setBorder(Border.RIGHT, BorderLineStyle.THIN);
            COLUMN_VALUE_RIGHT_FORMAT.setBorder(Border.LEFT, BorderLineStyle.DOTTED);
            COLUMN_VALUE_RIGHT_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            COLUMN_VALUE_RIGHT_FORMAT = null;
        }
        try {
            RESULT_VALUE_FORMAT = new WritableCellFormat();
            RESULT_VALUE_FORMAT.setBorder(Border.RIGHT, BorderLineStyle.THIN);
            RESULT_VALUE_FORMAT.setBorder(Border.LEFT, BorderLineStyle.THIN);
            RESULT_VALUE_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            RESULT_VALUE_FORMAT = null;
        }
        try {
            COLUMN_BOTTOM_LEFT_FORMAT = new WritableCellFormat();
            COLUMN_BOTTOM_LEFT_FORMAT.setBorder(Border.LEFT, BorderLineStyle.THIN);
            COLUMN_BOTTOM_LEFT_FORMAT.setBorder(Border.RIGHT,
                                                BorderLineStyle.DOTTED);
            COLUMN_BOTTOM_LEFT_FORMAT.setBorder(Border.BOTTOM,
                                                BorderLineStyle.THIN);
            COLUMN_BOTTOM_LEFT_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            COLUMN_BOTTOM_LEFT_FORMAT = null;
        }
    
        try {
            COLUMN_BOTTOM_RIGHT_FORMAT = new WritableCellFormat();
            COLUMN_BOTTOM_RIGHT_FORMAT.setBorder(Border.RIGHT, BorderLineStyle.THIN);
            COLUMN_BOTTOM_RIGHT_FORMAT.setBorder(Border.LEFT,
                                                 BorderLineStyle.DOTTED);
            COLUMN_BOTTOM_RIGHT_FORMAT.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
            COLUMN_BOTTOM_RIGHT_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            COLUMN_BOTTOM_RIGHT_FORMAT = null;
        }
        try {
            RESULT_BOTTOM_FORMAT = new WritableCellFormat();
            RESULT_BOTTOM_FORMAT.setBorder(Border.RIGHT, BorderLineStyle.THIN);
            RESULT_BOTTOM_FORMAT.setBorder(Border.LEFT, BorderLineStyle.THIN);
            RESULT_BOTTOM_FORMAT.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
            RESULT_BOTTOM_FORMAT.setWrap(true);
        }
        catch (Exception ex) {
            RESULT_BOTTOM_FORMAT = null;
        }
    }
}
