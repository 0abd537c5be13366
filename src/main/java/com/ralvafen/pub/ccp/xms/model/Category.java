package com.ralvafen.pub.ccp.xms.model;

/**
 * 扩展类别资源模型。
 */
public interface Category extends Resource {
	
	/**
	 * 取资源的短名称。
	 * @return String 资源短名称
	 */
	public abstract String getShortName();
	
   
}
