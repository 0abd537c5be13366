/*
 * Collects shared constants for system management: page and date settings, request and session
 * attribute keys, operation, close and password-change codes, user and party type values, search
 * column names, tree keys and numeric error codes. A few fields take their value from another
 * constant instead of defining their own.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.helper;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;

/**
 * platform
 * 
 * 
 */

public class SysMaintainCst {

	/**
	 * Ten entries per page; every reader of this constant changes together if it is edited.
	 */
	public static final int PAGE_SIZE = 10;

	public static final String PAGE_MULTIPAGE_TOTALRECORD = "multipage.totalrecore";

	/**
	 * Pattern letters follow java.text date formatting: uppercase MM is the month and lowercase mm
	 * would be minutes, so this gives the day first, then the month, then a four-digit year.
	 */
	public static final String DATE_FORMAT_STYLE = "dd-MM-yyyy";

	/**
	 * Causes are strings, so compare them with equals against "1" or "2", not with an int.
	 */
	public static final String DISABLE_CAUSE_INVALID_LOGON = "1";
	public static final String DISABLE_CAUSE_LONG_TIME = "2";

	/**
	 * HH is the 0 to 23 hour, so the pattern needs no AM/PM marker; mm and ss are minutes and
	 * seconds.
	 */
	public static final String TIMESTAMP_FORMAT_STYLE = "dd-MM-yyyy HH:mm:ss";

	/**
	 * Request attribute names below follow an entity.field form such as "user.id"; the page that
	 * reads an attribute must use the same string as the action that set it.
	 */
	public static final String REQUEST_ATTR__SEARCH__RESULTS = "search.results";

	public static final String REQUEST_ATTR__USER__ID = "user.id";

	public static final String REQUEST_ATTR__USER = "user.user";

	public static final String REQUEST_ATTR__USER__ALLUSERS = "user.allusers";

	public static final String REQUEST_ATTR__USER__FORM = "user.form";

	public static final String REQUEST_ATTR__ROLE__ID = "role.id";

	public static final String REQUEST_ATTR__ROLE = "role.role";

	public static final String REQUEST_ATTR__ROLE__ALLUSERS = "role.allusers";

	/**
	 * Same string as KEY_ROLE_TYPE, so both constants address one attribute.
	 */
	public static final String REQUEST_ATTR__ROLE__TYPE = "role.type";

	public static final String REQUEST_ATTR__ROLE__ROLES = "role.roles";

	public static final String REQUEST_ATTR__ROLE__FORM = "role.form";
	
	public static final String REQUEST_ATTR_NEED_ASSIGN_RIGHT = "role.need.assign.right";

	public static final String REQUEST_ATTR__ACCESSRIGHT__ROLES = "accessright.roles";

	public static final String REQUEST_ATTR__ACCESSRIGHT__ID = "accessright.id";

	public static final String REQUEST_PARA_USER__ID = "userId";

	public static final String REQUEST_NEED_ADD_DATA_ROLE_RIGHT = "add.data.role.right";

	public static final String REQUEST_LIMITATION_ROLEID_AND_UPLOAD_MAP = "limitRoleIdandUploadMap";

	/**
	 * Reuses REQUEST_ATTR__ROLE__ID, so the session and the request store the role id under the
	 * same key "role.id".
	 */
	public static final String SESSION_ATTR__ROLE__ID =
		SysMaintainCst.REQUEST_ATTR__ROLE__ID;

	public static final String KEY_OPERATION_TYPE = "operation.type";

	/**
	 * Operation codes run from 1001 to 1003, close codes from 1011 to 1013 and password-change
	 * codes from 1021 to 1023; since the ranges do not overlap, one int identifies both its group
	 * and its case.
	 */
	public static final int VALUE_OTYPE_UPDATE = 1001;

	public static final int VALUE_OTYPE_CREATE = 1002;

	public static final int VALUE_OTYPE_DELETE = 1003;

	public static final String KEY_CLOSE_TYPE = "close.type";

	public static final int VALUE_CTYPE_CLOSESELF = 1011;

	public static final int VALUE_CTYPE_REFRESH = 1012;

	public static final int VALUE_CTYPE_SUBMIT = 1013;

	public static final String KEY_ROLE_TYPE = "role.type";

	public static final String KEY_SUB_ROLE_TYPE = "role.subtype";

	/**
	 * Party type and party role values are strings, while the user types below are ints.
	 */
	public static final String PARTY_TYPE__EMPLOYEE = "4";

	public static final String PARTY_ROLE_VALUE__EMPLOYEE = "16";

	public static final String PARTY_ROLE_VALUE__AGENT = "15";

	public static final int USER_TYPE__EMPLOYEE = 1;

	/**
	 * PERSON_TYPE__EMPLOYEE is the string "1" and USER_TYPE__EMPLOYEE is the int 1; they hold the
	 * same digit but are never equal as objects, so keep each with its own type.
	 */
	public static final String PERSON_TYPE__EMPLOYEE = "1";

	public static final int USER_TYPE__AGENT = 2;

	public static final int USER_TYPE__CUSTOMER = 3;

	/**
	 * These two are attribute keys holding strings, not numeric user types like the fields around
	 * them.
	 */
	public static final String USER_TYPE__ORGANID = "organ.id";

	public static final String USER_TYPE__ACCESSORGANS = "organ.ids";

	public static final String AUTH_SUPER_ADMIN = "auth.superadmin";

	public static final String SEARCH_ORGS_WHERE_CLAUSE = "search.orgwc";

	public static final String SEARCH_DEPTS_WHERE_CLAUSE = "auth.deptwc";

	//search criteria fields in table T_USER

	public static String SEARCH_CRITERIA__USER__USER_NAME = "USER_NAME";

	/**
	 * Column names used as search criterion keys; they are not final, so the value read is
	 * whatever was last assigned.
	 */
	public static String SEARCH_CRITERIA__USER__PARTY_ROLE = "PARTY_ROLE";

	public static String SEARCH_CRITERIA__USER__USER_TYPE = "USER_TYPE";

	/**
	 * PARTY_NAME and REAL_NAME both map to the column REAL_NAME, so either criterion filters the
	 * same column.
	 */
	public static String SEARCH_CRITERIA__USER__PARTY_NAME = "REAL_NAME";

	public static String SEARCH_CRITERIA__USER__REAL_NAME = "REAL_NAME";

	public static String SEARCH_CRITERIA__USER__ORGAN_ID = "ORGAN_ID";

	public static String SEARCH_CRITERIA__USER__DEPT_ID = "DEPT_ID";

	public static String SEARCH_CRITERIA__USER__USER_DISABLE = "USER_DISABLE";

	public static String SEARCH_CRITERIA__USER__EMAIL = "EMAIL";

	//search criteria fields in table T_ROLE

	public static String SEARCH_CRITERIA__ROLE__ROLE_NAME = "ROLE_NAME";

	public static String SEARCH_CRITERIA__ROLE__ROLE_TYPE = "ROLE_TYPE";

	public static String SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE = "SUB_ROLE_TYPE";

	public static String SEARCH_CRITERIA__ROLE__ORG_ID = "ORG_ID";


	/**
	 * The value repeats the constant's own name rather than naming a column.
	 */
	public static String SEARCH_CRITERIA__ROLE__ORG_IDS =
		"SEARCH_CRITERIA__ROLE__ORG_IDS";

	//search criteria fields for T_MODULE
	public static String SEARCH_CRITERIA__FILTER_LEAF_MODULE =
		"SEARCH_CRITERIA__FILTER_LEAF_MODULE";

	/**
	 * **************************************************************
	 * Dynamic Tree Related
	 */
	public static final String DTREE_DATASRC = "dtree.datasrc";
	public static final String DTREE_DATASRC_MENUROLE = "dtree.datasrc.menurole";
	public static final String DTREE_DATASRC_DATAROLE = "dtree.datasrc.datarole";

	public static final String DTREE_VALUES = "dtree.values";
	public static final String DTREE_VALUE__ROLE__ID = "dtree.role.id";

	/**
	 * Copied from RoleType when this class initializes, so the numbers live in RoleType and both
	 * names agree.
	 */
	public static final Integer ROLETYPE_MENU_ID =
		RoleType.ROLETYPE_MENU;

	public static final Integer ROLETYPE_DATA_ID =
		RoleType.ROLETYPE_DATA;

	//point login user
	public static final String REQUEST_PARA__CHANGEPWD_TYPE =
		"changepwd.type";

	/**
	 * Alias of REQUEST_PARA__CHANGEPWD_TYPE, giving one string for both the request parameter and
	 * the key.
	 */
	public static final String KEY_CHANGEPWD_TYPE =
		REQUEST_PARA__CHANGEPWD_TYPE;

	public static final int VALUE_CPTYPE__ADMIN = 1021;

	public static final int VALUE_CPTYPE__NORMAL = 1022;

	public static final int VALUE_CPTYPE__ENFORCE = 1023;

	/**
	 * ***************************************************************
	 * Errors Codes
	 */
	public static final long ERROR_SYS_UPDATEUSER = 10500110001L;

	public static final long ERROR_SYS_CREATEUSER = 10500110002L;

	public static final long ERROR_SYS_UPDATEUSERROLES = 10500110003L;

	public static final long ERROR_SYS_NOTFINDUSER = 10500110004L;

	public static final long ERROR_SYS_UPDATEPWD = 10500110005L;

	public static final long ERROR_SYS_RESETPWD = 10500110006L;

	public static final long ERROR_APP_INVALIDREQ = 10500120001L;

	public static final long ERROR_APP_ILLEGALPARTYID = 10500120002L;

	public static final long ERROR_APP_PWDNOTEQUAL = 10500120003L;

	public static final long ERROR_APP_CANNOTGETUSERID = 10500120004L;

	public static final long ERROR_APP_ILLEGALPWD = 10500120005L;
	/**
	 * The password rule codes form a run starting at 10020420005, apart from the values on either
	 * side.
	 */
	public static final long ERROR_DIGIT_ILLEGALPWD = 10020420005L;
	public static final long ERROR_EQUALNAMEP_ILLEGALPWD = 10020420006L;
	public static final long ERROR_LENGTH_ILLEGALPWD = 10020420007L;
	public static final long ERROR_LETTER_ILLEGALPWD = 10020420008L;
	public static final long ERROR_LOWERCASE_ILLEGALPWD = 10020420009L;
	public static final long ERROR_UPPERCASE_ILLEGALPWD = 10020420010L;
	public static final long ERROR_USETIEMS_ILLEGALPWD = 10020420011L;
	public static final long ERROR_PASSWORD_TOO_SIMPLE = 10020420013L;

	public static final long ERROR_APP_FORBID_CHANGE_PWD = 10500120007L;
	public static final long ERROR_APP_ORIPWDISWRONG = 10500120006L;

    /**
     * Shares 10500120007 with ERROR_APP_FORBID_CHANGE_PWD, so a code compared with either constant
     * matches both.
     */
    @Deprecated
    public static final long ERROR_APP_RESETPWD_NOEMAIL = 10500120007L;

    public static final long ERROR_APP_RESETPWD_NO_FROM_EMAIL = 10500120015L;

    public static final long ERROR_APP_RESETPWD_NO_TO_EMAIL = 10500120016L;

	/**
	 * Role error codes use the same long form, numbered from 10500210001 upward in declaration
	 * order.
	 */
	public static final long ERROR_SYS_NOROLEHANDLER = 10500210001L;

	public static final long ERROR_SYS_UPDATEROLE = 10500210002L;

	public static final long ERROR_SYS_CREATEROLE = 10500210003L;

	public static final long ERROR_SYS_DELETEROLE = 10500210004L;

	public static final long ERROR_SYS_REMOVEUSERINROLE = 10500210005L;

	public static final long ERROR_SYS_ADDUSERINROLE = 10500210006L;

	public static final long ERROR_SYS_UPDATEROLESOFAR = 10500210007L;

	public static final long ERROR_SYS_UPDATEARSOFROLE = 10500210008L;

	public static final long ERROR_SYS_ILLEGALINPUTDATA = 10500210009L;

	public static final long ERROR_SYS_ILLEGALDBDATA = 10500210010L;

	public static final long ERROR_SYS_NOTFINDROLE = 10500210011L;

	public static final long ERROR_INVALID_BPD = 10020120005L;

	/**
	 * ***************************************************************
	 * Relate to Common Search
	 */
	public static final String ENTRY_LINK = "entryLink";

	/**
	 * Values for the entryLink key; callers compare against these exact strings.
	 */
	public static final String ENTRY_LINK_FOUNDATION = "foundation";

	public static final String ENTRY_LINK_PARTY = "party";

	public static String UPLOAD_DATA_PROFILE_PROFILE = "profileList";
	public static String UPLOAD_DATA_PROFILE_MODULE = "moduleProfileList";
	
	public static String UPLOAD_DATA_PROFILE_ORGAN = "profileOrganList";
	public static String UPLOAD_DATA_PROFILE_ACCESS_ORGAN = "profileAccessOrganList";
	public static String UPLOAD_DATA_PROFILE_DATAROLE = "dataRoleProfileList";

	public static String SEARCH_CRITERIA__PROFILE__IDS = "profileIds";
	public static String SEARCH_CRITERIA__PROFILE__ORGANIDS = "profileOrgIds";
	public static String SEARCH_CRITERIA__ORGAN__IDS = "orgIds";
	public static String SEARCH_CRITERIA__PROFILE__NAMES = "profileNames";
	
	/**
	 * Module and role parent criteria share "PARENT_ID", and the company criterion uses
	 * "ORGAN_ID", the same column name as SEARCH_CRITERIA__USER__ORGAN_ID.
	 */
	public static String SEARCH_CRITERIA__MODULE__PARENTID = "PARENT_ID";
	public static String SEARCH_CRITERIA__ROLE__PARENTID = "PARENT_ID";
	public static String SEARCH_CRITERIA__COMPANY_ORGANID = "ORGAN_ID";
}
