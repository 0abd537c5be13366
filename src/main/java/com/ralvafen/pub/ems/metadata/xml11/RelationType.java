/*
 * Declares the typed XML binding for a relation element: a RelationType holds one Target, any
 * number of Fkcolumn and ExtensionAttribute child elements, and several string and boolean
 * attributes. Each nested interface carries its own SchemaType constant and a Factory. Every
 * Factory method passes its input to the XmlBeans context type loader together with the matching
 * schema type, so a created or parsed object comes back already typed as that interface. All four
 * type constants load the same compiled type system and differ only in the handle they resolve.
 */
package com.ralvafen.pub.ems.metadata.xml11;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface RelationType extends XmlObject {
  /**
   * Resolved once when the interface is initialised; every RelationType factory call below passes
   * this constant so the loader knows which schema type to build against.
   */
  SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
      RelationType.class.getClassLoader(),
      "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
      .resolveHandle("relationtype263atype");

  /**
   * Target is a single child: setTarget replaces its content, and addNewTarget attaches a fresh
   * empty Target and returns it so the caller can fill it in place.
   */
  Target getTarget();

  void setTarget(Target target);

  Target addNewTarget();

  /**
   * Fkcolumn children are reachable as a List, as an array, or by zero-based index.
   * insertNewFkcolumn(i) puts a new empty element before the one currently at i, addNewFkcolumn
   * appends at the end, and removeFkcolumn(i) drops the one at i.
   */
  List<Fkcolumn> getFkcolumnList();

  Fkcolumn[] getFkcolumnArray();

  Fkcolumn getFkcolumnArray(int i);

  int sizeOfFkcolumnArray();

  void setFkcolumnArray(Fkcolumn[] fkcolumn);

  void setFkcolumnArray(int i, Fkcolumn fkcolumn);

  Fkcolumn insertNewFkcolumn(int i);

  Fkcolumn addNewFkcolumn();

  void removeFkcolumn(int i);

  /**
   * Same access pattern as the Fkcolumn group, but for elements whose type comes from
   * ExtensionAttributeDocument.
   */
  List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

  ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

  ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(int i);

  int sizeOfExtensionAttributeArray();

  void setExtensionAttributeArray(ExtensionAttributeDocument.ExtensionAttribute[] extensionAttribute);

  void setExtensionAttributeArray(int i, ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

  ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(int i);

  ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

  void removeExtensionAttribute(int i);

  /**
   * Id and Name offer only get and set. FkEntity, Start and Description are the only attributes
   * here with isSet and unset, so they are the optional ones.
   */
  String getId();

  /**
   * The x-prefixed accessors exchange the XML simple-type object rather than a Java String.
   */
  XmlString xgetId();

  void setId(String id);

  void xsetId(XmlString id);

  String getName();

  XmlString xgetName();

  void setName(String name);

  void xsetName(XmlString name);

  String getFkEntity();

  XmlString xgetFkEntity();

  boolean isSetFkEntity();

  void setFkEntity(String fkEntity);

  void xsetFkEntity(XmlString fkEntity);

  void unsetFkEntity();

  /**
   * getStart returns a primitive, so it cannot tell an absent attribute apart from a written value
   * on its own; isSetStart answers that.
   */
  boolean getStart();

  XmlBoolean xgetStart();

  boolean isSetStart();

  void setStart(boolean start);

  void xsetStart(XmlBoolean start);

  void unsetStart();

  String getDescription();

  XmlString xgetDescription();

  boolean isSetDescription();

  void setDescription(String description);

  void xsetDescription(XmlString description);

  void unsetDescription();

  /**
   * Id, Name, Entity and MultiplicityType have no isSet or unset; FilterMethod, Lazyload, Filter,
   * Navigation and Composition do, so those are optional.
   */
  public interface Target extends XmlObject {
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        Target.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
        .resolveHandle("target1797elemtype");

    OperationType getFilterMethod();

    boolean isSetFilterMethod();

    void setFilterMethod(OperationType filterMethod);

    /**
     * Creates and attaches an empty OperationType child, so isSetFilterMethod reports true
     * afterwards.
     */
    OperationType addNewFilterMethod();

    void unsetFilterMethod();

    String getEntity();

    XmlString xgetEntity();

    void setEntity(String entity);

    void xsetEntity(XmlString entity);

    String getName();

    XmlString xgetName();

    void setName(String name);

    void xsetName(XmlString name);

    /**
     * Returns the shared Enum instance for the stored literal; for example, the text "0..n" gives
     * X_0_N, whose intValue is 3.
     */
    MultiplicityType.Enum getMultiplicityType();

    MultiplicityType xgetMultiplicityType();

    void setMultiplicityType(MultiplicityType.Enum multiplicityType);

    void xsetMultiplicityType(MultiplicityType multiplicityType);

    /**
     * The four boolean flags below follow the same get, x-get, isSet, set, x-set and unset pattern
     * as Start on the outer type.
     */
    boolean getLazyload();

    XmlBoolean xgetLazyload();

    boolean isSetLazyload();

    void setLazyload(boolean lazyload);

    void xsetLazyload(XmlBoolean lazyload);

    void unsetLazyload();

    boolean getFilter();

    XmlBoolean xgetFilter();

    boolean isSetFilter();

    void setFilter(boolean filter);

    void xsetFilter(XmlBoolean filter);

    void unsetFilter();

    boolean getNavigation();

    XmlBoolean xgetNavigation();

    boolean isSetNavigation();

    void setNavigation(boolean navigation);

    void xsetNavigation(XmlBoolean navigation);

    void unsetNavigation();

    boolean getComposition();

    XmlBoolean xgetComposition();

    boolean isSetComposition();

    void setComposition(boolean composition);

    void xsetComposition(XmlBoolean composition);

    void unsetComposition();

    /**
     * Target's factory only creates empty instances; there are no parse methods, so a standalone
     * Target is built and then attached, for example with setTarget.
     */
    public static final class Factory {
      public static Target newInstance() {
        return (Target) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Target.type, null);
      }

      public static Target newInstance(XmlOptions options) {
        return (Target) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Target.type, options);
      }

      private Factory() {
      }
    }

    /**
     * A string simple type limited to the four literals held in Enum.table below.
     */
    public static interface MultiplicityType extends XmlString {
      SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
          MultiplicityType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
          .resolveHandle("multiplicitytypee3feattrtype");
      /**
       * These are the very instances stored in Enum.table, so a value read back through enumValue
       * can be compared with == against them.
       */
      Enum X_0_1 = Enum.forString("0..1");
      Enum X_1 = Enum.forString("1");
      Enum X_0_N = Enum.forString("0..n");
      Enum X_1_N = Enum.forString("1..n");

      /**
       * Integer codes for use in a switch on intValue(); they match the Enum's package-private
       * constants one for one, running from 1 to 4.
       */
      int INT_X_0_1 = 1;
      int INT_X_1 = 2;
      int INT_X_0_N = 3;
      int INT_X_1_N = 4;

      /**
       * enumValue returns the current literal as its shared Enum instance; set stores the literal
       * of the instance passed.
       */
      StringEnumAbstractBase enumValue();

      void set(StringEnumAbstractBase e);

      public static final class Factory {
        /**
         * Converts obj through the schema type into a MultiplicityType value; for example,
         * newValue("1") yields a value whose enumValue is X_1.
         */
        public static MultiplicityType newValue(Object obj) {
          return (MultiplicityType) type.newValue(obj);
        }

        public static MultiplicityType newInstance() {
          return (MultiplicityType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Target.MultiplicityType.type, null);
        }

        public static MultiplicityType newInstance(XmlOptions options) {
          return (MultiplicityType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Target.MultiplicityType.type, options);
        }

        private Factory() {
        }
      }

      /**
       * Each instance pairs a literal with its integer code, and the private constructor means the
       * four in the table are the only ones.
       */
      public static final class Enum extends StringEnumAbstractBase {
        static final int INT_X_0_1 = 1;
        static final int INT_X_1 = 2;
        static final int INT_X_0_N = 3;
        static final int INT_X_1_N = 4;
        /**
         * forString and forInt both consult this table, so it has to be in place before the
         * interface constants X_0_1 through X_1_N are read; loading the Enum class builds it
         * first.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(
            new Enum[] {
                new Enum("0..1", INT_X_0_1),
                new Enum("1", INT_X_1),
                new Enum("0..n", INT_X_0_N),
                new Enum("1..n", INT_X_1_N),
            });
        private static final long serialVersionUID = 1L;

        /**
         * Looks up by literal; for example, "1..n" returns the instance whose intValue is 4.
         */
        public static Enum forString(String s) {
          return (Enum) table.forString(s);
        }

        /**
         * Looks up by code; for example, forInt(2) returns the instance for "1".
         */
        public static Enum forInt(int i) {
          return (Enum) table.forInt(i);
        }

        private Enum(String s, int i) {
          super(s, i);
        }

        /**
         * Java deserialization would otherwise produce a new Enum object. Mapping it back through
         * its int code to the table instance keeps one object per value, so == comparisons still
         * hold.
         */
        private Object readResolve() {
          return forInt(intValue());
        }
      }
    }
  }

  /**
   * A foreign-key column entry carrying only a Name attribute, with no isSet or unset.
   */
  public interface Fkcolumn extends XmlObject {
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        Fkcolumn.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
        .resolveHandle("fkcolumn76e1elemtype");

    String getName();

    XmlString xgetName();

    void setName(String name);

    void xsetName(XmlString name);

    /**
     * Like Target's factory, this one only creates empty instances, which are then placed with
     * setFkcolumnArray or filled after addNewFkcolumn.
     */
    public static final class Factory {
      public static Fkcolumn newInstance() {
        return (Fkcolumn) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Fkcolumn.type, null);
      }

      public static Fkcolumn newInstance(XmlOptions options) {
        return (Fkcolumn) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.Fkcolumn.type, options);
      }

      private Factory() {
      }
    }
  }

  /**
   * Entry point for reading or creating a whole RelationType. Each overload pair differs only in
   * whether XmlOptions are given; the one-argument form passes null, which leaves the loader's
   * defaults in place.
   */
  public static final class Factory {
    public static RelationType newInstance() {
      return (RelationType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType newInstance(XmlOptions options) {
      return (RelationType) XmlBeans.getContextTypeLoader().newInstance(com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * The string is taken as the XML text itself, not as a file name or URL.
     */
    public static RelationType parse(String xmlAsString) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(String xmlAsString, XmlOptions options) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * The File, URL, InputStream and Reader sources can also fail while reading, hence the extra
     * IOException.
     */
    public static RelationType parse(File file) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(File file, XmlOptions options) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(file, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    public static RelationType parse(URL url) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(url, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(URL url, XmlOptions options) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(url, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    public static RelationType parse(InputStream inputStream) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(inputStream, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(inputStream, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    public static RelationType parse(Reader reader) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(reader, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(reader, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * Reads from a StAX reader, so only XmlException is declared.
     */
    public static RelationType parse(XMLStreamReader xsr) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xsr, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(XMLStreamReader xsr, XmlOptions options) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xsr, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    public static RelationType parse(Node node) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(Node node, XmlOptions options) throws XmlException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(node, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * Uses the XmlBeans streaming API, whose XMLStreamException is the one imported from
     * org.apache.xmlbeans.xml.stream, not javax.xml.stream.
     */
    public static RelationType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static RelationType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (RelationType) XmlBeans.getContextTypeLoader().parse(xis, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * Wraps the stream so that its events are checked against RelationType.type as they are read.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, null);
    }

    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ralvafen.pub.ems.metadata.xml11.RelationType.type, options);
    }

    /**
     * The private constructor stops instantiation; every member is static.
     */
    private Factory() {
    }
  }
}
