/*
 * Defines a typed XmlBeans view of one business-object description element. BOType exposes
 * repeated children (import items, parent interfaces, properties, components, operations,
 * relations, indexes, extension attributes), an optional Id or CompositeId child, and string,
 * boolean and enumerated fields through paired plain and XmlObject-typed accessors. Every nested
 * interface locates its SchemaType by resolving a handle in one shared XmlBeans type system loaded
 * through its own class loader. Instances come from the Factory classes, which create empty values
 * or parse text, files, URLs, streams, readers, StAX readers or DOM nodes against BOType.type
 * through the context type loader. The string enumerations keep their permitted values in a
 * StringEnumAbstractBase.Table, so values can be looked up by text or int and compared with ==.
 */
package com.ralvafen.pub.ems.metadata.xml11;

/**
 * Declares accessors only and adds no behavior beyond XmlObject; the objects returned by the
 * XmlBeans type loader in Factory are cast to this interface and supply every method listed here.
 */
public interface BOType extends org.apache.xmlbeans.XmlObject {
	/**
	 * Interface fields are implicitly static and final, so this SchemaType is resolved once, when
	 * BOType is first initialized, through BOType's own class loader; Factory passes it to every
	 * create, parse and validating-stream call.
	 */
	org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
			.typeSystemForClassLoader(BOType.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
			.resolveHandle("botype3589type");

	/**
	 * Import items form a repeated child list; the List view, the array form and the indexed
	 * getter all read the same children, addressed by zero-based position.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem> getImportItemList();

	com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem[] getImportItemArray();

	com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem getImportItemArray(int i);

	/**
	 * Gives the bound for indexed calls: with 3 items, get, set and remove accept positions 0, 1
	 * and 2, while insertNewImportItem also accepts 3, which places the new item at the end.
	 */
	int sizeOfImportItemArray();

	/**
	 * Replaces the whole run of ImportItem children with the given array, in array order; the
	 * indexed overload changes a single existing position instead.
	 */
	void setImportItemArray(
			com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem[] importItemArray);

	/**
	 * Replaces the child at an existing position i; this call does not create positions, so
	 * growing the list goes through insertNewImportItem or addNewImportItem.
	 */
	void setImportItemArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem importItem);

	/**
	 * Places an empty item at position i and moves the later ones up by one; the returned item is
	 * the new child, which the caller fills in place.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem insertNewImportItem(int i);

	/**
	 * Appends an empty item after the last one and returns it for the caller to fill.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem addNewImportItem();

	/**
	 * Later items move down by one after a removal, so deleting several entries is simplest from
	 * the highest index to the lowest; removing index 0 and then index 1 from three items deletes
	 * the original first and third.
	 */
	void removeImportItem(int i);

	/**
	 * ParentInterface entries follow the same list contract as import items; each entry carries an
	 * id and a class string, see ParentInterface below.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface> getParentInterfaceList();

	com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface[] getParentInterfaceArray();

	com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface getParentInterfaceArray(
			int i);

	int sizeOfParentInterfaceArray();

	void setParentInterfaceArray(
			com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface[] parentInterfaceArray);

	void setParentInterfaceArray(
			int i,
			com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface parentInterface);

	com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface insertNewParentInterface(
			int i);

	com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface addNewParentInterface();

	void removeParentInterface(int i);

	/**
	 * Constructor is an optional string: isSetConstructor tells whether it is present and
	 * unsetConstructor removes it; getConstructor yields a Java String, xgetConstructor the
	 * XmlString node that keeps its schema typing.
	 */
	java.lang.String getConstructor();

	org.apache.xmlbeans.XmlString xgetConstructor();

	boolean isSetConstructor();

	void setConstructor(java.lang.String constructor);

	void xsetConstructor(org.apache.xmlbeans.XmlString constructor);

	void unsetConstructor();

	/**
	 * The Id child is a single optional complex element; test isSetId before reading it, and use
	 * addNewId to create an empty one to fill in.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.Id getId();

	boolean isSetId();

	void setId(com.ralvafen.pub.ems.metadata.xml11.BOType.Id id);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Id addNewId();

	void unsetId();

	/**
	 * CompositeId is a second optional key element with its own KeyProperty list; its accessors
	 * are independent of the Id accessors above.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId getCompositeId();

	boolean isSetCompositeId();

	void setCompositeId(
			com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId compositeId);

	com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId addNewCompositeId();

	void unsetCompositeId();

	/**
	 * Property children use the nested Property type, which extends the shared PropertyType with
	 * an optional Column child; the list methods mirror those for import items.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.Property> getPropertyList();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Property[] getPropertyArray();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Property getPropertyArray(int i);

	int sizeOfPropertyArray();

	void setPropertyArray(
			com.ralvafen.pub.ems.metadata.xml11.BOType.Property[] propertyArray);

	void setPropertyArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.BOType.Property property);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Property insertNewProperty(int i);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Property addNewProperty();

	void removeProperty(int i);

	/**
	 * Components, like indexes below, use the top-level ComponentType and IndexType rather than
	 * types nested in BOType, so no BOType-specific handle or Factory exists for them here.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.ComponentType> getComponentList();

	com.ralvafen.pub.ems.metadata.xml11.ComponentType[] getComponentArray();

	com.ralvafen.pub.ems.metadata.xml11.ComponentType getComponentArray(int i);

	int sizeOfComponentArray();

	void setComponentArray(
			com.ralvafen.pub.ems.metadata.xml11.ComponentType[] componentArray);

	void setComponentArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.ComponentType component);

	com.ralvafen.pub.ems.metadata.xml11.ComponentType insertNewComponent(int i);

	com.ralvafen.pub.ems.metadata.xml11.ComponentType addNewComponent();

	void removeComponent(int i);

	/**
	 * Operations and relations are nested subtypes of the shared OperationType and RelationType;
	 * the nested versions add only their own SchemaType handle and Factory.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.Operation> getOperationList();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Operation[] getOperationArray();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Operation getOperationArray(int i);

	int sizeOfOperationArray();

	void setOperationArray(
			com.ralvafen.pub.ems.metadata.xml11.BOType.Operation[] operationArray);

	void setOperationArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.BOType.Operation operation);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Operation insertNewOperation(int i);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Operation addNewOperation();

	void removeOperation(int i);

	java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.Relation> getRelationList();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Relation[] getRelationArray();

	com.ralvafen.pub.ems.metadata.xml11.BOType.Relation getRelationArray(int i);

	int sizeOfRelationArray();

	void setRelationArray(
			com.ralvafen.pub.ems.metadata.xml11.BOType.Relation[] relationArray);

	void setRelationArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.BOType.Relation relation);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Relation insertNewRelation(int i);

	com.ralvafen.pub.ems.metadata.xml11.BOType.Relation addNewRelation();

	void removeRelation(int i);

	/**
	 * Index entries follow the same list contract: positions from zero up to sizeOfIndexArray,
	 * with insert and remove shifting later entries.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.IndexType> getIndexList();

	com.ralvafen.pub.ems.metadata.xml11.IndexType[] getIndexArray();

	com.ralvafen.pub.ems.metadata.xml11.IndexType getIndexArray(int i);

	int sizeOfIndexArray();

	void setIndexArray(com.ralvafen.pub.ems.metadata.xml11.IndexType[] indexArray);

	void setIndexArray(int i,
			com.ralvafen.pub.ems.metadata.xml11.IndexType indexType);

	com.ralvafen.pub.ems.metadata.xml11.IndexType insertNewIndex(int i);

	com.ralvafen.pub.ems.metadata.xml11.IndexType addNewIndex();

	void removeIndex(int i);

	/**
	 * Extension attributes come from ExtensionAttributeDocument and follow the same index rules;
	 * Id and CompositeId declare the same set of accessors for their own extension attributes.
	 */
	java.util.List<com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

	com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

	com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
			int i);

	int sizeOfExtensionAttributeArray();

	void setExtensionAttributeArray(
			com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

	void setExtensionAttributeArray(
			int i,
			com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

	com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
			int i);

	com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

	void removeExtensionAttribute(int i);

	/**
	 * Id2 is a plain optional string held apart from the Id element; Java cannot overload getId()
	 * by return type alone, so the string accessor needs a distinct name.
	 */
	java.lang.String getId2();

	org.apache.xmlbeans.XmlString xgetId2();

	boolean isSetId2();

	void setId2(java.lang.String id2);

	void xsetId2(org.apache.xmlbeans.XmlString id2);

	void unsetId2();

	/**
	 * Name has no isSet or unset accessor, so through this interface it can be read and replaced
	 * but neither tested for presence nor removed.
	 */
	java.lang.String getName();

	org.apache.xmlbeans.XmlString xgetName();

	void setName(java.lang.String name);

	void xsetName(org.apache.xmlbeans.XmlString name);

	/**
	 * PackageName, Label, Description, TableName, Parent and OuterParent follow the
	 * optional-string pattern: check isSet before relying on a value, and call unset to drop it.
	 */
	java.lang.String getPackageName();

	org.apache.xmlbeans.XmlString xgetPackageName();

	boolean isSetPackageName();

	void setPackageName(java.lang.String packageName);

	void xsetPackageName(org.apache.xmlbeans.XmlString packageName);

	void unsetPackageName();

	java.lang.String getLabel();

	org.apache.xmlbeans.XmlString xgetLabel();

	boolean isSetLabel();

	void setLabel(java.lang.String label);

	void xsetLabel(org.apache.xmlbeans.XmlString label);

	void unsetLabel();

	java.lang.String getDescription();

	org.apache.xmlbeans.XmlString xgetDescription();

	boolean isSetDescription();

	void setDescription(java.lang.String description);

	void xsetDescription(org.apache.xmlbeans.XmlString description);

	void unsetDescription();

	/**
	 * getLog returns a primitive boolean, which cannot express absence; isSetLog is how a caller
	 * tells an explicit false from a missing value.
	 */
	boolean getLog();

	org.apache.xmlbeans.XmlBoolean xgetLog();

	boolean isSetLog();

	void setLog(boolean log);

	void xsetLog(org.apache.xmlbeans.XmlBoolean log);

	/**
	 * After unsetLog, isSetLog reports false until setLog or xsetLog stores a value again.
	 */
	void unsetLog();

	java.lang.String getTableName();

	org.apache.xmlbeans.XmlString xgetTableName();

	boolean isSetTableName();

	void setTableName(java.lang.String tableName);

	void xsetTableName(org.apache.xmlbeans.XmlString tableName);

	void unsetTableName();

	java.lang.String getParent();

	org.apache.xmlbeans.XmlString xgetParent();

	boolean isSetParent();

	void setParent(java.lang.String parent);

	void xsetParent(org.apache.xmlbeans.XmlString parent);

	void unsetParent();

	/**
	 * Returns one of the PersistenceType.Enum singletons, so the result can be compared with ==
	 * against HIERARCHY_TO_TABLE or CLASS_TO_TABLE, or switched on through intValue() and the INT_
	 * constants.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType.Enum getPersistenceType();

	/**
	 * xgetPersistenceType returns the PersistenceType XmlString node itself, which also offers
	 * enumValue() and set() over the same enumeration.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType xgetPersistenceType();

	boolean isSetPersistenceType();

	/**
	 * Takes one of the table's singletons; obtaining one from text goes through Enum.forString, so
	 * "class-to-table" gives CLASS_TO_TABLE with code 2, while text outside the table gives null.
	 */
	void setPersistenceType(
			com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType.Enum persistenceType);

	void xsetPersistenceType(
			com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType persistenceType);

	void unsetPersistenceType();

	/**
	 * Lazyload, like Log, is a primitive boolean with a separate presence test.
	 */
	boolean getLazyload();

	org.apache.xmlbeans.XmlBoolean xgetLazyload();

	boolean isSetLazyload();

	void setLazyload(boolean lazyload);

	void xsetLazyload(org.apache.xmlbeans.XmlBoolean lazyload);

	void unsetLazyload();

	java.lang.String getOuterParent();

	org.apache.xmlbeans.XmlString xgetOuterParent();

	boolean isSetOuterParent();

	void setOuterParent(java.lang.String outerParent);

	void xsetOuterParent(org.apache.xmlbeans.XmlString outerParent);

	void unsetOuterParent();

	/**
	 * Returns HAS_INTERFACE or NO_INTERFACE; use isSetGenerateProxyInterface when a missing value
	 * must be told apart from either choice.
	 */
	com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface.Enum getGenerateProxyInterface();

	com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface xgetGenerateProxyInterface();

	boolean isSetGenerateProxyInterface();

	void setGenerateProxyInterface(
			com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface.Enum generateProxyInterface);

	void xsetGenerateProxyInterface(
			com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface generateProxyInterface);

	void unsetGenerateProxyInterface();

	/**
	 * ImplPackageName and ImplClassName are independent optional strings; none of these accessors
	 * derives them from PackageName or Name.
	 */
	java.lang.String getImplPackageName();

	org.apache.xmlbeans.XmlString xgetImplPackageName();

	boolean isSetImplPackageName();

	void setImplPackageName(java.lang.String implPackageName);

	void xsetImplPackageName(org.apache.xmlbeans.XmlString implPackageName);

	void unsetImplPackageName();

	java.lang.String getImplClassName();

	org.apache.xmlbeans.XmlString xgetImplClassName();

	boolean isSetImplClassName();

	void setImplClassName(java.lang.String implClassName);

	void xsetImplClassName(org.apache.xmlbeans.XmlString implClassName);

	void unsetImplClassName();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */

	public static final class Factory {
		/**
		 * Creates an empty BOType through the type loader for the current thread's context class
		 * loader, with null options meaning defaults; the cast holds because the loader builds an
		 * instance of BOType.type.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType newInstance() {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		/**
		 * Same as the no-argument form, but forwards the caller's XmlOptions unchanged to the
		 * loader.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}
		/**
		 * Parses a complete XML text as BOType.type; parse failures are reported as XmlException,
		 * so no partly built object is returned.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.lang.String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.lang.String xmlAsString,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * File, URL, InputStream and Reader overloads add IOException for failures while reading
		 * the source, on top of XmlException for the XML itself.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(file,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(file,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * The loader opens and reads the URL itself, so access errors for the resource arrive as
		 * IOException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.net.URL u)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(u,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(u,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * The InputStream overload leaves character decoding to the XML parser, whereas the Reader
		 * overload receives characters that are already decoded.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(is,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(is,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(r,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(r,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * Reads from a StAX XMLStreamReader supplied by the caller; only XmlException is declared
		 * because this overload opens no source of its own.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(javax.xml.stream.XMLStreamReader sr)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(sr,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(javax.xml.stream.XMLStreamReader sr,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(sr,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * Builds a BOType from an existing DOM node, so content already held in a DOM tree need
		 * not be written out as text first.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(node,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(node,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * XMLInputStream is XmlBeans' own streaming interface, so this overload also declares its
		 * XMLStreamException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(xis,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml11.BOType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml11.BOType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(xis,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		/**
		 * Wraps an XMLInputStream so that events read through the returned stream are checked
		 * against BOType.type; null options again means defaults.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type, null);
		}

		/**
		 * Validating variant that forwards the caller's XmlOptions to the loader.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.newValidatingXMLInputStream(xis,
							com.ralvafen.pub.ems.metadata.xml11.BOType.type,
							options);
		}

		private Factory() {
		} // No instance of this class allowed
	}

	/**
	 * String-valued simple type limited to the two GenerateProxyInterface values; enumValue() and
	 * set() work with the Enum singletons instead of raw text.
	 */
	interface GenerateProxyInterface extends org.apache.xmlbeans.XmlString {
		/**
		 * Each nested simple type resolves its own handle in the same type system as BOType,
		 * through its own class loader.
		 */
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(
						GenerateProxyInterface.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("generateproxyinterfaceafe9attrtype");

		org.apache.xmlbeans.StringEnumAbstractBase enumValue();

		void set(org.apache.xmlbeans.StringEnumAbstractBase e);

		/**
		 * Looking up the text in Enum.table first initializes the Enum class, so these constants
		 * are the very singletons held in the table; Enum.forString("has-interface") ==
		 * HAS_INTERFACE is true.
		 */
		static final Enum HAS_INTERFACE = Enum.forString("has-interface");
		static final Enum NO_INTERFACE = Enum.forString("no-interface");

		/**
		 * These int copies are compile-time constants, usable as case labels when switching on
		 * enumValue().intValue().
		 */
		static final int INT_HAS_INTERFACE = Enum.INT_HAS_INTERFACE;
		static final int INT_NO_INTERFACE = Enum.INT_NO_INTERFACE;

		/**
		 * Enumeration value class for
		 * com.ralvafen.pub.ems.metadata.xml11.BOType$GenerateProxyInterface.
		 * These enum values can be used as follows:
		 * 
		 * <pre>
		 * enum.toString(); // returns the string value of the enum
		 * enum.intValue(); // returns an int value, useful for switches
		 * // e.g., case Enum.INT_HAS_INTERFACE
		 * Enum.forString(s); // returns the enum value for a string
		 * Enum.forInt(i); // returns the enum value for an int
		 * </pre>
		 * 
		 * Enumeration objects are immutable singleton objects that
		 * can be compared using == object equality. They have no
		 * public constructor. See the constants defined within this
		 * class for all the valid values.
		 */
		static final class Enum extends
				org.apache.xmlbeans.StringEnumAbstractBase {
			/**
			 * Returns the enum value for a string, or null if none.
			 */
			public static Enum forString(java.lang.String s) {
				// Lookup is by exact text in the table; "no-interface" yields the entry whose
				// intValue() is 2.
				return (Enum) table.forString(s);
			}

			/**
			 * Returns the enum value corresponding to an int, or null
			 * if none.
			 */
			public static Enum forInt(int i) {
				// Only codes registered in the table resolve: forInt(2) gives NO_INTERFACE and
				// forInt(3) gives null.
				return (Enum) table.forInt(i);
			}

			/**
			 * The constructor is private, so the only instances are the two created in table
			 * below, which is what makes == comparison dependable.
			 */
			private Enum(java.lang.String s, int i) {
				super(s, i);
			}

			/**
			 * Codes start at 1 and must match the entries passed to the table; a new value needs
			 * both a code here and an entry in table.
			 */
			static final int INT_HAS_INTERFACE = 1;
			static final int INT_NO_INTERFACE = 2;

			/**
			 * The table indexes the singletons by string and by int, backing forString, forInt and
			 * the outer HAS_INTERFACE and NO_INTERFACE constants.
			 */
			public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
					new Enum[] { new Enum("has-interface", INT_HAS_INTERFACE),
							new Enum("no-interface", INT_NO_INTERFACE), });
			private static final long serialVersionUID = 1L;

			/**
			 * Java deserialization calls this method: it swaps the freshly read copy for the
			 * table's singleton with the same int, so == comparisons with HAS_INTERFACE or
			 * NO_INTERFACE still hold after a round trip.
			 */
			private java.lang.Object readResolve() {
				return forInt(intValue());
			}
		}

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Builds a GenerateProxyInterface value from a Java object through SchemaType.newValue
			 * on this type's handle, then casts it to this interface.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface newValue(
					java.lang.Object obj) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface) type
						.newValue(obj);
			}

			/**
			 * Creates an empty GenerateProxyInterface instance with default options through the
			 * context type loader.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.GenerateProxyInterface) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Same enumeration pattern as GenerateProxyInterface, over the two values hierarchy-to-table
	 * and class-to-table.
	 */
	interface PersistenceType extends org.apache.xmlbeans.XmlString {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(
						PersistenceType.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("persistencetype396aattrtype");

		org.apache.xmlbeans.StringEnumAbstractBase enumValue();

		void set(org.apache.xmlbeans.StringEnumAbstractBase e);

		/**
		 * HIERARCHY_TO_TABLE and CLASS_TO_TABLE are the table's own singletons, looked up by text
		 * when PersistenceType is initialized.
		 */
		static final Enum HIERARCHY_TO_TABLE = Enum
				.forString("hierarchy-to-table");
		static final Enum CLASS_TO_TABLE = Enum.forString("class-to-table");

		/**
		 * Compile-time copies of codes 1 and 2 for use in switch statements.
		 */
		static final int INT_HIERARCHY_TO_TABLE = Enum.INT_HIERARCHY_TO_TABLE;
		static final int INT_CLASS_TO_TABLE = Enum.INT_CLASS_TO_TABLE;

		/**
		 * Enumeration value class for
		 * com.ralvafen.pub.ems.metadata.xml11.BOType$PersistenceType.
		 * These enum values can be used as follows:
		 * 
		 * <pre>
		 * enum.toString(); // returns the string value of the enum
		 * enum.intValue(); // returns an int value, useful for switches
		 * // e.g., case Enum.INT_HIERARCHY_TO_TABLE
		 * Enum.forString(s); // returns the enum value for a string
		 * Enum.forInt(i); // returns the enum value for an int
		 * </pre>
		 * 
		 * Enumeration objects are immutable singleton objects that
		 * can be compared using == object equality. They have no
		 * public constructor. See the constants defined within this
		 * class for all the valid values.
		 */
		static final class Enum extends
				org.apache.xmlbeans.StringEnumAbstractBase {
			/**
			 * Returns the enum value for a string, or null if none.
			 */
			public static Enum forString(java.lang.String s) {
				// forString("hierarchy-to-table") returns HIERARCHY_TO_TABLE; lookup is on the
				// exact text, so a differently cased spelling such as "Class-To-Table" gives null.
				return (Enum) table.forString(s);
			}

			/**
			 * Returns the enum value corresponding to an int, or null
			 * if none.
			 */
			public static Enum forInt(int i) {
				// forInt(1) returns HIERARCHY_TO_TABLE; 0 or 3 return null.
				return (Enum) table.forInt(i);
			}

			private Enum(java.lang.String s, int i) {
				super(s, i);
			}

			/**
			 * Codes must stay in step with the table entries below, since forInt and readResolve
			 * look values up by them.
			 */
			static final int INT_HIERARCHY_TO_TABLE = 1;
			static final int INT_CLASS_TO_TABLE = 2;

			/**
			 * Registers both singletons; forString, forInt and the outer constants all resolve
			 * through this table.
			 */
			public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
					new Enum[] {
							new Enum("hierarchy-to-table",
									INT_HIERARCHY_TO_TABLE),
							new Enum("class-to-table", INT_CLASS_TO_TABLE), });
			private static final long serialVersionUID = 1L;

			/**
			 * Restores the canonical singleton on deserialization, keeping == checks against
			 * HIERARCHY_TO_TABLE and CLASS_TO_TABLE valid.
			 */
			private java.lang.Object readResolve() {
				return forInt(intValue());
			}
		}

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Builds a PersistenceType value from a Java object through SchemaType.newValue on
			 * this type's handle.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType newValue(
					java.lang.Object obj) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType) type
						.newValue(obj);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.PersistenceType) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Relation element inside BOType; it inherits every accessor from RelationType and adds only
	 * its own SchemaType handle, so getRelationArray results can be used wherever a RelationType
	 * is expected.
	 */
	interface Relation extends
			com.ralvafen.pub.ems.metadata.xml11.RelationType {
		/**
		 * Resolved through Relation's class loader in the same type system as BOType.
		 */
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(Relation.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("relationfa11elemtype");

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty Relation with default options; BOType.addNewRelation is the way to
			 * create one already attached under a BOType.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Relation newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Relation) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Relation newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Relation) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Operation element inside BOType: the OperationType accessors plus its own handle and
	 * Factory.
	 */
	interface Operation extends
			com.ralvafen.pub.ems.metadata.xml11.OperationType {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(Operation.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("operation546celemtype");

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty Operation with default options through the context type loader.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Operation newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Operation) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Operation newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Operation) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Property element inside BOType: all of PropertyType's accessors plus one optional ColumnType
	 * child.
	 */
	public interface Property extends
			com.ralvafen.pub.ems.metadata.xml11.PropertyType {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(Property.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("property7eeaelemtype");

		/**
		 * Returns the ColumnType child; test isSetColumn first when the child may be absent.
		 */
		com.ralvafen.pub.ems.metadata.xml11.ColumnType getColumn();

		boolean isSetColumn();

		void setColumn(com.ralvafen.pub.ems.metadata.xml11.ColumnType column);

		/**
		 * Creates an empty ColumnType child for the caller to fill; unsetColumn removes it again.
		 */
		com.ralvafen.pub.ems.metadata.xml11.ColumnType addNewColumn();

		void unsetColumn();

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty Property with default options; BOType.addNewProperty is the way to
			 * create one already attached under a BOType.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Property newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Property) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Property newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Property) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Multi-part key description: an ordered list of KeyProperty entries, its own extension
	 * attributes and an optional name.
	 */
	public interface CompositeId extends org.apache.xmlbeans.XmlObject {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(
						CompositeId.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("compositeid2a07elemtype");

		/**
		 * KeyProperty entries keep document order, so index 0 is the first key part; insert and
		 * remove shift later positions as in the other lists.
		 */
		java.util.List<com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty> getKeyPropertyList();

		com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty[] getKeyPropertyArray();

		com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty getKeyPropertyArray(
				int i);

		int sizeOfKeyPropertyArray();

		void setKeyPropertyArray(
				com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty[] keyPropertyArray);

		void setKeyPropertyArray(
				int i,
				com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty keyProperty);

		com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty insertNewKeyProperty(
				int i);

		com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty addNewKeyProperty();

		void removeKeyProperty(int i);

		/**
		 * Extension attributes attached to the composite key itself, separate from those on
		 * BOType.
		 */
		java.util.List<com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
				int i);

		int sizeOfExtensionAttributeArray();

		void setExtensionAttributeArray(
				com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

		void setExtensionAttributeArray(
				int i,
				com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
				int i);

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

		void removeExtensionAttribute(int i);

		/**
		 * Unlike BOType's name, the composite key's name is optional and can be tested and
		 * removed.
		 */
		java.lang.String getName();

		org.apache.xmlbeans.XmlString xgetName();

		boolean isSetName();

		void setName(java.lang.String name);

		void xsetName(org.apache.xmlbeans.XmlString name);

		void unsetName();

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty CompositeId with default options through the context type loader.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}
			private Factory() {
			} // No instance of this class allowed
		}

		/**
		 * One part of a composite key: a required name plus optional javaType, column and bizType
		 * strings.
		 */
		public interface KeyProperty extends org.apache.xmlbeans.XmlObject {
			org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
					.typeSystemForClassLoader(
							KeyProperty.class.getClassLoader(),
							"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
					.resolveHandle("keypropertyafd7elemtype");

			/**
			 * Name offers no isSet or unset here, unlike the three optional strings that follow.
			 */
			java.lang.String getName();

			org.apache.xmlbeans.XmlString xgetName();

			void setName(java.lang.String name);

			void xsetName(org.apache.xmlbeans.XmlString name);

			/**
			 * javaType is optional; check isSetJavaType before relying on getJavaType.
			 */
			java.lang.String getJavaType();

			org.apache.xmlbeans.XmlString xgetJavaType();

			boolean isSetJavaType();

			void setJavaType(java.lang.String javaType);

			void xsetJavaType(org.apache.xmlbeans.XmlString javaType);

			void unsetJavaType();

			/**
			 * column is a plain string on KeyProperty, whereas BOType.Property holds a ColumnType
			 * element reached through a method of the same name.
			 */
			java.lang.String getColumn();

			org.apache.xmlbeans.XmlString xgetColumn();

			boolean isSetColumn();

			void setColumn(java.lang.String column);

			void xsetColumn(org.apache.xmlbeans.XmlString column);

			void unsetColumn();

			/**
			 * bizType is optional and independent of javaType; nothing here ties the two together.
			 */
			java.lang.String getBizType();

			org.apache.xmlbeans.XmlString xgetBizType();

			boolean isSetBizType();

			void setBizType(java.lang.String bizType);

			void xsetBizType(org.apache.xmlbeans.XmlString bizType);

			void unsetBizType();
			/**
			 * A factory class with static methods for creating
			 * instances of this type.
			 */

			public static final class Factory {
				/**
				 * Creates an empty KeyProperty; CompositeId.addNewKeyProperty is the way to create
				 * one already placed in the list.
				 */
				public static com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty newInstance() {
					return (com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty) org.apache.xmlbeans.XmlBeans
							.getContextTypeLoader().newInstance(type, null);
				}

				public static com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty newInstance(
						org.apache.xmlbeans.XmlOptions options) {
					return (com.ralvafen.pub.ems.metadata.xml11.BOType.CompositeId.KeyProperty) org.apache.xmlbeans.XmlBeans
							.getContextTypeLoader().newInstance(type, options);
				}

				private Factory() {
				} // No instance of this class allowed
			}
		}
	}

	/**
	 * Single-part key description: a required name and value type, optional column, sequence,
	 * foreignEntity, javaType and bizType strings, and a list of extension attributes.
	 */
	public interface Id extends org.apache.xmlbeans.XmlObject {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(Id.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("idaa30elemtype");

		/**
		 * Extension attributes attached to the Id element itself, following the same list rules as
		 * elsewhere.
		 */
		java.util.List<com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList();

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray();

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
				int i);

		int sizeOfExtensionAttributeArray();

		void setExtensionAttributeArray(
				com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray);

		void setExtensionAttributeArray(
				int i,
				com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute extensionAttribute);

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
				int i);

		com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute();

		void removeExtensionAttribute(int i);

		/**
		 * Name has no isSet or unset accessor, so it can be read and replaced but not removed
		 * through this interface.
		 */
		java.lang.String getName();

		org.apache.xmlbeans.XmlString xgetName();

		void setName(java.lang.String name);

		void xsetName(org.apache.xmlbeans.XmlString name);

		/**
		 * column is an optional string here; check isSetColumn before relying on it.
		 */
		java.lang.String getColumn();

		org.apache.xmlbeans.XmlString xgetColumn();

		boolean isSetColumn();

		void setColumn(java.lang.String column);

		void xsetColumn(org.apache.xmlbeans.XmlString column);

		void unsetColumn();

		/**
		 * Like name, valueType has no isSet or unset; its value comes back as one of the ValueType
		 * singletons SEQUENCE, ASSIGN or FOREIGN.
		 */
		com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType.Enum getValueType();

		com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType xgetValueType();

		void setValueType(
				com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType.Enum valueType);

		void xsetValueType(
				com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType valueType);

		/**
		 * sequence and foreignEntity are separate optional strings; nothing in these accessors
		 * links them to the chosen valueType, so any check that sequence goes with SEQUENCE or
		 * foreignEntity with FOREIGN is up to the caller.
		 */
		java.lang.String getSequence();

		org.apache.xmlbeans.XmlString xgetSequence();

		boolean isSetSequence();

		void setSequence(java.lang.String sequence);

		void xsetSequence(org.apache.xmlbeans.XmlString sequence);

		void unsetSequence();

		java.lang.String getForeignEntity();

		org.apache.xmlbeans.XmlString xgetForeignEntity();

		boolean isSetForeignEntity();

		void setForeignEntity(java.lang.String foreignEntity);

		void xsetForeignEntity(org.apache.xmlbeans.XmlString foreignEntity);

		void unsetForeignEntity();

		/**
		 * javaType and bizType are optional strings with the same presence tests as on
		 * KeyProperty.
		 */
		java.lang.String getJavaType();

		org.apache.xmlbeans.XmlString xgetJavaType();

		boolean isSetJavaType();

		void setJavaType(java.lang.String javaType);

		void xsetJavaType(org.apache.xmlbeans.XmlString javaType);

		void unsetJavaType();

		java.lang.String getBizType();

		org.apache.xmlbeans.XmlString xgetBizType();

		boolean isSetBizType();

		void setBizType(java.lang.String bizType);

		void xsetBizType(org.apache.xmlbeans.XmlString bizType);

		void unsetBizType();

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty Id with default options; BOType.addNewId is the way to create one
			 * attached to a BOType.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Id newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Id) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.Id newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.Id) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}

		/**
		 * Three-valued string enumeration for Id.valueType, built like the other enumerations
		 * here.
		 */
		public interface ValueType extends org.apache.xmlbeans.XmlString {
			org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
					.typeSystemForClassLoader(
							ValueType.class.getClassLoader(),
							"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
					.resolveHandle("valuetypecb5dattrtype");

			org.apache.xmlbeans.StringEnumAbstractBase enumValue();

			void set(org.apache.xmlbeans.StringEnumAbstractBase e);

			/**
			 * Constants resolved from the table when ValueType is initialized: SEQUENCE, ASSIGN
			 * and FOREIGN carry codes 1, 2 and 3.
			 */
			static final Enum SEQUENCE = Enum.forString("sequence");
			static final Enum ASSIGN = Enum.forString("assign");
			static final Enum FOREIGN = Enum.forString("foreign");

			/**
			 * Compile-time copies of the codes for switch statements on intValue().
			 */
			static final int INT_SEQUENCE = Enum.INT_SEQUENCE;
			static final int INT_ASSIGN = Enum.INT_ASSIGN;
			static final int INT_FOREIGN = Enum.INT_FOREIGN;

			/**
			 * Enumeration value class for
			 * com.ralvafen.pub.ems.metadata.xml11.BOType$Id$ValueType.
			 * These enum values can be used as follows:
			 * 
			 * <pre>
			 * enum.toString(); // returns the string value of the enum
			 * enum.intValue(); // returns an int value, useful for switches
			 * // e.g., case Enum.INT_SEQUENCE
			 * Enum.forString(s); // returns the enum value for a string
			 * Enum.forInt(i); // returns the enum value for an int
			 * </pre>
			 * 
			 * Enumeration objects are immutable singleton objects that
			 * can be compared using == object equality. They have no
			 * public constructor. See the constants defined within this
			 * class for all the valid values.
			 */
			static final class Enum extends
					org.apache.xmlbeans.StringEnumAbstractBase {
				/**
				 * Returns the enum value for a string, or null if none.
				 */
				public static Enum forString(java.lang.String s) {
					// forString("assign") returns ASSIGN; text outside the three entries gives
					// null.
					return (Enum) table.forString(s);
				}

				/**
				 * Returns the enum value corresponding to an int, or
				 * null if none.
				 */
				public static Enum forInt(int i) {
					// forInt(3) returns FOREIGN, while 0 or 4 give null.
					return (Enum) table.forInt(i);
				}

				/**
				 * The private constructor limits the instances to the three created in table
				 * below.
				 */
				private Enum(java.lang.String s, int i) {
					super(s, i);
				}

				/**
				 * These codes must match the table entries, since forInt and readResolve resolve
				 * values through them.
				 */
				static final int INT_SEQUENCE = 1;
				static final int INT_ASSIGN = 2;
				static final int INT_FOREIGN = 3;

				/**
				 * Registers the three singletons that forString, forInt and the outer constants
				 * hand out.
				 */
				public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
						new Enum[] { new Enum("sequence", INT_SEQUENCE),
								new Enum("assign", INT_ASSIGN),
								new Enum("foreign", INT_FOREIGN), });
				private static final long serialVersionUID = 1L;

				/**
				 * Swaps a deserialized copy for the matching singleton, so == against SEQUENCE,
				 * ASSIGN or FOREIGN keeps working after a round trip.
				 */
				private java.lang.Object readResolve() {
					return forInt(intValue());
				}
			}

			/**
			 * A factory class with static methods for creating
			 * instances of this type.
			 */

			public static final class Factory {
				/**
				 * Builds a ValueType from a Java object through SchemaType.newValue on this type's
				 * handle.
				 */
				public static com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType newValue(
						java.lang.Object obj) {
					return (com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType) type
							.newValue(obj);
				}

				/**
				 * Creates an empty ValueType with default options through the context type loader.
				 */
				public static com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType newInstance() {
					return (com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType) org.apache.xmlbeans.XmlBeans
							.getContextTypeLoader().newInstance(type, null);
				}

				public static com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType newInstance(
						org.apache.xmlbeans.XmlOptions options) {
					return (com.ralvafen.pub.ems.metadata.xml11.BOType.Id.ValueType) org.apache.xmlbeans.XmlBeans
							.getContextTypeLoader().newInstance(type, options);
				}

				private Factory() {
				} // No instance of this class allowed
			}
		}
	}

	/**
	 * One parent-interface reference: a required id and a required class string, neither with a
	 * presence test or unset.
	 */
	public interface ParentInterface extends org.apache.xmlbeans.XmlObject {
		/**
		 * The class is named fully qualified here; it is the same class the short name
		 * ParentInterface would denote.
		 */
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(
						com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface.class
								.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("parentinterfacef0b4elemtype");

		/**
		 * getId here is a plain String, unrelated to BOType.getId, which returns an Id element.
		 */
		java.lang.String getId();

		org.apache.xmlbeans.XmlString xgetId();

		void setId(java.lang.String id);

		void xsetId(org.apache.xmlbeans.XmlString id);

		/**
		 * Object.getClass() is final and takes no arguments, so a getter for a value called class
		 * cannot be named getClass; the suffix avoids that clash.
		 */
		java.lang.String getClass1();

		org.apache.xmlbeans.XmlString xgetClass1();

		void setClass1(java.lang.String class1);

		void xsetClass1(org.apache.xmlbeans.XmlString class1);

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty ParentInterface; BOType.addNewParentInterface is the way to create
			 * one already attached to a BOType.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.ParentInterface) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * One import entry with the same shape as ParentInterface: a required id and a required class
	 * string.
	 */
	public interface ImportItem extends org.apache.xmlbeans.XmlObject {
		org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(
						com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem.class
								.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sEB2918024918F9E1356C1B8B0A1104A8")
				.resolveHandle("importitemc26delemtype");

		/**
		 * Plain String id, read and replaced without any presence test.
		 */
		java.lang.String getId();

		org.apache.xmlbeans.XmlString xgetId();

		void setId(java.lang.String id);

		void xsetId(org.apache.xmlbeans.XmlString id);

		/**
		 * Same suffix as ParentInterface.getClass1, for the same clash with Object.getClass().
		 */
		java.lang.String getClass1();

		org.apache.xmlbeans.XmlString xgetClass1();

		void setClass1(java.lang.String class1);

		void xsetClass1(org.apache.xmlbeans.XmlString class1);

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an empty ImportItem; BOType.addNewImportItem is the way to create one
			 * already in the import list.
			 */
			public static com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem newInstance(
					org.apache.xmlbeans.XmlOptions options) {
				return (com.ralvafen.pub.ems.metadata.xml11.BOType.ImportItem) org.apache.xmlbeans.XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			private Factory() {
			} // No instance of this class allowed
		}
	}
}
