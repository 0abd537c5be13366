/*
 * Static meta service that keeps entity metas keyed both by class signature and by identifier, and
 * business object metas keyed by identifier. initialize must run before the lookups that need
 * services: it fetches the category and identifier services from CCPServiceFactory and fills the
 * entity caches from each provider's initialize result. Only after that does it register the
 * business objects read from the database, because each one looks up its entity by identifier.
 * Registering, updating and removing an entity keep both entity maps and the owning category's
 * children in step. Lookups by name build the identifier through the identifier service and then
 * read the caches.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.orm.DBReader;
import com.ralvafen.pub.ccp.meta.util.Utils;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IIdentifierService;
import com.ralvafen.pub.ccp.service.meta.IMetaServiceAPI;
import com.ralvafen.pub.ccp.service.meta.Identifiable;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Class Description: meta service, holding the caches of entity and biz object
 * metas and looking them up.
 * </p>
 */
public class MetaService {
    private static Log log = Log.getLogger(MetaService.class);

    /**
     * Keyed by class signature; cacheEntity fills it together with entityCacheByIdentifier.
     */
    private static Map<String, EntityMeta> entityCacheByClassName = new HashMap<String, EntityMeta>();

    private static Map<String, EntityMeta> entityCacheByIdentifier = new HashMap<String, EntityMeta>();

    private static Map<String, BizObjectMeta> boCacheByIdentifier = new HashMap<String, BizObjectMeta>();

    /**
     * Both services stay null until initialize runs, so the lookups that use them fail before
     * that.
     */
    private static ICategoryService categoryService = null;

    private static IIdentifierService idenService = null;

    static {
        // Runs once when the class is loaded, before any static method here runs.
        ServiceLoader.load();
    }

    private static Map<String, EntityMeta> getEntityCacheByClassName() {
        return entityCacheByClassName;
    }

    public static EntityMeta getEntityMetaById(String entityId) {
        // Blank ids are rejected; an id that is not cached returns null.
        if (entityId == null || entityId.trim().equals("")) {
            throw new MetaServiceException(
                    "entityId can not be null when invoke getEntityMetaById(String entityId)");
        }
        return getEntityCacheByIdentifier().get(entityId);
    }

    public static BizObjectMeta getBOMetaByIdentifier(String boId) {
        if (boId == null || boId.trim().equals("")) {
            throw new MetaServiceException(
                    "boId can not be null when invoke getEntityMetaById(String entityId)");
        }
        return getBoCacheByIdentifier().get(boId);
    }

    /**
     * get entity meta give class signature
     * 
     * @param className
     *            the class signature
     * @return the entity meta , return null if not exist
     */
    public static EntityMeta getEntityMetaByClassSignature(String className) {
        if (className == null || className.trim().equals("")) {
            throw new MetaServiceException(
                    "className can not be null when invoke getBOMetaByClassSignature(String className)");
        }
        EntityMeta entity = getEntityCacheByClassName().get(className);
        // On a cache miss, each provider is asked in list order and the first non-null answer is
        // returned without being cached. Providers that throw UnsupportImplementException are
        // skipped, other exceptions propagate, and null is returned if no provider knows the
        // class.
        if (entity == null) {
            for (IMetaServiceAPI api : MetaServiceFactory.getProviderList()) {
                try {
                    entity = api.getEntityMetaByClassSignature(className);
                    if (entity != null)
                        return entity;
                } catch (UnsupportImplementException e) {
                    debug("implement "
                            + api.getClass()
                            + " did not support getEntityMetaByClassSignature interface");
                }
            }
        }
        return entity;
    }

    public static void initialize() {
        hint();
        debug("Begin initialize all preloaded BOs");
        // The order matters: the services must be set before entities are cached, and entities
        // must be cached before business objects are registered.
        try {
            categoryService = CCPServiceFactory
                    .getInstance(ICategoryService.class);
            idenService = CCPServiceFactory
                    .getInstance(IIdentifierService.class);
            initEntityCahce();
            initBOs();
        } catch (Exception e) {
            // Any failure from the steps above reaches the caller wrapped in MetaServiceException.
            throw new MetaServiceException(e);
        }
    }

    /**
     * resets the entity and biz object caches
     */
    static void clear() {
        // Only the maps are replaced; metas already added as children of categories stay attached
        // there.
        entityCacheByClassName = new HashMap<String, EntityMeta>();
        entityCacheByIdentifier = new HashMap<String, EntityMeta>();
        boCacheByIdentifier = new HashMap<String, BizObjectMeta>();
    }

    private static void initEntityCahce() {
        debug("begin to initialize bo cache......");
        try {
            for (IMetaServiceAPI api : MetaServiceFactory.getProviderList()) {
                // A try for each provider keeps one failing provider from stopping the rest; only
                // the provider's class name is logged.
                try {
                    hint();
                    info("begin to invoke " + api.getClass().getName()
                            + ".initialize()to get entities!");

                    Collection<? extends EntityMeta> boList = api.initialize();
                    // A provider may return null to contribute nothing.
                    if (boList != null) {
                        cacheEntities(boList);
                    }
                } catch (Exception e) {
                    error("Error when use " + api.getClass().getName()
                            + " to load class");
                }
            }
        } catch (Exception e) {
            error("Error when initialize bo cache");
        }
    }

    private static void initBOs() {
        // Called after initEntityCahce, because registration reads the entity cache.
        List<BOModel> boModels = DBReader.readBOsFromDB();

        for (BOModel model : boModels) {
            registerBOModel(model);
        }
    }

    /**
     * Used to register a new BO in meta data initializing phase.
     * 
     * @param model
     *            the BO model to register
     */
    public static void registerBOModel(BOModel model) {
        // Null if no entity is cached under that id.
        EntityMeta entity = getEntityMetaByIdentifier(model.getEntityId());
        BizObjectMetaBuilder bo = new BizObjectMetaImpl(entity);
        // The category is looked up by id through the category service and must be a
        // CategoryMetaBuilder for the cast to succeed.
        CategoryMetaBuilder c = (CategoryMetaBuilder) categoryService
                .getCategoryMeta(model.getCategoryId());
        bo.setDescription(model.getDescription());
        bo.setLabel(model.getLabel());
        bo.setName(model.getName());
        bo.setCategory(c);
        ((BizObjectMetaImpl) bo).setDbId(model.getBoId());
        c.addChild(bo);

        // A later registration with the same identifier replaces this cache entry.
        getBoCacheByIdentifier().put(bo.getIdentifier(), bo);

        // hand the calculated identifier back to the model
        model.setBoId(bo.getIdentifier());
    }

    /**
     * Only the description and label change, in place; the name and category stay the same, so the
     * cached identifier key remains valid. The BO must already be registered under that name and
     * category.
     */
    public static void updateBOModel(BOModel model) {
        BizObjectMetaBuilder bo = (BizObjectMetaBuilder) getBOMetaByName(
                model.getName(), model.getCategoryId());
        bo.setDescription(model.getDescription());
        bo.setLabel(model.getLabel());
    }

    private static void cacheEntities(Collection<? extends EntityMeta> boList) {
        if (boList == null)
            return;
        debug("put " + boList.size() + " biz objects into cache......");
        for (EntityMeta entity : boList) {
            cacheEntity(entity);
        }
    }

    private static void cacheEntity(EntityMeta entity) {
        debug("bo ready to be cached is " + entity.getIdentifier());
        // The child is added to the category instance held by the category service, found through
        // the identifier of the entity's parent, not to the parent object itself.
        CategoryMetaBuilder category = (CategoryMetaBuilder) categoryService
                .getCategoryMeta(entity.getParent().getIdentifier());
        // Both maps are overwritten without a check; registerEntity checks for duplicates by
        // identifier only, so an entity with a new identifier but an existing class signature
        // replaces the entry for that signature.
        getEntityCacheByClassName().put(entity.getClassSignature(), entity);
        getEntityCacheByIdentifier().put(entity.getIdentifier(), entity);
        category.addChild(entity);
    }

    public static void registerEntity(EntityMeta entity) {
        if (entity == null) {
            throw new MetaServiceException("can not register null!");
        }
        String id = entity.getIdentifier();
        if (id == null || id.trim().length() == 0) {
            throw new MetaServiceException(
                    "the property identifier is mandatory,please assgin it!");
        }
        if (getEntityCacheByIdentifier().get(id) != null) {
            throw new MetaServiceException("entity " + id
                    + " already exist ,please use update interface");
        }
        cacheEntity(entity);
    }

    public static void updateEntity(EntityMeta entity) {
        if (entity == null) {
            throw new MetaServiceException("can not update null!");
        }
        String id = entity.getIdentifier();
        if (id == null || id.trim().length() == 0) {
            throw new MetaServiceException(
                    "the property identifier is mandatory,please assgin it!");
        }
        if (getEntityCacheByIdentifier().get(id) == null) {
            throw new MetaServiceException("bo " + id
                    + " is not exist ,please use register interface");
        }
        // The cached entity is removed, not the argument, so the old class signature and category
        // link are dropped even if the new entity changes them.
        removeEntity(getEntityCacheByIdentifier().get(id));
        cacheEntity(entity);

    }

    public static void removeEntity(EntityMeta entity) {
        if (entity == null) {
            throw new MetaServiceException("can not update null!");
        }
        String id = entity.getIdentifier();
        if (id == null || id.trim().length() == 0) {
            throw new MetaServiceException(
                    "the property identifier is mandatory,please assgin it!");
        }
        // Existence is checked by identifier, but the removals below use the argument's own parent
        // and class signature.
        if (getEntityCacheByIdentifier().get(id) == null) {
            throw new MetaServiceException("bo " + id
                    + " is not exist ,please use register interface");
        }
        CategoryMetaBuilder category = (CategoryMetaBuilder) categoryService
                .getCategoryMeta(entity.getParent().getIdentifier());
        category.removeChild(entity);
        getEntityCacheByClassName().remove(entity.getClassSignature());
        getEntityCacheByIdentifier().remove(entity.getIdentifier());

    }

    public static void removeEntity(String classSignature) {
        if (classSignature == null || classSignature.trim().length() == 0) {
            throw new MetaServiceException(
                    "the property classSignatur is mandatory,please assgin it!");
        }
        if (getEntityCacheByClassName().get(classSignature) == null) {
            throw new MetaServiceException("bo " + classSignature
                    + " is not exist, can not remove it");
        }
        // Resolves the signature to the cached entity and delegates, so the identifier checks
        // there pass.
        removeEntity(getEntityCacheByClassName().get(classSignature));

    }

    private static void debug(Object obj) {
        log.debug(obj);
    }

    private static void info(Object obj) {
        log.info(obj);
    }

    private static void error(Object obj) {
        log.error(obj);
    }

    private static void hint() {
        log.debug("--------------------------------Meta Service--------------------------");
    }

    /*
     * [non-javadoc] Biz Object meta service
     */
    /**
     * get BizObject meta
     * 
     * @param boName
     *            , the business name of this entity
     * @param categoryId
     *            , the category to which this entity belongs to.
     * @return bizbobject meta object, null if not exist.
     */
    public static BizObjectMeta getBOMetaByName(String boName, String categoryId) {
        Utils.assertNotNull(boName, "boName",
                "getBOMetaByName(String boName, String categoryId)");
        Utils.assertNotNull(categoryId, "categoryId",
                "getBOMetaByName(String boName, String categoryId)");

        // With IdentifierService, boName Order in category fin.acct gives fin.acct:BO.Order.
        String id = idenService.calcIndentifier(categoryId, boName,
                MetaElementType.BO);

        return getBOMetaByIdentifier(id);
    }

    /**
     * get bo meta list
     * 
     * @param categoryId
     *            the categoryId of this category
     * @return collection of BO meta list
     */
    public static Collection<BizObjectMeta> getBOMetas(String categoryId) {
        CategoryMeta cMeta = categoryService.getCategoryMeta(categoryId);

        if (cMeta == null) {
            throw new MetaServiceException("Category " + categoryId
                    + " is not exist");
        }
        // Unchecked cast of the category's BO-typed children; an unknown category id throws above
        // instead of returning null.
        return (Collection<BizObjectMeta>) cMeta.getChildren(MetaElementType.BO);
    }

    /**
     * get ElementMeta by identifier( it is type uncertain)
     * 
     * @param uri
     * @return null if the ElementMeta is not exist
     */
    public static Identifiable getElementMetaByIdentifier(String uri) {
        Utils.assertNotNull(uri, "uri", "getElementMetaByIdentifier(String uri)");
        // getElementType may throw for an unknown type name; CATEGORY and any type other than BO
        // or ENTITY return null below.
        MetaElementType type = idenService.getElementType(uri);
        if (MetaElementType.BO.equals(type)) {
            return getBOMetaByIdentifier(uri);
        } else if (MetaElementType.ENTITY.equals(type)) {
            return getEntityMetaByIdentifier(uri);
        } else {
            return null;
        }
    }

    /**
     * get entity meta
     * 
     * @param entityId
     *            the identifier of this entity
     * @return EntityMeta object,null if the entity is not exist
     */
    public static EntityMeta getEntityMetaByIdentifier(String entityId) {
        Utils.assertNotNull(entityId, "entityId",
                "getEntityMetaByIdentifier(String entityId)");
        // Returns null for an identifier that is not cached.
        return getEntityCacheByIdentifier().get(entityId);
    }

    /**
     * get entity meta give a business name
     * 
     * @param entityName
     *            the business name of this entity
     * @param categoryId
     *            the category to which this entity belongs to
     */
    public static EntityMeta getEntityMetaByName(String entityName,
            String categoryId) {
        Utils.assertNotNull(entityName, "entityName",
                "getEntityMetaByName(String entityName, String categoryId)");
        Utils.assertNotNull(categoryId, "categoryId",
                "getEntityMetaByName(String entityName, String categoryId)");
        // Same scheme as getBOMetaByName but with type ENTITY, e.g. fin.acct:ENTITY.Customer with
        // IdentifierService.
        String id = idenService.calcIndentifier(categoryId, entityName,
                MetaElementType.ENTITY);
        return getEntityMetaByIdentifier(id);
    }

    /**
     * get collection of entity meta
     * 
     * @return entity collection
     */
    public static Collection<EntityMeta> getEntityMetas(String categoryId) {
        // An unknown category id throws below instead of returning an empty collection.
        CategoryMeta cMeta = categoryService.getCategoryMeta(categoryId);

        if (cMeta == null) {
            throw new MetaServiceException("Category " + categoryId
                    + " is not exist");
        }
        return (Collection<EntityMeta>) cMeta.getChildren(MetaElementType.ENTITY);
    }

    /**
     * @return the boCacheByIdentifier
     */
    private static Map<String, BizObjectMeta> getBoCacheByIdentifier() {
        return boCacheByIdentifier;
    }

    /**
     * @return the entityCacheByIdentifier
     */
    private static Map<String, EntityMeta> getEntityCacheByIdentifier() {
        return entityCacheByIdentifier;
    }
}
