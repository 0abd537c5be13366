package com.ralvafen.foundation.web.taglib.base;

/**
 * <p>
 * Description: Client Component Script 扩展接口,由taglib实现
 * </p>
 */
public interface ClientComponent {

	/**
	 * 取得Client的JS的路径
	 * @return
	 */
	public String getClientLibrarySource();

	/**
	 * 取得Client的UI json 调用的串 在jsf_pageName_skin.js里面的writeComp
	 * @return
	 */
	public String getClientComponentConfig();

	/**
	 * 返回前台JS的类型, 在DIV模式下用于new Component 的声明.
	 * @return String
	 */
	public String getClientComponentClassName();

	/**
	 * Dev模式下用于处理前台的Action处理
	 * @return 组件的封装
	 */
	public String getClientComponent();
}
