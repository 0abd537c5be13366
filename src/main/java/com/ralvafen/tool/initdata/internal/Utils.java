/*
 * Static helpers for writing Oracle SQL text and loading configuration files. The escape methods
 * turn a Java string into text to place between single quotes in a script. The condition and file
 * name helpers join strings. The loaders share one lookup: resovleUrl tries the file system or a
 * URL, and any failure there falls back to the classpath.
 */
package com.ralvafen.tool.initdata.internal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * <p>
 * <strong>Title : </strong>(公共方法类)
 * </p>
 */
public class Utils {

	private static final String ORALCE_NEWLINE_ESCAPE = "' || chr(10) || '";
	private static final String ORALCE_NEWLINE_ESCAPE2 ="' || chr(13) ||chr(10) || '";
	
	private static Logger logger = Logger.getLogger(MainConfig.class);
	
	/**
	 * 功能描述：escape the ';' character to concat with in oracle
	 * 
	 * @param s
	 * @return
	 */
	public static String escapeOracleStringValue(String s) {
		// escapeSql doubles single quotes; each ';' then closes the literal and reopens it, so a;b
		// becomes a;'||'b inside the quotes.
		String result = StringEscapeUtils.escapeSql(s);

		result = result.replace(";", ";'||'");

		return result;
	}
	
	/**
	 * 功能描述：escape the ';' and \r  \n  character to concat with in oracle
	 * @param s
	 * @return
	 */
	public static String escapeOracleStringValue2(String s) {
		// Works as the method above, and also turns line breaks into chr calls, so x, newline, y
		// becomes x'||chr(10)||'y inside the quotes.
		String result = StringEscapeUtils.escapeSql(s);

		result = result.replace(";", ";'||'");
		
	    	result = result.replace("\n", "'||chr(10)||'"); //处理\n
	    	result = result.replace("\r", "'||chr(13)||'");	//处理\r
		return result;
	}

	/**
	 * @param s
	 * @return
	 */
	public static String trim(String s) {
		if (s == null) {
			return "";
		}
		return s.trim();
	}

	/**
	 * s1 & s2 are condition expression. this method merge these into a filter
	 * statement
	 * 
	 * @param condition1
	 * @param condition2
	 * @return
	 */
	public static String mergeWhereCondition(String condition1, String condition2) {
		// Blank or null conditions are dropped: (" a=1 ", null) gives a=1, and (a=1, b=2) gives
		// a=1 and b=2.
		if ("".equals(trim(condition1))) {
			return trim(condition2);
		}
		if ("".equals(trim(condition2))) {
			return trim(condition1);
		}
		return trim(condition1) + " and " + trim(condition2);
	}

	/**
	 * @param pDir
	 * @param pFileName
	 * @return
	 */
	public static String getFullFileName(String pDir, String pFileName) {
		// Adds a slash only when neither side supplies one: (out, a.sql) gives out/a.sql, and
		// (out/, a.sql) gives the same.
		if (pDir.endsWith("/") || pFileName.startsWith("/")) {
			return pDir+pFileName;
		}
		return pDir+"/"+pFileName;
	}
	
	
	/**
	 * Load properties file
	 * @param configFile
	 * @return
	 * @throws Exception 
	 */
	public static Properties loadPropertiesFile(String configFile) throws Exception {
		Properties pp = new Properties();

		pp.load(loadFileAsStream(configFile));
 
		return pp;
	}
	
	/**
	 * @param configFile
	 * @return
	 */
	public static InputStream loadFileAsStream(String configFile)  throws Exception{
		// 开始读配置文件
		
		URL url = null;
		// An existing file, or a name that parses as a URL, is used directly. A missing path, a
		// malformed URL or a directory throws, and the catch then looks the name up on the
		// classpath, adding a leading slash when it has none.
		try {
			url = resovleUrl(configFile);
			if (url==null) {
				throw new Exception("the url is init by the "+ configFile);
			}
		} catch (Exception e) {
			if (configFile.startsWith("/")) {
				url = Utils.class.getResource(configFile);
			} else {
				url = Utils.class.getResource("/"+configFile); 
			}
		}
		if (url != null) {
			logger.info("load configFile:" + configFile + " from classpath:"+url.toString());
			return url.openStream();
		}

		// Reached only when the classpath lookup also returns null.
		throw new RuntimeException(configFile
				+ " not found in both File System and Classpath");
	}
	


/**
 * Uses the same lookup as loadFileAsStream, but hands the resolved URL to the given SAXReader.
 */
public static Document loadXmlFile(org.dom4j.io.SAXReader saxReader,String configFile)  throws Exception{
		// 开始读配置文件
		
		URL url = null;
		try {
			url = resovleUrl(configFile);
			if (url==null) {
				throw new Exception("the url is init by the "+ configFile);
			}
		} catch (Exception e) {
			if (configFile.startsWith("/")) {
				url = Utils.class.getResource(configFile);
			} else {
				url = Utils.class.getResource("/"+configFile); 
			}
		}
		if (url != null) {
			logger.info("load configFile:" + configFile + " from classpath:"+url.toString());
			return saxReader.read(url);
		}

		throw new RuntimeException(configFile
				+ " not found in both File System and Classpath");
	}
/**
 * Reads the resolved stream in 4096-byte chunks until read returns zero or less, then returns all
 * the bytes collected.
 */
public static byte[] readFile2Bytes(String fileName)  throws Exception{
	InputStream is = loadFileAsStream(fileName);
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	byte[] buff = new byte[4096];
	while (true) {
		int len = is.read(buff);
		if (len<=0) {
			break;
		}
		bos.write(buff, 0, len);
	}
	is.close();
	buff = bos.toByteArray();
	bos.close();
	return buff;
}

/**
 * Returns a file URL for an existing regular file and throws for a directory; any other name is
 * parsed as a URL, which throws when it has no protocol.
 */
private static URL resovleUrl(String fileName) throws Exception {
	File localFile =  new File(fileName);
	if(localFile.exists()){
		if(localFile.isFile()){
			return localFile.toURL();
		}
		else{
			throw new RuntimeException("the file " + fileName + " is a directory,can't read from it!");
		}
	}else{
		return new URL(fileName);
	}
}
}
