/*
 * Maps the relationType XML schema type onto Java objects through XMLBeans. RelationTypeImpl reads
 * and writes one target child element, repeatable fkcolumn and extensionAttribute child elements,
 * and the id, name, fkEntity, start and description attributes. All of this lives in the node's
 * XMLBeans store, not in Java fields. The nested FkcolumnImpl carries a name attribute. TargetImpl
 * carries an optional filterMethod element plus entity, name, multiplicityType and four boolean
 * attributes, and MultiplicityTypeImpl holds the enumerated multiplicityType string. Accessors
 * take the object's monitor, check that the node is still attached, then find, add, insert or
 * remove the child in the store by its QName.
 */
package com.ralvafen.pub.ems.metadata.xml11.impl;

import com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument;
import com.ralvafen.pub.ems.metadata.xml11.OperationType;
import com.ralvafen.pub.ems.metadata.xml11.RelationType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML relationType.
 *
 * This is a complex type.
 */
public class RelationTypeImpl extends XmlComplexContentImpl implements RelationType {
    /**
     * Keys with an empty namespace match unqualified names. Here target and fkcolumn are looked up
     * as child elements, and id, name, fkEntity, start and description as attributes of this
     * element.
     */
    private static final QName TARGET = new QName("", "target");
    private static final QName FKCOLUMN = new QName("", "fkcolumn");
    /**
     * This is the only key in the class with a namespace, so an extensionAttribute child is found
     * only when it is qualified with exactly this namespace; an unqualified child of the same
     * local name is not matched.
     */
    private static final QName EXTENSIONATTRIBUTE = new QName("http://www.ralvafen.com/pub/ems/metadata/xml11",
            "extensionAttribute");
    private static final QName ID = new QName("", "id");
    private static final QName NAME = new QName("", "name");
    private static final QName FKENTITY = new QName("", "fkEntity");
    private static final QName START = new QName("", "start");
    private static final QName DESCRIPTION = new QName("", "description");

    /**
     * XMLBeans hands in the schema type when it builds the node. The class declares no instance
     * fields, so every value read or written below goes through the superclass's store.
     */
    public RelationTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "target" element
     */
    public RelationType.Target getTarget() {
        // Holding monitor() makes the lookup and the read one step with respect to other accessors
        // that lock the same monitor.
        synchronized (monitor()) {
            // Runs before the store is touched, as in every accessor here, so a node that is no
            // longer attached raises an exception instead of reading a store it has left.
            check_orphaned();
            RelationType.Target target = null;
            target = (RelationType.Target) get_store().find_element_user(TARGET, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "target" element
     */
    public void setTarget(RelationType.Target target) {
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Target target2 = null;
            target2 = (RelationType.Target) get_store().find_element_user(TARGET, 0);
            if (target2 == null) {
                target2 = (RelationType.Target) get_store().add_element_user(TARGET);
            }
            // set copies the argument's contents into the stored child; the argument object itself
            // is not attached to this document.
            target2.set(target);
        }
    }

    /**
     * Appends and returns a new empty "target" element
     */
    public RelationType.Target addNewTarget() {
        RelationType.Target target;
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Target target2 = null;
            target = (RelationType.Target) get_store().add_element_user(TARGET);
        }
        return target;
    }

    /**
     * Gets a List of "fkcolumn" elements
     */
    public List<RelationType.Fkcolumn> getFkcolumnList() {
        final class FkcolumnList extends AbstractList<Fkcolumn> {
            public RelationType.Fkcolumn get(int index) {
                // Goes through the indexed getter, so an index with no element gives
                // IndexOutOfBoundsException, as java.util.List requires.
                return getFkcolumnArray(index);
            }

            public RelationType.Fkcolumn set(int index, RelationType.Fkcolumn o) {
                // Reads the element at index first, so a bad index throws before anything is
                // changed.
                RelationType.Fkcolumn old = getFkcolumnArray(index);
                setFkcolumnArray(index, o);
                return old;
            }

            /**
             * Inserts an empty element at index and then copies o into it, so the list holds a
             * copy of o, not o itself. Example: on a two-element list, add(1, x) puts x's contents
             * at index 1 and moves the old second element to index 2.
             */
            public void add(int index, RelationType.Fkcolumn o) {
                insertNewFkcolumn(index).set(o);
            }

            public RelationType.Fkcolumn remove(int index) {
                // Fetched before removal so that a bad index throws before the store changes.
                RelationType.Fkcolumn old = getFkcolumnArray(index);
                removeFkcolumn(index);
                return old;
            }

            /**
             * Counted again from the store on each call, so the view reflects fkcolumn children
             * added or removed through any other accessor.
             */
            public int size() {
                return sizeOfFkcolumnArray();
            }

        }

        // The lock here covers only the orphan check at creation time. Later calls on the view
        // lock through the methods they delegate to.
        synchronized (monitor()) {
            check_orphaned();
            return new FkcolumnList();
        }
    }

    /**
     * Gets array of all "fkcolumn" elements
     */
    public RelationType.Fkcolumn[] getFkcolumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(FKCOLUMN, targetList);
            // The typed array is created to the exact size so that toArray fills it in place
            // instead of allocating an Object array.
            RelationType.Fkcolumn[] result = new RelationType.Fkcolumn[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "fkcolumn" element
     */
    public RelationType.Fkcolumn getFkcolumnArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Fkcolumn fkcolumn = null;
            fkcolumn = (RelationType.Fkcolumn) get_store().find_element_user(FKCOLUMN, i);
            if (fkcolumn == null) {
                throw new IndexOutOfBoundsException();
            }
            return fkcolumn;
        }
    }

    /**
     * Returns number of "fkcolumn" element
     */
    public int sizeOfFkcolumnArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(FKCOLUMN);
        }
    }

    /**
     * Sets array of all "fkcolumn" element
     */
    public void setFkcolumnArray(RelationType.Fkcolumn[] fkcolumnArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(fkcolumnArray, FKCOLUMN);
        }
    }

    /**
     * Sets ith "fkcolumn" element
     */
    public void setFkcolumnArray(int i, RelationType.Fkcolumn fkcolumn) {
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Fkcolumn fkcolumn2 = null;
            fkcolumn2 = (RelationType.Fkcolumn) get_store().find_element_user(FKCOLUMN, i);
            if (fkcolumn2 == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the child already in place, so the child keeps its position
            // among its siblings.
            fkcolumn2.set(fkcolumn);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "fkcolumn" element
     */
    public RelationType.Fkcolumn insertNewFkcolumn(int i) {
        RelationType.Fkcolumn fkcolumn;
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Fkcolumn fkcolumn2 = null;
            fkcolumn = (RelationType.Fkcolumn) get_store().insert_element_user(FKCOLUMN, i);
        }
        return fkcolumn;
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "fkcolumn" element
     */
    public RelationType.Fkcolumn addNewFkcolumn() {
        RelationType.Fkcolumn fkcolumn;
        synchronized (monitor()) {
            check_orphaned();
            RelationType.Fkcolumn fkcolumn2 = null;
            fkcolumn = (RelationType.Fkcolumn) get_store().add_element_user(FKCOLUMN);
        }
        return fkcolumn;
    }

    /**
     * Removes the ith "fkcolumn" element
     */
    public void removeFkcolumn(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(FKCOLUMN, i);
        }
    }

    /**
     * Gets a List of "extensionAttribute" elements
     */
    public List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList() {
        final class ExtensionAttributeList extends AbstractList<ExtensionAttributeDocument.ExtensionAttribute> {
            public ExtensionAttributeDocument.ExtensionAttribute get(int index) {
                return getExtensionAttributeArray(index);
            }

            public ExtensionAttributeDocument.ExtensionAttribute set(int index,
                    ExtensionAttributeDocument.ExtensionAttribute o) {
                ExtensionAttributeDocument.ExtensionAttribute old = getExtensionAttributeArray(index);
                setExtensionAttributeArray(index, o);
                return old;
            }

            public void add(int index, ExtensionAttributeDocument.ExtensionAttribute o) {
                // Like the fkcolumn view, add stores a copy of o in a newly inserted empty child
                // at index, moving later children up by one.
                insertNewExtensionAttribute(index).set(o);
            }

            /**
             * The element is read before removal so that an out-of-range index throws while the
             * store is still unchanged.
             */
            public ExtensionAttributeDocument.ExtensionAttribute remove(int index) {
                ExtensionAttributeDocument.ExtensionAttribute old = getExtensionAttributeArray(index);
                removeExtensionAttribute(index);
                return old;
            }

            public int size() {
                return sizeOfExtensionAttributeArray();
            }

        }

        synchronized (monitor()) {
            check_orphaned();
            return new ExtensionAttributeList();
        }
    }

    /**
     * Gets array of all "extensionAttribute" elements
     */
    public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(EXTENSIONATTRIBUTE, targetList);
            ExtensionAttributeDocument.ExtensionAttribute[] result =
                    new ExtensionAttributeDocument.ExtensionAttribute[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "extensionAttribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute extensionAttribute = null;
            extensionAttribute = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
                    .find_element_user(EXTENSIONATTRIBUTE, i);
            if (extensionAttribute == null) {
                throw new IndexOutOfBoundsException();
            }
            return extensionAttribute;
        }
    }

    /**
     * Returns number of "extensionAttribute" element
     */
    public int sizeOfExtensionAttributeArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(EXTENSIONATTRIBUTE);
        }
    }

    /**
     * Sets array of all "extensionAttribute" element
     */
    public void setExtensionAttributeArray(ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(extensionAttributeArray, EXTENSIONATTRIBUTE);
        }
    }

    /**
     * Sets ith "extensionAttribute" element
     */
    public void setExtensionAttributeArray(int i, ExtensionAttributeDocument.ExtensionAttribute extensionAttribute) {
        synchronized (monitor()) {
            check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute extensionAttribute2 = null;
            extensionAttribute2 = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
                    .find_element_user(EXTENSIONATTRIBUTE, i);
            if (extensionAttribute2 == null) {
                throw new IndexOutOfBoundsException();
            }
            extensionAttribute2.set(extensionAttribute);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(int i) {
        ExtensionAttributeDocument.ExtensionAttribute extensionAttribute;
        synchronized (monitor()) {
            check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute extensionAttribute2 = null;
            extensionAttribute = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
                    .insert_element_user(EXTENSIONATTRIBUTE, i);
        }
        return extensionAttribute;
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute() {
        ExtensionAttributeDocument.ExtensionAttribute extensionAttribute;
        synchronized (monitor()) {
            check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute extensionAttribute2 = null;
            extensionAttribute = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
                    .add_element_user(EXTENSIONATTRIBUTE);
        }
        return extensionAttribute;
    }

    /**
     * Removes the ith "extensionAttribute" element
     */
    public void removeExtensionAttribute(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(EXTENSIONATTRIBUTE, i);
        }
    }

    /**
     * Gets the "id" attribute
     */
    public String getId() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(ID);
            if (attr == null) {
                return null;
            }
            return attr.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "id" attribute
     */
    public XmlString xgetId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(ID);
            return attr;
        }
    }

    /**
     * Sets the "id" attribute
     */
    public void setId(String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(ID);
            if (attr == null) {
                attr = (SimpleValue) get_store().add_attribute_user(ID);
            }
            // Reached only after the find-or-create above, so attr is non-null here.
            attr.setStringValue(id);
        }
    }

    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(XmlString id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(ID);
            if (attr == null) {
                attr = (XmlString) get_store().add_attribute_user(ID);
            }
            attr.set(id);
        }
    }

    /**
     * Gets the "name" attribute
     */
    public String getName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(NAME);
            if (attr == null) {
                return null;
            }
            return attr.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(NAME);
            return attr;
        }
    }

    /**
     * Sets the "name" attribute
     */
    public void setName(String name) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(NAME);
            if (attr == null) {
                attr = (SimpleValue) get_store().add_attribute_user(NAME);
            }
            attr.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(NAME);
            if (attr == null) {
                attr = (XmlString) get_store().add_attribute_user(NAME);
            }
            attr.set(name);
        }
    }

    /**
     * Gets the "fkEntity" attribute
     */
    public String getFkEntity() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(FKENTITY);
            if (attr == null) {
                return null;
            }
            return attr.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "fkEntity" attribute
     */
    public XmlString xgetFkEntity() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(FKENTITY);
            return attr;
        }
    }

    /**
     * True if has "fkEntity" attribute
     */
    public boolean isSetFkEntity() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(FKENTITY) != null;
        }
    }

    /**
     * Sets the "fkEntity" attribute
     */
    public void setFkEntity(String fkEntity) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(FKENTITY);
            if (attr == null) {
                attr = (SimpleValue) get_store().add_attribute_user(FKENTITY);
            }
            attr.setStringValue(fkEntity);
        }
    }

    /**
     * Sets (as xml) the "fkEntity" attribute
     */
    public void xsetFkEntity(XmlString fkEntity) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(FKENTITY);
            if (attr == null) {
                attr = (XmlString) get_store().add_attribute_user(FKENTITY);
            }
            attr.set(fkEntity);
        }
    }

    /**
     * Unsets the "fkEntity" attribute
     */
    public void unsetFkEntity() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(FKENTITY);
        }
    }

    /**
     * Gets the "start" attribute
     */
    public boolean getStart() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(START);
            if (attr == null) {
                attr = (SimpleValue) get_default_attribute_value(START);
            }
            // The second null check covers the case where the attribute is absent and the schema
            // also declares no default.
            if (attr == null) {
                return false;
            }
            return attr.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "start" attribute
     */
    public XmlBoolean xgetStart() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean attr = null;
            attr = (XmlBoolean) get_store().find_attribute_user(START);
            if (attr == null) {
                attr = (XmlBoolean) get_default_attribute_value(START);
            }
            return attr;
        }
    }

    /**
     * True if has "start" attribute
     */
    public boolean isSetStart() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(START) != null;
        }
    }

    /**
     * Sets the "start" attribute
     */
    public void setStart(boolean start) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(START);
            if (attr == null) {
                attr = (SimpleValue) get_store().add_attribute_user(START);
            }
            attr.setBooleanValue(start);
        }
    }

    /**
     * Sets (as xml) the "start" attribute
     */
    public void xsetStart(XmlBoolean start) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean attr = null;
            attr = (XmlBoolean) get_store().find_attribute_user(START);
            if (attr == null) {
                attr = (XmlBoolean) get_store().add_attribute_user(START);
            }
            attr.set(start);
        }
    }

    /**
     * Unsets the "start" attribute
     */
    public void unsetStart() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(START);
        }
    }

    /**
     * Gets the "description" attribute
     */
    public String getDescription() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(DESCRIPTION);
            if (attr == null) {
                return null;
            }
            return attr.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" attribute
     */
    public XmlString xgetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(DESCRIPTION);
            return attr;
        }
    }

    /**
     * True if has "description" attribute
     */
    public boolean isSetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(DESCRIPTION) != null;
        }
    }

    /**
     * Sets the "description" attribute
     */
    public void setDescription(String description) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue attr = null;
            attr = (SimpleValue) get_store().find_attribute_user(DESCRIPTION);
            if (attr == null) {
                attr = (SimpleValue) get_store().add_attribute_user(DESCRIPTION);
            }
            attr.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" attribute
     */
    public void xsetDescription(XmlString description) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString attr = null;
            attr = (XmlString) get_store().find_attribute_user(DESCRIPTION);
            if (attr == null) {
                attr = (XmlString) get_store().add_attribute_user(DESCRIPTION);
            }
            attr.set(description);
        }
    }

    /**
     * Unsets the "description" attribute
     */
    public void unsetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(DESCRIPTION);
        }
    }

    /**
     * An XML fkcolumn.
     *
     * This is a complex type.
     */
    public static class FkcolumnImpl extends XmlComplexContentImpl implements RelationType.Fkcolumn {
        /**
         * This key is separate from the outer class's NAME and addresses the fkcolumn element's
         * own unqualified name attribute.
         */
        private static final QName NAME = new QName("", "name");

        /**
         * State is kept only in the superclass's store; this type adds no fields beyond the static
         * key.
         */
        public FkcolumnImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Gets the "name" attribute
         */
        public String getName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    return null;
                }
                return attr.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" attribute
         */
        public XmlString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(NAME);
                return attr;
            }
        }

        /**
         * Sets the "name" attribute
         */
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(NAME);
                }
                attr.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(XmlString name) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    attr = (XmlString) get_store().add_attribute_user(NAME);
                }
                attr.set(name);
            }
        }
    }

    /**
     * An XML target.
     *
     * This is a complex type.
     */
    public static class TargetImpl extends XmlComplexContentImpl implements RelationType.Target {
        /**
         * filterMethod is the only child element among these keys; entity, name, multiplicityType,
         * lazyload, filter, navigation and composition are attributes of the target element.
         */
        private static final QName FILTERMETHOD = new QName("", "filterMethod");
        private static final QName ENTITY = new QName("", "entity");
        private static final QName NAME = new QName("", "name");
        private static final QName MULTIPLICITYTYPE = new QName("", "multiplicityType");
        private static final QName LAZYLOAD = new QName("", "lazyload");
        private static final QName FILTER = new QName("", "filter");
        private static final QName NAVIGATION = new QName("", "navigation");
        private static final QName COMPOSITION = new QName("", "composition");

        /**
         * Built with its schema type like the outer class. All values live in the store, and the
         * only fields are static keys.
         */
        public TargetImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Gets the "filterMethod" element
         */
        public OperationType getFilterMethod() {
            synchronized (monitor()) {
                check_orphaned();
                OperationType target = null;
                target = (OperationType) get_store().find_element_user(FILTERMETHOD, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "filterMethod" element
         */
        public boolean isSetFilterMethod() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(FILTERMETHOD) != 0;
            }
        }

        /**
         * Sets the "filterMethod" element
         */
        public void setFilterMethod(OperationType filterMethod) {
            synchronized (monitor()) {
                check_orphaned();
                OperationType target = null;
                target = (OperationType) get_store().find_element_user(FILTERMETHOD, 0);
                if (target == null) {
                    target = (OperationType) get_store().add_element_user(FILTERMETHOD);
                }
                target.set(filterMethod);
            }
        }

        /**
         * Appends and returns a new empty "filterMethod" element
         */
        public OperationType addNewFilterMethod() {
            OperationType target;
            synchronized (monitor()) {
                check_orphaned();
                OperationType target2 = null;
                target = (OperationType) get_store().add_element_user(FILTERMETHOD);
            }
            return target;
        }

        /**
         * Unsets the "filterMethod" element
         */
        public void unsetFilterMethod() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(FILTERMETHOD, 0);
            }
        }

        /**
         * Gets the "entity" attribute
         */
        public String getEntity() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(ENTITY);
                if (attr == null) {
                    return null;
                }
                return attr.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "entity" attribute
         */
        public XmlString xgetEntity() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(ENTITY);
                return attr;
            }
        }

        /**
         * Sets the "entity" attribute
         */
        public void setEntity(String entity) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(ENTITY);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(ENTITY);
                }
                attr.setStringValue(entity);
            }
        }

        /**
         * Sets (as xml) the "entity" attribute
         */
        public void xsetEntity(XmlString entity) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(ENTITY);
                if (attr == null) {
                    attr = (XmlString) get_store().add_attribute_user(ENTITY);
                }
                attr.set(entity);
            }
        }

        /**
         * Gets the "name" attribute
         */
        public String getName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    return null;
                }
                return attr.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" attribute
         */
        public XmlString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(NAME);
                return attr;
            }
        }

        /**
         * Sets the "name" attribute
         */
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(NAME);
                }
                attr.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(XmlString name) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString attr = null;
                attr = (XmlString) get_store().find_attribute_user(NAME);
                if (attr == null) {
                    attr = (XmlString) get_store().add_attribute_user(NAME);
                }
                attr.set(name);
            }
        }

        /**
         * Gets the "multiplicityType" attribute
         */
        public RelationType.Target.MultiplicityType.Enum getMultiplicityType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(MULTIPLICITYTYPE);
                if (attr == null) {
                    return null;
                }
                return (RelationType.Target.MultiplicityType.Enum) attr.getEnumValue();
            }
        }

        /**
         * Gets (as xml) the "multiplicityType" attribute
         */
        public RelationType.Target.MultiplicityType xgetMultiplicityType() {
            synchronized (monitor()) {
                check_orphaned();
                RelationType.Target.MultiplicityType attr = null;
                attr = (RelationType.Target.MultiplicityType) get_store().find_attribute_user(MULTIPLICITYTYPE);
                return attr;
            }
        }

        /**
         * Sets the "multiplicityType" attribute
         */
        public void setMultiplicityType(RelationType.Target.MultiplicityType.Enum multiplicityType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(MULTIPLICITYTYPE);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(MULTIPLICITYTYPE);
                }
                attr.setEnumValue(multiplicityType);
            }
        }

        /**
         * Sets (as xml) the "multiplicityType" attribute
         */
        public void xsetMultiplicityType(RelationType.Target.MultiplicityType multiplicityType) {
            synchronized (monitor()) {
                check_orphaned();
                RelationType.Target.MultiplicityType attr = null;
                attr = (RelationType.Target.MultiplicityType) get_store().find_attribute_user(MULTIPLICITYTYPE);
                if (attr == null) {
                    attr = (RelationType.Target.MultiplicityType) get_store().add_attribute_user(MULTIPLICITYTYPE);
                }
                attr.set(multiplicityType);
            }
        }

        /**
         * Gets the "lazyload" attribute
         */
        public boolean getLazyload() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(LAZYLOAD);
                if (attr == null) {
                    attr = (SimpleValue) get_default_attribute_value(LAZYLOAD);
                }
                if (attr == null) {
                    return false;
                }
                return attr.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "lazyload" attribute
         */
        public XmlBoolean xgetLazyload() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(LAZYLOAD);
                if (attr == null) {
                    attr = (XmlBoolean) get_default_attribute_value(LAZYLOAD);
                }
                return attr;
            }
        }

        /**
         * True if has "lazyload" attribute
         */
        public boolean isSetLazyload() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(LAZYLOAD) != null;
            }
        }

        /**
         * Sets the "lazyload" attribute
         */
        public void setLazyload(boolean lazyload) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(LAZYLOAD);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(LAZYLOAD);
                }
                attr.setBooleanValue(lazyload);
            }
        }

        /**
         * Sets (as xml) the "lazyload" attribute
         */
        public void xsetLazyload(XmlBoolean lazyload) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(LAZYLOAD);
                if (attr == null) {
                    attr = (XmlBoolean) get_store().add_attribute_user(LAZYLOAD);
                }
                attr.set(lazyload);
            }
        }

        /**
         * Unsets the "lazyload" attribute
         */
        public void unsetLazyload() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(LAZYLOAD);
            }
        }

        /**
         * Gets the "filter" attribute
         */
        public boolean getFilter() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(FILTER);
                if (attr == null) {
                    attr = (SimpleValue) get_default_attribute_value(FILTER);
                }
                if (attr == null) {
                    return false;
                }
                return attr.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "filter" attribute
         */
        public XmlBoolean xgetFilter() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(FILTER);
                if (attr == null) {
                    attr = (XmlBoolean) get_default_attribute_value(FILTER);
                }
                return attr;
            }
        }

        /**
         * True if has "filter" attribute
         */
        public boolean isSetFilter() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(FILTER) != null;
            }
        }

        /**
         * Sets the "filter" attribute
         */
        public void setFilter(boolean filter) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(FILTER);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(FILTER);
                }
                attr.setBooleanValue(filter);
            }
        }

        /**
         * Sets (as xml) the "filter" attribute
         */
        public void xsetFilter(XmlBoolean filter) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(FILTER);
                if (attr == null) {
                    attr = (XmlBoolean) get_store().add_attribute_user(FILTER);
                }
                attr.set(filter);
            }
        }

        /**
         * Unsets the "filter" attribute
         */
        public void unsetFilter() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(FILTER);
            }
        }

        /**
         * Gets the "navigation" attribute
         */
        public boolean getNavigation() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAVIGATION);
                if (attr == null) {
                    return false;
                }
                return attr.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "navigation" attribute
         */
        public XmlBoolean xgetNavigation() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(NAVIGATION);
                return attr;
            }
        }

        /**
         * True if has "navigation" attribute
         */
        public boolean isSetNavigation() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(NAVIGATION) != null;
            }
        }

        /**
         * Sets the "navigation" attribute
         */
        public void setNavigation(boolean navigation) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(NAVIGATION);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(NAVIGATION);
                }
                attr.setBooleanValue(navigation);
            }
        }

        /**
         * Sets (as xml) the "navigation" attribute
         */
        public void xsetNavigation(XmlBoolean navigation) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(NAVIGATION);
                if (attr == null) {
                    attr = (XmlBoolean) get_store().add_attribute_user(NAVIGATION);
                }
                attr.set(navigation);
            }
        }

        /**
         * Unsets the "navigation" attribute
         */
        public void unsetNavigation() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(NAVIGATION);
            }
        }

        /**
         * Gets the "composition" attribute
         */
        public boolean getComposition() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(COMPOSITION);
                if (attr == null) {
                    return false;
                }
                return attr.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "composition" attribute
         */
        public XmlBoolean xgetComposition() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(COMPOSITION);
                return attr;
            }
        }

        /**
         * True if has "composition" attribute
         */
        public boolean isSetComposition() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(COMPOSITION) != null;
            }
        }

        /**
         * Sets the "composition" attribute
         */
        public void setComposition(boolean composition) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue attr = null;
                attr = (SimpleValue) get_store().find_attribute_user(COMPOSITION);
                if (attr == null) {
                    attr = (SimpleValue) get_store().add_attribute_user(COMPOSITION);
                }
                attr.setBooleanValue(composition);
            }
        }

        /**
         * Sets (as xml) the "composition" attribute
         */
        public void xsetComposition(XmlBoolean composition) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean attr = null;
                attr = (XmlBoolean) get_store().find_attribute_user(COMPOSITION);
                if (attr == null) {
                    attr = (XmlBoolean) get_store().add_attribute_user(COMPOSITION);
                }
                attr.set(composition);
            }
        }

        /**
         * Unsets the "composition" attribute
         */
        public void unsetComposition() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(COMPOSITION);
            }
        }

        /**
         * An XML multiplicityType, an atomic string enumeration.
         */
        public static class MultiplicityTypeImpl extends JavaStringEnumerationHolderEx
                implements RelationType.Target.MultiplicityType {

            /**
             * The public constructor fixes the superclass's second flag to false; the protected
             * constructor below lets a subclass pass either value.
             */
            public MultiplicityTypeImpl(SchemaType sType) {
                super(sType, false);
            }

            protected MultiplicityTypeImpl(SchemaType sType, boolean b) {
                super(sType, b);
            }
        }
    }
}
