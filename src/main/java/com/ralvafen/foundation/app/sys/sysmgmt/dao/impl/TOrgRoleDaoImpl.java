/*
 * Maintains the t_org_role link table between organizations and roles. It deletes links by
 * organization, by role or by both, inserts a link, and looks up roles for organizations and
 * organizations for a role, joining t_role or t_org when full records are needed. Each method
 * checks its arguments, opens its own DBean, runs one prepared statement and passes the statement
 * and DBean to DBean.closeAll in finally; no state is kept between calls beyond the SQL constants.
 * Most failures are rethrown through ExceptionFactory.parse, while the last two methods wrap them
 * in RuntimeException and answer a null or empty key with an empty list.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TOrgRoleDaoImpl implements TOrgRoleDao {

	private static final String SQL_DELETE_BY_ORG_ID = "delete from t_org_role where org_id=?";

	private static final String SQL_DELETE_BY_ROLE_ID = "delete from t_org_role where role_id=?";

	private static final String SQL_DELETE_BY_ORG_ID_AND_ROLE_ID = "delete from t_org_role where org_id=? and  role_id=?";

	/**
	 * Ends with the keyword in and no list; getRolesByorgId appends one placeholder per id. It has
	 * no distinct, so one row comes back per matching link.
	 */
	private static final String SQL_GET_BY_ORG_ID = "select tr.*,tor.org_id,tor.role_id from t_org_role tor,t_role tr where tr.role_id=tor.role_id and tor.org_id in";

	private static final String SQL_GET_BY_ROLE_ID = "select o.*,tor.org_id,tor.role_id  from t_org_role tor,t_org o where o.organ_id=tor.org_id and tor.role_id=?";

	private static final String SQL_GET_BY_ROLE_ID_ORG_ID = "select o.*,tor.org_id,tor.role_id  from t_org_role tor,t_org o where o.organ_id=tor.org_id and tor.role_id=? and tor.org_id=?";

	private static final String SQL_CREATE_ORG_ROLE = "insert into t_org_role(org_id,role_id) values(?,?)";

	/**
	 * Like SQL_GET_BY_ORG_ID but with a role_type filter whose placeholder comes before the
	 * appended in list, and with distinct, so a role linked to several of the given organizations
	 * is returned once.
	 */
	private static final String SQL_GET_BY_ORG_ID_ROLETYPE = "select distinct tr.* from t_org_role tor,t_role tr where tr.role_id=tor.role_id and tr.role_type=? and tor.org_id in ";

	/**
	 * Differs from SQL_GET_DEPT_ID_BY_ROLE_ID only in the organ_type literal, 1 here and 2 there,
	 * matching ORG_TYPE_ORG and ORG_TYPE_DEPT.
	 */
	private static final String SQL_GET_ORG_ID_BY_ROLE_ID = "select distinct t.org_id from t_org_role t, t_org t1 where role_id = ? AND t.org_id=t1.organ_id AND t1.organ_type=1";

	private static final String SQL_GET_DEPT_ID_BY_ROLE_ID = "select distinct t.org_id from t_org_role t, t_org t1 where role_id = ? AND t.org_id=t1.organ_id AND t1.organ_type=2";

	private static final String SQL_GET_ORG_ROLE_BY_ORG_ID = "select role_id from t_org_role where org_id = ?";

	private static final String SQL_GET_ORG_ROLE_BY_ROLE_ID = "select org_id from t_org_role where role_id = ?";

	/**
	 * Compared with the orgType argument of getOrgIdsByRoleId to choose between the two org id
	 * queries.
	 */
	private static final String ORG_TYPE_ORG = "1";// organization type

	private static final String ORG_TYPE_DEPT = "2";// department type

	@Override
	public void deleteByorgId(Long orgId) {
		// Checked before any connection is opened, so a null id never reaches the database;
		// deleteByRoleId keeps the same order.
		if (orgId == null) {
			throw ExceptionFactory.parse(new Exception("orgId can't be null"));
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;

		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			stmt = conn.prepareStatement(SQL_DELETE_BY_ORG_ID);
			stmt.setLong(1, orgId);
			stmt.execute();

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}

	}

	@Override
	public void deleteByRoleId(Long roleId) {
		if (roleId == null) {
			throw ExceptionFactory.parse(new Exception("roleId can't be null"));
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;

		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			stmt = conn.prepareStatement(SQL_DELETE_BY_ROLE_ID);
			stmt.setLong(1, roleId);
			stmt.execute();

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}

	}

	@Override
	public void delete(OrgRole grr) {
		PreparedStatement stmt = null;

		if (grr == null)
			throw ExceptionFactory.parse(new Exception("OrgRole can't be null"));

		// Dispatch on which keys are set: both null is rejected, only roleId removes every link of
		// that role, only orgId removes every link of that organization, and both set removes just
		// that pair, e.g. orgId 5 and roleId 8 deletes only the (5, 8) row.
		if (grr.getOrgId() == null && grr.getRoleId() == null) {
			throw ExceptionFactory.parse(new Exception("both OrgRole.orgId and OrgRole.roleId  can't be null"));
		}

		if (grr.getOrgId() == null && grr.getRoleId() != null) {

			deleteByRoleId(grr.getRoleId());
			return;
		}

		if (grr.getOrgId() != null && grr.getRoleId() == null) {

			deleteByorgId(grr.getOrgId());
			return;
		}

		// Reached only when both ids are non-null, so the setLong calls below cannot unbox a null
		// Long.
		DBean dBean = new DBean(true);
		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			stmt = conn.prepareStatement(SQL_DELETE_BY_ORG_ID_AND_ROLE_ID);
			stmt.setLong(1, grr.getOrgId());
			stmt.setLong(2, grr.getRoleId());
			stmt.execute();

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}

	}

	@Override
	public void create(OrgRole orgRole) {
		if (orgRole == null) {
			throw ExceptionFactory.parse(new Exception("orgRole can't be null"));
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;

		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			stmt = conn.prepareStatement(SQL_CREATE_ORG_ROLE);
			// setLong takes a primitive long, so a null orgId or roleId fails with a
			// NullPointerException on unboxing, which the catch below passes to
			// ExceptionFactory.parse.
			stmt.setLong(1, orgRole.getOrgId());
			stmt.setLong(2, orgRole.getRoleId());
			stmt.execute();

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}

	}

	@Override
	public List<Role> getRolesByorgId(Long... orgId) {
		// An empty array passes this check and is answered with an empty list below.
		if (orgId == null) {
			throw ExceptionFactory.parse(new Exception("orgId can't be null"));
		}
		if (orgId.length == 0) {
			return new ArrayList<Role>();
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Role> roles = new ArrayList<Role>();
		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			// Builds one placeholder per id and then drops the trailing comma: for ids {7, 9} the
			// buffer ends in (?,?, which becomes (?,? and then (?,?).
			StringBuffer sb = new StringBuffer(SQL_GET_BY_ORG_ID);
			sb.append("(");

			for (Long id : orgId) {
				sb.append("?,");
			}

			String sql = sb.toString();
			sql = sql.substring(0, sql.length() - 1);
			sql = sql + ")";
			stmt = conn.prepareStatement(sql);

			// JDBC parameter indexes start at 1 and are bound in array order, matching the
			// placeholders built above; a null element fails on unboxing and is wrapped by the
			// catch.
			int idx = 1;
			for (Long id : orgId) {
				stmt.setLong(idx++, id);
			}
			rs = stmt.executeQuery();
			roles = TRoleHelper.processResultSet(rs);

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}
		return roles;
	}

	@Override
	public List<Role> getRolesByorgIdandRoleType(Integer roleType, Long... orgId) {
		if (orgId == null || roleType == null) {
			throw ExceptionFactory.parse(new Exception("orgId or roleType can't be null"));
		}
		if (orgId.length == 0) {
			return new ArrayList<Role>();
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Role> roles = new ArrayList<Role>();
		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			StringBuffer sb = new StringBuffer(SQL_GET_BY_ORG_ID_ROLETYPE);
			sb.append("(");

			for (Long id : orgId) {
				sb.append("?,");
			}

			String sql = sb.toString();
			sql = sql.substring(0, sql.length() - 1);
			sql = sql + ")";
			stmt = conn.prepareStatement(sql);

			// The role_type placeholder comes first in the SQL text, so roleType takes index 1 and
			// the ids start at 2; with three ids they take indexes 2, 3 and 4.
			stmt.setInt(1, roleType);
			int idx = 2;
			for (Long id : orgId) {
				stmt.setLong(idx++, id);
			}

			rs = stmt.executeQuery();
			roles = TRoleHelper.processResultSet(rs);

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}

		return roles;
	}

	@Override
	public List<CompanyOrgan> getOrgsByRoleId(Long roleId) {
		if (roleId == null) {
			throw ExceptionFactory.parse(new Exception("roleId can't be null"));
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<CompanyOrgan> organs = new ArrayList<CompanyOrgan>();
		CompanyOrgan co = null;

		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			// The join with t_org returns the organization row plus the link columns, and
			// TCompanyOrganHelper turns each row into a CompanyOrgan; a role with no links gives
			// an empty list.
			stmt = conn.prepareStatement(SQL_GET_BY_ROLE_ID);
			stmt.setLong(1, roleId);

			rs = stmt.executeQuery();

			while (rs.next()) {
				co = TCompanyOrganHelper.resultsetToOrganEntity(rs);
				organs.add(co);
			}

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}
		return organs;

	}

	@Override
	public List<CompanyOrgan> getOrgsByRoleIdOrgId(Long roleId, Long orgId) {
		if (roleId == null) {
			throw ExceptionFactory.parse(new Exception("roleId can't be null"));
		}

		if (orgId == null) {
			throw ExceptionFactory.parse(new Exception("orgId can't be null"));
		}

		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<CompanyOrgan> organs = new ArrayList<CompanyOrgan>();
		CompanyOrgan co = null;

		try {
			dBean.connect();
			Connection conn = dBean.getConnection();

			// Both ids narrow the join to one link pair, but the result is still a list, empty
			// when that link does not exist.
			stmt = conn.prepareStatement(SQL_GET_BY_ROLE_ID_ORG_ID);
			stmt.setLong(1, roleId);
			stmt.setLong(2, orgId);

			rs = stmt.executeQuery();

			while (rs.next()) {
				co = TCompanyOrganHelper.resultsetToOrganEntity(rs);
				organs.add(co);
			}

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}
		return organs;

	}

	@Override
	public List<Long> getOrgIdsByRoleId(Long roleId, String orgType) {
		if (roleId == null || StringUtils.isNullOrEmpty(orgType)) {
			throw ExceptionFactory.parse(new Exception("Role Id or ORG type can't be null"));
		}
		DBean dBean = new DBean(true);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Long> Ids = new ArrayList<Long>();
		try {
			dBean.connect();
			Connection conn = dBean.getConnection();
			// orgType chooses the query by its organ_type filter: "1" reads organizations, "2"
			// reads departments, and any other non-empty value is rejected before anything is
			// bound.
			if (ORG_TYPE_ORG.equals(orgType)) {
				stmt = conn.prepareStatement(SQL_GET_ORG_ID_BY_ROLE_ID);
			} else if (ORG_TYPE_DEPT.equals(orgType)) {
				stmt = conn.prepareStatement(SQL_GET_DEPT_ID_BY_ROLE_ID);
			} else {
				throw ExceptionFactory.parse(new Exception("Invalid ORG type: " + orgType));
			}
			stmt.setLong(1, roleId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// getLong reads the id as a primitive, so a NULL ORG_ID would appear as 0 in the
				// list.
				Ids.add(rs.getLong("ORG_ID"));
			}
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			if (dBean != null) {
				DBean.closeAll(null, stmt, dBean);
			}
		}
		return Ids;
	}

	/**
	 * Get all OrgIds by Role with roleId specified
	 * 
	 * @param roleId 
	 * @return orgId List
	 */
	@Override
	public List<String> getOrgIdsByRoleId(Long roleId) {
		// A null roleId returns the immutable Collections.emptyList, so callers must not add to
		// the result in that case, unlike the ArrayList returned after a query.
		if (roleId == null) {
			return Collections.emptyList();
		}

		List<String> orgIds = new ArrayList<String>();
		DBean db = new DBean(false);
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			con = db.getConnection();
			pstmt = con.prepareStatement(SQL_GET_ORG_ROLE_BY_ROLE_ID);
			pstmt.setLong(1, roleId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Ids are read as strings by column position, unlike the two-argument overload
				// above, which reads them with getLong.
				orgIds.add(rs.getString(1));
			}
		} catch (Exception e) {
			// Failures here are wrapped in a plain RuntimeException rather than passed through
			// ExceptionFactory.parse.
			throw new RuntimeException(e);
		} finally {
			DBean.closeAll(null, pstmt, db);
		}
		return orgIds;
	}

	/**
	 * Get all roleIds by Organization or Department with orgId specified
	 * 
	 * @param orgId
	 * @return roleId List
	 */
	@Override
	public List<Long> getRoleIdsByOrgId(String orgId) {
		// Null and empty ids both return an empty immutable list without connecting.
		if (StringUtils.isNullOrEmpty(orgId)) {
			return Collections.emptyList();
		}

		List<Long> roleIds = new ArrayList<Long>();
		DBean db = new DBean(false);
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			con = db.getConnection();
			pstmt = con.prepareStatement(SQL_GET_ORG_ROLE_BY_ORG_ID);
			// The org id is bound with setString, while the other lookups in this class bind org
			// ids with setLong.
			pstmt.setString(1, orgId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				roleIds.add(rs.getLong(1));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			DBean.closeAll(null, pstmt, db);
		}
		return roleIds;
	}

}
