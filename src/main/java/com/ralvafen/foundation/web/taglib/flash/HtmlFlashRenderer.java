/*
 * Renders a chart component as an empty div placeholder followed by an inline script that builds a
 * FusionCharts object, points its data URL at the flash servlet with the component's bean and
 * method names, and draws the chart into that div. While building the script it registers the bean
 * and method pair with FlashServlet through the session map, so a page must be rendered before the
 * browser's request to that data URL.
 */
package com.ralvafen.foundation.web.taglib.flash;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

/**
 * Title: Package FusionCharts Render.<br>
 * Description:UI component for displaying chart in jsf<br>
 */
public class HtmlFlashRenderer extends HtmlRenderer {

  public static final String RENDER_TYPE = "com.ralvafen.foundation.taglibs.FlashRenderer";
  public static final String FLASH_SERVLET = "/flash.do";

  public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
    if (!component.isRendered()) {
      return;
    }
    HtmlFlashComponent htmlFlashComponent = (HtmlFlashComponent) component;
    ResponseWriter writer = context.getResponseWriter();
    writer.startElement(HTML.DIV_ELEM, htmlFlashComponent);
    // The placeholder id is the plain component id plus "_flash", not the naming-container client
    // id; id "div0" gives "div0_flash", and the constructor and render call both use it so the
    // chart lands in this div.
    String clientId = htmlFlashComponent.getId() + "_flash";
    writer.writeAttribute(HTML.ID_ATTR, clientId, null);

    writer.endElement(HTML.DIV_ELEM);

    // The script follows the div so the target element already exists when the script runs.
    writer.startElement(HTML.SCRIPT_ELEM, htmlFlashComponent);
    StringBuffer script = new StringBuffer(100);
    encodeFusionChartsScript(script, htmlFlashComponent, clientId);
    writer.write(script.toString());
    writer.endElement(HTML.SCRIPT_ELEM);
  }

  private void encodeFusionChartsScript(StringBuffer script,
      HtmlFlashComponent htmlFlashComponent, String clientId) {

    String id = htmlFlashComponent.getId();
    String src = htmlFlashComponent.getSrc();
    String beanName = htmlFlashComponent.getBeanName();
    String methodName = htmlFlashComponent.getMethodName();
    // the flash servlet calls only the bean methods of the components rendered in the session
    FlashServlet.allow(JSFHelper.getSessionMap(), beanName, methodName);

    String width = htmlFlashComponent.getWidth();
    String height = htmlFlashComponent.getHeight();

    String contextPath = JSFHelper.getRequestContextPath();
    // var div0 = new FusionCharts("div0_flash", "div0", "${flashWidth}",
    // "${flashHeight}");
    script.append("var ");
    // The component id is used as the JavaScript variable name, so it must be a valid script
    // identifier.
    script.append(id);
    script.append(" = new FusionCharts('");
    // The chart movie path is the request context path with the component's src appended.
    script.append(contextPath).append(src).append("', '");
    script.append(clientId).append("', '");
    script.append(width).append("', '");
    script.append(height).append("');\n");
    // div0.setDataURL("/ifacesone/flash.do?beanName=flashController&methodName=test2");
    script.append(id);
    script.append(".setDataURL('");
    script.append(contextPath).append(FLASH_SERVLET);
    script.append("?").append("beanName=").append(beanName);
    // The separator between the two parameters is written as %26, the percent-encoded form of '&',
    // instead of a bare ampersand.
    script.append("%26").append("methodName=").append(methodName);
    script.append("');\n");
    script.append(id);
    script.append(".setTransparent(false);\n");
    // div0.render("div0");
    script.append(id);
    script.append(".render('");
    script.append(clientId).append("');\n");
  }

  /**
   * Returning true makes the framework call this renderer's encodeChildren instead of walking the
   * children itself.
   */
  public boolean getRendersChildren() {
    return true;
  }
}
