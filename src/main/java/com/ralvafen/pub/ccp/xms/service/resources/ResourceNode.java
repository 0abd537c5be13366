package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.Resource;

import java.util.List;

/**
 * <p>Description: 扩展资源节点接口。为树形结构的显示而设计，与非树形显示的平面Resource
 * 在概念上不同。<br>
 * </p>
 */

public interface ResourceNode {

    /**
     * @return 该节点对应的资源
     */
    public Resource getResource();
    
    /**
     * @return 该节点的所有子结点
     */
    public ResourceNode[] getChildren();
    
    /**
     * @return 返回该节点的子结点数
     */
    public int getChildrenCount();
    
    /**
     * @return 返回该节点是否为叶子结点
     */
    public boolean isLeaf();
    
    /**
     * 树结点的资源名称
     *
     * @return 显示在结点上的资源名称, 如名称id
     */
    public String getResourceName();
    

    /**
     * 在树结点中显示的树结点的资源的Label字符串，常用作树结点显示的内容。
     *
     * @return 结点要显示的字符串, 默认为getResourceName()的值.
     */
    public String getResourceLabel();

    /**
     * 树结点的资源的名称标识id
     *
     * @return 显示在结点上的资源标识, 如名称标识id
     */
    public String getResourceID();
    /**
     * @param node 要添加的节点
     */
    public void addChild(ResourceNode node);

    /**
     * @param node 要移除的子节点
     */
    public void removeChild(ResourceNode node);
    

	/**
	 * 添加本节点的父节点
	 * @param node
	 */
	public void addParent(ResourceNode node);

	/**
	 * 返回本节点的父节点列表
	 * @return
	 */
	public List<ResourceNode> getParents();

	/**
	 * 删除本节点的某个父节点
	 * @param node
	 */
	public void removeParent(ResourceNode node);

	/**
	 * 根据该树节点的父节点，从指定的父节点中移除该树节点。
	 */
	public void removeFromParents();

	/**
	 * 删除本节点并释放占用资源。
	 *
	 */
	public void destroy();
    

    /**
     * 树结点的类型，见NodeType的枚举定义
     *
     * @return 
     */
    public NodeType getNodeType();

    /**
     * 枚举树结点的类型
     */
    public static enum NodeType {
	    /**
	     * 
	     * 扩展点
	     */
	    EXT_POINT,

	    /**
	     * 
	     * 扩展服务
	     */
	    EXT_SERVICE,

	    /**
	     * 
	     * 扩展服务实现
	     */
	    EXT_SERVICE_IMPL,

	    /**
	     * 
	     * 扩展资源类别
	     */
	    CATEGORY,
	    
	    /**
	     * 
	     * 扩展资源类别树的根
	     */
	    ROOT
    }
}
