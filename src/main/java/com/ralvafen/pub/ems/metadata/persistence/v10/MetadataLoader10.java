/*
 * Reads one entity's XML metadata file and merges it into the shared edit model: its module, the
 * entity, parent relation, key, properties, components, reference relations and indexes.
 * loadRealFile drives the whole load, and LoadValidator checks each XML section before the
 * matching build method turns it into model objects. Entities come from the inherited cache by
 * name and path, so a core file and an extension file fill separate core and extend slots on the
 * same objects, chosen by isCore. Parents and relation targets are loaded on the way through
 * loadEntity, so objects they create may already exist and are looked up by id before new ones are
 * made.
 */
package com.ralvafen.pub.ems.metadata.persistence.v10;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.BasePropertyInfo;
import com.ralvafen.pub.ems.metadata.edit.ColumnInfo;
import com.ralvafen.pub.ems.metadata.edit.Component;
import com.ralvafen.pub.ems.metadata.edit.CompositeProperty;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.EntityInfo;
import com.ralvafen.pub.ems.metadata.edit.ExtendRelation;
import com.ralvafen.pub.ems.metadata.edit.Index;
import com.ralvafen.pub.ems.metadata.edit.Key;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.OuterReferenceEntity;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.edit.RefProperty;
import com.ralvafen.pub.ems.metadata.edit.ReferenceCodetable;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.edit.SubProperty;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.metadata.persistence.BiztypeNotFoundException;
import com.ralvafen.pub.ems.metadata.persistence.LoadValidator;
import com.ralvafen.pub.ems.metadata.persistence.MetadataLoader;
import com.ralvafen.pub.ems.metadata.xml.ComponentType;
import com.ralvafen.pub.ems.metadata.xml.EntityType;
import com.ralvafen.pub.ems.metadata.xml.IndexType;
import com.ralvafen.pub.ems.metadata.xml.MetadataDocument;
import com.ralvafen.pub.ems.metadata.xml.ModuleType;
import com.ralvafen.pub.ems.metadata.xml.PropertyType;
import com.ralvafen.pub.ems.metadata.xml.RelationType;

import java.io.File;

/**
 * Uses the inherited module registry, entity cache, file naming and loadEntity. Each protected
 * build step below is called from loadRealFile and can be overridden on its own.
 */
public class MetadataLoader10 extends MetadataLoader {
    
    @Override
    protected void loadRealFile(String moduleName, String entityName, EditMode editMode, boolean isCore, 
            String filepath, boolean tryDraft) {
        // A non-null result means an earlier load, such as the other layer's file or a recursive
        // parent or target load, already built this entity.
        Entity entity = this.fromCachedEntity(entityName, filepath);
        String xmlfile = null;
        MetadataDocument metaDoc = null;
        // With tryDraft the draft file is tried first. Because readXmlFile returns null for a
        // missing file, the regular file is read as the fallback. xmlfile keeps the name of the
        // file actually parsed, which is used in error messages.
        if (tryDraft) {
            xmlfile = toFileName(entityName, filepath, isCore, true);
            metaDoc = this.readXmlFile(xmlfile);
        } 
        if (metaDoc == null) {
            xmlfile = toFileName(entityName, filepath, isCore, false);
            metaDoc = this.readXmlFile(xmlfile);
        }
        // If neither file exists, nothing is built and no entity is created or cached.
        if (metaDoc == null) return;
        // The entity may still be null here; setEntity below fills it in once it has been created.
        LoadValidator validator = new LoadValidator(entity, xmlfile, moduleName, entityName, isCore);

        ModuleType moduleData = metaDoc.getMetadata().getModule();
        validator.validModule(moduleData);
        
        // The module has to exist first, because a new entity is created inside it.
        Module module = buildModule(moduleData, isCore, editMode);
        if (entity == null) {
            entity = this.createEntity(module, isCore, editMode, filepath);
            module.addEntity(entity);
            validator.setEntity(entity);
            // The entity is cached before the parent and relations below call loadEntity, so later
            // lookups by this name and path through fromCachedEntity get this object.
            toCachedEntity(entityName, filepath, entity);
        }

        // Only the first entity element of the module is read, so each file describes one entity.
        EntityType entityData = moduleData.getEntityArray(0);
        validator.validEntity(entityData);
        // A fresh EntityInfo is built per file. The isCore flag decides which layer slot it
        // replaces.
        EntityInfo entityInfo = buildEntityInfo(moduleData, entityData);
        if (isCore)
            entity.setCoreEntityInfo(entityInfo);
        else
            entity.setExtendEntityInfo(entityInfo);

        // the parent relation maybe exists, if the parent metadata is not loaded, 
        // parent relation will be created.
        // if the parent relation exists, use it.
        if (entity.getParentRelation() == null) {
            // Runs only while no parent relation exists, so the first file that declares a parent
            // creates the link.
            buildExtendRelation(entity, entityData, editMode, isCore, filepath);
        }

        // the key maybe exists, if the parent property is not loaded, 
        // Id will be created.
        // if the key exists, use it.
        if (entity.getKey() == null) {
            // The Id element may be absent; buildEntityKey then returns null and the entity stays
            // without a key.
            EntityType.Id id = entityData.getId();
            validator.validEntityKey(id);
            buildEntityKey(entity, id, editMode, isCore);
        }
        
        // the properties maybe exists, if the parent property is not loaded, 
        // properties will be created.
        // if the property exists, use it.
        PropertyType[] propeties = entityData.getPropertyArray();
        // These section loops check for null arrays before indexing, so a section missing from the
        // XML is skipped.
        for (int i = 0; propeties != null && i < propeties.length; i++) {
            validator.validProperty(propeties[i]);
            // The file name is passed through only so that biz-type errors can name the file.
            buildProperty(entity, propeties[i], editMode, isCore, xmlfile);
        }
        
        // validate the composite type and composite properties
        ComponentType[] compontents = entityData.getComponentArray();
        for (int i = 0; compontents != null && i < compontents.length; i++) {
            validator.validComponent(compontents[i]);
            buildComponent(entity, compontents[i], editMode, isCore, validator, xmlfile);
        }
        
        // the reference relation maybe exists, if the parent metadata is not loaded, 
        // relation will be created.
        // if the relation exists, the data of the relation will be confirmed or overrided
        RelationType[] relations = entityData.getRelationArray();
        for (int i = 0; relations != null && i < relations.length; i++) {
            validator.validRelation(relations[i]);
            buildReference(entity, relations[i], editMode, isCore, filepath);
        }
        
        // Indexes come last because buildIndex resolves property ids against the properties built
        // above. A reference to a property that is not loaded yet is dropped.
        IndexType[] indexes = entityData.getIndexArray();
        for (int i = 0; indexes != null && i < indexes.length; i++) {
            validator.validIndex(indexes[i]);
            buildIndex(entity, indexes[i], editMode, isCore);
        }
    }
    
    /**
     * Factory hook, so subclasses can supply their own Entity type.
     */
    protected Entity createEntity(Module module, boolean isCore, EditMode editMode, String filepath) {
        return new Entity(module, isCore, editMode, filepath);
    }
    
    /**
     * Modules are shared by name across files. The first file to mention a module creates it with
     * that file's schema name, and later files do not change the name or schema.
     */
    protected Module buildModule(ModuleType data, boolean isCore, EditMode editMode) {
        Module module = this.getModule(data.getName());
        if (module == null) {
            module = new Module(isCore, editMode);
            module.setName(data.getName());
            module.setSchemaName(data.getSchemaName());
            this.addModule(module);
        }
        else {
            // A later core file marks an existing module as core. An extension file never clears
            // that flag.
            if (isCore) module.setCoreLayer(isCore);
        }
        return module;
    }
    
    /**
     * Log and hierarchyLazyload are copied only when present in the XML, so otherwise EntityInfo
     * keeps its own defaults.
     */
    protected EntityInfo buildEntityInfo(ModuleType moduleData, EntityType data) {
        EntityInfo entityInfo = new EntityInfo();
        entityInfo.setDescription(data.getDescription());
        entityInfo.setDisplayName(data.getDisplayName());
        if (data.isSetLog()) {
            entityInfo.setLog(data.getLog());
        }
        entityInfo.setId(data.getId2());
        entityInfo.setName(data.getName());
        entityInfo.setPackageName(moduleData.getPackageName());
        // Any persistence type other than CLASS_TO_TABLE maps to HIERARCHY_TO_TABLE.
        if (data.getPersistenceType() == EntityType.PersistenceType.CLASS_TO_TABLE) {
            entityInfo.setPersistenceType(Entity.CLASS_TO_TABLE);
        }
        else {
            entityInfo.setPersistenceType(Entity.HIERARCHY_TO_TABLE);
        }
        entityInfo.setTableName(data.getTableName());

        if (data.isSetHierarchyLazyload()) {
            entityInfo.setHierarchyLazyload(data.getHierarchyLazyload());
        }
        return entityInfo;
    }
    
    /**
     * A null or empty parent name means no inheritance, and the method returns null.
     */
    protected ExtendRelation buildExtendRelation(Entity entity, EntityType data, EditMode editMode, boolean isCore,
            String filepath) {
        ExtendRelation relation = null;
        String parentName = data.getParentEntity();
        if (parentName != null && parentName.length() > 0) {
            // The parent is always looked up in the child's module and may be loaded from its own
            // file at this point.
            Entity parent = this.loadEntity(entity.getModule().getName(), parentName, filepath, editMode);
            relation = new ExtendRelation(isCore, editMode);
            // The relation is linked in both directions, on the child and in the parent's child
            // list.
            relation.setParent(parent);
            relation.setChild(entity);
            entity.setParentRelation(relation);
            parent.addChildRelation(relation);
        }
        return relation;
    }
    
    /**
     * With a null Id element, nothing is set and null is returned.
     */
    protected Key buildEntityKey(Entity  entity, EntityType.Id data, EditMode editMode, boolean isCore) {
        SingleKey key = null;
        if (data != null) {
            key = new SingleKey(entity, isCore, editMode);
            key.setName(data.getName());
            key.setColumnName(data.getColumnName());
            // SEQUENCE keys may name their sequence optionally. Every other key type is treated as
            // ASSIGNED.
            if (data.getKeyType() == EntityType.Id.KeyType.SEQUENCE) {
                key.setValueType(SingleKey.SEQUENCE);
                if (data.isSetSequence())
                    key.setSequenceName(data.getSequence());
            }
            else {
                key.setValueType(SingleKey.ASSIGNED);
            }
            entity.setKey(key);
        }
        return key;
    }
    
    /**
     * Properties are matched by the XML id, so the core and extension files share one Property
     * object and fill its core or extend slots.
     */
    protected Property buildProperty(Entity parent, PropertyType data, EditMode editMode, boolean isCore, String file) {
        BasePropertyInfo basePropInfo = this.genBasePropertyInfo(data, file);
        ColumnInfo columnInfo = this.genColumnInfo(data, editMode, isCore);
        Property property = parent.getProperty(basePropInfo.getId());
        if (property == null) {
            property = new Property(parent, isCore, editMode);
        }
        if (isCore) {
            property.setCoreBasePropertyInfo(basePropInfo);
            property.setCoreColumnInfo(columnInfo);
        }
        else {
            property.setExtendBasePropertyInfo(basePropInfo);
            property.setExtendColumnInfo(columnInfo);
        }
        parent.addProperty(property);
        return property;
    }

    /**
     * Resolves the biz type by numeric id first, then by name. For example, bizType "12" looks up
     * id 12. A non-numeric value such as "text" makes Long.valueOf throw, and the exception is
     * swallowed.
     */
    protected BasePropertyInfo genBasePropertyInfo(PropertyType data, String file) {
        BasePropertyInfo basePropInfo = new BasePropertyInfo();
        BizType bizType = null;
        try {
            Long typeId = Long.valueOf(data.getBizType());
            bizType = BizTypeLoader.getLoadedBizType(typeId);
        } catch (Exception ex) {
        }
        // A null from the id lookup also falls through to the name lookup. Only a failed name
        // lookup becomes a MetadataException that names the file.
        if (bizType != null) {
            basePropInfo.setBizType(bizType);
        } else {
            try {
                basePropInfo.setBizType(BizTypeLoader.getLoadedBizType(data.getBizTypeName()));
            } catch (BiztypeNotFoundException ex) {
                throw new MetadataException("Can't load ems metadata file: " + file + ", Cause by: "
                        + ex.getMessage());
            }
        }
        basePropInfo.setDescription(data.getDescription());
        basePropInfo.setDisplayName(data.getDisplayName());
        basePropInfo.setId(data.getId());
        basePropInfo.setName(data.getName());
        return basePropInfo;
    }

    /**
     * NotNull is set only when present in the XML. At most one outer reference is stored.
     */
    protected ColumnInfo genColumnInfo(PropertyType data, EditMode editMode, boolean isCore) {
        ColumnInfo propInfo = new ColumnInfo();
        propInfo.setColumnName(data.getColumnName());
        propInfo.setDefaultValue(data.getDefaultValue());        
        if (data.isSetNotNull()) {
            propInfo.setNotNull(data.getNotNull());
        }
        // When both are present, the code-table reference takes precedence and the entity
        // reference is ignored.
        if (data.isSetReferenceCodetable()) {
            ReferenceCodetable refCodetb = new ReferenceCodetable(isCore, editMode);
            refCodetb.setColumnName(data.getReferenceCodetable().getColumnName());
            refCodetb.setTableName(data.getReferenceCodetable().getTableName());
            propInfo.setOuterReference(refCodetb);
        }
        else if (data.isSetReferenceEntity()) {
            OuterReferenceEntity refEnt = new OuterReferenceEntity(isCore, editMode);
            refEnt.setColumnName(data.getReferenceEntity().getColumnName());
            refEnt.setEntityName(data.getReferenceEntity().getEntityName());
            refEnt.setModuleName(data.getReferenceEntity().getModuleName());
            refEnt.setTableName(data.getReferenceEntity().getTableName());
            propInfo.setOuterReference(refEnt);
        }
        return propInfo;
    }
    
    /**
     * Composite types are shared per module by class name. The first component that uses a class
     * defines its id, display name and description, and takes its package from the owning entity.
     */
    protected Component buildComponent(Entity  entity, ComponentType data, EditMode editMode, boolean isCore, 
            LoadValidator validator, String file) {        
        // build composite type
        Module module = entity.getModule();
        CompositeProperty cpType = module.getCompositeProperty(data.getClassName());
        if (cpType == null) {            
            cpType = new CompositeProperty(entity.getModule(), isCore, editMode, file);
            cpType.setId(data.getId());
            cpType.setName(data.getClassName());
            cpType.setPackageName(entity.getPackageName());
            cpType.setDisplayName(data.getDisplayName());            
            cpType.setDescription(data.getDescription());            
            module.addCompositeProperty(cpType);
        }
        
        // build composite property
        Component component = entity.getComponent(data.getId());
        if (component == null) {
            component = new Component(entity, cpType, isCore, editMode);
            component.setId(data.getId());
            component.setName(data.getName());
            cpType.addComponent(component);
            entity.addComponent(component);
        }
        
        // build sub property
        PropertyType[] propeties = data.getPropertyArray();
        for (int i = 0; propeties != null && i < propeties.length; i++) {
            validator.validProperty(propeties[i]);
            // Each sub-property is validated and then built against the component, not the entity.
            component.addProperty(buildComponentProperty(
                    component, propeties[i], editMode, isCore, file));
        }
        
        return component;
    }
    
    /**
     * A new RefProperty gets a new SubProperty on the component's composite type, linked in both
     * directions. Names and biz type go on the SubProperty, while column info goes on the
     * RefProperty.
     */
    protected RefProperty buildComponentProperty(Component parent, PropertyType data, EditMode editMode, boolean isCore,
            String file) {
        BasePropertyInfo basePropInfo = this.genBasePropertyInfo(data, file);
        ColumnInfo columnInfo = this.genColumnInfo(data, editMode, isCore);
        RefProperty property = parent.getProperty(basePropInfo.getId());
        SubProperty subProperty = null;
        if (property == null) {
            property = new RefProperty(parent, isCore, editMode);
            subProperty = new SubProperty(parent.getCompositeType(), isCore, editMode);
            subProperty.addReferedProperty(property);
            property.setSubProperty(subProperty);
        } else {
            // For an existing RefProperty, the SubProperty created earlier is reused, so this
            // layer's base info lands on the same shared object.
            subProperty = property.getSubProperty();
        }
        if (isCore) {
            subProperty.setCoreBasePropertyInfo(basePropInfo);
            property.setCoreColumnInfo(columnInfo);
        }
        else {
            subProperty.setExtendBasePropertyInfo(basePropInfo);
            property.setExtendColumnInfo(columnInfo);
        }
        parent.getCompositeType().addProperty(subProperty);
        parent.addProperty(property);
        return property;
    }

    protected ReferenceRelation buildReference(Entity entity, RelationType data, EditMode editMode, boolean isCore,
            String filepath) {
        // The target entity is always resolved in this entity's module, and the relation is looked
        // up on the target by id.
        Entity targetEntity = this.loadEntity(
                entity.getModule().getName(), data.getTarget().getEntity(), filepath, editMode);
        ReferenceRelation reference = targetEntity.getReference(data.getId());
        if (reference == null) {
            reference = new ReferenceRelation(isCore, editMode);
            reference.setId(data.getId());
        }
        // relation data has not be initialized
        if (reference.getRoleA() == null) {
            reference.setRoleA(data.getStart() ? entity : targetEntity);
            reference.setRoleB(data.getStart() ? targetEntity : entity);
            this.setRefereneceData(reference, data, data.getStart(), true);
            entity.addReference(reference);
            targetEntity.addReference(reference);
        }
        else {
            // For a self-reference, start picks the side and also whether the shared fields are
            // overridden.
            if (entity == targetEntity) {
                this.setRefereneceData(reference, data, data.getStart(), data.getStart());
            }
            else if (reference.getRoleA() == entity && reference.getRoleB() == targetEntity) {
                this.setRefereneceData(reference, data, true, data.getStart());
            }
            else if (reference.getRoleB() == entity && reference.getRoleA() == targetEntity) {
                this.setRefereneceData(reference, data, false, data.getStart());
            }
            else {
                // The same id that links a different pair of entities is rejected.
                throw new MetadataException(
                        "The relation confict in ("+entity+") and ("+targetEntity+"), relation id: " + data.getId());
            }
        }
        return reference;
    }
    
    protected void setRefereneceData(ReferenceRelation reference, RelationType  data, boolean isRoleA, boolean isOverride) {
        // A multiplicity type other than 1, 0..n or 1..n falls back to ZERO_OR_ONE.
        EMSReferenceRelation.MultiplicityType mt = ReferenceRelation.ZERO_OR_ONE;
        if (data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_1) {
            mt = ReferenceRelation.ONE;
        }
        else if (data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_0_N) {
            mt = ReferenceRelation.ZERO_OR_MANY;
        }
        else if (data.getTarget().getMultiplicityType() == RelationType.Target.MultiplicityType.X_1_N) {
            mt = ReferenceRelation.ONE_OR_MANY;
        }
        // The target element describes navigation from the given role toward the other role.
        // Navigation and lazyload are changed only when present in the XML.
        if (isRoleA) {
            if (data.getTarget().isSetNavigation())
                reference.setRoleA2RoleB(data.getTarget().getNavigation());
            reference.setRoleA2RoleBMultitype(mt);
            reference.setRoleAName(data.getTarget().getName());
            if (data.getTarget().getComposition()) {
                reference.setCompositionType(ReferenceRelation.FROM_A_TO_B);
            }
            if (data.getTarget().isSetLazyload()) {
                reference.setRoleA2RoleBLazyload(data.getTarget().getLazyload());
            }
        }
        else {
            if (data.getTarget().isSetNavigation())
                reference.setRoleB2RoleA(data.getTarget().getNavigation());
            reference.setRoleB2RoleAMultitype(mt);
            reference.setRoleBName(data.getTarget().getName());
            if (data.getTarget().getComposition()) {
                reference.setCompositionType(ReferenceRelation.FROM_B_TO_A);
            }
            if (data.getTarget().isSetLazyload()) {
                reference.setRoleB2RoleALazyload(data.getTarget().getLazyload());
            }
        }
        // Only the overriding side sets the name, description and foreign-key data.
        if (isOverride) {
            reference.setName(data.getName());
            if (data.isSetDescription())
                reference.setDescription(data.getDescription());
            if (data.isSetFkEntity()) {
                String fkEntity = data.getFkEntity();
                // The foreign-key entity is matched by name against both roles. A name that
                // matches neither leaves the foreign-key entity unchanged.
                if (fkEntity != null && fkEntity.equals(reference.getRoleA().getName())) {
                    reference.setFkEntity(reference.getRoleA());
                }
                else if (fkEntity != null && fkEntity.equals(reference.getRoleB().getName())) {
                    reference.setFkEntity(reference.getRoleB());
                }
            }
            // Foreign-key column names are appended, not replaced.
            if (data.isSetFkcolumnName())
                reference.addFkcolumnName(data.getFkcolumnName());
        }
    }
    
    /**
     * A new Index is built every time, not merged by id with one from another layer.
     */
    protected Index buildIndex(Entity entity, IndexType data, EditMode editMode, boolean isCore) {
        Index index = new Index(entity, isCore, editMode);
        index.setId(data.getId());
        index.setName(data.getName());
        index.setDescription(data.getDescription());
        if (data.isSetUnique())
            index.setUnique(data.getUnique());
        IndexType.PropertyReference[] prs = data.getPropertyReferenceArray();
        for (int i = 0; prs != null && i < prs.length; i++) {
            // Unknown property ids are skipped.
            Property property = entity.getProperty(prs[i].getRefId());
            if (property != null) {
                index.addProperty(property);
            }
        }
        // An index with no resolved properties is not added and null is returned.
        if (index.getProperties().size() == 0) {
            index = null;
        } else {
            entity.addIndex(index);
        }

        return index;
    }
    
    
    
    /**
     * A missing file returns null so the caller can fall back from the draft. Parse failures are
     * wrapped with the file name.
     */
    private MetadataDocument readXmlFile(String filename) {
        File xmlFile = new File(filename);
        if (!xmlFile.exists()) return null;
        try {
            return MetadataDocument.Factory.parse(xmlFile);
        } catch (Exception ex) {
            throw new MetadataException("Metadata file Parse failure, file: " + filename, ex);
        }
    }
}
