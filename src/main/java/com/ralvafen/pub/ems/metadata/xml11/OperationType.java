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
 * An XML operation.
 * <p>
 * This is a complex type.
 */
public interface OperationType extends XmlObject {
    /**
     * The operation type is resolved once, at interface initialisation, from the same compiled
     * type system as the other types in this package. A missing type system or handle breaks
     * initialisation, and with it every Factory call.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(OperationType.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("operationtypeafe1type");

    /**
     * Gets array of all "realized-interface" elements
     */
    public java.util.List<java.lang.String> getRealizedInterfaceList();

    /**
     * Gets array of all "realized-interface" elements
     */
    public java.lang.String[] getRealizedInterfaceArray();

    /**
     * Gets ith "realized-interface" element
     */
    public java.lang.String getRealizedInterfaceArray(int i);

    /**
     * Gets (as xml) array of all "realized-interface" elements
     */
    public java.util.List<XmlString> xgetRealizedInterfaceList();

    /**
     * Gets (as xml) array of all "realized-interface" elements
     */
    public XmlString[] xgetRealizedInterfaceArray();

    /**
     * Gets (as xml) ith "realized-interface" element
     */
    public XmlString xgetRealizedInterfaceArray(int i);

    /**
     * Returns number of "realized-interface" element
     */
    public int sizeOfRealizedInterfaceArray();

    /**
     * Sets array of all "realized-interface" element
     */
    public void setRealizedInterfaceArray(java.lang.String[] realizedInterfaceArray);

    /**
     * Sets ith "realized-interface" element
     */
    public void setRealizedInterfaceArray(int i, java.lang.String realizedInterface);

    /**
     * Sets (as xml) array of all "realized-interface" element
     */
    public void xsetRealizedInterfaceArray(XmlString[] realizedInterfaceArray);

    /**
     * Sets (as xml) ith "realized-interface" element
     */
    public void xsetRealizedInterfaceArray(int i, XmlString realizedInterface);

    /**
     * Inserts the value as the ith "realized-interface" element
     */
    public void insertRealizedInterface(int i, java.lang.String realizedInterface);

    /**
     * Appends the value as the last "realized-interface" element
     */
    public void addRealizedInterface(java.lang.String realizedInterface);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "realized-interface" element
     */
    public XmlString insertNewRealizedInterface(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "realized-interface" element
     */
    public XmlString addNewRealizedInterface();

    /**
     * Removes the ith "realized-interface" element
     */
    public void removeRealizedInterface(int i);

    /**
     * Gets array of all "parameter" elements
     */
    public java.util.List<Parameter> getParameterList();

    /**
     * Gets array of all "parameter" elements
     */
    public Parameter[] getParameterArray();

    /**
     * Gets ith "parameter" element
     */
    public Parameter getParameterArray(int i);

    /**
     * Returns number of "parameter" element
     */
    public int sizeOfParameterArray();

    /**
     * Sets array of all "parameter" element
     */
    public void setParameterArray(Parameter[] parameterArray);

    /**
     * Sets ith "parameter" element
     */
    public void setParameterArray(int i, Parameter parameter);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    public Parameter insertNewParameter(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    public Parameter addNewParameter();

    /**
     * Removes the ith "parameter" element
     */
    public void removeParameter(int i);

    /**
     * Gets array of all "exception" elements
     */
    public java.util.List<java.lang.String> getExceptionList();

    /**
     * Gets array of all "exception" elements
     */
    public java.lang.String[] getExceptionArray();

    /**
     * Gets ith "exception" element
     */
    public java.lang.String getExceptionArray(int i);

    /**
     * Gets (as xml) array of all "exception" elements
     */
    public java.util.List<XmlString> xgetExceptionList();

    /**
     * Gets (as xml) array of all "exception" elements
     */
    public XmlString[] xgetExceptionArray();

    /**
     * Gets (as xml) ith "exception" element
     */
    public XmlString xgetExceptionArray(int i);

    /**
     * Returns number of "exception" element
     */
    public int sizeOfExceptionArray();

    /**
     * Sets array of all "exception" element
     */
    public void setExceptionArray(java.lang.String[] exceptionArray);

    /**
     * Sets ith "exception" element
     */
    public void setExceptionArray(int i, java.lang.String exception);

    /**
     * Sets (as xml) array of all "exception" element
     */
    public void xsetExceptionArray(XmlString[] exceptionArray);

    /**
     * Sets (as xml) ith "exception" element
     */
    public void xsetExceptionArray(int i, XmlString exception);

    /**
     * Inserts the value as the ith "exception" element
     */
    public void insertException(int i, java.lang.String exception);

    /**
     * Appends the value as the last "exception" element
     */
    public void addException(java.lang.String exception);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "exception" element
     */
    public XmlString insertNewException(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "exception" element
     */
    public XmlString addNewException();

    /**
     * Removes the ith "exception" element
     */
    public void removeException(int i);

    /**
     * Gets the "body" element
     */
    public java.lang.String getBody();

    /**
     * Gets (as xml) the "body" element
     */
    public XmlString xgetBody();

    /**
     * True if has "body" element
     */
    public boolean isSetBody();

    /**
     * Sets the "body" element
     */
    public void setBody(java.lang.String body);

    /**
     * Sets (as xml) the "body" element
     */
    public void xsetBody(XmlString body);

    /**
     * Unsets the "body" element
     */
    public void unsetBody();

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
     * Gets the "return-java-type" attribute
     */
    public java.lang.String getReturnJavaType();

    /**
     * Gets (as xml) the "return-java-type" attribute
     */
    public XmlString xgetReturnJavaType();

    /**
     * Sets the "return-java-type" attribute
     */
    public void setReturnJavaType(java.lang.String returnJavaType);

    /**
     * Sets (as xml) the "return-java-type" attribute
     */
    public void xsetReturnJavaType(XmlString returnJavaType);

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
     * Gets the "java-modifiers" attribute
     */
    public int getJavaModifiers();

    /**
     * Gets (as xml) the "java-modifiers" attribute
     */
    public org.apache.xmlbeans.XmlInt xgetJavaModifiers();

    /**
     * True if has "java-modifiers" attribute
     */
    public boolean isSetJavaModifiers();

    /**
     * Sets the "java-modifiers" attribute
     */
    public void setJavaModifiers(int javaModifiers);

    /**
     * Sets (as xml) the "java-modifiers" attribute
     */
    public void xsetJavaModifiers(org.apache.xmlbeans.XmlInt javaModifiers);

    /**
     * Unsets the "java-modifiers" attribute
     */
    public void unsetJavaModifiers();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty operation through the context type loader. Required attributes such as
         * id, name and return-java-type start unset, so the instance does not validate until the
         * caller fills them in.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType newInstance() {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * Same as the no-argument form, but applies the caller's options. Null means the library
         * defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType newInstance(XmlOptions options) {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(java.lang.String xmlAsString)
                throws XmlException {
            // Parses the string as an operation. A document whose root does not fit this type
            // raises XmlException.
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * String variant with caller options. Null behaves like the overload above.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(File file)
                throws XmlException, IOException {
            // Reads the file. IOException covers access failures and XmlException covers content
            // errors.
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * File variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(File file, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * @param u     the URL from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(URL u)
                throws XmlException, IOException {
            // Fetches the URL content. Retrieval errors surface as IOException.
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * URL variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(URL u, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(u, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * @param is    the Inputstream from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(InputStream is)
                throws XmlException, IOException {
            // Encoding is taken from the byte content of the stream.
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * InputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(is, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * @param r     the reader from which to load an xml document
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(Reader r)
                throws XmlException, IOException {
            // Parses already-decoded characters. Any encoding declaration in the document does not
            // change how the text is read.
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * Reader variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(Reader r, XmlOptions options)
                throws XmlException, IOException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(r, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * Builds the object from the StAX reader's current position. Only XmlException is
         * declared.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(XMLStreamReader sr)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * StAX variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(sr, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * Builds the object from an existing DOM node, using the operation type.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(Node node)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * DOM variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(Node node, XmlOptions options)
                throws XmlException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * Parses from the library's own stream API. Stream errors come back as XMLStreamException.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * XMLInputStream variant with caller options. Null gives the defaults.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.OperationType parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (com.ralvafen.pub.ems.metadata.xml11.OperationType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * Returns a stream that checks the events against the operation type as they are read. No
         * object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, null);
        }

        /**
         * Validating wrapper with caller options. Null gives the defaults.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.OperationType.type, options);
        }

        /**
         * The private constructor keeps Factory static-only.
         */
        private Factory() {
        } // No instance of this class allowed
    }

    /**
     * An XML parameter.
     * <p>
     * This is a complex type.
     */
    interface Parameter extends XmlObject {
        /**
         * This nested parameter type is resolved from the same type system as the operation. It is
         * resolved on its own, so it can fail independently of the outer type.
         */
        public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Parameter.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("parameterfd1celemtype");

        /**
         * Gets the "seq" attribute
         */
        public int getSeq();

        /**
         * Gets (as xml) the "seq" attribute
         */
        public org.apache.xmlbeans.XmlInt xgetSeq();

        /**
         * Sets the "seq" attribute
         */
        public void setSeq(int seq);

        /**
         * Sets (as xml) the "seq" attribute
         */
        public void xsetSeq(org.apache.xmlbeans.XmlInt seq);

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
         * Gets the "java-type" attribute
         */
        public java.lang.String getJavaType();

        /**
         * Gets (as xml) the "java-type" attribute
         */
        public XmlString xgetJavaType();

        /**
         * Sets the "java-type" attribute
         */
        public void setJavaType(java.lang.String javaType);

        /**
         * Sets (as xml) the "java-type" attribute
         */
        public void xsetJavaType(XmlString javaType);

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
             * Only newInstance is offered for this type, with no parse methods. A parameter is
             * normally built as a child, through the operation's addNewParameter or
             * insertNewParameter, so that it is attached to the operation's document.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter newInstance() {
                return (com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter.type, null);
            }

            /**
             * Same as the no-argument form, with caller options. Null gives the defaults.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter newInstance(XmlOptions options) {
                return (com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.OperationType.Parameter.type, options);
            }

            /**
             * The private constructor keeps Factory static-only.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }
}
