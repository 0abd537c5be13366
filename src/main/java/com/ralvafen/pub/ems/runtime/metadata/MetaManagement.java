/*
 * Entry point for loading, creating, saving and deleting entity metadata for the modules found by
 * ModuleLocator. Each call resolves the identifier to a ModuleInfo and obtains a
 * RuntimeMetaLoader. For meta-driven modules that loader is cached per module in
 * metaDrivenLoaders; other modules get a new loader on every call. Writes go through
 * MetadataPersister. If a write throws, reloadMeta rebuilds the module's cached loader and drops
 * pending entities before the exception is rethrown. Entities made by newEntity for meta-driven
 * modules wait in tmpEntities until saveEntity clears them.
 */
package com.ralvafen.pub.ems.runtime.metadata;

import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;
import com.ralvafen.pub.ems.util.EMSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetaManagement
{
    /**
     * Cached, already-loaded loaders for meta-driven modules only; entries are replaced by
     * reloadMeta.
     */
    private Map<ModuleInfo, RuntimeMetaLoader> metaDrivenLoaders = new HashMap<ModuleInfo, RuntimeMetaLoader>();

    /**
     * Entities created by newEntity but not yet saved, keyed by qualified entity identifier, so
     * repeated newEntity calls return the same instance.
     */
    private Map<String, Entity> tmpEntities = new HashMap<String, Entity>();

    /**
     * The identifier is split into module identifier and entity name first; an unknown module
     * raises MetadataException.
     */
    public Entity loadEntity(String entityIdentifier)
    {
        String moduleIdentifier = MetaHelper.parseEntityIdentifier(entityIdentifier,
                MetaHelper.NameType.moduleIdentifier);
        String entityName = MetaHelper
                .parseEntityIdentifier(entityIdentifier, MetaHelper.NameType.entityName);
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);
        if (moduleInfo == null)
        {
            throw new MetadataException("the module[" + moduleIdentifier + "] is not found");
        }
        RuntimeMetaLoader loader = getMetaLoader(moduleInfo);
        return loader.loadEntity(moduleInfo.getModuleName(), entityName, moduleInfo.getFilePath());
    }

    public Module loadModule(String moduleIdentifier)
    {
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);
        if (moduleInfo == null)
        {
            throw new MetadataException("the module[" + moduleIdentifier + "] is not found");
        }
        RuntimeMetaLoader loader = getMetaLoader(moduleInfo);

        // A meta-driven loader was already filled by getMetaLoader; a fresh loader for other
        // modules is loaded here with the default EXTEND_EDIT mode.
        if (!moduleInfo.isMetaDriven())
        {
            loader.loadModule(moduleInfo);
        }
        return loader.getModule(moduleInfo.getModuleName());
    }

    /**
     * The first request for a meta-driven module loads it with the configured edit mode and keeps
     * the loader. Later requests reuse it until reloadMeta replaces it.
     */
    private RuntimeMetaLoader getMetaLoader(ModuleInfo moduleInfo)
    {
        if (moduleInfo.isMetaDriven())
        {
            RuntimeMetaLoader loader = metaDrivenLoaders.get(moduleInfo);
            if (loader == null)
            {
                loader = new RuntimeMetaLoader();
                loader.loadModule(moduleInfo, getEditMode());
                metaDrivenLoaders.put(moduleInfo, loader);
            }
            return loader;
        }
        else
        {
            return new RuntimeMetaLoader();
        }
    }

    /**
     * Only the value "cust" selects EXTEND_EDIT; a missing or any other value falls back to
     * CORE_EDIT.
     */
    private EditMode getEditMode()
    {
        String editMode = EMSConfig.getEMSProperties(Constants.EDIT_MODE);
        if (Constants.EDIT_MODE_CUST.equals(editMode))
            return EditMode.EXTEND_EDIT;
        else
            return EditMode.CORE_EDIT;
    }

    public boolean hasEntity(String entityName, String moduleIdentifier)
    {
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);
        if (moduleInfo == null)
        {
            throw new MetadataException("the module[" + moduleIdentifier + "] is not found");
        }
        RuntimeMetaLoader loader = getMetaLoader(moduleInfo);

        return loader.hasEntity(moduleInfo.getModuleName(),
                                entityName,
                                moduleInfo.getFilePath(),
                                getEditMode());
    }

    /**
     * Unlike the other operations, an unknown module is ignored here instead of raising an error.
     */
    public void removeEntity(String entityIdentifier)
    {
        String moduleIdentifier = MetaHelper.parseEntityIdentifier(entityIdentifier,
                MetaHelper.NameType.moduleIdentifier);
        String entityName = MetaHelper
                .parseEntityIdentifier(entityIdentifier, MetaHelper.NameType.entityName);
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);

        if (moduleInfo == null)
        {
            return;
        }
        RuntimeMetaLoader loader = getMetaLoader(moduleInfo);
        if (loader.hasEntity(moduleInfo.getModuleName(),
                             entityName,
                             moduleInfo.getFilePath(),
                             getEditMode()))
        {
            // Order matters: the file is deleted first. The related entities are collected before
            // removeMe runs, so they are taken from the entity as it stood. They are rewritten
            // after it is detached, and only then is the cache entry dropped.
            Entity entity = loader.loadEntity(moduleInfo.getModuleName(),
                                              entityName,
                                              moduleInfo.getFilePath());
            try
            {
                MetadataPersister.deleteEntityFile(entity);
                Set<Entity> relEntities = retrieveRelation(entity);
                entity.removeMe();

                for (Entity relEntity : relEntities)
                {
                    MetadataPersister.saveEntity2File(relEntity);
                }
                removeCache(moduleInfo, entity);
            }
            catch (RuntimeException ex)
            {
                reloadMeta(moduleInfo);
                throw ex;
            }
        }
    }

    /**
     * Gathers children plus the other side of every reference. A self-reference returns the entity
     * itself and is skipped by identity, and the set removes duplicates.
     */
    private Set<Entity> retrieveRelation(Entity entity)
    {
        Set<Entity> relEntities = new HashSet<Entity>();
        relEntities.addAll(entity.getChildren());
        for (ReferenceRelation ref : entity.getReferences())
        {
            Entity another = ref.getRelativeEntity(entity);
            if (another != entity)
            {
                relEntities.add(another);
            }
        }
        return relEntities;
    }

    /**
     * Only a loader that was already cached is rebuilt. Pending new entities whose key starts with
     * the module identifier are then discarded, because they were built against the old module.
     */
    private void reloadMeta(ModuleInfo moduleInfo)
    {
        if (moduleInfo.isMetaDriven())
        {
            RuntimeMetaLoader loader = metaDrivenLoaders.remove(moduleInfo);
            if (loader != null)
            {
                loader = new RuntimeMetaLoader();
                loader.loadModule(moduleInfo, getEditMode());
                metaDrivenLoaders.put(moduleInfo, loader);
            }
        }
        String moduleIdentifier = MetaHelper.qualifyModuleIdentifier(moduleInfo.getDomainName(),
                moduleInfo.getModuleName());
        // Keys are collected first and removed afterwards, because removing during the keySet loop
        // would break iteration.
        List<String> removeable = new ArrayList<String>();
        for (String key : tmpEntities.keySet())
        {
            if (key.startsWith(moduleIdentifier))
            {
                removeable.add(key);
            }
        }
        for (String key : removeable)
        {
            tmpEntities.remove(key);
        }
    }

    /**
     * Registers the saved entity in the cached loader and drops its pending copy, so a later
     * newEntity call for the same name no longer returns this instance.
     */
    private void toCache(ModuleInfo moduleInfo, Entity entity)
    {
        if (moduleInfo.isMetaDriven())
        {
            RuntimeMetaLoader loader = metaDrivenLoaders.get(moduleInfo);
            if (loader != null)
            {
                loader.toCache(moduleInfo, entity);
            }
        }
        String identifier = MetaHelper.qualifyEntityIdentifier(moduleInfo.getDomainName(),
                moduleInfo.getModuleName(), entity.getName());
        tmpEntities.remove(identifier);
    }

    private void removeCache(ModuleInfo moduleInfo, Entity entity)
    {
        if (moduleInfo.isMetaDriven())
        {
            RuntimeMetaLoader loader = metaDrivenLoaders.get(moduleInfo);
            if (loader != null)
            {
                loader.removeCache(moduleInfo, entity);
            }
        }
    }

    /**
     * refreshableEntities must be non-null. The entity is written first, then each related entity,
     * and only after all writes succeed is it added to its module and cached.
     */
    public void saveEntity(Entity entity, Set<Entity> refreshableEntities)
    {
        Module module = entity.getModule();
        String moduleIdentifier = MetaHelper.qualifyModuleIdentifier(module.getDomainName(),
                module.getName());
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);
        if (moduleInfo == null)
        {
            throw new MetadataException("the module[" + moduleIdentifier + "] is not found");
        }
        try
        {
            MetadataPersister.saveEntity2File(entity);
            for (Entity relEntity : refreshableEntities)
            {
                MetadataPersister.saveEntity2File(relEntity);
            }
            module.addEntity(entity);
            toCache(moduleInfo, entity);
        }
        catch (RuntimeException ex)
        {
            reloadMeta(moduleInfo);
            throw ex;
        }
    }

    /**
     * A pending entity for the same identifier is returned unchanged. Otherwise a new Entity with
     * a generated id is built on the loader's module, and the module is created if the loader has
     * none.
     */
    public Entity newEntity(String entityName, String moduleIdentifier)
    {
        String entityIdentifier = MetaHelper.qualifyEntityIdentifier(moduleIdentifier, entityName);
        Entity entity = tmpEntities.get(entityIdentifier);
        if (entity != null)
            return entity;

        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleIdentifier);
        if (moduleInfo == null)
        {
            throw new MetadataException("the module[" + moduleIdentifier + "] is not found");
        }

        RuntimeMetaLoader loader = getMetaLoader(moduleInfo);
        // A non-meta-driven module gets a fresh, empty loader, so it is loaded here with the
        // configured edit mode.
        if (!moduleInfo.isMetaDriven())
        {
            loader.loadModule(moduleInfo, getEditMode());
        }
        EditMode editMode = getEditMode();
        boolean isCoreLayer = (editMode == EditMode.CORE_EDIT);
        Module module = loader.getModule(moduleInfo.getModuleName());
        if (module == null)
        {
            module = new Module(isCoreLayer, editMode);
            module.setName(moduleInfo.getModuleName());
            module.setDomainName(moduleInfo.getDomainName());
            loader.addModule(module);
        }

        entity = new Entity(module, isCoreLayer, editMode, moduleInfo.getFilePath());
        entity.setId(MetaHelper.generateId());
        entity.setName(entityName);
        // Only meta-driven entities are remembered; for other modules each call builds a new
        // Entity.
        if (moduleInfo.isMetaDriven())
        {
            tmpEntities.put(entityIdentifier, entity);
        }
        return entity;
    }
}
