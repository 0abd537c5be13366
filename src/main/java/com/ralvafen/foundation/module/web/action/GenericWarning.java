package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A warning made of a message id, optional extra text appended in parentheses, and message
 * parameters; its text is resolved through StringResource.
 */
public class GenericWarning implements Serializable {

	private static final long serialVersionUID = -5225659151480636168L;

	private String strId = null; // warning message id
	private String addInfo = null; // additional information
	private Map messageParameters = null; // display message parameters

	public GenericWarning() {
		super();
		// Default id; GenericAction reads the part after the four-character prefix as the error
		// id.
		this.strId = "ERR_10010020001";
	}

	public GenericWarning(String strId) {
		super();
		this.strId = strId;
	}

	public GenericWarning(String strId, String addInfo) {
		super();
		this.strId = strId;
		this.addInfo = addInfo;
	}

	/**
	 * Resolves the message in the default language, as "id:message(addInfo)".
	 */
	public String toString() {
		String sMessage = null;

		sMessage = strId
				+ ":"
				+ StringResource.getStringData(strId, Env.DEFAULT_LANGUAGE_ID,
						messageParameters);

		if (!StringUtils.isNullOrEmpty(addInfo)) {
			sMessage += ("(" + addInfo + ")");
		}

		return sMessage;
	}

	/**
	 * get the warning description for the given request
	 * 
	 * @return
	 */
	public String getMessage(HttpServletRequest request) {
		// Resolves the message in the request's language; unlike toString, the id is not included.
		String sDesc = StringResource.getStringData(strId, request,
				messageParameters);

		if (!StringUtils.isNullOrEmpty(addInfo)) {
			sDesc += ("(" + addInfo + ")");
		}

		return sDesc;
	}

	/**
	 * @param pLangId
	 * @return
	 */
	public String getErrorDescription(String pLangId) {
		String sDesc = StringResource.getStringData(strId, pLangId,
				messageParameters);

		if (!StringUtils.isNullOrEmpty(addInfo)) {
			sDesc += ("(" + addInfo + ")");
		}

		return sDesc;
	}

	/**
	 * @return Returns the addInfo.
	 */
	public String getAddInfo() {
		return addInfo;
	}

	/**
	 * @param addInfo
	 *            The addInfo to set.
	 */
	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	/**
	 * @return Returns the strId.
	 */
	public String getStrId() {
		return strId;
	}

	/**
	 * @param strId
	 *            The strId to set.
	 */
	public void setStrId(String strId) {
		this.strId = strId;
	}

	/**
	 * @return Returns the messageParameters.
	 */
	public Map getMessageParameters() {
		return messageParameters;
	}

	/**
	 * @param messageParameters
	 *            The messageParameters to set.
	 */
	public void setMessageParameters(Map messageParameters) {
		this.messageParameters = messageParameters;
	}

}
