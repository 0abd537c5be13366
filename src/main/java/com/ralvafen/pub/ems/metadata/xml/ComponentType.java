package com.ralvafen.pub.ems.metadata.xml;

/**
 * An XML element(com.ralvafen.pub.ems.metadata.xml.ComponentType).
 *
 * This is a complex type.
 */
public interface ComponentType extends org.apache.xmlbeans.XmlObject {
    /**
     * The schema type is resolved once, when the interface is initialised, from the compiled type
     * system loaded by this interface's own class loader. All Factory methods pass this type, so
     * parsed and new objects are bound to the component type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ComponentType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("componenttype152btype");
    
    /**
     * Gets the "description" element
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" element
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * True if has "description" element
     */
    boolean isSetDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the "description" element
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * Unsets the "description" element
     */
    void unsetDescription();
    
    /**
     * Gets array of all "property" elements
     */
    com.ralvafen.pub.ems.metadata.xml.PropertyType[] getPropertyArray();
    
    /**
     * Gets ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml.PropertyType getPropertyArray(int i);
    
    /**
     * Returns number of "property" element
     */
    int sizeOfPropertyArray();
    
    /**
     * Sets array of all "property" element
     */
    void setPropertyArray(com.ralvafen.pub.ems.metadata.xml.PropertyType[] propertyArray);
    
    /**
     * Sets ith "property" element
     */
    void setPropertyArray(int i, com.ralvafen.pub.ems.metadata.xml.PropertyType property);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml.PropertyType insertNewProperty(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    com.ralvafen.pub.ems.metadata.xml.PropertyType addNewProperty();
    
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
     * Gets the "className" attribute
     */
    java.lang.String getClassName();
    
    /**
     * Gets (as xml) the "className" attribute
     */
    org.apache.xmlbeans.XmlString xgetClassName();
    
    /**
     * Sets the "className" attribute
     */
    void setClassName(java.lang.String className);
    
    /**
     * Sets (as xml) the "className" attribute
     */
    void xsetClassName(org.apache.xmlbeans.XmlString className);
    
    /**
     * Gets the "displayName" attribute
     */
    java.lang.String getDisplayName();
    
    /**
     * Gets (as xml) the "displayName" attribute
     */
    org.apache.xmlbeans.XmlString xgetDisplayName();
    
    /**
     * True if has "displayName" attribute
     */
    boolean isSetDisplayName();
    
    /**
     * Sets the "displayName" attribute
     */
    void setDisplayName(java.lang.String displayName);
    
    /**
     * Sets (as xml) the "displayName" attribute
     */
    void xsetDisplayName(org.apache.xmlbeans.XmlString displayName);
    
    /**
     * Unsets the "displayName" attribute
     */
    void unsetDisplayName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty component with no id, name or properties set. The caller fills in the
         * required attributes before saving.
         */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        /**
         * Same as newInstance(), but the given XmlOptions apply to creating the instance.
         */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as an instance of this type. Malformed XML or content that does not
          // fit the type raises XmlException. The result is cast to ComponentType.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the whole file. I/O failures come out as IOException, and XML
          // problems come out as XmlException.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens and reads the URL. Network or access failures come out as IOException.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the stream. The stream is not closed here, so closing it stays with the
          // caller.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the Reader. As with the stream version, closing it stays with the caller.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Consumes events from the StAX reader, which is left positioned after the parsed
          // content.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param node the Node to load as an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Copies the DOM node into a new XmlBeans store. Later changes to the node do not affect
          // the result.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream. Stream errors come out as XMLStreamException.
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml.ComponentType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml.ComponentType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that events are checked against this type while they are read.
          // This does not build an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml.ComponentType.type, options );
        }
        
        /**
         * The private constructor blocks instances. All methods of Factory are static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
