package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * Provides the merged hibernate3 configuration as XML; it shares the hibernate3 segment name with
 * the properties localizer.
 */
public interface IHibernate3XmlConfigLocalizer extends IConfigLocalizer {
	/** Segment name of this category config */
	public String SEGMENT_NAME = "hibernate3";

	/**
	 * Get hibernate 3 configs as stream
	 * 
	 * @return hibernate 3 configs stream
	 */
	public InputStream getHibernate3ConfigsAsStream();
	
	/**
	 * Get hibernate 3 configs as w3cDocument
	 * 
	 * @return hibernate 3 configs document
	 */
	public Document getHibernate3ConfigsAsDocument();
}
