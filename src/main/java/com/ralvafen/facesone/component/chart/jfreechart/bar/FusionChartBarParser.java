/*
 * Parses bar-chart XML into a JFreeChart CategoryDataset plus display settings that callers read
 * back through getters. The constructor reads the string with dom4j, copies selected root-element
 * attributes into lookup maps by reflecting over the key-constant classes, and then fills the
 * dataset. It uses either the dataset elements (several series sharing one categories list) or,
 * when there are none, the top-level set elements (one series). Per-item links go to a URL
 * generator, and colours and hover texts go to maps keyed by index. All state is filled once in
 * the constructor; the getters only read it, giving null or a default for absent attributes.
 */
package com.ralvafen.facesone.component.chart.jfreechart.bar;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * fusion charts
 */
public class FusionChartBarParser {
    /**
     * Shared by all instances; only used to report reflection failures while collecting root
     * attributes.
     */
    private static Log logger = LogFactory.getLog(FusionChartBarParser.class);
    /**
     * Each of these three maps is keyed by rootPrefix plus the XML attribute name, so the caption
     * attribute is stored under "rootkeycaption". Only non-empty attribute values are stored, so a
     * missing key means "not set".
     */
    private Map<String, String> commonObjs = new HashMap<String, String>();
    private Map<String, String> multiSeriesObjs = new HashMap<String, String>();
    private Map<String, String> singleSeriesObjs = new HashMap<String, String>();
    private static final String rootPrefix = "rootkey";

    /**
     * Set while choosing the data layout: true when dataset elements exist, false for the
     * single-series layout. showLegend() lets the root showLegend attribute override it.
     */
    private boolean showLegend = false;
    /**
     * Counts dataset elements in the multi-series layout, or is 1 for the single-series layout. It
     * stays 0 when the XML has no data or is empty.
     */
    private int seriesCount = 0;
    /**
     * Only the single-series path assigns this, as the number of set elements, so it stays 0 for
     * multi-series charts.
     */
    private int categoryCount = 0;

    /**
     * Category names in document order. Set j of every series is placed under name j, so this list
     * must be filled before the series are parsed.
     */
    List<String> categoryNames = new ArrayList<String>();
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    /**
     * Receives one escaped link per data item, addressed by series index and item index.
     */
    EbaoCategoryURLGenerator urlGenerator = new EbaoCategoryURLGenerator();
    /**
     * Colour maps keyed by the decimal string of an index: series index here, column index in
     * columnsColor.
     */
    private Map<String, String> seriesColor = new HashMap<String, String>();
    private Map<String, String> columnsColor = new HashMap<String, String>();
    /**
     * Hover texts keyed by the column index as a string. Only one of the two layouts runs per
     * document, so entries come either from category elements or from single-series set elements,
     * never both.
     */
    Map<String, String> hoverTextMap = new HashMap<String, String>();

    public FusionChartBarParser(String xml) {
        // Null or empty input leaves every field at its initial value: an empty dataset, zero
        // counts and no settings.
        if (StringUtils.isEmpty(xml)) {
            return;
        }

        SAXReader saxReader = new SAXReader();
        Document doc = null;
        try {
            // external entities are not resolved
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Loading of external DTDs is also switched off, so a DOCTYPE that points at a file or
            // URL is not fetched.
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The string is encoded as UTF-8 bytes before parsing; any read or configuration error
            // is rethrown unchecked, so construction fails as a whole.
            doc = saxReader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Element root = doc.getRootElement();
        // Root attributes are collected before the data is parsed; the two steps share no state
        // apart from the parser itself.
        this.parseRootAttributes(root);
        this.pareDataSets(root);
    }

    /**
     * Chooses the layout by the presence of dataset elements under the root. If there are none, it
     * falls back to set elements directly under the root. With neither, the dataset stays empty
     * and seriesCount stays 0.
     */
    private void pareDataSets(Element root) {
        List<Element> seriesList = root.elements("dataset");
        if (seriesList == null) {
            return;
        }
        if (seriesList.size() > 0) {
            this.seriesCount = seriesList.size();
            this.showLegend = true;
            // Categories must be read first, because parseMultiSeriesDataSets checks set counts
            // against categoryNames and looks names up by position.
            this.parseCategories(root);
            this.parseMultiSeriesDataSets(seriesList);
        }
        if (seriesList.size() == 0) {
            List<Element> sets = root.elements("set");
            if (sets != null && sets.size() > 0) {
                this.seriesCount = 1;
                this.showLegend = false;
                this.parseSingleSeriesDataSets(sets);
            }
        }
    }

    /**
     * Builds one series whose row key is the empty string. Each set becomes a column named by its
     * name attribute, and its index i keys its colour, hover text and link (series 0, item i).
     */
    private void parseSingleSeriesDataSets(List<Element> sets) {
        this.categoryCount = sets.size();
        for (int i = 0; i < sets.size(); i++) {
            Element set = sets.get(i);
            String name = set.attributeValue(OneSeriesKeys.setkeyname);
            String value = set.attributeValue(CommonKeys.setkeyvalue);

            if (!StringUtils.isEmpty(set.attributeValue(CommonKeys.setkeycolor))) {
                this.columnsColor.put(i + "", set.attributeValue(CommonKeys.setkeycolor));
            }
            // A missing or non-numeric value attribute makes parseDouble throw, aborting
            // construction. Two sets with the same name address the same dataset cell, so the
            // later value replaces the earlier one.
            this.dataset.addValue(Double.parseDouble(value), "", name);
            this.urlGenerator.putUrl(0, i, StringEscapeUtils.escapeHtml(set.attributeValue(CommonKeys.setkeylink)));
            String hoverText = set.attributeValue(OneSeriesKeys.setkeyhoverText);
            if (StringUtils.isNotEmpty(hoverText)) {
                this.hoverTextMap.put(i + "", hoverText);
            }
        }
    }

    /**
     * Each dataset element becomes a row keyed by its seriesName. Its set children are matched to
     * categories purely by position: set j goes under categoryNames[j].
     */
    private void parseMultiSeriesDataSets(List<Element> seriesList) {
        for (int i = 0; i < seriesList.size(); i++) {
            Element series = seriesList.get(i);
            String seriesName = series.attributeValue(MultiSeriesKeys.datasetkeyseriesName);
            if (!StringUtils.isEmpty(series.attributeValue(MultiSeriesKeys.datasetkeycolor))) {
                this.seriesColor.put(i + "", series.attributeValue(MultiSeriesKeys.datasetkeycolor));
            }
            List<Element> sets = series.elements("set");
            // For example, with 3 categories a series with 4 sets is rejected, while a series with
            // 2 sets leaves the third category without a value for that series.
            if (sets != null && sets.size() > this.categoryNames.size()) {
                throw new RuntimeException("The count of set is bigger than category count.");
            }
            for (int j = 0; j < sets.size(); j++) {
                Element set = sets.get(j);
                String value = set.attributeValue(CommonKeys.setkeyvalue);
                this.dataset.addValue(Double.parseDouble(value), seriesName, this.getCategoryName(j));
                // Links are stored under the series index i and the set index j, matching the row
                // and column order used for the dataset.
                this.urlGenerator.putUrl(i, j, StringEscapeUtils.escapeHtml(set.attributeValue(CommonKeys.setkeylink)));
            }
        }
    }

    /**
     * Extracts and saves the common parameters into local Map.
     *
     * @param root the root element of XML.
     */
    private void parseRootAttributes(Element root) {
        // Each call scans one key class, so an attribute name that appears in more than one class
        // is stored in each matching map.
        this.parseCommonRootAttribute(root);
        this.parseMultiSeriesRootAttribute(root);
        this.parseSingleSeriesRootAttribute(root);
    }

    /**
     * Works like parseCommonRootAttribute, but scans OneSeriesKeys and stores into
     * singleSeriesObjs.
     */
    private void parseSingleSeriesRootAttribute(Element root) {
        Field[] fields = new OneSeriesKeys().getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String key = fields[i].getName();

            // Only constants whose field names contain the "rootkey" prefix are treated as root
            // attributes, so renaming a constant decides whether its attribute is collected.
            if (key.contains(rootPrefix)) {
                try {
                    // The constants are static, so get(null) reads them without an instance. A
                    // field that cannot be read is logged and skipped, and the remaining fields
                    // are still processed.
                    String xmlkey = (String) fields[i].get(null);
                    if (StringUtils.isNotEmpty(xmlkey)) {
                        String value = root.attributeValue(xmlkey);
                        if (StringUtils.isNotEmpty(value)) {
                            this.singleSeriesObjs.put(rootPrefix + xmlkey, value);
                        }
                    }
                } catch (Exception e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("parse single series root attribute process error.", e);
                    }
                }
            }
        }
    }

    /**
     * Works like parseCommonRootAttribute over MultiSeriesKeys, where the only field with the
     * prefix is rootkeyshowLegend.
     */
    private void parseMultiSeriesRootAttribute(Element root) {
        Field[] fields = new MultiSeriesKeys().getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String key = fields[i].getName();

            if (key.contains(rootPrefix)) {
                try {
                    String xmlkey = (String) fields[i].get(null);
                    if (StringUtils.isNotEmpty(xmlkey)) {
                        String value = root.attributeValue(xmlkey);
                        if (StringUtils.isNotEmpty(value)) {
                            this.multiSeriesObjs.put(rootPrefix + xmlkey, value);
                        }
                    }
                } catch (Exception e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("parse multiple series root attribute process error.", e);
                    }
                }
            }
        }
    }

    /**
     * Walks every declared field of CommonKeys and looks up the root attribute named by each
     * rootkey constant's value. Non-empty values are kept in commonObjs for the getters below.
     */
    private void parseCommonRootAttribute(Element root) {
        Field[] fields = new CommonKeys().getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String key = fields[i].getName();

            if (key.contains(rootPrefix)) {
                try {
                    String xmlkey = (String) fields[i].get(null);
                    if (StringUtils.isNotEmpty(xmlkey)) {
                        String value = root.attributeValue(xmlkey);
                        if (StringUtils.isNotEmpty(value)) {
                            this.commonObjs.put(rootPrefix + xmlkey, value);
                        }
                    }
                } catch (Exception e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("parse common series root attribute process error.", e);
                    }
                }
            }
        }
    }

    /**
     * With no categories element, categoryNames stays empty, so any multi-series dataset that has
     * one or more sets fails the count check.
     */
    private void parseCategories(Element root) {
        Element categories = root.element("categories");
        if (categories != null) {
            List<Element> categoryList = categories.elements("category");
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    // A category without a name attribute adds null, keeping the positions of
                    // later categories aligned with the set indexes.
                    this.categoryNames.add(categoryList.get(i).attributeValue(MultiSeriesKeys.categorykeyname));
                    String hoverText = categoryList.get(i).attributeValue(MultiSeriesKeys.categorykeyhoverText);
                    if (StringUtils.isNotEmpty(hoverText)) {
                        this.hoverTextMap.put(i + "", hoverText);
                    }
                }
            }

        }
    }

    private String getCategoryName(int index) {
        return this.categoryNames.get(index);
    }

    public CategoryDataset getCategoryDataset() {
        return this.dataset;
    }

    public String getCaption() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyCaption);
    }

    /**
     * Value labels are shown by default. Only an explicit showValues="0" hides them, and any other
     * non-empty text such as "1" or "yes" shows them.
     */
    public boolean showBaseLabels() {
        String rootSetting = this.commonObjs.get(rootPrefix + CommonKeys.rootkeyshowValues);

        return StringUtils.isEmpty(rootSetting) ? true
                : !"0".equals(rootSetting);
    }

    public String getYName() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyyAxisName);
    }

    public String getXName() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyxAxisName);
    }

    public String getNumberPrefix() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeynumberPrefix);
    }

    public String getNumberSuffix() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeynumberSuffix);
    }

    /**
     * A missing attribute yields null, which is not equal to "0", so hover captions default to on.
     */
    public boolean showhovercap() {
        return !"0".equals(this.commonObjs.get(rootPrefix + CommonKeys.rootkeyshowhovercap));
    }

    /**
     * Wraps the sub-caption in a JFreeChart TextTitle ready to add to a chart, or returns null
     * when none was given.
     */
    public Title getSubCaption() {
        String subCaption = this.commonObjs.get(rootPrefix + CommonKeys.rootkeySubCaption);
        if (StringUtils.isNotEmpty(subCaption)) {
            return new TextTitle(subCaption);
        } else {
            return null;
        }
    }

    /**
     * The root showLegend attribute, when present, overrides the layout default. For example,
     * showLegend="0" hides the legend of a multi-series chart, and showLegend="1" shows one for a
     * single series.
     */
    public boolean showLegend() {
        boolean result = this.showLegend;

        if (StringUtils.isNotEmpty(this.multiSeriesObjs.get(rootPrefix + MultiSeriesKeys.rootkeyshowLegend))) {
            result = !"0".equals(this.multiSeriesObjs.get(rootPrefix + MultiSeriesKeys.rootkeyshowLegend));
        }
        return result;
    }

    public Map<String, String> getHoverTextMap() {
        return this.hoverTextMap;
    }

    /**
     * Returns null when the dataset element at that index had no color attribute.
     */
    public String getSeriesColor(int series) {
        return this.seriesColor.get(series + "");
    }

    /**
     * Only filled in the single-series layout, from each set's color attribute.
     */
    public String getColumnsColor(int columnIdx) {
        return this.columnsColor.get(columnIdx + "");
    }

    public String getDecimalPrecision() {
        return this.commonObjs.get(rootPrefix + CommonKeys.rootkeydecimalPrecision);
    }

	public int getSeriesCount() {
			return this.seriesCount;
	}
	    
	public String getYMaxValue() {
		return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyyAxisMaxValue);
	}
	/**
	 * Like showhovercap, only the exact value "0" turns the category-axis labels off.
	 */
	public boolean showXLabels(){
		String value = this.commonObjs.get(rootPrefix + CommonKeys.rootkeyshownames);
		return !"0".equals(value);
	}

	public String getYMinValue() {
		return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyyAxisMinValue);
	}

	/**
	 * Returns 0 for multi-series charts, because only the single-series path sets categoryCount.
	 */
	public int getColumnsCount() {
		return categoryCount;
	}

	public CategoryURLGenerator getURLGenerator() {

		return this.urlGenerator;
	}
	
	public String getBgColor(){
		return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyBgColor);
	}

	public String getYAxisUnit() {
		return this.commonObjs.get(rootPrefix + CommonKeys.rootkeyeBaoYUnit);
	}

	/**
     * Defines the common fusion charts xml attributes.
     */
    private class CommonKeys {
        /**
         * The field-name prefix matters: parseCommonRootAttribute collects only the rootkey
         * constants, while the setkey constants are attribute names read from individual set
         * elements.
         */
        static final String rootkeyCaption = "caption";
        static final String rootkeyxAxisName = "xAxisName";
        static final String rootkeyyAxisName = "yAxisName";
        static final String rootkeySubCaption = "subCaption";
        static final String rootkeyyAxisMaxValue = "yAxisMaxValue";
        static final String rootkeyyAxisMinValue = "yAxisMinValue";
        static final String rootkeyBgColor = "bgColor";
        static final String rootkeybgAlpha = "bgAlpha";
        static final String rootkeycanvasBgColor = "canvasBgColor";
        static final String rootkeycanvasBgAlpha = "canvasBgAlpha";
        static final String rootkeycanvasBorderColor = "canvasBorderColor";
        static final String rootkeycanvasBorderThickness = "canvasBorderThickness";
        static final String rootkeyshownames = "shownames";
        static final String rootkeyshowValues = "showValues";
        static final String rootkeyshowLimits = "showLimits";
        static final String rootkeyrotateNames = "rotateNames";
        static final String rootkeyanimation = "animation";
        static final String rootkeyshowColumnShadow = "showColumnShadow";
        static final String rootkeybaseFont = "baseFont";
        static final String rootkeybaseFontSize = "baseFontSize";
        static final String rootkeybaseFontColor = "baseFontColor";
        static final String rootkeyoutCnvBaseFont = "outCnvBaseFont";
        static final String rootkeyoutCnvBaseFontSze = "outCnvBaseFontSze";
        static final String rootkeyoutCnvBaseFontColor = "outCnvBaseFontColor";
        static final String rootkeynumberPrefix = "numberPrefix";
        static final String rootkeynumberSuffix = "numberSuffix";
        static final String rootkeyformatNumber = "formatNumber";
        static final String rootkeyformatNumberScale = "formatNumberScale";
        static final String rootkeydecimalSeparator = "decimalSeparator";
        static final String rootkeythousandSeparator = "thousandSeparator";
        static final String rootkeydecimalPrecision = "decimalPrecision";
        static final String rootkeydivLineDecimalPrecision = "divLineDecimalPrecision";
        static final String rootkeylimitsDecimalPrecision = "limitsDecimalPrecision ";
        static final String rootkeyzeroPlaneThickness = "zeroPlaneThickness";
        static final String rootkeyzeroPlaneColor = "zeroPlaneColor";
        static final String rootkeyzeroPlaneAlpha = "zeroPlaneAlpha";
        static final String rootkeynumdivlines = "numdivlines";
        static final String rootkeydivlinecolor = "divlinecolor";
        static final String rootkeydivLineThickness = "divLineThickness";
        static final String rootkeydivLineAlpha = "divLineAlpha";
        static final String rootkeyshowDivLineValue = "showDivLineValue";
        static final String rootkeyshowhovercap = "showhovercap";
        static final String rootkeyhoverCapBgColor = "hoverCapBgColor";
        static final String rootkeyhoverCapBorderColor = "hoverCapBorderColor";
        static final String rootkeyhoverCapSepChar = "hoverCapSepChar";
        static final String rootkeychartLeftMargin = "chartLeftMargin";
        static final String rootkeychartRightMargin = "chartRightMargin";
        static final String rootkeychartTopMargin = "chartTopMargin";
        static final String rootkeychartBottomMargin = "chartBottomMargin";
        static final String rootkeyeBaoYUnit = "yValueUnit";

        //dataset keys for single series
        static final String setkeyvalue = "value";
        static final String setkeycolor = "color";
        static final String setkeyhoverText = "hoverText";
        static final String setkeylink = "link";
        static final String setkeyalpha = "alpha";
    }

    /**
     * Attribute names for the multi-series layout: the root showLegend flag plus names read from
     * categories, category and dataset elements.
     */
    private class MultiSeriesKeys {
        static final String rootkeyshowLegend = "showLegend";

        static final String categorieskeyfont = "font";
        static final String categorieskeyfontSize = "fontSize";
        static final String categorieskeyfontColor = "fontColor";

        static final String categorykeyname = "name";
        static final String categorykeyhoverText = "hoverText";
        static final String categorykeyshowName = "showName";

        static final String datasetkeyseriesName = "seriesName";
        static final String datasetkeycolor = "color";
        static final String datasetkeyshowValues = "showValues";
        static final String datasetkeyalpha = "alpha";
    }

    /**
     * Attribute names read from set elements in the single-series layout. None carry the rootkey
     * prefix, so the root-attribute scan does not collect them.
     */
    private class OneSeriesKeys {
        static final String setkeyname = "name";
        static final String setkeyshowName = "showName";
        static final String setkeyhoverText = "hoverText";
    }

}
