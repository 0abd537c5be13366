/*
 * Reads and writes rows of the T_PARA_VALUE table, one row per ParaValueModel, keyed by the
 * VALUE_ID that a ParaValuePK wraps. Every public method opens its own DBean connection and runs
 * its prepared statement; create may run two. A finally block then passes the result set,
 * statement and connection to clear, so no connection is shared between calls. Writes and deletes
 * that affect other than exactly one row, and reads that find no row, throw a RuntimeException.
 * fillModelData copies a row into a model for both read paths, and failures are logged through log
 * before being rethrown unchanged.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ParaValueDAOOracleImp implements ParaValueDAO {
	private static Log logger = Log.getLogger(ParaValueDAOOracleImp.class);

	/**
	 * 创建新数据
	 * 
	 * @param pParaValueModel
	 *            ParaValueModel
	 * @throws Exception
	 * @return ParaValuePK
	 */
	public ParaValuePK create(ParaValueModel pParaValueModel) throws Exception {
		// Declared before the try so the finally block can hand whatever was opened to clear;
		// anything still null when an earlier step fails is skipped there.
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		ParaValuePK pk = null;
		int pos = 0;
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbCreate
			if (pParaValueModel.getValueId() <= 0) {
				// A value id of zero or less means none was chosen, so the next sequence number is
				// drawn and written back into the caller's own model. For example, a model with id
				// 0 whose sequence yields 42 is inserted and returned as key 42. If the query
				// gives no row, the id stays as it was.
				sql = "select S_PARA_VALUE__VALUE_ID.nextval from dual";
				pst = con.prepareStatement(sql);
				rs = pst.executeQuery();
				if (rs.next()) {
					pParaValueModel.setValueId(rs.getLong(1));
				}
				// Closed here because pst is reassigned for the insert; only the last statement
				// assigned reaches clear.
				pst.close();
			}
			// The bind positions 1 to 7 set below must follow this column list in the same order.
			sql = "insert into T_PARA_VALUE (DEPT_ID,END_DATE,ORGAN_ID,PARA_ID,PARA_VALUE,START_DATE,VALUE_ID) values(?,?,?,?,?,?,?)";
			pst = con.prepareStatement(sql);
			// DEPT_ID;
			pos = 1;
			pst.setString(pos, pParaValueModel.getDeptId());
			// END_DATE;
			pos++;
			pst.setTimestamp(pos, pParaValueModel.getEndDate());
			// ORGAN_ID;
			pos++;
			pst.setString(pos, pParaValueModel.getOrganId());
			// PARA_ID;
			pos++;
			pst.setBigDecimal(pos, pParaValueModel.getParaId());
			// PARA_VALUE;
			pos++;
			pst.setString(pos, pParaValueModel.getParaValue());
			// START_DATE;
			pos++;
			pst.setTimestamp(pos, pParaValueModel.getStartDate());
			// VALUE_ID;
			pos++;
			pst.setLong(pos, pParaValueModel.getValueId());
			pos++;
			int nRow = pst.executeUpdate();
			// Exactly one inserted row is expected; any other count becomes a RuntimeException,
			// which the catch below logs and rethrows.
			if (nRow != 1) {
				String error = "ejbCreate: ParaValue("
						+ pParaValueModel.toString() + ") not found";
				throw new RuntimeException(error);
			}
		} catch (Exception e) {
			log("DAO Create Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
		// Built after the finally block from the id, which may have been assigned from the
		// sequence above.
		pk = new ParaValuePK(pParaValueModel.getValueId());
		return pk;
	}

	/**
	 * 保存数据
	 * 
	 * @param pParaValueModel
	 *            ParaValueModel
	 * @throws Exception
	 */
	public void store(ParaValueModel pParaValueModel) throws Exception {
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		int pos = 0;
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbStore
			sql = "update T_PARA_VALUE set DEPT_ID = ? ,END_DATE = ? ,ORGAN_ID = ? ,PARA_ID = ? ,PARA_VALUE = ? ,START_DATE = ?  where VALUE_ID = ? ";
			// The six set columns take positions 1 to 6 in order, and VALUE_ID is bound last as
			// position 7 to match the where clause.
			pst = con.prepareStatement(sql);
			// DEPT_ID;
			pos = 1;
			pst.setString(pos, pParaValueModel.getDeptId());
			// END_DATE;
			pos++;
			pst.setTimestamp(pos, pParaValueModel.getEndDate());
			// ORGAN_ID;
			pos++;
			pst.setString(pos, pParaValueModel.getOrganId());
			// PARA_ID;
			pos++;
			pst.setBigDecimal(pos, pParaValueModel.getParaId());
			// PARA_VALUE;
			pos++;
			pst.setString(pos, pParaValueModel.getParaValue());
			// START_DATE;
			pos++;
			pst.setTimestamp(pos, pParaValueModel.getStartDate());
			// VALUE_ID;
			pos++;
			pst.setLong(pos, pParaValueModel.getValueId());
			pos++;
			int nRow = pst.executeUpdate();
			// An id absent from the table gives count 0 and throws, so storing an unknown row
			// fails instead of doing nothing.
			if (nRow != 1) {
				String error = "ejbStore: ParaValue("
						+ pParaValueModel.toString() + ") not found";
				throw new RuntimeException(error);
			}
		} catch (Exception e) {
			log("DAO Create Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
	}

	/**
	 * 根据主键读取数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValueModel
	 */
	public ParaValueModel load(ParaValuePK pParaValuePK) throws Exception {
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		// A fresh model is created on every call and is returned only after a row has filled it.
		ParaValueModel pParaValueModel = new ParaValueModel();
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbLoad
			sql = "select * from T_PARA_VALUE where VALUE_ID = ? ";
			pst = con.prepareStatement(sql);
			// VALUE_ID;
			pst.setLong(1, pParaValuePK.getValueId());
			rs = pst.executeQuery();
			// Only the first row is read; a missing row throws, so this method never returns null.
			if (rs.next()) {
				fillModelData(pParaValueModel, rs);
			} else {
				String error = "ejbLoad: ParaValue("
						+ pParaValuePK.toString() + ") not found";
				throw new RuntimeException(error);
			}
		} catch (Exception e) {
			log("DAO Load Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
		return pParaValueModel;
	}

	/**
	 * 删除数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 */
	public void remove(ParaValuePK pParaValuePK) throws Exception {
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbRemove
			sql = "delete from T_PARA_VALUE where VALUE_ID = ? ";
			pst = con.prepareStatement(sql);
			// VALUE_ID;
			pst.setLong(1, pParaValuePK.getValueId());
			int nRow = pst.executeUpdate();
			// Removing an id that is not present gives count 0 and throws.
			if (nRow != 1) {
				String error = "ejbRemove: ParaValue("
						+ pParaValuePK.toString() + ") not found";
				throw new RuntimeException(error);
			}
		} catch (Exception e) {
			log("DAO Remove Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
	}

	/**
	 * 根据主键查找数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValuePK
	 */
	public ParaValuePK findByPrimaryKey(ParaValuePK pParaValuePK)
			throws Exception {
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbFindByPrimaryKey
			sql = "select VALUE_ID from T_PARA_VALUE where VALUE_ID = ? ";
			pst = con.prepareStatement(sql);
			// VALUE_ID;
			pst.setLong(1, pParaValuePK.getValueId());
			rs = pst.executeQuery();
			// Only existence is checked; on success the very key object passed in is returned.
			if (!rs.next()) {
				String error = "ejbFindByPrimaryKey: ParaValue("
						+ pParaValuePK.toString() + ") not found";
				throw new RuntimeException(error);
			}
		} catch (RuntimeException e) {
			// The not-found exception thrown above is rethrown here without logging; only other
			// failures reach the logging catch below.
			throw e;
		} catch (Exception e) {
			log("DAO findByPrimaryKey Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
		return pParaValuePK;
	}

	/**
	 * 根据主键查找数据
	 * 
	 * @param pParaValuePK
	 *            ParaValuePK
	 * @throws Exception
	 * @return ParaValueModel
	 */
	public ParaValueModel findModelByPrimaryKey(ParaValuePK pParaValuePK)
			throws Exception {
		// Runs the same query as load, but the not-found case is not logged, and the model is
		// filled only after the existence check passes.
		ParaValueModel pParaValueModel = new ParaValueModel();
		DBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = null;
		try {
			db = new DBean(false, false);
			db.connect();
			Connection con = db.getConnection();
			// ejbFindByPrimaryKey
			sql = "select * from T_PARA_VALUE where VALUE_ID = ? ";
			pst = con.prepareStatement(sql);
			// VALUE_ID;
			pst.setLong(1, pParaValuePK.getValueId());
			rs = pst.executeQuery();
			if (!rs.next()) {
				String error = "ejbFindByPrimaryKey: ParaValue("
						+ pParaValuePK.toString() + ") not found";
				throw new RuntimeException(error);
			}
			fillModelData(pParaValueModel, rs);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			log("DAO findByPrimaryKey Error", e);
			throw e;
		} finally {
			clear(rs, pst, db);
		}
		return pParaValueModel;
	}

	/**
	 * 填充DAOModel数据
	 * 
	 * @param pParaValueModel
	 *            ParaValueModel
	 * @param rs
	 *            ResultSet
	 * @throws Exception
	 */
	private void fillModelData(ParaValueModel pParaValueModel, ResultSet rs)
			throws Exception {
		// Columns are read by name, so the column order of select * does not matter. A SQL NULL in
		// VALUE_ID reads as 0 through getLong, while the other fields become null.
		pParaValueModel.setDeptId(rs.getString("DEPT_ID"));
		pParaValueModel.setEndDate(rs.getTimestamp("END_DATE"));
		pParaValueModel.setOrganId(rs.getString("ORGAN_ID"));
		pParaValueModel.setParaId(rs.getBigDecimal("PARA_ID"));
		pParaValueModel.setParaValue(rs.getString("PARA_VALUE"));
		pParaValueModel.setStartDate(rs.getTimestamp("START_DATE"));
		pParaValueModel.setValueId(rs.getLong("VALUE_ID"));
	}

	/**
	 * 清除对象连接
	 * 
	 * @param rs
	 *            ResultSet
	 * @param pst
	 *            PreparedStatement
	 * @param db
	 *            DBean
	 */
	private void clear(ResultSet rs, PreparedStatement pst, DBean db) {
		// Each close has its own try, so one failure still lets the later ones run. The result set
		// closes first, then the statement, then the connection, and every exception is discarded.
		try {
			if (rs != null)
				rs.close();
		} catch (Exception e) {
		}
		try {
			if (pst != null)
				pst.close();
		} catch (Exception e) {
		}
		try {
			if (db != null)
				db.close();
		} catch (Exception e) {
		}
	}

	private void log(String s) {
		logger.info(s);
	}

	private void log(String s, Throwable throwable) {
		logger.error(s, throwable);
	}
}
