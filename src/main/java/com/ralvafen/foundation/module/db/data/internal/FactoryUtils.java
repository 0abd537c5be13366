/*
 * Turns a comma-separated list of Hibernate mapping locations into Spring Resource objects. The
 * one-argument getHibernateMappingFiles resolves each trimmed, non-empty pattern through the
 * shared static resolver and concatenates the matches in list order. The deprecated overload first
 * turns non-classpath paths into file-system patterns. It then resolves them with a resolver built
 * on the context class loader, skips URLs it has already added, and keeps only files whose DTD
 * version from getHbmFileVersion equals the requested one.
 */
package com.ralvafen.foundation.module.db.data.internal;

import com.ralvafen.foundation.module.configframework.support.spring.NonOsgiPathMatchingResourcePatternResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class FactoryUtils {

	private static Log logger = LogFactory.getLog(FactoryUtils.class);

	/**
	 * Shared by every call of the one-argument overload; the deprecated overload builds its own
	 * resolver for each path instead.
	 */
	private static ResourcePatternResolver resolver = new NonOsgiPathMatchingResourcePatternResolver();

	/**
	 * parse the mapping filein hibernate
	 * 
	 * @param locations
	 * @return ArrayList
	 * @throws IOException
	 */
	public static ArrayList<Resource> getHibernateMappingFiles(
			String locations) throws IOException {
		StringTokenizer token = new StringTokenizer(locations, ",");
		ArrayList<Resource> mappingFileAsResourceArray = new ArrayList<Resource>();
		while (token.hasMoreTokens()) {
			// StringTokenizer treats adjacent commas as one separator, so "a,,b" yields two
			// tokens; a token of only spaces trims to empty and is skipped below.
			String path = token.nextToken().trim();
			if (logger.isInfoEnabled()) {
				logger.info("the hibernate hbm path pattern is:" + path);
			}
			if (path==null||"".equals(path)) {
				continue;
			}
			Resource[] mappingFileResourceArray = resolver.getResources(path.trim());
			// No duplicate check here: a file matched by two patterns appears twice in the
			// returned list.
			mappingFileAsResourceArray.addAll(Arrays.asList(mappingFileResourceArray));				
			
		}
		return mappingFileAsResourceArray;
	}
	
	/**
	 * parse the mapping filein hibernate
	 * 
	 * @param locations
	 * @param hibernateVersion
	 * @return ArrayList
	 * @throws IOException
	 */
	@Deprecated
	public static ArrayList<Resource> getHibernateMappingFiles(
			String locations, int hibernateVersion) throws IOException {
		StringTokenizer token = new StringTokenizer(locations, ",");
		HashSet<String> mappingFiles = new HashSet<String>();
		ArrayList<Resource> mappingFileAsResourceArray = new ArrayList<Resource>();
		while (token.hasMoreTokens()) {
			String path = token.nextToken().trim();
			if (logger.isInfoEnabled()) {
				logger.info("HIBERNATE_HBM_PATH" + hibernateVersion + ":"
						+ path);
			}
			if (path==null||"".equals(path)) {
				continue;
			}
			String resourcePattern = null;
			if (path.toLowerCase().startsWith("classpath")) {
				resourcePattern = path;
			} else {
				resourcePattern = path;
				if (!resourcePattern.toLowerCase().startsWith("file:")) {
					resourcePattern = "file:" + resourcePattern;
				}
				if (!resourcePattern.toLowerCase().endsWith(".hbm.xml")){
					if (!resourcePattern.endsWith("/")) {
						resourcePattern = resourcePattern + "/";
					}
					resourcePattern = resourcePattern + "**/*.hbm.xml";
				}				
			}
			// Falls back to this class's own loader when the thread has no context class loader,
			// so classpath patterns still resolve.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();  
			if(classLoader == null) {  
				classLoader = FactoryUtils.class.getClassLoader();  
			} 
			ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
			Resource[] resArray = resolver.getResources(resourcePattern);
			for (Resource res : resArray) {
				String mappingFileUrl = res.getURL().toString();
				// Duplicates are keyed on the URL string, so a file reached through two patterns
				// is added once, at its first position.
				if (mappingFiles.contains(mappingFileUrl)) {
					logger.warn("ignore duplicate mapping==>" + mappingFileUrl);
					continue;
				}
				// Opens and reads each new resource; a file with neither DTD name makes
				// getHbmFileVersion throw and ends the whole call.
				if (getHbmFileVersion(res) == hibernateVersion) {
					if (logger.isDebugEnabled()) {
						logger.debug("add mapping==>" + mappingFileUrl);
					}
					mappingFileAsResourceArray.add(res);
					mappingFiles.add(mappingFileUrl);
				} else {
					logger.warn("exclude hbm file for different version(require version " +  hibernateVersion + "):" + res.getURL().toString());
					continue;
				}
			}
		}
		return mappingFileAsResourceArray;
	}

	/**
	 * Get hibernate version from mapping file(*.hbm.xml)
	 * 
	 * @param res
	 * @return int
	 * @throws IOException
	 */
	private static int getHbmFileVersion(Resource res) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(res.getInputStream()));
		String line;
		// Stays -1 unless some line, lowercased, names one of the two DTDs; the first such line
		// decides, so a file naming both gets the version that appears first.
		int version = -1;
		while ((line = reader.readLine()) != null) {
			line = line.toLowerCase();
			if (line.indexOf("hibernate-mapping-3.0.dtd") >= 0) {
				version = 3;
				break;
			} else if (line.indexOf("hibernate-mapping-2.0.dtd") >= 0) {
				version = 2;
				break;
			}
		}
		reader.close();
		if (version < 0)
			throw new RuntimeException("Can't detect hibernate mapping file version:" + res.getURL().toString());
		return version;
	}

}
