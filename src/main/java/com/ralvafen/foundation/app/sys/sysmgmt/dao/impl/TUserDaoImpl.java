/*
 * Reads and writes user rows in the T_USER table, joining T_USER_ROLE and T_ROLE for the
 * role-based lookups. Each method that runs SQL here either opens its own DBean connection or
 * hands a PrepareStatementCreator to a new JdbcTemplate, so no connection is held between calls
 * and calls need no particular order. The finders select whole user rows and pass the result set
 * to processResultSet, which maps each row into a User; single-user finders then return the first
 * element or null. In the DBean-based methods, SQL and driver-loading failures are rethrown as the
 * GenericException built by ExceptionFactory.parse, and the statement, result set and connection
 * are released in finally blocks through DBean.closeAll.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.util.UserOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.foundation.module.db.jdbc.template.PrepareStatementCreator;
import com.ralvafen.foundation.module.para.util.CompanyUtil;
import com.ralvafen.foundation.module.para.util.DiffTableUtilFactory;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance fields; every method builds, runs and closes its own statement from its
 * arguments alone, so one call never depends on state left by another.
 */
public class TUserDaoImpl implements TUserDao {

	/**
	 * Shared by all methods for error and debug output; most catch blocks log the exception with
	 * an empty message before wrapping it.
	 */
	static Log logger = Log.getLogger(TUserDaoImpl.class);

	/** @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#insert(User) */
	public Long insert(User user) throws GenericException {

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();

			conn = db.getConnection();
			// set primary key
			if (user.getUserId() == null) {
				// A caller-supplied id is kept as is; only a null id draws the next value from the
				// S_USER__USER_ID sequence, and it is set on the passed User so the object and the
				// return value agree.
				user.setUserId(OracleSequencePKGenerator.getInstance()
						.getNextPKValue("S_USER__USER_ID"));
			}

			// insert into db
			int i = 1;

			// The 18 columns and 18 placeholders must stay in the same order as the set calls
			// below, because i advances by exactly one per bound value; adding a column means
			// adding a placeholder and a bind at the matching position.
			StringBuffer sql = new StringBuffer(
					"INSERT INTO T_USER (USER_ID, PASSWORD, REAL_NAME, USER_NAME, NEED_CHANGE_PASS, DEFAULT_LANG, USER_DISABLE, DISABLE_CAUSE, PARTY_ID, PARTY_ROLE, ORGAN_ID, DEPT_ID, USER_TYPE, EMAIL, CUSTOMER_ID, ID_CARD,ACTIVATE_CODE,ACTIVATE_STATUS)");
			sql
					.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
			ps = conn.prepareStatement(sql.toString());
			// The id is non-null at this point because the block above fills it when absent.
			ps.setLong(i++, user.getUserId().longValue());
			ps.setString(i++, user.getPassword());
			ps.setString(i++, user.getRealName());
			ps.setString(i++, user.getUserName());
			// Booleans are stored as the YES/NO code strings, which processResultSet reads back by
			// comparing to the YES code case-insensitively.
			if (user.getNeedChangePass())
				ps.setString(i++, CodeConstant.YES_NO__YES);
			else
				ps.setString(i++, CodeConstant.YES_NO__NO);
			ps.setString(i++, user.getDefaultLang());
			// Both branches bind two values, the flag and the cause, so i stays aligned; an
			// enabled user always gets a NULL DISABLE_CAUSE even when the User carries a cause.
			if (user.getDisable()) {
				ps.setString(i++, CodeConstant.YES_NO__YES);
				ps.setString(i++, user.getDisablecause());
			} else {
				ps.setString(i++, CodeConstant.YES_NO__NO);
				ps.setNull(i++, java.sql.Types.VARCHAR);
			}
			// setLong cannot take null, so an absent party id is bound as a NUMERIC-typed SQL NULL
			// instead.
			if (user.getPartyId() != null)
				ps.setLong(i++, user.getPartyId().longValue());
			else
				ps.setNull(i++, java.sql.Types.NUMERIC);
			ps.setString(i++, user.getPartyRole());
			// ORGAN_ID may be numeric or varchar depending on the schema, so a present value goes
			// through setObject and a null one is bound with the SQL type CheckTableFieldDiff
			// reports for the column.
			if (user.getOrganId() != null) {
				ps.setObject(i++, user.getOrganId());
			} else {
				if (CheckTableFieldDiff.isOrganIdVarcharType()) {
					ps.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					ps.setNull(i++, java.sql.Types.NUMERIC);
				}
			}

			// Same typed-null handling as ORGAN_ID, driven by the DEPT_ID column check.
			if (user.getDeptId() != null) {
				ps.setObject(i++, user.getDeptId());
			} else {
				if (CheckTableFieldDiff.isDeptIdVarcharType()) {
					ps.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					ps.setNull(i++, java.sql.Types.NUMERIC);
				}
			}
			// USER_TYPE is bound as an int when present; null becomes an INTEGER-typed SQL NULL.
			if (user.getUserType() != null)
				ps.setInt(i++, user.getUserType().intValue());
			else
				ps.setNull(i++, java.sql.Types.INTEGER);
			ps.setString(i++, user.getEmail());

			if (user.getCustomerId() != null)
				ps.setString(i++, user.getCustomerId());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);

			if (user.getIdCard() != null)
				ps.setString(i++, user.getIdCard());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);

			if (user.getActivateCode() != null)
				ps.setString(i++, user.getActivateCode());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);

			// ACTIVATE_STATUS is the 18th and last value, so i ends at 19 after this bind.
			if (user.isActivateStatus()) {
				ps.setString(i++, CodeConstant.YES_NO__YES);
			} else {
				ps.setString(i++, CodeConstant.YES_NO__NO);
			}		
			
			
			// Any SQLException from the insert, such as a rejected row, is caught below and
			// rethrown as a GenericException.
			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			// Catches everything else as well, including runtime exceptions such as those from a
			// null User, so callers see only the parsed GenericException.
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			// Runs on every exit path; null is passed for the result set because this statement
			// opened none.
			DBean.closeAll(null, ps, db);
		}
		// Returns the id actually written: the caller's own id or the sequence value assigned
		// above.
		return user.getUserId();
	}

	/** @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#update(User) */
	public void update(User user) throws GenericException {

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();

			conn = db.getConnection();

			// Rewrites 15 columns keyed by USER_ID, so 16 parameters are bound in total; PASSWORD,
			// PARTY_ID, PARTY_ROLE and the login-tracking columns are left as stored.
			ps = conn.prepareStatement("UPDATE T_USER"
					+ " SET USER_NAME = ?, REAL_NAME = ?, NEED_CHANGE_PASS = ?, USER_DISABLE = ?, DISABLE_CAUSE = ?, ORGAN_ID = ?, DEPT_ID = ?, USER_TYPE = ?, EMAIL = ?, DISABLE_DATE = ?, DEFAULT_LANG = ?, CUSTOMER_ID = ?, ID_CARD = ?, ACTIVATE_CODE=?, ACTIVATE_STATUS=? "
					+ "WHERE USER_ID = ?");
			int i = 1;
			ps.setString(i++, user.getUserName());
			ps.setString(i++, user.getRealName());
			if (user.getNeedChangePass())
				ps.setString(i++, CodeConstant.YES_NO__YES);
			else
				ps.setString(i++, CodeConstant.YES_NO__NO);
			if (user.getDisable())
				ps.setString(i++, CodeConstant.YES_NO__YES);
			else
				ps.setString(i++, CodeConstant.YES_NO__NO);
			// Unlike insert, the cause is written whenever the User holds one, whether or not the
			// user is disabled; only a null cause on the User clears the column.
			String disableCause = user.getDisablecause();
			if (disableCause == null) {
				ps.setNull(i++, java.sql.Types.VARCHAR);
			} else {
				ps.setString(i++, disableCause);
			}

			// Same typed-null handling as in insert: setObject for a present organ id, otherwise a
			// NULL whose type follows the column type check.
			if (user.getOrganId() != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("<=====   organ id:" + user.getOrganId()
							+ "   =====>");
				}
				ps.setObject(i++, user.getOrganId());
			} else {
				if (CheckTableFieldDiff.isOrganIdVarcharType()) {
					ps.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					ps.setNull(i++, java.sql.Types.NUMERIC);
				}
			}
			if (user.getDeptId() != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("<=====   dept id:" + user.getDeptId()
							+ "   =====>");
				}
				ps.setObject(i++, user.getDeptId());
			} else {
				if (CheckTableFieldDiff.isDeptIdVarcharType()) {
					ps.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					ps.setNull(i++, java.sql.Types.NUMERIC);
				}
			}
			if (user.getUserType() != null) {
				ps.setInt(i++, user.getUserType().intValue());
			} else {
				ps.setNull(i++, java.sql.Types.INTEGER);
			}
			ps.setString(i++, user.getEmail());
			// A present date is bound as a java.sql.Date built from the same epoch milliseconds;
			// an absent one as a TIMESTAMP-typed NULL.
			if (user.getDisableDate() != null)
				ps.setDate(i++, new Date(user.getDisableDate()
						.getTime()));
			else
				ps.setNull(i++, java.sql.Types.TIMESTAMP);
			// A null language is never stored: it falls back to the language LocalFormatUtils
			// gives for the user's organ, or to Env.DEFAULT_LANGUAGE_ID when the organ id is null
			// or empty; insert binds the value as given with no such fallback.
			if (user.getDefaultLang() != null) {
				ps.setString(i++, user.getDefaultLang());
			} else {
				String langId = StringUtils.isNullOrEmpty(user.getOrganId()) ? Env.DEFAULT_LANGUAGE_ID
						: LocalFormatUtils.getLangId(user.getOrganId());
				ps.setString(i++, langId);
			}

			if (user.getCustomerId() != null)
				ps.setString(i++, user.getCustomerId());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);

			if (user.getIdCard() != null)
				ps.setString(i++, user.getIdCard());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);
			
			if (user.getActivateCode() != null)
				ps.setString(i++, user.getActivateCode());
			else
				ps.setNull(i++, java.sql.Types.VARCHAR);
			
			if (user.isActivateStatus())
				ps.setString(i++, CodeConstant.YES_NO__YES);
			else
				ps.setString(i++, CodeConstant.YES_NO__NO);

			// The key is the 16th parameter; a null user id throws NullPointerException here,
			// which neither catch clause handles, so it reaches the caller unwrapped and unlogged.
			ps.setLong(i++, user.getUserId().longValue());

			// A USER_ID with no row updates zero rows and raises nothing, since the returned count
			// is not checked.
			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	/**
	 * Changes only DEFAULT_LANG for one user id, storing languageId as given, null included; a
	 * null userId throws inside the try and is wrapped by the generic Exception branch.
	 */
	public void updateDefaultLanguage(Long userId, String languageId)
			throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("UPDATE T_USER"
					+ " SET DEFAULT_LANG=? "
					+ "WHERE USER_ID =?");
			int i = 1;
			ps.setString(i++, languageId);
			ps.setLong(i++, userId.longValue());

			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}

	}

	/**
	 * Stores pwd exactly as received; the password, its change stamp and the flag all change in
	 * one statement, so they cannot get out of step with one another.
	 */
	public void updatePwd(Long id, String pwd) throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();
			conn = db.getConnection();

			ps = conn.prepareStatement("UPDATE T_USER"
					+ " SET PASSWORD = ?, PASSWORD_CHANGE = ?, NEED_CHANGE_PASS = ? "
					+ "WHERE USER_ID = ?");
			int i = 1;
			ps.setString(i++, pwd);

			// record the password change date and clear the change-password flag
			ps.setTimestamp(i++, new Timestamp(DateContext
					.getCurrentUserLocalTime().getTime()));
			ps.setString(i++, "N");
			// The user id is the fourth and last parameter, matching the WHERE clause.
			ps.setLong(i++, id.longValue());

			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	/** @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#delete(Long) */
	public void delete(Long id) throws GenericException {

		// Checked before any connection is opened, so a null id fails fast with an
		// IllegalArgumentException that is not wrapped into a GenericException.
		if (id == null)
			throw new IllegalArgumentException();

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("DELETE FROM T_USER WHERE USER_ID"
					+ " = ? ");
			ps.setLong(1, id.longValue());
			// Removes only the T_USER row; this statement does not touch T_USER_ROLE rows that
			// refer to the same id.
			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	/** @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findAll() */
	public Collection findAll() throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			// No WHERE or ORDER BY, so every user is loaded at once in no guaranteed order.
			ps = conn.prepareStatement("SELECT o.* FROM T_USER o");
			rs = ps.executeQuery();

			// processResultSet returns null only for a null result set, which executeQuery does
			// not return, so callers get a list that may be empty.
			List users = processResultSet(rs);
			return users;

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * query user list by status
	 */
	public Collection findByStatus(String status) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();
			conn = db.getConnection();
			ps = conn.prepareStatement("SELECT o.* FROM T_USER o "
					+ "WHERE o.USER_DISABLE = ?");
			// status is compared with USER_DISABLE, which holds the YES/NO codes written by insert
			// and update; passing the YES code lists disabled users, the NO code enabled ones.
			ps.setString(1, status);
			rs = ps.executeQuery();
			List users = processResultSet(rs);
			return users;

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByID(Long)
	 */
	public User findByID(Long id) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o.* FROM T_USER o WHERE o.USER_ID"
					+ " = ? ");
			// A null id throws NullPointerException from longValue, which neither catch clause
			// wraps.
			ps.setLong(1, id.longValue());

			rs = ps.executeQuery();

			List users = processResultSet(rs);

			// Returns the first mapped row, or null when nothing matched, so callers test for null
			// rather than catch an exception.
			if (users == null || users.isEmpty()) {

				if (logger.isDebugEnabled()) {
					logger.debug("Can't find user[id:" + id + "]");
				}
				return null;
			} else
				return (User) users.get(0);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * query user by party_id, or by party_id and party_role when a role is given
	 */
	public User findByPartyIDAndPartyRole(Long id, String role)
			throws GenericException {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();
			
			// A null role drops the PARTY_ROLE condition entirely instead of matching rows whose
			// role is NULL; in both branches the party id is parameter 1 and only the first
			// matching row is returned.
			if (role == null) {
				ps = conn.prepareStatement("SELECT o.* FROM T_USER o  "
						+ "WHERE o.PARTY_ID = ?");
				ps.setLong(1, id.longValue());
			} else {
				ps = conn
						.prepareStatement("SELECT o.* FROM T_USER o  "
								+ "WHERE o.PARTY_ID = ? AND "
								+ "o.PARTY_ROLE = ?");
				ps.setLong(1, id.longValue());
				ps.setString(2, role);
			}

			rs = ps.executeQuery();

			List users = processResultSet(rs);

			if (users == null || users.isEmpty()) {

				if (logger.isDebugEnabled()) {
					logger.debug("Can't find user[party_id:" + id
							+ ", party_role:" + role + "]");
				}
				return null;
			} else
				return (User) users.get(0);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * find user by user name
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByName(String)
	 */
	public User findByName(String name) throws GenericException {

		// Checked before connecting, so a null name throws IllegalArgumentException directly.
		if (name == null)
			throw new IllegalArgumentException();

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o.* FROM T_USER o "
					+ "WHERE o.USER_NAME = ? ");
			ps.setString(1, name);

			rs = ps.executeQuery();

			List users = processResultSet(rs);

			// Only the first row for the name is returned; null means no user has that name.
			if (users == null || users.isEmpty()) {

				if (logger.isDebugEnabled()) {
					logger.debug("Can't find user[name:" + name + "]");
				}
				return null;
			} else
				return (User) users.get(0);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByNameLike(String)
	 */
	public Collection findByNameLike(String name) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o.* FROM T_USER o "
					+ "WHERE o.USER_NAME LIKE ? ");
			// The name is wrapped in % on both sides, so "adm" matches "admin" and "sysadm"; % or
			// _ inside name keep their LIKE meaning, and a null name becomes the pattern %null%.
			ps.setString(1, "%" + name + "%");

			rs = ps.executeQuery();

			List users = processResultSet(rs);

			return users;

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * get users' list of role (pagination)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByRoleID(java.lang.Long, int, int)
	 */
	public Collection findByRoleID(Long roleid, int pageNumber, int pageSize)
			throws GenericException {
		// Passes no organ list, so the four-argument overload adds no organ filter.
		return findByRoleID(roleid, null, pageNumber, pageSize);
	}

	public Collection findByRoleID(Long roleid, Collection<String> orgIds,
			int pageNumber, int pageSize) throws GenericException {

		// A null role id fails before any connection is opened.
		if (roleid == null) {
			throw new IllegalArgumentException();
		}

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// A null list becomes an empty one so the placeholder and binding loops below can run
		// unconditionally; empty means no organ filter.
		if (orgIds == null) {
			orgIds = Collections.emptyList();
		}
		try {

			db.connect();

			conn = db.getConnection();
			String sql = "SELECT o1.* FROM T_USER o1, T_USER_ROLE o2"
					+ " WHERE o1.USER_ID = o2.USER_ID"
					+ " AND o2.ROLE_ID = ? ";
			// Appends one placeholder per organ id and then a literal null, so the comma after the
			// last ? still forms valid SQL; for example two ids give "in (?,?,null)". The null
			// entry never equals a row value, so it adds no matches.
			if (!orgIds.isEmpty()) {
				sql += " and organ_id in (";
				for (int i = 0; i < orgIds.size(); i++) {
					sql += "?,";
				}
				sql += "null)";
			}
			// The ordering is applied before paging, so each page is a slice of the list sorted by
			// user name.
			sql += " order by user_name ";

			// Paging is applied only when neither argument is -1; for example pageNumber 2 with
			// pageSize -1 returns every matching row.
			if (pageNumber != -1 && pageSize != -1) {
				sql = DBean.pageSQL(sql, pageNumber, pageSize);
			}

			ps = conn.prepareStatement(sql);
			// The role id is parameter 1 and the organ ids fill parameters 2 onward in iteration
			// order, matching the placeholders appended above; the trailing null needs no binding.
			ps.setLong(1, roleid.longValue());
			int i = 2;
			for (String id : orgIds) {
				ps.setString(i++, id);
			}

			rs = ps.executeQuery();

			return processResultSet(rs);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * Counts the rows findByRoleID returns for the same role and organ list before paging, so the
	 * two can be paired to compute page totals.
	 */
	public int countByRoleID(Long roleid, Collection<String> orgIds)
			throws GenericException {

		if (roleid == null) {
			throw new IllegalArgumentException();
		}

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		if (orgIds == null) {
			orgIds = Collections.emptyList();
		}
		try {

			db.connect();

			conn = db.getConnection();
			String sql = "SELECT count(1) FROM T_USER o1, T_USER_ROLE o2"
					+ " WHERE o1.USER_ID = o2.USER_ID"
					+ " AND o2.ROLE_ID = ? ";
			if (!orgIds.isEmpty()) {
				sql += " and organ_id in (";
				for (int i = 0; i < orgIds.size(); i++) {
					sql += "?,";
				}
				sql += "null)";
			}

			ps = conn.prepareStatement(sql);
			ps.setLong(1, roleid.longValue());
			int i = 2;
			for (String id : orgIds) {
				ps.setString(i++, id);
			}

			rs = ps.executeQuery();

			// count(1) always yields exactly one row, so the result of next is not checked before
			// reading it.
			rs.next();
			return rs.getInt(1);

		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * Merges the searchable organ ids and department ids from OrgDeptUtils into one list by
	 * appending the departments to the list returned for organs.
	 */
	@SuppressWarnings("unchecked")
	private List<String> getAllallowedOrgAndDeptIds() {
		List<String> orgIds = OrgDeptUtils.getSearchOrgs(null);
		orgIds.addAll(OrgDeptUtils.getSearchDepts(null));
		return orgIds;
	}

	/**
	 * Lists users who hold any of the given roles; DISTINCT keeps a user who holds several of them
	 * from appearing once per role.
	 */
	public Collection findByRoleIDS(Long[] roleid, int pageNumber, int pageSize)
			throws GenericException {
		// A null array fails with IllegalArgumentException before connecting.
		if (roleid == null) {
			throw new IllegalArgumentException();
		}

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();
			StringBuffer sb = new StringBuffer("SELECT distinct o1.* FROM T_USER o1, T_USER_ROLE o2"
					+ " WHERE o1.USER_ID = o2.USER_ID"
					+ " AND o2.ROLE_ID IN ");
			sb.append("(");
			// One ? per role id; the substring call then drops the last character, which is the
			// trailing comma whenever at least one id was given, so three ids give "IN (?,?,?)".
			for (Long id : roleid) {
				sb.append("?,");
			}
			String sql = sb.toString();
			sql = sql.substring(0, sql.length() - 1);
			sql += ")";

			// Same paging rule as findByRoleID, though without an ORDER BY the rows on each page
			// follow no guaranteed order.
			if (pageNumber != -1 && pageSize != -1) {
				sql = DBean.pageSQL(sql, pageNumber, pageSize);
			}

			ps = conn.prepareStatement(sql);
			int idx = 1;
			for (Long id : roleid) {
				ps.setLong(idx++, id.longValue());
			}

			rs = ps.executeQuery();

			return processResultSet(rs);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}

	}

	/**
	 * get users of combination of user and role (No pagination)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByRoleID(Long)
	 */
	public Collection findByRoleID(Long id) throws GenericException {
		// Passing -1 for both page arguments turns paging off in the three-argument overload, so
		// all users of the role are returned.
		if (id == null)
			throw new IllegalArgumentException();
		return findByRoleID(id, -1, -1);

	}

	/**
	 * Unlike findByRoleID, the SQL comes from SqlContainer.FIND_ALL_USER_BY_ROLEID; with
	 * needOrgFilter it receives the merged organ and department ids from
	 * getAllallowedOrgAndDeptIds, otherwise null.
	 */
	public Collection findAllByRoleId(Long roleId, int pageNumber, int pageSize,
			boolean needOrgFilter) throws GenericException {
		if (roleId == null) {
			throw new IllegalArgumentException();
		}

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			StringBuffer sb = new StringBuffer();
			if (needOrgFilter) {
				sb.append(SqlContainer
						.FIND_ALL_USER_BY_ROLEID(getAllallowedOrgAndDeptIds()));
			} else {
				sb.append(SqlContainer.FIND_ALL_USER_BY_ROLEID(null));
			}
			String sql = sb.toString();
			logger.debug("Before page sql: " + sql);
			// Paging is skipped when either argument is -1, as in findByRoleID.
			if (pageNumber != -1 && pageSize != -1) {
				sql = DBean.pageSQL(sql, pageNumber, pageSize);
			}
			logger.debug("After page sql: " + sql);
			ps = conn.prepareStatement(sql);
			// The role id is bound to both parameter 1 and parameter 2, so the statement from
			// SqlContainer is expected to use two role placeholders in that order.
			ps.setLong(1, roleId.longValue());
			ps.setLong(2, roleId.longValue());
			rs = ps.executeQuery();
			return processResultSet(rs);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}

	}

	/**
	 * get user by user name and role id
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao#findByNameAndRoleID(String, Long)
	 */
	public Collection findByNameAndRoleID(String name, Long roleId)
			throws GenericException {

		// Both arguments are required; either being null fails with IllegalArgumentException
		// before connecting.
		if ((name == null) || (roleId == null))
			throw new IllegalArgumentException();

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o1.* FROM T_USER o1, T_USER_ROLE o2"
					+ " WHERE o1.USER_ID = o2.USER_ID"
					+ " AND o1.USER_NAME"
					+ " = ? AND o2.ROLE_ID"
					+ " = ? ");
			ps.setString(1, name);
			ps.setLong(2, roleId.longValue());
			rs = ps.executeQuery();
			// Returns a collection, empty when the named user does not hold the role, rather than
			// a single User.
			return processResultSet(rs);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * SqlContainer writes the query for the condition map and fills params with the values for its
	 * placeholders in order; DBean.setParameters then binds them in that same order. Paging is
	 * always applied here, with no -1 bypass.
	 */
	public Collection findByConditions(Map conditions, int pageNo, int pageSize)
			throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer.createSqlByConditionsForUserQuery(
					conditions, params);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			if (logger.isDebugEnabled())
				logger.debug("<=============   page sql:" + pageSql
						+ "   ===============>");
			stmt = conn.prepareStatement(pageSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return processResultSet(rs);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/**
	 * Builds the same conditional query as findByConditions and wraps it with
	 * SqlContainer.countSql, so the total matches the unpaged result of that method for the same
	 * map.
	 */
	public Integer countByConditions(Map conditions) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Stays 0 if the count query returns no row.
		Integer recordNum = new Integer(0);

		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer.createSqlByConditionsForUserQuery(
					conditions, params);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String countSql = SqlContainer.countSql(sql);
			stmt = conn.prepareStatement(countSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();

			if (rs.next()) {
				recordNum = new Integer(rs.getInt(1));
			}

			return recordNum;
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/**
	 * Counting counterpart of findByAllConditions: the same SQL builder and allowOrganIds, wrapped
	 * by countSql, with params bound in the order the builder filled them.
	 */
	public Integer countByAllConditions(Map conditions, String allowOrganIds)
			throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Integer recordNum = new Integer(0);

		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer.createSqlByAllConditionsForUserQuery(
					conditions, params, allowOrganIds);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String countSql = SqlContainer.countSql(sql);
			stmt = conn.prepareStatement(countSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();

			if (rs.next()) {
				recordNum = new Integer(rs.getInt(1));
			}

			return recordNum;
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/**
	 * Counting counterpart of findByAllConditionsInAllowed, restricting by both the allowed organ
	 * ids and the allowed department ids.
	 */
	public Integer countByAllConditions(Map conditions, String allowOrganIds,
			String allowDeptIds) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Integer recordNum = new Integer(0);

		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer
					.createSqlByAllConditionsForUserQueryInAllowed(conditions,
							params, allowOrganIds, allowDeptIds);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String countSql = SqlContainer.countSql(sql);
			stmt = conn.prepareStatement(countSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();

			if (rs.next()) {
				recordNum = new Integer(rs.getInt(1));
			}

			return recordNum;
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/** get user entity list from the result set */
	private List processResultSet(ResultSet rs) throws SQLException {

		// A null result set gives null; an empty one gives an empty list.
		if (rs == null)
			return null;

		// Every column read below must exist in each row, which is why every finder selects the
		// full T_USER row (o.*, o1.* or O3.*); a missing column makes the named getter throw
		// SQLException.
		List entities = new ArrayList();
		while (rs.next()) {

			User entity = new User();
			// getLong returns 0 for SQL NULL, so wasNull is checked and a NULL id leaves the field
			// unset rather than 0.
			long userId_l = rs.getLong("USER_ID");
			if (!rs.wasNull())
				entity.setUserId(new Long(userId_l));
			entity.setPassword(rs.getString("PASSWORD"));
			entity.setRealName(rs.getString("REAL_NAME"));
			// Timestamps are copied into java.util.Date through their epoch milliseconds; a NULL
			// column sets the field to null.
			Timestamp createDate = rs.getTimestamp("CREATE_DATE");
			if (createDate != null)
				entity.setCreateDate(new java.util.Date(createDate.getTime()));
			else
				entity.setCreateDate(null);
			entity.setUserName(rs.getString("USER_NAME"));
			Timestamp pwdChangeDate = rs.getTimestamp("PASSWORD_CHANGE");
			if (pwdChangeDate != null)
				entity.setPwdChangeDate(new java.util.Date(pwdChangeDate
						.getTime()));
			else
				entity.setPwdChangeDate(null);

			String needChangePass_S = rs.getString("NEED_CHANGE_PASS");
			// Compared case-insensitively with the YES code; NULL or any other value reads as
			// false.
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(needChangePass_S))
				entity.setNeedChangePass(Boolean.TRUE);
			else
				entity.setNeedChangePass(Boolean.FALSE);

			entity.setDefaultLang(rs.getString("DEFAULT_LANG"));

			String disable_S = rs.getString("USER_DISABLE");
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(disable_S))
				entity.setDisable(Boolean.TRUE);
			else
				entity.setDisable(Boolean.FALSE);
			entity.setDisablecause(rs.getString("DISABLE_CAUSE"));
			// A NULL counter leaves InvalidLogin unset, so callers can see null as distinct from
			// 0.
			long invalidLogin_l = rs.getLong("INVALID_LOGIN");
			if (!rs.wasNull())
				entity.setInvalidLogin(new Long(invalidLogin_l));
			entity.setLatestIp(rs.getString("LATEST_IP"));
			entity.setLatestOldIp(rs.getString("LATEST_IP_OLD"));

			Timestamp latestLoginTime = rs.getTimestamp("LATEST_LOGIN_TIME");
			if (latestLoginTime != null)
				entity.setLatestLoginTime(new java.util.Date(latestLoginTime
						.getTime()));

			else
				entity.setLatestLoginTime(null);
			Timestamp latestLoginOld = rs.getTimestamp("LATEST_LOGIN_OLD");
			if (latestLoginOld != null)
				entity.setLatestLoginOld(new java.util.Date(latestLoginOld
						.getTime()));

			else
				entity.setLatestLoginOld(null);

			Timestamp latestLogoutTime = rs.getTimestamp("LATEST_LOGOUT_TIME");
			if (latestLogoutTime != null)
				entity.setLatestLogoutTime(new java.util.Date(latestLogoutTime
						.getTime()));
			else
				entity.setLatestLogoutTime(null);

			Timestamp latestAccessTime = rs.getTimestamp("LATEST_ACCESS_TIME");
			if (latestAccessTime != null)
				entity.setLatestAccessTime(new java.util.Date(latestAccessTime
						.getTime()));
			else
				entity.setLatestAccessTime(null);

			long partyId_l = rs.getLong("PARTY_ID");
			if (!rs.wasNull())
				entity.setPartyId(new Long(partyId_l));

			entity.setPartyRole(rs.getString("PARTY_ROLE"));

			// organ id column may be numeric or varchar
			Object organId_O = rs.getObject("ORGAN_ID");
			if (!rs.wasNull()) {
				// toString gives the String the User stores for either column type; for example a
				// numeric 1001 becomes "1001".
				entity.setOrganId(organId_O.toString());

			}

			Object deptId = rs.getObject("DEPT_ID");
			if (!rs.wasNull()) {
				entity.setDeptId(deptId.toString());
			}

			// getInt returns 0 for SQL NULL, so wasNull decides whether the type is set at all.
			int userType_i = rs.getInt("USER_TYPE");
			if (!rs.wasNull())
				entity.setUserType(new Integer(userType_i));

			entity.setEmail(rs.getString("EMAIL"));

			Timestamp disableDate = rs.getTimestamp("DISABLE_DATE");
			if (disableDate != null)
				entity.setDisableDate(new java.util.Date(disableDate.getTime()));
			else
				entity.setDisableDate(null);

			// Converted through StringUtils.toBoolean; updateUserOnLeave writes Y or N into this
			// column.
			entity.setOnLeave(StringUtils.toBoolean(rs
					.getString("USER_ON_LEAVE")));

			entity.setCustomerId(rs.getString("CUSTOMER_ID"));
			entity.setIdCard(rs.getString("ID_CARD"));
			entity.setActivateCode(rs.getString("ACTIVATE_CODE"));
			// True only for the YES code, matched case-insensitively; NULL reads as not activated.
			entity.setActivateStatus(CodeConstant.YES_NO__YES
					.equalsIgnoreCase(rs.getString("ACTIVATE_STATUS")));
			entities.add(entity);
		}
		return entities;
	}

	/**
	 * Resets the failed-login counter to 0 on every row with this user name; JdbcTemplate runs the
	 * statement built by the creator on a connection it supplies.
	 */
	public void resetUserInvalidFlag(final String userName)
			throws GenericException {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("UPDATE t_user SET invalid_login = 0 WHERE user_name = ?");
				pstmt.setString(1, userName);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * The increment is done inside SQL rather than read and written back from Java, so concurrent
	 * calls each add one; a NULL counter stays NULL because NULL + 1 is NULL in SQL.
	 */
	public void updateUserInvalidLogin(final String userName)
			throws GenericException {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("UPDATE t_user SET invalid_login = invalid_login + 1 WHERE user_name = ?");
				pstmt.setString(1, userName);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * Marks every row with the user name disabled with the fixed cause '1'; DISABLE_DATE is not
	 * set by this statement.
	 */
	public void disableUser(final String userName) throws GenericException {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("UPDATE t_user SET user_disable = 'Y',disable_cause = '1' WHERE user_name = ?");
				pstmt.setString(1, userName);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * Same as the one-argument form, but the cause comes from the caller and is bound as parameter
	 * 1.
	 */
	public void disableUser(final String userName, final String disableCause)
			throws GenericException {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("UPDATE t_user SET user_disable = 'Y',disable_cause = ? WHERE user_name = ?");
				pstmt.setString(1, disableCause);
				pstmt.setString(2, userName);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * Also writes DISABLE_CAUSE_DETAIL, a column that neither update nor processResultSet touches.
	 */
	public void disableUser(final String userName, final String disableCause,
			final String disableCauseDetail) throws GenericException {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("UPDATE t_user SET user_disable = 'Y',disable_cause = ?"
								+ ",disable_cause_detail=?" + "  WHERE user_name = ?");
				pstmt.setString(1, disableCause);
				pstmt.setString(2, disableCauseDetail);
				pstmt.setString(3, userName);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * Finds the user's organ through UserOrgan and asks the CompanyUtil from DiffTableUtilFactory
	 * for that organ's head organ id.
	 */
	public String getHeadId(long id) throws GenericException {
		String userid = "" + id;
		String headorganid = "";
		UserOrgan uo = new UserOrgan();
		String organ = uo.getUserOrgan("" + id);
		DiffTableUtilFactory factory = new DiffTableUtilFactory();
		CompanyUtil cu = factory.getCompanyinstance();
		return cu.getHeadOrganId(organ);
	}

	/**
	 * loginTime is taken as epoch milliseconds. The row is matched by USER_NAME, not by id.
	 */
	public void updateLoginTm(String userName, Long loginTime) throws GenericException {

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("UPDATE T_USER"
					+ " SET LATEST_LOGIN_TIME = ? "
					+ "WHERE USER_NAME = ?");
			int i = 1;
			// A null loginTime throws inside the try and is wrapped by the Exception branch; a
			// user name with no row updates nothing.
			ps.setTimestamp(i++, new Timestamp(loginTime.longValue()));

			ps.setString(i++, userName);
			ps.executeUpdate();

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	public List getUserInRole(String roleName) throws GenericException {
		// A null or empty role name returns a new empty list without opening a connection.
		if (StringUtils.isNullOrEmpty(roleName))
			return new ArrayList();
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			// Joins roles by name to their users; DISTINCT collapses a user who matches through
			// more than one role row with that name.
			String sql = "SELECT DISTINCT O3.* FROM T_ROLE O1, T_USER_ROLE O2, T_USER O3 WHERE O1.ROLE_NAME = ? AND O2.USER_ID = O3.USER_ID AND O1.ROLE_ID = O2.ROLE_ID";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roleName);
			rs = stmt.executeQuery();
			return processResultSet(rs);
		} catch (SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/**
	 * get users by access organ
	 */
	public List getUserInRoleWithOrg(String organId) throws GenericException {
		// Same empty-input short-circuit as getUserInRole; the lookup itself is delegated to the
		// CompanyUtil from DiffTableUtilFactory.
		if (StringUtils.isNullOrEmpty(organId))
			return new ArrayList();
		DiffTableUtilFactory factory = new DiffTableUtilFactory();
		CompanyUtil cu = factory.getCompanyinstance();
		return cu.getUserByAccessOrgan(organId);
	}

	public List getUserInRole(int roleId) throws GenericException {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			// Same join keyed by role id instead of name; joining T_ROLE also requires the role
			// row itself to exist.
			String sql = "SELECT DISTINCT O3.* FROM T_ROLE O1, T_USER_ROLE O2, T_USER O3 WHERE O1.ROLE_ID = ? AND O2.USER_ID = O3.USER_ID AND O1.ROLE_ID = O2.ROLE_ID";
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, roleId);
			rs = stmt.executeQuery();
			return processResultSet(rs);
		} catch (SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}
	}

	public User findByCustomerId(String customerId) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o.* FROM T_USER o "
					+ "WHERE o.CUSTOMER_ID = ? ");
			ps.setString(1, customerId);
			rs = ps.executeQuery();

			// Only the first matching row is returned; null when no user has this customer id.
			List users = processResultSet(rs);
			if ((users == null) || (users.isEmpty())) {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find user[customerId:" + customerId
							+ "]");
				}
				return null;
			} else
				return (User) users.get(0);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	public User findByIdCard(String idCard) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			db.connect();

			conn = db.getConnection();

			ps = conn.prepareStatement("SELECT o.* FROM T_USER o WHERE o.ID_CARD"
					+ " = ? ");
			ps.setString(1, idCard);
			rs = ps.executeQuery();

			// Only the first matching row is returned; null when no user has this id card.
			List users = processResultSet(rs);
			if ((users == null) || (users.isEmpty())) {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find user[idCard:" + idCard + "]");
				}
				return null;
			} else
				return (User) users.get(0);

		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * Writes Y or N into USER_ON_LEAVE; userId is unboxed at setLong inside the creator, so a null
	 * id fails there.
	 */
	public void updateUserOnLeave(final Long userId, final boolean onleave) {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn)
					throws SQLException {
				PreparedStatement pstmt = conn
						.prepareStatement("update t_user set user_on_leave=? where user_id=?");
				pstmt.setString(1, onleave ? "Y" : "N");
				pstmt.setLong(2, userId);
				return pstmt;
			}
		};
		(new JdbcTemplate()).doUpdate(pstmtCreator);
	}

	/**
	 * Like findByConditions, but SqlContainer also restricts the query by allowOrganIds; paging is
	 * always applied.
	 */
	public Collection findByAllConditions(Map conditions, String allowOrganIds,
			int pageNo, int pageSize) throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer.createSqlByAllConditionsForUserQuery(
					conditions, params, allowOrganIds);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			if (logger.isDebugEnabled())
				logger.debug("<=============   page sql:" + pageSql
						+ "   ===============>");
			stmt = conn.prepareStatement(pageSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return processResultSet(rs);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

	/**
	 * query users by conditions within the allowed organs and departments;
	 * pageNo and pageSize both -1 means no pagination
	 */
	public Collection findByAllConditionsInAllowed(Map conditions,
			String allowOrganIds, String allowDeptIds, int pageNo, int pageSize)
			throws GenericException {

		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			String sql = SqlContainer
					.createSqlByAllConditionsForUserQueryInAllowed(conditions,
							params, allowOrganIds, allowDeptIds);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String pageSql = null;
			// Paging is skipped only when both values are -1; with just one of them -1,
			// DBean.pageSQL still receives it.
			if (-1 == pageNo && -1 == pageSize) {
				pageSql = sql;
			} else {
				pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			}
			if (logger.isDebugEnabled())
				logger.debug("<=============   page sql:" + pageSql
						+ "   ===============>");
			stmt = conn.prepareStatement(pageSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return processResultSet(rs);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, db);
		}

	}

}
