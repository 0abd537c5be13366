/*
 * Tree node for a Category. Its typed accessors filter the children by node class and copy them
 * into arrays of that class. Its label shows the category's short name instead of the full name.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.Category;

/**
 * <p>Description: 扩展资源类别树节点</p>
 */

public class CategoryNode extends AbstractResourceNode {

    public CategoryNode(Category category) {
        super(category);
    }
    
    public ExtPointNode[] getExtPoints(){
    	// getChildrenByType returns only ExtPointNode instances, so the copy into the typed array
    	// cannot fail; with no matches it yields a zero-length array.
    	ResourceNode[] resources =  super.getChildrenByType(ExtPointNode.class);
        ExtPointNode[] points = new ExtPointNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }

    public ExtServiceNode[] getExtServices(){
    	ResourceNode[] resources =  super.getChildrenByType(ExtServiceNode.class);
        ExtServiceNode[] points = new ExtServiceNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }
    
    public CategoryNode[] getCategories(){
    	// Child categories form the nested category tree; non-category children are excluded.
    	ResourceNode[] resources =  super.getChildrenByType(CategoryNode.class);
        CategoryNode[] points = new CategoryNode[resources.length];
        System.arraycopy(resources,0,points,0,resources.length);
        return points;
    }


    public Category getCategory(){
    	// The cast holds because the constructor accepts only a Category and this class never
    	// replaces the resource.
    	return (Category) super.getResource();
    }

	/** 
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getNodeType()
	 */
	public NodeType getNodeType() {
		return NodeType.CATEGORY;
	}

	/** 
	 *
	 * @see com.ralvafen.pub.ccp.xms.service.resources.AbstractResourceNode#getResourceLabel()
	 */
	public String getResourceLabel() {
		// Overrides the default name-based label with the Category's short name.
		return getCategory().getShortName();
	}
}
