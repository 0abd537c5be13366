/*
 * Provides the fixed naming and type settings plus the file, path, template and import helpers
 * used by the EMS code generator. Instance getters return constant column names, Oracle column
 * types and Java type names, while the static helpers read EMSGeneratorConfig each time they are
 * called. Output paths are built by joining a configured directory with a package-derived path,
 * and getUtf8FileWriter creates any missing parent directories before opening the file. Import
 * handling runs addImport to split class, array and generic type strings, then addOneItem to drop
 * primitives, java.lang types and unqualified names before adding to the caller's set.
 */
package com.ralvafen.pub.ems.generator.util;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ems.EMSConstants;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.generator.biztype.OracleBizTypeDictionary;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.FileTemplateLoader;
import freemarker.cache.TemplateLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class Util {

	private static final Log log = Log.getLogger(Util.class);

	/**
	 * Produces a 17-character timestamp with no separators: four-digit year, then month, day,
	 * hour, minute, second and millisecond.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");

	/**
	 * Set once when the instance is created; it is true only if the compile source setting is
	 * exactly "1.5", so "1.6" or "5" give false.
	 */
	private boolean supportGenericType = EMSGeneratorConfig
			.getCompileSourceSetting().equals("1.5");

	public String getIdDbType() {
		return "number(19)";
	}

	public String getIdJavaType() {
		return "java.lang.Long";
	}

	/**
	 * A new dictionary is built on every call, so the mapping comes entirely from
	 * OracleBizTypeDictionary.
	 */
	public String getJavaType(BizType bt) {
		return new OracleBizTypeDictionary().getJavaType(bt);
	}

	public String getInnerInterfaces() {
		return EMSConstants.EMS_INNER_INTERFACES;
	}

	public String getSuperClasses() {
		return "com.ralvafen.pub.ccp.service.ems.entity." + "impl.EntityImpl";
	}

	public String getExterInterfaces() {
		return "com.ralvafen.pub.ccp.service.ems.entity.Entity";
	}

	public String getVersion() {
		return "1.2";
	}

	public Date getDate() {
		return new Date();
	}

	public String getVersionColumn() {
		return "EMS_VERSION";
	}

	public String getVersionDBType() {
		return "number(19)";
	}

	public String getDiscriminatorColumn() {
		return "EMS_DISCRIMINATOR";
	}

	public String getDiscriminatorDBType() {
		return "varchar2(150)";
	}

	public String getInsertTimeColumn() {
		return "INSERT_TIME";
	}

	public String getInsertTimeDBtype() {
		return "date";
	}

	public String getUpdateTimeColumn() {
		return "UPDATE_TIME";
	}

	public String getUpdateTimeDBtype() {
		return "date";
	}

	public String getRecorderIdColumn() {
		return "RECORDER_ID";
	}

	public String getRecorderIdDBtype() {
		return "number(19)";
	}

	public String getUpdaterIdColumn() {
		return "UPDATER_ID";
	}

	public String getUpdaterIdDBtype() {
		return "number(19)";
	}

	public boolean getGenerateDropSql() {
		return EMSGeneratorConfig.getGenerateDropSql();
	}

	/**
	 * The folder is created before it is cleared, so clearing always runs on an existing
	 * directory; whether it is emptied depends on the clean flag in the configuration.
	 */
	public static void prepareFolder(String folder) {
		makeIfNotExists(folder);
		if (EMSGeneratorConfig.getCleanFlagBeforeGenerate()) {
			clearFolder(folder);
		}
	}

	public static void clearFolder(String folder) {
		// A trailing separator is appended so that each child name can be joined to the folder by
		// plain string concatenation below.
		if (!folder.endsWith("\\") && !folder.endsWith("/")) {
			folder += File.separatorChar;
		}
		File file = new File(folder);
		String[] files = file.list();
		// list() returns null when the path is missing or is not a directory, and in that case
		// nothing is done.
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File subFile = new File(folder + files[i]);
			if (subFile.isDirectory()) {
				// Subfolders are emptied first because File.delete does not remove a non-empty
				// directory; failures are only logged, and the top folder itself is kept.
				clearFolder(subFile.getAbsolutePath());
				if (!subFile.delete()) {
					log.warn("failed to delete folder: " + subFile);
				}
			} else {
				if (!subFile.delete()) {
					log.warn("failed to delete file: " + subFile);
				}
			}
		}
	}

	/**
	 * Empties the folder through clearFolder, then removes the folder itself; the result of that
	 * final delete is not checked.
	 */
	public static void deleteFolder(String folder) {
		clearFolder(folder);
		File file = new File(folder);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void makeIfNotExists(String folder) {
		// create folders
		File file = new File(folder);
		if (!file.exists()) {
			// mkdirs also creates missing parent folders; if the path already exists, even as a
			// plain file, nothing happens.
			if (!file.mkdirs()) {
				throw new RuntimeException("fail to create folder: " + folder);
			}
		}
	}

	/**
	 * Ensures the parent directory of the given file exists, and throws if that parent path exists
	 * but is a regular file.
	 */
	private static void makeSureExists(File file) {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir.exists() && !dir.isDirectory()) {
			throw new EMSGeneratorException("The path: "
					+ dir.getAbsolutePath()
					+ " exists, but is not a directory");
		}
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new EMSGeneratorException(
						"unable to create directory: "
								+ dir.getAbsolutePath());
			}
		}
	}

	/**
	 * The file is created or truncated, and the caller owns the returned writer and must close it;
	 * any IOException is wrapped in EMSGeneratorException.
	 */
	public static Writer getUtf8FileWriter(String fileName) {
		try {
			File file = new File(fileName);
			makeSureExists(file);
			return new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		} catch (IOException e) {
			throw new EMSGeneratorException("fail to create hbm file.",
					e);
		}
	}

	public static String getDateStr() {
		return dateFormat.format(new Date());
	}

	public static String getComponentFileName(
			String packageName,
			String entityName) {
		// No separator is inserted here, so the configured output directory is simply prefixed to
		// the relative Java path.
		return EMSGeneratorConfig.getOutJavaDir() + getJavaFilePath(
				packageName,
				entityName);
	}

	/**
	 * A dot is appended before replacing, so the result ends with a separator, for example "com.a"
	 * becomes "com/a/" on Unix; a null package gives "".
	 */
	public static String convertPackage2Path(String packageName) {
		String directory = "";
		if (packageName != null) {
			packageName += ".";
			directory = packageName.replace(".", File.separator);
		}
		return directory;
	}

	public static String getJavaFilePath(
			String packageName,
			String className) {
		// The separator is added after the package path as well, so package "com.a" and class "X"
		// give "com/a//X.java" on Unix, and a null package gives "/X.java".
		return convertPackage2Path(packageName) + File.separator + className
				+ ".java";
	}

	public static String getPOJOJavaFileName(
			String packageName,
			String entityName) {
		return EMSGeneratorConfig.getPojoJavaDir() + getJavaFilePath(
				packageName,
				entityName);		
	}

	public static List<TemplateLoader> getTemplateLoaders() {
		List<TemplateLoader> loaders = new ArrayList<TemplateLoader>();

		// The template folder is the config directory joined directly with the template directory
		// name.
		String templateFolder = EMSGeneratorConfig.getEmsConfigDir()
				+ EMSGeneratorConfig.getTemplateDir();
		File file = new File(templateFolder);
		if (file.exists() && file.isDirectory()) {
			try {
				loaders.add(new FileTemplateLoader(file));
			} catch (IOException e) {
				log.error("IO exception occur when get template loads.", e);
				throw new EMSGeneratorException(
						"fail to init the freemarker config with template path: "
								+ file,
						e);
			}
		} else {
			// A missing folder only logs a warning, and the classpath loader added below is then
			// the only entry in the list.
			log.warn("template path " + file
					+ " either does not exist or is not a directory");
		}

		// Added last, so in the returned list the disk-folder loader, when present, comes before
		// this classpath loader rooted at "/" plus the template directory.
		loaders.add(new ClassTemplateLoader(Util.class, "/"
				+ EMSGeneratorConfig.getTemplateDir()));

		return loaders;
	}

	/**
	 * Reads the whole file into memory with the platform default charset through FileReader and
	 * rewrites it in place as UTF-8; every line ends with '\n', including the last, even when the
	 * source had none.
	 */
	public static void convertToUtf8(File file) {
		try {
			StringBuilder strBuffer = new StringBuilder();
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			while (line != null) {
				strBuffer.append(line);
				strBuffer.append('\n');
				line = reader.readLine();
			}
			reader.close();

			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(file),
					"UTF-8");

			writer.write(strBuffer.toString());
			writer.close();
		} catch (FileNotFoundException e) {
			log.error("can not find file: " + file, e);
			throw new EMSGeneratorException("can not find file: " + file, e);
		} catch (UnsupportedEncodingException e) {
			log.error("can not find file: " + file, e);
			throw new EMSGeneratorException(
					"utf-8 is not supported by current system.", e);
		} catch (IOException e) {
			log.error("can not find file: " + file, e);
			throw new EMSGeneratorException(
					"io exception occur when operate file: " + file,
					e);
		}
	}

	public static String getFileContentAsString(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			throw new EMSGeneratorException(
					"get file content error,file is not exsit,filename "
							+ fileName);
		}
		byte[] bytes;
		try {
			FileInputStream fi = new FileInputStream(file);
			BufferedInputStream bf = new BufferedInputStream(fi);
			// The array is sized from file.length() and filled with a single read call, then the
			// file is deleted, so each file can be read only once.
			bytes = new byte[new Long(file.length()).intValue()];
			bf.read(bytes);
			bf.close();
			file.delete();
		} catch (Exception e) {
			throw new EMSGeneratorException(
					"Error occur when read file: " + fileName);
		}
		// Bytes are decoded with the platform default charset.
		return new String(bytes);
	}

	public static String convertBizTypeToImport(BizType bizType) {
		String javaType = bizType.getJavaTypeName();
		// A null result means no import is needed, for example "java.lang.String" gives null while
		// "java.util.Date" is returned unchanged.
		if (javaType.startsWith("java.lang")) {
			return null;
		}
		return javaType;
	}

	/**
	 * Return the "unqualified" class name (ie. without package or outer class
	 * reference).
	 */
	public static String unqualify(String javaType) {

		String innerType = javaType;
		try {
			// When the class loads, its canonical name turns a nested name such as
			// "java.util.Map$Entry" into "java.util.Map.Entry"; unknown names are kept as given.
			innerType = Class.forName(innerType).getCanonicalName();
		} catch (ClassNotFoundException e) {
		}

		// getCanonicalName returns null for local and anonymous classes, and that null is passed
		// back here.
		if (innerType == null || innerType.trim().equals("")) {
			return innerType;
		}

		int index = innerType.lastIndexOf('.');
		return index == -1 ? innerType : innerType.substring(index + 1);
	}

	public static String beanCapitalize(String fieldname) {
		if (fieldname == null || fieldname.length() == 0) {
			return fieldname;
		}
		// Follows the JavaBeans rule that a name starting with two capitals stays as it is, so
		// "URL" is unchanged while "name" becomes "Name".
		if (fieldname.length() > 1
				&& Character.isUpperCase(fieldname.charAt(0))
				&& Character.isUpperCase(fieldname.charAt(1))) {
			return fieldname;
		}
		char chars[] = fieldname.toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);

		return new String(chars);

	}

	public boolean isSupportGenericType() {
		return supportGenericType;
	}

	public static void addImport(Set<String> imports, String importItem) {
		String innerStr = importItem;
		if (innerStr == null || innerStr.trim().length() == 0) {
			return;
		}

		// Removes the "class " prefix that Class.toString() puts in front of a type name.
		if (innerStr.startsWith("class ")) {
			innerStr = innerStr.substring(6);
		}

		// 将空格从importItem中去除
		innerStr = innerStr.replace(" ", "");

		// 如果为数组类型，只需要其中的基本类型
		if (innerStr.endsWith(";")) {
			// An array descriptor such as "[[Lcom.x.Foo;" loses its brackets to become
			// "Lcom.x.Foo;", and the substring then drops the leading 'L' and the trailing ';',
			// leaving "com.x.Foo".
			innerStr = innerStr.replace("[", "");
			String item = innerStr.substring(1, innerStr.length() - 1);
			addOneItem(imports, item);
			return;
		}

		// import类型可能为泛型类型，需要将泛型关键字去除。
		String[] items = innerStr.split("(<|>|,)");
		// For example "java.util.Map<java.lang.String,java.util.List<?extendscom.x.Foo>>" splits
		// into Map, String, List and "?extendscom.x.Foo"; String is filtered later and the
		// wildcard item becomes "com.x.Foo".
		for (String item : items) {

			// spaces were already removed, so the wildcard appears as "?extends"
			int index = item.indexOf("?extends");
			if (index > -1) {
				item = item.substring(index + "?extends".length());
			}
			addOneItem(imports, item);
		}
	}

	private static void addOneItem(Set<String> imports, String item) {
		if (item == null) {
			return;
		}

		// Names without a dot, such as primitives, simple class names or a bare "?" wildcard, are
		// skipped.
		if (item.indexOf(".") == -1) {
			return;
		}

		// 去除掉空格。
		item = item.replace(" ", "");

		if (isPrimitive(item)) {
			return;
		}

		// The prefix test also skips subpackages, so "java.lang.reflect.Method" is not added.
		if (item.startsWith("java.lang")) {
			return;
		}

		// 如果为数组类型
		if (item.endsWith("[]")) {
			// For example "com.x.Foo[]" is added as "com.x.Foo".
			item = item.replace("[]", "");

		}

		if (item.trim().length() > 0 && !imports.contains(item)) {
			imports.add(item);
		}
	}

	public static boolean isPrimitive(String item) {
		return item.equals("void") || item.equals("boolean")
				|| item.equals("byte") || item.equals("char")
				|| item.equals("short") || item.equals("int")
				|| item.equals("long") || item.equals("float")
				|| item.equals("double");
	}

	/**
	 * Returns a Java source literal for initializing a field of the given type, such as "0L" for
	 * long and "0.0f" for float; "void" gives an empty string and any non-primitive type gives
	 * "null".
	 */
	public static String getDefaultValueString(String item) {
		if (item.equals("void")) {
			return "";
		} else if (item.equals("boolean")) {
			return "false";
		} else if (item.equals("byte")) {
			return "0";
		} else if (item.equals("char")) {
			return "0";
		} else if (item.equals("short")) {
			return "0";
		} else if (item.equals("int")) {
			return "0";
		} else if (item.equals("long")) {
			return "0L";
		} else if (item.equals("float")) {
			return "0.0f";
		} else if (item.equals("double")) {
			return "0.0";
		}
		return "null";
	}

	public static void addAllImport(
			Set<String> imports,
			Collection<String> importItems) {
		// A null or empty collection leaves the set untouched.
		if (importItems == null || importItems.size() == 0) {
			return;
		}
		for (String item : importItems) {
			addImport(imports, item);
		}
	}

	public static boolean isNeedList(EMSReferenceRelation.MultiplicityType mt) {
		if (mt == null) {
			throw new EMSException("you must specified the mt");
		}
		// Only ONE and ZERO_OR_ONE map to a single reference; every other multiplicity needs a
		// list, and a null argument throws.
		if (mt.equals(EMSReferenceRelation.ONE)
				|| mt.equals(EMSReferenceRelation.ZERO_OR_ONE)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isSupportBO() {
		return EMSGeneratorConfig.getGenerateTargetModelSetting()
				.equals(EMSGeneratorConfig.EMS_GENERATE_TARGET_MODEL_BO);
	}

	/**
	 * Climbs the parent chain to the root entity, so the root's proxy setting decides for its
	 * whole hierarchy; an unset value, or any other value, falls back to the global configuration.
	 */
	public static boolean isGenerateProxy(EMSEntity<?> emsEntity) {
		EMSEntity<?> top = emsEntity;
		while (top.getParent() != null) {
			top = top.getParent();
		}
		if (top.getProxyInterfaceType() == EMSEntity.GenProxyInterfaceType.has_interface) {
			return true;
		} else if (top.getProxyInterfaceType() == EMSEntity.GenProxyInterfaceType.no_interface) {
			return false;
		} else if (top.getProxyInterfaceType() == EMSEntity.GenProxyInterfaceType.unset) {
			return EMSGeneratorConfig.isGenerateProxyInterface();
		}
		return EMSGeneratorConfig.isGenerateProxyInterface();
	}

	public static String getImplClassName(EMSEntity<?> emsEntity) {
		String implClz = emsEntity.getImplClassName();
		// The default is the entity name plus "Impl", for example "Order" gives "OrderImpl".
		if (implClz == null || implClz.length() == 0) {
			implClz = emsEntity.getName() + "Impl";
		}
		return implClz;
	}

	public static String getImplPackageName(EMSEntity<?> emsEntity) {
		String implPkg = emsEntity.getImplPackageName();
		// The default is the entity package plus ".impl", so an entity in "com.x" gets
		// "com.x.impl".
		if (implPkg == null || implPkg.length() == 0) {
			implPkg = emsEntity.getPackageName() + "."
					+ "impl";
		}
		return implPkg;
	}

}
