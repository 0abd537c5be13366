/*
 * Exposes one propertyType XML node, held in an XmlBeans store, through typed Java accessors: a
 * description element, two optional nested elements for a referenced code table and a referenced
 * entity, and several string attributes plus one boolean attribute. Each accessor takes the lock
 * from monitor(), checks that the node is still attached to its tree, then reads or writes through
 * get_store() using one of the QName constants. String getters unwrap the stored value, x-getters
 * return the stored XmlString or XmlBoolean node, setters find or create the node before writing,
 * and isSet and unset test for the node or remove it. The two nested classes apply the same
 * pattern to the attributes of the referenced entity and code table elements.
 */
package com.ralvafen.pub.ems.metadata.xml.impl;

import com.ralvafen.pub.ems.metadata.xml.PropertyType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML propertyType.
 *
 * This is a complex type.
 */
public class PropertyTypeImpl extends XmlComplexContentImpl implements PropertyType {
    /**
     * Each name is built with an empty namespace URI, so every lookup below matches only
     * unqualified child elements and attributes; a namespaced name in the XML would not be found.
     */
    private static final QName DESCRIPTION_QNAME = new QName("", "description");
    /**
     * Both reference elements are found by these names and then cast to the nested interfaces, so
     * the store must return objects implementing PropertyType.ReferenceCodetable or
     * PropertyType.ReferenceEntity, or the casts throw ClassCastException.
     */
    private static final QName REFERENCECODETABLE_QNAME = new QName("", "referenceCodetable");
    private static final QName REFERENCEENTITY_QNAME = new QName("", "referenceEntity");
    /**
     * id and name, unlike the other attributes, have no isSet or unset methods in this class, so
     * callers can read or overwrite them and see absence only as a null result.
     */
    private static final QName ID_QNAME = new QName("", "id");
    private static final QName NAME_QNAME = new QName("", "name");
    private static final QName BIZTYPE_QNAME = new QName("", "bizType");
    private static final QName BIZTYPENAME_QNAME = new QName("", "bizTypeName");
    private static final QName DISPLAYNAME_QNAME = new QName("", "displayName");
    private static final QName COLUMNNAME_QNAME = new QName("", "columnName");
    /**
     * The only attribute handled as a boolean; every other attribute name here maps to a plain
     * string value.
     */
    private static final QName NOTNULL_QNAME = new QName("", "notNull");
    private static final QName DEFAULTVALUE_QNAME = new QName("", "defaultValue");

    public PropertyTypeImpl(SchemaType sType) {
        // Only forwards the schema type; all data lives in the store reached through get_store(),
        // and this class keeps no instance fields of its own.
        super(sType);
    }

    /**
     * Gets the "description" element
     */
    public String getDescription() {
        // Holding monitor() across the lookup and the read keeps them together for threads using
        // the same lock, so the element cannot be removed between finding it and reading it.
        synchronized (monitor()) {
            // check_orphaned throws if this node has been detached from its document, so a stale
            // wrapper fails instead of reading a store it no longer belongs to.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first description child; if the XML holds several, the get, set
            // and unset methods only ever touch the first.
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            // null here means the element is absent, not that it is empty; an empty element still
            // exists and yields its text value instead.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" element
     */
    public XmlString xgetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The cast passes null through, so this returns null when the element is absent; the
            // returned XmlString is the stored node itself, so setting a value on it changes the
            // document.
            target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            return target;
        }
    }

    /**
     * True if has "description" element
     */
    public boolean isSetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts all description children, so this stays true while any remain, even after
            // unsetDescription has removed the first of several.
            return get_store().count_elements(DESCRIPTION_QNAME) != 0;
        }
    }

    /**
     * Sets the "description" element
     */
    public void setDescription(String description) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Find then add means an existing first element is overwritten in place, and a new one
            // is created only when none exists, so repeated calls never add extra description
            // elements.
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        DESCRIPTION_QNAME);
            }
            // The value is written only once the element is known to exist, so the first call on
            // an empty node both creates and fills it.
            target.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(XmlString description) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Same find-or-create step as setDescription, except the new content comes from an
            // XmlString rather than a plain String.
            target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(DESCRIPTION_QNAME);
            }
            // set writes the argument's value into the stored node; the caller's XmlString object
            // itself is not placed into the tree.
            target.set(description);
        }
    }

    /**
     * Unsets the "description" element
     */
    public void unsetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first description child; element unsets pass an index, while the
            // attribute unsets further down pass only the name.
            get_store().remove_element(DESCRIPTION_QNAME, 0);
        }
    }

    /**
     * Gets the "referenceCodetable" element
     */
    public PropertyType.ReferenceCodetable getReferenceCodetable() {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceCodetable target = null;
            // The cast relies on the store producing an object implementing the nested
            // ReferenceCodetable interface for this element name; otherwise a ClassCastException
            // is raised here.
            target = (PropertyType.ReferenceCodetable) get_store().find_element_user(REFERENCECODETABLE_QNAME, 0);
            if (target == null) {
                return null;
            }
            // No unwrapping happens, unlike the string getters: the stored child node itself is
            // returned, so changes made through its setters land directly in the document.
            return target;
        }
    }

    /**
     * True if has "referenceCodetable" element
     */
    public boolean isSetReferenceCodetable() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts every referenceCodetable child, so after addNewReferenceCodetable has been
            // called twice, unsetReferenceCodetable must run twice before this reports false.
            return get_store().count_elements(REFERENCECODETABLE_QNAME) != 0;
        }
    }

    /**
     * Sets the "referenceCodetable" element
     */
    public void setReferenceCodetable(PropertyType.ReferenceCodetable referenceCodetable) {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceCodetable target = null;
            // An existing element is reused, so setReferenceCodetable never adds a second one; a
            // null result means none exists yet and a new child is created.
            target = (PropertyType.ReferenceCodetable) get_store().find_element_user(REFERENCECODETABLE_QNAME, 0);
            if (target == null) {
                target = (PropertyType.ReferenceCodetable) get_store().add_element_user(REFERENCECODETABLE_QNAME);
            }
            // The argument's tableName and columnName content is transferred by set into the
            // stored element, replacing whatever that element held before.
            target.set(referenceCodetable);
        }
    }

    /**
     * Appends and returns a new empty "referenceCodetable" element
     */
    public PropertyType.ReferenceCodetable addNewReferenceCodetable() {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceCodetable target = null;
            // No lookup happens first, so each call adds another referenceCodetable child even
            // when one exists, while get, set and unset keep addressing only the child at index 0.
            target = (PropertyType.ReferenceCodetable) get_store().add_element_user(REFERENCECODETABLE_QNAME);
            // Callers fill the returned element through ReferenceCodetable's own setters, which
            // write straight into this node's subtree.
            return target;
        }
    }

    /**
     * Unsets the "referenceCodetable" element
     */
    public void unsetReferenceCodetable() {
        synchronized (monitor()) {
            check_orphaned();
            // After removing the only child, isSetReferenceCodetable reports false and
            // getReferenceCodetable returns null.
            get_store().remove_element(REFERENCECODETABLE_QNAME, 0);
        }
    }

    /**
     * Gets the "referenceEntity" element
     */
    public PropertyType.ReferenceEntity getReferenceEntity() {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceEntity target = null;
            // Same lookup and cast as getReferenceCodetable, but against the ReferenceEntity
            // interface, which the nested ReferenceEntityImpl implements.
            target = (PropertyType.ReferenceEntity) get_store().find_element_user(REFERENCEENTITY_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "referenceEntity" element
     */
    public boolean isSetReferenceEntity() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts all referenceEntity children rather than checking just the first, so any
            // number above zero reads as set.
            return get_store().count_elements(REFERENCEENTITY_QNAME) != 0;
        }
    }

    /**
     * Sets the "referenceEntity" element
     */
    public void setReferenceEntity(PropertyType.ReferenceEntity referenceEntity) {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceEntity target = null;
            // Reusing the first existing referenceEntity makes repeated calls overwrite rather
            // than accumulate children.
            target = (PropertyType.ReferenceEntity) get_store().find_element_user(REFERENCEENTITY_QNAME, 0);
            if (target == null) {
                target = (PropertyType.ReferenceEntity) get_store().add_element_user(REFERENCEENTITY_QNAME);
            }
            // set replaces the stored element's content, including its moduleName, entityName,
            // tableName and columnName attributes, with the argument's.
            target.set(referenceEntity);
        }
    }

    /**
     * Appends and returns a new empty "referenceEntity" element
     */
    public PropertyType.ReferenceEntity addNewReferenceEntity() {
        synchronized (monitor()) {
            check_orphaned();
            PropertyType.ReferenceEntity target = null;
            // As with addNewReferenceCodetable, nothing is checked first; calling this twice
            // leaves two referenceEntity children, and only the first is seen by
            // getReferenceEntity.
            target = (PropertyType.ReferenceEntity) get_store().add_element_user(REFERENCEENTITY_QNAME);
            return target;
        }
    }

    /**
     * Unsets the "referenceEntity" element
     */
    public void unsetReferenceEntity() {
        synchronized (monitor()) {
            check_orphaned();
            // Index 0 again, so only the first referenceEntity is dropped when several exist.
            get_store().remove_element(REFERENCEENTITY_QNAME, 0);
        }
    }

    /**
     * Gets the "id" attribute
     */
    public String getId() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Attributes are looked up by name alone, with no index, because an XML element can
            // carry at most one attribute of a given name.
            target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
            // An absent id gives null; no default value is substituted by this getter.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "id" attribute
     */
    public XmlString xgetId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the stored attribute node, or null when the id attribute is absent; setting
            // a value on the result updates the document.
            target = (XmlString) get_store().find_attribute_user(ID_QNAME);
            return target;
        }
    }

    /**
     * Sets the "id" attribute
     */
    public void setId(String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
            // add_attribute_user is reached only when the attribute is missing, so the id
            // attribute is never duplicated; an existing one has its value replaced below.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ID_QNAME);
            }
            target.setStringValue(id);
        }
    }

    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(XmlString id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(ID_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(ID_QNAME);
            }
            // Writes the XmlString argument's value into the id attribute, which the lines above
            // created first if it did not exist.
            target.set(id);
        }
    }

    /**
     * Gets the "name" attribute
     */
    public String getName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same read path as getId, keyed by NAME_QNAME, so an absent name attribute also gives
            // null.
            target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the live name attribute node or null; there is no isSetName, so a null check
            // on this result is the way to test for presence.
            target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
            return target;
        }
    }

    /**
     * Sets the "name" attribute
     */
    public void setName(String name) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites an existing name attribute in place; setting name never touches id or any
            // other attribute.
            target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(NAME_QNAME);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
            // Creates the name attribute on first use, so the following set always has a node to
            // write into.
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
            }
            target.set(name);
        }
    }

    /**
     * Gets the "bizType" attribute
     */
    public String getBizType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // bizType is optional here in the sense that it has isSet and unset methods; an absent
            // attribute reads as null.
            target = (SimpleValue) get_store().find_attribute_user(BIZTYPE_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "bizType" attribute
     */
    public XmlString xgetBizType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The cast passes null through, so an absent bizType gives null rather than an empty
            // XmlString.
            target = (XmlString) get_store().find_attribute_user(BIZTYPE_QNAME);
            return target;
        }
    }

    /**
     * True if has "bizType" attribute
     */
    public boolean isSetBizType() {
        synchronized (monitor()) {
            check_orphaned();
            // Presence is tested by looking the attribute up rather than counting, since at most
            // one can exist; description, an element, uses count_elements instead.
            return get_store().find_attribute_user(BIZTYPE_QNAME) != null;
        }
    }

    /**
     * Sets the "bizType" attribute
     */
    public void setBizType(String bizType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create keeps a single bizType attribute no matter how many times this setter
            // runs.
            target = (SimpleValue) get_store().find_attribute_user(BIZTYPE_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(BIZTYPE_QNAME);
            }
            target.setStringValue(bizType);
        }
    }

    /**
     * Sets (as xml) the "bizType" attribute
     */
    public void xsetBizType(XmlString bizType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Same find-or-create path as setBizType, taking an XmlString whose value is written
            // into the attribute.
            target = (XmlString) get_store().find_attribute_user(BIZTYPE_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(BIZTYPE_QNAME);
            }
            target.set(bizType);
        }
    }

    /**
     * Unsets the "bizType" attribute
     */
    public void unsetBizType() {
        synchronized (monitor()) {
            check_orphaned();
            // Deletes the attribute entirely, after which getBizType and xgetBizType return null
            // and isSetBizType returns false.
            get_store().remove_attribute(BIZTYPE_QNAME);
        }
    }

    /**
     * Gets the "bizTypeName" attribute
     */
    public String getBizTypeName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Read independently of bizType; nothing in this class keeps the two attributes
            // consistent with each other.
            target = (SimpleValue) get_store().find_attribute_user(BIZTYPENAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "bizTypeName" attribute
     */
    public XmlString xgetBizTypeName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(BIZTYPENAME_QNAME);
            return target;
        }
    }

    /**
     * True if has "bizTypeName" attribute
     */
    public boolean isSetBizTypeName() {
        synchronized (monitor()) {
            check_orphaned();
            // True only when the bizTypeName attribute exists, whatever its value, including an
            // empty string.
            return get_store().find_attribute_user(BIZTYPENAME_QNAME) != null;
        }
    }

    /**
     * Sets the "bizTypeName" attribute
     */
    public void setBizTypeName(String bizTypeName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(BIZTYPENAME_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(BIZTYPENAME_QNAME);
            }
            // Reuses the existing attribute when present, so only its value changes and the
            // attribute is not re-added.
            target.setStringValue(bizTypeName);
        }
    }

    /**
     * Sets (as xml) the "bizTypeName" attribute
     */
    public void xsetBizTypeName(XmlString bizTypeName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(BIZTYPENAME_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(BIZTYPENAME_QNAME);
            }
            target.set(bizTypeName);
        }
    }

    /**
     * Unsets the "bizTypeName" attribute
     */
    public void unsetBizTypeName() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only bizTypeName; bizType, if present, stays as it was.
            get_store().remove_attribute(BIZTYPENAME_QNAME);
        }
    }

    /**
     * Gets the "displayName" attribute
     */
    public String getDisplayName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same attribute read pattern; an absent displayName gives null rather than falling
            // back to name or any other attribute.
            target = (SimpleValue) get_store().find_attribute_user(DISPLAYNAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "displayName" attribute
     */
    public XmlString xgetDisplayName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(DISPLAYNAME_QNAME);
            return target;
        }
    }

    /**
     * True if has "displayName" attribute
     */
    public boolean isSetDisplayName() {
        synchronized (monitor()) {
            check_orphaned();
            // Tests presence only; an attribute set to an empty string still counts as set.
            return get_store().find_attribute_user(DISPLAYNAME_QNAME) != null;
        }
    }

    /**
     * Sets the "displayName" attribute
     */
    public void setDisplayName(String displayName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(DISPLAYNAME_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(DISPLAYNAME_QNAME);
            }
            // The displayName attribute is created on first call and overwritten on later calls.
            target.setStringValue(displayName);
        }
    }

    /**
     * Sets (as xml) the "displayName" attribute
     */
    public void xsetDisplayName(XmlString displayName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(DISPLAYNAME_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(DISPLAYNAME_QNAME);
            }
            target.set(displayName);
        }
    }

    /**
     * Unsets the "displayName" attribute
     */
    public void unsetDisplayName() {
        synchronized (monitor()) {
            check_orphaned();
            // After this, getDisplayName returns null until a setter creates the attribute again.
            get_store().remove_attribute(DISPLAYNAME_QNAME);
        }
    }

    /**
     * Gets the "columnName" attribute
     */
    public String getColumnName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // This is the columnName attribute of propertyType itself, separate from the
            // same-named attribute on the nested reference elements.
            target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "columnName" attribute
     */
    public XmlString xgetColumnName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
            return target;
        }
    }

    /**
     * True if has "columnName" attribute
     */
    public boolean isSetColumnName() {
        synchronized (monitor()) {
            check_orphaned();
            // Presence test by lookup, matching the other optional attributes of this class.
            return get_store().find_attribute_user(COLUMNNAME_QNAME) != null;
        }
    }

    /**
     * Sets the "columnName" attribute
     */
    public void setColumnName(String columnName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(COLUMNNAME_QNAME);
            }
            // Writes only this node's columnName; the columnName held by a referenceEntity or
            // referenceCodetable child is not changed.
            target.setStringValue(columnName);
        }
    }

    /**
     * Sets (as xml) the "columnName" attribute
     */
    public void xsetColumnName(XmlString columnName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(COLUMNNAME_QNAME);
            }
            target.set(columnName);
        }
    }

    /**
     * Unsets the "columnName" attribute
     */
    public void unsetColumnName() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only this node's own columnName attribute, leaving any child reference
            // element untouched.
            get_store().remove_attribute(COLUMNNAME_QNAME);
        }
    }

    /**
     * Gets the "notNull" attribute
     */
    public boolean getNotNull() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(NOTNULL_QNAME);
            // An absent attribute reads as false, so false from this getter can mean either an
            // explicit false value or no attribute at all; isSetNotNull tells the two apart.
            if (target == null) {
                return false;
            }
            // getBooleanValue reads the stored text as an XML Schema boolean, so both "true" and
            // "1" yield true.
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "notNull" attribute
     */
    public XmlBoolean xgetNotNull() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            // Unlike getNotNull, this returns null when the attribute is absent rather than false.
            target = (XmlBoolean) get_store().find_attribute_user(NOTNULL_QNAME);
            return target;
        }
    }

    /**
     * True if has "notNull" attribute
     */
    public boolean isSetNotNull() {
        synchronized (monitor()) {
            check_orphaned();
            // The only reliable way to tell an explicit false from a missing notNull attribute,
            // since getNotNull reports false for both.
            return get_store().find_attribute_user(NOTNULL_QNAME) != null;
        }
    }

    /**
     * Sets the "notNull" attribute
     */
    public void setNotNull(boolean notNull) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // After setNotNull(false) the attribute exists, so isSetNotNull reports true even
            // though getNotNull still returns false.
            target = (SimpleValue) get_store().find_attribute_user(NOTNULL_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(NOTNULL_QNAME);
            }
            // setBooleanValue stores the Java boolean in the attribute's XML lexical form.
            target.setBooleanValue(notNull);
        }
    }

    /**
     * Sets (as xml) the "notNull" attribute
     */
    public void xsetNotNull(XmlBoolean notNull) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_attribute_user(NOTNULL_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(NOTNULL_QNAME);
            }
            // Copies the XmlBoolean argument's value into the notNull attribute, creating it first
            // if it was missing.
            target.set(notNull);
        }
    }

    /**
     * Unsets the "notNull" attribute
     */
    public void unsetNotNull() {
        synchronized (monitor()) {
            check_orphaned();
            // Once removed, getNotNull falls back to false through its absent branch and
            // xgetNotNull returns null.
            get_store().remove_attribute(NOTNULL_QNAME);
        }
    }

    /**
     * Gets the "defaultValue" attribute
     */
    public String getDefaultValue() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The text is returned as is; no conversion or check against bizType or any other
            // attribute happens here.
            target = (SimpleValue) get_store().find_attribute_user(DEFAULTVALUE_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "defaultValue" attribute
     */
    public XmlString xgetDefaultValue() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(DEFAULTVALUE_QNAME);
            // Returns the stored defaultValue node, or null when absent.
            return target;
        }
    }

    /**
     * True if has "defaultValue" attribute
     */
    public boolean isSetDefaultValue() {
        synchronized (monitor()) {
            check_orphaned();
            // True whenever the attribute exists, even if its value is an empty string.
            return get_store().find_attribute_user(DEFAULTVALUE_QNAME) != null;
        }
    }

    /**
     * Sets the "defaultValue" attribute
     */
    public void setDefaultValue(String defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(DEFAULTVALUE_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(DEFAULTVALUE_QNAME);
            }
            // The value is stored as plain text, without checking it against any other attribute
            // of this node.
            target.setStringValue(defaultValue);
        }
    }

    /**
     * Sets (as xml) the "defaultValue" attribute
     */
    public void xsetDefaultValue(XmlString defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(DEFAULTVALUE_QNAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(DEFAULTVALUE_QNAME);
            }
            // Same find-or-create step as setDefaultValue, with the value taken from an XmlString.
            target.set(defaultValue);
        }
    }

    /**
     * Unsets the "defaultValue" attribute
     */
    public void unsetDefaultValue() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getDefaultValue and xgetDefaultValue return null and
            // isSetDefaultValue returns false.
            get_store().remove_attribute(DEFAULTVALUE_QNAME);
        }
    }
    /**
     * An XML referenceEntity.
     *
     * This is a complex type.
     */
    public static class ReferenceEntityImpl extends XmlComplexContentImpl implements PropertyType.ReferenceEntity {
        /**
         * Lookups in this nested class run against the store of the referenceEntity node, not the
         * enclosing propertyType, so these names address that child's own attributes.
         */
        private static final QName MODULENAME_QNAME = new QName("", "moduleName");
        private static final QName ENTITYNAME_QNAME = new QName("", "entityName");
        private static final QName TABLENAME_QNAME = new QName("", "tableName");
        /**
         * This declaration hides the outer COLUMNNAME_QNAME inside ReferenceEntityImpl; both hold
         * the same unqualified name.
         */
        private static final QName COLUMNNAME_QNAME = new QName("", "columnName");

        public ReferenceEntityImpl(SchemaType sType) {
            // Only forwards the schema type; the class is static, so an instance holds no
            // reference to any PropertyTypeImpl.
            super(sType);
        }

        /**
         * Gets the "moduleName" attribute
         */
        public String getModuleName() {
            // moduleName has no isSet or unset pair in this class, so absence shows only as a null
            // result here or from xgetModuleName.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MODULENAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "moduleName" attribute
         */
        public XmlString xgetModuleName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // The returned node belongs to this referenceEntity's subtree; setting it updates
                // that child in the document.
                target = (XmlString) get_store().find_attribute_user(MODULENAME_QNAME);
                return target;
            }
        }

        /**
         * Sets the "moduleName" attribute
         */
        public void setModuleName(String moduleName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MODULENAME_QNAME);
                if (target == null) {
                    // The attribute is created only when missing, so repeated calls keep a single
                    // moduleName on this element.
                    target = (SimpleValue) get_store().add_attribute_user(MODULENAME_QNAME);
                }
                target.setStringValue(moduleName);
            }
        }

        /**
         * Sets (as xml) the "moduleName" attribute
         */
        public void xsetModuleName(XmlString moduleName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(MODULENAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(MODULENAME_QNAME);
                }
                // Copies the XmlString argument's value into moduleName after making sure the
                // attribute exists.
                target.set(moduleName);
            }
        }

        /**
         * Gets the "entityName" attribute
         */
        public String getEntityName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // An absent entityName gives null; like moduleName it has no isSet or unset in
                // this class.
                target = (SimpleValue) get_store().find_attribute_user(ENTITYNAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "entityName" attribute
         */
        public XmlString xgetEntityName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns null when the attribute is absent, since the cast passes null through.
                target = (XmlString) get_store().find_attribute_user(ENTITYNAME_QNAME);
                return target;
            }
        }

        /**
         * Sets the "entityName" attribute
         */
        public void setEntityName(String entityName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(ENTITYNAME_QNAME);
                if (target == null) {
                    // Reaching this branch means no entityName exists yet on this referenceEntity,
                    // so a new attribute is added before the write.
                    target = (SimpleValue) get_store().add_attribute_user(ENTITYNAME_QNAME);
                }
                target.setStringValue(entityName);
            }
        }

        /**
         * Sets (as xml) the "entityName" attribute
         */
        public void xsetEntityName(XmlString entityName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(ENTITYNAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(ENTITYNAME_QNAME);
                }
                // Overwrites the existing entityName value, or fills the attribute just created
                // above.
                target.set(entityName);
            }
        }

        /**
         * Gets the "tableName" attribute
         */
        public String getTableName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // tableName on a referenceEntity is optional here: it has isSet and unset methods,
                // unlike moduleName and entityName.
                target = (SimpleValue) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "tableName" attribute
         */
        public XmlString xgetTableName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(TABLENAME_QNAME);
                return target;
            }
        }

        /**
         * True if has "tableName" attribute
         */
        public boolean isSetTableName() {
            synchronized (monitor()) {
                check_orphaned();
                // Presence test by lookup, since an element can hold only one tableName attribute.
                return get_store().find_attribute_user(TABLENAME_QNAME) != null;
            }
        }

        /**
         * Sets the "tableName" attribute
         */
        public void setTableName(String tableName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(TABLENAME_QNAME);
                }
                // Writes the new value into the single tableName attribute, created above only if
                // it was missing.
                target.setStringValue(tableName);
            }
        }

        /**
         * Sets (as xml) the "tableName" attribute
         */
        public void xsetTableName(XmlString tableName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(TABLENAME_QNAME);
                }
                target.set(tableName);
            }
        }

        /**
         * Unsets the "tableName" attribute
         */
        public void unsetTableName() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal, getTableName returns null and isSetTableName returns false for
                // this referenceEntity.
                get_store().remove_attribute(TABLENAME_QNAME);
            }
        }

        /**
         * Gets the "columnName" attribute
         */
        public String getColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reads the referenceEntity's own columnName, found through the nested constant
                // that hides the outer one.
                target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "columnName" attribute
         */
        public XmlString xgetColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
                return target;
            }
        }

        /**
         * True if has "columnName" attribute
         */
        public boolean isSetColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                // True whenever this referenceEntity carries a columnName, regardless of the outer
                // propertyType's columnName.
                return get_store().find_attribute_user(COLUMNNAME_QNAME) != null;
            }
        }

        /**
         * Sets the "columnName" attribute
         */
        public void setColumnName(String columnName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(COLUMNNAME_QNAME);
                }
                // Only this referenceEntity's columnName changes; the enclosing propertyType keeps
                // its own value.
                target.setStringValue(columnName);
            }
        }

        /**
         * Sets (as xml) the "columnName" attribute
         */
        public void xsetColumnName(XmlString columnName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(COLUMNNAME_QNAME);
                }
                target.set(columnName);
            }
        }

        /**
         * Unsets the "columnName" attribute
         */
        public void unsetColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                // Only this referenceEntity's columnName is removed; its tableName and the outer
                // propertyType's columnName stay as they were.
                get_store().remove_attribute(COLUMNNAME_QNAME);
            }
        }
    }
    /**
     * An XML referenceCodetable.
     *
     * This is a complex type.
     */
    public static class ReferenceCodetableImpl extends XmlComplexContentImpl implements PropertyType.ReferenceCodetable {
        /**
         * Declared again inside this nested class, hiding the outer field of the same name; both
         * match the unqualified tableName attribute.
         */
        private static final QName TABLENAME_QNAME = new QName("", "tableName");
        private static final QName COLUMNNAME_QNAME = new QName("", "columnName");

        public ReferenceCodetableImpl(SchemaType sType) {
            // Forwards the schema type only; like ReferenceEntityImpl, all data sits in the store
            // of the referenceCodetable node.
            super(sType);
        }

        /**
         * Gets the "tableName" attribute
         */
        public String getTableName() {
            // Neither attribute of a reference code table has an isSet or unset method here, so
            // once written an attribute can be overwritten but not removed through this class.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // The lookup runs against this referenceCodetable node's store, so it finds the
                // child's own tableName, not any tableName on a referenceEntity sibling.
                target = (SimpleValue) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "tableName" attribute
         */
        public XmlString xgetTableName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the stored tableName node, or null when absent; setting it changes the
                // document directly.
                target = (XmlString) get_store().find_attribute_user(TABLENAME_QNAME);
                return target;
            }
        }

        /**
         * Sets the "tableName" attribute
         */
        public void setTableName(String tableName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    // A new attribute is added only when none exists, so this element never ends
                    // up with two tableName attributes.
                    target = (SimpleValue) get_store().add_attribute_user(TABLENAME_QNAME);
                }
                target.setStringValue(tableName);
            }
        }

        /**
         * Sets (as xml) the "tableName" attribute
         */
        public void xsetTableName(XmlString tableName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(TABLENAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(TABLENAME_QNAME);
                }
                // Copies the XmlString argument's value into tableName, creating the attribute
                // first if needed.
                target.set(tableName);
            }
        }

        /**
         * Gets the "columnName" attribute
         */
        public String getColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // An absent columnName gives null; callers can treat that null as the only sign
                // that the attribute is missing.
                target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "columnName" attribute
         */
        public XmlString xgetColumnName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns null when absent, or the live attribute node when present.
                target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
                return target;
            }
        }

        /**
         * Sets the "columnName" attribute
         */
        public void setColumnName(String columnName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    // Created on first use; later calls reach the write below with the existing
                    // attribute and replace its value.
                    target = (SimpleValue) get_store().add_attribute_user(COLUMNNAME_QNAME);
                }
                target.setStringValue(columnName);
            }
        }

        /**
         * Sets (as xml) the "columnName" attribute
         */
        public void xsetColumnName(XmlString columnName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(COLUMNNAME_QNAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(COLUMNNAME_QNAME);
                }
                // Same copy-into-existing-node step as the other x-setters: the attribute is
                // created on first use and overwritten afterwards.
                target.set(columnName);
            }
        }
    }
}
