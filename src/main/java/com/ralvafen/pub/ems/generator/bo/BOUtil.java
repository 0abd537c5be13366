/*
 * Builds the output file paths for generated BO sources from a BOModel. Each method joins a
 * directory taken from EMSGeneratorConfig with a path derived from the model's package. When the
 * model's generateProxy flag is set, the edit file and the implementation class use the impl
 * package instead of the plain package, and the class file also uses the impl class name.
 */
package com.ralvafen.pub.ems.generator.bo;

import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;

import java.io.File;

public class BOUtil extends Util {
    /**
     * getBOBizMethodEditFileName
     * 
     * @param boModel
     *            BOModel
     * @return String
     */
    public static String getBOBizMethodEditFileName(BOModel boModel) {

        return EMSGeneratorConfig.getOutBizMethodEditDir() + getEditPath(boModel);
    }

    /**
     * getEditPath
     * 
     * @param boModel
     *            BOModel
     * @return String
     */
    public static String getEditPath(BOModel boModel) {

        String entityName = boModel.getClassName();

        StringBuilder sb = new StringBuilder();

        // With proxy generation on, the edit file goes under the impl package, the same package
        // getBOClassFileName uses for the impl class.
        if (boModel.isGenerateProxy()) {
            sb.append(convertPackage2Path(boModel.getImplPackageName()));
        } else {
            sb.append(convertPackage2Path(boModel.getPackageName()));
        }

        // Example: for class Order this adds a separator and then Order_EDIT.java after the
        // package path.
        sb.append(File.separator).append(getBizMehtodEditFileName(entityName)).append(".java");

        return sb.toString();
    }

    /**
     * getBizMehtodEditFileName
     * 
     * @param fileName
     *            String
     * @return String
     */
    public static String getBizMehtodEditFileName(String fileName) {
        // Adds only the suffix, so callers such as getEditPath must append the .java extension
        // themselves.
        return fileName + "_EDIT";
    }

    /**
     * getBOInterfaceFileName
     * 
     * for Entity interface
     * 
     * @param boModel
     *            BOModel
     * @return String
     */
    public static String getBOInterfaceFileName(BOModel boModel) {

        String packageName = boModel.getPackageName();
        String className = boModel.getClassName();

        // The interface file ignores the proxy flag and always uses the plain package and class
        // name.
        return EMSGeneratorConfig.getOutJavaDir() + getJavaFilePath(packageName, className);
    }

    /**
     * getBOClassFileName
     * 
     * for Entity impl class
     * 
     * @param boModel
     *            BOModel
     * @return String
     */
    public static String getBOClassFileName(BOModel boModel) {

        String packageName = null;
        String className = null;

        // Package and class name are switched together, so the impl class never lands under the
        // interface package.
        if (boModel.isGenerateProxy()) {
            packageName = boModel.getImplPackageName();
            className = boModel.getImplClassName();
        } else {
            packageName = boModel.getPackageName();
            className = boModel.getClassName();
        }

        return EMSGeneratorConfig.getOutJavaDir() + getJavaFilePath(packageName, className);
    }
}
