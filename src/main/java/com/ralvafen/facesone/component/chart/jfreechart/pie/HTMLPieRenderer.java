/*
 * Renders a pie chart from the component's XML. FusionChartPieParser turns the XML into a dataset
 * and options. toRender then builds a 2D or 3D JFreeChart and applies labels, links, tooltips,
 * colors, exploded slices, background, depth and start angle in turn. Finally it hands the chart
 * to the inherited renderChart. The component's effect attribute decides between 2D and 3D. Each
 * do*Setting step reads only the parser and sets separate plot properties.
 */
package com.ralvafen.facesone.component.chart.jfreechart.pie;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.facesone.component.chart.jfreechart.AbtractJfreeChartRender;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.List;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.title.TextTitle;

/**
 * Renderer
 */
public class HTMLPieRenderer extends AbtractJfreeChartRender {
	private static Log logger = LogFactory.getLog(HTMLPieRenderer.class);

	public HTMLPieRenderer(FacesContext facesContext,
			HtmlChartComponent component) {
		super(facesContext, component);

	}

	@Override
	public void toRender() {
		String xml = component.getXMLData();
		// Nothing is rendered when the component has no XML.
		if (StringUtils.isEmpty(xml)) {
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("component id is"
					+ component.getClientId(facesContext) + ".And xml is " + xml);
		}
		FusionChartPieParser parser = new FusionChartPieParser(xml);
		JFreeChart chart = createBasicPieChartInstance(parser);
		if (StringUtils.isNotEmpty(parser.getSubCaption())) {
			chart.addSubtitle(new TextTitle(parser.getSubCaption()));
		}
		doItemLabelSetting(chart, parser);

		doUrlGeneratorSetting(chart, parser);
		doToolTipsSetting(chart, parser);
		doSectionsColorSetting(chart, parser);

		doSlicedSectionsSetting(chart, parser);

		doBackgroundForegroundSetting(chart, parser);

		// The depth factor only applies to the 3D plot, which exists only when the effect is "3d".
		// A non-numeric value throws here, outside the try below.
		if ("3d".equalsIgnoreCase(component.getEffect())
				&& StringUtils.isNotEmpty(parser.get3DDepthFactor())) {
			((PiePlot3D) chart.getPlot()).setDepthFactor(Double
					.parseDouble(parser.get3DDepthFactor()));
		}
		// PiePlot3D extends PiePlot, so this cast holds for both effects.
		if (StringUtils.isNotEmpty(parser.getStartAngle())) {
			((PiePlot) chart.getPlot()).setStartAngle(Double
					.parseDouble(parser.getStartAngle()));
		}
		chart.getPlot().setNoDataMessage("No Data");
		// Only failures from renderChart are caught and logged. Parse errors raised earlier
		// propagate to the caller.
		try {
			renderChart(chart);
		} catch (Exception e) {
			logger.error("Render Chart Error. clientId is "
					+ component.getClientId(facesContext), e);
		}
	}

	private JFreeChart createBasicPieChartInstance(FusionChartPieParser parser) {
		JFreeChart chart = null;
		if ("3d".equalsIgnoreCase(component.getEffect())) {
			// The last two flags ask the factory for tooltip and URL support; the generators it
			// installs are replaced by the later settings.
			chart = ChartFactory.createPieChart3D(parser.getCaption(), parser
					.getPieDataSet(), parser.showLegend(), true, true);
		} else {
			chart = ChartFactory.createPieChart(parser.getCaption(), parser
					.getPieDataSet(), parser.showLegend(), true, true);
		}
		// A null stroke removes the plot outline.
		chart.getPlot().setOutlineStroke(null);
		return chart;
	}

	private void doUrlGeneratorSetting(JFreeChart chart,
			FusionChartPieParser parser) {
		((PiePlot) chart.getPlot()).setURLGenerator(parser.getUrlGenerator());
	}

	private void doBackgroundForegroundSetting(JFreeChart chart,
			FusionChartPieParser parser) {
		if (StringUtils.isEmpty(parser.getBgColor())) {
			// Without a bgColor the background is white with alpha 1 of 255, which is almost fully
			// transparent.
			chart.setBackgroundPaint(new Color(255, 255, 255, 1));
		} else {
			chart.setBackgroundPaint(getPaint(parser.getBgColor()));
		}
		chart.getPlot().setForegroundAlpha(1f);
	}

	private void doSlicedSectionsSetting(JFreeChart chart,
			FusionChartPieParser parser) {
		List<String> ids = parser.get2DSlicedSectionsIndex();
		for (int i = 0; i < ids.size(); i++) {
			// The explode amount defaults to 0.3, or 30% of the radius, unless slicingPercent is
			// set. The same amount applies to every sliced index.
			double percent = 0.3;
			if (StringUtils.isNotEmpty(parser.get2DslicingPercent())) {
				percent = Double.parseDouble(parser.get2DslicingPercent());
			}
			((PiePlot) chart.getPlot()).setExplodePercent(Integer
					.parseInt(ids.get(i)), percent);
		}

	}

	private void doSectionsColorSetting(JFreeChart chart,
			FusionChartPieParser parser) {
		int sectionCount = parser.getSectionCount();
		// Sections without a color keep the plot's default paint.
		for (int i = 0; i < sectionCount; i++) {
			String color = parser.getColorOfSection(i);
			if (!StringUtils.isEmpty(color)) {
				((PiePlot) chart.getPlot()).setSectionPaint(i,
						getPaint(color));
			}
		}
	}

	private void doItemLabelSetting(JFreeChart chart,
			FusionChartPieParser parser) {
		// number and percent are always opposite, so labels show either the value or the
		// percentage, never both.
		String labelFormat = getLabelFormat(parser, !parser
				.showPercentageInLabel(), parser.showPercentageInLabel(), false);
		if (logger.isDebugEnabled()) {
			logger.debug("ItemLabelSetting :: showPercentageInLabel="
					+ parser.showPercentageInLabel()
					+ ". showPercentageInLabel="
					+ parser.showPercentageInLabel() + ". labelFormat="
					+ labelFormat);
		}
		// When shownames and showValues are both "0" the format is empty and section labels are
		// switched off.
		if (StringUtils.isNotEmpty(labelFormat)) {
			PieSectionLabelGenerator generator = new StandardPieSectionLabelGenerator(
					labelFormat, getNumberFormat(parser, false),
					getNumberFormat(parser, true));
			((PiePlot) chart.getPlot()).setLabelGenerator(generator);
		} else {
			((PiePlot) chart.getPlot()).setLabelGenerator(null);
		}
	}

	private void doToolTipsSetting(JFreeChart chart, FusionChartPieParser parser) {
		PieToolTipGenerator generator = null;

		// Tooltips default to on. When they are off, the generator stays null and the plot shows
		// none.
		if (parser.showToolTips()) {
			// Passing tooltips=true forces the name and value parts, so by default the format is
			// "{0} ={2}". Any hover text then replaces {0}.
			String labelFormat = getLabelFormat(parser,
					!parser.showPercentageInTips(), parser
							.showPercentageInTips(), true);
			if (logger.isDebugEnabled()) {
				logger.debug("doToolTipsSetting :: showPercentageInTips="
						+ parser.showPercentageInTips()
						+ ". showPercentageInTips="
						+ parser.showPercentageInTips() + ". labelFormat="
						+ labelFormat);
			}
			generator = new EbaoPieToolTipGenerator(labelFormat,
					getNumberFormat(parser, false),
					getNumberFormat(parser, true));
			((EbaoPieToolTipGenerator) generator).setHoverText(parser
					.getNameHOverTxt());
		}
		((PiePlot) chart.getPlot()).setToolTipGenerator(generator);
	}

	/**
	 * Builds a pattern in which {0} is the section key, {1} the value and {2} the percentage. For
	 * example, names on, values on, number true, prefix "$" and suffix " USD" give "{0} =${1}
	 * USD". With names off the result is "${1} USD", without " =".
	 */
	private String getLabelFormat(FusionChartPieParser parser, boolean number,
			boolean percent, boolean tooltips) {
		String labelFormat = "";
		if (parser.showNames() || tooltips) {
			labelFormat = "{0}";
		}
		if (parser.showValues() || tooltips) {
			if (StringUtils.isNotEmpty(labelFormat)) {
				labelFormat = labelFormat + " =";
			}
			if (number) {
				if (StringUtils.isNotEmpty(parser.getNumberPrefix())) {
					labelFormat = labelFormat + parser.getNumberPrefix();
				}
				labelFormat = labelFormat + "{1}";
				if (StringUtils.isNotEmpty(parser.getNumberSuffix())) {
					labelFormat = labelFormat + parser.getNumberSuffix();
				}
			}
			if (percent) {
				labelFormat = labelFormat + "{2}";
			}
		}
		return labelFormat;
	}

	private NumberFormat getNumberFormat(FusionChartPieParser parser,
			boolean percent) {
		NumberFormat format = null;
		// The percent format multiplies by 100, so 0.256 becomes "26%" with the default of zero
		// fraction digits in an English locale.
		if (percent) {
			format = NumberFormat.getPercentInstance();
		} else {
			format = NumberFormat.getInstance();
		}
		String decimalPrecision = parser.getDecimalPrecision();
		// decimalPrecision caps the fraction digits for both formats; "1" turns 1234.56 into
		// "1,234.6" in an English locale. A non-integer value throws NumberFormatException.
		if (StringUtils.isNotEmpty(decimalPrecision)) {
			int degree = Integer.parseInt(decimalPrecision);
			format.setMaximumFractionDigits(degree);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("percent =" + percent + ". format=" + format);
		}
		return format;
	}

}
