/*
 * Holds the string keys shared by the user-assignment wizard. They name the session attributes for
 * each role type's tree and its saved selection, the environment-data parameters for profile
 * uniqueness and binding, and the codes that mark a bound org id as an organization or a
 * department.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

/**
 * ROLE2USER Constants collection class
 */

public class UserAssignConstants {
	/* Session中存储的各权限TreeKey */
	public static final String SESSION_PROP_TREE_GROUPROLE = "grouproles";
	public static final String SESSION_PROP_TREE_OPERATION = "operations";
	public static final String SESSION_PROP_TREE_LIMITATION = "limitations";
	public static final String SESSION_PROP_TREE_ORG = "orgs";

	/* Session中存储的各权限临时暂存值 */
	public static final String SESSION_PROP_VALUE_GROUPROLE = "grouprolesValue";
	/**
	 * The action code writes these same literals directly, so renaming a key here alone breaks
	 * restoring saved selections.
	 */
	public static final String SESSION_PROP_VALUE_OPERATION = "operationsValue";
	public static final String SESSION_PROP_VALUE_LIMITATION = "limitationsValue";
	public static final String SESSION_PROP_VALUE_ORG = "orgsValue";

	/* 存储于EnvData中的用户授权唯一性参数 */
	public static final String ENV_KEY_USER_PROFILE_UNIQUE = "USER_PROFILE_UNIQUE";
	/* 存储于EnvData中的用户授权绑定机构参数 */
	public static final String ENV_KEY_USER_PROFILE_BINDING = "USER_PROFILE_BINDING";

	/* 标记绑定的OrgId的机构类型 */
	public static final String ORG_TYPE_ORG = "1";
	public static final String ORG_TYPE_DEPT = "2";

}
