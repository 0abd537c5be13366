/*
 * Maps a chart component's type, effect, orientation and series count to the path of a
 * FusionCharts SWF file. Paths come from a static table. Bar and line lookups first parse the
 * component's XML data and check whether the root element has any "dataset" children, which marks
 * the data as multi-series.
 */
package com.ralvafen.facesone.component.chart.flash;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class FlashUtils {
	/**
	 * Keys follow "bar-<effect>-<orientation>-<multi>", "pie-<effect>" or "line-<multi>", plus the
	 * single "overlaidxy" key. A combination with no entry, such as effect "4d", yields null.
	 */
	private static Map<String,String> swfURLs = new HashMap<String,String>();
	
	private static Log logger = LogFactory.getLog(FlashUtils.class);
	
	// series false: single series true: multi-series
	static {
		swfURLs.put("bar-2d-vertical-false", "/web/js/lib/fusioncharts/swf/FCF_Column2D.swf");
		swfURLs.put("bar-3d-vertical-false", "/web/js/lib/fusioncharts/swf/FCF_Column3D.swf");
		swfURLs.put("bar-3d-horizontal-false", "/web/js/lib/fusioncharts/swf/FCF_Column3D.swf");
		swfURLs.put("bar-2d-horizontal-false", "/web/js/lib/fusioncharts/swf/FCF_Bar2D.swf");
		
		swfURLs.put("bar-2d-vertical-true", "/web/js/lib/fusioncharts/swf/FCF_MSColumn2D.swf");
		swfURLs.put("bar-2d-horizontal-true", "/web/js/lib/fusioncharts/swf/FCF_MSBar2D.swf");
		swfURLs.put("bar-3d-vertical-true", "/web/js/lib/fusioncharts/swf/FCF_MSColumn3D.swf");
		swfURLs.put("bar-3d-horizontal-true", "/web/js/lib/fusioncharts/swf/FCF_MSColumn3D.swf");
		
		swfURLs.put("pie-2d", "/web/js/lib/fusioncharts/swf/FCF_Pie2D.swf");
		swfURLs.put("pie-3d", "/web/js/lib/fusioncharts/swf/FCF_Pie3D.swf");
		
		swfURLs.put("line-false", "/web/js/lib/fusioncharts/swf/FCF_Line.swf");		
		swfURLs.put("line-true", "/web/js/lib/fusioncharts/swf/FCF_MSLine.swf");
		
		//overlaidxy
		swfURLs.put("overlaidxy", "/web/js/lib/fusioncharts/swf/FCF_MSColumn2DLineDY.swf");
	}

	public static String getSwfURL(HtmlChartComponent component){
		// For effect "3D", orientation "Horizontal" and XML containing a dataset, the key is
		// "bar-3d-horizontal-true", which maps to FCF_MSColumn3D.swf.
		if("bar".equalsIgnoreCase(component.getType().toLowerCase())){
			String key = "bar-" + 
				component.getEffect().toLowerCase() + "-" +
				component.getOrientation().toLowerCase() + "-" +
				isMultiSeries(component.getXMLData());

			if (logger.isDebugEnabled()) {
				logger.debug("key:: " + key);
			}
			
			return swfURLs.get(key);
		}
		
		if("pie".equalsIgnoreCase(component.getType().toLowerCase())){
			if (logger.isDebugEnabled()) {
				logger.debug("key:: " + "pie-" + component.getEffect().toLowerCase());
			}
			
			// Pie lookups ignore orientation and series count, and they do not parse the data.
			return swfURLs.get("pie-" + component.getEffect().toLowerCase());
		}
		
		if("line".equalsIgnoreCase(component.getType().toLowerCase())){
			if (logger.isDebugEnabled()) {
				logger.debug("key:: " + "line-" + isMultiSeries(component.getXMLData()));
			}
			
			return swfURLs.get("line-" + isMultiSeries(component.getXMLData()));
		}
		
		// The debug message parses the data, but only when debug is on; the returned key does not
		// depend on the series count.
		if("overlaidxy".equalsIgnoreCase(component.getType().toLowerCase())){
			if (logger.isDebugEnabled()) {
				logger.debug("key:: " + "overlaidxy-" + isMultiSeries(component.getXMLData()));
			}
			
			return swfURLs.get("overlaidxy");
		}
		
		// Any other type, for example "xyline", has no Flash form and throws here.
		throw new RuntimeException("Unsupport type.");
	}

	/**
	 * Encodes the string as UTF-8 and parses it. Any failure is rethrown as a RuntimeException.
	 * That includes an empty string, which getXMLData returns when no data source exists.
	 */
	private static boolean isMultiSeries(String xml){
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		
		try {
			// keep external entities and DTDs from being resolved
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = saxReader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		Element root = doc.getRootElement();
		// Only direct children of the root count. For example <graph><dataset/></graph> gives
		// true, while <graph><set/></graph> gives false.
		List datasets = root.elements("dataset");
		if(datasets!=null && datasets.size()>0){
			return true;
		}
		else{
			return false;
		}
	}
}
