/*
 * Binds the document-level schema type, whose only content is one Metadata element; Metadata in
 * turn holds one ModuleType. A caller obtains a document from Factory.parse or
 * Factory.newInstance, then walks getMetadata().getModule(), or builds the tree top-down with
 * addNewMetadata and addNewModule. Both type fields are looked up by handle in the same named type
 * system. That lookup goes through the class loader of a Class lazily cached in
 * MetadataDocumentClassHelper. Every Factory call hands its type and options to the context type
 * loader and casts the result back to the matching interface.
 */
package com.ralvafen.pub.ems.metadata.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface MetadataDocument extends XmlObject {

	/**
	 * Uses the same lookup pattern as the nested Metadata type. The helper's metadataDocumentClass
	 * is loaded by name on first use, and the handle picks this document type out of the named
	 * type system.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			(MetadataDocumentClassHelper.metadataDocumentClass == null ? (MetadataDocumentClassHelper.metadataDocumentClass = MetadataDocumentClassHelper
					.loadClass("com.ralvafen.pub.ems.metadata.xml.MetadataDocument"))
					: MetadataDocumentClassHelper.metadataDocumentClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("metadata8ed1doctype");

	/**
	 * Returns the single Metadata child; only single-value accessors exist for it, with no array
	 * or index form.
	 */
	com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata getMetadata();

	void setMetadata(com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata metadata);

	/**
	 * Creates a new empty Metadata child and returns it, which is how a document is built from
	 * scratch before calling addNewModule on the result.
	 */
	com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata addNewMetadata();

	/**
	 * Static helpers for MetadataDocument. Each passes MetadataDocument.type with the caller's
	 * options, or null in the one-argument forms, to the context type loader, and casts the result
	 * back to this interface.
	 */
	public static final class Factory {

		/**
		 * A new document has no Metadata until addNewMetadata or setMetadata adds one.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument newInstance() {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument newInstance(XmlOptions xmloptions) {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * The string is parsed as XML markup, so a whole metadata document can be read from text
		 * already in memory.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(String s) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(String s, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * File, URL, InputStream and Reader sources can fail while reading, hence the added
		 * IOException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(File file) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(File file, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(java.net.URL url) throws XmlException,
				IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(java.net.URL url, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * The stream is read as bytes, leaving charset detection to the XML parser; the Reader
		 * overloads take characters that are already decoded.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(InputStream inputstream)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(InputStream inputstream, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(Reader reader) throws XmlException,
				IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(Reader reader, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * A StAX XMLStreamReader or a DOM Node is already parsed into events or a tree, so only
		 * XmlException is declared.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(XMLStreamReader xmlstreamreader)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(
					xmlstreamreader, com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(XMLStreamReader xmlstreamreader,
				XmlOptions xmloptions) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(
					xmlstreamreader, com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(Node node) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(Node node, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * These overloads take XmlBeans' own XMLInputStream and also declare its
		 * XMLStreamException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(XMLInputStream xmlinputstream)
				throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(
					xmlinputstream, com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument parse(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument) XmlBeans.getContextTypeLoader().parse(
					xmlinputstream, com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * Wraps the stream so that reading it validates the events against the document type,
		 * without building an object tree.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.MetadataDocument.type, xmloptions);
		}

		/**
		 * The private constructor means Factory is never instantiated.
		 */
		private Factory() {
		}
	}

	/**
	 * Element type of the document's root, whose only content accessors are for a single
	 * ModuleType child.
	 */
	public static interface Metadata extends XmlObject {

		/**
		 * Cached separately as metadataClass; the binary name with $ is what Class.forName accepts
		 * for a nested interface.
		 */
		public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
				(MetadataDocumentClassHelper.metadataClass == null ? (MetadataDocumentClassHelper.metadataClass = MetadataDocumentClassHelper
						.loadClass("com.ralvafen.pub.ems.metadata.xml.MetadataDocument$Metadata"))
						: MetadataDocumentClassHelper.metadataClass).getClassLoader(),
				"schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("metadata1d9celemtype");

		/**
		 * Together with getMetadata, this forms the path doc.getMetadata().getModule() from a
		 * parsed document down to its module and entities.
		 */
		com.ralvafen.pub.ems.metadata.xml.ModuleType getModule();

		void setModule(com.ralvafen.pub.ems.metadata.xml.ModuleType moduletype);

		/**
		 * Creates a new empty ModuleType child and returns it, so its name, package and entities
		 * can be filled in.
		 */
		com.ralvafen.pub.ems.metadata.xml.ModuleType addNewModule();

		/**
		 * Only creation methods exist for Metadata; a parsed Metadata is obtained through the
		 * document Factory and getMetadata.
		 */
		public static final class Factory {

			public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata) XmlBeans.getContextTypeLoader()
						.newInstance(com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata.type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata newInstance(XmlOptions xmloptions) {
				return (com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata) XmlBeans.getContextTypeLoader()
						.newInstance(com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Metadata.type, xmloptions);
			}

			private Factory() {
			}
		}
	}
}
