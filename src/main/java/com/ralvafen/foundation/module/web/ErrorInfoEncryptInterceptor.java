package com.ralvafen.foundation.module.web;

import com.ralvafen.foundation.module.crypt.EnCryptFactory;
import com.ralvafen.foundation.module.crypt.IEnCryptProvider;
import com.ralvafen.foundation.module.web.errinform.ErrorInfo;

import javax.servlet.ServletRequest;

/**
 * <p>Simple Interceptor implementation to seal the error information object.</p>
 *
 */
public class ErrorInfoEncryptInterceptor extends BaseInterceptor implements IHttpRequestInterceptor {

	/**
	 * Sets the secret key used for encryption of error info.
	 * 
	 * @param encryptKey
	 */
	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}
	
	/**
	 * Returns the key for encryption of error info.
	 * 
	 * @return {@link String}
	 */
	public String getEncryptKey() {
		return encryptKey;
	} 
	
	private String encryptKey = "CHANGE_ME_ENCRYPT_KEY";
	
	public ErrorInfoEncryptInterceptor () {
		// This key must match the attribute name under which the ErrorInfo object is stored.
		key = "ErrorInfoObject";
	}
	
	public void intercepte (ServletRequest request) throws Exception{

		ErrorInfo errorInfo = (ErrorInfo)getAttribute(request);
		
		IEnCryptProvider enCryptProvider = EnCryptFactory.getInstance().getProvider();
		// Four fields are encoded, including the error id message. A second run encodes them
		// again.
		errorInfo.setRequestTrace(enCryptProvider.encode(
				errorInfo.getRequestTrace(),getEncryptKey()));
		errorInfo.setErrorInfo(enCryptProvider.encode(
				errorInfo.getErrorInfo(),getEncryptKey()));
		errorInfo.setMailSubject(enCryptProvider.encode(
				errorInfo.getMailSubject(),getEncryptKey()));
		errorInfo.setErrorIdMsg(enCryptProvider.encode(
				errorInfo.getErrorIdMsg(),encryptKey));
	}
	
	public Class supportedAttributeType () {
		return ErrorInfo.class;
	}

}
