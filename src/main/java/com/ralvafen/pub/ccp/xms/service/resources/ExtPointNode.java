/*
 * Tree node wrapping an ExtPoint. getExtServices lists its ExtServiceNode children, and
 * setExtPoint replaces the wrapped resource without changing the node's parent or child links.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.ExtPoint;

public class ExtPointNode extends AbstractResourceNode {

    public ExtPointNode(ExtPoint extPoint) {
        super(extPoint);
    }

    public ExtServiceNode[] getExtServices(){
    	// The filter returns only ExtServiceNode instances, so copying into the typed array is
    	// safe; no children gives an empty array.
    	ResourceNode[] resources =  super.getChildrenByType(ExtServiceNode.class);
        ExtServiceNode[] points = new ExtServiceNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }

    public ExtPoint getExtPoint(){
    	return (ExtPoint) super.getResource();
    }
    
    public void setExtPoint(ExtPoint extPoint){
    	super.setResource(extPoint);
    }

	/** 
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getNodeType()
	 */
	public NodeType getNodeType() {
		return NodeType.EXT_POINT;
	}


}
