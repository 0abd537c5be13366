/*
 * Extends the Hibernate tools template helper so that, after the parent's setup, FreeMarker loads
 * templates through the loaders from Util.getTemplateLoaders.
 */
package com.ralvafen.pub.ems.generator.pojo;

import com.ralvafen.pub.ems.generator.util.Util;

import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;

import java.io.File;
import java.util.List;

import org.hibernate.tool.hbm2x.TemplateHelper;

public class EMSTemplateHelper extends TemplateHelper{
    public void init(File outputDirectory, String[] templatePaths) {
        super.init(outputDirectory, templatePaths);
        List<TemplateLoader> loaders = Util.getTemplateLoaders();
        // Replaces the loader set up by super.init; lookups then try Util's loaders in list order.
        freeMarkerEngine.setTemplateLoader(new MultiTemplateLoader(loaders
                .toArray(new TemplateLoader[loaders.size()])));
    }
}
