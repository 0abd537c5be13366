package com.ralvafen.pub.ems.metadata.xml11;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML compositeType(@).
 *
 * This is a complex type.
 */
public interface CompositeType extends XmlObject
{
    /**
     * Resolved once at interface initialisation from the same type system as the other types here.
     * Its property children are PropertyType values, which must come from that same system.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            CompositeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("compositetype3ec1type");

    /**
     * Gets array of all "property" elements
     */
    com.ralvafen.pub.ems.metadata.xml11.PropertyType[] getPropertyArray();

    /**
     * Gets ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.PropertyType getPropertyArray(int i);

    /**
     * Returns number of "property" element
     */
    int sizeOfPropertyArray();

    /**
     * Sets array of all "property" element
     */
    void setPropertyArray(
            com.ralvafen.pub.ems.metadata.xml11.PropertyType[] propertyArray);

    /**
     * Sets ith "property" element
     */
    void setPropertyArray(int i,
            com.ralvafen.pub.ems.metadata.xml11.PropertyType property);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.PropertyType insertNewProperty(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    com.ralvafen.pub.ems.metadata.xml11.PropertyType addNewProperty();

    /**
     * Removes the ith "property" element
     */
    void removeProperty(int i);

    /**
     * Gets a List of "property" elements
     */
    java.util.List<PropertyType> getPropertyList();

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
     * Gets the "packageName" attribute
     */
    java.lang.String getPackageName();

    /**
     * Gets (as xml) the "packageName" attribute
     */
    org.apache.xmlbeans.XmlString xgetPackageName();

    /**
     * Sets the "packageName" attribute
     */
    void setPackageName(java.lang.String packageName);

    /**
     * Sets (as xml) the "packageName" attribute
     */
    void xsetPackageName(org.apache.xmlbeans.XmlString packageName);

    /**
     * Gets the "outerImport" attribute
     */
    boolean getOuterImport();

    /**
     * Gets (as xml) the "outerImport" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetOuterImport();

    /**
     * True if has "outerImport" attribute
     */
    boolean isSetOuterImport();

    /**
     * Sets the "outerImport" attribute
     */
    void setOuterImport(boolean outerImport);

    /**
     * Sets (as xml) the "outerImport" attribute
     */
    void xsetOuterImport(org.apache.xmlbeans.XmlBoolean outerImport);

    /**
     * Unsets the "outerImport" attribute
     */
    void unsetOuterImport();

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
         * Creates an empty CompositeType. It has no properties, and none of its id, name or
         * packageName attributes are set yet.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType newInstance() {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().newInstance(
                    type, null);
        }

        /**
         * Same as the no-argument form, with options passed through to the type loader.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType newInstance(
                XmlOptions options) {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().newInstance(
                    type, options);
        }

        // @param xmlAsString the string value to parse 
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.lang.String xmlAsString) throws XmlException {
            // The argument is XML text, not a path. The content must match CompositeType, because
            // the result is cast to it.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, type, null);
        }

        /**
         * String parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, type, options);
        }

        // @param file the file from which to load an xml document 
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.File file) throws XmlException, java.io.IOException {
            // Reads the whole file. IOException covers access failures and XmlException covers
            // malformed or non-matching XML.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    file, type, null);
        }

        /**
         * File parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.File file, XmlOptions options) throws XmlException,
                java.io.IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    file, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.net.URL u) throws XmlException, java.io.IOException {
            // Retrieves the content behind the URL before parsing, so retrieval failures appear as
            // IOException.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    u, type, null);
        }

        /**
         * URL parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.net.URL u, XmlOptions options) throws XmlException,
                java.io.IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    u, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.InputStream is) throws XmlException, java.io.IOException {
            // Treats the stream as XML bytes, with encoding taken from the document.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    is, type, null);
        }

        /**
         * InputStream parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    is, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.Reader r) throws XmlException, java.io.IOException {
            // Takes already decoded characters, so the declared encoding is not used to read the
            // text.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    r, type, null);
        }

        /**
         * Reader parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                java.io.Reader r, XmlOptions options) throws XmlException,
                java.io.IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    r, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                javax.xml.stream.XMLStreamReader sr) throws XmlException {
            // Consumes events from the StAX reader's current position onward.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    sr, type, null);
        }

        /**
         * StAX parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    sr, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                org.w3c.dom.Node node) throws XmlException {
            // Builds from a DOM node whose content must have a CompositeType shape.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    node, type, null);
        }

        /**
         * DOM parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    node, type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Parses the XMLBeans-specific stream. Its errors surface as XMLStreamException.
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    xis, type, null);
        }

        /**
         * XMLInputStream parse with loader options.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.CompositeType parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                XmlOptions options) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.CompositeType) XmlBeans.getContextTypeLoader().parse(
                    xis, type, options);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a wrapper that validates events against CompositeType as they pass, without
            // building an object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, type, null);
        }

        /**
         * Validating wrapper with loader options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                XmlOptions options) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, type, options);
        }

        /**
         * Static factory holder only; it is never instantiated.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
