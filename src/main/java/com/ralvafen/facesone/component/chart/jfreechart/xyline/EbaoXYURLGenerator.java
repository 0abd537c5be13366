/*
 * Serves item links from a map that putUrl fills, keyed on series and item index as built by
 * generateURLKey; generateURL does not consult the dataset it is given.
 */
package com.ralvafen.facesone.component.chart.jfreechart.xyline;

import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.data.xy.XYDataset;

public class EbaoXYURLGenerator extends StandardXYURLGenerator {

  private static final long serialVersionUID = 1545946612285760612L;
  private Map<String, String> urls = new HashMap<String, String>();
	
	public void putUrl(int series, int item, String url) {
		urls.put(generateURLKey(series, item), url);
	}

	public String generateURL(XYDataset dataset, int series, int item) {
		return urls.get(generateURLKey(series, item));
	}
	
	/**
	 * Series 1, item 3 gives "series-1item3". A pair that was never stored returns null from
	 * generateURL.
	 */
	public String generateURLKey(int series, int item) {
		return "series-" + series + "item" + item;
	}
}
