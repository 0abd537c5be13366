package com.ralvafen.pub.ems.metadata.xml11;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML property.
 * <p>
 * This is a complex type.
 */
public interface PropertyType extends XmlObject {
    /**
     * The property type is resolved once, at interface initialisation, from the shared compiled
     * type system. A failed lookup breaks initialisation, and with it every Factory call.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(PropertyType.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("propertytype3dc1type");

    /**
     * Gets array of all "extension-attribute" elements
     */
    public java.util.List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

    /**
     * Gets array of all "extension-attribute" elements
     */
    public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

    /**
     * Gets ith "extension-attribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(int i);

    /**
     * Returns number of "extension-attribute" element
     */
    public int sizeOfExtensionAttributeArray();

    /**
     * Sets array of all "extension-attribute" element
     */
    public void setExtensionAttributeArray(ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

    /**
     * Sets ith "extension-attribute" element
     */
    public void setExtensionAttributeArray(int i, ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "extension-attribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "extension-attribute" element
     */
    public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

    /**
     * Removes the ith "extension-attribute" element
     */
    public void removeExtensionAttribute(int i);

    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId();

    /**
     * Gets (as xml) the "id" attribute
     */
    public XmlString xgetId();

    /**
     * Sets the "id" attribute
     */
    public void setId(java.lang.String id);

    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(XmlString id);

    /**
     * Gets the "name" attribute
     */
    public java.lang.String getName();

    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlString xgetName();

    /**
     * Sets the "name" attribute
     */
    public void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlString name);

    /**
     * Gets the "biz-type" attribute
     */
    public java.lang.String getBizType();

    /**
     * Gets (as xml) the "biz-type" attribute
     */
    public XmlString xgetBizType();

    /**
     * Sets the "biz-type" attribute
     */
    public void setBizType(java.lang.String bizType);

    /**
     * Sets (as xml) the "biz-type" attribute
     */
    public void xsetBizType(XmlString bizType);

    /**
     * Gets the "java-type" attribute
     */
    public java.lang.String getJavaType();

    /**
     * Gets (as xml) the "java-type" attribute
     */
    public XmlString xgetJavaType();

    /**
     * True if has "java-type" attribute
     */
    public boolean isSetJavaType();

    /**
     * Sets the "java-type" attribute
     */
    public void setJavaType(java.lang.String javaType);

    /**
     * Sets (as xml) the "java-type" attribute
     */
    public void xsetJavaType(XmlString javaType);

    /**
     * Unsets the "java-type" attribute
     */
    public void unsetJavaType();

    /**
     * Gets the "label" attribute
     */
    public java.lang.String getLabel();

    /**
     * Gets (as xml) the "label" attribute
     */
    public XmlString xgetLabel();

    /**
     * True if has "label" attribute
     */
    public boolean isSetLabel();

    /**
     * Sets the "label" attribute
     */
    public void setLabel(java.lang.String label);

    /**
     * Sets (as xml) the "label" attribute
     */
    public void xsetLabel(XmlString label);

    /**
     * Unsets the "label" attribute
     */
    public void unsetLabel();

    /**
     * Gets the "description" attribute
     */
    public java.lang.String getDescription();

    /**
     * Gets (as xml) the "description" attribute
     */
    public XmlString xgetDescription();

    /**
     * True if has "description" attribute
     */
    public boolean isSetDescription();

    /**
     * Sets the "description" attribute
     */
    public void setDescription(java.lang.String description);

    /**
     * Sets (as xml) the "description" attribute
     */
    public void xsetDescription(XmlString description);

    /**
     * Unsets the "description" attribute
     */
    public void unsetDescription();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty property through the context type loader. The required id, name and
         * biz-type attributes start unset.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType newInstance() {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * Same as the no-argument form, with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType newInstance(XmlOptions options) {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(java.lang.String xmlAsString)
                throws XmlException {
            // Parses the string as a property. A document whose root does not fit this type raises
            // XmlException.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * String variant with caller options. Null behaves like the overload above.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(File file)
                throws XmlException, IOException {
            // Reads the file. IOException covers access failures and XmlException covers content
            // errors.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * File variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(File file, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * @param u     the URL from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(URL u)
                throws XmlException, IOException {
            // Fetches the URL content. Retrieval errors surface as IOException.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * URL variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(URL u, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * @param is    the Inputstream from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(InputStream is)
                throws XmlException, IOException {
            // Encoding is taken from the byte content of the stream.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * InputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * @param r     the reader from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(Reader r)
                throws XmlException, IOException {
            // Parses already-decoded characters, so any encoding declaration in the document does
            // not change how the text is read.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * Reader variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(Reader r, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(XMLStreamReader sr)
                throws XmlException {
            // Builds the object from the StAX reader's current position. Only XmlException is
            // declared.
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * StAX variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * Builds the object from an existing DOM node, using the property type.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(Node node)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * DOM variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(Node node, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * Parses from the library's own stream API. Stream errors come back as XMLStreamException.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * XMLInputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.PropertyType parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.PropertyType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * Returns a stream that checks the events against the property type as they are read. No
         * object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, null);
        }

        /**
         * Validating wrapper with caller options. Null gives the defaults.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.PropertyType.type, options);
        }

        /**
         * The private constructor keeps Factory static-only.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
