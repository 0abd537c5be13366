/*
 * Builds a JFreeChart line chart from the component's XML data and hands it to renderChart.
 * toRender parses the XML with a FusionChartLineParser and builds a category plot from the parsed
 * dataset. It then runs a fixed series of helpers that change the same chart and read from that
 * one parsed parser, so parse must finish before any of them runs. Plot orientation comes from the
 * component attribute rather than the XML. Rendering failures are logged and not rethrown.
 */
package com.ralvafen.facesone.component.chart.jfreechart.line;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.facesone.component.chart.jfreechart.AbtractJfreeChartRender;

import java.awt.Color;
import java.text.NumberFormat;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;

/**
 * 使用jfree绘制线形图
 */
public class HTMLLineRenderer extends AbtractJfreeChartRender {
	/**
	 * One logger shared by all renderer instances; debug messages are built only when debug
	 * logging is enabled.
	 */
	private static Log logger = LogFactory.getLog(HTMLLineRenderer.class);

	public HTMLLineRenderer(FacesContext facesContext, HtmlChartComponent component) {
		super(facesContext,component);
	}

	public void toRender() {

		// Null or empty XML returns early, so no chart is rendered for this component.
		String xml = component.getXMLData();
		if (StringUtils.isEmpty(xml)) {
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("component id is"+component.getClientId(facesContext)+".And xml is " + xml);
		}

		// The parser's getters are only filled in after parse(), so every helper below depends on
		// this call having run.
		FusionChartLineParser parser = FusionChartLineParser.getInstance(xml);
		parser.parse();

		JFreeChart chart = createBasicLineChartInstance(parser);

		if (StringUtils.isNotEmpty(parser.getSubCaption())) {
			chart.addSubtitle(new TextTitle(parser.getSubCaption()));
		}

		//设置tooltips
		doToolTipsSetting(chart, parser);
		//设置链接
		doURLGeneratorSetting(chart, parser);
		//设置baseItemLabel
		doItemLabelSetting(chart, parser);
		// 设置背景 前景
		doBackgroundForegroundSetting(chart, parser);
		//设置shape相关
		doShapeSetting(chart, parser);
		// 设置Y轴相关属性
		doYAxisSetting(chart, parser);
		//设置X轴相关属性
		doXAxisSetting(chart, parser);

		// This message is shown by the plot when the dataset holds no values.
		chart.getPlot().setNoDataMessage("No Data");

		// Exceptions from rendering are logged with the client id and swallowed, so the rest of
		// the page still renders.
		try {
			renderChart(chart);
		} catch (Exception e) {
			logger.error("Render Chart Error. clientId is "+component.getClientId(facesContext),e);
		}
	}

	/**
     * 获得线形图实例
     * @param parser 解析器
     * @return 线形图实例
     */
	private JFreeChart createBasicLineChartInstance(FusionChartLineParser parser) {
		//兼容FusionChart，使其解析器具有多线展示功能
		CategoryAxis categoryAxis = new CategoryAxis(parser.getXName());
		NumberAxis valueAxis = new NumberAxis(parser.getYName());

		// Lines are on and point shapes are off by default; doShapeSetting can later turn shapes
		// on globally or per series.
		LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, false);

		// The dataset must be a CategoryDataset; anything else fails this cast with a
		// ClassCastException.
		CategoryPlot plot = new CategoryPlot((CategoryDataset) parser.getDataSet(), categoryAxis, valueAxis, renderer);
		plot.setOrientation(getOrientation());

		// The caption becomes the main title, and the parser decides whether a legend is created.
		return new JFreeChart(parser.getCaption(), JFreeChart.DEFAULT_TITLE_FONT, plot, parser.showLegend());
	}

	/**
     * 背景色 前景色设置
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doBackgroundForegroundSetting(JFreeChart chart,FusionChartLineParser parser) {

		if (StringUtils.isEmpty(parser.getBgColor())) {
			// With no bgColor, the background is white with alpha 1 out of 255, so it is almost
			// fully transparent.
			chart.setBackgroundPaint(new Color(255, 255, 255, 1));
		} else {
			chart.setBackgroundPaint(getPaint(parser.getBgColor()));
		}
		//透明度设定
		chart.getPlot().setForegroundAlpha(1.0f);
	}

	/**
     * 图表link，点击图表数据点后出发的事件
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doURLGeneratorSetting(JFreeChart chart, FusionChartLineParser parser) {
		// One generator is set as the base, so it applies to every series.
		chart.getCategoryPlot().getRenderer().setBaseItemURLGenerator(parser.getUrlGenerator());
	}

	/**
     * 设置x轴相关属性
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doXAxisSetting(JFreeChart chart, FusionChartLineParser parser) {
		// Tick labels are only ever hidden here, never turned back on.
		if (!parser.showXLabels()) {
			chart.getCategoryPlot().getDomainAxis().setTickLabelsVisible(false);
		}
	}

	/**
     * 设置y轴相关属性
     * <pre>
     *  设置最大最小值
     *  tick设置
     * </pre>
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doYAxisSetting(JFreeChart chart, FusionChartLineParser parser) {

		// 当yMin大于yMax 用jfreechart默认值
		if (!StringUtils.isEmpty(parser.getYMaxValue()) || !StringUtils.isEmpty(parser.getYMinValue())) {

			// Each bound starts from the axis's current range, so a bound that is absent or
			// non-numeric keeps its current value.
			double yMax = chart.getCategoryPlot().getRangeAxis().getRange().getUpperBound();
			double yMin = chart.getCategoryPlot().getRangeAxis().getRange().getLowerBound();

			// Example: yMax "abc" and yMin "10" keep the current upper bound and set the lower
			// bound to 10.
			if (!StringUtils.isEmpty(parser.getYMaxValue()) && NumberUtils.isNumber(parser.getYMaxValue())) {
				yMax = StringUtils.isEmpty(parser.getYMaxValue()) ? 0.0 : Double.parseDouble(parser.getYMaxValue());
			}
			if (!StringUtils.isEmpty(parser.getYMinValue()) && NumberUtils.isNumber(parser.getYMinValue())) {
				yMin = StringUtils.isEmpty(parser.getYMinValue()) ? 0.0 : Double.parseDouble(parser.getYMinValue());
			}

			// Example: yMin 50 and yMax 20 reset both bounds to the current range, so neither
			// override is used.
			if (yMin > yMax) {
				if (logger.isDebugEnabled()) {
					logger.debug("yMin[" + yMin + "] > yMax[" + yMax + "]. so it will use jfreechart default value.");
				}
				yMax = chart.getCategoryPlot().getRangeAxis().getRange().getUpperBound();
				yMin = chart.getCategoryPlot().getRangeAxis().getRange().getLowerBound();
			}

			// In JFreeChart, giving an explicit Range also turns off auto-ranging for this axis.
			chart.getCategoryPlot().getRangeAxis().setRange(new Range(yMin, yMax));
		}

		((NumberAxis) chart.getCategoryPlot().getRangeAxis()).setStandardTickUnits(createIntegerTickUnits(parser.getNumberPrefix(),
				parser.getNumberSuffix()));

		// Y轴间隔
		String yValueUnit = parser.getYValueUnit();
		// A numeric unit such as "5" fixes ticks at every 5 and replaces the automatic choice from
		// the standard units set just above.
		if (StringUtils.isNotEmpty(yValueUnit) && NumberUtils.isNumber(yValueUnit)) {
			((NumberAxis) chart.getCategoryPlot().getRangeAxis()).setTickUnit(new NumberTickUnit(Double.parseDouble(yValueUnit)));
		}
	}

	/**
     * 设置线上点genshape
     * <pre>
     *  多线占用一种FormShape
     * </pre>
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doShapeSetting(JFreeChart chart, FusionChartLineParser parser) {
		// The supplier is built from the shape sizes, using per-series sizes for multiple lines
		// and the root size for a single line.
		EbaoDrawingSupplier superlier = null;

		if (parser.isMutiLine()) {
			superlier = new EbaoDrawingSupplier(parser.getSeriesShapesSize());
		} else {
			superlier = new EbaoDrawingSupplier(parser.getRootSeriesShapeSize());
		}

		((CategoryPlot) chart.getPlot()).setDrawingSupplier(superlier);

		((LineAndShapeRenderer) ((CategoryPlot) chart.getPlot()).getRenderer()).setBaseShapesVisible(parser.showBaseShapes());

		// Per-series shape visibility and colours apply only with multiple lines. A non-empty
		// lineColor after this block still overwrites series 0's paint, even when there are
		// multiple lines.
		if (parser.isMutiLine()) {
			for (int i = 0; i < parser.getSeriesCount(); i++) {
				((LineAndShapeRenderer) ((CategoryPlot) chart.getPlot()).getRenderer()).setSeriesShapesVisible(i,
						parser.showSeriesShapes(i));
			}
			// 设定线的颜色
			for (int i = 0; i < parser.getSeriesCount(); i++) {
				String color = parser.getSeriesColor(i);

				// A colour that is empty or that getPaint cannot turn into a paint leaves the
				// supplier's default paint for that series.
				if (StringUtils.isNotEmpty(color) && getPaint(color) != null) {
					((LineAndShapeRenderer) ((CategoryPlot) chart.getPlot()).getRenderer()).setSeriesPaint(i, getPaint(color));
				}
			}
		}

		// 一根线时的颜色
		if (StringUtils.isNotEmpty(parser.getLineColor())) {
			((LineAndShapeRenderer) ((CategoryPlot) chart.getPlot()).getRenderer()).setSeriesPaint(0, getPaint(parser.getLineColor()));
		}
	}

	/**
     * 设置tooltips
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doToolTipsSetting(JFreeChart chart,FusionChartLineParser parser) {
		// When tooltips are off, the base generator is set to null, so no tooltips are produced.
		if (parser.showToolTips()) {
			// Example: prefix "$" and suffix "%" give the format "{0} {1} = ${2}%".
			EbaoCategoryToolTipGenerator toolTipGenerator = new EbaoCategoryToolTipGenerator(getToolTipsLabelFormat(parser), getNumberFormat(parser));

			// The hover-text map is attached after construction, so the generator has it before
			// any tooltip is built.
			toolTipGenerator.setHoverText(parser.getHoverTextMap());

			chart.getCategoryPlot().getRenderer().setBaseToolTipGenerator(toolTipGenerator);
		} else {
			chart.getCategoryPlot().getRenderer().setBaseToolTipGenerator(null);
		}
	}

	/**
     * 设置itemlable
     * <pre>
     *  多线 辅助标签 占用了一种CategoryItemLabelGenerator
     * </pre>
     * @param chart 图形
     * @param parser XML转换的配置文件
     */
	private void doItemLabelSetting(JFreeChart chart,FusionChartLineParser parser) {
		// Item labels and tooltips use the same precision rules, though getNumberFormat builds a
		// separate NumberFormat for each.
		CategoryItemLabelGenerator lableGenerator = new StandardCategoryItemLabelGenerator(getCategoryLabelFormat(parser), getNumberFormat(parser));

		chart.getCategoryPlot().getRenderer().setBaseItemLabelGenerator(lableGenerator);
		// This sets visibility for every series; in multi-line mode the loop below overrides it
		// series by series.
		chart.getCategoryPlot().getRenderer().setBaseItemLabelsVisible(parser.showBaseLabels());

		if (parser.isMutiLine()) {
			for (int i = 0; i < parser.getSeriesCount(); i++) {
				chart.getCategoryPlot().getRenderer().setSeriesItemLabelsVisible(i, parser.showSeriesLabels(i));
			}
		}
	}
	/**
     * 显示labe时数据的格式，如P100
     * @param parser XML转换的配置文件
     * @return 不含数据的格式化字符串，如P{2}
     */
	private String getCategoryLabelFormat(FusionChartLineParser parser) {
		// Example: prefix "P" and no suffix give "P{2}". In JFreeChart's category label
		// generators, {0} is the series key, {1} the category key and {2} the formatted value.
		String labelFormat = "";

		if (StringUtils.isNotEmpty(parser.getNumberPrefix())) {
			labelFormat += parser.getNumberPrefix();
		}

		labelFormat += "{2}"; // {2}表示数值

		if (StringUtils.isNotEmpty(parser.getNumberSuffix())) {
			labelFormat += parser.getNumberSuffix();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("componentId =" + component.getClientId(facesContext) + ".category labelformat=" + labelFormat);
		}

		return labelFormat;
	}

	/**
     * tooltips格式
     * @param parser XML转换的配置文件
     * @return tooltips格式，{0}表示横坐标值,{1}表示各段数据
     */
	private String getToolTipsLabelFormat(FusionChartLineParser parser) {

		// Tooltips show the series key and category key before the value, then the same prefix and
		// suffix used for labels.
		String labelFormat = "{0} {1} = ";

		if (StringUtils.isNotEmpty(parser.getNumberPrefix())) {
			labelFormat += parser.getNumberPrefix();
		}

		labelFormat += "{2}"; // {2}表示数值

		if (StringUtils.isNotEmpty(parser.getNumberSuffix())) {
			labelFormat += parser.getNumberSuffix();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("componentId =" + component.getClientId(facesContext) + ".tooltips labelformat=" + labelFormat);
		}

		return labelFormat;
	}

	/**
     * 线形图横截/竖截
     * @return PlotOrientation
     */
	private PlotOrientation getOrientation() {

		// Any value other than exactly "horizontal", including null, gives a vertical plot.
		String orientation = component.getOrientation();

		PlotOrientation po;

		if ("horizontal".equals(orientation)) {
			po = PlotOrientation.HORIZONTAL;
		} else {
			po = PlotOrientation.VERTICAL;
		}

		return po;
	}

	/**
     * 获得NumberFormat 为label或者 tooltips提供计算用类型
     *
     * @param parser XML转换的配置文件
     * @return NumberFormat
     */
	private NumberFormat getNumberFormat(FusionChartLineParser parser) {

		String decimalPrecision = parser.getDecimalPrecision();

		// The format uses the default locale. Each call returns a new instance, so changes to it
		// are not shared between uses.
		NumberFormat format = NumberFormat.getInstance();

		// isDigits accepts only plain digit strings, so negative or decimal precisions are
		// ignored. Example: "2" formats 3.14159 as 3.14.
		if (StringUtils.isNotEmpty(decimalPrecision) && NumberUtils.isDigits(decimalPrecision)) {
			format.setMaximumFractionDigits(Integer.parseInt(decimalPrecision));
		}

		if (logger.isDebugEnabled()) {
			logger.debug("componentId =" + component.getClientId(facesContext) + ".number format = " + format);
		}

		return format;
	}

}
