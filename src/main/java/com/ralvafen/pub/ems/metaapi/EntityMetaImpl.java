/*
 * Builds entity metadata for one EMS entity. The constructor copies the name, description, label,
 * class signature, design phase and category; everything else is built lazily on first use. Each
 * getter checks for a null set and calls a setup method, which wraps EMS properties, keys,
 * components, business methods and references as PropertyMetaImpl, MethodMetaImpl and
 * RelationMetaImpl objects whose entity is this instance. Key properties exist only on an entity
 * with no parent entity meta, and descendants reach inherited data by walking a parent chain that
 * is resolved through IMetaService. Setup methods share the sorted-set fields, so the order of
 * calls matters.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.MethodMeta;
import com.ralvafen.pub.ccp.service.meta.ParameterMeta;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.meta.RelationMeta;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.metadata.EMSBizMethod;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.set.UnmodifiableSortedSet;
import org.apache.log4j.Logger;

class EntityMetaImpl extends EntityMetaAdapter {

	private static final long serialVersionUID = -2512857063348455870L;

	protected final Logger log = Logger.getLogger(getClass());

	/**
	 * Source EMS definition; every lazily built set below is derived from it.
	 */
	private EMSEntity<EMSProperty> emsEntity;

	/**
	 * Normal declared properties plus, for an entity without a parent meta, its key property;
	 * filled by setupProperties.
	 */
	private SortedSet<PropertyMeta> propertyList;

	/**
	 * Navigable reference properties, replaced by a new set each time setupRelations runs.
	 */
	private SortedSet<PropertyMeta> relationPropertyList;

	private SortedSet<PropertyMeta> componentPropertyList;

	private SortedSet<MethodMeta> delaredMethodList;

	private SortedSet<MethodMeta> accessorMethodList;

	/**
	 * Setter and getter pairs for relation properties; only setupRelations creates it, so it stays
	 * null until accessor or relation setup has run.
	 */
	private SortedSet<MethodMeta> relationAccessorList;

	private SortedSet<MethodMeta> inheritedMethodList;

	private SortedSet<RelationMeta> relationList;

	/**
	 * Stays null, or is later set empty by getKeyProperties, when a parent entity meta exists; see
	 * setupKeyProperties.
	 */
	private SortedSet<PropertyMeta> keyPropertyList;

	private MetaDesignPhase designPhase;

	/**
	 * Null both before the lookup and when there is no parent; hasLoadParent tells these two cases
	 * apart.
	 */
	private EntityMeta parentBO;
	
	private CategoryMeta module;

	private String classSignature;

	/**
	 * The category is found by looking up the module's domain category and then its subcategory by
	 * module name. When no domain is found, the category stays null. Any failure, including
	 * unchecked ones, is rethrown wrapped in EMSException.
	 */
	public EntityMetaImpl(EMSEntity emsEntity) {
		this.name = emsEntity.getName();
		this.emsEntity=emsEntity;
		log.info("begin to generate bo:" + emsEntity.getName());
		this.description = emsEntity.getDescription();
		this.label = emsEntity.getDisplayName();
		this.classSignature = emsEntity.getFullClassName();
		this.designPhase = MetaUtil.toDesignPhase(emsEntity.isCoreLayer());
		try {
			ICategoryService cateService=CCPServiceFactory
				.getInstance(ICategoryService.class);
			CategoryMeta domain=cateService.getCategoryMeta(emsEntity
				.getModule().getDomainName(), CategoryLevel.DOMAIN);
			if(domain!=null){
				this.module = domain.getSubCategoryByName(emsEntity
					.getModule().getName());
			}
		} catch (Throwable e) {
			throw new EMSException(e);
		}
	}

	@Override
	public MetaDesignPhase getDesignPhase() {
		return designPhase;
	}

	@Override
	public UnmodifiableSortedSet getAllMethods() {
		log.info("get all method of bo:" + getName());
		SortedSet<MethodMeta> methodList = new TreeSet<MethodMeta>();
		// Accessor setup must run before relationAccessorList is read, because that set is created
		// only inside setupRelations, which setupAccessorMethods calls; swapping these lines would
		// pass a null set on a fresh instance.
		methodList.addAll(getAccessorMethods());
		methodList.addAll(relationAccessorList);
		methodList.addAll(getDeclaredMethods());
		methodList.addAll(getInheritedMethods());
		return (UnmodifiableSortedSet) UnmodifiableSortedSet
				.decorate(methodList);
	}

	public String getClassSignature() {
		return classSignature;
	}

	private EMSEntity<EMSProperty> getEMSEntity() {
		return this.emsEntity;
	}

	/**
	 * Returns property, key, component and relation accessors. The first call also builds the
	 * component and key property sets, so later property queries do not start accessor setup
	 * again.
	 */
	private SortedSet<MethodMeta> getAccessorMethods() {
		log.info("get accessor method of bo:" + getName());
		if (accessorMethodList == null) {
			setupAccessorMethods();
			setupComponents();
			setupKeyProperties();
		}
		return accessorMethodList;
	}

	private SortedSet<MethodMeta> getInheritedMethods() {
		log.info("get inherited method of bo:" + getName());
		if (inheritedMethodList == null) {
			setupInheritedMethods();
		}
		return inheritedMethodList;
	}

	public UnmodifiableSortedSet getDeclaredMethods() {
		log.info("get declared method of bo:" + getName());
		if (delaredMethodList == null) {
			this.setupDeclaredMethods();
		}
		return (UnmodifiableSortedSet) UnmodifiableSortedSet.decorate(delaredMethodList);
	}

	/**
	 * Keys belong to the top of the entity chain: any EntityMetaImpl parent answers for this
	 * entity, recursively up to the top.
	 */
	public UnmodifiableSortedSet getKeyProperties() {
		log.info("get key property method of bo:" + getName());
		if (getParentBO() instanceof EntityMetaImpl)
			return ((EntityMetaImpl) getParentBO()).getKeyProperties();
		// setupProperties fills keyPropertyList via setupKeyProperties. If a non-null parent that
		// is not EntityMetaImpl exists, this entity's own list is empty.
		if (this.keyPropertyList == null) {
			this.setupProperties();
			// Storing an empty set keeps later calls from re-running setupProperties.
			if (this.keyPropertyList == null)
				this.keyPropertyList = new TreeSet<PropertyMeta>();
		}
		return (UnmodifiableSortedSet) UnmodifiableSortedSet
				.decorate(keyPropertyList);
	}

	/**
	 * Looks only among declared and inherited business methods, not accessors. With a single
	 * candidate, that method is returned whatever the parameters are, so parameters is read only
	 * when the name is overloaded. In that case the first overload, in set order, whose parameter
	 * Java types match exactly is returned, or null.
	 */
	@Override
	public MethodMeta getMethod(String methodName, String[] parameters) {
		log.info("get method " + methodName + " from bo " + getName());
		UnmodifiableSortedSet methodList = getMethods(methodName);
		if (methodList.size() == 0)
			return null;
		if (methodList.size() == 1)
			return (MethodMeta) methodList.first();
		return filterMethodsByParameter(methodList, parameters);
	}

	/**
	 * Builds a new set on every call from the cached declared and inherited sets.
	 */
	public UnmodifiableSortedSet getMethods() {
		log.info("get methods from bo " + getName());
		SortedSet<MethodMeta> methodList = new TreeSet<MethodMeta>();
		methodList.addAll(getDeclaredMethods());
		methodList.addAll(getInheritedMethods());
		return (UnmodifiableSortedSet) UnmodifiableSortedSet
				.decorate(methodList);
	}

	@Override
	public UnmodifiableSortedSet getMethods(String methodName) {
		log.info("get method " + methodName + " from bo " + getName());
		// Null or blank names are rejected rather than treated as matching everything.
		if (methodName == null || methodName.trim().length() == 0)
			throw new MetaServiceException(
					" methodName can not be null or empty when invoke getMethods(String methodName)");
		UnmodifiableSortedSet methodList = getMethods();
		return MetaUtil.filterElementByName(methodList, methodName);
	}

	/**
	 * setupParentBO runs on each call while parentBO is null, but its hasLoadParent flag makes
	 * repeat calls return at once for an entity without a parent.
	 */
	private EntityMeta getParentBO() {
		log.info("get parent bo of bo " + getName());
		if (parentBO == null)
			this.setupParentBO();
		return parentBO;
	}

	@Override
	public UnmodifiableSortedSet getDeclaredProperties() {
		log.info("get declared properties from bo " + getName());
		// Merges the normal (including key), component and relation properties of this entity
		// only, not those of its ancestors.
		SortedSet<PropertyMeta> pList = new TreeSet<PropertyMeta>();
		pList.addAll(this.getPropertyList());
		pList.addAll(this.getComponentPropertyList());
		pList.addAll(this.getRelationPropertyList());
		return (UnmodifiableSortedSet) UnmodifiableSortedSet.decorate(pList);
	}

	/**
	 * Returns one cached set by kind; any other kind raises MetaServiceException.
	 */
	public UnmodifiableSortedSet getDeclaredProperties(MetaPropertyType propType) {
		log.info("get declared properties of type " + propType + " from bo "
				+ getName());
		if (propType.equals(MetaPropertyType.NORMAL))
			return (UnmodifiableSortedSet) UnmodifiableSortedSet
					.decorate(getPropertyList());
		if (propType.equals(MetaPropertyType.COMPONENT))
			return (UnmodifiableSortedSet) UnmodifiableSortedSet
					.decorate(getComponentPropertyList());
		if (propType.equals(MetaPropertyType.RELATION))
			return (UnmodifiableSortedSet) UnmodifiableSortedSet
					.decorate(getRelationPropertyList());
		throw new MetaServiceException("unsupport property type " + propType);
	}

	/**
	 * Returns a property only when exactly one declared property has this name; no match and
	 * several matches both give null.
	 */
	public PropertyMeta getDeclaredProperty(String pName) {
		log.info("get property " + pName + " from bo " + getName());
		UnmodifiableSortedSet pList = MetaUtil.filterElementByName(
				getDeclaredProperties(), pName);
		if (pList.size() == 1)
			return (PropertyMeta) pList.first();
		return null;
	}

	/**
	 * Each business method of this entity's own EMS definition becomes a MethodMetaImpl owned by
	 * this entity.
	 */
	private void setupDeclaredMethods() {
		log.debug("setup declared methods from bo " + getName());
		delaredMethodList = new TreeSet<MethodMeta>();
		for (EMSBizMethod emsMethod : this.getEMSEntity().getBizMethods())
			newDeclaredMethod(emsMethod);
	}

	private void newDeclaredMethod(EMSBizMethod emsMethod) {
		log.debug("create new declared method " + emsMethod.getName()
				+ " for bo " + getName());
		MethodMetaImpl method = new MethodMetaImpl(emsMethod);
		method.setEntity(this);
		delaredMethodList.add(method);
	}

	/**
	 * Walks the EMS parent chain from the direct parent upward and wraps every ancestor's business
	 * methods, which then report this entity, not the ancestor, as their owner. For a chain C
	 * extends B extends A, C's set holds B's and A's methods.
	 */
	private void setupInheritedMethods() {
		log.debug("set up inherited  methods for bo " + getName());
		inheritedMethodList = new TreeSet<MethodMeta>();
		EMSEntity<EMSProperty> pEntity = getEMSEntity();
		while ((pEntity = pEntity.getParent()) != null)
			for (EMSBizMethod emsMethod : pEntity.getBizMethods())
				newInheritedMethod(emsMethod);
	}

	private void newInheritedMethod(EMSBizMethod emsMethod) {
		log.debug("create new inherited method " + emsMethod.getName()
				+ " for bo " + getName());
		MethodMetaImpl method = new MethodMetaImpl(emsMethod);
		method.setEntity(this);
		inheritedMethodList.add(method);
	}

	/**
	 * The null check lets a second call add to the existing accessor set instead of replacing it,
	 * while setupRelations always starts its relation sets afresh.
	 */
	private void setupAccessorMethods() {
		log.debug("set up access methods for bo " + getName());
		if (accessorMethodList == null)
			accessorMethodList = new TreeSet<MethodMeta>();
		setupPropertyAccessor();
		setupKeyPropertiesAccessor();
		setupComponentsAccessor();
		setupRelations();
	}

	/**
	 * Adds a setter and a getter for each plain property; a null property list adds none.
	 */
	private void setupPropertyAccessor() {
		EMSEntity<EMSProperty> entity = getEMSEntity();
		if (entity.getProperties() != null)
			for (EMSProperty emsProperty : entity.getProperties()) {
				accessorMethodList.add(newSetter(emsProperty));
				accessorMethodList.add(newGetter(emsProperty));
			}
	}

	/**
	 * The boolean picks a setter (true) or a getter (false); the same convention holds for keys,
	 * components and relation properties.
	 */
	private MethodMetaImpl newGetter(EMSProperty emsProperty) {
		log.debug("create getter for property " + emsProperty.getName()
				+ " of bo " + getName());
		MethodMetaImpl getter = new MethodMetaImpl(emsProperty, false);
		getter.setEntity(this);
		return getter;
	}

	private MethodMetaImpl newSetter(EMSProperty emsProperty) {
		log.debug("create setter for property " + emsProperty.getName()
				+ " of bo " + getName());
		MethodMetaImpl setter = new MethodMetaImpl(emsProperty, true);
		setter.setEntity(this);
		return setter;
	}

	private MethodMeta filterMethodsByParameter(UnmodifiableSortedSet methodList,
			String[] parameters) {
		// Only methods with as many parameters as requested are compared in detail.
		for (Object obj : methodList) {
			MethodMeta m = (MethodMeta) obj;
			if (m.getParameters().size() == parameters.length) {
				if (matchParameters(m, parameters))
					return m;
			}
		}
		return null;
	}

	/**
	 * Counts how many leading parameter types equal the requested strings and succeeds only if all
	 * of them do. For declared types [java.lang.String, int] and the request [java.lang.String,
	 * long], the loop stops at i = 1, so the result is false. The caller has already made both
	 * lengths equal.
	 */
	private boolean matchParameters(MethodMeta m, String[] parameters) {
		Collection<ParameterMeta> pList = m.getParameters();
		int i = 0;
		for (ParameterMeta p : pList) {
			if (!p.getJavaType().equals(parameters[i])) {
				break;
			}
			i++;
		}
		if (i == parameters.length) {
			return true;
		}
		return false;
	}

	private boolean hasLoadParent = false;

	/**
	 * Resolves the parent by its full class name through IMetaService. A lookup error is wrapped
	 * in EMSException and leaves hasLoadParent false, so the next call tries again.
	 */
	private void setupParentBO() {
		if(hasLoadParent)
			return;
		log.debug("set up parent bo for bo " + getName());
		if (getEMSEntity().getParent() != null) {
			String pName = getEMSEntity().getParent().getFullClassName();
			try {
				IMetaService metaService = CCPServiceFactory
						.getInstance(IMetaService.class);
				parentBO = metaService.getEntityMetaByClassSignature(pName);
			} catch (Exception ex) {
				throw new EMSException(ex);
			}
		}
		hasLoadParent = true;
	}

	/**
	 * Wraps each declared property, then adds the key property when this entity owns one, so the
	 * NORMAL properties of an entity without a parent include its key.
	 */
	private void setupProperties() {
		log.debug("set up all declared properties for bo " + getName());
		if (propertyList == null)
			propertyList = new TreeSet<PropertyMeta>();
		EMSEntity<EMSProperty> entity = getEMSEntity();
		if (entity.getProperties() != null)
			for (EMSProperty emsProperty : entity.getProperties()) {
				newDeclaredProperty(emsProperty);
			}
		setupKeyProperties();

		if (keyPropertyList != null)
			propertyList.addAll(keyPropertyList);
	}

	private void newDeclaredProperty(EMSProperty emsProperty) {
		log.debug("create new declared property " + emsProperty.getName()
				+ " for bo " + getName());
		PropertyMetaImpl property = new PropertyMetaImpl(emsProperty);
		property.setEntity(this);
		propertyList.add(property);
	}

	/**
	 * Only an entity without a parent meta gets a key property, and only once; descendants reach
	 * it through delegation in getKeyProperties.
	 */
	private void setupKeyProperties() {
		log.debug("set up key properties for bo " + getName());
		if (getParentBO() == null && keyPropertyList == null) {
			keyPropertyList = new TreeSet<PropertyMeta>();
			EMSKey emsKey = getEMSEntity().getKey();
			newKeyProperty(emsKey);
		}
	}

	/**
	 * Key accessors are added only when there is no parent meta, as in setupKeyProperties; unlike
	 * the property and component variants, these helpers add to accessorMethodList themselves.
	 */
	private void setupKeyPropertiesAccessor() {
		log.debug("set up key properties for bo " + getName());
		if (getParentBO() == null) {
			EMSKey emsKey = getEMSEntity().getKey();
			newSetter(emsKey);
			newGetter(emsKey);
		}
	}

	private void newGetter(EMSKey emsKey) {
		log.debug("new getter for key " + emsKey.getName() + " of bo "
				+ getName());
		MethodMetaImpl getter = new MethodMetaImpl(emsKey, false);
		getter.setEntity(this);
		accessorMethodList.add(getter);
	}

	private void newSetter(EMSKey emsKey) {
		log.debug("new setter for key " + emsKey.getName() + " of bo "
				+ getName());
		MethodMetaImpl setter = new MethodMetaImpl(emsKey, true);
		setter.setEntity(this);
		accessorMethodList.add(setter);
	}

	private void newKeyProperty(EMSKey emsKey) {
		log.debug("new key property " + emsKey.getName() + " of bo "
				+ getName());
		PropertyMetaImpl property = new PropertyMetaImpl(emsKey);
		property.setEntity(this);
		log.debug("the key property of bo " + getName() + " is "
				+ property.getName());
		keyPropertyList.add(property);
	}

	/**
	 * Creates new relation, relation property and relation accessor sets on every call, so a
	 * repeat call replaces earlier results rather than merging into them.
	 */
	private void setupRelations() {
		log.debug("set up all relations for bo " + getName());
		relationPropertyList = new TreeSet<PropertyMeta>();
		relationList = new TreeSet<RelationMeta>();
		relationAccessorList = new TreeSet<MethodMeta>();

		List<? extends EMSReferenceRelation> emsRelationList = getEMSEntity()
				.getReferences();
		// Each reference yields a relation and, if it is navigable, a property with a setter and a
		// getter.
		for (EMSReferenceRelation emsRelation : emsRelationList) {
			RelationMetaImpl rel = newRelation(emsRelation);
			relationList.add(rel);
			buildRelationProperty(emsRelation, rel);
			if (emsRelation.getRoleA().equals(emsRelation.getRoleB())) {
				// a self relation also gets the property of its reverse side
				RelationMetaImpl rel2=getSelfRealtion(rel);
				relationList.add(rel);
				buildRelationProperty(emsRelation, rel2);
			}
		}
	}

	/**
	 * Non-navigable relations still appear in relationList but produce no property or accessors.
	 */
	private void buildRelationProperty(EMSReferenceRelation emsRelation,
			RelationMetaImpl rel) {
		if (rel.isNavigable()) {
			PropertyMetaImpl p = newRelationProperty(emsRelation, rel);
			p.setEntity(this);
			newRelationAccessor(p);
		}
	}

	private RelationMetaImpl getSelfRealtion(RelationMetaImpl rel) {
		return rel.getSelfRelation();
	}

	private void newRelationAccessor(PropertyMeta p) {
		MethodMetaImpl setter = new MethodMetaImpl(p, true);
		setter.setEntity(this);
		relationAccessorList.add(setter);
		MethodMetaImpl getter = new MethodMetaImpl(p, false);
		getter.setEntity(this);
		relationAccessorList.add(getter);
	}

	/**
	 * Links the new property to the relation as its role A to role B reference before registering
	 * it.
	 */
	private PropertyMetaImpl newRelationProperty(
			EMSReferenceRelation<EMSEntity<EMSProperty>> emsRelation,
			RelationMetaImpl rel) {
		PropertyMetaImpl p = newRelationProperty(emsRelation);
		p.setEntity(this);
		rel.setRoleARefToRoleB(p);
		relationPropertyList.add(p);
		return p;
	}

	private RelationMetaImpl newRelation(
			EMSReferenceRelation<EMSEntity<EMSProperty>> emsRelation) {
		log.debug("create relation " + emsRelation.getName() + " for bo "
				+ getName());
		// The relation is built against this entity's EMS definition and marks this meta as its
		// role A side.
		RelationMetaImpl rel = new RelationMetaImpl(emsRelation, getEMSEntity());
		rel.setRoleAEntity(this);
		return rel;
	}

	private PropertyMetaImpl newRelationProperty(
			EMSReferenceRelation<EMSEntity<EMSProperty>> emsRelation) {
		log.debug("create relation property" + emsRelation.getName()
				+ " for bo " + getName());
		PropertyMetaImpl p = new PropertyMetaImpl(emsRelation, getEMSEntity());
		p.setEntity(this);
		return p;
	}

	/**
	 * Builds the component property set only once; later calls keep the existing set.
	 */
	private void setupComponents() {
		log.debug("set up componets property for bo " + getName());
		if (componentPropertyList == null) {
			componentPropertyList = new TreeSet<PropertyMeta>();
			List<? extends EMSComponent<? extends EMSProperty>> emsComponents = getEMSEntity()
					.getComponents();
			for (EMSComponent<? extends EMSProperty> emsComponent : emsComponents) {
				componentPropertyList.add(newComponentProperty(emsComponent));
			}
		}
	}

	/**
	 * Runs each time accessor setup runs, whether or not the component property set already
	 * exists.
	 */
	private void setupComponentsAccessor() {
		log.debug("set up componets accessor for bo " + getName());
		List<? extends EMSComponent<? extends EMSProperty>> emsComponents = getEMSEntity()
				.getComponents();
		for (EMSComponent<? extends EMSProperty> emsComponent : emsComponents) {
			accessorMethodList.add(newSetter(emsComponent));
			accessorMethodList.add(newGetter(emsComponent));
		}
	}

	private MethodMetaImpl newGetter(
			EMSComponent<? extends EMSProperty> emsComponent) {
		log.debug("create new getter for component " + emsComponent.getName()
				+ " for bo " + getName());
		MethodMetaImpl getter = new MethodMetaImpl(emsComponent, false);
		getter.setEntity(this);
		return getter;
	}

	private MethodMetaImpl newSetter(
			EMSComponent<? extends EMSProperty> emsComponent) {
		log.debug("create new setter for component " + emsComponent.getName()
				+ " for bo " + getName());
		MethodMetaImpl setter = new MethodMetaImpl(emsComponent, true);
		setter.setEntity(this);
		return setter;
	}

	private PropertyMetaImpl newComponentProperty(
			EMSComponent<? extends EMSProperty> emsComponent) {
		log.debug("create new component property " + emsComponent.getName()
				+ " for bo " + getName());
		PropertyMetaImpl p = new PropertyMetaImpl(emsComponent);
		p.setEntity(this);
		return p;
	}

	private SortedSet<PropertyMeta> getPropertyList() {
		if (propertyList == null) {
			setupProperties();
		}
		return propertyList;
	}

	private SortedSet<PropertyMeta> getRelationPropertyList() {
		if (relationPropertyList == null) {
			setupRelations();
		}
		return relationPropertyList;
	}

	/**
	 * Component setup here also starts accessor setup, which builds the relation sets, so
	 * relationAccessorList is filled even when properties are requested before methods.
	 */
	private SortedSet<PropertyMeta> getComponentPropertyList() {
		if (componentPropertyList == null) {
			setupComponents();
			setupAccessorMethods();
		}
		return componentPropertyList;
	}

	/**
	 * Collects the declared properties of this entity and of each ancestor while the chain
	 * consists of EntityMetaImpl. A parent of another EntityMeta type adds its own declared
	 * properties and ends the walk.
	 */
	public UnmodifiableSortedSet getProperties() {
		SortedSet<PropertyMeta> propertyList = new TreeSet<PropertyMeta>();
		EntityMeta entity = this;
		while (entity != null) {
			propertyList.addAll(entity.getDeclaredProperties());
			if (entity instanceof EntityMetaImpl) {
				entity = ((EntityMetaImpl) entity).getParentBO();
			} else
				break;
		}
		return (UnmodifiableSortedSet) UnmodifiableSortedSet
				.decorate(propertyList);
	}

	public UnmodifiableSortedSet getProperties(MetaPropertyType propertyType) {
		SortedSet<PropertyMeta> propertyList = new TreeSet<PropertyMeta>();
		EntityMeta entity = this;
		while (entity != null) {
			propertyList.addAll(entity.getDeclaredProperties(propertyType));
			if (entity instanceof EntityMetaImpl) {
				entity = ((EntityMetaImpl) entity).getParentBO();
			} else
				break;
		}
		return (UnmodifiableSortedSet) UnmodifiableSortedSet
				.decorate(propertyList);
	}

	/**
	 * Searches nearest first, so a property declared on this entity hides a same-named one on an
	 * ancestor; null if no level has exactly one match.
	 */
	public PropertyMeta getProperty(String propertyName) {

		PropertyMeta result = null;
		EntityMeta entity = this;
		while (entity != null) {
			result = entity.getDeclaredProperty(propertyName);
			if (result != null) {
				return result;
			}
			if (entity instanceof EntityMetaImpl) {
				entity = ((EntityMetaImpl) entity).getParentBO();
			} else {
				break;
			}
		}
		return null;

	}

	@Override
	public CategoryMeta getCategory() {
		return this.module;
	}
}
