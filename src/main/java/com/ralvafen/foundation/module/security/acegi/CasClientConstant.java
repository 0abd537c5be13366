/*
 * Paths used when talking to a CAS server for login, logout and ticket validation, plus the local
 * security check URL and the page shown when ticket validation fails.
 */
package com.ralvafen.foundation.module.security.acegi;

public interface CasClientConstant {
	//"/login"
	public static  final String LOGIN_URI = "/login";
	//"/logout"
	public static final String LOGOUT_URI = "/logout";
	//"/proxyValidate"
	public static final String TICKET_VALIDATE_URI = "/proxyValidate";
	//""
	public static final String KEY_USER_PROVIDER_LOCAL = "";
	//""
	public static final String KEY_USER_PROVIDER_LDAP = "";
	//"/j_spring_cas_security_check"
	public static final String SECURITY_CHECKING_URL = "/j_spring_cas_security_check";
	//"/casfailed.do"
	public static final String TICKET_VALIDATE_FAIL_URL = "/casfailed.do";
}
