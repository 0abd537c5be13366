/*
 * Reads cache definitions from separate files named by include elements, instead of from inline
 * cache elements, and reuses the inline locator's merging, validation and parsing. Each include's
 * relative-path is resolved against the layer directory. The file is opened as a URL, and each
 * cache child of its caches root is parsed, logged and stored by name.
 */
package com.ralvafen.foundation.module.configframework.support.cache;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.internal.CacheConfig;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * cache refrence file implementaion of configure locator
 * 
 */
public class ReferenceCacheConfigLocalizer extends InlineCacheConfigLocalizer {

    /**
     * Only processCacheFile logs through this logger; the inherited validate still logs under the
     * parent class's logger.
     */
    private static Log logger = Log
        .getLogger(ReferenceCacheConfigLocalizer.class);

    public List<CacheConfig> findCacheConfigs() {
        return findCacheConfigs("include");
    }
    
    

    public void onResolveConfig(Element config,
        ModuleConfigDescription configDescription,
        Map<String, CacheConfig> result) throws Exception {
        String path = resolveFullPath(configDescription.getDirectory(), config
            .getAttributeValue("relative-path"));
        List<CacheConfig> caches = processCacheFile(path);
        for (Iterator<CacheConfig> iterator = caches.iterator(); iterator
            .hasNext();) {
            CacheConfig cacheConfig = iterator.next();
            validate(cacheConfig, result, configDescription, path);
            // A cache from a file processed later overrides a cache with the same name from an
            // earlier file or layer.
            result.put(cacheConfig.getName(), cacheConfig);
        }

    }


    private List<CacheConfig> processCacheFile(String path) {
        List<CacheConfig> result = new ArrayList<CacheConfig>();
        logger.info("parser the cache file of "+path);
        // A null path yields an empty list, so an include without a resolvable path adds nothing.
        if (path == null) {
            return result;
        }
        try {
            URL cacheUrl = new URL(path);
            Element element = findElement(cacheUrl.openStream(), "/caches");
            List configs = element.getChildren("cache");
            for (Iterator iterator = configs.iterator(); iterator.hasNext();) {
                Element config = (Element) iterator.next();
                result.add(parseCacheConfig(config));

            }
        }
        catch (MalformedURLException e) {
            logger.error("the cache config file[" + path
                + "] can' be change to url,reason=" + e.getMessage());
            e.printStackTrace();
        }
        catch (IOException e) {
            logger.error("the cache config file[" + path
                + "] can' be read,reason=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            logger.error("the cache config file[" + path
                + "] can' be read,reason=" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }
}
