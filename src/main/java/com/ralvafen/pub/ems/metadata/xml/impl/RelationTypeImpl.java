/*
 * Binds a schema-described relation record to an XMLBeans store, exposing a `description` child
 * element, a `target` child element and the `id`, `name`, `fkcolumnName`, `fkEntity` and `start`
 * attributes as typed accessors. Each accessor locks the shared `monitor()`, calls
 * `check_orphaned()`, and then reads or writes the underlying store by qualified name, so every
 * value lives in the XML tree rather than in Java fields. Setters follow a find-or-create pattern:
 * reuse the existing node, else add one, then write the value. The nested `TargetImpl` does the
 * same for the target element's attributes, and `MultiplicityTypeImpl` holds that element's
 * string-enumeration attribute value.
 */
package com.ralvafen.pub.ems.metadata.xml.impl;

import com.ralvafen.pub.ems.metadata.xml.RelationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Plain getters return a Java value or null, `x`-prefixed getters return the live XMLBeans node,
 * and `isSet`/`unset` pairs exist only for the optional parts: description, fkcolumnName, fkEntity
 * and start.
 */
public class RelationTypeImpl extends XmlComplexContentImpl implements RelationType {
	/**
	 * The empty namespace URI makes each of these names unqualified, so lookups match only
	 * children and attributes written without a namespace prefix.
	 */
	private static final QName DESCRIPTION = new QName("", "description");
	
	/**
	 * Names a child element, like `DESCRIPTION`; the remaining names in this class are used only
	 * with attribute calls.
	 */
	private static final QName TARGET = new QName("", "target");
	
	private static final QName ID = new QName("", "id");
	
	private static final QName NAME = new QName("", "name");
	
	/**
	 * Store lookups compare names exactly, so this local name's casing ("fkcolumnName", lowercase
	 * c) must match the schema and documents as written.
	 */
	private static final QName FKCOLUMNNAME = new QName("", "fkcolumnName");
	
	private static final QName FKENTITY = new QName("", "fkEntity");
	
	/**
	 * Boolean attribute whose getters fall back to the schema default when it is absent.
	 */
	private static final QName START = new QName("", "start");
	
	/**
	 * The schema type passed here is handed to the XMLBeans base class, which uses it for typing
	 * this instance's content.
	 */
	public RelationTypeImpl(SchemaType type) {
		super(type);
	}
	
	public String getDescription() {
		// Every accessor holds the same monitor for its whole read or write, and `check_orphaned`
		// rejects use of an object that has been detached from its document before the store is
		// touched.
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			// Index 0 means only the first `description` element is read; any later ones are
			// ignored here, and null is returned when there is none.
			simpleValue = (SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
			return (simpleValue == null) ? null : simpleValue.getStringValue();
		} 
	}
	
	public XmlString xgetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			// Returns the live node, so changes made through it alter the document directly.
			xmlString = (XmlString)get_store().find_element_user(DESCRIPTION, 0);
			return xmlString;
		} 
	}
	
	public boolean isSetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts elements instead of looking up index 0, so the result is true whenever one or
			// more `description` elements exist.
			return (get_store().count_elements(DESCRIPTION) != 0);
		} 
	}
	
	public void setDescription(String newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			// Reusing the first element before adding one keeps repeated calls from appending
			// duplicate `description` elements.
			simpleValue = (SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_element_user(DESCRIPTION); 
			simpleValue.setStringValue(newValue);
		} 
	}
	
	public void xsetDescription(XmlString newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_element_user(DESCRIPTION, 0);
			if (xmlString == null)
				xmlString = (XmlString)get_store().add_element_user(DESCRIPTION); 
			// `set` copies the content of `newValue` into the stored node; the argument object
			// itself is not inserted into the tree.
			xmlString.set(newValue);
		} 
	}
	
	public void unsetDescription() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes only the first `description`; if several existed, `isSetDescription` stays
			// true afterwards.
			get_store().remove_element(DESCRIPTION, 0);
		} 
	}
	
	public RelationType.Target getTarget() {
		synchronized (monitor()) {
			check_orphaned();
			RelationType.Target target = null;
			// Returns the first `target` child, or null when the relation has none.
			target = (RelationType.Target)get_store().find_element_user(TARGET, 0);
			return (target == null) ? null : target;
		} 
	}
	
	public void setTarget(RelationType.Target newTarget) {
		synchronized (monitor()) {
			check_orphaned();
			RelationType.Target target = null;
			target = (RelationType.Target)get_store().find_element_user(TARGET, 0);
			if (target == null)
				target = (RelationType.Target)get_store().add_element_user(TARGET); 
			// Overwrites the existing (or freshly added) first target with the contents of
			// `newTarget`, leaving any further target elements untouched.
			target.set(newTarget);
		} 
	}
	
	/**
	 * Unlike `setTarget`, this always appends a new empty element, even if one exists; since the
	 * getter and setter only address index 0, a second call produces a target they never see.
	 */
	public RelationType.Target addNewTarget() {
		synchronized (monitor()) {
			check_orphaned();
			RelationType.Target target = null;
			target = (RelationType.Target)get_store().add_element_user(TARGET);
			return target;
		} 
	}
	
	public String getId() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			// `find_attribute_user` yields null when the attribute is absent, which this method
			// passes on as a null id.
			simpleValue = (SimpleValue)get_store().find_attribute_user(ID);
			return (simpleValue == null) ? null : simpleValue.getStringValue();
		} 
	}
	
	public XmlString xgetId() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(ID);
			return xmlString;
		} 
	}
	
	public void setId(String newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(ID);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_attribute_user(ID); 
			simpleValue.setStringValue(newValue);
		} 
	}
	
	public void xsetId(XmlString newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(ID);
			if (xmlString == null)
				xmlString = (XmlString)get_store().add_attribute_user(ID); 
			xmlString.set(newValue);
		} 
	}
	
	public String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			// Same lookup as `getId`, but for the `name` attribute; an absent attribute gives
			// null.
			simpleValue = (SimpleValue)get_store().find_attribute_user(NAME);
			return (simpleValue == null) ? null : simpleValue.getStringValue();
		} 
	}
	
	public XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(NAME);
			return xmlString;
		} 
	}
	
	public void setName(String newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(NAME);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_attribute_user(NAME); 
			simpleValue.setStringValue(newValue);
		} 
	}
	
	public void xsetName(XmlString newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(NAME);
			if (xmlString == null)
				xmlString = (XmlString)get_store().add_attribute_user(NAME); 
			xmlString.set(newValue);
		} 
	}
	
	public String getFkcolumnName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(FKCOLUMNNAME);
			return (simpleValue == null) ? null : simpleValue.getStringValue();
		} 
	}
	
	public XmlString xgetFkcolumnName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(FKCOLUMNNAME);
			return xmlString;
		} 
	}
	
	public boolean isSetFkcolumnName() {
		synchronized (monitor()) {
			check_orphaned();
			// Tests presence, not content: an `fkcolumnName` attribute with an empty value still
			// counts as set.
			return (get_store().find_attribute_user(FKCOLUMNNAME) != null);
		} 
	}
	
	public void setFkcolumnName(String newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(FKCOLUMNNAME);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_attribute_user(FKCOLUMNNAME); 
			simpleValue.setStringValue(newValue);
		} 
	}
	
	public void xsetFkcolumnName(XmlString newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(FKCOLUMNNAME);
			if (xmlString == null)
				xmlString = (XmlString)get_store().add_attribute_user(FKCOLUMNNAME); 
			xmlString.set(newValue);
		} 
	}
	
	public void unsetFkcolumnName() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal, `getFkcolumnName` returns null and `isSetFkcolumnName` returns false
			// until a setter adds the attribute again.
			get_store().remove_attribute(FKCOLUMNNAME);
		} 
	}
	
	public String getFkEntity() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			// `fkEntity` has the same find, create, test and remove behaviour as `fkcolumnName`,
			// on its own attribute name.
			simpleValue = (SimpleValue)get_store().find_attribute_user(FKENTITY);
			return (simpleValue == null) ? null : simpleValue.getStringValue();
		} 
	}
	
	public XmlString xgetFkEntity() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(FKENTITY);
			return xmlString;
		} 
	}
	
	public boolean isSetFkEntity() {
		synchronized (monitor()) {
			check_orphaned();
			return (get_store().find_attribute_user(FKENTITY) != null);
		} 
	}
	
	public void setFkEntity(String newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(FKENTITY);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_attribute_user(FKENTITY); 
			simpleValue.setStringValue(newValue);
		} 
	}
	
	public void xsetFkEntity(XmlString newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString xmlString = null;
			xmlString = (XmlString)get_store().find_attribute_user(FKENTITY);
			if (xmlString == null)
				xmlString = (XmlString)get_store().add_attribute_user(FKENTITY); 
			xmlString.set(newValue);
		} 
	}
	
	public void unsetFkEntity() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the `fkEntity` attribute so that `getFkEntity` returns null again.
			get_store().remove_attribute(FKENTITY);
		} 
	}
	
	/**
	 * Resolves in three steps: the explicit attribute, then the schema default, then false. With
	 * no `start` attribute and a schema default of "true" this returns true; with neither it
	 * returns false.
	 */
	public boolean getStart() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(START);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_default_attribute_value(START); 
			return (simpleValue == null) ? false : simpleValue.getBooleanValue();
		} 
	}
	
	public XmlBoolean xgetStart() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean xmlBoolean = null;
			xmlBoolean = (XmlBoolean)get_store().find_attribute_user(START);
			// Because the default is substituted here, a non-null result does not prove the
			// attribute is present; use `isSetStart` for that.
			if (xmlBoolean == null)
				xmlBoolean = (XmlBoolean)get_default_attribute_value(START); 
			return xmlBoolean;
		} 
	}
	
	public boolean isSetStart() {
		synchronized (monitor()) {
			check_orphaned();
			// True only for an explicitly written attribute, including one whose value equals the
			// default.
			return (get_store().find_attribute_user(START) != null);
		} 
	}
	
	public void setStart(boolean newValue) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue simpleValue = null;
			simpleValue = (SimpleValue)get_store().find_attribute_user(START);
			if (simpleValue == null)
				simpleValue = (SimpleValue)get_store().add_attribute_user(START); 
			// Writes the attribute even for false, so after `setStart(false)` `isSetStart` is true
			// and the schema default no longer applies.
			simpleValue.setBooleanValue(newValue);
		} 
	}
	
	public void xsetStart(XmlBoolean newValue) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean xmlBoolean = null;
			xmlBoolean = (XmlBoolean)get_store().find_attribute_user(START);
			if (xmlBoolean == null)
				xmlBoolean = (XmlBoolean)get_store().add_attribute_user(START); 
			xmlBoolean.set(newValue);
		} 
	}
	
	public void unsetStart() {
		synchronized (monitor()) {
			check_orphaned();
			// Once removed, `getStart` falls back to the schema default again, or to false if
			// there is none.
			get_store().remove_attribute(START);
		} 
	}
	
	/**
	 * Accessors for the `target` element's attributes. It follows the same locking, orphan check
	 * and find-or-create rules as the outer class, and works on the store of the target element.
	 */
	public static class TargetImpl extends XmlComplexContentImpl implements RelationType.Target {
		private static final QName ENTITY = new QName("", "entity");
		
		/**
		 * Shadows the outer `NAME`; both name an unqualified "name" attribute, but each class
		 * resolves it against its own element.
		 */
		private static final QName NAME = new QName("", "name");
		
		private static final QName MULTIPLICITYTYPE = new QName("", "multiplicityType");
		
		private static final QName LAZYLOAD = new QName("", "lazyload");
		
		private static final QName NAVIGATION = new QName("", "navigation");
		
		private static final QName COMPOSITION = new QName("", "composition");
		
		public TargetImpl(SchemaType type) {
			super(type);
		}
		
		public String getEntity() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(ENTITY);
				// A missing `entity` attribute gives null rather than an empty string.
				return (simpleValue == null) ? null : simpleValue.getStringValue();
			} 
		}
		
		public XmlString xgetEntity() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString xmlString = null;
				xmlString = (XmlString)get_store().find_attribute_user(ENTITY);
				return xmlString;
			} 
		}
		
		public void setEntity(String newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(ENTITY);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(ENTITY); 
				simpleValue.setStringValue(newValue);
			} 
		}
		
		public void xsetEntity(XmlString newValue) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString xmlString = null;
				xmlString = (XmlString)get_store().find_attribute_user(ENTITY);
				if (xmlString == null)
					xmlString = (XmlString)get_store().add_attribute_user(ENTITY); 
				xmlString.set(newValue);
			} 
		}
		
		public String getName() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				// Reads the target's own `name` attribute, not the relation's.
				simpleValue = (SimpleValue)get_store().find_attribute_user(NAME);
				return (simpleValue == null) ? null : simpleValue.getStringValue();
			} 
		}
		
		public XmlString xgetName() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString xmlString = null;
				xmlString = (XmlString)get_store().find_attribute_user(NAME);
				return xmlString;
			} 
		}
		
		public void setName(String newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(NAME);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(NAME); 
				simpleValue.setStringValue(newValue);
			} 
		}
		
		public void xsetName(XmlString newValue) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString xmlString = null;
				xmlString = (XmlString)get_store().find_attribute_user(NAME);
				if (xmlString == null)
					xmlString = (XmlString)get_store().add_attribute_user(NAME); 
				xmlString.set(newValue);
			} 
		}
		
		public RelationType.Target.MultiplicityType.Enum getMultiplicityType() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(MULTIPLICITYTYPE);
				// `getEnumValue` returns the stored enumeration constant, cast here to the
				// generated `MultiplicityType.Enum`; when the attribute is absent the result is
				// null.
				return (simpleValue == null) ? null : (RelationType.Target.MultiplicityType.Enum)simpleValue.getEnumValue();
			} 
		}
		
		public RelationType.Target.MultiplicityType xgetMultiplicityType() {
			synchronized (monitor()) {
				check_orphaned();
				RelationType.Target.MultiplicityType multiplicityType = null;
				// The stored attribute node is expected to be a `MultiplicityTypeImpl` instance,
				// which is why this cast to the interface succeeds.
				multiplicityType = (RelationType.Target.MultiplicityType)get_store().find_attribute_user(MULTIPLICITYTYPE);
				return multiplicityType;
			} 
		}
		
		public void setMultiplicityType(RelationType.Target.MultiplicityType.Enum newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(MULTIPLICITYTYPE);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(MULTIPLICITYTYPE); 
				// Stores the constant through `setEnumValue`, so only values of this enumeration
				// can be written through this method.
				simpleValue.setEnumValue(newValue);
			} 
		}
		
		public void xsetMultiplicityType(RelationType.Target.MultiplicityType newValue) {
			synchronized (monitor()) {
				check_orphaned();
				RelationType.Target.MultiplicityType multiplicityType = null;
				multiplicityType = (RelationType.Target.MultiplicityType)get_store().find_attribute_user(MULTIPLICITYTYPE);
				if (multiplicityType == null)
					multiplicityType = (RelationType.Target.MultiplicityType)get_store().add_attribute_user(MULTIPLICITYTYPE); 
				// Copies the enumeration value held by `newValue` into the attribute node.
				multiplicityType.set(newValue);
			} 
		}
		
		/**
		 * Like `getStart`, this checks the explicit attribute first, then the schema default for
		 * `lazyload`, and only then returns false.
		 */
		public boolean getLazyload() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(LAZYLOAD);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_default_attribute_value(LAZYLOAD); 
				return (simpleValue == null) ? false : simpleValue.getBooleanValue();
			} 
		}
		
		public XmlBoolean xgetLazyload() {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(LAZYLOAD);
				// May return the default-value object for an absent attribute; `isSetLazyload` is
				// the presence check.
				if (xmlBoolean == null)
					xmlBoolean = (XmlBoolean)get_default_attribute_value(LAZYLOAD); 
				return xmlBoolean;
			} 
		}
		
		public boolean isSetLazyload() {
			synchronized (monitor()) {
				check_orphaned();
				return (get_store().find_attribute_user(LAZYLOAD) != null);
			} 
		}
		
		public void setLazyload(boolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(LAZYLOAD);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(LAZYLOAD); 
				simpleValue.setBooleanValue(newValue);
			} 
		}
		
		public void xsetLazyload(XmlBoolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(LAZYLOAD);
				if (xmlBoolean == null)
					xmlBoolean = (XmlBoolean)get_store().add_attribute_user(LAZYLOAD); 
				xmlBoolean.set(newValue);
			} 
		}
		
		public void unsetLazyload() {
			synchronized (monitor()) {
				check_orphaned();
				// After removal, `getLazyload` reverts to the schema default or false.
				get_store().remove_attribute(LAZYLOAD);
			} 
		}
		
		/**
		 * There is no default lookup here: an absent `navigation` attribute yields false whatever
		 * the schema declares, unlike `start` and `lazyload`.
		 */
		public boolean getNavigation() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(NAVIGATION);
				return (simpleValue == null) ? false : simpleValue.getBooleanValue();
			} 
		}
		
		public XmlBoolean xgetNavigation() {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				// Returns null when absent, because no default is substituted.
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(NAVIGATION);
				return xmlBoolean;
			} 
		}
		
		public boolean isSetNavigation() {
			synchronized (monitor()) {
				check_orphaned();
				return (get_store().find_attribute_user(NAVIGATION) != null);
			} 
		}
		
		public void setNavigation(boolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(NAVIGATION);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(NAVIGATION); 
				// Writing false still creates the attribute, so `isSetNavigation` becomes true.
				simpleValue.setBooleanValue(newValue);
			} 
		}
		
		public void xsetNavigation(XmlBoolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(NAVIGATION);
				if (xmlBoolean == null)
					xmlBoolean = (XmlBoolean)get_store().add_attribute_user(NAVIGATION); 
				xmlBoolean.set(newValue);
			} 
		}
		
		public void unsetNavigation() {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_attribute(NAVIGATION);
			} 
		}
		
		/**
		 * As with navigation, a missing `composition` attribute reads as false with no default
		 * consulted.
		 */
		public boolean getComposition() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(COMPOSITION);
				return (simpleValue == null) ? false : simpleValue.getBooleanValue();
			} 
		}
		
		public XmlBoolean xgetComposition() {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				// Returns null for an absent attribute, because this getter substitutes no
				// default.
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(COMPOSITION);
				return xmlBoolean;
			} 
		}
		
		public boolean isSetComposition() {
			synchronized (monitor()) {
				check_orphaned();
				return (get_store().find_attribute_user(COMPOSITION) != null);
			} 
		}
		
		public void setComposition(boolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue simpleValue = null;
				simpleValue = (SimpleValue)get_store().find_attribute_user(COMPOSITION);
				if (simpleValue == null)
					simpleValue = (SimpleValue)get_store().add_attribute_user(COMPOSITION); 
				// Writes the attribute explicitly for either value, making `isSetComposition`
				// true.
				simpleValue.setBooleanValue(newValue);
			} 
		}
		
		public void xsetComposition(XmlBoolean newValue) {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean xmlBoolean = null;
				xmlBoolean = (XmlBoolean)get_store().find_attribute_user(COMPOSITION);
				if (xmlBoolean == null)
					xmlBoolean = (XmlBoolean)get_store().add_attribute_user(COMPOSITION); 
				xmlBoolean.set(newValue);
			} 
		}
		
		public void unsetComposition() {
			synchronized (monitor()) {
				check_orphaned();
				// Removal makes `getComposition` return false and `xgetComposition` return null.
				get_store().remove_attribute(COMPOSITION);
			} 
		}
		
		/**
		 * Typed holder for the `multiplicityType` attribute value; the enumeration handling comes
		 * from `JavaStringEnumerationHolderEx`.
		 */
		public static class MultiplicityTypeImpl extends JavaStringEnumerationHolderEx implements RelationType.Target.MultiplicityType {
			/**
			 * Passing false marks the value as simple content, which is what an attribute value
			 * holds.
			 */
			public MultiplicityTypeImpl(SchemaType type) {
				super(type, false);
			}
			
			/**
			 * Lets subclasses choose the complex-content flag themselves, whereas the public
			 * constructor always passes false.
			 */
			protected MultiplicityTypeImpl(SchemaType type, boolean complex) {
				super(type, complex);
			}
		}
	}
}
