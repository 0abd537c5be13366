/*
 * Reads and writes role records for the system-management module. Inserts, updates and deletes
 * check the role type and pass the role to the group-role or limitation DAO from DaoFactory. Group
 * and limitation roles are converted through TRoleHelper first, and any other type is refused.
 * Each query method that runs SQL itself follows the same steps. It opens its own DBean connection
 * and prepares one statement, either fixed SQL text or SQL built by SqlContainer together with a
 * list of bind values. It maps the rows through TRoleHelper or the local tree mapper, then closes
 * the result set, statement and bean in a finally block. SQL and ClassNotFoundException failures
 * are logged and rethrown through ExceptionFactory.parse, and paged or counted forms wrap the
 * built SQL with DBean.pageSQL or SqlContainer.countSql.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRole;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitation;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleTree;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state. Every query method gets and releases its own connection, so calls do
 * not depend on one another or on call order.
 */
public class TRoleDaoImpl implements TRoleDao {
	
	/**
	 * Shared by all instances; it records each caught failure and, when debug is on, the generated
	 * SQL.
	 */
	static Log logger = Log.getLogger(TRoleDaoImpl.class);

	/**
	 * inserts a group role or limitation role and returns its identifier
	 */
	@Override
	public Long insert(Role role) throws GenericException {

		// The constant is the receiver of equals, so a role whose type is null fails both tests
		// and reaches the exception below instead of a NullPointerException. The id returned is
		// whatever the group-role DAO's insert yields.
		if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
			TGroupRole r = TRoleHelper.convertRole2GroupRole(role);
			return DaoFactory.getInstance().getTGroupRoleDao().insert(r);
		}
		else if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())) {
			// Limitation roles take the same path, converted to a TLimitation and inserted by the
			// limitation DAO, which supplies the returned id.
			TLimitation r = TRoleHelper.convertRole2Limitation(role);
			return DaoFactory.getInstance().getTLimitationDao().insert(r);
		}
		else {
			// Every other role type, including a null one, is refused; ExceptionFactory.parse
			// turns the plain Exception into the exception type this class throws.
			throw ExceptionFactory.parse(new Exception("only group role and limitation role are allowed to create"));
		}
	}

	/**
	 * updates a group role or limitation role
	 */
	@Override
	public void update(Role role) throws GenericException {

		// Same type dispatch as insert, but nothing is returned; the delegate DAO decides which
		// row the converted object updates.
		if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
			TGroupRole r = TRoleHelper.convertRole2GroupRole(role);
			DaoFactory.getInstance().getTGroupRoleDao().update(r);
		}
		else if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())) {
			TLimitation r = TRoleHelper.convertRole2Limitation(role);
			DaoFactory.getInstance().getTLimitationDao().update(r);
		}
		else {
			// Any type other than group or limitation, including null, is refused the same way
			// insert refuses it.
			throw ExceptionFactory.parse(new Exception("only group role and limitation role are allowed to update"));
		}
	}

	/**
	 * deletes a group role or limitation role by its role id
	 */
	@Override
	public void delete(Long id) throws GenericException {
		
		// Checked before any lookup so that no connection is opened for a null id.
		if (id == null) {
			throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
		}
		
		// Reads the stored row to learn its type and its delegate key, so the caller only has to
		// pass the T_ROLE id.
		Role role = this.findByID(id);
		
		if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
			// The group-role DAO is keyed by the group-role id carried on the loaded Role, not by
			// the T_ROLE id this method received.
			DaoFactory.getInstance().getTGroupRoleDao().delete(role.getGrouproleId());
		}
		else if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())) {
			// Limitation rows are likewise deleted by the limitation id taken from the loaded
			// Role.
			DaoFactory.getInstance().getTLimitationDao().delete(role.getLimitationId());
		}
		else {
			// Roles of any other type stored in T_ROLE cannot be deleted through this method.
			throw ExceptionFactory.parse(new Exception("only group role and limitation role are allowed to delete"));
		}
	}

	/**
	 * returns all elements from the table
	 */
	@Override
	public Collection findAll() throws GenericException {
		
		// Each call builds a fresh DBean; connect() is the call that can raise the
		// ClassNotFoundException caught below.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// No filter and no ORDER BY, so row order is whatever the database returns.
			pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE o");
			rs = pstmt.executeQuery();
			// The return value is computed inside try, so processResultSet must read every row
			// before the finally block closes the result set.
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			// Runs on success and on both failure paths, so the connection is released whichever
			// way the method leaves.
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * returns all elements from the table without role type == 1
	 * that is, without all profiles.
	 * Paging is skipped when both pageSize and pageNo are -1.
	 */
	@Override
	public Collection findAllWithoutProfile(int pageSize, int pageNo)
			throws GenericException {
		
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Because NULL <> 1 is not true in SQL, rows whose role_type is NULL are left out as
			// well as type-1 rows.
			String sql = "SELECT o.* FROM T_ROLE o where role_type <> 1";
			String pageSql = null;
			// Paging is skipped only when both values are -1. For example, pageSize -1 with pageNo
			// 3 still goes through DBean.pageSQL.
			if (pageSize == -1 && pageNo == -1) {
				pageSql = sql;
			}
			else {
				// DBean.pageSQL takes pageNo before pageSize, which is the reverse of this
				// method's own parameter order.
				pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			}
			pstmt = conn.prepareStatement(pageSql);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds the role for a given primary key or returns null if none was
	 * found
	 */
	@Override
	public Role findByID(Long id) throws GenericException {
		
		// A null id is rejected before any connection is opened. The delete method depends on this
		// when it calls findByID.
		if (id == null)
			throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// One placeholder; the Long is bound through setLong after unboxing.
			pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE o WHERE o.ROLE_ID = ? ");
			pstmt.setLong(1, id.longValue());
			rs = pstmt.executeQuery();
			List roles = TRoleHelper.processResultSet(rs);
			// An empty list becomes null, so callers must test for null rather than for an empty
			// collection. The debug guard avoids building the message when debug is off.
			if (roles == null || roles.isEmpty()){
				if (logger.isDebugEnabled())
					logger.debug("Can't find role[id:" + id + "]");
				return null;
			}			
			// If several rows match, only the first is returned.
			return (Role)roles.get(0);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds one page of elements for a given properties map
	 * 
	 * @param conditions
	 *            The properties and the values of them.
	 */
	@Override
	public Collection findByConditions(Map conditions, int pageNo, int pageSize)
			throws GenericException {
		
		// Paged form. The SQL text and its bind values are produced together, then the text is
		// wrapped for paging before it is prepared.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params = new ArrayList();
			// SqlContainer appends one value to params for each placeholder it writes, so params
			// is filled in the same order as the placeholders in the SQL.
			String sql = SqlContainer.createSqlByConditionsForRoleQuery(conditions, params);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql + "   ===============>");
			// Only params is bound after wrapping, so the paging wrapper must add no placeholders
			// of its own. Here the order is pageNo then pageSize, matching this method's
			// signature.
			String pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			stmt = conn.prepareStatement(pageSql);
			// Must come after prepareStatement and before executeQuery; it binds the collected
			// values in list order.
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * finds all elements for a given properties map
	 * 
	 * @param conditions
	 *            The properties and the values of them.
	 */
	@Override
	public Collection findByConditions(Map conditions)
			throws GenericException {

		// Unpaged form: the same generated SQL and bind values are run directly, so every matching
		// row is returned.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params = new ArrayList();
			String sql = SqlContainer.createSqlByConditionsForRoleQuery(conditions, params);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql + "   ===============>");
			stmt = conn.prepareStatement(sql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * counts all elements for a given properties map
	 * 
	 * @param conditions
	 *            The properties and the values of them.
	 */
	@Override
	public Integer countByConditions(Map conditions) throws GenericException {

		// Starts at 0, and that value is returned when the count query yields no row.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Integer recordNum = new Integer(0);
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params = new ArrayList();
			String sql = SqlContainer.createSqlByConditionsForRoleQuery(
					conditions, params);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			// Wraps the generated SELECT in a count query. The bind values from the inner SQL
			// still apply because the placeholders are unchanged.
			String countSql = SqlContainer.countSql(sql);
			stmt = conn.prepareStatement(countSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			// Reads only the first column of the first row.
			if (rs.next()) {
				recordNum = new Integer(rs.getInt(1));
			}
			return recordNum;
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}
	
	/**
	 * Counts with allOrg set to false; the four-argument form does the work.
	 */
	@Override
	public Integer countByAllConditions(Map conditions, String idStr, String isProfile)
	throws GenericException {
		return countByAllConditions(conditions, idStr, isProfile, false);
	}
	
	/**
	 * counts all roles matching the given conditions
	 */
	@Override
	public Integer countByAllConditions(Map conditions, String idStr, String isProfile, boolean allOrg)
			throws GenericException {

		// Counts the same rows that findByAllConditions pages through, because both build their
		// SQL with the same SqlContainer call and arguments.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Integer recordNum = new Integer(0);
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params = new ArrayList();
			// idStr, isProfile and allOrg are passed to SqlContainer without change; how they
			// narrow the query is decided there.
			String sql = SqlContainer.createSqlByAllConditionsForRoleQuery(conditions, params, idStr, isProfile, allOrg);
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
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * finds the group roles that contain roles of the given module
	 */
	@Override
	public Collection findByModuleID(String id) throws GenericException {
		
		// Rejects a null module id before connecting; the other lookups below do the same for
		// their own key.
		if (id == null)
			throw ExceptionFactory.parse(new Exception("Module Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// T_ROLE is joined twice. o1 is the group role, linked through T_GROUPROLE_ROLE to the
			// member role T1, and T1's MODULE_ID is tested. Without DISTINCT, a group role with
			// two members in the module appears twice.
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_GROUPROLE_ROLE o2, T_ROLE T1 WHERE o1.ROLE_ID = o2.GROUPROLE_ID AND o2.ROLE_ID = T1.ROLE_ID AND T1.MODULE_ID = ?  ORDER BY o1.ROLE_TYPE ASC, o1.SUB_ROLE_TYPE ASC, o1.ROLE_NAME ASC ");
			// The module id is bound as a string.
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds the group roles that contain roles of the given organization
	 */
	@Override
	public Collection findByOrganID(String id) throws GenericException {
		
		if (id == null)
			throw ExceptionFactory.parse(new Exception("Organ Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Same double join as findByModuleID, but it filters on the member role's ORG_ID. A
			// group role is repeated once for each matching member.
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_GROUPROLE_ROLE o2, T_ROLE T1 WHERE o1.ROLE_ID = o2.GROUPROLE_ID AND o2.ROLE_ID = T1.ROLE_ID AND T1.ORG_ID = ?  ORDER BY o1.ROLE_TYPE ASC, o1.SUB_ROLE_TYPE ASC, o1.ROLE_NAME ASC ");
			// setObject passes the String through and lets the driver choose the SQL type.
			pstmt.setObject(1, id);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all role according given role type and top-down flag
	 * 
	 * @param roleType
	 * @param topFlag
	 */
	@Override
	public Collection findForHierarchyQurery(Integer roleType, boolean topFlag)
			throws GenericException {
		
		// The role type is required, both to build the SQL and to bind it.
		if (roleType == null) {
			throw ExceptionFactory.parse(new Exception("Role type cannot be null"));
		}
		
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// SqlContainer picks the hierarchy query from roleType and topFlag. The text it
			// returns must have roleType as its only placeholder, because nothing else is bound.
			pstmt = conn
					.prepareStatement(SqlContainer.roleQueryForHierarchy(roleType, topFlag));
			pstmt.setInt(1, roleType.intValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles assigned to the given setup table node and right type
	 */
	@Override
	public Collection findBySetUpTabRole(SetUpTabRoleBo bo) throws GenericException {
		
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// DISTINCT collapses repeated roles. For example, role 7 linked to node N with two
			// right types gives two joined rows when the right type is unset, and one row after
			// DISTINCT.
			pstmt = conn.prepareStatement("SELECT distinct o1.* FROM T_ROLE o1,T_ROLE_SETUPTABLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.NODE_ID=? AND (o2.RIGHT_TYPE=? OR ? IS NULL)  ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			// The node id is always bound; only the right type has the null handling below.
			pstmt.setObject(1, bo.getNodeID());
			// A missing right type (a plain node) is bound as a typed VARCHAR null, so the driver
			// knows the parameter type, and matches the roles of every right type on the node.
			if (bo.getRightType() == null) {
				pstmt.setNull(2, java.sql.Types.VARCHAR);
				pstmt.setNull(3, java.sql.Types.VARCHAR);
			} else {
				// The same value fills both slots, so RIGHT_TYPE must equal it and the "? IS NULL"
				// test is false.
				pstmt.setObject(2, bo.getRightType());
				pstmt.setObject(3, bo.getRightType());
			}
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles of the given role type
	 */
	@Override
	public Collection findByRoleTypeID(Integer roleTypeID) throws GenericException {
		// This check wraps the error through ExceptionFactory; the method it delegates to throws a
		// bare IllegalArgumentException for the same input.
		if (roleTypeID == null) {
			throw ExceptionFactory.parse(new Exception("Role Type Id can't be null"));
		}
		// A null user selects the branch that returns every role of the type.
		return findByRoleTypeIDAndUser(roleTypeID, null);
	}

	/**
	 * @param roleTypeID
	 * @param userId
	 *        可以为空
	 */
	@Override
	public Collection findByRoleTypeIDAndUser(Integer roleTypeID, Long userId) throws GenericException {
		// Unlike the other methods, a null type raises IllegalArgumentException without going
		// through ExceptionFactory.parse.
		if (roleTypeID == null) {
			throw new IllegalArgumentException();
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			String sql = null;
			if (userId != null) {//如果指定了用户，则角色列表中只含有指定用户所拥有的属于指定角色类型的所有角色
				// The WHERE test on ur.user_id drops roles with no T_USER_ROLE row, so only roles
				// assigned to the user remain. DISTINCT removes repeats if the same assignment is
				// stored twice.
				sql = 
					"select distinct r.* " +
					"from t_role r " +
					"left join t_user_role ur on ur.role_id=r.role_id " + 
					" where r.role_type=? and ur.user_id=? " +
					" ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ";
				pstmt = conn.prepareStatement(sql);
				// Both Integer and Long are auto-unboxed for setInt and setLong.
				pstmt.setInt(1, roleTypeID);
				pstmt.setLong(2, userId);
			}
			else {//如果未指定用户，则角色列表中含有所有属于指定角色类型的角色
				sql = "SELECT o.* FROM T_ROLE o WHERE o.ROLE_TYPE = ?  ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, roleTypeID);
			}
			// Logs whichever of the two SQL texts was chosen.
			if (logger.isDebugEnabled())
				logger.debug(sql);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles of the given role type and sub role type
	 */
	@Override
	public Collection findByRoleTypeIDAndSubRoleTypeID(Integer roleTypeID, Integer subRoleTypeID)
			throws GenericException {
		
		// Both type values are required here, unlike the user lookup below, which lets the sub
		// type be null.
		if (roleTypeID == null || subRoleTypeID == null) {
			throw ExceptionFactory.parse(new Exception("Role Type Id or Sub Role Type Id can't be null"));
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o.* FROM T_ROLE o WHERE o.ROLE_TYPE = ? AND o.SUB_ROLE_TYPE = ?  ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			pstmt.setInt(1, roleTypeID.intValue());
			pstmt.setInt(2, subRoleTypeID.intValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds the roles of the given user with the given role type and sub role type
	 */
	@Override
	public Collection findByUserIDAndRoleTypeIDAndSubRoleTypeID(Long userID, Integer roleTypeID, Integer subRoleTypeID)
			throws GenericException {
		
		// Only the user and role type are checked on entry; subRoleTypeID is allowed through to
		// the binding below.
		if (userID == null || roleTypeID == null) {
			throw ExceptionFactory.parse(new Exception("User Id or Role Type Id can't be null"));
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? AND o1.ROLE_TYPE = ? AND o1.SUB_ROLE_TYPE = ? ");
			pstmt.setLong(1, userID.longValue());
			pstmt.setInt(2, roleTypeID.intValue());
			if (subRoleTypeID == null)
				pstmt.setNull(3, java.sql.Types.INTEGER);
			else
				pstmt.setInt(3, subRoleTypeID.intValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles of the given user
	 */
	@Override
	public Collection findByUserID(Long id) throws GenericException {
		// Rejects a null user id before connecting.
		if (id == null)
			throw ExceptionFactory.parse(new Exception("User Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Plain join with no DISTINCT: if T_USER_ROLE holds the same pair twice, the role is
			// returned twice. The order is not fixed.
			pstmt = conn.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? ");
			pstmt.setLong(1, id.longValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Same join as findByUserID, also limited to one role type; both arguments are required.
	 */
	@Override
	public Collection findByUserIDandRoleType(Long id, Integer roleType) throws GenericException {
		if (id == null || roleType == null)
			throw ExceptionFactory.parse(new Exception("User Id or Role Type can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? and o1.role_Type=?");
			pstmt.setLong(1, id.longValue());
			pstmt.setInt(2, roleType.intValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles with the given name
	 */
	@Override
	public Collection findByName(String name) throws GenericException {
		
		// Exact, whole-value match. Several roles with the same name are all returned.
		if (name == null)
			throw ExceptionFactory.parse(new Exception("Role Name can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE o WHERE o.ROLE_NAME = ? ");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles whose name matches the given LIKE pattern
	 */
	@Override
	public Collection findByNameLike(String name) throws GenericException {
		
		if (name == null)
			throw ExceptionFactory.parse(new Exception("Role Name can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// The caller's text is used as the pattern without change. For example, "adm%" matches
			// names starting with "adm", and text with no wildcard behaves like an exact match.
			pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE o WHERE o.ROLE_NAME LIKE ? ");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all elements owned by the given user
	 *
	 * @param name
	 */
	@Override
	public Collection findByUserName(String name) throws GenericException {
		
		// Joins user, assignment and role tables, so every role assigned to any user with that
		// USER_NAME is returned.
		if (name == null)
			throw ExceptionFactory.parse(new Exception("User Name can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_USER_ROLE o2, T_USER o3 WHERE o3.USER_NAME = ? AND o2.USER_ID = o3.USER_ID AND o1.ROLE_ID = o2.ROLE_ID");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles linked to the given action
	 */
	@Override
	public Collection findByActionID(String id) throws GenericException {
		
		// Rejects a null action id before connecting.
		if (id == null)
			throw ExceptionFactory.parse(new Exception("Action Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_ROLE_ACTION o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.ACTION_ID = ?  ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			pstmt.setObject(1, id);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Pages with allOrg set to false; the six-argument form does the work.
	 */
	@Override
	public Collection findByAllConditions(Map conditions, String idStr,
			String isProfile, int pageNo, int pageSize) throws GenericException {
		return findByAllConditions(conditions, idStr, isProfile, pageNo, pageSize, false);
	}
	
	/**
	 * finds one page of roles matching the given conditions
	 */
	@Override
	public Collection findByAllConditions(Map conditions, String idStr,
			String isProfile, int pageNo, int pageSize, boolean allOrg) throws GenericException {

		// Paged companion of countByAllConditions. It builds the same SQL and then wraps it with
		// DBean.pageSQL, with pageNo before pageSize.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params = new ArrayList();
			String sql = SqlContainer.createSqlByAllConditionsForRoleQuery(conditions, params, idStr, isProfile, allOrg);
			if (logger.isDebugEnabled())
				logger.debug("<=============   conditions sql:" + sql
						+ "   ===============>");
			String pageSql = DBean.pageSQL(sql, pageNo, pageSize);
			stmt = conn.prepareStatement(pageSql);
			DBean.setParameters(stmt, params);
			rs = stmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * Returns roles whose own MODULE_ID matches. findByModuleID instead returns the group roles
	 * that contain such roles.
	 */
	@Override
	public Collection getRoleByModuleID(String moduleId) throws GenericException {
		
		if (moduleId == null)
			throw ExceptionFactory.parse(new Exception("Module Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1 WHERE o1.MODULE_ID=? ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			pstmt.setString(1, moduleId);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Returns roles whose own ORG_ID matches, in contrast to findByOrganID, which returns group
	 * roles through their members.
	 */
	@Override
	public Collection getRoleByOrgID(String orgId) throws GenericException {
		if (orgId == null)
			throw ExceptionFactory
					.parse(new Exception("Organ Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ROLE o1 WHERE o1.ORG_ID=? ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			pstmt.setObject(1, orgId);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds first-level roles, each followed by its second-level children, as a flat tree list
	 *
	 * @param conditions
	 *            The properties and the values of them.
	 */
	@Override
	public Collection findAllIntoTree(Map conditions) throws GenericException {
		
		// Runs two queries on one connection, one for level 1 and one for level 2, and then
		// interleaves their rows in memory.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			List params1 = new ArrayList();
			// The final argument tells SqlContainer which tree level to select, and each level
			// gets its own params list.
			String sql1 = SqlContainer.createToGetRoleTreeByCondition(
					conditions, params1, 1);
			stmt = conn.prepareStatement(sql1);
			DBean.setParameters(stmt, params1);
			rs = stmt.executeQuery();
			// Uses the local mapper rather than TRoleHelper because tree rows also carry LEVEL_NUM
			// and PARENT_ID.
			List treeFirstList = processResultSetForTree(rs);
			List params2 = new ArrayList();
			String sql2 = SqlContainer.createToGetRoleTreeByCondition(
					conditions, params2, 2);
			stmt = conn.prepareStatement(sql2);
			DBean.setParameters(stmt, params2);
			rs = stmt.executeQuery();
			List treeSecondList = processResultSetForTree(rs);
			List result = new ArrayList();
			// The first list is null only when the result set is null.
			if (treeFirstList != null) {
				// Each first-level node is followed by its children. For example, first [A id 1, B
				// id 2] and second [x parent "2", y parent "1"] give [A, y, B, x]. Second-level
				// rows whose parent is not a first-level id are dropped.
				for (int i = 0; i < treeFirstList.size(); i++) {
					result.add((RoleTree) treeFirstList.get(i));
					for (int j = 0; j < treeSecondList.size(); j++) {
						RoleTree roleTree = (RoleTree) treeSecondList.get(j);
						// Requires every second-level PARENT_ID to be numeric text and every
						// first-level ROLE_ID to be set. A blank or non-numeric parent raises
						// NumberFormatException, which is not caught here.
						if (Long.parseLong(roleTree.getParentId()) == ((RoleTree) treeFirstList
								.get(i)).getRoleId().longValue())
							result.add(roleTree);
					}
				}
			}
			return result;
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, stmt, dbean);
		}
	}

	/**
	 * 
	 * @param rs
	 * @return List:RoleTree, or null if rs is null
	 * @throws SQLException
	 */
	private List processResultSetForTree(ResultSet rs) throws SQLException {
		// Returns null for a null result set, and an empty list when there are no rows.
		if (rs == null) {
			return null;
		}
		List entities = new ArrayList();
		while (rs.next()) {
			RoleTree entity = new RoleTree();
			// getLong returns 0 for SQL NULL, so wasNull is checked to leave roleId unset instead
			// of storing 0.
			long roleId_l = rs.getLong("ROLE_ID");
			if (!rs.wasNull()) {
				entity.setRoleId(new Long(roleId_l));
			}
			entity.setRoleName(rs.getString("ROLE_NAME"));
			String level = rs.getString("LEVEL_NUM");
			// "".endsWith(x) is true only when x is empty, so the value is kept only when its
			// trimmed form is not empty. For example, "  " is skipped, while " 2" is stored as it
			// was read, untrimmed.
			if (null != level && !"".endsWith(level.trim()))
				entity.setLevelNum(level);
			// PARENT_ID gets the same blank test; a skipped parent stays null in the RoleTree.
			String parent = rs.getString("PARENT_ID");
			if (null != parent && !"".endsWith(parent.trim()))
				entity.setParentId(parent);
			entities.add(entity);
		}
		return entities;
	}

	/**
	 * No throws clause, yet it throws the result of ExceptionFactory.parse, so that result must be
	 * an unchecked exception.
	 */
	@Override
	public Collection<Long> findProfilesRefTheOrgRole(Long roleId, Long orgId) {
		if (roleId == null)
			throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
		if (orgId == null)
			throw ExceptionFactory.parse(new Exception("Organization Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Returns the ids of type-1 roles assigned to the organization that contain the given
			// role. The group-role id is aliased to ROLE_ID so that the single column reaches
			// TRoleHelper.processRoleIDsFromResultSet under that name.
			pstmt = conn.prepareStatement("SELECT TGRR.GROUPROLE_ID AS ROLE_ID  FROM T_GROUPROLE_ROLE TGRR WHERE TGRR.ROLE_ID=? AND TGRR.GROUPROLE_ID IN  (SELECT TR.ROLE_ID FROM T_ORG_ROLE TOR, T_ROLE TR WHERE TOR.ORG_ID=?  AND TOR.ROLE_ID=TR.ROLE_ID AND TR.ROLE_TYPE=1)");
			pstmt.setLong(1, roleId.longValue());
			pstmt.setLong(2, orgId.longValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processRoleIDsFromResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}
	
	@Override
	public Collection<Long> findProfilesRefTheUserRole(Long roleId, Long userId) {
		if (roleId == null)
			throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
		if (userId == null)
			throw ExceptionFactory.parse(new Exception("User Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Same lookup as the organization variant, but the type-1 group roles are taken from
			// the user's assignments in T_USER_ROLE.
			pstmt = conn.prepareStatement("SELECT TGRR.GROUPROLE_ID AS ROLE_ID FROM T_GROUPROLE_ROLE TGRR WHERE TGRR.ROLE_ID=? AND TGRR.GROUPROLE_ID IN (SELECT TR.ROLE_ID FROM T_USER_ROLE TUR, T_ROLE TR WHERE TUR.USER_ID=? AND TUR.ROLE_ID=TR.ROLE_ID AND TR.ROLE_TYPE=1)");
			pstmt.setLong(1, roleId.longValue());
			pstmt.setLong(2, userId.longValue());
			rs = pstmt.executeQuery();
			return TRoleHelper.processRoleIDsFromResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * finds all roles according the given mask
	 * 
	 * @param id
	 *            mask identifier
	 */
	@Override
	public Collection findByMaskID(String id) throws GenericException {
		
		// Rejects a null mask id before connecting.
		if (id == null)
			throw ExceptionFactory.parse(new Exception("Mask Id can't be null"));
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Roles are linked to the mask through T_ROLE_MASK and returned in the same type, sub
			// type and name order as the other lookups.
			pstmt = conn.prepareStatement("SELECT o1.* FROM T_ROLE o1, T_ROLE_MASK o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.MASK_ID = ?  ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			pstmt.setObject(1, id);
			rs = pstmt.executeQuery();
			return TRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

}
