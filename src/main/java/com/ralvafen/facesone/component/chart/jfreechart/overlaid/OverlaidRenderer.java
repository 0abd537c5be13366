/*
 * Draws an overlaid dual-axis XY chart from the component's XML data: a clustered bar layer for
 * the primary dataset and a line-and-shape layer for the secondary dataset, on one plot. toRender
 * parses the XML once and builds the plot. It then applies a fixed sequence of settings
 * (background, shapes, tooltips, labels, colors, URLs, axes) that all read the same parser, and
 * hands the chart to renderChart from the base class. The methods that touch renderers assume
 * index 0 is the bar renderer and index 1 is the line renderer, as createChartInstance sets them
 * up. The axis methods read the plot's current ranges, so they must run after the chart is built
 * with its datasets.
 */
package com.ralvafen.facesone.component.chart.jfreechart.overlaid;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.facesone.component.chart.jfreechart.AbtractJfreeChartRender;
import com.ralvafen.facesone.component.chart.jfreechart.line.EbaoDrawingSupplier;
import com.ralvafen.facesone.component.chart.jfreechart.xyline.EbaoXYToolTipGenerator;

import java.awt.Color;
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
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;

/**
 * Each instance renders one chart for the component and faces context handed to the base class;
 * all state lives in the base class fields.
 */
public class OverlaidRenderer extends AbtractJfreeChartRender {

    private static Log logger = LogFactory.getLog(OverlaidRenderer.class);
    
    public OverlaidRenderer(FacesContext context,HtmlChartComponent component) {
       super(context,component);
    }
    
    /**
     * Returns without drawing anything when the XML is null or empty, so a component with no data
     * produces no output.
     */
    public void toRender(){
        String xml = component.getXMLData();
        if(StringUtils.isEmpty(xml)){
            return ;
        }
        
        if(logger.isDebugEnabled()){
            logger.debug("component id is"+component.getClientId(facesContext)+".And xml is "+xml);
        }    
        FusionMSColumnLineDualYParser parser = new FusionMSColumnLineDualYParser(xml);
        
        // Every setting call below needs the built chart; the renderer casts and axis indexes
        // depend on the layout chosen in createChartInstance.
        JFreeChart chart = this.createChartInstance(parser);
        
        this.doBackgroundForegroundSetting(chart,parser);
        this.doShapeSetting(chart, parser);
        this.doToolTipsSetting(chart,parser);
        this.doItemLabelSetting(chart,parser);
        this.doBarColorSetting(chart,parser);
        this.doURLGeneratorSetting(chart,parser);
        this.doXAxisSetting(chart,parser);
        this.doYAxisSetting(chart,parser);
        
        // Render failures are logged with the client id and swallowed, so a broken chart does not
        // abort rendering of the rest of the page.
        try {
            this.renderChart(chart);
        } catch (Exception e) {
            logger.error("Render Chart Error. clientId is " +component.getClientId(facesContext), e);
        }
    }
    /**
     * The drawing supplier is sized from series 0's shape size and applies to the whole plot; the
     * cast on renderer 1 holds only because createChartInstance installs an XYLineAndShapeRenderer
     * there.
     */
    private void doShapeSetting(JFreeChart chart, FusionMSColumnLineDualYParser parser){
        EbaoDrawingSupplier  superlier = new EbaoDrawingSupplier(parser.getSeriesShapeSize(0));
        chart.getXYPlot().setDrawingSupplier(superlier);
        ((XYLineAndShapeRenderer)chart.getXYPlot().getRenderer(1)).setBaseShapesVisible(parser.showBaseShapes());        
    }
    /**
     * The no-index getRenderer is renderer 0, so the primary URL generator goes to the bars and
     * the secondary one to the lines.
     */
    private void doURLGeneratorSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){
   
        chart.getXYPlot().getRenderer().setURLGenerator(parser.getPYURLGenerator());
        chart.getXYPlot().getRenderer(1).setURLGenerator(parser.getSYURLGenerator());
    }
    /**
     * Only series with a non-empty color string get an explicit paint; the others keep whatever
     * paint the renderer would otherwise choose. Primary series indexes map to the bar renderer
     * and secondary ones to the line renderer.
     */
    private void doBarColorSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){    
    
        int pSize = parser.getPYDataSets().getSeriesCount();
        int sSize = parser.getSYDataSets().getSeriesCount();
           
        for(int i=0;i < pSize; i++){
            if(StringUtils.isNotEmpty(parser.getPSeriesColor(i))){
                chart.getXYPlot().getRenderer().setSeriesPaint(i,this.getPaint(parser.getPSeriesColor(i)));               
            }
        }
        for(int i=0; i<sSize;i++){            
            if(StringUtils.isNotEmpty(parser.getSSeriesColor(i))){
                chart.getXYPlot().getRenderer(1).setSeriesPaint(i,this.getPaint(parser.getSSeriesColor(i)));                         
            }
        }       
    }
    /**
     * One label generator instance is shared by both renderers, and both layers use the same
     * show-labels flag, so labels appear on bars and lines together or not at all.
     */
    private void doItemLabelSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){
    
        XYItemLabelGenerator lableGenerator = new StandardXYItemLabelGenerator(this.getCategoryLabelFormat(parser),
            this.getXNumberFormat(),this.getYNumberFormat(parser));        
        chart.getXYPlot().getRenderer().setBaseItemLabelGenerator(lableGenerator);
        chart.getXYPlot().getRenderer().setBaseItemLabelsVisible(parser.showBaseLabels());              
        
        chart.getXYPlot().getRenderer(1).setBaseItemLabelGenerator(lableGenerator);
        chart.getXYPlot().getRenderer(1).setBaseItemLabelsVisible(parser.showBaseLabels());              
    }
    /**
     * Builds a MessageFormat pattern for StandardXYItemLabelGenerator, where {2} is the formatted
     * y value; for example prefix "$" and suffix "%" give "${2}%", and with neither the pattern is
     * just "{2}".
     */
    private String getCategoryLabelFormat(FusionMSColumnLineDualYParser parser){
        
        String labelFormat = "";
        if(StringUtils.isNotEmpty(parser.getNumberPrefix())){
            labelFormat = labelFormat+(parser.getNumberPrefix());
        }
        labelFormat = labelFormat +"{2}";
        if(StringUtils.isNotEmpty(parser.getNumberSuffix())){
            labelFormat = labelFormat +(parser.getNumberSuffix());
        }
        if(logger.isDebugEnabled()){
            logger.debug("componentId =" +component.getClientId(facesContext) +".category labelformat="+labelFormat);
        }
        return labelFormat;
    }

    /**
     * When tooltips are off, both renderers get an explicit null generator, which clears any
     * generator set earlier on the same chart.
     */
    private void doToolTipsSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){
        
        if(parser.showToolTips()){
            // The same generator serves both layers; hover text from the parser is attached before
            // it is installed.
            EbaoXYToolTipGenerator toolTipGenerator = new EbaoXYToolTipGenerator(getToolTipsLabelFormat(parser),this.getXNumberFormat(),this.getYNumberFormat(parser));
            toolTipGenerator.setHoverText(parser.getHoverTextMap());
            chart.getXYPlot().getRenderer().setBaseToolTipGenerator(toolTipGenerator);
            chart.getXYPlot().getRenderer(1).setBaseToolTipGenerator(toolTipGenerator);
        }else{
            chart.getXYPlot().getRenderer().setBaseToolTipGenerator(null);
            chart.getXYPlot().getRenderer(1).setBaseToolTipGenerator(null);            
        }
    }

    /**
     * Starts from the default-locale NumberFormat and caps fraction digits only when the precision
     * string is all digits; for example "2" turns 3.14159 into 3.14, while "2.5" or "-1" is
     * ignored and the default format is kept.
     */
    private NumberFormat getYNumberFormat(FusionMSColumnLineDualYParser parser){
    
        NumberFormat format = null;
        String decimalPrecision = parser.getDecimalPrecision();
        format = NumberFormat.getInstance();
        if(StringUtils.isNotEmpty(decimalPrecision)&&NumberUtils.isDigits(decimalPrecision)){
            format.setMaximumFractionDigits(Integer.parseInt(decimalPrecision));
        }
        if(logger.isDebugEnabled()){
            logger.debug("componentId ="+component.getClientId(facesContext)+".number format = "+format);
        }
        return format;
    }
    /**
     * A fresh default-locale format on each call, with no precision applied to x values.
     */
    private NumberFormat getXNumberFormat(){
        return NumberFormat.getInstance();
    }
    /**
     * Same pattern as the item label with a "{0} {1} = " lead, where {0} is the series name and
     * {1} the x value; prefix "$" and no suffix give "{0} {1} = ${2}".
     */
    private String getToolTipsLabelFormat(FusionMSColumnLineDualYParser parser){
        
        String labelFormat = "{0} {1} = ";
        if(StringUtils.isNotEmpty(parser.getNumberPrefix())){
            labelFormat = labelFormat+(parser.getNumberPrefix());
        }
        labelFormat =labelFormat + "{2}";
        if(StringUtils.isNotEmpty(parser.getNumberSuffix()))
            labelFormat =labelFormat+ (parser.getNumberSuffix());
        if(logger.isDebugEnabled()){
            logger.debug("componentId ="+component.getClientId(facesContext)+".tooltips labelformat="+labelFormat);
        }
        return labelFormat;
    }
    /**
     * Applies an explicit domain tick unit when the unit string is numeric. The range is only
     * touched when a min or max string is present, and a missing or non-numeric bound keeps the
     * axis's current bound. For example, with an auto range of 0 to 50, max "100" gives 0 to 100,
     * while min "200" alone gives 200 > 50, so the current range is restored.
     */
    private void doXAxisSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){        

        String xAxisUnit =parser.getXAxisUnit();
        String xMaxValue = parser.getXMaxValue();
        String xMinValue = parser.getXMinValue();
                             
        if(StringUtils.isNotEmpty(xAxisUnit)&&NumberUtils.isNumber(xAxisUnit)){
              ((NumberAxis)chart.getXYPlot().getDomainAxis()).setTickUnit(new NumberTickUnit(Double.parseDouble(xAxisUnit)));            
        }
        if(StringUtils.isNotEmpty(xMaxValue) || StringUtils.isNotEmpty(xMinValue)){           
            double xMax = ((NumberAxis)chart.getXYPlot().getDomainAxis()).getRange().getUpperBound();
            double xMin =  ((NumberAxis)chart.getXYPlot().getDomainAxis()).getRange().getLowerBound();
            if(StringUtils.isNotEmpty(xMaxValue) &&NumberUtils.isNumber(xMaxValue)){
                xMax = StringUtils.isEmpty(xMaxValue)?0:Double.parseDouble(xMaxValue);                
            }
            if(StringUtils.isNotEmpty(xMinValue)&&NumberUtils.isNumber(xMinValue)){
                xMin  = StringUtils.isEmpty(xMinValue)?0:Double.parseDouble(xMinValue);
            }
            // Guards against an inverted range; the fallback re-reads the axis's own bounds rather
            // than keeping either configured value.
            if(xMin > xMax){
                if(logger.isDebugEnabled()){
                    logger.debug("xMin["+xMin+"] > xMax["+ xMax+"]. so it will use jfreechart default value.");
                }
                xMax =  ((NumberAxis)chart.getXYPlot().getDomainAxis()).getRange().getUpperBound();
                xMin =  ((NumberAxis)chart.getXYPlot().getDomainAxis()).getLowerBound();
            }
            ((NumberAxis)chart.getXYPlot().getDomainAxis()).setRange(new Range(xMin,xMax));           
        }
    }
    
    /**
     * Handles the primary range axis with the same override-and-fallback rules as the x axis, and
     * then the secondary axis.
     */
    private void doYAxisSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){
        if(StringUtils.isNotEmpty(parser.getPYMaxValue()) || StringUtils.isNotEmpty(parser.getPYMinValue())){
            double pyMax = chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
            double pyMin = chart.getXYPlot().getRangeAxis().getRange().getLowerBound();
            if(StringUtils.isNotEmpty(parser.getPYMaxValue())&& NumberUtils.isNumber(parser.getPYMaxValue())){
                pyMax = StringUtils.isEmpty(parser.getPYMaxValue())? 0 : Double.parseDouble(parser.getPYMaxValue());               
            }
            if(StringUtils.isNotEmpty(parser.getPYMinValue())&&NumberUtils.isNumber(parser.getPYMinValue())){
                pyMin = StringUtils.isEmpty(parser.getPYMinValue())?0:Double.parseDouble(parser.getPYMinValue());
            }
            if(pyMin > pyMax){
                if(logger.isDebugEnabled()){
                    logger.debug("pyMin["+pyMin+"] > pyMax["+pyMax+"]. so it will use jfreechart default value.");
                }
                pyMax = chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
                pyMin = chart.getXYPlot().getRangeAxis().getRange().getLowerBound();
            }
            chart.getXYPlot().getRangeAxis().setRange(new Range(pyMin,pyMax));           
        }
        if(StringUtils.isNotEmpty(parser.getPYAxisUnit())&&NumberUtils.isNumber(parser.getPYAxisUnit())){
            ((NumberAxis)chart.getXYPlot().getRangeAxis()).setTickUnit(new NumberTickUnit(Double.parseDouble(parser.getPYAxisUnit())));            
        }
        // The secondary axis exists only when showSAxis is true, because createChartInstance adds
        // range axis 1 only in that case; without this check getRangeAxis(1) would have nothing to
        // return.
        if(parser.showSAxis() && (StringUtils.isNotEmpty(parser.getSYMaxValue()) || StringUtils.isNotEmpty(parser.getSYMinValue()))){
            double syMax = chart.getXYPlot().getRangeAxis(1).getRange().getUpperBound();
            double syMin = chart.getXYPlot().getRangeAxis(1).getRange().getLowerBound();
            if(StringUtils.isNotEmpty(parser.getSYMaxValue()) &&NumberUtils.isNumber(parser.getSYMaxValue())){
                syMax = StringUtils.isEmpty(parser.getSYMaxValue())?0:Double.parseDouble(parser.getSYMaxValue());
            }
            if(StringUtils.isNotEmpty(parser.getSYMinValue()) && NumberUtils.isNumber(parser.getSYMinValue())){
                syMin = StringUtils.isEmpty(parser.getSYMinValue())?0:Double.parseDouble(parser.getSYMinValue());
            }
            if(syMin > syMax){
                if(logger.isDebugEnabled()){
                    logger.debug("syMin["+syMin+"] > syMax["+syMax+"]. so it will use jfreechart default value.");
                }
                syMax = chart.getXYPlot().getRangeAxis(1).getRange().getUpperBound();
                syMin = chart.getXYPlot().getRangeAxis(1).getRange().getLowerBound();
            }
            chart.getXYPlot().getRangeAxis(1).setRange(new Range(syMin, syMax));
        }
        ((NumberAxis)chart.getXYPlot().getRangeAxis()).setStandardTickUnits(this.createIntegerTickUnits(parser.getNumberPrefix(),parser.getNumberSuffix()));
        // Standard tick units and an explicit tick unit for the secondary axis are applied under
        // the same showSAxis condition, for the same reason.
        if(parser.showSAxis()){
            ((NumberAxis)chart.getXYPlot().getRangeAxis(1)).setStandardTickUnits(this.createIntegerTickUnits(parser.getNumberPrefix(),parser.getNumberSuffix()));        
            if(StringUtils.isNotEmpty(parser.getSYAxisUnit())&&NumberUtils.isNumber(parser.getSYAxisUnit())){
                ((NumberAxis)chart.getXYPlot().getRangeAxis(1)).setTickUnit(new NumberTickUnit(Double.parseDouble(parser.getSYAxisUnit())));            
            }
        }
    }
    /**
     * Sets the chart background from the parser's color through the base class's getPaint.
     */
    private void doBackgroundForegroundSetting(JFreeChart chart,FusionMSColumnLineDualYParser parser){
        
        if(StringUtils.isEmpty(parser.getBgColor())){
            chart.setBackgroundPaint(new Color(255,255,255,1));
        }            
        chart.setBackgroundPaint(this.getPaint(parser.getBgColor()));
        // An alpha of 1.0 draws bars and lines fully opaque, so where they overlap the later layer
        // hides the earlier one.
        chart.getPlot().setForegroundAlpha(1.0f);        
    }
    
    /**
     * Puts the primary dataset at index 0 with the bar renderer on pyAxis, and the secondary
     * dataset at index 1 with the line renderer. Without showSAxis, dataset 1 has no explicit axis
     * mapping and is drawn against the primary range axis.
     */
    private JFreeChart createChartInstance(FusionMSColumnLineDualYParser parser){
        
        NumberAxis xAxis = new NumberAxis(parser.getXName());
        NumberAxis pyAxis = new NumberAxis(parser.getPYName());
        NumberAxis syAxis = new NumberAxis(parser.getSYName());
        // A margin of 0.2 trims each bar's width by 20 percent, and false means bars are not
        // centred on their start x value.
        ClusteredXYBarRenderer renderer =new ClusteredXYBarRenderer(0.2,false);
        XYPlot plot = new XYPlot(parser.getPYDataSets(),xAxis,pyAxis,renderer);
        // Draws both lines and shapes; doShapeSetting later overrides base shape visibility from
        // the parser.
        XYLineAndShapeRenderer renderer2 = new XYLineAndShapeRenderer(true,true);  
        plot.setDataset(1,parser.getSYDataSets());       
        plot.setRenderer(1,renderer2);
        if(parser.showSAxis()){
            plot.setRangeAxis(1,syAxis);
            plot.mapDatasetToRangeAxis(1,1);
        }
        // The caption becomes the title with JFreeChart's default font, and the legend appears
        // only if the parser enables it.
        JFreeChart chart = new JFreeChart(parser.getCaption(),JFreeChart.DEFAULT_TITLE_FONT,plot,parser.showLegend());
        chart.getXYPlot().setNoDataMessage("No Data");
        // FORWARD draws dataset 0 first, so the lines of dataset 1 are painted on top of the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        return chart;        
    }
}
