/*
 * Base class for engines that render a Velocity template into an HTML string. getView first fills
 * the caller's map with CallbackHandlerUtils values, the request URI, the page style and a
 * template path prefix. It then builds a context through createContext, copies the map into it,
 * loads the template and merges it. Subclasses supply the template directory, the static resource
 * path and the page style. Loading or merge failures surface as WinConyException.
 */
package com.ralvafen.wincony.core;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.velocity.VelocityEngineFactory;
import com.ralvafen.wincony.exception.WinConyException;
import com.ralvafen.wincony.utils.CallbackHandlerUtils;
import com.ralvafen.wincony.utils.ConfigurationUtils;
import com.ralvafen.wincony.utils.JspUtils;
import com.ralvafen.wincony.utils.VelocityUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * 组件视图引擎
 * 
 */
public abstract class WinConyEngine implements IEngine{

	
	/**
	 * 请求类型
	 */
	public static final String REQUEST = "req";
	/**
	 * 响应类型
	 */
	public static final String RESPONSE = "res";
	/**
	 * 工具类
	 */
	public static final String UTILS = "utils";
	/**
	 * 资源文件路径
	 */
	public static final String RESPATH = "resourcePath";

	/**
	 * Used only to log an IOException raised when closing the writer.
	 */
	private static Log logger = Log.getLogger(WinConyEngine.class);

	/**
	 * 获取velocity引擎
	 * @return velocityEngine 引擎
	 */
	protected VelocityEngine getVelocityEngine() {
		// Subclasses may override this to render with a different engine.
		return VelocityEngineFactory.getInstance();
	}
	
	/**
	 * 在一次请求的过程中，app框架已经在request中放入指定的值，先利用已有的内容存放到velocityContext中
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return Context
	 */
	protected Context createContext(HttpServletRequest request, HttpServletResponse response){
		Context context = new VelocityContext();

		//放入HttpRequest对象和HttpResponse对象，这样在视图中可以用"req"和"res"来使用其属性和方法
		context.put(REQUEST, request);
		context.put(RESPONSE, response);
		context.put(UTILS, new JspUtils());
		// The subclass path wins, and only a null or blank result falls back to the callback
		// handler's URI prefix.
		String resourcePath = getStaticFilePath(request);
		if(StringUtils.isBlank(resourcePath))
			resourcePath = CallbackHandlerUtils.getURIPrefix(request);
		context.put(RESPATH, resourcePath);

		return context;

	}

	/**
	 * 【子类必须实现】
	 * 获取模板的绝对路径
	 * @return String
	 */
	protected abstract String getTemplateAbsolutePath();
	
	/**
	 * 【子类必须实现】
	 * 获取资源文件（如css、js、images等）的访问路径，
	 * 返回null或空字符串，就会根据request自动确定
	 * @param request
	 * @return
	 */
	protected abstract String getStaticFilePath(HttpServletRequest request);
	
	/**
	 * Published to templates under the key pageStyle on every render.
	 */
	protected abstract String getPageStyle();
	
	/**
	 * 输入模板名称，将模板通过模板引擎合并，并和上下文中的值一起解析，生成最终的html输出值
	 * @param templateName String   应用名称 + 模板名称
	 * @param contextValues Map 需要加入模板上下文中的值
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return String
	 */
	public String getView(String templateName, Map contextValues, HttpServletRequest request, HttpServletResponse response) {

		StringBuffer viewHtml = new StringBuffer(100);

		// Every value below is written into contextValues, so the caller's map is modified and
		// must not be null.
		String sysVersionInfo = CallbackHandlerUtils.getSysVersionInfo();
		contextValues.put("sysVersionInfo", sysVersionInfo);
		String allVersionInfo = CallbackHandlerUtils.getAllVersionInfo();
		contextValues.put("allVersionInfo", allVersionInfo);
		Boolean needHighlightMsg = CallbackHandlerUtils.getNeedHighlightMsg();
		contextValues.put("needHighlightMsg", needHighlightMsg);
		String mainCss = CallbackHandlerUtils.getMainCssPath(request);
		contextValues.put("mainCss", mainCss);
		String logoutHandler = CallbackHandlerUtils.getLogoutHandler();
		contextValues.put("logoutHandler", logoutHandler);

		String requestURL = request.getRequestURI();
		contextValues.put("requestURL", requestURL);
		
		contextValues.put("pageStyle", getPageStyle());
		
		String appExceptionDivId = CallbackHandlerUtils.getAppExceptionDivId();
		contextValues.put("appExceptionDivId", appExceptionDivId);
		
		String warningDivId = CallbackHandlerUtils.getWarningDivId();
		contextValues.put("warningDivId", warningDivId);
		
		String bpdStr = CallbackHandlerUtils.getBPDStr();
		contextValues.put("bpdStr", bpdStr);
					
		Boolean needHideTopBottom = CallbackHandlerUtils.getNeedHideTopBottom();
		contextValues.put("needHideTopBottom", needHideTopBottom);

		
		String templatePathPrefix = "";
		// Only when not loading from file: the prefix always ends in a slash, so /tpl becomes
		// /tpl/. Otherwise it stays empty.
		if (!ConfigurationUtils.isLoadFromFile()) {
			templatePathPrefix = getTemplateAbsolutePath();
			if( !templatePathPrefix.endsWith("/")){
				templatePathPrefix += "/";
			}
		}
		contextValues.put("templatePathPrefix", templatePathPrefix);
	    
		// Built after the map is complete, so each value set above is copied into the template
		// context.
		Context ctx = createContext(request, response);
		
		//将map中的值放入ctx中
		VelocityUtils.putMapValues2Context(contextValues, ctx);
		
		Template template = null;
		
		String fullPath = templateName;
		String path = getTemplateAbsolutePath();
		try{
			// A slash is always inserted, so path /tpl and name app/page.vm give /tpl/app/page.vm.
			// fullPath keeps the name that was actually requested.
			if (!ConfigurationUtils.isLoadFromFile()) {
				templateName = path + "/" + templateName;
				fullPath = templateName;
			}
			template = getVelocityEngine().getTemplate(templateName);
		}catch (Exception e){
			// Any lookup or parse failure here is rethrown with the template name that was
			// requested.
			throw new WinConyException("Search template file failed, Template name is " + fullPath, e);
		}


		//用于从对内容进行合并的类
		StringWriter writer = new StringWriter();
		try{

			// Text is appended only after a complete merge, so a failure throws instead of
			// returning partial HTML.
			template.merge(ctx, writer);
			viewHtml.append(writer.toString());

		}catch(ResourceNotFoundException e){
			//ResourceManager 不能搜索的模板资源，即模板文件找不到
			throw new WinConyException("ResourceNotFoundException happened", e);
		}catch(ParseErrorException e){
			//模板语法解析，如果模板文件有语法错误，会抛出此异常
			throw new WinConyException("ParseErrorException happened", e);
		}catch(MethodInvocationException e){
			//如果在初始化过程中调用一个引用上的方法，并且原始程序抛出的异常，
			//则抛出此异常。例如，调用没有参数的方法，方法抛出空指针异常，将抛出此
			throw new WinConyException("MethodInvocationException happened", e);
		}catch(Exception e){
			//其余未知的异常
			throw new WinConyException("Exception happened", e);
		}finally{
			try{
				// Runs whatever happened. A close failure is logged, not thrown, so it cannot
				// replace the result or an earlier exception.
				writer.close();
			}catch(IOException e){
				if(logger.isErrorEnabled()){
					logger.error("Error happen. ", e);
				}
			}
		}

		return viewHtml.toString();
	}

}
