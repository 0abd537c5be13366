/*
 * Gives typed access to one XML module element through the XmlBeans store: two repeating child
 * elements, compositeProperty and businessObject, and four attributes, name, core, domainName and
 * schemaName. Every public method takes the lock from monitor() and calls check_orphaned() before
 * it reads or edits the store from get_store(). Each lookup is keyed by the QName constants below,
 * so the class keeps no copy of the data itself. The list views from getCompositePropertyList and
 * getBusinessObjectList have no storage of their own and send each call to the indexed array
 * methods, so they reflect edits made through any other accessor. Attribute setters find the
 * attribute and create it when it is absent, while getters report absence as null or false.
 */
package com.ralvafen.pub.ems.metadata.xml11.impl;

import com.ralvafen.pub.ems.metadata.xml11.BOType;
import com.ralvafen.pub.ems.metadata.xml11.CompositeType;

/**
 * An XML moduleType.
 *
 * This is a complex type.
 */
public class ModuleTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.ralvafen.pub.ems.metadata.xml11.ModuleType
{
    /**
     * The schema type goes straight to the base class; this class adds no instance state, only the
     * static names below.
     */
    public ModuleTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All six names use the empty namespace URI, so they match only unqualified elements and
     * attributes. Each constant is the key that every store call for that child or attribute
     * passes.
     */
    private static final javax.xml.namespace.QName COMPOSITEPROPERTY$0 = 
        new javax.xml.namespace.QName("", "compositeProperty");
    private static final javax.xml.namespace.QName BUSINESSOBJECT$2 = 
        new javax.xml.namespace.QName("", "businessObject");
    private static final javax.xml.namespace.QName NAME$4 = 
        new javax.xml.namespace.QName("", "name");
    private static final javax.xml.namespace.QName CORE$6 = 
        new javax.xml.namespace.QName("", "core");
    private static final javax.xml.namespace.QName DOMAINNAME$8 = 
        new javax.xml.namespace.QName("", "domainName");
    private static final javax.xml.namespace.QName SCHEMANAME$10 = 
        new javax.xml.namespace.QName("", "schemaName");
    
    
    /**
     * Gets a live List view of all "compositeProperty" elements
     */
    @Override
    public java.util.List<CompositeType> getCompositePropertyList()
    {
        // This lock covers only the check and the building of the view; once the view is returned,
        // each of its methods takes the lock again through the indexed accessors it calls.
        synchronized (monitor())
        {
            // Stops before any store access if this value has been detached from its store.
            check_orphaned();
            // AbstractList needs only get and size to be readable. Overriding set, add and remove
            // makes the view modifiable too, and every call goes to the enclosing object's indexed
            // methods.
            final class CompositePropertyList extends java.util.AbstractList<CompositeType>
            {
	            @Override
                public CompositeType get(int i)
                    { return ModuleTypeImpl.this.getCompositePropertyArray(i); }
                
	            @Override
                public CompositeType set(int i, CompositeType o)
                {
                	// The current element is read first so that set can return it, as List.set
                	// requires. An out-of-range index throws here, before anything is written.
                	CompositeType old = ModuleTypeImpl.this.getCompositePropertyArray(i);
                    ModuleTypeImpl.this.setCompositePropertyArray(i, o);
                    return old;
                }
                
	            /**
	             * This inserts a new empty element at i and then copies o into it with set, so the
	             * list holds that new element, not o itself. With three elements, add(1, x) moves
	             * the former items 1 and 2 to positions 2 and 3.
	             */
	            @Override
                public void add(int i, CompositeType o)
                    { ModuleTypeImpl.this.insertNewCompositeProperty(i).set(o); }
                
	            @Override
                public CompositeType remove(int i)
                {
                	// The element is fetched before removal because, once removeCompositeProperty
                	// runs, index i names the next element or none.
                	CompositeType old = ModuleTypeImpl.this.getCompositePropertyArray(i);
                    ModuleTypeImpl.this.removeCompositeProperty(i);
                    return old;
                }
                
	            /**
	             * The count is taken from the store on every call, so it tracks elements that any
	             * other path adds or removes.
	             */
	            @Override
                public int size()
                    { return ModuleTypeImpl.this.sizeOfCompositePropertyArray(); }
                
            }
            
            // Each call builds a new view object, but views from separate calls see the same
            // underlying elements.
            return new CompositePropertyList();
        }
    }
    
    /**
     * Gets array of all "compositeProperty" elements
     */
    @Override
    public CompositeType[] getCompositePropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Unlike the list view, this array is a snapshot. The store fills targetList with the
            // matching elements, and later inserts or removals do not change the length of the
            // returned array.
            java.util.List<CompositeType> targetList = new java.util.ArrayList<CompositeType>();
            get_store().find_all_element_users(COMPOSITEPROPERTY$0, targetList);
            // Because the array is sized exactly, toArray fills it in place. With no
            // compositeProperty elements the result is an empty array, not null.
            CompositeType[] result = new CompositeType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "compositeProperty" element
     */
    @Override
    public CompositeType getCompositePropertyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CompositeType target = null;
            // The store gives null for an index past the end, and this is turned into
            // IndexOutOfBoundsException; with two elements, i = 2 throws.
            target = (CompositeType)get_store().find_element_user(COMPOSITEPROPERTY$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "compositeProperty" element
     */
    @Override
    public int sizeOfCompositePropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only elements named compositeProperty are counted; businessObject siblings are not
            // included.
            return get_store().count_elements(COMPOSITEPROPERTY$0);
        }
    }
    
    /**
     * Sets array of all "compositeProperty" element
     */
    @Override
    public void setCompositePropertyArray(CompositeType[] compositePropertyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The base-class helper rewrites the compositeProperty elements to match the whole
            // array in one call, so callers do not have to resize and then set entries one index
            // at a time.
            arraySetterHelper(compositePropertyArray, COMPOSITEPROPERTY$0);
        }
    }
    
    /**
     * Sets ith "compositeProperty" element
     */
    @Override
    public void setCompositePropertyArray(int i, CompositeType compositeProperty)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CompositeType target = null;
            // The lookup is the same as in the indexed getter. This setter can only overwrite an
            // existing slot and never grows the sequence; appending needs addNewCompositeProperty
            // or insertNewCompositeProperty.
            target = (CompositeType)get_store().find_element_user(COMPOSITEPROPERTY$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the argument's value into the element already in the store rather than
            // placing the argument itself into the document.
            target.set(compositeProperty);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "compositeProperty" element
     */
    @Override
    public CompositeType insertNewCompositeProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CompositeType target = null;
            // The returned element is empty and already part of the store, so the caller fills it
            // in place; elements at i and after move up one position.
            target = (CompositeType)get_store().insert_element_user(COMPOSITEPROPERTY$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "compositeProperty" element
     */
    @Override
    public CompositeType addNewCompositeProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CompositeType target = null;
            // The new empty element goes after every existing compositeProperty element and is
            // returned for the caller to fill.
            target = (CompositeType)get_store().add_element_user(COMPOSITEPROPERTY$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "compositeProperty" element
     */
    @Override
    public void removeCompositeProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later elements shift down one index after this call. Removing several by ascending
            // index therefore skips items, so remove from the highest index down.
            get_store().remove_element(COMPOSITEPROPERTY$0, i);
        }
    }
    
    /**
     * Gets a live List view of all "businessObject" elements
     */
    @Override
    public java.util.List<BOType> getBusinessObjectList()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This view follows the same pattern as the compositeProperty view, with BOType in
            // place of CompositeType and the businessObject methods as its targets.
            final class BusinessObjectList extends java.util.AbstractList<BOType>
            {
	            @Override
                public BOType get(int i)
                    { return ModuleTypeImpl.this.getBusinessObjectArray(i); }
                
	            @Override
                public BOType set(int i, BOType o)
                {
                	// The old element is read before the write so it can be returned, and a bad
                	// index fails here before any change.
                	BOType old = ModuleTypeImpl.this.getBusinessObjectArray(i);
                    ModuleTypeImpl.this.setBusinessObjectArray(i, o);
                    return old;
                }
                
	            /**
	             * The view inserts a new empty businessObject and copies o into it, so o itself is
	             * not placed in the document.
	             */
	            @Override
                public void add(int i, BOType o)
                    { ModuleTypeImpl.this.insertNewBusinessObject(i).set(o); }
                
	            @Override
                public BOType remove(int i)
                {
                	// The element is captured before removal, since afterwards index i refers to
                	// the following businessObject.
                	BOType old = ModuleTypeImpl.this.getBusinessObjectArray(i);
                    ModuleTypeImpl.this.removeBusinessObject(i);
                    return old;
                }
                
	            @Override
                public int size()
                    { return ModuleTypeImpl.this.sizeOfBusinessObjectArray(); }
                
            }
            
            return new BusinessObjectList();
        }
    }
    
    /**
     * Gets array of all "businessObject" elements
     */
    @Override
    public BOType[] getBusinessObjectArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The result is a snapshot of the current businessObject elements and is empty, never
            // null, when there are none.
            java.util.List<BOType> targetList = new java.util.ArrayList<BOType>();
            get_store().find_all_element_users(BUSINESSOBJECT$2, targetList);
            BOType[] result = new BOType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "businessObject" element
     */
    @Override
    public BOType getBusinessObjectArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            BOType target = null;
            // A null from the store means i is past the last businessObject, and the method
            // reports that as IndexOutOfBoundsException.
            target = (BOType)get_store().find_element_user(BUSINESSOBJECT$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "businessObject" element
     */
    @Override
    public int sizeOfBusinessObjectArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(BUSINESSOBJECT$2);
        }
    }
    
    /**
     * Sets array of all "businessObject" element
     */
    @Override
    public void setBusinessObjectArray(BOType[] businessObjectArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The helper rewrites all businessObject elements to match the given array;
            // compositeProperty elements are untouched.
            arraySetterHelper(businessObjectArray, BUSINESSOBJECT$2);
        }
    }
    
    /**
     * Sets ith "businessObject" element
     */
    @Override
    public void setBusinessObjectArray(int i, BOType businessObject)
    {
        synchronized (monitor())
        {
            check_orphaned();
            BOType target = null;
            // This setter only replaces an existing businessObject and throws rather than
            // appending when i is out of range.
            target = (BOType)get_store().find_element_user(BUSINESSOBJECT$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(businessObject);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "businessObject" element
     */
    @Override
    public BOType insertNewBusinessObject(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            BOType target = null;
            // The empty element is live in the store at position i, pushing later businessObject
            // elements up by one.
            target = (BOType)get_store().insert_element_user(BUSINESSOBJECT$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "businessObject" element
     */
    @Override
    public BOType addNewBusinessObject()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BOType target = null;
            target = (BOType)get_store().add_element_user(BUSINESSOBJECT$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "businessObject" element
     */
    @Override
    public void removeBusinessObject(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, indexes above i each drop by one.
            get_store().remove_element(BUSINESSOBJECT$2, i);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    @Override
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The store returns null when the attribute is missing, which is reported as a null
            // string. This class has no isSetName, so comparing getName with null is how callers
            // test for the attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The typed XmlString is returned itself, or null when the attribute is absent, so
            // callers must check it before use.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    @Override
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create: the attribute is added only on the first write, so repeated setName
            // calls reuse one attribute rather than adding another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$4);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    @Override
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The xml-form setter uses the same find-or-create step and then copies the whole
            // XmlString value with set.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$4);
            }
            target.set(name);
        }
    }
    
    /**
     * Gets the "core" attribute
     */
    @Override
    public boolean getCore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing core attribute reads as false, the same as an explicit false value; only
            // isSetCore can tell the two cases apart.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CORE$6);
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "core" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetCore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // Unlike getCore, this returns null rather than false when core is absent.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CORE$6);
            return target;
        }
    }
    
    /**
     * True if has "core" attribute
     */
    @Override
    public boolean isSetCore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This only tests whether the attribute is present; its value is not read.
            return get_store().find_attribute_user(CORE$6) != null;
        }
    }
    
    /**
     * Sets the "core" attribute
     */
    @Override
    public void setCore(boolean core)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The attribute is created on first write, and the boolean is stored through
            // setBooleanValue.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CORE$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CORE$6);
            }
            target.setBooleanValue(core);
        }
    }
    
    /**
     * Sets (as xml) the "core" attribute
     */
    @Override
    public void xsetCore(org.apache.xmlbeans.XmlBoolean core)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // The find-or-create step is the same as in setCore, but the XmlBoolean's value is
            // copied with set.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CORE$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(CORE$6);
            }
            target.set(core);
        }
    }
    
    /**
     * Unsets the "core" attribute
     */
    @Override
    public void unsetCore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getCore returns false, xgetCore returns null and isSetCore returns
            // false.
            get_store().remove_attribute(CORE$6);
        }
    }
    
    /**
     * Gets the "domainName" attribute
     */
    @Override
    public java.lang.String getDomainName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // As with name, absence reads as null; unlike name, domainName also has isSet and
            // unset methods.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DOMAINNAME$8);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "domainName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDomainName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // This returns null when domainName is absent, so check it before use.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DOMAINNAME$8);
            return target;
        }
    }
    
    /**
     * True if has "domainName" attribute
     */
    @Override
    public boolean isSetDomainName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested without reading the value.
            return get_store().find_attribute_user(DOMAINNAME$8) != null;
        }
    }
    
    /**
     * Sets the "domainName" attribute
     */
    @Override
    public void setDomainName(java.lang.String domainName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The attribute is created only when it is missing, so one domainName attribute is
            // reused across writes.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DOMAINNAME$8);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DOMAINNAME$8);
            }
            target.setStringValue(domainName);
        }
    }
    
    /**
     * Sets (as xml) the "domainName" attribute
     */
    @Override
    public void xsetDomainName(org.apache.xmlbeans.XmlString domainName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The xml-form setter creates the attribute if needed and then copies the XmlString
            // value into it.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DOMAINNAME$8);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DOMAINNAME$8);
            }
            target.set(domainName);
        }
    }
    
    /**
     * Unsets the "domainName" attribute
     */
    @Override
    public void unsetDomainName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards, getDomainName and xgetDomainName return null and isSetDomainName returns
            // false.
            get_store().remove_attribute(DOMAINNAME$8);
        }
    }
    
    /**
     * Gets the "schemaName" attribute
     */
    @Override
    public java.lang.String getSchemaName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing schemaName reads as null, in the same way as domainName.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SCHEMANAME$10);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "schemaName" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetSchemaName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // This returns the live XmlString, or null when schemaName is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(SCHEMANAME$10);
            return target;
        }
    }
    
    /**
     * True if has "schemaName" attribute
     */
    @Override
    public boolean isSetSchemaName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This checks presence only; an attribute holding an empty string still counts as set.
            return get_store().find_attribute_user(SCHEMANAME$10) != null;
        }
    }
    
    /**
     * Sets the "schemaName" attribute
     */
    @Override
    public void setSchemaName(java.lang.String schemaName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create keeps a single schemaName attribute across repeated writes.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SCHEMANAME$10);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SCHEMANAME$10);
            }
            target.setStringValue(schemaName);
        }
    }
    
    /**
     * Sets (as xml) the "schemaName" attribute
     */
    @Override
    public void xsetSchemaName(org.apache.xmlbeans.XmlString schemaName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The attribute is created if needed, then the typed value is copied in with set.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(SCHEMANAME$10);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(SCHEMANAME$10);
            }
            target.set(schemaName);
        }
    }
    
    /**
     * Unsets the "schemaName" attribute
     */
    @Override
    public void unsetSchemaName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards, getSchemaName returns null and isSetSchemaName returns false.
            get_store().remove_attribute(SCHEMANAME$10);
        }
    }
}
