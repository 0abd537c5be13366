/*
 * Binds an XML schema type to a Java interface with a description, a list of PropertyReference
 * children, an id, a name and a unique flag. Each value can be read and written as a plain Java
 * value through get and set, or as an XmlBeans wrapper through xget and xset. The static type
 * field ties the interface to a SchemaType, found by handle in a type system reached through the
 * class loader of a Class cached in IndexTypeClassHelper. Every Factory method passes that type to
 * the context type loader, so new or parsed objects come back typed as IndexType. Description and
 * Unique have isSet and unset methods, while Id and Name have none.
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

public interface IndexType extends XmlObject {

	/**
	 * Computed when the interface is initialized. The helper's Class field is filled by
	 * Class.forName on first use and reused afterwards, and that class's loader decides which type
	 * system is searched. A missing class comes back from the helper as NoClassDefFoundError,
	 * which propagates and fails initialization instead of leaving type null.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			(IndexTypeClassHelper.indexTypeClass == null ? (IndexTypeClassHelper.indexTypeClass = IndexTypeClassHelper
					.loadClass("com.ralvafen.pub.ems.metadata.xml.IndexType"))
					: IndexTypeClassHelper.indexTypeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("indextype9e76type");

	/**
	 * Converts the description to a String; isSetDescription is the method that reports whether a
	 * description is present at all.
	 */
	String getDescription();

	/**
	 * Returns the schema-typed XmlString wrapper rather than a converted String, for callers that
	 * need the XmlBeans object itself.
	 */
	XmlString xgetDescription();

	boolean isSetDescription();

	void setDescription(String str);

	void xsetDescription(XmlString xmlstring);

	/**
	 * Removes the description, so isSetDescription turns false; setDescription would instead keep
	 * it present with a new value.
	 */
	void unsetDescription();

	/**
	 * Whole-array view of the PropertyReference children. sizeOfPropertyReferenceArray gives the
	 * count without building an array, and the indexed overload reads a single child.
	 */
	com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference[] getPropertyReferenceArray();

	com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference getPropertyReferenceArray(int i);

	int sizeOfPropertyReferenceArray();

	/**
	 * Replaces the whole list with the given array, while the two-argument overload replaces only
	 * the child at index i.
	 */
	void setPropertyReferenceArray(com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference apropertyreference[]);

	void setPropertyReferenceArray(int i, com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference propertyreference);

	/**
	 * Creates an empty reference at index i, ahead of the child that was there, while
	 * addNewPropertyReference puts one at the end; fill the returned child with setRefId.
	 */
	com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference insertNewPropertyReference(int i);

	com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference addNewPropertyReference();

	/**
	 * Index i uses the same numbering as getPropertyReferenceArray(int), so later children move
	 * down by one: after removing index 0 of three, the old index 2 is read at index 1.
	 */
	void removePropertyReference(int i);

	/**
	 * Id and Name have no isSet or unset pair, unlike Description and Unique, so this interface
	 * cannot report or remove their absence.
	 */
	String getId();

	XmlString xgetId();

	void setId(String s);

	void xsetId(XmlString xmlstring);

	String getName();

	XmlString xgetName();

	void setName(String s);

	void xsetName(XmlString xmlstring);

	/**
	 * Unique is read as a primitive boolean, which cannot be null, so isSetUnique is the way to
	 * learn whether the flag was given at all.
	 */
	boolean getUnique();

	XmlBoolean xgetUnique();

	boolean isSetUnique();

	void setUnique(boolean flag);

	void xsetUnique(XmlBoolean xmlboolean);

	void unsetUnique();

	/**
	 * Holds only static methods. Each pairs a source or options with this interface's type, hands
	 * them to the context type loader, and casts the returned XmlObject to IndexType; the
	 * one-argument overloads pass null options.
	 */
	public static final class Factory {

		public static com.ralvafen.pub.ems.metadata.xml.IndexType newInstance() {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType newInstance(XmlOptions xmloptions) {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().newInstance(
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * Treats the string as XML text, not as a path; use the File or URL overloads to read from
		 * a location.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(String s) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(String s, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(s,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * Overloads that read from a file, URL, stream or reader also declare IOException for
		 * failures while reading.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(File file) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(File file, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(file,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(java.net.URL url) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(java.net.URL url, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(url,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(InputStream inputstream) throws XmlException,
				IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(InputStream inputstream, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(inputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(Reader reader) throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(Reader reader, XmlOptions xmloptions)
				throws XmlException, IOException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(reader,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * A StAX reader or a DOM node is already parsed and needs no I/O, so these overloads
		 * declare only XmlException.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(XMLStreamReader xmlstreamreader)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(xmlstreamreader,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(XMLStreamReader xmlstreamreader,
				XmlOptions xmloptions) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(xmlstreamreader,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(org.w3c.dom.Node node) throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(org.w3c.dom.Node node, XmlOptions xmloptions)
				throws XmlException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(node,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * XMLInputStream is XmlBeans' own stream type, so these overloads add its
		 * XMLStreamException to the throws clause.
		 */
		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(XMLInputStream xmlinputstream)
				throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static com.ralvafen.pub.ems.metadata.xml.IndexType parse(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return (com.ralvafen.pub.ems.metadata.xml.IndexType) XmlBeans.getContextTypeLoader().parse(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * Returns a stream that checks the events passing through it against this interface's
		 * type, instead of building an object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream,
				XmlOptions xmloptions) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream,
					com.ralvafen.pub.ems.metadata.xml.IndexType.type, xmloptions);
		}

		/**
		 * The private constructor keeps Factory from being instantiated.
		 */
		private Factory() {
		}
	}

	/**
	 * Nested element type for one entry of the property-reference list, holding a single refId
	 * string with no isSet or unset pair.
	 */
	public static interface PropertyReference extends XmlObject {

		/**
		 * Resolved like the outer type, but with its own cached Class and handle. The $ in the
		 * name is the binary name that Class.forName needs for a nested interface.
		 */
		public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
				(IndexTypeClassHelper.indexTypePropertyReferenceClass == null ? (IndexTypeClassHelper.indexTypePropertyReferenceClass = IndexTypeClassHelper
						.loadClass("com.ralvafen.pub.ems.metadata.xml.IndexType$PropertyReference"))
						: IndexTypeClassHelper.indexTypePropertyReferenceClass).getClassLoader(),
				"schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81").resolveHandle("propertyreference3344elemtype");

		String getRefId();

		XmlString xgetRefId();

		void setRefId(String s);

		void xsetRefId(XmlString xmlstring);

		/**
		 * Offers only newInstance and no parse methods. Besides this standalone creation, the
		 * parent's addNewPropertyReference and insertNewPropertyReference also create references.
		 */
		public static final class Factory {

			public static com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference newInstance() {
				return (com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference) XmlBeans.getContextTypeLoader()
						.newInstance(com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference.type, null);
			}

			public static com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference newInstance(XmlOptions xmloptions) {
				return (com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference) XmlBeans.getContextTypeLoader()
						.newInstance(com.ralvafen.pub.ems.metadata.xml.IndexType.PropertyReference.type, xmloptions);
			}

			private Factory() {
			}
		}
	}
}
