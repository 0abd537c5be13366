package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

/**
 * 继承了这个接口的meta信息,可以方便的管理其下的子元素信息 <br>
 * 
 */
public interface Childrenable {


	
	/**
	 * 获取子类,
	 * <br>使用静态变量来避免业务逻辑的难于维护,避免暴露过多的方法对客户端
	 * @param t
	 * @return
	 */
	public Collection<? extends MetaElement> getChildren(MetaElementType t);

	
	/**
	 * 添加一个子对象
	 * @param e
	 */
	public void addChild(MetaElement e);
	
	/**
	 * 删除一个指定的子对象
	 */
	public void removeChild(MetaElement e);
}
