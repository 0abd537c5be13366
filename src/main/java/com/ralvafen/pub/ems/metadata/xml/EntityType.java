/*
 * Defines the typed XMLBeans view of an entity definition: scalar values such as name, display
 * name, table name, parent entity, logging and persistence strategy, an optional identifier child,
 * and repeated property, component, relation and index children. Each of the five interfaces binds
 * itself to a schema type. To do so it loads its own Class through EntityTypeClasses, which caches
 * it in a shared static field, and asks that class loader for a named compiled type system. The
 * nested Factory classes hand that schema type to the context type loader to create empty
 * instances or to parse XML from strings, files, URLs, streams, readers or DOM nodes. Two string
 * enumerations map their allowed texts to fixed ints, so values can be compared by identity or
 * switched on by number.
 */
package com.ralvafen.pub.ems.metadata.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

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

public interface EntityType extends XmlObject {
    /**
     * Resolved once, when the interface is initialized. The ternary loads this interface's Class
     * only while the cached field in EntityTypeClasses is still null, then stores it there. Its
     * class loader locates the compiled type system, and the handle picks this element's schema
     * type from it. If the class cannot be found, loadClass throws NoClassDefFoundError and
     * initialization of the interface fails.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (EntityTypeClasses.entityTypeClass == null ? (EntityTypeClasses.entityTypeClass = EntityTypeClasses.loadClass("com.ralvafen.pub.ems.metadata.xml.EntityType")) : EntityTypeClasses.entityTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("entitytype7d53type");

    /**
     * Each scalar value follows one accessor pattern. get returns the plain Java value and xget
     * the schema-typed XmlString view. isSet reports whether the optional value is present, set
     * and xset replace it, and unset removes it.
     */
    String getDescription();

    XmlString xgetDescription();

    boolean isSetDescription();

    void setDescription(String description);

    void xsetDescription(XmlString description);

    void unsetDescription();

    /**
     * The Id child appears at most once: getId yields the current child, while addNewId creates
     * and attaches a fresh empty one to be filled through its own setters.
     */
    Id getId();

    boolean isSetId();

    void setId(Id id);

    Id addNewId();

    void unsetId();

    /**
     * Repeated children use array accessors. The no-argument getter returns all current property
     * elements in document order, and the indexed forms address the i-th one, counting from zero.
     */
    Property[] getPropertyArray();

    Property getPropertyArray(int i);

    int sizeOfPropertyArray();

    /**
     * The array setter makes the children match the given elements in order, while the indexed
     * setter overwrites only position i.
     */
    void setPropertyArray(Property[] propertyArray);

    void setPropertyArray(int i, Property property);

    /**
     * insertNewProperty(i) creates an empty element at position i and pushes the later ones up,
     * while addNewProperty appends at the end. For example, with three properties,
     * insertNewProperty(1) makes the new one index 1, and the old index 1 becomes index 2.
     */
    Property insertNewProperty(int i);

    Property addNewProperty();

    /**
     * Removing position i shifts every later property down by one, so loops that remove elements
     * while counting upward skip neighbours.
     */
    void removeProperty(int i);

    /**
     * Component, relation and index children follow the same array pattern as properties, each
     * with its own element type.
     */
    ComponentType[] getComponentArray();

    ComponentType getComponentArray(int i);

    int sizeOfComponentArray();

    void setComponentArray(ComponentType[] componentArray);

    void setComponentArray(int i, ComponentType component);

    ComponentType insertNewComponent(int i);

    ComponentType addNewComponent();

    void removeComponent(int i);

    RelationType[] getRelationArray();

    RelationType getRelationArray(int i);

    int sizeOfRelationArray();

    void setRelationArray(RelationType[] relationArray);

    void setRelationArray(int i, RelationType relation);

    RelationType insertNewRelation(int i);

    RelationType addNewRelation();

    void removeRelation(int i);

    IndexType[] getIndexArray();

    IndexType getIndexArray(int i);

    int sizeOfIndexArray();

    void setIndexArray(IndexType[] indexArray);

    void setIndexArray(int i, IndexType index);

    IndexType insertNewIndex(int i);

    IndexType addNewIndex();

    void removeIndex(int i);

    /**
     * Id2 is a separate optional string value, independent of the Id child above.
     */
    String getId2();

    XmlString xgetId2();

    boolean isSetId2();

    void setId2(String id2);

    void xsetId2(XmlString id2);

    void unsetId2();

    /**
     * Name offers no isSet or unset, unlike the optional values around it, so callers cannot test
     * for its absence or remove it through this interface.
     */
    String getName();

    XmlString xgetName();

    void setName(String name);

    void xsetName(XmlString name);

    String getDisplayName();

    XmlString xgetDisplayName();

    boolean isSetDisplayName();

    void setDisplayName(String displayName);

    void xsetDisplayName(XmlString displayName);

    void unsetDisplayName();

    /**
     * Log is read and written as a primitive boolean, with xgetLog giving the XmlBoolean view;
     * isSetLog tells an explicit value apart from an absent one.
     */
    boolean getLog();

    XmlBoolean xgetLog();

    boolean isSetLog();

    void setLog(boolean log);

    void xsetLog(XmlBoolean log);

    void unsetLog();

    String getTableName();

    XmlString xgetTableName();

    boolean isSetTableName();

    void setTableName(String tableName);

    void xsetTableName(XmlString tableName);

    void unsetTableName();

    String getParentEntity();

    XmlString xgetParentEntity();

    boolean isSetParentEntity();

    void setParentEntity(String parentEntity);

    void xsetParentEntity(XmlString parentEntity);

    void unsetParentEntity();

    /**
     * The persistence strategy is typed as the nested enumeration, so setPersistenceType accepts
     * only the two constants declared in PersistenceType.
     */
    PersistenceType.Enum getPersistenceType();

    PersistenceType xgetPersistenceType();

    boolean isSetPersistenceType();

    void setPersistenceType(PersistenceType.Enum persistenceType);

    void xsetPersistenceType(PersistenceType persistenceType);

    void unsetPersistenceType();

    /**
     * Hierarchy lazy loading uses the same boolean pattern as Log.
     */
    boolean getHierarchyLazyload();

    XmlBoolean xgetHierarchyLazyload();

    boolean isSetHierarchyLazyload();

    void setHierarchyLazyload(boolean hierarchyLazyload);

    void xsetHierarchyLazyload(XmlBoolean hierarchyLazyload);

    void unsetHierarchyLazyload();

    /**
     * Restricts a string value to the two persistence strategies listed in its Enum table.
     */
    public interface PersistenceType extends XmlString {
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                (EntityTypeClasses.entityTypePersistenceTypeClass == null ? (EntityTypeClasses.entityTypePersistenceTypeClass = EntityTypeClasses.loadClass("com.ralvafen.pub.ems.metadata.xml.EntityType$PersistenceType")) : EntityTypeClasses.entityTypePersistenceTypeClass).getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("persistencetype0cf4attrtype");
        /**
         * Taken from the Enum table, so these constants are the very instances that forString and
         * forInt return and can be compared with ==.
         */
        Enum HIERARCHY_TO_TABLE = Enum.forString("hierarchy-to-table");
        Enum CLASS_TO_TABLE = Enum.forString("class-to-table");
        /**
         * Match the ints passed to the Enum constructors, so code can switch on the intValue of
         * enumValue().
         */
        int INT_HIERARCHY_TO_TABLE = 1;
        int INT_CLASS_TO_TABLE = 2;

        /**
         * Returns the current text as its Enum constant; set takes such a constant to replace the
         * value.
         */
        StringEnumAbstractBase enumValue();

        void set(StringEnumAbstractBase value);

        public static final class Factory {
            /**
             * Builds a value of this schema type from an arbitrary object, such as the string
             * class-to-table, through the schema type itself rather than the context loader.
             */
            public static PersistenceType newValue(Object obj) {
                return (PersistenceType) PersistenceType.type.newValue(obj);
            }

            /**
             * Creates an empty value not attached to any document; null options mean the loader's
             * defaults.
             */
            public static PersistenceType newInstance() {
                return (PersistenceType) XmlBeans.getContextTypeLoader().newInstance(PersistenceType.type, (XmlOptions) null);
            }

            public static PersistenceType newInstance(XmlOptions options) {
                return (PersistenceType) XmlBeans.getContextTypeLoader().newInstance(PersistenceType.type, options);
            }

            /**
             * Private so that Factory is used only through its static methods.
             */
            private Factory() {
            }
        }

        public static final class Enum extends StringEnumAbstractBase {
            static final int INT_HIERARCHY_TO_TABLE = 1;
            static final int INT_CLASS_TO_TABLE = 2;
            /**
             * Holds exactly one instance per allowed string, keyed by both its text and its int:
             * forString("hierarchy-to-table") and forInt(1) give the same object.
             */
            public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("hierarchy-to-table", 1), new Enum("class-to-table", 2)});
            private static final long serialVersionUID = 1L;

            public static Enum forString(String s) {
                return (Enum) table.forString(s);
            }

            public static Enum forInt(int i) {
                return (Enum) table.forInt(i);
            }

            private Enum(String s, int i) {
                super(s, i);
            }

            /**
             * Deserialization would otherwise yield a new Enum object. Mapping the stored int back
             * through forInt returns the table's single instance, which keeps == comparisons
             * valid.
             */
            private Object readResolve() {
                return forInt(this.intValue());
            }
        }
    }

    /**
     * Adds nothing to PropertyType except its own schema type handle and a factory, so property
     * children are created with this element's type.
     */
    public interface Property extends PropertyType {
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                (EntityTypeClasses.entityTypePropertyClass == null ? (EntityTypeClasses.entityTypePropertyClass = EntityTypeClasses.loadClass("com.ralvafen.pub.ems.metadata.xml.EntityType$Property")) : EntityTypeClasses.entityTypePropertyClass).getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("propertyf274elemtype");

        public static final class Factory {
            public static Property newInstance() {
                return (Property) XmlBeans.getContextTypeLoader().newInstance(Property.type, (XmlOptions) null);
            }

            public static Property newInstance(XmlOptions options) {
                return (Property) XmlBeans.getContextTypeLoader().newInstance(Property.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Describes the entity's identifier: a required name and key type, plus an optional column
     * name and sequence.
     */
    public interface Id extends XmlObject {
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                (EntityTypeClasses.entityTypeIdClass == null ? (EntityTypeClasses.entityTypeIdClass = EntityTypeClasses.loadClass("com.ralvafen.pub.ems.metadata.xml.EntityType$Id")) : EntityTypeClasses.entityTypeIdClass).getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("id643aelemtype");

        String getName();

        XmlString xgetName();

        void setName(String name);

        void xsetName(XmlString name);

        String getColumnName();

        XmlString xgetColumnName();

        boolean isSetColumnName();

        void setColumnName(String columnName);

        void xsetColumnName(XmlString columnName);

        void unsetColumnName();

        /**
         * Key type has no isSet or unset, unlike column name and sequence, so it can be replaced
         * but not removed through this interface.
         */
        KeyType.Enum getKeyType();

        KeyType xgetKeyType();

        void setKeyType(KeyType.Enum keyType);

        void xsetKeyType(KeyType keyType);

        String getSequence();

        XmlString xgetSequence();

        boolean isSetSequence();

        void setSequence(String sequence);

        void xsetSequence(XmlString sequence);

        void unsetSequence();

        public static final class Factory {
            public static Id newInstance() {
                return (Id) XmlBeans.getContextTypeLoader().newInstance(Id.type, (XmlOptions) null);
            }

            public static Id newInstance(XmlOptions options) {
                return (Id) XmlBeans.getContextTypeLoader().newInstance(Id.type, options);
            }

            private Factory() {
            }
        }

        /**
         * Same string-enumeration shape as PersistenceType, with the values sequence (1) and
         * assign (2).
         */
        public interface KeyType extends XmlString {
            SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                    (EntityTypeClasses.entityTypeIdKeyTypeClass == null ? (EntityTypeClasses.entityTypeIdKeyTypeClass = EntityTypeClasses.loadClass("com.ralvafen.pub.ems.metadata.xml.EntityType$Id$KeyType")) : EntityTypeClasses.entityTypeIdKeyTypeClass).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("keytype5979attrtype");
            /**
             * Looked up in the Enum table, so SEQUENCE == Enum.forInt(INT_SEQUENCE) holds.
             */
            Enum SEQUENCE = Enum.forString("sequence");
            Enum ASSIGN = Enum.forString("assign");
            int INT_SEQUENCE = 1;
            int INT_ASSIGN = 2;

            StringEnumAbstractBase enumValue();

            void set(StringEnumAbstractBase value);

            public static final class Factory {
                /**
                 * Creates a key type value from an object such as the string assign, resolved
                 * through this schema type.
                 */
                public static KeyType newValue(Object obj) {
                    return (KeyType) KeyType.type.newValue(obj);
                }

                public static KeyType newInstance() {
                    return (KeyType) XmlBeans.getContextTypeLoader().newInstance(KeyType.type, (XmlOptions) null);
                }

                public static KeyType newInstance(XmlOptions options) {
                    return (KeyType) XmlBeans.getContextTypeLoader().newInstance(KeyType.type, options);
                }

                private Factory() {
                }
            }

            public static final class Enum extends StringEnumAbstractBase {
                static final int INT_SEQUENCE = 1;
                static final int INT_ASSIGN = 2;
                /**
                 * Two entries: forString("assign") returns the instance built with int 2, and
                 * forInt(1) returns the sequence instance.
                 */
                public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("sequence", 1), new Enum("assign", 2)});
                private static final long serialVersionUID = 1L;

                public static Enum forString(String s) {
                    return (Enum) table.forString(s);
                }

                public static Enum forInt(int i) {
                    return (Enum) table.forInt(i);
                }

                private Enum(String s, int i) {
                    super(s, i);
                }

                /**
                 * Returns the canonical table instance after deserialization, as
                 * PersistenceType.Enum does.
                 */
                private Object readResolve() {
                    return forInt(this.intValue());
                }
            }
        }
    }

    /**
     * Entry point for building or reading whole entity definitions. Each method passes
     * EntityType.type so the loader produces an instance of this interface, and the one-argument
     * forms pass null options for defaults.
     */
    public static final class Factory {
        /**
         * Starts an empty entity that can be filled through the setters and addNew methods above.
         */
        public static EntityType newInstance() {
            return (EntityType) XmlBeans.getContextTypeLoader().newInstance(EntityType.type, (XmlOptions) null);
        }

        public static EntityType newInstance(XmlOptions options) {
            return (EntityType) XmlBeans.getContextTypeLoader().newInstance(EntityType.type, options);
        }

        /**
         * Parses the complete XML text. XmlException reports malformed XML or content the loader
         * cannot map to this type.
         */
        public static EntityType parse(String xmlAsString) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xmlAsString, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xmlAsString, EntityType.type, options);
        }

        /**
         * The File, URL, InputStream and Reader overloads also throw IOException when reading the
         * source fails.
         */
        public static EntityType parse(File file) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(file, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(file, EntityType.type, options);
        }

        public static EntityType parse(URL url) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(url, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(url, EntityType.type, options);
        }

        public static EntityType parse(InputStream is) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(is, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(is, EntityType.type, options);
        }

        public static EntityType parse(Reader reader) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(reader, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(reader, EntityType.type, options);
        }

        /**
         * Parses from a StAX reader; the Node overloads below take an existing DOM node instead.
         */
        public static EntityType parse(XMLStreamReader xsr) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xsr, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(XMLStreamReader xsr, XmlOptions options) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xsr, EntityType.type, options);
        }

        public static EntityType parse(Node node) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(node, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(Node node, XmlOptions options) throws XmlException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(node, EntityType.type, options);
        }

        /**
         * Uses the library's own XMLInputStream, so failures of that stream surface as
         * XMLStreamException.
         */
        public static EntityType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xis, EntityType.type, (XmlOptions) null);
        }

        public static EntityType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (EntityType) XmlBeans.getContextTypeLoader().parse(xis, EntityType.type, options);
        }

        /**
         * Wraps the given stream so that its events are validated against EntityType.type as they
         * are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, EntityType.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, EntityType.type, options);
        }

        /**
         * Private so that this Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
