package com.ralvafen.pub.ccp.service.meta;

public interface Identifiable {


	/**
	 * This separates module and name parts within an identifier.
	 */
	public final static String SEPARATOR = ".";
	
	/**
	 * This separates the category part from the name, as in Category:Name.
	 */
	public final static String CATEGORY_SEPARATOR = ":";
	
	/**
	 * 获得元素的类目节点
	 * 
	 * @return
	 */
	public CategoryMeta getCategory();

	/**
	 * 获得元素的唯一业务标识
	 * 
	 * <p>
	 * 标识的格式为 Category:Name
	 * </p>
	 * 
	 * <p>
	 * 需要外部服务或者其他系统级别的服务对一个模型定义做唯一定义时的必须字段
	 * </p>
	 */
	public String getBusinessIdentifier();

	/**
	 * This is the element kind, used when building and parsing identifiers.
	 */
	public MetaElementType getType();

}
