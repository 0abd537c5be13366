/*
 * Leaf node for an ExtServiceImpl. Its child accessors always report no children and isLeaf is
 * always true, whatever addChild has done. getExtServiceParent walks the parent list to find the
 * owning service node.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;

import java.util.List;

public class ExtServiceImplNode extends AbstractResourceNode {

    public ExtServiceImplNode(ExtServiceImpl extService) {
        super(extService);
    }

    /** 
     *
     * @see com.ralvafen.pub.ccp.xms.service.resources.AbstractResourceNode#getChildren()
     */
    public ResourceNode[] getChildren() {
        // Overridden so this node never exposes children, even if addChild was called on it.
        return ExtServiceImplNode.EMPTY_RESOURCES;
    }

    /** 
     * @param resourceType 
     * @see com.ralvafen.pub.ccp.xms.service.resources.AbstractResourceNode#getChildrenByType(java.lang.Class)
     */
    protected ResourceNode[] getChildrenByType(Class resourceType) {
        // Keeps typed child queries consistent with getChildren by always returning the shared
        // empty array.
        return ExtServiceImplNode.EMPTY_RESOURCES;
    }

    /** 
     *
     * @see com.ralvafen.pub.ccp.xms.service.resources.AbstractResourceNode#getChildrenCount()
     */
    public int getChildrenCount() {
        return 0;
    }
    
    

    /** 
     *
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#isLeaf()
     */
    public boolean isLeaf() {
        return true;
    }

	/** 
	 *
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getNodeType()
	 */
	public NodeType getNodeType() {
		return NodeType.EXT_SERVICE_IMPL;
	}

	public void setExtServiceImpl(ExtServiceImpl extServiceImpl){
		super.setResource(extServiceImpl);
	}
	
	public ExtServiceImpl getExtServiceImpl(){
		return (ExtServiceImpl)super.getResource();
	}

	
	public ExtServiceNode getExtServiceParent(){
		List<ResourceNode> nodes = this.getParents();
		// The first ExtServiceNode in parent order wins. Null comes back when there is none, for
		// example before the node has been added under a service.
		for(ResourceNode node: nodes){
			if(node instanceof ExtServiceNode)
				return (ExtServiceNode)node;				
		}
		
		return null;
	}
}
