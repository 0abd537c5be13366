package com.ralvafen.pub.ems.generator.controller;

import com.ralvafen.pub.ems.generator.Generator;
import com.ralvafen.pub.ems.generator.bo.BODataModel;
import com.ralvafen.pub.ems.generator.bo.BODataModelConverter;
import com.ralvafen.pub.ems.generator.bo.BOGenerator;
import com.ralvafen.pub.ems.generator.bo.BOUtil;
import com.ralvafen.pub.ems.generator.builder.Builder;
import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.doc.DocDataModel;
import com.ralvafen.pub.ems.generator.doc.DocGenerator;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.hbm.HbmDataModel;
import com.ralvafen.pub.ems.generator.hbm.HbmDataModelConverter;
import com.ralvafen.pub.ems.generator.hbm.HbmGenerator;
import com.ralvafen.pub.ems.generator.hbm.HbmUtil;
import com.ralvafen.pub.ems.generator.hbm.bean.EntityHbmBean;
import com.ralvafen.pub.ems.generator.incrlscript.ISGenerator;
import com.ralvafen.pub.ems.generator.pojo.PojoGenerator;
import com.ralvafen.pub.ems.generator.sql.SqlDataModel;
import com.ralvafen.pub.ems.generator.sql.SqlDataModelConverter;
import com.ralvafen.pub.ems.generator.sql.SqlGenerator;
import com.ralvafen.pub.ems.generator.test.TestCaseGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.compare.ComparedEntity;
import com.ralvafen.pub.ems.metadata.util.MetaDataChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.tools.ant.taskdefs.Javac;

/**
 * <p>
 * Description: The controller is the facad of the generator, all the generator
 * components and other supported components (check tool and so on) will be
 * integrated together thought the GeneratorController class.
 * </p>
 * 
 * 
 */
public class GeneratorController {
    private final static Console console = Console.getConsole();
    private final static MetaDataChecker checker = new MetaDataChecker();

    /** Only generates the HBM files. */
    public final static int GENERATE_HBM_ONLY = 1;
    /** Only generates the HBM files and POJO files. */
    public final static int GENERATE_HBM_AND_POJO = 2;
    /** Generates the HBM files, POJO files and SQL script (DDL). */
    public final static int GENERATE_HBM_AND_POJO_AND_SQL = 3;

    private GeneratorController() {
        // hidden
    }

    /**
     * Returns keys "hbm", "java" and "class"; the latter two map to String[] arrays that follow
     * the order of getJavaObjectNames.
     */
    public static Map getArtifactNames(EMSEntity emsEntity) {
        Map<String, Object> map = new HashMap<String, Object>();

        String hbm = HbmUtil.getHbmFileName(emsEntity.getPackageName(),
                emsEntity.getName());

        map.put("hbm", hbm);

        String[] javaObjects = getJavaObjectNames(emsEntity);

        map.put("java", getJavaFileNames(javaObjects));
        map.put("class", getClassFileNames(javaObjects));

        return map;
    }

    /**
     * set the root folder where generated artifacts(hbm,java,jar and
     * so on) are written to.
     * 
     * @param generatedTargetPath -
     *            String, the root folde path
     */
    public static void setGenerateTargetPath(String generatedTargetPath) {
        EMSGeneratorConfig.setGenerateTargetPath(generatedTargetPath);
    }

    public static void setJavac(Javac javac) {
        Builder.setJavac(javac);
    }

    /**
     * Order is interface, impl class, then one entry per component, all components in the entity's
     * own package. The impl name is always listed, whatever the proxy setting.
     */
    private static String[] getJavaObjectNames(EMSEntity emsEntity) {
        List<String> list = new LinkedList<String>();

        String packageName = emsEntity.getPackageName();
        String implPackage = Util.getImplPackageName(emsEntity);

        list.add(packageName + "." + emsEntity.getName());
        list.add(implPackage + "." + Util.getImplClassName(emsEntity));

        for (Iterator iter = emsEntity.getComponents().iterator(); iter
                .hasNext();) {
            EMSComponent component = (EMSComponent) iter.next();
            list.add(packageName + "." + component.getClassName());
        }

        String[] javaObjects = new String[list.size()];
        list.toArray(javaObjects);

        return javaObjects;
    }

    private static String[] getJavaFileNames(String[] javaObjects) {
        String[] javaFiles = new String[javaObjects.length];
        for (int i = 0; i < javaObjects.length; i++) {
            // Always uses '/', not File.separator, unlike BOUtil.getEditPath.
            String objectPath = javaObjects[i].replace('.', '/');
            javaFiles[i] = EMSGeneratorConfig.getOutJavaDir() + objectPath
                    + ".java";
        }
        return javaFiles;
    }

    private static String[] getClassFileNames(String[] javaObjects) {
        String[] classFiles = new String[javaObjects.length];
        for (int i = 0; i < javaObjects.length; i++) {
            String objectPath = javaObjects[i].replace('.', '/');
            classFiles[i] = EMSGeneratorConfig.getOutClassDir() + objectPath
                    + ".class";
        }
        return classFiles;
    }

    /**
     * generate artifacts(hbm, pojo, sql and doc) by EMSModule metadata.
     * <p/>
     * This method will pick up all entities from the module and do the
     * generation for all of them.
     * <p/>
     * This method will check metadata of the module first, if passed, then do
     * the generation
     * 
     * @param dataModel -
     *            EMSModule, the EMS module object
     * @param artifacts -
     *            int, the program will generate artifacts within this parameter
     *            provided scope.
     * @param generateDoc -
     *            boolean, to generate html document or not
     * @return boolean, return true if no error found. Otherwise return false.
     * @see #GENERATE_HBM_ONLY
     * @see #GENERATE_HBM_AND_POJO
     * @see #GENERATE_HBM_AND_POJO_AND_SQL
     */
    public static boolean generate(EMSModule dataModel, int artifacts,
            boolean generateDoc) {
        return generate(dataModel, artifacts, generateDoc, null);
    }

    /**
     * generate artifacts(hbm, pojo and sql) by EMSEntity metadata.
     * <p/>
     * This method will treat the entity as root and travel all relative
     * entities and do the generation for these entities.
     * <p/>
     * 
     * @param entity -
     *            EMSEntity, the EMS entity object
     * @param artifacts -
     *            int, the program will generate artifacts within this parameter
     *            provided scope.
     * @param generateDoc -
     *            boolean, to generate html document or not
     * @return boolean, return true if no error found. Otherwise return false.
     * @see #GENERATE_HBM_ONLY
     * @see #GENERATE_HBM_AND_POJO
     * @see #GENERATE_HBM_AND_POJO_AND_SQL
     */
    public static boolean generate(EMSEntity entity, int artifacts,
            boolean generateDoc, String sqlFileName) {
        return generate(getAllRelatedEntities(entity), artifacts, generateDoc,
                sqlFileName);
    }

    /**
     * search root entity to find out all related entities
     * 
     * @param rootEntity
     * @return List<EMSEntity>
     */
    static List<EMSEntity> getAllRelatedEntities(EMSEntity rootEntity) {
        Set<EMSEntity> entities = new HashSet<EMSEntity>();
        Stack<EMSEntity> stack = new Stack<EMSEntity>();
        stack.push(rootEntity);

        while (!stack.isEmpty()) {
            EMSEntity entity = stack.pop();

            // An entity can be pushed several times through different links; only its first pop is
            // handled.
            if (entities.contains(entity)) {
                continue;
            }

            entities.add(entity);

            // get parent entity
            if (entity.getParent() != null) {
                stack.push(entity.getParent());
            }

            // get relative entities from reference
            if (entity.getReferences() != null) {
                for (Iterator iter = entity.getReferences().iterator(); iter
                        .hasNext();) {
                    EMSReferenceRelation<EMSEntity> reference = (EMSReferenceRelation<EMSEntity>) iter
                            .next();
                    // A reference is two-sided, so this picks the far end as seen from the current
                    // entity.
                    EMSEntity relatedEntity = reference
                            .getRelativeEntity(entity);
                    stack.push(relatedEntity);
                }
            }

            // get relative entities from child
            if (entity.getChildren() != null) {
                for (Iterator iter = entity.getChildren().iterator(); iter
                        .hasNext();) {
                    stack.push((EMSEntity) iter.next());
                }
            }
        }

        return new ArrayList<EMSEntity>(entities);
    }

    /**
     * generate artifacts by EMSModule.
     * <p/>
     * <p>
     * This method will check meta data first
     * </p>
     * 
     * @param module
     *            EMSModule
     * @param artifacts
     *            int
     * @param generateDoc
     *            boolean
     * @return boolean
     */
    public static boolean generate(EMSModule module, int artifacts,
            boolean generateDoc, String sqlFileName) {
        return generate(module.getEMSEntities(), artifacts, generateDoc,
                sqlFileName);
    }

    /**
     * generate artifacts by {@link EMSModule}.
     * <p/>
     * <p>
     * This method will check meta data first
     * </p>
     * 
     * @param module
     *            {@link EMSModule}
     * @param artifacts
     *            int
     * @param generateDoc
     *            boolean
     * @param generateTestcase
     *            boolean
     * @return boolean
     */
    public static boolean generate(EMSModule module, int artifacts,
            boolean generateDoc, boolean generateTestcase, String sqlFileName) {
        return generate(module.getEMSEntities(), artifacts, generateDoc,
                generateTestcase, sqlFileName);
    }

    private static boolean generate(List<EMSEntity> entities, int artifacts,
            boolean generateDoc, String sqlFileName) {
        return generate(entities, artifacts, generateDoc, false, sqlFileName);
    }

    private static boolean generate(List<EMSEntity> entities, int artifacts,
            boolean generateDoc, boolean generateTestCase, String sqlFileName) {
        // Throws on a bad artifacts level before anything is checked or written.
        checkParmaters(artifacts, generateDoc);

        // To check the EMS metadata first
        console.hint();
        console.hint();
        console.info("GeneratorController: going to check the meta data...");
        // On a metadata error nothing is generated. The checker is a shared static, so concurrent
        // calls would mix their messages.
        if (!checkMetaData(entities)) {
            console
                    .error("GeneratorController: encounter following errors when generating...");
            console.error(checker.getErrorMsgs());
            return false;
        }
        if (checker.hasWarnning()) {
            console.warn(checker.getWarnningMsgs());
        }

        // generating artifacts.
        console.info("GeneratorController: going to generate artifacts...");
        try {
            long start = System.currentTimeMillis();

            HbmDataModel hbmDataModel = HbmDataModelConverter
                    .createHbmDataModel(entities);
            // Artifact levels are cumulative: 1 gives HBM; 2 adds POJO and, in BO mode, BO; 3 adds
            // SQL.
            if (artifacts >= GENERATE_HBM_ONLY) {
                generateHbm(hbmDataModel);
            }

            if (artifacts >= GENERATE_HBM_AND_POJO) {
                generatePojo();
                // In BO mode, component POJOs are moved out of the temporary POJO folder before it
                // is emptied. Reversing these two steps would lose the component files.
                if (EMSGeneratorConfig.getGenerateTargetModelSetting().equals(
                        EMSGeneratorConfig.EMS_GENERATE_TARGET_MODEL_BO)) {
                    BODataModel bODataModel = BODataModelConverter
                            .generateBODataModel(entities);
                    generateBO(bODataModel);
                    pickComponentFile(hbmDataModel);
                    clearPojoFile();
                }
            }

            // clear the Component/inner-component file after generating
            clearComponentHbm(hbmDataModel);

            SqlDataModel sqlDataModel = null;
            if (artifacts >= GENERATE_HBM_AND_POJO_AND_SQL) {
                sqlDataModel = SqlDataModelConverter
                        .createSqlDataModel(hbmDataModel);
                generateSql(sqlDataModel, sqlFileName);
            }

            if (generateDoc) {

                // At level 2 with docs, the SQL model is still built, because the doc takes its
                // module from it; no SQL file is written.
                if (sqlDataModel == null) {
                    sqlDataModel = SqlDataModelConverter
                            .createSqlDataModel(hbmDataModel);
                }

                DocDataModel docDataModel = new DocDataModel();
                docDataModel.addModule(sqlDataModel.getModule());
                generateDoc(docDataModel);
            }
            if (generateTestCase) {
                generateTestCase(entities);
            }

            console.info("Successfully completed in "
                    + (System.currentTimeMillis() - start) / 1000.0 + " seconds");
        } catch (EMSGeneratorException e) {
            console.error("generating failed: ", e);

            return false;
        }

        return true;
    }

    /**
     * generate incremental ddl script with new create ddl script
     * 
     * @param module
     * @param entityDiff
     * @param newSqlFileName
     * @param incrDdlFileName
     * @return boolean
     */
    public static boolean generateWithIncrlScript(EMSModule module,
            ComparedEntity entityDiff, String newSqlFileName,
            String incrDdlFileName) {
        // The full generation must succeed before the incremental script is attempted; on failure
        // it returns false without touching the diff.
        boolean gen = generate(module, GENERATE_HBM_AND_POJO_AND_SQL, false,
                newSqlFileName);

        if (!gen) {
            return gen;
        }
        ISGenerator iSGen = new ISGenerator();
        try {
            iSGen.setEntity(entityDiff, incrDdlFileName, module);
            iSGen.generate();
            return true;
        } catch (RuntimeException e) {
            console
                    .error("GeneratorController: generate the incremental ddl script error!");
            console.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Wipes all working folders, generates up to POJO/BO for the entity and its related entities,
     * then builds the jar. Afterwards it clears everything but the jar and edit dirs, which
     * EditInfo points to.
     */
    public static EditInfo generateBizMethodEditFile(EMSEntity entity,
            EditInfo info) {
        preClearBizMethodEdit();
        // A metadata or generation failure stops here, before the build.
        if (!generate(entity, GENERATE_HBM_AND_POJO, false, null)) {
            throw new EMSGeneratorException("generating failed for entity "
                    + entity.getName());
        }

        Javac javac = Builder.getJavac();

        String jarFileName = entity.getName() + ".jar";

        // With no thread-local Javac, the default build path is used.
        if (javac == null) {
            Builder.buildJarPackage(jarFileName);
        } else {
            Builder.buildJarPackage(jarFileName, javac);
        }

        BODataModel dataModel = BODataModelConverter
                .generateBizMethodEditDataModel(entity);

        BOGenerator generater = new BOGenerator();
        generater.setDataModel(dataModel);
        generater.generateBizMethodEditFile(info);

        postClearBizMethodEdit();

        // Returns the passed info, or a new one when null, so callers must use the return value.
        info = getEditInfo(info, entity, jarFileName);

        return info;
    }

    private static EditInfo getEditInfo(EditInfo info, EMSEntity entity,
            String jarFileName) {
        if (info == null) {
            info = new EditInfo();
        }

        // The proxy and package choice must match BOUtil.getEditPath, or the path recorded here
        // would differ from where the file was written.
        String pkg = Util.isGenerateProxy(entity) ? Util
                .getImplPackageName(entity) : entity.getPackageName();

        String fileName = BOUtil.getBizMehtodEditFileName(entity.getName());

        String path = Util.convertPackage2Path(pkg);

        info.setJavaFileName(fileName);
        info.setJavaFilepath(path);
        info.setPackageName(pkg);
        info.setSrcAbsolutePath(EMSGeneratorConfig.getOutBizMethodEditDir());
        // BO's jar file name is EntityName.jar
        info.setJarFileName(jarFileName);
        info.setJarAbsolutePath(EMSGeneratorConfig.getOutJarDir());

        return info;
    }

    private static boolean checkMetaData(List entities) {
        checker.check(entities);
        return !checker.hasError();
    }

    private static void generateSql(SqlDataModel sqlDataModel,
            String sqlFileName) {
        SqlGenerator generator = new SqlGenerator();
        generator.setDataModel(sqlDataModel);
        generator.setSqlFileName(sqlFileName);

        generator.generate();
    }

    private static void generatePojo() {
        Generator generator = new PojoGenerator();
        generator.generate();
    }

    private static void generateBO(BODataModel boDataModel) {
        BOGenerator generator = new BOGenerator();
        generator.setDataModel(boDataModel);

        generator.generate();
    }

    private static void generateHbm(HbmDataModel dataModel) {
        HbmGenerator generator = new HbmGenerator();
        generator.setDataModel(dataModel);

        generator.generate();
    }

    private static void generateDoc(DocDataModel dataModel) {
        DocGenerator generator = new DocGenerator();
        generator.setDataModel(dataModel);

        generator.generate();
    }

    private static void generateTestCase(List<EMSEntity> entities) {
        TestCaseGenerator generator = new TestCaseGenerator();
        generator.setEntities(entities);

        generator.generate();
    }

    private static void checkParmaters(int artifacts, boolean generateDoc) {
        if (artifacts != GENERATE_HBM_ONLY
                && artifacts != GENERATE_HBM_AND_POJO
                && artifacts != GENERATE_HBM_AND_POJO_AND_SQL) {
            throw new EMSGeneratorException("invalid parameter: " + artifacts
                    + ". use GeneratorController.GENERATE_HBM_ONLY, "
                    + "GeneratorController.GENERATE_HBM_AND_POJO or "
                    + "GeneratorController.GENERATE_HBM_AND_POJO_AND_SQL.");
        }

        // Docs need at least level 2, so a level 1 request with docs is rejected even though the
        // doc model comes from the SQL model.
        if (generateDoc && artifacts < GENERATE_HBM_AND_POJO) {
            throw new EMSGeneratorException(
                    "invalid parameters.pojo needs to be generated for generating doc");
        }
    }

    private static void clearComponentHbm(HbmDataModel hbmDataModel) {
        List<EntityHbmBean> list = hbmDataModel.getModule().getComponents();
        for (EntityHbmBean entity : list) {
            String fileName = HbmUtil.getHbmFileName(entity.getPackageName(),
                    entity.getName());
            File file = new File(fileName);
            // The delete result is ignored; a file that is missing or locked is skipped silently.
            file.delete();
        }
    }

    /**
     * move the inner-component file from the temporary java folder to the
     * destination folder
     * 
     * @param hbmDataModel
     */
    private static void pickComponentFile(HbmDataModel hbmDataModel) {
        List<EntityHbmBean> list = hbmDataModel.getModule().getComponents();
        for (EntityHbmBean entity : list) {
            String fileName = Util.getPOJOJavaFileName(entity.getPackageName(),
                    entity.getName());
            File file = new File(fileName);
            // Each component must already have its POJO in the temp folder, or the run aborts with
            // EMSGeneratorException.
            if (!file.exists()) {
                throw new EMSGeneratorException("can not found temp pojo file "
                        + fileName);
            } else {
                File destFile = new File(Util.getComponentFileName(entity
                        .getPackageName(), entity.getName()));

                // Any earlier file is removed first, since renameTo may fail when the target
                // exists.
                if (destFile.exists()) {
                    destFile.delete();
                }

                Util.makeIfNotExists(destFile.getParent());

                // move to a same file system path, rename will be ok
                if (!file.renameTo(destFile)) {
                    throw new EMSGeneratorException(
                            "pick up inner component file failed, can not move file "
                                    + fileName
                                    + " to "
                                    + Util.getComponentFileName(entity
                                            .getPackageName(), entity.getName()));
                }
            }
        }
    }

    /**
     * clear the pojo folder
     */
    private static void clearPojoFile() {
        Util.clearFolder(EMSGeneratorConfig.getPojoJavaDir());
    }

    private static void preClearBizMethodEdit() {
        Util.deleteFolder(EMSGeneratorConfig.getPojoJavaDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutClassDir());
        Util.deleteFolder(EMSGeneratorConfig.getTempDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutHbmDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutJavaDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutJarDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutBizMethodEditDir());
    }

    /**
     * Same as preClearBizMethodEdit except the jar and edit dirs are kept, because the returned
     * EditInfo refers to them.
     */
    private static void postClearBizMethodEdit() {
        Util.deleteFolder(EMSGeneratorConfig.getPojoJavaDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutClassDir());
        Util.deleteFolder(EMSGeneratorConfig.getTempDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutHbmDir());
        Util.deleteFolder(EMSGeneratorConfig.getOutJavaDir());
    }
}
