package com.ralvafen.pub.ems.metadata.xml;

import org.apache.xmlbeans.XmlBeans;

/**
 * Typed view of one property entry in the metadata XML. It carries an optional description, an
 * optional reference to a code table or to another entity, and attributes for id, name, business
 * type, display name, column name, the not-null flag and a default value. id and name have no
 * isSet or unset methods, so the schema requires them, while every other attribute can be absent.
 */
public interface PropertyType extends org.apache.xmlbeans.XmlObject {
  /**
   * The schema type is resolved once, when the interface is first loaded, from the compiled type
   * system found through this interface's class loader. If that type system or the handle is
   * missing from the classpath, initialisation fails and every later use of this interface fails
   * with it.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
      .typeSystemForClassLoader(
          com.ralvafen.pub.ems.metadata.xml.PropertyType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
      .resolveHandle("propertytypeabe1type");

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
   * Gets the "referenceCodetable" element
   */
  com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable getReferenceCodetable();

  /**
   * True if has "referenceCodetable" element
   */
  boolean isSetReferenceCodetable();

  /**
   * Sets the "referenceCodetable" element
   */
  void setReferenceCodetable(
      com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable referenceCodetable);

  /**
   * Appends and returns a new empty "referenceCodetable" element
   */
  com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable addNewReferenceCodetable();

  /**
   * Unsets the "referenceCodetable" element
   */
  void unsetReferenceCodetable();

  /**
   * Gets the "referenceEntity" element
   */
  com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity getReferenceEntity();

  /**
   * True if has "referenceEntity" element
   */
  boolean isSetReferenceEntity();

  /**
   * Sets the "referenceEntity" element
   */
  void setReferenceEntity(
      com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity referenceEntity);

  /**
   * Appends and returns a new empty "referenceEntity" element
   */
  com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity addNewReferenceEntity();

  /**
   * Unsets the "referenceEntity" element
   */
  void unsetReferenceEntity();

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
   * Gets the "bizType" attribute
   */
  java.lang.String getBizType();

  /**
   * Gets (as xml) the "bizType" attribute
   */
  org.apache.xmlbeans.XmlString xgetBizType();

  /**
   * True if has "bizType" attribute
   */
  boolean isSetBizType();

  /**
   * Sets the "bizType" attribute
   */
  void setBizType(java.lang.String bizType);

  /**
   * Sets (as xml) the "bizType" attribute
   */
  void xsetBizType(org.apache.xmlbeans.XmlString bizType);

  /**
   * Unsets the "bizType" attribute
   */
  void unsetBizType();

  /**
   * Gets the "bizTypeName" attribute
   */
  java.lang.String getBizTypeName();

  /**
   * Gets (as xml) the "bizTypeName" attribute
   */
  org.apache.xmlbeans.XmlString xgetBizTypeName();

  /**
   * True if has "bizTypeName" attribute
   */
  boolean isSetBizTypeName();

  /**
   * Sets the "bizTypeName" attribute
   */
  void setBizTypeName(java.lang.String bizTypeName);

  /**
   * Sets (as xml) the "bizTypeName" attribute
   */
  void xsetBizTypeName(org.apache.xmlbeans.XmlString bizTypeName);

  /**
   * Unsets the "bizTypeName" attribute
   */
  void unsetBizTypeName();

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
   * A factory class with static methods for creating instances of this type.
   */
  public static final class Factory {
    /**
     * Creates an empty, unattached PropertyType. Required attributes such as id and name are not
     * filled in, so the instance is not valid until the caller sets them.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType newInstance() {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().newInstance(
              com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * Same as the no-argument form, but the XmlOptions are passed on to the context type loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType newInstance(
        org.apache.xmlbeans.XmlOptions options) {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().newInstance(
              com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.lang.String xmlAsString)
        throws org.apache.xmlbeans.XmlException {
      // Parses the string as a PropertyType document. Malformed XML, or XML that cannot be read as
      // this type, raises XmlException rather than returning null.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, com.ralvafen.pub.ems.metadata.xml.PropertyType.type,
              null);
    }

    /**
     * Parses the string with the given options; any validation or namespace substitution comes
     * from those options.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, com.ralvafen.pub.ems.metadata.xml.PropertyType.type,
              options);
    }

    /** @param file the file from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.File file)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reads and parses the whole file. An IOException is raised for read failures, kept separate
      // from XmlException for content errors.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              file, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * File variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.File file, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              file, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param u the URL from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.net.URL u)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Opens the URL and parses what it returns. Network or access failures surface as
      // IOException.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              u, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * URL variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.net.URL u, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              u, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param is the inputstream from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.InputStream is)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Parses from the stream. The caller still owns the stream and must close it.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              is, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * Stream variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              is, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param r the reader from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.Reader r)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Parses character data from the reader, so any byte decoding has already been done by the
      // reader. The caller closes it.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              r, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * Reader variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              r, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param sr the stream reader from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        javax.xml.stream.XMLStreamReader sr)
        throws org.apache.xmlbeans.XmlException {
      // Builds the object from the StAX reader's current position, which advances the reader.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              sr, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * StAX variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        javax.xml.stream.XMLStreamReader sr,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              sr, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /** @param node the node which to be used as the xml document */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        org.w3c.dom.Node node)
        throws org.apache.xmlbeans.XmlException {
      // Builds the object from an existing DOM node instead of parsing text.
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              node, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * DOM variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              node, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /**
     * Parses from the older XMLBeans stream API. Stream errors are raised as XMLStreamException,
     * apart from XmlException.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              xis, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * Legacy-stream variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.PropertyType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.ralvafen.pub.ems.metadata.xml.PropertyType) XmlBeans
          .getContextTypeLoader().parse(
              xis, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /**
     * Wraps the stream so that content is checked against the PropertyType schema while it is
     * read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
          xis, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, null);
    }

    /**
     * Validating wrapper that also passes the options on to the loader.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
          xis, com.ralvafen.pub.ems.metadata.xml.PropertyType.type, options);
    }

    /**
     * Only the static methods are used, so no instance is ever created.
     */
    private Factory() {} // No instance of this class allowed
  }

  /**
   * An XML referenceCodetable element.
   *
   * This is a complex type.
   */
  public interface ReferenceCodetable extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolved from the same compiled type system as PropertyType. Both of its attributes,
     * tableName and columnName, are required, since neither has isSet or unset methods.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
        .typeSystemForClassLoader(
            com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable.class
                .getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
        .resolveHandle("referencecodetable4463elemtype");

    /**
     * Gets the "tableName" attribute
     */
    java.lang.String getTableName();

    /**
     * Gets (as xml) the "tableName" attribute
     */
    org.apache.xmlbeans.XmlString xgetTableName();

    /**
     * Sets the "tableName" attribute
     */
    void setTableName(java.lang.String tableName);

    /**
     * Sets (as xml) the "tableName" attribute
     */
    void xsetTableName(org.apache.xmlbeans.XmlString tableName);

    /**
     * Gets the "columnName" attribute
     */
    java.lang.String getColumnName();

    /**
     * Gets (as xml) the "columnName" attribute
     */
    org.apache.xmlbeans.XmlString xgetColumnName();

    /**
     * Sets the "columnName" attribute
     */
    void setColumnName(java.lang.String columnName);

    /**
     * Sets (as xml) the "columnName" attribute
     */
    void xsetColumnName(org.apache.xmlbeans.XmlString columnName);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
      /**
       * Creates an empty ReferenceCodetable that is not attached to any PropertyType. To build one
       * inside a parent, use addNewReferenceCodetable on the parent instead.
       */
      public static com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable newInstance() {
        return (com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable.type,
                null);
      }

      /**
       * Same as above, but the options are passed on to the loader.
       */
      public static com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable newInstance(
          org.apache.xmlbeans.XmlOptions options) {
        return (com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceCodetable.type,
                options);
      }

      /**
       * Only the static methods are used, so no instance is ever created.
       */
      private Factory() {} // No instance of this class allowed
    }
  }

  /**
   * An XML referenceEntity element.
   *
   * This is a complex type.
   */
  public interface ReferenceEntity extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolved from the same type system. moduleName and entityName are required, while tableName
     * and columnName are optional.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
        .typeSystemForClassLoader(
            com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity.class
                .getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
        .resolveHandle("referenceentity706belemtype");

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
    public static final class Factory {
      /**
       * Creates an empty ReferenceEntity that is not attached to any parent. addNewReferenceEntity
       * on a PropertyType creates one already in place.
       */
      public static com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity newInstance() {
        return (com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity.type,
                null);
      }

      /**
       * Same as above, but the options are passed on to the loader.
       */
      public static com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity newInstance(
          org.apache.xmlbeans.XmlOptions options) {
        return (com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.PropertyType.ReferenceEntity.type,
                options);
      }

      /**
       * Only the static methods are used, so no instance is ever created.
       */
      private Factory() {} // No instance of this class allowed
    }
  }
}
