/*
 * Reads pie-chart XML into a JFreeChart dataset plus rendering options that a renderer queries
 * afterwards. The constructor does all the work once. It parses the document and copies the root
 * attributes named by the constants of three nested key classes into three maps. It then walks the
 * set elements to fill the dataset, colors, links, sliced indices and hover texts. The getters
 * only read this state, so they return null or a default when the XML omitted an attribute or was
 * empty.
 */
package com.ralvafen.facesone.component.chart.jfreechart.pie;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Parse xml and building the data set
 */
public class FusionChartPieParser {
	private static Log logger = LogFactory.getLog(FusionChartPieParser.class);

	/**
	 * Prefix for every root-attribute map key, so caption is stored as "rootcaption". It also
	 * forms the "rootkey" filter applied to constant names during the reflective scans.
	 */
	private static final String rootPrefix = "root";

	private static final String setPrefix = "set";

	/**
	 * Holds only non-empty attribute values, so a missing attribute reads back as null rather than
	 * "".
	 */
	private Map<String, Object> commonObjs = new HashMap<String, Object>();

	private Map<String, Object> special2dObjs = new HashMap<String, Object>();

	private Map<String, Object> special3dObjs = new HashMap<String, Object>();

	/**
	 * Filled in XML order by parseDataSets, one entry per distinct set name.
	 */
	private DefaultPieDataset dataset = new DefaultPieDataset();

	private EbaoPieURLGenerator urlGenerator = new EbaoPieURLGenerator();

	/**
	 * Number of set elements, or 0 when there were none; the renderer loops from 0 to sectionCount
	 * - 1 when applying colors.
	 */
	private int sectionCount = 0;

	private Map<String, String> sectionColors = new HashMap<String, String>();

	/**
	 * Maps a set's name to its hoverText and is handed to the tooltip generator. A later set with
	 * the same name overwrites the earlier text.
	 */
	Map<String, String> nameHOverTxt = new HashMap<String, String>();

	/**
	 * Positions of sliced sets, held as decimal strings such as "0" or "3".
	 */
	List<String> slicedSections = new ArrayList<String>();
	
	public FusionChartPieParser(String xml) {
		// Empty input leaves every map, the list and the dataset empty, so getters return null or
		// their defaults and the chart has no sections.
		if (StringUtils.isEmpty(xml)) {
			return;
		}
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		try {
			// external entities are not resolved
			saxReader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			saxReader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			doc = saxReader.read(new ByteArrayInputStream(xml
					.getBytes("utf-8")));
		} catch (Exception e) {
			// Any read or encoding failure becomes an unchecked exception, so construction fails
			// instead of yielding a half-filled parser.
			throw new RuntimeException(e);
		}
		Element root = doc.getRootElement();
		parseRootAttributes(root);
		parseDataSets(root);
	}

	/**
	 * @return the dataset
	 */
	public PieDataset getPieDataSet() {
		return dataset;
	}

	public String getCaption() {
		return (String) commonObjs.get(rootPrefix + CommonKeys.rootkeyCaption);
	}

	public String get2DslicingPercent() {
		return (String) special2dObjs.get(rootPrefix
				+ Keys2D.rootkeyeBaoslicingPercent);
	}

	public List<String> get2DSlicedSectionsIndex() {
		return slicedSections;
	}

	/**
	 * An absent attribute means tooltips are on. Any non-empty value other than "0", such as "1"
	 * or "yes", also keeps them on.
	 */
	public boolean showToolTips() {
		boolean result = true;
		String xmlValue = (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyshowhovercap);
		if (StringUtils.isNotEmpty(xmlValue)) {
			result = !"0".equals(xmlValue);
		}
		return result;
	}

	public String getSubCaption() {
		return (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeySubCaption);
	}

	public String getColorOfSection(int idx) {
		return sectionColors.get(idx + "");
	}

	/**
	 * Off unless the attribute is exactly "1"; an absent attribute or any other value gives false.
	 */
	public boolean showPercentageInLabel() {
		String value = (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyShowPercentageInLabel);
		if (StringUtils.isEmpty(value)) {
			return false;
		}
		return "1".equals(value);
	}

	public String getStartAngle() {
		return (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyeBaoStartAngle);
	}

	public String get3DDepthFactor() {
		return (String) special3dObjs.get(rootPrefix
				+ Keys3D.rootkeyeBaoDepthFactor);
	}

	public String getDecimalPrecision() {
		return (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeydecimalPrecision);
	}

	/**
	 * Same rule as showToolTips: the legend is on unless the attribute is exactly "0".
	 */
	public boolean showLegend() {
		boolean result = true;
		if (StringUtils.isNotEmpty((String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyeBaoShowLegend))) {
			result = !"0".equals((String) commonObjs.get(rootPrefix
					+ CommonKeys.rootkeyeBaoShowLegend));
		}
		return result;
	}

	/**
	 * Only the exact value "0" hides names; an absent attribute yields true. showValues follows
	 * the same rule.
	 */
	public boolean showNames() {
		String showNames = (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyShownames);
		if ("0".equals(showNames)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean showValues() {
		String showValues = (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyShowValues);
		if ("0".equals(showValues)) {
			return false;
		} else {
			return true;
		}
	}

	public String getNumberPrefix() {
		return (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeynumberPrefix);
	}

	public String getNumberSuffix() {
		return (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeynumberSuffix);
	}

	/**
	 * Unlike showPercentageInLabel, absence means true. Once the attribute is present, only "1"
	 * gives true, so "0" and "yes" both give false.
	 */
	public boolean showPercentageInTips() {
		String value = (String) commonObjs.get(rootPrefix
				+ CommonKeys.rootkeyShowPercentageValues);
		if (StringUtils.isEmpty(value)) {
			return true;
		}
		return "1".equals(value);
	}

	public String getBgColor() {
		return (String) commonObjs.get(rootPrefix + CommonKeys.rootkeyBgColor);
	}

	public int getSectionCount() {
		return sectionCount;
	}

	public EbaoPieURLGenerator getUrlGenerator() {
		return urlGenerator;
	}

	public Map<String, String> getNameHOverTxt() {
		return nameHOverTxt;
	}

	/**
	 * Constants whose names contain "rootkey" name root attributes that parseCommonRootAttribute
	 * copies. The "setkey" constants name attributes of each set element and are read directly in
	 * parseDataSets.
	 */
	private class CommonKeys {

		static final String rootkeyBgColor = "bgColor";

		static final String rootkeyBgAlpha = "bgAlpha";

		static final String rootkeyCaption = "caption";

		static final String rootkeySubCaption = "subCaption";

		static final String rootkeyShownames = "shownames";

		static final String rootkeyShowValues = "showValues";

		static final String rootkeyShowPercentageValues = "showPercentageValues";

		static final String rootkeyShowPercentageInLabel = "showPercentageInLabel";

		static final String rootkeythousandSeparator = "thousandSeparator";

		static final String rootkeydecimalSeparator = "decimalSeparator";

		static final String rootkeydecimalPrecision = "decimalPrecision";

		static final String rootkeyformatNumber = "formatNumber";

		static final String rootkeyformatNumberScale = "formatNumberScale";

		static final String rootkeyPieRadius = "pieRadius";

		static final String rootkeyPieBorderThickness = "pieBorderThickness";

		static final String rootkeyPieBorderAlpha = "pieBorderAlpha";

		static final String rootkeyPieFillAlpha = "pieFillAlpha";

		static final String rootkeyeBaoStartAngle = "startAngle";

		static final String rootkeyeBaoShowLegend = "showLegend";

		static final String rootkeyBaseFont = "baseFont";

		static final String rootkeyBaseFontSize = "baseFontSize";

		static final String rootkeyBaseFontColor = "baseFontColor";

		static final String rootkeynumberPrefix = "numberPrefix";

		static final String rootkeynumberSuffix = "numberSuffix";

		static final String rootkeyshowhovercap = "showhovercap";

		static final String rootkeyhoverCapBgColor = "hoverCapBgColor";

		static final String rootkeyhoverCapBorderColor = "hoverCapBorderColor";

		static final String rootkeyhoverCapSepChar = "hoverCapSepChar";

		static final String setkeyname = "name";

		static final String setkeyvalue = "value";

		static final String setkeycolor = "color";

		static final String setkeyhoverText = "hoverText";

		static final String setkeylink = "link";
	}

	/**
	 * Root constants here land in special2dObjs, which get2DslicingPercent reads. setkeyisSliced
	 * marks the sections to explode.
	 */
	private class Keys2D { // 2D

		static final String rootkeynameTBDistance = "nameTBDistance";

		static final String rootkeyshowShadow = "showShadow";

		static final String rootkeyshadowColor = "shadowColor";

		static final String rootkeyshadowAlpha = "shadowAlpha";

		static final String rootkeyshadowXShift = "shadowXShift";

		static final String rootkeyshadowYShift = "shadowYShift";

		static final String rootkeyslicingDistance = "slicingDistance";

		static final String rootkeyeBaoslicingPercent = "slicingPercent";

		static final String rootkeyAnimation = "animation";

		static final String setkeyisSliced = "isSliced";

		static final String setkeyisalpha = "alpha";
	}

	/**
	 * Root constants here land in special3dObjs, which get3DDepthFactor reads.
	 */
	private class Keys3D {
		static final String rootkeyPieSliceDepth = "pieSliceDepth";

		static final String rootkeyeBaoDepthFactor = "depthFactor";

		static final String rootkeyPieYScale = "pieYScale";

	}

	/**
	 * Each pass fills its own map, so the order of the three calls does not change the result.
	 */
	private void parseRootAttributes(Element root) {
		parseCommonRootAttribute(root);
		parse2DRootAttribute(root);
		parse3DRootAttribute(root);
	}

	@SuppressWarnings("unchecked")
	private void parse2DRootAttribute(Element root) {
		// Reflection over the declared fields picks up every constant without a hand-kept list,
		// and static fields are read with get(null). The name filter drops the setkey constants
		// and any field whose name lacks "rootkey".
		Field[] fields = new Keys2D().getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String key = fields[i].getName();
			if (key.contains(rootPrefix + "key")) {
				try {
					String xmlkey = (String) fields[i].get(null);
					if (StringUtils.isNotEmpty(xmlkey)) {
						String value = root.attributeValue(xmlkey);
						// Empty or missing attributes are not stored, so a getter sees null.
						if (StringUtils.isNotEmpty(value)) {
							special2dObjs.put(rootPrefix + xmlkey, value);
						}
					}

				} catch (Exception e) {
					if (logger.isErrorEnabled()) {
						logger
								.error(
										"parse 2DRoot attribute process error.",
										e);
					}
				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	private void parse3DRootAttribute(Element root) {
		// Same reflective scan as parse2DRootAttribute, writing into special3dObjs.
		Field[] fields = new Keys3D().getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String key = fields[i].getName();
			if (key.contains(rootPrefix + "key")) {
				try {
					String xmlkey = (String) fields[i].get(null);
					if (StringUtils.isNotEmpty(xmlkey)) {
						String value = root.attributeValue(xmlkey);
						if (StringUtils.isNotEmpty(value)) {
							special3dObjs.put(rootPrefix + xmlkey, value);
						}
					}
				} catch (Exception e) {
					if (logger.isErrorEnabled()) {
						logger
								.error(
										"parse 3Droot attribute process error.",
										e);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void parseCommonRootAttribute(Element root) {
		// Same scan over CommonKeys into commonObjs. For example, caption='Sales' on the root is
		// stored as "rootcaption" -> "Sales".
		Field[] fields = new CommonKeys().getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String key = fields[i].getName();
			if (key.contains(rootPrefix + "key")) {
				try {
					String xmlkey = (String) fields[i].get(null);
					if (StringUtils.isNotEmpty(xmlkey)) {
						String value = root.attributeValue(xmlkey);
						if (StringUtils.isNotEmpty(value)) {
							commonObjs.put(rootPrefix + xmlkey, value);
						}
					}

				} catch (Exception e) {
					if (logger.isErrorEnabled()) {
						logger.error(
								"parse common root attribute process error.", e);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void parseDataSets(Element root) {
		// Only direct children named set are read. With none, sectionCount stays 0 and the dataset
		// stays empty.
		List<Element> sets = (List<Element>) root.elements(setPrefix);
		if (sets == null || sets.size() == 0) {
			return;
		}
		sectionCount = sets.size();
		// i is the set's position in the XML and the shared index for colors, links and slicing.
		// It matches the dataset index as long as names are distinct, because setValue on an
		// existing key replaces that key's value in place.
		for (int i = 0; i < sets.size(); i++) {
			Element set = sets.get(i);
			String name = set.attributeValue(CommonKeys.setkeyname);
			String value = set.attributeValue(CommonKeys.setkeyvalue);
			String color = set.attributeValue(CommonKeys.setkeycolor);
			if (!StringUtils.isEmpty(color)) {
				sectionColors.put(i + "", color);
			}

			String link = set.attributeValue(CommonKeys.setkeylink);
			if (StringUtils.isNotEmpty(link)) {
				urlGenerator.putUrl(i, link);
			}

			// <set value='33' label='33' isSliced='1' alpha='100' />
			if (StringUtils.isNotEmpty(set
					.attributeValue(Keys2D.setkeyisSliced))) {
				slicedSections.add(i + "");
			}
			String hoverText = set.attributeValue(CommonKeys.setkeyhoverText);
			if (StringUtils.isNotEmpty(hoverText)) {
				// Hover text is keyed by name, the same key text the tooltip generator replaces.
				nameHOverTxt.put(name, hoverText);
			}
			// A missing or non-numeric value makes the BigDecimal constructor throw, and the
			// exception leaves this parser's constructor.
			dataset.setValue(name, new BigDecimal(value));
		}
	}

}
