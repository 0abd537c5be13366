package com.ralvafen.wincony.core;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * IEngine
 */
public interface IEngine{

	/**
	 * 根据模板名称和上下文中的值，来获取视图的html内容
	 * @param templateName 模板名称
	 * @param contextValues 需要放入上下文中的值
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return String 视图html内容
	 */
	public String getView(String templateName,Map contextValues,HttpServletRequest request,HttpServletResponse response);

}
