package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.MetaElement;
import com.ralvafen.pub.ems.metadata.edit.Metadata;

import java.util.HashMap;
import java.util.Map;

/**
 * MetaElementImpl represents for the base impl of meta element,
 * that means the element of EMS
 **/
public abstract class MetaElementImpl<M extends Metadata> implements MetaElement {

    public enum Status {

        normal, // normal element
        added, // added but not save yet
        modified, // modified but not save yet
        deleted; // deleted but not save yet
    }

    private static final long serialVersionUID = -3843963667728922596L;

    private M internalMeta;

    private String name;

    /**
     * the map of extended attribute (attribute name + attribute value)
     */
    private Map<String, String> extAttributes = new HashMap<String, String>();

    /**
     * the status of meta element
     */
    private MetaElementImpl.Status status;

    protected MetaElementImpl(String name) {
        // An element built from a name has no backing metadata yet, so it starts as added rather
        // than normal.
        this.status = Status.added;
        this.name = name;
    }

    protected MetaElementImpl(M internalMeta) {
        this.status = Status.normal;
        this.internalMeta = internalMeta;
    }

    protected void setInternalMeta(M internalMeta) {
        this.internalMeta = internalMeta;
    }

    public M getInternalMeta() {
        return this.internalMeta;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getExtAttribute(String name) {
        return this.extAttributes.get(name);
    }

    @Override
    public void setExtAttribute(String name, String value) {
        this.extAttributes.put(name, value);

        changeStatus(Status.modified);
    }

    @Override
    public void removeExtAttribute(String name) {
        this.extAttributes.remove(name);

        changeStatus(Status.modified);
    }

    /**
     * Getter. the status of meta element
     * 
     * @return status
     */
    public MetaElementImpl.Status getStatus() {
        return status;
    }

    /**
     * change the status of meta element
     * 
     * @param newStatus
     *            new status
     */
    protected void changeStatus(MetaElementImpl.Status newStatus) {
        // A deleted element never changes status again; an added one stays added through later
        // edits, and a modified one cannot go back to added. Any other status, normal included,
        // takes the new value as given.
        switch (this.status) {
            case deleted:
                break;
            case added:
                if (newStatus != MetaElementImpl.Status.modified) {

                    this.status = newStatus;
                }
                break;
            case modified:
                if (newStatus != MetaElementImpl.Status.added) {

                    this.status = newStatus;
                }
                break;
            default:
                this.status = newStatus;
        }

    }

    /**
     * copyFrom To copy the property from a metadata
     * 
     * @param internalMeta
     *            metadata
     */
    protected void copyFrom(M internalMeta) {
        this.name = internalMeta.getName();
        // This takes the metadata's own map rather than a copy, so later attribute edits on this
        // element act on that map as well.
        this.extAttributes = internalMeta.getExtAttributes();
    }

    /**
     * copyTo To copy the property to a metadata
     * 
     * @param internalMeta
     *            metadata
     */
    protected void copyTo(M internalMeta) {
        internalMeta.setName(this.name);

        // Read before the loop below so that keys dropped from this element can be found and
        // removed from the metadata afterwards.
        Map<String, String> oldValue = internalMeta.getExtAttributes();

        for (Map.Entry<String, String> entry : this.extAttributes.entrySet()) {
            internalMeta.setExtAttribute(entry.getKey(), entry.getValue());
        }

        // Removes keys the metadata still holds but this element no longer has, so the two
        // attribute sets end up the same.
        for (String key : oldValue.keySet()) {
            if (!extAttributes.containsKey(key)) {
                internalMeta.removeExtAttribute(key);
            }
        }
    }

}
