/*
 * Generates Java sources from Hibernate mapping files. It first prepares the Java output folder
 * and clears the class output folder, then has AntCaller run the POJO generation over the given
 * hbm files, or over the configured hbm output folder when none were set.
 */
package com.ralvafen.pub.ems.generator.pojo;

import com.ralvafen.pub.ems.generator.Generator;
import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.util.AntCaller;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;

public class PojoGenerator implements Generator {

    private static final Console console = Console.getConsole();

    /**
     * Stays null unless setHbmFile is called, which makes generate fall back to the configured hbm
     * folder.
     */
    private String[] hbmFiles = null;

    public void generate() {
        console.hint();
        console.info("PojoGenerator: going to generate java files...");
        // Both folders are cleared before Ant runs, so output from an earlier run is gone before
        // new files are written.
        clearJavaFolder();
        PojoUtil.clearFolder(EMSGeneratorConfig.getOutClassDir());
        new AntCaller().runPojoGenerator(hbmFiles != null ? hbmFiles
                : new String[] { EMSGeneratorConfig.getOutHbmDir() });
        console.info("PojoGenerator: generate java files successfully.");
    }

    private void clearJavaFolder() {
        console
                .info("PojoGenerator: going to prepare the java output folder...");
        PojoUtil.prepareFolder(EMSGeneratorConfig.getOutJavaDir());
    }

    /**
     * @param hbmFiles The hbmFiles to set.
     */
    public void setHbmFile(String[] hbmFiles) {
        this.hbmFiles = hbmFiles;
    }

}
