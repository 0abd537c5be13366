package com.ralvafen.pub.ccp.service.meta;

import java.io.Serializable;
import java.util.Collection;

/**
 * 元数据对象根接口,所有子接口或实现类都强制实现了Serializable接口
 * 
 * 
 */

public interface MetaElement extends Serializable {

    /**
     * 获取实体的唯一标识名, 名字格式: [模块名].[实体名].
     * <P>外部服务以及实体管理的标识均在用使用
     * <P>
     * 例如,实体名字可能是 P.CUSTOMER
     * <P>
     * 
     * @return
     */
	public String getIdentifier();
	
	/**
	 * 获取实体变量名(JAVA/PLSQL 中合法的变量名)
	 * @return
	 */
    public String getName();


    /**
     * 获取实体的显示标签（用于展示给终端用户）
     * 
     * @return
     */
    public String getLabel();

    /**
     * 获取实体的描述(用于系统内部构造开发说明)
     * 
     * @return
     */
    public String getDescription();
    
    /**
     * 获取元素所处的定义阶段,对于core类型的数据尽量不要变化,特别是标识名
     * @return
     */
    public MetaDesignPhase getDesignPhase();
    
    /**
     * 元素类型
     */
    public MetaElementType getType();
    
    /**
     * 返回元素的父亲节点
     */
    public <T extends MetaElement> T getParent();
    
    /**
     * 获取子类,
     * <br>使用静态变量来避免业务逻辑的难于维护,避免暴露过多的方法对客户端
     * @param t
     * @return
     */
    public Collection<? extends MetaElement> getChildren(MetaElementType t);

  

}
