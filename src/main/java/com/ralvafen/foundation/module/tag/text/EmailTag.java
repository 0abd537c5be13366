/*
 * Text tag for email input. Its validation calls validateEmail() and resolves its error message
 * from a default key or from the tag's errorMsg.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * Description: 输入Email
 */
public class EmailTag extends TextTag {

	public EmailTag(){
		init();
	}
	
	@Override
	public void init(){
		super.init();
		super.setDNullMsg("MSG_990061673");
	}

	@Override
	protected void processValidateFunction(HttpServletRequest req) {
		setValidateFunction("validateEmail()");
		// Default key, used only when no errorMsg attribute is set; either key is resolved to text
		// below.
		String sureErrorMsg="MSG_990061624";
		if(getAttribute("errorMsg") != null){
			sureErrorMsg = (String)getAttribute("errorMsg");
		}
		sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
		addAttribute("errorMsg", sureErrorMsg);
	}
}
