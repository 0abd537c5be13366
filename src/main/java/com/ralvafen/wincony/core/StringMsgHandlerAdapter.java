package com.ralvafen.wincony.core;

import javax.servlet.http.HttpServletRequest;

/**
 * 具体StringMsgHandler实现类
 * 
 */
public class StringMsgHandlerAdapter implements IStringMsgHandler{

	/**
	 * 直接将消息ID作为消息内容返回
	 * @param msgId 消息ID
	 * @param req
	 * @return 消息内容
	 */
	public String getMsg(String msgId, HttpServletRequest req) {
		// Echoes the message id, so a page shows the raw id where text would go.
		return msgId;
	}
}
