/*
 * Resolves a resource pattern to the matching resources. It uses the thread's context class
 * loader, or the loader of FactoryUtils when none is set, together with a resolver that also takes
 * an extra folder name. The lookup fails with a RuntimeException if two resources share a file
 * name, even when they sit in different folders.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import com.ralvafen.foundation.commons.spring.EBaoPathMatchingResourcePatternResolver;
import com.ralvafen.foundation.module.db.data.internal.FactoryUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

public class FileUtils {

	public static Resource[] getFileByResource(String resource, String extFolderName) throws Exception {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		if (classLoader == null) {
			classLoader = FactoryUtils.class.getClassLoader();
		}
		EBaoPathMatchingResourcePatternResolver resolver = new EBaoPathMatchingResourcePatternResolver(
			new DefaultResourceLoader(classLoader),
			extFolderName);
		Resource[] resources = resolver.getResources(resource);
		checkDuplicateResource(resources);
		return resources;
	}
	
	/**
	 * Each resource is removed from the working copy before it is compared with the rest, so every
	 * pair is compared once and no resource is compared with itself. Example: with a/x.xml,
	 * b/y.xml and c/x.xml, the first is matched against the third and the call throws.
	 */
	private static void checkDuplicateResource(Resource[] resources) throws Exception {
		ArrayList<Resource> list = new ArrayList<Resource>();
		for (Resource resource : resources) {
			list.add(resource);
		}
		for (Iterator<Resource> it = list.iterator(); it.hasNext();) {
			Resource resource = it.next();
			it.remove();
			for (Resource another : list) {
				if (another.getFilename().equals(resource.getFilename())) {
					StringBuffer sBuffer = new StringBuffer();
					sBuffer.append("Parameter File : " + another.getFile().getPath() + "\n");
					sBuffer.append("\tand Parameter File : " + resource.getFile().getPath());
					sBuffer.append(" is duplicate.");
					throw new RuntimeException(sBuffer.toString());
				}
			}
		}
	}
}
