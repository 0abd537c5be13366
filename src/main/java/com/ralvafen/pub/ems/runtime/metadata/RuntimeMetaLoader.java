/*
 * Loads module metadata from a module directory's ".core.ems" and ".cust.ems" files on top of
 * MetadataLoader, and lets MetaManagement update its inherited entity cache. Loading the class
 * first tries to load business types from the database. A failure there is only logged, so the
 * class still initialises. The loadModule overloads resolve a module through ModuleLocator when
 * given names, default to EXTEND_EDIT when no mode is given, call loadMeta for each metadata file,
 * and create an empty Module if none was registered.
 */
package com.ralvafen.pub.ems.runtime.metadata;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.metadata.persistence.MetadataLoader;

import java.io.File;
import java.io.FileFilter;
import java.sql.Connection;

public class RuntimeMetaLoader extends MetadataLoader
{
    private static final Log logger = Log.getLogger(RuntimeMetaLoader.class);

    /**
     * Runs once per class load; errors are logged instead of thrown, so class initialisation does
     * not fail.
     */
    static
    {
        try
        {
            loadBizType();
        }
        catch (Exception ex)
        {
            logger.error("Load biztype is failure", ex);
        }
    }

    public static boolean hasLoadBizType()
    {
        return BizTypeLoader.hasLoadBizType();
    }

    public static void clearLoadedBizType()
    {
        BizTypeLoader.clearLoadedBizTypes();
    }

    /**
     * Loads business types only if BizTypeLoader reports none loaded. A MetadataException is
     * rethrown as is and other errors are wrapped. The database bean is closed in finally on every
     * path.
     */
    public static void loadBizType() throws MetadataException
    {
        if (!BizTypeLoader.hasLoadBizType())
        {
            DBean db = null;
            try
            {
                db = new DBean(false, false);
                db.connect();
                Connection conn = db.getConnection();
                BizTypeLoader.loadBizType(conn);
            }
            catch (MetadataException me)
            {
                throw me;
            }
            catch (Exception se)
            {
                throw new MetadataException("Can't load biztype", se);
            }
            finally
            {
                DBean.closeAll(null, null, db);
            }
        }
    }

    public Module loadModule(String domainName, String moduleName)
            throws MetadataException
    {
        return loadModule(domainName, moduleName, EditMode.EXTEND_EDIT);
    }

    /**
     * Throws MetadataException when ModuleLocator has no module for the qualified domain and
     * module name.
     */
    public Module loadModule(String domainName, String moduleName, EditMode editMode)
            throws MetadataException
    {
        String qualifiedModule = MetaHelper.qualifyModuleIdentifier(domainName, moduleName);
        ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(qualifiedModule);
        if (moduleInfo == null)
        {
            throw new MetadataException("the metadata module[" + moduleName + "] does not exist");
        }
        return loadModule(moduleInfo, editMode);
    }

    public Module loadModule(ModuleInfo moduleInfo)
            throws MetadataException
    {
        return loadModule(moduleInfo, EditMode.EXTEND_EDIT);
    }

    /**
     * Only regular files ending in ".core.ems" or ".cust.ems" are read, and loadMeta is called
     * once per matching file with the module directory path. A directory without such files still
     * yields an empty Module registered under the module's name.
     */
    public Module loadModule(ModuleInfo moduleInfo, EditMode editMode)
    {
        String moduleName = moduleInfo.getModuleName();
        File file = toModulePath(moduleInfo);
        File[] metaFiles = file.listFiles(new FileFilter()
        {

            public boolean accept(File pathname)
            {
                return (pathname.exists() && pathname.isFile() && (pathname
                        .getName().endsWith(".core.ems") || pathname.getName()
                        .endsWith(".cust.ems")));
            }
        });
        for (int k = 0; k < metaFiles.length; k++)
        {
            String metaName = MetaHelper.getEntityName(metaFiles[k].getName());
            loadMeta(moduleName, metaName, file.getPath(), editMode);
        }
        Module module = getModule(moduleName);
        if (module == null)
        {
            module = new Module();
            module.setName(moduleInfo.getModuleName());
            module.setDomainName(moduleInfo.getDomainName());
            addModule(module);
        }
        return module;
    }

    /**
     * A missing or non-directory module path raises MetadataException instead of returning a file
     * that cannot be listed.
     */
    private File toModulePath(ModuleInfo moduleInfo)
    {
        File file = new File(moduleInfo.getFilePath());
        if (file.exists() && file.isDirectory())
        {
            return file;
        }
        else
        {
            throw new MetadataException("the metadata path does not exist, path: " + file.getPath());
        }
    }

    /**
     * The cache key is the module path, a separator and the entity name, for example "/meta/order"
     * and "Invoice" give "/meta/order/Invoice" on Unix. An existing entry with the same key is
     * replaced.
     */
    void toCache(ModuleInfo moduleInfo, Entity entity)
    {
        String entityName = entity.getName();
        String key = moduleInfo.getFilePath() + File.separatorChar + entityName;
        loadedEntities.put(key, entity);
    }

    /**
     * Uses the same key format as toCache, so only an entity cached under that module path and
     * name is removed.
     */
    void removeCache(ModuleInfo moduleInfo, Entity entity)
    {
        String entityName = entity.getName();
        String key = moduleInfo.getFilePath() + File.separatorChar + entityName;
        loadedEntities.remove(key);
    }
}
