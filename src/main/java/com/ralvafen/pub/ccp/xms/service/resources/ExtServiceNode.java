/*
 * Tree node for an ExtService. Its ExtPointNode and ExtServiceImplNode children are read through
 * typed filters, and setExtService replaces the wrapped resource in place without changing links.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.ExtService;

/**
 * <p>Description: 扩展服务节点</p>
 */

public class ExtServiceNode extends AbstractResourceNode {

    public ExtServiceNode(ExtService extService) {
        super(extService);
    }

    public ExtPointNode[] getExtPoints(){
    	// Only children of class ExtPointNode pass the filter; the typed copy cannot fail, and an
    	// empty result gives a zero-length array.
    	ResourceNode[] resources =  super.getChildrenByType(ExtPointNode.class);
        ExtPointNode[] points = new ExtPointNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }

    
    public ExtServiceImplNode[] getServiceImpls(){
    	// Implementation nodes are picked out from the same children list that holds the point
    	// nodes.
    	ResourceNode[] resources =  super.getChildrenByType(ExtServiceImplNode.class);
        ExtServiceImplNode[] points = new ExtServiceImplNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }

    
    public void setExtService(ExtService extService){
    	super.setResource(extService);
    }
    
    public ExtService getExtService(){
    	// The cast assumes the resource is an ExtService, which holds while only the constructor
    	// and setExtService set it.
    	return (ExtService) super.getResource();
    }

	/** 
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getNodeType()
	 */
	public NodeType getNodeType() {
		return NodeType.EXT_SERVICE;
	}
}
