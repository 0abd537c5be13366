/*
 * Builds version strings once, in the static initializer, from properties files found on the
 * classpath or through ConfigFileHelper. The application file supplies the application version and
 * a comma-separated list of components. Each component's own file supplies that component's
 * version, and the pairs are rendered into an HTML table sorted by name. getComponentVersion
 * rereads a single component's file on every call.
 */
package com.ralvafen.foundation.common.version;

import com.ralvafen.foundation.core.config.ConfigFileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * 版本信息
 *
 */
public class VersionInfo {

	private final static String APPVERSION = "APPLICATION_VERSION";
	private final static String COMPNAME = "componentname";
	private final static String COMPVERSION = "COMPONENT_VERSION";
	private final static String APPVERSIONFILE = "ebaosys.version.properties";
	private final static String COMPFILESUFFIX = ".version.properties";
			
	/**
	 * Both stay empty strings when the application version file cannot be found; sysVersionInfo
	 * becomes null if the file lacks the APPLICATION_VERSION key.
	 */
	public static String allVersionInfo = "";
	public static String sysVersionInfo = "";
	private static Properties sysPros = null;
	
	static {
		sysPros = getConfigResouce(APPVERSIONFILE);
		if( sysPros != null ) {
			sysVersionInfo = sysPros.getProperty(APPVERSION);
			allVersionInfo = getAllVersionInfo(sysPros);
		}
	}

	private static String getAllVersionInfo(Properties sysPros) {
		String allVersionInfo = "";
		String componentname = sysPros.getProperty(COMPNAME);
		TreeMap hm = new TreeMap();
		// Names are split on commas without trimming, so "a, b" looks up "a.version.properties"
		// and " b.version.properties".
		if( componentname != null  && !"".equalsIgnoreCase(componentname)) {
			String[] componentNames = componentname.split(",");
			String sVersion = null;
			for(int i=0; i<componentNames.length; i++) {
				// A missing component file yields an empty version. A file without the key yields
				// null, which appears as "null" in the table.
				sVersion = getComponentVersionInfo(componentNames[i] + COMPFILESUFFIX);
				hm.put(componentNames[i], sVersion);
			}
		}
		allVersionInfo = getHtmlOut(hm);
		return allVersionInfo;
	}
	
	public static String getComponentVersion(String componentName) {
		if( componentName == null || "".equals(componentName))
			return "";
		return getComponentVersionInfo(componentName + COMPFILESUFFIX);
	}

	private static String getComponentVersionInfo(String componentFile) {
		String version;
		Properties compPros = null;
		compPros = getConfigResouce(componentFile);
		if( compPros != null ) {
			version = compPros.getProperty(COMPVERSION);
		}else{
			version = "";
		}
		
		return version;
	}

	/**
	 * Lookup order is the thread context class loader, then this class's loader, then
	 * ConfigFileHelper. An IOException while loading a found stream returns null. ConfigFileHelper
	 * is tried only when neither loader finds the file, and a failure there also leaves null.
	 */
	private static Properties getConfigResouce(String fileName) {
		Properties pros = null;
		InputStream in = null;

        // try using the thread's context classloader
        in = Thread.currentThread().getContextClassLoader()
            	.getResourceAsStream(fileName);

        // try using the default classloader
        if (in==null)
        		in = VersionInfo.class.getClassLoader()
				.getResourceAsStream(fileName);

        if (in!=null) {
        		pros = new Properties();
            try {
            		pros.load(in);
            } catch (IOException e) {
            		return null;
            }
        }

        if (in==null) {
	        	try {
	        		pros =  ConfigFileHelper.getConfigProperties(fileName, null);
	        	} catch (Exception e) {}
        }

		return pros;
	}
		
	/**
	 * The TreeMap iterates keys in name order, so {core=1.2, web=3.0} becomes <table><tr><td
	 * nowrap>core_version = 1.2</td></tr><tr><td nowrap>web_version = 3.0</td></tr></table>. An
	 * empty map gives <table></table>.
	 */
	private static String getHtmlOut(final Map hm) {
		String sHtml = "<table>";
		Set keyMap = hm.keySet();

		for (Iterator iter = keyMap.iterator(); iter.hasNext();)
		{
			String key = (String) iter.next();
			sHtml += "<tr><td nowrap>" ;
			String value = (String)hm.get(key);
			sHtml += key+"_version = "+value;
			sHtml += "</td></tr>" ;
		}
		sHtml += "</table>" ;
		return sHtml;
	}
	
}
