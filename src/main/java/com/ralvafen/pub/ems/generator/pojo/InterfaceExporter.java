/*
 * Extends the Hibernate tools POJO exporter to write one Java file per mapped class through the
 * inter/Interface.java.ftl template. PojoUtil decides the file's class name and package. Classes
 * whose isComponent meta attribute is true are skipped. Every other class gets the shared PojoUtil
 * in its template context as "util", and its written file is then converted to UTF-8. As in
 * ClassExporter, any non-null template helper is swapped for EMSTemplateHelper.
 */
package com.ralvafen.pub.ems.generator.pojo;

import com.ralvafen.pub.ems.generator.util.Util;

import java.io.File;
import java.util.Map;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2x.POJOExporter;
import org.hibernate.tool.hbm2x.TemplateHelper;
import org.hibernate.tool.hbm2x.pojo.BasicPOJOClass;
import org.hibernate.tool.hbm2x.pojo.POJOClass;

public class InterfaceExporter extends POJOExporter {
    private static final String EMS_JAVA_INTERFACE_TEMPLATE = "inter/Interface.java.ftl";
    private static final PojoUtil util = new PojoUtil(false);

    public InterfaceExporter(){
        
    }
    
    public InterfaceExporter(Configuration cfg, File outputdir) {
        super(cfg, outputdir);
    }

    protected void init() {
        super.init();
        setTemplateName(EMS_JAVA_INTERFACE_TEMPLATE);
        setFilePattern("{package-name}/{class-name}.java");
    }

    protected void exportPOJO(Map additionalContext, POJOClass element) {
        // Every element is cast to BasicPOJOClass, so any other POJOClass type throws
        // ClassCastException here.
        BasicPOJOClass p = (BasicPOJOClass) element;
        // hasMetaAttribute is checked first, so a class without the attribute is exported; only an
        // explicit true skips it.
        if (p.hasMetaAttribute("isComponent")
                && p.getMetaAsBool("isComponent")) {
            return;
        }
        additionalContext.put("util", util);
        super.exportPOJO(additionalContext, element);
        // Runs after the parent writes the file, and uses resolveFilename, which uses the
        // overridden class and package names below.
        convertToUtf8(element);
    }

    protected void exportComponent(Map additionalContext, POJOClass element) {

    }

    private void convertToUtf8(POJOClass element) {
        String filename = resolveFilename(element);
        File file = new File(getOutputDirectory(), filename);
        Util.convertToUtf8(file);
    }

    protected String getClassNameForFile(POJOClass element) {
        // The file is named after PojoUtil's interface class name, not the mapped class name,
        // filling {class-name} in the file pattern.
        return util.getInterfaceClass((BasicPOJOClass) element);
    }

    protected String getPackageNameForFile(POJOClass element) {
        // Supplies {package-name} in the file pattern from the interface package PojoUtil derives.
        return util.getInterfacePackage((BasicPOJOClass) element);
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
