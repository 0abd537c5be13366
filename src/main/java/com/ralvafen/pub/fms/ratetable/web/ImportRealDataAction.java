/*
 * Imports rows from an uploaded Excel workbook into the database table named by the rate table
 * form kept in the session under editRatetableForm. The Struts entry point runs the import only
 * when the submit type is import, and both of its branches ask RealDataAction to build condition
 * filters before forwarding. The import gives every real column a type code, then reads the
 * table's column list from a zero-row query to build an INSERT with one placeholder per column and
 * a name-to-position map. readUploadFile turns each sheet row into a value list through
 * buildValueIntoRecord and collects warnings and errors in ImportRealDataMessages. In replace
 * mode, rows matching the filters are deleted before the records are inserted one by one.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.dao.CreateRealTableDAO;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;
import com.ralvafen.pub.framework.GenericAction;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * This class used to upload Excel file and import records to real table. <br>
 * 
 */
public class ImportRealDataAction extends GenericAction {

    /**
     * Request attribute name under which process stores the ImportRealDataMessages of an import,
     * so the upload page can list them.
     */
    public static final String MESSAGES_KEY = "_messages";

    public static final String TYPE_KEY = "submitType";

    /**
     * Submit type value that marks a real upload, as opposed to a plain preview request.
     */
    public static final String TYPE_VALUE = "import";

    public static final String EXCEPTION_KEY = "_exception";

    public static final String EXCEPTION_VALUE = "yes";

    /**
     * Internal type codes stored in realTypeMap; buildValueIntoRecord switches on them to choose
     * how a cell's text is converted.
     */
    private static final int STRING = 0;

    private static final int NUMBER = 1;

    private static final int DATE = 2;

    private static final int TIME = 3;

    private static final int TIMESTAMP = 4;

    /**
     * Used only for table columns the form does not describe whose JDBC type is DATE or TIME; the
     * value is parsed with FULLDATE_FMT and stored as a Timestamp.
     */
    private static final int FULL_DATE = 5;

    /**
     * Shared patterns that cell text must follow; buildValueIntoRecord parses with a clone of one
     * of them, never with the shared instance.
     */
    private static final SimpleDateFormat DATE_FMT = new SimpleDateFormat(
            "yyyy/MM/dd");

    private static final SimpleDateFormat TIME_FMT = new SimpleDateFormat(
            "HH:mm:ss");

    private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss.SSS");

    private static final SimpleDateFormat FULLDATE_FMT = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss");

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The cast assumes the mapping is configured with ImportRealDataForm; a null form simply
		// falls through to the preview branch.
		ImportRealDataForm irdForm = (ImportRealDataForm) form;
		// check if the upload button is clicked
		if (irdForm != null && TYPE_VALUE.equals(irdForm.getSubmitType())) {
			process(irdForm, request);
			// Filters are rebuilt after the import as well, so the upload page shows the same
			// filter controls as the preview.
			new RealDataAction().buildConditionFilters(request);
			return mapping.findForward("upload");
		} else {

			new RealDataAction().buildConditionFilters(request);
			return mapping.findForward("preview");
		}
	}

    /**
     * 从表单里取到相应数据并封装对象
     * 
     * @param form
     * @param request
     * @throws SQLException
     * @throws ClassNotFoundException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws BiffException
     * @throws ParseException
     */
    @SuppressWarnings("unchecked")
	private void process(ImportRealDataForm form, HttpServletRequest request)
			throws SQLException, ClassNotFoundException,
			FileNotFoundException, IOException, BiffException, ParseException {
		// 获取存在会话中的真实对象
		EditRatetableForm editForm = (EditRatetableForm) request.getSession()
				.getAttribute("editRatetableForm");
		// realTypeMap and positionMap are keyed by upper-case real column names; columnMap is
		// keyed by the form's display column name, which is what sheet headers are matched
		// against.
		Map<String, Integer> realTypeMap = new HashMap<String, Integer>();
		Map<String, Integer> positionMap = new HashMap<String, Integer>();
		List<Column> columns = editForm.getColumns();
		Map<String, Column> columnMap = new HashMap<String, Column>();
		Map<Column, Integer> columnTypeMap = new HashMap<Column, Integer>();
		for (Column column : columns) {
			columnMap.put(column.getName(), column);
			int dataTypeID = column.getDataTypeID();
			// 判断信息种类
			if (isDate(dataTypeID)) {
				columnTypeMap.put(column, DATE);
			} else if (isTime(dataTypeID)) {
				columnTypeMap.put(column, TIME);
			} else if (isTimestamp(dataTypeID)) {
				columnTypeMap.put(column, TIMESTAMP);
			} else if (isNumber(dataTypeID)) {
				columnTypeMap.put(column, NUMBER);
			} else {
				columnTypeMap.put(column, STRING);
			}
			// 范围字段对应起止两个实际列
			if (column.isScope()) {
				// Both ends of a scope column get the scope column's own type code, so a date
				// range fills two date columns.
				realTypeMap.put(column.getBeginColumn().toUpperCase(),
						columnTypeMap.get(column));
				realTypeMap.put(column.getEndColumn().toUpperCase(),
						columnTypeMap.get(column));
			} else {
				realTypeMap.put(column.getRealColumnName().toUpperCase(),
						columnTypeMap.get(column));
			}
		}
		// Result columns come as parallel arrays, where resultTypes[i] is the data type id of
		// resultNames[i]; both are expected to have the same length.
		String[] resultNames = editForm.getResultName();
		int[] resultTypes = editForm.getResultDataTypeID();
		Map<String, Integer> resultTypeMap = new HashMap<String, Integer>();
		int count = resultNames.length;
		for (int index = 0; index < count; index++) {
			if (isDate(resultTypes[index])) {
				resultTypeMap.put(resultNames[index], DATE);
			} else if (isTime(resultTypes[index])) {
				resultTypeMap.put(resultNames[index], TIME);
			} else if (isTimestamp(resultTypes[index])) {
				resultTypeMap.put(resultNames[index], TIMESTAMP);
			} else if (isNumber(resultTypes[index])) {
				resultTypeMap.put(resultNames[index], NUMBER);
			} else {
				resultTypeMap.put(resultNames[index], STRING);
			}
			// Result columns are keyed by their own upper-cased name, because a result name is
			// used directly as a real column name.
			realTypeMap.put(resultNames[index].toUpperCase(),
					resultTypeMap.get(resultNames[index]));
		}
		// 开始拼装导入的实际数据表
		StringBuilder insertSQL = new StringBuilder("INSERT INTO "
				+ editForm.getRealTableName() + "(");
		// This first connection serves only to read the table structure and is closed in the
		// finally block before the file is read; a second connection does the writes.
		RatetableDBean db = null;
		Statement stat = null;
		ResultSet rst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// 拼装sql，使用 1=0 条件，用来获取表结构中的字段信息
			String sql = "select * from " + editForm.getRealTableName()
					+ " where 1 = 0";
			// 记录日志
			RatetableLog.debug(CreateRealTableDAO.class, "Export real table, sql:" + sql);
			// 执行sql
			stat = conn.createStatement();
			// The 1 = 0 condition returns no rows, yet the result set still carries the metadata
			// for every column of the table.
			rst = stat.executeQuery(sql);
			// 取得表结构信息
			ResultSetMetaData meta = rst.getMetaData();
			int columnCount = meta.getColumnCount();
			for (int index = 1; index <= columnCount; index++) {
				String fieldName = meta.getColumnName(index).toUpperCase();
				insertSQL.append(fieldName).append(',');
				// The position is zero-based, so the value at position i in a record binds to
				// placeholder i + 1 of the INSERT.
				positionMap.put(fieldName, index - 1);
				// Columns described by the form keep the form's type; only the others take a type
				// from the JDBC column type, and types outside the listed cases get no entry at
				// all.
				if (!realTypeMap.containsKey(fieldName)) {
					int type = meta.getColumnType(index);
					switch (type) {
					case Types.TINYINT:
					case Types.BIGINT:
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT:
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:
						realTypeMap.put(fieldName, NUMBER);
						break;
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						realTypeMap.put(fieldName, STRING);
						break;
					case Types.DATE:
					case Types.TIME:
						realTypeMap.put(fieldName, FULL_DATE);
						break;
					case Types.TIMESTAMP:
						realTypeMap.put(fieldName, TIMESTAMP);
						break;
					default:
						;
					}
				}
			}
			// Drops the trailing comma left by the column loop, so for columns A and B the text
			// ends with "(A,B".
			insertSQL.deleteCharAt(insertSQL.length() - 1);
			insertSQL.append(") VALUES (");
			// One placeholder per table column; a column that a record gives no value is bound as
			// null.
			for (int index = 0; index < columnCount; index++) {
				insertSQL.append("?,");
			}
			insertSQL.deleteCharAt(insertSQL.length() - 1);
			insertSQL.append(")");
			// 写日志
			RatetableLog.debug(ImportRealDataAction.class, "Prepared insert SQL: " + insertSQL);
		} finally {
			// 关闭连接
			RatetableDBean.closeAll(rst, stat, db);
		}
		// Messages are placed on the request before any database write, so the page can show them
		// even if a write later throws.
		ImportRealDataMessages messages = new ImportRealDataMessages();
		List<List<Object>> records = new ArrayList<List<Object>>();
		readUploadFile(form, realTypeMap, positionMap, columnMap, messages,
				records);
		request.setAttribute(MESSAGES_KEY, messages);
		PreparedStatement ps = null;
		try {
			// 建立连接
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// In replace mode, existing rows whose values equal the non-empty filters are deleted
			// before the import; filters[index] is paired with columns.get(index), so the two
			// lists must line up.
			boolean replace = form.isReplace();
			if (replace) {
				StringBuilder sql = new StringBuilder();
				List<Object> params = new ArrayList<Object>();
				String[] filters = form.getFilters();
				if (columns != null) {
					int columnCount = columns.size();
					for (int index = 0; index < columnCount; index++) {
						Column column = columns.get(index);
						boolean isDate = isDate(column.getDataTypeID());
						boolean isTime = isTime(column.getDataTypeID());
						boolean isTimestamp = isTimestamp(column
								.getDataTypeID());
						boolean isNumber = isNumber(column.getDataTypeID());
						String filterValue = filters[index];
						if (filterValue != null
								&& filterValue.trim().length() != 0) {
							if (column.isScope()) {
								String mapName1 = column.getBeginColumn();
								String mapName2 = column.getEndColumn();
								String[] values = new String[2];
								// A scope filter is written as "min .. max"; either side may be
								// empty, which drops that condition. With no ".." the value is the
								// min alone, as in "min .. ".
								int pos = filterValue.indexOf("..");
								// Example: "10 .. 20" gives values 10 and 20, "10" gives 10 and an
								// empty max, and " .. 20" gives an empty min and 20.
								values[0] = (pos < 0 ? filterValue : filterValue.substring(0, pos))
										.trim();
								values[1] = pos < 0 ? "" : filterValue.substring(pos + 2)
										.trim();
								// Date-like filters are compared as text: the column is formatted
								// with to_char and matched against the filter string, so the
								// filter must be written exactly in that pattern.
								if (isDate) {
									if (values[0].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName1)
												.append(
														", 'yyyy/mm/dd') = ? and ");
										params.add(values[0]);

									}
									if (values[1].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName2)
												.append(
														", 'yyyy/mm/dd') = ? and ");
										params.add(values[1]);
									}
								} else if (isTime) {
									if (values[0].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName1)
												.append(
														", 'hh24:mi:ss') = ? and ");
										params.add(values[0]);

									}
									if (values[1].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName2)
												.append(
														", 'hh24:mi:ss') = ? and ");
										params.add(values[1]);
									}
								} else if (isTimestamp) {
									if (values[0].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName1)
												.append(
														", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
										params.add(values[0]);

									}
									if (values[1].length() != 0) {
										sql
												.append("to_char(")
												.append(mapName2)
												.append(
														", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
										params.add(values[1]);
									}
								} else if (isNumber) {
									if (values[0].length() != 0) {
										sql.append(mapName1).append(" = ? and ");
										// Number filters are parsed to BigDecimal here, so
										// non-numeric filter text throws NumberFormatException out
										// of process before anything is deleted.
										params.add(new BigDecimal(values[0]));
									}
									if (values[1].length() != 0) {
										sql.append(mapName2).append(" = ? and ");
										params.add(new BigDecimal(values[1]));
									}
								} else {
									if (values[0].length() != 0) {
										sql
												.append(mapName1)
												.append(" = ? and ");
										params.add(values[0]);
									}
									if (values[1].length() != 0) {
										sql
												.append(mapName2)
												.append(" = ? and ");
										params.add(values[1]);
									}
								}
							} else {
								String mapName = column.getRealColumnName();
								if (isDate) {
									sql.append("to_char(").append(mapName)
											.append(", 'yyyy/mm/dd') = ? and ");
									params.add(filterValue);
								} else if (isTime) {
									sql.append("to_char(").append(mapName)
											.append(", 'hh24:mi:ss') = ? and ");
									params.add(filterValue);
								} else if (isTimestamp) {
									sql
											.append("to_char(")
											.append(mapName)
											.append(
													", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
									params.add(filterValue);
								} else if (isNumber) {
									sql.append(mapName).append(" = ? and ");
									params.add(new BigDecimal(filterValue.trim()));
								} else {
									sql.append(mapName).append(" = ?").append(" and ");
									params.add(filterValue);
								}
							}
						}
					}
				}
				// Each condition ends with " and ", and the closing " 1 = 1" completes the chain,
				// giving for example "delete from T where A = ? and B = ? and  1 = 1".
				if (sql.length() != 0) {
					sql.append(" 1 = 1");
					sql.insert(0, "delete from "
							+ editForm.getRealTableName() + " where ");
				} else {
					// With no filter values there is no where clause, so replace mode deletes
					// every row of the table.
					sql.insert(0, "delete from "
							+ editForm.getRealTableName());
				}
				ps = conn.prepareStatement(sql.toString());
				int paramCount = params.size();
				for (int index = 0; index < paramCount; index++) {
					// Parameters were collected in the same order as their placeholders were
					// appended, so index + 1 lines up with each ?.
					ps.setObject(index + 1, params.get(index));
				}
				// 记录日志
				RatetableLog.debug(ImportRealDataAction.class, sql);
				// The delete runs before any record is inserted, so the new rows cannot be removed
				// by their own filter.
				ps.execute();
			}
			// 执行记录
			if (records.size() != 0) {
				// 开始
				RatetableLog.debug(ImportRealDataAction.class,"==================== start to synchronize to database at "
								+ System.currentTimeMillis());
				// One prepared INSERT is reused for all records and executed once per record.
				ps = conn.prepareStatement(insertSQL.toString());
				for (List<Object> record : records) {
					// Each record was created with positionMap.size() entries, which equals the
					// table's column count, so every placeholder gets a value, null where the
					// sheet gave none.
					int valueCount = record.size();
					for (int index = 0; index < valueCount; index++) {
						ps.setObject(index + 1, record.get(index));
					}
					ps.execute();
				}
				// 结束
				RatetableLog.debug(ImportRealDataAction.class,"==================== End to synchronize to database at "	+ System.currentTimeMillis());
			}
		} finally {
			// 关闭连接
			RatetableDBean.closeAll(null, ps, db);
		}
	}

    /**
     * 读取上传的文件，一行数据封装成易于存储多种类型的对象列表<br>
     * readUploadFile
     * 
     * @param form
     * @param realTypeMap
     * @param positionMap
     * @param columnMap
     * @param messages
     * @param records
     * @throws IOException
     * @throws BiffException
     * @throws FileNotFoundException
     */
    private void readUploadFile(ImportRealDataForm form,
			Map<String, Integer> realTypeMap, Map<String, Integer> positionMap,
			Map<String, Column> columnMap, ImportRealDataMessages messages,
			List<List<Object>> records) throws IOException, BiffException,
			FileNotFoundException {
		// With no file, or an empty one, no records are produced and the caller goes on to the
		// delete step with an empty list.
		if (form.getExcelFile() == null || form.getExcelFile().getFileSize() == 0) {
			return;
		}
		// 打开上传的excel文件
		Workbook wb = Workbook.getWorkbook(form.getExcelFile()
				.getInputStream());
		// 获得uploaded的表格数量
		Sheet[] sheets = wb.getSheets();
		int sheetCount = sheets.length;
		// 开始循环读取表格
		for (int sheetIndex = 0; sheetIndex < sheetCount; sheetIndex++) {
			// 取得指定表格
			Sheet sheet = sheets[sheetIndex];
			// 取得表格名称
			String sheetName = sheet.getName();
			// 取得表格的行数
			int rowCount = sheet.getRows();
			// A sheet needs a header row and at least one data row; sheets with fewer rows are
			// skipped without a message.
			if (rowCount > 1) {
				// 实例化几个对象
				Map<Integer, String> sheetMap = new HashMap<Integer, String>();
				// Used as a set of header positions whose cells are ignored in every data row; the
				// values are always null.
				Map<Integer, Object> skippedColumns = new HashMap<Integer, Object>();
				// 取得表格的第一行
				Cell[] cells = sheet.getRow(0);
				// The header's cell count bounds every data row, so cells to the right of the last
				// header are never read.
				int cellCount = cells.length;
				// 取得表格的第一行数据，第一行是列名
				for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
					Cell cell = cells[cellIndex];
					String columnName = cell.getContents();
					// 判断该列是否是参数列或者只是结果列
					if (columnMap.containsKey(columnName)
							|| realTypeMap.containsKey(columnName)) {
						sheetMap.put(cellIndex, columnName);
					} else {
						messages.add("Column["
								+ convertToExcelColumn(cellIndex) + "] in sheet["
								+ sheetName + "] not found mapping column in real table, skipped.", ImportRealDataMessages.WARNING);
						// An unmatched header only warns; the rest of the sheet is still imported
						// without that column.
						skippedColumns.put(cellIndex, null);
					}
				}
				// 从第二行开始取表格中的数据
				for (int rowIndex = 1; rowIndex < rowCount; rowIndex++) {
					// 实例化一个list，初始化均为null，大小为结构表字段大小，既包括参数也包括结果
					List<Object> record = new ArrayList<Object>(positionMap
							.size());
					int count = positionMap.size();
					for (int index = 0; index < count; index++) {
						record.add(null);
					}
					// 取得一行数据来处理
					cells = sheet.getRow(rowIndex);
					// Any failed cell marks the whole row as wrong, yet the remaining cells are
					// still checked so that every error in the row is reported.
					boolean wrongRecord = false;
					// 开始循环的是每一列
					for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
						// 判断当前列是不是列名和结构表列名无法匹配的列
						if (!skippedColumns.containsKey(cellIndex)) {
							// 取得当前行的列
							// Read from the sheet: the row's array stops at its last non-empty
							// cell, and the sheet gives an empty cell past it.
							Cell cell = sheet.getCell(cellIndex, rowIndex);
							// 取得上传的excel的某一单元格的单元格值
							String strValue = cell.getContents();
							// 从sheetMap中取得字段名
							String columnName = sheetMap.get(cellIndex);
							// A null here means the header named a real or result column directly
							// rather than a form display column.
							Column column = columnMap.get(columnName);
							// 判断该字段是否是参数列
							if (column != null) {
								// A scope cell holds "min .. max"; for "1 .. 5", "1" goes to the
								// begin column and "5" to the end column, each converted by its
								// own type.
								if (column.isScope()) { // 处理需要范围限制的字段
									int pos = strValue.indexOf("..");
									if (pos == -1) {
										messages
												.add(
														"Cell["
																+ convertToExcelColumn(cellIndex) + rowIndex + "] in sheet["
																+ sheetName
																+ "] cannot convert to range value[? .. ?], skipped.",
														ImportRealDataMessages.ERROR);
										wrongRecord = true;
									} else {
										String min = strValue.substring(0, pos)
												.trim();
										String startColumnName = column
												.getBeginColumn().toUpperCase();
										String max = strValue.substring(
												pos + 2).trim();
										String endColumnName = column
												.getEndColumn().toUpperCase();
										// 分别处理最小值以及最大值
										wrongRecord |= buildValueIntoRecord(
												realTypeMap, positionMap,
												messages, sheetName, rowIndex,
												cellIndex, min, startColumnName,
												record);
										wrongRecord |= buildValueIntoRecord(
												realTypeMap, positionMap,
												messages, sheetName, rowIndex,
												cellIndex, max, endColumnName,
												record);
									}
								} else { // 处理一般的字段
									// 取得结构表中的字段名称
									columnName = column.getRealColumnName()
											.toUpperCase();
									// A plain parameter cell is stored under the column's
									// upper-cased real name, which is how realTypeMap and
									// positionMap are keyed.
									wrongRecord |= buildValueIntoRecord(
											realTypeMap, positionMap, messages,
											sheetName, rowIndex, cellIndex,
											strValue, columnName, record);
								}
							} else {// 处理结果列
								// Result and direct real-column headers are used as the lookup key
								// exactly as written in the sheet.
								wrongRecord |= buildValueIntoRecord(
										realTypeMap, positionMap, messages,
										sheetName, rowIndex, cellIndex,
										strValue, columnName, record);
							}
						}
					}
					// Only rows with no conversion error are kept; wrong rows are dropped, with
					// their errors already in messages.
					if (!wrongRecord) {
						records.add(record);
					}
				}
			}
		}
	}

    /**
     * 参数列记录到对象中
     * @param realTypeMap
     * @param positionMap
     * @param messages
     * @param sheetName
     * @param rowIndex
     * @param cellIndex
     * @param strValue
     * @param realFieldName
     * @param record
     * @return 转换失败时返回true
     */
    @SuppressWarnings("unchecked")
	private boolean buildValueIntoRecord(Map<String, Integer> realTypeMap,
			Map<String, Integer> positionMap, ImportRealDataMessages messages,
			String sheetName, int rowIndex, int cellIndex, String strValue,
			String realFieldName, List<Object> record) {
		// Converts strValue according to the column's type code and stores it at the column's
		// table position in record; returns true when conversion fails, after adding an error
		// message.
		boolean wrongRecord = false;
		int type = realTypeMap.get(realFieldName);
		int pos = positionMap.get(realFieldName);
		switch (type) {
		case STRING:
			// The value is bound as a parameter, so it is stored as it is.
			record.set(pos, strValue);
			break;
		// The cell text is parsed as it is, without trimming; an empty cell fails and counts as an
		// error, which drops the row.
		case NUMBER:
			try {
				BigDecimal value = new BigDecimal(strValue);
				record.set(pos, value);
			} catch (NumberFormatException e) {
				messages
						.add(
								"Cell["
										+ convertToExcelColumn(cellIndex)
										+ rowIndex + "] in sheet[" + sheetName
										+ "] cannot convert to number, skipped.",
								ImportRealDataMessages.ERROR);
				wrongRecord = true;
			}
			break;
		case DATE:
			try {
				// The SimpleDateFormat fields are static and shared, and SimpleDateFormat is not
				// thread-safe, so each parse uses a copy.
				Date date = ((SimpleDateFormat) DATE_FMT.clone()).parse(strValue.trim());
				// The parsed value is stored as a java.sql.Date so that setObject binds it as a
				// date; an empty or badly formed cell fails with ParseException.
				record.set(pos, new java.sql.Date(date.getTime()));
			} catch (ParseException e) {
				messages
						.add(
								"Cell["
										+ convertToExcelColumn(cellIndex)
										+ rowIndex + "] in sheet[" + sheetName
										+ "] cannot convert to date[yyyy/MM/dd], skipped.",
								ImportRealDataMessages.ERROR);
				wrongRecord = true;
			}
			break;
		case TIME:
			try {
				Date date = ((SimpleDateFormat) TIME_FMT.clone()).parse(strValue.trim());
				// Only the time of day is kept, as a java.sql.Time built from the parsed
				// milliseconds.
				record.set(pos, new Time(date.getTime()));
			} catch (ParseException e) {
				messages
						.add(
								"Cell["
										+ convertToExcelColumn(cellIndex)
										+ rowIndex + "] in sheet[" + sheetName
										+ "] cannot convert to time[HH:mm:ss], skipped.",
								ImportRealDataMessages.ERROR);
				wrongRecord = true;
			}
			break;
		case TIMESTAMP:
			try {
				Date date = ((SimpleDateFormat) TIMESTAMP_FMT.clone()).parse(strValue.trim());
				// The text must include milliseconds, as in the pattern yyyy/MM/dd HH:mm:ss.SSS.
				record.set(pos, new Timestamp(date.getTime()));
			} catch (ParseException e) {
				messages
						.add(
								"Cell["
										+ convertToExcelColumn(cellIndex)
										+ rowIndex
										+ "] in sheet["
										+ sheetName
										+ "] cannot convert to timestamp[yyyy/MM/dd HH:mm:ss.SSS], skipped.",
								ImportRealDataMessages.ERROR);
				wrongRecord = true;
			}
			break;
		case FULL_DATE:
			try {
				Date date = ((SimpleDateFormat) FULLDATE_FMT.clone()).parse(strValue.trim());
				// Text without milliseconds, as in yyyy/MM/dd HH:mm:ss, is stored as a Timestamp
				// even for DATE or TIME columns.
				record.set(pos, new Timestamp(date.getTime()));
			} catch (ParseException e) {
				messages
						.add(
								"Cell["
										+ convertToExcelColumn(cellIndex)
										+ rowIndex + "] in sheet[" + sheetName
										+ "] cannot convert to date[yyyy/MM/dd HH:mm:ss], skipped.",
								ImportRealDataMessages.ERROR);
				wrongRecord = true;
			}
			break;
		}
		return wrongRecord;
	}

    /**
     * 将数字形式的列名称转换成字母列名称 <br>
     * convertToExcelColumn
     * 
     * @param columnIndex
     * @return 字母列名称
     */
    public String convertToExcelColumn(int columnIndex) {
		// Turns a zero-based column index into a letter name: 3 gives "D", 26 gives "AA" (64 + 1
		// is A, 65 + 0 is A) and 27 gives "AB".
		if (columnIndex > 25) {
			return String.valueOf((char) (64 + columnIndex / 26))
					+ String.valueOf((char) (65 + columnIndex % 26));
		} else {
			return String.valueOf((char) (65 + columnIndex % 26));
		}
	}

    /**
     * Both DATE and UTIL_DATE ids are handled as date-only values in the yyyy/MM/dd pattern.
     */
    private boolean isDate(int dateTypeId) {
        return (dateTypeId == DataType.DATE.getDataTypeID() || dateTypeId == DataType.UTIL_DATE
                .getDataTypeID());

    }

    private boolean isTime(int dateTypeId) {
        return (dateTypeId == DataType.TIME.getDataTypeID());
    }

    private boolean isTimestamp(int dateTypeId) {
        return (dateTypeId == DataType.TIMESTAMP.getDataTypeID());
    }

    /**
     * Every listed numeric id maps to NUMBER, so all of these are read and bound as BigDecimal.
     */
    private boolean isNumber(int dateTypeId) {
        return (dateTypeId == DataType.BIGDECIMAL.getDataTypeID()
                || dateTypeId == DataType.BIGLONG.getDataTypeID()
                || dateTypeId == DataType.DOUBLE.getDataTypeID()
                || dateTypeId == DataType.INT.getDataTypeID()
                || dateTypeId == DataType.INTEGER.getDataTypeID() || dateTypeId == DataType.LONG
                .getDataTypeID());
    }
}
