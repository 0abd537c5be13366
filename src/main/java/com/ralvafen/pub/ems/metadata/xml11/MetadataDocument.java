package com.ralvafen.pub.ems.metadata.xml11;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one metadata element.
 *
 * This is a complex type.
 */
public interface MetadataDocument extends XmlObject
{
    /**
     * Entry point of the metadata model: a document holds one metadata element, which in turn
     * holds one module of ModuleType. Resolved once through this interface's class loader, so the
     * schema resources must be visible to that loader; the cast is needed because resolveHandle
     * returns a general schema component.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MetadataDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("metadata24b1doctype");
    
    /**
     * Gets the "metadata" element
     */
    com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata getMetadata();
    
    /**
     * Sets the "metadata" element
     */
    void setMetadata(com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata metadata);
    
    /**
     * Appends and returns a new empty "metadata" element
     */
    com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata addNewMetadata();
    
    /**
     * An XML metadata.
     *
     * This is a complex type.
     */
    public interface Metadata extends XmlObject
    {
        /**
         * Content type of the metadata element. Its only accessors address a single module child;
         * setModule replaces it and addNewModule creates it empty, ready to be filled.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Metadata.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8").resolveHandle("metadata2cbcelemtype");
        
        /**
         * Gets the "module" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ModuleType getModule();
        
        /**
         * Sets the "module" element
         */
        void setModule(com.ralvafen.pub.ems.metadata.xml11.ModuleType module);
        
        /**
         * Appends and returns a new empty "module" element
         */
        com.ralvafen.pub.ems.metadata.xml11.ModuleType addNewModule();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Builds a metadata element outside any document; MetadataDocument.addNewMetadata
             * makes one already attached as the document's root.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata newInstance() {
              return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata.type, null ); }
            
            /**
             * Options apply while the instance is created; null matches the no-argument form.
             */
            public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata newInstance(XmlOptions options) {
              return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.Metadata.type, options ); }
            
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
         * Creates a document without its metadata element; add one with addNewMetadata before
         * reading or writing module data.
         */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument newInstance() {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument newInstance(XmlOptions options) {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.lang.String xmlAsString) throws XmlException {
          // A root element other than metadata ends in XmlException, so a returned value fits the
          // cast. Deeper content is not validated here; call validate() on the result before
          // trusting module data.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Options shape parsing, for instance by keeping line numbers or stripping whitespace;
          // null equals the one-argument version.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Sources read from disk, network or a stream add IOException, since reading can fail
          // apart from malformed XML.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Bytes are decoded by the parser using the encoding the XML declares; the Reader form
          // is for text already decoded.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Input from an XMLStreamReader or DOM node is already parsed, so only XmlException is
          // declared.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Part of the deprecated XMLInputStream API; the XMLStreamReader forms read the same
          // input.
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.ralvafen.pub.ems.metadata.xml11.MetadataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ralvafen.pub.ems.metadata.xml11.MetadataDocument) XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its events are validated against the metadata document type as
          // they arrive, without building a document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.metadata.xml11.MetadataDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
