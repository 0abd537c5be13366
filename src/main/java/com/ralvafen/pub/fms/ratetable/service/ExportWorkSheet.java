/*
 * Writes a rate table and its rows to a one-sheet Excel workbook through JExcelAPI. The
 * constructor builds the cell formats and opens the workbook on the given stream. toExcelWorkSheet
 * then writes the title row and one row per model, and finally writes and closes the workbook.
 * Each rate table column takes two sheet columns, a value and its description, and the result
 * columns follow after all of them.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExportWorkSheet {

	private Ratetable ratetable;
	private List<RateDataModel> rateDatas;
	private WritableWorkbook wb;
	private WritableSheet sheet;
	/**
	 * Number of rate table columns; the result columns start at twice this value.
	 */
	private int columnCount;

	private static final Log log = Log.getLogger(ExportWorkSheet.class);
	/**
	 * Built once by initFormat and shared by every cell of its kind; a format is left null if its
	 * setup failed.
	 */
	private WritableCellFormat FORMAT_TITLE;
	private WritableCellFormat FORMAT_RESULT;
	private WritableCellFormat FORMAT_VALUE;
	private WritableCellFormat FORMAT_DESC;
	
	public ExportWorkSheet(Ratetable ratetable, List<RateDataModel> rateDatas, OutputStream out) throws IOException {
		this.ratetable = ratetable;
		this.rateDatas = rateDatas;
		this.columnCount = ratetable.getColumns().size();
		this.initFormat();
		wb = Workbook.createWorkbook(out);
	}

	public void toExcelWorkSheet() throws Exception{		
		sheet = wb.createSheet("sheet1", 0);
		addTitle();
		// Row 0 is the title row, so data rows start at 1.
		int i = 1;
		for (RateDataModel rowData : this.rateDatas) {
			addRowData(rowData, i++);
		}
		// Nothing reaches the stream until write; close then finishes the workbook.
		wb.write();
		wb.close();
	}

	private void addRowData(RateDataModel rowData, int row) throws Exception {
		int i = 0;
		// Values are placed by their list position, so the model's list must follow the table's
		// column order that the titles use.
		for (ColumnValue cv : rowData.getColumnValues()) {
			addColumnValue(cv, row,i++);
		}
		// The model must hold at least getResultCount result values.
		for (i=0; i<this.ratetable.getResultCount(); i++) {
			addResultValue(rowData.getResultValues().get(i), row, i);
		}
	}

	private void addColumnValue(ColumnValue value, int row, int columnOrder) throws Exception {
		// Example: column order 2 puts its value in sheet column 4 and its description in column
		// 5.
		Label valueCell = new Label(columnOrder * 2, row, value.getExcelValue(), FORMAT_VALUE);
		sheet.addCell(valueCell);
		Label descCell = new Label(columnOrder * 2 + 1, row, value.getValueDesc(), FORMAT_DESC);
		sheet.addCell(descCell);
	}

	private void addResultValue(String resultValue, int row,  int resultOrder) throws Exception {		 		
		// With 3 columns, result 0 goes to sheet column 6; a null result is written as an empty
		// cell.
		Label resultCell = new Label(this.columnCount * 2 + resultOrder, row, resultValue == null ? "" : resultValue, FORMAT_RESULT);
		sheet.addCell(resultCell);
		
	}
	
	private void addTitle() throws Exception {
		for(Column column : this.ratetable.getColumns()) {
			addColumnTitle(column);
		}
		for(int i=0; i<this.ratetable.getResultCount(); i++) {
			// Result names are fetched 1-based, while their positions are 0-based.
			addResultTitle(this.ratetable.getResultName(i+1), i);
		}
	}
	
	private void addColumnTitle(Column column) throws Exception  {
			Label columnTitle = new Label(column.getOrderStartWithZero() * 2, 0,
					column.getName(), FORMAT_TITLE);
			sheet.addCell(columnTitle);
			// The title spans both the value and the description column of its rate table column.
			sheet.mergeCells(column.getOrderStartWithZero() * 2, 0, column
					.getOrderStartWithZero() * 2 + 1, 0);
			sheet.setColumnView(column.getOrderStartWithZero() * 2, 12);
			sheet.setColumnView(column.getOrderStartWithZero() * 2 + 1, 12);		
	}

	private void addResultTitle(String resultName, int resultOrder)
			throws Exception {		
			Label resultTitle = new Label(this.columnCount * 2 + resultOrder, 0, resultName,
					FORMAT_TITLE);
			sheet.addCell(resultTitle);
			sheet.setColumnView(this.columnCount * 2, 15);		
	}
	
	private void initFormat() {
		// Each format is built in its own try, so one failure leaves only that format null and the
		// others intact.
		try{
		FORMAT_TITLE = new WritableCellFormat();
		FORMAT_TITLE.setBorder(Border.ALL, BorderLineStyle.THIN);
		FORMAT_TITLE.setBackground(Colour.GRAY_25);
		FORMAT_TITLE.setAlignment(Alignment.CENTRE);
		FORMAT_TITLE.setWrap(true);
		}catch(Exception ex){
			log.debug("Real happen?", ex);
			FORMAT_TITLE = null;
		}
		try{
		FORMAT_RESULT = new WritableCellFormat();
		FORMAT_RESULT.setBorder(Border.ALL, BorderLineStyle.THIN);
		FORMAT_RESULT.setWrap(true);
		}catch(Exception ex){
			log.debug("Real happen?", ex);
			FORMAT_RESULT = null;
		}
		try{
		// Value cells have a dotted right edge and description cells a dotted left edge, so each
		// pair reads as one bordered cell.
		FORMAT_VALUE = new WritableCellFormat();
		FORMAT_VALUE.setBorder(Border.TOP, BorderLineStyle.THIN);
		FORMAT_VALUE.setBorder(Border.LEFT, BorderLineStyle.THIN);
		FORMAT_VALUE.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		FORMAT_VALUE.setBorder(Border.RIGHT, BorderLineStyle.DOTTED);
		FORMAT_VALUE.setWrap(true);
		}catch(Exception ex){
			log.debug("Real happen?", ex);
			FORMAT_VALUE = null;
		}		
		try{
		FORMAT_DESC = new WritableCellFormat();
		FORMAT_DESC.setBorder(Border.TOP, BorderLineStyle.THIN);
		FORMAT_DESC.setBorder(Border.LEFT, BorderLineStyle.DOTTED);
		FORMAT_DESC.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		FORMAT_DESC.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		FORMAT_DESC.setWrap(true);
		}catch(Exception ex){
			log.debug("Real happen?", ex);
			FORMAT_DESC = null;
		}
	}
}
