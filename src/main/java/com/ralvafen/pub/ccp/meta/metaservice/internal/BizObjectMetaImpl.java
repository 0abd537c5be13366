/*
 * Represents a business object as a thin layer over the EntityMeta given to the constructor.
 * Methods, properties, class signature and design phase are all answered by that entity, while
 * name, label, description, category and database id are held here. The category set through
 * setCategory doubles as the parent, and the type is always BO. The identifier is never stored:
 * IIdentifierService from CCPServiceFactory computes it on each call, and any failure there yields
 * null.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IIdentifierService;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaElementAdapter;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.MethodMeta;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;

import java.util.Collection;

public class BizObjectMetaImpl extends MetaElementAdapter<BizObjectMeta> implements BizObjectMetaBuilder {

    /**
     * The wrapped entity; set only by the constructor and read by every structural delegate below.
     */
    private EntityMeta entity;
    
    
    /**
     * Owning category, also returned as the parent; null until setCategory is called.
     */
    private CategoryMeta category;
    /**
     * Database row id, kept apart from the computed identifier and set only through setDbId.
     */
    private String dbId;

    @Override
    public String getDbId() {
        return dbId;
    }

    @Override
    public void setDbId(String dbId) {
        this.dbId = dbId;
    }



    public BizObjectMetaImpl(EntityMeta entity) {
        this.entity = entity;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.BizObjectMeta#getEntityMeta()
     */
    @Override
    public EntityMeta getEntityMeta() {
        // The message is logged at debug level and also carried by the thrown RuntimeException. It
        // embeds getIdentifier(), which can itself be null.
        if (this.entity == null) {
            Log.getLogger(BizObjectMetaImpl.class).debug(
                    "The entity related to bo " + this.getIdentifier()
                            + " is not proper loaded.");
            throw new RuntimeException("The entity related to bo "
                    + this.getIdentifier() + " is not proper loaded.");
        }
        return this.entity;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getAllMethods()
     */
    @Override
    public Collection<MethodMeta> getAllMethods() {
        // This getter and the ones below forward straight to the wrapped entity, so a business
        // object reports exactly the methods and properties of its entity.
        return entity.getAllMethods();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getClassSignature()
     */
    @Override
    public String getClassSignature() {
        return entity.getClassSignature();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getDeclaredMethods()
     */
    @Override
    public Collection<MethodMeta> getDeclaredMethods() {
        return entity.getDeclaredMethods();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getDeclaredProperties()
     */
    @Override
    public Collection<PropertyMeta> getDeclaredProperties() {
        return entity.getDeclaredProperties();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getDeclaredProperties(com.ralvafen.pub.ccp.service.meta.MetaPropertyType)
     */
    @Override
    public Collection<PropertyMeta> getDeclaredProperties(MetaPropertyType propertyType) {
        return entity.getDeclaredProperties(propertyType);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getDeclaredProperty(java.lang.String)
     */
    @Override
    public PropertyMeta getDeclaredProperty(String propertyName) {
        return entity.getDeclaredProperty(propertyName);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getKeyProperties()
     */
    @Override
    public Collection<PropertyMeta> getKeyProperties() {
        return entity.getKeyProperties();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getMethod(java.lang.String,
     *      java.lang.String[])
     */
    @Override
    public MethodMeta getMethod(String methodName, String[] parameters) {

        return entity.getMethod(methodName, parameters);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getMethods()
     */
    @Override
    public Collection<MethodMeta> getMethods() {
        return entity.getMethods();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getMethods(java.lang.String)
     */
    @Override
    public Collection<MethodMeta> getMethods(String methodName) {
        return entity.getMethods(methodName);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getProperties()
     */
    @Override
    public Collection<PropertyMeta> getProperties() {
        return entity.getProperties();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getProperties(com.ralvafen.pub.ccp.service.meta.MetaPropertyType)
     */
    @Override
    public Collection<PropertyMeta> getProperties(MetaPropertyType propertyType) {
        return entity.getProperties(propertyType);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.EntityMeta#getProperty(java.lang.String)
     */
    @Override
    public PropertyMeta getProperty(String propertyName) {
        return entity.getProperty(propertyName);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.Identifiable#getDesignPhase()
     */
    @Override
    public MetaDesignPhase getDesignPhase() {
        // The design phase is the entity's; the business object keeps none of its own.
        return entity.getDesignPhase();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.Identifiable#getType()
     */
    @Override
    public MetaElementType getType() {
        // The type is fixed to BO whatever the wrapped entity reports.
        return MetaElementType.BO;
    }

    /**
     * @see com.ralvafen.pub.ccp.meta.metaservice.internal.BizObjectMetaBuilder#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description) {
        // This and the next two setters write fields inherited from MetaElementAdapter, since this
        // class declares no name, label or description fields of its own.
        this.description = description;

    }

    /**
     * @see com.ralvafen.pub.ccp.meta.metaservice.internal.BizObjectMetaBuilder#setLabel(java.lang.String)
     */
    @Override
    public void setLabel(String label) {
        this.label = label;

    }

    /**
     * @see com.ralvafen.pub.ccp.meta.metaservice.internal.BizObjectMetaBuilder#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        this.name = name;

    }

    @Override
    public CategoryMeta getCategory() {
        return this.category;
    }

    @Override
    public void setCategory(CategoryMeta category) {
        this.category = category;

    }

    @Override
    public CategoryMeta getParent() {
        // Parent and category are the same object, so walking up from a business object leads to
        // its category.
        return this.getCategory();
    }

    @Override
    public String getIdentifier() {
        try{
            // The service is looked up and asked again on every call with this object passed in;
            // no identifier is cached.
            return CCPServiceFactory.getInstance(IIdentifierService.class).calcIndetifier(this);    
        }catch(Exception ce){
            // identifier cannot be calculated; fall through to null
        }
        // Any exception from locating the service or from the calculation ends here, so callers
        // must handle a null identifier.
        return null;
    }

    @Override
    public int compareTo(BizObjectMeta o) {        
        // Ordering is left entirely to MetaElementAdapter.
        return super.compareTo(o);
    }

}
