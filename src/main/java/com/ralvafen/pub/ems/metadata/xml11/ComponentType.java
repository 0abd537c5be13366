package com.ralvafen.pub.ems.metadata.xml11;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML componentType(@).
 *
 * This is a complex type.
 */
public interface ComponentType extends XmlObject
{
    /**
     * Looked up once at interface initialisation from the type system shared by every type in this
     * package. Renaming the system or handle here alone would make it disagree with the compiled
     * schema resources.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ComponentType.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("componenttype7c8btype");

    /**
     * Gets array of all "property" elements
     */
    com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property[] getPropertyArray();

    /**
     * Gets ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property getPropertyArray(
            int i);

    /**
     * Returns number of "property" element
     */
    int sizeOfPropertyArray();

    /**
     * Sets array of all "property" element
     */
    void setPropertyArray(
            com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property[] propertyArray);

    /**
     * Sets ith "property" element
     */
    void setPropertyArray(
            int i,
            com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property property);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property insertNewProperty(
            int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property addNewProperty();

    /**
     * Removes the ith "property" element
     */
    void removeProperty(int i);

    /**
     * Gets a List of "property" elements
     */
    java.util.List<Property> getPropertyList();

    /**
     * Gets array of all "extensionAttribute" elements
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

    /**
     * Gets ith "extensionAttribute" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
            int i);

    /**
     * Returns number of "extensionAttribute" element
     */
    int sizeOfExtensionAttributeArray();

    /**
     * Sets array of all "extensionAttribute" element
     */
    void setExtensionAttributeArray(
            com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

    /**
     * Sets ith "extensionAttribute" element
     */
    void setExtensionAttributeArray(
            int i,
            com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
            int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

    /**
     * Removes the ith "extensionAttribute" element
     */
    void removeExtensionAttribute(int i);

    /**
     * Gets a List of "extensionAttribute" elements
     */
    java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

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
     * Gets the "compositePropertyName" attribute
     */
    java.lang.String getCompositePropertyName();

    /**
     * Gets (as xml) the "compositePropertyName" attribute
     */
    org.apache.xmlbeans.XmlString xgetCompositePropertyName();

    /**
     * Sets the "compositePropertyName" attribute
     */
    void setCompositePropertyName(java.lang.String compositePropertyName);

    /**
     * Sets (as xml) the "compositePropertyName" attribute
     */
    void xsetCompositePropertyName(org.apache.xmlbeans.XmlString compositePropertyName);

    /**
     * Gets the "referenceName" attribute
     */
    java.lang.String getReferenceName();

    /**
     * Gets (as xml) the "referenceName" attribute
     */
    org.apache.xmlbeans.XmlString xgetReferenceName();

    /**
     * Sets the "referenceName" attribute
     */
    void setReferenceName(java.lang.String referenceName);

    /**
     * Sets (as xml) the "referenceName" attribute
     */
    void xsetReferenceName(org.apache.xmlbeans.XmlString referenceName);

    /**
     * Gets the "label" attribute
     */
    java.lang.String getLabel();

    /**
     * Gets (as xml) the "label" attribute
     */
    org.apache.xmlbeans.XmlString xgetLabel();

    /**
     * True if has "label" attribute
     */
    boolean isSetLabel();

    /**
     * Sets the "label" attribute
     */
    void setLabel(java.lang.String label);

    /**
     * Sets (as xml) the "label" attribute
     */
    void xsetLabel(org.apache.xmlbeans.XmlString label);

    /**
     * Unsets the "label" attribute
     */
    void unsetLabel();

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
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty ComponentType with no property or extensionAttribute children and no
         * attributes set.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }

        /**
         * Same as the no-argument form, with options passed through to the type loader.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType newInstance(XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.lang.String xmlAsString) throws XmlException {
          // The argument is XML text, not a path. The root content must match ComponentType for
          // the cast to hold, and bad input is reported as XmlException.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // String parse with loader options, such as validation settings.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the whole file. I/O failures are reported as IOException, and XML errors as
          // XmlException.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Retrieves the content behind the URL first, so retrieval problems appear as
          // IOException.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Treats the stream as XML bytes, with encoding taken from the document itself.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // InputStream parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Takes already decoded characters, so the declared encoding does not affect how the
          // text is read.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Reader parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the object from the reader's current event onward. The reader is advanced as
          // events are consumed.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(org.w3c.dom.Node node) throws XmlException {
          // Builds from an existing DOM node, which must carry a ComponentType shape.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // DOM parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses the XMLBeans-specific stream. Stream errors surface as XMLStreamException.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }

        public static com.ralvafen.pub.ems.metadata.xml11.ComponentType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream parse with loader options.
          return (com.ralvafen.pub.ems.metadata.xml11.ComponentType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper that checks events against ComponentType while they are read, rather
          // than building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with loader options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }

        /**
         * Static factory holder only; it is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * An XML property(@).
     *
     * This is a complex type.
     */
    public interface Property extends XmlObject
    {
        /**
         * Nested element type resolved from the shared type system. A Property's column is a
         * ColumnType, so both must come from the same compilation.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Property.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("property140aelemtype");

        /**
         * Gets the "column" element
         */
        ColumnType getColumn();

        /**
         * True if has "column" element
         */
        boolean isSetColumn();

        /**
         * Sets the "column" element
         */
        void setColumn(com.ralvafen.pub.ems.metadata.xml11.ColumnType column);

        /**
         * Appends and returns a new empty "column" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ColumnType addNewColumn();

        /**
         * Unsets the "column" element
         */
        void unsetColumn();

        /**
         * Gets a List of "extensionAttribute" elements
         */
        java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

        /**
         * Gets array of all "extensionAttribute" elements
         */
        com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

        /**
         * Gets ith "extensionAttribute" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
                int i);

        /**
         * Returns number of "extensionAttribute" element
         */
        int sizeOfExtensionAttributeArray();

        /**
         * Sets array of all "extensionAttribute" element
         */
        void setExtensionAttributeArray(
                com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

        /**
         * Sets ith "extensionAttribute" element
         */
        void setExtensionAttributeArray(
                int i,
                com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "extensionAttribute" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
                int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "extensionAttribute" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

        /**
         * Removes the ith "extensionAttribute" element
         */
        void removeExtensionAttribute(int i);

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
             * Only empty instances are offered. A filled Property usually comes from
             * ComponentType.addNewProperty or insertNewProperty, or from parsing a ComponentType.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }

            /**
             * Empty Property created with options passed to the loader.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.ComponentType.Property) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }

            /**
             * Static factory holder only; it is never instantiated.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
}
