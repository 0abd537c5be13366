package com.ralvafen.pub.ems.metadata.xml;

import org.apache.xmlbeans.XmlBeans;

/**
 * Typed view of one relation entry. It requires a target element and the id and name attributes,
 * none of which have isSet or unset methods. The description, foreign-key column, foreign-key
 * entity and the start flag are optional.
 */
public interface RelationType extends org.apache.xmlbeans.XmlObject {
  /**
   * Resolved when the interface is loaded, from the same compiled type system as PropertyType. A
   * missing type system breaks class initialisation.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
      .typeSystemForClassLoader(
          com.ralvafen.pub.ems.metadata.xml.RelationType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
      .resolveHandle("relationtype5e9atype");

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
   * Gets the "target" element
   */
  com.ralvafen.pub.ems.metadata.xml.RelationType.Target getTarget();

  /**
   * Sets the "target" element
   */
  void setTarget(com.ralvafen.pub.ems.metadata.xml.RelationType.Target target);

  /**
   * Appends and returns a new empty "target" element
   */
  com.ralvafen.pub.ems.metadata.xml.RelationType.Target addNewTarget();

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
   * Gets the "fkcolumnName" attribute
   */
  java.lang.String getFkcolumnName();

  /**
   * Gets (as xml) the "fkcolumnName" attribute
   */
  org.apache.xmlbeans.XmlString xgetFkcolumnName();

  /**
   * True if has "fkcolumnName" attribute
   */
  boolean isSetFkcolumnName();

  /**
   * Sets the "fkcolumnName" attribute
   */
  void setFkcolumnName(java.lang.String fkcolumnName);

  /**
   * Sets (as xml) the "fkcolumnName" attribute
   */
  void xsetFkcolumnName(org.apache.xmlbeans.XmlString fkcolumnName);

  /**
   * Unsets the "fkcolumnName" attribute
   */
  void unsetFkcolumnName();

  /**
   * Gets the "fkEntity" attribute
   */
  java.lang.String getFkEntity();

  /**
   * Gets (as xml) the "fkEntity" attribute
   */
  org.apache.xmlbeans.XmlString xgetFkEntity();

  /**
   * True if has "fkEntity" attribute
   */
  boolean isSetFkEntity();

  /**
   * Sets the "fkEntity" attribute
   */
  void setFkEntity(java.lang.String fkEntity);

  /**
   * Sets (as xml) the "fkEntity" attribute
   */
  void xsetFkEntity(org.apache.xmlbeans.XmlString fkEntity);

  /**
   * Unsets the "fkEntity" attribute
   */
  void unsetFkEntity();

  /**
   * Gets the "start" attribute
   */
  boolean getStart();

  /**
   * Gets (as xml) the "start" attribute
   */
  org.apache.xmlbeans.XmlBoolean xgetStart();

  /**
   * True if has "start" attribute
   */
  boolean isSetStart();

  /**
   * Sets the "start" attribute
   */
  void setStart(boolean start);

  /**
   * Sets (as xml) the "start" attribute
   */
  void xsetStart(org.apache.xmlbeans.XmlBoolean start);

  /**
   * Unsets the "start" attribute
   */
  void unsetStart();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory {
    /**
     * Creates an empty RelationType. The required target, id and name are still unset, so the
     * caller must fill them in before the instance is valid.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType newInstance() {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().newInstance(
              com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * Same as above, but the options are passed on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType newInstance(
        org.apache.xmlbeans.XmlOptions options) {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().newInstance(
              com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.lang.String xmlAsString)
        throws org.apache.xmlbeans.XmlException {
      // Parses the string as a RelationType. Bad input raises XmlException.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, com.ralvafen.pub.ems.metadata.xml.RelationType.type,
              null);
    }

    /**
     * String variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, com.ralvafen.pub.ems.metadata.xml.RelationType.type,
              options);
    }

    /** @param file the file from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.File file)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reads and parses the file. I/O failures and content errors are raised as separate
      // exceptions.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              file, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * File variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.File file, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              file, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param u the URL from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.net.URL u)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Fetches and parses the URL. Access failures surface as IOException.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              u, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * URL variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.net.URL u, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              u, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param is the inputstream from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.InputStream is)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Parses from the stream. The caller keeps ownership of the stream and closes it.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              is, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * Stream variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              is, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param r the reader from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.Reader r)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Parses from the reader, which has already decoded the characters.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              r, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * Reader variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              r, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param sr the stream reader from which to load an xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        javax.xml.stream.XMLStreamReader sr)
        throws org.apache.xmlbeans.XmlException {
      // Consumes events from the StAX reader, starting at its current position.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              sr, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * StAX variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        javax.xml.stream.XMLStreamReader sr,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              sr, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /** @param node the node which to be used as the xml document */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        org.w3c.dom.Node node)
        throws org.apache.xmlbeans.XmlException {
      // Builds the object from an existing DOM node.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              node, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * DOM variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              node, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Parses from the older XMLBeans stream API.
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              xis, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    /**
     * Legacy-stream variant that passes the options on to the loader.
     */
    public static com.ralvafen.pub.ems.metadata.xml.RelationType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.ralvafen.pub.ems.metadata.xml.RelationType) XmlBeans
          .getContextTypeLoader().parse(
              xis, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Wraps the stream so that content is checked against the RelationType schema while it is
      // read.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
          xis, com.ralvafen.pub.ems.metadata.xml.RelationType.type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        org.apache.xmlbeans.XmlOptions options)
        throws org.apache.xmlbeans.XmlException,
               org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Validating wrapper that also passes the options on to the loader.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
          xis, com.ralvafen.pub.ems.metadata.xml.RelationType.type, options);
    }

    /**
     * Only the static methods are used, so no instance is ever created.
     */
    private Factory() {} // No instance of this class allowed
  }

  /**
   * An XML target element.
   *
   * This is a complex type.
   */
  public interface Target extends org.apache.xmlbeans.XmlObject {
    /**
     * Describes the far end of a relation. entity, name and multiplicityType are required. The
     * lazyload, navigation and composition flags are optional and can be unset.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
        .typeSystemForClassLoader(
            com.ralvafen.pub.ems.metadata.xml.RelationType.Target.class
                .getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
        .resolveHandle("target0337elemtype");

    /**
     * Gets the "entity" attribute
     */
    java.lang.String getEntity();

    /**
     * Gets (as xml) the "entity" attribute
     */
    org.apache.xmlbeans.XmlString xgetEntity();

    /**
     * Sets the "entity" attribute
     */
    void setEntity(java.lang.String entity);

    /**
     * Sets (as xml) the "entity" attribute
     */
    void xsetEntity(org.apache.xmlbeans.XmlString entity);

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
     * Gets the "multiplicityType" attribute
     */
    com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.Enum getMultiplicityType();

    /**
     * Gets (as xml) the "multiplicityType" attribute
     */
    com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType xgetMultiplicityType();

    /**
     * Sets the "multiplicityType" attribute
     */
    void setMultiplicityType(
        com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.Enum multiplicityType);

    /**
     * Sets (as xml) the "multiplicityType" attribute
     */
    void xsetMultiplicityType(
        com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType multiplicityType);

    /**
     * Gets the "lazyload" attribute
     */
    boolean getLazyload();

    /**
     * Gets (as xml) the "lazyload" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetLazyload();

    /**
     * True if has "lazyload" attribute
     */
    boolean isSetLazyload();

    /**
     * Sets the "lazyload" attribute
     */
    void setLazyload(boolean lazyload);

    /**
     * Sets (as xml) the "lazyload" attribute
     */
    void xsetLazyload(org.apache.xmlbeans.XmlBoolean lazyload);

    /**
     * Unsets the "lazyload" attribute
     */
    void unsetLazyload();

    /**
     * Gets the "navigation" attribute
     */
    boolean getNavigation();

    /**
     * Gets (as xml) the "navigation" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetNavigation();

    /**
     * True if has "navigation" attribute
     */
    boolean isSetNavigation();

    /**
     * Sets the "navigation" attribute
     */
    void setNavigation(boolean navigation);

    /**
     * Sets (as xml) the "navigation" attribute
     */
    void xsetNavigation(org.apache.xmlbeans.XmlBoolean navigation);

    /**
     * Unsets the "navigation" attribute
     */
    void unsetNavigation();

    /**
     * Gets the "composition" attribute
     */
    boolean getComposition();

    /**
     * Gets (as xml) the "composition" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetComposition();

    /**
     * True if has "composition" attribute
     */
    boolean isSetComposition();

    /**
     * Sets the "composition" attribute
     */
    void setComposition(boolean composition);

    /**
     * Sets (as xml) the "composition" attribute
     */
    void xsetComposition(org.apache.xmlbeans.XmlBoolean composition);

    /**
     * Unsets the "composition" attribute
     */
    void unsetComposition();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
      /**
       * Creates an empty Target that is not attached to any relation. addNewTarget on a
       * RelationType creates one already in place.
       */
      public static com.ralvafen.pub.ems.metadata.xml.RelationType.Target newInstance() {
        return (com.ralvafen.pub.ems.metadata.xml.RelationType.Target) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.RelationType.Target.type, null);
      }

      /**
       * Same as above, but the options are passed on to the loader.
       */
      public static com.ralvafen.pub.ems.metadata.xml.RelationType.Target newInstance(
          org.apache.xmlbeans.XmlOptions options) {
        return (com.ralvafen.pub.ems.metadata.xml.RelationType.Target) XmlBeans
            .getContextTypeLoader().newInstance(
                com.ralvafen.pub.ems.metadata.xml.RelationType.Target.type,
                options);
      }

      /**
       * Only the static methods are used, so no instance is ever created.
       */
      private Factory() {} // No instance of this class allowed
    }

    /**
     * An XML multiplicityType.
     *
     * This is an atomic type that is a restriction of XmlString.
     */
    public interface MultiplicityType extends org.apache.xmlbeans.XmlString {
      /**
       * String type restricted to the four multiplicity literals listed in Enum below.
       */
      public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans
          .typeSystemForClassLoader(
              com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.class
                  .getClassLoader(),
              "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81")
          .resolveHandle("multiplicitytypebd5eattrtype");

      /**
       * Each of the four allowed strings maps to exactly one shared Enum instance, so values can
       * be compared by identity.
       */
      final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase {
        public static Enum forString(java.lang.String s) {
          // Looks up the shared instance for an exact literal, for example "0..n". A string
          // outside the four literals gives no match.
          return (Enum) table.forString(s);
        }

        public static Enum forInt(int i) {
          // Looks up by code, which runs from 1 to 4. For example, 3 gives "0..n".
          return (Enum) table.forInt(i);
        }

        private Enum(java.lang.String s, int i) {
          super(s, i);
        }

        /**
         * These codes must stay equal to the ones passed to the table entries below, because
         * forInt and readResolve depend on that match.
         */
        static final int INT_X_0_1 = 1;
        static final int INT_X_1 = 2;
        static final int INT_X_0_N = 3;
        static final int INT_X_1_N = 4;

        private static final long serialVersionUID = 1L;
        /**
         * Order and codes define the mapping used in both directions: "0..1" is 1, "1" is 2,
         * "0..n" is 3 and "1..n" is 4.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table
            = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
            new Enum[] {new Enum("0..1", INT_X_0_1), new Enum("1", INT_X_1),
                        new Enum("0..n", INT_X_0_N), new Enum("1..n", INT_X_1_N),});

        // Keeps deserialized values mapped to the shared table instances
        private Object readResolve() {
          // Returns the shared table instance in place of the deserialized copy, so identity
          // comparison still works after serialization.
          return forInt(intValue());
        }
      }

      /**
       * These constants are filled in from the table, so the string literals here must match the
       * table literals exactly.
       */
      Enum X_0_1 = Enum.forString("0..1");
      Enum X_1 = Enum.forString("1");
      Enum X_0_N = Enum.forString("0..n");
      Enum X_1_N = Enum.forString("1..n");

      /**
       * Integer codes exposed so that callers can switch on them.
       */
      int INT_X_0_1 = Enum.INT_X_0_1;
      int INT_X_1 = Enum.INT_X_1;
      int INT_X_0_N = Enum.INT_X_0_N;
      int INT_X_1_N = Enum.INT_X_1_N;

      /**
       * Returns the enum value of this instance.
       */
      org.apache.xmlbeans.StringEnumAbstractBase enumValue();

      /**
       * Sets the value from an enum value.
       */
      void set(org.apache.xmlbeans.StringEnumAbstractBase e);

      /**
       * A factory class with static methods for creating instances
       * of this type.
       */
      public static final class Factory {
        public static com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType newValue(
            java.lang.Object obj) {
          // Converts a plain value, such as one of the literals, into a MultiplicityType via the
          // schema type.
          return (com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType) com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.type
              .newValue(obj);
        }

        public static com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType newInstance() {
          // Creates an empty MultiplicityType with no value yet.
          return (com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType) XmlBeans
              .getContextTypeLoader().newInstance(
                  com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.type,
                  null);
        }

        public static com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType newInstance(
            org.apache.xmlbeans.XmlOptions options) {
          // Same as above, but the options are passed on to the loader.
          return (com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType) XmlBeans
              .getContextTypeLoader().newInstance(
                  com.ralvafen.pub.ems.metadata.xml.RelationType.Target.MultiplicityType.type,
                  options);
        }

        /**
         * Only the static methods are used, so no instance is ever created.
         */
        private Factory() {} // No instance of this class allowed
      }
    }
  }
}
