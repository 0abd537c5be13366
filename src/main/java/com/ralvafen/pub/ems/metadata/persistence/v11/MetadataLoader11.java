/*
 * Reads one version 1.1 module metadata XML file, trying the draft file first when asked, and
 * merges its contents into the loader's in-memory model of modules, composite properties and
 * entities. loadRealFile parses the document and lets buildModule find or register the module. It
 * then loads composite properties before business objects, so components can find their composite
 * type in the cache. The isCore flag routes each parsed value into a core or extension slot, and
 * most elements found again by id or name are reused, so a second layer overlays the first instead
 * of duplicating it. Parent entities, relation targets and missing composite types are pulled in
 * through loadEntity and loadMeta, and each element's extension attributes are copied through
 * readExtAttributes.
 */
package com.ralvafen.pub.ems.metadata.persistence.v11;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.BasePropertyInfo;
import com.ralvafen.pub.ems.metadata.edit.BizMethod;
import com.ralvafen.pub.ems.metadata.edit.ColumnInfo;
import com.ralvafen.pub.ems.metadata.edit.Component;
import com.ralvafen.pub.ems.metadata.edit.CompositeKey;
import com.ralvafen.pub.ems.metadata.edit.CompositeProperty;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.EntityInfo;
import com.ralvafen.pub.ems.metadata.edit.ExtendRelation;
import com.ralvafen.pub.ems.metadata.edit.FilterMethod;
import com.ralvafen.pub.ems.metadata.edit.Import;
import com.ralvafen.pub.ems.metadata.edit.Index;
import com.ralvafen.pub.ems.metadata.edit.Interface;
import com.ralvafen.pub.ems.metadata.edit.Key;
import com.ralvafen.pub.ems.metadata.edit.Metadata;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.OuterReferenceEntity;
import com.ralvafen.pub.ems.metadata.edit.Parameter;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.edit.RefProperty;
import com.ralvafen.pub.ems.metadata.edit.ReferenceCodetable;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.edit.SubProperty;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.metadata.persistence.MetadataLoader;
import com.ralvafen.pub.ems.metadata.persistence.MetadataNotFoundException;
import com.ralvafen.pub.ems.metadata.xml11.BOType;
import com.ralvafen.pub.ems.metadata.xml11.ColumnType;
import com.ralvafen.pub.ems.metadata.xml11.ComponentType;
import com.ralvafen.pub.ems.metadata.xml11.CompositeType;
import com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument;
import com.ralvafen.pub.ems.metadata.xml11.IndexType;
import com.ralvafen.pub.ems.metadata.xml11.MetadataDocument;
import com.ralvafen.pub.ems.metadata.xml11.ModuleType;
import com.ralvafen.pub.ems.metadata.xml11.OperationType;
import com.ralvafen.pub.ems.metadata.xml11.PropertyType;
import com.ralvafen.pub.ems.metadata.xml11.RelationType;

import java.io.File;
import java.util.List;

/**
 * Metadata version 1.1 Loader
 */
public class MetadataLoader11 extends MetadataLoader {

	/**
	 * load module meta file
	 */
	@Override
	protected void loadRealFile(String moduleName, String metaName,
			EditMode editMode, boolean isCore, String filepath, boolean tryDraft) {
		// xmlfile always holds the last file name tried, so the error message below names the file
		// actually being built from.
		String xmlfile = null;
		MetadataDocument metaDoc = null;
		// The draft file is tried only when tryDraft is set; a missing draft makes readXmlFile
		// return null, and the regular file name is tried next.
		if (tryDraft) {
			// try load draft metafile
			xmlfile = toFileName(metaName, filepath, isCore, true);
			metaDoc = readXmlFile(xmlfile);
		}
		if (metaDoc == null) {
			xmlfile = toFileName(metaName, filepath, isCore, false);
			metaDoc = readXmlFile(xmlfile);
		}
		// When neither the draft nor the regular file exists, the load is skipped quietly rather
		// than treated as an error.
		if (metaDoc == null)
			return;

		// Composite properties are loaded before business objects so that buildComponent normally
		// finds the composite type already cached for this filepath instead of calling loadMeta.
		try {
			ModuleType moduleData = metaDoc.getMetadata().getModule();
			Module module = this.buildModule(moduleData, isCore, editMode);

			this.loadCompositeProperties(module, moduleData
					.getCompositePropertyList(), editMode, isCore, filepath);
			this.loadBOs(module, moduleData.getBusinessObjectList(), editMode,
					isCore, filepath);
		} catch (Exception ex) {
			// Any failure while building is wrapped with the file name, including
			// MetadataException thrown by the builders below; parse failures are already wrapped
			// by readXmlFile.
			throw new MetadataException("load ems metadata error, file: "
					+ xmlfile, ex);
		}
	}

	/**
	 * load Module
	 */
	protected Module buildModule(ModuleType data, boolean isCore,
			EditMode editMode) {
		// Modules are shared across files by name: the first file creates and registers the module
		// with its domain and schema names; later files keep those values, and a core file can
		// only raise the core flag, never clear it.
		Module module = this.getModule(data.getName());

		if (module == null) {
			module = new Module(isCore, editMode);

			module.setName(data.getName());
			module.setDomainName(data.getDomainName());
			module.setSchemaName(data.getSchemaName());

			this.addModule(module);
		} else if (isCore) {
			module.setCoreLayer(isCore);
		} 

		return module;
	}

	/**
	 * load composite property
	 */
	protected void loadCompositeProperties(Module module,
			List<CompositeType> compTypeDatas, EditMode editMode,
			boolean isCore, String filepath) {
		CompositeProperty compType;

		// Composite types are cached by name and filepath; a cached one is reused, so a later
		// layer adds its properties to the same object instead of registering a second composite
		// type.
		for (CompositeType compTypeData : compTypeDatas) {
			compType = this.fromCachedComposite(compTypeData.getName(),
					filepath);
			if (compType == null) {
				compType = this.buildCompositeProperty(module, compTypeData,
						isCore, editMode, filepath);
				module.addCompositeProperty(compType);
				toCachedComposite(compTypeData.getName(), filepath, compType);
			}

			// Each sub property is matched by id inside buildSubProperty, so a property that
			// appears in both the core and the extension file becomes one SubProperty holding both
			// layers' info.
			for (PropertyType propertyData : compTypeData.getPropertyList()) {
				SubProperty subProperty = buildSubProperty(compType,
						propertyData, editMode, isCore);
				compType.addProperty(subProperty);
			}

			// add extension attributes
			readExtAttributes(isCore, compType, compTypeData
					.getExtensionAttributeList());
		}
	}

	/**
	 * Only the descriptive fields are set here; properties and extension attributes are added by
	 * loadCompositeProperties after this returns.
	 */
	protected CompositeProperty buildCompositeProperty(Module module,
			CompositeType data, boolean isCore, EditMode editMode,
			String filepath) {
		CompositeProperty compType = new CompositeProperty(module, isCore,
				editMode, filepath);

		compType.setId(data.getId());
		compType.setName(data.getName());
		compType.setPackageName(data.getPackageName());
		compType.setDisplayName(data.getLabel());
		compType.setDescription(data.getDescription());
		compType.setOuterImport(data.getOuterImport());

		return compType;
	}

	/**
	 * Reuses the sub property with the same id if an earlier layer created it; the new base info
	 * goes into the core or the extension slot by isCore, so loading core then extension leaves
	 * both sets of values on one object.
	 */
	protected SubProperty buildSubProperty(CompositeProperty parent,
			PropertyType data, EditMode editMode, boolean isCore) {
		BasePropertyInfo basePropInfo = genBasePropertyInfo(data);

		SubProperty property = parent.getProperty(basePropInfo.getId());
		if (property == null) {
			property = new SubProperty(parent, isCore, editMode);
		}

		if (isCore)
			property.setCoreBasePropertyInfo(basePropInfo);
		else
			property.setExtendBasePropertyInfo(basePropInfo);

		// add property extension attributes
		readExtAttributes(isCore, property, data.getExtensionAttributeList());

		parent.addProperty(property);

		return property;
	}
	
	/**
	 * Resolves a business type by numeric id first, then by the raw string. For example, "42"
	 * becomes Long 42 and is looked up by id, while "money" throws NumberFormatException, which is
	 * swallowed, and is looked up by name. A numeric string whose id lookup finds nothing also
	 * falls back to the name lookup.
	 */
	private BizType readBizType(String bizTypeStr) {
		if(bizTypeStr==null)
			return null;
		
		BizType bizType = null;
		try{
			Long typeId = Long.valueOf(bizTypeStr);
			bizType = BizTypeLoader.getLoadedBizType(typeId);
		}catch(Exception ex){} // ignore if input is not a Long type

		if(bizType==null){
			bizType = BizTypeLoader.getLoadedBizType(bizTypeStr);
		}
		
		return bizType;
	}

	/**
	 * Used for both composite sub properties and entity properties; an unknown bizType string
	 * resolves to null instead of failing the load.
	 */
	protected BasePropertyInfo genBasePropertyInfo(PropertyType data) {
		BasePropertyInfo basePropInfo = new BasePropertyInfo();

		basePropInfo.setBizType(readBizType(data.getBizType()));
		basePropInfo.setId(data.getId());
		basePropInfo.setName(data.getName());
		basePropInfo.setDisplayName(data.getLabel());
		basePropInfo.setDescription(data.getDescription());
		basePropInfo.setJavaType(data.getJavaType());

		return basePropInfo;
	}

	/**
	 * Entities are cached by name and filepath like composite types, so a core file and an
	 * extension file describing the same business object build one Entity, with each layer's info
	 * stored in its own slot.
	 */
	protected void loadBOs(Module module, List<BOType> boDatas,
			EditMode editMode, boolean isCore, String filepath) {
		for (BOType boData : boDatas) {
			Entity entity = this.fromCachedEntity(boData.getName(), filepath);

			if (entity == null) {
				entity = new Entity(module, isCore, editMode, filepath);
				module.addEntity(entity);
				this.toCachedEntity(boData.getName(), filepath, entity);
			}

			EntityInfo entityInfo = genEntityInfo(boData);
			if (isCore)
				entity.setCoreEntityInfo(entityInfo);
			else
				entity.setExtendEntityInfo(entityInfo);

			// extendRelation
			if (entity.getParentRelation() == null)
				this.buildExtendRelation(entity, boData, editMode, isCore,
						filepath);

			// The parent relation above and the key here are built only by the first layer that
			// supplies them; a later layer cannot replace an existing relation or key.
			if (entity.getKey() == null)
				this.buildEntityKey(entity, boData, editMode, isCore);

			// The children are built in a fixed order. Indexes come after properties because they
			// resolve property ids on the entity, and operations come after parent interfaces
			// because realized interfaces are looked up by id.
			for (BOType.Property propData : boData.getPropertyList()) {
				this.buildProperty(entity, propData, editMode, isCore);
			}

			for (ComponentType compData : boData.getComponentList()) {
				this.buildComponent(entity, compData, editMode, isCore,
						filepath);
			}

			for (BOType.Relation relationData : boData.getRelationList()) {
				this.buildReference(entity, relationData, editMode, isCore,
						filepath);
			}
			for (IndexType indexData : boData.getIndexList()) {
				this.buildIndex(entity, indexData, editMode, isCore);
			}
			for (BOType.ParentInterface itrfaceData : boData
					.getParentInterfaceList()) {
				this.buildInterface(entity, itrfaceData, editMode, isCore);
			}
			for (BOType.ImportItem item : boData.getImportItemList()) {
				this.buildImport(entity, item, editMode, isCore);
			}
			for (BOType.Operation opData : boData.getOperationList()) {
				this.buildOperation(entity, opData, editMode, isCore);
			}

			// add extension attributes
			readExtAttributes(isCore, entity, boData
					.getExtensionAttributeList());
		}
	}
	
	/**
	 * Optional XML attributes such as log and lazyload are copied only when present, so EntityInfo
	 * keeps its own defaults otherwise.
	 */
	protected EntityInfo genEntityInfo(BOType boData){
		EntityInfo entityInfo = new EntityInfo();
		
		entityInfo.setDescription(boData.getDescription());
		entityInfo.setDisplayName(boData.getLabel());
		if(boData.isSetLog()) entityInfo.setLog(boData.getLog());
		
		// getId2 carries the entity id; getId on BOType returns the key element that
		// buildEntityKey reads.
		entityInfo.setId(boData.getId2());
		entityInfo.setName(boData.getName());
		entityInfo.setPackageName(boData.getPackageName());
		// Any persistence type other than CLASS_TO_TABLE, including an absent one, becomes
		// HIERARCHY_TO_TABLE.
		if(boData.getPersistenceType()==BOType.PersistenceType.CLASS_TO_TABLE){
			entityInfo.setPersistenceType(Entity.CLASS_TO_TABLE);
		}else{
			entityInfo.setPersistenceType(Entity.HIERARCHY_TO_TABLE);
		}
		entityInfo.setTableName(boData.getTableName());
		if(boData.isSetLazyload()) entityInfo.setHierarchyLazyload(boData.getLazyload());
		
		entityInfo.setOuterParent(boData.getOuterParent());
		
		// An absent or unrecognised proxy interface setting maps to unset, not to either explicit
		// choice.
		if(boData.getGenerateProxyInterface() == BOType.GenerateProxyInterface.HAS_INTERFACE){
			entityInfo.setGenProxyInterfaceType(EMSEntity.GenProxyInterfaceType.has_interface);
		}else if(boData.getGenerateProxyInterface() == BOType.GenerateProxyInterface.NO_INTERFACE){
			entityInfo.setGenProxyInterfaceType(EMSEntity.GenProxyInterfaceType.no_interface);
		}else{
			entityInfo.setGenProxyInterfaceType(EMSEntity.GenProxyInterfaceType.unset);
		}
		
		entityInfo.setImplPackageName(boData.getImplPackageName());
		entityInfo.setImplClassName(boData.getImplClassName());
		entityInfo.setConstructorContent(boData.getConstructor());
		
		return entityInfo;
	}

	/**
	 * A non-empty parent name loads the parent entity through loadEntity in the same module and
	 * path, which may read another file, and links both sides. A null or empty name returns null
	 * and leaves the entity without a parent.
	 */
	protected ExtendRelation buildExtendRelation(Entity entity,
			BOType data, EditMode editMode, boolean isCore, String filepath) {
		ExtendRelation relation = null;
		String parentName = data.getParent();

		if (parentName != null && parentName.length() > 0) {
			Entity parent = this.loadEntity(entity.getModule().getName(),
					parentName, filepath, editMode);

			relation = new ExtendRelation(isCore, editMode);

			relation.setParent(parent);
			relation.setChild(entity);

			entity.setParentRelation(relation);
			parent.addChildRelation(relation);
		}

		return relation;
	}

	/**
	 * A single id element takes precedence over a composite id. If neither exists, no key is set
	 * and the return is whatever key the entity already had, which is null when called from
	 * loadBOs.
	 */
	protected Key buildEntityKey(Entity entity, BOType boData,
			EditMode editMode, boolean isCore) {
		BOType.Id data = boData.getId();
		if (data != null) {
			// Single key
			SingleKey key = new SingleKey(entity, isCore, editMode);
			key.setName(data.getName());

			key.setColumnName(data.getColumn());
			
			// SEQUENCE keeps an optional sequence name and FOREIGN keeps an optional foreign
			// entity name; any other value type, including an absent one, becomes ASSIGNED.
			if(data.getValueType()==BOType.Id.ValueType.SEQUENCE){
				key.setValueType(SingleKey.SEQUENCE);
				if(data.isSetSequence())
					key.setSequenceName(data.getSequence());
			}else if(data.getValueType()==BOType.Id.ValueType.FOREIGN){
				key.setValueType(SingleKey.FOREIGN);
				if(data.isSetForeignEntity()){
					key.setForeignEntity(data.getForeignEntity());
				}
			}else{
				key.setValueType(SingleKey.ASSIGNED);
			}
			
			key.setJavaType(data.getJavaType());
			key.setBizType(this.readBizType(data.getBizType()));

			this.readExtAttributes(isCore, key, data.getExtensionAttributeList());
			

			entity.setKey(key);
		} else {
			BOType.CompositeId cpData = boData
					.getCompositeId();
			if (cpData != null) {
				// Composite Key
				CompositeKey key = new CompositeKey(entity, isCore, editMode);
				key.setName(cpData.getName());
				
				for (BOType.CompositeId.KeyProperty sbData : cpData
						.getKeyPropertyList()) {
					// Sub keys are created without an owning entity and get no value type or
					// extension attributes; only the composite key itself receives attributes.
					SingleKey subKey = new SingleKey(isCore, editMode);
					subKey.setName(sbData.getName());
					subKey.setJavaType(sbData.getJavaType());
					subKey.setColumnName(sbData.getColumn());
					subKey.setBizType(readBizType(sbData.getBizType()));
					
					key.addSubKey(subKey);
				}
				
				this.readExtAttributes(isCore, key, cpData.getExtensionAttributeList());

				entity.setKey(key);
			}
		}

		return entity.getKey();
	}

	/**
	 * The property is matched by id within the entity; a new one is registered at once, and an
	 * existing one from an earlier layer receives this layer's base and column info in the
	 * matching slot.
	 */
	protected Property buildProperty(Entity parent, BOType.Property data,
			EditMode editMode, boolean isCore) {
		BasePropertyInfo basePropInfo = this.genBasePropertyInfo(data);
		ColumnInfo columnInfo = this.genColumnInfo(data.getColumn(), editMode,
				isCore);

		Property property = parent.getProperty(basePropInfo.getId());
		if (property == null) {
			property = new Property(parent, isCore, editMode);
			parent.addProperty(property);
		}

		if (isCore) {
			property.setCoreBasePropertyInfo(basePropInfo);
			property.setCoreColumnInfo(columnInfo);
		} else {
			property.setExtendBasePropertyInfo(basePropInfo);
			property.setExtendColumnInfo(columnInfo);
		}

		// add property extension attributes
		this.readExtAttributes(isCore, property, data
				.getExtensionAttributeList());

		return property;
	}

	/**
	 * A property without a column element yields null, and that null is stored in the layer's
	 * column slot. A column can reference either a code table or an outer entity; if both are set,
	 * only the code table is kept because of the else-if.
	 */
	protected ColumnInfo genColumnInfo(ColumnType data, EditMode editMode,
			boolean isCore) {
		if (data == null)
			return null;

		ColumnInfo columnInfo = new ColumnInfo();

		columnInfo.setColumnName(data.getName());
		columnInfo.setDefaultValue(data.getDefaultValue());
		
		if(data.isSetNotNull()) 
			columnInfo.setNotNull(data.getNotNull());
		
		if(data.isSetTransient()) 
			columnInfo.setTransient(data.getTransient());

		if (data.isSetRefCodetable()) {
			ReferenceCodetable refCodetb = new ReferenceCodetable(isCore,
					editMode);
			refCodetb.setColumnName(data.getRefCodetable().getColumnName());
			refCodetb.setTableName(data.getRefCodetable().getTableName());

			columnInfo.setOuterReference(refCodetb);
		} else if (data.isSetRefEntity()) {
			OuterReferenceEntity refEnt = new OuterReferenceEntity(isCore,
					editMode);
			refEnt.setColumnName(data.getRefEntity().getColumnName());
			refEnt.setEntityName(data.getRefEntity().getEntityName());
			refEnt.setModuleName(data.getRefEntity().getModuleName());
			refEnt.setTableName(data.getRefEntity().getTableName());

			columnInfo.setOuterReference(refEnt);
		}

		return columnInfo;
	}

	/**
	 * The composite type is looked up in the cache first. On a miss, loadMeta is asked to load it
	 * from the same module and path, and a second miss raises MetadataNotFoundException.
	 */
	protected Component buildComponent(Entity entity, ComponentType data,
			EditMode editMode, boolean isCore, String filepath) {
		String compTypeName = data.getCompositePropertyName();
		CompositeProperty cpType = this.fromCachedComposite(compTypeName,
				filepath);

		if (cpType == null) {
			this.loadMeta(entity.getModule().getName(), compTypeName, filepath,
					editMode);

			cpType = this.fromCachedComposite(compTypeName, filepath);
			if (cpType == null)
				throw new MetadataNotFoundException("Composite-Property name: "
						+ compTypeName + ", path: " + filepath);
		}

		// Components are matched by id. Only a new component gets descriptive fields and is
		// registered on both the composite type and the entity, so a later layer cannot change its
		// name or label.
		Component component = entity.getComponent(data.getId());
		if (component == null) {
			component = new Component(entity, cpType, isCore, editMode);
			component.setId(data.getId());
			component.setName(data.getReferenceName());
			component.setDisplayName(data.getLabel());
			component.setDescription(data.getDescription());
			component.setCompositeType(cpType);
			
			cpType.addComponent(component);
			entity.addComponent(component);
		}

		// add component extension attributes
		this.readExtAttributes(isCore, component, data
				.getExtensionAttributeList());

		// add refProperty
		this.buildComponentProperties(component, editMode);

		// buildComponentProperties has already mirrored every sub property as a RefProperty, so
		// each property element here must reference an existing sub property id or
		// setComponentProperty throws.
		for (ComponentType.Property propRef : data.getPropertyList()) {
			this.setComponentProperty(component, propRef, isCore, editMode);
		}

		return component;
	}

	/**
	 * Mirrors every sub property of the composite type as a RefProperty on the component and skips
	 * ids already mirrored, so repeated calls across layers add only the sub properties that are
	 * new. Each RefProperty takes its layer flag from its sub property, not from the file being
	 * loaded.
	 */
	protected void buildComponentProperties(Component parent, EditMode editMode) {
		CompositeProperty compType = parent.getCompositeType();

		for (SubProperty subProp : compType.getProperties()) {
			RefProperty property = parent.getProperty(subProp.getId());
			if (property == null) {
				property = new RefProperty(parent, subProp.isCoreLayer(),
						editMode);
				property.setSubProperty(subProp);

				subProp.addReferedProperty(property);
				parent.addProperty(property);
			}
		}
	}

	/**
	 * Only sets the column mapping and attributes on an existing RefProperty; an unknown refId
	 * raises MetadataException naming the composite type.
	 */
	protected RefProperty setComponentProperty(Component parent,
			ComponentType.Property data, boolean isCore, EditMode editMode) {
		ColumnInfo columnInfo = this.genColumnInfo(data.getColumn(), editMode,
				isCore);

		RefProperty property = parent.getProperty(data.getRefId());
		if (property == null) {
			CompositeProperty cpType = parent.getCompositeType();
			throw new MetadataException("The Property[id=" + data.getRefId()
					+ "] of Composite-Property[name=" + cpType.getName()
					+ "] does not exist");
		}

		if (isCore)
			property.setCoreColumnInfo(columnInfo);
		else
			property.setExtendColumnInfo(columnInfo);

		// add refProperty extension attributes
		this.readExtAttributes(isCore, property, data
				.getExtensionAttributeList());

		return property;
	}

	/**
	 * The relation is looked up by id on the target entity, so a second declaration of the same
	 * relation reaches the object that the first declaration created and fills in its own side.
	 */
	protected ReferenceRelation buildReference(Entity entity,
			RelationType data, EditMode editMode, boolean isCore,
			String filepath) {
		Entity targetEntity = this.loadEntity(entity.getModule().getName(),
				data.getTarget().getEntity(), filepath, editMode);

		ReferenceRelation reference = targetEntity
				.getReference(data.getId());
		if (reference == null) {
			reference = new ReferenceRelation(isCore, editMode);
			reference.setId(data.getId());
		}

		// On first sight the start flag fixes the direction. For example, Order declaring
		// start=true toward Customer gives roleA=Order and roleB=Customer, writes Order's target
		// data as the A side and overrides the shared data. Both entities then register the
		// reference.
		if (reference.getRoleA() == null) {
			reference.setRoleA(data.getStart() ? entity : targetEntity);
			reference.setRoleB(data.getStart() ? targetEntity : entity);

			setRefereneceData(reference, data, data.getStart(), true, editMode,
					isCore);

			entity.addReference(reference);
			targetEntity.addReference(reference);

		} else if (entity == targetEntity) {

			// In a self relation both declarations come from the same entity, so the start flag
			// picks the side and only the start declaration overrides the shared data.
			setRefereneceData(reference, data, data.getStart(), data.getStart(),
					editMode, isCore);

		} else if ((reference.getRoleA() == entity && reference.getRoleB() == targetEntity)) {

			// Here this entity is already roleA, so its data goes to the A side regardless of
			// start, and the shared data is overwritten only when this declaration is the start.
			setRefereneceData(reference, data, true, data.getStart(), editMode,
					isCore);

		} else if ((reference.getRoleB() == entity && reference.getRoleA() == targetEntity)) {

			setRefereneceData(reference, data, false, data.getStart(), editMode,
					isCore);

		} else {
			// A reference with this id exists on the target but links other entities, so the ids
			// conflict.
			throw new MetadataException("The relation confict in (" + entity
					+ ") and (" + targetEntity + "), relation id: "
					+ data.getId());
		}

		return reference;
	}

    /**
     * isRoleA chooses between the A-to-B and B-to-A fields. isOverride also rewrites the name,
     * description, foreign-key entity, fk columns and relation attributes.
     */
    private void setRefereneceData(ReferenceRelation reference,
			RelationType data, boolean isRoleA,
			boolean isOverride, EditMode editMode, boolean isCore) {
    	// X_1 maps to ONE, X_0_N to ZERO_OR_MANY and X_1_N to ONE_OR_MANY; anything else,
    	// including an absent multiplicity, stays ZERO_OR_ONE.
    	EMSReferenceRelation.MultiplicityType mt = ReferenceRelation.ZERO_OR_ONE;
		if (data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_1) {
			mt = ReferenceRelation.ONE;
		} else if(data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_0_N) {
			mt = ReferenceRelation.ZERO_OR_MANY;
		} else if(data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_1_N) {
			mt = ReferenceRelation.ONE_OR_MANY;
		}

		if (isRoleA) {
			if (data.getTarget().isSetNavigation()){
				reference.setRoleA2RoleB(data.getTarget().getNavigation());
			}
			reference.setRoleA2RoleBMultitype(mt);
			reference.setRoleAName(data.getTarget().getName());

			// If both sides declare composition, the direction written by the later call remains.
			if (data.getTarget().getComposition()) {
				reference.setCompositionType(ReferenceRelation.FROM_A_TO_B);
			}

			if (data.getTarget().isSetLazyload())
				reference
						.setRoleA2RoleBLazyload(data.getTarget().getLazyload());

			if(data.getTarget().isSetFilter())
				reference.setRoleA2RoleBFilter(data.getTarget().getFilter());
			
			OperationType opTypeXml = data.getTarget().getFilterMethod();
			// A filter method is built only when the reference's filter flag is true, which an
			// earlier layer may have set, and the XML supplies a method.
			if(reference.isRoleA2RoleBFilter() && opTypeXml!=null){
				FilterMethod method = new FilterMethod(reference.getRoleA(), reference, isRoleA, isCore, editMode);
				setMethodInfo(opTypeXml, editMode, isCore, method);

				reference.setRoleA2RoleBFilterMethod(method);
			}
		} else {
			if (data.getTarget().isSetNavigation()){
				reference.setRoleB2RoleA(data.getTarget().getNavigation());
			}
			reference.setRoleB2RoleAMultitype(mt);
			reference.setRoleBName(data.getTarget().getName());

            if (data.getTarget().getComposition()) {
                reference.setCompositionType(ReferenceRelation.FROM_B_TO_A);
            }

			if(data.getTarget().isSetLazyload())
				reference.setRoleB2RoleALazyload(data.getTarget().getLazyload());
			if (data.getTarget().isSetFilter())
				reference.setRoleB2RoleAFilter(data.getTarget().getFilter());
			
			OperationType opTypeXml = data.getTarget().getFilterMethod();
			if(reference.isRoleB2RoleAFilter() && opTypeXml!=null){
				FilterMethod method = new FilterMethod(reference.getRoleA(), reference, isRoleA, isCore, editMode);
				setMethodInfo(opTypeXml, editMode, isCore, method);
				
				reference.setRoleB2RoleAFilterMethod(method);
			}
		}
		
		if (isOverride) {
			reference.setName(data.getName());
			if(data.isSetDescription())
				reference.setDescription(data.getDescription());
			
			// The fkEntity name is matched against roleA first, then roleB; a name matching
			// neither leaves the fk entity unchanged.
			if (data.isSetFkEntity()) {
				String fkEntity = data.getFkEntity();
				if (fkEntity != null
						&& fkEntity.equals(reference.getRoleA().getName())) {
					reference.setFkEntity(reference.getRoleA());
				} else if (fkEntity != null && fkEntity.equals(reference.getRoleB().getName())) {
					reference.setFkEntity(reference.getRoleB());
				}
			}
			
			// Fk column names are appended, not replaced, so each overriding declaration adds its
			// own columns.
			for (RelationType.Fkcolumn fkColumn : data
					.getFkcolumnList()) {
				reference.addFkcolumnName(fkColumn.getName());
			}

			// The reference's own layer flag is used here rather than isCore, so attributes land
			// in the layer that created the relation.
			readExtAttributes(reference.isCoreLayer(), reference, data
					.getExtensionAttributeList());
		}
	}

	/**
	 * Indexes are always created new, not matched by id. Property references that do not resolve
	 * on the entity are skipped, and an index left with no properties is dropped, so null is
	 * returned.
	 */
	protected Index buildIndex(Entity entity, IndexType data,
			EditMode editMode, boolean isCore) {
		Index index = new Index(entity, isCore, editMode);

		index.setId(data.getId());
		index.setName(data.getName());
		index.setDescription(data.getDescription());
		if(data.isSetUnique()) 
			index.setUnique(data.getUnique());

		for (IndexType.Property propData : data.getPropertyList()) {
			Property property = entity.getProperty(propData.getRefId());
			if (property != null) 
				index.addProperty(property);
		}

		if (index.getProperties().size() == 0) {
			index = null;
		} else
			entity.addIndex(index);

		return index;
	}

	/**
	 * Parent interfaces and imports are created fresh on every load, not matched by id.
	 */
	protected Interface buildInterface(Entity entity,
			BOType.ParentInterface data, EditMode editMode, boolean isCore) {
		Interface parentInterface = new Interface(entity, isCore, editMode);

		parentInterface.setId(data.getId());
		parentInterface.setInterfaceClass(data.getClass1());
		
		entity.addParentInterface(parentInterface);

		return parentInterface;
	}

	protected Import buildImport(Entity entity, BOType.ImportItem data,
			EditMode editMode, boolean isCore) {
		Import item = new Import(entity, isCore, editMode);

		item.setId(data.getId());
		item.setImportClass(data.getClass1());
		
		entity.addImport(item);

		return item;
	}

	/**
	 * An operation already present by id is not rebuilt; this layer can only attach it to further
	 * parent interfaces named in its realized interface list. A new operation gets its full info
	 * through setMethodInfo.
	 */
	protected BizMethod buildOperation(Entity entity, OperationType data,
			EditMode editMode, boolean isCore) {
		BizMethod bizMethod = entity.getBizMethod(data.getId());
		
		if(bizMethod!=null){
			for(String iterStr : data.getRealizedInterfaceList()){
				Interface itrface = entity.getParentInterface(iterStr);
				if(itrface!=null){
					itrface.addBizMethod(bizMethod);
					bizMethod.addParentInterface(itrface);
				}
			}
			
			return bizMethod;
		}
		
		bizMethod = new BizMethod(entity, isCore, editMode);
		setMethodInfo(data, editMode, isCore, bizMethod);

		entity.addBizMethod(bizMethod);

		return bizMethod;
	}
	
	/**
	 * Serves both business operations and relation filter methods, since FilterMethod is passed as
	 * a BizMethod. Realized interface ids that are not parent interfaces of the owning entity are
	 * ignored, and matched ones are linked in both directions.
	 */
	private void setMethodInfo(OperationType data, EditMode editMode, boolean isCore, BizMethod bizMethod){
		bizMethod.setId(data.getId());
		bizMethod.setName(data.getName());
		bizMethod.setDescription(data.getDescription());
		bizMethod.setDisplayName(data.getLabel());
		bizMethod.setReturnJavaType(data.getReturnJavaType());
		bizMethod.setBody(data.getBody());
		if(data.isSetJavaModifiers()){
			bizMethod.setJavaModifier(data.getJavaModifiers());
		}
		
		for(String iterStr : data.getRealizedInterfaceList()){
			Interface itrface = bizMethod.getParent().getParentInterface(iterStr);
			if(itrface!=null){
				itrface.addBizMethod(bizMethod);
				bizMethod.addParentInterface(itrface);
			}
		}

		for (OperationType.Parameter param : data.getParameterList()) {
			buildParameter(bizMethod, param, editMode, isCore);
		}

		for (String exceptionType : data.getExceptionList()) {
			bizMethod.addExceptionType(exceptionType);
		}

		// add operation extension attributes
		this.readExtAttributes(isCore, bizMethod, data
				.getExtensionAttributeList());		
	}

	/**
	 * Parameters are added in XML order; seq is stored as given and not used for sorting here.
	 */
	private Parameter buildParameter(BizMethod method,
			OperationType.Parameter data, EditMode editMode, boolean isCore) {
		Parameter param = new Parameter(method, isCore, editMode);

		param.setSeq(data.getSeq());
		param.setName(data.getName());
		param.setJavaType(data.getJavaType());
		param.setDescription(data.getDescription());

		method.addParameter(param);

		return param;
	}

	/**
	 * A missing file returns null, which lets the caller fall back from the draft to the regular
	 * file; an existing file that fails to parse raises MetadataException with its path.
	 */
	private MetadataDocument readXmlFile(String filename) {
		// get metadata definition file
		File xmlFile = new File(filename);
		if (!xmlFile.exists()) {
			return null;
		}

		try {
			// get metadata tree
			return MetadataDocument.Factory.parse(xmlFile);
		} catch (Exception ex) {
			throw new MetadataException(
					"Metadata file Parse failure, file: " + filename, ex);
		}
	}
	
	/**
	 * Each attribute is stored under its name with its text value in the core or the extension
	 * layer chosen by isCore.
	 */
	private void readExtAttributes(boolean isCore, Metadata meta, List<ExtensionAttributeDocument.ExtensionAttribute> extAttrXmls){
		for(ExtensionAttributeDocument.ExtensionAttribute extAttrXml:extAttrXmls){
			meta.setExtAttribute(isCore, extAttrXml.getName(), extAttrXml.getStringValue());
		}
	}
}
