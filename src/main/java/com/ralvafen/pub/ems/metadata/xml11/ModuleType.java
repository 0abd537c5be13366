package com.ralvafen.pub.ems.metadata.xml11;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ModuleType extends XmlObject {
    /**
     * The schema type is resolved once, when the interface is initialised, from the compiled type
     * system found through this interface's own class loader. The handle must match an entry in
     * that type system. If the system or the handle cannot be found, the interface fails to
     * initialise, and every Factory call below fails with it.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ModuleType.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("moduletype158atype");

    /**
     * Gets array of all "composite-property" elements
     */
    public java.util.List<CompositeType> getCompositePropertyList();

    /**
     * Gets array of all "composite-property" elements
     */
    public CompositeType[] getCompositePropertyArray();

    /**
     * Gets ith "composite-property" element
     */
    public CompositeType getCompositePropertyArray(int i);

    /**
     * Returns number of "composite-property" element
     */
    public int sizeOfCompositePropertyArray();

    /**
     * Sets array of all "composite-property" element
     */
    public void setCompositePropertyArray(CompositeType[] compositePropertyArray);

    /**
     * Sets ith "composite-property" element
     */
    public void setCompositePropertyArray(int i, CompositeType compositeProperty);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "composite-property" element
     */
    public CompositeType insertNewCompositeProperty(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "composite-property" element
     */
    public CompositeType addNewCompositeProperty();

    /**
     * Removes the ith "composite-property" element
     */
    public void removeCompositeProperty(int i);

    /**
     * Gets array of all "business-object" elements
     */
    public java.util.List<BOType> getBusinessObjectList();

    /**
     * Gets array of all "business-object" elements
     */
    public BOType[] getBusinessObjectArray();

    /**
     * Gets ith "business-object" element
     */
    public BOType getBusinessObjectArray(int i);

    /**
     * Returns number of "business-object" element
     */
    public int sizeOfBusinessObjectArray();

    /**
     * Sets array of all "business-object" element
     */
    public void setBusinessObjectArray(BOType[] businessObjectArray);

    /**
     * Sets ith "business-object" element
     */
    public void setBusinessObjectArray(int i, BOType businessObject);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "business-object" element
     */
    public BOType insertNewBusinessObject(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "business-object" element
     */
    public BOType addNewBusinessObject();

    /**
     * Removes the ith "business-object" element
     */
    public void removeBusinessObject(int i);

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
     * Gets the "core" attribute
     */
    public boolean getCore();

    /**
     * Gets (as xml) the "core" attribute
     */
    public XmlBoolean xgetCore();

    /**
     * True if has "core" attribute
     */
    public boolean isSetCore();

    /**
     * Sets the "core" attribute
     */
    public void setCore(boolean core);

    /**
     * Sets (as xml) the "core" attribute
     */
    public void xsetCore(XmlBoolean core);

    /**
     * Unsets the "core" attribute
     */
    public void unsetCore();

    /**
     * Gets the "domain-name" attribute
     */
    public java.lang.String getDomainName();

    /**
     * Gets (as xml) the "domain-name" attribute
     */
    public XmlString xgetDomainName();

    /**
     * True if has "domain-name" attribute
     */
    public boolean isSetDomainName();

    /**
     * Sets the "domain-name" attribute
     */
    public void setDomainName(java.lang.String domainName);

    /**
     * Sets (as xml) the "domain-name" attribute
     */
    public void xsetDomainName(XmlString domainName);

    /**
     * Unsets the "domain-name" attribute
     */
    public void unsetDomainName();

    /**
     * Gets the "schema-name" attribute
     */
    public java.lang.String getSchemaName();

    /**
     * Gets (as xml) the "schema-name" attribute
     */
    public XmlString xgetSchemaName();

    /**
     * True if has "schema-name" attribute
     */
    public boolean isSetSchemaName();

    /**
     * Sets the "schema-name" attribute
     */
    public void setSchemaName(java.lang.String schemaName);

    /**
     * Sets (as xml) the "schema-name" attribute
     */
    public void xsetSchemaName(XmlString schemaName);

    /**
     * Unsets the "schema-name" attribute
     */
    public void unsetSchemaName();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty, unattached module instance of this schema type. It uses the context
         * type loader, so the instance's type comes from the thread's context class loader, not
         * from the loader that defined this interface.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType newInstance() {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * Same as the no-argument form, but passes the caller's options through. A null options
         * value, as used above, means the library defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType newInstance(XmlOptions options) {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(java.lang.String xmlAsString)
                throws XmlException {
            // Parses the whole string as a document of this type. Malformed XML, or a root that
            // does not fit this type, is reported as XmlException rather than by returning null.
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * Options are applied during parsing, for example load-time settings. Passing null behaves
         * like the one-argument overload.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(File file)
                throws XmlException, IOException {
            // Reads and parses the file. I/O failures surface as IOException and XML problems as
            // XmlException, so callers must handle both.
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * File variant with caller options. Null gives the defaults used by the overload above.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(File file, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * @param u     the URL from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(URL u)
                throws XmlException, IOException {
            // Opens and reads the URL. Network or access errors surface as IOException before any
            // schema checks happen.
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * URL variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(URL u, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * @param is    the Inputstream from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(InputStream is)
                throws XmlException, IOException {
            // Consumes the stream. Encoding is worked out from the XML content itself, so a Reader
            // is the better choice when the text is already decoded.
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * InputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * @param r     the reader from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(Reader r)
                throws XmlException, IOException {
            // Parses already-decoded characters, so any encoding declaration in the document does
            // not change how the text is read.
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * Reader variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(Reader r, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * Builds the object from the reader's current position. Only XmlException is declared, so
         * stream errors are wrapped in it.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(XMLStreamReader sr)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * StAX variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * Builds the object from an existing DOM node, using this schema type.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(Node node)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * DOM variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(Node node, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * Parses from the library's own XMLInputStream. Stream failures come back as
         * XMLStreamException.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * XMLInputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ModuleType parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.ModuleType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * Wraps the stream so that events are checked against this module type while they are
         * read. No object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, null);
        }

        /**
         * Validating wrapper with caller options. Null gives the defaults.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.ModuleType.type, options);
        }

        /**
         * The private constructor keeps Factory a holder for static methods only.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
