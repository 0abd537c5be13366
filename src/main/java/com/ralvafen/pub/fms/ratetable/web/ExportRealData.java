/*
 * Exports the rows of a rate table's database table as tab-separated text files packed into a zip,
 * which is streamed to the HTTP response. processExport turns the per-column filter strings from a
 * request attribute into a parameterised where clause and sorts each configured column into a type
 * code. readAsCSV then runs the query and writes a header from buildHeader. It then writes each
 * row, with getResultValue formatting each cell by its type code. Query columns that are neither
 * configured columns nor result names come last, typed from the JDBC metadata, and a new zip entry
 * starts every MAX_PER_SHEET rows.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.dao.CreateRealTableDAO;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportRealData {

	/**
	 * Equals 65535 rows per zip entry; readAsCSV resets its row counter on reaching this, so the
	 * next row opens a new numbered entry.
	 */
	private final static int MAX_PER_SHEET = 1024 * 64 - 1;

	/**
	 * The attribute may hold a single String or a String array, read by position in the form's
	 * column list.
	 */
	public final static String FILTER_KEY = "_filter";

	/**
	 * Type codes used as values in the type maps and as cases in getResultValue; FULL_DATE is
	 * assigned only by buildHeader, to extra query columns.
	 */
	private final static int STRING = 0;
	private final static int NUMBER = 1;
	private final static int DATE = 2;
	private final static int TIME = 3;
	private final static int TIMESTAMP = 4;
	private final static int FULL_DATE = 5;

	/**
	 * Adds one "= ?" condition per non-blank filter value and collects the bound values in params
	 * in the same order. It then names the download and hands off to readAsCSV. The type map is
	 * filled for every column, filtered or not, because readAsCSV uses it to format every row.
	 */
	public void processExport(EditRatetableForm ratetableForm, HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		String ratetableName = ratetableForm.getRatetableName();
		String realTableName = ratetableForm.getRealTableName();

		// Every condition ends in " and ", so the "1 = 1" appended at the end closes the clause;
		// with no filters the query ends "where 1 = 1".
		StringBuilder sql = new StringBuilder("select * from ")
				.append(realTableName).append(" where ");
		List<Object> params = new ArrayList<Object>();
		Object filterObject = request.getAttribute(FILTER_KEY);
		String [] filters;
		// A lone String is wrapped so that filters[i] works the same way for one or many; the
		// array must have an entry for every column index read below.
		if (filterObject instanceof String)
			filters = new String [] {(String)filterObject};
		else
			filters = (String [])filterObject;
		List<Column> columns = ratetableForm.getColumns();

		Map<Column, Integer> columnTypeMap = new HashMap<Column, Integer>();

		if (columns != null) {
			String filter, beginColumnName, endColumnName, mapName;
			boolean isDate, isTime, isNumber, isTimestamp;
			Column column;
			for (int i = 0, count = columns.size(); i < count; i++) {
				column = columns.get(i);
				isDate = this.isDate(column.getDataTypeID());
				isTime = this.isTime(column.getDataTypeID());
				isTimestamp = this.isTimestamp(column.getDataTypeID());
				isNumber = this.isNumber(column.getDataTypeID());

				// The first matching check decides the code, and an id matching none of the four
				// checks is treated as STRING.
				if (isDate)
					columnTypeMap.put(column, DATE);
				else if (isTime)
					columnTypeMap.put(column, TIME);
				else if (isTimestamp)
					columnTypeMap.put(column, TIMESTAMP);
				else if (isNumber)
					columnTypeMap.put(column, NUMBER);
				else
					columnTypeMap.put(column, STRING);

				filter = filters[i];

				// A blank filter adds neither a condition nor a parameter for this column.
				if ((filter == null) || (filter.trim().length() == 0))
					continue;
				// A scope column is stored as two real columns, begin and end, and its filter text
				// "a .. b" is split between them.
				if (column.isScope()) {
					beginColumnName = column.getBeginColumn();
					endColumnName = column.getEndColumn();

					String[] values = new String[2];
					// With no ".." the filter is the min alone, as in "min .. ".
					int pos = filter.indexOf("..");
					// Example: "10 .. 20" gives ["10","20"], "10" gives ["10",""], and " .. 20"
					// gives ["","20"]; each non-empty side adds an equality on its own column.
					values[0] = (pos < 0 ? filter : filter.substring(0, pos)).trim();
					values[1] = pos < 0 ? "" : filter.substring(pos + 2).trim();
					// Date and time columns are compared as text: the column is rendered with
					// to_char in a fixed pattern, so the filter must be written in that same form,
					// here yyyy/mm/dd.
					if (isDate) {
						if (values[0].length() != 0) {
							sql.append("to_char(").append(beginColumnName)
									.append(", 'yyyy/mm/dd') = ? and ");
							params.add(values[0]);
						}
						if (values[1].length() != 0) {
							sql.append("to_char(").append(endColumnName)
									.append(", 'yyyy/mm/dd') = ? and ");
							params.add(values[1]);
						}
					} else if(isTime){
						if (values[0].length() != 0) {
							sql.append("to_char(").append(beginColumnName)
									.append(", 'hh24:mi:ss') = ? and ");
							params.add(values[0]);
						}
						if (values[1].length() != 0) {
							sql.append("to_char(").append(endColumnName)
									.append(", 'hh24:mi:ss') = ? and ");
							params.add(values[1]);
						}
					} else if(isTimestamp) {
						if (values[0].length() != 0) {
							sql.append("to_char(").append(beginColumnName)
									.append(", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
							params.add(values[0]);
						}
						if (values[1].length() != 0) {
							sql.append("to_char(").append(endColumnName)
									.append(", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
							params.add(values[1]);
						}
					} else if (isNumber) {
						if (values[0].length() != 0) {
							sql.append(beginColumnName).append(" = ? and ");
							// new BigDecimal throws NumberFormatException on non-numeric text,
							// ending the export before the response header is set.
							params.add(new BigDecimal(values[0]));
						}
						if (values[1].length() != 0) {
							sql.append(endColumnName).append(" = ? and ");
							params.add(new BigDecimal(values[1]));
						}
					} else {
						if (values[0].length() != 0) {
							sql.append(beginColumnName).append(" = ? and ");
							params.add(values[0]);
						}
						if (values[1].length() != 0) {
							sql.append(endColumnName).append(" = ? and ");
							params.add(values[1]);
						}
					}
				} else {
					// Non-scope columns compare the whole filter; it is trimmed only for numbers,
					// and text and date filters are bound as given.
					mapName = column.getRealColumnName();
					if (isDate) {
						sql.append("to_char(").append(mapName)
								.append(", 'yyyy/mm/dd') = ? and ");
						params.add(filter);
					} else if (isTime) {
						sql.append("to_char(").append(mapName)
								.append(", 'hh24:mi:ss') = ? and ");
						params.add(filter);
					} else if (isTimestamp) {
						sql.append("to_char(").append(mapName)
								.append(", 'yyyy/mm/dd hh24:mi:ss.ff3') = ? and ");
						params.add(filter);
					} else if (isNumber) {
						sql.append(mapName).append(" = ? and ");
						params.add(new BigDecimal(filter.trim()));
					} else {
						sql.append(mapName).append(" = ? and ");
						params.add(filter);
					}
				}
			}
		}
		sql.append("1 = 1");
		// The download is named after the rate table name, not the real table name.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + ratetableName + ".zip;");
		readAsCSV(sql.toString(), params, ratetableForm, columnTypeMap, response);
	}

	/**
	 * Overload for a query with no bound parameters.
	 */
	private void readAsCSV(String sql, EditRatetableForm ratetableForm,
			Map<Column, Integer> columnTypeMap, HttpServletResponse response)
			throws IOException, SQLException, ClassNotFoundException {
		readAsCSV(sql, new ArrayList<Object>(), ratetableForm, columnTypeMap, response);
	}

	/**
	 * Each row writes the configured columns, then the result names, then the extra query columns,
	 * each value followed by a tab and the row ending in CRLF. This is the same order buildHeader
	 * uses for the header.
	 */
	private void readAsCSV(String sql, List<Object> params, EditRatetableForm ratetableForm,
			Map<Column, Integer> columnTypeMap, HttpServletResponse response)
			throws IOException, SQLException, ClassNotFoundException {
		List<Column> columns = ratetableForm.getColumns();
		String[] resultNames = ratetableForm.getResultName();
		List<String> resultNameList = new ArrayList<String>();
		for (String name: resultNames)
			resultNameList.add(name);
		int[] resultTypeIds = ratetableForm.getResultDataTypeID();
		Map<String, Integer> resultTypeMap = new HashMap<String, Integer>();
		// resultTypeIds is read in parallel with resultNames, so it must be at least as long.
		for (int i = 0, count = resultNameList.size(); i < count; i++) {
			if (isDate(resultTypeIds[i]))
				resultTypeMap.put(resultNames[i], DATE);
			else if (isTime(resultTypeIds[i]))
				resultTypeMap.put(resultNames[i], TIME);
			else if (isTimestamp(resultTypeIds[i]))
				resultTypeMap.put(resultNames[i], TIMESTAMP);
			else if (isNumber(resultTypeIds[i]))
				resultTypeMap.put(resultNames[i], NUMBER);
			else
				resultTypeMap.put(resultNames[i], STRING);
		}

		ZipOutputStream zos = null;
		RatetableDBean db = null;
		PreparedStatement stat = null;
		ResultSet rst = null;
		int rowCount = 0;
		int fileIndex = 1;

		try {
			zos = new ZipOutputStream(response.getOutputStream());
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			RatetableLog.debug(CreateRealTableDAO.class,
					"Export real table, sql:" + sql);
			String value;
			stat = conn.prepareStatement(sql);
			// JDBC parameters are 1-based, hence i + 1; processExport only ever adds BigDecimal or
			// String values.
			for (int i = 0, count = params.size(); i < count; i++) {
				Object param = params.get(i);
				if (param instanceof BigDecimal)
					stat.setBigDecimal(i + 1, (BigDecimal) param);
				else
					stat.setString(i + 1, (String) param);
			}
			rst = stat.executeQuery();
			ResultSetMetaData meta = rst.getMetaData();

			int columnCount = meta.getColumnCount();

			StringBuilder header = new StringBuilder();

			Map<String, Integer> unusedFieldTypeMap = new HashMap<String, Integer>();
			List<String> unusedFieldList = buildHeader(columns, resultNameList,
					meta, columnCount, header, unusedFieldTypeMap);

			// The header and every cell are encoded with the platform default charset.
			byte[] headerBytes = header.toString().getBytes();
			ZipEntry entry = null;
			while (rst.next()) {
				// a new file in the zip is started every MAX_PER_SHEET rows
				if (rowCount == 0) {
					// Entries are named 1.txt, 2.txt and so on, and each one repeats the header.
					entry = new ZipEntry(fileIndex + ".txt");
					fileIndex++;
					zos.putNextEntry(entry);
					zos.write(headerBytes);
				}
				for (Column column : columns) {
					if (column.isScope()) {
						// A scope column is written as "min .. max", the same form that
						// processExport splits when it parses a filter.
						String min = getResultValue(rst, column
								.getBeginColumn(), columnTypeMap.get(column)
								.intValue());
						String max = getResultValue(rst, column
								.getEndColumn(), columnTypeMap.get(column)
								.intValue());
						zos
								.write(((min == null ? "" : min.trim()) + " .. " + (max == null ? ""
										: max.trim())).getBytes());
					} else
						zos.write(getResultValue(rst, column
								.getRealColumnName(), columnTypeMap.get(column)
								.intValue()).getBytes());
					zos.write('\t');
				}
				for (String resultName : resultNames) {
					zos.write(getResultValue(rst, resultName,
							resultTypeMap.get(resultName).intValue()).getBytes());
					zos.write('\t');
				}
				// Extra columns use the types buildHeader read from the metadata, keyed by the
				// exact metadata name.
				for (String fieldName : unusedFieldList) {
					value = getResultValue(rst, fieldName, unusedFieldTypeMap
							.get(fieldName).intValue());
					if (value != null)
						zos.write(value.getBytes());
					zos.write('\t');
				}
				zos.write('\r');
				zos.write('\n');
				// Example: after the 65535th row the counter returns to 0, so row 65536 opens
				// 2.txt.
				if (++rowCount == MAX_PER_SHEET)
					rowCount = 0;
			}
			// With no rows no entry was opened, so one header-only entry is written to keep the
			// zip from being empty.
			if (entry == null) {
				entry = new ZipEntry(fileIndex + ".txt");
				zos.putNextEntry(entry);
				zos.write(headerBytes);
			}

			zos.flush();
		} finally {
			// Closing the zip also closes the response output stream; a close failure is ignored
			// so that the database resources below are still released.
			if (zos != null)
				try {
					zos.close();
				} catch (IOException e) {
				}

			RatetableDBean.closeAll(rst, stat, db);
		}
	}

	/**
	 * SimpleDateFormat is not thread-safe, so getResultValue formats with a clone of these shared
	 * instances on every call.
	 */
	private static final SimpleDateFormat DATE_FMT = new SimpleDateFormat("yyyy/MM/dd");

	private static final SimpleDateFormat TIME_FMT = new SimpleDateFormat("HH:mm:ss");

	private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

	private static final SimpleDateFormat FULL_DATE_FMT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * Reads the named column and renders it as text, returning "" for SQL null of any type;
	 * numbers keep the driver's own string form.
	 */
	private String getResultValue(ResultSet rst, String columnName, int type)
			throws SQLException {
		Date date;
		Timestamp timestamp;
		String temp;
		switch (type) {
		case STRING:
		case NUMBER:
			temp = rst.getString(columnName);
			if (null == temp) {
				temp = "";
			}
			return temp;
		case DATE:
			date = rst.getDate(columnName);
			// Clones the shared formatter so that concurrent calls never touch the same instance.
			return date == null ? "" : ((SimpleDateFormat) DATE_FMT.clone()).format(date);
		case TIME:
			Time time = rst.getTime(columnName);
			return time == null ? "" : ((SimpleDateFormat) TIME_FMT.clone()).format(time);
		case TIMESTAMP:
			timestamp = rst.getTimestamp(columnName);
			return timestamp == null ? "" : ((SimpleDateFormat) TIMESTAMP_FMT.clone()).format(timestamp);
		case FULL_DATE:
			Date d = rst.getDate(columnName);
			return d == null ? "" : ((SimpleDateFormat) FULL_DATE_FMT.clone()).format(d);
		default:
			temp = rst.getString(columnName);
			return temp == null ? "" : temp;
		}
	}

	/**
	 * The header lists the configured column display names, then the result names, then every
	 * query column not already covered. Coverage is judged by upper-cased names, so it ignores
	 * case. Returns those extra names in metadata order and records their type codes in
	 * unusedFieldTypeMap.
	 */
	private List<String> buildHeader(List<Column> columns,
			List<String> resultNameList, ResultSetMetaData meta,
			int columnCount, StringBuilder header,
			Map<String, Integer> unusedFieldTypeMap) throws SQLException {
		List<String> unusedFieldMap = new ArrayList<String>();

		// Used only as a set: values stay null and only containsKey is read.
		Map<String, Object> usedFieldMap = new HashMap<String, Object>();
		for (Column column : columns) {
			header.append(column.getName()).append('\t');
			if (column.isScope()) {
				// Both the begin and end columns count as used, so neither reappears as an extra
				// column.
				usedFieldMap.put(column.getBeginColumn().toUpperCase(), null);
				usedFieldMap.put(column.getEndColumn().toUpperCase(), null);
			} else
				usedFieldMap.put(column.getRealColumnName().toUpperCase(), null);
		}

		String columnName;
		for (String result : resultNameList) {
			header.append(result).append('\t');
			usedFieldMap.put(result.toUpperCase(), null);
		}

		int type;
		for (int i = 1; i <= columnCount; i++) {
			columnName = meta.getColumnName(i);
			if (!usedFieldMap.containsKey(columnName.toUpperCase())) {
				header.append(columnName).append('\t');
				unusedFieldMap.add(columnName);
				type = meta.getColumnType(i);
				// JDBC DATE and TIME both become FULL_DATE (date plus time of day); types not
				// listed fall back to STRING.
				switch (type) {
				case Types.VARCHAR:
				case Types.CHAR:
				case Types.LONGVARCHAR:// 长文本
					unusedFieldTypeMap.put(columnName, STRING);
					break;
				case Types.TIMESTAMP:
					unusedFieldTypeMap.put(columnName, TIMESTAMP);
					break;
				case Types.DATE:
				case Types.TIME:
					unusedFieldTypeMap.put(columnName, FULL_DATE);
					break;
				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.TINYINT:
				case Types.SMALLINT:
				case Types.BIGINT:
				case Types.FLOAT:
				case Types.REAL:
				case Types.DOUBLE:
				case Types.INTEGER:
					unusedFieldTypeMap.put(columnName, NUMBER);
					break;
				default:
					unusedFieldTypeMap.put(columnName, STRING);
					break;
				}
			}
		}
		// CRLF ends the header line, matching the row terminator.
		header.append("\r\n");
		return unusedFieldMap;
	}

	private boolean isDate(int dateTypeId) {
		// The DATE and UTIL_DATE data types are both formatted as plain dates.
		return (dateTypeId == DataType.DATE.getDataTypeID())
				|| (dateTypeId == DataType.UTIL_DATE.getDataTypeID());
	}

	private boolean isTime(int dateTypeId) {
		return (dateTypeId == DataType.TIME.getDataTypeID());
	}

	private boolean isTimestamp(int dateTypeId) {
		return (dateTypeId == DataType.TIMESTAMP.getDataTypeID());
	}

	private boolean isNumber(int dateTypeId) {
		// Any of the six numeric data type ids counts as a number, which makes filter values bind
		// as BigDecimal.
		return (dateTypeId == DataType.BIGDECIMAL.getDataTypeID())
				|| (dateTypeId == DataType.BIGLONG.getDataTypeID())
				|| (dateTypeId == DataType.DOUBLE.getDataTypeID())
				|| (dateTypeId == DataType.INT.getDataTypeID())
				|| (dateTypeId == DataType.INTEGER.getDataTypeID())
				|| (dateTypeId == DataType.LONG.getDataTypeID());
	}

}
