/*
 * Models a reference link between two entities, roleA and roleB, with separate settings for each
 * direction: navigability, multiplicity, lazy loading, filtering and filter method. It also holds
 * a composition direction and the foreign-key columns and entity. Every setter except setId reads
 * the old value first and fires a property change carrying the old and new values; list edits fire
 * child or structure events instead. The per-entity queries return the A-to-B value when passed
 * roleA and the B-to-A value when passed roleB, comparing by reference, and an entity that is
 * neither gets null or false. Removal and undo detach the relation from both entities and reattach
 * it.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSFilterMethod;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.EMSRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public class ReferenceRelation extends Relation implements EMSReferenceRelation<Entity> {
	private static final long serialVersionUID = -7320272051667458891L;
	private String id;
	private String name;
	private String description;
	/**
	 * Foreign-key column names in insertion order; addFkcolumnName keeps them unique.
	 */
	private List<String> fkcolumnName = new ArrayList<String>();
	private Entity fkEntity;
	private Entity roleA;
	private Entity roleB;
	private String roleAName;
	private String roleBName;
	private boolean roleA2RoleB;
	private boolean roleB2RoleA;
	/**
	 * Directional defaults are lazy loading on, multiplicity ZERO_OR_ONE, no composition and no
	 * filter, with navigation off in both directions until it is set.
	 */
	private boolean roleA2RoleBLazyload = true;
	private boolean roleB2RoleALazyload = true;
	private MultiplicityType roleA2RoleBMultitype = ZERO_OR_ONE;
	private MultiplicityType roleB2RoleAMultitype = ZERO_OR_ONE;
	private CompositionType compositionType = NONE_COMPOSITION; 
	private boolean roleA2RoleBFilter = false;
	private boolean roleB2RoleAFilter = false;
	private FilterMethod roleA2RoleBFilterMethod;
	private FilterMethod roleB2RoleAFilterMethod;

	public ReferenceRelation(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	@Override
	public EMSRelation.RelationType getRelationType() {
		return REFERENCE_RELATION;
	}

	@Override
	public String getId() {
		return id;
	}
	/**
	 * Unlike the other setters, this stores the id without firing a property change.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		String oldVal = getName();
		this.name = name;
		firePropertyChange("name", oldVal, name);
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		String oldVal = getDescription();
		this.description = description;
		firePropertyChange("description", oldVal, description);
	}

	@Override
	public List<String> getFkcolumnName() {
		// Returns the live list, so changes made through it bypass the events fired by the add,
		// remove and clear methods below.
		return fkcolumnName;
	}

	public void addFkcolumnName(String fkcolumn) {
		// A name already present is ignored and fires no event; otherwise the event carries the
		// new list size, so adding to a list of two reports 3.
		if( !fkcolumnName.contains(fkcolumn) ){
			fkcolumnName.add(fkcolumn);
			fireChildAdd("fkcolumnName", fkcolumn, new Integer(fkcolumnName.size()));
		}
	}

	public void removeFkcolumnName(String fkcolumn) {
		// The removal event is fired whether or not the name was in the list.
		fkcolumnName.remove(fkcolumn);
		fireChildRemove("fkcolumnName", fkcolumn);
	}

	public void clearFkcolumnName() {
		fkcolumnName.clear();
		// Reports one structure change for the now-empty list rather than one removal per name.
		fireStructureChange("fkcolumnName", fkcolumnName);
	}

	@Override
	public Entity getFkEntity() {
		return fkEntity;
	}
	public void setFkEntity(Entity aEntity) {
		Entity oldVal = fkEntity;
		this.fkEntity = aEntity;
		firePropertyChange("fkEntity", oldVal, aEntity);
	}

	@Override
	public Entity getRoleA() {
		return roleA;
	}

	public void setRoleA(Entity roleA) {
		Entity oldVal = this.roleA;
		this.roleA = roleA;
		firePropertyChange("roleA", oldVal, roleA);
	}

	@Override
	public Entity getRoleB() {
		return roleB;
	}

	public void setRoleB(Entity roleB) {
		Entity oldVal = this.roleB;
		this.roleB = roleB;
		firePropertyChange("roleB", oldVal, roleB);
	}

	@Override
	public boolean isRoleA2RoleB() {
		return roleA2RoleB;
	}

	public void setRoleA2RoleB(boolean roleA2RoleB) {
		boolean oldVal = isRoleA2RoleB();
		this.roleA2RoleB = roleA2RoleB;
		firePropertyChange("roleA2RoleB", oldVal, roleA2RoleB);
	}

	@Override
	public MultiplicityType getRoleA2RoleBMultitype() {
		return roleA2RoleBMultitype;
	}

	public void setRoleA2RoleBMultitype(MultiplicityType roleA2RoleBMultitype) {
		MultiplicityType oldVal = getRoleA2RoleBMultitype();
		this.roleA2RoleBMultitype = roleA2RoleBMultitype;
		firePropertyChange("roleA2RoleBMultitype", oldVal, roleA2RoleBMultitype);
	}

	@Override
	public String getRoleAName() {
		return roleAName;
	}

	public void setRoleAName(String roleAName) {
		String oldVal = getRoleAName();
		this.roleAName = roleAName;
		firePropertyChange("roleAName", oldVal, roleAName);
	}

	@Override
	public boolean isRoleA2RoleBLazyload() {
		return roleA2RoleBLazyload;
	}

	public void setRoleA2RoleBLazyload(boolean b) {
		boolean oldVal = isRoleA2RoleBLazyload();
		roleA2RoleBLazyload = b;
		firePropertyChange("roleA2RoleBLazyload", oldVal, b);
	}

	@Override
	public boolean isRoleB2RoleA() {
		return roleB2RoleA;
	}

	public void setRoleB2RoleA(boolean roleB2RoleA) {
		boolean oldVal = isRoleB2RoleA();
		this.roleB2RoleA = roleB2RoleA;
		firePropertyChange("roleB2RoleA", oldVal, roleB2RoleA);
	}

	@Override
	public MultiplicityType getRoleB2RoleAMultitype() {
		return roleB2RoleAMultitype;
	}

	public void setRoleB2RoleAMultitype(MultiplicityType roleB2RoleAMultitype) {
		MultiplicityType oldVal = getRoleB2RoleAMultitype();
		this.roleB2RoleAMultitype = roleB2RoleAMultitype;
		firePropertyChange("roleB2RoleAMultitype", oldVal, roleB2RoleAMultitype);
	}

	@Override
	public String getRoleBName() {
		return roleBName;
	}

	public void setRoleBName(String roleBName) {
		String oldVal = getRoleBName();
		this.roleBName = roleBName;
		firePropertyChange("roleBName", oldVal, roleBName);
	}

	@Override
	public boolean isRoleB2RoleALazyload() {
		return roleB2RoleALazyload;
	}

	public void setRoleB2RoleALazyload(boolean b) {
		boolean oldVal = isRoleB2RoleALazyload();
		roleB2RoleALazyload = b;
		firePropertyChange("roleB2RoleALazyload", oldVal, b);
	}

	@Override
	public CompositionType getCompositionType() {
		return compositionType;
	}

	public void setCompositionType(CompositionType compositionType) {
		CompositionType oldVal = getCompositionType();
		this.compositionType = compositionType;
		firePropertyChange("compositionType", oldVal, compositionType);
	}

	@Override
	public Entity getRelativeEntity(Entity anEntity){
		// Returns the opposite end. Identity comparison means an equal but distinct Entity object
		// matches neither role. When roleA and roleB are the same object the roleA branch wins, so
		// that same entity comes back.
		if (anEntity == roleA) return roleB;
		if (anEntity == roleB) return roleA;
		return null;
	}

	@Override
	public boolean isNavigateTo(Entity anEntity) {
		// Reads the A-to-B flag for roleA and the B-to-A flag for roleB. With roleA2RoleB true and
		// roleB2RoleA false, this gives true for roleA and false for roleB, and isNavigateBack
		// gives the reverse.
		return ((anEntity == roleA) ? roleA2RoleB : ((anEntity == roleB) && roleB2RoleA));
	}

	@Override
	public boolean isNavigateBack(Entity anEntity) {
		// Mirror of isNavigateTo: reports whether the opposite end can navigate back to the given
		// entity.
		return ((anEntity == roleA) ? roleB2RoleA : ((anEntity == roleB) && roleA2RoleB));
	}

	@Override
	public String getRoleName(Entity anEntity) {
		if (anEntity == roleA) return roleAName;
		if (anEntity == roleB) return roleBName;
		return null;
	}

	@Override
	public MultiplicityType getMultitype(Entity anEntity) {
		// Multiplicity is stored per direction, so roleA gets the A-to-B value and roleB the
		// B-to-A value.
		if (anEntity == roleA) return roleA2RoleBMultitype;
		if (anEntity == roleB) return roleB2RoleAMultitype;
		return null;
	}

	@Override
	public boolean isLazyloadTo(Entity anEntity) {
		return ((anEntity == roleA) ? roleA2RoleBLazyload : ((anEntity == roleB) && roleB2RoleALazyload));
	}

	@Override
	public boolean isComposition(Entity anEntity) {
		// True only when the entity is the whole side of the composition: roleA with FROM_A_TO_B,
		// or roleB with FROM_B_TO_A. With NONE_COMPOSITION both give false.
		return (compositionType != NONE_COMPOSITION
				&& ((anEntity == roleA && compositionType == FROM_A_TO_B)
					|| (anEntity == roleB && compositionType == FROM_B_TO_A)));
	}
	@Override
	public void removeMe(){
		// Both roles must be set, since each is dereferenced; the relation is dropped from both
		// ends before the inherited removal runs.
		roleA.removeReference(this);
		roleB.removeReference(this);
		super.removeMe();
	}
	@Override
	public void undoRemoveMe(){
		// Reattaches to both ends in the same order removeMe detached them, then restores the
		// inherited state.
		roleA.addReference(this);
		roleB.addReference(this);
		super.undoRemoveMe();
	}
	
	String nameSpace(){
		// Joins both ends with an arrow for the enabled directions: " <-> " for both, " -> " for
		// A-to-B only, " <- " for B-to-A only and " - " for neither. Ends "p.Order" and "p.Item"
		// with only roleA2RoleB set give "p.Order -> p.Item".
		return roleA.nameSpace() +
				(roleA2RoleB && roleB2RoleA ? " <-> " : (roleA2RoleB ? " -> " : (roleB2RoleA ? " <- " : " - "))) +
				roleB.nameSpace();
	}

	@Override
	public String toString(){
		// Depends on nameSpace, so both roles must be set before this is called.
		return "ems metadata relation "+nameSpace();
	}

	@Override
	public EMSFilterMethod getFilterMethod(Entity anEntity){
		// Filter methods are kept per direction, like multiplicity. A method is returned here even
		// when the matching filter flag is off, since isFilterTo reads the flag separately.
		if (anEntity == roleA) return roleA2RoleBFilterMethod;
		if (anEntity == roleB) return roleB2RoleAFilterMethod;
		return null;
	}
	
	@Override
	public boolean isFilterTo(Entity anEntity){
		// Uses the same role selection as isNavigateTo, applied to the filter flags.
		return ((anEntity == roleA) ? roleA2RoleBFilter : ((anEntity == roleB) && roleB2RoleAFilter));
	}

	@Override
	public boolean isRoleA2RoleBFilter() {
		return roleA2RoleBFilter;
	}
	public void setRoleA2RoleBFilter(boolean b) {
		boolean oldVal = isRoleA2RoleBFilter();
		this.roleA2RoleBFilter = b;
		firePropertyChange("roleA2RoleBFilter", oldVal, b);
	}
	@Override
	public boolean isRoleB2RoleAFilter() {
		return roleB2RoleAFilter;
	}
	public void setRoleB2RoleAFilter(boolean b) {
		boolean oldVal = isRoleB2RoleAFilter();
		this.roleB2RoleAFilter = b;
		firePropertyChange("roleB2RoleAFilter", oldVal, b);
	}
	@Override
	public FilterMethod getRoleA2RoleBFilterMethod() {
		return roleA2RoleBFilterMethod;
	}
	public void setRoleA2RoleBFilterMethod(FilterMethod roleA2RoleBFilterMethod) {
		FilterMethod oldVal = getRoleA2RoleBFilterMethod();
		this.roleA2RoleBFilterMethod = roleA2RoleBFilterMethod;
		firePropertyChange("roleA2RoleBFilterMethod", oldVal, roleA2RoleBFilterMethod);
	}
	@Override
	public FilterMethod getRoleB2RoleAFilterMethod() {
		return roleB2RoleAFilterMethod;
	}
	public void setRoleB2RoleAFilterMethod(FilterMethod roleB2RoleAFilterMethod) {
		FilterMethod oldVal = getRoleB2RoleAFilterMethod();
		this.roleB2RoleAFilterMethod = roleB2RoleAFilterMethod;
		firePropertyChange("roleB2RoleAFilterMethod", oldVal, roleB2RoleAFilterMethod);
	}

}
