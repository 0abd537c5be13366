/*
 * Runs MyFaces' own startup and then loads search configurations. Each file directly inside
 * /WEB-INF/searchconfig whose name ends in ".xml", in any letter case, is parsed by
 * SearchConfigParser. Results are registered in SearchConfigDataMgr under their id. Subdirectories
 * are not scanned, and a file that parses to null is skipped.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.facesone.component.search.SearchConfigData;
import com.ralvafen.facesone.component.search.SearchConfigDataMgr;
import com.ralvafen.facesone.component.search.SearchConfigParser;

import java.io.File;
import java.io.FilenameFilter;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.log4j.Logger;
import org.apache.myfaces.webapp.StartupServletContextListener;

/**
 * initial facesoneFramework context
 * 
 */
public class FacesStartupServletContextListener extends
		StartupServletContextListener {

	private static final Logger logger = Logger
			.getLogger(FacesStartupServletContextListener.class);

	public static final String SEARCH_PATH = "/WEB-INF/searchconfig";

	public FacesStartupServletContextListener() {
	}

	public void contextInitialized(ServletContextEvent event) {
		// MyFaces startup runs before the search configs are loaded.
		super.contextInitialized(event);
		initFacesFrameWork(event.getServletContext());
	}

	public void initFacesFrameWork(ServletContext servletContext) {
		// getRealPath may return null in an unexpanded WAR, and no configs are loaded then.
		String path = servletContext.getRealPath(SEARCH_PATH);
		if (path == null) {
			return;
		}
		File file = new File(path);
		// A missing folder, or a plain file at that path, loads nothing and raises no error.
		if (file != null && file.exists() && file.isDirectory()) {
			File[] xmls = file.listFiles(new FilenameFilter() {

				public boolean accept(File dir, String name) {
					// Lower-casing first lets "Orders.XML" pass as well as "orders.xml".
					name = name.toLowerCase();
					return (name.endsWith(".xml"));
				}

			});
			if (xmls != null) {
				for (File xml : xmls) {
					SearchConfigData data = SearchConfigParser.getInstance()
							.parse(xml);
					if (data != null) {
						SearchConfigDataMgr.putConfigData(data.getId(), data);
						if (FacesStartupServletContextListener.logger
								.isInfoEnabled()) {
							FacesStartupServletContextListener.logger
									.info("load " + xml.getAbsolutePath());
						}
					}
				}
			}
		}
	}
}
