/*
 * Helpers for generating Java source from Hibernate mapping metadata: they turn properties into
 * simple type names, field initializers, serial version ids and indented code text. While
 * resolving types they record fully qualified names per pojo in the shared imports map, so
 * getImports returns a complete list only after all of that pojo's types have been resolved, and
 * clearImports resets the map for every pojo. Association types prefer a declared proxy interface
 * over the entity class. A bidirectional one-to-many link is encoded as an "Entity:property"
 * string, which getEntityType and getPropertyName split apart again.
 */
package com.ralvafen.pub.ems.generator.pojo;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.hibernate.engine.Mapping;
import org.hibernate.mapping.Collection;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.Component;
import org.hibernate.mapping.ManyToOne;
import org.hibernate.mapping.MetaAttribute;
import org.hibernate.mapping.OneToMany;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.mapping.ToOne;
import org.hibernate.mapping.Value;
import org.hibernate.tool.hbm2x.Cfg2JavaTool;
import org.hibernate.tool.hbm2x.pojo.BasicPOJOClass;
import org.hibernate.tool.hbm2x.pojo.EntityPOJOClass;

public class PojoUtil extends Util {

	private boolean generatePojo = false;

	private Mapping mapping;

	/**
	 * Fully qualified names recorded for each pojo during type resolution; a HashSet drops
	 * duplicates but gives no stable order.
	 */
	private Map<BasicPOJOClass, Set<String>> imports = new HashMap<BasicPOJOClass, Set<String>>();

	/**
	 * True only when the compile source setting is exactly "1.5"; any other value makes collection
	 * types and initializers raw, as in "List" instead of "List<Item>".
	 */
	private boolean supportGenericType = EMSGeneratorConfig
			.getCompileSourceSetting()
			.equals("1.5");

	private boolean supportBOModel = EMSGeneratorConfig
			.getGenerateTargetModelSetting().equals(
					EMSGeneratorConfig.EMS_GENERATE_TARGET_MODEL_BO);

	public PojoUtil(boolean generatePojo) {
		this.generatePojo = generatePojo;
	}

	/**
	 * Emits one "import X;\r\n" line per recorded name, in HashSet order; a pojo with nothing
	 * recorded yields the empty string.
	 */
	public String getImports(BasicPOJOClass pojo) {
		StringBuffer strBuffer = new StringBuffer();
		Set<String> set = imports.get(pojo);
		if (null != set) {
			Iterator<String> iter = set.iterator();
			while (iter.hasNext()) {
				strBuffer.append("import ");
				strBuffer.append(iter.next().toString());
				strBuffer.append(";\r\n");
			}
		}
		return strBuffer.toString();
	}

	protected void clearImports() {
		imports.clear();
	}

	/**
	 * May return null if the class has neither a proxy interface nor a class name.
	 */
	private String getDeclaredClass(PersistentClass rootClass) {
		String className = rootClass.getProxyInterfaceName();
		// Fall back to the entity class when no proxy interface is declared
		if (className == null) {
			className = rootClass.getClassName();
		}
		return className;
	}

	/**
	 * Example: a declared class "com.x.Order" gives "com.x"; a name without a dot, or a null name,
	 * gives "". The decorated object must be a PersistentClass or the cast fails.
	 */
	public String getInterfacePackage(BasicPOJOClass pojo) {
		Object obj = pojo.getDecoratedObject();
		String className = getDeclaredClass((PersistentClass) obj);
		if (className == null) {
			return "";
		}
		int idx = className.lastIndexOf('.');

		if (idx >= 0) {
			return className.substring(0, idx);
		} else {
			return "";
		}
	}

	public String getInterfaceClass(BasicPOJOClass pojo) {
		Object obj = pojo.getDecoratedObject();
		String className = getDeclaredClass((PersistentClass) obj);
		return getSimpleType(className);
	}

	public String getQualifiedInterfaceClass(BasicPOJOClass pojo) {
		Object obj = pojo.getDecoratedObject();
		return getDeclaredClass((PersistentClass) obj);
	}

	public String getqualifiedImplClass(BasicPOJOClass pojo) {
		return pojo.getQualifiedDeclarationName();
	}

	/**
	 * @see org.hibernate.tool.hbm2x.pojo.BasicPOJOClass#getJavaTypeName(Property,
	 *      boolean). If the given property is an association, the target entity
	 *      class will be return. else delegates to <code>BasicPOJOClass</code>.
	 * 
	 * @param pojo
	 *            the given pojo
	 * @param property
	 *            the given Property
	 * @return simple java type name for given property
	 */
	public String resolveJavaType(BasicPOJOClass pojo, Property property) {
		// A one-to-many collection is unwrapped to its element, so it is typed from its
		// target entity rather than from the collection mapping.
		Value value = property.getValue();
		if (value instanceof Collection && ((Collection) value).isOneToMany()) {
			// one2many
			value = ((Collection) value).getElement();
		}
		String javaType;
		// ToOne and Component both extend SimpleValue in Hibernate, so these branches must be
		// tested before the SimpleValue branch or associations and components would be typed as
		// plain values.
		if (value instanceof ToOne) {
			// For many2one and one2one
			javaType = getProxyInterface(property);
			if (javaType == null) {
				javaType = ((ToOne) value).getReferencedEntityName();
			}
			addImports(pojo, javaType);
		} else if (value instanceof OneToMany) {
			// one2many
			PersistentClass associatedClass = ((OneToMany) value)
					.getAssociatedClass();
			String type = getDeclaredClass(associatedClass);
			addImports(pojo, type);
			// Example: associated class "com.x.Item" with generics on records "com.x.Item" and
			// "java.util.List" and yields "List<Item>".
			addImports(pojo, "java.util.List");
			if (supportGenericType) {
				javaType = "List<" + getSimpleType(type) + ">";
			} else {
				javaType = "List";
			}
		} else if (value instanceof Component) {
			String type = ((Component) value).getComponentClassName();
			addImports(pojo, type);
			javaType = pojo.getJavaTypeName(property, supportGenericType);
		} else if (value instanceof SimpleValue) {
			// Example: "java.util.Date" is recorded as an import and "Date" returned;
			// "java.lang.String" is not recorded and "String" returned.
			javaType = new Cfg2JavaTool().getJavaTypeName(property, supportGenericType);
			if (!javaType.startsWith("java.lang.")) {
				addImports(pojo, javaType);
			}
		} else {
			javaType = pojo.getJavaTypeName(property, supportGenericType);
			// For a generic name such as "Set<com.x.Tag>", the text between the first '<' and the
			// final character is recorded, here "com.x.Tag".
			int index = javaType.indexOf('<');
			if (index > 0) {
				String type = javaType.substring(index + 1,
						javaType.length() - 1);
				addImports(pojo, type);
			}
		}
		return getSimpleType(javaType);
	}

	/**
	 * Reads the property's "proxy-interface" meta attribute and returns null when it is absent.
	 */
	private String getProxyInterface(Property property) {
		MetaAttribute meta = property.getMetaAttribute("proxy-interface");
		if (meta != null) {
			return meta.getValue();
		}
		return null;
	}

	/**
	 * @see org.hibernate.tool.hbm2x.pojo.BasicPOJOClass#getFieldInitialization(Property,
	 *      boolean), delegates to the <code>BasicPOJOClass</code>
	 * 
	 * @param pojo
	 *            the given pojo
	 * @param property
	 *            the property belong to current pojo.
	 * @return the initialize code of given property.
	 */
	public String getFieldInitialization(BasicPOJOClass pojo, Property property) {
		Value value = property.getValue();
		// Only a collection whose element is OneToMany is built here, as an empty ArrayList of
		// capacity 0; every other property, other collections included, falls through to the
		// pojo's own initializer.
		if (value instanceof Collection) {
			// one2many
			value = ((Collection) value).getElement();
			if (value instanceof OneToMany) {
				PersistentClass associatedClass = ((OneToMany) value)
						.getAssociatedClass();
				String type = getDeclaredClass(associatedClass);
				addImports(pojo, type);
				addImports(pojo, "java.util.ArrayList");
				if (supportGenericType) {
					return "new ArrayList<" + getSimpleType(type) + ">(0)";
				} else {
					return "new ArrayList(0)";
				}
			}
		}
		return pojo.getFieldInitialization(property, supportGenericType);
	}

	/**
	 * 
	 * @param type
	 *            can be the interface name or the implementation
	 * @return the class name without package
	 */
	public String resolveJavaType(BasicPOJOClass pojo, String type) {
		// Records the name as an import unless it has no dot, then returns the part after the last
		// dot.
		addImports(pojo, type);
		return getSimpleType(type);
	}

	/**
	 * Example: " com.x.Order " is trimmed and cut after the last dot to "Order"; a name without a
	 * dot is returned trimmed.
	 */
	public String getSimpleType(String type) {
		String simpleType = type.trim();
		int index = simpleType.lastIndexOf(".");
		if (index != -1) {
			simpleType = simpleType.substring(index + 1);
		}
		return simpleType;
	}

	protected void addImports(BasicPOJOClass pojo, String type) {
		if (isSimpleType(type)) {
			return;
		}
		Set<String> set = imports.get(pojo);
		if (null == set) {
			set = new HashSet<String>();
			imports.put(pojo, set);
		}
		set.add(type);
	}

	/**
	 * Any name without a dot counts as simple and is never imported, which covers primitives and
	 * default-package classes alike.
	 */
	private boolean isSimpleType(String type) {
		// Primitive type.
		return type.indexOf(".") == -1;
	}

	/**
	 * Collects every property into a HashSet and drops the identifier, so the order is
	 * unspecified; sortProperties gives a name order.
	 */
	public Iterator<?> getUserDefinedProperties(EntityPOJOClass pojo) {
		Property id = null;
		if (pojo.hasIdentifierProperty()) {
			id = pojo.getIdentifierProperty();
		}
		Iterator<?> iter = pojo.getAllPropertiesIterator();
		Set<Property> properties = new HashSet<Property>();
		while (iter.hasNext()) {
			Property property = (Property) iter.next();
			properties.add(property);
		}
		if (id != null) {
			properties.remove(id);
		}
		return properties.iterator();
	}

	private boolean isEntityProperty(Property property) {
		return property.getValue() instanceof ToOne;
	}

	public boolean isOne2ManyProperty(Property property) {
		if (property.getValue() instanceof Collection
				&& ((Collection) property.getValue()).isOneToMany()) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param pojo
	 * @param property
	 *            The Collection property
	 */
	public String getBiOne2ManyHelperCode(EntityPOJOClass pojo,
			Property property) {
		// Returns null unless the property is a one-to-many collection whose target class has a
		// many-to-one back to this property's owner entity on the same foreign key column.
		// Example: Order.items pointing at Item.order yields "Item:order".
		if (property.getValue() instanceof Collection) {
			Collection collection = (Collection) property.getValue();
			if (collection.isOneToMany()) {
				OneToMany oneToMany = (OneToMany) collection.getElement();

				Iterator<?> columns = collection.getKey().getColumnIterator();
				// Only one-column FK support, maybe multi-column key is also
				// useful.
				Column column = (Column) columns.next();
				PersistentClass associatedClass = oneToMany
						.getAssociatedClass();
				String fromEntity = property.getPersistentClass()
						.getEntityName();
				Property manyToOneProp = findMany2One(associatedClass,
						fromEntity, column.getName());
				if (manyToOneProp != null) {
					String type = getDeclaredClass(associatedClass);
					// Entity
					String entity = getSimpleType(type);
					// entity:propertyName
					return entity + ":" + manyToOneProp.getName();
				}
			}
		}
		return null;
	}

	/**
	 * Example: "Item:order" gives "Item".
	 */
	public String getEntityType(String helperCode) {
		return helperCode.split(":")[0];
	}

	/**
	 * @return the property name of the findMany2One property,when retrive the
	 *         property must to capitalize the property name.
	 */
	public String getPropertyName(String helperCode) {
		// Example: "Item:order" gives "Order".
		return StringUtils.capitalize(helperCode.split(":")[1]);
	}

	/**
	 * Returns the first many-to-one property that references toEntity and whose first column
	 * matches columnName ignoring case; other columns of a multi-column key are not compared.
	 */
	private Property findMany2One(PersistentClass fromClass, String toEntity,
			String columnName) {
		Iterator<?> props = fromClass.getPropertyIterator();
		while (props.hasNext()) {
			Property prop = (Property) props.next();
			if (prop.getValue() instanceof ManyToOne) {
				ManyToOne manyToOne = (ManyToOne) prop.getValue();
				if (manyToOne.getReferencedEntityName().equals(toEntity)) {
					Column column = (Column) prop.getColumnIterator().next();
					if (column.getName().equalsIgnoreCase(columnName)) {
						return prop;
					}
				}
			}
		}
		return null;
	}

	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
	}

	/**
	 * Sign and magnitude are chosen independently at random, so every call gives a new value such
	 * as "-1234567890123456789L". The magnitude is below 10^19, and the cast to long caps anything
	 * above Long.MAX_VALUE at that maximum.
	 */
	public String generateSerialVersionUID() {
		StringBuffer sb = new StringBuffer(25);
		if (Math.random() < 0.5) {
			sb.append('-');
		}
		long val = (long) (Math.random() * Math.pow(10, 19));
		sb.append(val).append('L');
		return sb.toString();
	}

	/**
	 * Insertion sort by name, ascending, with quadratic cost. An element goes before the first
	 * name strictly greater than its own, so equal names keep their arrival order. Example: b, a,
	 * c becomes a, b, c. A null iterator gives an empty result.
	 */
	public Iterator<?> sortProperties(Iterator<?> properties) {
		List<Property> result = new ArrayList<Property>();
		while (properties != null && properties.hasNext()) {
			Property property = (Property) properties.next();
			int i;
			for (i = 0; i < result.size(); i++) {
				Property tmpProperty = result.get(i);
				if (tmpProperty.getName().compareTo(property.getName()) > 0) {
					break;
				}
			}
			result.add(i, property);
		}
		return result.iterator();
	}

	public boolean isSupportBOModel() {
		return supportBOModel;
	}

	public String getFilterMethodName(String propName) {
		return MetadataUtil.genFilterMethodName(propName);
	}

	/**
	 * Resolves the same simple name as resolveJavaType for associations but records no imports. A
	 * property that is neither to-one nor one-to-many raises EMSGeneratorException.
	 */
	public String getDeclaredAssociatedEntityName(Property property) {
		if (this.isEntityProperty(property)) {
			
			String qualifiedName=this.getProxyInterface(property);
			if(qualifiedName==null){
				ToOne toOne = (ToOne) property.getValue();
				qualifiedName = toOne.getReferencedEntityName();
			}
			return getSimpleType(qualifiedName);
		} else if (isOne2ManyProperty(property)) {
			OneToMany oneToMany = (OneToMany) ((Collection) property.getValue())
					.getElement();

			PersistentClass associatedClass = oneToMany.getAssociatedClass();

			String qualifiedName = getDeclaredClass(associatedClass);
			return getSimpleType(qualifiedName);
		}else{
			throw new EMSGeneratorException("This is not a association property: "+property);
		}

	}

	/**
	 * True exactly when getDeclaredClass would return the proxy interface rather than the entity
	 * class.
	 */
	public boolean isGenerateProxy(BasicPOJOClass pojo) {
		Object obj = pojo.getDecoratedObject();
		PersistentClass rootClass = (PersistentClass) obj;
		return rootClass.getProxyInterfaceName() != null;
	}

	public static String getImplClassVariable() {
		return "_REALIZATION_CLASS_NAME";
	}
	
	 /**
	  * StringTokenizer skips empty tokens, so blank lines from consecutive newlines disappear;
	  * each remaining line is trimmed, prefixed with whiteSpace and ended with "\r\n". Example:
	  * "a\n  b" with a tab gives "\ta\r\n\tb\r\n".
	  */
	 public String formatContent(String content, String whiteSpace) {
	        if (content == null || content.length() <= 0) {
	            return "";
	        }

	        if (whiteSpace == null) {
	            whiteSpace = "";
	        }
	        StringBuilder sb = new StringBuilder();

	        StringTokenizer token = new StringTokenizer(content, "\n");
	        while (token.hasMoreTokens()) {
	            String statement = token.nextToken();
	            sb.append(whiteSpace).append(statement.trim()).append("\r\n");
	        }

	        return sb.toString();
	    }

}
