/*
 * Holds the string keys, flags and page paths used by user management and permission control, all
 * as static members of a class that cannot be instantiated. The one computed value,
 * INVALID_LOGIN_COUNT, is read from a system parameter through getInvalidLoginMaxTimesParaVal
 * while the class initializes, so it reflects the parameter as it stood when the class was first
 * used.
 */
package com.ralvafen.foundation.module.security;

import com.ralvafen.foundation.module.para.Para;

/**
 * 
 * <p>Title: </p>
 * <p>Description: 定义"用户管理，权限控制"的相关常量。
 * </p>
 */

public class SecurityConstant {
    /**
     * Private so the class serves only as a holder of static members.
     */
    private SecurityConstant() {
    }

    /**
     * User is disabled.
     */
    public static final String USER_DISABLED = "Y";

    /**
     * invalid login count.
     */
    public static long INVALID_LOGIN_COUNT = getInvalidLoginMaxTimesParaVal();

    public static final String LOGIN_USER = "loginUser";
    
    public static final String IS_AGENT = "isAgent";

    public static final String APP_USER = "appUser";

    /**
     * login type is form.
     */
    public static final String LOGIN_TYPE_FORM = "form";

    /**
     * id of config, ignoreURIs.
     */
    public static final String PARAM_IGNORE_URIS = "ignoreURIs";

    /**
     * id of config, loginURI.
     */
    public static final String PARAM_LOGIN_URI = "loginURI";

    public static final String ERROR_CODE = "errorCode";

	public static final String DENY_PAGE_URL = "/denyPage.do?pageName=accessDenyPage";
    /**
     * mainMenu.
     */
    public static final String MAIN_MENU = "mainMenu";

    /**
     * SessionKey: UserAccessibleMenu.
     */
    public static final String USER_ACCESSIBLE_MENU = "UserAccessibleMenu";

    public static final String ALL_ORGANS = "AllOrgans";

    /**
     * user organizations.
     */
    public static final String USER_ORGANS = "UserOrgans";

    public static final String SAME_ORGANS = "SameOrgan";

    public static final String CHECK_USER_TRACE = "CheckUserTrace";

    public static final String MAX_USER_TRACE_TIME = "MaxUserTraceTime";

    public static final String MAX_USER_TRACE_RECORDS = "MaxUserTraceRecords";
    
    /**
     *一个用户的会话ID
     */
    public static final String SESSION_TRACE_ID = "sessionTraceId";

    /**
     * 当前模块ID
     */
    public static final String CURRENT_MODULE_ID = "currentModuleId";
    
    /**
     * 用户访问模块的时间
     */
    public static final String MODULE_ACCESS_TIME = "moduleAccessTime";
    
    /**
     * 系统主菜单
     */
    public static final String SYS_MENU = "foundation.module.security.menu.web.SysMenuAction";
    
    
 
    /**
     * Looks up the parameter by its numeric id and parses the text as a long, so a value of "5"
     * gives 5.
     */
    private static long getInvalidLoginMaxTimesParaVal() {
		long val = 0;
		try {
			val = Long.parseLong(Para.getParaValue(1002010005L));
		} catch (Exception ex) {
			// Any failure, whether the lookup throws or the text is missing or not a number,
			// leaves the count at 0 instead of stopping class initialization.
			val = 0;
		}
		return val;
	}
}
