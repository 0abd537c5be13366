/*
 * Text tag for fax numbers. It validates with validateFax(), resolves its error message like the
 * other text tags, and passes a configured phone pattern to the client.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * Description: 输入Fax
 */
public class FaxTag extends TextTag {

	public FaxTag(){
		init();
	}
	
	@Override
	public void init(){
		super.init();
		super.setDNullMsg("MSG_990103166");
	}

	@Override
	protected void processValidateFunction(HttpServletRequest req) {
		setValidateFunction("validateFax()");
		String sureErrorMsg="MSG_990103167";
		if(getAttribute("errorMsg") != null){
			sureErrorMsg = (String)getAttribute("errorMsg");
		}
		sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
		addAttribute("errorMsg", sureErrorMsg);
		// regExp is added only when Env.TAG_PHONE_VALIDATE_REGEXP is non-empty; otherwise no
		// regExp attribute is set.
		if(!StringUtils.isNullOrEmpty(Env.TAG_PHONE_VALIDATE_REGEXP))
			addAttribute("regExp", Env.TAG_PHONE_VALIDATE_REGEXP);
	}
}
