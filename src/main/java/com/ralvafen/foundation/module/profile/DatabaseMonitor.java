/*
 * Writes the current thread's run as one row of T_PROFILE_RUN and every node of its detail tree as
 * a row of T_PROFILE_DETAIL, taking ids from nextval sequence queries. output reads both thread
 * locals, and insert opens a DBean connection, fetches the run id, inserts the run row, and then
 * walks the tree depth first. That walk reuses one sequence statement and one insert statement for
 * all nodes. Any failure is logged at debug level and rethrown wrapped in RTException.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Output the profiling data to the database.
 */

public class DatabaseMonitor extends ActiveMonitor {
	private static Log logger = Log.getLogger(DatabaseMonitor.class);

	void output() {
		TProfileRun run = (TProfileRun) localRun.get();
		DetailSession detailSession = (DetailSession) localDetail.get();

		insert(run, detailSession);
	}

	protected void insert(TProfileRun run, DetailSession detailSession) {
		DBean db = new DBean(false, false);
		Connection con = null;
		PreparedStatement ps = null;

		try {
			db.connect();
			con = db.getConnection();

			// The run id is fetched first because every detail row stores it.
			long runID = getNextRunID(con);
			ps = prepareInsertRun(con, runID, run);
			ps.execute();

			if (detailSession != null) {
				// If the current node is not back at the root, some detail was started without a
				// matching end; the tree is still written as it stands.
				if (detailSession.currNode != detailSession.tree) {
					logger.warn("detail start and end are not matched");
				}
				insert(detailSession.tree, con, runID);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new RTException(e);
		} finally {
			// The statement and the DBean are released whether the inserts succeed or fail.
			DBean.closeAll(null, ps, db);
		}
	}

	PreparedStatement prepareInsertRun(Connection con, long runID, TProfileRun run) throws SQLException {
		PreparedStatement ps = null;
		String sql = null;

		// The insert has no column list, so the binding order below must match the table's column
		// order exactly.
		sql = "insert into T_PROFILE_RUN values (?,?,?,?,?,?,?,?,?,?,?)";

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		ps = con.prepareStatement(sql);

		int pos = 1;
		ps.setLong(pos++, runID);
		ps.setLong(pos++, run.getTraceID());
		ps.setTimestamp(pos++, new Timestamp(run.getAccessTime().getTime()));
		ps.setString(pos++, run.getAppServerIP());
		ps.setString(pos++, run.getActionClassName());
		ps.setDouble(pos++, run.getActionExecuteTime());
		ps.setString(pos++, run.getJspFileName());
		ps.setDouble(pos++, run.getJspExecuteTime());
		ps.setDouble(pos++, run.getJspCompileTime());
		// The total is recomputed from the same three parts that endRun summed.
		ps.setDouble(pos++, run.getActionExecuteTime() + run.getJspExecuteTime() + run.getJspCompileTime());
		ps.setString(pos++, run.getModuleID());

		return ps;
	}

	/**
	 * Synchronized on the monitor instance, so threads sharing one DatabaseMonitor fetch run ids
	 * one at a time.
	 */
	synchronized long getNextRunID(Connection con) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = "select S_PROFILE_RUN__RUN_ID.nextval from dual";
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();

			if (!rs.next()) {
				throw new SQLException("no S_PROFILE_RUN__RUN_ID");
			}

			return rs.getLong(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			DBean.closeAll(rs, ps, null);
		}
	}

	private PreparedStatement prepareGetNextDetailID(Connection con) throws SQLException {
		String sql = "select S_PROFILE_DETAIL__DETAIL_ID.nextval from dual";

		return con.prepareStatement(sql);
	}

	/**
	 * Runs the shared sequence statement again for each node that is written.
	 */
	private long getNextDetailID(PreparedStatement ps) throws SQLException {
		ResultSet rs = null;

		rs = ps.executeQuery();

		if (!rs.next()) {
			throw new SQLException("no S_PROFILE_DETAIL__DETAIL_ID");
		}

		return rs.getLong(1);
	}

	private void insert(DefaultMutableTreeNode node, Connection con, long runID) throws SQLException {
		PreparedStatement psGet = prepareGetNextDetailID(con);
		PreparedStatement psInsert = prepareInsertDetail(con);

		try {
			insert(node, runID, psGet, psInsert);
		} finally {
			if (psGet != null)
				psGet.close();
			if (psInsert != null)
				psInsert.close();
		}
	}

	/**
	 * Pre-order traversal: a parent row is written, and its detailID set, before its children bind
	 * that id as their parent. The root has no user object, so no row is written for it, but its
	 * children are still visited.
	 */
	private void insert(DefaultMutableTreeNode node, long runID, PreparedStatement psGet, PreparedStatement psInsert) throws SQLException {
		if (node == null)
			return;
		TProfileDetail detail = (TProfileDetail) node.getUserObject();
		if (detail != null) {
			long detailID = getNextDetailID(psGet);

			detail.setDetailID(detailID);
			detail.setRunID(runID);

			prepareSetDetailValue(psInsert, detail);

			psInsert.execute();
		}

		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			insert(child, runID, psGet, psInsert);
		}
	}

	PreparedStatement prepareInsertDetail(Connection con) throws SQLException {
		PreparedStatement ps = null;
		String sql = null;

		sql = "insert into T_PROFILE_DETAIL values (?,?,?,?,?,?)";

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		ps = con.prepareStatement(sql);

		return ps;
	}

	void prepareSetDetailValue(PreparedStatement ps, TProfileDetail detail) throws SQLException {
		int pos = 1;
		ps.setLong(pos++, detail.getDetailID());
		// A top-level detail has a null parent, so it stores its own id as its parent id; e.g. id
		// 42 gives 42 and 42.
		ps.setLong(pos++, (detail.getParentID() == null) ? detail.getDetailID() : detail.getParentID().getDetailID());
		ps.setLong(pos++, detail.getRunID());
		ps.setString(pos++, detail.getMethodName());
		ps.setDouble(pos++, detail.getExecuteTime());
		ps.setDouble(pos++, detail.getPureTime());
	}

	/**
	 * Prints a Date, its epoch milliseconds, and the same instant as java.sql.Time, whose text
	 * shows only the time of day.
	 */
	public static void main(String[] args) {
		Date date = new Date();
		System.out.println(date);
		System.out.println(date.getTime());
		Time time = new Time(date.getTime());
		System.out.println(time);
		System.out.println(time.getTime());
	}
}
