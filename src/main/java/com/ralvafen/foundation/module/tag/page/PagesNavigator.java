/*
 * Renders the paging navigator bar. doStartTag assigns the request, resolves the page number, page
 * size and total count through isSetValue, builds the Pages helper in initPage, and writes the
 * go-to-page script at most once per request. doEndTag then writes the page link bar from the same
 * helper. The start phase is timed through the profiling monitor.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

/**
 * 自定义翻页条
 */
public class PagesNavigator  extends BasePagesNavigator{

	
	static Log logger = Log.getLogger(PagesNavigator.class);
	Pages pages = null;
	
	// 欲忽略输出的参数列表, 参数间用逗号分隔
	private String omitProps = null;
	
	/**
	 * 初始化参数
	 */
	public PagesNavigator(){
		monitor = MonitorFactory.getMonitor();
		monitor.setProgramName(this.getClass().getName());
	}
	protected Monitor monitor = null;
	
	/**
	 * Must run before getJavaScript and getNavigatorBarHtml, since both use pages; omitProps is
	 * split on commas without trimming, so "a, b" yields "a" and " b".
	 */
	public void initPage(){
	    pages = Pages.getInstance();
	    pages.init(super.pageNo,super.totalSize,super.pageSize,new Object());
	    pages.setWidth(super.width);
	    pages.setBeforeGoTo(beforeGoTo);
	    if( !StringUtils.isNullOrEmpty(omitProps) ){
	    	String[] props = omitProps.split(",");
	    	Set propSet = new HashSet();
	    	for(int i=0; i<props.length; i++)
	    		propSet.add(props[i]);
	    	pages.setOmitProps(propSet);
	    }
	}
	  
	public String getJavaScript(){
		String htmlStr = pages.generateGoToPageScript(super.pageNo,super.pageSize,super.totalSize,super.forward,(HttpServletRequest)pageContext.getRequest(),super.scriptFunc,super.paraNames,super.sortColumn,super.sortType,super.beforeSwitchPage);
		// Marks the request so that further navigator tags on the same page do not write the
		// script again.
		request.setAttribute("hasGotoPage", "Y");
	    return htmlStr;
	}	
	
	public int doStartTag() throws JspException {
		Object detail = monitor.startProfileDetail("doStartTag");
		request = (HttpServletRequest)pageContext.getRequest();
		
		// Order matters: request must be assigned first because isSetValue reads the action form
		// from it.
		super.pageNo = isSetValue(super.pageNo,"pageNo",super.isSetPageNo);
		super.pageSize = isSetValue(super.pageSize,"pageSize",super.isSetPageSize);
		super.totalSize = isSetValue(super.totalSize,"totalSize",super.isSetTotalSize);
		
		if(logger.isDebugEnabled()) {
			logger.debug(String.valueOf(pageNo));
			logger.debug(String.valueOf(pageSize));
			logger.debug(String.valueOf(totalSize));
		}

		initPage();
		
		try{
			String htmlStr = "";
			if( request.getAttribute("hasGotoPage")==null ) htmlStr = getJavaScript();
			ResponseUtils.write(pageContext,htmlStr);
		}catch(Exception ex){
			throw new JspException(ex.toString());
		}
		monitor.endProfileDetail(detail);
		return EVAL_BODY_INCLUDE;
	}
	
	public String getNavigatorBarHtml(){
		int min = 1;
		// totalSize is taken back from the helper before the page count is worked out.
		totalSize = pages.getTotalSize();
		// The page count is the ceiling of totalSize divided by pageSize: 45 records at 10 per
		// page gives 45/10 = 4, and since 4*10 != 45 it becomes 5, while 40 records gives exactly
		// 4.
		int max = super.totalSize / super.pageSize;
		if( totalSize!= (totalSize/super.pageSize)*super.pageSize ) max++;
		
        return pages.generatePageLinkWithManyPages(super.type,
				totalSize,
				super.pageNo,
				min,
				max,
				(HttpServletRequest)pageContext.getRequest(),
				super.cssClass);
	}
	
	public int doEndTag() throws JspException {
		try{
			String htmlStr = getNavigatorBarHtml();
			ResponseUtils.write(pageContext,htmlStr);
		}catch(Exception ex){
			throw new JspException(ex.toString());
		}	
		return EVAL_PAGE;
	}
	public void release(){
		super.release();
		// Drops the helper so that a reused tag instance builds a new one on its next doStartTag.
		pages = null;
	}
	/**
	 * @return the omitProps
	 */
	public String getOmitProps() {
		return omitProps;
	}
	/**
	 * 设置需忽略输出的参数，多个参数间以逗号分隔
	 * @param omitProps the omitProps to set
	 */
	public void setOmitProps(String omitProps) {
		this.omitProps = omitProps;
	}
	public java.lang.String getBeforeGoTo() {
		return beforeGoTo;
	}
	/**
	 * （optional）
	 * Description : 跳转页面前执行的javascript代码段(这个代码段应该返回boolean值)
	 * @param beforeGoTo
	 */
	public void setBeforeGoTo(java.lang.String beforeGoTo) {
		this.beforeGoTo = beforeGoTo;
	}
	protected java.lang.String beforeGoTo = null;
	
}
