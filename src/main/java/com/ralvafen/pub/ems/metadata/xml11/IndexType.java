package com.ralvafen.pub.ems.metadata.xml11;

import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML indexType.
 *
 * This is a complex type.
 */
public interface IndexType extends XmlObject
{
    /**
     * Type of an index entry. Its "property" children form an ordered, zero-based list:
     * insertNewProperty(i) and removeProperty(i) shift the entries after i, and setPropertyArray
     * with an array replaces the whole list. Only "unique" and "description" offer isSet and
     * unset; "id", "name" and a property's "refId" do not. getUnique returns a primitive boolean,
     * so use isSetUnique when an absent attribute must be told apart from false. The type itself
     * is resolved through this interface's class loader, like the other types of this schema, and
     * the cast is needed because resolveHandle returns a general schema component.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(IndexType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("indextypedf16type");
    
    /**
     * Gets a List of "property" elements
     */
    List<IndexType.Property> getPropertyList();
    
    /**
     * Gets array of all "property" elements
     */
    IndexType.Property[] getPropertyArray();
    
    /**
     * Gets ith "property" element
     */
    IndexType.Property getPropertyArray(int i);
    
    /**
     * Returns number of "property" element
     */
    int sizeOfPropertyArray();
    
    /**
     * Sets array of all "property" element
     */
    void setPropertyArray(IndexType.Property[] propertyArray);
    
    /**
     * Sets ith "property" element
     */
    void setPropertyArray(int i, IndexType.Property property);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    IndexType.Property insertNewProperty(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    IndexType.Property addNewProperty();
    
    /**
     * Removes the ith "property" element
     */
    void removeProperty(int i);
    
    /**
     * Gets the "id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "id" attribute
     */
    org.apache.xmlbeans.XmlString xgetId();
    
    /**
     * Sets the "id" attribute
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlString id);
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets the "unique" attribute
     */
    boolean getUnique();
    
    /**
     * Gets (as xml) the "unique" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetUnique();
    
    /**
     * True if has "unique" attribute
     */
    boolean isSetUnique();
    
    /**
     * Sets the "unique" attribute
     */
    void setUnique(boolean unique);
    
    /**
     * Sets (as xml) the "unique" attribute
     */
    void xsetUnique(org.apache.xmlbeans.XmlBoolean unique);
    
    /**
     * Unsets the "unique" attribute
     */
    void unsetUnique();
    
    /**
     * Gets the "description" attribute
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" attribute
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * True if has "description" attribute
     */
    boolean isSetDescription();
    
    /**
     * Sets the "description" attribute
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the "description" attribute
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * Unsets the "description" attribute
     */
    void unsetDescription();
    
    /**
     * An XML property.
     *
     * This is a complex type.
     */
    public interface Property extends XmlObject
    {
        /**
         * A single entry of an index's property list, carrying only the "refId" attribute. It has
         * no document form of its own, so its factory offers newInstance but no parse methods.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Property.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("property0e15elemtype");
        
        /**
         * Gets the "refId" attribute
         */
        java.lang.String getRefId();
        
        /**
         * Gets (as xml) the "refId" attribute
         */
        org.apache.xmlbeans.XmlString xgetRefId();
        
        /**
         * Sets the "refId" attribute
         */
        void setRefId(java.lang.String refId);
        
        /**
         * Sets (as xml) the "refId" attribute
         */
        void xsetRefId(org.apache.xmlbeans.XmlString refId);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Yields a property outside any index; addNewProperty and insertNewProperty instead
             * create one already placed in the list at a known position.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.IndexType.Property newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.IndexType.Property) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.IndexType.Property.type, null ); }
            
            /**
             * Same as the no-argument form, with options applied at creation; null behaves like
             * omitting them.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.IndexType.Property newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.IndexType.Property) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.IndexType.Property.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Starts an index with no properties and none of its attributes set, so id, name, unique
         * and description all stay absent until they are set.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType newInstance(XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.lang.String xmlAsString) throws XmlException {
          // Parsing does not check the content against the schema; call validate() on the result
          // before relying on its attributes or property list.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Options adjust parsing, for instance line-number or whitespace handling; null options
          // equal the one-argument overload.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.File file) throws XmlException, java.io.IOException {
          // File, URL, stream and reader sources add IOException because reading the source itself
          // can fail, separately from malformed XML.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The parser decodes these bytes itself following the XML declaration; pass a Reader
          // when the characters are already decoded.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Stream readers and DOM nodes supply input that another API has already parsed, so no
          // IOException is declared.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(org.w3c.dom.Node node) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Deprecated XMLInputStream entry point; the XMLStreamReader overloads take the same
          // role.
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.IndexType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml11.IndexType) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper that checks events against IndexType while they are read; no
          // IndexType object is produced.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.IndexType.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
