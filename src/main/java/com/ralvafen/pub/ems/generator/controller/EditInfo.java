package com.ralvafen.pub.ems.generator.controller;

/**
 * 
 * BO业务方法实现类的文件信息
 */
public class EditInfo {
    private String javaFileName;
    private String packageName;
    /**
     * Package path with separators, relative to srcAbsolutePath; it does not include the file
     * name.
     */
    private String javaFilepath;
    private String srcAbsolutePath;
    /**
     * Bare jar name, "EntityName.jar", relative to jarAbsolutePath.
     */
    private String jarFileName;
    private String jarAbsolutePath;
    private String annotationValue;

    public String getAnnotationValue() {
        return annotationValue;
    }

    public void setAnnotationValue(String annotationValue) {
        this.annotationValue = annotationValue;
    }

    /**
     * @return the javaFileName
     */
    public String getJavaFileName() {
        return javaFileName;
    }

    /**
     * @param javaFileName
     *            the javaFileName to set
     */
    public void setJavaFileName(String javaFileName) {
        this.javaFileName = javaFileName;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the javaFilepath
     */
    public String getJavaFilepath() {
        return javaFilepath;
    }

    /**
     * @param javaFilepath
     *            the javaFilepath to set
     */
    public void setJavaFilepath(String javaFilepath) {
        this.javaFilepath = javaFilepath;
    }

    /**
     * @return the srcAbsolutePath
     */
    public String getSrcAbsolutePath() {
        return srcAbsolutePath;
    }

    /**
     * @param srcAbsolutePath
     *            the srcAbsolutePath to set
     */
    public void setSrcAbsolutePath(String srcAbsolutePath) {
        this.srcAbsolutePath = srcAbsolutePath;
    }

    /**
     * @return the jarFileName
     */
    public String getJarFileName() {
        return jarFileName;
    }

    /**
     * @param jarFileName
     *            the jarFileName to set
     */
    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    /**
     * @return the jarAbsolutePath
     */
    public String getJarAbsolutePath() {
        return jarAbsolutePath;
    }

    /**
     * @param jarAbsolutePath
     *            the jarAbsolutePath to set
     */
    public void setJarAbsolutePath(String jarAbsolutePath) {
        this.jarAbsolutePath = jarAbsolutePath;
    }
}
