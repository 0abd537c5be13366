/*
 * Describes an entity mapped to a table. It carries a persistence strategy, a key and components.
 * Inheritance links run through EMSExtendRelation in both directions, and associations run through
 * reference relations. It also holds indexes, business methods, implemented interfaces and
 * imports. Code-generation settings cover the proxy interface choice, the implementation package
 * and class, and constructor text. The constants are attribute keys for these values.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSEntity<P extends EMSProperty> extends EMSClass<P> {

	static final String TABLE_NAME = "tableName";

	static final String PERSISTENCE_TYPE = "persistenceType";

	static final String HIERARCHY_LAZYLOAD = "hierarchyLazyload";

	static final String LOG = "log";

	static final String INDEX = "index";

	static final String PARENT_RELATION = "parentRelation";

	static final String CHILD_RELATION = "childRelation";

	static final String REFERENCE_RELATION = "referenceRelation";

	static final String KEY = "key";

	static final String COMPONENT = "component";

	static final String BIZMETHOD = "bizMethod";

	static final String PARENT_INTERFACE = "parentInterface";

	static final String IMPORT = "import";
	// parent
	static final String OUTER_PARENT = "outerParent";

	static final String GEN_PROXY_INTERFACE_TYPE = "genProxyInterfaceType";

	static final String IMPL_PACKAGE_NAME = "implPackageName";

	static final String IMPL_CLASS_NAME = "implClassName";

	static final String CONSTRUCTOR_CONTENT = "constructorContent";

	String getTableName();

	EMSModule getModule();

	PersistenceType getPersistenceType();

	boolean isHierarchyLazyload();

	boolean isLog();

	/**
	 * Gives the outer parent as a plain String, unlike getParent, which returns an entity.
	 */
	String getOuterParent();

	GenProxyInterfaceType getProxyInterfaceType();

	String getImplPackageName();

	String getImplClassName();

	String getConstructorContent();

	EMSKey getKey();

	List<? extends EMSComponent<? extends EMSProperty>> getComponents();

	/**
	 * getParent gives the super entity directly, while getParentRelation gives the extend relation
	 * that links this entity to it.
	 */
	EMSEntity<P> getParent();

	EMSExtendRelation<? extends EMSEntity<P>> getParentRelation();

	List<? extends EMSEntity<P>> getChildren();

	List<? extends EMSExtendRelation<? extends EMSEntity<P>>> getChildrenRelation();

	List<? extends EMSReferenceRelation<? extends EMSEntity<P>>> getReferences();

	List<? extends EMSIndex> getIndexes();

	List<? extends EMSBizMethod> getBizMethods();

	List<? extends EMSInterface> getParentInterfaces();

	List<? extends EMSImport> getImports();

	/**
	 * The only two persistence strategies; PersistenceType's private constructor allows no others,
	 * so compare them with ==.
	 */
	public static final EMSEntity.PersistenceType HIERARCHY_TO_TABLE = new PersistenceType(
			"HIERARCHY_TO_TABLE");

	public static final EMSEntity.PersistenceType CLASS_TO_TABLE = new PersistenceType(
			"CLASS_TO_TABLE");

	/**
	 * unset is a third state beside the two explicit choices, so code reading it must handle all
	 * three.
	 */
	enum GenProxyInterfaceType {
		unset, has_interface, no_interface
	}

	public final static class PersistenceType {

		private final String myName;

		private PersistenceType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}
}
