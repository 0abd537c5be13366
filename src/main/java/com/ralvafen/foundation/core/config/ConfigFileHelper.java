package com.ralvafen.foundation.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigFileHelper {
	/**
	 * Computed once at class load; the config home is read a single time and later changes to it
	 * are not picked up.
	 */
	private static String localPath = StartUpConfig.getLocalConfigPath() + "/";

	/**
	 * get the configuration information from configure file
	 * 
	 * @param configName
	 *            the base name of the configure file
	 * @param customerCompanyName
	 *            the customer company name appended to the file name, may be null
	 * @return the loaded properties
	 * @throws Exception
	 */
	public static Properties getConfigProperties(String configName,
			String customerCompanyName) throws Exception {
		log("load config file:" + configName + " for company "
				+ customerCompanyName + "...");
		String configFileName = getConfigKey(configName, customerCompanyName);
		return getConfigProperties(configFileName);
	}

	/**
	 * to found the inputstream of specified configFileName
	 * 
	 * @param configFileName
	 * @return the input stream of the config file
	 * @throws Exception
	 */
	public static InputStream getConfigFileAsInputStream(String configFileName)
			throws Exception {
		log("load config file:" + configFileName);
		InputStream is = null;
		// A file under the local config directory wins over a classpath resource of the same name.
		File f = getLocalConfigFile(configFileName);
		// 1.try to load config from file system
		if (f.exists()) {
			log("config file path:" + f.getAbsolutePath()
					+ " exists,load from file system...");
			is = new FileInputStream(f);
		} else {
			// 2.try to load config from classpath
			log("config file path:" + f.getAbsolutePath()
					+ "not exists,try loading from classpath...");
			String fileName = configFileName;
			// Class.getResource treats a leading slash as classpath root; without it the name
			// would resolve relative to this class's package.
			if (!fileName.startsWith("/"))
				fileName = "/" + fileName;
			URL url = ConfigFileHelper.class.getResource(fileName);
			if (url == null) {
				throw new RuntimeException(configFileName
						+ " not found in both File System and Classpath");
			} else {
				log("load configFile:" + configFileName + " from classpath:"
						+ url.toString());
			}
			is = ConfigFileHelper.class.getResourceAsStream(fileName);
		}
		return is;
	}

	/**
	 * get the configuration information from configure file
	 * 
	 * @param configFileName
	 *            the name of the configure file
	 * 
	 * @return the loaded properties with trimmed values
	 * @throws Exception
	 */
	public static Properties getConfigProperties(String configFileName)
			throws Exception {
		InputStream is = getConfigFileAsInputStream(configFileName);

		Properties prop = new Properties();
		prop.load(is);
		// The stream is not closed if load throws.
		is.close();
		Enumeration names = prop.propertyNames();
		while (names.hasMoreElements()) {
			String propName = (String) names.nextElement();
			String sValue = prop.getProperty(propName);
			// Trim the string
			if (sValue != null)
				prop.setProperty(propName, sValue.trim());
			// Property names containing "password" in any letter case are not logged.
			if (!propName.matches("(.)*(p|P)(a|A)(s|S)(s|S)(w|W)(o|O)(r|R)(d|D)(.)*")) // Filter
																						// out
																						// properties
																						// which
																						// contains
																						// password
				log(propName + "=" + sValue);
		}
		return prop;
	}

	/**
	 * 返回configKey，区分 不同公司
	 * 
	 * @param configName
	 * @param customerCompanyName
	 * @return
	 */
	public static String getConfigKey(String configName,
			String customerCompanyName) {
		String configKey = configName;

		// With no company the key is the bare name; otherwise "name.company", e.g. "app" and "X"
		// give "app.X".
		if (customerCompanyName != null)
			configKey += "." + customerCompanyName;
		return configKey;
	}

	/**
	 * get the local config file for the given path
	 * 
	 * @return
	 */
	public static File getLocalConfigFile(String path) {
		String dirPath = getLocalConfigPath();
		// The directory path already ends with "/", so plain concatenation forms the file path.
		return new File(dirPath + path);
	}

	/**
	 * 返回本地配置文件路径(以/结尾)
	 * 
	 * @return
	 */
	public static String getLocalConfigPath() {
		return localPath;
	}

	/**
	 * 返回改config文件最后一次更改的时间
	 * 
	 * @param configName
	 * @param customerCompanyName
	 * @return
	 * @throws Exception
	 */
	public static long getConfigFileChangeTime(String configName,
			String customerCompanyName) throws Exception {
		String configFileName = getConfigKey(configName, customerCompanyName);
		File f = getLocalConfigFile(configFileName);
		// Returns 0 when the file does not exist, including when the config was served from the
		// classpath.
		return f.lastModified();
	}

	private static void log(String msg) {
		System.out.println(msg);
	}

}
