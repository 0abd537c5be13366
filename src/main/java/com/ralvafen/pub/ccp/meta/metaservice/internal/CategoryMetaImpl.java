/*
 * Holds one node of the category tree. Identifier, level, parent, timestamp, design phase and
 * database id are stored here. Name, label and description go into fields inherited from
 * MetaElementAdapter, and children are kept through its addChild and getChildren. Looking up a
 * subcategory by name falls back to a designated unknown category, which becomes a child the first
 * time the fallback is used.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaElementAdapter;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.util.Collection;
import java.util.Date;

public class CategoryMetaImpl extends MetaElementAdapter<CategoryMeta>
        implements CategoryMetaBuilder {

    /**
     * New categories start in the CORE design phase until setDesignPhase changes it.
     */
    private MetaDesignPhase designPhase = MetaDesignPhase.CORE;
    private String id;
    private Date timeStamp;
    private CategoryLevel level;

    private CategoryMeta parent;
    private String dbId;
    /**
     * Fallback returned by getSubCategoryByName when no child matches; set through
     * setUnknowCategory.
     */
    private CategoryMeta unknowChild;

    @Override
    public String getDbId() {
        return dbId;
    }

    @Override
    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    /**
     * Records whether the fallback has been added as a child, so repeated misses add it only once.
     */
    private boolean unknownUsed = false;

    /**
     * @see com.ralvafen.pub.ccp.service.meta.CategoryMeta#getDesignPhase()
     */
    @Override
    public MetaDesignPhase getDesignPhase() {
        return designPhase;
    }

    public String getMetaAttribute(String attributeName) {
        // Throws UnsupportImplementException for every attribute name.
        throw new UnsupportImplementException();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.CategoryMeta#getParent()
     */
    @Override
    public CategoryMeta getParent() {
        return parent;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    @Override
    public MetaElementType getType() {
        return MetaElementType.CATEGORY;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;

    }

    @Override
    public void setDesignPhase(MetaDesignPhase designPhase) {
        this.designPhase = designPhase;

    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;

    }

    @Override
    public void setParent(CategoryMeta parent) {
        this.parent = parent;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.CategoryMeta#getCategoryLevel()
     */
    @Override
    public CategoryLevel getCategoryLevel() {
        return level;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.CategoryMeta#getSubCategory()
     */
    @Override
    public Collection<CategoryMeta> getSubCategory() {
        // Children are requested by this node's own type, CATEGORY, and the result is cast to a
        // category collection.
        return (Collection<CategoryMeta>) this.getChildren(this.getType());
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.CategoryMeta#getSubCategoryByName(java.lang.String)
     */
    @Override
    public CategoryMeta getSubCategoryByName(String cagegoryName) {
        for (CategoryMeta category : this.getSubCategory()) {
            // Names are compared with equals, so matching is exact and case-sensitive, and a null
            // name throws NullPointerException once any subcategory exists.
            if (cagegoryName.equals(category.getName())) {
                return category;
            }
        }
        // With children "a" and "b", asking for "z" adds the fallback as a child on the first call
        // and returns it. Later misses return it without adding it again.
        if (!this.unknownUsed) {
            this.addChild(unknowChild);
            this.unknownUsed = true;
        }
        return unknowChild;
    }

    /**
     * @see com.ralvafen.pub.ccp.meta.metaservice.internal.CategoryMetaBuilder#setCategoryLevel(com.ralvafen.pub.ccp.service.meta.CategoryLevel)
     */
    @Override
    public void setCategoryLevel(CategoryLevel level) {
        this.level = level;
    }

    public CategoryMeta getCategory() {
        // Returns the same value as getParent.
        return this.parent;
    }

    /**
     * @see com.ralvafen.pub.ccp.meta.metaservice.internal.CategoryMetaBuilder#setIdentifier(java.lang.String)
     */
    @Override
    public void setIdentifier(String id) {
        this.id = id;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.Identifiable#getIdentifier()
     */
    @Override
    public String getIdentifier() {
        return this.id;
    }

    @Override
    public int compareTo(CategoryMeta o) {        
        return super.compareTo(o);
    }

    @Override
    public void setUnknowCategory(CategoryMeta unknownChild) {
        this.unknowChild = unknownChild;

    }

}
