/*
 * Links a child entity to the parent entity it extends. Entity.setParent builds it, sets both
 * ends, stores it as the child's parentRelation and adds it to the parent's child list. removeMe
 * and undoRemoveMe detach and reattach both ends before the base class step runs. Its name is
 * derived from the two entities and not stored.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSExtendRelation;
import com.ralvafen.pub.ems.metadata.EMSRelation;

/**
 * entity extend relation.
 */
public class ExtendRelation extends Relation implements EMSExtendRelation<Entity> {

	private static final long serialVersionUID = -198707333977521365L;

	private Entity parent;
    
    private Entity child;

    /**
     * extend relation create
     * 
     * @param coreLayer
     * @param currentEditMode
     */
    public ExtendRelation( boolean coreLayer, EditMode currentEditMode) {
        super( coreLayer, currentEditMode);
    }

    @Override
    public EMSRelation.RelationType getRelationType() {
        return EMSRelation.EXTEND_RELATION;
    }

    @Override
    public Entity getParent() {
        return parent;
    }

    public void setParent( Entity parent) {
        Entity oldVal = this.parent;
        this.parent = parent;
        // Listeners must match these exact uppercase property names.
        firePropertyChange( "PARENT ENTITY", oldVal, parent);
    }
    
    @Override
    public Entity getChild() {
        return child;
    }

    public void setChild( Entity child) {
        Entity oldVal = this.child;
        this.child = child;
        firePropertyChange( "CHILD ENTITY", oldVal, child);
    }
    
    @Override
    public void removeMe() {
        // Both ends must be set before removal, since both are dereferenced here.
        parent.removeChildRelation( this);
        child.removeParentRelation();
        super.removeMe();
    }

    @Override
    public void undoRemoveMe() {
        // The parent's addChildRelation skips a relation already present, so no duplicate entry
        // results.
        parent.addChildRelation( this);
        child.setParentRelation( this);
        super.undoRemoveMe();
    }

    String nameSpace() {
        // Example: child namespace "m.Sub" and parent namespace "m.Base" give "m.Sub -> m.Base".
        return child.nameSpace() + " -> " + parent.nameSpace();
    }
    
    @Override
    public String toString() {
        return "ems metadata extend " + nameSpace();
    }

	@Override
	public String getName() {
		return nameSpace();
	}
	
	/**
	 * the name is derived, only a change event is fired.
	 */
	@Override
    public void setName( String name) {
	    firePropertyChange( "name", getName(), name);
	}

}
