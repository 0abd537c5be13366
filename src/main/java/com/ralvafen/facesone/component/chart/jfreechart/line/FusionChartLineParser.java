/*
 * Turns the XML into a JFreeChart DefaultCategoryDataset, per-series settings and a URL generator
 * for clickable points. getInstance constructs and parses in one step, so callers only get parsed
 * objects. With a categories element, each dataset element becomes one series, and its set
 * elements line up with the categories by position. Without one, each root-level set element
 * becomes one column of a single unnamed series. Hover texts, colors, anchor flags and sizes go
 * into the inherited maps that the base class getters read.
 */
package com.ralvafen.facesone.component.chart.jfreechart.line;

import com.ralvafen.facesone.component.chart.jfreechart.bar.EbaoCategoryURLGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.AbstractDataset;

/**
 * Fusion chart line parser
 * 
 */
public class FusionChartLineParser extends AbstractFusionChartLineParser {

  private static Log logger = LogFactory.getLog(FusionChartLineParser.class);

  /**
   * Created in the constructor, before parse() runs, because both dataset paths write escaped
   * links into it keyed by series row and column.
   */
  private EbaoCategoryURLGenerator urlgeneratorObj = null;

  /**
   * Private, so instances come only from getInstance, which always calls parse().
   */
  private FusionChartLineParser(String xml) {
    super(xml);
    urlgeneratorObj = new EbaoCategoryURLGenerator();
  }

  public static FusionChartLineParser getInstance(String xml) {
    FusionChartLineParser parse = new FusionChartLineParser(xml);
    parse.parse();
    return parse;
  }

  public AbstractDataset getDataSet() {
    return datasetObj;
  }

  public EbaoCategoryURLGenerator getUrlGenerator() {
    return urlgeneratorObj;
  }

  @Override
  public void parseMultiLinesDataSets(Element root) {

    Element categories = root.element("categories");
    List<String> categoriesName = new ArrayList<String>();
    datasetObj = new DefaultCategoryDataset();
    if (categories != null) {
      parseCategoriesAttribute(categories);
      List<?> categoryList = categories.elements("category");

      if (categoryList != null) {
        for (int i = 0; i < categoryList.size(); i++) {
          Element category = (Element) categoryList.get(i);
          // A category without a name adds null, so the list stays aligned with positions and set
          // j still matches category j.
          categoriesName.add(category.attributeValue(MultiLineKeys.categorykeyname));
          String hoverTxt = category.attributeValue(MultiLineKeys.categorykeyhoverText);
          if (StringUtils.isNotEmpty(hoverTxt)) {
            // Keyed by category position; positions whose category has no hover text are left out.
            hoverTextMap.put(i + "", hoverTxt);
          }
        }
      }
    }
    List<?> datasetList = root.elements("dataset");

    if (datasetList != null && datasetList.size() > 0) {
      // Also makes isMutiLine() true, so showLegend() consults the attribute.
      linesCount = datasetList.size();
      double[] sizes = new double[linesCount];

      for (int i = 0; i < datasetList.size(); i++) {

        Element dataset = (Element) datasetList.get(i);

        String color = dataset
            .attributeValue(FusionChartLineParser.MultiLineKeys.datasetkeycolor);

        if (StringUtils.isNotEmpty(color)) {
          colors.put(i + "", color);
        }

        String showShape = dataset
            .attributeValue(FusionChartLineParser.MultiLineKeys.datasetkeyshowAnchors);

        if (StringUtils.isNotEmpty(showShape)) {
          showSeriesShapes.put(i + "", showShape);
        }

        String showValue = dataset
            .attributeValue(FusionChartLineParser.MultiLineKeys.datasetkeyshowValues);
        String size = dataset.attributeValue(MultiLineKeys.datasetkeyanchorRadius);

        if (StringUtils.isNotEmpty(size)) {
          // The dataset's anchorRadius is used as given, while the fallback is the root-level
          // diameter from getRootSeriesShapeSize(); text that is not a number throws
          // NumberFormatException, and with no anchorRadius anywhere the size is 6.0.
          sizes[i] = Double.parseDouble(size);
        }
        else {
          sizes[i] = getRootSeriesShapeSize();
        }
        // The same array is stored on each pass; entries for datasets not yet reached are still 0.
        multiLineShapesSize = sizes;
        if (StringUtils.isNotEmpty(showValue)) {
          showLabels.put(i + "", showValue);
        }
        List<?> setList = dataset.elements("set");

        if (setList != null && setList.size() > 0) {

          // Each set maps to the category at the same position, so extra sets have no category and
          // abort the whole parse.
          if (setList.size() > categoriesName.size()) {
            throw new RuntimeException("the count of set is bigger than category count.");
          }

          for (int j = 0; j < setList.size(); j++) {
            Element set = (Element) setList.get(j);

            String value = set.attributeValue(FusionChartLineParser.CommonKeys.setkeyvalue);
            if (StringUtils.isNotEmpty(value) && NumberUtils.isNumber(value)) {

              // Categories A and B with a dataset whose sets hold 5 and 7 give (series, A)=5 and
              // (series, B)=7; datasets without seriesName share the empty row key, so their
              // values go into one series.
              String categoryname = StringUtils.isEmpty(categoriesName.get(j)) ? "" : categoriesName
                  .get(j);
              String seriesname = StringUtils.isEmpty(dataset
                  .attributeValue(MultiLineKeys.datasetkeyseriesName)) ? "" : dataset
                  .attributeValue(MultiLineKeys.datasetkeyseriesName);
              ((DefaultCategoryDataset) datasetObj).addValue(Double.parseDouble(value), seriesname,
                  categoryname);
            }
            // The link is recorded for every set, even when its value was skipped, and it may be
            // null.
            String link = set.attributeValue(FusionChartLineParser.CommonKeys.setkeylink);

            urlgeneratorObj.putUrl(i, j, StringEscapeUtils.escapeHtml(link));

          }
        }
      }
    }
  }

  @Override
  public void parseSingleLinesDataSets(Element root) {
    // Only direct set children of the root are read.
    List<?> setList = root.elements("set");
    datasetObj = new DefaultCategoryDataset();
    if (setList != null && setList.size() > 0) {

      for (int i = 0; i < setList.size(); i++) {
        Element set = (Element) setList.get(i);

        String value = set.attributeValue(FusionChartLineParser.CommonKeys.setkeyvalue);
        String link = set.attributeValue(FusionChartLineParser.CommonKeys.setkeylink);
        String categoryName = set.attributeValue(SingleLineKeys.setkeyname);
        String hoverText = set.attributeValue(SingleLineKeys.setkeyhoverText);
        set.attribute(SingleLineKeys.setkeyhoverText);

        // A set is added only with a name and a numeric value; skipped sets take no index in the
        // hover and URL maps, which are keyed by dataset column.
        if (StringUtils.isNotEmpty(categoryName) && StringUtils.isNotEmpty(value)
            && NumberUtils.isNumber(value)) {
          ((DefaultCategoryDataset) datasetObj).addValue(Double.parseDouble(value), "", categoryName);
          // A repeated category name reuses its column, so the later set overwrites the value,
          // hover text and link of the earlier one.
          int column = ((DefaultCategoryDataset) datasetObj).getColumnIndex(categoryName);
          // Hover text is stored for every column, including null values, which the tooltip
          // generator treats as "keep the default".
          hoverTextMap.put(column + "", StringEscapeUtils.escapeHtml(hoverText));

          if (StringUtils.isNotEmpty(link)) {
            // Row 0, because the single series is the only row.
            urlgeneratorObj.putUrl(0, column, StringEscapeUtils.escapeHtml(link));
          }
        }
      }
    }

  }

  /**
   * Copies the categories element's font attributes into multiLineObjs under a "categorieskey"
   * prefix, so fontSize="10" is stored as "categorieskeyfontSize"; reflection failures are logged
   * per field and skipped.
   */
  private void parseCategoriesAttribute(Element categories) {
    Field[] fields = new MultiLineKeys().getClass().getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      String key = fields[i].getName();
      if (key.contains("categorieskey")) {

        try {
          String xmlkey = (String) fields[i].get(null);
          if (StringUtils.isNotEmpty(xmlkey)) {

            String value = categories.attributeValue(xmlkey);
            if (StringUtils.isNotEmpty(value)) {
              multiLineObjs.put("categorieskey" + xmlkey, value);
            }

          }
        }
        catch (Exception e) {
          if (logger.isErrorEnabled())
            logger.error("parse categories attribute process error.", e);
        }

      }
    }
  }
}
