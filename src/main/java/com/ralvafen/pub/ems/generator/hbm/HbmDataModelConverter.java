/*
 * Turns an EMS module's metadata (entities, keys, properties, indexes, components, references and
 * composite properties) into the ModuleHbmBean tree, wrapped in an HbmDataModel, from which
 * Hibernate mappings are generated. A public createHbmDataModel call leads to buildHbmModule. That
 * method first builds one EntityHbmBean per entity and registers it by name in the static
 * passedHbmEntities map, then links sub-entities, then builds reference relations with their
 * foreign-key columns, and finally adds composite property beans. passedHbmEntities and
 * passedEmsReferences are static state shared by these passes and cleared at the start and end of
 * each module build, so one conversion has to finish before another begins. Once the tree is
 * built, checkHbmData rejects any entity whose foreign-key column names repeat, and all type and
 * default-value mapping goes through the shared BizTypeDictionary.
 */
package com.ralvafen.pub.ems.generator.hbm;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.generator.biztype.BizTypeDictionary;
import com.ralvafen.pub.ems.generator.biztype.BizTypeDictionaryFactory;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.hbm.bean.ComponentHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.EntityHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.FieldHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.IDHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.IndexHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.ModuleHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.PropertyHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.RelationHbmBean;
import com.ralvafen.pub.ems.generator.util.Constant;
import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSBaseProperty;
import com.ralvafen.pub.ems.metadata.EMSBizMethod;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSCompositeKey;
import com.ralvafen.pub.ems.metadata.EMSCompositeProperty;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSIndex;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.EMSOuterReference;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.EMSSingleKey;
import com.ralvafen.pub.ems.util.NamingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used to convert the EMS data model to Hibernate metadata.
 */
public class HbmDataModelConverter {
    /**
     * Shared HbmUtil whose needsForeignKey, needsReferencedForeignKey and getTopEntity answers
     * decide which relations contribute foreign-key columns, which entity's key those columns
     * copy, and which entity supplies the key of a bean that has none.
     */
    private static final HbmUtil hbmUtil = new HbmUtil();

    /**
     * Entity beans of the conversion in progress, keyed by entity name; the sub-entity and
     * reference passes look up both ends here through getPassedHbmEntity. If two entities share a
     * name, the later put replaces the earlier bean in this map, while the module still holds
     * both.
     */
    private static Map<String, EntityHbmBean> passedHbmEntities =
            new HashMap<String, EntityHbmBean>();

    /**
     * Names of references already turned into relations during the current conversion, so a
     * reference reachable from both of its entities produces only one relation.
     */
    private static Set<String> passedEmsReferences = new HashSet<String>();

    /**
     * Maps each BizType to its Java type, database type and converted default values; it is used
     * for properties, fields and single-key ids alike.
     */
    private static BizTypeDictionary bizTypeDictionary =
            BizTypeDictionaryFactory.createBizTypeDictionary();

    /**
     * Creates the Hibernate data model for the transient component.
     * 
     * @param components
     *                the list of EMS transient components.
     * @return the collection of Hibernate transient component metadata.
     */
    private static Collection<ComponentHbmBean> buildHbmComponents(
        List<EMSComponent> components) {
        List<ComponentHbmBean> list = new LinkedList<ComponentHbmBean>();

        for (EMSComponent emsComponent : components) {
            ComponentHbmBean component = new ComponentHbmBean();
            component.setName(emsComponent.getName());
            component.setClassName(emsComponent.getFullClassName());
            // The component's own name is passed as the column prefix, so NamingUtil prefixes each
            // component column with it; because the transient flag argument is false, transient
            // component properties get no mapping.
            component.addProperties(buildHbmProperties(
                emsComponent.getProperties(), false, emsComponent.getName()));

            list.add(component);
        }

        return list;
    }

    /**
     * Converts the given EMSModule to the HbmDataModel.
     * 
     * @param emsModule
     *                the EMSModule to convert.
     * @return the Hibernate data model.
     */
    public static HbmDataModel createHbmDataModel(EMSModule emsModule) {
        // Converts every entity of the module, not a subset.
        return createHbmDataModel(emsModule, emsModule.getEMSEntities());
    }

    /**
     * Converts the given list of EMSEntity to HbmDataModel. Used when
     * generating data model by a part of entities in the module.
     * 
     * @param emsEntities
     *                the list of EMSEntity.
     * @return the Hibernate data model.
     */
    public static HbmDataModel createHbmDataModel(List<EMSEntity> emsEntities) {
        // A null or empty list is rejected because the module is read from the first entity only;
        // the remaining entities are expected to belong to that same module, since no other entity
        // is asked.
        if (emsEntities == null || emsEntities.size() == 0)
            throw new EMSGeneratorException("no ems entity to generate.");
        EMSModule emsModule = emsEntities.get(0).getModule();
        return createHbmDataModel(emsModule, emsEntities);
    }

    /**
     * Converts the given EMSModule and specified EMSEntities to HbmDataModel.
     * 
     * @param emsModule
     *                The EMSModule to convert.
     * @param emsEntities
     *                the list of EMSEntities.
     * @return Hibernate data model.
     */
    private static HbmDataModel createHbmDataModel(EMSModule emsModule,
        List<EMSEntity> emsEntities) {
        HbmDataModel hbmDataModel = new HbmDataModel();
        ModuleHbmBean hbmModule = buildHbmModule(emsModule, emsEntities);
        // The check runs on the finished module, after every relation and its foreign-key list
        // exists, so a clash anywhere aborts the conversion before any model is returned.
        checkHbmData(hbmModule);
        hbmDataModel.setModule(hbmModule);

        return hbmDataModel;
    }

    /**
     * Stops at the first entity whose foreign-key columns clash and reports both the entity name
     * and the repeated column in the exception message.
     */
    private static void checkHbmData(ModuleHbmBean hbmModule) {
        List<EntityHbmBean> list = hbmModule.getEntities();
        for (EntityHbmBean hbmEntity : list) {
            String dupliColumn = checkRelations(hbmEntity);

            if (dupliColumn != null) {
                throw new EMSGeneratorException(
                        "duplicate generated or assigned foreign key columns for "
                                + hbmEntity.getName() + ": " + dupliColumn);
            }
        }
    }

    /**
     * Returns the first foreign-key column name used twice within one entity, or null when there
     * is none. For example, two relations that both derive CUSTOMER_ID make the second add fail
     * and return "CUSTOMER_ID".
     */
    private static String checkRelations(EntityHbmBean hbmEntity) {
        Set<String> fkColumnNames = new HashSet<String>();

        List<RelationHbmBean> hbmList = hbmEntity.getRelations();
        for (RelationHbmBean hbmRelation : hbmList) {
            // Only outgoing relations for which HbmUtil says this side holds a foreign key
            // contribute their columns.
            if (hbmUtil.needsForeignKey(hbmRelation)) {
                List<IDHbmBean> fkList = hbmRelation.getFkFieldList();

                for (IDHbmBean fk : fkList) {
                    if (!fkColumnNames.add(fk.getColumnName())) {
                        return fk.getColumnName();
                    }
                }
            }
        }

        // Incoming relations share the same name set, so a column used once by an outgoing
        // relation and again by an incoming relation also counts as a duplicate.
        List<RelationHbmBean> relList = hbmEntity.getReferencedRelations();
        for (RelationHbmBean hbmRelation : relList) {
            if (hbmUtil.needsReferencedForeignKey(hbmRelation)) {
                List<IDHbmBean> fkList = hbmRelation.getFkFieldList();

                for (IDHbmBean fk : fkList) {
                    if (!fkColumnNames.add(fk.getColumnName())) {
                        return fk.getColumnName();
                    }
                }
            }
        }

        // Null tells checkHbmData that this entity has no clash.
        return null;
    }

    /**
     * Converts the EMSEntitiy to Hibernate data model.
     * 
     * @param emsEntity
     *                the EMSEntity.
     * @return the Hibernate data model.
     */
    private static EntityHbmBean buildHbmEntity(EMSEntity emsEntity) {
        EntityHbmBean entity = new EntityHbmBean();

        entity.setName(emsEntity.getName());
        entity.setComment(emsEntity.getDescription());

        // Only CLASS_TO_TABLE and HIERARCHY_TO_TABLE are accepted; getHbmPersistenceType throws
        // for any other value.
        int persistenceType = getHbmPersistenceType(emsEntity
            .getPersistenceType());
        entity.setPersistenceType(persistenceType);
        entity.setTableName(NamingUtil.createTableName(emsEntity.getName(),
            emsEntity.getTableName()));
        // A null key yields a null id; getPrimaryKey later substitutes the top entity's id for
        // such a bean.
        entity.setId(buildHbmID(emsEntity.getKey()));
        // The entity's own properties get no column prefix, and transient ones are skipped.
        entity.addProperties(buildHbmProperties(emsEntity.getProperties(),
            false, null));
        entity.addComponents(buildHbmComponents(emsEntity.getComponents()));
        entity.addIndexes(buildHbmIndexes(emsEntity.getIndexes()));
        entity.setHierarchyLazy(emsEntity.isHierarchyLazyload());
        entity.setInternalComponent(false);
        entity.setPackageName(emsEntity.getPackageName());
        entity.setGenerateProxy(HbmUtil.isGenerateProxy(emsEntity));
        entity.setImplPackageName(HbmUtil.getImplPackageName(emsEntity));
        entity.setImplClassName(HbmUtil.getImplClassName(emsEntity));
        entity.setConstructorContent(emsEntity.getConstructorContent());
        // Runs last and can only clear the equals and toString override flags, based on the
        // entity's business methods.
        setOverriveFlag(entity, emsEntity);

        return entity;
    }

    /**
     * Converts the components in the EMSEntity to the Hibernate transient
     * components and adds those not yet present to the module.
     * 
     * @param list
     *                The components list in an EMSEntity.
     * @param module
     *                The Hibernate data model for a EMSModule.
     */
    private static void addHbmComponents(List<EMSComponent> list,
        ModuleHbmBean module) {
        for (EMSComponent emsComponent : list) {
            EntityHbmBean bean = buildHbmComponent(emsComponent);
            if (!emsComponent.isOuterImport()) {

                if (!module.existComponent(bean))
                    module.addComponent(bean);
            }
        }
    }

    /**
     * Converts the given EMSComponent to the corresponding Hibernate data
     * model.
     * 
     * @param component
     *                The EMS component.
     * @return The Hibernate transient component.
     */
    private static EntityHbmBean buildHbmComponent(EMSComponent component) {
        EntityHbmBean entity = new EntityHbmBean();
        entity.setClassName(component.getClassName());
        entity.setTableName("IC_" + component.getName());
        entity.setName(component.getName());
        entity.setComment(component.getDescription());
        entity.addProperties(buildHbmCompositeProperties(component
            .getProperties()));
        entity.setInternalComponent(true);
        entity.setPackageName(component.getPackageName());
        return entity;
    }

    /**
     * Converts the given EMSCompositeProperty to the corresponding Hibernate
     * data model.
     * 
     * @param cp
     *                The EMS composite property.
     * @return The Hibernate transient component.
     */
    private static EntityHbmBean buildHbmCompositeProperty(
        EMSCompositeProperty cp) {
        EntityHbmBean entity = new EntityHbmBean();
        entity.setClassName(cp.getName());
        // The table name is the property name with an IC_ prefix, so a composite property named
        // Address becomes IC_Address.
        entity.setTableName("IC_" + cp.getName());
        entity.setName(cp.getName());
        entity.setComment(cp.getDisplayName());
        entity.addProperties(buildHbmCompositeProperties(cp.getProperties()));
        entity.setInternalComponent(true);
        entity.setPackageName(cp.getPackageName());
        // A composite property has no EMSKey, so it receives the fixed CID id built by
        // buildHbmCompositeTypeID.
        entity.setId(buildHbmCompositeTypeID());
        return entity;
    }

    /**
     * Get the persistence type for hibernate ORM.
     * 
     * @param peristenceType
     *                The persistence type.
     * @return The hibernate persistence type.
     */
    private static int getHbmPersistenceType(
        EMSEntity.PersistenceType peristenceType) {
        // The comparison is by identity against the EMSEntity constants, so an equal but different
        // instance would fall through to the exception.
        if (peristenceType == EMSEntity.CLASS_TO_TABLE) {
            return Constant.PERSISTENCE_TYPE_CLASS;
        }
        else if (peristenceType == EMSEntity.HIERARCHY_TO_TABLE) {
            return Constant.PERSISTENCE_TYPE_HIERARCHY;
        }

        throw new EMSGeneratorException("not supported persistence type: "
                + peristenceType);
    }

    /**
     * Converts the EMSProperty to the correspoding hibernate data model.
     * 
     * @param emsProperty
     *                The EMSProperty.
     * @return The hibernate field.
     */
    private static FieldHbmBean buildHbmField(EMSProperty emsProperty,
        String prefix) {
        FieldHbmBean field = new FieldHbmBean();
        field.setComment(emsProperty.getDescription());
        // The field stores the default converted to its database form, while buildHbmProperties
        // stores the Java form of the same default on the property.
        field.setDefaultValue(bizTypeDictionary.toDBValue(
            emsProperty.getBizType(), emsProperty.getDefaultValue()));
        // The prefix is non-null only for component properties, where it is the component name.
        field.setName(NamingUtil.createColumnName(emsProperty.getName(),
            emsProperty.getColumnName(), prefix));
        field.setDbType(bizTypeDictionary.getDBType(emsProperty.getBizType()));
        field.setNotNull(emsProperty.isNotNull());
        return field;
    }

    /**
     * Converts the EMSBaseProperty to the correspoding hibernate data model.
     * 
     * @param emsProperty
     *                The EMSBaseProperty.
     * @return The hibernate field.
     */
    private static FieldHbmBean buildHbmCompositeField(
        EMSBaseProperty emsProperty) {
        FieldHbmBean field = new FieldHbmBean();
        field.setComment(emsProperty.getDescription());
        // Composite fields take their column name from the property name alone, with no explicit
        // column and no prefix.
        field.setName(NamingUtil.createColumnName(emsProperty.getName(), null,
            null));
        // Every composite field gets this fixed type and a not-null constraint, whatever its biz
        // type is.
        field.setDbType("varchar2(10)");
        field.setNotNull(true);
        return field;
    }

    /**
     * Converts the EMSKey to the correspoding hibernate data model.
     * 
     * @param key
     *                The EMSKey.
     * @return The hibernate IDHbmBean.
     */
    private static IDHbmBean buildHbmID(EMSKey key) {
        if (key == null)
            return null;

        IDHbmBean id = new IDHbmBean();
        id.setName(key.getName());

        // Any key whose type is not SINGLE_KEY is cast to EMSCompositeKey below.
        if (EMSKey.SINGLE_KEY.equals(key.getKeyType())) {
            id.setCompositeId(false);
            EMSSingleKey sKey = (EMSSingleKey) key;

            // The column name must be set before the sequence name, because NamingUtil derives the
            // sequence name from the column name when the key gives none.
            id.setColumnName(NamingUtil.createColumnName(key.getName(),
                sKey.getColumnName(), null));
            id
                .setSequenceName(NamingUtil.createSequenceName(
                    id.getColumnName(), sKey.getSequenceName()));

            BizType bt = sKey.getBizType();
            // Types come from the dictionary only when the biz type and its name are both present;
            // otherwise the id falls back to number(19) mapped to java.lang.Long.
            if (bt != null && bt.getName() != null) {
                id.setJavaType(bizTypeDictionary.getJavaType(bt));
                id.setSqlType(bizTypeDictionary.getDBType(bt));
            }
            else {
                id.setSqlType("number(19)");
                id.setJavaType("java.lang.Long");
            }
            // A FOREIGN key with a blank foreign entity, for example "  " (trimmed length 0), is
            // treated as an assigned id; otherwise the id is marked foreign and records the entity
            // it comes from.
            if (sKey.getValueType() == EMSSingleKey.FOREIGN) {
                String foreignEntity = sKey.getForeignEntity();
                if (foreignEntity == null
                        || foreignEntity.trim().length() <= 0) {
                    id.setAssign(true);
                }
                else {
                    id.setForeignEntity(foreignEntity);
                    id.setForeign(true);
                }
            }
            else {
                // For non-foreign keys, only the ASSIGNED value type makes the id assigned; every
                // other value type leaves assign false.
                id.setAssign(sKey.getValueType() == EMSSingleKey.ASSIGNED);
            }
        }
        else {
            id.setCompositeId(true);
            EMSCompositeKey cKey = (EMSCompositeKey) key;

            // Each sub key is built recursively as a single key, so each gets its own column,
            // sequence name and types.
            List<? extends EMSSingleKey> emsKeys = cKey.getSubKeys();
            List<IDHbmBean> idList = new ArrayList<IDHbmBean>(emsKeys.size());

            for (EMSSingleKey subKey : emsKeys) {
                IDHbmBean subId = buildHbmID(subKey);
                idList.add(subId);
            }
            id.setIdList(idList);
            // A composite id is always marked assigned.
            id.setAssign(true);
        }

        return id;
    }

    /**
     * Create a dumy IDHbmBean for composite type beans.
     * 
     * @return IDHbmBean the primary key.
     */
    private static IDHbmBean buildHbmCompositeTypeID() {
        // Every composite property bean gets this same id, with name, column and sequence all CID,
        // typed Long/number(19) and not assigned.
        IDHbmBean id = new IDHbmBean();
        id.setName("CID");
        id.setColumnName("CID");
        id.setSequenceName("CID");
        id.setJavaType("java.lang.Long");
        id.setSqlType("number(19)");
        id.setAssign(false);

        return id;
    }

    /**
     * Converts the EMSIndex to the correspoding hibernate data model.
     * 
     * @param indexes
     *                The list of EMSIndex.
     * @return The list of hibernate Index.
     */
    private static Collection<IndexHbmBean> buildHbmIndexes(
        List<EMSIndex> indexes) {
        List<IndexHbmBean> list = new LinkedList<IndexHbmBean>();

        for (EMSIndex emsIndex : indexes) {
            IndexHbmBean index = new IndexHbmBean();
            index.setName(emsIndex.getName());
            index.setUnique(emsIndex.isUnique());

            // One column per indexed property, in the index's property order and without a prefix;
            // an index with no properties gets an empty array.
            String[] columnNames = new String[emsIndex.getProperties().size()];
            for (int i = 0; i < columnNames.length; i++) {
                EMSProperty emsProperty = emsIndex.getProperties().get(i);
                columnNames[i] = NamingUtil.createColumnName(emsProperty
                    .getName(), emsProperty.getColumnName(), null);
            }
            index.setColumnNames(columnNames);
            list.add(index);
        }

        return list;
    }

    /**
     * Used to convert the EMSModule to Hibernate data model.
     * 
     * @param emsModule
     *                The EMSModule.
     * @param entities
     *                the EMSEntityies.
     * @return The hibernate data model.
     */
    private static ModuleHbmBean buildHbmModule(EMSModule emsModule,
        List<EMSEntity> entities) {
        // Sorting works on a copy; the module's entity order still follows the input list, because
        // the first loop below iterates entities, not orderedList.
        List<EMSEntity> orderedList = getOrderedList(entities);

        // Clearing at the start as well matters because an exception in an earlier build skips the
        // clearing at the end and would otherwise leave stale beans and reference names behind.
        passedHbmEntities.clear();
        passedEmsReferences.clear();

        ModuleHbmBean module = new ModuleHbmBean();
        module.setName(emsModule.getName());
        module.setSchemaName(emsModule.getSchemaName());

        // Every entity bean is built and registered before any linking, because the later passes
        // look up both ends by name and throw for a name that is not yet registered.
        for (EMSEntity emsEntity : entities) {
            EntityHbmBean entity = buildHbmEntity(emsEntity);
            module.addEntity(entity);
            passedHbmEntities.put(entity.getName(), entity);
        }

        // Sub-entity links are added before references, so the parent links are in place when
        // getPrimaryKey asks HbmUtil for a top entity.
        for (EMSEntity emsEntity : orderedList) {
            buildHbmSubEntities(emsEntity);
        }

        // References are processed in name order. Each reference is claimed by the first entity
        // that passes the checks in buildHbmReferences, so this order fixes which end becomes the
        // from side, and it does so the same way on every run.
        for (EMSEntity emsEntity : orderedList) {
            buildHbmReferences(emsEntity);
        }

        // add composite property
        module = BuildCompositeProperty(module, emsModule);

        // Reset the shared state so the next conversion starts clean.
        passedHbmEntities.clear();
        passedEmsReferences.clear();
        return module;
    }

    /**
     * Adds one bean for each composite property of the whole module that is not an outer import,
     * even when only some entities are converted; addComponent is called without the
     * existComponent check.
     */
    private static ModuleHbmBean BuildCompositeProperty(ModuleHbmBean module,
        EMSModule emsModule) {
        List<EMSCompositeProperty> cpList = emsModule
            .getEMSCompositeProperties();
        for (EMSCompositeProperty cp : cpList) {
            if (cp.isOuterImport()) {
                continue;
            }
            EntityHbmBean entity = buildHbmCompositeProperty(cp);
            module.addComponent(entity);
        }
        return module;

    }

    /**
     * Get the ordered list of entities. List order is based on entity names.
     * This method is used to get a model composed of the same entities every
     * time.
     * 
     * @param entities
     *                the list of EMSEntity.
     * @return the ordered list of EMSEntity.
     */
    private static List<EMSEntity> getOrderedList(List<EMSEntity> entities) {
        // Copies the list so that sorting does not reorder the caller's list.
        List<EMSEntity> entityList = new LinkedList<EMSEntity>();

        for (EMSEntity entity : entities) {
            entityList.add(entity);
        }

        Collections.sort(entityList, new Comparator<EMSEntity>() {
            public int compare(EMSEntity obj1, EMSEntity obj2) {
                String name1 = obj1.getName();
                String name2 = obj2.getName();

                return compareString(name1, name2);
            }

            // Compares UTF-16 chars one by one, then by length, giving the same sign as
            // String.compareTo. For example, "Order" vs "OrderItem" has 5 equal chars, so the
            // shorter sorts first (-1); "Zone" vs "alpha" compares 'Z' (90) with 'a' (97), giving
            // -1, so uppercase names sort first. Entity names must be non-null here.
            private int compareString(String str1, String str2) {
                int length = str1.length() > str2.length() ? str2.length()
                        : str1.length();
                for (int i = 0; i < length; i++) {
                    char char1 = str1.charAt(i);
                    char char2 = str2.charAt(i);

                    if (char1 > char2)
                        return 1;
                    else if (char1 < char2)
                        return -1;
                }

                if (str1.length() > str2.length()) {
                    return 1;
                }
                else if (str1.length() < str2.length()) {
                    return -1;
                }

                return 0;
            }

        });

        return entityList;
    }

    /**
     * Converts the collection of EMSProperty to correspoding Hibernate data
     * model.
     * 
     * @param properties
     *                The EMSProperty collection.
     * @return The hibernate property collection.
     */
    private static Collection<PropertyHbmBean> buildHbmProperties(
        List<EMSProperty> properties, boolean ingoreTransientFlag, String prefix) {
        List<PropertyHbmBean> list = new LinkedList<PropertyHbmBean>();

        for (EMSProperty emsProperty : properties) {
            // Transient properties are skipped unless the flag is set; every call in this class
            // passes false.
            if (emsProperty.isTransient() && !ingoreTransientFlag) {
                continue;
            }

            PropertyHbmBean property = new PropertyHbmBean();
            property.setName(emsProperty.getName());
            property.setType(bizTypeDictionary.getJavaType(emsProperty
                .getBizType()));
            property.setDefaultValue(bizTypeDictionary.toJavaValue(emsProperty
                .getBizType(), emsProperty.getDefaultValue()));
            // An outer reference contributes the name of the table the property refers to.
            EMSOuterReference outerRef = emsProperty.getOuterReference();
            if (outerRef != null) {
                property.setReferenceTable(outerRef.getTableName());
            }
            property.setField(buildHbmField(emsProperty, prefix));
            list.add(property);
        }

        return list;
    }

    /**
     * Converts the collection of EMSBaseProperty to correspoding Hibernate data
     * model.
     * 
     * @param properties
     *                The EMSBaseProperty Array.
     * @return The hibernate property collection.
     */
    private static Collection<PropertyHbmBean> buildHbmCompositeProperties(
        List<EMSBaseProperty> properties) {
        List<PropertyHbmBean> list = new LinkedList<PropertyHbmBean>();

        // Composite properties carry no transient check and no default value; the field is built
        // by buildHbmCompositeField.
        for (EMSBaseProperty emsProperty : properties) {
            PropertyHbmBean property = new PropertyHbmBean();
            property.setName(emsProperty.getName());
            property.setType(bizTypeDictionary.getJavaType(emsProperty
                .getBizType()));
            property.setField(buildHbmCompositeField(emsProperty));
            list.add(property);
        }

        return list;
    }

    /**
     * Converts EMSreference to the corresponding Hibernate data model.
     * 
     * @param emsEntity
     *                The EMSEntity that may have reference relations.
     */
    private static void buildHbmReferences(EMSEntity emsEntity) {
        // Throws through getPassedHbmEntity if this entity was not registered in the first pass of
        // buildHbmModule.
        EntityHbmBean from = getPassedHbmEntity(emsEntity.getName());
        List<EMSReferenceRelation<EMSEntity>> list = emsEntity.getReferences();

        for (EMSReferenceRelation<EMSEntity> reference : list) {
            // A reference is built here only if its name is unclaimed, it is not a composition
            // with respect to the relative entity, and it is navigable from this entity. Otherwise
            // it is left for the entity at its other end, if that end passes these checks.
            if (!passedEmsReferences.contains(reference.getName())
                    && !reference.isComposition(reference.getRelativeEntity(
                        emsEntity)) && reference.isNavigateTo(emsEntity)) {
                // The name is marked before building so that the other end skips this reference
                // when its turn comes.
                passedEmsReferences.add(reference.getName());

                EMSEntity emsTo = reference.getRelativeEntity(emsEntity);
                EntityHbmBean to = getPassedHbmEntity(emsTo.getName());

                // The identity compare works because the map holds a single bean per name, so a
                // self reference resolves to the same object at both ends.
                if (from == to) {
                    buildHbmSelfRelation(from, reference);
                }
                else {
                    RelationHbmBean relation = buildHbmRelation(emsEntity,
                        emsTo, reference);

                    // The relation is registered on both beans, so checkRelations sees it as
                    // outgoing on one entity and as referenced on the other.
                    from.addRelation(relation);
                    to.addReferencedRelation(relation);

                    IDHbmBean referencedPrimaryKey = null;

                    // When HbmUtil says the from side holds the foreign key, the columns copy the
                    // key of the entity pointed to; otherwise they copy the from entity's key for
                    // a column stored on the other side.
                    if (hbmUtil.needsForeignKey(relation)) {
                        referencedPrimaryKey = getPrimaryKey(relation
                            .getToEntity());
                    }
                    else {
                        referencedPrimaryKey = getPrimaryKey(relation
                            .getFromEntity());
                    }

                    // Explicit FK column names given on the reference override the derived names.
                    relation.setFkFieldList(buildFkColumn(referencedPrimaryKey,
                        reference.getFkcolumnName()));
                }
            }
        }
    }

    /**
     * Builds one foreign-key bean per primary-key column, copying its Java and SQL types; names
     * come from NamingUtil.createFkColumName using the key column and the optional explicit name.
     */
    private static List<IDHbmBean> buildFkColumn(IDHbmBean pkBean,
        List<String> fkColumnNameList) {
        List<IDHbmBean> fkList = new ArrayList<IDHbmBean>(fkColumnNameList
            .size());

        if (pkBean.isCompositeId()) {
            // For a composite key, the explicit name list must be empty or match the key's column
            // count. For example, key columns ORDER_ID and LINE_NO with names [O_ID] give 1 ≠ 2,
            // so this throws with "PK : ORDER_ID,LINE_NO, FK :[O_ID]".
            if ((pkBean.getIdList().size() != fkColumnNameList.size())
                    && (fkColumnNameList.size() > 0)) {
                StringBuffer pk = new StringBuffer();
                for (IDHbmBean id : pkBean.getIdList()) {
                    pk.append(id.getColumnName()).append(',');
                }

                throw new EMSException(
                    "the foreign does not have the same columns with the referenceed entity's primary key. "
                            + "PK : " + pk.toString() + " FK :"
                            + fkColumnNameList.toString());
            }

            for (int i = 0; i < pkBean.getIdList().size(); i++) {
                IDHbmBean fk = new IDHbmBean();
                IDHbmBean pk = pkBean.getIdList().get(i);

                String fkColumnName = null;
                // The i-th explicit name pairs with the i-th sub id; with an empty list, each name
                // is derived from the key column alone.
                if (fkColumnNameList.size() > 0) {
                    fkColumnName = fkColumnNameList.get(i);
                }
                fk.setColumnName(NamingUtil.createFkColumName(pk
                    .getColumnName(), fkColumnName));
                fk.setJavaType(pk.getJavaType());
                fk.setSqlType(pk.getSqlType());
                fkList.add(fk);
            }
        }
        else {
            IDHbmBean fk = new IDHbmBean();

            String fkColumnName = null;
            // For a single key, only the first explicit name is used and any extra names are
            // ignored.
            if (fkColumnNameList.size() > 0) {
                fkColumnName = fkColumnNameList.get(0);
            }
            fk.setColumnName(NamingUtil.createFkColumName(pkBean.getColumnName(),
                fkColumnName));
            fk.setJavaType(pkBean.getJavaType());
            fk.setSqlType(pkBean.getSqlType());
            fkList.add(fk);
        }

        return fkList;
    }

    /**
     * Converts the EMSRelation that points to the same entity as it is defined
     * in to hibernate data model.
     * 
     * @param hbmEntity
     *                the hibernate entity bean.
     * @param reference
     *                the EMS relation.
     */
    private static void buildHbmSelfRelation(EntityHbmBean hbmEntity,
        EMSReferenceRelation reference) {
        RelationHbmBean relation = new RelationHbmBean();

        EMSReferenceRelation.MultiplicityType fromMultiplicity;
        EMSReferenceRelation.MultiplicityType toMultiplicity;
        String fromName;
        String toName;
        boolean fromLazy;
        boolean toLazy;
        boolean fromFilter;
        boolean toFilter;

        // When A-to-B is navigable, the roles are swapped so the from side takes role B's
        // multiplicity, name, lazy and filter values; otherwise the from side takes role A's.
        if (reference.isRoleA2RoleB()) {
            fromMultiplicity = reference.getRoleB2RoleAMultitype();
            toMultiplicity = reference.getRoleA2RoleBMultitype();
            fromName = reference.getRoleBName();
            toName = reference.getRoleAName();
            fromLazy = reference.isRoleB2RoleALazyload();
            toLazy = reference.isRoleA2RoleBLazyload();
            fromFilter = reference.isRoleB2RoleAFilter();
            toFilter = reference.isRoleA2RoleBFilter();

        }
        else {
            fromMultiplicity = reference.getRoleA2RoleBMultitype();
            toMultiplicity = reference.getRoleB2RoleAMultitype();
            fromName = reference.getRoleAName();
            toName = reference.getRoleBName();
            fromLazy = reference.isRoleA2RoleBLazyload();
            toLazy = reference.isRoleB2RoleALazyload();
            fromFilter = reference.isRoleA2RoleBFilter();
            toFilter = reference.isRoleB2RoleAFilter();
        }

        // A self relation must still map to a supported multiplicity; many on both ends throws.
        relation.setMultiplicityType(getHbmMultiplicity(fromMultiplicity,
            toMultiplicity));
        relation.setComment(reference.getDescription());
        relation.setComposition(false); // self owen relation can't be
        // composition
        relation.setFkInFromEntity(true); // the relative entity is itself.
        relation.setFromEntity(hbmEntity);
        // Neither end of a self relation is mandatory.
        relation.setFromMandatory(false);
        relation.setFromName(fromName);
        relation.setName(reference.getName());
        relation.setToEntity(hbmEntity);
        relation.setToMandatory(false);
        relation.setToName(toName);
        // The relation is inverse only when it is navigable in both directions.
        relation.setInverse(reference.isRoleA2RoleB()
                && reference.isRoleB2RoleA());
        relation.setFromLazy(fromLazy);
        relation.setToLazy(toLazy);
        relation.setFromFilter(fromFilter);
        relation.setToFilter(toFilter);
        // Both ends are this entity, so the FK copies its own id, or the top entity's id for a
        // sub-entity.
        relation.setFkFieldList(buildFkColumn(getPrimaryKey(relation.getToEntity()),
            reference.getFkcolumnName()));

        // The relation goes into both the outgoing and the referenced lists of the same bean, so
        // checkRelations checks it against both lists of this one entity.
        hbmEntity.addRelation(relation);
        hbmEntity.addReferencedRelation(relation);
    }

    /**
     * Converts the EMSRelation to hibernate data model.
     * 
     * @param emsFrom
     *                The EMSEntity that defined the relation.
     * @param emsTo
     *                thr relative entity.
     * @param reference
     *                the EMS relation.
     */
    private static RelationHbmBean buildHbmRelation(EMSEntity emsFrom,
        EMSEntity emsTo, EMSReferenceRelation<EMSEntity> reference) {
        RelationHbmBean relation = new RelationHbmBean();

        // the from is always based on the EMSEntity that owns the reference.
        EMSReferenceRelation.MultiplicityType fromMultiplicity = reference
            .getMultitype(emsTo);
        // The from multiplicity is read with emsTo and the to multiplicity with emsFrom, crossed
        // in the same way as the role names below.
        EMSReferenceRelation.MultiplicityType toMultiplicity = reference
            .getMultitype(emsFrom);

        relation.setMultiplicityType(getHbmMultiplicity(fromMultiplicity,
            toMultiplicity));
        relation.setComment(reference.getDescription());
        relation.setComposition(reference.isComposition(emsFrom));

        // A composition forces the from end to be mandatory and the to end to be optional;
        // otherwise each end is mandatory for ONE or ONE_OR_MANY.
        if (relation.isComposition()) {
            relation.setFromMandatory(true); // always true.
            relation.setToMandatory(false); // never needs.
        }
        else {
            relation.setFromMandatory(isMandatory(fromMultiplicity));
            relation.setToMandatory(isMandatory(toMultiplicity));
        }

        // The foreign key sits in the from entity when the reference names no FK entity or names
        // the owning entity itself.
        relation
            .setFkInFromEntity((reference.getFkEntity() == null)
                    || (reference.getFkEntity() == emsFrom));
        relation.setFromName(reference.getRoleName(emsTo));
        relation.setName(reference.getName());
        relation.setToName(reference.getRoleName(emsFrom));
        // The relation is inverse when it is also navigable back to the owning entity.
        if (reference.isNavigateBack(emsFrom)) {
            relation.setInverse(true);
        }
        else {
            relation.setInverse(false);
        }
        // Lazy and filter flags are read per direction, using each entity as the target.
        relation.setFromLazy(reference.isLazyloadTo(emsFrom));
        relation.setToLazy(reference.isLazyloadTo(emsTo));
        relation.setFromFilter(reference.isFilterTo(emsFrom));
        relation.setToFilter(reference.isFilterTo(emsTo));

        return relation;
    }

    /**
     * A bean without its own id, such as a sub-entity, uses the id of the top entity that HbmUtil
     * finds through the links made in buildHbmSubEntities.
     */
    private static IDHbmBean getPrimaryKey(EntityHbmBean entity) {
        IDHbmBean id = entity.getId();
        if (id == null) {
            EntityHbmBean top = hbmUtil.getTopEntity(entity);
            id = top.getId();
        }

        return id;
    }

    private static boolean isMandatory(
        EMSReferenceRelation.MultiplicityType multitype) {
        // ONE and ONE_OR_MANY count as mandatory; ZERO_OR_ONE, ZERO_OR_MANY and null do not.
        return ((multitype == EMSReferenceRelation.ONE) || (multitype == EMSReferenceRelation.ONE_OR_MANY));
    }

    /**
     * Converts the sub entity to hibernate data model.
     * 
     * @param emsEntity
     *                EMSEntity.
     */
    private static void buildHbmSubEntities(EMSEntity emsEntity) {
        // The parent and each child must both be registered. Converting a subset that holds a
        // parent but not its child throws "can't find the passed entity" for the child.
        EntityHbmBean parent = getPassedHbmEntity(emsEntity.getName());
        List list = emsEntity.getChildren();

        // A null children list means no sub-entities.
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            EMSEntity emsSub = (EMSEntity) list.get(i);
            EntityHbmBean sub = getPassedHbmEntity(emsSub.getName());

            parent.addSubEntity(sub);
        }
    }

    /**
     * Gets the passed Hibernate entity according it's EMSEntity name.
     * 
     * @param className
     *                The EMSEntity name.
     * @return The Hibernate entity.
     */
    private static EntityHbmBean getPassedHbmEntity(String className) {
        // A null result means the name was never registered in this conversion, so the method
        // throws with that name instead of returning null.
        Object entity = passedHbmEntities.get(className);

        if (entity == null) {
            throw new EMSGeneratorException(
                    "can't find the passed entity: " + className);
        }

        return (EntityHbmBean) entity;
    }

    private static int getHbmMultiplicity(
        EMSReferenceRelation.MultiplicityType fromMultiplicity,
        EMSReferenceRelation.MultiplicityType toMultiplicity) {
        // ONE or ZERO_OR_ONE on both ends gives one-to-one. A single end on the from side with
        // many on the to side, such as ONE to ZERO_OR_MANY, gives one-to-many. The reverse, such
        // as ZERO_OR_MANY to ONE, gives many-to-one. Many on both ends, or a null, throws.
        if (((fromMultiplicity == EMSReferenceRelation.ZERO_OR_ONE) || (fromMultiplicity == EMSReferenceRelation.ONE))
                && ((toMultiplicity == EMSReferenceRelation.ZERO_OR_ONE) || (toMultiplicity == EMSReferenceRelation.ONE))) {
            return Constant.MULTIPLICITY_TYPE_ONE_TO_ONE;
        }
        else if (((fromMultiplicity == EMSReferenceRelation.ZERO_OR_ONE) || (fromMultiplicity == EMSReferenceRelation.ONE))
                && ((toMultiplicity == EMSReferenceRelation.ZERO_OR_MANY) || (toMultiplicity == EMSReferenceRelation.ONE_OR_MANY))) {
            return Constant.MULTIPLICITY_TYPE_ONE_TO_MANY;

        }
        else if (((fromMultiplicity == EMSReferenceRelation.ZERO_OR_MANY) || (fromMultiplicity == EMSReferenceRelation.ONE_OR_MANY))
                && ((toMultiplicity == EMSReferenceRelation.ZERO_OR_ONE) || (toMultiplicity == EMSReferenceRelation.ONE))) {
            return Constant.MULTIPLICITY_TYPE_MANY_TO_ONE;
        }
        else {
            throw new EMSGeneratorException(
                    "not supported multiplicity type: from " + fromMultiplicity
                            + " to " + toMultiplicity);
        }

    }

    /**
     * Scans the entity's business methods: a method named hashCode or equals clears the equals
     * override flag, and one named toString clears the toString flag. Flags are never set to true
     * here, so they keep their earlier values when no name matches.
     */
    private static void setOverriveFlag(EntityHbmBean entity,
        EMSEntity emsEntity) {
        List<EMSBizMethod> mList = emsEntity.getBizMethods();

        for (EMSBizMethod bizm : mList) {
            if ("hashCode".equals(bizm.getName())) {
                entity.setOverrideEquals(false);
            }
            else if ("equals".equals(bizm.getName())) {
                entity.setOverrideEquals(false);
            }
            else if ("toString".equals(bizm.getName())) {
                entity.setOverrideToString(false);
            }
        }
    }
}
