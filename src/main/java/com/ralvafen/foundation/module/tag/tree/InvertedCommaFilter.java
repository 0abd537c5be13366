/*
 * Applies StringUtils.escapeJavaScript only when the string contains a single quote; null or
 * quote-free input is returned unchanged.
 */
package com.ralvafen.foundation.module.tag.tree;

import com.ralvafen.foundation.common.lang.StringUtils;

/**
 * 1,把所有的单引号加上反斜杠即交给escapeJavaScript完成 
 *
 */
public class InvertedCommaFilter implements StringFilter {
	@Override
	public String filter(String s){
		String ss=s;
		if(s!=null&&s.indexOf("'")!=-1){
			ss=StringUtils.escapeJavaScript(s);
		}
		return ss;
	}
	
		
}
