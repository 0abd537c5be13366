/*
 * Exports the rows of a set of database tables over one shared JDBC connection, either as an SQL
 * script or as an Excel workbook. The constructor orders the tables once through
 * MasterSlaverTableProcessor, and both export methods walk that ordered list. export2SQL first
 * writes delete statements, going through the tables in reverse order, then writes update and
 * guarded insert statements for each row, going forward. export2Excel writes one sheet per table.
 * Each table supplies its own query SQL, a data type code on each column decides how its value is
 * rendered, and long SQL text is broken into lines by appendNewLineToSQLIfNeed.
 */
package com.ralvafen.tool.initdata.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/*
 * Column data types: 1 = date, 2 = string, 3 = number, 4 = clob, 5 = blob
 */
public class TableExport {
	
	/**
	 * Tables in the order returned by the processor; SQL inserts and Excel sheets follow it
	 * forward, while deletes follow it backward.
	 */
	private ArrayList<DBTable> tablesSortedFromMasterToSlaver;
	private MasterSlaverTableProcessor masterSlaverTableProcessor;
	
	/**
	 * Used for the sorting, for every data query, and for the count and key queries of advanced
	 * deletes; nothing in this class closes it.
	 */
	private Connection con;
	
	//SQL中IN一次限制500个
	private int MAX_COUNT = 500;
	
	private static Logger logger = Logger.getLogger(TableExport.class);
	
	public TableExport(ArrayList<DBTable> pTables,Connection pCon) {
		masterSlaverTableProcessor = new MasterSlaverTableProcessor(pCon);
		tablesSortedFromMasterToSlaver = masterSlaverTableProcessor.sortDBTableFromMasterToSlaver(pTables);
		this.con = pCon;
	}
	
	public void export2SQL(String pDir,String pFileName) throws Exception {
		String fullFileName = Utils.getFullFileName(pDir, pFileName);
		File f = new File(pDir);
		if (!f.exists()) {
			logger.info("create new dir:"+pDir);
			f.mkdirs();
		}
		// The script is written as UTF-8, and its first line records the generation time as a SQL
		// comment.
		PrintWriter writer = new PrintWriter(fullFileName,"UTF-8");
		writer.println("--SQL Script Generate Time:"+new Date());
		//delete the data firstly
		//需要先把表中的数据删除
		boolean firstTableDataDelete =true;
		writer.println();
		// Deletes run from the last table to the first, the reverse of the insert loop below; the
		// section header is printed only before the first table whose delete flag is set.
		for (int i = tablesSortedFromMasterToSlaver.size()-1; i >= 0 ; i--) {
			DBTable table = tablesSortedFromMasterToSlaver.get(i);
			try{
				if (table.getDelete() ) { 
					if (firstTableDataDelete) {
						writer.println("--*****delete data first!****");
						firstTableDataDelete = false;
					} 
					writer.println(this.getDeleteDataSQL(table)+";");
					writer.println();
				}
			}catch (Exception e) {
				// A failure is rethrown as the unchecked TableExportException, which carries the
				// table name and filter condition and stops the export.
				throw new TableExportException(table, e);
			}
		}
		for (int i = 0; i < tablesSortedFromMasterToSlaver.size(); i++) {
			try{
				this.exportOneTable2SQL(tablesSortedFromMasterToSlaver.get(i), writer);
			}catch (Exception e) {
				throw new TableExportException(tablesSortedFromMasterToSlaver.get(i), e);
			}
		}
		
		writer.close();
		logger.info("Generate SQL Script:"+fullFileName);
	}
	
	public void export2Excel(String pDir,String pFileName) throws Exception {
		File f = new File(pDir);
		if (!f.exists()) {
			logger.info("create new dir:"+pDir);
			f.mkdirs();
		}
		String fullFileName = Utils.getFullFileName(pDir, pFileName);
		HSSFWorkbook wb = new HSSFWorkbook();
		for (int i = 0; i < tablesSortedFromMasterToSlaver.size(); i++) {
			this.exportOneTable2Excel(tablesSortedFromMasterToSlaver.get(i), wb);
		}
		// The workbook is built fully in memory and written in one step after every table has been
		// added.
		FileOutputStream fileOut = new FileOutputStream(fullFileName);
		wb.write(fileOut);
		fileOut.close();
		logger.info("Generate Excel:"+fullFileName);
	}

	/**
	 * @param table
	 * @param writer
	 * @throws Exception 
	 */
	private void exportOneTable2SQL(DBTable table, PrintWriter writer) throws Exception {
		// Each row becomes an optional update and an optional insert that only takes effect when
		// no row with the same key exists, e.g. insert into T(A,B) select 1,'x' from dual where
		// not exists (select 1 from T where ID=1 );
		writer.println("--****************table:"+ table.getTableName() +"***********");
		//insert statement
		String insertSQL2 = " from dual\n    where not exists (select 1 from "+table.getTableName()+" where ";
		String insertSQL3 = " );";
		//insert prefix
		String insertSQL0 = "insert into "+table.getTableName()+"(";
		
		ArrayList<DBColumnMeta> columns = table.getUsedColumns();
		
		int count = 0;
		// Clob (4) and blob (5) columns are left out of this column list and out of the value
		// lists below, because their values go into separate scripts; both loops skip the same
		// types, so the columns and values stay aligned.
		for (DBColumnMeta column:columns) {
			if (column.getDataType()== 4 ||
					column.getDataType()== 5	) {
				continue;
			}
			if (count>0) {
				insertSQL0 = insertSQL0+",";
			}
			count++;
			insertSQL0 = insertSQL0+column.getColumnName();
			insertSQL0=appendNewLineToSQLIfNeed(insertSQL0);
			
		}
		insertSQL0+=")\n    select ";
		
		//update statement
		String updateSQL0 = "update "+table.getTableName()+" set ";
		String updateSQL2 = "    where ";
		String updateSQL3 = ";";
		
		Statement st = this.con.createStatement();
		
		String querySQL = table.getQueryDataSQL();
		logger.debug(querySQL);
		ResultSet rs = st.executeQuery(querySQL);
		while (rs.next()) {
			ClobSQLScript clobSQLScript = new ClobSQLScript();
			BlobSQLScript blobSQLScript = new BlobSQLScript();
			String conditionStatement = "";
			// The key condition, e.g. ID=7 and CODE='A', is built without splitting strings; it is
			// reused in the update's where clause, in the insert's not-exists check and in the
			// clob and blob scripts.
			for (int i = 0; i < table.getPkColumns().size(); i++) {
				if (i>0) {
					conditionStatement = conditionStatement + " and ";
				}
				conditionStatement = conditionStatement + table.getPkColumns().get(i).getColumnName()+"="+ this.columnValue2String(rs, table.getPkColumns().get(i),false);
			}
			StringBuffer insertSQL1 = new StringBuffer();
			StringBuffer updateSQL1 = new StringBuffer();
			count=0;
			for (DBColumnMeta column:columns) {	
				if (column.getDataType()== 4) {
					// A null clob is passed on as an empty string.
					clobSQLScript.addClob(table.getTableName(),column.getColumnName(),conditionStatement, this.clob2String(rs.getClob(column.getColumnName())));
					continue;
				}
				if (column.getDataType()== 5) {
					blobSQLScript.addBlob(table.getTableName(),column.getColumnName(),conditionStatement,rs.getBlob(column.getColumnName()));
					continue;
				}
				if (count>0) {
					insertSQL1.append(",");
					updateSQL1.append(",");
				}
				count++;
				insertSQL1.append(this.columnValue2String(rs, column,true));
				appendNewLineToSQLIfNeed(insertSQL1);
				
				updateSQL1.append(column.getColumnName()+"="+this.columnValue2String(rs, column,true));
				appendNewLineToSQLIfNeed(updateSQL1);
			}
			
			if (table.getUpdate()) {
				// trim removes any trailing newline left by the line-length check, so one newline
				// is always added before the where clause.
				String sSql1 = updateSQL1.toString().trim();
				if(!sSql1.endsWith("\n"))sSql1+="\n";
				writer.println(updateSQL0+ sSql1+updateSQL2+conditionStatement+ updateSQL3);
			}
			if (table.getInsert()) {
				writer.println(insertSQL0+insertSQL1.toString()+insertSQL2+conditionStatement+insertSQL3);
			}
			// A row's clob and blob scripts are printed after its update and insert.
			if (clobSQLScript.getClobCount()>0) {
				writer.print(clobSQLScript.generateSQL());
			}
			if (blobSQLScript.getBlobCount()>0) {
				writer.print(blobSQLScript.generateSQL());
			}
			
			writer.println();
		}
		rs.close();
		st.close();
		writer.println();

	}
	

	/**
	 * @param tableMeta
	 * @param wb
	 * @throws Exception 
	 */
	private void exportOneTable2Excel(DBTable tableMeta, HSSFWorkbook wb) throws Exception {
		
		// The sheet is named after the table; row 0 holds the column names, all sharing one style
		// created for this sheet.
		HSSFSheet sheet = wb.createSheet(tableMeta.getTableName());
		// Row index is an int, so the sheet is limited only by the spreadsheet format.
		int rows = 0;
        ArrayList<DBColumnMeta> columns = tableMeta.getUsedColumns();
        
        HSSFRow headRow = sheet.createRow(rows++);
        
        
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setBoldweight((short)800);
        style.setFont(font);
        for (short i = 0; i < columns.size(); i++) {
        	HSSFCell cell = headRow.createCell(i);
        	cell.setCellStyle(style);
        	cell.setCellValue(new HSSFRichTextString(columns.get(i).getColumnName()));
        }
        
		Statement st = this.con.createStatement();
		
		String querySQL = tableMeta.getQueryDataSQL();
		logger.debug(querySQL);
		ResultSet rs = st.executeQuery(querySQL);
		while (rs.next()) {
			
			HSSFRow row = sheet.createRow(rows++);
			
			for (short i = 0; i < columns.size(); i++) {
				HSSFCell cell = row.createCell(i);
				DBColumnMeta column = columns.get(i);
				// A number with a positive scale, such as 12.50, is stored as a double; scale zero
				// or less, such as 12, is stored as a long. In every branch a null value leaves
				// the cell empty.
				if (column.getDataType()== 3) {
					BigDecimal value = rs.getBigDecimal(column.getColumnName());
					if (value != null) {
						if (value.scale()>0)
							cell.setCellValue(rs.getDouble(column.getColumnName()));
						else
							cell.setCellValue(rs.getLong(column.getColumnName()));
					}
				} else if (column.getDataType()== 4) {
					String value = this.clob2String(rs.getClob(column.getColumnName()));
					if (value != null) {
						cell.setCellValue(new HSSFRichTextString(value));
					}
				} else {
					String value = rs.getString(column.getColumnName());
					if (value != null) {
						cell.setCellValue(new HSSFRichTextString(value));
					}
				}
			}	
		}
		// Columns are auto-sized once, after all rows are in, so the widths reflect the data.
		for (short i = 0; i < columns.size(); i++) {
			sheet.autoSizeColumn(i);
		}
		rs.close();
		st.close();
		
	}

	
	/**
	 * Renders a column of the current row as a SQL literal by type code: 3 as BigDecimal text, 2
	 * as a quoted and escaped string, 1 as a to_date call, and any null as the word null; 4, 5 and
	 * unknown codes throw. With split, a 2000-char string becomes a 1024-char literal and a
	 * 976-char literal, each on its own line, joined by || and ending in ||''.
	 */
	private String columnValue2String(ResultSet rs,DBColumnMeta column, boolean split) throws Exception {
			String columnName = column.getColumnName();
			int dataType = column.getDataType();
			String result;
			if (dataType == 3) {
				BigDecimal value = rs.getBigDecimal(columnName);
				if (value == null) {
					result = "null";
				} else {
					result = value.toString();
				}
			} else if (dataType == 2) {
				result = rs.getString(columnName);
				if (result==null) {
					result = "null";
				} else {
					String[] values;
					if(split)
						values = splitValue(result, 1024);
					else values = new String[]{result};
					result = "'";
					if(values.length == 1){
						result = result + Utils.escapeOracleStringValue2(values[0]);
					}else{
						for(String s:values){
							result = result + Utils.escapeOracleStringValue2(s) +"'"+ System.getProperty("line.separator")+ "||'";
						}
					}
					result = result +"'"; 
				}
				
			} else if (dataType == 4) {
				throw new Exception("invalid data type:"+column.getDataType()+",column "+ column.getColumnName());
			} else if (dataType == 5) {
				throw new Exception("invalid data type:"+column.getDataType()+",column "+ column.getColumnName());
			} else if (dataType == 1) {
				result = rs.getString(columnName);
				if (result==null) {
					result = "null";
				} else {
					// The mask expects getString to return the date as text in YYYYMMDD HH24MISS
					// form.
					result = "to_date('"+result+"','"+"YYYYMMDD HH24MISS"+"')";
				}
				
			} else {
				throw new Exception("invalid data type:"+column.getDataType()+",column "+ column.getColumnName());
			}
			return result;
	}
	
	/**
	 * @param clob
	 * @return clob's value, empty when the clob is null
	 * @throws Exception
	 */
	private String clob2String(Clob clob) throws Exception {
            if (clob == null) {
                    return "";
            }
            Reader ins = clob.getCharacterStream();
            StringBuffer buffer = new StringBuffer();
            int ch = 0;
            while ((ch = ins.read()) != -1) {
                    buffer.append((char) ch);
            }
            return buffer.toString();
	}

	/**
	 * the string's each line can't be exceed this size
	 */
	private static final int MAX_CHAR_PER_LINE = 330;
	
	/**
	 * Adds a newline when more than MAX_CHAR_PER_LINE chars follow the last newline; with no
	 * newline, lastIndexOf gives -1, so a 330-char string already gets one. The check runs after
	 * each append, so a line can pass the limit by the last item added.
	 */
	private String appendNewLineToSQLIfNeed(String sql) {
		int pos = sql.lastIndexOf('\n');
		if ((sql.length()-pos)>MAX_CHAR_PER_LINE) {
			return sql+"\n";
		} else {
			return sql;
		}
	}
	/**
	 * Same check as the String version, but it appends to the buffer in place.
	 */
	private void appendNewLineToSQLIfNeed(StringBuffer sql) {
		int pos = sql.lastIndexOf("\n");
		if ((sql.length()-pos)>MAX_CHAR_PER_LINE) {
			sql.append("\n");
		} 
	}
	
	
	/**
	 * Deletes the rows that match the filter. With advanced delete and at least one matching row,
	 * the keys read now are excluded, e.g. delete from T where 1=1 and (ID) not in ((1),(2)). Each
	 * time the in-list counter passes MAX_COUNT, a new not-in group is opened.
	 */
	public String getDeleteDataSQL(DBTable tableMeta) throws Exception {
		StringBuffer delSql = new StringBuffer();
		StringBuffer prefix_sql = new StringBuffer();
		delSql.append("delete from " +tableMeta.getTableName()+" where 1=1 ");
		if ( !(tableMeta.getFilterCondition() == null || "".equals(tableMeta.getFilterCondition())))
			delSql.append(" and "+ tableMeta.getFilterCondition());
		//如果use_advanced_delete=false，表里符合条件的数据都会被删除
		if(tableMeta.isUseAdvancedDelete()){
			String countSql = "select count(*) from " +tableMeta.getTableName()+" where 1=1 ";
			if ( !(tableMeta.getFilterCondition() == null || "".equals(tableMeta.getFilterCondition())))
				countSql += " and "+ tableMeta.getFilterCondition();
			Statement st = this.con.createStatement();

			// With a count of zero, no key clause is added and the plain filtered delete is
			// returned.
			ResultSet rs = st.executeQuery(countSql);
			rs.next();
			int count = rs.getInt(1);
			if(count >0){
				delSql.append(" and (");
				prefix_sql.append(") and (");
				String queryPkSql = "select ";
				for(int i = 0; i<tableMeta.getPkColumns().size(); i++){					
					DBColumnMeta col = tableMeta.getPkColumns().get(i);
					if(i>0){
						delSql.append(",");
						prefix_sql.append(",");
						queryPkSql = queryPkSql+",";
					}
					delSql.append(col.getColumnName());
					prefix_sql.append(col.getColumnName());
					queryPkSql += col.getColumnName();
				}
				delSql.append(") not in (");
				prefix_sql.append(") not in (");
				queryPkSql +=" from "+tableMeta.getTableName()+" where 1=1 ";
				if ( !(tableMeta.getFilterCondition() == null || "".equals(tableMeta.getFilterCondition())))
					queryPkSql +=" and "+ tableMeta.getFilterCondition();
				rs.close();
				rs = st.executeQuery(queryPkSql);
				count = 0;
				int in_count = 0;
				while (rs.next()) {
					// prefix_sql closes the current list with ") and (keys) not in (", and count
					// is reset so the new list starts without a comma.
					if (in_count>MAX_COUNT) {
						delSql.append(prefix_sql.toString());
						in_count = 0;
						count = 0;
					}
					if (count>0) {
						delSql.append(",");
					}
					++count;
					in_count++;
					appendNewLineToSQLIfNeed(delSql);
					
					delSql.append("(");
					for(int i = 0; i<tableMeta.getPkColumns().size(); i++){
						DBColumnMeta col = tableMeta.getPkColumns().get(i);
						if(i>0){
							delSql.append(",");
						}
						// Keys are rendered with split on, so long string keys are joined with ||.
						delSql.append(this.columnValue2String(rs, col,true));
					}	
					delSql.append(")");
				}
				delSql.append(")");
				
				rs.close();
				st.close();
			}			
		}
		return delSql.toString();
	}
	
	/**
	 * @description 把value按maxlen长度拆分成多段
	 * @param value
	 * @param maxlen
	 * @return array
	 */
	private static String[] splitValue(String value, int maxlen) {
		// Cuts the value into ceil(length/maxlen) pieces, at least one: 2048 chars with maxlen
		// 1024 give two 1024-char pieces, and an empty string gives one empty piece.
		int totalLength = value.length();		
		int count = totalLength == 0 ? 1 : (totalLength+maxlen-1)/maxlen;
		String[] values = new String[count];		
		int i = 0;
		while (totalLength>maxlen){
			values[i] = value.substring(i*maxlen,i*maxlen+maxlen);
			i++;
			totalLength = totalLength-maxlen;
		}
		values[i] = value.substring(i*maxlen);
		return values;
	}	
}
