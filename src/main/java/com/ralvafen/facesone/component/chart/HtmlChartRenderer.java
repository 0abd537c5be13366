/*
 * Renders HtmlChartComponent in one of two display modes. In "jfreechart" mode it hands off to a
 * JFreeChart renderer chosen by the chart type. In "flash" mode it writes an empty div followed by
 * an inline script. That script builds a FusionCharts object with the SWF chosen by FlashUtils. It
 * points the object's data URL at the flash servlet, passing the component's bean and method
 * names. Before the script is written, that bean/method pair is registered with FlashServlet in
 * the session map.
 */
package com.ralvafen.facesone.component.chart;

import com.ralvafen.facesone.component.chart.flash.FlashUtils;
import com.ralvafen.facesone.component.chart.jfreechart.bar.HTMLBarRenderer;
import com.ralvafen.facesone.component.chart.jfreechart.line.HTMLLineRenderer;
import com.ralvafen.facesone.component.chart.jfreechart.overlaid.OverlaidRenderer;
import com.ralvafen.facesone.component.chart.jfreechart.pie.HTMLPieRenderer;
import com.ralvafen.facesone.component.chart.jfreechart.xyline.HTMLXYLineRenderer;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.flash.FlashServlet;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

/**
 * Render the chart, reading the MethodBinding getDataSource() to
 * get the datasource and tranform to Flash
 * or jFreeChart display mode
 *
 */
public class HtmlChartRenderer extends HtmlRenderer {
    /**
     * Rendrer type
     */
    public static final String RENDER_TYPE = "com.ralvafen.facesone.component.ChartRenderer";

    /**
     * Appended to the request context path to form the chart's data URL.
     */
    public static final String FLASH_SERVLET = "/flash.do";

    /**
     * Render the component
     */
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        HtmlChartComponent htmlFlashComponent = (HtmlChartComponent) component;

        // This check runs before the isRendered test, so a component with rendered="false" still
        // fails if these values are empty. displayMode and effect have defaults, so they are empty
        // only when bound to an empty or null value.
        if (StringUtils.isEmpty(htmlFlashComponent.getType())
                || StringUtils.isEmpty(htmlFlashComponent.getDisplayMode())
                || StringUtils.isEmpty(htmlFlashComponent.getEffect())) {
            throw new IllegalArgumentException("type,displayMode and effect must be specified.");
        }

        if (!component.isRendered()) return;

        // Matching is case-insensitive, and any mode other than jfreechart or flash ends in the
        // exception below.
        if ("jfreechart".equalsIgnoreCase(htmlFlashComponent.getDisplayMode())) {
            encodeJFreeChart(context, htmlFlashComponent);
            return;
        }

        if ("flash".equalsIgnoreCase(htmlFlashComponent.getDisplayMode())) {
            encodeFlash(context, htmlFlashComponent);
            return;
        }

        throw new RuntimeException("DisplayMode[" + htmlFlashComponent.getDisplayMode() + "] is not supported.");
    }

    /**
     * A type matching none of these five values writes no output and raises no error.
     */
    private void encodeJFreeChart(FacesContext context, HtmlChartComponent component) throws IOException {
        if ("bar".equalsIgnoreCase(component.getType())) {
            new HTMLBarRenderer(context, component).toRender();
        } else if ("pie".equalsIgnoreCase(component.getType())) {
            new HTMLPieRenderer(context, component).toRender();
        } else if ("line".equalsIgnoreCase(component.getType())) {
            new HTMLLineRenderer(context, component).toRender();
        } else if ("xyline".equalsIgnoreCase(component.getType())) {
            new HTMLXYLineRenderer(context, component).toRender();
        } else if ("overlaidXY".equalsIgnoreCase(component.getType())) {
            new OverlaidRenderer(context, component).toRender();
        }
    }

    private void encodeFlash(FacesContext context, HtmlChartComponent component) throws IOException {
        HtmlChartComponent htmlFlashComponent = component;

        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("div", htmlFlashComponent);

        // The div id is built from the component's own id plus "_flash", not from getClientId. For
        // id "sales" it is "sales_flash", and the script renders into that same div.
        String clientId = htmlFlashComponent.getId() + "_flash";
        writer.writeAttribute("id", clientId, null);
        writer.endElement("div");

        writer.startElement("script", htmlFlashComponent);
        StringBuffer script = new StringBuffer(100);
        encodeFusionChartsScript(script, htmlFlashComponent, clientId);
        writer.write(script.toString());
        writer.endElement("script");
    }

    /**
     * <pre>
     * <script>
     *   var series = new FusionCharts('/ctx/Column3D.swf', 'divId', '400', '281');
     *   series.setDataURL('/ctx/flash.do?comp=chart%26beanName=chartBean%26methodName=fillData');
     *   series.setTransparent(false);
     *   series.render('divId');
     * </script>
     * </pre>
     *
     * @param script
     * @param component htmlFlashComtponent
     * @param clientId  the client id ,same as the div id
     */
    private void encodeFusionChartsScript(StringBuffer script, HtmlChartComponent component, String clientId) {
        // The component id becomes the JavaScript variable name, so it must be usable as a script
        // identifier.
        String id = component.getId();
        // For bar and line types this invokes the data source and parses its XML, so the data
        // method also runs during rendering.
        String src = FlashUtils.getSwfURL(component);
        String beanName = component.getBeanName();
        String methodName = component.getMethodName();
        // the flash servlet calls only the bean methods of the components rendered in the session
        FlashServlet.allow(JSFHelper.getSessionMap(), beanName, methodName);
        String width = component.getWidth();
        String height = component.getHeight();
        String contextPath = JSFHelper.getRequestContextPath();

        script.append("var ");
        script.append(id);
        script.append(" = new FusionCharts('");
        script.append(contextPath).append(src);
        script.append("', '");
        script.append(clientId);
        script.append("', '");
        script.append(width);
        script.append("', '");
        script.append(height);
        script.append("');\n");
        script.append(id);
        script.append(".setDataURL('");
        script.append(contextPath);
        script.append(FLASH_SERVLET);

        // The query separators are written as %26, the encoded '&', so the whole query stays part
        // of the one dataURL string passed to setDataURL.
        script.append("?")
                .append("comp=chart")
                .append("%26")
                .append("beanName=")
                .append(beanName);
        script.append("%26")
                .append("methodName=")
                .append(methodName);
        script.append("');\n");

        script.append(id);
        script.append(".setTransparent(false);\n");
        script.append(id);
        script.append(".render('");
        script.append(clientId);
        script.append("');\n");
    }


    /**
     * Return true always
     */
    public boolean getRendersChildren() {
        // Tells JSF that this renderer handles the children. This class adds no child output of
        // its own.
        return true;
    }

}
