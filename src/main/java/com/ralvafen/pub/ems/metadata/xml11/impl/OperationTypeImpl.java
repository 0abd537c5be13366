/*
 * Maps one XML operation element onto typed Java getters and setters, sending every read and write
 * to the XMLBeans store returned by get_store() under the QName constants declared below. The
 * repeating child elements realizedInterface, parameter, exception and extensionAttribute get
 * index-based get, set, insert, add and remove methods, plus List views that route each call back
 * through those methods. The single optional body element and the attributes get find-or-create
 * setters, and getters that return null or 0 when the item is absent. Each public method takes the
 * lock from monitor() and calls check_orphaned() before touching the store, so each single call is
 * atomic but a sequence of calls is not. The nested ParameterImpl applies the same pattern to the
 * attributes of one parameter element.
 */
package com.ralvafen.pub.ems.metadata.xml11.impl;

import com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument;
import com.ralvafen.pub.ems.metadata.xml11.OperationType;

import java.util.AbstractList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Holds no instance fields, only static name constants, so all state lives in the backing XML
 * store and any wrapper over the same store sees the same data.
 */
public class OperationTypeImpl extends XmlComplexContentImpl implements
		OperationType {

	/**
	 * Only forwards the schema type to the superclass; no XML content is read or created here, so
	 * every accessor reaches its data through get_store().
	 */
	public OperationTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Names are matched exactly against the store, so a changed local part or namespace makes
	 * finds return null and counts return 0 rather than raising an error; the empty namespace
	 * marks these children as unqualified.
	 */
	private static final QName REALIZEDINTERFACE$0 = new QName("",
			"realizedInterface");

	private static final QName PARAMETER$2 = new QName("", "parameter");

	private static final QName EXCEPTION$4 = new QName("", "exception");

	private static final QName BODY$6 = new QName("", "body");

	/**
	 * Unlike the other names, this element is qualified with the schema's own namespace, so
	 * extensionAttribute children written without that namespace are not seen by these accessors.
	 */
	private static final QName EXTENSIONATTRIBUTE$8 = new QName(
			"http://www.ralvafen.com/pub/ems/metadata/xml11", "extensionAttribute");

	/**
	 * The names from here on are attributes, looked up with find_attribute_user rather than
	 * find_element_user; the $-number suffixes only keep the constants distinct.
	 */
	private static final QName ID$10 = new QName("", "id");

	private static final QName NAME$12 = new QName("", "name");

	private static final QName RETURNJAVATYPE$14 = new QName("",
			"returnJavaType");

	private static final QName LABEL$16 = new QName("", "label");

	private static final QName DESCRIPTION$18 = new QName("", "description");

	private static final QName JAVAMODIFIERS$20 = new QName("", "javaModifiers");

	/**
	 * Gets a List of "realizedInterface" elements
	 */
	@Override
	public List<java.lang.String> getRealizedInterfaceList() {
		// Read-through view: every call queries the store again by index and nothing is cached, so
		// the list reflects changes made later through this object's other methods.
		final class RealizedInterfaceList extends AbstractList<java.lang.String> {
			public java.lang.String get(int i) {
				return OperationTypeImpl.this.getRealizedInterfaceArray(i);
			}

			/**
			 * Reads the old text before overwriting so it can be returned as List.set requires; an
			 * index past the end fails in the getter with IndexOutOfBoundsException before
			 * anything is written.
			 */
			public java.lang.String set(int i, java.lang.String o) {
				java.lang.String old = OperationTypeImpl.this
						.getRealizedInterfaceArray(i);
				OperationTypeImpl.this.setRealizedInterfaceArray(i, o);
				return old;
			}

			/**
			 * Inserting at i shifts later children up by one; e.g. with [A, B], add(1, "C") gives
			 * [A, C, B].
			 */
			public void add(int i, java.lang.String o) {
				OperationTypeImpl.this.insertRealizedInterface(i, o);
			}

			/**
			 * The value has to be read first because after removal position i holds the next child
			 * or nothing.
			 */
			public java.lang.String remove(int i) {
				java.lang.String old = OperationTypeImpl.this
						.getRealizedInterfaceArray(i);
				OperationTypeImpl.this.removeRealizedInterface(i);
				return old;
			}

			/**
			 * AbstractList's iterator and bounds checks rely on this count, so iteration stops at
			 * the number of children present at each step.
			 */
			public int size() {
				return OperationTypeImpl.this.sizeOfRealizedInterfaceArray();
			}

		}

		// The lock covers only building the view; each later list call takes it again through the
		// outer method, so a get followed by a set on the list is not atomic as a pair.
		synchronized (monitor()) {
			check_orphaned();
			return new RealizedInterfaceList();
		}
	}

	/**
	 * Gets array of all "realizedInterface" elements
	 */
	@Override
	public java.lang.String[] getRealizedInterfaceArray() {
		synchronized (monitor()) {
			check_orphaned();
			// find_all_element_users fills targetList with the matching children in document
			// order; with no matches the result is a zero-length array, not null.
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(REALIZEDINTERFACE$0, targetList);
			java.lang.String[] result = new java.lang.String[targetList.size()];
			int i = 0, len = targetList.size();
			// Converts each child to its text; e.g. children "X" and "Y" give {"X", "Y"}. The
			// array is a snapshot and does not follow later changes.
			while (i < len)
				result[i] = ((SimpleValue) targetList.get(i++))
						.getStringValue();
			return result;
		}
	}

	/**
	 * Gets ith "realizedInterface" element
	 */
	@Override
	public java.lang.String getRealizedInterfaceArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// find_element_user returns null when there is no ith child, and that is turned into
			// an IndexOutOfBoundsException instead of a null result.
			target = (SimpleValue) get_store().find_element_user(
					REALIZEDINTERFACE$0, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) a List of "realizedInterface" elements
	 */
	@Override
	public List<XmlString> xgetRealizedInterfaceList() {
		// Same read-through view as getRealizedInterfaceList, but its elements are the XmlString
		// wrappers of the children instead of their plain text.
		final class RealizedInterfaceList extends AbstractList<XmlString> {
			public XmlString get(int i) {
				return OperationTypeImpl.this.xgetRealizedInterfaceArray(i);
			}

			public XmlString set(int i, XmlString o) {
				XmlString old = OperationTypeImpl.this
						.xgetRealizedInterfaceArray(i);
				OperationTypeImpl.this.xsetRealizedInterfaceArray(i, o);
				return old;
			}

			public void add(int i, XmlString o) {
				// Creates an empty child at position i, then copies o's value into it; o itself is
				// not attached to this document.
				OperationTypeImpl.this.insertNewRealizedInterface(i).set(o);
			}

			public XmlString remove(int i) {
				XmlString old = OperationTypeImpl.this
						.xgetRealizedInterfaceArray(i);
				OperationTypeImpl.this.removeRealizedInterface(i);
				return old;
			}

			public int size() {
				return OperationTypeImpl.this.sizeOfRealizedInterfaceArray();
			}

		}

		synchronized (monitor()) {
			check_orphaned();
			return new RealizedInterfaceList();
		}
	}

	/**
	 * Gets (as xml) array of all "realizedInterface" elements
	 */
	@Override
	public XmlString[] xgetRealizedInterfaceArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(REALIZEDINTERFACE$0, targetList);
			XmlString[] result = new XmlString[targetList.size()];
			// toArray with an array of exactly the right size fills it in place, so the returned
			// wrappers are the stored children and edits through them change this document.
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets (as xml) ith "realizedInterface" element
	 */
	@Override
	public XmlString xgetRealizedInterfaceArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(
					REALIZEDINTERFACE$0, i);
			// Absent index becomes IndexOutOfBoundsException, matching the plain-text getter.
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target;
		}
	}

	/**
	 * Returns number of "realizedInterface" element
	 */
	@Override
	public int sizeOfRealizedInterfaceArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts only realizedInterface children; other child names do not affect it, and 0
			// means none.
			return get_store().count_elements(REALIZEDINTERFACE$0);
		}
	}

	/**
	 * Sets array of all "realizedInterface" element
	 */
	@Override
	public void setRealizedInterfaceArray(java.lang.String[] stringArray) {
		synchronized (monitor()) {
			check_orphaned();
			// arraySetterHelper replaces the whole run of realizedInterface children with one per
			// array entry, so afterwards the count equals the array length.
			arraySetterHelper(stringArray, REALIZEDINTERFACE$0);
		}
	}

	/**
	 * Sets ith "realizedInterface" element
	 */
	@Override
	public void setRealizedInterfaceArray(int i, java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(
					REALIZEDINTERFACE$0, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			// Only existing positions can be overwritten; to grow the sequence use
			// insertRealizedInterface or addRealizedInterface.
			target.setStringValue(string);
		}
	}

	/**
	 * Sets (as xml) array of all "realizedInterface" element
	 */
	@Override
	public void xsetRealizedInterfaceArray(XmlString[] stringArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Same whole-sequence replacement as the String version, but takes the values from
			// XmlString objects.
			arraySetterHelper(stringArray, REALIZEDINTERFACE$0);
		}
	}

	/**
	 * Sets (as xml) ith "realizedInterface" element
	 */
	@Override
	public void xsetRealizedInterfaceArray(int i, XmlString string) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(
					REALIZEDINTERFACE$0, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			// set copies the given value into the existing child; the passed object is not
			// attached.
			target.set(string);
		}
	}

	/**
	 * Inserts the value as the ith "realizedInterface" element
	 */
	@Override
	public void insertRealizedInterface(int i, java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// The new child is placed at index i among the realizedInterface children and later
			// ones shift up; its text is set afterwards in the same locked block.
			target = (SimpleValue) get_store().insert_element_user(
					REALIZEDINTERFACE$0, i);
			target.setStringValue(string);
		}
	}

	/**
	 * Appends the value as the last "realizedInterface" element
	 */
	@Override
	public void addRealizedInterface(java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// add_element_user appends after the last realizedInterface child, so the new value
			// ends up at index sizeOfRealizedInterfaceArray() - 1.
			target = (SimpleValue) get_store().add_element_user(
					REALIZEDINTERFACE$0);
			target.setStringValue(string);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith
	 * "realizedInterface" element
	 */
	@Override
	public XmlString insertNewRealizedInterface(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the empty new child for the caller to fill; the XmlString List view's add
			// relies on this to copy a value in.
			target = (XmlString) get_store().insert_element_user(
					REALIZEDINTERFACE$0, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last
	 * "realizedInterface" element
	 */
	@Override
	public XmlString addNewRealizedInterface() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Appended empty child; it stays in the document even if the caller never fills it.
			target = (XmlString) get_store().add_element_user(
					REALIZEDINTERFACE$0);
			return target;
		}
	}

	/**
	 * Removes the ith "realizedInterface" element
	 */
	@Override
	public void removeRealizedInterface(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later children shift down by one; e.g. removing index 0 from [A, B] leaves [B].
			get_store().remove_element(REALIZEDINTERFACE$0, i);
		}
	}

	/**
	 * Gets a List of "parameter" elements
	 */
	@Override
	public List<OperationType.Parameter> getParameterList() {
		// Read-through view over the parameter children; get returns the stored Parameter objects,
		// so edits on them change the document directly.
		final class ParameterList extends
				AbstractList<OperationType.Parameter> {
			public OperationType.Parameter get(int i) {
				return OperationTypeImpl.this.getParameterArray(i);
			}

			public OperationType.Parameter set(int i,
					OperationType.Parameter o) {
				OperationType.Parameter old = OperationTypeImpl.this
						.getParameterArray(i);
				// The setter copies o's content into the existing child, so o stays detached.
				OperationTypeImpl.this.setParameterArray(i, o);
				return old;
			}

			public void add(int i, OperationType.Parameter o) {
				// The new child is created empty, then set(o) copies o's content into it.
				OperationTypeImpl.this.insertNewParameter(i).set(o);
			}

			public OperationType.Parameter remove(int i) {
				OperationType.Parameter old = OperationTypeImpl.this
						.getParameterArray(i);
				OperationTypeImpl.this.removeParameter(i);
				return old;
			}

			public int size() {
				return OperationTypeImpl.this.sizeOfParameterArray();
			}

		}

		synchronized (monitor()) {
			check_orphaned();
			return new ParameterList();
		}
	}

	/**
	 * Gets array of all "parameter" elements
	 */
	@Override
	public OperationType.Parameter[] getParameterArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(PARAMETER$2, targetList);
			// Snapshot array of the stored parameter objects in document order; its length does
			// not track later inserts or removals.
			OperationType.Parameter[] result = new OperationType.Parameter[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "parameter" element
	 */
	@Override
	public OperationType.Parameter getParameterArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			OperationType.Parameter target = null;
			target = (OperationType.Parameter) get_store().find_element_user(
					PARAMETER$2, i);
			// No ith parameter means IndexOutOfBoundsException, never null.
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target;
		}
	}

	/**
	 * Returns number of "parameter" element
	 */
	@Override
	public int sizeOfParameterArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(PARAMETER$2);
		}
	}

	/**
	 * Sets array of all "parameter" element
	 */
	@Override
	public void setParameterArray(OperationType.Parameter[] parameterArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces every parameter child so the count and order match the given array.
			arraySetterHelper(parameterArray, PARAMETER$2);
		}
	}

	/**
	 * Sets ith "parameter" element
	 */
	@Override
	public void setParameterArray(int i, OperationType.Parameter parameter) {
		synchronized (monitor()) {
			check_orphaned();
			OperationType.Parameter target = null;
			target = (OperationType.Parameter) get_store().find_element_user(
					PARAMETER$2, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			// set copies the given parameter's content into the existing child instead of swapping
			// in the object itself.
			target.set(parameter);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "parameter"
	 * element
	 */
	@Override
	public OperationType.Parameter insertNewParameter(int i) {
		synchronized (monitor()) {
			check_orphaned();
			OperationType.Parameter target = null;
			// Inserted at index i; parameters at i and after move up by one.
			target = (OperationType.Parameter) get_store()
					.insert_element_user(PARAMETER$2, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "parameter"
	 * element
	 */
	@Override
	public OperationType.Parameter addNewParameter() {
		synchronized (monitor()) {
			check_orphaned();
			OperationType.Parameter target = null;
			// Appended as the last parameter; the caller fills the returned empty object.
			target = (OperationType.Parameter) get_store().add_element_user(
					PARAMETER$2);
			return target;
		}
	}

	/**
	 * Removes the ith "parameter" element
	 */
	@Override
	public void removeParameter(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later parameters shift down by one index after removal.
			get_store().remove_element(PARAMETER$2, i);
		}
	}

	/**
	 * Gets a List of "exception" elements
	 */
	@Override
	public List<java.lang.String> getExceptionList() {
		// Same read-through pattern as the realizedInterface list, applied to the exception
		// children as text.
		final class ExceptionList extends AbstractList<java.lang.String> {
			public java.lang.String get(int i) {
				return OperationTypeImpl.this.getExceptionArray(i);
			}

			/**
			 * The old text is captured before the overwrite so it can be returned.
			 */
			public java.lang.String set(int i, java.lang.String o) {
				java.lang.String old = OperationTypeImpl.this
						.getExceptionArray(i);
				OperationTypeImpl.this.setExceptionArray(i, o);
				return old;
			}

			public void add(int i, java.lang.String o) {
				// Inserts through insertException, shifting later exceptions up by one.
				OperationTypeImpl.this.insertException(i, o);
			}

			public java.lang.String remove(int i) {
				java.lang.String old = OperationTypeImpl.this
						.getExceptionArray(i);
				// The value at i is read first because removal changes what position i holds.
				OperationTypeImpl.this.removeException(i);
				return old;
			}

			public int size() {
				return OperationTypeImpl.this.sizeOfExceptionArray();
			}

		}

		// As with the other views, the lock is held only while the view is created.
		synchronized (monitor()) {
			check_orphaned();
			return new ExceptionList();
		}
	}

	/**
	 * Gets array of all "exception" elements
	 */
	@Override
	public java.lang.String[] getExceptionArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			// Children are collected in document order; none gives an empty array.
			get_store().find_all_element_users(EXCEPTION$4, targetList);
			java.lang.String[] result = new java.lang.String[targetList.size()];
			int i = 0, len = targetList.size();
			// Each child becomes its text; e.g. one child "E" gives {"E"}.
			while (i < len)
				result[i] = ((SimpleValue) targetList.get(i++))
						.getStringValue();
			return result;
		}
	}

	/**
	 * Gets ith "exception" element
	 */
	@Override
	public java.lang.String getExceptionArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Absent index raises IndexOutOfBoundsException rather than returning null.
			target = (SimpleValue) get_store().find_element_user(EXCEPTION$4, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) a List of "exception" elements
	 */
	@Override
	public List<XmlString> xgetExceptionList() {
		// Same view as getExceptionList, but its elements are the XmlString wrappers instead of
		// plain text.
		final class ExceptionList extends AbstractList<XmlString> {
			public XmlString get(int i) {
				return OperationTypeImpl.this.xgetExceptionArray(i);
			}

			public XmlString set(int i, XmlString o) {
				XmlString old = OperationTypeImpl.this.xgetExceptionArray(i);
				OperationTypeImpl.this.xsetExceptionArray(i, o);
				return old;
			}

			public void add(int i, XmlString o) {
				// Creates an empty exception child at i and copies o's value into it.
				OperationTypeImpl.this.insertNewException(i).set(o);
			}

			public XmlString remove(int i) {
				XmlString old = OperationTypeImpl.this.xgetExceptionArray(i);
				OperationTypeImpl.this.removeException(i);
				return old;
			}

			public int size() {
				return OperationTypeImpl.this.sizeOfExceptionArray();
			}

		}

		synchronized (monitor()) {
			check_orphaned();
			return new ExceptionList();
		}
	}

	/**
	 * Gets (as xml) array of all "exception" elements
	 */
	@Override
	public XmlString[] xgetExceptionArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(EXCEPTION$4, targetList);
			XmlString[] result = new XmlString[targetList.size()];
			// The returned wrappers are the stored children, so edits through them change the
			// document.
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets (as xml) ith "exception" element
	 */
	@Override
	public XmlString xgetExceptionArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the stored wrapper itself, not a copy.
			target = (XmlString) get_store().find_element_user(EXCEPTION$4, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target;
		}
	}

	/**
	 * Returns number of "exception" element
	 */
	@Override
	public int sizeOfExceptionArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(EXCEPTION$4);
		}
	}

	/**
	 * Sets array of all "exception" element
	 */
	@Override
	public void setExceptionArray(java.lang.String[] stringArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces the whole run of exception children with one child per array entry.
			arraySetterHelper(stringArray, EXCEPTION$4);
		}
	}

	/**
	 * Sets ith "exception" element
	 */
	@Override
	public void setExceptionArray(int i, java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Only existing positions can be set; growing the sequence needs insertException or
			// addException.
			target = (SimpleValue) get_store().find_element_user(EXCEPTION$4, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			target.setStringValue(string);
		}
	}

	/**
	 * Sets (as xml) array of all "exception" element
	 */
	@Override
	public void xsetExceptionArray(XmlString[] stringArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Same whole-sequence replacement, taking values from XmlString objects.
			arraySetterHelper(stringArray, EXCEPTION$4);
		}
	}

	/**
	 * Sets (as xml) ith "exception" element
	 */
	@Override
	public void xsetExceptionArray(int i, XmlString string) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(EXCEPTION$4, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			// Copies the value into the existing child; the argument stays detached.
			target.set(string);
		}
	}

	/**
	 * Inserts the value as the ith "exception" element
	 */
	@Override
	public void insertException(int i, java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// New child at index i; existing exceptions at i and beyond shift up by one.
			target = (SimpleValue) get_store().insert_element_user(
					EXCEPTION$4, i);
			target.setStringValue(string);
		}
	}

	/**
	 * Appends the value as the last "exception" element
	 */
	@Override
	public void addException(java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Appends after the last exception child, then writes its text.
			target = (SimpleValue) get_store().add_element_user(EXCEPTION$4);
			target.setStringValue(string);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "exception"
	 * element
	 */
	@Override
	public XmlString insertNewException(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the empty child inserted at i for the caller to fill.
			target = (XmlString) get_store().insert_element_user(EXCEPTION$4, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "exception"
	 * element
	 */
	@Override
	public XmlString addNewException() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the empty appended child for the caller to fill.
			target = (XmlString) get_store().add_element_user(EXCEPTION$4);
			return target;
		}
	}

	/**
	 * Removes the ith "exception" element
	 */
	@Override
	public void removeException(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later exceptions shift down by one after removal.
			get_store().remove_element(EXCEPTION$4, i);
		}
	}

	/**
	 * Gets the "body" element
	 */
	@Override
	public java.lang.String getBody() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Only the first body child is read; an absent body gives null, which is kept apart
			// from whatever text an existing body holds.
			target = (SimpleValue) get_store().find_element_user(BODY$6, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "body" element
	 */
	@Override
	public XmlString xgetBody() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns null rather than throwing when no body exists, unlike the indexed getters
			// above.
			target = (XmlString) get_store().find_element_user(BODY$6, 0);
			return target;
		}
	}

	/**
	 * True if has "body" element
	 */
	@Override
	public boolean isSetBody() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts elements instead of looking one up, so it is true whenever at least one body
			// child exists.
			return get_store().count_elements(BODY$6) != 0;
		}
	}

	/**
	 * Sets the "body" element
	 */
	@Override
	public void setBody(java.lang.String body) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create means repeated calls overwrite the first body's text and never add a
			// second body element.
			target = (SimpleValue) get_store().find_element_user(BODY$6, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(BODY$6);
			}
			target.setStringValue(body);
		}
	}

	/**
	 * Sets (as xml) the "body" element
	 */
	@Override
	public void xsetBody(XmlString body) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Same find-or-create as setBody, but copies an XmlString value into the element.
			target = (XmlString) get_store().find_element_user(BODY$6, 0);
			if (target == null) {
				target = (XmlString) get_store().add_element_user(BODY$6);
			}
			target.set(body);
		}
	}

	/**
	 * Unsets the "body" element
	 */
	@Override
	public void unsetBody() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes only the body at index 0.
			get_store().remove_element(BODY$6, 0);
		}
	}

	/**
	 * Gets a List of "extensionAttribute" elements
	 */
	@Override
	public List<ExtensionAttributeDocument.ExtensionAttribute> getExtensionAttributeList() {
		// Read-through view over extensionAttribute children; get returns the stored objects, so
		// edits on them change the document.
		final class ExtensionAttributeList extends
				AbstractList<ExtensionAttributeDocument.ExtensionAttribute> {
			public ExtensionAttributeDocument.ExtensionAttribute get(int i) {
				return OperationTypeImpl.this.getExtensionAttributeArray(i);
			}

			public ExtensionAttributeDocument.ExtensionAttribute set(
					int i,
					ExtensionAttributeDocument.ExtensionAttribute o) {
				ExtensionAttributeDocument.ExtensionAttribute old = OperationTypeImpl.this
						.getExtensionAttributeArray(i);
				OperationTypeImpl.this.setExtensionAttributeArray(i, o);
				return old;
			}

			public void add(int i,
					ExtensionAttributeDocument.ExtensionAttribute o) {
				// The new child is created empty at i and then receives a copy of o's content.
				OperationTypeImpl.this.insertNewExtensionAttribute(i).set(o);
			}

			public ExtensionAttributeDocument.ExtensionAttribute remove(int i) {
				ExtensionAttributeDocument.ExtensionAttribute old = OperationTypeImpl.this
						.getExtensionAttributeArray(i);
				OperationTypeImpl.this.removeExtensionAttribute(i);
				return old;
			}

			public int size() {
				return OperationTypeImpl.this.sizeOfExtensionAttributeArray();
			}
		}

		synchronized (monitor()) {
			check_orphaned();
			return new ExtensionAttributeList();
		}
	}

	/**
	 * Gets array of all "extensionAttribute" elements
	 */
	@Override
	public ExtensionAttributeDocument.ExtensionAttribute[] getExtensionAttributeArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			// Only children in the qualified extensionAttribute name are collected, in document
			// order.
			get_store().find_all_element_users(EXTENSIONATTRIBUTE$8, targetList);
			ExtensionAttributeDocument.ExtensionAttribute[] result = new ExtensionAttributeDocument.ExtensionAttribute[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "extensionAttribute" element
	 */
	@Override
	public ExtensionAttributeDocument.ExtensionAttribute getExtensionAttributeArray(
			int i) {
		synchronized (monitor()) {
			check_orphaned();
			ExtensionAttributeDocument.ExtensionAttribute target = null;
			target = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
					.find_element_user(EXTENSIONATTRIBUTE$8, i);
			// No ith extensionAttribute means IndexOutOfBoundsException.
			if (target == null)
				throw new IndexOutOfBoundsException();
			return target;
		}
	}

	/**
	 * Returns number of "extensionAttribute" element
	 */
	@Override
	public int sizeOfExtensionAttributeArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(EXTENSIONATTRIBUTE$8);
		}
	}

	/**
	 * Sets array of all "extensionAttribute" element
	 */
	@Override
	public void setExtensionAttributeArray(
			ExtensionAttributeDocument.ExtensionAttribute[] extensionAttributeArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces every extensionAttribute child so the count matches the array length.
			arraySetterHelper(extensionAttributeArray, EXTENSIONATTRIBUTE$8);
		}
	}

	/**
	 * Sets ith "extensionAttribute" element
	 */
	@Override
	public void setExtensionAttributeArray(
			int i,
			ExtensionAttributeDocument.ExtensionAttribute extensionAttribute) {
		synchronized (monitor()) {
			check_orphaned();
			ExtensionAttributeDocument.ExtensionAttribute target = null;
			target = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
					.find_element_user(EXTENSIONATTRIBUTE$8, i);
			if (target == null)
				throw new IndexOutOfBoundsException();
			// Copies the argument's content into the existing child rather than attaching the
			// argument.
			target.set(extensionAttribute);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith
	 * "extensionAttribute" element
	 */
	@Override
	public ExtensionAttributeDocument.ExtensionAttribute insertNewExtensionAttribute(
			int i) {
		synchronized (monitor()) {
			check_orphaned();
			ExtensionAttributeDocument.ExtensionAttribute target = null;
			// Inserted at index i; later extensionAttribute children shift up by one.
			target = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
					.insert_element_user(EXTENSIONATTRIBUTE$8, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last
	 * "extensionAttribute" element
	 */
	@Override
	public ExtensionAttributeDocument.ExtensionAttribute addNewExtensionAttribute() {
		synchronized (monitor()) {
			check_orphaned();
			ExtensionAttributeDocument.ExtensionAttribute target = null;
			// Appended as the last extensionAttribute child and returned empty.
			target = (ExtensionAttributeDocument.ExtensionAttribute) get_store()
					.add_element_user(EXTENSIONATTRIBUTE$8);
			return target;
		}
	}

	/**
	 * Removes the ith "extensionAttribute" element
	 */
	@Override
	public void removeExtensionAttribute(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later extensionAttribute children shift down by one index.
			get_store().remove_element(EXTENSIONATTRIBUTE$8, i);
		}
	}

	/**
	 * Gets the "id" attribute
	 */
	@Override
	public java.lang.String getId() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent id attribute gives null; this class has no isSet or unset method for id,
			// so a missing id is detected only by that null.
			target = (SimpleValue) get_store().find_attribute_user(ID$10);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "id" attribute
	 */
	@Override
	public XmlString xgetId() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the stored attribute wrapper, or null when the attribute is absent.
			target = (XmlString) get_store().find_attribute_user(ID$10);
			return target;
		}
	}

	/**
	 * Sets the "id" attribute
	 */
	@Override
	public void setId(java.lang.String id) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create: the attribute is added only when missing, so calling again
			// overwrites the value instead of duplicating it.
			target = (SimpleValue) get_store().find_attribute_user(ID$10);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(ID$10);
			}
			target.setStringValue(id);
		}
	}

	/**
	 * Sets (as xml) the "id" attribute
	 */
	@Override
	public void xsetId(XmlString id) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Same find-or-create as setId, copying the XmlString value in.
			target = (XmlString) get_store().find_attribute_user(ID$10);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(ID$10);
			}
			target.set(id);
		}
	}

	/**
	 * Gets the "name" attribute
	 */
	@Override
	public java.lang.String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent name attribute gives null.
			target = (SimpleValue) get_store().find_attribute_user(NAME$12);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" attribute
	 */
	@Override
	public XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME$12);
			return target;
		}
	}

	/**
	 * Sets the "name" attribute
	 */
	@Override
	public void setName(java.lang.String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the name attribute when missing, then writes the text.
			target = (SimpleValue) get_store().find_attribute_user(NAME$12);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(NAME$12);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" attribute
	 */
	@Override
	public void xsetName(XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Copies the XmlString into the existing or newly added name attribute.
			target = (XmlString) get_store().find_attribute_user(NAME$12);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(NAME$12);
			}
			target.set(name);
		}
	}

	/**
	 * Gets the "returnJavaType" attribute
	 */
	@Override
	public java.lang.String getReturnJavaType() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent returnJavaType attribute gives null.
			target = (SimpleValue) get_store().find_attribute_user(
					RETURNJAVATYPE$14);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "returnJavaType" attribute
	 */
	@Override
	public XmlString xgetReturnJavaType() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the stored wrapper, or null when absent.
			target = (XmlString) get_store().find_attribute_user(
					RETURNJAVATYPE$14);
			return target;
		}
	}

	/**
	 * Sets the "returnJavaType" attribute
	 */
	@Override
	public void setReturnJavaType(java.lang.String returnJavaType) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the attribute when missing so the value is always written somewhere.
			target = (SimpleValue) get_store().find_attribute_user(
					RETURNJAVATYPE$14);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(
						RETURNJAVATYPE$14);
			}
			target.setStringValue(returnJavaType);
		}
	}

	/**
	 * Sets (as xml) the "returnJavaType" attribute
	 */
	@Override
	public void xsetReturnJavaType(XmlString returnJavaType) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Same find-or-create as the String setter, copying an XmlString in.
			target = (XmlString) get_store().find_attribute_user(
					RETURNJAVATYPE$14);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(
						RETURNJAVATYPE$14);
			}
			target.set(returnJavaType);
		}
	}

	/**
	 * Gets the "label" attribute
	 */
	@Override
	public java.lang.String getLabel() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent label attribute gives null; isSetLabel tells absence apart.
			target = (SimpleValue) get_store().find_attribute_user(LABEL$16);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "label" attribute
	 */
	@Override
	public XmlString xgetLabel() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(LABEL$16);
			return target;
		}
	}

	/**
	 * True if has "label" attribute
	 */
	@Override
	public boolean isSetLabel() {
		synchronized (monitor()) {
			check_orphaned();
			// Label, description and javaModifiers each have isSet and unset methods in this
			// class, while id, name and returnJavaType have neither.
			return get_store().find_attribute_user(LABEL$16) != null;
		}
	}

	/**
	 * Sets the "label" attribute
	 */
	@Override
	public void setLabel(java.lang.String label) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create keeps a single label attribute however often this is called.
			target = (SimpleValue) get_store().find_attribute_user(LABEL$16);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(LABEL$16);
			}
			target.setStringValue(label);
		}
	}

	/**
	 * Sets (as xml) the "label" attribute
	 */
	@Override
	public void xsetLabel(XmlString label) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Copies the XmlString value into the existing or new label attribute.
			target = (XmlString) get_store().find_attribute_user(LABEL$16);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(LABEL$16);
			}
			target.set(label);
		}
	}

	/**
	 * Unsets the "label" attribute
	 */
	@Override
	public void unsetLabel() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal getLabel returns null and isSetLabel returns false.
			get_store().remove_attribute(LABEL$16);
		}
	}

	/**
	 * Gets the "description" attribute
	 */
	@Override
	public java.lang.String getDescription() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent description attribute gives null.
			target = (SimpleValue) get_store().find_attribute_user(
					DESCRIPTION$18);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "description" attribute
	 */
	@Override
	public XmlString xgetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store()
					.find_attribute_user(DESCRIPTION$18);
			return target;
		}
	}

	/**
	 * True if has "description" attribute
	 */
	@Override
	public boolean isSetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			// True exactly when the description attribute is present, whatever its text.
			return get_store().find_attribute_user(DESCRIPTION$18) != null;
		}
	}

	/**
	 * Sets the "description" attribute
	 */
	@Override
	public void setDescription(java.lang.String description) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the description attribute when missing, then writes the text.
			target = (SimpleValue) get_store().find_attribute_user(
					DESCRIPTION$18);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(
						DESCRIPTION$18);
			}
			target.setStringValue(description);
		}
	}

	/**
	 * Sets (as xml) the "description" attribute
	 */
	@Override
	public void xsetDescription(XmlString description) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Same find-or-create, copying an XmlString in.
			target = (XmlString) get_store()
					.find_attribute_user(DESCRIPTION$18);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(
						DESCRIPTION$18);
			}
			target.set(description);
		}
	}

	/**
	 * Unsets the "description" attribute
	 */
	@Override
	public void unsetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal getDescription returns null and isSetDescription returns false.
			get_store().remove_attribute(DESCRIPTION$18);
		}
	}

	/**
	 * Gets the "javaModifiers" attribute
	 */
	@Override
	public int getJavaModifiers() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(
					JAVAMODIFIERS$20);
			if (target == null) {
				// An absent attribute reads as 0, the same as an explicit 0; isSetJavaModifiers is
				// the way to tell them apart.
				return 0;
			}
			// getIntValue reads the attribute text as an int; text that is not a valid int makes
			// it throw instead of returning a value.
			return target.getIntValue();
		}
	}

	/**
	 * Gets (as xml) the "javaModifiers" attribute
	 */
	@Override
	public XmlInt xgetJavaModifiers() {
		synchronized (monitor()) {
			check_orphaned();
			XmlInt target = null;
			target = (XmlInt) get_store()
					.find_attribute_user(JAVAMODIFIERS$20);
			return target;
		}
	}

	/**
	 * True if has "javaModifiers" attribute
	 */
	@Override
	public boolean isSetJavaModifiers() {
		synchronized (monitor()) {
			check_orphaned();
			// True exactly when the javaModifiers attribute is present, even if its value is 0.
			return get_store().find_attribute_user(JAVAMODIFIERS$20) != null;
		}
	}

	/**
	 * Sets the "javaModifiers" attribute
	 */
	@Override
	public void setJavaModifiers(int javaModifiers) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the attribute when missing; setIntValue then stores the int as the
			// attribute's text.
			target = (SimpleValue) get_store().find_attribute_user(
					JAVAMODIFIERS$20);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(
						JAVAMODIFIERS$20);
			}
			target.setIntValue(javaModifiers);
		}
	}

	/**
	 * Sets (as xml) the "javaModifiers" attribute
	 */
	@Override
	public void xsetJavaModifiers(XmlInt javaModifiers) {
		synchronized (monitor()) {
			check_orphaned();
			XmlInt target = null;
			// Same find-or-create, copying an XmlInt value into the attribute.
			target = (XmlInt) get_store()
					.find_attribute_user(JAVAMODIFIERS$20);
			if (target == null) {
				target = (XmlInt) get_store().add_attribute_user(JAVAMODIFIERS$20);
			}
			target.set(javaModifiers);
		}
	}

	/**
	 * Unsets the "javaModifiers" attribute
	 */
	@Override
	public void unsetJavaModifiers() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal getJavaModifiers returns 0 and isSetJavaModifiers returns false.
			get_store().remove_attribute(JAVAMODIFIERS$20);
		}
	}

	/**
	 * An XML parameter(@).
	 * 
	 * This is a complex type.
	 */
	public static class ParameterImpl extends XmlComplexContentImpl implements
			OperationType.Parameter {

		/**
		 * Only forwards the schema type; each parameter's attributes are read from its own store
		 * through get_store().
		 */
		public ParameterImpl(SchemaType sType) {
			super(sType);
		}

		/**
		 * The parameter's attributes are unqualified, so these names use the empty namespace.
		 */
		private static final QName SEQ$0 = new QName("", "seq");

		private static final QName NAME$2 = new QName("", "name");

		private static final QName JAVATYPE$4 = new QName("", "javaType");

		private static final QName DESCRIPTION$6 = new QName("", "description");

		/**
		 * Gets the "seq" attribute
		 */
		public int getSeq() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(SEQ$0);
				if (target == null) {
					// An absent seq reads as 0, the same as an explicit 0; this class offers no
					// isSet check for seq.
					return 0;
				}
				// The seq text is read as an int; text that is not a valid int makes this throw.
				return target.getIntValue();
			}
		}

		/**
		 * Gets (as xml) the "seq" attribute
		 */
		@Override
		public XmlInt xgetSeq() {
			synchronized (monitor()) {
				check_orphaned();
				XmlInt target = null;
				target = (XmlInt) get_store().find_attribute_user(SEQ$0);
				return target;
			}
		}

		/**
		 * Sets the "seq" attribute
		 */
		@Override
		public void setSeq(int seq) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Find-or-create: the seq attribute is added only when missing, then its int value
				// written.
				target = (SimpleValue) get_store().find_attribute_user(SEQ$0);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(SEQ$0);
				}
				target.setIntValue(seq);
			}
		}

		/**
		 * Sets (as xml) the "seq" attribute
		 */
		@Override
		public void xsetSeq(XmlInt seq) {
			synchronized (monitor()) {
				check_orphaned();
				XmlInt target = null;
				// Same find-or-create, copying an XmlInt value in.
				target = (XmlInt) get_store().find_attribute_user(SEQ$0);
				if (target == null) {
					target = (XmlInt) get_store().add_attribute_user(SEQ$0);
				}
				target.set(seq);
			}
		}

		/**
		 * Gets the "name" attribute
		 */
		@Override
		public java.lang.String getName() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// An absent name attribute on the parameter gives null.
				target = (SimpleValue) get_store().find_attribute_user(NAME$2);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "name" attribute
		 */
		@Override
		public XmlString xgetName() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(NAME$2);
				return target;
			}
		}

		/**
		 * Sets the "name" attribute
		 */
		@Override
		public void setName(java.lang.String name) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Creates the name attribute when missing so repeated calls overwrite a single
				// attribute.
				target = (SimpleValue) get_store().find_attribute_user(NAME$2);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(NAME$2);
				}
				target.setStringValue(name);
			}
		}

		/**
		 * Sets (as xml) the "name" attribute
		 */
		@Override
		public void xsetName(XmlString name) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Copies the XmlString into the existing or newly added name attribute.
				target = (XmlString) get_store().find_attribute_user(NAME$2);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(NAME$2);
				}
				target.set(name);
			}
		}

		/**
		 * Gets the "javaType" attribute
		 */
		@Override
		public java.lang.String getJavaType() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// An absent javaType attribute gives null.
				target = (SimpleValue) get_store().find_attribute_user(JAVATYPE$4);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "javaType" attribute
		 */
		@Override
		public XmlString xgetJavaType() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store()
						.find_attribute_user(JAVATYPE$4);
				return target;
			}
		}

		/**
		 * Sets the "javaType" attribute
		 */
		@Override
		public void setJavaType(java.lang.String javaType) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Creates the javaType attribute when missing, then writes the text.
				target = (SimpleValue) get_store()
						.find_attribute_user(JAVATYPE$4);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(
							JAVATYPE$4);
				}
				target.setStringValue(javaType);
			}
		}

		/**
		 * Sets (as xml) the "javaType" attribute
		 */
		@Override
		public void xsetJavaType(XmlString javaType) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Same find-or-create, copying an XmlString in.
				target = (XmlString) get_store()
						.find_attribute_user(JAVATYPE$4);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(JAVATYPE$4);
				}
				target.set(javaType);
			}
		}

		/**
		 * Gets the "description" attribute
		 */
		@Override
		public java.lang.String getDescription() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// An absent description gives null; isSetDescription tells absence apart.
				target = (SimpleValue) get_store().find_attribute_user(
						DESCRIPTION$6);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "description" attribute
		 */
		@Override
		public XmlString xgetDescription() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(
						DESCRIPTION$6);
				return target;
			}
		}

		/**
		 * True if has "description" attribute
		 */
		@Override
		public boolean isSetDescription() {
			synchronized (monitor()) {
				check_orphaned();
				// True exactly when the parameter's description attribute is present.
				return get_store().find_attribute_user(DESCRIPTION$6) != null;
			}
		}

		/**
		 * Sets the "description" attribute
		 */
		@Override
		public void setDescription(java.lang.String description) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Creates the description attribute when missing, then writes the text.
				target = (SimpleValue) get_store().find_attribute_user(
						DESCRIPTION$6);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(
							DESCRIPTION$6);
				}
				target.setStringValue(description);
			}
		}

		/**
		 * Sets (as xml) the "description" attribute
		 */
		@Override
		public void xsetDescription(XmlString description) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Same find-or-create, copying an XmlString in.
				target = (XmlString) get_store().find_attribute_user(
						DESCRIPTION$6);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(
							DESCRIPTION$6);
				}
				target.set(description);
			}
		}

		/**
		 * Unsets the "description" attribute
		 */
		@Override
		public void unsetDescription() {
			synchronized (monitor()) {
				check_orphaned();
				// After removal getDescription returns null and isSetDescription returns false.
				get_store().remove_attribute(DESCRIPTION$6);
			}
		}
	}
}
