/*
 * Turns a chart XML document into the data a dual-Y-axis chart needs: two JFreeChart
 * XYSeriesCollections, one for the primary axis and one for the secondary, plus per-series
 * colours, per-category hover texts, click links and display settings. The constructor does all
 * the work. It copies chosen root attributes into a map, then turns each category into an x value
 * and hover text keyed by its position, then builds one XYSeries per dataset. Each set element is
 * paired with the category at the same position. The getters only read what the constructor stored
 * and apply defaults when a setting is absent.
 */
package com.ralvafen.facesone.component.chart.jfreechart.overlaid;

import com.ralvafen.facesone.component.chart.jfreechart.xyline.EbaoXYURLGenerator;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * <b>fusion chart组件数据解析器</b><br>
 * <p>
 * <Description><br/>
 * 双Y轴柱状图图表的原始组件数据解析处理器。 <br>
 * <p>
 */
public class FusionMSColumnLineDualYParser {

	private static Log logger = LogFactory
			.getLog(FusionMSColumnLineDualYParser.class);

	/**
	 * Holds root attributes under "rootkey" plus the XML attribute name, e.g. caption="Sales" is
	 * stored as "rootkeycaption" → "Sales"; attributes that are missing or empty are never stored,
	 * so their getters return null.
	 */
	private Map<String, String> rootObjs = new HashMap<String, String>();

	/**
	 * Serves as the key prefix in rootObjs and also as the filter that picks which Keys fields
	 * parseRootAttributes reads.
	 */
	private static final String rootPrefix = "rootkey";

	/**
	 * Maps a category's position, as a decimal string ("0", "1", …), to its numeric x value;
	 * positions whose name was not numeric have no entry.
	 */
	private Map<String, Double> xAxis = new HashMap<String, Double>();

	private XYSeriesCollection pYDataSets = new XYSeriesCollection();

	private XYSeriesCollection sYDataSets = new XYSeriesCollection();

	/**
	 * Keyed by category position string, like xAxis; getHoverTextMap hands out this same map, not
	 * a copy.
	 */
	protected Map<String, String> hoverTextMap = new HashMap<String, String>();

	/**
	 * Keys are the series index within pYDataSets as a string; only series with a non-empty color
	 * attribute appear.
	 */
	private Map<String, String> pSeriesColor = new HashMap<String, String>();

	private Map<String, String> sSeriesColor = new HashMap<String, String>();

	/**
	 * Collects links for primary-axis series; parseSet passes each link the series index and the
	 * set's position in its dataset.
	 */
	private EbaoXYURLGenerator pUrlgeneratorObj = new EbaoXYURLGenerator();

	private EbaoXYURLGenerator sUrlgeneratorObj = new EbaoXYURLGenerator();

	/**
	 * A null or empty string returns at once, leaving every collection and map empty, so getters
	 * return null, empty datasets or their defaults.
	 */
	public FusionMSColumnLineDualYParser(String xml) {
		if (StringUtils.isEmpty(xml))
			return;

		SAXReader saxReader = new SAXReader();
		Document doc = null;
		// These features turn off loading of external entities and external DTDs before the read.
		try {
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = saxReader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
		} catch (Exception e) {
			// Any read failure, such as malformed XML, is rethrown unchecked, so no parser object
			// exists with half-parsed state.
			throw new RuntimeException(e);
		}

		Element root = doc.getRootElement();
		parseRootAttributes(root); // 解析chart元素属性
		// Categories must be parsed before data sets, because parseSet looks up each point's x
		// value in xAxis by position; reversing the order leaves every series without points.
		parseCategories(root); // 解析category
		parseDataSets(root); // 解析series
	}

	public EbaoXYURLGenerator getPYURLGenerator() {
		return this.pUrlgeneratorObj;
	}
	
	public EbaoXYURLGenerator getSYURLGenerator() {
		return this.sUrlgeneratorObj;
	}
	
	/**
	 * Reads every static String in Keys whose field name contains "rootkey", uses its value as an
	 * attribute name on the root element, and stores non-empty values in rootObjs. A new setting
	 * is picked up just by adding such a field to Keys.
	 */
	private void parseRootAttributes(Element root) {
		// Reflection on an instance of the inner class lists its declared fields; the name filter
		// below keeps only the constants.
		Field[] fields = (new Keys()).getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String key = fields[i].getName();
			if (key.contains(rootPrefix)) {
				try {
					// The constants are static, so get(null) reads them without an instance.
					String xmlkey = (String) fields[i].get(null);
					if (StringUtils.isNotEmpty(xmlkey)) {
						String value = root.attributeValue(xmlkey);
						if (StringUtils.isNotEmpty(value))
							rootObjs.put(rootPrefix + xmlkey, value);
					}
				} catch (Exception e) {
					// A failure on one key is only logged, and the loop goes on with the remaining
					// keys.
					if (logger.isErrorEnabled())
						logger.error("parse common series root attribute process error.", e);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void parseDataSets(Element root) {
		// Only direct children of the root named "dataset" are read, in document order.
		List<Element> seriesList = root.elements(DATA_SET);
		if (seriesList == null) {
			return;
		}

		for (int i = 0; i < seriesList.size(); i++) {
			Element series = seriesList.get(i);
			String color = series
					.attributeValue(DatasetKey.datasetkeycolor);

			String yaxis = seriesList.get(i).attributeValue(
					DatasetKey.datasetkeyparentYAxis);

			// Only "P", in any letter case, selects the primary axis; any other value, including a
			// missing attribute, puts the series on the secondary axis.
			if ("P".equalsIgnoreCase(yaxis)) {

				// The count before addSeries equals the index the new series will get, so colours
				// and links share that index. For example, the third primary dataset gets index 2
				// even if secondary datasets come between.
				int pSeriesIdx = pYDataSets.getSeriesCount();
				XYSeries serice = parseSet(true, pSeriesIdx, series);
				pYDataSets.addSeries(serice);
				if (StringUtils.isNotEmpty(color))
					pSeriesColor.put(pSeriesIdx + "", color);
			} else {
				int sSeriesIdx = sYDataSets.getSeriesCount();
				XYSeries serice = parseSet(false, sSeriesIdx, series);
				sYDataSets.addSeries(serice);
				if (StringUtils.isNotEmpty(color))
					sSeriesColor.put(sSeriesIdx + "" + "", color);

			}
		}

	}

	/**
	 * Returns null when the series at this index had no color attribute or does not exist.
	 */
	public String getPSeriesColor(int seriesIdx) {
		return this.pSeriesColor.get(seriesIdx + "");
	}

	public String getSSeriesColor(int seriesIdx) {
		return this.sSeriesColor.get(seriesIdx + "");
	}

	/**
	 * Builds one XYSeries from a dataset's set children and records each set's link in the primary
	 * or secondary URL generator, chosen by pYaxis, under series index idx.
	 */
	@SuppressWarnings("unchecked")
	private XYSeries parseSet(boolean pYaxis, int idx, Element dataset) {
		// A missing seriesName gives the series an empty key.
		XYSeries series = new XYSeries(StringUtils.defaultString(dataset
				.attributeValue(DatasetKey.datasetkeyseriesName)));

		// A dataset with no set children yields an empty series, which is still added to its
		// collection.
		List<Element> sets = dataset.elements(SET);
		if (sets != null && sets.size() > 0) {
			for (int i = 0; i < sets.size(); i++) {
				String value = sets.get(i).attributeValue(
						SetKey.setkeyvalue);

				String link = sets.get(i).attributeValue(SetKey.setkeylink);

				// Non-numeric or missing values add no point, yet the set position i still counts,
				// so a link at that position is kept while the series has fewer points than sets.
				// The x value comes from the category at the same position: a set whose category
				// had no numeric name, or that has no category, adds no point either.
				if (NumberUtils.isNumber(value) && xAxis.containsKey(i + "")) {
					// Example: with categories named "1", "2", "3" and sets valued 10, abc, 30,
					// the series gets points (1,10) and (3,30).
					Double xValue = xAxis.get(i + "");
					series.add(xValue.doubleValue(), Double.parseDouble(value));
				}

				if (StringUtils.isNotEmpty(link)) {
					if (pYaxis) {
						// Links are HTML-escaped before storage, so a & in the XML attribute is
						// stored as &amp;.
						pUrlgeneratorObj.putUrl(idx, i, StringEscapeUtils
								.escapeHtml(link));
					} else {
						sUrlgeneratorObj.putUrl(idx, i, StringEscapeUtils
								.escapeHtml(link));
					}
				}
			}
		}
		return series;
	}

	/**
	 * Without a categories element xAxis stays empty, and every series parsed afterwards ends up
	 * with no points.
	 */
	@SuppressWarnings("unchecked")
	private void parseCategories(Element root) {
		Element categories = root.element(CATEGORIES);
		if (categories == null) {
			return;
		}

		List<Element> categoryList = categories.elements(CATEGORY);
		if (categoryList != null) {
			for (int i = 0; i < categoryList.size(); i++) {
				String value = categoryList.get(i).attributeValue(
						CategoryKey.categorykeyname);

				String hoverTxt = categoryList.get(i).attributeValue(
						CategoryKey.categorykeyhoverText);
				
				// Example: a third category with name="2.5" adds "2" → 2.5; a name such as "Q1"
				// adds nothing, and sets at that position add no point.
				if (NumberUtils.isNumber(value)) {
					xAxis.put(i + "", Double.parseDouble(value));
				}

				if (StringUtils.isNotEmpty(hoverTxt)) {
					hoverTextMap.put(i + "", hoverTxt);
				}

			}
		}
	}

	/**
	 * Returns the root xAxisName attribute, or null when it is absent or empty.
	 */
	public String getXName() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyxAxisName);
	}

	public String getPYName() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyPAxisName);
	}

	public String getSYName() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeySYAxisName);
	}

	public String getCaption() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyCaption);
	}

	/**
	 * Defaults to true; only an explicit "0" hides the legend, and any other non-empty value keeps
	 * it shown.
	 */
	public boolean showLegend() {
		boolean result = true;
		if (StringUtils.isNotEmpty(rootObjs.get(rootPrefix + Keys.rootkeyShowLegend)))
			result = !"0".equals(rootObjs.get(rootPrefix + Keys.rootkeyShowLegend));

		return result;
	}

	public String getDecimalPrecision() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeydecimalPrecision);
	}

	public Map<String, String> getHoverTextMap() {
		return this.hoverTextMap;
	}

	/**
	 * Unlike showLegend, this defaults to false: labels show only when showValues is present and
	 * not "0".
	 */
	public boolean showBaseLabels() {

		String rootSetting = this.rootObjs.get(rootPrefix + Keys.rootkeyshowValues);
		return StringUtils.isEmpty(rootSetting) ? false : !"0".equals(rootSetting);
	}

	public XYSeriesCollection getPYDataSets() {
		return this.pYDataSets;
	}

	public XYSeriesCollection getSYDataSets() {
		return this.sYDataSets;
	}

	/**
	 * Defaults to false, like showBaseLabels; any non-empty showSAxis value other than "0" turns
	 * the secondary axis on.
	 */
	public boolean showSAxis() {
		String rootSetting = this.rootObjs.get(rootPrefix
				+ Keys.rootkeychartEbaoShowSAxis);
		return StringUtils.isEmpty(rootSetting) ? false : !"0".equals(rootSetting);
	}

	/**
	 * A missing showhovercap gives null, and !"0".equals(null) is true, so tooltips are on unless
	 * the attribute is exactly "0".
	 */
	public boolean showToolTips() {
		return !"0".equals(
				this.rootObjs.get(rootPrefix + Keys.rootkeyshowhovercap));
	}

	public String getNumberPrefix() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeynumberPrefix);
	}

	public String getNumberSuffix() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeynumberSuffix);
	}

	public String getPYMaxValue() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyyPYAxisMaxValue);
	}

	public String getPYMinValue() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyyPYAxisMinValue);
	}

	public String getPYAxisUnit() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyeBaoPYUnit);
	}

	public String getXMaxValue() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyeBaoXAxisMaxValue);
	}

	public String getXMinValue() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyeBaoXAxisMinValue);
	}

	public String getSYAxisUnit() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyeBaoSYUnit);
	}

	public String getXAxisUnit() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyeBaoXUnit);
	}

	public String getSYMaxValue() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyySYAxisMaxValue);
	}

	public String getSYMinValue() {
		return this.rootObjs.get(rootPrefix
				+ Keys.rootkeyySYAxisMinValue);
	}

	public String getBgColor() {
		return this.rootObjs.get(rootPrefix + Keys.rootkeyBgColor);
	}

	/**
	 * Follows the same rule as showToolTips: anchors show unless showAnchors is exactly "0".
	 */
	public boolean showBaseShapes() {
		return !"0".equals(
				this.rootObjs.get(rootPrefix + Keys.rootkeyshowAnchors));
	}

	/**
	 * The index parameter is not used; every series gets the same size. anchorRadius is doubled to
	 * give a diameter, e.g. anchorRadius="4" gives 8.0, and a missing or non-numeric radius gives
	 * 6.
	 */
	public double getSeriesShapeSize(int i) {
		String graghSetting = this.rootObjs.get(rootPrefix + Keys.rootkeyanchorRadius);
		if (StringUtils.isNotEmpty(graghSetting)
				&& NumberUtils.isNumber(graghSetting))
			return Double.parseDouble(graghSetting) * 2;

		return 6;
	}

	// 根元素属性定义
	private class Keys {

		/**
		 * Each constant's value is the root attribute name to read, and its field name must
		 * contain "rootkey" for parseRootAttributes to pick it up.
		 */
		final static String rootkeyCaption = "caption";

		final static String rootkeyxAxisName = "xAxisName";

		final static String rootkeyPAxisName = "PYAxisName";

		final static String rootkeySYAxisName = "SYAxisName";

		final static String rootkeySubCaption = "subCaption";

		final static String rootkeyyPYAxisMaxValue = "PYAxisMaxValue";

		final static String rootkeyyPYAxisMinValue = "PYAxisMinValue";

		final static String rootkeyySYAxisMaxValue = "SYAxisMaxValue";

		final static String rootkeyySYAxisMinValue = "SYAxisMinValue";

		final static String rootkeyBgColor = "bgColor";

		final static String rootkeybgAlpha = "bgAlpha";

		final static String rootkeycanvasBgColor = "canvasBgColor";

		final static String rootkeycanvasBgAlpha = "canvasBgAlpha";

		final static String rootkeycanvasBorderColor = "canvasBorderColor";

		final static String rootkeycanvasBorderThickness = "canvasBorderThickness";

		final static String rootkeyshownames = "shownames";

		final static String rootkeyshowValues = "showValues";

		final static String rootkeyshowLimits = "showLimits";

		final static String rootkeyShowSecondaryLimits = "showSecondaryLimits";

		final static String rootkeyrotateNames = "rotateNames";

		final static String rootkeyanimation = "animation";

		final static String rootkeyShowLegend = "showLegend";

		final static String rootkeyshowColumnShadow = "showColumnShadow";

		final static String rootkeybaseFont = "baseFont";

		final static String rootkeybaseFontSize = "baseFontSize";

		final static String rootkeybaseFontColor = "baseFontColor";

		final static String rootkeyoutCnvBaseFont = "outCnvBaseFont";

		final static String rootkeyoutCnvBaseFontSze = "outCnvBaseFontSze";

		final static String rootkeyoutCnvBaseFontColor = "outCnvBaseFontColor";

		final static String rootkeynumberPrefix = "numberPrefix";

		final static String rootkeynumberSuffix = "numberSuffix";

		final static String rootkeyformatNumber = "formatNumber";

		final static String rootkeyformatNumberScale = "formatNumberScale";

		final static String rootkeydecimalSeparator = "decimalSeparator";

		final static String rootkeythousandSeparator = "thousandSeparator";

		final static String rootkeydecimalPrecision = "decimalPrecision";

		final static String rootkeydivLineDecimalPrecision = "divLineDecimalPrecision";

		final static String rootkeylimitsDecimalPrecision = "limitsDecimalPrecision";

		final static String rootkeyLineColor = "lineColor";

		final static String rootkeyLineThickness = "lineThickness";

		final static String rootkeyLineAlpha = "lineAlpha";

		final static String rootkeyShowShadow = "showShadow";

		final static String rootkeyShadowColor = "shadowColor";

		final static String rootkeyShadowThickness = "shadowThickness";

		final static String rootkeyShadowAlpha = "shadowAlpha";

		final static String rootkeyShadowXShift = "shadowXShift";

		final static String rootkeyShadowYShift = "shadowYShift";

		final static String rootkeyshowAnchors = "showAnchors";

		final static String rootkeyanchorSides = "anchorSides";

		final static String rootkeyanchorRadius = "anchorRadius";

		final static String rootkeyanchorBorderColor = "anchorBorderColor";

		final static String rootkeyanchorBorderThickness = "anchorBorderThickness";

		final static String rootkeyanchorBgColor = "anchorBgColor";

		final static String rootkeyanchorBgAlpha = "anchorBgAlpha";

		final static String rootkeyanchorAlpha = "anchorAlpha";

		final static String rootkeyzeroPlaneThickness = "zeroPlaneThickness";

		final static String rootkeyzeroPlaneColor = "zeroPlaneColor";

		final static String rootkeyzeroPlaneAlpha = "zeroPlaneAlpha";

		final static String rootkeynumdivlines = "numdivlines";

		final static String rootkeydivlinecolor = "divlinecolor";

		final static String rootkeydivLineThickness = "divLineThickness";

		final static String rootkeydivLineAlpha = "divLineAlpha";

		final static String rootkeyshowDivLineValue = "showDivLineValue";

		final static String rootkeyshowDivLineSecondaryValue = "showDivLineSecondaryValue";

		final static String rootkeynumVDivLines = "numVDivLines";

		final static String rootkeyVDivlinecolor = "VDivlinecolor";

		final static String rootkeyVDivLineThickness = "VDivLineThickness";

		final static String rootkeyVDivLineAlpha = "VDivLineAlpha";

		final static String rootkeyshowAlternateVGridColor = "showAlternateVGridColor";

		final static String rootkeyalternateVGridColor = "alternateVGridColor";

		final static String rootkeyalternateVGridAlpha = "alternateVGridAlpha";

		final static String rootkeyshowhovercap = "showhovercap";

		final static String rootkeyhoverCapBgColor = "hoverCapBgColor";

		final static String rootkeyeBaoPYUnit = "pYValueUnit";

		final static String rootkeyeBaoXAxisMaxValue = "xAxisMaxValue";

		final static String rootkeyeBaoXAxisMinValue = "xAxisMinValue";

		final static String rootkeyeBaoSYUnit = "sYValueUnit";

		final static String rootkeyeBaoXUnit = "xValueUnit";

		final static String rootkeyhoverCapBorderColor = "hoverCapBorderColor";

		final static String rootkeyhoverCapSepChar = "hoverCapSepChar";

		final static String rootkeychartLeftMargin = "chartLeftMargin";

		final static String rootkeychartRightMargin = "chartRightMargin";

		final static String rootkeychartTopMargin = "chartTopMargin";

		final static String rootkeychartBottomMargin = "chartBottomMargin";

		final static String rootkeychartEbaoShowSAxis = "showSAxis";
	}

	/**
	 * Name of the single child element of the root that holds the category list; parseCategories
	 * reads only the first such element.
	 */
	private static final String CATEGORIES = "categories";

	private static final String CATEGORY = "category";

	// category属性
	private class CategoryKey {
		/**
		 * The name attribute must be numeric to give the category an x value.
		 */
		final static String categorykeyname = "name";

		final static String categorykeyhoverText = "hoverText";

		final static String categorykeyshowName = "showName";
	}

	/**
	 * Element name of each series under the root; each one becomes one XYSeries.
	 */
	private static final String DATA_SET = "dataset";

	// 系列属性
	private class DatasetKey {
		/**
		 * Compared case-insensitively with "P" to choose the primary collection.
		 */
		final static String datasetkeyparentYAxis = "parentYAxis";

		final static String datasetkeyseriesName = "seriesName";

		final static String datasetkeycolor = "color";

		final static String datasetkeyshowValues = "showValues";

		final static String datasetkeyalpha = "alpha";

		final static String datasetKeyshowAnchors = "showAnchors";

		final static String datasetKeyanchorSides = "anchorSides";

		final static String datasetKeyanchorRadius = "anchorRadius";

		final static String datasetKeyanchorBorderColor = "anchorBorderColor";

		final static String datasetKeyanchorBorderThickness = "anchorBorderThickness";

		final static String datasetKeyanchorBgColor = "anchorBgColor";

		final static String datasetKeyanchorBgAlpha = "anchorBgAlpha";

		final static String datasetKeyanchorAlpha = "anchorAlpha";
	}

	/**
	 * Element name of the data points inside a dataset; their position in the dataset matches them
	 * to a category.
	 */
	private static final String SET = "set";

	private class SetKey {
		/**
		 * Must be numeric for the set to add a point; its link is stored even when it adds no
		 * point.
		 */
		final static String setkeyvalue = "value";

		final static String setkeyalpha = "alpha";

		final static String setkeylink = "link";
	}
}
