/*
 * A Hibernate Configuration that routes addFile through the cacheable-file path. addFile logs and
 * calls addCacheableFile(String), which wraps the path in a File and passes it to the inherited
 * addCacheableFile(File).
 */
package com.ralvafen.foundation.module.db.data.internal;

import com.ralvafen.foundation.core.logging.Log;

import java.io.File;

import org.hibernate.MappingException;
import org.hibernate.cfg.Configuration;

public class HibernateConfiguration3 extends Configuration {

	private static Log logger = Log.getLogger(HibernateConfiguration3.class);

	public HibernateConfiguration3() {
		super();
	}

	public Configuration addFile(String xmlFile) throws MappingException {

		if (logger.isDebugEnabled()) {
			logger.debug("enter HibernateConfiguration.addFile()");
			// Logged at info level but inside the debug guard, so the file name appears only when
			// debug is enabled.
			logger.info("Mapping file: " + xmlFile);
		}
		return addCacheableFile(xmlFile);

	}

	/**
	 * Method addCacheableFile.
	 * <p>
	 * 
	 * @param xmlFile
	 * @return Configuration
	 * @throws MappingException
	 */
	public Configuration addCacheableFile(String xmlFile)
			throws MappingException {
		if (logger.isDebugEnabled()) {
			logger.debug("enter HibernateConfiguration.addCacheableFile("
					+ xmlFile + ")");
		}
		return addCacheableFile(new File(xmlFile));
	}

}
