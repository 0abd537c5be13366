/*
 * Extends the Hibernate tools POJO exporter so that each mapped class is written through the
 * pojo/Pojo.java.ftl template to {package-name}/{class-name}.java. For each class, a shared
 * PojoUtil gets the mapping built from the configuration and goes into the template context as
 * "util". The written file is then converted to UTF-8 through Util. Component classes produce no
 * file, and any non-null template helper is swapped for EMSTemplateHelper.
 */
package com.ralvafen.pub.ems.generator.pojo;

import com.ralvafen.pub.ems.generator.util.Util;

import java.io.File;
import java.util.Map;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2x.POJOExporter;
import org.hibernate.tool.hbm2x.TemplateHelper;
import org.hibernate.tool.hbm2x.pojo.POJOClass;

public class ClassExporter extends POJOExporter {
    private static final String EMS_JAVA_TEMPLATE = "pojo/Pojo.java.ftl";
    /**
     * Static, so every ClassExporter shares one PojoUtil; init clears its imports before a run.
     */
    private static final PojoUtil util = new PojoUtil(true);

    public ClassExporter() {

    }

    public ClassExporter(Configuration cfg, File outputdir) {
        super(cfg, outputdir);
    }

    protected void init() {
        super.init();
        util.clearImports();
        setTemplateName(EMS_JAVA_TEMPLATE);
        setFilePattern("{package-name}/{class-name}.java");
    }

    protected void exportPOJO(Map additionalContext, POJOClass element) {
        // The mapping is rebuilt from the configuration for each exported class.
        util.setMapping(this.getConfiguration().buildMapping());
        additionalContext.put("util", util);
        super.exportPOJO(additionalContext, element);

        // convert to utf-8 encoding format
        convertToUtf8(element);
    }

    private void convertToUtf8(POJOClass element) {
        // Resolves the same file name the parent exporter used, so the conversion rewrites the
        // file just written.
        String filename = resolveFilename(element);
        File file = new File(getOutputDirectory(), filename);
        Util.convertToUtf8(file);
    }

    /**
     * Left empty, so component classes produce no output file.
     */
    protected void exportComponent(Map additionalContext, POJOClass element) {
    }

    protected void setTemplateHelper(TemplateHelper vh) {
        // Any non-null helper is replaced by EMSTemplateHelper; a null helper is passed on
        // unchanged.
        if (vh != null) {
            vh = new EMSTemplateHelper();
        }
        super.setTemplateHelper(vh);
    }

}
