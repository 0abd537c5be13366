/*
 * Binds a module element: an ordered list of EntityType children plus a name, a core flag, a
 * package name and a schema name. Entities are managed through indexed get, set, insert and remove
 * methods and a size accessor. Each scalar value comes as a Java getter and setter plus an
 * XmlBeans-typed xget and xset pair. Core and SchemaName add isSet and unset, while Name and
 * PackageName have neither. The type field is looked up once through ModuleTypeClassHelper's
 * cached Class, and Factory passes it to the context type loader for every create, parse and
 * validating-stream call.
 */
package com.ralvafen.pub.ems.metadata.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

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

public interface ModuleType extends XmlObject {

	/**
	 * Looked up by handle in the same named type system as the other bindings in this package. The
	 * lookup uses the class loader of ModuleTypeClassHelper.moduleTypeClass, which Class.forName
	 * fills on first use.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			(ModuleTypeClassHelper.moduleTypeClass == null ? (ModuleTypeClassHelper.moduleTypeClass = ModuleTypeClassHelper
					.loadClass("com.ralvafen.pub.ems.metadata.xml.ModuleType"))
					: ModuleTypeClassHelper.moduleTypeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("moduletypee1eatype");

	/**
	 * Ordered EntityType children: sizeOfEntityArray counts them, and the indexed overload reads
	 * the one at position i, using the same numbering as the set, insert and remove methods.
	 */
	com.ralvafen.pub.ems.metadata.xml.EntityType[] getEntityArray();

	com.ralvafen.pub.ems.metadata.xml.EntityType getEntityArray(int i);

	int sizeOfEntityArray();

	/**
	 * The array form replaces all entities at once; for example, passing a two-element array
	 * leaves sizeOfEntityArray at 2 whatever the count was before.
	 */
	void setEntityArray(com.ralvafen.pub.ems.metadata.xml.EntityType aentitytype[]);

	void setEntityArray(int i, com.ralvafen.pub.ems.metadata.xml.EntityType entitytype);

	/**
	 * insertNewEntity(i) puts an empty entity at position i, so with entities A and B, inserting
	 * at 1 gives A, new, B; addNewEntity instead places it after the last one.
	 */
	com.ralvafen.pub.ems.metadata.xml.EntityType insertNewEntity(int i);

	com.ralvafen.pub.ems.metadata.xml.EntityType addNewEntity();

	/**
	 * removeEntity(i) takes out the entity at i; with A, new, B, removing 0 leaves the new entity
	 * at 0 and B at 1.
	 */
	void removeEntity(int i);

	/**
	 * Name has no isSet or unset pair, so its presence cannot be tested or removed through this
	 * interface.
	 */
	String getName();

	XmlString xgetName();

	void setName(String s);

	void xsetName(XmlString xmlstring);

	/**
	 * Core is a primitive boolean, so isSetCore is needed to tell an absent flag from an explicit
	 * false.
	 */
	boolean getCore();

	XmlBoolean xgetCore();

	boolean isSetCore();

	void setCore(boolean flag);

	void xsetCore(XmlBoolean xmlboolean);

	void unsetCore();

	/**
	 * PackageName, like Name, has only get and set plus xget and xset, with no way to test or
	 * remove its presence here.
	 */
	String getPackageName();

	XmlString xgetPackageName();

	void setPackageName(String s);

	void xsetPackageName(XmlString xmlstring);

	/**
	 * SchemaName is optional: isSetSchemaName reports whether it is present, and unsetSchemaName
	 * removes it.
	 */
	String getSchemaName();

	XmlString xgetSchemaName();

	boolean isSetSchemaName();

	void setSchemaName(String s);

	void xsetSchemaName(XmlString xmlstring);

	void unsetSchemaName();

	/**
	 * Static constructors and parsers that pass ModuleType.type and the options to the context
	 * type loader and cast the result back; they let a module element be read on its own, outside
	 * a MetadataDocument.
	 */
	public static final class Factory {

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType newInstance() {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType newInstance(XmlOptions xmloptions) {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * The string is XML text, not a file path.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(String s) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(String s, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * Sources that are read from storage or the network add IOException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(File file) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(File file, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(java.net.URL url) throws XmlException,
				IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(java.net.URL url, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(InputStream inputstream) throws XmlException,
				IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(InputStream inputstream, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(Reader reader) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(Reader reader, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * Already-parsed StAX or DOM input involves no I/O, so only XmlException is declared.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(XMLStreamReader xmlstreamreader)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlstreamreader,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(XMLStreamReader xmlstreamreader,
				XmlOptions xmloptions) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlstreamreader,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(org.w3c.dom.Node node) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(org.w3c.dom.Node node, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * Accepts XmlBeans' own XMLInputStream and declares its XMLStreamException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(XMLInputStream xmlinputstream)
				throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.ModuleType parse(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.ModuleType) XmlBeans.getContextTypeLoader().parse(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * Checks the events flowing through the returned stream against ModuleType.type rather
		 * than building an object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.ModuleType.type, xmloptions);
		}

		/**
		 * The private constructor keeps Factory static-only.
		 */
		private Factory() {
		}
	}
}
