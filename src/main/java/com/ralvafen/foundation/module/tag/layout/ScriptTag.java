/*
 * Buffers its body and hands the text to the nearest non-conditional ancestor implementing
 * CollectJavascriptable, such as PageTag, which keeps it among its snippets; nothing is written
 * where the tag stands.
 */
package com.ralvafen.foundation.module.tag.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * <p>Description : 页面中加入自定义的脚本文件及其他HTML内容。</p>
 * 1. 放入Tag的主体内容会原样保留输出至页面特定位置，当使用script加入class脚本文件时请注意控制基础脚本文件与自定义脚本文件的加载先后顺序<br>
 * 2. 该标签只能放在page标签内，否则不会向该标签传递内容并抛出动态异常<br>
 * 3. 如需在body加入内容，请放入layout:cell标签内
 */
public class ScriptTag extends LayoutTag {

	private static final long serialVersionUID = 6587441659419676271L;
	private static final Class<?> PARENT = CollectJavascriptable.class;

	@Override
	public int doStartTag() throws JspException {
		// Buffered evaluation keeps the body out of the page output so that doEndTag can read it
		// from the BodyContent.
		return EVAL_BODY_BUFFERED;
	}

	@Override
	protected String getTemplateName() {
		return null; // null means don't render this tag
	}

	@Override
	public int doEndTag() throws JspException {
		BodyContent snippet = getBodyContent();
		// Missing body content yields an empty snippet.
		String scriptSnippet = snippet != null ? snippet.getString() : "";

		CollectJavascriptable collectJsable = (CollectJavascriptable) LayoutTagUtils
				.getStrictParent(this, PARENT);
		collectJsable.addScriptSnippet(scriptSnippet);

		return super.doEndTag();
	}

}
