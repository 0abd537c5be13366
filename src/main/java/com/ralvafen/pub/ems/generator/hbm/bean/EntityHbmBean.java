/*
 * Holds the data for one entity: scalar settings such as table, class and package names, plus
 * lists of properties, components, outgoing and incoming relations, indexes and sub-entities. The
 * add methods do more than store the item. They point each child back at this entity: the owner of
 * a property, the from or to side of a relation, the parent of a sub-entity. Some of them also
 * collect import names into a set, which getImports copies out. Equality and hash code rest on the
 * name alone, so hash-based collections treat two beans with the same name as one entity.
 */
package com.ralvafen.pub.ems.generator.hbm.bean;

import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * data bean for each entity
 */
public class EntityHbmBean {
	private String name; // entity name

	private String tableName; // table of the entity

	private int persistenceType = Constant.PERSISTENCE_TYPE_CLASS; // persistence type

	private boolean hierarchyLazy = true; // lazy load for subclasses

	private String comment; // comment

	private String className; // full qualified class name

	private boolean generateProxy;

	private String implPackageName; // package name of the implementation
	// class

	private String implClassName; // name of the implementation class

	private String constructorContent; // code in default constructor

	/**
	 * The list getters return these live lists, so adding through them skips the back-links and
	 * imports that the add methods set.
	 */
	private List<PropertyHbmBean> properties = new ArrayList<PropertyHbmBean>(
			0);

	private List<ComponentHbmBean> components = new ArrayList<ComponentHbmBean>(
			0);

	/**
	 * Parent entity, set by addSubEntity on the parent; a bean given a parent only through
	 * setExtend does not appear in that parent's subEntities.
	 */
	private EntityHbmBean extend; // extension of this entity

	/**
	 * Relations where this entity is the from side, filled by addRelation.
	 */
	private List<RelationHbmBean> relations = new ArrayList<RelationHbmBean>(
			0);

	/**
	 * Relations where this entity is the to side, filled by addReferencedRelation.
	 */
	private List<RelationHbmBean> referencedRelations = new ArrayList<RelationHbmBean>(
			0);

	private List<IndexHbmBean> indexes = new ArrayList<IndexHbmBean>(0);

	private List<EntityHbmBean> subEntities = new ArrayList<EntityHbmBean>(0);

	private IDHbmBean id;

	private boolean internalComponent;

	private boolean overrideEquals = true;

	private boolean overrideToString = true;

	private String packageName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isInternalComponent() {
		return internalComponent;
	}

	public void setInternalComponent(boolean internalcomponent) {
		this.internalComponent = internalcomponent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPersistenceType() {
		return persistenceType;
	}

	public void setPersistenceType(int persistenceType) {
		this.persistenceType = persistenceType;
	}

	public boolean isHierarchyLazy() {
		return hierarchyLazy;
	}

	public void setHierarchyLazy(boolean lazyload) {
		this.hierarchyLazy = lazyload;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<ComponentHbmBean> getComponents() {
		return components;
	}

	/**
	 * Records the component's class name as an import, then sets this entity on every property of
	 * the component, so those properties report this entity as their owner after the call.
	 */
	public void addComponent(ComponentHbmBean component) {
		addImport(component.getClassName());
		components.add(component);

		// set this entity to component's properties
		List<PropertyHbmBean> list = component.getProperties();
		for (PropertyHbmBean bean : list) {
			bean.setEntity(this);
		}
	}

	public void addComponents(Collection<ComponentHbmBean> components) {
		for (ComponentHbmBean bean : components) {
			addComponent(bean);
		}
	}

	public List<PropertyHbmBean> getProperties() {
		return properties;
	}

	public void addProperty(PropertyHbmBean property) {
		// Only the exact type string java.util.Date adds an import, and the type must not be null
		// because equals is called on it.
		if (property.getType().equals("java.util.Date")) {
			addImport("java.util.Date");
		}

		properties.add(property);
		// set this entity to property
		property.setEntity(this);
	}

	public void addProperties(Collection<PropertyHbmBean> properties) {
		for (PropertyHbmBean bean : properties) {
			addProperty(bean);
		}
	}

	public List<RelationHbmBean> getRelations() {
		return relations;
	}

	public void addRelation(RelationHbmBean relation) {
		relations.add(relation);
		// set FROM entity to Relation
		relation.setFromEntity(this);
	}

	public void addRelations(Collection<RelationHbmBean> relations) {
		for (RelationHbmBean bean : relations) {
			addRelation(bean);
		}
	}

	public EntityHbmBean getExtend() {
		return extend;
	}

	public void setExtend(EntityHbmBean extend) {
		this.extend = extend;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comments) {
		this.comment = comments;
	}

	public IDHbmBean getId() {
		return id;
	}

	public void setId(IDHbmBean id) {
		this.id = id;
	}

	/**
	 * Hashes the name only, to match equals; for example, a null name gives 31 * 1 + 0 = 31.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Two beans are equal when they are of the same class and their names are both null or equal;
	 * every other field is ignored.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final EntityHbmBean other = (EntityHbmBean) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public List<IndexHbmBean> getIndexes() {
		return indexes;
	}

	/**
	 * Returns a copy, so the caller can iterate it while indexes changes, unlike getIndexes, which
	 * returns the live list.
	 */
	public List<IndexHbmBean> getIndexesIterator() {
		return new ArrayList<IndexHbmBean>(indexes);
	}

	public void addIndex(IndexHbmBean index) {
		indexes.add(index);
	}

	public void addIndexes(Collection<IndexHbmBean> indexes) {
		this.indexes.addAll(indexes);
	}

	public List<EntityHbmBean> getSubEntities() {
		return subEntities;
	}

	/**
	 * Rejects only an entity equal to this one, which by equals means one with the same name, and
	 * then makes this entity the parent of the added one.
	 */
	public void addSubEntity(EntityHbmBean entity) {
		if (this.equals(entity)) {
			throw new EMSGeneratorException("can not extend itself: "
					+ entity.toString());
		}
		subEntities.add(entity);
		// set this entity as the parent of the sub entity
		entity.setExtend(this);
	}

	public void addSubEntities(Collection<EntityHbmBean> entities) {
		for (EntityHbmBean bean : entities) {
			addSubEntity(bean);
		}
	}

	public List<RelationHbmBean> getReferencedRelations() {
		return referencedRelations;
	}

	public void addReferencedRelation(RelationHbmBean relation) {
		referencedRelations.add(relation);
		// set TO entity to Relation
		relation.setToEntity(this);
	}

	public void addReferencedRelations(Collection<RelationHbmBean> relations) {
		for (RelationHbmBean bean : relations) {
			addReferencedRelation(bean);
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isGenerateProxy() {
		return generateProxy;
	}

	public void setGenerateProxy(boolean generateProxy) {
		this.generateProxy = generateProxy;
	}

	public String getImplPackageName() {
		return implPackageName;
	}

	public void setImplPackageName(String implPackageName) {
		this.implPackageName = implPackageName;
	}

	public String getImplClassName() {
		return implClassName;
	}

	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}

	public String getConstructorContent() {
		return constructorContent;
	}

	public void setConstructorContent(String constructorContent) {
		this.constructorContent = constructorContent;
	}

	/**
	 * Names to import, filled by addComponent, addProperty and direct addImport calls; being a
	 * set, each name is stored once.
	 */
	private Set<String> imports = new HashSet<String>();

	public void addImport(String importItem) {
		if (!imports.contains(importItem))
			imports.add(importItem);
	}

	/**
	 * Returns a fresh list copied from the set, so its order follows HashSet iteration and is not
	 * defined, and changing the list leaves the imports unchanged.
	 */
	public ArrayList<String> getImports() {
		return new ArrayList<String>(imports);
	}

	public boolean isOverrideEquals() {
		return overrideEquals;
	}

	public void setOverrideEquals(boolean overrideEquals) {
		this.overrideEquals = overrideEquals;
	}

	public boolean isOverrideToString() {
		return overrideToString;
	}

	public void setOverrideToString(boolean overrideToString) {
		this.overrideToString = overrideToString;
	}
}
