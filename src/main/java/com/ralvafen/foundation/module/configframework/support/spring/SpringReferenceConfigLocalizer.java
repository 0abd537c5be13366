/*
 * Collects the Spring config file paths that modules declare, and builds application contexts from
 * them. processMCFConfigs walks the spring segments and calls onResolveConfig for each include
 * element. That callback records the file's absolute path against the layer name of its module.
 * The paths are then grouped into one set per layer, following getLayerOrder.
 * initApplicationContext turns these groups into a chain of contexts, where each layer's context
 * has the previous non-empty layer's context as its parent.
 */
package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;
import org.springframework.context.ApplicationContext;

public class SpringReferenceConfigLocalizer extends
        AbstractReferenceConfigLocalizer implements ISpringConfigLocalizer,IConfigLocalizerCallback<Map<String,String>> {

    /**
     * {@inheritDoc}
     */
    public Set<String> findAllSpringConfigFiles() {
        // Flattens the per-layer groups. Layer order is lost here because the result is a HashSet.
        List<Set<String>> rawResult = findAllSpringConfigFilesInner();
        Set<String> result = new HashSet<String>();

        for (Iterator<Set<String>> iterator = rawResult.iterator(); iterator
                .hasNext();) {
            Set<String> set = iterator.next();
            result.addAll(set);
        }
        return result;
    }

    protected List<Set<String>> findAllSpringConfigFilesInner() {
        // The map is keyed by absolute path, so a file included twice keeps only the layer name
        // from the last include processed.
        Map<String, String> rawResult = new HashMap<String, String>();
        this.processMCFConfigs("include", this, rawResult);

        List<Set<String>> result = new ArrayList<Set<String>>();

        // One set is added per layer name, even an empty one, so each list index matches the
        // position in the layer order. A path whose layer name matches no listed layer is dropped.
        List<String> layerOrders = getLayerOrder();
        String layName = null;
        for (Iterator<String> iterator = layerOrders.iterator(); iterator
                .hasNext();) {
            layName = iterator.next();

            Set<String> springOfLayer = new HashSet<String>();

            String key;
            for (Iterator<String> iterator2 = rawResult.keySet().iterator(); iterator2
                    .hasNext();) {
                key = iterator2.next();
                if (rawResult.get(key).equals(layName)) {
                    springOfLayer.add(key);
                }
            }
            result.add(springOfLayer);
        }

        return result;
    }

    @Override
    protected Object parseConfig(Element config) {
        // Nothing is parsed from the segment as a whole; the file paths come from onResolveConfig.
        return null;
    }

    @Override
    protected String supportSegment() {
        return SEGMENT_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public void onResolveConfig(Element config,
            ModuleConfigDescription configDescription,
            Map<String, String> result) throws Exception {
        // The relative-path attribute is resolved by resolveFullPath against the module's
        // directory, and the resulting path is mapped to the module's layer name.
        String relativePath = config.getAttributeValue("relative-path");
        String layName = configDescription.getLayerName();
        //寻找到根目录，取得绝对路径
        String path = resolveFullPath(configDescription.getDirectory(),
                    relativePath);
        result.put(path, layName);
    }

    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.configframework.support.spring.ISpringConfigLocalizer#initApplicationContext()
     */
    public ApplicationContext initApplicationContext() {
        List<Set<String>> result = findAllSpringConfigFilesInner();
        LazyFileSystemXmlApplicationContext context = null;
        for (Iterator<Set<String>> iterator = result.iterator(); iterator
                .hasNext();) {
            // Layers without files are skipped, so the next layer that has files takes the last
            // built context as its parent. For example, with layers core, biz and web holding 2, 0
            // and 1 files, the web context's parent is the core context.
            Set<String> layerConfigs = iterator.next();
            if (layerConfigs.size() > 0) {
                if (context == null) {
                    context = new LazyFileSystemXmlApplicationContext(
                            layerConfigs.toArray(new String[0]));
                } else {
                    context = new LazyFileSystemXmlApplicationContext(
                            layerConfigs.toArray(new String[0]), context);
                }
            }
        }
        // This is reached only when no layer has any file.
        if (context == null) {
            throw new RuntimeException(
                    "spring init fail,can't find any spring config!");
        }
        return (ApplicationContext) context;
    }
}
