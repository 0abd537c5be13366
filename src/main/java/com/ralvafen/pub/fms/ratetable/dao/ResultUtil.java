/*
 * Maps the current row of a JDBC ResultSet onto rate-table domain objects: a table header with its
 * result definitions, a column definition, or a column value. Each static method reads named
 * columns without moving the cursor, so the caller must first position it with next().
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RealRatetable;

import java.sql.ResultSet;

/**
 * <p>Description : Change result of query to domain model</p>
 */

public class ResultUtil {

	/**
	 * Creates a RealRatetable when IS_REAL_TABLE is true and a plain Ratetable otherwise, then
	 * copies the header columns into it.
	 */
	public static Ratetable toRatatable(ResultSet rs) throws Exception {
		boolean isRealtable = rs.getBoolean("IS_REAL_TABLE");
		Ratetable ratetable = null;
		if (isRealtable) {
			ratetable = new RealRatetable();
		} else {
			ratetable = new Ratetable();
		}

		ratetable.setRatetableID(rs.getString("RATETABLE_ID"));
		ratetable.setRatetableCode(rs.getString("RATETABLE_CODE"));
		ratetable.setName(rs.getString("RATETABLE_NAME"));
		ratetable.setDesc(rs.getString("RATETABLE_DESC"));
		ratetable.setRealTable(rs.getBoolean("IS_REAL_TABLE"));
		ratetable.setRealTableName(rs.getString("REAL_TABLE_NAME"));
		ratetable.setUpdateOperator(rs.getLong("UPDATE_OPEATOR"));
		ratetable.setVersion(rs.getString("VERSION_CODE"));
		ratetable.setOldVersion(rs.getString("OLD_VERSION_CODE"));
		ratetable.setStatus(rs.getInt("RT_STATUS_ID"));
		ratetable.setResultCount(rs.getInt("RESULT_NUMBER"));
		ratetable.setCategoryName(rs.getString("CATEGORY_NAME"));
		ratetable.setCurrStep(rs.getInt("CURR_STEP"));
		ratetable.setRatetableType(rs.getInt("RATETABLE_TYPE"));
		// Called after every setter above has run, including setCategoryName.
		ratetable.deCodeCategory();

		// RESULT_NUMBER, stored as the result count, decides how many numbered groups of result
		// columns are read. With a count of 3, the name, data type, not-null flag and code table
		// are read for indexes 1, 2 and 3, under column names built by SqlContainer. A not-null
		// value of 1 becomes true and any other value false. A count of 0 adds no result info.
		for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
			ratetable.appendResultInfo(
					rs.getString(SqlContainer.RESULT_NAME(resultIdx)),
					rs.getInt(SqlContainer.RESULT_DATE_TYPE(resultIdx)),
					rs.getInt(SqlContainer.RESULT_NOTNULL(resultIdx)) == 1,
					rs.getString(SqlContainer.RESULT_CODE_TABLE(resultIdx)));
		}

		return ratetable;
	}

	/**
	 * SCOPE_TYPE_ID is converted through ScopeType.getScopeType. The boolean flags come from
	 * getBoolean, which returns false for SQL NULL.
	 */
	public static Column toColumn(ResultSet rs) throws Exception {
		Column column = new Column();
		column.setColumnID(rs.getString("RT_COLUMN_ID"));
		column.setDataTypeID(rs.getInt("DATA_TYPE_ID"));
		column.setName(rs.getString("RT_COLUMN_NAME"));
		column.setDesc(rs.getString("RT_COLUMN_DESC"));
		column.setOrder(rs.getInt("COLUMN_ORDER"));
		column.setRealColumnName(rs.getString("MAP_COLUMN"));
		column.setScope(rs.getBoolean("IS_SCOPE"));
		column.setBeginColumn(rs.getString("BEGIN_COLUMN"));
		column.setEndColumn(rs.getString("END_COLUMN"));
		column.setCode(rs.getBoolean("IS_CODE"));
		column.setCodeTable(rs.getString("CODE_TABLE"));
		column.setFilterClause(rs.getString("FILTER_CLAUSE"));
		column.setScopeType(ScopeType
				.getScopeType(rs.getInt("SCOPE_TYPE_ID")));
		column.setSupportOthers(rs.getBoolean("SUPPORT_OTHERS"));
		column.setOthersToken(rs.getString("OTHERS_TOKEN"));
		column.setMasterColumn(rs.getBoolean("IS_MASTER_COLUMN"));
		return column;
	}

	/**
	 * COL_VALUE becomes the equated value, while MIN_VALUE and MAX_VALUE are kept as separate
	 * bounds. All five fields are read as strings.
	 */
	public static ColumnValue toColumnValue(ResultSet rs) throws Exception {
		ColumnValue columnValue = new ColumnValue();
		columnValue.setColumnValueID(rs.getString("COL_VALUE_ID"));
		columnValue.setEquatedValue(rs.getString("COL_VALUE"));
		columnValue.setMinValue(rs.getString("MIN_VALUE"));
		columnValue.setMaxValue(rs.getString("MAX_VALUE"));
		columnValue.setValueDesc(rs.getString("COL_VALUE_DESC"));
		return columnValue;
	}

}
