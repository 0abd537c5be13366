package com.ralvafen.foundation.module.tag.page;

/**
 * 翻页条的类型
 */
public class PageTypes {

	//按钮式翻页条
	public static String BUTTON_STYLE = "BUTTON";
	//文本翻页条
	public static String TEXT_STYLE = "TEXT";
	//新样式文本翻页条
	public static String TEXT_NEW_STYLE = "TEXT2";
}
