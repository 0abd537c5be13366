/*
 * Runs rate-table data operations against the database. Each public method opens its own DBean
 * connection, runs a stored procedure or SQL statement (mostly built by SqlContainer), and
 * releases the statement and connection through DBean.closeAll in a finally block. Failures become
 * exceptions from ExceptionFactory.parse, except in two methods: fetchRateData turns SQLException
 * into NoRateDataQueriedException, and duplicateColumn rethrows SQLException unchanged.
 * fetchRateData exchanges up to ten values through in/out parameters. The swap-data methods write
 * to, clear and back up the t_fms_rt_imdata staging table. Calls share no state except the logger.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.service.ratetable.exception.NoRateDataQueriedException;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;
import com.ralvafen.pub.framework.ExceptionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>Description : 控制利率表非原子操作</p>
 */

public class RelTableDAOImpl implements RelTableDAO {

	private Log log = Log.getLogger(RelTableDAOImpl.class);

	/**
	 * Calls the rate-table procedure with the table code as parameter 1 and the lookup values as
	 * in/out parameters 2 through 11. It returns the ten strings the procedure writes back into
	 * those same slots.
	 */
	public String[] fetchRateData(String ratetableCode, String[] values) {

		// Rejects null or empty input before any connection is opened.
		if (values == null || values.length == 0) {
			throw new IllegalArgumentException(
					"[values] can not be null or empty ");
		}

		DBean dbean = new DBean(false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableSql());
			stmt.setString(1, ratetableCode);
			binding(values, stmt);
			stmt.execute();
			return fetchResult(stmt);
		} catch (SQLException e) {
			String msg = e.getMessage();
			throw new NoRateDataQueriedException(msg, e);
		} catch (Exception e) {
			log.error("fetchRateData error!");
			throw ExceptionFactory.parse(e);
		} finally {
			// The result-set argument is null because the callable statement here opens no result
			// set.
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * Binds values to slots from 2 upward in array order, then binds VARCHAR nulls up to slot 11,
	 * so all ten output slots are registered. For example, three values fill slots 2 to 4, and
	 * slots 5 to 11 get nulls.
	 */
	private void binding(String[] values, CallableStatement stmt)
			throws SQLException {
		int index = 2;
		for (String value : values) {
			bindingInOutParameter(stmt, index++, value);
		}

		while (index < 12) {
			bindingInOutParameter(stmt, index++, null);
		}

	}

	/**
	 * Each slot is both an input and a VARCHAR output, so registerOutParameter runs whether or not
	 * a value was supplied.
	 */
	private void bindingInOutParameter(CallableStatement stmt, int index,
			String value) throws SQLException {
		if (log.isDebugEnabled()) {
			log.debug("bind in out parameter " + index + " : " + value);
		}
		if (value != null) {
			stmt.setString(index, value);
		} else {
			stmt.setNull(index, Types.VARCHAR);
		}
		stmt.registerOutParameter(index, Types.VARCHAR);
	}

	/**
	 * Copies slots 2 to 11 into array positions 0 to 9, so result i lines up with input value i.
	 */
	private String[] fetchResult(CallableStatement stmt) throws SQLException {
		String[] retx = new String[10];
		for (int i = 2; i < 12; i++) {
			retx[i - 2] = stmt.getString(i);
		}
		return retx;
	}

	/**
	 * Passes the table id as the only parameter of the import procedure.
	 */
	public void importRelTableData(String ratetableId) {

		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableImportSql());
			stmt.setString(1, ratetableId);
			stmt.execute();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * Runs the cache-clearing procedure; it takes no parameters.
	 */
	public void clearCache() {

		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.clearCacheSql());
			log.debug("clear ratetable cache");
			stmt.execute();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}
	}

	/**
	 * Page numbers start at 1. The upper bound is pageNo*pageSize and the lower bound is
	 * (pageNo-1)*pageSize, so page 3 with size 20 binds 60 and 40. Each returned row becomes one
	 * RateDataModel.
	 */
	public List<RateDataModel> searchRateDate(String ratetableId,
			String columnValue, int pageNo, int pageSize) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareStatement(SqlContainer.relTableSearchSql());
			stmt.setString(1, ratetableId);
			stmt.setString(2, columnValue);
			stmt.setInt(3, pageNo * pageSize);
			stmt.setInt(4, (pageNo - 1) * pageSize);

			rs = stmt.executeQuery();
			// Sized to pageSize, since a full page holds at most that many rows.
			List<RateDataModel> list = new ArrayList<RateDataModel>(pageSize);
			while (rs.next()) {
				RateDataModel model = toRateDataModel(rs);
				list.add(model);
			}
			return list;
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * Reads COLUMN_VALUE and then RESULT_VALUE_1 through RESULT_VALUE_10 in order, adding all ten
	 * result strings even when they are null.
	 */
	private RateDataModel toRateDataModel(ResultSet rs) throws SQLException {
		RateDataModel model = new RateDataModel();
		model.setColumnValue(rs.getString("COLUMN_VALUE"));
		for (int i = 1; i < 11; i++) {
			model.addResultValue(rs.getString("RESULT_VALUE_" + i));
		}
		return model;
	}

	/**
	 * Returns 0 when the count query yields no row.
	 */
	public int countRateDate(String ratetableId, String columnValue) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int count = 0;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareStatement(SqlContainer.reltableCountSql());
			stmt.setString(1, ratetableId);
			stmt.setString(2, columnValue);
			rs = stmt.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
			return count;
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * Passes the table id as the only parameter of the delete-all procedure.
	 */
	public void deleteAllRatedata(String ratetableId) {

		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableDeleteAllSql());
			stmt.setString(1, ratetableId);
			stmt.execute();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * Runs the statement that clears the swap data; it takes no parameters.
	 */
	public void clearSwapData() {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareStatement(SqlContainer.relTableClearSwapDataSql());
			stmt.executeUpdate();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}
	
	/**
	 * Builds one insert per index i, pairing colList.get(i) with valueList.get(i), so valueList
	 * must be at least as long as colList. A value equal to the string "null" inserts a SQL null
	 * into col_0 instead of its named column. Any other value is quoted after
	 * StringEscapeUtils.escapeSql doubles its single quotes.
	 */
	public void addSwapData(String ratetableId, List<String> colList, List<String> valueList) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		Statement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.createStatement();
			for(int i=0; i<colList.size();i++){
				StringBuilder sb = new StringBuilder();
				if("null".equals(valueList.get(i))){
					sb.append("insert into t_fms_rt_imdata (col_0 ) values (null)");
				}
				else{
					sb.append("insert into t_fms_rt_imdata (").append(colList.get(i)).append(") values ('");
					sb.append(StringEscapeUtils.escapeSql(valueList.get(i))).append("')");
				}
				if(log.isDebugEnabled()){
					log.debug("Add sql " + sb.toString());
				}
				stmt.addBatch(sb.toString());
			}
			// All inserts run as one batch on a single statement.
			stmt.executeBatch();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}
	}
	
	
	/**
	 * Each valueList entry is placed as written inside the VALUES parentheses for the column list
	 * cols. Every entry must therefore already be a formatted value list that matches cols in
	 * count and order.
	 */
	public void addSwapData(String ratetableId, String cols, List<String> valueList) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		Statement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.createStatement();
			for(int i=0; i<valueList.size();i++){
				StringBuilder sb = new StringBuilder();
				sb.append("insert into t_fms_rt_imdata (").append(cols).append(") values (");
				sb.append(valueList.get(i)).append(")");
				if(log.isDebugEnabled()){
					log.debug("addSwapData sql is " + sb.toString());
				}
				stmt.addBatch(sb.toString());
			}
			stmt.executeBatch();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}
	}
	
	/**
	 * Runs two statements in sequence on the same connection: the swap-back clear first, then the
	 * swap backup.
	 */
	public void backupSwapData() {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareStatement(SqlContainer.relTableClearSwapBackSql());
			stmt.executeUpdate();
			stmt = conn.prepareStatement(SqlContainer.relTableBackupSwapSql());
			stmt.executeUpdate();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * Passes the table id as the only parameter of the update procedure.
	 */
	public void updateRatedata(String ratetableId) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableUpdateSql());
			stmt.setString(1, ratetableId);
			stmt.execute();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * Passes the table id as the only parameter of the clear procedure.
	 */
	public void clearRatedata(String ratetableId) {

		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableClearSql());
			stmt.setString(1, ratetableId);
			stmt.execute();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void duplicateColumn(String ratetableId, String columnName,
			String oldValue, String newValue, String desc) throws SQLException {
		// The five arguments become parameters 1 to 5 of the duplicate procedure, in declaration
		// order.
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareCall(SqlContainer.relTableDuplicateSql());
			stmt.setString(1, ratetableId);
			stmt.setString(2, columnName);
			stmt.setString(3, oldValue);
			stmt.setString(4, newValue);
			stmt.setString(5, desc);
			stmt.execute();
		}catch (SQLException se){
			throw se;
		}catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateRateDatas(List<RateDataModel> rateDataList, Ratetable ratetable) {
		DBean dbean = new DBean(true, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			stmt = conn.prepareStatement(SqlContainer.updateRateData());

			// The table id is read once and bound to every row of the batch.
			final String ratetableId = ratetable.getRatetableID();
			
			// Each model fills parameters 1 to 10 with its result values in order and nulls for
			// the rest. Parameter 11 is the table id and 12 is the column value. A model with four
			// values binds 1 to 4 and sets 5 to 10 to null.
			for (RateDataModel model : rateDataList) {
				int i = 0;
				for (; i < model.getResultValues().size(); i++) {
					stmt.setString(i + 1, model.getResultValues().get(i));
				}

				for (; i < 10; i++) {
					stmt.setNull(i + 1, Types.NULL);
				}
				stmt.setString(11, ratetableId);
				stmt.setString(12, model.getColumnValue());
				stmt.addBatch();
			}
			// All models are sent in one batch.
			stmt.executeBatch();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, stmt, dbean);
		}
	}

}
