/*
 * Binds the boType schema type to a live XML tree. Each accessor locks the document, confirms this
 * object is still attached, and then reads or edits a child element or attribute through the store
 * returned by get_store(); no child value is kept in a Java field. Repeated children are exposed
 * three ways, as snapshot arrays, indexed accessors and live List views built on those indexed
 * calls. Single children and attributes are written find-then-add-if-absent and read as null when
 * absent, except log, lazyload and persistenceType, which fall back to schema defaults. The nested
 * classes apply the same pattern to the nested element types and wrap the enumerated attribute
 * types.
 */
package com.ralvafen.pub.ems.metadata.xml11.impl;

import com.ralvafen.pub.ems.metadata.xml11.BOType;
import com.ralvafen.pub.ems.metadata.xml11.ColumnType;
import com.ralvafen.pub.ems.metadata.xml11.ComponentType;
import com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument;
import com.ralvafen.pub.ems.metadata.xml11.IndexType;

/**
 * An XML boType.
 *
 * This is a complex type.
 */
public class BOTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl
implements BOType {

    /**
     * Takes the schema type that describes boType content. The base class uses it to decide which
     * children are valid and which defaults get_default_attribute_value can report, so the
     * default-aware getters below depend on it.
     */
    public BOTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * Each QName here is the only key the store is searched by for one child. All but
     * extensionAttribute use the empty namespace URI, so they match only unqualified names, and a
     * changed name would make every accessor that passes it see nothing.
     */
    private static final javax.xml.namespace.QName IMPORTITEM$0 =
        new javax.xml.namespace.QName("", "importItem");
    private static final javax.xml.namespace.QName PARENTINTERFACE$2 =
        new javax.xml.namespace.QName("", "parentInterface");
    private static final javax.xml.namespace.QName CONSTRUCTOR$4 =
        new javax.xml.namespace.QName("", "constructor");
    /**
     * Key for the id element. ID2$22 holds an equal name and stays distinct only because it is
     * passed to attribute lookups rather than element lookups.
     */
    private static final javax.xml.namespace.QName ID$6 =
        new javax.xml.namespace.QName("", "id");
    private static final javax.xml.namespace.QName COMPOSITEID$8 =
        new javax.xml.namespace.QName("", "compositeId");
    private static final javax.xml.namespace.QName PROPERTY$10 =
        new javax.xml.namespace.QName("", "property");
    private static final javax.xml.namespace.QName COMPONENT$12 =
        new javax.xml.namespace.QName("", "component");
    private static final javax.xml.namespace.QName OPERATION$14 =
        new javax.xml.namespace.QName("", "operation");
    private static final javax.xml.namespace.QName RELATION$16 =
        new javax.xml.namespace.QName("", "relation");
    private static final javax.xml.namespace.QName INDEX$18 =
        new javax.xml.namespace.QName("", "index");
    /**
     * Unlike every other key in this class, extensionAttribute is qualified with the schema's own
     * target namespace, so an unqualified extensionAttribute child is not found by these
     * accessors.
     */
    private static final javax.xml.namespace.QName EXTENSIONATTRIBUTE$20 =
        new javax.xml.namespace.QName("http://www.ralvafen.com/pub/ems/metadata/xml11", "extensionAttribute");
    /**
     * Equal in value to ID$6 but used only with attribute calls. The accessors named with a
     * trailing 2 go through it, so an id attribute and an id element can sit on the same boType.
     */
    private static final javax.xml.namespace.QName ID2$22 =
        new javax.xml.namespace.QName("", "id");
    /**
     * From here to the end of the list the keys name attributes, looked up with
     * find_attribute_user. XML allows an attribute name only once per element, so these accessors
     * have no index.
     */
    private static final javax.xml.namespace.QName NAME$24 =
        new javax.xml.namespace.QName("", "name");
    private static final javax.xml.namespace.QName PACKAGENAME$26 =
        new javax.xml.namespace.QName("", "packageName");
    private static final javax.xml.namespace.QName LABEL$28 =
        new javax.xml.namespace.QName("", "label");
    private static final javax.xml.namespace.QName DESCRIPTION$30 =
        new javax.xml.namespace.QName("", "description");
    /**
     * log, lazyload and persistenceType are the only attributes here whose getters consult a
     * schema default when the attribute is missing.
     */
    private static final javax.xml.namespace.QName LOG$32 =
        new javax.xml.namespace.QName("", "log");
    private static final javax.xml.namespace.QName TABLENAME$34 =
        new javax.xml.namespace.QName("", "tableName");
    private static final javax.xml.namespace.QName PARENT$36 =
        new javax.xml.namespace.QName("", "parent");
    private static final javax.xml.namespace.QName PERSISTENCETYPE$38 =
        new javax.xml.namespace.QName("", "persistenceType");
    private static final javax.xml.namespace.QName LAZYLOAD$40 =
        new javax.xml.namespace.QName("", "lazyload");
    private static final javax.xml.namespace.QName OUTERPARENT$42 =
        new javax.xml.namespace.QName("", "outerParent");
    /**
     * Key for an enumerated attribute whose getter, unlike the persistenceType getter, reads only
     * the document and never a schema default.
     */
    private static final javax.xml.namespace.QName GENERATEPROXYINTERFACE$44 =
        new javax.xml.namespace.QName("", "generateProxyInterface");
    private static final javax.xml.namespace.QName IMPLPACKAGENAME$46 =
        new javax.xml.namespace.QName("", "implPackageName");
    private static final javax.xml.namespace.QName IMPLCLASSNAME$48 =
        new javax.xml.namespace.QName("", "implClassName");


    /**
     * Gets a List of "importItem" elements
     */
    @Override
    public java.util.List<BOType.ImportItem> getImportItemList() {
        // Live view over the importItem children. It holds no data; each call goes back to the
        // outer indexed accessors, so it shows the document as it is at that moment, including
        // edits made by other code.
        final class ImportItemList extends java.util.AbstractList<BOType.ImportItem> {
            @Override
            public BOType.ImportItem get(int i) {
                // An index past the end surfaces as IndexOutOfBoundsException from
                // getImportItemArray(int), which satisfies the List contract without a separate
                // bounds check here.
                return BOTypeImpl.this.getImportItemArray(i);
            }

            @Override
            public BOType.ImportItem set(int i, final BOType.ImportItem o) {
                // Reading first yields the value AbstractList.set must return and makes a bad
                // index throw before anything is written.
                final BOType.ImportItem old = BOTypeImpl.this.getImportItemArray(i);
                BOTypeImpl.this.setImportItemArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final BOType.ImportItem o) {
                // Creates an empty element at i, then copies o's content into it. With three
                // items, add(1, x) leaves x at index 1 and the former items 1 and 2 at 2 and 3;
                // AbstractList.add(o) reaches here with i equal to size().
                BOTypeImpl.this.insertNewImportItem(i).set(o);
            }

            @Override
            public BOType.ImportItem remove(int i) {
                // Read before removal because afterwards index i names the next sibling. Removing
                // index 1 from [a, b, c] returns b and leaves [a, c].
                final BOType.ImportItem old = BOTypeImpl.this.getImportItemArray(i);
                BOTypeImpl.this.removeImportItem(i);
                return old;
            }

            /**
             * modCount is never updated in this view, so its iterators do not throw
             * ConcurrentModificationException when the document changes under them; they read
             * whatever element sits at the next index.
             */
            @Override
            public int size() {
                // Counted afresh on every call, so loops and iterators see additions and removals
                // made through any path.
                return BOTypeImpl.this.sizeOfImportItemArray();
            }

        }

        // The lock and attachment check cover only creating the view. Each later list call takes
        // the lock separately through the outer methods, so a read-then-write sequence on the view
        // is not atomic.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new ImportItemList();
        }
    }

    /**
     * Gets array of all "importItem" elements
     */
    @Override
    public BOType.ImportItem[] getImportItemArray() {
        // Returns a snapshot. The array is built once under the lock, so later additions or
        // removals do not change its length, though each slot holds an element object bound to the
        // document.
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Fills targetList with every importItem child in document order. With none present
            // the list stays empty and the method returns a zero-length array, not null.
            this.get_store().find_all_element_users(BOTypeImpl.IMPORTITEM$0, targetList);
            // Sized exactly because toArray's return value is discarded below; a shorter array
            // would make toArray allocate a new one and leave result unfilled.
            final BOType.ImportItem[] result = new BOType.ImportItem[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "importItem" element
     */
    @Override
    public BOType.ImportItem getImportItemArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ImportItem target = null;
            // find_element_user counts only elements named importItem and gives null when there is
            // no ith one; with two items, index 2 gives null.
            target = (BOType.ImportItem)this.get_store().find_element_user(BOTypeImpl.IMPORTITEM$0, i);
            if (target == null) {
                // The null becomes IndexOutOfBoundsException, so neither callers nor the List view
                // ever receive null for a missing position.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "importItem" element
     */
    @Override
    public int sizeOfImportItemArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Counts only importItem children; siblings of other names, such as property or
            // relation elements, do not change the result.
            return this.get_store().count_elements(BOTypeImpl.IMPORTITEM$0);
        }
    }

    /**
     * Sets array of all "importItem" element
     */
    @Override
    public void setImportItemArray(final BOType.ImportItem[] importItemArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // arraySetterHelper makes the importItem children match the array one for one. Given
            // two items where four exist, the document ends with two children holding the array's
            // content in order.
            this.arraySetterHelper(importItemArray, BOTypeImpl.IMPORTITEM$0);
        }
    }

    /**
     * Sets ith "importItem" element
     */
    @Override
    public void setImportItemArray(final int i, final BOType.ImportItem importItem) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ImportItem target = null;
            // Only an existing position can be written. Unlike the List add path this never
            // appends, so with three items index 3 throws.
            target = (BOType.ImportItem)this.get_store().find_element_user(BOTypeImpl.IMPORTITEM$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Writes importItem's content into the element already at position i rather than
            // replacing that element in the tree.
            target.set(importItem);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "importItem" element
     */
    @Override
    public BOType.ImportItem insertNewImportItem(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ImportItem target = null;
            // Inserts a fresh, empty element before the current ith importItem, shifting it and
            // the later ones up by one. The caller fills it afterwards, as the List view's add
            // does.
            target = (BOType.ImportItem)this.get_store().insert_element_user(BOTypeImpl.IMPORTITEM$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "importItem" element
     */
    @Override
    public BOType.ImportItem addNewImportItem() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ImportItem target = null;
            // The new element goes after the existing importItem children and starts without
            // attributes, so the caller sets its id and class on the returned object.
            target = (BOType.ImportItem)this.get_store().add_element_user(BOTypeImpl.IMPORTITEM$0);
            return target;
        }
    }

    /**
     * Removes the ith "importItem" element
     */
    @Override
    public void removeImportItem(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Later importItem elements move down one index, so a loop that removes while counting
            // upward skips the element that slides into the freed slot.
            this.get_store().remove_element(BOTypeImpl.IMPORTITEM$0, i);
        }
    }

    /**
     * Gets a List of "parentInterface" elements
     */
    @Override
    public java.util.List<BOType.ParentInterface> getParentInterfaceList() {
        // Same live-view pattern as the importItem list, bound to parentInterface children. A new
        // view is built on each call; none is shared or cached.
        final class ParentInterfaceList extends java.util.AbstractList<BOType.ParentInterface> {
            @Override
            public BOType.ParentInterface get(int i) {
                // Delegates bounds handling to getParentInterfaceArray(int), which throws for any
                // index with no element.
                return BOTypeImpl.this.getParentInterfaceArray(i);
            }

            @Override
            public BOType.ParentInterface set(int i, final BOType.ParentInterface o) {
                // Reads before writing, so a bad index fails without touching the document and the
                // element can be handed back as the previous value.
                final BOType.ParentInterface old = BOTypeImpl.this.getParentInterfaceArray(i);
                // Goes through the outer indexed setter, which takes the lock itself; the view
                // never touches the store directly.
                BOTypeImpl.this.setParentInterfaceArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final BOType.ParentInterface o) {
                // Two steps, insert then copy. If copying o throws, the empty inserted element
                // stays in the document.
                BOTypeImpl.this.insertNewParentInterface(i).set(o);
            }

            @Override
            public BOType.ParentInterface remove(int i) {
                // Captured before removal; after the next line it is no longer among this boType's
                // parentInterface children.
                final BOType.ParentInterface old = BOTypeImpl.this.getParentInterfaceArray(i);
                // Shifts every later parentInterface down by one, which AbstractList.remove relies
                // on to keep indexes contiguous.
                BOTypeImpl.this.removeParentInterface(i);
                return old;
            }

            @Override
            public int size() {
                // isEmpty() and the iterators inherited from AbstractList all rest on this count.
                return BOTypeImpl.this.sizeOfParentInterfaceArray();
            }

        }

        // Checks attachment once up front, so a view is never handed out for a detached object;
        // later calls repeat the check themselves.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new ParentInterfaceList();
        }
    }

    /**
     * Gets array of all "parentInterface" elements
     */
    @Override
    public BOType.ParentInterface[] getParentInterfaceArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Collects every parentInterface in document order into a fresh array. Changing the
            // array's slots does not change the document; setParentInterfaceArray does that.
            final java.util.List targetList = new java.util.ArrayList();
            // Elements of other names between the parentInterface children are skipped, so the
            // array holds only this kind.
            this.get_store().find_all_element_users(BOTypeImpl.PARENTINTERFACE$2, targetList);
            final BOType.ParentInterface[] result = new BOType.ParentInterface[targetList.size()];
            // The array is sized from the list, so toArray fills it in place and its return value
            // can be ignored.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "parentInterface" element
     */
    @Override
    public BOType.ParentInterface getParentInterfaceArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ParentInterface target = null;
            // The index counts parentInterface elements only: in a boType with two importItem and
            // three parentInterface children, i = 0 is the first parentInterface.
            target = (BOType.ParentInterface)this.get_store().find_element_user(BOTypeImpl.PARENTINTERFACE$2, i);
            if (target == null) {
                // A null lookup means no such position; turning it into an exception keeps getters
                // from returning null for a list slot.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "parentInterface" element
     */
    @Override
    public int sizeOfParentInterfaceArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Zero when none exist; the List view's size() forwards straight to this.
            return this.get_store().count_elements(BOTypeImpl.PARENTINTERFACE$2);
        }
    }

    /**
     * Sets array of all "parentInterface" element
     */
    @Override
    public void setParentInterfaceArray(final BOType.ParentInterface[] parentInterfaceArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Replaces the whole parentInterface sequence in one locked step; an empty array
            // leaves no parentInterface children.
            this.arraySetterHelper(parentInterfaceArray, BOTypeImpl.PARENTINTERFACE$2);
        }
    }

    /**
     * Sets ith "parentInterface" element
     */
    @Override
    public void setParentInterfaceArray(final int i, final BOType.ParentInterface parentInterface) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ParentInterface target = null;
            // Looks up the existing element at i; with i equal to the current count the lookup is
            // null and the method throws instead of growing the sequence.
            target = (BOType.ParentInterface)this.get_store().find_element_user(BOTypeImpl.PARENTINTERFACE$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The content of parentInterface is written into the element found, keeping its place
            // among its siblings.
            target.set(parentInterface);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "parentInterface" element
     */
    @Override
    public BOType.ParentInterface insertNewParentInterface(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ParentInterface target = null;
            // An insert at i equal to the current count lands after the last parentInterface,
            // which is how AbstractList.add(o) appends through the view.
            target = (BOType.ParentInterface)this.get_store().insert_element_user(BOTypeImpl.PARENTINTERFACE$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "parentInterface" element
     */
    @Override
    public BOType.ParentInterface addNewParentInterface() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.ParentInterface target = null;
            // Returns the appended element so the caller can set its id and class attributes
            // directly on it.
            target = (BOType.ParentInterface)this.get_store().add_element_user(BOTypeImpl.PARENTINTERFACE$2);
            return target;
        }
    }

    /**
     * Removes the ith "parentInterface" element
     */
    @Override
    public void removeParentInterface(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After this call every parentInterface above index i has an index one lower.
            this.get_store().remove_element(BOTypeImpl.PARENTINTERFACE$2, i);
        }
    }

    /**
     * Gets the "constructor" element
     */
    @Override
    public String getConstructor() {
        // Reads only the first constructor element and returns its text; null means no constructor
        // element exists.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 because the accessors treat constructor as a single child. The SimpleValue
            // cast gives the text without the caller dealing with XmlString.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(BOTypeImpl.CONSTRUCTOR$4, 0);
            // An absent element yields null here, before any string conversion is attempted.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "constructor" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetConstructor() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the typed XmlString, or null when absent. Unlike getConstructor it does no
            // conversion, so the caller can read or edit the typed value in place.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(BOTypeImpl.CONSTRUCTOR$4, 0);
            return target;
        }
    }

    /**
     * True if has "constructor" element
     */
    @Override
    public boolean isSetConstructor() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Presence is tested by counting elements, not by their content, so an element with
            // empty content still counts as set.
            return this.get_store().count_elements(BOTypeImpl.CONSTRUCTOR$4) != 0;
        }
    }

    /**
     * Sets the "constructor" element
     */
    @Override
    public void setConstructor(final String constructor) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create: the element is added only when absent, so repeated calls overwrite
            // one element instead of stacking new ones.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(BOTypeImpl.CONSTRUCTOR$4, 0);
            // Reached only on the first write after the element was missing or removed.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(BOTypeImpl.CONSTRUCTOR$4);
            }
            // Stores the string as the element's text content.
            target.setStringValue(constructor);
        }
    }

    /**
     * Sets (as xml) the "constructor" element
     */
    @Override
    public void xsetConstructor(final org.apache.xmlbeans.XmlString constructor) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same find-or-create as setConstructor, but takes a typed XmlString instead of
            // converting a String.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(BOTypeImpl.CONSTRUCTOR$4, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_element_user(BOTypeImpl.CONSTRUCTOR$4);
            }
            // Copies the given XmlString's value into the element found or created above.
            target.set(constructor);
        }
    }

    /**
     * Unsets the "constructor" element
     */
    @Override
    public void unsetConstructor() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes only the first constructor element, the one the getters and setters work on.
            this.get_store().remove_element(BOTypeImpl.CONSTRUCTOR$4, 0);
        }
    }

    /**
     * Gets the "id" element
     */
    @Override
    public BOType.Id getId() {
        // Returns the nested id element object bound to the document, so edits made through it
        // change this boType; null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Id target = null;
            // Only index 0 is read, so getId, setId and unsetId all address the same first id
            // element.
            target = (BOType.Id)this.get_store().find_element_user(BOTypeImpl.ID$6, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "id" element
     */
    @Override
    public boolean isSetId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True when at least one id element is present, whatever it contains.
            return this.get_store().count_elements(BOTypeImpl.ID$6) != 0;
        }
    }

    /**
     * Sets the "id" element
     */
    @Override
    public void setId(final BOType.Id id) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Id target = null;
            // Looks for an existing id element before adding one, so calling setId twice still
            // leaves a single id element.
            target = (BOType.Id)this.get_store().find_element_user(BOTypeImpl.ID$6, 0);
            // Created only when missing; its content comes from the set call that follows.
            if (target == null) {
                target = (BOType.Id)this.get_store().add_element_user(BOTypeImpl.ID$6);
            }
            // The given Id's content is written into the element found or created here.
            target.set(id);
        }
    }

    /**
     * Appends and returns a new empty "id" element
     */
    @Override
    public BOType.Id addNewId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Id target = null;
            // Appends without checking for an existing id element, while the other id accessors
            // read and write only the first one, at index 0.
            target = (BOType.Id)this.get_store().add_element_user(BOTypeImpl.ID$6);
            return target;
        }
    }

    /**
     * Unsets the "id" element
     */
    @Override
    public void unsetId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes the first id element only.
            this.get_store().remove_element(BOTypeImpl.ID$6, 0);
        }
    }

    /**
     * Gets the "compositeId" element
     */
    @Override
    public BOType.CompositeId getCompositeId() {
        // Returns the live compositeId element or null. That child type carries keyProperty
        // children and a name attribute, handled by CompositeIdImpl.
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.CompositeId target = null;
            // Index 0 only; the accessors treat compositeId as a single optional child.
            target = (BOType.CompositeId)this.get_store().find_element_user(BOTypeImpl.COMPOSITEID$8, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "compositeId" element
     */
    @Override
    public boolean isSetCompositeId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True once any compositeId element exists, even an empty one produced by
            // addNewCompositeId.
            return this.get_store().count_elements(BOTypeImpl.COMPOSITEID$8) != 0;
        }
    }

    /**
     * Sets the "compositeId" element
     */
    @Override
    public void setCompositeId(final BOType.CompositeId compositeId) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.CompositeId target = null;
            // Find-or-create, so setCompositeId replaces the content of the existing element
            // rather than adding a second.
            target = (BOType.CompositeId)this.get_store().find_element_user(BOTypeImpl.COMPOSITEID$8, 0);
            if (target == null) {
                target = (BOType.CompositeId)this.get_store().add_element_user(BOTypeImpl.COMPOSITEID$8);
            }
            // Writes the given CompositeId's content, including its children, into the element
            // found or created above.
            target.set(compositeId);
        }
    }

    /**
     * Appends and returns a new empty "compositeId" element
     */
    @Override
    public BOType.CompositeId addNewCompositeId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.CompositeId target = null;
            // Appends a new compositeId whether or not one exists; getCompositeId keeps returning
            // the first.
            target = (BOType.CompositeId)this.get_store().add_element_user(BOTypeImpl.COMPOSITEID$8);
            return target;
        }
    }

    /**
     * Unsets the "compositeId" element
     */
    @Override
    public void unsetCompositeId() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes the first compositeId, which is the one the getter and setter address.
            this.get_store().remove_element(BOTypeImpl.COMPOSITEID$8, 0);
        }
    }

    /**
     * Gets a List of "property" elements
     */
    @Override
    public java.util.List<BOType.Property> getPropertyList() {
        // Live List view over property children, built on the indexed property accessors below;
        // like the other views it stores nothing itself.
        final class PropertyList extends java.util.AbstractList<BOType.Property> {
            @Override
            public BOType.Property get(int i) {
                // A missing index throws IndexOutOfBoundsException from getPropertyArray(int),
                // never returns null.
                return BOTypeImpl.this.getPropertyArray(i);
            }

            @Override
            public BOType.Property set(int i, final BOType.Property o) {
                // Fetching first means a bad index fails before any write and gives set() its
                // required previous value.
                final BOType.Property old = BOTypeImpl.this.getPropertyArray(i);
                BOTypeImpl.this.setPropertyArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final BOType.Property o) {
                // Inserts an empty property at i and copies o into it; add(0, p) on two properties
                // leaves p first and the old two at 1 and 2.
                BOTypeImpl.this.insertNewProperty(i).set(o);
            }

            @Override
            public BOType.Property remove(int i) {
                // Grabbed before removal since index i then refers to the following property.
                final BOType.Property old = BOTypeImpl.this.getPropertyArray(i);
                BOTypeImpl.this.removeProperty(i);
                return old;
            }

            @Override
            public int size() {
                // Re-counted each time, so the view stays in step with changes made through the
                // array setters.
                return BOTypeImpl.this.sizeOfPropertyArray();
            }

        }

        // Creating the view is the only step covered by this lock; each later operation locks
        // again on its own.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new PropertyList();
        }
    }

    /**
     * Gets array of all "property" elements
     */
    @Override
    public BOType.Property[] getPropertyArray() {
        // Builds a fresh array of all property children in document order, empty when there are
        // none.
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Only elements named property in the empty namespace are gathered; other children are
            // passed over.
            this.get_store().find_all_element_users(BOTypeImpl.PROPERTY$10, targetList);
            final BOType.Property[] result = new BOType.Property[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "property" element
     */
    @Override
    public BOType.Property getPropertyArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Property target = null;
            // Counts only property elements: i = 1 is the second property whatever other children
            // lie between.
            target = (BOType.Property)this.get_store().find_element_user(BOTypeImpl.PROPERTY$10, i);
            if (target == null) {
                // A null lookup becomes an exception, so no null ever appears as a property entry.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "property" element
     */
    @Override
    public int sizeOfPropertyArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // The count the property List view reports as its size.
            return this.get_store().count_elements(BOTypeImpl.PROPERTY$10);
        }
    }

    /**
     * Sets array of all "property" element
     */
    @Override
    public void setPropertyArray(final BOType.Property[] propertyArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After this call the property children match the array in count and order; extra
            // existing ones are dropped.
            this.arraySetterHelper(propertyArray, BOTypeImpl.PROPERTY$10);
        }
    }

    /**
     * Sets ith "property" element
     */
    @Override
    public void setPropertyArray(final int i, final BOType.Property property) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Property target = null;
            // Writes only to a position that already exists; use insertNewProperty or
            // addNewProperty to grow the sequence.
            target = (BOType.Property)this.get_store().find_element_user(BOTypeImpl.PROPERTY$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the element in place instead of removing it and inserting
            // a copy.
            target.set(property);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    @Override
    public BOType.Property insertNewProperty(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Property target = null;
            // The new empty property takes position i and each property from i onward moves up by
            // one.
            target = (BOType.Property)this.get_store().insert_element_user(BOTypeImpl.PROPERTY$10, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    @Override
    public BOType.Property addNewProperty() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Property target = null;
            // Appended after the existing property children and returned empty for the caller to
            // fill.
            target = (BOType.Property)this.get_store().add_element_user(BOTypeImpl.PROPERTY$10);
            return target;
        }
    }

    /**
     * Removes the ith "property" element
     */
    @Override
    public void removeProperty(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Property children after index i move down by one.
            this.get_store().remove_element(BOTypeImpl.PROPERTY$10, i);
        }
    }

    /**
     * Gets a List of "component" elements
     */
    @Override
    public java.util.List<ComponentType> getComponentList() {
        // Live List view over component children, typed by ComponentType, a type imported from
        // outside BOType rather than nested in it.
        final class ComponentList extends java.util.AbstractList<ComponentType> {
            @Override
            public ComponentType get(int i) {
                // Out-of-range indexes throw via getComponentArray(int).
                return BOTypeImpl.this.getComponentArray(i);
            }

            @Override
            public ComponentType set(int i, final ComponentType o) {
                // The previous element is read first, both for the return value and so a bad index
                // throws before writing.
                final ComponentType old = BOTypeImpl.this.getComponentArray(i);
                BOTypeImpl.this.setComponentArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final ComponentType o) {
                // Inserts then copies; a failure while copying leaves an empty component at i.
                BOTypeImpl.this.insertNewComponent(i).set(o);
            }

            @Override
            public ComponentType remove(int i) {
                // Read before removal because afterwards the same index names the next component.
                final ComponentType old = BOTypeImpl.this.getComponentArray(i);
                BOTypeImpl.this.removeComponent(i);
                return old;
            }

            @Override
            public int size() {
                // Always the current count from the document, never cached.
                return BOTypeImpl.this.sizeOfComponentArray();
            }

        }

        // Fails here if this object has been detached from its document; otherwise hands out a
        // view that checks again on each call.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new ComponentList();
        }
    }

    /**
     * Gets array of all "component" elements
     */
    @Override
    public ComponentType[] getComponentArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Gathers every component child in order; the resulting array does not follow later
            // document changes.
            final java.util.List targetList = new java.util.ArrayList();
            // The lookup key COMPONENT$12 restricts the gather to elements named component.
            this.get_store().find_all_element_users(BOTypeImpl.COMPONENT$12, targetList);
            final ComponentType[] result = new ComponentType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "component" element
     */
    @Override
    public ComponentType getComponentArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ComponentType target = null;
            // Counts only component elements and returns null when i has no match, which the next
            // lines turn into an exception.
            target = (ComponentType)this.get_store().find_element_user(BOTypeImpl.COMPONENT$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "component" element
     */
    @Override
    public int sizeOfComponentArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Zero when the boType has no component children.
            return this.get_store().count_elements(BOTypeImpl.COMPONENT$12);
        }
    }

    /**
     * Sets array of all "component" element
     */
    @Override
    public void setComponentArray(final ComponentType[] componentArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Brings the component children into line with the array, adding or removing elements
            // as needed.
            this.arraySetterHelper(componentArray, BOTypeImpl.COMPONENT$12);
        }
    }

    /**
     * Sets ith "component" element
     */
    @Override
    public void setComponentArray(final int i, final ComponentType component) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ComponentType target = null;
            // Fails for any i that does not name an existing component, including i equal to the
            // current count.
            target = (ComponentType)this.get_store().find_element_user(BOTypeImpl.COMPONENT$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the element at i; the argument object stays
            // separate from the document.
            target.set(component);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "component" element
     */
    @Override
    public ComponentType insertNewComponent(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ComponentType target = null;
            // New empty component goes before the current ith one, pushing it and later ones up.
            target = (ComponentType)this.get_store().insert_element_user(BOTypeImpl.COMPONENT$12, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "component" element
     */
    @Override
    public ComponentType addNewComponent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ComponentType target = null;
            // Appended after the existing components; returned empty.
            target = (ComponentType)this.get_store().add_element_user(BOTypeImpl.COMPONENT$12);
            return target;
        }
    }

    /**
     * Removes the ith "component" element
     */
    @Override
    public void removeComponent(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Indexes above i drop by one after removal.
            this.get_store().remove_element(BOTypeImpl.COMPONENT$12, i);
        }
    }

    /**
     * Gets a List of "operation" elements
     */
    @Override
    public java.util.List<BOType.Operation> getOperationList() {
        // Live List view over operation children, each exposed as BOType.Operation.
        final class OperationList extends java.util.AbstractList<BOType.Operation> {
            @Override
            public BOType.Operation get(int i) {
                // Throws IndexOutOfBoundsException for a missing index via getOperationArray(int).
                return BOTypeImpl.this.getOperationArray(i);
            }

            @Override
            public BOType.Operation set(int i, final BOType.Operation o) {
                // Reads before writing so a bad index fails without a partial change.
                final BOType.Operation old = BOTypeImpl.this.getOperationArray(i);
                BOTypeImpl.this.setOperationArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final BOType.Operation o) {
                // Insert-then-copy: add(size(), o), which AbstractList.add(o) issues, appends o's
                // content as the last operation.
                BOTypeImpl.this.insertNewOperation(i).set(o);
            }

            @Override
            public BOType.Operation remove(int i) {
                // Taken before removal; after the call index i holds the next operation.
                final BOType.Operation old = BOTypeImpl.this.getOperationArray(i);
                BOTypeImpl.this.removeOperation(i);
                return old;
            }

            @Override
            public int size() {
                // Fresh count per call.
                return BOTypeImpl.this.sizeOfOperationArray();
            }

        }

        // One attachment check here, then each list operation repeats its own.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new OperationList();
        }
    }

    /**
     * Gets array of all "operation" elements
     */
    @Override
    public BOType.Operation[] getOperationArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Collects every operation element in document order into a new array.
            this.get_store().find_all_element_users(BOTypeImpl.OPERATION$14, targetList);
            final BOType.Operation[] result = new BOType.Operation[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "operation" element
     */
    @Override
    public BOType.Operation getOperationArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Operation target = null;
            // Index counts only operation elements; null means none at that position.
            target = (BOType.Operation)this.get_store().find_element_user(BOTypeImpl.OPERATION$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "operation" element
     */
    @Override
    public int sizeOfOperationArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Count used by the List view's size().
            return this.get_store().count_elements(BOTypeImpl.OPERATION$14);
        }
    }

    /**
     * Sets array of all "operation" element
     */
    @Override
    public void setOperationArray(final BOType.Operation[] operationArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Replaces all operation children with the array's content in one locked step.
            this.arraySetterHelper(operationArray, BOTypeImpl.OPERATION$14);
        }
    }

    /**
     * Sets ith "operation" element
     */
    @Override
    public void setOperationArray(final int i, final BOType.Operation operation) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Operation target = null;
            // Requires an operation already at i; it never creates one.
            target = (BOType.Operation)this.get_store().find_element_user(BOTypeImpl.OPERATION$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(operation);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "operation" element
     */
    @Override
    public BOType.Operation insertNewOperation(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Operation target = null;
            // Inserts an empty operation before the current ith one.
            target = (BOType.Operation)this.get_store().insert_element_user(BOTypeImpl.OPERATION$14, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "operation" element
     */
    @Override
    public BOType.Operation addNewOperation() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Operation target = null;
            // Appends an empty operation after the existing ones.
            target = (BOType.Operation)this.get_store().add_element_user(BOTypeImpl.OPERATION$14);
            return target;
        }
    }

    /**
     * Removes the ith "operation" element
     */
    @Override
    public void removeOperation(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Later operations shift down by one.
            this.get_store().remove_element(BOTypeImpl.OPERATION$14, i);
        }
    }

    /**
     * Gets a List of "relation" elements
     */
    @Override
    public java.util.List<BOType.Relation> getRelationList() {
        // Live List view over relation children, each exposed as BOType.Relation.
        final class RelationList extends java.util.AbstractList<BOType.Relation> {
            @Override
            public BOType.Relation get(int i) {
                return BOTypeImpl.this.getRelationArray(i);
            }

            @Override
            public BOType.Relation set(int i, final BOType.Relation o) {
                // The old element is fetched first, so a bad index throws before the set happens.
                final BOType.Relation old = BOTypeImpl.this.getRelationArray(i);
                BOTypeImpl.this.setRelationArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final BOType.Relation o) {
                // Creates an empty relation at i, then copies o into it; with one relation, add(1,
                // r) puts r second.
                BOTypeImpl.this.insertNewRelation(i).set(o);
            }

            @Override
            public BOType.Relation remove(int i) {
                // Captured first because removal makes index i refer to the next relation.
                final BOType.Relation old = BOTypeImpl.this.getRelationArray(i);
                BOTypeImpl.this.removeRelation(i);
                return old;
            }

            @Override
            public int size() {
                // Current relation count, recomputed on each call.
                return BOTypeImpl.this.sizeOfRelationArray();
            }

        }

        // The view is valid only while this object stays attached; each call re-checks through the
        // outer methods.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new RelationList();
        }
    }

    /**
     * Gets array of all "relation" elements
     */
    @Override
    public BOType.Relation[] getRelationArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Snapshot of all relation children in document order; zero-length when none exist.
            this.get_store().find_all_element_users(BOTypeImpl.RELATION$16, targetList);
            final BOType.Relation[] result = new BOType.Relation[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "relation" element
     */
    @Override
    public BOType.Relation getRelationArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Relation target = null;
            // Only relation elements are counted toward i.
            target = (BOType.Relation)this.get_store().find_element_user(BOTypeImpl.RELATION$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "relation" element
     */
    @Override
    public int sizeOfRelationArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Zero when there are no relation children.
            return this.get_store().count_elements(BOTypeImpl.RELATION$16);
        }
    }

    /**
     * Sets array of all "relation" element
     */
    @Override
    public void setRelationArray(final BOType.Relation[] relationArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Adds or removes relation elements until they match the array, writing its content in
            // order.
            this.arraySetterHelper(relationArray, BOTypeImpl.RELATION$16);
        }
    }

    /**
     * Sets ith "relation" element
     */
    @Override
    public void setRelationArray(final int i, final BOType.Relation relation) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Relation target = null;
            // Throws for i with no existing relation rather than appending.
            target = (BOType.Relation)this.get_store().find_element_user(BOTypeImpl.RELATION$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(relation);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "relation" element
     */
    @Override
    public BOType.Relation insertNewRelation(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Relation target = null;
            // New empty relation at i; the old ones from i onward move up one.
            target = (BOType.Relation)this.get_store().insert_element_user(BOTypeImpl.RELATION$16, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "relation" element
     */
    @Override
    public BOType.Relation addNewRelation() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.Relation target = null;
            // Appended after the last relation and returned empty.
            target = (BOType.Relation)this.get_store().add_element_user(BOTypeImpl.RELATION$16);
            return target;
        }
    }

    /**
     * Removes the ith "relation" element
     */
    @Override
    public void removeRelation(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Relations after i shift down by one.
            this.get_store().remove_element(BOTypeImpl.RELATION$16, i);
        }
    }

    /**
     * Gets a List of "index" elements
     */
    @Override
    public java.util.List<IndexType> getIndexList() {
        // Live List view over index children, typed by IndexType, another type imported from
        // outside BOType.
        final class IndexList extends java.util.AbstractList<IndexType> {
            @Override
            public IndexType get(int i) {
                return BOTypeImpl.this.getIndexArray(i);
            }

            @Override
            public IndexType set(int i, final IndexType o) {
                // Reads first for the return value and so a bad position fails before writing.
                final IndexType old = BOTypeImpl.this.getIndexArray(i);
                BOTypeImpl.this.setIndexArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final IndexType o) {
                // Inserts an empty index element at i and copies o's content into it.
                BOTypeImpl.this.insertNewIndex(i).set(o);
            }

            @Override
            public IndexType remove(int i) {
                // Read before removal; afterwards position i holds the next index element.
                final IndexType old = BOTypeImpl.this.getIndexArray(i);
                BOTypeImpl.this.removeIndex(i);
                return old;
            }

            @Override
            public int size() {
                // Fresh count on every call.
                return BOTypeImpl.this.sizeOfIndexArray();
            }

        }

        // Checks attachment once; the returned view relies on the outer methods for later checks.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new IndexList();
        }
    }

    /**
     * Gets array of all "index" elements
     */
    @Override
    public IndexType[] getIndexArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Gathers every child named index in document order into a new array.
            this.get_store().find_all_element_users(BOTypeImpl.INDEX$18, targetList);
            final IndexType[] result = new IndexType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "index" element
     */
    @Override
    public IndexType getIndexArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            IndexType target = null;
            // Looks only among index elements; null when position i has none.
            target = (IndexType)this.get_store().find_element_user(BOTypeImpl.INDEX$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "index" element
     */
    @Override
    public int sizeOfIndexArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Count of index children, which the List view reports as its size.
            return this.get_store().count_elements(BOTypeImpl.INDEX$18);
        }
    }

    /**
     * Sets array of all "index" element
     */
    @Override
    public void setIndexArray(final IndexType[] indexArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Makes the index children match the array exactly, in length and order.
            this.arraySetterHelper(indexArray, BOTypeImpl.INDEX$18);
        }
    }

    /**
     * Sets ith "index" element
     */
    @Override
    public void setIndexArray(final int i, final IndexType index) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            IndexType target = null;
            // Accepts only a position that already holds an index element.
            target = (IndexType)this.get_store().find_element_user(BOTypeImpl.INDEX$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(index);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "index" element
     */
    @Override
    public IndexType insertNewIndex(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            IndexType target = null;
            // Inserts an empty index element before the current ith one.
            target = (IndexType)this.get_store().insert_element_user(BOTypeImpl.INDEX$18, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "index" element
     */
    @Override
    public IndexType addNewIndex() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            IndexType target = null;
            // Appends an empty index element after the existing ones.
            target = (IndexType)this.get_store().add_element_user(BOTypeImpl.INDEX$18);
            return target;
        }
    }

    /**
     * Removes the ith "index" element
     */
    @Override
    public void removeIndex(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Index elements beyond i move down one place.
            this.get_store().remove_element(BOTypeImpl.INDEX$18, i);
        }
    }

    /**
     * Gets a List of "extensionAttribute" elements
     */
    @Override
    public java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList() {
        // Live List view over extensionAttribute children, the one repeated child here keyed by a
        // namespace-qualified name.
        final class ExtensionAttributeList extends java.util.AbstractList<ExtensionAttributeDocument.ExtensionAttribute> {
            @Override
            public ExtensionAttributeDocument.ExtensionAttribute get(int i) {
                return BOTypeImpl.this.getExtensionAttributeArray(i);
            }

            @Override
            public ExtensionAttributeDocument.ExtensionAttribute set(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                // Fetching first gives set() its previous value and fails early on a bad index.
                final ExtensionAttributeDocument.ExtensionAttribute old = BOTypeImpl.this.getExtensionAttributeArray(i);
                BOTypeImpl.this.setExtensionAttributeArray(i, o);
                return old;
            }

            @Override
            public void add(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                // Inserts an empty extensionAttribute at i and copies o into it.
                BOTypeImpl.this.insertNewExtensionAttribute(i).set(o);
            }

            @Override
            public ExtensionAttributeDocument.ExtensionAttribute remove(int i) {
                // Captured before removal since index i then names the next extensionAttribute.
                final ExtensionAttributeDocument.ExtensionAttribute old = BOTypeImpl.this.getExtensionAttributeArray(i);
                BOTypeImpl.this.removeExtensionAttribute(i);
                return old;
            }

            @Override
            public int size() {
                // Recounted every call, in step with the document.
                return BOTypeImpl.this.sizeOfExtensionAttributeArray();
            }

        }

        // Attachment is checked once here and again inside each delegated call.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return new ExtensionAttributeList();
        }
    }

    /**
     * Gets array of all "extensionAttribute" elements
     */
    @Override
    public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Finds only extensionAttribute elements in the schema's target namespace; an
            // unqualified one is not gathered.
            this.get_store().find_all_element_users(BOTypeImpl.EXTENSIONATTRIBUTE$20, targetList);
            final ExtensionAttributeDocument.ExtensionAttribute[] result = new ExtensionAttributeDocument.ExtensionAttribute[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "extensionAttribute" element
     */
    @Override
    public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute target = null;
            // Counts qualified extensionAttribute elements only; null at i becomes an exception
            // below.
            target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(BOTypeImpl.EXTENSIONATTRIBUTE$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "extensionAttribute" element
     */
    @Override
    public int sizeOfExtensionAttributeArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Count of qualified extensionAttribute children.
            return this.get_store().count_elements(BOTypeImpl.EXTENSIONATTRIBUTE$20);
        }
    }

    /**
     * Sets array of all "extensionAttribute" element
     */
    @Override
    public void setExtensionAttributeArray(final ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Replaces all extensionAttribute children with the array's content.
            this.arraySetterHelper(extensionAttributeArray, BOTypeImpl.EXTENSIONATTRIBUTE$20);
        }
    }

    /**
     * Sets ith "extensionAttribute" element
     */
    @Override
    public void setExtensionAttributeArray(final int i, final ExtensionAttributeDocument.ExtensionAttribute extensionAttribute) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute target = null;
            // Writes only into an existing extensionAttribute; never appends.
            target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(BOTypeImpl.EXTENSIONATTRIBUTE$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(extensionAttribute);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
     */
    @Override
    public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute target = null;
            // Inserts an empty qualified extensionAttribute before the current ith one.
            target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().insert_element_user(BOTypeImpl.EXTENSIONATTRIBUTE$20, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
     */
    @Override
    public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ExtensionAttributeDocument.ExtensionAttribute target = null;
            // Appends an empty extensionAttribute after the existing ones.
            target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().add_element_user(BOTypeImpl.EXTENSIONATTRIBUTE$20);
            return target;
        }
    }

    /**
     * Removes the ith "extensionAttribute" element
     */
    @Override
    public void removeExtensionAttribute(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Later extensionAttribute elements move down one index.
            this.get_store().remove_element(BOTypeImpl.EXTENSIONATTRIBUTE$20, i);
        }
    }

    /**
     * Gets the "id" attribute
     */
    @Override
    public String getId2() {
        // Reads the id attribute, not the id element handled by getId; both have the same local
        // name, and only the attribute lookup separates them.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_attribute_user gives null when the attribute is absent; no schema default is
            // consulted for this attribute.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.ID2$22);
            if (target == null) {
                return null;
            }
            // Returns the attribute's text as a String.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "id" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetId2() {
        // Typed access to the id attribute; null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.ID2$22);
            return target;
        }
    }

    /**
     * True if has "id" attribute
     */
    @Override
    public boolean isSetId2() {
        // Presence is decided by the lookup result alone, so an attribute with an empty value
        // counts as set.
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(BOTypeImpl.ID2$22) != null;
        }
    }

    /**
     * Sets the "id" attribute
     */
    @Override
    public void setId2(final String id) {
        // Find-or-create, so the id attribute is added only the first time and overwritten
        // afterwards.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same attribute key as getId2, keeping the getter and setter on the same attribute.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.ID2$22);
            if (target == null) {
                // Reached only when the attribute is absent; the new attribute receives its value
                // on the next line.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.ID2$22);
            }
            target.setStringValue(id);
        }
    }

    /**
     * Sets (as xml) the "id" attribute
     */
    @Override
    public void xsetId2(final org.apache.xmlbeans.XmlString id) {
        // Typed counterpart of setId2, copying the XmlString's value into the attribute.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.ID2$22);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.ID2$22);
            }
            target.set(id);
        }
    }

    /**
     * Unsets the "id" attribute
     */
    @Override
    public void unsetId2() {
        // Removes the id attribute; the id element is left alone.
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(BOTypeImpl.ID2$22);
        }
    }

    /**
     * Gets the "name" attribute
     */
    @Override
    public String getName() {
        // Returns the name attribute's text, or null when it is missing.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.NAME$24);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName() {
        // Typed access to name; null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.NAME$24);
            return target;
        }
    }

    /**
     * Sets the "name" attribute
     */
    @Override
    public void setName(final String name) {
        // Find-or-create so the name attribute is created once and overwritten after that.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.NAME$24);
            if (target == null) {
                // Adds the attribute only when the lookup above found none.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.NAME$24);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" attribute
     */
    @Override
    public void xsetName(final org.apache.xmlbeans.XmlString name) {
        // Copies a typed XmlString value into name, creating the attribute when missing.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.NAME$24);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.NAME$24);
            }
            target.set(name);
        }
    }

    /**
     * Gets the "packageName" attribute
     */
    @Override
    public String getPackageName() {
        // Text of packageName, or null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PACKAGENAME$26);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "packageName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetPackageName() {
        // Typed access to packageName; null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.PACKAGENAME$26);
            return target;
        }
    }

    /**
     * True if has "packageName" attribute
     */
    @Override
    public boolean isSetPackageName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when packageName is present in the document.
            return this.get_store().find_attribute_user(BOTypeImpl.PACKAGENAME$26) != null;
        }
    }

    /**
     * Sets the "packageName" attribute
     */
    @Override
    public void setPackageName(final String packageName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the existing attribute first so the setter overwrites rather than
            // duplicating it.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PACKAGENAME$26);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.PACKAGENAME$26);
            }
            target.setStringValue(packageName);
        }
    }

    /**
     * Sets (as xml) the "packageName" attribute
     */
    @Override
    public void xsetPackageName(final org.apache.xmlbeans.XmlString packageName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.PACKAGENAME$26);
            // Creates packageName when absent before copying the typed value in.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.PACKAGENAME$26);
            }
            target.set(packageName);
        }
    }

    /**
     * Unsets the "packageName" attribute
     */
    @Override
    public void unsetPackageName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes packageName; getPackageName then returns null.
            this.get_store().remove_attribute(BOTypeImpl.PACKAGENAME$26);
        }
    }

    /**
     * Gets the "label" attribute
     */
    @Override
    public String getLabel() {
        // Text of label, or null when the attribute is missing.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LABEL$28);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "label" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetLabel() {
        // Typed access to label; null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.LABEL$28);
            return target;
        }
    }

    /**
     * True if has "label" attribute
     */
    @Override
    public boolean isSetLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Presence test for label by lookup, not by value.
            return this.get_store().find_attribute_user(BOTypeImpl.LABEL$28) != null;
        }
    }

    /**
     * Sets the "label" attribute
     */
    @Override
    public void setLabel(final String label) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Existing label attribute is reused; a new one is added only when none exists.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LABEL$28);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.LABEL$28);
            }
            target.setStringValue(label);
        }
    }

    /**
     * Sets (as xml) the "label" attribute
     */
    @Override
    public void xsetLabel(final org.apache.xmlbeans.XmlString label) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.LABEL$28);
            // Adds label only if missing, then copies the XmlString's value.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.LABEL$28);
            }
            target.set(label);
        }
    }

    /**
     * Unsets the "label" attribute
     */
    @Override
    public void unsetLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes label so the getters return null.
            this.get_store().remove_attribute(BOTypeImpl.LABEL$28);
        }
    }

    /**
     * Gets the "description" attribute
     */
    @Override
    public String getDescription() {
        // Text of description, or null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.DESCRIPTION$30);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDescription() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to description; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.DESCRIPTION$30);
            return target;
        }
    }

    /**
     * True if has "description" attribute
     */
    @Override
    public boolean isSetDescription() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only if description is present in the document.
            return this.get_store().find_attribute_user(BOTypeImpl.DESCRIPTION$30) != null;
        }
    }

    /**
     * Sets the "description" attribute
     */
    @Override
    public void setDescription(final String description) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the existing description attribute when there is one.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.DESCRIPTION$30);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.DESCRIPTION$30);
            }
            target.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" attribute
     */
    @Override
    public void xsetDescription(final org.apache.xmlbeans.XmlString description) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Creates description when missing before the typed value is copied.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.DESCRIPTION$30);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.DESCRIPTION$30);
            }
            target.set(description);
        }
    }

    /**
     * Unsets the "description" attribute
     */
    @Override
    public void unsetDescription() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes description; isSetDescription is false afterwards.
            this.get_store().remove_attribute(BOTypeImpl.DESCRIPTION$30);
        }
    }

    /**
     * Gets the "log" attribute
     */
    @Override
    public boolean getLog() {
        // Resolves log in three steps: the document's attribute, then the schema's default, then
        // false.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The attribute in the document takes precedence over any default.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LOG$32);
            if (target == null) {
                // When the attribute is absent, the schema's declared default for log is used
                // instead.
                target = (org.apache.xmlbeans.SimpleValue)this.get_default_attribute_value(BOTypeImpl.LOG$32);
            }
            // Only with neither an attribute nor a schema default does the getter fall back to
            // false.
            if (target == null) {
                return false;
            }
            // Converts the attribute or default text to a boolean.
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "log" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetLog() {
        // Typed access to log, with the same fallback to the schema default but no false fallback:
        // with neither, it returns null.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)this.get_store().find_attribute_user(BOTypeImpl.LOG$32);
            if (target == null) {
                // The default object comes from the schema, not from this document, so it is not a
                // log attribute; to store a value use setLog or xsetLog.
                target = (org.apache.xmlbeans.XmlBoolean)this.get_default_attribute_value(BOTypeImpl.LOG$32);
            }
            // May be a document attribute, a default value object, or null.
            return target;
        }
    }

    /**
     * True if has "log" attribute
     */
    @Override
    public boolean isSetLog() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Ignores defaults: if the schema gave log a default of true and the attribute is
            // missing, getLog returns true while isSetLog returns false.
            return this.get_store().find_attribute_user(BOTypeImpl.LOG$32) != null;
        }
    }

    /**
     * Sets the "log" attribute
     */
    @Override
    public void setLog(final boolean log) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only an attribute in the document is looked up here; the default plays no part in
            // setting.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LOG$32);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.LOG$32);
            }
            // Writes the boolean into the attribute, so isSetLog is true afterwards even if the
            // value equals the default.
            target.setBooleanValue(log);
        }
    }

    /**
     * Sets (as xml) the "log" attribute
     */
    @Override
    public void xsetLog(final org.apache.xmlbeans.XmlBoolean log) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // Creates log in the document if missing, then copies the XmlBoolean's value.
            target = (org.apache.xmlbeans.XmlBoolean)this.get_store().find_attribute_user(BOTypeImpl.LOG$32);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)this.get_store().add_attribute_user(BOTypeImpl.LOG$32);
            }
            // The given XmlBoolean's value is written into the attribute found or created above.
            target.set(log);
        }
    }

    /**
     * Unsets the "log" attribute
     */
    @Override
    public void unsetLog() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After removal getLog reports the schema default again, not the last stored value.
            this.get_store().remove_attribute(BOTypeImpl.LOG$32);
        }
    }

    /**
     * Gets the "tableName" attribute
     */
    @Override
    public String getTableName() {
        // Text of tableName, or null when absent; no default is consulted.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.TABLENAME$34);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "tableName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetTableName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to tableName; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.TABLENAME$34);
            return target;
        }
    }

    /**
     * True if has "tableName" attribute
     */
    @Override
    public boolean isSetTableName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when tableName is present.
            return this.get_store().find_attribute_user(BOTypeImpl.TABLENAME$34) != null;
        }
    }

    /**
     * Sets the "tableName" attribute
     */
    @Override
    public void setTableName(final String tableName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses an existing tableName attribute, so repeated sets overwrite it.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.TABLENAME$34);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.TABLENAME$34);
            }
            target.setStringValue(tableName);
        }
    }

    /**
     * Sets (as xml) the "tableName" attribute
     */
    @Override
    public void xsetTableName(final org.apache.xmlbeans.XmlString tableName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.TABLENAME$34);
            // Adds tableName when missing, then copies the typed value.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.TABLENAME$34);
            }
            target.set(tableName);
        }
    }

    /**
     * Unsets the "tableName" attribute
     */
    @Override
    public void unsetTableName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes tableName; the getters return null afterwards.
            this.get_store().remove_attribute(BOTypeImpl.TABLENAME$34);
        }
    }

    /**
     * Gets the "parent" attribute
     */
    @Override
    public String getParent() {
        // Text of the parent attribute, or null when missing.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PARENT$36);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "parent" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to parent; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.PARENT$36);
            return target;
        }
    }

    /**
     * True if has "parent" attribute
     */
    @Override
    public boolean isSetParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Presence of parent decided by lookup.
            return this.get_store().find_attribute_user(BOTypeImpl.PARENT$36) != null;
        }
    }

    /**
     * Sets the "parent" attribute
     */
    @Override
    public void setParent(final String parent) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses the existing parent attribute when present.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PARENT$36);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.PARENT$36);
            }
            target.setStringValue(parent);
        }
    }

    /**
     * Sets (as xml) the "parent" attribute
     */
    @Override
    public void xsetParent(final org.apache.xmlbeans.XmlString parent) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.PARENT$36);
            // Adds parent if missing before copying the XmlString's value.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.PARENT$36);
            }
            target.set(parent);
        }
    }

    /**
     * Unsets the "parent" attribute
     */
    @Override
    public void unsetParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes parent so getParent returns null.
            this.get_store().remove_attribute(BOTypeImpl.PARENT$36);
        }
    }

    /**
     * Gets the "persistenceType" attribute
     */
    @Override
    public BOType.PersistenceType.Enum getPersistenceType() {
        // Resolves persistenceType from the document, then from the schema default, and returns
        // null when neither exists.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            if (target == null) {
                // With the attribute absent, the schema's default value for persistenceType stands
                // in.
                target = (org.apache.xmlbeans.SimpleValue)this.get_default_attribute_value(BOTypeImpl.PERSISTENCETYPE$38);
            }
            // Neither attribute nor default: null rather than any enum constant.
            if (target == null) {
                return null;
            }
            // getEnumValue yields the enumeration constant for the value, cast to the
            // PersistenceType enum declared on BOType.
            return (BOType.PersistenceType.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "persistenceType" attribute
     */
    @Override
    public BOType.PersistenceType xgetPersistenceType() {
        // Typed access with the same default fallback; the returned default object is not an
        // attribute of this document.
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.PersistenceType target = null;
            target = (BOType.PersistenceType)this.get_store().find_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            if (target == null) {
                // Falls back to the schema default when the document has no persistenceType.
                target = (BOType.PersistenceType)this.get_default_attribute_value(BOTypeImpl.PERSISTENCETYPE$38);
            }
            return target;
        }
    }

    /**
     * True if has "persistenceType" attribute
     */
    @Override
    public boolean isSetPersistenceType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Ignores defaults: a missing attribute gives false here even when getPersistenceType
            // returns the default constant.
            return this.get_store().find_attribute_user(BOTypeImpl.PERSISTENCETYPE$38) != null;
        }
    }

    /**
     * Sets the "persistenceType" attribute
     */
    @Override
    public void setPersistenceType(final BOType.PersistenceType.Enum persistenceType) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Lookup confined to the document; setting never touches the default.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            }
            // Stores the enum constant as the attribute's value.
            target.setEnumValue(persistenceType);
        }
    }

    /**
     * Sets (as xml) the "persistenceType" attribute
     */
    @Override
    public void xsetPersistenceType(final BOType.PersistenceType persistenceType) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.PersistenceType target = null;
            // Adds persistenceType when missing, then copies the typed value in.
            target = (BOType.PersistenceType)this.get_store().find_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            if (target == null) {
                target = (BOType.PersistenceType)this.get_store().add_attribute_user(BOTypeImpl.PERSISTENCETYPE$38);
            }
            // Copies the given PersistenceType's value into the attribute found or created above.
            target.set(persistenceType);
        }
    }

    /**
     * Unsets the "persistenceType" attribute
     */
    @Override
    public void unsetPersistenceType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After removal the getters report the schema default again, if one exists.
            this.get_store().remove_attribute(BOTypeImpl.PERSISTENCETYPE$38);
        }
    }

    /**
     * Gets the "lazyload" attribute
     */
    @Override
    public boolean getLazyload() {
        // Same three-step resolution as getLog: document attribute, schema default, then false.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LAZYLOAD$40);
            if (target == null) {
                // Absent attribute: the schema's default for lazyload is used.
                target = (org.apache.xmlbeans.SimpleValue)this.get_default_attribute_value(BOTypeImpl.LAZYLOAD$40);
            }
            if (target == null) {
                // False only when neither the attribute nor a default exists.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "lazyload" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetLazyload() {
        // Typed access with default fallback; returns null with neither, not false.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)this.get_store().find_attribute_user(BOTypeImpl.LAZYLOAD$40);
            if (target == null) {
                // The default object comes from the schema and does not add lazyload to the
                // document.
                target = (org.apache.xmlbeans.XmlBoolean)this.get_default_attribute_value(BOTypeImpl.LAZYLOAD$40);
            }
            return target;
        }
    }

    /**
     * True if has "lazyload" attribute
     */
    @Override
    public boolean isSetLazyload() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only for an attribute actually present; defaults do not count.
            return this.get_store().find_attribute_user(BOTypeImpl.LAZYLOAD$40) != null;
        }
    }

    /**
     * Sets the "lazyload" attribute
     */
    @Override
    public void setLazyload(final boolean lazyload) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.LAZYLOAD$40);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.LAZYLOAD$40);
            }
            // Stores the boolean, making isSetLazyload true even if the value matches the default.
            target.setBooleanValue(lazyload);
        }
    }

    /**
     * Sets (as xml) the "lazyload" attribute
     */
    @Override
    public void xsetLazyload(final org.apache.xmlbeans.XmlBoolean lazyload) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)this.get_store().find_attribute_user(BOTypeImpl.LAZYLOAD$40);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)this.get_store().add_attribute_user(BOTypeImpl.LAZYLOAD$40);
            }
            // Copies the XmlBoolean's value into lazyload, created above if missing.
            target.set(lazyload);
        }
    }

    /**
     * Unsets the "lazyload" attribute
     */
    @Override
    public void unsetLazyload() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // After removal getLazyload returns the default again, or false without one.
            this.get_store().remove_attribute(BOTypeImpl.LAZYLOAD$40);
        }
    }

    /**
     * Gets the "outerParent" attribute
     */
    @Override
    public String getOuterParent() {
        // Text of outerParent, or null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.OUTERPARENT$42);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "outerParent" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetOuterParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to outerParent; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.OUTERPARENT$42);
            return target;
        }
    }

    /**
     * True if has "outerParent" attribute
     */
    @Override
    public boolean isSetOuterParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when outerParent is present.
            return this.get_store().find_attribute_user(BOTypeImpl.OUTERPARENT$42) != null;
        }
    }

    /**
     * Sets the "outerParent" attribute
     */
    @Override
    public void setOuterParent(final String outerParent) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses an existing outerParent attribute.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.OUTERPARENT$42);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.OUTERPARENT$42);
            }
            target.setStringValue(outerParent);
        }
    }

    /**
     * Sets (as xml) the "outerParent" attribute
     */
    @Override
    public void xsetOuterParent(final org.apache.xmlbeans.XmlString outerParent) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.OUTERPARENT$42);
            // Adds outerParent when missing before the copy.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.OUTERPARENT$42);
            }
            target.set(outerParent);
        }
    }

    /**
     * Unsets the "outerParent" attribute
     */
    @Override
    public void unsetOuterParent() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes outerParent; the getters return null afterwards.
            this.get_store().remove_attribute(BOTypeImpl.OUTERPARENT$42);
        }
    }

    /**
     * Gets the "generateProxyInterface" attribute
     */
    @Override
    public BOType.GenerateProxyInterface.Enum getGenerateProxyInterface() {
        // Unlike the persistenceType getter, this one does not consult a schema default, so an
        // absent attribute yields null.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only the document is searched; the schema default is not looked up here.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            if (target == null) {
                return null;
            }
            // Converts the stored value to the GenerateProxyInterface enum constant.
            return (BOType.GenerateProxyInterface.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "generateProxyInterface" attribute
     */
    @Override
    public BOType.GenerateProxyInterface xgetGenerateProxyInterface() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.GenerateProxyInterface target = null;
            // Typed access; null when the attribute is absent, with no default fallback.
            target = (BOType.GenerateProxyInterface)this.get_store().find_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            return target;
        }
    }

    /**
     * True if has "generateProxyInterface" attribute
     */
    @Override
    public boolean isSetGenerateProxyInterface() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when generateProxyInterface is present.
            return this.get_store().find_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44) != null;
        }
    }

    /**
     * Sets the "generateProxyInterface" attribute
     */
    @Override
    public void setGenerateProxyInterface(final BOType.GenerateProxyInterface.Enum generateProxyInterface) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            }
            // Stores the enum constant, creating the attribute first when needed.
            target.setEnumValue(generateProxyInterface);
        }
    }

    /**
     * Sets (as xml) the "generateProxyInterface" attribute
     */
    @Override
    public void xsetGenerateProxyInterface(final BOType.GenerateProxyInterface generateProxyInterface) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            BOType.GenerateProxyInterface target = null;
            target = (BOType.GenerateProxyInterface)this.get_store().find_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            if (target == null) {
                target = (BOType.GenerateProxyInterface)this.get_store().add_attribute_user(BOTypeImpl.GENERATEPROXYINTERFACE$44);
            }
            // Copies the typed value into the attribute found or created above.
            target.set(generateProxyInterface);
        }
    }

    /**
     * Unsets the "generateProxyInterface" attribute
     */
    @Override
    public void unsetGenerateProxyInterface() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes generateProxyInterface; both getters then return null.
            this.get_store().remove_attribute(BOTypeImpl.GENERATEPROXYINTERFACE$44);
        }
    }

    /**
     * Gets the "implPackageName" attribute
     */
    @Override
    public String getImplPackageName() {
        // Text of implPackageName, or null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "implPackageName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetImplPackageName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to implPackageName; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            return target;
        }
    }

    /**
     * True if has "implPackageName" attribute
     */
    @Override
    public boolean isSetImplPackageName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when implPackageName is present.
            return this.get_store().find_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46) != null;
        }
    }

    /**
     * Sets the "implPackageName" attribute
     */
    @Override
    public void setImplPackageName(final String implPackageName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses an existing implPackageName attribute.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            }
            target.setStringValue(implPackageName);
        }
    }

    /**
     * Sets (as xml) the "implPackageName" attribute
     */
    @Override
    public void xsetImplPackageName(final org.apache.xmlbeans.XmlString implPackageName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            // Adds implPackageName when missing before the copy.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.IMPLPACKAGENAME$46);
            }
            target.set(implPackageName);
        }
    }

    /**
     * Unsets the "implPackageName" attribute
     */
    @Override
    public void unsetImplPackageName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes implPackageName; the getters return null.
            this.get_store().remove_attribute(BOTypeImpl.IMPLPACKAGENAME$46);
        }
    }

    /**
     * Gets the "implClassName" attribute
     */
    @Override
    public String getImplClassName() {
        // Text of implClassName, or null when absent.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "implClassName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetImplClassName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed access to implClassName; null when absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            return target;
        }
    }

    /**
     * True if has "implClassName" attribute
     */
    @Override
    public boolean isSetImplClassName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // True only when implClassName is present.
            return this.get_store().find_attribute_user(BOTypeImpl.IMPLCLASSNAME$48) != null;
        }
    }

    /**
     * Sets the "implClassName" attribute
     */
    @Override
    public void setImplClassName(final String implClassName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses an existing implClassName attribute so repeated sets overwrite it.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            }
            target.setStringValue(implClassName);
        }
    }

    /**
     * Sets (as xml) the "implClassName" attribute
     */
    @Override
    public void xsetImplClassName(final org.apache.xmlbeans.XmlString implClassName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            // Adds implClassName when missing before copying the typed value.
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(BOTypeImpl.IMPLCLASSNAME$48);
            }
            target.set(implClassName);
        }
    }

    /**
     * Unsets the "implClassName" attribute
     */
    @Override
    public void unsetImplClassName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes implClassName; getImplClassName returns null afterwards.
            this.get_store().remove_attribute(BOTypeImpl.IMPLCLASSNAME$48);
        }
    }
    /**
     * An XML importItem(@).
     *
     * This is a complex type.
     */
    public static class ImportItemImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements BOType.ImportItem {
        /**
         * Holds one importItem element with two attributes, id and class, both read and written
         * directly in the document with no defaults and no unset methods.
         */
        public ImportItemImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Key for the importItem's id attribute, separate from the outer class's id keys because
         * it is looked up on this element.
         */
        private static final javax.xml.namespace.QName ID$0 =
            new javax.xml.namespace.QName("", "id");
        /**
         * Key for the attribute named class, reached through the getClass1 and setClass1 methods.
         */
        private static final javax.xml.namespace.QName CLASS$2 =
            new javax.xml.namespace.QName("", "class");


        /**
         * Gets the "id" attribute
         */
        @Override
        public String getId() {
            // Returns the id attribute's text or null when missing.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks up id on this importItem element only, not on the enclosing boType.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ImportItemImpl.ID$0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "id" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetId() {
            // Typed access to id; null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ImportItemImpl.ID$0);
                return target;
            }
        }

        /**
         * Sets the "id" attribute
         */
        @Override
        public void setId(final String id) {
            // Find-or-create, so id is added once and then overwritten.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ImportItemImpl.ID$0);
                // Creates id only when the lookup above found none.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(ImportItemImpl.ID$0);
                }
                target.setStringValue(id);
            }
        }

        /**
         * Sets (as xml) the "id" attribute
         */
        @Override
        public void xsetId(final org.apache.xmlbeans.XmlString id) {
            // Copies the XmlString's value into id, creating the attribute when needed.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ImportItemImpl.ID$0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(ImportItemImpl.ID$0);
                }
                target.set(id);
            }
        }

        /**
         * Gets the "class" attribute
         */
        @Override
        public String getClass1() {
            // Returns the class attribute's text, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same key as the setters below, so the getter and setter always address the same
                // attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ImportItemImpl.CLASS$2);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "class" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetClass1() {
            // Typed access to the class attribute; null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ImportItemImpl.CLASS$2);
                return target;
            }
        }

        /**
         * Sets the "class" attribute
         */
        @Override
        public void setClass1(final String class1) {
            // Reuses the class attribute if present and creates it otherwise.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ImportItemImpl.CLASS$2);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(ImportItemImpl.CLASS$2);
                }
                // Stores the string as the class attribute's value.
                target.setStringValue(class1);
            }
        }

        /**
         * Sets (as xml) the "class" attribute
         */
        @Override
        public void xsetClass1(final org.apache.xmlbeans.XmlString class1) {
            // Copies a typed value into class, adding the attribute first when missing.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ImportItemImpl.CLASS$2);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(ImportItemImpl.CLASS$2);
                }
                target.set(class1);
            }
        }
    }
    /**
     * An XML parentInterface(@).
     *
     * This is a complex type.
     */
    public static class ParentInterfaceImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements BOType.ParentInterface {
        /**
         * Holds one parentInterface element with the same id and class attributes as
         * ImportItemImpl and the same find-or-create access pattern.
         */
        public ParentInterfaceImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Key for id on a parentInterface element.
         */
        private static final javax.xml.namespace.QName ID$0 =
            new javax.xml.namespace.QName("", "id");
        private static final javax.xml.namespace.QName CLASS$2 =
            new javax.xml.namespace.QName("", "class");


        /**
         * Gets the "id" attribute
         */
        @Override
        public String getId() {
            // Text of id on this parentInterface, or null when missing.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ParentInterfaceImpl.ID$0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "id" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetId() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to id; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ParentInterfaceImpl.ID$0);
                return target;
            }
        }

        /**
         * Sets the "id" attribute
         */
        @Override
        public void setId(final String id) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing id attribute, creating one only when missing.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ParentInterfaceImpl.ID$0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(ParentInterfaceImpl.ID$0);
                }
                target.setStringValue(id);
            }
        }

        /**
         * Sets (as xml) the "id" attribute
         */
        @Override
        public void xsetId(final org.apache.xmlbeans.XmlString id) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Adds id if missing, then copies the XmlString's value.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ParentInterfaceImpl.ID$0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(ParentInterfaceImpl.ID$0);
                }
                target.set(id);
            }
        }

        /**
         * Gets the "class" attribute
         */
        @Override
        public String getClass1() {
            // Text of the class attribute, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ParentInterfaceImpl.CLASS$2);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "class" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetClass1() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to class; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ParentInterfaceImpl.CLASS$2);
                return target;
            }
        }

        /**
         * Sets the "class" attribute
         */
        @Override
        public void setClass1(final String class1) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-create for class, so repeated calls overwrite one attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(ParentInterfaceImpl.CLASS$2);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(ParentInterfaceImpl.CLASS$2);
                }
                target.setStringValue(class1);
            }
        }

        /**
         * Sets (as xml) the "class" attribute
         */
        @Override
        public void xsetClass1(final org.apache.xmlbeans.XmlString class1) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(ParentInterfaceImpl.CLASS$2);
                // Creates class if missing before copying the typed value.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(ParentInterfaceImpl.CLASS$2);
                }
                target.set(class1);
            }
        }
    }
    /**
     * An XML id(@).
     *
     * This is a complex type.
     */
    public static class IdImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements BOType.Id {
        /**
         * Holds the id element: a repeated extensionAttribute child plus attributes name, column,
         * valueType, sequence, foreignEntity, javaType and bizType, here column being an attribute
         * rather than an element.
         */
        public IdImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Qualified with the schema's target namespace, like the outer class's extensionAttribute
         * key.
         */
        private static final javax.xml.namespace.QName EXTENSIONATTRIBUTE$0 =
            new javax.xml.namespace.QName("http://www.ralvafen.com/pub/ems/metadata/xml11", "extensionAttribute");
        /**
         * Key for the name attribute of the id element.
         */
        private static final javax.xml.namespace.QName NAME$2 =
            new javax.xml.namespace.QName("", "name");
        /**
         * column here is an attribute key, read as a string; PropertyImpl uses column as an
         * element name instead.
         */
        private static final javax.xml.namespace.QName COLUMN$4 =
            new javax.xml.namespace.QName("", "column");
        /**
         * Key for the enumerated valueType attribute, converted through BOType.Id.ValueType.
         */
        private static final javax.xml.namespace.QName VALUETYPE$6 =
            new javax.xml.namespace.QName("", "valueType");
        private static final javax.xml.namespace.QName SEQUENCE$8 =
            new javax.xml.namespace.QName("", "sequence");
        private static final javax.xml.namespace.QName FOREIGNENTITY$10 =
            new javax.xml.namespace.QName("", "foreignEntity");
        private static final javax.xml.namespace.QName JAVATYPE$12 =
            new javax.xml.namespace.QName("", "javaType");
        private static final javax.xml.namespace.QName BIZTYPE$14 =
            new javax.xml.namespace.QName("", "bizType");


        /**
         * Gets a List of "extensionAttribute" elements
         */
        @Override
        public java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList() {
            // Live List view over this id element's extensionAttribute children, built the same
            // way as the outer class's views but bound to IdImpl.
            final class ExtensionAttributeList extends java.util.AbstractList<ExtensionAttributeDocument.ExtensionAttribute> {
                @Override
                public ExtensionAttributeDocument.ExtensionAttribute get(int i) {
                    return IdImpl.this.getExtensionAttributeArray(i);
                }

                @Override
                public ExtensionAttributeDocument.ExtensionAttribute set(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                    // Reads first so a bad index throws before writing and set() can return the
                    // previous value.
                    final ExtensionAttributeDocument.ExtensionAttribute old = IdImpl.this.getExtensionAttributeArray(i);
                    IdImpl.this.setExtensionAttributeArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                    // Inserts an empty extensionAttribute at i on this id element and copies o
                    // into it.
                    IdImpl.this.insertNewExtensionAttribute(i).set(o);
                }

                @Override
                public ExtensionAttributeDocument.ExtensionAttribute remove(int i) {
                    // Taken before removal since index i then names the following
                    // extensionAttribute.
                    final ExtensionAttributeDocument.ExtensionAttribute old = IdImpl.this.getExtensionAttributeArray(i);
                    IdImpl.this.removeExtensionAttribute(i);
                    return old;
                }

                @Override
                public int size() {
                    // Recounted on each call from this id element's children.
                    return IdImpl.this.sizeOfExtensionAttributeArray();
                }

            }

            // Checks once that this id element is attached; each later view call checks again.
            synchronized (this.monitor()) {
                this.check_orphaned();
                return new ExtensionAttributeList();
            }
        }

        /**
         * Gets array of all "extensionAttribute" elements
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                final java.util.List targetList = new java.util.ArrayList();
                // Gathers only qualified extensionAttribute children of this id element, not those
                // of the enclosing boType.
                this.get_store().find_all_element_users(IdImpl.EXTENSIONATTRIBUTE$0, targetList);
                final ExtensionAttributeDocument.ExtensionAttribute[] result = new ExtensionAttributeDocument.ExtensionAttribute[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Null when this id element has no extensionAttribute at i, which the next lines
                // turn into an exception.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(IdImpl.EXTENSIONATTRIBUTE$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "extensionAttribute" element
         */
        @Override
        public int sizeOfExtensionAttributeArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Zero when the id element carries no extensionAttribute children.
                return this.get_store().count_elements(IdImpl.EXTENSIONATTRIBUTE$0);
            }
        }

        /**
         * Sets array of all "extensionAttribute" element
         */
        @Override
        public void setExtensionAttributeArray(final ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Makes this id element's extensionAttribute children match the array.
                this.arraySetterHelper(extensionAttributeArray, IdImpl.EXTENSIONATTRIBUTE$0);
            }
        }

        /**
         * Sets ith "extensionAttribute" element
         */
        @Override
        public void setExtensionAttributeArray(final int i, final ExtensionAttributeDocument.ExtensionAttribute extensionAttribute) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Writes only into an existing extensionAttribute position.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(IdImpl.EXTENSIONATTRIBUTE$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(extensionAttribute);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Inserts an empty extensionAttribute before the current ith one.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().insert_element_user(IdImpl.EXTENSIONATTRIBUTE$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Appends an empty extensionAttribute after the existing ones.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().add_element_user(IdImpl.EXTENSIONATTRIBUTE$0);
                return target;
            }
        }

        /**
         * Removes the ith "extensionAttribute" element
         */
        @Override
        public void removeExtensionAttribute(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Later extensionAttribute children of this id element shift down by one.
                this.get_store().remove_element(IdImpl.EXTENSIONATTRIBUTE$0, i);
            }
        }

        /**
         * Gets the "name" attribute
         */
        @Override
        public String getName() {
            // Text of the id element's name attribute, or null when missing.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks on the id element, so the boType's own name attribute is not read here.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.NAME$2);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetName() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to name; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.NAME$2);
                return target;
            }
        }

        /**
         * Sets the "name" attribute
         */
        @Override
        public void setName(final String name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing name attribute, creating it only when missing.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.NAME$2);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.NAME$2);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" attribute
         */
        @Override
        public void xsetName(final org.apache.xmlbeans.XmlString name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Adds name if missing, then copies the typed value.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.NAME$2);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.NAME$2);
                }
                target.set(name);
            }
        }

        /**
         * Gets the "column" attribute
         */
        @Override
        public String getColumn() {
            // Text of the column attribute, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.COLUMN$4);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "column" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetColumn() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to column; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.COLUMN$4);
                return target;
            }
        }

        /**
         * True if has "column" attribute
         */
        @Override
        public boolean isSetColumn() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when column is present on this id element.
                return this.get_store().find_attribute_user(IdImpl.COLUMN$4) != null;
            }
        }

        /**
         * Sets the "column" attribute
         */
        @Override
        public void setColumn(final String column) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses the existing column attribute when there is one.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.COLUMN$4);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.COLUMN$4);
                }
                target.setStringValue(column);
            }
        }

        /**
         * Sets (as xml) the "column" attribute
         */
        @Override
        public void xsetColumn(final org.apache.xmlbeans.XmlString column) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.COLUMN$4);
                // Creates column when missing before copying the typed value.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.COLUMN$4);
                }
                target.set(column);
            }
        }

        /**
         * Unsets the "column" attribute
         */
        @Override
        public void unsetColumn() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes column; the getters return null afterwards.
                this.get_store().remove_attribute(IdImpl.COLUMN$4);
            }
        }

        /**
         * Gets the "valueType" attribute
         */
        @Override
        public BOType.Id.ValueType.Enum getValueType() {
            // Returns valueType as an enum constant, or null when absent; no schema default is
            // consulted.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Only this element's attributes are searched.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.VALUETYPE$6);
                if (target == null) {
                    return null;
                }
                // Converts the stored value to a BOType.Id.ValueType enum constant.
                return (BOType.Id.ValueType.Enum)target.getEnumValue();
            }
        }

        /**
         * Gets (as xml) the "valueType" attribute
         */
        @Override
        public BOType.Id.ValueType xgetValueType() {
            // Typed access to valueType; null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.Id.ValueType target = null;
                // Cast to the ValueType holder type, which ValueTypeImpl below implements.
                target = (BOType.Id.ValueType)this.get_store().find_attribute_user(IdImpl.VALUETYPE$6);
                return target;
            }
        }

        /**
         * Sets the "valueType" attribute
         */
        @Override
        public void setValueType(final BOType.Id.ValueType.Enum valueType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing valueType, creating it when missing.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.VALUETYPE$6);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.VALUETYPE$6);
                }
                // Stores the enum constant as the attribute's value.
                target.setEnumValue(valueType);
            }
        }

        /**
         * Sets (as xml) the "valueType" attribute
         */
        @Override
        public void xsetValueType(final BOType.Id.ValueType valueType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.Id.ValueType target = null;
                // Adds valueType when missing before the typed copy.
                target = (BOType.Id.ValueType)this.get_store().find_attribute_user(IdImpl.VALUETYPE$6);
                if (target == null) {
                    target = (BOType.Id.ValueType)this.get_store().add_attribute_user(IdImpl.VALUETYPE$6);
                }
                // Copies the given ValueType's value into the attribute.
                target.set(valueType);
            }
        }

        /**
         * Gets the "sequence" attribute
         */
        @Override
        public String getSequence() {
            // Text of sequence, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.SEQUENCE$8);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "sequence" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetSequence() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to sequence; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.SEQUENCE$8);
                return target;
            }
        }

        /**
         * True if has "sequence" attribute
         */
        @Override
        public boolean isSetSequence() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when sequence is present.
                return this.get_store().find_attribute_user(IdImpl.SEQUENCE$8) != null;
            }
        }

        /**
         * Sets the "sequence" attribute
         */
        @Override
        public void setSequence(final String sequence) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing sequence attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.SEQUENCE$8);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.SEQUENCE$8);
                }
                target.setStringValue(sequence);
            }
        }

        /**
         * Sets (as xml) the "sequence" attribute
         */
        @Override
        public void xsetSequence(final org.apache.xmlbeans.XmlString sequence) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.SEQUENCE$8);
                // Adds sequence if missing before the copy.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.SEQUENCE$8);
                }
                target.set(sequence);
            }
        }

        /**
         * Unsets the "sequence" attribute
         */
        @Override
        public void unsetSequence() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes sequence; getSequence returns null afterwards.
                this.get_store().remove_attribute(IdImpl.SEQUENCE$8);
            }
        }

        /**
         * Gets the "foreignEntity" attribute
         */
        @Override
        public String getForeignEntity() {
            // Text of foreignEntity, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.FOREIGNENTITY$10);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "foreignEntity" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetForeignEntity() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to foreignEntity; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.FOREIGNENTITY$10);
                return target;
            }
        }

        /**
         * True if has "foreignEntity" attribute
         */
        @Override
        public boolean isSetForeignEntity() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when foreignEntity is present.
                return this.get_store().find_attribute_user(IdImpl.FOREIGNENTITY$10) != null;
            }
        }

        /**
         * Sets the "foreignEntity" attribute
         */
        @Override
        public void setForeignEntity(final String foreignEntity) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing foreignEntity attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.FOREIGNENTITY$10);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.FOREIGNENTITY$10);
                }
                target.setStringValue(foreignEntity);
            }
        }

        /**
         * Sets (as xml) the "foreignEntity" attribute
         */
        @Override
        public void xsetForeignEntity(final org.apache.xmlbeans.XmlString foreignEntity) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.FOREIGNENTITY$10);
                // Creates foreignEntity when missing before copying.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.FOREIGNENTITY$10);
                }
                target.set(foreignEntity);
            }
        }

        /**
         * Unsets the "foreignEntity" attribute
         */
        @Override
        public void unsetForeignEntity() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes foreignEntity from this id element.
                this.get_store().remove_attribute(IdImpl.FOREIGNENTITY$10);
            }
        }

        /**
         * Gets the "javaType" attribute
         */
        @Override
        public String getJavaType() {
            // Text of javaType, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.JAVATYPE$12);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "javaType" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetJavaType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to javaType; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.JAVATYPE$12);
                return target;
            }
        }

        /**
         * True if has "javaType" attribute
         */
        @Override
        public boolean isSetJavaType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when javaType is present.
                return this.get_store().find_attribute_user(IdImpl.JAVATYPE$12) != null;
            }
        }

        /**
         * Sets the "javaType" attribute
         */
        @Override
        public void setJavaType(final String javaType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing javaType attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.JAVATYPE$12);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.JAVATYPE$12);
                }
                target.setStringValue(javaType);
            }
        }

        /**
         * Sets (as xml) the "javaType" attribute
         */
        @Override
        public void xsetJavaType(final org.apache.xmlbeans.XmlString javaType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.JAVATYPE$12);
                // Adds javaType if missing before copying the typed value.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.JAVATYPE$12);
                }
                target.set(javaType);
            }
        }

        /**
         * Unsets the "javaType" attribute
         */
        @Override
        public void unsetJavaType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes javaType from this id element.
                this.get_store().remove_attribute(IdImpl.JAVATYPE$12);
            }
        }

        /**
         * Gets the "bizType" attribute
         */
        @Override
        public String getBizType() {
            // Text of bizType, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.BIZTYPE$14);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "bizType" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetBizType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to bizType; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.BIZTYPE$14);
                return target;
            }
        }

        /**
         * True if has "bizType" attribute
         */
        @Override
        public boolean isSetBizType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when bizType is present.
                return this.get_store().find_attribute_user(IdImpl.BIZTYPE$14) != null;
            }
        }

        /**
         * Sets the "bizType" attribute
         */
        @Override
        public void setBizType(final String bizType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing bizType attribute.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(IdImpl.BIZTYPE$14);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(IdImpl.BIZTYPE$14);
                }
                target.setStringValue(bizType);
            }
        }

        /**
         * Sets (as xml) the "bizType" attribute
         */
        @Override
        public void xsetBizType(final org.apache.xmlbeans.XmlString bizType) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(IdImpl.BIZTYPE$14);
                // Adds bizType when missing before the copy.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(IdImpl.BIZTYPE$14);
                }
                target.set(bizType);
            }
        }

        /**
         * Unsets the "bizType" attribute
         */
        @Override
        public void unsetBizType() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes bizType; the getters return null afterwards.
                this.get_store().remove_attribute(IdImpl.BIZTYPE$14);
            }
        }
        /**
         * An XML valueType(@).
         *
         * This is an atomic type that is a restriction of BOType$Id.ValueType.
         */
        public static class ValueTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements BOType.Id.ValueType {
            /**
             * Constructor with SchemaType
             */
            public ValueTypeImpl(final org.apache.xmlbeans.SchemaType sType) {
                // The public constructor passes false as the second argument of
                // JavaStringEnumerationHolderEx.
                super(sType, false);
            }

            /**
             * The protected constructor lets a subclass choose that second argument itself.
             */
            protected ValueTypeImpl(final org.apache.xmlbeans.SchemaType sType, final boolean b) {
                super(sType, b);
            }
        }
    }
    /**
     * An XML compositeId(@).
     *
     * This is a complex type.
     */
    public static class CompositeIdImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements BOType.CompositeId {
        /**
         * Holds the compositeId element: repeated keyProperty and extensionAttribute children plus
         * a name attribute that, unlike on the id element, can be tested and removed.
         */
        public CompositeIdImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Unqualified key for keyProperty children, whose content KeyPropertyImpl handles.
         */
        private static final javax.xml.namespace.QName KEYPROPERTY$0 =
            new javax.xml.namespace.QName("", "keyProperty");
        /**
         * Qualified with the schema's target namespace, like the other extensionAttribute keys.
         */
        private static final javax.xml.namespace.QName EXTENSIONATTRIBUTE$2 =
            new javax.xml.namespace.QName("http://www.ralvafen.com/pub/ems/metadata/xml11", "extensionAttribute");
        /**
         * Key for the compositeId's own name attribute.
         */
        private static final javax.xml.namespace.QName NAME$4 =
            new javax.xml.namespace.QName("", "name");


        /**
         * Gets a List of "keyProperty" elements
         */
        @Override
        public java.util.List<BOType.CompositeId.KeyProperty> getKeyPropertyList() {
            // Live List view over keyProperty children; it stores nothing and delegates each call
            // to the indexed accessors below.
            final class KeyPropertyList extends java.util.AbstractList<BOType.CompositeId.KeyProperty> {
                @Override
                public BOType.CompositeId.KeyProperty get(int i) {
                    return CompositeIdImpl.this.getKeyPropertyArray(i);
                }

                @Override
                public BOType.CompositeId.KeyProperty set(int i, final BOType.CompositeId.KeyProperty o) {
                    // Fetching first gives set() its previous value and makes a bad index fail
                    // before writing.
                    final BOType.CompositeId.KeyProperty old = CompositeIdImpl.this.getKeyPropertyArray(i);
                    CompositeIdImpl.this.setKeyPropertyArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, final BOType.CompositeId.KeyProperty o) {
                    // Inserts an empty keyProperty at i and copies o into it; add(o) through
                    // AbstractList appends.
                    CompositeIdImpl.this.insertNewKeyProperty(i).set(o);
                }

                @Override
                public BOType.CompositeId.KeyProperty remove(int i) {
                    // Read before removal because the next keyProperty then takes index i.
                    final BOType.CompositeId.KeyProperty old = CompositeIdImpl.this.getKeyPropertyArray(i);
                    CompositeIdImpl.this.removeKeyProperty(i);
                    return old;
                }

                @Override
                public int size() {
                    // Recounted each call, so the view follows the document.
                    return CompositeIdImpl.this.sizeOfKeyPropertyArray();
                }

            }

            // Only creating the view is locked here; each later call locks for itself.
            synchronized (this.monitor()) {
                this.check_orphaned();
                return new KeyPropertyList();
            }
        }

        /**
         * Gets array of all "keyProperty" elements
         */
        @Override
        public BOType.CompositeId.KeyProperty[] getKeyPropertyArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                final java.util.List targetList = new java.util.ArrayList();
                // Collects every keyProperty child in document order into a fresh array.
                this.get_store().find_all_element_users(CompositeIdImpl.KEYPROPERTY$0, targetList);
                final BOType.CompositeId.KeyProperty[] result = new BOType.CompositeId.KeyProperty[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "keyProperty" element
         */
        @Override
        public BOType.CompositeId.KeyProperty getKeyPropertyArray(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.CompositeId.KeyProperty target = null;
                // Counts only keyProperty elements; null at i becomes an exception below.
                target = (BOType.CompositeId.KeyProperty)this.get_store().find_element_user(CompositeIdImpl.KEYPROPERTY$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "keyProperty" element
         */
        @Override
        public int sizeOfKeyPropertyArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Zero when the compositeId has no keyProperty children.
                return this.get_store().count_elements(CompositeIdImpl.KEYPROPERTY$0);
            }
        }

        /**
         * Sets array of all "keyProperty" element
         */
        @Override
        public void setKeyPropertyArray(final BOType.CompositeId.KeyProperty[] keyPropertyArray) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Adds or removes keyProperty elements until they match the array.
                this.arraySetterHelper(keyPropertyArray, CompositeIdImpl.KEYPROPERTY$0);
            }
        }

        /**
         * Sets ith "keyProperty" element
         */
        @Override
        public void setKeyPropertyArray(final int i, final BOType.CompositeId.KeyProperty keyProperty) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.CompositeId.KeyProperty target = null;
                // Requires an existing keyProperty at i and never appends.
                target = (BOType.CompositeId.KeyProperty)this.get_store().find_element_user(CompositeIdImpl.KEYPROPERTY$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(keyProperty);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "keyProperty" element
         */
        @Override
        public BOType.CompositeId.KeyProperty insertNewKeyProperty(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.CompositeId.KeyProperty target = null;
                // Inserts an empty keyProperty before the current ith one, shifting later ones up.
                target = (BOType.CompositeId.KeyProperty)this.get_store().insert_element_user(CompositeIdImpl.KEYPROPERTY$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "keyProperty" element
         */
        @Override
        public BOType.CompositeId.KeyProperty addNewKeyProperty() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                BOType.CompositeId.KeyProperty target = null;
                // Appends an empty keyProperty whose attributes the caller then sets.
                target = (BOType.CompositeId.KeyProperty)this.get_store().add_element_user(CompositeIdImpl.KEYPROPERTY$0);
                return target;
            }
        }

        /**
         * Removes the ith "keyProperty" element
         */
        @Override
        public void removeKeyProperty(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Later keyProperty children move down one index.
                this.get_store().remove_element(CompositeIdImpl.KEYPROPERTY$0, i);
            }
        }

        /**
         * Gets a List of "extensionAttribute" elements
         */
        @Override
        public java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList() {
            // Live List view over this compositeId's extensionAttribute children.
            final class ExtensionAttributeList extends java.util.AbstractList<ExtensionAttributeDocument.ExtensionAttribute> {
                @Override
                public ExtensionAttributeDocument.ExtensionAttribute get(int i) {
                    return CompositeIdImpl.this.getExtensionAttributeArray(i);
                }

                @Override
                public ExtensionAttributeDocument.ExtensionAttribute set(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                    // Reads first for the return value and an early bounds failure.
                    final ExtensionAttributeDocument.ExtensionAttribute old = CompositeIdImpl.this.getExtensionAttributeArray(i);
                    CompositeIdImpl.this.setExtensionAttributeArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, final ExtensionAttributeDocument.ExtensionAttribute o) {
                    // Inserts an empty extensionAttribute at i and copies o's content into it.
                    CompositeIdImpl.this.insertNewExtensionAttribute(i).set(o);
                }

                @Override
                public ExtensionAttributeDocument.ExtensionAttribute remove(int i) {
                    final ExtensionAttributeDocument.ExtensionAttribute old = CompositeIdImpl.this.getExtensionAttributeArray(i);
                    // Captured before removal; index i then names the next extensionAttribute.
                    CompositeIdImpl.this.removeExtensionAttribute(i);
                    return old;
                }

                @Override
                public int size() {
                    return CompositeIdImpl.this.sizeOfExtensionAttributeArray();
                }

            }

            synchronized (this.monitor()) {
                this.check_orphaned();
                // Checks attachment once; the view's calls check again themselves.
                return new ExtensionAttributeList();
            }
        }

        /**
         * Gets array of all "extensionAttribute" elements
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                final java.util.List targetList = new java.util.ArrayList();
                // Gathers qualified extensionAttribute children of this compositeId only.
                this.get_store().find_all_element_users(CompositeIdImpl.EXTENSIONATTRIBUTE$2, targetList);
                final ExtensionAttributeDocument.ExtensionAttribute[] result = new ExtensionAttributeDocument.ExtensionAttribute[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Null when no extensionAttribute sits at i; converted to an exception next.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(CompositeIdImpl.EXTENSIONATTRIBUTE$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "extensionAttribute" element
         */
        @Override
        public int sizeOfExtensionAttributeArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Count of this compositeId's extensionAttribute children.
                return this.get_store().count_elements(CompositeIdImpl.EXTENSIONATTRIBUTE$2);
            }
        }

        /**
         * Sets array of all "extensionAttribute" element
         */
        @Override
        public void setExtensionAttributeArray(final ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Makes the extensionAttribute children match the array in count and order.
                this.arraySetterHelper(extensionAttributeArray, CompositeIdImpl.EXTENSIONATTRIBUTE$2);
            }
        }

        /**
         * Sets ith "extensionAttribute" element
         */
        @Override
        public void setExtensionAttributeArray(final int i, final ExtensionAttributeDocument.ExtensionAttribute extensionAttribute) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Writes only into an existing position.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().find_element_user(CompositeIdImpl.EXTENSIONATTRIBUTE$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(extensionAttribute);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Inserts an empty extensionAttribute before the current ith one.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().insert_element_user(CompositeIdImpl.EXTENSIONATTRIBUTE$2, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
         */
        @Override
        public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ExtensionAttributeDocument.ExtensionAttribute target = null;
                // Appends an empty extensionAttribute after the existing ones.
                target = (ExtensionAttributeDocument.ExtensionAttribute)this.get_store().add_element_user(CompositeIdImpl.EXTENSIONATTRIBUTE$2);
                return target;
            }
        }

        /**
         * Removes the ith "extensionAttribute" element
         */
        @Override
        public void removeExtensionAttribute(final int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Later extensionAttribute children shift down by one.
                this.get_store().remove_element(CompositeIdImpl.EXTENSIONATTRIBUTE$2, i);
            }
        }

        /**
         * Gets the "name" attribute
         */
        @Override
        public String getName() {
            // Text of the compositeId's name, or null when absent.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(CompositeIdImpl.NAME$4);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetName() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Typed access to name; null when absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(CompositeIdImpl.NAME$4);
                return target;
            }
        }

        /**
         * True if has "name" attribute
         */
        @Override
        public boolean isSetName() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // True only when name is present on this compositeId.
                return this.get_store().find_attribute_user(CompositeIdImpl.NAME$4) != null;
            }
        }

        /**
         * Sets the "name" attribute
         */
        @Override
        public void setName(final String name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses an existing name attribute, creating it when missing.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(CompositeIdImpl.NAME$4);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(CompositeIdImpl.NAME$4);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" attribute
         */
        @Override
        public void xsetName(final org.apache.xmlbeans.XmlString name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(CompositeIdImpl.NAME$4);
                // Adds name if missing before copying the typed value.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(CompositeIdImpl.NAME$4);
                }
                target.set(name);
            }
        }

        /**
         * Unsets the "name" attribute
         */
        @Override
        public void unsetName() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Removes name; getName returns null afterwards.
                this.get_store().remove_attribute(CompositeIdImpl.NAME$4);
            }
        }
        /**
         * An XML keyProperty(@).
         *
         * This is a complex type.
         */
        public static class KeyPropertyImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements BOType.CompositeId.KeyProperty {
            /**
             * Holds one keyProperty element with attributes name, javaType, column and bizType;
             * all but name can be tested for presence and removed.
             */
            public KeyPropertyImpl(org.apache.xmlbeans.SchemaType sType) {
                super(sType);
            }

            /**
             * Key for keyProperty's name attribute.
             */
            private static final javax.xml.namespace.QName NAME$0 =
                new javax.xml.namespace.QName("", "name");
            private static final javax.xml.namespace.QName JAVATYPE$2 =
                new javax.xml.namespace.QName("", "javaType");
            private static final javax.xml.namespace.QName COLUMN$4 =
                new javax.xml.namespace.QName("", "column");
            /**
             * Key for bizType on a keyProperty.
             */
            private static final javax.xml.namespace.QName BIZTYPE$6 =
                new javax.xml.namespace.QName("", "bizType");


            /**
             * Gets the "name" attribute
             */
            @Override
            public String getName() {
                // Text of name, or null when absent.
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.NAME$0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "name" attribute
             */
            @Override
            public org.apache.xmlbeans.XmlString xgetName() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Typed access to name; null when absent.
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.NAME$0);
                    return target;
                }
            }

            /**
             * Sets the "name" attribute
             */
            @Override
            public void setName(final String name) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // Reuses an existing name attribute, creating it only when missing.
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.NAME$0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(KeyPropertyImpl.NAME$0);
                    }
                    target.setStringValue(name);
                }
            }

            /**
             * Sets (as xml) the "name" attribute
             */
            @Override
            public void xsetName(final org.apache.xmlbeans.XmlString name) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.NAME$0);
                    // Adds name if missing, then copies the typed value.
                    if (target == null) {
                        target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(KeyPropertyImpl.NAME$0);
                    }
                    target.set(name);
                }
            }

            /**
             * Gets the "javaType" attribute
             */
            @Override
            public String getJavaType() {
                // Text of javaType, or null when absent.
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "javaType" attribute
             */
            @Override
            public org.apache.xmlbeans.XmlString xgetJavaType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Typed access to javaType; null when absent.
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    return target;
                }
            }

            /**
             * True if has "javaType" attribute
             */
            @Override
            public boolean isSetJavaType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // True only when javaType is present.
                    return this.get_store().find_attribute_user(KeyPropertyImpl.JAVATYPE$2) != null;
                }
            }

            /**
             * Sets the "javaType" attribute
             */
            @Override
            public void setJavaType(final String javaType) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // Reuses an existing javaType attribute.
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    }
                    target.setStringValue(javaType);
                }
            }

            /**
             * Sets (as xml) the "javaType" attribute
             */
            @Override
            public void xsetJavaType(final org.apache.xmlbeans.XmlString javaType) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    // Creates javaType when missing before the copy.
                    if (target == null) {
                        target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(KeyPropertyImpl.JAVATYPE$2);
                    }
                    target.set(javaType);
                }
            }

            /**
             * Unsets the "javaType" attribute
             */
            @Override
            public void unsetJavaType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // Removes javaType from this keyProperty.
                    this.get_store().remove_attribute(KeyPropertyImpl.JAVATYPE$2);
                }
            }

            /**
             * Gets the "column" attribute
             */
            @Override
            public String getColumn() {
                // Text of column, an attribute here, or null when absent.
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.COLUMN$4);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "column" attribute
             */
            @Override
            public org.apache.xmlbeans.XmlString xgetColumn() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Typed access to column; null when absent.
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.COLUMN$4);
                    return target;
                }
            }

            /**
             * True if has "column" attribute
             */
            @Override
            public boolean isSetColumn() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // True only when column is present.
                    return this.get_store().find_attribute_user(KeyPropertyImpl.COLUMN$4) != null;
                }
            }

            /**
             * Sets the "column" attribute
             */
            @Override
            public void setColumn(final String column) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // Reuses an existing column attribute.
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.COLUMN$4);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(KeyPropertyImpl.COLUMN$4);
                    }
                    target.setStringValue(column);
                }
            }

            /**
             * Sets (as xml) the "column" attribute
             */
            @Override
            public void xsetColumn(final org.apache.xmlbeans.XmlString column) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.COLUMN$4);
                    // Adds column if missing before copying the typed value.
                    if (target == null) {
                        target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(KeyPropertyImpl.COLUMN$4);
                    }
                    target.set(column);
                }
            }

            /**
             * Unsets the "column" attribute
             */
            @Override
            public void unsetColumn() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // Removes column from this keyProperty.
                    this.get_store().remove_attribute(KeyPropertyImpl.COLUMN$4);
                }
            }

            /**
             * Gets the "bizType" attribute
             */
            @Override
            public String getBizType() {
                // Text of bizType, or null when absent.
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "bizType" attribute
             */
            @Override
            public org.apache.xmlbeans.XmlString xgetBizType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Typed access to bizType; null when absent.
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    return target;
                }
            }

            /**
             * True if has "bizType" attribute
             */
            @Override
            public boolean isSetBizType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // True only when bizType is present.
                    return this.get_store().find_attribute_user(KeyPropertyImpl.BIZTYPE$6) != null;
                }
            }

            /**
             * Sets the "bizType" attribute
             */
            @Override
            public void setBizType(final String bizType) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // Reuses an existing bizType attribute.
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    }
                    target.setStringValue(bizType);
                }
            }

            /**
             * Sets (as xml) the "bizType" attribute
             */
            @Override
            public void xsetBizType(final org.apache.xmlbeans.XmlString bizType) {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    target = (org.apache.xmlbeans.XmlString)this.get_store().find_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    // Adds bizType when missing before the copy.
                    if (target == null) {
                        target = (org.apache.xmlbeans.XmlString)this.get_store().add_attribute_user(KeyPropertyImpl.BIZTYPE$6);
                    }
                    target.set(bizType);
                }
            }

            /**
             * Unsets the "bizType" attribute
             */
            @Override
            public void unsetBizType() {
                synchronized (this.monitor()) {
                    this.check_orphaned();
                    // Removes bizType; the getters return null afterwards.
                    this.get_store().remove_attribute(KeyPropertyImpl.BIZTYPE$6);
                }
            }
        }
    }
    /**
     * An XML property(@).
     *
     * This is a complex type.
     */
    public static class PropertyImpl extends PropertyTypeImpl implements BOType.Property {
        /**
         * Holds one property element: whatever PropertyTypeImpl handles, plus a single optional
         * column element typed by ColumnType.
         */
        public PropertyImpl(final org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Here column names a child element, unlike IdImpl and KeyPropertyImpl, where column is a
         * string attribute.
         */
        private static final javax.xml.namespace.QName COLUMN$0 =
            new javax.xml.namespace.QName("", "column");


        /**
         * Gets the "column" element
         */
        @Override
        public ColumnType getColumn() {
            // Returns the first column element, bound to the document, or null when none exists.
            synchronized (this.monitor()) {
                this.check_orphaned();
                ColumnType target = null;
                // Index 0 only; the column accessors treat it as a single child.
                target = (ColumnType)this.get_store().find_element_user(PropertyImpl.COLUMN$0, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "column" element
         */
        @Override
        public boolean isSetColumn() {
            // True when at least one column element is present.
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Counting elements means an empty column element still counts as set.
                return this.get_store().count_elements(PropertyImpl.COLUMN$0) != 0;
            }
        }

        /**
         * Sets the "column" element
         */
        @Override
        public void setColumn(final ColumnType column) {
            // Find-or-create, so setColumn keeps a single column element and overwrites its
            // content.
            synchronized (this.monitor()) {
                this.check_orphaned();
                ColumnType target = null;
                // Searches this property's children for an existing column first.
                target = (ColumnType)this.get_store().find_element_user(PropertyImpl.COLUMN$0, 0);
                if (target == null) {
                    target = (ColumnType)this.get_store().add_element_user(PropertyImpl.COLUMN$0);
                }
                // Writes the given ColumnType's content into the element found or created above.
                target.set(column);
            }
        }

        /**
         * Appends and returns a new empty "column" element
         */
        @Override
        public ColumnType addNewColumn() {
            // Appends a column element without checking for an existing one; getColumn keeps
            // reading index 0.
            synchronized (this.monitor()) {
                this.check_orphaned();
                ColumnType target = null;
                // The new element is returned empty for the caller to fill.
                target = (ColumnType)this.get_store().add_element_user(PropertyImpl.COLUMN$0);
                return target;
            }
        }

        /**
         * Unsets the "column" element
         */
        @Override
        public void unsetColumn() {
            // Removes the first column element, the one getColumn and setColumn address.
            synchronized (this.monitor()) {
                this.check_orphaned();
                // Only the column element at index 0 is removed; other children of this property
                // are left alone.
                this.get_store().remove_element(PropertyImpl.COLUMN$0, 0);
            }
        }
    }
    /**
     * An XML relation(@).
     *
     * This is a complex type.
     */
    public static class RelationImpl extends RelationTypeImpl implements BOType.Relation {
        /**
         * Adds nothing to RelationTypeImpl; it only ties the BOType.Relation interface to that
         * implementation.
         */
        public RelationImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }
    }
    /**
     * An XML operation(@).
     *
     * This is a complex type.
     */
    public static class OperationImpl extends OperationTypeImpl implements BOType.Operation {
        /**
         * Adds nothing to OperationTypeImpl; it only ties the BOType.Operation interface to that
         * implementation.
         */
        public OperationImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }
    }
    /**
     * An XML persistenceType(@).
     *
     * This is an atomic type that is a restriction of BOType$PersistenceType.
     */
    public static class PersistenceTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements BOType.PersistenceType {
        /**
         * Constructor with SchemaType
         */
        public PersistenceTypeImpl(final org.apache.xmlbeans.SchemaType sType) {
            // Holder for persistenceType values; the public constructor passes false as the second
            // argument of JavaStringEnumerationHolderEx.
            super(sType, false);
        }

        /**
         * Lets a subclass pass its own second argument to the enumeration holder.
         */
        protected PersistenceTypeImpl(final org.apache.xmlbeans.SchemaType sType, final boolean b) {
            super(sType, b);
        }
    }
    /**
     * An XML generateProxyInterface(@).
     *
     * This is an atomic type that is a restriction of BOType$GenerateProxyInterface.
     */
    public static class GenerateProxyInterfaceImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements BOType.GenerateProxyInterface {
        /**
         * Constructor with SchemaType
         */
        public GenerateProxyInterfaceImpl(final org.apache.xmlbeans.SchemaType sType) {
            // Holder for generateProxyInterface values; like PersistenceTypeImpl it passes false
            // as the second constructor argument.
            super(sType, false);
        }

        /**
         * Lets a subclass pass its own second argument to the enumeration holder.
         */
        protected GenerateProxyInterfaceImpl(final org.apache.xmlbeans.SchemaType sType, final boolean b) {
            super(sType, b);
        }
    }
}
