/*
 * Maps an entity definition in an XML metadata document onto typed Java accessors: the child
 * elements description, id, property, component, relation and index, and the attributes id, name,
 * displayName, log, tableName, parentEntity, persistenceType and hierarchyLazyload. Each accessor
 * locks monitor(), calls check_orphaned(), and then reads or writes the node store from
 * get_store() by qualified name, so no entity data is held in Java fields. Single-valued setters
 * reuse the first matching node and add one only when none exists. Repeated elements are reached
 * by position through find, insert, add and remove calls. Nested classes type the id element, the
 * property element and the two string-enumeration attributes.
 */
package com.ralvafen.pub.ems.metadata.xml.impl;

import com.ralvafen.pub.ems.metadata.xml.ComponentType;
import com.ralvafen.pub.ems.metadata.xml.EntityType;
import com.ralvafen.pub.ems.metadata.xml.IndexType;
import com.ralvafen.pub.ems.metadata.xml.RelationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Each instance is a view onto one element node in a document; the static QName constants are the
 * only fields, and every read or write goes through the inherited store.
 */
public class EntityTypeImpl extends XmlComplexContentImpl implements EntityType {
  /**
   * Every name below is built with an empty namespace URI, so it matches only unqualified element
   * and attribute names in the document.
   */
  private static final QName DESCRIPTION_QNAME = new QName( "", "description" );
  private static final QName ID_QNAME = new QName( "", "id" );
  private static final QName PROPERTY_QNAME = new QName( "", "property" );
  private static final QName COMPONENT_QNAME = new QName( "", "component" );
  private static final QName RELATION_QNAME = new QName( "", "relation" );
  private static final QName INDEX_QNAME = new QName( "", "index" );
  /**
   * The id element and the id attribute are both looked up with this name. Element calls such as
   * find_element_user and attribute calls such as find_attribute_user search separate node sets,
   * so getId and getId2 never see each other's node.
   */
  private static final QName ID2_QNAME = new QName( "", "id" );
  private static final QName NAME_QNAME = new QName( "", "name" );
  private static final QName DISPLAYNAME_QNAME = new QName( "", "displayName" );
  private static final QName LOG_QNAME = new QName( "", "log" );
  private static final QName TABLENAME_QNAME = new QName( "", "tableName" );
  private static final QName PARENTENTITY_QNAME = new QName( "", "parentEntity" );
  private static final QName PERSISTENCETYPE_QNAME = new QName( "", "persistenceType" );
  private static final QName HIERARCHYLAZYLOAD_QNAME = new QName( "", "hierarchyLazyload" );
  
  /**
   * The schema type passed in is handed to the superclass, and later calls such as
   * get_default_attribute_value look up defaults through it.
   */
  public EntityTypeImpl(SchemaType sType) {
    super( sType );
  }
  
  /**
   * Returns the text of the first description element, or null when the document has none, so
   * callers can tell an absent description from an empty one.
   */
  public String getDescription() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Index 0 means only the first description element is read, even if the document holds more
      // than one.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user( DESCRIPTION_QNAME, 0 );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the typed node itself rather than its text; the result is null when no description
   * element exists, since no schema default is consulted here.
   */
  public org.apache.xmlbeans.XmlString xgetDescription() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user( DESCRIPTION_QNAME, 0 );
      return target;
    }
  }
  
  /**
   * Presence is judged by counting description elements, so any count of one or more answers true.
   */
  public boolean isSetDescription() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( DESCRIPTION_QNAME ) != 0;
    }
  }
  
  /**
   * Find-or-add keeps a single description: calling setDescription("a") and then
   * setDescription("b") leaves one element holding "b", not two elements.
   */
  public void setDescription(String description) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user( DESCRIPTION_QNAME, 0 );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user( DESCRIPTION_QNAME );
      }
      target.setStringValue( description );
    }
  }
  
  /**
   * Same find-or-add step as setDescription, but set copies the content of the given XmlString
   * into the node instead of assigning a plain string.
   */
  public void xsetDescription(org.apache.xmlbeans.XmlString description) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user( DESCRIPTION_QNAME, 0 );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user( DESCRIPTION_QNAME );
      }
      target.set( description );
    }
  }
  
  /**
   * Removes the first description element only; any further description elements stay in place.
   */
  public void unsetDescription() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( DESCRIPTION_QNAME, 0 );
    }
  }
  
  /**
   * Reads the first id child element and returns that node as EntityType.Id; null means the entity
   * has no id element.
   */
  public EntityType.Id getId() {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Id target = null;
      target = (EntityType.Id) get_store().find_element_user( ID2_QNAME, 0 );
      if( target == null )
        return null;
      return target;
    }
  }
  
  /**
   * Counts id child elements, not the id attribute; isSetId2 answers the attribute question.
   */
  public boolean isSetId() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( ID2_QNAME ) != 0;
    }
  }
  
  /**
   * Copies the given Id's content into the first existing id element, creating that element first
   * when none exists, so calling it twice still leaves one id element.
   */
  public void setId(EntityType.Id id) {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Id target = null;
      target = (EntityType.Id) get_store().find_element_user( ID2_QNAME, 0 );
      if( target == null ) {
        target = (EntityType.Id) get_store().add_element_user( ID2_QNAME );
      }
      target.set( id );
    }
  }
  
  /**
   * Always appends a new empty id element, even when one already exists; after two calls the
   * document holds two id elements, and getId, setId and unsetId act only on the one at index 0.
   */
  public EntityType.Id addNewId() {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Id target = null;
      target = (EntityType.Id) get_store().add_element_user( ID2_QNAME );
      return target;
    }
  }
  
  /**
   * Removes only the id element at index 0.
   */
  public void unsetId() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( ID2_QNAME, 0 );
    }
  }
  
  /**
   * Gathers every property element in document order into a newly built array on each call;
   * growing or shrinking that array does not change the document, which only setPropertyArray can
   * do.
   */
  public EntityType.Property[] getPropertyArray() {
    synchronized( monitor() ) {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users( PROPERTY_QNAME, targetList );
      EntityType.Property[] result = new EntityType.Property[targetList.size()];
      targetList.toArray( result );
      return result;
    }
  }
  
  /**
   * Returns the property element at position i, counting from 0 among property elements only.
   */
  public EntityType.Property getPropertyArray(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Property target = null;
      // The store returns null for a position it does not hold; this is turned into
      // IndexOutOfBoundsException, so with three properties a call with i equal to 3 throws
      // instead of returning null.
      target = (EntityType.Property) get_store().find_element_user( PROPERTY_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Counts property elements directly in the store, so the number stays current after inserts and
   * removals made through this object.
   */
  public int sizeOfPropertyArray() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( PROPERTY_QNAME );
    }
  }
  
  /**
   * arraySetterHelper brings the property elements into line with the given array, so the document
   * ends up holding one property element per array entry.
   */
  public void setPropertyArray(EntityType.Property[] propertyArray) {
    synchronized( monitor() ) {
      check_orphaned();
      arraySetterHelper( propertyArray, PROPERTY_QNAME );
    }
  }
  
  /**
   * Overwrites the content of an existing property element; it never creates one, so i must be
   * below sizeOfPropertyArray() or IndexOutOfBoundsException is thrown.
   */
  public void setPropertyArray(int i, EntityType.Property property) {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Property target = null;
      target = (EntityType.Property) get_store().find_element_user( PROPERTY_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      target.set( property );
    }
  }
  
  /**
   * Creates an empty property element at position i and returns it for the caller to fill, so
   * later property elements move up one position.
   */
  public EntityType.Property insertNewProperty(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Property target = null;
      target = (EntityType.Property) get_store().insert_element_user( PROPERTY_QNAME, i );
      return target;
    }
  }
  
  /**
   * Appends an empty property element after the existing ones and returns it; the new element's
   * position equals the size before the call.
   */
  public EntityType.Property addNewProperty() {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.Property target = null;
      target = (EntityType.Property) get_store().add_element_user( PROPERTY_QNAME );
      return target;
    }
  }
  
  /**
   * Removes the property element at position i, so elements after it move down one position.
   */
  public void removeProperty(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( PROPERTY_QNAME, i );
    }
  }
  
  /**
   * Same snapshot rule as getPropertyArray, applied to component elements: each call builds a new
   * array from the current store.
   */
  public ComponentType[] getComponentArray() {
    synchronized( monitor() ) {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users( COMPONENT_QNAME, targetList );
      ComponentType[] result = new ComponentType[targetList.size()];
      targetList.toArray( result );
      return result;
    }
  }
  
  /**
   * Throws IndexOutOfBoundsException rather than returning null when no component sits at position
   * i.
   */
  public ComponentType getComponentArray(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      ComponentType target = null;
      target = (ComponentType) get_store().find_element_user( COMPONENT_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  public int sizeOfComponentArray() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( COMPONENT_QNAME );
    }
  }
  
  /**
   * Replaces the whole run of component elements through arraySetterHelper, so the document
   * matches the array's length afterwards.
   */
  public void setComponentArray(ComponentType[] componentArray) {
    synchronized( monitor() ) {
      check_orphaned();
      arraySetterHelper( componentArray, COMPONENT_QNAME );
    }
  }
  
  /**
   * Overwrites an existing component in place; no component is created when i is out of range, and
   * the call throws instead.
   */
  public void setComponentArray(int i, ComponentType component) {
    synchronized( monitor() ) {
      check_orphaned();
      ComponentType target = null;
      target = (ComponentType) get_store().find_element_user( COMPONENT_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      target.set( component );
    }
  }
  
  /**
   * Inserts an empty component at position i and shifts later components up by one.
   */
  public ComponentType insertNewComponent(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      ComponentType target = null;
      target = (ComponentType) get_store().insert_element_user( COMPONENT_QNAME, i );
      return target;
    }
  }
  
  /**
   * Appends an empty component at the end and returns it for filling.
   */
  public ComponentType addNewComponent() {
    synchronized( monitor() ) {
      check_orphaned();
      ComponentType target = null;
      target = (ComponentType) get_store().add_element_user( COMPONENT_QNAME );
      return target;
    }
  }
  
  /**
   * Deletes the component at position i; later components shift down.
   */
  public void removeComponent(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( COMPONENT_QNAME, i );
    }
  }
  
  /**
   * Builds a new array of all relation elements, in document order, each time it is called.
   */
  public RelationType[] getRelationArray() {
    synchronized( monitor() ) {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users( RELATION_QNAME, targetList );
      RelationType[] result = new RelationType[targetList.size()];
      targetList.toArray( result );
      return result;
    }
  }
  
  /**
   * Out-of-range positions surface as IndexOutOfBoundsException because the store's null result is
   * checked here.
   */
  public RelationType getRelationArray(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      RelationType target = null;
      target = (RelationType) get_store().find_element_user( RELATION_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  public int sizeOfRelationArray() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( RELATION_QNAME );
    }
  }
  
  /**
   * Replaces all relation elements with the array's contents through arraySetterHelper.
   */
  public void setRelationArray(RelationType[] relationArray) {
    synchronized( monitor() ) {
      check_orphaned();
      arraySetterHelper( relationArray, RELATION_QNAME );
    }
  }
  
  /**
   * Only an existing relation can be overwritten; a missing position throws rather than adding
   * one.
   */
  public void setRelationArray(int i, RelationType relation) {
    synchronized( monitor() ) {
      check_orphaned();
      RelationType target = null;
      target = (RelationType) get_store().find_element_user( RELATION_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      target.set( relation );
    }
  }
  
  /**
   * Inserts an empty relation element at position i and returns it.
   */
  public RelationType insertNewRelation(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      RelationType target = null;
      target = (RelationType) get_store().insert_element_user( RELATION_QNAME, i );
      return target;
    }
  }
  
  /**
   * Appends an empty relation element after the last one.
   */
  public RelationType addNewRelation() {
    synchronized( monitor() ) {
      check_orphaned();
      RelationType target = null;
      target = (RelationType) get_store().add_element_user( RELATION_QNAME );
      return target;
    }
  }
  
  /**
   * Removes the relation at position i; the positions of later relations drop by one.
   */
  public void removeRelation(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( RELATION_QNAME, i );
    }
  }
  
  /**
   * Builds a new array of all index elements on each call; editing the array's length has no
   * effect on the document.
   */
  public IndexType[] getIndexArray() {
    synchronized( monitor() ) {
      check_orphaned();
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users( INDEX_QNAME, targetList );
      IndexType[] result = new IndexType[targetList.size()];
      targetList.toArray( result );
      return result;
    }
  }
  
  /**
   * Converts a missing index element at position i into IndexOutOfBoundsException.
   */
  public IndexType getIndexArray(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      IndexType target = null;
      target = (IndexType) get_store().find_element_user( INDEX_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  public int sizeOfIndexArray() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().count_elements( INDEX_QNAME );
    }
  }
  
  /**
   * Replaces the set of index elements with the array's contents through arraySetterHelper.
   */
  public void setIndexArray(IndexType[] indexArray) {
    synchronized( monitor() ) {
      check_orphaned();
      arraySetterHelper( indexArray, INDEX_QNAME );
    }
  }
  
  /**
   * Overwrites an existing index element; i must already be a valid position.
   */
  public void setIndexArray(int i, IndexType index) {
    synchronized( monitor() ) {
      check_orphaned();
      IndexType target = null;
      target = (IndexType) get_store().find_element_user( INDEX_QNAME, i );
      if( target == null ) {
        throw new IndexOutOfBoundsException();
      }
      target.set( index );
    }
  }
  
  /**
   * Inserts an empty index element at position i and returns it for the caller to populate.
   */
  public IndexType insertNewIndex(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      IndexType target = null;
      target = (IndexType) get_store().insert_element_user( INDEX_QNAME, i );
      return target;
    }
  }
  
  /**
   * Appends an empty index element at the end of the index run.
   */
  public IndexType addNewIndex() {
    synchronized( monitor() ) {
      check_orphaned();
      IndexType target = null;
      target = (IndexType) get_store().add_element_user( INDEX_QNAME );
      return target;
    }
  }
  
  /**
   * Removes the index element at position i.
   */
  public void removeIndex(int i) {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_element( INDEX_QNAME, i );
    }
  }
  
  /**
   * Reads the id attribute of the entity element, as opposed to getId which reads the id child
   * element; returns null when the attribute is absent.
   */
  public String getId2() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( ID2_QNAME );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the id attribute's typed node, or null when absent; no default is looked up.
   */
  public org.apache.xmlbeans.XmlString xgetId2() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( ID2_QNAME );
      return target;
    }
  }
  
  /**
   * Attributes occur at most once per element, so presence is a null test rather than a count.
   */
  public boolean isSetId2() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( ID2_QNAME ) != null;
    }
  }
  
  /**
   * Adds the id attribute only when it is missing, then writes the string into it.
   */
  public void setId2(String id) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( ID2_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( ID2_QNAME );
      }
      target.setStringValue( id );
    }
  }
  
  /**
   * Copies the given XmlString's content into the id attribute, adding the attribute first if
   * needed.
   */
  public void xsetId2(org.apache.xmlbeans.XmlString id) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( ID2_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( ID2_QNAME );
      }
      target.set( id );
    }
  }
  
  /**
   * Removes the id attribute; the id child element is left untouched.
   */
  public void unsetId2() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( ID2_QNAME );
    }
  }
  
  /**
   * Returns the name attribute's text, or null when the attribute is absent.
   */
  public String getName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( NAME_QNAME );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the name attribute node or null, with no default lookup.
   */
  public org.apache.xmlbeans.XmlString xgetName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( NAME_QNAME );
      return target;
    }
  }
  
  /**
   * Find-or-add on the name attribute, so repeated calls overwrite one attribute.
   */
  public void setName(String name) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( NAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( NAME_QNAME );
      }
      target.setStringValue( name );
    }
  }
  
  /**
   * Copies the typed value into the name attribute, creating it if it is missing.
   */
  public void xsetName(org.apache.xmlbeans.XmlString name) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( NAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( NAME_QNAME );
      }
      target.set( name );
    }
  }
  
  /**
   * Returns the displayName attribute's text, or null when the attribute is not present.
   */
  public String getDisplayName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( DISPLAYNAME_QNAME );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the displayName attribute node or null when the attribute is absent.
   */
  public org.apache.xmlbeans.XmlString xgetDisplayName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( DISPLAYNAME_QNAME );
      return target;
    }
  }
  
  /**
   * True only when the displayName attribute is actually present on the element.
   */
  public boolean isSetDisplayName() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( DISPLAYNAME_QNAME ) != null;
    }
  }
  
  /**
   * Writes displayName, adding the attribute on first use.
   */
  public void setDisplayName(String displayName) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( DISPLAYNAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( DISPLAYNAME_QNAME );
      }
      target.setStringValue( displayName );
    }
  }
  
  /**
   * Copies the typed value into displayName, adding the attribute on first use.
   */
  public void xsetDisplayName(org.apache.xmlbeans.XmlString displayName) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( DISPLAYNAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( DISPLAYNAME_QNAME );
      }
      target.set( displayName );
    }
  }
  
  /**
   * Removes displayName; getDisplayName then returns null.
   */
  public void unsetDisplayName() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( DISPLAYNAME_QNAME );
    }
  }
  
  /**
   * Resolves the log flag in three steps: an explicit attribute wins, otherwise the schema's
   * default for the attribute is used, otherwise false.
   */
  public boolean getLog() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( LOG_QNAME );
      if( target == null ) {
        // When the attribute is absent, the schema default is read; if the schema declares a
        // default of true, getLog returns true even though isSetLog returns false.
        target = (org.apache.xmlbeans.SimpleValue) get_default_attribute_value( LOG_QNAME );
      }
      if( target == null ) {
        // With neither an attribute nor a schema default, the flag reads as false rather than
        // failing.
        return false;
      }
      return target.getBooleanValue();
    }
  }
  
  /**
   * Like getLog it falls back to the schema default node, but when neither exists it returns null
   * instead of false.
   */
  public org.apache.xmlbeans.XmlBoolean xgetLog() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlBoolean target = null;
      target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user( LOG_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlBoolean) get_default_attribute_value( LOG_QNAME );
      }
      return target;
    }
  }
  
  /**
   * Reports only an explicit log attribute; a value coming from the schema default does not count
   * as set.
   */
  public boolean isSetLog() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( LOG_QNAME ) != null;
    }
  }
  
  /**
   * Writes the flag as an explicit attribute, which from then on takes priority over any schema
   * default.
   */
  public void setLog(boolean log) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( LOG_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( LOG_QNAME );
      }
      target.setBooleanValue( log );
    }
  }
  
  public void xsetLog(org.apache.xmlbeans.XmlBoolean log) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlBoolean target = null;
      target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user( LOG_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlBoolean) get_store().add_attribute_user( LOG_QNAME );
      }
      target.set( log );
    }
  }
  
  /**
   * Removing the attribute makes getLog fall back to the schema default again, or to false when
   * there is none.
   */
  public void unsetLog() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( LOG_QNAME );
    }
  }
  
  /**
   * Returns the tableName attribute's text, or null when the attribute is absent; no default is
   * consulted.
   */
  public String getTableName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( TABLENAME_QNAME );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the tableName attribute node, or null when absent.
   */
  public org.apache.xmlbeans.XmlString xgetTableName() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( TABLENAME_QNAME );
      return target;
    }
  }
  
  public boolean isSetTableName() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( TABLENAME_QNAME ) != null;
    }
  }
  
  /**
   * Adds the tableName attribute on first use and overwrites it afterwards.
   */
  public void setTableName(String tableName) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( TABLENAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( TABLENAME_QNAME );
      }
      target.setStringValue( tableName );
    }
  }
  
  /**
   * Copies the typed value into tableName, adding the attribute when missing.
   */
  public void xsetTableName(org.apache.xmlbeans.XmlString tableName) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( TABLENAME_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( TABLENAME_QNAME );
      }
      target.set( tableName );
    }
  }
  
  /**
   * Removes tableName; getTableName then returns null.
   */
  public void unsetTableName() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( TABLENAME_QNAME );
    }
  }
  
  /**
   * Returns the parentEntity attribute's text as a plain string, or null when the attribute is
   * absent.
   */
  public String getParentEntity() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( PARENTENTITY_QNAME );
      if( target == null )
        return null;
      return target.getStringValue();
    }
  }
  
  /**
   * Returns the parentEntity attribute node, or null when absent.
   */
  public org.apache.xmlbeans.XmlString xgetParentEntity() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( PARENTENTITY_QNAME );
      return target;
    }
  }
  
  public boolean isSetParentEntity() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( PARENTENTITY_QNAME ) != null;
    }
  }
  
  /**
   * Writes parentEntity, adding the attribute only if it is not already there.
   */
  public void setParentEntity(String parentEntity) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( PARENTENTITY_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( PARENTENTITY_QNAME );
      }
      target.setStringValue( parentEntity );
    }
  }
  
  /**
   * Copies the typed value into parentEntity, adding the attribute first if it is missing.
   */
  public void xsetParentEntity(org.apache.xmlbeans.XmlString parentEntity) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( PARENTENTITY_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( PARENTENTITY_QNAME );
      }
      target.set( parentEntity );
    }
  }
  
  /**
   * Removes parentEntity; isSetParentEntity then returns false.
   */
  public void unsetParentEntity() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( PARENTENTITY_QNAME );
    }
  }
  
  /**
   * Uses the explicit persistenceType attribute, then the schema default, and returns null when
   * neither exists.
   */
  public EntityType.PersistenceType.Enum getPersistenceType() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( PERSISTENCETYPE_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_default_attribute_value( PERSISTENCETYPE_QNAME );
      }
      if( target == null ) {
        return null;
      }
      // getEnumValue yields the enumeration constant, which is cast to the PersistenceType.Enum
      // type this element declares.
      return (EntityType.PersistenceType.Enum) target.getEnumValue();
    }
  }
  
  /**
   * Returns the attribute node, or the schema default node when the attribute is absent; null when
   * neither exists.
   */
  public EntityType.PersistenceType xgetPersistenceType() {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.PersistenceType target = null;
      target = (EntityType.PersistenceType) get_store().find_attribute_user( PERSISTENCETYPE_QNAME );
      if( target == null ) {
        target = (EntityType.PersistenceType) get_default_attribute_value( PERSISTENCETYPE_QNAME );
      }
      return target;
    }
  }
  
  /**
   * A value supplied only by the schema default does not make this true.
   */
  public boolean isSetPersistenceType() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( PERSISTENCETYPE_QNAME ) != null;
    }
  }
  
  /**
   * setEnumValue stores the constant's string form in the attribute, creating the attribute on
   * first use.
   */
  public void setPersistenceType(EntityType.PersistenceType.Enum persistenceType) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( PERSISTENCETYPE_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( PERSISTENCETYPE_QNAME );
      }
      target.setEnumValue( persistenceType );
    }
  }
  
  /**
   * Copies the typed enumeration value into the attribute, adding the attribute first if needed.
   */
  public void xsetPersistenceType(EntityType.PersistenceType persistenceType) {
    synchronized( monitor() ) {
      check_orphaned();
      EntityType.PersistenceType target = null;
      target = (EntityType.PersistenceType) get_store().find_attribute_user( PERSISTENCETYPE_QNAME );
      if( target == null ) {
        target = (EntityType.PersistenceType) get_store().add_attribute_user( PERSISTENCETYPE_QNAME );
      }
      target.set( persistenceType );
    }
  }
  
  /**
   * After removal, getPersistenceType falls back to the schema default again.
   */
  public void unsetPersistenceType() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( PERSISTENCETYPE_QNAME );
    }
  }
  
  /**
   * Same three-step resolution as getLog: explicit attribute, then schema default, then false.
   */
  public boolean getHierarchyLazyload() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_default_attribute_value( HIERARCHYLAZYLOAD_QNAME );
      }
      if( target == null ) {
        return false;
      }
      return target.getBooleanValue();
    }
  }
  
  /**
   * Falls back to the schema default node; returns null when neither the attribute nor a default
   * exists.
   */
  public org.apache.xmlbeans.XmlBoolean xgetHierarchyLazyload() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlBoolean target = null;
      target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlBoolean) get_default_attribute_value( HIERARCHYLAZYLOAD_QNAME );
      }
      return target;
    }
  }
  
  /**
   * True only for an explicit hierarchyLazyload attribute, not for a default value.
   */
  public boolean isSetHierarchyLazyload() {
    synchronized( monitor() ) {
      check_orphaned();
      return get_store().find_attribute_user( HIERARCHYLAZYLOAD_QNAME ) != null;
    }
  }
  
  /**
   * Writes the flag as an explicit attribute that overrides any schema default.
   */
  public void setHierarchyLazyload(boolean hierarchyLazyload) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      }
      target.setBooleanValue( hierarchyLazyload );
    }
  }
  
  /**
   * Copies the typed boolean into the attribute, adding it when missing.
   */
  public void xsetHierarchyLazyload(org.apache.xmlbeans.XmlBoolean hierarchyLazyload) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlBoolean target = null;
      target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlBoolean) get_store().add_attribute_user( HIERARCHYLAZYLOAD_QNAME );
      }
      target.set( hierarchyLazyload );
    }
  }
  
  /**
   * Removing the attribute restores default-based resolution in getHierarchyLazyload.
   */
  public void unsetHierarchyLazyload() {
    synchronized( monitor() ) {
      check_orphaned();
      get_store().remove_attribute( HIERARCHYLAZYLOAD_QNAME );
    }
  }
  
  /**
   * Adds nothing to PropertyTypeImpl; it exists so that property elements of an entity are
   * returned as EntityType.Property while all behaviour comes from the superclass.
   */
  public static class PropertyImpl extends com.ralvafen.pub.ems.metadata.xml.impl.PropertyTypeImpl implements EntityType.Property {
    
    public PropertyImpl(org.apache.xmlbeans.SchemaType sType) {
      super( sType );
    }
  }
  
  /**
   * Types the entity's id child element and exposes its name, columnName, keyType and sequence
   * attributes through the same lock, check and store pattern as the outer class.
   */
  public static class IdImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements EntityType.Id {
    /**
     * These constants hide the outer class's field of the same name inside this class, though both
     * name the unqualified attribute "name".
     */
    private static final QName NAME_QNAME = new QName( "", "name" );
    private static final QName COLUMNNAME_QNAME = new QName( "", "columnName" );
    private static final QName KEYTYPE_QNAME = new QName( "", "keyType" );
    private static final QName SEQUENCE_QNAME = new QName( "", "sequence" );
    
    public IdImpl(org.apache.xmlbeans.SchemaType sType) {
      super( sType );
    }
    
    /**
     * Returns the id element's name attribute, or null when it is absent.
     */
    public String getName() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( NAME_QNAME );
        if( target == null )
          return null;
        return target.getStringValue();
      }
    }
    
    public org.apache.xmlbeans.XmlString xgetName() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( NAME_QNAME );
        return target;
      }
    }
    
    /**
     * Find-or-add on name, so the id element never gains a second name attribute.
     */
    public void setName(String name) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( NAME_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( NAME_QNAME );
        }
        target.setStringValue( name );
      }
    }
    
    public void xsetName(org.apache.xmlbeans.XmlString name) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( NAME_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( NAME_QNAME );
        }
        target.set( name );
      }
    }
    
    /**
     * Returns columnName, or null when the attribute is absent.
     */
    public String getColumnName() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( COLUMNNAME_QNAME );
        if( target == null )
          return null;
        return target.getStringValue();
      }
    }
    
    public org.apache.xmlbeans.XmlString xgetColumnName() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( COLUMNNAME_QNAME );
        return target;
      }
    }
    
    public boolean isSetColumnName() {
      synchronized( monitor() ) {
        check_orphaned();
        return get_store().find_attribute_user( COLUMNNAME_QNAME ) != null;
      }
    }
    
    /**
     * Writes columnName, adding the attribute on first use.
     */
    public void setColumnName(String columnName) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( COLUMNNAME_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( COLUMNNAME_QNAME );
        }
        target.setStringValue( columnName );
      }
    }
    
    public void xsetColumnName(org.apache.xmlbeans.XmlString columnName) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( COLUMNNAME_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( COLUMNNAME_QNAME );
        }
        target.set( columnName );
      }
    }
    
    /**
     * Removes columnName; getColumnName then returns null.
     */
    public void unsetColumnName() {
      synchronized( monitor() ) {
        check_orphaned();
        get_store().remove_attribute( COLUMNNAME_QNAME );
      }
    }
    
    /**
     * Unlike getPersistenceType, no schema default is consulted: a missing keyType attribute gives
     * null.
     */
    public EntityType.Id.KeyType.Enum getKeyType() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( KEYTYPE_QNAME );
        if( target == null ) {
          return null;
        }
        // The enumeration constant is cast to the KeyType.Enum type declared by the id element.
        return (EntityType.Id.KeyType.Enum) target.getEnumValue();
      }
    }
    
    /**
     * Returns the keyType attribute node or null, with no default fallback.
     */
    public EntityType.Id.KeyType xgetKeyType() {
      synchronized( monitor() ) {
        check_orphaned();
        EntityType.Id.KeyType target = null;
        target = (EntityType.Id.KeyType) get_store().find_attribute_user( KEYTYPE_QNAME );
        return target;
      }
    }
    
    /**
     * Stores the constant's string form through setEnumValue, adding the attribute on first use.
     */
    public void setKeyType(EntityType.Id.KeyType.Enum keyType) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( KEYTYPE_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( KEYTYPE_QNAME );
        }
        target.setEnumValue( keyType );
      }
    }
    
    /**
     * Copies the typed enumeration value into keyType, adding the attribute when missing.
     */
    public void xsetKeyType(EntityType.Id.KeyType keyType) {
      synchronized( monitor() ) {
        check_orphaned();
        EntityType.Id.KeyType target = null;
        target = (EntityType.Id.KeyType) get_store().find_attribute_user( KEYTYPE_QNAME );
        if( target == null ) {
          target = (EntityType.Id.KeyType) get_store().add_attribute_user( KEYTYPE_QNAME );
        }
        target.set( keyType );
      }
    }
    
    /**
     * Returns the sequence attribute's text, or null when the attribute is absent.
     */
    public String getSequence() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( SEQUENCE_QNAME );
        if( target == null )
          return null;
        return target.getStringValue();
      }
    }
    
    public org.apache.xmlbeans.XmlString xgetSequence() {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( SEQUENCE_QNAME );
        return target;
      }
    }
    
    public boolean isSetSequence() {
      synchronized( monitor() ) {
        check_orphaned();
        return get_store().find_attribute_user( SEQUENCE_QNAME ) != null;
      }
    }
    
    /**
     * Writes sequence, adding the attribute only when it is not yet present.
     */
    public void setSequence(String sequence) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user( SEQUENCE_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user( SEQUENCE_QNAME );
        }
        target.setStringValue( sequence );
      }
    }
    
    public void xsetSequence(org.apache.xmlbeans.XmlString sequence) {
      synchronized( monitor() ) {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user( SEQUENCE_QNAME );
        if( target == null ) {
          target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user( SEQUENCE_QNAME );
        }
        target.set( sequence );
      }
    }
    
    /**
     * Removes sequence; isSetSequence then returns false.
     */
    public void unsetSequence() {
      synchronized( monitor() ) {
        check_orphaned();
        get_store().remove_attribute( SEQUENCE_QNAME );
      }
    }
    
    /**
     * Holds a keyType attribute value as a string enumeration; both constructors forward to
     * JavaStringEnumerationHolderEx.
     */
    public static class KeyTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements EntityType.Id.KeyType {
      
      /**
       * The public constructor always passes false as the superclass flag.
       */
      public KeyTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super( sType, false );
      }
      
      /**
       * The protected constructor lets a subclass pass the superclass flag itself.
       */
      protected KeyTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
        super( sType, b );
      }
    }
  }
  
  /**
   * Holds a persistenceType attribute value as a string enumeration, built the same way as
   * KeyTypeImpl.
   */
  public static class PersistenceTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements EntityType.PersistenceType {
    
    /**
     * Passes false as the superclass flag; the protected constructor below lets subclasses choose
     * it.
     */
    public PersistenceTypeImpl(org.apache.xmlbeans.SchemaType sType) {
      super( sType, false );
    }
    
    protected PersistenceTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
      super( sType, b );
    }
  }
}
