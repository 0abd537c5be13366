/*
 * Mirrors a Property's name, extended attributes, business type, label, description and required
 * flag in editable fields, and tracks edits through the inherited status. Building from a Property
 * copies its values in and leaves the status normal, while building from a name starts as added
 * with the other fields unset. Each setter marks the element modified, and copyTo writes the
 * fields back, resolving the business type by its id through BizTypeLoader. Equality and hash use
 * only the name and the business type.
 */
package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.BizType;
import com.ralvafen.pub.ccp.service.ems.meta.PropertyMeta;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;

/**
 * The implement of PropertyMeta
 */
public class PropertyMetaImpl
        extends MetaElementImpl<Property>
        implements PropertyMeta {

    /** the serial version uid. */
    private static final long serialVersionUID = -2839442261738023660L;

    private BizType biz_type;

    private String label;

    private String desc;

    private boolean required;

    protected PropertyMetaImpl(String name) {
        super(name);
    }

    protected PropertyMetaImpl(Property internalMeta) {
        super(internalMeta);

        // copyFrom assigns fields directly instead of calling the setters, so a freshly loaded
        // element keeps the normal status set by the super constructor.
        copyFrom(internalMeta);
    }

    @Override
    public BizType getBizType() {
        return this.biz_type;
    }

    @Override
    public String getDescription() {
        return this.desc;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean isRequired() {
        return this.required;
    }

    @Override
    public void setBizType(BizType bizType) {
        this.biz_type = bizType;

        // changeStatus keeps an added element added and a deleted one deleted, so setters only
        // move a normal element to modified; the same holds for the other setters.
        changeStatus(Status.modified);
    }

    @Override
    public void setDescription(String desc) {
        this.desc = desc;

        changeStatus(Status.modified);
    }

    @Override
    public void setLabel(String label) {
        this.label = label;

        changeStatus(Status.modified);
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;

        changeStatus(Status.modified);
    }

    @Override
    protected void copyFrom(Property internalMeta) {
        super.copyFrom(internalMeta);

        // A new BizTypeWrapper is built on every load, so biz_type is not null after this path
        // unless setBizType(null) is called later.
        this.biz_type = new BizTypeWrapper(internalMeta.getBizType());
        this.label = internalMeta.getDisplayName();
        this.desc = internalMeta.getDescription();
        // The required flag maps to the Property's not-null flag, and copyTo writes it back the
        // same way.
        this.required = internalMeta.isNotNull();
    }

    @Override
    protected void copyTo(Property internalMeta) {
        super.copyTo(internalMeta);

        // The stored type is looked up again by id through BizTypeLoader instead of writing the
        // wrapper back; a null business type clears the Property's type.
        if (this.biz_type != null)
            internalMeta.setBizType(BizTypeLoader.getLoadedBizType(this.biz_type.getBizTypeId()));
        else
            internalMeta.setBizType(null);
        internalMeta.setDisplayName(this.label);
        internalMeta.setDescription(this.desc);
        internalMeta.setNotNull(this.required);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof PropertyMetaImpl))
            return false;
        PropertyMetaImpl castOther = (PropertyMetaImpl) other;
        // Label, description and required are ignored, so two elements with the same name and an
        // equal business type are equal even if those differ; both fields are compared
        // null-safely.
        return ((this.getName() == castOther.getName()) || (this.getName() != null && this
                .getName().equals(castOther.getName())))
                && ((this.getBizType() == castOther.getBizType()) || (this.getBizType() != null
                        && this.getBizType().equals(
                        castOther.getBizType())));
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + (getName() == null ? 0 : this.getName().hashCode());
        // The hash uses the same two fields as equals, so equal elements hash alike.
        result = 37 * result + (getBizType() == null ? 0 : this.getBizType().hashCode());
        return result;
    }
}
