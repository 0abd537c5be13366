/*
 * Collects cache settings written inline as cache elements in each layer's caches segment and
 * merges them by cache name. findCacheConfigs gives processMCFConfigs a fresh map and itself as
 * callback. Each resolved element is parsed by parseCacheConfig, logged by validate and then put
 * into the map, so a later element with the same name replaces an earlier one. The element name is
 * a parameter, which lets a subclass reuse the same flow for other elements.
 */
package com.ralvafen.foundation.module.configframework.support.cache;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.internal.CacheConfig;
import com.ralvafen.foundation.module.configframework.HierarchicalConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * inline cache configuration implementation class of configure locator 
 */
public class InlineCacheConfigLocalizer extends BaseConfigLocalizer implements
        ICacheConfigLocalizer,
        IConfigLocalizerCallback<Map<String, CacheConfig>>,
        IHierarchicalConfigValidate<CacheConfig, Map<String, CacheConfig>> {

    private static Log logger = Log.getLogger(InlineCacheConfigLocalizer.class);

    public List<CacheConfig> findCacheConfigs() {
        return findCacheConfigs("cache");
    }

    protected List<CacheConfig> findCacheConfigs(String elementName) {
        Map<String, CacheConfig> cacheConfigs = new  HashMap<String, CacheConfig>();
        processMCFConfigs(elementName, this, cacheConfigs);
        // The merged values are returned as a new list. Its order follows the HashMap, not the
        // order of the files or elements.
        return new ArrayList<CacheConfig>(cacheConfigs.values());
    }

    public void onResolveConfig(Element config,
        ModuleConfigDescription configDescription,
        Map<String, CacheConfig> result) throws Exception {
        CacheConfig cacheConfig = parseCacheConfig(config);
        // validate is called before put so that containsKey still reflects the map as it was
        // before this element.
        validate(cacheConfig, result, configDescription, configDescription
            .getFullPath());
        result.put(cacheConfig.getName(), cacheConfig);

    }

    public CacheConfig validate(CacheConfig cacheConfig,
        Map<String, CacheConfig> result,
        ModuleConfigDescription configDescription, Object object) {
        if (result.containsKey(cacheConfig.getName())) {
            if (logger.isDebugEnabled()) {
                logger.debug("the cache named " + cacheConfig.getName()
                    + " is override by " + configDescription.getLayerName()
                    + " layer,config file is " + object.toString());
            }
        }
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("the cache named " + cacheConfig.getName()
                    + " is add by " + configDescription.getLayerName()
                    + " layer,config file is " + object.toString());
            }
        }
        return cacheConfig;
    }

    protected CacheConfig parseCacheConfig(Element config)
        throws HierarchicalConfigException {
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setInitLoader(trim(config.getChildText("initLoader")));
        cacheConfig.setValueLoader(trim(config.getChildText("valueLoader")));
        // maxSize and dataValidSec are optional and keep the CacheConfig defaults when absent.
        // Text that is not an integer throws NumberFormatException: <maxSize>500</maxSize> sets
        // 500, but <maxSize>big</maxSize> fails.
        if(config.getChildText("maxSize")!=null){
            cacheConfig.setMaxSize(new Integer(trim(config.getChildText("maxSize"))).intValue());
        }
        cacheConfig.setName(trim(config.getChildText("name")));
        if(config.getChildText("dataValidSec")!=null){
            cacheConfig.setValidIntervalSec(new Integer(trim(config.getChildText("dataValidSec"))).intValue());
        }
        // A cache without a name child is rejected because the name is the merge key. The other
        // fields parsed above are discarded with it.
        if (cacheConfig.getName() != null) {
            return cacheConfig;
        }
        else {
            throw new HierarchicalConfigException("can't parse the cache config,name attribute can't be null;");
        }

    }

    protected String supportSegment() {

        return SEGMENT_NAME;
    }
}
