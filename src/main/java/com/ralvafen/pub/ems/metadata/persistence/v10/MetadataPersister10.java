/*
 * Turns one edited entity's metadata into a schema-bound XML document, validates it, and writes it
 * to a stream or a layer file. Each save builds one document holding a metadata root with one
 * module and one entity, and the boolean layer flag threaded through every add method decides
 * which parts go in. Properties, components, references and indexes are walked in the order
 * MetadataUtil.sortList returns, each by its own add method. The document is validated before any
 * bytes are written to the stream, and it is saved with a schemaLocation attribute and an "ems"
 * prefix suggestion. Raw XML text can also be parsed and validated on its own, with error messages
 * collected into a caller list.
 */
package com.ralvafen.pub.ems.metadata.persistence.v10;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.BasePropertyInfo;
import com.ralvafen.pub.ems.metadata.edit.ColumnInfo;
import com.ralvafen.pub.ems.metadata.edit.Component;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.EntityInfo;
import com.ralvafen.pub.ems.metadata.edit.Index;
import com.ralvafen.pub.ems.metadata.edit.OuterReference;
import com.ralvafen.pub.ems.metadata.edit.OuterReferenceEntity;
import com.ralvafen.pub.ems.metadata.edit.PersistableProperty;
import com.ralvafen.pub.ems.metadata.edit.ReferenceCodetable;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.edit.SavableUnit;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;
import com.ralvafen.pub.ems.metadata.xml.ComponentType;
import com.ralvafen.pub.ems.metadata.xml.EntityType;
import com.ralvafen.pub.ems.metadata.xml.IndexType;
import com.ralvafen.pub.ems.metadata.xml.MetadataDocument;
import com.ralvafen.pub.ems.metadata.xml.ModuleType;
import com.ralvafen.pub.ems.metadata.xml.PropertyType;
import com.ralvafen.pub.ems.metadata.xml.RelationType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * This can persist the module metadata to xml file according to metadata
 * schema ems-metadata-1.0.xsd.
 * <p>
 * The functions contains validate and generate the metadata xml file.
 */

public class MetadataPersister10 extends MetadataPersister {

    /**
     * Check if the metadata xml conforms to the schema.
     * <p>
     * 
     * @param xmlText
     *            -metadata xml string
     * @param errList
     *            -if validation on the xml fails, the error reason stored in
     *            errList will be listed if errList is not null.
     * @return return true if validation succeeds, otherwise false
     * @throws MetadataException
     *             -if occurs XmlException
     */

    protected boolean validMetaXml(String xmlText, List<String> errList)
            throws MetadataException {
        // Parse errors and schema errors are reported differently: a string that cannot be parsed
        // throws, while parseable XML that breaks the schema only makes the method return false
        // and fills errList.
        MetadataDocument metaDoc = null;
        try {
            metaDoc = MetadataDocument.Factory.parse(xmlText);
            return validEntity(metaDoc, errList);
        } catch (XmlException ex) {
            // The XmlException is not kept as the cause; only its message text goes into the new
            // exception.
            throw new MetadataException("Valid failure, can't parse xml. "
                    + ex.getMessage());
        }
    }

    /**
     * Shared by the text check and by the save path, so a document built in memory is held to the
     * same schema rules as parsed text.
     */
    private boolean validEntity(MetadataDocument metaDoc, List<String> errList) {
        XmlOptions validationOptions = new XmlOptions();
        // XmlBeans adds each validation error to the collection given as error listener, so the
        // caller's list receives them as a side effect of validate.
        validationOptions.setErrorListener(errList);
        return metaDoc.validate(validationOptions);
    }

    /**
     * Save the metadata xml to the core or custom layer file of the entity.
     * 
     * @param meta
     *            -SavableUnit
     * @param isCoreLayerFile
     *            -which kind of metadata xml file to be wrote, true means
     *            the core layer file, false means the custom layer file
     * @param isDraft
     *            -if true, the xml is written to the draft file, otherwise
     *            to the regular file
     * @throws MetadataException
     *             -if validation on entity or writing the file fails
     */
    protected void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile, boolean isDraft)
            throws MetadataException {
        // Units that are not Entity instances are ignored and nothing is written for them.
        if (meta instanceof Entity) {
            Entity entity = (Entity) meta;
            // A core file is only written for a core entity; asking for a core file of a
            // custom-layer entity returns without touching the disk, while a custom file is
            // written for either kind.
            if (isCoreLayerFile && !entity.isCoreLayer()) {
                return;
            }
            // The directory comes from the entity's file path, and the file name depends on both
            // flags, so draft and regular, core and custom saves each pick their name through a
            // separate MetadataUtil call.
            File file = new File(entity.getFilepath(), isDraft?MetadataUtil.genDraftFileName(entity
                    .getName(), isCoreLayerFile):MetadataUtil.genFileName(entity
                    .getName(), isCoreLayerFile));
            // try-with-resources closes the stream even when the nested save throws a
            // MetadataException.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                saveMetaFile(entity, isCoreLayerFile, fos);
            } catch (IOException ex) {
                // Only I/O failures are wrapped here; a MetadataException from the nested save
                // passes through unchanged.
                throw new MetadataException("Can't save: " + entity, ex);
            }
        }
    }

    /**
     * Save the metadata xml of the core or custom layer to the output.
     * 
     * @param meta
     *            -SavableUnit
     * @param isCoreLayerFile
     *            -which kind of metadata xml to be wrote, true means
     *            the core layer, false means the custom layer
     * @param output
     *            -output, usually a OutputStream
     * @throws MetadataException
     *             -if validation on entity failure
     */
    protected void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile,
            OutputStream output) throws MetadataException {
        // As in the file variant, a non-Entity unit yields no output at all.
        if (meta instanceof Entity) {
            Entity entity = (Entity) meta;
            MetadataDocument metaDoc = toXmlDocument(entity, isCoreLayerFile);
            List<String> errList = new ArrayList<String>();
            // Validation runs on the in-memory document before the first byte is written, so a
            // document that breaks the schema never reaches the output; the message carries the
            // full XML text and the collected errors.
            if (!validEntity(metaDoc, errList)) {
                throw new MetadataException("Validate failure: " + entity
                        + "; xml: " + metaDoc.xmlText() + " error list: "
                        + errList);
            }
            // Any exception from namespace setup or saving is wrapped, not only I/O errors, so
            // callers see a single exception type.
            try {
                XmlOptions opts = generateNS(metaDoc);
                opts.setSavePrettyPrint();
                // Offset 0 and indent 4 make the root start at the left margin with each nesting
                // level indented four spaces.
                opts.setSavePrettyPrintOffset(0);
                opts.setSavePrettyPrintIndent(4);
                metaDoc.save(output, opts);
            } catch (Exception ex) {
                throw new MetadataException("Can't save: " + entity, ex);
            }
        }
    }

    private XmlOptions generateNS(MetadataDocument metaDoc) {
        XmlCursor cursor = metaDoc.newCursor();
        // toFirstChild moves from the document node to the root metadata element; the attribute is
        // only set when such a root exists.
        if (cursor.toFirstChild()) {
            // The xsi:schemaLocation pairs the metadata namespace with the schema file name, so
            // tools reading the saved file can find the schema.
            cursor.setAttributeText(new QName(
                    "http://www.w3.org/2001/XMLSchema-instance",
                    "schemaLocation"),
                    "http://www.ralvafen.com/pub/ems/metadata/xml ems-metadata-1.0.xsd");
        }
        XmlOptions opts = new XmlOptions();
        Map<String, String> ns = new HashMap<String, String>();
        ns.put("http://www.ralvafen.com/pub/ems/metadata/xml", "ems");
        // Only a suggestion: XmlBeans uses "ems" as the prefix for the metadata namespace when
        // writing, so elements appear as ems:... instead of a generated prefix.
        opts.setSaveSuggestedPrefixes(ns);
        return opts;
    }

    private MetadataDocument toXmlDocument(Entity entity,
            boolean isCoreLayerXml) {
        // Each call builds a fresh document, so the core and custom layers of one entity never
        // share XML objects.
        MetadataDocument metaDoc = MetadataDocument.Factory.newInstance();
        MetadataDocument.Metadata metaXml = metaDoc.addNewMetadata();
        addModuleXml(metaXml, entity, isCoreLayerXml);
        return metaDoc;
    }

    private void addModuleXml(MetadataDocument.Metadata metaXml, Entity entity,
            boolean isCoreLayerXml) {
        ModuleType moduleXml = metaXml.addNewModule();
        moduleXml.setName(entity.getModule().getName());
        // The core flag records which layer this document is written for, not the layer the entity
        // belongs to.
        moduleXml.setCore(isCoreLayerXml);
        moduleXml.setPackageName(entity.getPackageName());
        // The schema name is a layer-owned attribute: it is written only when the document's layer
        // is the entity's own layer, e.g. a custom-layer document for a core entity leaves it out.
        if (isCoreLayerXml == entity.isCoreLayer()) {
            if (isNotNull(entity.getModule().getSchemaName())) {
                moduleXml.setSchemaName(entity.getModule().getSchemaName());
            }
        }
        addEntityXml(moduleXml, entity, isCoreLayerXml);
    }

    private void addEntityXml(ModuleType moduleXml, Entity entity,
            boolean isCoreLayerXml) {
        EntityType entityXml = moduleXml.addNewEntity();
        // When no edited info is returned, the entity element gets no attributes, yet its key,
        // properties, components, references and indexes are still added below.
        EntityInfo entityInfo = entity.toEditedEntityInfo();
        if (entityInfo != null) {
            if (isNotNull(entityInfo.getId())) {
                entityXml.setId2(entityInfo.getId());
            }
            entityXml.setName(entityInfo.getName());
            // Same-layer rule: the layer that owns the entity writes its full definition (table,
            // log flag, persistence type, lazyload, parent).
            if (isCoreLayerXml == entity.isCoreLayer()) {
                if (isNotNull(entityInfo.getTableName())) {
                    entityXml.setTableName(entityInfo.getTableName());
                }
                // The isSet checks make an unset flag leave the attribute out instead of writing a
                // default false.
                if (entityInfo.isSetLog()) {
                    entityXml.setLog(entityInfo.isLog());
                }
                if (isNotNull(entityInfo.getDisplayName())) {
                    entityXml.setDisplayName(entityInfo.getDisplayName());
                }
                if (isNotNull(entityInfo.getDescription())) {
                    entityXml.setDescription(entityInfo.getDescription());
                }
                if (entityInfo.getPersistenceType() != null) {
                    // Only the CLASS_TO_TABLE constant maps to CLASS_TO_TABLE; any other non-null
                    // persistence type is written as HIERARCHY_TO_TABLE.
                    entityXml
                            .setPersistenceType(entityInfo.getPersistenceType() == Entity.CLASS_TO_TABLE ? EntityType.PersistenceType.CLASS_TO_TABLE
                                    : EntityType.PersistenceType.HIERARCHY_TO_TABLE);
                }
                if (entityInfo.isSetHierarchyLazyload()) {
                    entityXml.setHierarchyLazyload(entityInfo
                            .isHierarchyLazyload());
                }
                Entity parent = entity.getParent();
                if (parent != null) {
                    entityXml.setParentEntity(parent.getName());
                }
            }
            // A custom-layer document for a core entity repeats only the display name and
            // description, which lets the custom layer carry those two values without redefining
            // the table mapping.
            if (!isCoreLayerXml && entity.isCoreLayer()) {
                if (isNotNull(entityInfo.getDisplayName())) {
                    entityXml.setDisplayName(entityInfo.getDisplayName());
                }
                if (isNotNull(entityInfo.getDescription())) {
                    entityXml.setDescription(entityInfo.getDescription());
                }
            }
        }

        addKeyXml(entityXml, entity, isCoreLayerXml);

        // Raw lists are cast element by element, so each list is expected to hold only the type
        // cast to in its loop.
        List properties = MetadataUtil.sortList(entity.getProperties());
        for (int i = 0; i < properties.size(); i++) {
            addPropertyXml(entityXml, (PersistableProperty) properties.get(i),
                    isCoreLayerXml);
        }

        List compontents = MetadataUtil.sortList(entity.getComponents());
        for (int i = 0; i < compontents.size(); i++) {
            addComponentXml(entityXml, (Component) compontents.get(i),
                    isCoreLayerXml);
        }
        List references = MetadataUtil.sortList(entity.getReferences());
        for (int i = 0; i < references.size(); i++) {
            addReferenceXml(entityXml, entity,
                    (ReferenceRelation) references.get(i), isCoreLayerXml);
        }
        List indexes = MetadataUtil.sortList(entity.getIndexes());
        for (int i = 0; i < indexes.size(); i++) {
            addIndexXml(entityXml, (Index) indexes.get(i), isCoreLayerXml);
        }
    }

    private void addKeyXml(EntityType entityXml, Entity entity,
            boolean isCoreLayerXml) {
        // The key is cast to SingleKey, so an entity whose key is of another type fails here with
        // ClassCastException.
        SingleKey key = (SingleKey) entity.getKey();
        // Unlike properties, the key is written only into the document of its own layer; a core
        // key never appears in a custom-layer document.
        if (key == null || key.isCoreLayer() != isCoreLayerXml) {
            return;
        }
        EntityType.Id id = entityXml.addNewId();
        id.setName(key.getName());
        if (isNotNull(key.getColumnName())) {
            id.setColumnName(key.getColumnName());
        }
        if (isNotNull(key.getSequenceName())) {
            id.setSequence(key.getSequenceName());
        }
        // Any value type other than SEQUENCE is written as ASSIGN.
        id.setKeyType(key.getValueType() == SingleKey.SEQUENCE ? EntityType.Id.KeyType.SEQUENCE
                : EntityType.Id.KeyType.ASSIGN);
        entityXml.setId(id);
    }

    private void addPropertyXml(EntityType entityXml,
            PersistableProperty property, boolean isCoreLayerXml) {
        BasePropertyInfo baseInfo = property.toEditedBasePropertyInfo();
        ColumnInfo columnInfo = property.toEditedColumnInfo();
        // Condition worked out: a core document takes only core properties, while a custom
        // document takes both custom properties (same layer) and core properties (custom document,
        // core property), so every property with edited info lands in a custom document.
        if (baseInfo == null
                || !(isCoreLayerXml == property.isCoreLayer() || (!isCoreLayerXml && property
                        .isCoreLayer()))) {
            return;
        }
        PropertyType propertyXml = entityXml.addNewProperty();
        setPropertyXml(propertyXml, property, baseInfo, columnInfo,
                isCoreLayerXml);
    }

    private void setPropertyXml(PropertyType propertyXml,
            PersistableProperty property, BasePropertyInfo baseInfo,
            ColumnInfo columnInfo, boolean isCoreLayerXml) {
        // Id, name and business type are written for every property in either layer so the entry
        // can be matched to its definition.
        propertyXml.setId(baseInfo.getId());
        propertyXml.setName(baseInfo.getName());
        BizType bizType = baseInfo.getBizType();// may be null
        if (bizType != null) {
            // A business type with an id is referenced by that id; otherwise its name is used
            // instead.
            if (bizType.getBizTypeId() != null) {
                propertyXml.setBizType(bizType.getBizTypeId().toString());
            } else {
                propertyXml.setBizTypeName(bizType.getName());
            }

        } else {
            // A property with no business type still gets the bizTypeName attribute, set to an
            // empty string.
            propertyXml.setBizTypeName("");
        }
        // Full definition, including column name and outer reference, is written only in the
        // property's own layer.
        if (isCoreLayerXml == property.isCoreLayer()) {
            if (isNotNull(baseInfo.getDisplayName())) {
                propertyXml.setDisplayName(baseInfo.getDisplayName());
            }
            if (isNotNull(baseInfo.getDescription())) {
                propertyXml.setDescription(baseInfo.getDescription());
            }
            if (columnInfo != null) {
                if (isNotNull(columnInfo.getDefaultValue())) {
                    propertyXml.setDefaultValue(columnInfo.getDefaultValue());
                }
                if (columnInfo.isSetNotNull()) {
                    propertyXml.setNotNull(columnInfo.isNotNull());
                }
                if (isNotNull(columnInfo.getColumnName())) {
                    propertyXml.setColumnName(columnInfo.getColumnName());
                }
                OuterReference outerRef = columnInfo.getOuterReference();
                // Only the codetable and entity reference kinds are written; an outer reference of
                // any other type adds no child element.
                if (outerRef != null
                        && outerRef.getReferenceType() == OuterReference.REFERENCE_CODETABLE) {
                    ReferenceCodetable refCodetb = (ReferenceCodetable) outerRef;
                    PropertyType.ReferenceCodetable codetableXml = propertyXml
                            .addNewReferenceCodetable();
                    codetableXml.setTableName(refCodetb.getTableName());
                    codetableXml.setColumnName(refCodetb.getColumnName());
                } else if (outerRef != null
                        && outerRef.getReferenceType() == OuterReference.REFERENCE_ENTITY) {
                    // Module and entity names are always set on an entity reference, while table
                    // and column names are set only when present.
                    OuterReferenceEntity refEnt = (OuterReferenceEntity) outerRef;
                    PropertyType.ReferenceEntity refentXml = propertyXml
                            .addNewReferenceEntity();
                    refentXml.setModuleName(refEnt.getModuleName());
                    refentXml.setEntityName(refEnt.getEntityName());
                    if (isNotNull(refEnt.getTableName())) {
                        refentXml.setTableName(refEnt.getTableName());
                    }
                    if (isNotNull(refEnt.getColumnName())) {
                        refentXml.setColumnName(refEnt.getColumnName());
                    }
                }
            }
        }

        // For a core property in a custom document only the overridable values are written
        // (display name, description, default value, not-null), never the column name or outer
        // reference.
        if (!isCoreLayerXml && property.isCoreLayer()) {
            if (isNotNull(baseInfo.getDisplayName())) {
                propertyXml.setDisplayName(baseInfo.getDisplayName());
            }
            if (isNotNull(baseInfo.getDescription())) {
                propertyXml.setDescription(baseInfo.getDescription());
            }
            if (columnInfo != null) {
                if (isNotNull(columnInfo.getDefaultValue())) {
                    propertyXml.setDefaultValue(columnInfo.getDefaultValue());
                }
                if (columnInfo.isSetNotNull()) {
                    propertyXml.setNotNull(columnInfo.isNotNull());
                }
            }
        }
    }

    private void addComponentXml(EntityType entityXml, Component component,
            boolean isCoreLayerXml) {
        // The component element is created lazily, so a component with no property qualifying for
        // this layer produces no element at all.
        ComponentType componentXml = null;
        List properties = MetadataUtil.sortList(component.getProperties());
        for (int i = 0; i < properties.size(); i++) {
            PersistableProperty property = (PersistableProperty) properties
                    .get(i);
            BasePropertyInfo baseInfo = property.toEditedBasePropertyInfo();
            ColumnInfo columnInfo = property.toEditedColumnInfo();
            // Same layer test as addPropertyXml: a core document keeps core properties only, a
            // custom document keeps all of them.
            if (baseInfo != null
                    && (isCoreLayerXml == property.isCoreLayer() || (!isCoreLayerXml && property
                            .isCoreLayer()))) {
                if (componentXml == null) {
                    componentXml = entityXml.addNewComponent();
                    componentXml.setId(component.getId());
                    componentXml.setName(component.getName());
                    componentXml.setClassName(component.getClassName());
                    // The description is written in any layer, but the display name only in the
                    // component's own layer.
                    if (isNotNull(component.getDescription())) {
                        componentXml.setDescription(component.getDescription());
                    }
                    if (isCoreLayerXml == component.isCoreLayer()) {
                        componentXml.setDisplayName(component
                                .getDisplayName());
                    }
                }
                PropertyType propertyXml = componentXml.addNewProperty();
                setPropertyXml(propertyXml, property, baseInfo, columnInfo,
                        isCoreLayerXml);
            }
        }

    }

    private void addReferenceXml(EntityType entityXml, Entity entity,
            ReferenceRelation reference, boolean isCoreLayerXml) {
        // A relation navigable in neither direction is skipped in both layers.
        if (!(reference.isRoleA2RoleB() || reference.isRoleB2RoleA())) {
            return;
        }
        // References are written only in their own layer; a core reference never appears in a
        // custom document.
        if (isCoreLayerXml == reference.isCoreLayer()) {
            RelationType relationXml = entityXml.addNewRelation();
            relationXml.setId(reference.getId());
            relationXml.setName(reference.getName());
            // The start flag, description, foreign-key entity and column go on the side where this
            // entity is role A, or where isNavigateBack reports false for it, so those details are
            // not repeated on the other end.
            if (entity == reference.getRoleA()
                    || !reference.isNavigateBack(entity)) {
                relationXml.setStart(true);
                if (isNotNull(reference.getDescription())) {
                    relationXml.setDescription(reference.getDescription());
                }
                if (reference.getFkEntity() != null) {
                    relationXml.setFkEntity(reference.getFkEntity().getName());
                }
                // Only the first foreign-key column name is written; an empty list or a first
                // entry that fails the check leaves the attribute out.
                if (reference.getFkcolumnName().size() > 0
                        && isNotNull(reference.getFkcolumnName().get(0))) {
                    relationXml.setFkcolumnName(reference.getFkcolumnName()
                            .get(0));
                }
            }
            // The target describes the far end: passing isRoleA=true when this entity is role A
            // makes addRefTargetXml name role B as the target entity.
            addRefTargetXml(relationXml, reference, entity == reference
                    .getRoleA());
            // self-relation: add the target of the other side as well
            if (reference.getRoleA() == reference.getRoleB()) {
                // In a self-relation the entity equals role A, so the first element described the
                // A side; this second element, without the start flag, describes the B side.
                relationXml = entityXml.addNewRelation();
                relationXml.setId(reference.getId());
                relationXml.setName(reference.getName());
                addRefTargetXml(relationXml, reference, false);
            }
        }
    }

    private void addRefTargetXml(RelationType relationXml,
            ReferenceRelation reference, boolean isRoleA) {
        RelationType.Target targetXml = relationXml.addNewTarget();
        // Target entity is the opposite role, while the target name comes from the role named by
        // the flag: with isRoleA true, entity is role B's name and name is getRoleAName.
        targetXml.setEntity(isRoleA ? reference.getRoleB().getName()
                : reference.getRoleA().getName());
        targetXml.setName(isRoleA ? reference.getRoleAName() : reference
                .getRoleBName());
        // Navigation, composition and lazyload are all read for the direction leaving the flagged
        // role, e.g. A-to-B values when isRoleA is true.
        if (isRoleA ? reference.isRoleA2RoleB() : reference.isRoleB2RoleA()) {
            // Navigation is only ever set to true; a non-navigable direction leaves the attribute
            // out rather than writing false.
            targetXml.setNavigation(true);
        }
        if (isRoleA ? reference.getCompositionType() == ReferenceRelation.FROM_A_TO_B
                : reference.getCompositionType() == ReferenceRelation.FROM_B_TO_A) {
            targetXml.setComposition(true);
        }

        EMSReferenceRelation.MultiplicityType multi = isRoleA ? reference
                .getRoleA2RoleBMultitype() : reference.getRoleB2RoleAMultitype();
        // Each known multiplicity maps to its schema enum; any other value, null included, falls
        // through to X_0_1.
        if (multi == ReferenceRelation.ONE) {
            targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_1);
        } else if (multi == ReferenceRelation.ONE_OR_MANY) {
            targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_1_N);
        } else if (multi == ReferenceRelation.ZERO_OR_ONE) {
            targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_1);
        } else if (multi == ReferenceRelation.ZERO_OR_MANY) {
            targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_N);
        } else {
            targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_1);
        }
        targetXml.setLazyload(isRoleA ? reference
                .isRoleA2RoleBLazyload() : reference.isRoleB2RoleALazyload());
    }

    private void addIndexXml(EntityType entityXml, Index index,
            boolean isCoreLayerXml) {
        // Indexes follow the key rule: written only into their own layer's document.
        if (isCoreLayerXml != index.isCoreLayer()) {
            return;
        }
        IndexType indexXml = entityXml.addNewIndex();
        indexXml.setId(index.getId());
        indexXml.setName(index.getName());
        // The unique attribute is left out when it was never set, rather than written as false.
        if (index.isSetUnique()) {
            indexXml.setUnique(index.isUnique());
        }
        if (isNotNull(index.getDescription())) {
            indexXml.setDescription(index.getDescription());
        }
        List properties = MetadataUtil.sortList(index.getProperties());
        for (int i = 0; i < properties.size(); i++) {
            PersistableProperty property = (PersistableProperty) properties
                    .get(i);
            IndexType.PropertyReference prXml = indexXml
                    .addNewPropertyReference();
            // Indexed properties are linked by id only, so each id must match a property id
            // written elsewhere in the document for the reference to resolve.
            prXml.setRefId(property.getId());
        }
    }
}
