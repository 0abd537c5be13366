/*
 * Queues character column values together with the table, column and where-clause that locate each
 * row. generateSQL renders them in insertion order as script text: first an update that resets the
 * column to empty_clob(), then exec calls to PKG_TOOL_DATA_IMP_EXP.P_WRITE_CLOB_BASE64, each with
 * one Base64-encoded piece.
 */
package com.ralvafen.tool.initdata.internal;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

public class ClobSQLScript {
	/**
	    * 追加 CLOB 数据时，单次追加的最大缓存大小
	    */
	private static final int CLOB_PLSQL_APPEND_BUFFER_SIZE = 250;

	class ClobData {
		String tableName;

		String columnName;

		String conditionStatement;

		String data;
	}

	/***
	 * 保存clob 数据
	 */
	private ArrayList<ClobData> clobList = new ArrayList<ClobData>();

	public int getClobCount() {
		return clobList.size();
	}

	public void addClob(String tableName, String columnName,
			String conditionStatement, String data) {
		ClobData clob = new ClobData();
		clob.tableName = tableName;
		clob.data = data;
		clob.columnName = columnName;
		clob.conditionStatement = conditionStatement;
		clobList.add(clob);
	}

	/** 
	 * update table set column=empty_clob() where ...;
	 * exec PKG_TOOL_DATA_IMP_EXP.P_WRITE_CLOB_BASE64('select column from table where ...',len,'base64 data');
	 */
	public String generateSQL() {
		try {
			StringBuffer buf = new StringBuffer();
			for (ClobData clob : clobList) {
				buf.append("--insert clob data\n");
				String sqlClear = "update " + clob.tableName + " set "
						+ clob.columnName + "=empty_clob() where "
						+ clob.conditionStatement + ";";
				buf.append(sqlClear + "\n");
				String selectSQL = "select " + clob.columnName + " from "
						+ clob.tableName + " where " + clob.conditionStatement;
				selectSQL = "'" + Utils.escapeOracleStringValue(selectSQL)
						+ "'";

				int pos = 0;
				String data = clob.data;
				int dataLength = data.length();
				// Splits by characters, at most 250 per piece, so 600 characters give pieces of
				// 250, 250 and 100. Empty data emits no exec line, and null data fails and
				// surfaces as a RuntimeException.
				while (pos < dataLength) {
					int curSize;
					if (dataLength - pos < CLOB_PLSQL_APPEND_BUFFER_SIZE) {
						curSize = dataLength - pos;
					} else {
						curSize = CLOB_PLSQL_APPEND_BUFFER_SIZE;
					}
					String appData = data.substring(pos, pos + curSize);
					// The length argument is the piece's character count, while the Base64 payload
					// encodes its UTF-8 bytes, which can be longer for non-ASCII text.
					String clobData = new String(Base64.encodeBase64(appData
							.getBytes("UTF-8")));
					String appendSQL = "exec PKG_TOOL_DATA_IMP_EXP.P_WRITE_CLOB_BASE64("
							+ selectSQL
							+ ","
							+ curSize
							+ ",'"
							+ clobData
							+ "');";

					buf.append(appendSQL + "\n");
					pos += curSize;
				}
			}
			return buf.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
