/*
 * Discovers metadata modules on disk under the directory named by the metadata.root.path property
 * and maps them by qualified "domain.module" identifier. The scan runs lazily on the first lookup.
 * Each top-level subdirectory is searched recursively for a ".emsflag" properties file. A
 * directory holding one becomes a module described by that file, and its subdirectories are not
 * searched. A top-level directory with no flag anywhere below it becomes a module named after the
 * directory, with no domain.
 */
package com.ralvafen.pub.ems.runtime.metadata;

import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.util.EMSConfig;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ModuleLocator
{
    /**
     * Set after any scan attempt, even one that found no root directory, so a scan is not
     * repeated.
     */
    private static boolean hasLoad = false;

    /**
     * Keyed by qualified module identifier; a later module with the same identifier replaces an
     * earlier one.
     */
    protected static Map<String, ModuleInfo> modules = new HashMap<String, ModuleInfo>();

    public static Collection<ModuleInfo> getAllModuleInfos()
    {
        if (!hasLoad)
        {
            load();
        }
        return modules.values();
    }

    /**
     * A bare name without a usable dot is qualified with the domain placeholder, so "order" is
     * looked up as "unknown_domain.order".
     */
    public static ModuleInfo getModuleInfo(String moduleIdentifier)
    {
        if (!hasLoad)
        {
            load();
        }
        if (!MetaHelper.isModuleIdentifier(moduleIdentifier))
        {
            moduleIdentifier = MetaHelper.qualifyModuleIdentifier(null, moduleIdentifier);
        }
        return modules.get(moduleIdentifier);
    }

    protected static synchronized void load()
    {
        String metaRoot = EMSConfig.getEMSProperties(Constants.ROOT_PATH);
        load(metaRoot);
    }

    /**
     * A missing or non-directory root leaves the map empty but still marks loading as done.
     */
    protected static void load(String metaRoot)
    {
        File rootPath = new File(metaRoot);

        if (rootPath.exists() && rootPath.isDirectory())
        {
            File[] files = rootPath.listFiles(new FileFilter()
            {
                public boolean accept(File pathname)
                {
                    return pathname.isDirectory();
                }
            });

            for (File moduleRoot : files)
            {
                // A top-level directory counts as a plain module only when no flagged directory
                // was found anywhere beneath it.
                if (!recurseLoad(moduleRoot))
                {
                    ModuleInfo moduleInfo = new ModuleInfo();
                    moduleInfo.setModuleName(moduleRoot.getName());
                    moduleInfo.setFilePath(moduleRoot.getAbsolutePath());
                    modules.put(MetaHelper.qualifyModuleIdentifier(null, moduleInfo.getModuleName()), moduleInfo);
                }
            }
        }
        hasLoad = true;
    }

    /**
     * Returns true when this directory or any descendant registered a module. Descent stops at a
     * directory containing a flag file.
     */
    private static boolean recurseLoad(File dir)
    {
        File[] flagFiles = dir.listFiles(new FileFilter()
        {
            public boolean accept(File pathname)
            {
                return pathname.isFile() && ".emsflag".equals(pathname.getName());
            }
        });

        if (flagFiles.length > 0)
        {
            genModuleInfo(dir, flagFiles[0]);
            return true;
        }
        else
        {
            File[] subDirs = dir.listFiles(new FileFilter()
            {
                public boolean accept(File pathname)
                {
                    return pathname.isDirectory();
                }
            });
            boolean hasMeta = false;
            for (File subDir : subDirs)
            {
                if (recurseLoad(subDir))
                {
                    hasMeta = true;
                }
            }
            return hasMeta;
        }
    }

    /**
     * The flag file is read as Java properties. A missing moduleName falls back to the directory
     * name, and a missing domainName leads to the placeholder domain in the key. isMetaDriven is
     * true only for the text "true", ignoring case.
     */
    private static void genModuleInfo(File dir, File flagFile)
    {
        Properties prop = new Properties();
        try
        {
            FileInputStream is = new FileInputStream(flagFile);
            prop.load(is);
            is.close();
        }
        catch (Exception e)
        {
            throw new MetadataException("Load ems module info failure", e);
        }
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setDomainName(prop.getProperty("domainName"));
        moduleInfo.setModuleName(prop.getProperty("moduleName"));
        moduleInfo.setPackageName(prop.getProperty("packageName"));
        moduleInfo.setMetaDriven(Boolean.parseBoolean(prop.getProperty("isMetaDriven")));
        moduleInfo.setFilePath(dir.getAbsolutePath());
        if (moduleInfo.getModuleName() == null)
        {
            moduleInfo.setModuleName(dir.getName());
        }
        modules.put(MetaHelper.qualifyModuleIdentifier(moduleInfo.getDomainName(), moduleInfo.getModuleName()), moduleInfo);
    }
}
