package com.ralvafen.pub.ems.metadata.xml11;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one extensionAttribute element.
 *
 * This is a complex type.
 */
public interface ExtensionAttributeDocument extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, from the schema type system
     * reachable through the interface's own class loader. The schema resources must be loadable by
     * that same loader and must contain this handle, or the first use of the interface fails. The
     * cast is required because resolveHandle returns a general schema component.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ExtensionAttributeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("extensionattribute2443doctype");
    
    /**
     * Gets the "extensionAttribute" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttribute();
    
    /**
     * Sets the "extensionAttribute" element
     */
    void setExtensionAttribute(com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);
    
    /**
     * Appends and returns a new empty "extensionAttribute" element
     */
    com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();
    
    /**
     * An XML extensionAttribute.
     *
     * This is a complex type.
     */
    public interface ExtensionAttribute extends XmlString
    {
        /**
         * The element's own content type, resolved the same way. Because it extends XmlString, the
         * element's text is read and written through the inherited string value methods, while
         * "name" travels as an attribute next to that text.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ExtensionAttribute.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("extensionattribute6f7celemtype");
        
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
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Gives a detached element that is not yet inside any document. The type is passed
             * explicitly, so the result is this element type rather than whatever the context type
             * loader would pick on its own.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute.type, null ); }
            
            /**
             * Same as the no-argument form, with the options applied while the instance is
             * created; null options behave like that form.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute.type, options ); }
            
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
         * Starts an empty document with no extensionAttribute element; addNewExtensionAttribute or
         * setExtensionAttribute supplies the one element it is meant to hold.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument newInstance(XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.lang.String xmlAsString) throws XmlException {
          // A root element that is not extensionAttribute ends in XmlException, so the cast holds
          // for what is returned. Content below the root is not checked against the schema here;
          // call validate() on the result when that matters.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Options tune parsing, such as keeping line numbers or stripping whitespace; passing
          // null is the same as the single-argument form.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reading a file, URL, stream or reader can fail on input as well as on content, so
          // these forms declare IOException beside XmlException.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Raw bytes are decoded by the parser according to the XML declaration; use the Reader
          // form when the text is already decoded.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // An XMLStreamReader or DOM node is input already parsed by another API, so only
          // XmlException is declared.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Belongs to the deprecated XMLInputStream API; the XMLStreamReader forms cover the same
          // input.
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its events are checked against this document type as they are
          // read, without building a document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
