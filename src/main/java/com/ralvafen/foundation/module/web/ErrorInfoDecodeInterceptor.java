package com.ralvafen.foundation.module.web;

import com.ralvafen.foundation.module.crypt.EnCryptFactory;
import com.ralvafen.foundation.module.crypt.IEnCryptProvider;
import com.ralvafen.foundation.module.web.errinform.ErrorInfoMailForm;

import javax.servlet.ServletRequest;

/**
 * 
 * <p>
 * A example interceptor for interception on error information.
 * For illustration purpose, this <code>ErrorInfoDecodeInterceptor</code>
 * will use {@link IEnCryptProvider} to crypt all fields in
 * error information.
 * </p>
 *
 */
public class ErrorInfoDecodeInterceptor extends BaseInterceptor {
	

	/**
	 * Sets the secret key used for crypting of error info.
	 * 
	 * @param encryptKey
	 */
	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	/**
	 * Returns the key for crypting of error info.
	 * 
	 * @return {@link String}
	 */
	public String getEncryptKey() {
		return encryptKey;
	} 
	
	private String encryptKey = "CHANGE_ME_ENCRYPT_KEY";
	
	public ErrorInfoDecodeInterceptor () {
		// This key must match the request attribute name, or support() is always false and
		// intercepte is never run.
		key = "errorInfoMailForm";
	}
	
	public void intercepte (ServletRequest request) throws Exception{
		
		// The cast holds only after support() has returned true.
		ErrorInfoMailForm errorInfo = (ErrorInfoMailForm)getAttribute(request);
		
		// Each field is replaced by its encoded form, so running the interceptor twice encodes the
		// fields twice.
		IEnCryptProvider enCryptProvider = EnCryptFactory.getInstance().getProvider();
		// Three fields are encoded here. The error id message is left as it is.
		errorInfo.setRequestTrace(enCryptProvider.encode(
				errorInfo.getRequestTrace(),getEncryptKey()));
		errorInfo.setErrorInfo(enCryptProvider.encode(
				errorInfo.getErrorInfo(),getEncryptKey()));
		errorInfo.setMailSubject(enCryptProvider.encode(
				errorInfo.getMailSubject(),getEncryptKey()));
	}
	
	public Class supportedAttributeType () {
		return ErrorInfoMailForm.class;
	}
	
}
