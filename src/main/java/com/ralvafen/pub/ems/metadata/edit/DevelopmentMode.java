/*
 * Declares the layer check and whether metadata may be extended, edited, removed, or edited per
 * property.
 */
package com.ralvafen.pub.ems.metadata.edit;

public interface DevelopmentMode {
	public boolean isCoreLayer();
	
	public boolean canExtendable();

	public boolean canEditable();

	public boolean canRemovable();
	
	/**
	 * 某一属性是否可以被编辑。
	 * @return 返回该属性可否编辑
	 */
	public boolean canEditProperty(String propertyName);
}
