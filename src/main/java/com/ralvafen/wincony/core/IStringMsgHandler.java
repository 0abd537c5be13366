package com.ralvafen.wincony.core;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取字符串内容
 * 
 */
public interface IStringMsgHandler{

	/**
	 * 根据消息ID获取消息内容，如果自动显示，那么在消息ID不存在的情况下返回默认值
	 * @param msgId 消息ID
	 * @param req
	 * @return 消息内容
	 */
	public String getMsg(String msgId, HttpServletRequest req);

}
