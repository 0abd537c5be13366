/*
 * Resolves message ids to display text for the wincony core by delegating to StringResource, with
 * the current request passed along.
 */
package com.ralvafen.foundation.newface;

import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.wincony.core.IStringMsgHandler;

import javax.servlet.http.HttpServletRequest;

public class FoundationStrMsgHandler implements IStringMsgHandler {

	@Override
	public String getMsg(String msgId, HttpServletRequest req) {
		return StringResource.getStringData(msgId, req);
	}

}
