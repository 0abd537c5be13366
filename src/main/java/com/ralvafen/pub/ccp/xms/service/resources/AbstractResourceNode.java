/*
 * Base tree node that holds one Resource and links nodes in both directions. addChild appends to
 * this node's children, records this node as the child's parent and registers the child in the
 * RootNode singleton's map. removeChild undoes only the first two steps. A node can have several
 * parents, so it can appear under more than one branch. destroy detaches the node from every
 * parent and then drops it from the root map.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.Resource;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractResourceNode implements ResourceNode {
	/**
	 * Shared zero-length array returned whenever there are no children, so callers get an empty
	 * array instead of null.
	 */
	protected final static ResourceNode[] EMPTY_RESOURCES = new ResourceNode[0];
    
    private Resource resource = null; 
    /**
     * Stays null until the first addChild; every reader treats null as no children.
     */
    private List<ResourceNode> children = null;
    /**
     * A node may hang under several parents; calling addParent twice with the same parent stores
     * it twice.
     */
    private List<ResourceNode> parentList = new ArrayList<ResourceNode> ();
    
    public AbstractResourceNode(Resource resource){
    	this.resource = resource;
    }
    
    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getChildren()
     */
    public ResourceNode[] getChildren() {
        if(children==null){
        	return EMPTY_RESOURCES;
        }
        // Returns a fresh array, so changing it does not change the children list.
        ResourceNode[] array = new ResourceNode[children.size()];
        children.toArray(array);
        return array;
    }

    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getChildrenCount()
     */
    public int getChildrenCount() {
    	return children==null?0:children.size();
    }
    
    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getResource()
     */
    public Resource getResource(){
    	return this.resource;
    }

    protected void setResource(Resource resource){
    	this.resource = resource;
    }
    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getResourceID()
     */
    public String getResourceID() {
        // The ID and name come from the resource's Identity; a null resource throws
        // NullPointerException.
        return getResource().getName().getId();
    }

    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getResourceName()
     */
    public String getResourceName() {
        return getResource().getName().getName();
    }

    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getResourceLabel()
     */
    public String getResourceLabel() {
        // Defaults to the name; subclasses such as CategoryNode override it to show something
        // else.
        return getResourceName();
    }

    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#isLeaf()
     */
    public boolean isLeaf() {
        // A node whose children have all been removed becomes a leaf again.
        return getChildrenCount()==0;
    }

    /**
     * 只取子结点中指定的子资源列表
     *
     * @param resourceType 资源类型。 即类名，具体类名和其子类的子资源都被返回到列表中。
     * 
     * @return ResourceNode[] 
     */
    protected ResourceNode[] getChildrenByType(Class resourceType){
    	if(children==null)
    		return EMPTY_RESOURCES;

    	List list = new ArrayList();

    	int count = children.size();
		for(int index=0; index<count; index++){
			ResourceNode child = children.get(index);
			// isAssignableFrom lets subclasses of the requested class match as well. Asking for
			// ExtServiceNode.class keeps only ExtServiceNode children, in insertion order.
			if(resourceType.isAssignableFrom(child.getClass())){
				list.add(child);
			}
		}
		// An empty match returns the shared constant instead of allocating a new array.
		if(list.size()!=0){
			ResourceNode[] array = new ResourceNode[list.size()];
			list.toArray(array);
			return array;   
		}
    	return EMPTY_RESOURCES;
    }
    
    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#addChild(com.ralvafen.pub.ccp.xms.service.resources.ResourceNode)
     */
    public void addChild(ResourceNode node){
    	if(children==null){
    		children = new ArrayList<ResourceNode>();  
    	}
    	children.add(node);
    	// The back-link lets removeFromParents find this parent later.
    	node.addParent(this);
		// Only addChild registers the node in the root map; removeChild leaves the entry in place,
		// and only destroy removes it.
		RootNode.getInstance().addIntoMap(node);  
    }
    
    /**
     * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#removeChild(com.ralvafen.pub.ccp.xms.service.resources.ResourceNode)
     */
    public void removeChild(ResourceNode node){
    	if(children==null)
    		return; 

    	// List.remove drops only the first occurrence when the same child was added twice.
    	children.remove(node);
		node.removeParent(this);
    }
    
	/**
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#addParent(com.ralvafen.pub.ccp.xms.service.resources.ResourceNode)
	 */
	public void addParent(ResourceNode parent) {
		parentList.add(parent);
	}

	/**
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#getParents()
	 */
	public List<ResourceNode> getParents() {
		return parentList;
	}

	/**
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#removeParent(com.ralvafen.pub.ccp.xms.service.resources.ResourceNode)
	 */
	public void removeParent(ResourceNode parent) {
		parentList.remove(parent);
	}
	
	/**
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#removeFromParents()
	 */
	public void removeFromParents() {
		// Iterates backwards because each removeChild calls back into removeParent on this node,
		// which shrinks parentList during the loop; a forward index would skip entries.
		for(int i = parentList.size() - 1; i >= 0; i--){
			parentList.get(i).removeChild(this);			
		}
	}
	
	/**
	 * @see com.ralvafen.pub.ccp.xms.service.resources.ResourceNode#destroy()
	 */
	public void destroy() {
		this.removeFromParents();
		// The node leaves the root map only after it has been unlinked from every parent.
		RootNode.getInstance().removeFromMap(this);
	}
}
