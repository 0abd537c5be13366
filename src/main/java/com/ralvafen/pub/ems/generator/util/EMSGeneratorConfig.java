/*
 * Holds generator settings in static fields that start from defaults. The static block replaces a
 * default with the EMS property of the same setting when that property is found, and keeps the
 * default when it is missing or the lookup throws. Directory values are made to end in a
 * separator, so getters build paths by plain concatenation: root "generator/output/" plus "java/"
 * gives "generator/output/java/". A per-thread target path replaces the shared output root in
 * every output-directory getter, and the setters change shared static state for all later callers.
 */
package com.ralvafen.pub.ems.generator.util;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ems.util.EMSConfig;

import java.io.File;

/**
 * <p>
 * Description : used for define EMS Generator Tool predefined variable
 * </p>
 */

public class EMSGeneratorConfig {

	/**
	 * Per-thread output root, set by setGenerateTargetPath. It is null on any thread that never
	 * set it, and getOutputdir then uses EMS_OUTPUT_ROOT_DIR.
	 */
	private static final ThreadLocal<String> thread = new ThreadLocal<String>();

	/**
	 * Declared before the static block so that it is already initialised when getStringProperty
	 * logs during property loading.
	 */
	private static final Log log = Log.getLogger(EMSGeneratorConfig.class);

	// config and template Dir
	private static String EMS_CONFIG_DIR = "generator/config/";

	/**
	 * AntCaller.getClassPath splits this value on ';'. The suffix is added to the whole string, so
	 * only its last entry gains a separator.
	 */
	private static String EMS_BUILD_PATH = "lib/";

	/**
	 * Returned as is, without the config dir or the output root in front of it.
	 */
	private static final String EMS_TEMPLATE_DIR = "template/";

	// output dir
	private static String EMS_OUTPUT_ROOT_DIR = "generator/output/";

	/**
	 * These sub-folder names are relative and are appended to getOutputdir() by the getters below.
	 */
	private static final String EMS_OUTPUT_HBM_DIR = "hbm/";

	private static final String EMS_OUTPUT_TEST_DIR = "test/";

	private static final String EMS_OUTPUT_REPORT_DIR = "report\\";

	private static final String EMS_OUTPUT_JAVA_DIR = "java/";

	private static final String EMS_OUTPUT_BIZMETHOD_EDIT_DIR = "edit/";

	private static final String EMS_OUTPUT_CLASS_DIR = "class/";

	private static final String EMS_OUTPUT_JAR_DIR = "jar/";

	private static final String EMS_OUTPUT_SQL_DIR = "sql/";

	private static final String EMS_OUTPUT_IS_SQL_DIR = "incrlscript/";

	private static final String EMS_OUTPUT_DOC_DIR = "doc/";

	private static final String EMS_OUTPUT_CONFIG_DIR = "config/";

	private static final String EMS_OUTPUT_TEMP_DIR = "temp/";

	// compile
	private static boolean EMS_COMPILE_DEBUG_OPTION = true;

	/**
	 * These values are passed unchanged to javac's source and target options.
	 */
	private static String EMS_COMPILE_SOURCE_SETTING = "1.4";

	private static String EMS_COMPILE_TARGET_SETTING = "1.4";
	
	//target model
	public static String EMS_GENERATE_TARGET_MODEL_BO = "BO";
	
	public static String EMS_GENERATE_TARGET_MODEL_POJO ="POJO";
	
	/**
	 * getPojoJavaDir compares this value with "BO" by equals, so any other value, including
	 * "POJO", routes POJO output straight into java/.
	 */
	private static String EMS_GENERATE_BO_OR_POJO = EMS_GENERATE_TARGET_MODEL_BO;

	private static boolean EMS_GENERATE_DROP_SQL = false;

	private static boolean EMS_CLEAN_BEFORE_GENERATE = false;
	
	private static boolean EMS_MAPPING_AUDIT_FIELD = true;
	
	private static boolean EMS_SUPPORT_INTEGER = false;
	
	private static boolean EMS_GENERATE_PROXY_INTERFACE = true;

	private static boolean EMS_CHECK_VIOLATE = false;
	
	static {
		// override the defaults above with the EMS properties, if present
		EMS_CONFIG_DIR = getDirectoryProperty("ems.config.dir",
				EMS_CONFIG_DIR);

		EMS_BUILD_PATH = getDirectoryProperty("ems.build.path", EMS_BUILD_PATH);

		EMS_OUTPUT_ROOT_DIR = getDirectoryProperty("ems.output.root.dir",
				EMS_OUTPUT_ROOT_DIR);

		EMS_COMPILE_DEBUG_OPTION = getBooleanProperty(
				"ems.compile.debug.option", EMS_COMPILE_DEBUG_OPTION);

		EMS_CLEAN_BEFORE_GENERATE = getBooleanProperty(
				"ems.clean.before.generate", EMS_CLEAN_BEFORE_GENERATE);

		EMS_GENERATE_DROP_SQL = getBooleanProperty("ems.generate.drop.sql",
				EMS_GENERATE_DROP_SQL);
		
		EMS_GENERATE_BO_OR_POJO = getStringProperty("ems.generate.targetmodel",
				EMS_GENERATE_BO_OR_POJO);
		
		EMS_COMPILE_SOURCE_SETTING = getStringProperty(
				"ems.compile.source.setting", EMS_COMPILE_SOURCE_SETTING);

		EMS_COMPILE_TARGET_SETTING = getStringProperty(
				"ems.compile.target.setting", EMS_COMPILE_TARGET_SETTING);

		EMS_MAPPING_AUDIT_FIELD = getBooleanProperty("ems.generate.mapping.audit",
				EMS_MAPPING_AUDIT_FIELD);
		
		EMS_SUPPORT_INTEGER = getBooleanProperty("ems.generate.support.integer", EMS_SUPPORT_INTEGER);
		
		EMS_GENERATE_PROXY_INTERFACE = getBooleanProperty("ems.generate.proxy_inteface", EMS_GENERATE_PROXY_INTERFACE);
		
		EMS_CHECK_VIOLATE = getBooleanProperty("ems.checkviolate", EMS_CHECK_VIOLATE);
		
	}

	/**
	 * Boolean.valueOf is true only for "true" in any case, so a property such as "yes" or "1"
	 * yields false, not the default.
	 */
	private static boolean getBooleanProperty(String name, boolean defaultValue) {
		String propValue = getStringProperty(name, String
				.valueOf(defaultValue));

		return Boolean.valueOf(propValue).booleanValue();
	}

	/**
	 * A null lookup result and a RuntimeException both yield defaultValue; the exception is also
	 * logged.
	 */
	private static String getStringProperty(String name, String defaultValue) {
		try {
			String getValue = EMSConfig.getEMSProperties(name);
			return getValue == null ? defaultValue : getValue;
		} catch (RuntimeException e) {
			log.error("encounter exception when get string property", e);
			log.warn("config property '" + name
					+ "' doesn't exist, will use default value: " + defaultValue);
			return defaultValue;
		}
	}

	private static String getDirectoryProperty(String name, String defaultValue) {
		// Trimmed before the suffix is added; for example, " out " becomes "out" plus
		// File.separatorChar.
		String dir = getStringProperty(name, defaultValue).trim();
		dir = addDirectorySuffix(dir);
		return dir;
	}

	/**
	 * append suffix to dir if necessary
	 */
	private static String addDirectorySuffix(String dir) {
		String newDir = dir;
		// Either separator counts as a suffix, so "out\\" and "out/" are left as they are, and
		// only "out" gains File.separatorChar.
		if (!newDir.endsWith("\\") && !newDir.endsWith("/")) {
			newDir += File.separatorChar;
		}

		return newDir;
	}
	
	/**
	 * The suffix is added here but the value is not trimmed, unlike values read from properties.
	 */
	public static void setOutputDir(String outputDir) {
		EMS_OUTPUT_ROOT_DIR = addDirectorySuffix(outputDir);
	}

	public static String getOutputdir() {
		// A path set on the current thread wins over the shared root.
		String path = thread.get();
		if (path == null) {
			path = EMS_OUTPUT_ROOT_DIR;
		}
		return path;
	}

	public static String getOutConfigDir() {
		return getOutputdir() + EMS_OUTPUT_CONFIG_DIR;
	}

	public static String getOutHbmDir() {
		return getOutputdir() + EMS_OUTPUT_HBM_DIR;
	}

	public static String getOutTestCaseDir() {
		return getOutputdir() + EMS_OUTPUT_TEST_DIR;
	}

	/**
	 * Nests hbm/ under temp/, for example root + "temp/hbm/".
	 */
	public static String getTempHbmDir() {
		return getOutputdir() + EMS_OUTPUT_TEMP_DIR + EMS_OUTPUT_HBM_DIR;
	}

	public static String getOutJavaDir() {
		return getOutputdir() + EMS_OUTPUT_JAVA_DIR;
	}
	
	public static String getOutBizMethodEditDir() {
		return getOutputdir() + EMS_OUTPUT_BIZMETHOD_EDIT_DIR;
	}

	public static String getPojoJavaDir() {
		// With BO, output goes to temp/java/ under the root; any other value writes straight into
		// java/, the folder AntCaller compiles and documents.
		if((getGenerateTargetModelSetting()).equals(EMS_GENERATE_TARGET_MODEL_BO)){
			return getOutputdir() + EMS_OUTPUT_TEMP_DIR + EMS_OUTPUT_JAVA_DIR;
		}else{
			return getOutputdir() + EMS_OUTPUT_JAVA_DIR;
		}
	}

	public static String getTempDir() {
		return getOutputdir() + EMS_OUTPUT_TEMP_DIR;
	}

	public static String getOutClassDir() {
		return getOutputdir() + EMS_OUTPUT_CLASS_DIR;
	}

	public static String getTestReportDir() {
		return getOutputdir() + EMS_OUTPUT_REPORT_DIR;
	}

	public static String getOutJarDir() {
		return getOutputdir() + EMS_OUTPUT_JAR_DIR;
	}

	public static String getOutSqlDir() {
		return getOutputdir() + EMS_OUTPUT_SQL_DIR;
	}

	public static String getOutIncrlScriptDir() {
		return getOutputdir() + EMS_OUTPUT_IS_SQL_DIR;
	}
	
	public static String getOutDocDir() {
		return getOutputdir() + EMS_OUTPUT_DOC_DIR;
	}

	public static void setEmsConfigDir(String configDir) {
		EMS_CONFIG_DIR = addDirectorySuffix(configDir);
	}

	public static String getEmsConfigDir() {
		return EMS_CONFIG_DIR;
	}

	public static String getTemplateDir() {
		return EMS_TEMPLATE_DIR;
	}

	/**
	 * value store in properties or default
	 * 
	 * @return debug option
	 */
	public static boolean getCompileDebugOption() {
		return EMS_COMPILE_DEBUG_OPTION;
	}

	public static void setCompileDebugOptioin(boolean debug) {
		EMS_COMPILE_DEBUG_OPTION = debug;
	}

	/**
	 * value store in properties or default
	 * 
	 * @return clean flag
	 */
	public static boolean getCleanFlagBeforeGenerate() {
		return EMS_CLEAN_BEFORE_GENERATE;
	}

	public static void setCleanBeforeGenerate(boolean clean) {
		EMS_CLEAN_BEFORE_GENERATE = clean;
	}

	public static String getBuildPath() {
		return EMS_BUILD_PATH;
	}

	public static void setBuildPath(String buildPath) {
		EMS_BUILD_PATH = addDirectorySuffix(buildPath);
	}

	public static String getCompileSourceSetting() {
		return EMS_COMPILE_SOURCE_SETTING;
	}

	public static void setCompileSourceSetting(String sourceSetting) {
		EMS_COMPILE_SOURCE_SETTING = sourceSetting;
	}

	public static String getCompileTargetSetting() {
		return EMS_COMPILE_TARGET_SETTING;
	}

	public static void setCompileTargetSetting(String targetSetting) {
		EMS_COMPILE_TARGET_SETTING = targetSetting;
	}

	public static boolean getGenerateDropSql() {
		return EMS_GENERATE_DROP_SQL;
	}

	public static void SetGenerateDropSql(boolean generate) {
		EMS_GENERATE_DROP_SQL = generate;
	}
	
	public static String getGenerateTargetModelSetting() {
		return EMS_GENERATE_BO_OR_POJO;
	}

	public static void setGenerateTargetModelSetting(String targetModel){
		EMS_GENERATE_BO_OR_POJO = targetModel;
	}

	/**
	 * Affects only the calling thread; other threads keep using the shared root.
	 */
	public static void setGenerateTargetPath(String path) {
		thread.set(addDirectorySuffix(path));
	}

	public static boolean isEmsMappingAuditField() {
		return EMS_MAPPING_AUDIT_FIELD;
	}

	public static void setEmsMappingAuditField(boolean emsMappingAuditField) {
		EMS_MAPPING_AUDIT_FIELD = emsMappingAuditField;
	}
	
	public static boolean isEmsSupportInteger() {
		return EMS_SUPPORT_INTEGER;
	}
	
	public static void setEmsSupportInteger(boolean emsSupportInteger) {
		EMS_SUPPORT_INTEGER = emsSupportInteger;
	}
	
	public static boolean isGenerateProxyInterface() {
		return EMS_GENERATE_PROXY_INTERFACE;
	}
	
	public static void setGenerateProxyInterface(boolean genProxyInterface) {
		EMS_GENERATE_PROXY_INTERFACE = genProxyInterface;
	}
	
    /**
     * Loaded only from the "ems.checkviolate" property, since no setter changes it.
     */
    public static boolean needCheckVoilate(){
        return EMS_CHECK_VIOLATE;
    }
}
