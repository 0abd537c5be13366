/*
 * Queues binary column values together with the table, column and where-clause that locate each
 * row, then generateSQL renders them, in insertion order, as SQL script text. Each value becomes a
 * reset update followed by exec calls to PKG_TOOL_DATA_IMP_EXP.P_WRITE_BLOB that carry Base64
 * chunks.
 */
package com.ralvafen.tool.initdata.internal;

import java.io.InputStream;
import java.sql.Blob;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

public class BlobSQLScript {

	/**
	* 追加 Blob 数据时，单次追加的最大缓存大小
	*/
	private static final int BLOB_PLSQL_APPEND_BUFFER_SIZE = 500;

	class BlobData {
		String tableName;

		String columnName;

		String conditionStatement;

		Blob blob;
	}

	/***
	 * 保存blob 数据
	 */
	private ArrayList<BlobData> blobList = new ArrayList<BlobData>();

	public int getBlobCount() {
		return blobList.size();
	}

	public void addBlob(String tableName, String columnName,
			String conditionStatement, Blob blob) {
		BlobData blobData = new BlobData();
		blobData.tableName = tableName;
		blobData.blob = blob;
		blobData.columnName = columnName;
		blobData.conditionStatement = conditionStatement;
		blobList.add(blobData);
	}

	/**
	 * 生成blob sql script 
	 * update table set column=empty_blob() where ...
	 * exec PKG_TOOL_DATA_IMP_EXP.P_WRITE_BLOB('select column from table where ...',len,'base64 data')
	 */
	public String generateSQL() {
		try {
			StringBuffer buf = new StringBuffer();
			for (BlobData blob : blobList) {
				buf.append("--insert blob data\n");
				String sqlClear = "";

				// A null Blob yields a single update that sets the column to null, with no write
				// calls.
				if (blob.blob == null) {
					sqlClear = "update " + blob.tableName + " set "
							+ blob.columnName + "= null" + " where "
							+ blob.conditionStatement + ";";
					buf.append(sqlClear + "\n");
					continue;
				}

				sqlClear = "update " + blob.tableName + " set "
						+ blob.columnName + "=empty_blob() where "
						+ blob.conditionStatement + ";";
				buf.append(sqlClear + "\n");

				String selectSQL = "select " + blob.columnName + " from "
						+ blob.tableName + " where " + blob.conditionStatement;
				// The locating select is passed to the procedure as a string literal, so it is
				// escaped for Oracle and then quoted.
				selectSQL = "'" + Utils.escapeOracleStringValue(selectSQL)
						+ "'";
				int pos = 0;
				InputStream is = blob.blob.getBinaryStream();
				byte[] buff = new byte[BLOB_PLSQL_APPEND_BUFFER_SIZE];
				while (true) {
					// Reads at most 500 bytes per pass, so a 1200-byte blob gives chunks of 500,
					// 500 and 200 and therefore three exec lines. The loop ends when a read
					// returns zero or less.
					int len = is.read(buff, 0, BLOB_PLSQL_APPEND_BUFFER_SIZE);
					if (len <= 0) {
						break;
					}
					pos += len;
					byte[] newBuff = new byte[len];
					System.arraycopy(buff, 0, newBuff, 0, len);
					byte[] base64Data = Base64.encodeBase64(newBuff);
					// use base 64
					String s = new String(base64Data);

					// The length argument is the raw byte count of the chunk, not the length of
					// its Base64 text.
					String appendSQL = "exec PKG_TOOL_DATA_IMP_EXP.P_WRITE_BLOB("
							+ selectSQL
							+ ","
							+ len
							+ ",'"
							+ s
							+ "');";
					buf.append(appendSQL + "\n");
				}

			}
			return buf.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
