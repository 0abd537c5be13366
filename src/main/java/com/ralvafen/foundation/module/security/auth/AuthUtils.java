/*
 * Static helpers used at login. The authenticate method validates a name and password, runs the
 * authentication manager and reports the result code to a callback chosen by configuration. The
 * createAppUser methods build the session user and fill in its language and client address, and
 * checkPermission runs the enabled access-check plugins. The callback is resolved once when the
 * class loads, so a failing SECURITY_LOGIN_AUTH_CALLBACK setting makes class initialisation fail.
 */
package com.ralvafen.foundation.module.security.auth;

import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.security.AuthenticateCode;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.module.security.UrlPermission;
import com.ralvafen.foundation.module.security.authorization.AuthorizationManager;
import com.ralvafen.foundation.module.security.authorization.AuthorizationManagerLocator;
import com.ralvafen.foundation.module.security.authorization.CheckAccessManager;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * login认证时使用的工具类
 * 
 * 
 */
public class AuthUtils {

	private static Log logger = Log.getLogger(AuthUtils.class);

	private static IAuthenticateCallback authenticateCallback = init();

	private static IAuthenticateCallback init() {
		String clazz = Env.getValue("SECURITY_LOGIN_AUTH_CALLBACK");

		// The configured value is used as a bean name when the bean factory reports support for
		// it; otherwise it is a class name created through its no-argument constructor, and any
		// failure there is rethrown unchecked.
		boolean isSpringBean = BeanFactory.getInstance().isProtocalSupport(clazz);

		IAuthenticateCallback result = null;
		if (isSpringBean) {
			result = (IAuthenticateCallback) BeanFactory.getInstance().getBean(clazz);
		} else {
			try {
				result = (IAuthenticateCallback) Class.forName(clazz).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		return result;
	}

	/**
	 * 登录时的认证方法
	 */
	public static int authenticate(String userName, String userPassword) {
		// Blank names and names over 128 characters return USER_NOT_FOUND, and a blank password
		// returns USER_PASSWORD_CHECK_FAILED, before any plugin runs; these early returns never
		// reach the callback.
		if (StringUtils.isBlank(userName) || userName.length() > 128) {
			return AuthenticateCode.USER_NOT_FOUND;
		} else if (StringUtils.isBlank(userPassword)) {
			return AuthenticateCode.USER_PASSWORD_CHECK_FAILED;
		}
		SecurityUser authUser = new SecurityUser();

		authUser.setUserName(userName);
		authUser.setPassword(userPassword);

		// AUTH_FAILED stays in place when the manager throws, so the error is logged and the
		// callback still receives a failure code.
		int authCode = AuthenticateCode.AUTH_FAILED;
		try {
			authCode = AuthenticateManagerLocator.getAuthenticateManager().doAuthenticate(authUser);
			if (logger.isDebugEnabled()) {
				logger.debug(" Login authCode is '" + authCode + "'");
			}
		} catch (GenericException e) {
			logger.error(e, e);
		}

		authenticateCallback.onAuth(userName, authCode);

		return authCode;

	}

	/**
	 * The web variant starts from the name-only version. A still-missing language id falls back to
	 * the user.language cookie and then to the default language, and the request's remote address
	 * is recorded. A null user is returned as is.
	 */
	public static AppUser createAppUser(String userName,HttpServletRequest request) {

		AppUser appUser = AuthUtils.createAppUser(userName);

		if(appUser!=null){
			if(appUser.getLangId()==null){
				String langId=WebUtil.getCookieValue(request, "user.language");
				if(langId==null){
					langId=Env.DEFAULT_LANGUAGE_ID;
				}
				appUser.setLangId(langId);
			}
			
			String clientIp = request.getRemoteAddr();
			appUser.setClientIp(clientIp);
		}
		
		return appUser;
	}

	
	/**
	 * @see com.ralvafen.foundation.module.security.authorization.AuthorizationManager#createAppUser(java.lang.String)
	 */
	public static AppUser createAppUser(String userName){
		AppUser appUser=null;
		AuthorizationManager authorizationManager = AuthorizationManagerLocator.getAuthorizationManager();
		try {
			appUser = authorizationManager.createAppUser(userName);
			// A null user fires the failure event and returns null, and a GenericException is
			// rethrown unchecked. A blank language id is then filled from the user's organisation.
			if(appUser==null){
				authorizationManager.fireEventAfterCreateAppUserFailed(appUser);
				return null;
			}
			authorizationManager.fireEventAfterCreateAppUserSuccess(appUser);
		} catch (GenericException e) {
			throw new RTException(e);
		}
		
		if(StringUtils.isBlank(appUser.getLangId())){
			appUser.setLangId(LocalFormatUtils.getLangId(appUser.getOrganId()));
		}
		
		return appUser;
	}
	
	/**
	 * 用户操作的权限检查
	 * @param user 当前用户
	 * @param urlPermission 用户操作信息，包括请求的url/mapping信息
	 * */
	public static int checkPermission(AppUser user,UrlPermission urlPermission){
		
		// Plugins run in list order, and the first non-success status stops the loop and is
		// returned; with no plugins enabled the result stays CHECK_STATUS_SUCCESS.
		int rtnCheckResult=CheckAccessManager.CHECK_STATUS_SUCCESS;		
		List<CheckAccessManager> cams = PluginManagerLocator.getObject().getPluginManager().getEnabledModulesByClass(CheckAccessManager.class);
		if (logger.isDebugEnabled()) {
			logger.debug("Enabled CheckAccessManager modules count is " + cams.size());
		}
		Iterator<CheckAccessManager> it = cams.iterator();
		while(it.hasNext()){
			CheckAccessManager cm = it.next();
			rtnCheckResult=cm.checkPermissionExt(user,urlPermission);
			//只有返回0时才需要继续做其余的检查
			if(rtnCheckResult!=CheckAccessManager.CHECK_STATUS_SUCCESS){
				break;
			}
		}
		return rtnCheckResult;
		
		
	}
}
