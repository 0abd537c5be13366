/*
 * Turns chart XML into a JFreeChart XY dataset, per-series settings and item links. getInstance
 * builds a parser and runs parse at once, so callers only ever get a filled instance.
 * parseMultiLinesDataSets pairs each dataset's sets with numeric category names as x values;
 * parseSingleLinesDataSets reads x and y from each set. Both fill inherited maps keyed by index
 * strings, plus the URL generator that getUrlGenerator returns.
 */
package com.ralvafen.facesone.component.chart.jfreechart.xyline;

import com.ralvafen.facesone.component.chart.jfreechart.line.AbstractFusionChartLineParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.dom4j.Element;
import org.jfree.data.general.AbstractDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FusionChartXYLineParser extends AbstractFusionChartLineParser {

	private EbaoXYURLGenerator urlgeneratorObj = new EbaoXYURLGenerator();
	
	private FusionChartXYLineParser(String xml) {
		super(xml);
	}
	
	public static FusionChartXYLineParser getInstance(String xml) { 
		FusionChartXYLineParser parse = new FusionChartXYLineParser(xml);
		parse.parse();
		return parse;
	}
	
	
	public AbstractDataset getDataSet () { 
		return this.datasetObj;
	}
	
	public EbaoXYURLGenerator getUrlGenerator() {
		return urlgeneratorObj;
	}
	
	/**
	 * Category i supplies x value i, parsed as a BigDecimal from its name attribute, so a missing
	 * or non-numeric name throws. Its hover text goes under key i and applies to every series.
	 */
	public void parseMultiLinesDataSets(Element root) {
		Element categories = root.element("categories");
		List<Number> xValues = new ArrayList<Number>();
		
		if (categories != null) {
			List<Element> categoryList = (List<Element>) categories.elements("category");
			if (categoryList != null ) {
				for (int i=0; i<categoryList.size(); i++) {
					Element category = categoryList.get(i);
					xValues.add(new BigDecimal(category.attributeValue("name")));
					String hoverTxt= category.attributeValue("hoverText");
					if (StringUtils.isNotEmpty(hoverTxt)) {
						hoverTextMap.put(i+"", hoverTxt);
					}
				}
			}
		}
		
		List<Element> datasetList = root.elements("dataset");
		// When no dataset element exists, datasetObj is not assigned here.
		if (datasetList != null && datasetList.size() > 0) {
			linesCount = datasetList.size();
			double[] sizes = new double[linesCount];
			List<XYSeries> seriesList = new ArrayList<XYSeries>();
			
			for (int i=0; i<datasetList.size(); i++) {
				Element dataset = datasetList.get(i);
				String serieName = StringUtils.isEmpty(dataset.attributeValue("seriesName"))?"":dataset.attributeValue("seriesName");
			
				// Passing false turns off sorting, so item j stays the j-th set and lines up with
				// the tooltip and URL maps keyed by j.
				XYSeries series = new XYSeries(serieName, false);

				String color = dataset.attributeValue("color");
				if (StringUtils.isNotEmpty(color)) {
					colors.put(i+"", color);
				}

				String showShape = dataset.attributeValue("showAnchors");
 				if (StringUtils.isNotEmpty(showShape)) {
					showSeriesShapes.put(i+"", showShape);
 				}

 				// Anchor size falls back to the root shape size when the attribute is absent. The
 				// same array is handed to multiLineShapesSize on each pass, so it ends up holding
 				// one size per dataset.
 				String size = dataset.attributeValue("anchorRadius");
				if (StringUtils.isNotEmpty(size)) {
					sizes[i] = Double.parseDouble(size);
				}
				else sizes[i] = getRootSeriesShapeSize();
 				multiLineShapesSize = sizes;
					
				String showValue = dataset.attributeValue("showValues");
				if (StringUtils.isNotEmpty(showValue)) {
					showLabels.put(i+"", showValue);
				}
				
				List<Element> setList = dataset.elements("set");
				if (setList != null  && setList.size() >0) {
					// Set j takes the x of category j, so there can be no more sets than
					// categories. For categories 1, 2, 3 and values 5, blank, 7, the points are
					// (1,5), (2,null) and (3,7).
					if (setList.size() > xValues.size()) throw new RuntimeException("the count of set is bigger than category count.");
					for (int j=0; j<setList.size(); j++) {
						Element set = setList.get(j);
						String value = set.attributeValue("value");
						// Non-numeric or empty values are added with no y value, so item indexes
						// in the series stay equal to set positions.
						if (StringUtils.isNotEmpty(value) && NumberUtils.isNumber(value)) {
							series.add(xValues.get(j), new BigDecimal(value));
						} else {
							series.add(xValues.get(j), null);
						}
						String link = set.attributeValue("link");
						// A link is stored for every set. commons-lang escapeHtml gives null for a
						// null link, so generateURL then returns null for that item.
						urlgeneratorObj.putUrl(i, j, StringEscapeUtils.escapeHtml(link));
					}
				}
				seriesList.add(series);
			}
			
			XYSeriesCollection data = new XYSeriesCollection();
			for (XYSeries series : seriesList) {
				data.addSeries(series);
			}
			datasetObj = data;
		}
	}
	
	public void parseSingleLinesDataSets(Element root) {
		List<Element> setList = root.elements("set");

		// The dataset is reset to an empty collection first, so XML without sets still yields a
		// dataset with no series.
		datasetObj = new XYSeriesCollection();
		if (setList != null && setList.size()>0) {
			XYSeries series = new XYSeries("", false);
			
			for (int i=0; i<setList.size(); i++ ) {
				Element set =  setList.get(i);
				String value = set.attributeValue("value");
				String link = set.attributeValue("link");
				String xValue = set.attributeValue("name");

				String hoverText = set.attributeValue("hoverText");

				set.attribute("hoverText");
				// Sets (1,5), (x,3) and (2,4) give items 0 and 1, and the middle set is skipped.
				if (StringUtils.isNotEmpty(xValue) 
					&&NumberUtils.isNumber(xValue)
					&& StringUtils.isNotEmpty(value)
					&& NumberUtils.isNumber(value)) {
					// Both x and y must parse as numbers, otherwise the point is dropped and takes
					// no index in the hover and URL maps, which are keyed by the point's item (the
					// last one, as the series keeps its points in the sets' order).
					series.add(new BigDecimal(xValue),new BigDecimal(value));
					int item = series.getItemCount() - 1;
					// Stored for every point, escaped, even when the attribute is absent.
					hoverTextMap.put(item+"", StringEscapeUtils.escapeHtml(hoverText));
					if (StringUtils.isNotEmpty(link)) {
						urlgeneratorObj.putUrl(0,
							item, StringEscapeUtils.escapeHtml(link));
					}
				}
			}
			((XYSeriesCollection)datasetObj).addSeries(series);
		}
	}
}
