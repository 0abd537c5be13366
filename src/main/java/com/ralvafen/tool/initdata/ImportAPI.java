/*
 * Runs every SQL file in an uploaded zip archive against a connection and records the attempt in
 * T_DATAEXP_IMP_LOG, including the archive bytes. The result starts as SUCCESS and turns into FAIL
 * with the error details when a script fails with SQLExecException; that result's XML form is
 * stored as the log data.
 */
package com.ralvafen.tool.initdata;

import com.ralvafen.tool.initdata.internal.ImportLog;
import com.ralvafen.tool.initdata.internal.SQLExec;
import com.ralvafen.tool.initdata.internal.SQLExecException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

public class ImportAPI {

	private static Logger logger = Logger.getLogger(ImportAPI.class);

	public ImportResult importSQLFileFromZip(int userId, String fileName,
			Timestamp impTime, InputStream zipFileInputStream, Connection con) {
		ImportResult result = new ImportResult();
		result.setResultType(ImportResult.SUCCESS);

		ImportLog impLog = new ImportLog();
		impLog.setImpTime(impTime);
		impLog.setImpUserId(userId);
		impLog.setImpFileName(fileName);
		impLog.setImpStatus(1);

		ZipEntry entry = null;
		try {
			byte[] buff = new byte[4096];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			BufferedInputStream bis = new BufferedInputStream(zipFileInputStream);
			// The whole upload is buffered in memory first, so the same bytes feed both the zip
			// reader and the FILE_DATA column.
			while ((len = bis.read(buff)) > 0) {
				bos.write(buff, 0, len);
			}
			impLog.setFileData(bos.toByteArray());
			ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(impLog
					.getFileData()));
			while ((entry = in.getNextEntry()) != null) {
				logger.info("Execute SQL File:" + entry.getName());
				// The zip stream is positioned at the current entry's data, so each entry is
				// executed as one script; the first SQLExecException ends the loop and later
				// entries are not run.
				SQLExec.executeSQLFile(in, con, true);
			}
			in.close();
		} catch (SQLExecException e) {
			result.setResultType(ImportResult.FAIL);
			result.setErrorLine(e.getLineNo());
			result.setFileName(entry.getName());
			result.setSqlData(e.getSqlStatement());
			result.setErrorInfo(e.getErrorMessage());
			impLog.setLogData(result.toString());
		} catch (Exception e) {
			// Any other failure is rethrown unchecked before the log row is written.
			throw new RuntimeException(e);
		}
		impLog.setImpResult(result.getResultType());
		writeImportLog(con, impLog);
		return result;
	}

	private void writeImportLog(Connection con, ImportLog importLog) {
		try {
			// LOG_ID comes from the sequence; the export-side columns and EXP_CATE are bound as
			// null, and the parameter indexes must follow the column order. No commit is issued
			// here.
			String sql = "insert into T_DATAEXP_IMP_LOG("
					+ "LOG_ID,EXP_CATE,IMP_STATUS,IMP_RESULT,IMP_USER_ID,IMP_FILE_NAME,LOG_DATA,IMP_TIME,EXP_USER_NAME,EXP_TIME,EXP_COMMENTS,FILE_DATA) "
					+ "values(S_DATAEXP_IMP_LOG__LOG_ID.nextval,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement pst = con.prepareStatement(sql);
			pst.setNull(1, Types.INTEGER);
			pst.setInt(2, importLog.getImpStatus());
			pst.setInt(3, importLog.getImpResult());
			pst.setLong(4, importLog.getImpUserId());
			pst.setString(5, importLog.getImpFileName());
			pst.setString(6, importLog.getLogData());
			pst.setTimestamp(7, importLog.getImpTime());
			pst.setNull(8, Types.VARCHAR);
			pst.setNull(9, Types.TIMESTAMP);
			pst.setNull(10, Types.VARCHAR);
			pst.setObject(11, importLog.getFileData());
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
