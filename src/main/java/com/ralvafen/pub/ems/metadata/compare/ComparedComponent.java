/*
 * Compares a new and an old EMSComponent, either of which may be null, and exposes the result as
 * an EMSComponent. compareAttribute records id, name, displayName, packageName, description and
 * className as ComparedAttribute entries in lhm, filling a missing side with null. processChildren
 * pairs the two components' properties by id into ComparedProperty objects kept in properties.
 * getProperties, getFormattedString and processChildChangedFlag read that list, so processChildren
 * must run before them.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComparedComponent extends ComparedMetadata<EMSComponent> implements
        EMSComponent {

    private static final long serialVersionUID = 6499493817953057938L;

    /**
     * Owning ComparedEntity, returned by getEntity; each ComparedProperty built here receives this
     * component, not this field, as its parent.
     */
    private ComparedEntity parent;

    /** properties */
    private List<ComparedProperty> properties;

    /**
     * parent is assigned after the super call, so it is still unset while the superclass
     * constructor runs.
     */
    public ComparedComponent(ComparedEntity parent, EMSComponent newMetadata,
            EMSComponent oldMetadata) {
        super(newMetadata, oldMetadata);
        this.parent = parent;
    }

    /**
     * Two components count as the same item only when their ids are equal; the other attributes
     * play no part.
     */
    @Override
    protected boolean checkUniqueKey(EMSComponent newMetadata,
            EMSComponent oldMetadata) {
        if (newMetadata.getId().equals(oldMetadata.getId())) {
            return true;
        }
        return false;
    }

    @Override
    protected void compareAttribute(EMSComponent newMetadata,
            EMSComponent oldMetadata) {

        ComparedAttribute ca;

        // With the new side missing, all six attributes are stored with a null new value, so a
        // deleted component still lists every old value.
        if (newMetadata == null) {
            ca = new ComparedAttribute("id", null, oldMetadata.getId());
            lhm.put("id", ca);

            ca = new ComparedAttribute("name", null, oldMetadata.getName());
            lhm.put("name", ca);

            ca = new ComparedAttribute("displayName", null, oldMetadata
                    .getDisplayName());
            lhm.put("displayName", ca);

            ca = new ComparedAttribute("packageName", null, oldMetadata
                    .getPackageName());
            lhm.put("packageName", ca);

            ca = new ComparedAttribute("description", null, oldMetadata
                    .getDescription());
            lhm.put("description", ca);

            ca = new ComparedAttribute("className", null, oldMetadata
                    .getClassName());
            lhm.put("className", ca);

            return;
        }
        // Mirror case: with the old side missing, each attribute keeps only its new value.
        if (oldMetadata == null) {
            ca = new ComparedAttribute("id", newMetadata.getId(), null);
            lhm.put("id", ca);

            ca = new ComparedAttribute("name", newMetadata.getName(), null);
            lhm.put("name", ca);

            ca = new ComparedAttribute("displayName", newMetadata
                    .getDisplayName(), null);
            lhm.put("displayName", ca);

            ca = new ComparedAttribute("packageName", newMetadata
                    .getPackageName(), null);
            lhm.put("packageName", ca);

            ca = new ComparedAttribute("description", newMetadata
                    .getDescription(), null);
            lhm.put("description", ca);

            ca = new ComparedAttribute("className", newMetadata.getClassName(),
                    null);
            lhm.put("className", ca);

            return;
        }

        // Both sides present: each attribute holds both values so equalVersion can tell which ones
        // differ; every map key matches the attribute name stored with it.
        ca = new ComparedAttribute("id", newMetadata.getId(), oldMetadata
                .getId());
        lhm.put("id", ca);

        ca = new ComparedAttribute("name", newMetadata.getName(), oldMetadata
                .getName());
        lhm.put("name", ca);

        ca = new ComparedAttribute("displayName", newMetadata.getDisplayName(),
                oldMetadata.getDisplayName());
        lhm.put("displayName", ca);

        ca = new ComparedAttribute("packageName", newMetadata.getPackageName(),
                oldMetadata.getPackageName());
        lhm.put("packageName", ca);

        ca = new ComparedAttribute("description", newMetadata.getDescription(),
                oldMetadata.getDescription());
        lhm.put("description", ca);

        ca = new ComparedAttribute("className", newMetadata.getClassName(),
                oldMetadata.getClassName());
        lhm.put("className", ca);
    }

    @Override
    protected void processChildren(EMSComponent newMetadata,
            EMSComponent oldMetadata) {

        // A fresh list on each call, so calling again replaces the pairs instead of appending to
        // them.
        properties = new ArrayList<ComparedProperty>();

        // Only the old component exists, so every old property is wrapped with a null new side.
        if (newMetadata == null) {

            List oldPro = oldMetadata.getProperties();

            Iterator iter = oldPro.iterator();
            while (iter.hasNext()) {
                ComparedProperty cp = new ComparedProperty(this, null,
                        (EMSProperty) iter.next());
                properties.add(cp);
            }

            return;
        }

        if (oldMetadata == null) {

            List newPro = newMetadata.getProperties();

            Iterator iter = newPro.iterator();
            while (iter.hasNext()) {
                ComparedProperty cp = new ComparedProperty(this,
                        (EMSProperty) iter.next(), null);
                properties.add(cp);
            }

            return;
        }

        List newPro = newMetadata.getProperties();
        List oldPro = oldMetadata.getProperties();
        // Ids of old properties already paired with a new one; the second pass uses it to skip
        // them.
        Set<String> idHM = new HashSet<String>();
        EMSProperty find;

        // First pass keeps the new list's order and pairs each new property with the first old
        // property of the same id, or with null. Example: new [a, b] and old [b, c] give (a, null)
        // and (b, b) here, then (null, c) in the next pass.
        Iterator iter = newPro.iterator();
        while (iter.hasNext()) {
            EMSProperty element = (EMSProperty) iter.next();
            find = findProperty(element.getId(), oldPro);
            if (find != null) {
                idHM.add(element.getId());
            }
            ComparedProperty cp = new ComparedProperty(this, element, find);
            properties.add(cp);
        }

        // Second pass appends only the old properties whose id never matched, after all the new
        // ones.
        Iterator iter1 = oldPro.iterator();
        while (iter1.hasNext()) {
            EMSProperty element = (EMSProperty) iter1.next();

            if (idHM.contains(element.getId())) {
                continue;
            }

            ComparedProperty cp = new ComparedProperty(this, null, element);
            properties.add(cp);
        }
    }

    /**
     * Linear search that returns the first property whose id equals id, or null; if the new list
     * repeats an id, each copy is paired with the same old property.
     */
    protected EMSProperty findProperty(Object id, List properties) {

        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            EMSProperty element = (EMSProperty) iter.next();
            if (element.getId().equals(id)) {
                return element;
            }
        }

        return null;
    }

    @Override
    public String getClassName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getFullClassName() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    /**
     * The ComparedProperty list built by processChildren; it is null until that has run.
     */
    @Override
    public List getProperties() {
        return properties;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * Builds an XML-like block: the component tag carries the change type name, attributes come
     * from formatAttributes, and each property is nested two indent levels deeper inside a
     * properties element.
     */
    @Override
    public String getFormattedString(int indent) {
        StringBuffer sb = new StringBuffer();

        sb.append(getIndentString(indent));
        sb.append("<component changeType=\"");
        sb.append(this.getChangeTypeName());
        sb.append("\">\n");

        this.formatAttributes(indent, sb);

        sb.append(getIndentString(indent + 1));
        sb.append("<properties>\n");
        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            ComparedProperty element = (ComparedProperty) iter.next();
            sb.append(element.getFormattedString(indent + 2));
        }

        sb.append(getIndentString(indent + 1));
        sb.append("</properties>\n");
        sb.append(getIndentString(indent));
        sb.append("</component>\n");

        return sb.toString();
    }

    /**
     * Reports a changed child as soon as getChildChanged is true for any property; an empty list
     * yields false.
     */
    @Override
    protected boolean processChildChangedFlag() {

        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            ComparedProperty element = (ComparedProperty) iter.next();
            if (this.getChildChanged(element)) {
                return true;
            }
        }

        return false;
    }

    public String getReferenceName() {
        return null;
    }

    @Override
    public boolean isOuterImport() {
        return false;
    }

    @Override
    public ComparedEntity getEntity() {
        return parent;
    }

}
