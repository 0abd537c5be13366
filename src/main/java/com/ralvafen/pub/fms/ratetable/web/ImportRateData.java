/*
 * Imports an uploaded Excel workbook into the ratetable being edited, one sheet at a time.
 * processImport reads the "unrelated" and "other" marker texts from the request. For each sheet
 * with more than one row, parseHeader maps header cells to ratetable columns and result names.
 * parseRowData then turns each data row into column values and one RateData, which is added to the
 * tree. Column values created along the way are appended to their Column and sorted once every
 * sheet is done. The marker fields are set by processImport and read by getColumnValue, so
 * processImport must run first.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;
import com.ralvafen.pub.fms.util.RatetableUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

public class ImportRateData {

	/**
	 * Type 0 is neither success nor failure: such a row counts in totalRows but is not reported as
	 * failed.
	 */
	private static final ParseRowResult PARSE_IGNORED = new ParseRowResult(0, null);

	private static final ParseRowResult PARSE_SUCCESS = new ParseRowResult(1, null);

	/**
	 * Cell text marking a column value as unrelated; getColumnValue compares it with the trimmed
	 * cell contents.
	 */
	private String unrelatedValue = null;

	private String otherValue = null;

	public boolean processImport(HttpServletRequest request, EditRatetableForm ratetable, Tree tree,
			ImportRateDataForm formData, String[] filterStrs) {
		try {
			this.unrelatedValue = request.getParameter("unrelatedValue").trim();
			this.otherValue = request.getParameter("otherValue").trim();

			// A blank "other" marker becomes "~", so an empty cell is not read as the "other"
			// value.
			if (otherValue == null || "".equals(otherValue)) {
				otherValue = "~";
			}

			String ignoralSheet = "";
			int totalRows = 0;
			int successRows = 0;
			Workbook wb = Workbook.getWorkbook(formData.getExcelFile().getInputStream());
			Sheet[] shs = wb.getSheets();
			List<Object[]> failureRows = new ArrayList<Object[]>();
			List<String> failureSheetRows = null;
			int resultCount = formData.getResultCount();
			// One DataType per result, so dts[i], resultName[i] and resultIdx[i] all refer to the
			// same result.
			DataType[] dts = new DataType[resultCount];
			for (int i = 0; i < dts.length; i++)
				dts[i] = DataType.getDataType(formData.getResultType()[i]);

			for (int shi = 0; shi < shs.length; shi++) {
				int rowCount = shs[shi].getRows();
				// A sheet with at most one row has no data under its header, so it is listed as
				// ignored.
				if (rowCount > 1) {
					// parseHeader fills these with cell positions and uses -1 for "not found".
					int[] colIdx = new int[ratetable.getColumns().size()];
					int[] colDescIdx = new int[ratetable.getColumns().size()];
					int[] resultIdx = new int[formData.getResultCount()];
					// The header must name every column and every result; otherwise the whole
					// sheet is skipped and listed as ignored.
					if (!this.parseHeader(shs[shi].getRow(0), ratetable, formData, colIdx, colDescIdx, resultIdx)) {
						ignoralSheet += (ignoralSheet.length() > 0 ? ", " : "") + shs[shi].getName();
						continue;
					}
					failureSheetRows = new ArrayList<String>();
					for (int ri = 1; ri < rowCount; ri++) {
						Cell[] cells = shs[shi].getRow(ri);
						ParseRowResult prr = this.parseRowData(cells, filterStrs, ratetable, tree, colIdx, colDescIdx, resultIdx,
								resultCount, dts);
						if (prr.isSuccess()) {
							successRows++;
						} else if (prr.isFailed()) {
							// Gives text such as "Row No: 3; Data: 18..60, 0.5 because Cannot
							// parse result value."
							String failedRow = this.cells2String(ri, cells);
							if (prr.getMessage() != null && prr.getMessage().trim().length() != 0) {
								failedRow += " because " + prr.getMessage();
							}
							failureSheetRows.add(failedRow);
						}
						totalRows++;
					}
				} else {
					ignoralSheet += (ignoralSheet.length() > 0 ? ", " : "") + shs[shi].getName();
				}
				// failureSheetRows is still null for a skipped sheet, so only sheets with failed
				// rows get a {sheet name, row list} entry.
				if (failureSheetRows != null && failureSheetRows.size() > 0) {
					Object[] failureSheet = new Object[2];
					failureSheet[0] = shs[shi].getName();
					failureSheet[1] = failureSheetRows;
					failureRows.add(failureSheet);
				}
				failureSheetRows = null;
			}

			List<Column> columns = ratetable.getColumns();
			// New values were appended unsorted during row parsing, so each column is ordered once
			// after all sheets.
			for (int k = 0; k < columns.size(); k++)
				columns.get(k).orderColumnValue();

			request.setAttribute(ImportRateDataForm.INFO_MSG, "Import Ratetable data is finished. "
					+ (ignoralSheet.length() > 0 ? ("Ignored sheet(s): " + ignoralSheet + ". ") : "")
					+ "Processed row(s): " + totalRows + ". ");		
			request.setAttribute("ignore_sheet", ignoralSheet);
			request.setAttribute("failure_row", failureRows);
			return true;
		} catch (Exception ex) {
			// Any exception, including one while opening the workbook, ends the import with this
			// message and a false return.
			request.setAttribute(ImportRateDataForm.INFO_MSG, "Can't process excel file "
					+ formData.getExcelFile().getFileName() + ". Cased by:" + ex);
			return false;
		}
	}

	/**
	 * Scans the header left to right. Until every column is matched, non-empty titles are compared
	 * with column names; after that, they are compared with result names. A column gets a
	 * description position only when the next header cell is empty. Example: columns [Age],
	 * results [Rate], header "Age", "", "Rate" gives colIdx {0}, colDescIdx {1}, resultIdx {2}. A
	 * result title placed before the last column title is not matched, so the method returns
	 * false.
	 */
	private boolean parseHeader(Cell[] cells, EditRatetableForm ratetable, ImportRateDataForm formData, int[] colIdx,
			int[] colDescIdx, int[] resultIdx) {
		initIntArray(colIdx);
		initIntArray(colDescIdx);
		initIntArray(resultIdx);
		List<Column> cols = ratetable.getColumns();
		int finishedColumnsCount = 0;
		for (int i = 0; i < cells.length; i++) {
			String title = cells[i].getContents();
			if (title == null || title.length() == 0)
				continue;

			if (finishedColumnsCount < cols.size()) {
				for (int k = 0; k < cols.size(); k++) {
					Column col = cols.get(k);
					if (col.getName().equals(title)) {
						colIdx[k] = i;
						finishedColumnsCount++;

						// description
						if ((i + 1) < cells.length
								&& (cells[i + 1].getContents() == null || cells[i + 1].getContents().length() == 0))
							colDescIdx[k] = i + 1;
						break;
					}
				}
			} else {

				for (int ridx = 0; ridx < formData.getResultCount(); ridx++) {
					if (formData.getResultName()[ridx].equals(title)) {
						resultIdx[ridx] = i;
						break;
					}
				}
			}
		}

		for (int i = 0; i < colIdx.length; i++)
			if (colIdx[i] < 0)
				return false;

		for (int i = 0; i < resultIdx.length; i++)
			if (resultIdx[i] < 0)
				return false;

		return true;
	}

	/**
	 * -1 is the "not found" marker that parseHeader and parseRowData test for.
	 */
	private int[] initIntArray(int[] array) {
		for (int i = 0; i < array.length; i++)
			array[i] = -1;
		return array;
	}

	/**
	 * Type 1 means success and -1 failure; any other type counts as ignored.
	 */
	static class ParseRowResult {

		private String message;

		private int type;

		public ParseRowResult(int type, String message) {
			this.type = type;
			this.message = message;
		}

		public boolean isSuccess() {
			return type == 1;
		}

		public boolean isIgnored() {
			return type != -1 && type != 1;
		}

		public boolean isFailed() {
			return type == -1;
		}

		public String getMessage() {
			return message;
		}
	}

	/**
	 * Resolves each column's cell to a ColumnValue. A filter mismatch returns ignored; a missing
	 * or unparseable cell returns a failure. New values are added to their Column only after every
	 * column has resolved, so a row that fails in that loop leaves the columns unchanged. Then
	 * builds the criteria and a RateData with resultCount result slots and adds it to the tree.
	 */
	private ParseRowResult parseRowData(Cell[] cells, String[] filterStrs, EditRatetableForm ratetable, Tree tree,
			int[] colIdx, int[] colDescIdx, int[] resultIdx, int resultCount, DataType[] rtTypes) {
		List<Column> cols = ratetable.getColumns();
		ColumnValue[] cvs = new ColumnValue[cols.size()];
		boolean[] isCreateCV = new boolean[cols.size()];
		try {
			// One-element array used as an out-parameter: getColumnValue sets it false when the
			// row does not fit the filter.
			boolean[] fitFilter = new boolean[1];

			for (int k = 0; k < cols.size(); k++) {
				isCreateCV[k] = false;
				Column col = cols.get(k);
				if (colIdx[k] >= cells.length)
					return new ParseRowResult(-1, "Cell count is not matched.");

				// filterStrs[k] is the column value ID that column k must match. A missing or
				// empty entry means no filter.
				String filterIdStr = (filterStrs != null && filterStrs.length > k ? filterStrs[k] : "");
				if ("".equals(filterIdStr))
					filterIdStr = null;
				cvs[k] = this.getColumnValue(cells[colIdx[k]], col, ratetable, filterIdStr, fitFilter, isCreateCV, k);
				if (!fitFilter[0])
					return PARSE_IGNORED;

				if (cvs[k] == null)
					return new ParseRowResult(-1, "Cannot parse column value.");

				// description
				if (colDescIdx[k] < 0 || colDescIdx[k] >= cells.length)
					continue;
				String valueDesc = cells[colDescIdx[k]].getContents();
				if (valueDesc != null && valueDesc.trim().length() > 0)
					cvs[k].setValueDesc(valueDesc);
			}

			for (int k = 0; k < cols.size(); k++) {
				if (!isCreateCV[k])
					continue;
				cols.get(k).addColumnValue(cvs[k]);
			}

			String criteria = DescartesMultiplication.genDataCriteria(cvs);
			RateData rateData = new RateData();
			rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);
			rateData.setRatetableID(ratetable.getRatetableID());
			rateData.setCriteria(criteria);
			// Slots are created first because setResult takes 1-based positions. With resultCount
			// 2, results go to positions 1 and 2.
			for (int ridx = 0; ridx < resultCount; ridx++)
				rateData.appendResult(null);

			for (int ridx = 0; ridx < resultCount; ridx++) {
				if (resultIdx[ridx] < 0 || resultIdx[ridx] >= cells.length)
					continue;
				Object val = this.getCellValue(cells[resultIdx[ridx]], rtTypes[ridx]);
				if (val != null)
					rateData.setResult(ridx + 1, val);
				else {
					// A null value from a non-empty cell means the text did not parse; an empty
					// cell just leaves that result null.
					String content = cells[resultIdx[ridx]].getContents();
					if (content != null && content.length() > 0)
						return new ParseRowResult(-1, "Cannot parse result value.");
				}
			}

			ParseRowResult result = null;
			// A row whose results are all empty is ignored rather than added to the tree.
			if (RatetableUtils.isRTResultEmpty(rateData.getAllResult(), resultCount)) {
				result = PARSE_IGNORED;
			} else {
				Tree.RateDataResult res = tree.addRateData(rateData);
				if (!res.isSuccess()) {
					if (res.getConflictingNode() == null) {
						result = new ParseRowResult(-1, "Cannot build column value.");
					} else {
						// When the tree reports a conflict, the message names both nodes.
						result = new ParseRowResult(-1, res.getCurrentNode().toString() + " is conflicting with "
								+ res.getConflictingNode().toString());
					}
				} else {
					result = PARSE_SUCCESS;
				}
			}

			return result;
		} catch (Exception ex) {
			RatetableLog.error(RatetableDBean.class, "ImportRateData Exception", ex);
			return new ParseRowResult(-1, ex.getMessage());
		}
	}

	/**
	 * Date-type results in a date-formatted cell are parsed with the cell's own Excel format,
	 * adjusted for Java patterns, where "M" is month and "m" is minute. Other types parse the
	 * trimmed text. A blank STRING cell gives null, and any exception is logged and gives null.
	 */
	private Object getCellValue(Cell cell, DataType dt) {
		try {
			if (dt == DataType.DATE || dt == DataType.UTIL_DATE || dt == DataType.TIME || dt == DataType.TIMESTAMP) {
				if (cell.getType() == CellType.DATE) {
					String format = cell.getCellFormat().getFormat().getFormatString();

					if (dt == DataType.DATE || dt == DataType.UTIL_DATE) {
						// Every "m" becomes month, e.g. "yyyy-mm-dd" becomes "yyyy-MM-dd".
						format = format.replaceAll("m", "M");
					} else if (dt == DataType.TIMESTAMP) {
						// Only an "m" next to "/" becomes month, so minutes survive: "m/d/yyyy
						// h:mm" becomes "M/d/yyyy h:mm".
						format = format.replaceAll("/m", "/M");
						format = format.replaceAll("m/", "M/");
					}
					return dt.string2Object(cell.getContents().trim(), format);
				} else {
					return dt.string2Object(cell.getContents().trim());
				}
			} else if (dt == DataType.STRING) {
				String content = cell.getContents().trim();
				return (content.length() == 0 ? null : content);
			} else 
				return dt.string2Object(cell.getContents().trim());
		} catch (Exception ex) {
			RatetableLog.error(RatetableDBean.class, "ImportRateData getCellValue Exception", ex);
			return null;
		}
	}

	/**
	 * The unrelated marker is checked before the other marker; either one returns a new flagged
	 * value. Scope columns parse "low..high" and look for an existing value with equal bounds.
	 * Other columns use column.getMatchingValue. With no match and no filter ID, a new value with
	 * a fresh ID is returned and isCreateCV[idx] is set. A null return with fitFilter still true
	 * means the cell could not be parsed.
	 */
	private ColumnValue getColumnValue(Cell cell, Column column, EditRatetableForm ratetable, String filterIdStr,
			boolean[] fitFilter, boolean[] isCreateCV, int idx) throws Exception {
		fitFilter[0] = true;
		DataType dt = DataType.getDataType(column.getDataTypeID());
		String val = null;
		String minText = null;
		String maxText = null;
		Object obj = null;
		Object minValue = null;
		Object maxValue = null;
		ColumnValue cv = null;

		if (cell.getContents().trim().equals(this.unrelatedValue)) {
			ColumnValue columnValue = new ColumnValue();
			columnValue.setUnrelated(true);
			columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
			return columnValue;
		} else if (cell.getContents().trim().equals(this.otherValue)) {
			ColumnValue columnValue = new ColumnValue();
			columnValue.setOther(true);
			columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
			return columnValue;
		} else if (column.isScope()) {
			val = cell.getContents().trim();
			if (val.length() == 0)
				return null;

			// A scope cell holds "low..high", for example "18..60"; with no "..", maxText stays null.
			int splitIdx = val.indexOf("..");
			if (splitIdx >= 0) {
				minText = val.substring(0, splitIdx).trim();
				maxText = val.substring(splitIdx + 2).trim();
			} else {
				minText = val;
			}
			try {
				minValue = dt.string2Object(minText);
				maxValue = dt.string2Object(maxText);
				// Both-inclusive scopes accept equal bounds such as "5..5"; any other scope type
				// needs low strictly below high. A rejected range returns null.
				int cptResult = dt.compareTo(minText, maxText);
				if ((column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult > 0)
						|| (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult >= 0))
					return null;
			} catch (Exception ex) {
				RatetableLog.error(RatetableDBean.class, "ImportRateData getColumnValue Exception", ex);
				return null;
			}

			for (int i = 0; i < column.getColumnValues().size(); i++) {
				cv = column.getColumnValues().get(i);
				Object minObj = dt.string2Object(cv.getMinValue());
				Object maxObj = dt.string2Object(cv.getMaxValue());
				if (dt.testEqual(minValue, minObj) && dt.testEqual(maxValue, maxObj)) {
					// A matching value whose ID differs from the filter rejects the row instead of
					// creating a new value.
					if (filterIdStr != null && !(cv.getColumnValueID().equals(filterIdStr))) {
						fitFilter[0] = false;
						return null;
					} else
						return cv;
				}
			}
		} else {
			obj = this.getCellValue(cell, dt);
			if (obj == null)
				return null;

			cv = column.getMatchingValue(obj);

			if (cv != null) {
				if (filterIdStr != null && !(cv.getColumnValueID().equals(filterIdStr))) {
					fitFilter[0] = false;
					return null;
				} else
					return cv;
			}
		}

		// A new value is created only when no filter ID is given. Under a filter, a cell that
		// matches no existing value rejects the row.
		if (filterIdStr == null || filterIdStr.length() < 0) {
			cv = new ColumnValue();
			cv.setColumnValueID(RatetableService.nextColumnValueID());
			if (column.isScope()) {
				cv.setMinValue(dt.object2String(minValue));
				cv.setMaxValue(dt.object2String(maxValue));
			} else {
				cv.setEquatedValue(dt.object2String(obj));
			}

			// The flag tells parseRowData to append this value to its Column once the whole row
			// has resolved.
			isCreateCV[idx] = true;
			cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
			return cv;
		}
		fitFilter[0] = false;
		return null;
	}

	private String cells2String(int rowIdx, Cell[] cells) {
		StringBuffer sb = new StringBuffer();
		// rowIdx is 0-based, so data row 1 prints as "Row No: 2", matching Excel's row numbering.
		sb.append("Row No: ").append(rowIdx + 1).append("; Data: ");
		for (int i = 0; cells != null && i < cells.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(cells[i].getContents());
		}
		return sb.toString();
	}

}
