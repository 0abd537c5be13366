/*
 * Turns a chart component's XML data into a JFreeChart bar chart and renders it. toRender parses
 * the XML once with FusionChartBarParser and builds a 2D or 3D chart from the component's effect.
 * It then applies colour, Y axis, X axis, subtitle, background, tooltip, item label and URL
 * settings in that order before calling renderChart. The order matters because the single-series
 * colour step swaps in a new renderer, and the tooltip, label and URL generators set later are
 * attached to that renderer. The parser's number prefix, suffix and decimal precision feed both
 * the item-label and tooltip formats.
 */
package com.ralvafen.facesone.component.chart.jfreechart.bar;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.facesone.component.chart.jfreechart.AbtractJfreeChartRender;
import com.ralvafen.facesone.component.chart.jfreechart.line.EbaoCategoryToolTipGenerator;

import java.awt.Color;
import java.awt.Paint;
import java.text.NumberFormat;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.Range;
import org.jfree.ui.TextAnchor;

/**
 * Keeps no per-instance fields of its own; component and facesContext are inherited and read by
 * every step.
 */
public class HTMLBarRenderer extends AbtractJfreeChartRender {
	private static Log logger = LogFactory.getLog(HTMLBarRenderer.class);
	
	public HTMLBarRenderer(FacesContext facesContext,
			HtmlChartComponent component) {
		super(facesContext, component);
	}

	@Override
	public void toRender() {
		//取得组件的xml数据
		String xml =  component.getXMLData();
		// A null or empty XML string ends rendering here, so no parser or chart is created and
		// nothing is written.
		if(StringUtils.isEmpty(xml)){
			//如果xml数据为空的话，则不用作后面的处理
			return;
		}
		if(logger.isDebugEnabled()){
			logger.debug("component id is" + component.getClientId(facesContext) + ".And xml is " + xml);
		}

		
		// The single parser instance is shared by every setting step below.
		FusionChartBarParser parser = new FusionChartBarParser(xml);
		
		// An effect other than 2d or 3d throws a RuntimeException here, outside the try block
		// below, so it reaches the caller instead of being logged.
		JFreeChart chart = createBasicBarChartInstance(component, parser);

		//做BAR的颜色设置
		doBarColorSetting(chart, parser);

		//做Y轴的设置
		doYAxisSetting(chart, parser);

		//做X轴的设置
		doXAxisSetting(chart, parser);

		//做SubCaption的设置
		if(parser.getSubCaption() != null){
			// The subtitle is added only when the parser returns a non-null subcaption.
			chart.addSubtitle(parser.getSubCaption());
		}
		
		//做背景设置
		doBackgroundForegroundSetting(chart, parser);
		
		//做ToolTips的设置
		doToolTipSetting(chart, parser);
		
		//做ItemLabel的设置
		doItemLabelSetting(chart, parser);
		
		//做URL的设置
		doUrlGeneratorSetting(chart, parser);

		// Only failures in renderChart are caught and logged; exceptions from the earlier setting
		// steps propagate.
		try{
			renderChart(chart);
		}catch(Exception e){
			logger.error("Render Chart Error. clientId is " + component.getClientId(facesContext),e);
		}
	}

	/**
	 * 做X轴的设置
	 * @param chart
	 * @param parser
	 */
	private void doXAxisSetting(JFreeChart chart, FusionChartBarParser parser) {
		// Tick labels are hidden only when showXLabels is false; otherwise the factory default
		// stays.
		if(!parser.showXLabels()){
			chart.getCategoryPlot().getDomainAxis().setTickLabelsVisible(false);
		}
	}

	/**
	 * 做URL的设置
	 * @param chart
	 * @param parser
	 */
	private void doUrlGeneratorSetting(JFreeChart chart,FusionChartBarParser parser){
		// This runs after doBarColorSetting so the URL generator lands on whichever renderer is
		// installed at that point.
		chart.getCategoryPlot().getRenderer().setItemURLGenerator(parser.getURLGenerator());
	}
	
	/**
	 * 做背景前景的设置
	 * @param chart
	 * @param parser
	 */
	private void doBackgroundForegroundSetting(JFreeChart chart, FusionChartBarParser parser){
		// With no bgColor the background is white with alpha 1 out of 255, which is almost fully
		// transparent.
		if(StringUtils.isEmpty(parser.getBgColor())){
			chart.setBackgroundPaint(new Color(255,255,255,1));
		}else{
			chart.setBackgroundPaint(getPaint(parser.getBgColor()));
		}
		// Forces an opaque plot foreground, overriding any alpha the factory chose.
		chart.getPlot().setForegroundAlpha(1.0F);
	}

	/**
	 * 设置item的label
	 * @param chart
	 * @param parser
	 */
	 private void doItemLabelSetting(JFreeChart chart,FusionChartBarParser parser){
		 // This check is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so an
		 // effect of "2D" falls to the default generator.
		 if("2d".equals(component.getEffect())){
			 	// Uses the prefixed and suffixed format with the configured number format, so
			 	// labels follow decimalPrecision.
			 	CategoryItemLabelGenerator lableGenerator = new StandardCategoryItemLabelGenerator(getCategoryLabelFormat(parser),getNumberFormat(parser));
			 	chart.getCategoryPlot().getRenderer().setBaseItemLabelGenerator(lableGenerator);
		 }else{
		 	chart.getCategoryPlot().getRenderer().setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		 }
		 // Label visibility is set separately from the generator, so labels stay hidden unless
		 // showBaseLabels is true.
		 chart.getCategoryPlot().getRenderer().setBaseItemLabelsVisible(parser.showBaseLabels());
	 }
	 
	 /**
	  * 返回item label的格式
	  * @param parser
	  * @return
	  */
	 private String getCategoryLabelFormat(FusionChartBarParser parser) {
		 // Builds the item label pattern around the value placeholder {2}; a prefix "$" and suffix
		 // "%" give "${2}%", and empty parts are simply left out.
		 String labelFormat="";
		 if(StringUtils.isNotEmpty(parser.getNumberPrefix())){
			 labelFormat += parser.getNumberPrefix();
		 }
		 labelFormat += "{2}";
		 if(StringUtils.isNotEmpty(parser.getNumberSuffix())){
			 labelFormat += parser.getNumberSuffix();
		 }
		 if(logger.isDebugEnabled()){
			 logger.debug("componentId =" + component.getClientId(facesContext) + ".category labelformat="+labelFormat);
		 }
		 return labelFormat;
	 }
	 
	 /**
	  * 做ToolTips的设置
	  * @param chart
	  * @param parser
	  */
	 private void doToolTipSetting(JFreeChart chart,FusionChartBarParser parser){
		 // When hover captions are off, the generator is set to null, so no tooltips appear even
		 // though the factory was asked for them.
		 if(parser.showhovercap()){
			 EbaoCategoryToolTipGenerator toolTipGenerator = new EbaoCategoryToolTipGenerator(getToolTipsLabelFormat(parser),getNumberFormat(parser));
			 // The parser's hover text map goes to the generator, which decides how it is used.
			 toolTipGenerator.setHoverText(parser.getHoverTextMap());
			 chart.getCategoryPlot().getRenderer().setBaseToolTipGenerator(toolTipGenerator);
		 }else{
			 //不需要ToolTips的话，就不需要显示
			 chart.getCategoryPlot().getRenderer().setBaseToolTipGenerator(null);
		 }
	 }
	 

	/**
	 * 返回tootips的格式
	 * @param parser
	 * @return
	 */
	private String getToolTipsLabelFormat(FusionChartBarParser parser) {
		 // Prepends "{0} {1} = " to the same prefix, value and suffix pattern as the item label; a
		 // prefix "$" gives "{0} {1} = ${2}".
		 String labelFormat="{0} {1} = ";
		 if(StringUtils.isNotEmpty(parser.getNumberPrefix())){
			 labelFormat += parser.getNumberPrefix();
		 }
		 labelFormat += "{2}";
		 if(StringUtils.isNotEmpty(parser.getNumberSuffix())){
			 labelFormat += parser.getNumberSuffix();
		 }
		 if(logger.isDebugEnabled()){
			 logger.debug("componentId =" + component.getClientId(facesContext) + ".tooltips labelformat="+labelFormat);
		 }
		 return labelFormat;
	 }
	/**
	 * 根据配置，生产NumberFormat的实例
	 * @param parser
	 * @return
	 */
	private NumberFormat getNumberFormat(FusionChartBarParser parser){
		String decimalPrecision = parser.getDecimalPrecision();
		//目前先这样处理。不区分用户的地区，是中国还是美国还是法国
		NumberFormat format  = NumberFormat.getInstance();
		// NumberUtils.isDigits accepts only unsigned digit strings, so "2" limits output to two
		// fraction digits while "-1" or "2.0" keep the default.
		if(StringUtils.isNotEmpty(decimalPrecision) && NumberUtils.isDigits(decimalPrecision)){
			format.setMaximumFractionDigits(Integer.parseInt(decimalPrecision));
		}
		if(logger.isDebugEnabled()){
			logger.debug("componentId =" + component.getClientId(facesContext) + ".number format = "+format);
		}
		return format;
	}

	/**
	 * 做Y轴的设置
	 * @param chart
	 * @param parser
	 */
	private void doYAxisSetting(JFreeChart chart, FusionChartBarParser parser) {
		//当Y轴最大值或者最小值中有一个设置了的话，才进行此内容的处理
		
		if(StringUtils.isNotEmpty(parser.getYMaxValue()) || StringUtils.isNotEmpty(parser.getYMinValue())){
			// Starts from the axis's current range so that a bound left unset keeps its
			// automatically computed value.
			double yMax = chart.getCategoryPlot().getRangeAxis().getRange().getUpperBound();
			double yMin = chart.getCategoryPlot().getRangeAxis().getRange().getLowerBound();
			// A bound that is not a parsable number is ignored, and the current value is kept.
			if(StringUtils.isNotEmpty(parser.getYMaxValue()) && NumberUtils.isNumber(parser.getYMaxValue())){
				yMax = StringUtils.isEmpty(parser.getYMaxValue())?0:Double.parseDouble(parser.getYMaxValue());
			}
			if(StringUtils.isNotEmpty(parser.getYMinValue()) && NumberUtils.isNumber(parser.getYMinValue())){
				yMin = StringUtils.isEmpty(parser.getYMinValue())?0:Double.parseDouble(parser.getYMinValue());
			}
			// If the bounds cross, for example min 100 and max 50, both revert to the axis's
			// existing range instead of building an inverted Range.
			if(yMin > yMax){
				if(logger.isDebugEnabled()){
					logger.debug("yMin["+yMin+"] > yMax["+yMax+"]. so it will use jfreechart default value.");
				}
				yMax = chart.getCategoryPlot().getRangeAxis().getRange().getUpperBound();
				yMin = chart.getCategoryPlot().getRangeAxis().getRange().getLowerBound();
			}
			chart.getCategoryPlot().getRangeAxis().setRange(new Range(yMin,yMax));
		}

		//确定Y轴的单位设置
		((NumberAxis)chart.getCategoryPlot().getRangeAxis()).setStandardTickUnits(createIntegerTickUnits(parser.getNumberPrefix(), parser.getNumberSuffix()));
	}
	
	/**
	 * 做BAR图的颜色设置
	 * @param chart
	 * @param parser
	 */
	private void doBarColorSetting(JFreeChart chart,FusionChartBarParser parser){
		// With more than one series, colours go per series onto the factory renderer; otherwise a
		// new renderer colours each column separately.
		if(parser.getSeriesCount() > 1){
			doMSBarColorSetting(chart, parser);
		}else{
			doOneSeriesBarColorSetting(chart, parser);
		}
	}
	/**
	 * 单Series Bar 颜色的设置
	 * @param chart
	 * @param parser
	 */
	private void doOneSeriesBarColorSetting(JFreeChart chart,FusionChartBarParser parser){
		BarRenderer renderer = null;
		// For a single series the factory renderer is replaced, so any generators it carried are
		// dropped, which is why tooltip, label and URL settings come afterwards.
		if("3d".equalsIgnoreCase(component.getEffect())){
			renderer = new EbaoCustomBarRenderer3D();
			
			// The loop index is the column index; a null paint skips that column, leaving the
			// renderer's default colour.
			for (int i = 0; i < parser.getColumnsCount(); i++) {
				Paint paint = getPaint(parser.getColumnsColor(i));
				if (paint != null) {
					((EbaoCustomBarRenderer3D) renderer).addColumnPaint(i,paint);
				}
			}	
		}else{
			renderer = new EbaoCustomBarRenderer2D();
			for (int i = 0; i < parser.getColumnsCount(); i++) {
				Paint paint = getPaint(parser.getColumnsColor(i));
				if (paint != null) {
					((EbaoCustomBarRenderer2D) renderer).addColumnPaint(i,paint);
				}
			}
			// Outside-bar label positions are set only for the 2D renderer; the 3D one keeps its
			// own defaults.
			doInitAsJfreeChartCode(renderer,getOrientation(component));
		}
		((CategoryPlot) chart.getPlot()).setRenderer((CategoryItemRenderer) renderer);
	}
	
	/**
	 * MS Bar 颜色的设置
	 * @param chart
	 * @param parser
	 */
	private void doMSBarColorSetting(JFreeChart chart,FusionChartBarParser parser){
		for(int i=0;i<parser.getSeriesCount();i++){
			// Series with an empty colour keep their default paint.
			if(!StringUtils.isEmpty(parser.getSeriesColor(i))){
				// A failure for one series is logged and the loop carries on with the next one.
				try {
					Paint paint = getPaint(parser.getSeriesColor(i));
					if (paint != null) {
						chart.getCategoryPlot().getRenderer().setSeriesPaint(i,paint);
					}
				} catch (Exception ex) {

					if (logger.isErrorEnabled()) {
						logger.error("componetid"
								+ component.getClientId(facesContext)
								+ ".doMSBarColorSetting error", ex);
					}
				}
			}
		}
	}
	
	/**
	 * 通过组件的配置信息来生成一个基本的BarChart实例。
	 * @param component
	 * @param parser
	 * @return
	 */
	private JFreeChart createBasicBarChartInstance(HtmlChartComponent component,FusionChartBarParser parser){
		JFreeChart chart = null;
		//通过Factory来生成Chart实例
		if ("2d".equalsIgnoreCase(component.getEffect())) {
			// The tooltip and URL flags passed here are later replaced by the settings steps.
			chart = ChartFactory.createBarChart(parser.getCaption(), //在图片上面的文字
					parser.getXName(), // x轴的文字名称
					parser.getYName(), // y轴的文字名称
					parser.getCategoryDataset(), //
					getOrientation(component), //获得个方向:水平or垂直(x轴是水平还是垂直)
					parser.showLegend(), //是否显示标签   (多色显示时)
					true, //是否显示ToolTips
					true); //是否生成URL
		} else if ("3d".equalsIgnoreCase(component.getEffect())) {
			chart = ChartFactory.createBarChart3D(parser.getCaption(), // 在图片上面的文字
					parser.getXName(), // x轴的文字名称
					parser.getYName(), // y轴的文字名称
					parser.getCategoryDataset(), //
					getOrientation(component),    //获得个方向:水平or垂直(x轴是水平还是垂直)
					parser.showLegend(), //是否显示标签   (多色显示时)
					true, //是否显示ToolTips
					true); //是否生成URL
		} else {
			// This also covers a null effect.
			throw new RuntimeException("Unsupport effect ["
					+ component.getEffect() + "]");
		}
		//设置y轴单位刻度 
		String yAxisUnit = parser.getYAxisUnit();
		// A numeric unit such as "10" fixes ticks every 10 units; an empty or non-numeric value
		// leaves automatic tick selection.
		if(StringUtils.isNotEmpty(yAxisUnit) &&  NumberUtils.isNumber(yAxisUnit)){
			((NumberAxis)chart.getCategoryPlot().getRangeAxis()).setTickUnit(new NumberTickUnit(Double.parseDouble(yAxisUnit)));
		}
		
		chart.getPlot().setNoDataMessage("No Data"); //没有数据的情况下，显示信息。暂定为： no data
		
		return chart;
	}
	
	/**
	 * 通过 component 获得坐标轴方向
	 * @param component
	 * @return
	 */
	private PlotOrientation getOrientation(HtmlChartComponent component) {
		String orientation = component.getOrientation();
		PlotOrientation po ;
		// The comparison is case-sensitive, so anything other than exactly "horizontal", null
		// included, gives a vertical plot.
		if ("horizontal".equals(orientation)) {
			po = PlotOrientation.HORIZONTAL;
		} else {
			po = PlotOrientation.VERTICAL;
		}
		return po;
	}
 
	/**
	 * 根据坐标轴方向设置item label的位置
	 * @param renderer
	 * @param orientation
	 */
	private void doInitAsJfreeChartCode(BarRenderer renderer,PlotOrientation orientation){
		// For horizontal bars, positive labels sit past the right end of the bar and negative
		// labels past the left end.
		if (orientation == PlotOrientation.HORIZONTAL) {
			ItemLabelPosition positiveLabelPosition = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT);
			renderer.setBasePositiveItemLabelPosition(positiveLabelPosition);
			ItemLabelPosition negativeLabelPosition = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE9, TextAnchor.CENTER_RIGHT);
			renderer.setBaseNegativeItemLabelPosition(negativeLabelPosition);    
		}
		else if (orientation == PlotOrientation.VERTICAL) {
			// For vertical bars, positive labels sit above the bar top and negative labels below
			// the bar bottom.
			ItemLabelPosition positiveLabelPosition = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER);
			renderer.setBasePositiveItemLabelPosition(positiveLabelPosition);
			ItemLabelPosition negativeLabelPosition = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE6, TextAnchor.TOP_CENTER);
			renderer.setBaseNegativeItemLabelPosition(negativeLabelPosition);
		}
	}
 

}
