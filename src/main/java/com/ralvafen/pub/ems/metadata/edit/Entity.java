/*
 * Holds an editable entity for a metadata editor that works in two layers, a core layer and an
 * extend layer. Scalar attributes live in two EntityInfo objects. Each getter and setter goes
 * through effectiveEntityInfo, which picks one of them by the current edit mode, by whether the
 * entity is core-layer and by whether the attribute may be extended. toEditedEntityInfo then hands
 * out the chosen object for saving. Child collections (components, relations, indexes, methods,
 * interfaces, imports) are kept here, and each change fires a property, child or structure event.
 * removeMe and undoRemoveMe cascade to the module and to the relations the entity holds.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity is business object in ems.
 */
public class Entity extends ClassInfo<Property> implements EMSEntity<Property>, SavableUnit {

	private static final long serialVersionUID = 3865062549272748466L;

	/**
	 * Owning module; removeMe, undoRemoveMe and nameSpace call it directly, so they need an entity
	 * built with a module.
	 */
	private Module module;
    
    private String id;
    
    private Key key;
        
    /**
     * Attributes of the core layer; created lazily in CORE_EDIT mode, and for a core-layer entity
     * it must already be set before any access in EXTEND_EDIT mode.
     */
    private EntityInfo coreEntityInfo;
    
    /**
     * Attributes of the extend layer; created lazily on the first attribute read or write in
     * EXTEND_EDIT mode.
     */
    private EntityInfo extendEntityInfo;
    
	/**
	 * Keyed by component id, so adding a component whose id is already present replaces the
	 * earlier one.
	 */
	private Map<String, Component> components = new HashMap<String, Component>();
	
	/**
	 * Link to the entity this one extends, or null; the same ExtendRelation object also sits in
	 * the parent's childrenRelation list.
	 */
	private ExtendRelation parentRelation;
	
	private List<ExtendRelation> childrenRelation = new ArrayList<ExtendRelation>();
	
	/**
	 * Keyed by reference id; a second reference with the same id replaces the first.
	 */
	private Map<String, ReferenceRelation> references = new HashMap<String, ReferenceRelation>();
	
	/**
	 * Keyed by index id; a second index with the same id replaces the first.
	 */
	private Map<String, Index> indexes = new HashMap<String, Index>();
    
	private List<Interface> parentInterfaces = new ArrayList<Interface>();
	
	private List<Import> imports = new ArrayList<Import>();
	
    /**
     * Kept in insertion order; duplicates and shared names are allowed, and lookup is by id or by
     * name.
     */
    private List<BizMethod> methods = new ArrayList<BizMethod>();
    
    private String filepath;

    /**
     * entity create.
     * 
     * @param isCoreLayer
     * @param currentEditMode
     */
    public Entity( boolean isCoreLayer, EditMode currentEditMode) {
        super( isCoreLayer, currentEditMode);
    }

    /**
     * entity create.
     * 
     * @param module
     * @param isCoreLayer
     * @param currentEditMode
     * @param filepath
     */
    public Entity( Module module, boolean isCoreLayer, EditMode currentEditMode, String filepath) {
        this( isCoreLayer, currentEditMode);
        this.module = module;
        this.filepath = filepath;
    }
    
    /**
     * initial core layer entity info.
     * 
     * @param coreEntityInfo
     */
    public void setCoreEntityInfo( EntityInfo coreEntityInfo) {
        this.coreEntityInfo = coreEntityInfo;
    }
    
    /**
     * initial extend layer entity info.
     * 
     * @param extendEntityInfo
     */
    public void setExtendEntityInfo( EntityInfo extendEntityInfo) {
        this.extendEntityInfo = extendEntityInfo;
    }
    
    /**
     * for save.
     * 
     * @return
     */
    public EntityInfo toEditedEntityInfo() {
        // In CORE_EDIT the core info is returned as is, and it is null if no attribute was touched
        // yet; any mode other than the two known ones also yields null.
        EntityInfo entityInfo = null;
        if ( currentEditMode == EditMode.CORE_EDIT ) {
            entityInfo = coreEntityInfo;
        } else if ( currentEditMode == EditMode.EXTEND_EDIT ) {
            entityInfo = extendEntityInfo;
            if ( isCoreLayer() && entityInfo != null ) {
                // The id is read from the core info, where setId stores it.
                entityInfo.setId( coreEntityInfo.getId());
                // Name and package are also forced from the core info, so the saved extend info
                // carries the core identity.
                entityInfo.setName( coreEntityInfo.getName());
                entityInfo.setPackageName( coreEntityInfo.getPackageName());
                // The log flag is copied only when setLog was already called on the extend info;
                // otherwise it stays unset and reads false there.
                if ( entityInfo.isSetLog()) {
                    entityInfo.setLog( coreEntityInfo.isLog());
                }
            }
        } 
        return entityInfo;
    }
    
	@Override
	public String getFilepath() {
		return filepath;
	}
    
	@Override
	public void setFilepath( String path) {
	    this.filepath = path;
	}
	
	@Override
	public String getFileName() {
		return getName();
	}

    /**
     * Picks the EntityInfo that a getter or setter works on. In CORE_EDIT it is always the core
     * info. In EXTEND_EDIT a core-layer entity uses the core info for non-extendable attributes
     * and the extend info for extendable ones (display name and description), and an entity
     * outside the core layer always uses the extend info. Example: a core-layer entity in
     * EXTEND_EDIT calling setTableName writes to coreEntityInfo, while setDescription writes to
     * extendEntityInfo.
     */
    private EntityInfo effectiveEntityInfo( boolean canExtendableProperty) {
        if ( currentEditMode == EditMode.CORE_EDIT ) {
            if ( coreEntityInfo == null ) {
                coreEntityInfo = new EntityInfo();
            }
            return coreEntityInfo;
        } else if ( currentEditMode == EditMode.EXTEND_EDIT ) {
            // Core info is not created here: a core-layer entity must get it through
            // setCoreEntityInfo before being read or edited in extend mode.
            if ( isCoreLayer() && coreEntityInfo == null ) {
                throw new EditMetadataException( "The core layer entity don't" +
                        " set core info yet.");
            }
            if ( extendEntityInfo == null ) {
                // Created even when the core info is the one returned, so after the first access
                // in this mode extendEntityInfo is never null.
                extendEntityInfo = new EntityInfo();
            }
            return ( isCoreLayer() && ! canExtendableProperty) 
                    ? coreEntityInfo : extendEntityInfo;
        } else {
            // Any other edit mode makes every attribute accessor throw.
            throw new EditMetadataException( "Unknown edit mode.");
        }
    }
    
    public String getId() {
    	return effectiveEntityInfo( false).getId();
    }

    public void setId( String id) {
    	effectiveEntityInfo( false).setId( id);
    }

    @Override
    public String getName() {
    	return effectiveEntityInfo( false).getName();
    }

    @Override
    public void setName( String name) {
        // The old name is read before the write so the event carries both the before and the after
        // value.
        String oldVal = getName();
        effectiveEntityInfo( false).setName( name);
        firePropertyChange( "name", oldVal, name);
        
        // Listeners on every child entity and every reference relation also get a name event, with
        // no old or new value given.
        for ( ExtendRelation child : childrenRelation) {
            child.getChild().firePropertyChange( "name");
        }
        for ( ReferenceRelation rr : references.values()) {
            rr.firePropertyChange( "name");
        }
    }

    public String getPackageName() {
    	return effectiveEntityInfo( false).getPackageName();
    }

    public void setPackageName( String packageName) {
        String oldVal = getPackageName();
    	effectiveEntityInfo( false).setPackageName( packageName);
        firePropertyChange( "packageName", oldVal, packageName);
    }

    @Override
    public String getDisplayName() {
        // Prefers the extendable layer and falls back to the other when the value is null or
        // empty. Example: a core-layer entity in EXTEND_EDIT with an empty extend display name and
        // core display name "Order" returns "Order". In CORE_EDIT both calls reach the same core
        // info.
        String displayName = effectiveEntityInfo( true).getDisplayName();
        if ( displayName == null || displayName.length() == 0 ) {
            displayName = effectiveEntityInfo( false).getDisplayName();
        }
        return displayName;
    }

    public void setDisplayName( String displayName) {
        String oldVal = getDisplayName();
    	// Only the extendable layer is written, so a core-layer entity in EXTEND_EDIT keeps its
    	// core display name unchanged.
    	effectiveEntityInfo( true).setDisplayName( displayName);
        firePropertyChange( "displayName", oldVal, displayName);
    }
    
    @Override
    public String getDescription() {
        // Same fallback rule as getDisplayName: an empty extend description shows the core one.
        String desc = effectiveEntityInfo( true).getDescription();
        if ( desc == null || desc.length() == 0 ) {
            desc = effectiveEntityInfo( false).getDescription();
        }
        return desc;
    }

    public void setDescription( String description) {
        String oldVal = getDescription();
        effectiveEntityInfo( true).setDescription( description);
        firePropertyChange( "description", oldVal, description);
    }

    public String getTableName() {
    	return effectiveEntityInfo( false).getTableName();
    }

    public void setTableName( String tableName) {
        String oldVal = getTableName();
    	effectiveEntityInfo( false).setTableName( tableName);
        firePropertyChange( "tableName", oldVal, tableName);
    }

    @Override
    public boolean isLog() {
        // Reads false until setLog has been called on the chosen info, because EntityInfo reports
        // false while the flag is unset.
        return effectiveEntityInfo( false).isLog();
    }

    public void setLog( boolean isLog) {
        boolean oldVal = isLog();
        effectiveEntityInfo( false).setLog( isLog);
        firePropertyChange( "log", oldVal, isLog);
    }
    
    @Override
    public String getOuterParent() {
        return effectiveEntityInfo( false).getOuterParent();
    }

    public void setOuterParent( String outerParent) {
        String oldVal = getOuterParent();
        effectiveEntityInfo( false).setOuterParent( outerParent);
        firePropertyChange( "outerParent", oldVal, outerParent);
    }

    @Override
    public PersistenceType getPersistenceType() {
        return effectiveEntityInfo( false).getPersistenceType();
    }

    public void setPersistenceType( PersistenceType persistenceType) {
        PersistenceType oldPt = getPersistenceType();
        effectiveEntityInfo( false).setPersistenceType( persistenceType);
        firePropertyChange( "persistenceType", oldPt, persistenceType);
    }
    
    @Override
    public boolean isHierarchyLazyload() {
        return effectiveEntityInfo( false).isHierarchyLazyload();
    }

    public void setHierarchyLazyload( boolean b) {
        boolean oldVal = isHierarchyLazyload();
        effectiveEntityInfo( false).setHierarchyLazyload( b);
        firePropertyChange( "hierarchyLazyload", oldVal, b);
    }
    
    @Override
    public GenProxyInterfaceType getProxyInterfaceType() {
        return effectiveEntityInfo( false).getGenProxyInterfaceType();
    }

    public void setProxyInterfaceType( GenProxyInterfaceType pojoInterType) {
        GenProxyInterfaceType oldPt = getProxyInterfaceType();
        effectiveEntityInfo( false).setGenProxyInterfaceType( pojoInterType);
        firePropertyChange( "genProxyInterfaceType", oldPt, pojoInterType);
    }
    
    @Override
    public String getImplPackageName() {
        return effectiveEntityInfo( false).getImplPackageName();
    }

    public void setImplPackageName( String implPackageName) {
        String oldVal = getImplPackageName();
        effectiveEntityInfo( false).setImplPackageName( implPackageName);
        firePropertyChange( "implPackageName", oldVal, implPackageName);
    }
        
    @Override
    public String getImplClassName() {
        return effectiveEntityInfo( false).getImplClassName();
    }

    public void setImplClassName( String implClassName) {
        String oldVal = getImplClassName();
        effectiveEntityInfo( false).setImplClassName( implClassName);
        firePropertyChange( "implClassName", oldVal, implClassName);
    }
        
    @Override
    public String getConstructorContent() {
        return effectiveEntityInfo( false).getConstructorContent();
    }

    public void setConstructorContent( String content) {
        String oldVal = getConstructorContent();
        effectiveEntityInfo( false).setConstructorContent( content);
        firePropertyChange( "constructorContent", oldVal, content);
    }
    
    @Override
	public String getFullClassName() {
        // Package and name are both read through effectiveEntityInfo, so the full name follows the
        // current edit mode.
        return MetadataUtil.genClassName( getPackageName(), getName());
	}
        
    public Key getKey() {
    	return key;
    }

    public void setKey( Key key) {
        Key oldVal = this.key;
    	this.key = key;
        firePropertyChange( "key", oldVal, key);
    }

    public List<Component> getComponents() {
        // Returns a new list, so callers may change it without touching the map; its order follows
        // the HashMap, not insertion.
        return new ArrayList<Component>( components.values());
    }

    public void addComponent( Component component) {
    	components.put( component.getId(), component);
        // The index passed is the map size after insertion; when the id replaced an earlier
        // component the size does not grow, yet the add event still fires.
        fireChildAdd( "component", component, new Integer( components.size()));
    }

    public Component getComponent( String id) {
    	return components.get( id);
    }

    void removeComponent( Component component) {
    	// Removal is by id, so whatever component is stored under that id is dropped.
    	components.remove( component.getId());
        fireChildRemove( "component", component);
    }

    public Entity getParent() {
    	return ( parentRelation != null ) ? parentRelation.getParent() : null;
    }

    /**
     * Replaces the extend link on both sides. If the current relation may not be removed in this
     * edit mode, the call returns with no change and no event. Otherwise the old relation's
     * removeMe detaches it from the old parent and clears parentRelation through
     * removeParentRelation. A non-null parent then gets a fresh relation in the same layer and
     * mode, set on this side and added to the parent's list. Passing null only detaches.
     */
    public void setParent( Entity parent) {
    	if ( parentRelation != null ) {
            if ( ! parentRelation.canRemovable()) {
                return;
            }
        	parentRelation.removeMe();
    	}
    	if ( parent != null ) {
	    	ExtendRelation pr = new ExtendRelation( isCoreLayer(), currentEditMode);
	    	pr.setChild( this);
	    	pr.setParent( parent);
	    	parentRelation = pr;
	    	parent.addChildRelation( pr);
    	}
        // Fires with the new relation, or with null when the entity was only detached.
        fireStructureChange( "parentRelation", parentRelation);
    }

    @Override
    public ExtendRelation getParentRelation() {
        return parentRelation;
    }

    /**
     * Sets only this side and leaves the parent's list untouched; ExtendRelation.undoRemoveMe
     * calls it after re-adding itself to the parent.
     */
    public void setParentRelation( ExtendRelation parentRelation) {
        ExtendRelation oldVal = this.parentRelation;
        this.parentRelation = parentRelation;
        firePropertyChange( "parentRelation", oldVal, parentRelation);
    }

    /**
     * Clears only this side; ExtendRelation.removeMe calls it after leaving the parent's list.
     */
    public void removeParentRelation() {
        ExtendRelation oldVal = parentRelation;
        parentRelation = null;
        firePropertyChange( "parentRelation", oldVal, null);
    }

    public List<Entity> getChildren() {
        // Built fresh from the relations in the order they were added; editing it does not change
        // the entity.
        List<Entity> children = new ArrayList<Entity>( childrenRelation.size());
        for ( ExtendRelation er : childrenRelation) {
            children.add( er.getChild());
        }
        return children;
    }
    
    public List<ExtendRelation> getChildrenRelation() {
        // Returns the live list; changes made through it fire no events.
        return childrenRelation;
    }

    public void addChildRelation( ExtendRelation child) {
    	// contains uses equals, so a relation already present is not added again and no event
    	// fires.
    	if ( ! childrenRelation.contains( child)) {
	        childrenRelation.add( child);
	        fireChildAdd( "childRelation", child, new Integer( childrenRelation.size()));
    	}
    }

    public void removeChildRelation( ExtendRelation child) {
    	// Removes the first equal entry; the remove event fires even when nothing was removed.
    	childrenRelation.remove( child);
        fireChildRemove( "childRelation", child);
    }

    public List<ReferenceRelation> getReferences() {
        return new ArrayList<ReferenceRelation>( references.values());
    }

    public void addReference( ReferenceRelation reference) {
    	references.put( reference.getId(), reference);
        fireChildAdd( "referenceRelation", reference, new Integer( references.size()));
    }

    public ReferenceRelation getReference( String id) {
    	return references.get( id);
    }

    public void removeReference( ReferenceRelation reference) {
    	references.remove( reference.getId());
        fireChildRemove( "referenceRelation", reference);
    }

    public List<Index> getIndexes() {
        return new ArrayList<Index>( indexes.values());
    }

    public void addIndex( Index index) {
    	indexes.put( index.getId(), index);
        fireChildAdd( "index", index, new Integer( indexes.size()));
    }

    public Index getIndex( String id) {
    	return indexes.get( id);
    }

    void removeIndex( Index index) {
        indexes.remove( index.getId());
        fireChildRemove( "index", index);
    }

    /**
     * Keeps indexes in step with property removal: the property is taken out of every index, and
     * an index left with no properties removes itself. Example: with index A on {code} and index B
     * on {code, name}, removing code drops A and leaves B on {name}. The loop runs over a copy of
     * the values so the map may change while indexes remove themselves.
     */
    @Override
	protected void onRemoveProperty( Property property) {
        List<Index> idxes = new ArrayList<Index>( indexes.values());
        for ( Index index : idxes ) {
            index.removeProperty( property);
            if ( index.getProperties().size() == 0 ) {
                index.removeMe();
            }
        }
    }

    @Override
    public Module getModule() {
        return module;
    }

    @Override
    public boolean canExtendable() {
        // Every entity may be extended.
        return true;
    }

    @Override
    public boolean canEditable() {
        // In CORE_EDIT only core-layer entities are editable; in EXTEND_EDIT every entity is, at
        // least in its extendable attributes; any other mode gives false.
        if ( currentEditMode == EditMode.CORE_EDIT ) {
            return isCoreLayer();
        } else if ( currentEditMode == EditMode.EXTEND_EDIT ) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canEditProperty( String propertyName) {
        // displayName and description are the only attributes treated as extendable, the same ones
        // whose accessors call effectiveEntityInfo(true). Example: a core-layer entity in
        // EXTEND_EDIT may edit description but not tableName.
        return canEditProperty( "displayName".equals( propertyName)
                || "description".equals( propertyName));
    }

    private boolean canEditProperty( boolean canExtendableProperty) {
        if ( currentEditMode == EditMode.CORE_EDIT ) {
            return isCoreLayer();
        } else if ( currentEditMode == EditMode.EXTEND_EDIT ) {
            // In extend mode an entity outside the core layer may edit every attribute; a
            // core-layer one only its extendable ones.
            if ( ! isCoreLayer() ) {
                return true;
            } else if ( isCoreLayer() && canExtendableProperty ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canRemovable() {
        // Each mode removes only entities of its own layer: core-layer ones in CORE_EDIT, others
        // in EXTEND_EDIT.
        if ( currentEditMode == EditMode.CORE_EDIT ) {
            return isCoreLayer();
        } else if ( currentEditMode == EditMode.EXTEND_EDIT ) {
        	return ! isCoreLayer();
        }
        return false;
    }

    @Override
    public void removeMe() {
        // Leaves the module first, then detaches its parent link, each child link and each
        // reference, and lets the base class finish last.
        module.removeEntity( this);
        
        if ( parentRelation != null ) {
            parentRelation.removeMe();
        }
        
        // A copy is needed because each ExtendRelation.removeMe calls removeChildRelation on this
        // entity, which would change the list while it is being iterated.
        List<ExtendRelation> children = new ArrayList<ExtendRelation>( childrenRelation);
        for ( ExtendRelation child : children ) {
            child.removeMe();
        }
        
        // Iterating a copy keeps the loop independent of any change to the map made by a
        // reference's removal.
        List<ReferenceRelation> refs = new ArrayList<ReferenceRelation>( references.values());
        for ( ReferenceRelation ref : refs ) {
        	ref.removeMe();
        }
        
        super.removeMe();
    }
    
    @Override
    public void undoRemoveMe() {
        // Follows removeMe's order: module first, then the parent relation, child relations and
        // references held at that moment, then the base class.
        module.addEntity( this);

        if ( parentRelation != null ) {
            parentRelation.undoRemoveMe();
        }

        List<ExtendRelation> childrenRels = new ArrayList<ExtendRelation>( childrenRelation);
        for ( ExtendRelation child : childrenRels ) {
            child.undoRemoveMe();
        }

        List<ReferenceRelation> refs = new ArrayList<ReferenceRelation>( references.values());
        for ( ReferenceRelation ref : refs ) {
            ref.undoRemoveMe();
        }

        super.undoRemoveMe();
    }

    @Override
    String nameSpace() {
        // Example: module namespace "m" and name "Order" give "m.Order".
        return module.nameSpace() + "." + getName();
    }
    
    @Override
    public String toString() {
        return "ems metadata bo " + nameSpace();
    }
    
    @Override
    public List<BizMethod> getBizMethods() {
        // Returns the live list; changes made through it fire no events.
        return methods;
    }

    public void addBizMethod( BizMethod method) {
        methods.add( method);
        fireChildAdd( "bizMethod", method, new Integer( methods.size()));
    }

    public BizMethod getBizMethod( String id) {
        // Linear search that returns the first method with an equal id, or null when none matches.
        for ( BizMethod method : methods ) {
            if ( method.getId().equals( id)) {
                return method;
            }
        }
        return null;
    }
    
    public List<BizMethod> findBizMethods( String name) {
        // Collects every method with exactly this name, in list order; the result is empty when
        // none matches.
        List<BizMethod> mds = new ArrayList<BizMethod>();
        for ( BizMethod method : methods ) {
            if ( method.getName().equals( name)) {
                mds.add( method);
            }
        }
        return mds;
    }

    void removeBizMethod( BizMethod method) {
        methods.remove( method);
        fireChildRemove( "bizMethod", method);
    }

    @Override
    public List<Interface> getParentInterfaces() {
        return parentInterfaces;
    }

    public void addParentInterface( Interface parentInterface) {
        // Duplicates are allowed; the event carries the list size after the add.
        parentInterfaces.add( parentInterface);
        fireChildAdd( "parentInterface", parentInterface, new Integer( parentInterfaces.size()));
    }

    public Interface getParentInterface( String clzName) {
        // Returns the first interface whose class name equals clzName, or null.
        for ( Interface parentInterface : parentInterfaces ) {
            if ( parentInterface.getInterfaceClass().equals( clzName)) {
                return parentInterface;
            }
        }
        return null;
    }

    void removeParentInterface( Interface parentInterface) {
        parentInterfaces.remove( parentInterface);
        fireChildRemove( "parentInterface", parentInterface);
    }
    
    public void addImport( Import item) {
        imports.add( item);
        // Appended at the end; the event carries the size after the add.
        fireChildAdd( "import", item, imports.size());
    }
    
    void removeImport( Import item) {
        // Called from Import.removeMe; removes the first equal entry.
        imports.remove( item);
        fireChildRemove( "import",  item);
    }
    
    @Override
	public List<Import> getImports() {
		return imports;
	}
    
}
