/*
 * Edits a one-way ReferenceRelation from a source entity to a target entity, keyed by the
 * relation's role-A name. A relation loaded from metadata copies its name, description and
 * multiplicity and stays normal, while one built from a name starts as added with no multiplicity
 * set. copyTo rebuilds the underlying relation: it composes a full name from the source, target
 * and own names, points role A and role B at the entities' internal metadata and maps the
 * multiplicity back. Equality and hash use the name together with the source and target entities.
 */
package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.RelationMeta;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;

/**
 * The implement of RelationMeta
 */
public class RelationMetaImpl
        extends MetaElementImpl<ReferenceRelation>
        implements RelationMeta {

    /** the serial version uid. */
    private static final long serialVersionUID = -8844088175908197428L;

    private String desc;

    /**
     * The source entity meta instance of the relation
     */
    private EntityMetaImpl sourceEntity;

    /**
     * The target entity meta instance of the relation
     */
    private EntityMetaImpl targetEntity;

    private com.ralvafen.pub.ccp.service.ems.meta.RelationMeta.MultiType multiType;

    public RelationMetaImpl(ReferenceRelation internalMeta, EntityMetaImpl sourceEntity,
            EntityMetaImpl targetEntity) {
        super(internalMeta);

        this.sourceEntity = sourceEntity;
        this.targetEntity = targetEntity;

        // The entity fields are set before copyFrom runs, and copyFrom uses setName and plain
        // assignments, so the status stays normal.
        copyFrom(internalMeta);
    }

    public RelationMetaImpl(String name, EntityMetaImpl sourceEntity, EntityMetaImpl targetEntity) {
        super(name);

        this.sourceEntity = sourceEntity;
        this.targetEntity = targetEntity;
    }

    @Override
    public String getDescription() {
        return this.desc;
    }

    @Override
    public void setDescription(String desc) {
        this.desc = desc;

        changeStatus(Status.modified);
    }

    @Override
    public MultiType getMultiType() {
        return this.multiType;
    }

    @Override
    public void setMultiType(MultiType multiType) {
        this.multiType = multiType;

        changeStatus(Status.modified);
    }

    /**
     * Getter. The source entity meta instance of the relation
     * 
     * @return source entity meta instance
     */
    @Override
    public EntityMetaImpl getSourceEntity() {
        return sourceEntity;
    }

    /**
     * Getter. The target entity meta instance of the relation
     * 
     * @return target entity meta instance
     */
    @Override
    public EntityMetaImpl getTargetEntity() {
        return targetEntity;
    }

    @Override
    protected void copyFrom(ReferenceRelation internalMeta) {
        super.copyFrom(internalMeta);

        // super.copyFrom set the name to the relation's full name; it is replaced here by the
        // short role-A name, which copyTo later expands again.
        setName(internalMeta.getRoleAName());
        // Assigned directly, so an element read from metadata keeps its status.
        this.desc = internalMeta.getDescription();
        // Only ZERO_OR_MANY and ONE_OR_MANY become one_to_many; every other role-A-to-B
        // multiplicity becomes one_to_one.
        if (internalMeta.getRoleA2RoleBMultitype() == ReferenceRelation.ZERO_OR_MANY
                || internalMeta.getRoleA2RoleBMultitype() == ReferenceRelation.ONE_OR_MANY)
            this.multiType = MultiType.one_to_many;
        else
            this.multiType = MultiType.one_to_one;
    }

    @Override
    protected void copyTo(ReferenceRelation internalMeta) {
        // super.copyTo runs first because it writes the short name, which the composite name on
        // the next step must overwrite.
        super.copyTo(internalMeta);

        // Both entities must be non-null here; for example, source Order, target Customer and name
        // buyer give Order_Customer_buyer.
        internalMeta.setName(this.sourceEntity.getName() + "_" + this.targetEntity.getName() + "_"
                + this.getName());
        internalMeta.setRoleAName(this.getName());
        internalMeta.setDescription(this.desc);

        internalMeta.setRoleA(this.sourceEntity.getInternalMeta());
        internalMeta.setRoleB(this.targetEntity.getInternalMeta());

        // Only the source-to-target direction is marked navigable.
        internalMeta.setRoleA2RoleB(true);

        if (this.multiType == MultiType.one_to_many) {
            // one_to_many is always written as ZERO_OR_MANY, so a loaded ONE_OR_MANY relation
            // comes back as ZERO_OR_MANY after a round trip.
            internalMeta.setRoleA2RoleBMultitype(ReferenceRelation.ZERO_OR_MANY);
        } else {
            // one_to_one and an unset multiplicity both reach this branch and are written as
            // ZERO_OR_ONE.
            internalMeta.setRoleA2RoleBMultitype(ReferenceRelation.ZERO_OR_ONE);
        }

        // the relation is one way, from source to target
        internalMeta.setRoleB2RoleAMultitype(ReferenceRelation.ONE);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof RelationMetaImpl))
            return false;
        RelationMetaImpl castOther = (RelationMetaImpl) other;
        // Description and multiplicity are ignored; relations are equal when name, source and
        // target all match, each compared null-safely.
        return ((this.getName() == castOther.getName()) || (this.getName() != null
                && this.getName().equals(castOther.getName())))
                && ((this.getSourceEntity() == castOther.getSourceEntity()) || (this
                        .getSourceEntity() != null && this
                        .getSourceEntity().equals(castOther.getSourceEntity())))
                && ((this.getTargetEntity() == castOther.getTargetEntity()) || (this
                        .getTargetEntity() != null && this
                        .getTargetEntity().equals(castOther.getTargetEntity())));
    }

    @Override
    public int hashCode() {
        int result = 17;

        // The hash combines the same three fields as equals, in the same order.
        result = 37 * result + (getName() == null ? 0 : this.getName().hashCode());
        result = 37 * result
                + (getSourceEntity() == null ? 0 : this.getSourceEntity().hashCode());
        result = 37 * result
                + (getTargetEntity() == null ? 0 : this.getTargetEntity().hashCode());
        return result;
    }

}
