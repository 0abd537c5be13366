/*
 * Input tag for document code numbers. It sets a default code length of 10 and builds a validation
 * chain in which the length check runs before the code check. Each error-message key comes either
 * from a default or from the tag's own attribute, and is resolved to text for the request.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * Description: 保单或其他单据号码
 */
public class DocumentCodeTag extends CodeTag {

	/**
	 * 默认错误信息定义。
	 */
	private String dErrorMsg = "MSG_990061632";
	
	public DocumentCodeTag(){
		init();
	}
	
	@Override
	public void init(){
		super.init();
		// Because init always sets a length, the length check below is added unless codeLength is
		// later cleared.
		addAttribute("codeLength",String.valueOf(10));
		super.setDNullMsg("MSG_990061672");
	}
	
	/**
	 * 设置单据类型，保单 Policy  
	 * @param typeCode Policy
	 */
	public void setTypeCode(String typeCode){
		addAttribute("typeCode",typeCode);
	}
	
	/**
	 * 设置错误信息
	 * @param errorLenMsg
	 */
	public void setErrorLenMsg(String errorLenMsg) {
		addAttribute("errorLenMsg",errorLenMsg);
	}

	public String getDErrorMsg(){
		return dErrorMsg;
	}
	
	public void setDErrorMsg(String dErrorMsg){
		this.dErrorMsg = dErrorMsg;
	}
	
	@Override
	protected void processValidateFunction(HttpServletRequest req) {
		setValidateFunction("validateDocCode()");
		String sureErrorMsg = getDErrorMsg();
		if(getAttribute("errorMsg") != null){
			sureErrorMsg = (String)getAttribute("errorMsg");
		}
		sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
		addAttribute("errorMsg", sureErrorMsg);
		if(getAttribute("codeLength")!=null){
			// Prepending puts the length check first, which gives
			// "validateCodeLength()&&validateDocCode()".
			setValidateFunction("validateCodeLength()&&"+getValidateFunction());
			String sureErrorLenMsg = "MSG_990061633";
			if(getAttribute("errorLenMsg") != null){
				sureErrorLenMsg = (String)getAttribute("errorLenMsg");
			}
			sureErrorLenMsg = StringResource.getStringData(sureErrorLenMsg, req);
			// The errorLenMsg attribute ends up holding resolved text, not a key.
			addAttribute("errorLenMsg", sureErrorLenMsg);
		}

	}
	
}
