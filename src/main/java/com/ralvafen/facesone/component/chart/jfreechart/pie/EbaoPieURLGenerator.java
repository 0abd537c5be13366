/*
 * Supplies per-section link URLs to a pie plot, looked up by the section's position in the
 * dataset. Callers register links with putUrl, and generateURL returns null for any section that
 * has none.
 */
package com.ralvafen.facesone.component.chart.jfreechart.pie;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.general.PieDataset;

public class EbaoPieURLGenerator extends StandardPieURLGenerator {

	private static final long serialVersionUID = -471789742019340088L;

	private static Log logger = LogFactory.getLog(EbaoPieURLGenerator.class);

	/**
	 * Keys are section indices as decimal strings, so index 2 is stored as "2". Registering the
	 * same index again keeps the last URL.
	 */
	private Map<String, String> urls = new HashMap<String, String>();

	public void putUrl(int sectionIdx, String url) {
		urls.put(sectionIdx + "", url);
	}

	public String generateURL(PieDataset data, Comparable key, int pieIndex) {

		if (logger.isDebugEnabled()) {
			logger.debug("urls:: " + urls);
			logger.debug("key: " + data.getIndex(key) + "; url is "
					+ urls.get(data.getIndex(key) + ""));
		}

		return urls.get(data.getIndex(key) + "");
	}

}
