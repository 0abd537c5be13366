/*
 * Sends a password to a user as an HTML e-mail. execute takes the sender from the context's
 * current login user and the recipient from its target user, and builds a UTF-8 message for the
 * configured mail host. The subject and body are localized to the recipient's default language,
 * and the values placed in the body pass through escapeHtml first. A missing sender or recipient
 * address stops the method with an AppException before send is reached.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.mail.Mail;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title:UserPasswordSendViaEmailHandler.java
 * </p>
 * <p>
 * Description: Email发送密码实现类.
 * </p>
 */

public class UserPasswordSendViaEmailHandler implements IUserPasswordSendHandler {

	/**
	 * The sender is checked before the recipient, so when both addresses are missing, the sender
	 * error is the one raised. A null current login user or target user causes a
	 * NullPointerException, which the last catch wraps in an AppException with a numeric code.
	 */
	@Override
	public void execute(UserPaswordSendExecuteContext context) {
		try {

			Mail mail = new Mail();
			mail.setHostName(Env.MAIL_HOST);
			mail.setCharset("UTF-8");
			String fromMail = context.getCurrentLoginUserVo().getEmail();
			if (fromMail == null || "".equals(fromMail)) {
				// sender has no e-mail address
				throw new AppException(SysMaintainCst.ERROR_APP_RESETPWD_NO_FROM_EMAIL);
			}
			String fromName = context.getCurrentLoginUserVo().getUserName();
			mail.setFrom(fromMail, fromName);
			UserVO to = context.getToUserVo();
			String toMail = to.getEmail();
			if (toMail == null || "".equals(toMail)) {
				// recipient has no e-mail address
				throw new AppException(SysMaintainCst.ERROR_APP_RESETPWD_NO_TO_EMAIL);
			}
			String toName = to.getUserName();
			mail.addTo(toMail, toName);
			mail.setSubject(StringResource.getStringData("MSG_FOUND_MAIL_PWD_SUBJECT",
					to.getDefaultLang()));
			// The recipient name and password are passed as named parameters "to" and "pwd" to the
			// body resource.
			Map<String, String> params = new HashMap<String, String>();
			params.put("to", escapeHtml(toName));
			params.put("pwd", escapeHtml(context.getUserPassword()));
			mail.setHtmlMsg(StringResource.getStringData(
					"MSG_FOUND_MAIL_PWD_BODY",
					to.getDefaultLang(),  params));
			mail.send();

		} catch (GenericException ge) {
			// GenericException and its subclasses reach the caller unchanged instead of being
			// wrapped with the generic code below.
			throw ge;
		} catch (Exception e) {
			// mail sending failed
			throw new AppException(10500110006L, e);
		}
	}

	/**
	 * Replaces the five characters & < > " ' with entities and copies every other character
	 * unchanged, so "a<b" becomes "a&lt;b". A null input returns null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
