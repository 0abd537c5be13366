package com.ralvafen.pub.ems.hql;

/**
 * An XML document holding a single "hqlMap" element.
 */
public interface HqlMapDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once when the interface loads; the type system name and handle must match the
     * compiled schema resources on the classpath, or class initialisation fails.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(HqlMapDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD4653B88BF6D130726F8345B40795D60").resolveHandle("hqlmapf193doctype");
    
    /**
     * Gets the "hqlMap" element
     */
    HqlMapDocument.HqlMap getHqlMap();
    
    /**
     * Sets the "hqlMap" element
     */
    void setHqlMap(HqlMapDocument.HqlMap hqlMap);
    
    /**
     * Appends and returns a new empty "hqlMap" element
     */
    HqlMapDocument.HqlMap addNewHqlMap();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type; the hqlMap element is absent until added or set.
         */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument newInstance() {
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        /**
         * The options are passed through to XmlBeans, which reads them when the instance is
         * created.
         */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
            {
          // Every parse overload checks that the root element matches this document type and
          // throws XmlException when it does not.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
            {
          // The options are passed through to the loader and apply only to this parse.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Reading the file can also raise IOException, which the caller must handle alongside
          // XmlException.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Same as the file parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Opens the URL and reads the whole document; a failed fetch surfaces as IOException.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Same as the URL parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // The stream is read by the loader; closing it stays with the caller.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Same as the InputStream parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param r a Reader from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // The reader supplies characters, so any encoding declaration in the XML is not used to
          // decode them.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
            {
          // Same as the Reader parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
            {
          // Parsing starts at the reader's current event.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
            {
          // Same as the XMLStreamReader parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
            {
          // Builds an XmlBeans document from the given DOM node's content.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
            {
          // Same as the Node parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param xis an XMLInputStream from which to load an xml document */
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the older XmlBeans stream interface as well as the standard ones above.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static com.ralvafen.pub.ems.hql.HqlMapDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the XMLInputStream parse above, with options applied to the loader.
          return (com.ralvafen.pub.ems.hql.HqlMapDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /** @param xis the XMLInputStream to wrap with validation against this type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper stream that checks events against this type as they are read, rather
          // than parsing them into an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.hql.HqlMapDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the wrapper above, with options applied to the loader.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ralvafen.pub.ems.hql.HqlMapDocument.type, options );
        }
        
        /**
         * All members are static; the private constructor prevents instances.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * The "hqlMap" element.
     *
     * This is a complex type.
     */
    public interface HqlMap extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Resolved from the same type system as the document; each nested type has its own handle.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(HqlMap.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD4653B88BF6D130726F8345B40795D60").resolveHandle("hqlmap4f3eelemtype");
        
        /**
         * Gets array of all "hql" elements
         */
        HqlMapDocument.HqlMap.Hql[] getHqlArray();
        
        /**
         * Gets ith "hql" element
         */
        HqlMapDocument.HqlMap.Hql getHqlArray( int i );
        
        /**
         * Returns number of "hql" element
         */
        int sizeOfHqlArray();
        
        /**
         * Sets array of all "hql" element
         */
        void setHqlArray( HqlMapDocument.HqlMap.Hql[] hqlArray );
        
        /**
         * Sets ith "hql" element
         */
        void setHqlArray( int i, HqlMapDocument.HqlMap.Hql hql );
        
        /**
         * Inserts the value as the ith "hql" element
         */
        HqlMapDocument.HqlMap.Hql insertNewHql( int i );
        
        /**
         * Appends and returns a new empty value (as xml) as the last "hql" element
         */
        HqlMapDocument.HqlMap.Hql addNewHql();
        
        /**
         * Removes the ith "hql" element
         */
        void removeHql( int i );
        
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
        void setModuleName( java.lang.String moduleName );
        
        /**
         * Sets (as xml) the "moduleName" attribute
         */
        void xsetModuleName( org.apache.xmlbeans.XmlString moduleName );
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Builds a standalone hqlMap with no hql children and no moduleName, not attached to
             * any document.
             */
            public static HqlMapDocument.HqlMap newInstance() {
              return (HqlMapDocument.HqlMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.type, null );
            }
            
            /**
             * The options are passed through to XmlBeans, which reads them when the instance is
             * created.
             */
            public static HqlMapDocument.HqlMap newInstance( org.apache.xmlbeans.XmlOptions options ) {
              return (HqlMapDocument.HqlMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.type, options );
            }
            
            /**
             * Only newInstance is offered here; parsing goes through the document factory.
             */
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * The "hql" element.
         *
         * This is a complex type.
         */
        public interface Hql extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Every hql entry carries hqlStmt, optional hqlCountStmt and params, and an hqlName
             * attribute.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Hql.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD4653B88BF6D130726F8345B40795D60").resolveHandle("hql8aedelemtype");
            
            /**
             * Gets the "hqlStmt" element
             */
            java.lang.String getHqlStmt();
            
            /**
             * Gets (as xml) the "hqlStmt" element
             */
            org.apache.xmlbeans.XmlString xgetHqlStmt();
            
            /**
             * Sets the "hqlStmt" element
             */
            void setHqlStmt( java.lang.String hqlStmt );
            
            /**
             * Sets (as xml) the "hqlStmt" element
             */
            void xsetHqlStmt( org.apache.xmlbeans.XmlString hqlStmt );
            
            /**
             * Gets the "hqlCountStmt" element
             */
            java.lang.String getHqlCountStmt();
            
            /**
             * Gets (as xml) the "hqlCountStmt" element
             */
            org.apache.xmlbeans.XmlString xgetHqlCountStmt();
            
            /**
             * True if has "hqlCountStmt" element
             */
            boolean isSetHqlCountStmt();
            
            /**
             * Sets the "hqlCountStmt" element
             */
            void setHqlCountStmt( java.lang.String hqlCountStmt );
            
            /**
             * Sets (as xml) the "hqlCountStmt" element
             */
            void xsetHqlCountStmt( org.apache.xmlbeans.XmlString hqlCountStmt );
            
            /**
             * Unsets the "hqlCountStmt" element
             */
            void unsetHqlCountStmt();
            
            /**
             * Gets the "params" element
             */
            HqlMapDocument.HqlMap.Hql.Params getParams();
            
            /**
             * True if has "params" element
             */
            boolean isSetParams();
            
            /**
             * Sets the "params" element
             */
            void setParams( HqlMapDocument.HqlMap.Hql.Params params );
            
            /**
             * Appends and returns a new empty "params" element
             */
            HqlMapDocument.HqlMap.Hql.Params addNewParams();
            
            /**
             * Unsets the "params" element
             */
            void unsetParams();
            
            /**
             * Gets the "hqlName" attribute
             */
            java.lang.String getHqlName();
            
            /**
             * Gets (as xml) the "hqlName" attribute
             */
            org.apache.xmlbeans.XmlString xgetHqlName();
            
            /**
             * Sets the "hqlName" attribute
             */
            void setHqlName( java.lang.String hqlName );
            
            /**
             * Sets (as xml) the "hqlName" attribute
             */
            void xsetHqlName( org.apache.xmlbeans.XmlString hqlName );
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Builds a detached hql entry with no statement, params or name set.
                 */
                public static HqlMapDocument.HqlMap.Hql newInstance() {
                  return (HqlMapDocument.HqlMap.Hql) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.Hql.type, null );
                }
                
                /**
                 * The options are passed through to XmlBeans, which reads them when the instance
                 * is created.
                 */
                public static HqlMapDocument.HqlMap.Hql newInstance( org.apache.xmlbeans.XmlOptions options ) {
                  return (HqlMapDocument.HqlMap.Hql) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.Hql.type, options );
                }
                
                /**
                 * Only newInstance is offered here.
                 */
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML params.
             *
             * This is a complex type.
             */
            public interface Params extends org.apache.xmlbeans.XmlObject
            {
                /**
                 * Params holds only a className element in this type.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Params.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD4653B88BF6D130726F8345B40795D60").resolveHandle("params0c0felemtype");
                
                /**
                 * Gets the "className" element
                 */
                java.lang.String getClassName();
                
                /**
                 * Gets (as xml) the "className" element
                 */
                org.apache.xmlbeans.XmlString xgetClassName();
                
                /**
                 * Sets the "className" element
                 */
                void setClassName( java.lang.String className );
                
                /**
                 * Sets (as xml) the "className" element
                 */
                void xsetClassName( org.apache.xmlbeans.XmlString className );
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Builds a detached params element with no className set.
                     */
                    public static HqlMapDocument.HqlMap.Hql.Params newInstance() {
                      return (HqlMapDocument.HqlMap.Hql.Params) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.Hql.Params.type, null );
                    }
                    
                    /**
                     * The options are passed through to XmlBeans, which reads them when the
                     * instance is created.
                     */
                    public static HqlMapDocument.HqlMap.Hql.Params newInstance( org.apache.xmlbeans.XmlOptions options ) {
                      return (HqlMapDocument.HqlMap.Hql.Params) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HqlMapDocument.HqlMap.Hql.Params.type, options );
                    }
                    
                    /**
                     * Only newInstance is offered here.
                     */
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
    }
}
