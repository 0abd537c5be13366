/*
 * Snapshots EMS generator output into history folders under the configured output directory.
 * backup copies the incremental script, hbm, java and class directories into one folder, and
 * backupMeta copies an entity's two metadata files into its oldmeta or newmeta subfolder. Callers
 * can share a name from genFolderName, so a code backup and the pre- and post-change metadata land
 * in the same folder. Both methods log any exception and return false instead of throwing.
 */
package com.ralvafen.pub.ems.deploy;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;
import com.ralvafen.pub.ems.runtime.metadata.ModuleInfo;
import com.ralvafen.pub.ems.runtime.metadata.ModuleLocator;
import com.ralvafen.pub.ems.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BackupResult {

    /**
     * Subdirectory of the generator output directory that holds every backup folder.
     */
    public static final String LOG_PATH = "history";

    private static Log log = Log.getLogger(BackupResult.class);

    /**
     * Returns true only when all four copies finish; a failure midway leaves the earlier copies in
     * place and returns false.
     */
    public static boolean backup(String folderName) {
        try {
            log.debug("Begin backup EMS...");

            File folder = createFolder(folderName);

            // backup incremental SQL scripts and Hibernate mapping files
            File isqlFile = new File(folder, "incrlscript");
            isqlFile.mkdirs();
            FileUtils.copyDir(new File(EMSGeneratorConfig.getOutIncrlScriptDir()),
                    isqlFile);

            File hbmFile = new File(folder, "hbm");
            hbmFile.mkdirs();
            FileUtils
                    .copyDir(new File(EMSGeneratorConfig.getOutHbmDir()), hbmFile);

            // backup java source file
            File javaFile = new File(folder, "java");
            javaFile.mkdirs();
            FileUtils
                    .copyDir(new File(EMSGeneratorConfig.getOutJavaDir()), javaFile);

            // backup java class file
            File classFile = new File(folder, "class");
            classFile.mkdirs();
            FileUtils
                    .copyDir(new File(EMSGeneratorConfig.getOutClassDir()), classFile);

            log.debug("End backup EMS.");
            return true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Builds outputdir/history/folderStr and creates any missing parents; backupMeta rebuilds the
     * same path inline.
     */
    private static File createFolder(String folderStr) {
        File logPath = new File(EMSGeneratorConfig.getOutputdir(), LOG_PATH);
        File folder = new File(logPath, folderStr);
        folder.mkdirs();
        return folder;
    }

    public static String genFolderName() {
        Date date = new Date();

        // Two-digit year through milliseconds gives a 15-digit name that sorts by time; calls
        // within the same millisecond return the same name.
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmssSSS");
        return df.format(date);
    }

    public static boolean backupMeta(String folderName, String moduleName,
            String entityName, boolean isOldMeta) {
        try {
            log.debug(isOldMeta ? "Begin backup pre-change EMS Metadata ..."
                    : "Begin backup post-change EMS Metadata ...");

            File logPath = new File(EMSGeneratorConfig.getOutputdir(), LOG_PATH);
            File folder = new File(logPath, folderName);
            // The flag picks oldmeta for the state before a change and newmeta for the state after
            // it.
            File destPath = new File(folder, isOldMeta ? "oldmeta" : "newmeta");
            
            destPath.mkdirs();

            ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(moduleName);
            File srcFolder = new File(moduleInfo.getFilePath());
            // genFileName is called with true and then with false to get the entity's two metadata
            // file names; each is copied only if it exists, so a missing file is skipped silently.
            File srcFile = new File(srcFolder, MetadataUtil
                    .genFileName(entityName, true));
            File destFile;
            if (srcFile.exists()) {
                destFile = new File(destPath, srcFile.getName());
                FileUtils.copyFile(srcFile, destFile);
            }

            srcFile = new File(srcFolder, MetadataUtil.genFileName(entityName, false));
            if (srcFile.exists()) {
                destFile = new File(destPath, srcFile.getName());
                FileUtils.copyFile(srcFile, destFile);
            }

            log.debug(isOldMeta ? "End backup pre-change EMS Metadata."
                    : "End backup post-change EMS Metadata.");
            return true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }
}
