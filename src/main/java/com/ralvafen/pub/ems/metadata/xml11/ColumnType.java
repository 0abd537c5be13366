package com.ralvafen.pub.ems.metadata.xml11;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML columnType(@).
 *
 * This is a complex type.
 */
public interface ColumnType extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialised, from the compiled schema type system
     * reachable through this interface's class loader. Every type in this package names the same
     * type system, so they must all come from one schema compilation. If that system cannot be
     * loaded, initialisation fails and every later use of ColumnType fails with it.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ColumnType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("columntype8460type");
    
    /**
     * Gets the "refCodetable" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable getRefCodetable();
    
    /**
     * True if has "refCodetable" element
     */
    boolean isSetRefCodetable();
    
    /**
     * Sets the "refCodetable" element
     */
    void setRefCodetable(com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable refCodetable);
    
    /**
     * Appends and returns a new empty "refCodetable" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable addNewRefCodetable();
    
    /**
     * Unsets the "refCodetable" element
     */
    void unsetRefCodetable();
    
    /**
     * Gets the "refEntity" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity getRefEntity();
    
    /**
     * True if has "refEntity" element
     */
    boolean isSetRefEntity();
    
    /**
     * Sets the "refEntity" element
     */
    void setRefEntity(com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity refEntity);
    
    /**
     * Appends and returns a new empty "refEntity" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity addNewRefEntity();
    
    /**
     * Unsets the "refEntity" element
     */
    void unsetRefEntity();
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * True if has "name" attribute
     */
    boolean isSetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Unsets the "name" attribute
     */
    void unsetName();
    
    /**
     * Gets the "notNull" attribute
     */
    boolean getNotNull();
    
    /**
     * Gets (as xml) the "notNull" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetNotNull();
    
    /**
     * True if has "notNull" attribute
     */
    boolean isSetNotNull();
    
    /**
     * Sets the "notNull" attribute
     */
    void setNotNull(boolean notNull);
    
    /**
     * Sets (as xml) the "notNull" attribute
     */
    void xsetNotNull(org.apache.xmlbeans.XmlBoolean notNull);
    
    /**
     * Unsets the "notNull" attribute
     */
    void unsetNotNull();
    
    /**
     * Gets the "defaultValue" attribute
     */
    java.lang.String getDefaultValue();
    
    /**
     * Gets (as xml) the "defaultValue" attribute
     */
    org.apache.xmlbeans.XmlString xgetDefaultValue();
    
    /**
     * True if has "defaultValue" attribute
     */
    boolean isSetDefaultValue();
    
    /**
     * Sets the "defaultValue" attribute
     */
    void setDefaultValue(java.lang.String defaultValue);
    
    /**
     * Sets (as xml) the "defaultValue" attribute
     */
    void xsetDefaultValue(org.apache.xmlbeans.XmlString defaultValue);
    
    /**
     * Unsets the "defaultValue" attribute
     */
    void unsetDefaultValue();
    
    /**
     * Gets the "transient" attribute
     */
    boolean getTransient();
    
    /**
     * Gets (as xml) the "transient" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetTransient();
    
    /**
     * True if has "transient" attribute
     */
    boolean isSetTransient();
    
    /**
     * Sets the "transient" attribute
     */
    void setTransient(boolean isTransient);
    
    /**
     * Sets (as xml) the "transient" attribute
     */
    void xsetTransient(org.apache.xmlbeans.XmlBoolean isTransient);
    
    /**
     * Unsets the "transient" attribute
     */
    void unsetTransient();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty, detached ColumnType with default options. None of its elements or
         * attributes are set until a setter or addNew call is made.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but the options are passed to the type loader. A null
         * value here behaves like the no-argument overload.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType newInstance(XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.lang.String xmlAsString) throws XmlException {
          // The argument is XML text, not a file name or path. The document must describe a
          // ColumnType, because the result is cast to it. Malformed or non-matching input surfaces
          // as XmlException.
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Same as parsing a string, but with options such as validation or entity handling passed
         * through to the loader.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads and parses the whole file. Failure to open or read it is reported as
          // IOException, while bad XML is reported as XmlException.
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File variant that takes options. The options apply only to this parse.
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches the content behind the URL before parsing, so network or access failures appear
         * as IOException.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL variant with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Consumes the stream as XML bytes. Character encoding comes from the XML declaration or
         * defaults, not from the caller.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * InputStream variant with loader options, for example to override the encoding.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Consumes already decoded characters, so any encoding in the XML declaration does not
         * change how the text is read.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader variant with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the object from the StAX reader's current position. The reader is advanced as
         * events are consumed.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX variant with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Copies from an existing DOM node. The node must hold a ColumnType shape, or the cast
         * fails.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(org.w3c.dom.Node node) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM variant with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Parses from the XMLBeans-specific XMLInputStream. Stream-level errors surface as
         * XMLStreamException rather than IOException.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream variant with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ColumnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml11.ColumnType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a wrapper that checks the events against ColumnType as they are read, instead of
         * building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating wrapper with loader options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Only static creation and parsing are offered. The private constructor keeps the holder
         * from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML refEntity(@).
     *
     * This is a complex type.
     */
    public interface RefEntity extends XmlObject
    {
        /**
         * Nested element type, resolved from the same type system as ColumnType. It fails in the
         * same way if that system is missing from the class loader.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(RefEntity.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("refentity0a32elemtype");
        
        /**
         * Gets the "moduleName" attribute
         */
        java.lang.String getModuleName();
        
        /**
         * Gets (as xml) the "moduleName" attribute
         */
        org.apache.xmlbeans.XmlString xgetModuleName();
        
        /**
         * Sets the "moduleName" attribute
         */
        void setModuleName(java.lang.String moduleName);
        
        /**
         * Sets (as xml) the "moduleName" attribute
         */
        void xsetModuleName(org.apache.xmlbeans.XmlString moduleName);
        
        /**
         * Gets the "entityName" attribute
         */
        java.lang.String getEntityName();
        
        /**
         * Gets (as xml) the "entityName" attribute
         */
        org.apache.xmlbeans.XmlString xgetEntityName();
        
        /**
         * Sets the "entityName" attribute
         */
        void setEntityName(java.lang.String entityName);
        
        /**
         * Sets (as xml) the "entityName" attribute
         */
        void xsetEntityName(org.apache.xmlbeans.XmlString entityName);
        
        /**
         * Gets the "tableName" attribute
         */
        java.lang.String getTableName();
        
        /**
         * Gets (as xml) the "tableName" attribute
         */
        org.apache.xmlbeans.XmlString xgetTableName();
        
        /**
         * True if has "tableName" attribute
         */
        boolean isSetTableName();
        
        /**
         * Sets the "tableName" attribute
         */
        void setTableName(java.lang.String tableName);
        
        /**
         * Sets (as xml) the "tableName" attribute
         */
        void xsetTableName(org.apache.xmlbeans.XmlString tableName);
        
        /**
         * Unsets the "tableName" attribute
         */
        void unsetTableName();
        
        /**
         * Gets the "columnName" attribute
         */
        java.lang.String getColumnName();
        
        /**
         * Gets (as xml) the "columnName" attribute
         */
        org.apache.xmlbeans.XmlString xgetColumnName();
        
        /**
         * True if has "columnName" attribute
         */
        boolean isSetColumnName();
        
        /**
         * Sets the "columnName" attribute
         */
        void setColumnName(java.lang.String columnName);
        
        /**
         * Sets (as xml) the "columnName" attribute
         */
        void xsetColumnName(org.apache.xmlbeans.XmlString columnName);
        
        /**
         * Unsets the "columnName" attribute
         */
        void unsetColumnName();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Nested types expose only newInstance and no parse overloads. A RefEntity is normally
             * obtained through ColumnType.addNewRefEntity or by parsing a ColumnType.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Creates a detached RefEntity, with options passed through to the loader.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefEntity) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            /**
             * Static factory holder only; it is never instantiated.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML refCodetable(@).
     *
     * This is a complex type.
     */
    public interface RefCodetable extends XmlObject
    {
        /**
         * Resolved from the same type system as ColumnType. A mismatch with the compiled schema
         * breaks initialisation of this interface.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(RefCodetable.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("refcodetable769aelemtype");
        
        /**
         * Gets the "TableName" attribute
         */
        java.lang.String getTableName();
        
        /**
         * Gets (as xml) the "TableName" attribute
         */
        org.apache.xmlbeans.XmlString xgetTableName();
        
        /**
         * Sets the "TableName" attribute
         */
        void setTableName(java.lang.String tableName);
        
        /**
         * Sets (as xml) the "TableName" attribute
         */
        void xsetTableName(org.apache.xmlbeans.XmlString tableName);
        
        /**
         * Gets the "ColumnName" attribute
         */
        java.lang.String getColumnName();
        
        /**
         * Gets (as xml) the "ColumnName" attribute
         */
        org.apache.xmlbeans.XmlString xgetColumnName();
        
        /**
         * Sets the "ColumnName" attribute
         */
        void setColumnName(java.lang.String columnName);
        
        /**
         * Sets (as xml) the "ColumnName" attribute
         */
        void xsetColumnName(org.apache.xmlbeans.XmlString columnName);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Like RefEntity, only empty instances can be created here. Populated ones come from
             * ColumnType.addNewRefCodetable or from parsing a ColumnType.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Detached RefCodetable created with options passed to the loader.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.ColumnType.RefCodetable) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            /**
             * Static factory holder only; it is never instantiated.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
}
