/*
 * Renders an XY line chart for a JSF chart component from its XML data. toRender parses the XML
 * with FusionChartXYLineParser and builds a chart on numeric x and y axes. It then applies
 * tooltips, links, item labels, colors, shapes and both axis settings from the parser before
 * handing the chart to renderChart. The axis steps read the range JFreeChart computed from the
 * dataset, so they must run after the plot has its data. The y number format comes from the
 * parser's decimal precision, and the prefix and suffix wrap y in labels and tooltips.
 */
package com.ralvafen.facesone.component.chart.jfreechart.xyline;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.facesone.component.chart.jfreechart.AbtractJfreeChartRender;
import com.ralvafen.facesone.component.chart.jfreechart.line.EbaoDrawingSupplier;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

public class HTMLXYLineRenderer extends AbtractJfreeChartRender {
	private static Log logger = LogFactory.getLog(HTMLXYLineRenderer.class);

	public HTMLXYLineRenderer(FacesContext facesContext, HtmlChartComponent component) {
    	super(facesContext, component);
    }
    
    /**
     * Empty XML returns without output. Any exception from renderChart is logged with the client
     * id and is not passed to the caller.
     */
    public void toRender() {
    	String xml = component.getXMLData(); 
    	if (StringUtils.isEmpty(xml)) return;
    	if (logger.isDebugEnabled()) {
    		logger.debug("component id is" + component.getClientId(facesContext)
    			+".And xml is " + xml);
    	}
    	
    	FusionChartXYLineParser parser = FusionChartXYLineParser
    		.getInstance(xml);
    	JFreeChart chart = createXYLineChartInstance(parser);

    	if (StringUtils.isNotEmpty(parser.getSubCaption())) {
    		chart.addSubtitle(new TextTitle(parser.getSubCaption()));
    	}
    	
    	//hover text
    	doToolTipsSetting(chart, parser);
		
    	//url
    	doURLGeneratorSetting(chart, parser);
    	
    	//label settting
    	doItemLabelSetting(chart, parser);
    	
    	//background color and foreground setting
		doBackgroundForegroundSetting(chart, parser);

		//shape
		doShapeSetting(chart, parser);

		//y axis
		doYAxisSetting(chart, parser);
		
    	//x axis 
 		doXAxisSetting(chart, parser);
  	
 		// The plot shows this message when the dataset holds no items, for example single-line XML
 		// whose sets all failed to parse.
 		chart.getPlot().setNoDataMessage("No Data");
    	
 		try {
    		renderChart(chart);
    	} catch(Exception e) {
    		logger.error("Render Chart Error. clientId is "+
        		component.getClientId(facesContext), e);
        }
    }

    /**
     * Lines are drawn and shapes start hidden; doShapeSetting later decides shape visibility. The
     * x axis is free to start away from zero, so x values from 100 to 110 fill the width instead
     * of sitting at the right edge.
     */
    private JFreeChart createXYLineChartInstance(FusionChartXYLineParser parser) {
		NumberAxis xAxis = new NumberAxis(parser.getXName());
 		NumberAxis valueAxis = new NumberAxis(parser.getYName());
		XYItemRenderer renderer = new XYLineAndShapeRenderer(
				true, false);

		xAxis.setAutoRangeIncludesZero(false);
		
 		XYPlot plot = new XYPlot((XYDataset) parser.getDataSet(),
 				xAxis, valueAxis, renderer);
		plot.setOrientation(getOrientation());
		return new JFreeChart(parser
			.getCaption(), JFreeChart.DEFAULT_TITLE_FONT, plot,
			parser.showLegend());
    }

	private void doBackgroundForegroundSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		if (StringUtils.isEmpty(parser.getBgColor())) {
			chart.setBackgroundPaint(new Color(
				255, 255, 255, 1));
		}
		chart.setBackgroundPaint(getPaint(parser.getBgColor()));
		chart.getPlot().setForegroundAlpha(1f);
	}
	/**
	 * The renderer asks this generator for each item's link by series and item index, which match
	 * the keys the parser stored.
	 */
	private void doURLGeneratorSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		chart.getXYPlot().getRenderer().setURLGenerator(parser.getUrlGenerator());
	}
	
	//x axis
	private void doXAxisSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		// Hiding the x tick labels skips every x setting below, including the range.
		if (!parser.showXLabels()) {
			chart.getXYPlot().getDomainAxis().setTickLabelsVisible(false);
		}
		else {
	 		// A numeric x unit fixes the tick spacing, formatted with the DecimalFormat pattern
	 		// when one is given. Otherwise, a pattern alone swaps in a standard tick-unit set
	 		// built from it.
	 		if (StringUtils.isNotEmpty(parser.getXValueUnit()) && NumberUtils.isNumber(parser.getXValueUnit())) {
	 			if (StringUtils.isNotEmpty(parser.getXFormater())) {
	 				((NumberAxis)chart.getXYPlot().getDomainAxis()).setTickUnit(
	 					new NumberTickUnit(Double.parseDouble(parser.getXValueUnit()),
				 			new DecimalFormat(parser.getXFormater())));
				}
				else ((NumberAxis)chart.getXYPlot().getDomainAxis()).setTickUnit(
	 				new NumberTickUnit(Double.parseDouble(parser.getXValueUnit())));
	 		}
	 		else if (StringUtils.isNotEmpty(parser.getXFormater())) {
	 			((NumberAxis)chart.getXYPlot().getDomainAxis()).setStandardTickUnits(
	 				createIntegerTickUnits("", "", parser.getXFormater()));
	 		}

			// Each bound that parses as a number replaces the automatic one, and the other bound
			// is kept. With an automatic range of 0 to 10, max 5 and min 8 give 8 > 5, so both
			// revert to 0 to 10. Max 20 alone gives 0 to 20.
			if (!StringUtils.isEmpty(parser.getEbaoXMaxValue()) 
				|| !StringUtils.isEmpty(parser.getEbaoXMinValue())) {
				double xMax = chart.getXYPlot().getDomainAxis().getRange().getUpperBound();
				double xMin = chart.getXYPlot().getDomainAxis().getRange().getLowerBound();

				if (!StringUtils.isEmpty(parser.getEbaoXMaxValue()) 
					&& NumberUtils.isNumber(parser.getEbaoXMaxValue())) {
					xMax = StringUtils.isEmpty(parser.getEbaoXMaxValue())
						?0:Double.parseDouble(parser.getEbaoXMaxValue());
				}
				if (!StringUtils.isEmpty(parser.getEbaoXMinValue()) 
					&& NumberUtils.isNumber(parser.getEbaoXMinValue())) {
					xMin = StringUtils.isEmpty(parser.getEbaoXMinValue())
						?0:Double.parseDouble(parser.getEbaoXMinValue());
				}

				if (xMin > xMax) {
					if (logger.isDebugEnabled()) {
						logger.debug("yMin["+xMin+"] > yMax["+xMax+"]. so it will use jfreechart default value.");
					}
					xMax = chart.getXYPlot().getDomainAxis().getRange().getUpperBound();
					xMin = chart.getXYPlot().getDomainAxis().getRange().getLowerBound();
				}
				chart.getXYPlot().getDomainAxis().setRange(new Range(xMin, xMax));
			}
		}
	}
	
	//y axis(value axis)
	private void doYAxisSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		// The same bound rules as on the x axis apply to the value axis, but here they run whether
		// or not tick labels are shown.
		if (!StringUtils.isEmpty(parser.getYMaxValue()) 
			|| !StringUtils.isEmpty(parser.getYMinValue())) {
			double yMax = chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
			double yMin = chart.getXYPlot().getRangeAxis().getRange().getLowerBound();

			if (!StringUtils.isEmpty(parser.getYMaxValue()) && NumberUtils.isNumber(parser.getYMaxValue())) {
				yMax = StringUtils.isEmpty(parser.getYMaxValue())?0:Double.parseDouble(parser.getYMaxValue());
			}
			if (!StringUtils.isEmpty(parser.getYMinValue()) && NumberUtils.isNumber(parser.getYMinValue())) {
				yMin = StringUtils.isEmpty(parser.getYMinValue())?0:Double.parseDouble(parser.getYMinValue());
			}
			
			if (yMin > yMax) {
				if (logger.isDebugEnabled()) {
					logger.debug("yMin["+yMin+"] > yMax["+yMax+"]. so it will use jfreechart default value.");
				}
				yMax = chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
				yMin = chart.getXYPlot().getRangeAxis().getRange().getLowerBound();
			}
			chart.getXYPlot().getRangeAxis().setRange(new Range(yMin, yMax));
		}
		
		((NumberAxis)chart.getXYPlot().getRangeAxis()).setStandardTickUnits(
			createIntegerTickUnits(parser.getNumberPrefix(), parser.getNumberSuffix()));
		
		// The prefix and suffix go into the standard tick units set just above. A numeric y unit
		// then sets one fixed tick size, which takes precedence over the automatic pick from that
		// set.
		String yValueUnit = parser.getYValueUnit();
 		if (StringUtils.isNotEmpty(yValueUnit) && NumberUtils.isNumber(yValueUnit)) {
 			((NumberAxis)chart.getXYPlot().getRangeAxis()).setTickUnit(new NumberTickUnit(
 			Double.parseDouble(yValueUnit)));
 		}
	}

	/**
	 * Shape sizes come from the root size for one line or from the per-dataset sizes for several.
	 * Base shape visibility applies to all series. In multi-line charts, per-series anchor and
	 * color settings override it, and a color is skipped when getPaint gives null. lineColor is
	 * applied last to series 0, so it wins over that series' own color.
	 */
	private void doShapeSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		EbaoDrawingSupplier superlier = null;
		if (!parser.isMutiLine()) {
			superlier = new EbaoDrawingSupplier(parser.getRootSeriesShapeSize());
		}
		else superlier = new EbaoDrawingSupplier(parser.getSeriesShapesSize());
		
		chart.getXYPlot().setDrawingSupplier(superlier);
		((XYLineAndShapeRenderer)chart.getXYPlot().getRenderer())
			.setBaseShapesVisible(parser.showBaseShapes());
		
		if (parser.isMutiLine()) {
			for (int i=0; i<parser.getSeriesCount(); i++) {
				((XYLineAndShapeRenderer)chart.getXYPlot().getRenderer())
					.setSeriesShapesVisible(i, parser.showSeriesShapes(i));
			}
			
			for (int i=0; i<parser.getSeriesCount(); i++) {
				String color = parser.getSeriesColor(i);
				if (StringUtils.isNotEmpty(color) && getPaint(color) != null) {
					((XYLineAndShapeRenderer)chart.getXYPlot().getRenderer())
						.setSeriesPaint(i, getPaint(color));
				}
			}
		}
		
		if (StringUtils.isNotEmpty(parser.getLineColor())) {
			((XYLineAndShapeRenderer)chart.getXYPlot().getRenderer())
				.setSeriesPaint(0, getPaint(parser.getLineColor()));
 		}
	}
	
	/**
	 * With tooltips on, the format from getToolTipsLabelFormat combines with the hover text map.
	 * Setting a null base generator turns tooltips off.
	 */
	private void doToolTipsSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		if (parser.showToolTips()) {
    		EbaoXYToolTipGenerator toolTipGenerator = new EbaoXYToolTipGenerator(
        			getToolTipsLabelFormat(parser), getXNumberFormat(),
        			getYNumberFormat(parser));

			toolTipGenerator.setHoverText(parser.getHoverTextMap());

        	chart.getXYPlot().getRenderer().setBaseToolTipGenerator(toolTipGenerator);
    	}
    	else {
    		chart.getXYPlot().getRenderer().setBaseToolTipGenerator(null);
    	}
	}

	//label setting
	private void doItemLabelSetting(JFreeChart chart, FusionChartXYLineParser parser) {
		// Labels show only the y value, wrapped in the prefix and suffix. Base visibility is set
		// first, and then each series of a multi-line chart gets its own flag from showLabels.
		XYItemLabelGenerator lableGenerator = new StandardXYItemLabelGenerator(
				getCategoryLabelFormat(parser), 
				getXNumberFormat(),
				getYNumberFormat(parser));
		chart.getXYPlot().getRenderer().setBaseItemLabelGenerator(lableGenerator);
		chart.getXYPlot().getRenderer().setBaseItemLabelsVisible(parser.showBaseLabels());
		
		if (parser.isMutiLine()) {
			for (int i=0; i< parser.getSeriesCount(); i++) {
				chart.getXYPlot().getRenderer().setSeriesItemLabelsVisible(i, parser.showSeriesLabels(i));
			}
		}
	}
	
    /**
     * Prefix "$" and suffix " M" give "${2} M", so a y of 12.5 reads "$12.5 M".
     */
    private String getCategoryLabelFormat(FusionChartXYLineParser parser) {
    	String labelFormat = "";
    	
    	if (StringUtils.isNotEmpty(parser.getNumberPrefix())) {
    		labelFormat += parser.getNumberPrefix();
    	}
    	labelFormat += "{2}"; 
    	
       	if (StringUtils.isNotEmpty(parser.getNumberSuffix())) {
    		labelFormat += parser.getNumberSuffix();
    	}
       	if (logger.isDebugEnabled()) {
       		logger.debug("componentId =" + component.getClientId(facesContext)
       			+".category labelformat="+labelFormat);
       	}
       	return labelFormat;
    }
    
    /**
     * The format shows series name, x and y. With series Sales, x 3, prefix "$" and no suffix,
     * "{0} {1} = ${2}" reads "Sales 3 = $12.5", where the x part may be replaced by hover text.
     */
    private String getToolTipsLabelFormat(FusionChartXYLineParser parser) {
    	String labelFormat = "{0} {1} = ";
    	
    	if (StringUtils.isNotEmpty(parser.getNumberPrefix())) {
    		labelFormat += parser.getNumberPrefix();
    	} 
    	labelFormat += "{2}";
       	if (StringUtils.isNotEmpty(parser.getNumberSuffix())) {
    		labelFormat += parser.getNumberSuffix();
    	}
       	if (logger.isDebugEnabled()) {
       		logger.debug("componentId =" + component.getClientId(facesContext)
       			+".tooltips labelformat="+labelFormat);
       	}
       	return labelFormat;
    }
    
    /**
     * Only the exact lowercase string "horizontal" gives a horizontal plot; null or any other
     * value gives vertical.
     */
    private PlotOrientation getOrientation() {
    	PlotOrientation po = null;
    	String orientation = component.getOrientation();
    	if ("horizontal".equals(orientation)) {
    		po = PlotOrientation.HORIZONTAL;
    	}
    	else {
    		po = PlotOrientation.VERTICAL;
    	}
    	
    	return po;
    }
    
    private NumberFormat getXNumberFormat() {
    	return NumberFormat.getInstance();
    }

    
    /**
     * A precision made only of digits caps the fraction digits, so "2" shows 3.14159 as 3.14.
     * Values such as "-1" or "2.5" are ignored, which keeps the default format of the JVM locale.
     */
    private NumberFormat getYNumberFormat(FusionChartXYLineParser parser) {
    	String decimalPrecision = parser.getDecimalPrecision();
       	NumberFormat format =  NumberFormat.getInstance();
    	
    	if (StringUtils.isNotEmpty(decimalPrecision)
    		&& NumberUtils.isDigits(decimalPrecision)) {
    		format.setMaximumFractionDigits(Integer.parseInt(decimalPrecision));
    	}
    	
     	if (logger.isDebugEnabled()) {
     		logger.debug("componentId =" + component.getClientId(facesContext)
       			+".number format = "+format); 
       	}
    	return format;
    }
    
}
