/*
 * Holds the SQL text for system management data access: fixed parameterized statements for users,
 * roles, user-role links, role types and sub types, modules, organizations, login counters,
 * actions, masks, password history and employees. Its static builders take a conditions map and a
 * params list. They append "?" placeholders and add each matching value to params in the same
 * order, so callers must start with an empty mutable list and bind it in order. Some builders
 * paste caller-supplied id lists straight into the text. The SQL uses Oracle-style syntax such as
 * CONNECT BY, rownum, decode, (+) outer joins and ||.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SqlContainer {

    // *************************************** 用户部分 ***************************************//
    public static final String INSERT_USER = "INSERT INTO T_USER "
            + "(USER_ID, PASSWORD, REAL_NAME, USER_NAME, "
            + "NEED_CHANGE_PASS, DEFAULT_LANG, USER_DISABLE, DISABLE_CAUSE, "
            + "PARTY_ID, PARTY_ROLE, ORGAN_ID, DEPT_ID, "
            + "USER_TYPE, EMAIL, CUSTOMER_ID, ID_CARD,ACTIVATE_CODE,ACTIVATE_STATUS) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)";

    /**
     * 16 placeholders: the first 15 set the listed columns in order and the last is the USER_ID
     * key. PASSWORD is not set here (UPDATE_USER_PASSWORD changes it), and DISABLE_DATE is set
     * here although INSERT_USER does not include it.
     */
    public static final String UPDATE_USER = "UPDATE T_USER SET "
            + "USER_NAME = ?, REAL_NAME = ?, NEED_CHANGE_PASS = ?, "
            + "USER_DISABLE = ?, DISABLE_CAUSE = ?, ORGAN_ID = ?, DEPT_ID = ?, USER_TYPE = ?, "
            + "EMAIL = ?, DISABLE_DATE = ?, "
            + "DEFAULT_LANG = ?, CUSTOMER_ID = ?, ID_CARD = ?, ACTIVATE_CODE=?, ACTIVATE_STATUS=? "
            + "WHERE USER_ID = ?";

    /**
     * Binds, in order: the new password, the change time, the need-change flag and the user id.
     */
    public static final String UPDATE_USER_PASSWORD = "UPDATE T_USER SET PASSWORD = ?, "
            + "PASSWORD_CHANGE = ?, NEED_CHANGE_PASS = ? WHERE USER_ID = ?";

    /**
     * Keyed by USER_NAME rather than USER_ID, so it works without first loading the user's id.
     */
    public static final String UPDATE_USER_LOGINTIME = "UPDATE T_USER "
            + "SET LATEST_LOGIN_TIME = ? WHERE USER_NAME = ?";

    public static final String DELETE_USER_BY_ID = "DELETE FROM T_USER WHERE USER_ID = ? ";

    public static final String FIND_USER_ALL = "SELECT o.* FROM T_USER o";

    public static final String FIND_USER_BY_STATUS = "SELECT o.* FROM T_USER o WHERE o.USER_DISABLE = ?";

    public static final String FIND_USER_BY_ID = "SELECT o.* FROM T_USER o WHERE o.USER_ID = ? ";

    /**
     * Returns one user row per T_USER_ROLE link for the given role id.
     */
    public static final String FIND_USER_BY_ROLEID = "SELECT o1.* FROM T_USER o1, "
            + "T_USER_ROLE o2 WHERE o1.USER_ID = o2.USER_ID AND o2.ROLE_ID = ? ";

    /**
     * Returns a single row holding the number of users linked to the role id.
     */
    public static final String COUNT_USER_BY_ROLEID = "SELECT count(1) FROM T_USER o1, "
            + "T_USER_ROLE o2 WHERE o1.USER_ID = o2.USER_ID AND o2.ROLE_ID = ? ";

    /**
     * Ends with "IN ", so the caller must append a parenthesised list of role ids. DISTINCT
     * collapses users who hold several of the listed roles into one row.
     */
    public static final String FIND_USER_BY_ROLEIDS = "SELECT distinct o1.* FROM T_USER o1, "
            + "T_USER_ROLE o2 WHERE o1.USER_ID = o2.USER_ID AND o2.ROLE_ID IN ";

    /**
     * Binds the user name first, then the role id, and returns the user only if that user holds
     * the role.
     */
    public static final String FIND_USER_BY_NAME_AND_ROLEID = "SELECT o1.* FROM "
            + "T_USER o1, T_USER_ROLE o2 WHERE o1.USER_ID = o2.USER_ID AND o1.USER_NAME = ? "
            + "AND o2.ROLE_ID = ? ";

    /**
     * Binds the party id, then the party role.
     */
    public static final String FIND_USER_BY_PARTYID_AND_PARTYROLE = "SELECT o.* FROM "
            + "T_USER o  WHERE o.PARTY_ID = ? AND o.PARTY_ROLE = ?";

    public static final String FIND_USER_BY_PARTYID = "SELECT o.* FROM T_USER o  WHERE o.PARTY_ID = ?";

    public static final String FIND_USER_BY_NAME = "SELECT o.* FROM T_USER o WHERE o.USER_NAME = ? ";

    public static final String FIND_USER_BY_CUSTOMER_ID = "SELECT o.* FROM T_USER o WHERE o.CUSTOMER_ID = ? ";

    public static final String FIND_USER_BY_ID_CARD = "SELECT o.* FROM T_USER o WHERE o.ID_CARD = ? ";

    /**
     * The caller supplies any % wildcards in the bound value; none are added here.
     */
    public static final String FIND_USER_BY_NAME_LIKE = "SELECT o.* FROM T_USER o WHERE o.USER_NAME LIKE ? ";

    public static final String FIND_EMP_BY_NAME = "SELECT o.* FROM T_EMPLOYEE o WHERE o.USER_NAME = ? ";

    /**
     * Uses bare column names, for queries where T_ROLE is the only table or the names are
     * unambiguous.
     */
    public static final String ROLE_ORDER_BY = " ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ";

    /**
     * The same ordering, qualified with alias o1, for the join queries that alias T_ROLE as o1.
     */
    public static final String ROLE_ORDER_BY_O1 = " ORDER BY o1.ROLE_TYPE ASC, o1.SUB_ROLE_TYPE ASC, o1.ROLE_NAME ASC ";

    // *************************************** 角色部分 ***************************************//
    public static final String INSERT_ROLE = "INSERT INTO T_ROLE (ROLE_ID, "
            + "ROLE_NAME, ROLE_TYPE, SUB_ROLE_TYPE, DISABLED, "
            + "ROLE_DESC, INSERT_TIME, INSERT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * 8 placeholders: the first 7 set the listed columns and the last is the ROLE_ID key.
     */
    public static final String UPDATE_ROLE = "UPDATE T_ROLE SET "
            + "ROLE_NAME = ?, ROLE_TYPE = ?, SUB_ROLE_TYPE = ?, DISABLED = ?, "
            + "ROLE_DESC = ?, UPDATE_TIME = ?, UPDATE_ID = ? WHERE ROLE_ID = ? ";

    public static final String DELETE_ROLE_BY_ID = "DELETE FROM T_ROLE WHERE ROLE_ID = ? ";

    public static final String FIND_ROLE_ALL = "SELECT o.* FROM T_ROLE o";

    /**
     * Leaves out roles whose role_type is 1 and keeps all other types.
     */
    public static final String FIND_ROLE_ALL_WITHOUT_PROFILE = "SELECT o.* FROM T_ROLE o where role_type <> 1";

    public static final String FIND_ROLE_BY_ID = "SELECT o.* FROM T_ROLE o WHERE o.ROLE_ID = ? ";

    public static final String FIND_ROLE_BY_NAME = "SELECT o.* FROM T_ROLE o WHERE o.ROLE_NAME = ? ";

    public static final String FIND_ROLE_BY_NAME_LIKE = "SELECT o.* FROM T_ROLE o WHERE o.ROLE_NAME LIKE ? ";

    /**
     * Returns the roles linked to one user through T_USER_ROLE.
     */
    public static final String FIND_ROLE_BY_USERID = "SELECT o1.* FROM T_ROLE o1, "
            + "T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? ";

    /**
     * Returns the roles that appear as GROUPROLE_ID in T_GROUPROLE_ROLE above a member role T1
     * whose MODULE_ID is the bound value. A grouping role appears once for each matching member
     * role.
     */
    public static final String FIND_ROLE_BY_MODULEID = "SELECT o1.* FROM T_ROLE o1, "
            + "T_GROUPROLE_ROLE o2, T_ROLE T1 WHERE o1.ROLE_ID = o2.GROUPROLE_ID AND o2.ROLE_ID = T1.ROLE_ID AND T1.MODULE_ID = ? ";

    /**
     * Same pattern as FIND_ROLE_BY_MODULEID, but the member role is matched on ORG_ID.
     */
    public static final String FIND_ROLE_BY_ORGANID = "SELECT o1.* FROM T_ROLE o1, "
            + "T_GROUPROLE_ROLE o2, T_ROLE T1 WHERE o1.ROLE_ID = o2.GROUPROLE_ID AND o2.ROLE_ID = T1.ROLE_ID AND T1.ORG_ID = ? ";

    /**
     * Binds the node id, then the right type. DISTINCT keeps one row per role even when several
     * T_ROLE_SETUPTABLE rows match.
     */
    public static final String FIND_ROLE_BY_NODEID = "SELECT distinct o1.* FROM T_ROLE o1,T_ROLE_SETUPTABLE o2 "
            + "WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.NODE_ID=? AND o2.RIGHT_TYPE=? ";

    public static final String FIND_ROLE_BY_ROLETYPE = "SELECT o.* FROM T_ROLE o WHERE o.ROLE_TYPE = ? ";

    /**
     * Although written as a left join, the condition on ur.user_id in WHERE drops roles with no
     * link to the user, so only that user's roles of the bound type are returned. Binds the role
     * type, then the user id.
     */
    public static final String FIND_ROLE_BY_ROLETYPE_AND_USERID = "select distinct r.* from t_role r left join t_user_role ur on "
            + "ur.role_id=r.role_id  where r.role_type=? and ur.user_id=? ";

    /**
     * Binds the role type, then the sub role type.
     */
    public static final String FIND_ROLE_BY_ROLETYPE_AND_SUBROLETYPE = "SELECT o.* FROM "
            + "T_ROLE o WHERE o.ROLE_TYPE = ? AND o.SUB_ROLE_TYPE = ? ";

    /**
     * Binds the user id, role type and sub role type, in that order.
     */
    public static final String FIND_ROLE_BY_USERID_AND_ROLETYPE_AND_SUBROLETYPE = "SELECT "
            + "o1.* FROM T_ROLE o1, T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? "
            + "AND o1.ROLE_TYPE = ? AND o1.SUB_ROLE_TYPE = ? ";

    /**
     * Finds roles by login name, joining through T_USER so the caller needs no user id.
     */
    public static final String FIND_ROLE_BY_USERNAME = "SELECT o1.* "
            + "FROM T_ROLE o1, T_USER_ROLE o2, T_USER o3 WHERE o3.USER_NAME = ? AND o2.USER_ID = o3.USER_ID "
            + "AND o1.ROLE_ID = o2.ROLE_ID";

    // *************************************** 用户和角色关系 ***********************************//
    public static final String INSERT_USERROLE = "INSERT INTO T_USER_ROLE (ROLE_ID, USER_ID, VALID_INDI) "
            + "VALUES (?, ?, ?)";

    /**
     * Binds the role id, then the user id, and removes that one link.
     */
    public static final String DELETE_USERROLE_BY_ROLEID_AND_USERID = "DELETE FROM T_USER_ROLE "
            + "WHERE ROLE_ID = ? AND USER_ID = ?";

    /**
     * Removes every role link of one user.
     */
    public static final String DELETE_USERROLE_BY_USERID = "DELETE FROM T_USER_ROLE "
            + "WHERE USER_ID = ? ";

    /**
     * Removes every user link of one role.
     */
    public static final String DELETE_USERROLE_BY_ROLEID = "DELETE FROM T_USER_ROLE "
            + "WHERE ROLE_ID = ? ";

    public static final String FIND_USERROLE_BY_ROLEID = "SELECT o.* FROM T_USER_ROLE o "
            + "WHERE o.ROLE_ID = ? ";

    public static final String FIND_USERROLE_BY_USERID = "SELECT o.* FROM T_USER_ROLE o "
            + "WHERE o.USER_ID = ? ";

    // **************************************** 角色类型 *****************************************//
    public static final String UPDATE_ROLETYPE_ACCESSDEFINEPROGRAM = "UPDATE T_ROLE_TYPE SET ACCESS_DEFINE_PROGRAM = ? WHERE ROLE_TYPE = ? ";

    /**
     * Reads every row of T_ROLE_TYPE with no filter.
     */
    public static final String FIND_ROLETYPE_ALL = "SELECT o.* FROM T_ROLE_TYPE o ";

    public static final String FIND_ROLETYPE_BY_ID = "SELECT o.* FROM T_ROLE_TYPE o WHERE o.ROLE_TYPE = ? ";

    // *************************************** 角色子类型 *****************************************//
    public static final String UPDATE_SUBROLETYPE_ACCESSDEFINEPROGRAM = "UPDATE T_LIMITATION_TYPE SET ACCESS_DEFINE_PROGRAM = ? WHERE SUB_TYPE_ID = ? ";

    public static final String FIND_SUBROLETYPE_ALL = "SELECT o.* FROM T_LIMITATION_TYPE o ";

    public static final String FIND_SUBROLETYPE_BY_SUBTYPEID = "SELECT o.* FROM T_LIMITATION_TYPE o "
            + "WHERE o.SUB_TYPE_ID = ? ";

    /**
     * Returns the sub types of one role type, sorted by name.
     */
    public static final String FIND_SUBROLETYPE_BY_ROLETYPE = "SELECT o.* "
            + "FROM T_LIMITATION_TYPE o WHERE o.ROLE_TYPE = ? order by o.SUB_TYPE_NAME ASC";

    // *************************************** 模块部分 ***************************************//
    public static final String FIND_MODULE_ALL = "SELECT o.* FROM T_MODULE o ORDER BY o.LIST_ORDER ASC";

    /**
     * Finds modules through the chain group role, member role in T_GROUPROLE_ROLE, then the
     * member's module. DISTINCT removes duplicates when several member roles share a module, and
     * the result is sorted by module id.
     */
    public static final String FIND_MODULE_BY_ROLEID = "SELECT distinct o1.* FROM T_MODULE o1, T_GROUPROLE_ROLE o2,T_ROLE o3"
            + " WHERE o1.MODULE_ID = o3.MODULE_ID AND o3.ROLE_ID=o2.ROLE_ID AND o2.GROUPROLE_ID = ? ORDER BY o1.MODULE_ID ASC";

    public static final String FIND_MODULE_BY_ID = "SELECT o.* FROM T_MODULE o WHERE o.MODULE_ID = ? ";

    /**
     * Binds the role id, node id and right type, in the column order listed.
     */
    public static final String INSERT_SETUPTABLE_ROLE = "INSERT INTO  T_ROLE_SETUPTABLE "
            + "(ROLE_ID, NODE_ID,RIGHT_TYPE ) VALUES(?,?,?) ";

    /**
     * Binds the role id, then the node id. Only the three listed columns are selected.
     */
    public static final String FIND_SETUPTABLE_ROLE_BY_ROLEANDSETUPTABID = "select ROLE_ID,NODE_ID,RIGHT_TYPE  from "
            + "T_ROLE_SETUPTABLE WHERE ROLE_ID=? and NODE_ID=?";

    public static final String FIND_SETUPTABLE_ROLE_BY_ROLEID = "select ROLE_ID,NODE_ID,RIGHT_TYPE from "
            + "T_ROLE_SETUPTABLE WHERE ROLE_ID=?";

    /**
     * Returns each role id that has any setup row for the node, once per role.
     */
    public static final String FIND_ALLROLEID_BY_NODEID = "SELECT DISTINCT ROLE_ID FROM T_ROLE_SETUPTABLE "
            + "WHERE NODE_ID=?";

    public static final String DELETE_ROLESETUPTABLE_BY_NODEID = "DELETE FROM "
            + "T_ROLE_SETUPTABLE WHERE NODE_ID= ? ";

    /**
     * Binds the node id, then the right type, and removes only rows of that right type.
     */
    public static final String DELETE_ROLESETUPTABLE_BY_NODEID_RIGHTTYPE = "DELETE FROM "
            + "T_ROLE_SETUPTABLE WHERE NODE_ID= ? AND RIGHT_TYPE= ? ";

    public static final String DELETE_ROLESETUPTABLE_BY_ROLEID = "DELETE FROM "
            + "T_ROLE_SETUPTABLE WHERE ROLE_ID= ? ";

    // **************************************** 机构部分 *****************************************//
    public static final String FIND_ORGAN_ALL = "SELECT o.* FROM T_ORG o ";

    /**
     * Returns the organizations of the member roles under the bound group role id.
     */
    public static final String FIND_ORGAN_BY_ROLEID = "SELECT o1.* FROM T_ORG o1, "
            + "T_ROLE o2,T_GROUPROLE_ROLE o3 WHERE o1.ORGAN_ID = o2.ORG_ID AND o2.ROLE_ID =o3.ROLE_ID AND o3.GROUPROLE_ID = ? ";


    // **************************************** 登录部分 *****************************************//
    public static final String RESET_INVALID_LOGIN = "UPDATE t_user SET invalid_login = 0 "
            + "WHERE user_name = ?";

    /**
     * Increments the counter inside the database in a single statement rather than reading it and
     * writing it back. RESET_INVALID_LOGIN sets it back to 0.
     */
    public static final String UPDATE_USER_INVALID_LOGIN = "UPDATE t_user SET invalid_login = "
            + "invalid_login + 1 WHERE user_name = ?";

    /**
     * Disables the user with the fixed cause '1'. DISABLED_USER_WITH_CAUSE below lets the caller
     * bind the cause.
     */
    public static final String DISABLED_USER = "UPDATE t_user SET user_disable = 'Y',disable_cause = '1' WHERE user_name = ?";

    /**
     * Binds the cause, then the user name.
     */
    public static final String DISABLED_USER_WITH_CAUSE
    	= "UPDATE t_user SET user_disable = 'Y',disable_cause = ? WHERE user_name = ?";

    /**
     * Binds the cause, the cause detail, then the user name.
     */
    public static final String DISABLED_USER2 = "UPDATE t_user SET user_disable = 'Y',disable_cause = ?,disable_cause_detail=?  "
    		+ "WHERE user_name = ?";
    // **************************************** URL部分 *****************************************//
    public static final String FIND_MODULEURL_BY_MODULEID = "SELECT o.* "
            + "FROM T_MODULE_URL o WHERE o.module_id = ?";

    /**
     * Looks up the module entry whose url exactly equals the bound value.
     */
    public static final String FIND_MODULE_BY_URL = "SELECT o.* FROM "
            + "T_MODULE_URL o WHERE o.url = ?";

    // **************************************** 离职人员部分 *****************************************//
    public static final String UPDATE_USER_ONLEAVE = "update t_user set user_on_leave=? where user_id=?";

    /**
     * Counts the sub types of one role type whose ACCESS_DEFINE_PROGRAM is set.
     */
    public static final String FIND_ROLE_HANDLER_COUNT_BY_ROLETYPE = "SELECT count(*) "
            + "FROM T_LIMITATION_TYPE WHERE ROLE_TYPE = ? and ACCESS_DEFINE_PROGRAM is not null";

    public static final String GET_ROLE_BY_MODULEID = "SELECT o1.* FROM T_ROLE o1 WHERE o1.MODULE_ID=?";

    public static final String GET_ROLE_BY_ORGID = "SELECT o1.* FROM T_ROLE o1 WHERE o1.ORG_ID=?";

    /**
     * Builds " in ( a, b )" from ids, pasting each value as raw text with no quotes or
     * placeholders. A null or empty list returns null. Example: ids 10 and 20 give " in ( 10, 20,
     * ", the last comma is removed, and ")" is added to give " in ( 10, 20 )".
     */
    public static final String FIND_USER_BY_ROLEID_CLAUSE(List<String> ids) {
		if(ids!=null && !ids.isEmpty()){
			StringBuilder sb = new StringBuilder();
			sb.append(" in ( ");
			for(String id : ids){
				sb.append(id);
				sb.append(", ");
			}
			// deleteCharAt removes only the comma at the index of the last ", " and leaves its
			// space, which the SQL tolerates before the closing parenthesis.
			sb.deleteCharAt(sb.lastIndexOf(", "));
			sb.append(")");
			return sb.toString();
		}
    	return null;
    }

	/**
	 * Selects users who hold the role directly, or who hold a grouping role in T_GROUPROLE_ROLE
	 * that contains it. Both placeholders take the same role id: the first is inside the grouping
	 * subquery and the second is in the UNION branch. UNION removes duplicate user-role pairs, and
	 * the outer IN lists each user once. Results are sorted by user_name.
	 */
	public static final String FIND_ALL_USER_BY_ROLEID(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * from t_user tu WHERE tu.user_id IN( ");
		sb.append("select user_id from (");
		sb.append("SELECT user_id, role_id from t_user_role tur WHERE tur.role_id IN "
				+ "(SELECT grouprole_id from t_grouprole_role t WHERE t.role_id=?) ");
		sb.append("UNION SELECT user_id, role_id from t_user_role WHERE role_id=? ");
		sb.append(") t1");
		sb.append(")");
		// With ids, keeps only users whose organ_id or dept_id is in the list. For ids [1] this
		// appends " and (tu.organ_id  in ( 1 ) or tu.dept_id  in ( 1 ))".
		if(ids!=null && !ids.isEmpty()){
			sb.append(" and (tu.organ_id ");
			sb.append(FIND_USER_BY_ROLEID_CLAUSE(ids));
			sb.append(" or tu.dept_id ");
			sb.append(FIND_USER_BY_ROLEID_CLAUSE(ids));
			sb.append(")");
		}
		sb.append(" order by user_name");
		return sb.toString();
	}

    //角色层级查询
    public static String hierarchyQuery(Integer roleType, boolean topFlag){
		// The inner row source gives each role a PARENT_ROLE_ID. The three type checks are
		// independent, and a type that matches none of them appends nothing between the
		// parentheses.
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT t.role_id from ( ");
		// Uses equals on the constant, so a null roleType matches no branch instead of throwing.
		if(RoleType.ROLETYPE_LIMITATION.equals(roleType)){
			// Limitation roles (ROLE_TYPE 2) get the text 'LIMIT' joined to their sub role type as
			// their parent id, the same text as SUB_QUERY_LIMITATION_HIERARCHY.
			sb.append("SELECT 'LIMIT' || T.SUB_ROLE_TYPE AS PARENT_ROLE_ID, T.ROLE_ID AS ROLE_ID, "
					+ "T.ROLE_NAME, T.ROLE_TYPE FROM T_ROLE T WHERE ROLE_TYPE=2");
		}
		if(RoleType.ROLETYPE_OPERATION.equals(roleType)){
			sb.append(SqlContainer.SUB_QUERY_OPERATION_HIERARCHY);
		}
		if(RoleType.ROLETYPE_ORG.equals(roleType)){
			sb.append(SqlContainer.SUB_QUERY_ORGANIZATION_HIERARCHY);
		}
		sb.append(") t ");
		// For a given parent, the walk starts at rows whose PARENT_ROLE_ID equals the bound value.
		// The LEVEL=1 condition in CONNECT BY stops before any deeper row, so only direct children
		// are returned.
		if(!topFlag){
			sb.append("START WITH T.PARENT_ROLE_ID=? CONNECT BY PRIOR ROLE_ID=PARENT_ROLE_ID AND LEVEL=1");
		}else{
			// every row of the hierarchy has a parent: these are the roles the top level leaves out
			sb.append(" where parent_role_id is not null");
		}
		return sb.toString();
	}

	/**
	 * topFlag true builds the top level: roles of the bound role_type whose id is not in the set
	 * of roles that have a parent. That needs one parameter, the role type. topFlag false builds
	 * the children: roles whose id is in the set of direct children of the bound parent id. For
	 * limitation roles that parent id is text such as 'LIMIT5'.
	 */
	public static String roleQueryForHierarchy(Integer roleType, boolean topFlag){
		StringBuilder sb = new StringBuilder();
		// the top level: the roles of the type (bound to the parameter) that have no parent role
		sb.append(topFlag ? "select * from t_role where role_type=? and role_id not in ( "
				: "select * from t_role where role_id in ( ");
		// The inner query adds its own placeholder only when topFlag is false, so each variant has
		// exactly one placeholder.
		sb.append(hierarchyQuery(roleType, topFlag));
		sb.append(")");
		return sb.toString();
	}

    /**
     * 生成统计记录数的SQL语句
     */
    public static String countSql(String sql) {
        // Wraps any query as a derived table: "SELECT a FROM b" becomes "SELECT count(*) FROM
        // (SELECT a FROM b) t". The inner query's parameters bind unchanged and in the same order.
        if (sql == null) {
            throw new IllegalArgumentException("SQL is null!");
        }
        StringBuffer countSql = new StringBuffer(100);
        countSql.append("SELECT count(*) FROM (");
        countSql.append(sql);
        countSql.append(") t");
        return countSql.toString();
    }



    /**
     * Each non-blank criterion, read by its SysMaintainCst key and trimmed, adds one AND clause
     * and one parameter, in the order of the blocks below. An empty map returns all users and adds
     * no parameters. A null map throws IllegalArgumentException.
     */
    public static String createSqlByConditionsForUserQuery(Map conditions,
            List<Object> params) {
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        if (conditions.isEmpty()) {
            return "SELECT o.* FROM T_USER o ";
        }

        StringBuffer sql = new StringBuffer(100);
        // "WHERE 1 = 1" lets every criterion below begin with AND, whichever ones are present.
        sql.append("SELECT o.* FROM T_USER o WHERE 1 = 1 ");

        String userName = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
        if (userName != null && !"".equals(userName.trim())) {
            sql.append(" AND o.USER_NAME LIKE ? ");
            // Name matches are substring matches: " ann " is trimmed and bound as "%ann%".
            params.add("%" + userName.trim() + "%");
        }

        String partyRole = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_ROLE);
        if (partyRole != null && !"".equals(partyRole.trim())) {
            sql.append(" AND o.PARTY_ROLE = ? ");
            params.add(partyRole.trim());
        }

        String userType = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_TYPE);
        if (userType != null && !"".equals(userType.trim())) {
            sql.append(" AND o.USER_TYPE = ? ");
            params.add(userType.trim());
        }

        String organId = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID);
        if (organId != null && !"".equals(organId.trim())) {
            // The SQL text is the same in every branch; only the parameter type changes. When
            // Env.BIND_PARTY_TO_USER is set and CheckTableFieldDiff reports a non-varchar
            // ORGAN_ID, the id is bound as a long. In that case non-numeric input such as "A01"
            // throws NumberFormatException. Otherwise the trimmed string is bound.
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isOrganIdVarcharType()) {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(organId.trim());
                } else {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(Long.parseLong(organId.trim()));
                }
            } else {
                sql.append(" AND o.ORGAN_ID = ? ");
                params.add(organId.trim());
            }	
        }

        String deptId = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__DEPT_ID);
        if (deptId != null && !"".equals(deptId.trim())) {
            // Applies the same typing rule as the organ id, using the varchar check for DEPT_ID.
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isDeptIdVarcharType()) {
                    sql.append(" AND o.DEPT_ID =? ");
                    params.add(deptId.trim());
                } else {
                    sql.append(" AND o.DEPT_ID = ? ");
                    params.add(Long.parseLong(deptId.trim()));
                }
            } else {
                sql.append(" AND o.DEPT_ID = ? ");
                params.add(deptId.trim());
            }
        }

        String partyName = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
        if (partyName != null && !"".equals(partyName.trim())) {
            sql.append(" AND o.REAL_NAME LIKE ? ");
            params.add("%" + partyName.trim() + "%");
        }

        String realName = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
        if (realName != null && !"".equals(realName.trim())) {
            sql.append(" AND o.REAL_NAME LIKE ? ");
            params.add("%" + realName.trim() + "%");
        }

        // The user status is an exact match on USER_DISABLE.
        String userStat = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_DISABLE);
        if (userStat != null && !"".equals(userStat.trim())) {
            sql.append(" AND o.USER_DISABLE = ? ");
            params.add(userStat.trim());
        }

        String email = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__EMAIL);
        // Email is an exact match, not a LIKE.
        if (email != null && !"".equals(email.trim())) {
            sql.append(" AND o.EMAIL = ? ");
            params.add(email.trim());
        }

        return sql.toString();
    }

    /**
     * 角色查询
     */
    public static String createSqlByConditionsForRoleQuery(Map conditions,
            List<Object> params) {
        // Each non-blank criterion among role name, role type and sub role type adds an AND clause
        // and a string parameter, in that order. An empty map returns all roles, still ordered.
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        if (conditions.isEmpty()) {
            return "SELECT o.* FROM T_ROLE o "
                    + SqlContainer.ROLE_ORDER_BY;
        }
        String roleName = (String) conditions .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME);
        String roleType = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE);
        String subRoleType = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE);

        StringBuffer sql = new StringBuffer(100);
        // "1 = 1" lets each optional condition start with AND.
        sql.append("SELECT o.* FROM T_ROLE o WHERE 1 = 1");

        if (roleName != null && !"".equals(roleName.trim())) {
            sql.append(" AND o.ROLE_NAME LIKE ?");
            params.add("%" + roleName.trim() + "%");
        }

        if (roleType != null && !"".equals(roleType.trim())) {
            sql.append(" AND o.ROLE_TYPE = ?");
            params.add(roleType.trim());
        }

        if (subRoleType != null && !"".equals(subRoleType.trim())) {
            sql.append(" AND o.SUB_ROLE_TYPE = ? ");
            params.add(subRoleType.trim());
        }

        // ROLE_ORDER_BY goes last so ORDER BY follows every condition.
        return sql.toString() + SqlContainer.ROLE_ORDER_BY;
    }


    /**
     * 角色查询无profile
     */
    public static String createSqlByConditionsForRoleQueryWithoutProfile(
            Map conditions, List<Object> params) {
    	
        // Same criteria as createSqlByConditionsForRoleQuery, but the base query always keeps
        // role_type to 2, 3 or 4.
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        if (conditions.isEmpty()) {
            return "SELECT o.* FROM T_ROLE o"
            + " where role_type in (2,3,4) "
            + SqlContainer.ROLE_ORDER_BY;
        }
        String roleName = (String) conditions .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME);
        String roleType = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE);
        String subRoleType = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE);

        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT o.* FROM T_ROLE o ");
        sql.append("where role_type in (2,3,4)");

        if (roleName != null && !"".equals(roleName.trim())) {
            sql.append(" AND o.ROLE_NAME LIKE ?");
            params.add("%" + roleName.trim() + "%");
        }

        // This equality is added to the fixed type filter, so a role type outside 2 to 4 gives no
        // rows. For example, "1" yields role_type in (2,3,4) AND ROLE_TYPE = '1'.
        if (roleType != null && !"".equals(roleType.trim())) {
            sql.append(" AND o.ROLE_TYPE = ?");
            params.add(roleType.trim());
        }

        if (subRoleType != null && !"".equals(subRoleType.trim())) {
            sql.append(" AND o.SUB_ROLE_TYPE = ? ");
            params.add(subRoleType.trim());
        }

        return sql.toString() + SqlContainer.ROLE_ORDER_BY;
    }

    /**
     * 角色查询
     */
    public static String createSqlByAllConditionsForRoleQuery(
    		Map conditions,
    		List<Object> params,
    		String idStr,
    		String isProfile, boolean allOrg ) {
        // idStr is a ready-made parenthesised org id list that is pasted into the text. isProfile
        // "true" keeps type 1, "false" keeps types 2 to 4, and any other value adds no type
        // filter. isProfile must not be null because equals is called on it. allOrg true drops all
        // org filtering in the non-empty case.
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

    	// Qualified with alias o because the query may join T_ORG_ROLE.
    	final String ROLES_ORDER_BY = " ORDER BY o.ROLE_TYPE ASC, o.SUB_ROLE_TYPE ASC, o.ROLE_NAME ASC ";

    	// With no conditions, only idStr decides the org join, and allOrg is not consulted.
    	if (conditions.isEmpty()) {
    		StringBuffer sb = new StringBuffer();

    		sb.append("SELECT DISTINCT o.* FROM T_ROLE o");

    		if( StringUtils.isBlank(idStr) ){
    			sb.append(" where 1=1 ");
    		}
    		else{
    			sb.append(",T_ORG_ROLE tor WHERE o.role_id = tor.role_id ");
                sb.append(" AND tor.ORG_ID in " + idStr);
    		}

    		if( isProfile.equals("false") ) {
                sb.append(" AND o.ROLE_TYPE in (2,3,4)");
            }
            else if( isProfile.equals("true") ){
                sb.append(" AND o.ROLE_TYPE = 1 ");
            }

            return sb.toString() + ROLES_ORDER_BY;
        }

		String roleName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME);
		String roleType = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE);
		String subRoleType = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE);
		String orgId = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ORG_ID);
		String filterLeafModuleClause = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__FILTER_LEAF_MODULE);
		@SuppressWarnings("unchecked")
		List<String> orgIds = (List<String>)conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ORG_IDS);

		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT DISTINCT o.* FROM T_ROLE o");

		// T_ORG_ROLE is joined either when orgIds alone is given, or when allOrg is false and any
		// org input is present. The tor filters further down are appended only when allOrg is
		// false, and every such case has the join. With allOrg true and orgIds given, the join
		// happens with no tor filter, and DISTINCT folds the repeated rows.
		if( ( StringUtils.isBlank(idStr) &&
				StringUtils.isBlank(orgId) &&
				orgIds!=null && orgIds.size() >0 ) ||
				( !allOrg && ( StringUtils.isNotBlank(orgId) ||
				StringUtils.isNotBlank(idStr) ||
				(orgIds!=null && orgIds.size() >0) ) ) ){
			sql.append(",T_ORG_ROLE tor WHERE o.role_id =tor.role_id ");
		}
		else{
			sql.append(" where 1 = 1 ");
		}

		if (roleName != null && !"".equals(roleName.trim())) {
			// Case-insensitive match: both the column and the value are upper-cased, so "adm" is
			// bound as "%ADM%".
			sql.append(" AND upper(o.ROLE_NAME) LIKE ?");
			params.add("%" + roleName.trim().toUpperCase() + "%");
		}

		if (roleType != null && !"".equals(roleType.trim())) {
			sql.append(" AND o.ROLE_TYPE = ? ");
			params.add( roleType.trim() );
		}

		// isProfile applies only when no explicit role type was given; an explicit type takes
		// precedence.
		if( ( roleType==null || "".equals(roleType.trim()) ) &&
				isProfile.equals("true") ){
			sql.append(" AND o.ROLE_TYPE = 1 ");
		}

		if(( roleType==null || "".equals(roleType.trim()) ) &&
				isProfile.equals("false") ){
			sql.append(" AND o.ROLE_TYPE in (2,3,4) ");
		}

		if (subRoleType != null && !"".equals(subRoleType.trim())) {
			sql.append(" AND o.SUB_ROLE_TYPE = ? ");
			params.add( subRoleType.trim() );
		}

		// The caller provides a complete SQL predicate, which is pasted after AND without
		// parameters.
		if( filterLeafModuleClause!=null &&
		        !"".equals(filterLeafModuleClause) ){
		    //说明:与角色查询最低层级有关
		    sql.append(" AND " + filterLeafModuleClause);
		}

		if( !allOrg ){

			// An explicit orgId wins over idStr and orgIds. It is bound as given, without
			// trimming.
			if (orgId != null && !"".equals(orgId.trim())) {
				sql.append(" AND tor.ORG_ID = ? ");
				params.add( orgId );
			}
			else if( (orgId != null && !"".equals(orgId.trim())) ||
					orgIds==null || orgIds.size()==0 ){
				if( (orgIds==null || orgIds.size()==0) &&
						(orgId == null || "".equals(orgId.trim())) &&
						(idStr != null && !"".equals(idStr.trim())) ){
					sql.append(" AND tor.ORG_ID in " + idStr );
				}
			}
			else{
                // Adds one placeholder per orgIds entry, followed by a literal null, so the last
                // comma is always followed by something. For example, [5,6] gives " AND tor.ORG_ID
                // in (?,?,null)" with parameters 5 and 6. The null never matches inside IN.
                sql.append(" AND tor.ORG_ID in (");
                for (String oid : orgIds) {
                    sql.append("?,");
                    params.add(oid);
                }
                sql.append("null)");
			}

		}

		return sql.toString() + ROLES_ORDER_BY;
	}

	/**
	 * 用户查询
	 */
	public static String createSqlByAllConditionsForUserQuery(Map conditions,
			List<Object> params,
			String allowOrganIds ) {
		// allowOrganIds is a raw parenthesised list appended straight after "in" with no space, so
		// it must start with "(". For example, "(1,2)" gives "o.ORGAN_ID in(1,2)". An empty map
		// returns all users, or only those in the allowed organs.
		if (conditions == null) {
			throw new IllegalArgumentException("Search conditions is null!");
		}

		if (conditions.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT o.* FROM T_USER o ");
			if( allowOrganIds!=null && !"".equals(allowOrganIds.trim()) ){
				sb.append(" where o.ORGAN_ID in" + allowOrganIds );
			}
			return sb.toString();
		}

		StringBuffer sql = new StringBuffer(100);
		// The criteria below follow the same order, trimming and typing rules as
		// createSqlByConditionsForUserQuery.
		sql.append("SELECT o.* FROM T_USER o WHERE 1 = 1 ");

		String userName = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
		if (userName != null && !"".equals(userName.trim())) {
			sql.append(" AND o.USER_NAME LIKE ? ");
			params.add("%" + userName.trim() + "%");
		}

		String partyRole = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_ROLE);
		if (partyRole != null && !"".equals(partyRole.trim())) {
			sql.append(" AND o.PARTY_ROLE = ? ");
			params.add(partyRole.trim());
		}

		String userType = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_TYPE);
		if (userType != null && !"".equals(userType.trim())) {
			sql.append(" AND o.USER_TYPE = ? ");
			params.add(userType.trim());
		}

		String organId = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID);
		if (organId != null && !"".equals(organId.trim())) {
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isOrganIdVarcharType()) {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(organId.trim());
                } else {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(Long.parseLong(organId.trim()));
                }
            } else {
                sql.append(" AND o.ORGAN_ID = ? ");
                params.add(organId.trim());
            }
		}

		// The allowed organ list applies only when no explicit organ id is given. An explicit
		// organ id is bound as it is and is not checked against the list.
		if( (organId==null || "".equals(organId.trim()) ) &&
			allowOrganIds!=null && !"".equals(allowOrganIds.trim()) ){
			sql.append(" AND o.ORGAN_ID in" + allowOrganIds );
		}

		String deptId = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__DEPT_ID);
		if (deptId != null && !"".equals(deptId.trim())) {
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isDeptIdVarcharType()) {
                    sql.append(" AND o.DEPT_ID =? ");
                    params.add(deptId.trim());
                } else {
                    sql.append(" AND o.DEPT_ID = ? ");
                    params.add(Long.parseLong(deptId.trim()));
                }
            } else {
                sql.append(" AND o.DEPT_ID = ? ");
                params.add(deptId.trim());
            }
		}

		String partyName = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
		if (partyName != null && !"".equals(partyName.trim())) {
			sql.append(" AND o.REAL_NAME LIKE ? ");
			params.add("%" + partyName.trim() + "%");
		}

		String realName = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
		if (realName != null && !"".equals(realName.trim())) {
			sql.append(" AND o.REAL_NAME LIKE ? ");
			params.add("%" + realName.trim() + "%");
		}

		String userStat = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_DISABLE);
		if (userStat != null && !"".equals(userStat.trim())) {
			sql.append(" AND o.USER_DISABLE = ? ");
			params.add(userStat.trim());
		}

		String email = (String) conditions
				.get(SysMaintainCst.SEARCH_CRITERIA__USER__EMAIL);
		if (email != null && !"".equals(email.trim())) {
			sql.append(" AND o.EMAIL = ? ");
			params.add(email.trim());
		}

		return sql.toString();
	}

    /**
     * 用户查询UserQuery_Based_on_Role_Setup
     */
    public static String createSqlByAllConditionsForUserQueryInAllowed(
    		Map conditions,
    		List<Object> params,
    		String allowOrganIds,
    		String allowDeptIds) {
        // Like createSqlByAllConditionsForUserQuery, but it can also admit users by department
        // list and always sorts by user_name. Both lists are raw parenthesised text pasted after
        // "in". With an empty map: the organ list alone adds "where ORGAN_ID in ..."; both lists
        // add that and an OR branch on DEPT_ID; the department list alone makes the DEPT_ID test
        // the WHERE clause; neither list returns all users.
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        if (conditions.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT o.* FROM T_USER o ");
            if( allowOrganIds!=null && !"".equals(allowOrganIds.trim()) ){
                sb.append(" where o.ORGAN_ID in" + allowOrganIds );
            }
            if( (allowOrganIds!=null && !"".equals(allowOrganIds.trim())) &&
                    (allowDeptIds!=null && !"".equals(allowDeptIds.trim())) ){
            	// The EXISTS subquery does not refer to o. It is true or false for the whole query
            	// at once: true when any user's dept_id matches an organization whose organ_type
            	// is 2.
            	sb.append(" or (o.DEPT_ID in" + allowDeptIds + " and  exists (select * from t_user turr,t_org tog "
            			+ "where turr.dept_id=tog.organ_id and tog.organ_type=2))  ");
            }
            if( (allowOrganIds==null || "".equals(allowOrganIds.trim())) &&
                    (allowDeptIds!=null && !"".equals(allowDeptIds.trim())) ){
            	sb.append(" where o.DEPT_ID in" + allowDeptIds +" and "
            			+ "exists (select * from t_user turr,t_org tog where turr.dept_id=tog.organ_id and tog.organ_type=2)");
            }
            sb.append(" order by o.user_name");
            return sb.toString();
        }

		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT o.* FROM T_USER o WHERE 1 = 1 ");

		String userName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
		if (userName != null && !"".equals(userName.trim())) {
			sql.append(" AND o.USER_NAME LIKE ? ");
			params.add("%" + userName.trim() + "%");
		}

		String partyRole = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_ROLE);
		if (partyRole != null && !"".equals(partyRole.trim())) {
			sql.append(" AND o.PARTY_ROLE = ? ");
			params.add(partyRole.trim());
		}

		String userType = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_TYPE);
		if (userType != null && !"".equals(userType.trim())) {
			sql.append(" AND o.USER_TYPE = ? ");
			params.add(userType.trim());
		}

		String organId = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID);
		if (organId != null && !"".equals(organId.trim())) {
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isOrganIdVarcharType()) {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(organId.trim());
                } else {
                    sql.append(" AND o.ORGAN_ID = ? ");
                    params.add(Long.parseLong(organId.trim()));
                }
            } else {
                sql.append(" AND o.ORGAN_ID = ? ");
                params.add(organId.trim());
            }
		}

		// Traced with organId blank: the organ list alone falls to the final else, giving "AND
		// (ORGAN_ID in list)". Both lists reach the innermost if, giving "AND (ORGAN_ID in ... OR
		// (DEPT_ID in ... and exists))". The department list alone reaches the inner else, giving
		// "AND (DEPT_ID in ... and exists)". Neither list adds nothing. A non-blank organId passes
		// both outer tests and fails the innermost one, so no list filter is added.
		if( (organId != null && !"".equals(organId.trim())) ||
				(allowOrganIds==null || "".equals(allowOrganIds.trim())) ||
				(allowDeptIds!=null && !"".equals(allowDeptIds.trim())) ){

			if( (organId != null && !"".equals(organId.trim())) ||
					(allowDeptIds==null || "".equals(allowDeptIds.trim())) ||
					(allowOrganIds!=null && !"".equals(allowOrganIds.trim())) ){

				if( (organId == null || "".equals(organId.trim())) &&
					(allowOrganIds!=null && !"".equals(allowOrganIds.trim())) &&
					(allowDeptIds!=null && !"".equals(allowDeptIds.trim())) ){
					sql.append(" AND (o.ORGAN_ID in" + allowOrganIds );
	                sql.append(" OR (o.DEPT_ID in" + allowDeptIds +
	                		" and exists (select * from t_user turr,t_org tog where turr.dept_id=tog.organ_id and "
	                		+ "tog.organ_type=2))" +")");
				}
			}
			else {
				sql.append(" AND (o.DEPT_ID in" + allowDeptIds + " and "
		        			+ "exists (select * from t_user turr,t_org tog where turr.dept_id=tog.organ_id and tog.organ_type=2))");
			}
		}
		else {
			sql.append(" AND (o.ORGAN_ID in" + allowOrganIds + ")");
		}

		String deptId = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__DEPT_ID);
		if (deptId != null && !"".equals(deptId.trim())) {
            if (Env.BIND_PARTY_TO_USER) {
                if (CheckTableFieldDiff.isDeptIdVarcharType()) {
                    sql.append(" AND o.DEPT_ID =? ");
                    params.add(deptId.trim());
                } else {
                    sql.append(" AND o.DEPT_ID = ? ");
                    params.add(Long.parseLong(deptId.trim()));
                }
            } else {
                sql.append(" AND o.DEPT_ID = ? ");
                params.add(deptId.trim());
            }
		}

		String partyName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
		if (partyName != null && !"".equals(partyName.trim())) {
			// Name matching here ignores case by upper-casing both sides, unlike the other user
			// queries.
			sql.append(" AND upper(o.REAL_NAME) LIKE ? ");
			params.add("%" + partyName.trim().toUpperCase() + "%");
		}

		String realName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME);
		if (realName != null && !"".equals(realName.trim())) {
			sql.append(" AND upper(o.REAL_NAME) LIKE ? ");
			params.add("%" + realName.trim().toUpperCase() + "%");
		}

		String userStat = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_DISABLE);
		if (userStat != null && !"".equals(userStat.trim())) {
			sql.append(" AND o.USER_DISABLE = ? ");
			params.add(userStat.trim());
		}

		String email = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__EMAIL);
		if (email != null && !"".equals(email.trim())) {
			sql.append(" AND o.EMAIL = ? ");
			params.add(email.trim());
		}

		// Sorting is appended after all filters, so ORDER BY stays the final clause.
		sql.append(" order by o.user_name");
        return sql.toString();
    }

    /**
     * Returns roles of type 1 with their organization rows. decode turns organ_type 1 into 'Y' and
     * 2 into 'N', and any other value gives null. With an empty map there is no row limit and no
     * ordering. Otherwise the result is capped with rownum and sorted. A null map throws
     * IllegalArgumentException.
     */
    public static String createSqlByConditionsForAuthorityProfileQuery(
            Map conditions, List<Object> params) {
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        if (conditions.isEmpty()) {
            return "SELECT distinct(r.role_id),r.*,  org.* , decode(org.organ_type, 1, 'Y', 2, 'N') is_organ FROM T_ROLE r, T_ORG_ROLE o , T_ORG org WHERE r.ROLE_ID = o.ROLE_ID AND o.ORG_ID = org.ORGAN_ID AND r.ROLE_TYPE = 1 ";
        }

        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT distinct(r.role_id),r.*,  org.*,decode(org.organ_type, 1, 'Y', 2, 'N') is_organ FROM T_ROLE r, T_ORG_ROLE o , T_ORG org WHERE r.ROLE_ID = o.ROLE_ID AND o.ORG_ID = org.ORGAN_ID AND r.ROLE_TYPE = 1 ");

        String auProfile = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME);
        if (auProfile != null && !"".equals(auProfile.trim())) {
            // The profile name is matched as a substring, so "sales" is bound as "%sales%".
            sql.append(" AND r.ROLE_NAME LIKE ? ");
            params.add("%" + auProfile.trim() + "%");
        }

        String organId = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID);
        if (organId != null && !"".equals(organId.trim())) {
            sql.append(" AND o.ORG_ID = ? ");
            // The organ id is always bound as a long here, so a non-numeric value throws
            // NumberFormatException.
            params.add(Long.parseLong(organId.trim()));
        }

        String[] orgs = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__ORGAN__IDS);
        // Splits the ids into IN lists of 900 joined by OR. For example, 1901 ids give subNum 2
        // and mod 101, which produces "AND ( IN(900) OR IN(900) OR IN(101) )". Fewer than 900 ids
        // give one IN with no outer parentheses. Exactly 900 gives one chunk inside parentheses
        // and no remainder list.
        if (null != orgs && orgs.length > 0) {
            // IN 列表按每组900个拆分
            int subNum = orgs.length / 900;
            int mod = orgs.length % 900;
            if (subNum < 1) {
                sql.append(" AND o.ORG_ID IN ( ");
                for (int i = 0; i < orgs.length; i++) {
                    if (i != orgs.length - 1) {
                        sql.append(" ? , ");
                        params.add(orgs[i].trim());
                    } else {
                        sql.append(" ? )");
                        params.add(orgs[i].trim());
                    }
                }
            } else {
                // The first chunk opens the outer parenthesis, and later chunks start with OR.
                for (int k = 0; k < subNum; k++) {
                    if (k == 0) {
                        sql.append(" AND ( o.ORG_ID IN ( ");
                        // Only runs when k is 0, so n covers indexes 0 to 899.
                        for (int n = 0; n < (k + 1) * 900; n++) {
                            if (n != (k + 1) * 900 - 1) {
                                sql.append(" ? , ");
                                params.add(orgs[n].trim());
                            } else {
                                sql.append(" ? )");
                                params.add(orgs[n].trim());
                            }
                        }
                    } else {
                        sql.append(" OR o.ORG_ID IN ( ");
                        // Chunk k covers indexes k*900 to k*900+899. The last index closes that
                        // chunk's IN list.
                        for (int m = k * 900; m < (k + 1) * 900; m++) {
                            if (m != (k + 1) * 900 - 1) {
                                sql.append(" ? , ");
                                params.add(orgs[m].trim());
                            } else {
                                sql.append(" ? )");
                                params.add(orgs[m].trim());
                            }
                        }

                    }
                }

                // The leftover ids after the full chunks form one more OR list from subNum*900 to
                // the end.
                if (mod > 0) {
                    sql.append(" OR o.ORG_ID IN ( ");
                    for (int i = subNum * 900; i < orgs.length; i++) {
                        if (i != orgs.length - 1) {
                            sql.append(" ? , ");
                            params.add(orgs[i].trim());
                        } else {
                            sql.append(" ? )");
                            params.add(orgs[i].trim());
                        }
                    }
                }

                // Closes the parenthesis opened by the first chunk, so the ORs stay grouped under
                // one AND.
                sql.append(" ) ");
            }
        }
        // 限制返回记录数
        sql.append("and rownum < ? ");
        // rownum < 255 keeps at most 254 rows. The limit is a bound Long parameter added after all
        // org ids, matching its place at the end of the WHERE clause.
        params.add(Long.parseLong("255"));
        // rownum is tested before ORDER BY sorts, so the 254 rows are taken first and then sorted,
        // not chosen by sort order.
        sql.append("ORDER BY  org.company_name, r.role_name");
        return sql.toString();
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createToGetModuleTreeByCondition(Map conditions,
            List<Object> params) {
        // With a null or empty map, returns the whole module tree from the top modules (PARENT_ID
        // = 0). LEVEL_NUM is the depth and siblings are ordered by LIST_ORDER. No parameters are
        // added.
        if (conditions == null) {
            return "SELECT LEVEL AS LEVEL_NUM, t.* FROM T_MODULE t START WITH "
                    + "t.PARENT_ID = 0 CONNECT BY PRIOR t.MODULE_ID = t.PARENT_ID ORDER "
                    + "SIBLINGS  BY t.LIST_ORDER ";
        }
        if (conditions.isEmpty()) {
            return "SELECT LEVEL AS LEVEL_NUM, t.* FROM T_MODULE t START WITH "
                    + "t.PARENT_ID = 0 CONNECT BY PRIOR t.MODULE_ID = t.PARENT_ID ORDER "
                    + "SIBLINGS  BY t.LIST_ORDER";
        }
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT LEVEL AS LEVEL_NUM, t.* FROM T_MODULE t  ");
        String parentId = (String) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID);
        // A blank parent id also starts at the top modules. A given id starts at that module, so
        // it appears at LEVEL_NUM 1 above its subtree. The id is parsed as a long.
        if (parentId == null || "".equals(parentId.trim())) {
            sql.append(" START WITH t.PARENT_ID = 0 ");
        } else {
            sql.append(" START WITH t.MODULE_ID = ?");
            params.add(Long.parseLong(parentId.trim()));
        }
        sql
                .append(" CONNECT BY PRIOR t.MODULE_ID = t.PARENT_ID  ORDER SIBLINGS  BY t.LIST_ORDER ");
        return sql.toString();
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createToGetRoleTreeByCondition(Map conditions,
            List<Object> params) {
        // Builds a two-level tree as a UNION. Sub types of the bound role type are roots with
        // PARENT_ID 0. Limitations hang under the sub type named by their limitation_TYPE.
        StringBuffer sql = new StringBuffer(100);
        sql.append(" SELECT LEVEL as LEVEL_NUM, a.* FROM   ");
        sql
                .append(" ( SELECT 0 AS PARENT_ID, SR.SUB_TYPE_ID AS ROLE_ID ,SR.SUB_TYPE_NAME AS ROLE_NAME FROM  t_limitation_type SR WHERE SR.ROLE_TYPE = ?  ");
        sql.append(" UNION    ");
        sql
                .append(" SELECT R.limitation_TYPE AS PARENT_ID , R.limitation_ID AS ROLE_ID, R.limitation_NAME AS ROLE_NAME FROM t_limitation R  )  a   ");
        // The role type 2 is always the first parameter, added before any parent id, because its
        // placeholder comes first in the text.
        params.add(Integer.valueOf(2));
        if (null != conditions) {
            String parentId = (String) conditions
                    .get(SysMaintainCst.SEARCH_CRITERIA__ROLE__PARENTID);
            // A blank parent id starts at every root. A given id starts at the row whose ROLE_ID
            // matches, and sub type ids and limitation ids share that column.
            if (parentId == null || "".equals(parentId.trim())) {
                sql.append(" START WITH a.PARENT_ID = 0 ");
            } else {
                sql.append(" START WITH a.ROLE_ID = ?");
                params.add(Long.parseLong(parentId.trim()));
            }
            sql
                    .append(" CONNECT BY PRIOR a.ROLE_ID = a.PARENT_ID  ORDER SIBLINGS BY a.Role_Name ASC  ");
        } else {
            sql.append(" START WITH a.PARENT_ID = 0 ");
            sql
                    .append(" CONNECT BY PRIOR a.ROLE_ID = a.PARENT_ID  ORDER SIBLINGS BY a.Role_Name ASC  ");
        }

        return sql.toString();
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createToGetRoleTreeByCondition(Map conditions,
            List<Object> params, int level) {
        // Returns one level of the same tree without CONNECT BY. It reads the parent filter from
        // the literal map key "PARENT_ID", not from a SysMaintainCst key. Any level other than 1
        // or 2 returns an empty string and adds no parameters.
        StringBuffer sql = new StringBuffer(100);
        if (level == 1) {
            sql
                    .append(" SELECT 1 as LEVEL_NUM, 0 AS PARENT_ID, SR.SUB_TYPE_ID AS ROLE_ID ,SR.SUB_TYPE_NAME AS ROLE_NAME  FROM  t_limitation_type SR WHERE SR.ROLE_TYPE = ? ");
            // The role type 2 is added before the optional sub type id, matching the order of the
            // placeholders.
            params.add(Integer.valueOf(2));
            if (null != conditions) {
                String parentId = (String) conditions.get("PARENT_ID");
                if (!(parentId == null || "".equals(parentId.trim()))) {
                    sql.append(" and SR.SUB_TYPE_ID = ? ");
                    params.add(Long.parseLong(parentId.trim()));
                }
            }
            sql.append(" ORDER BY SR.SUB_TYPE_NAME ASC ");
        } else if (level == 2) {
            sql
                    .append("SELECT 2 AS LEVEL_NUM, R.limitation_TYPE AS PARENT_ID , R.limitation_ID AS ROLE_ID, R.limitation_NAME AS ROLE_NAME FROM t_limitation R ");
            if (null != conditions) {
                String parentId = (String) conditions.get("PARENT_ID");
                if (!(parentId == null || "".equals(parentId.trim()))) {
                    // Level 2 has no role type placeholder, so the limitation type filled in here
                    // is the only parameter.
                    sql.append(" WHERE R.limitation_TYPE = ? ");
                    params.add(Long.parseLong(parentId.trim()));
                }
            }

            sql.append(" ORDER BY R.limitation_TYPE,R.limitation_NAME ASC ");
        }
        return sql.toString();
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createToGetOrgTreeByCondition(Map conditions,
            List<Object> params) {
        // Organization roots are rows with a null PARENT_ID. A given organ id starts a subtree
        // that includes that organization. No ordering is applied, and the id is parsed as a long.
        StringBuffer sql = new StringBuffer(100);
        sql.append(" select LEVEL as LEVEL_NUM, a.* FROM  t_org a   ");
        if (null != conditions) {
            String organId = (String) conditions
                    .get(SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID);
            if (organId == null || "".equals(organId.trim())) {
                sql.append(" START WITH a.PARENT_ID is null ");
            } else {
                sql.append(" START WITH a.organ_ID = ?");
                params.add(Long.parseLong(organId.trim()));
            }
            sql.append(" CONNECT BY PRIOR a.organ_ID = a.PARENT_ID   ");
        } else {
            sql.append(" START WITH a.PARENT_ID is null ");
            sql.append(" CONNECT BY PRIOR a.organ_ID = a.PARENT_ID     ");
        }
        return sql.toString();
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlByProfileIdsForAuthorityProfileQuery(
            Map conditions, List<Object> params) {
        // A null map returns every type 1 role with its organization and is_organ flag. Otherwise
        // the two arrays are paired by index. Each pair adds "(role_id = ? and org_id = ?)",
        // joined by OR, with parameters added as profile then org. auOrans needs at least as many
        // entries as auProfiles.
        String noConditionalSQL = "SELECT distinct(r.role_id),r.*, c.* ,  decode(c.organ_type, 1, 'Y', 2, 'N') is_organ FROM  T_ORG_ROLE o, T_ORG c, T_ROLE r WHERE r.ROLE_ID = o.ROLE_ID AND o.ORG_ID = c.ORGAN_ID AND r.ROLE_TYPE = 1";
        String conditionalSQL = noConditionalSQL;
        if (conditions == null) {
            return noConditionalSQL;
        }

        StringBuffer sql = new StringBuffer(100);

        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        String[] auOrans = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__ORGANIDS);

        sql.append(" AND ( ");
        // For two pairs this produces " AND (  ( o.role_id = ? and o.org_id =? ) or  ( o.role_id =
        // ? and o.org_id =? ))" with parameters p0, o0, p1, o1.
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sql.append(" ( o.role_id = ? and o.org_id =? ) or ");
                params.add(auProfiles[i].trim());
                params.add(auOrans[i].trim());
            } else {
                sql.append(" ( o.role_id = ? and o.org_id =? ))");
                params.add(auProfiles[i].trim());
                params.add(auOrans[i].trim());
            }
        }
        conditionalSQL = noConditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlByProfileIdsForTitle(Map conditions,
            List<Object> params) {
        // A null map returns every type 1 role. Otherwise each profile id becomes one placeholder
        // in an IN list. For example, ["3","4"] gives " AND r.ROLE_ID IN (  ? ,  ? )".
        String noConditionalSQL = "SELECT r.* FROM   T_ROLE r WHERE 1 = 1 AND r.ROLE_TYPE = 1";
        String conditionalSQL = noConditionalSQL;
        if (conditions == null) {
            return noConditionalSQL;
        }

        StringBuffer sql = new StringBuffer(100);

        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        sql.append(" AND r.ROLE_ID IN ( ");
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sql.append(" ? , ");
                params.add(auProfiles[i].trim());
            } else {
                sql.append(" ? )");
                params.add(auProfiles[i].trim());
            }
        }
        conditionalSQL = noConditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlByProfileNamesForAuthorityProfileQuery(
            Map conditions, List<Object> params) {
        // The (+) outer joins keep type 1 roles that have no org link, and their org columns come
        // back null. Each name becomes one IN placeholder, and a null map throws.
        String noConditionalSQL = "SELECT r.*, orgr.*, org.* FROM  T_ROLE r, T_ORG_ROLE orgr, T_ORG org WHERE  r.ROLE_TYPE = 1 "
                + "AND r.ROLE_ID = orgr.ROLE_ID(+) AND orgr.ORG_ID = org.ORGAN_ID(+) ";
        String conditionalSQL = noConditionalSQL;
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }

        StringBuffer sql = new StringBuffer(100);

        String[] auProfileNames = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__NAMES);

        sql.append(" AND r.ROLE_NAME IN ( ");
        for (int i = 0; i < auProfileNames.length; i++) {
            if (i != auProfileNames.length - 1) {
                sql.append(" ? , ");
                params.add(auProfileNames[i].trim());
            } else {
                sql.append(" ? )");
                params.add(auProfileNames[i].trim());
            }
        }
        conditionalSQL = noConditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlForModuleProfile(Map conditions,
            List<Object> params) {
        // The inner query walks the whole module tree with its LEVEL, joins each module's roles
        // and the grouping roles that contain them, and keeps grouping roles of type 1. The
        // appended IN list narrows the result to the given profile ids.
        String conditionalSQL = " SELECT B.*, rg.*                                                          FROM (SELECT A.LEVEL_NUM, A.MODULE_ID, A.MODULE_NAME, R.ROLE_ID AS MENUROLE_ID, rm.grouprole_id as grouprole_id                    FROM (SELECT LEVEL AS LEVEL_NUM, T.MODULE_ID, T.MODULE_NAME                                      FROM T_MODULE T                                                                         START WITH T.PARENT_ID = 0                                                              CONNECT BY PRIOR T.MODULE_ID = T.PARENT_ID                                                ORDER SIBLINGS BY T.LIST_ORDER) A,                                                     T_GROUPROLE_ROLE RM,                                                                     T_ROLE R                                                                           WHERE a.MODULE_ID = R.MODULE_ID                                                             AND rm.ROLE_ID = r.ROLE_ID) B,                                                      t_role rg                                                                           WHERE rg.role_id = B.grouprole_id                                                         AND rg.ROLE_TYPE = 1                                                                 ";

        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }
        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        StringBuffer sql = new StringBuffer(100);
        sql.append(" AND rg.ROLE_ID IN ( ");
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sql.append(" ? , ");
                params.add(auProfiles[i].trim());
            } else {
                sql.append(" ? )");
                params.add(auProfiles[i].trim());
            }
        }
        conditionalSQL = conditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlForProfileAccessOrg(Map conditions,
            List<Object> params) {
        // Returns each grouping role whose member roles have ROLE_TYPE 4 and an organization, one
        // row per grouping role and organ pair, limited to the given profile ids.
        String conditionalSQL = " SELECT  distinct(A.GROUPROLE_ID), A.*  , D.ORGAN_ID FROM T_GROUPROLE A , T_GROUPROLE_ROLE B, T_ROLE C, T_ORG D  WHERE 1= 1   AND  A.GROUPROLE_ID = B.GROUPROLE_ID  AND B.ROLE_ID = C.ROLE_ID AND C.ROLE_TYPE = 4 AND C.ORG_ID = D.ORGAN_ID        ";
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }
        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        StringBuffer sql = new StringBuffer(100);
        sql.append(" AND A.GroupROLE_ID IN ( ");
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sql.append(" ? , ");
                params.add(auProfiles[i].trim());
            } else {
                sql.append(" ? )");
                params.add(auProfiles[i].trim());
            }
        }
        conditionalSQL = conditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlForProfileOrg(Map conditions,
            List<Object> params) {
        // Reads T_GROUPROLE rows for the given ids and repeats ORG_ID under the name ORGAN_ID.
        String conditionalSQL = " SELECT A.* , A.ORG_ID AS ORGAN_ID FROM T_GROUPROLE A WHERE 1= 1             ";
        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }
        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        StringBuffer sql = new StringBuffer(100);
        sql.append(" AND A.GroupROLE_ID IN ( ");
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sql.append(" ? , ");
                params.add(auProfiles[i].trim());
            } else {
                sql.append(" ? )");
                params.add(auProfiles[i].trim());
            }
        }
        conditionalSQL = conditionalSQL + sql.toString();
        return conditionalSQL;
    }

    /**
     * @param conditions
     *            Map
     * @param params
     *            List
     * @return sql String
     */
    public static String createSqlForDataRoleProfile(Map conditions,
            List<Object> params, int level) {
        // The order of parameters follows the text. At level 1, the role type 2 is added first
        // because the "dd.ROLE_TYPE = ?" placeholder comes before the IN list. This happens before
        // the null check, so params already holds it if the method throws. Level 2 adds only the
        // profile ids. Any other level returns "" although the ids were still added to params.
        StringBuffer sql = new StringBuffer(100);
        StringBuffer sqlcond = new StringBuffer(100);

        String tableSQL = " t_grouprole_role RR, T_ROLE RG ";

        if (level == 1) {
            params.add(Integer.valueOf(2));
        }

        if (conditions == null) {
            throw new IllegalArgumentException("Search conditions is null!");
        }
        String[] auProfiles = (String[]) conditions
                .get(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS);
        sqlcond.append(" AND RG.ROLE_ID IN ( ");
        for (int i = 0; i < auProfiles.length; i++) {
            if (i != auProfiles.length - 1) {
                sqlcond.append(" ? , ");
                params.add(auProfiles[i].trim());
            } else {
                sqlcond.append(" ? )");
                params.add(auProfiles[i].trim());
            }
        }

        if (level == 1) {
            sql
                    .append(" SELECT 1 as LEVEL_NUM, 0 AS PARENT_DATAROLE_ID, dd.SUB_TYPE_ID AS DATAROLE_ID ,dd.SUB_TYPE_NAME AS DATAROLE_NAME , RG.* "
                            + " FROM  t_limitation_type dd ,");
            sql.append(tableSQL);

            sql
                    .append(" WHERE dd.ROLE_TYPE = ? AND dd.SUB_TYPE_ID = RR.ROLE_ID  AND RR.GROUPROLE_ID = RG.ROLE_ID AND RG.role_type = 1  ");
            // The profile IN list is built once in sqlcond and reused by both levels, always after
            // the fixed join conditions.
            sql.append(sqlcond.toString());

            sql.append(" ORDER BY dd.SUB_TYPE_NAME ASC ");
        } else if (level == 2) {
            sql
                    .append(" SELECT 2 AS LEVEL_NUM, dd.limitation_TYPE AS PARENT_DATAROLE_ID , dd.limitation_ID AS DATAROLE_ID, dd.limitation_NAME AS DATAROLE_NAME , RG.*"
                            + " FROM t_limitation dd ,");
            sql.append(tableSQL);
            sql
                    .append(" WHERE dd.limitation_ID = RR.ROLE_ID  AND RR.GROUPROLE_ID = RG.ROLE_ID AND RG.role_type = 1  ");
            sql.append(sqlcond.toString());
            sql
                    .append(" ORDER BY dd.limitation_TYPE,dd.limitation_NAME ASC ");
        }

        return sql.toString();
    }

    // *************************************** 员工部分 ***************************************//
    public static final String INSERT_EMPLOYEE = "INSERT INTO T_EMPLOYEE "
        + "(ABBR_NAME,BEGIN_JOB_DATE,BIRTHDAY," +
          "BP,BRANCH_ID,CASE_TYPE," +
          "CAUTIONER1_CERTI_CODE,CAUTIONER1_CERTI_TYPE,CAUTIONER1_NAME,CAUTIONER1_UNIT," +
          "CAUTIONER2_CERTI_CODE,CAUTIONER2_CERTI_TYPE,CAUTIONER2_NAME,CAUTIONER2_UNIT," +
          "CERTI_CODE,CERTI_TYPE,CLAIM_LEVEL," +
          "DEPT_ID,EDUCATION_ID,EMAIL," +
          "EMP_CODE,EMP_GRADE_ID,EMP_ID," +
          "EMP_POSITION_ID," +
          "FAMILY_ADDRESS,FAMILY_TEL,FOREIGN_LANG_ID," +
          "FOREIGN_LEVEL_ID,GENDER,HEAD_ID," +
          "INSERT_TIME,JOIN_TIME,LEAVE_DATE," +
          "LEVEL_ID,NATION_CODE,NATIVE_PLACE," +
          "OLD_JOB_UNIT,ORGAN_ID,REAL_NAME," +
          "RECOMMEND_CONTENT,RECOMMEND_MAN," +
          "SPECIAL_FAVOR,SPECIAL_SKILL," +
          "TECHNICAL_POST,TURN_DATE,UNDERWRITE_RIGHT," +
          "UPDATE_TIME,USER_NAME,USER_STATUS," +
          "UW_TYPE,OFFICE_TEL_EXT)" +
          " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * 51 placeholders: 50 set the columns in the same order as INSERT_EMPLOYEE without EMP_ID, and
     * the last is the EMP_ID key.
     */
    public static final String UPDATE_EMPLOYEE = "UPDATE T_EMPLOYEE SET "
        + "ABBR_NAME = ? ," + "BEGIN_JOB_DATE = ? " + ","
        + "BIRTHDAY = ? " + "," + "BP = ? " + "," + "BRANCH_ID = ? " + ","
        + "CASE_TYPE = ? " + "," + "CAUTIONER1_CERTI_CODE = ? " + ","
        + "CAUTIONER1_CERTI_TYPE = ? " + "," + "CAUTIONER1_NAME = ? " + ","
        + "CAUTIONER1_UNIT = ? " + "," + "CAUTIONER2_CERTI_CODE = ? " + ","
        + "CAUTIONER2_CERTI_TYPE = ? " + "," + "CAUTIONER2_NAME = ? " + ","
        + "CAUTIONER2_UNIT = ? " + "," + "CERTI_CODE = ? " + "," + "CERTI_TYPE = ? " + ","
        + "CLAIM_LEVEL = ? " + "," + "DEPT_ID = ? " + "," + "EDUCATION_ID = ? "
        + "," + "EMAIL = ? " + "," + "EMP_CODE = ? " + ","
        + "EMP_GRADE_ID = ? " + "," + "EMP_POSITION_ID = ? " + ","
        + "FAMILY_ADDRESS = ? " + "," + "FAMILY_TEL = ? " + ","
        + "FOREIGN_LANG_ID = ? " + "," + "FOREIGN_LEVEL_ID = ? " + ","
        + "GENDER = ? " + "," + "HEAD_ID = ? " + "," + "INSERT_TIME = ? " + ","
        + "JOIN_TIME = ? " + "," + "LEAVE_DATE = ? " + "," + "LEVEL_ID = ? "
        + "," + "NATION_CODE = ? " + "," + "NATIVE_PLACE = ? " + ","
        + "OLD_JOB_UNIT = ? " + "," + "ORGAN_ID = ? " + "," + "REAL_NAME = ? "
        + "," + "RECOMMEND_CONTENT = ? " + "," + "RECOMMEND_MAN = ? " + ","
        + "SPECIAL_FAVOR = ? " + "," + "SPECIAL_SKILL = ? " + ","
        + "TECHNICAL_POST = ? " + "," + "TURN_DATE = ? " + ","
        + "UNDERWRITE_RIGHT = ? " + "," + "UPDATE_TIME = ? " + ","
        + "USER_NAME = ? " + "," + "USER_STATUS = ? " + "," + "UW_TYPE = ?"
        + "," + "OFFICE_TEL_EXT = ? "
        + "WHERE EMP_ID = ? ";

    public static final String INSERT_PARTY = "INSERT INTO T_PARTY (PARTY_ID, PARTY_TYPE) VALUES (?, ?)";

    public static final String DELETE_EMPLOYEE_BY_ID = "DELETE FROM T_EMPLOYEE WHERE EMP_ID = ? ";

    public static final String FIND_EMPLOYEE_BY_ID = "SELECT o.* FROM T_EMPLOYEE o WHERE o.EMP_ID = ? ";
    
    public static final String UPDATE_USER_DEFAULT_LANG = "UPDATE T_USER SET DEFAULT_LANG=? WHERE USER_ID =?";

    /**
     * Binds the user id, the password value as stored, and the change date, in that order.
     */
    public static final String INSERT_PWD_CHANGED = "INSERT INTO T_PWD_CHANGED "
		+ "(USER_ID,PASSWORD,CHANGE_DATE) VALUES (?, ?, ?)";
    
    /**
     * Both placeholders take the same user id. Deletes that user's oldest history entry, and every
     * entry sharing that earliest CHANGE_DATE.
     */
    public static final String DELETE_PWD_CHANGED = "DELETE FROM T_PWD_CHANGED "
		+ "WHERE CHANGE_DATE = (SELECT MIN(CHANGE_DATE) FROM T_PWD_CHANGED "
		+ "WHERE USER_ID = ?) AND USER_ID = ?";
    
    /**
     * Returns how many history entries the user has, which a caller can compare with a limit
     * before calling DELETE_PWD_CHANGED.
     */
    public static final String FIND_PWD_CHANGED_COUNT = "SELECT COUNT(*) FROM T_PWD_CHANGED "
		+ "WHERE USER_ID = ?";
    
    /**
     * Returns a non-zero count when the bound password already appears in the user's history. The
     * value is compared exactly as stored.
     */
    public static final String FIND_IS_EXIST_COUNT = "SELECT COUNT(*) FROM T_PWD_CHANGED "
		+ "WHERE USER_ID = ? AND PASSWORD = ?";
    
    /**
     * DISTINCT returns each user once even if linked more than once through roles with that name.
     */
    public static final String FIND_USERNAMES_IN_ROLENAME = "SELECT DISTINCT O3.* FROM "
		+ "T_ROLE O1, T_USER_ROLE O2, T_USER O3 WHERE O1.ROLE_NAME = ? AND O2.USER_ID = O3.USER_ID "
		+ "AND O1.ROLE_ID = O2.ROLE_ID";
    
    public static final String FIND_USERNAMES_IN_ROLEID = "SELECT DISTINCT O3.* FROM "
		+ "T_ROLE O1, T_USER_ROLE O2, T_USER O3 WHERE O1.ROLE_ID = ? AND O2.USER_ID = O3.USER_ID "
		+ "AND O1.ROLE_ID = O2.ROLE_ID";
    
    /**
     * Binds the role name, then the organ id, and returns only user names, each once.
     */
    public static final String FIND_USERNAMES_IN_ROLENAME_WITH_ORGAN 
    	= "SELECT DISTINCT T2.USER_NAME FROM T_ORG T1,(SELECT O3.USER_NAME, O3.ORGAN_ID, O1.ROLE_ID FROM "
		+ "T_ROLE O1, T_USER_ROLE O2, T_USER O3 WHERE O1.ROLE_NAME = ? AND O2.USER_ID = O3.USER_ID "
		+ "AND O1.ROLE_ID = O2.ROLE_ID) T2 WHERE T1.ORGAN_ID = ? AND T2.ORGAN_ID = T1.ORGAN_ID";

    // *************** actions ***************
    public static final String FIND_ACTION_ALL = "SELECT o.* FROM T_ACTION o ";

    /**
     * Returns the actions linked to one role.
     */
    public static final String FIND_ACTION_BY_ROLEID = "SELECT o1.* FROM "
            + "T_ACTION o1, T_ROLE_ACTION o2 WHERE o1.ACTION_ID = o2.ACTION_ID "
            + "AND o2.ROLE_ID = ? ";

    public static final String DELETE_ROLEACTION_BY_ACTIONID = "DELETE FROM "
            + "T_ROLE_ACTION WHERE ACTION_ID = ? ";

    /**
     * Binds the action id first, then the role id, the reverse of INSERT_ROLEACTION.
     */
    public static final String DELETE_ROLE_ACTION = "DELETE FROM T_ROLE_ACTION "
        + "WHERE ACTION_ID = ? AND ROLE_ID = ?";

    public static final String DELETE_ROLEACTION_BY_ROLEID = "DELETE FROM "
            + "T_ROLE_ACTION WHERE ROLE_ID = ? ";

    /**
     * Returns each role id linked to the action, once.
     */
    public static final String FIND_ACTION_ROLEIDS = "SELECT DISTINCT ROLE_ID FROM "
            + "T_ROLE_ACTION WHERE ACTION_ID = ?";

    /**
     * Binds the role id first, then the action id, following the column list.
     */
    public static final String INSERT_ROLEACTION = "INSERT INTO "
            + "T_ROLE_ACTION (ROLE_ID, ACTION_ID) VALUES (?, ?) ";

    public static final String FIND_ROLE_BY_ACTIONID = "SELECT o1.* FROM "
            + "T_ROLE o1, T_ROLE_ACTION o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND "
            + "o2.ACTION_ID = ? ";

    //****************** masks ******************
    public static final String FIND_MASK_ALL = "SELECT o.* FROM T_MASK o ";

    /**
     * Returns the roles linked to one mask.
     */
    public static final String FIND_ROLE_BY_MASKID = "SELECT o1.* FROM "
            + "T_ROLE o1, T_ROLE_MASK o2 WHERE o1.ROLE_ID = o2.ROLE_ID "
            + "AND o2.MASK_ID = ? ";

    public static final String FIND_MASK_BY_ROLEID = "SELECT o1.* FROM "
            + "T_MASK o1, T_ROLE_MASK o2 WHERE o1.MASK_ID = o2.MASK_ID "
            + "AND o2.ROLE_ID = ? ";

    /**
     * Returns a single count of the masks linked to the role.
     */
    public static final String MASK_COUNT_BY_ROLEID = "SELECT count(*) FROM "
            + "T_ROLE_MASK WHERE ROLE_ID = ? ";

    public static final String DELETE_ROLEMASK_BY_ROLEID = "DELETE FROM "
            + "T_ROLE_MASK WHERE ROLE_ID = ? ";

    public static final String DELETE_ROLEMASK_BY_MASKID = "DELETE FROM "
            + "T_ROLE_MASK WHERE MASK_ID = ? ";

    /**
     * Binds the mask id first, then the role id, the reverse of INSERT_ROLEMASK.
     */
    public static final String DELETE_ROLE_MASK = "DELETE FROM T_ROLE_MASK "
        + "WHERE MASK_ID = ? AND ROLE_ID = ?";

    public static final String FIND_MASK_ROLEIDS = "SELECT DISTINCT ROLE_ID FROM "
            + "T_ROLE_MASK WHERE MASK_ID = ?";

    /**
     * Binds the role id first, then the mask id, following the column list.
     */
    public static final String INSERT_ROLEMASK = "INSERT INTO T_ROLE_MASK "
            + "(ROLE_ID,MASK_ID) VALUES (?, ?) ";

    /**
     * Binds the module id, then the url, and removes that exact pair.
     */
    public static final String DELETE_URL_FROM_MODULE = "DELETE FROM T_MODULE_URL "
        + "WHERE MODULE_ID = ? AND URL = ?";

    public static final String ADD_URL_FROM_MODULE = "INSERT INTO "
		+ "T_MODULE_URL (MODULE_ID, URL) " + " VALUES (?, ?)";

    /**
     * Binds the user id, then the role type.
     */
    public static final String FIND_ROLE_BY_USERID_ROLETYPE= "SELECT o1.* FROM T_ROLE o1, "
        + "T_USER_ROLE o2 WHERE o1.ROLE_ID = o2.ROLE_ID AND o2.USER_ID = ? and o1.role_Type=?";

    /**
     * 查找指定rold_id的role, 并满足其对指定org机构具有指定的role(指定org_id)
     */
    public static final String FIND_PROFILE_ID_REF_ROLE_AND_ASSIGNED_ORG = "SELECT TGRR.GROUPROLE_ID AS ROLE_ID "
        + " FROM T_GROUPROLE_ROLE TGRR"
        + " WHERE TGRR.ROLE_ID=?"
        + " AND TGRR.GROUPROLE_ID IN "
        + " (SELECT TR.ROLE_ID FROM T_ORG_ROLE TOR, T_ROLE TR WHERE TOR.ORG_ID=?  AND TOR.ROLE_ID=TR.ROLE_ID AND TR.ROLE_TYPE=1)";

    /**
     * 查找指定rold_id的role, 并满足其对指定user具有指定的role(指定user_id)
     */
    public static final String FIND_PROFILE_ID_REF_ROLE_AND_ASSIGNED_USER ="SELECT TGRR.GROUPROLE_ID AS ROLE_ID "
    	+"FROM T_GROUPROLE_ROLE TGRR "
    	+"WHERE TGRR.ROLE_ID=? "
    	+"AND TGRR.GROUPROLE_ID IN "
    	+"(SELECT TR.ROLE_ID " +
    			"FROM T_USER_ROLE TUR, T_ROLE TR " +
    			"WHERE TUR.USER_ID=? " +
    			"AND TUR.ROLE_ID=TR.ROLE_ID " +
    			"AND TR.ROLE_TYPE=1)";

    /**
     * Child roles are tied to the roles of the parent module of their own module. If a module has
     * several roles, every child-parent role pair becomes a row.
     */
    public static final String SUB_QUERY_OPERATION_HIERARCHY = "SELECT TR2.ROLE_ID AS PARENT_ROLE_ID, "
    	+ "TR1.ROLE_ID AS ROLE_ID, TR1.ROLE_NAME, TR1.ROLE_TYPE "
    	+ "FROM T_ROLE TR1, T_MODULE TM1, T_ROLE TR2, T_MODULE TM2 "
    	+ "WHERE TR1.MODULE_ID = TM1.MODULE_ID AND TR2.MODULE_ID =  TM2.MODULE_ID "
    	+ "AND TM1.PARENT_ID = TM2.MODULE_ID";

    /**
     * Same pattern as the operation hierarchy, but the parent role belongs to the organization's
     * parent.
     */
    public static final String SUB_QUERY_ORGANIZATION_HIERARCHY = "SELECT TR2.ROLE_ID AS PARENT_ROLE_ID, "
    	+ "TR1.ROLE_ID AS ROLE_ID, TR1.ROLE_NAME, TR1.ROLE_TYPE FROM T_ROLE TR1, T_ORG TO1, T_ROLE TR2, T_ORG TO2 "
    	+ "WHERE TO1.ORGAN_ID=TR1.ORG_ID AND TO2.ORGAN_ID=TR2.ORG_ID "
    	+ "AND TO1.PARENT_ID=TO2.ORGAN_ID";

    /**
     * The parent id is text: 'LIMIT' joined to the sub role type, so sub type 5 gives 'LIMIT5'.
     * These ids therefore never equal numeric role ids.
     */
    public static final String SUB_QUERY_LIMITATION_HIERARCHY = "SELECT 'LIMIT' || T.SUB_ROLE_TYPE AS PARENT_ROLE_ID, "
    		+ "T.ROLE_ID AS ROLE_ID, T.ROLE_NAME, T.ROLE_TYPE "
    		+ "FROM T_ROLE T WHERE ROLE_TYPE=2";


    /**
     * 根据模块名查询一级模块
     */
    public static final String FIND_MODULE_BY_NAME = "SELECT o.* FROM T_MODULE o "
			+ "WHERE trim(o.MODULE_NAME) = ?  AND o.parent_id = 0";

    /**
     * 根据名称查询角色子类型
     */
	public static final String FIND_SUBROLETYPE_BY_NAME = "SELECT o.* "
			+ "FROM t_limitation_type o WHERE trim(o.SUB_TYPE_NAME) = ?  ";
	/**
	 * 根据 grouprole_id 和 role_type 删除 grouprole_role 表中对应类型的记录
	 */
    public static final String DELETE_PROFILEROLE_BY_PROFILEID = "DELETE FROM T_GROUPROLE_ROLE "
            + "  WHERE GROUPROLE_ID = ? AND ROLE_ID IN ( SELECT ROLE_ID FROM T_ROLE WHERE ROLE_TYPE = ? ) ";

	/**
	 * 直接更新grouprole表
	 */
    public static final String UPDATE_PROFILEROLE = "UPDATE T_GROUPROLE "
        + "  SET ORG_ID = ?, UPDATE_TIME = ?, UPDATE_ID = ? "
        + "WHERE GROUPROLE_ID = ?  ";

    /**
     * 直接查得当前机构树上的组织机构(公司+部门)的最上层结点的信息,比如organ_id, parent_id
     */
    public static final String FIND_ORGSDEPTS_BY_ORGID = "select distinct organ_id, COMPANY_NAME,  parent_id   "
    +"from t_org where (organ_id = ? and organ_type = 1) or (organ_id = ? and organ_type = 2) ";

    /**
     * 直接查得当前机构树上的组织机构(公司)的当前机构的信息,比如organ_id, parent_id
     */
    public static final String FIND_ORGSDEPTS_BY_ORGID_2 = "select distinct organ_id, COMPANY_NAME,  parent_id   "
    +"from t_org where (organ_id = ? and organ_type = 1)";
}
