/*
 * Holds one relationship between a from entity and a to entity. Each side has its own name and its
 * own mandatory, lazy and filter flags, and the relation also keeps foreign key details, a
 * multiplicity type, and inverse and composition settings. EntityHbmBean.addRelation sets the from
 * side and addReferencedRelation sets the to side, so a relation registered on both entities links
 * them in both directions. Every member is a plain getter or setter with no checks, and the
 * defaults come from the field initialisers.
 */
package com.ralvafen.pub.ems.generator.hbm.bean;

import java.util.List;

/**
 * data bean for Many To One relationship
 */
public class RelationHbmBean {

    private String name; // name of relationship

    private boolean composition = false; // composition, if this is set to TRUE,
                                            // delete to cascade

    private boolean fromMandatory = false; // TRUE for mandatory relationship
                                            // (NOT NULL)

    private boolean toMandatory = false; // TRUE for mandatory relationship
                                            // (NOT NULL)

    private boolean fkInFromEntity = true; // TRUE if foreign key is in from
                                            // entity

    private String toName; // name of relationship refers to toEntity

    /**
     * Name for the from side, paired with toName; nothing in this class derives either name from
     * the entities.
     */
    private String fromName;

    /**
     * Single foreign key field; fkFieldList is a separate value, and neither setter changes the
     * other.
     */
    private IDHbmBean fkField; // foreign key field

    /**
     * Has no default list, so it stays null until setFkFieldList is called; the getter returns the
     * same list object that was set, so later changes to that list show here.
     */
    private List<IDHbmBean> fkFieldList;

    /**
     * Plain int with no range check here; it stays 0 until setMultiplicityType is called.
     */
    private int multiplicityType;

    /**
     * Set by EntityHbmBean.addRelation, which also adds this relation to that entity's relations
     * list; calling setFromEntity directly does not.
     */
    private EntityHbmBean fromEntity;

    /**
     * Set by EntityHbmBean.addReferencedRelation, which also lists this relation in that entity's
     * referencedRelations; calling setToEntity directly does not.
     */
    private EntityHbmBean toEntity;

    private boolean inverse = false; // inverse

    private String comment;

    /**
     * Both lazy flags start true, while the mandatory, filter, inverse and composition flags start
     * false, and each keeps its default until its setter is called.
     */
    private boolean fromLazy = true;

    private boolean toLazy = true;
    
    /**
     * Starts false and is only stored here; nothing in this class reads it.
     */
    private boolean avoidInsertUpdate = false;
    
    private boolean toFilter = false;

    private boolean fromFilter = false;

    public boolean isAvoidInsertUpdate() {
        return this.avoidInsertUpdate;
    }

    public void setAvoidInsertUpdate(boolean avoidInsertUpdate) {
        this.avoidInsertUpdate = avoidInsertUpdate;
    }

    public boolean isFromLazy() {
        return this.fromLazy;
    }

    public void setFromLazy(boolean fromLazy) {
        this.fromLazy = fromLazy;
    }

    public boolean isToLazy() {
        return this.toLazy;
    }

    public void setToLazy(boolean toLazy) {
        this.toLazy = toLazy;
    }

    public boolean isToFilter() {
        return this.toFilter;
    }

    public void setToFilter(boolean toFilter) {
        this.toFilter = toFilter;
    }

    public boolean isFromFilter() {
        return this.fromFilter;
    }

    public void setFromFilter(boolean fromFilter) {
        this.fromFilter = fromFilter;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isFromMandatory() {
        return this.fromMandatory;
    }

    public void setFromMandatory(boolean fromMandatory) {
        this.fromMandatory = fromMandatory;
    }

    public int getMultiplicityType() {
        return this.multiplicityType;
    }

    public void setMultiplicityType(int multiplicityType) {
        this.multiplicityType = multiplicityType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EntityHbmBean getToEntity() {
        return this.toEntity;
    }

    public void setToEntity(EntityHbmBean toEntity) {
        this.toEntity = toEntity;
    }

    public IDHbmBean getFkField() {
        return this.fkField;
    }

    public void setFkField(IDHbmBean fkField) {
        this.fkField = fkField;
    }

    public boolean isToMandatory() {
        return this.toMandatory;
    }

    public void setToMandatory(boolean toMandatory) {
        this.toMandatory = toMandatory;
    }

    public boolean isInverse() {
        return this.inverse;
    }

    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }

    public String getToName() {
        return this.toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public EntityHbmBean getFromEntity() {
        return this.fromEntity;
    }

    public void setFromEntity(EntityHbmBean fromEntity) {
        this.fromEntity = fromEntity;
    }

    public boolean isComposition() {
        return this.composition;
    }

    public void setComposition(boolean composition) {
        this.composition = composition;
    }

    public String getFromName() {
        return this.fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public boolean isFkInFromEntity() {
        return this.fkInFromEntity;
    }

    public void setFkInFromEntity(boolean fkInFromEntity) {
        this.fkInFromEntity = fkInFromEntity;
    }

    public List<IDHbmBean> getFkFieldList() {
        return this.fkFieldList;
    }

    public void setFkFieldList(List<IDHbmBean> fkFieldList) {
        this.fkFieldList = fkFieldList;
    }

}
