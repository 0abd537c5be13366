/*
 * Represents a reference relation seen from one entity. Two-slot arrays hold each role's entity,
 * multiplicity, navigability, property and class, and roleAIndex and roleBIndex choose which slot
 * is the viewing side (A) and which is the other side (B). initSetup fills the slots from the
 * source relation. getSelfRelation clones this object and swaps the indexes, giving the same
 * relation seen from the other side. The role A entity and property come in through setters, while
 * the role B entity is looked up by class name when first needed and then kept.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaElementAdapter;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.MetaMultiplicity;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.meta.RelationMeta;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;

class RelationMetaImpl extends MetaElementAdapter<RelationMeta> implements
		RelationMeta , Cloneable {

	
	private static final long serialVersionUID = 1300587168159663946L;
	
	
	/**
	 * Slot roleAIndex holds the viewing entity and slot roleBIndex the other one. initSetup
	 * chooses which slot is which.
	 */
	private EntityMeta[] role = new EntityMeta[2] ;

	private MetaMultiplicity[] roleMultiplicity = new MetaMultiplicity[2];

	private boolean[] navigable = new boolean[2];
	
	private PropertyMeta[] roleProperty = new PropertyMeta[2];
	
	private String[] roleClass = new String[2];
	
	private String roleBName;
	
	private EMSEntity emsEntity;
	
	private MetaDesignPhase designPhase;

	/**
	 * The indexes are always 0 and 1 in some order. getSelfRelation swaps them on a copy.
	 */
	int roleAIndex ;
	
	int roleBIndex ;

    protected RelationMetaImpl(EMSReferenceRelation emsRelation,EMSEntity<EMSProperty>	emsEntity){
    	this.name = emsRelation.getName();
    	this.description = emsRelation.getDescription();
    	this.label = emsRelation.getName();
    	this.emsEntity = emsEntity;
    	designPhase = MetaUtil.toDesignPhase(emsRelation.isCoreLayer());
		initSetup(emsRelation);
	}
    
    public EMSEntity getEmsEntity(){
    	return this.emsEntity;
    }

	public void setRoleAEntity(EntityMeta bo){
	    // This writes the A slot, so it relies on the indexes that initSetup sets in the
	    // constructor.
	    role[roleAIndex] = bo;
	}
	public void setRoleARefToRoleB(PropertyMeta property){
		this.roleProperty[roleAIndex] = property;
	}
	
	/**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#getRoleAEntity()
	 */
	@Override
	public EntityMeta getRoleAEntity() {
		return role[roleAIndex];
	}
	
	@Override
	public MetaMultiplicity getRoleAMultiplicity() {
       
		return roleMultiplicity[roleAIndex];
	}

	@Override
	public PropertyMeta getRoleARefToRoleB() {
		// Returns null whenever A cannot navigate to B, even if a property has been set.
		if(isNavigable())
	          return roleProperty[roleAIndex];
		else return null;
	}
	
    /**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#getRoleBEntity()
	 */
	@Override
	public EntityMeta getRoleBEntity() {
		// Resolved on the first call and stored in the slot, so later calls skip the lookup. A
		// null lookup result is tried again on the next call.
		if(role[roleBIndex]==null)
		try{
		     IMetaService metaService =  CCPServiceFactory.getInstance(IMetaService.class);
		     role[roleBIndex] = metaService.getEntityMetaByClassSignature(roleClass[roleBIndex]); 
	    }catch(Exception e){
		    throw new EMSException(e); 
	    }
	    return role[roleBIndex];
	}
	
	/**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#getRoleBMultiplcity()
	 */
	@Override
	public MetaMultiplicity getRoleBMultiplcity() {
		
		return roleMultiplicity[roleBIndex];
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#getRoleBReftoRoleA()
	 */
	@Override
	public PropertyMeta getRoleBReftoRoleA() {
        // Not stored here: the property is looked up on B's entity by the saved role name, which
        // may trigger B's resolution.
        if(isReverseNavigable())
		   return getRoleBEntity().getDeclaredProperty(roleBName);
        else return null;
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#isNavigable()
	 */
	@Override
	public boolean isNavigable() {
		return navigable[roleAIndex];
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.RelationMeta#isReverseNavigable()
	 */
	@Override
	public boolean isReverseNavigable() {
		return navigable[roleBIndex];
	}


	/**
	 * @see com.ralvafen.pub.ccp.service.meta.MetaElement#getParent()
	 */
	@Override
	public EntityMeta getParent() {
		// The parent is the role A entity, which stays null until setRoleAEntity is called.
		return role[roleAIndex];
	}


	private void initSetup(EMSReferenceRelation emsRelation){
		    	EMSEntity self = emsEntity;
		    	EMSEntity role = emsRelation.getRoleA();
				// The entities are compared by id. Afterwards the local role always names the
				// other entity. For example, when the viewer is the source's role B, roleAIndex is
				// 1 and role stays as the source's role A.
				if(self.getId().equals(role.getId())){
					roleAIndex = 0;
					roleBIndex = 1;
					role =emsRelation.getRoleB() ;
				}else{
					roleAIndex = 1;
					roleBIndex = 0;
				}
		    	this.navigable[roleAIndex] = emsRelation.isRoleA2RoleB();
		    	this.navigable[roleBIndex] = emsRelation.isRoleB2RoleA();
		    	
		    	// The A slot takes the multiplicity returned for the other entity, and the B slot
		    	// the one returned for the viewer.
		    	this.roleMultiplicity[roleAIndex] = 
		    		  convertMultiplicity(emsRelation.getMultitype(role));
		    	
		    	this.roleMultiplicity[roleBIndex] = 
		    		    convertMultiplicity(emsRelation.getMultitype(self));
		    	
		    	this.roleClass[roleAIndex] = self.getFullClassName();
		    	this.roleClass[roleBIndex] = role.getFullClassName();
		    	
		    	// This role name is what getRoleBReftoRoleA later uses to find the property on B's
		    	// entity.
		    	this.roleBName = emsRelation.getRoleName(role);
	}
    
	
	private MetaMultiplicity convertMultiplicity(EMSReferenceRelation.MultiplicityType t){
		
		if(t.equals(EMSReferenceRelation.ONE))
			return MetaMultiplicity.ONE;
		if(t.equals(EMSReferenceRelation.ONE_OR_MANY))
			return MetaMultiplicity.ONE_MORE;
		if(t.equals(EMSReferenceRelation.ZERO_OR_MANY))
			return MetaMultiplicity.ZERO_MORE;
		if(t.equals(EMSReferenceRelation.ZERO_OR_ONE))
			return MetaMultiplicity.ZERO_ONE;
		
		// A multiplicity matching none of the four known values maps to null.
		return null;
		
	}
	
	
	
	public RelationMetaImpl getSelfRelation(){
		
		try{
			// The copy keeps this object's field values and only swaps its two indexes, so its
			// role A is this object's role B.
			RelationMetaImpl rel = (RelationMetaImpl)this.clone();
			rel.roleAIndex = this.roleBIndex;
			rel.roleBIndex  = this.roleAIndex;
			return rel;
		}catch(CloneNotSupportedException e){ e.printStackTrace(); }
		return null;
	}

	
	@Override
	public MetaElementType getType() {
		return MetaElementType.RELATION;
	}

	@Override
	public MetaDesignPhase getDesignPhase() {
		return designPhase;
	}

	

}
