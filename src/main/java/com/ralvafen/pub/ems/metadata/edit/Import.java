/*
 * Records one class import owned by an entity. It has no name of its own. Removing it takes it out
 * of the owning entity's import list, and undoing appends it back at the end of that list, each
 * before the base class step.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSImport;

/**
 * import of entity.
 */
public class Import extends Metadata implements EMSImport {

	private static final long serialVersionUID = 4133985862623580343L;

	private String id;
    
    private String importClass;
    
    private Entity entityImpl;
    
    public Import( Entity entityImpl, boolean coreLayer, EditMode currentEditMode) {
        super( coreLayer, currentEditMode);
        this.entityImpl = entityImpl;
    }

    public Entity getEntityImpl() {
        return entityImpl;
    }
    
	public String getId() {
		return id;
	}

	public void setId( String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		// Always null; setName below ignores its input.
		return null;
	}

	@Override
	public void setName( String name) {
	}

	@Override
	public String getImportClass() {
		return importClass;
	}

    public void setImportClass( String clz) {
        // The event carries both the old and the new class name.
        String oldVal = getImportClass();
        importClass = clz;
        firePropertyChange( "importClass", oldVal, importClass);
    }
    
    @Override
    public void removeMe() {
        entityImpl.removeImport( this);
        super.removeMe();
    }
    
    @Override
    public void undoRemoveMe() {
        entityImpl.addImport( this);
        super.undoRemoveMe();
    }
    
    String nameSpace() {
        return getEntityImpl().nameSpace() + "." + getName();
    }
    
    @Override
    public String toString() {
        return "ems metadata entity parent interface " + nameSpace();
    }

}
