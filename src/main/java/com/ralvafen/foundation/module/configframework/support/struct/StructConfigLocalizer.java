/*
 * Collects the struts config files that modules declare in their struts segments.
 * findStructConfigs walks the module configs with processMCFConfigs, which calls onResolveConfig
 * for each include element. Each call puts the file's absolute path, mapped to its module-context
 * attribute, into a LinkedHashMap, so iteration follows the order in which the includes were
 * processed.
 */
package com.ralvafen.foundation.module.configframework.support.struct;

import com.ralvafen.foundation.module.configframework.HierarchicalConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

public class StructConfigLocalizer extends BaseConfigLocalizer implements
        IStructConfigLocalizer,IConfigLocalizerCallback<Map<String,String>> {

    @Override
    public Map<String, String> findStructConfigs() {
        Map<String, String> structConfigs = new LinkedHashMap<String, String>();
        this.processMCFConfigs("include", this, structConfigs);
        return structConfigs;
    }

    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer#supportSegment()
     */
    @Override
    protected String supportSegment() {
        return SEGMENT_NAME;
    }

    public void onResolveConfig(Element config,
            ModuleConfigDescription configDescription,
            Map<String, String> structConfigs) {
        String moduleContext = config.getAttributeValue("module-context");
        String relaPath = config.getAttributeValue("relative-path");
        // Both attributes are required; an include missing either one throws
        // HierarchicalConfigException.
        if (moduleContext == null || relaPath == null)
            throw new HierarchicalConfigException(
                    "the config is invalid,check the module-congtext and relative-path Attribute. ");
        // A path included twice keeps its first position in the map but takes the last module
        // context.
        structConfigs.put(this.resolveFullPath(configDescription.getDirectory(), relaPath),moduleContext);
    }
}
