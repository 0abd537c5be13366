package com.ralvafen.wincony.core;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取应用系统信息回调接口实现类
 */
public class AppSysInfoAdapter implements IAppSysInfo{

	/**
	 * 获取当前系统版本信息
	 * @return String
	 */
	public String getSysVersionInfo(){
		// Default adapter: each method returns null, an empty string or FALSE, which IAppSysInfo
		// allows for unused properties.
		return null;
	}

	/**
	 * 是否高亮消息状态文本
	 * @return Boolean
	 */
	public Boolean needHighlightMsg(){
		return Boolean.FALSE;
	}

	/**
	 * 获取所有版本信息
	 * @return String
	 */
	public String getAllVersionInfo(){
		return null;
	}

	/**
	 * 获取主样式文件路径
	 * @param request HttpServletRequest
	 * @return String
	 */
	public String getMainCssPath(HttpServletRequest request){
		// With null here WinConyEngine still puts "mainCss" into the template context as null.
		return null;
	}

	/**
	 * 获取退出按钮动作加载的方法
	 * @return String
	 */
	public String getLogoutHandler(){
		return null;
	}

	/**
	 * 获取应用异常信息显示的div ID名称
	 * @return String
	 */
	public String getAppExceptionDivId(){
		return null;
	}

	/**
	 * 获取警告信息显示的div ID名称
	 * @return String
	 */
	public String getWarningDivId(){
		return null;
	}

	/**
	 * 获取页面加载时默认加载的bpd，html模板中，必须输出<#if (Request.bpdStr)?exists><#assign bpdStr=${Request.bpdStr} /></#if>
	 * @return String
	 */
	public String getBPDStr(){
		return null;
	}

	/**
	 * 判断是否需要隐藏页头与页尾
	 * @return Boolean
	 */
	public Boolean needHideTopBottom(){
		return Boolean.FALSE;
	}

	/**
	 * 获取URI的前缀，如果项目部署到某个虚拟路径下面的话，可能这个虚拟路径会变动，
	 * 那么在处理静态资源时就需要在前面添加这部分前缀路径
	 * @param request HttpServletRequest
	 * @return String
	 */
	public String getURIPrefix(HttpServletRequest request){
		// An empty prefix leaves static resource paths as they are.
		return "";
	}

	/**
	 * 获取当前公司实例，这在SAAS服务的时候，可以提供支持
	 * @return String
	 */
	public String getCompanyInst(){
		return null;
	}
	
	/**
	 * 获取资源文件（如css、js、images等）的访问路径，
	 * 返回null或空字符串，就会根据request自动确定
	 * @param request
	 * @return
	 */
	public String getResourcePath(HttpServletRequest request) {
		// Returning empty makes callers fall back to a path worked out from the request.
		return "";
	}

}
