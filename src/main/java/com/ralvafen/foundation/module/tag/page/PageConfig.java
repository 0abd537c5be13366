/*
 * Page-level settings tag that copies its title, top and bottom bar styles, body id, onload
 * handler, version and label options into request attributes for the page layout to read, then
 * skips its body. When the request carries a truthy popup parameter, both bar styles are replaced
 * by the none style. Label settings not given on the tag keep any value already in the request.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.module.global.WebConstant;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.BooleanUtils;

/**
 * 页面定义
 */
public class PageConfig extends TagSupport{

/**页面标题*/	
private String title = null;
/**标题文字的对其样式*/
private String topStyle = WebConstant.TOP_STYLE_NORMAL;
/**底边线的样式*/
private String bottomStyle = WebConstant.BOTTOM_STYLE_NORMAL;
/**页面加载时处理的javascript方法定义*/
private String onload = null;

/**
 * Published under the MAIN_BODY_ID request attribute.
 */
private String bodyId = "mainBody";

/**系统版本*/
private String version = "V3";

private String useTagLabel = null; 

private String tagLabelLayout = null; 

private String includeJQuery = "true"; 

public String getBottomStyle() {
	return bottomStyle;
}
public String getTitle() {
	return title;
}
public String getTopStyle() {
	return topStyle;
}
public void setBottomStyle(String bottomStyle) {
	this.bottomStyle = bottomStyle;
}
public void setTitle(String title) {
	this.title = title;
}
public void setTopStyle(String topStyle) {
	this.topStyle = topStyle;
}
public int doStartTag() throws JspException {
	try{
		javax.servlet.ServletRequest request = pageContext.getRequest();  
		
		/*
		 	判断是否为弹出窗口
		 */
		boolean isPopup = BooleanUtils.toBoolean( request.getParameter("foundation.web.is_popup") );
		// Popup windows hide both the top and the bottom bars. The top style deliberately takes a
		// BOTTOM_STYLE constant.
		String pageTopStyle = getTopStyle();
		String pageBottomStyle = getBottomStyle();
		// toBoolean accepts values such as "true", "yes" or "on" in any letter case; a missing
		// parameter gives false, which keeps the configured styles.
		if( isPopup == true ){
			pageTopStyle = WebConstant.BOTTOM_STYLE_NONE;
			pageBottomStyle = WebConstant.BOTTOM_STYLE_NONE;
		}

		request.setAttribute(WebConstant.PAGE_TITLE,getTitle());
		request.setAttribute(WebConstant.PAGE_TOP_STYLE,pageTopStyle);
		request.setAttribute(WebConstant.PAGE_BOTTOM_STYLE,pageBottomStyle);
		request.setAttribute("MAIN_BODY_ID",getBodyId());
		request.setAttribute(WebConstant.ONLOAD,getOnload());
		request.setAttribute("version",getVersion());
		
		String pageUseTagLabel = this.useTagLabel;
		String pageTagLabelLayout = this.tagLabelLayout;
		// A tag attribute takes precedence; otherwise the value set earlier in the same request is
		// reused and written back unchanged, even when it is null.
		if( pageUseTagLabel== null ){
			pageUseTagLabel = (String)request.getAttribute("usertaglableinpage");
		}
		if( pageTagLabelLayout== null ){
			pageTagLabelLayout = (String)request.getAttribute("taglabellayoutinpage");
		}
		request.setAttribute("usertaglableinpage", pageUseTagLabel);
		request.setAttribute("taglabellayoutinpage", pageTagLabelLayout);
		// Passed through as the raw string, which defaults to "true".
		request.setAttribute("includeJQuery", this.includeJQuery);
		return javax.servlet.jsp.tagext.Tag.SKIP_BODY;
	}catch(Exception ex){
		// Only the message is carried over; the original exception and its stack trace are not
		// attached.
		throw new JspTagException(ex.getMessage());
	}
}
public String getBodyId() {
	return bodyId;
}

public void setBodyId(String bodyId) {
	this.bodyId = bodyId;
}

public String getOnload() {
	return onload;
}

public void setOnload(String onload) {
	this.onload = onload;
}

public String getVersion() {
	return version;
}

public void setVersion(String version) {
	this.version = version;
}

public String getUseTagLabel() {
	return useTagLabel;
}

public void setUseTagLabel(String useTagLabel) {
	this.useTagLabel = useTagLabel;
}

public String getTagLabelLayout() {
	return tagLabelLayout;
}

public void setTagLabelLayout(String tagLabelLayout) {
	this.tagLabelLayout = tagLabelLayout;
}

public String getIncludeJQuery() {
	return includeJQuery;
}

public void setIncludeJQuery(String includeJQuery) {
	this.includeJQuery = includeJQuery;
}


}
