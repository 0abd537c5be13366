package com.ralvafen.wincony.core;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取应用系统信息回调接口
 * 以下每一个接口属性如果存在不必要的属性，正确处理值都可以为"" 或者 null
 */
public interface IAppSysInfo{

	/**
	 * 获取当前系统版本信息
	 * @return String
	 */
	public String getSysVersionInfo();

	/**
	 * 是否高亮消息状态文本
	 * @return Boolean
	 */
	public Boolean needHighlightMsg();

	/**
	 * 获取所有版本信息
	 * @return String
	 */
	public String getAllVersionInfo();

	/**
	 * 获取主样式文件路径
	 * @param request HttpServletRequest
	 * @return String
	 */
	public String getMainCssPath(HttpServletRequest request);

	/**
	 * 获取退出按钮动作加载的方法
	 * @return String
	 */
	public String getLogoutHandler();

	/**
	 * 获取应用异常信息显示的div ID名称
	 * @return String
	 */
	public String getAppExceptionDivId();

	/**
	 * 获取警告信息显示的div ID名称
	 * @return String
	 */
	public String getWarningDivId();

	/**
	 * 获取页面加载时默认加载的bpd，html模板中，必须输出<#if (Request.bpdStr)?exists><#assign bpdStr=${Request.bpdStr} /></#if>
	 * @return String
	 */
	public String getBPDStr();

	/**
	 * 判断是否需要隐藏页头与页尾
	 * @return Boolean
	 */
	public Boolean needHideTopBottom();

	/**
	 * 获取URI的前缀，如果项目部署到某个虚拟路径下面的话，可能这个虚拟路径会变动，
	 * 那么在处理静态资源时就需要在前面添加这部分前缀路径
	 * @param request HttpServletRequest
	 * @return String
	 */
	public String getURIPrefix(HttpServletRequest request);

	/**
	 * 获取当前公司实例，这在SAAS服务的时候，可以提供支持
	 * @return String 公司实例
	 */
	public String getCompanyInst();
	
	/**
	 * 获取资源文件（如css、js、images等）的访问路径，
	 * 返回null或空字符串，就会根据request自动确定
	 * @param request
	 * @return
	 */
	public String getResourcePath(HttpServletRequest request);
	
}
