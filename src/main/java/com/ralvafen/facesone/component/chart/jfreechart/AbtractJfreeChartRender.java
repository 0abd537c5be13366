/*
 * Abstract base for the chart renderers. A subclass implements toRender, builds a JFreeChart and
 * passes it to renderChart. renderChart draws the chart once to collect its clickable areas,
 * writes an img element whose src points at /flash.do with the view id and client id, writes the
 * matching image map after it, and then stores the chart, width and height in the session under
 * those same two ids. getPaint turns color strings into Paint values. Both createIntegerTickUnits
 * overloads build 1-2-5 tick ladders whose labels carry a prefix and suffix.
 */
package com.ralvafen.facesone.component.chart.jfreechart;

import com.ralvafen.facesone.component.chart.HtmlChartComponent;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.awt.Color;
import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.entity.StandardEntityCollection;

/**
 * JFreeChart 图表渲染的基类：输出图片标签和图像映射，并把图表缓存到会话中供后续输出图片。
 */
public abstract class AbtractJfreeChartRender {
    
    private static Log logger = LogFactory.getLog(AbtractJfreeChartRender.class);
    
    /**
     * Query-parameter names used in the image src URL built by renderChart; the view id and client
     * id values appended there are the keys under which the chart is cached.
     */
    public static final String chartOrFlashComponentKey = "comp";
    public static final String jFreeChartOrFlashModeKey = "type";
    /**
     * Session attribute holding the chart cache: a map from view id to a map from client id to
     * that component's entry.
     */
    public static final String sessionRenderKey = "uic2cachechart";
    public static final String viewIdKey = "vik";
    public static final String componentIdKey = "cik";
    /**
     * Keys inside each component's cache entry; the width and height are stored as the component's
     * strings, unparsed.
     */
    public static final String widthKey = "widthKey";
    public static final String heightKey = "heightKey";
    public static final String chartKey = "chartKey";

    
    /**
     * Set once by the constructor and read by every helper here; subclasses share the same
     * instances.
     */
    protected FacesContext facesContext = null;
    protected HtmlChartComponent component = null;
    
    public AbtractJfreeChartRender(final FacesContext facesContext, final HtmlChartComponent component) {
        super();
        this.facesContext = facesContext;
        this.component = component;
    }
    
    /**
     * Entry point for subclasses; a chart reaches the page and the session only if the subclass
     * calls renderChart.
     */
    public abstract void toRender();
    
    /**
     * Returns null for a null or empty color and adds a missing leading "#", so "ff8800" becomes
     * "#ff8800" and decodes as hex to RGB(255,136,0).
     */
    protected Paint getPaint(final String color) {
        if (StringUtils.isEmpty(color)) {
            return null;
        }
        Paint paint = null;

        String hexColor = color;
        if (!hexColor.startsWith("#")) {
            hexColor = "#" + color;
        }
        // If decoding fails, the error is logged with the component's client id and the method
        // returns null instead of throwing.
        try {
            paint = Color.decode(hexColor);
        }
        catch (Exception ex) {
            if (logger.isErrorEnabled()) {
                logger.error("ComponentId is" + component.getClientId(facesContext) +". Get paint from color[" + hexColor + "] error.", ex);
            }
        }
        return paint;
    }
    
    /**
     * Width and height go through Integer.parseInt, so a non-numeric size throws
     * NumberFormatException out of this method before anything is written to the page.
     */
    protected void renderChart(JFreeChart chart) throws Exception {
        
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        // The returned image is discarded; this draw only fills info with the entity areas that
        // the image map needs.
        chart.createBufferedImage(Integer.parseInt(component.getWidth()), Integer.parseInt(component.getHeight()), info);
        
        // The map name id + "_map" must equal the usemap value below minus its "#", or the browser
        // will not link the areas to the image.
        String useMapStr = ChartUtilities.getImageMap(component.getId()+"_map", info);
        
        // write html string to page.
        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("img",component);
        
        writer.writeAttribute("id",component.getId(),null);
        writer.writeAttribute("name",component.getId(),null);
        writer.writeAttribute("usemap","#"+component.getId()+"_map",null);
        
        
        // The view id is HTML-escaped in the URL, but the client id is appended as is; a changing
        // millisecond timestamp gives each render a distinct src.
        String srcUrl = JSFHelper.getRequestContextPath()
                + "/flash.do"
                + "?" + chartOrFlashComponentKey + "=chart"
                + "&" + jFreeChartOrFlashModeKey + "=jf"
                + "&" + viewIdKey + "=" + StringEscapeUtils.escapeHtml(JSFHelper.getViewId())
                + "&" + componentIdKey + "=" + component.getClientId(facesContext)
                + "&timestamp=" + System.currentTimeMillis();

        writer.writeAttribute("src", srcUrl, null);
        
        writer.endElement("img");
        // The image map markup follows the closed img element, as the raw string that
        // ChartUtilities returned.
        writer.write(useMapStr);
        
        // Runs last, after the markup has been written, so the chart is cached only when rendering
        // succeeded.
        cacheChartForWriteImage(chart);
    }
    
    /**
     * The cache holds one view at a time: it is created on first use, and it is emptied when the
     * current view id is not yet a key.
     */
    @SuppressWarnings("unchecked")
    private void cacheChartForWriteImage(JFreeChart chart) {
        Map<String, Map<String, Map<String, Object>>> chartCache = (Map<String,Map<String, Map<String,Object>>>) JSFHelper.getSessionMap().get(sessionRenderKey);
        Map<String, Object> renderImageMap = new HashMap<String, Object>();
        renderImageMap.put(widthKey, component.getWidth());
        renderImageMap.put(heightKey, component.getHeight());
        renderImageMap.put(chartKey, chart);
        
        if (chartCache == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("session does not contain chartcache. so put a empty chartcache to session for later usage." );
            }
            chartCache = new HashMap<String, Map<String, Map<String, Object>>>();
            JSFHelper.putIntoSession(sessionRenderKey, chartCache);
        }
        
        // Example: charts cached for view A are discarded as soon as any chart on view B renders;
        // charts on the same view accumulate side by side.
        if (!chartCache.containsKey(JSFHelper.getViewId())) {
            if (logger.isDebugEnabled()) {
                logger.debug("session chartcache does not contain current view data,so to clear chartcache and add current view data." );
            }
            chartCache.clear();
            chartCache.put(JSFHelper.getViewId(), new HashMap<String, Map<String, Object>>());
        }
       
        // Keyed by client id, so re-rendering a component replaces its earlier entry.
        chartCache.get(JSFHelper.getViewId()).put(component.getClientId(facesContext), renderImageMap);
    }
    
    /**
     * Tick sizes run in a 1-2-5 ladder from 1 up to 10,000,000,000, and the axis picks one from
     * this set. Sizes below 1000 use pattern "0"; from 1000 up, "#,##0" adds grouping. With prefix
     * "$", a 1000 tick prints "$1,000" in an English locale.
     */
    protected TickUnitSource createIntegerTickUnits(String prefix,String subfix) {

        TickUnits units = new TickUnits();

        DecimalFormat df0 = new DecimalFormat("0");
        DecimalFormat df1 = new DecimalFormat("#,##0");

        units.add(new EbaoNumberTickUnit(1,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500,df0,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000000000,df1,prefix,subfix));
        // These two sizes are written as doubles because 5,000,000,000 and above exceed the int
        // maximum of 2,147,483,647; 2000000000 still fits.
        units.add(new EbaoNumberTickUnit(5000000000.0,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000000000.0,df1,prefix,subfix));

        return units;

    }
    
    /**
     * Same ladder, but every size uses the caller's DecimalFormat pattern; an invalid pattern
     * makes the DecimalFormat constructor throw IllegalArgumentException.
     */
    protected TickUnitSource createIntegerTickUnits(String prefix,String subfix,String formater) {

        TickUnits units = new TickUnits();

        DecimalFormat df1 = new DecimalFormat(formater);

        units.add(new EbaoNumberTickUnit(1,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(20000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(50000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(100000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(200000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(500000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(1000000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(2000000000,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(5000000000.0,df1,prefix,subfix));
        units.add(new EbaoNumberTickUnit(10000000000.0,df1,prefix,subfix));

        return units;
    }


}
