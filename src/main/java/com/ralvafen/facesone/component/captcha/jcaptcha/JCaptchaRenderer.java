/*
 * Renders a JCaptcha as a bordered outer table, with a script defining playSoundCaptcha written
 * just before it. The first row holds the captcha image on the left, with refresh and speaker
 * icons stacked on the right. The second row holds a localized label above the text input. The
 * image comes from the context path plus "/ImageCaptchaServlet", and clicking either the image or
 * the refresh icon reloads it with a random query. The speaker icon calls the script, which puts
 * sound player markup into a hidden div with the id "wavArea". Label and tooltip texts come from
 * fixed resource keys through JSFHelper.getResource.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

/**
 * JCaptchaRenderer is used to render a JCaptcha Component.
 */
public class JCaptchaRenderer extends HtmlTextRender {

    /**
     * Component renderer type.
     */
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.captcha.jcaptcha.JCaptchaRenderer";

    /**
     * default image path.
     */
    public static final String DEFAULT_IMG_PATH = "/web/styles/images";

    /**
     * Overrides the base input hook to write the whole widget, not just the input field. It casts
     * to JCaptcha, so it works only for that component.
     */
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
        JCaptcha jcaptcha = (JCaptcha) component;

        // The script goes out ahead of the table, so the page defines playSoundCaptcha once the
        // speaker icon's onclick can call it.
        encodeScript(facesContext, jcaptcha);

        ResponseWriter writer = facesContext.getResponseWriter();

        // The braces only mirror the nesting of the HTML; they have no effect in Java.
        writer.startElement("table", jcaptcha); // Out Table
        writer.writeAttribute("cellspacing", "8px", null);
        writer.writeAttribute("cellpadding", "0px", null);
        writer.writeAttribute("style", "border:1px solid #A8C0DB;", null);
        {

        writer.startElement("tr", jcaptcha); // row1

            writer.startElement("td", jcaptcha); // row1, col1

                writer.startElement("table", jcaptcha); // inner Table1
                writer.writeAttribute("style", "width:100%;border:1px solid #A8C0DB;", null);
                {

                writer.startElement("tr", jcaptcha); // inner table1, row1
                    writer.startElement("td", jcaptcha); // inner table1, row1, col1
                        renderImage(facesContext, jcaptcha);
                    writer.endElement("td"); // inner table1, row1, col1
                writer.endElement("tr"); // inner table1, row1

                }
            writer.endElement("table"); // inner Table1

            writer.endElement("td"); // row1, col1

            writer.startElement("td", jcaptcha); // row1, col2

                writer.startElement("table", jcaptcha); // inner Table2
                writer.writeAttribute("cellpadding", "0px", null);
                writer.writeAttribute("cellspacing", "0px", null);
                // The fixed 60px height, with top and bottom vertical alignment, pins the refresh
                // icon to the top and the speaker icon to the bottom of the column.
                writer.writeAttribute("style", "height:60px;", null);
                {

                writer.startElement("tr", jcaptcha); // inner table2, row1
                    writer.startElement("td", jcaptcha); // inner table2, row1, col1
                    writer.writeAttribute("style", "vertical-align:top;", null);
                        renderRefresh(facesContext, jcaptcha);
                    writer.endElement("td"); // inner table2, row1, col1
                writer.endElement("tr"); // inner table2, row1

                writer.startElement("tr", jcaptcha); // inner table2, row2
                    writer.startElement("td", jcaptcha); // inner table2, row2, col1
                    writer.writeAttribute("style", "vertical-align:bottom;", null);
                        renderSound(facesContext, jcaptcha);
                    writer.endElement("td"); // inner table2, row2, col1
                writer.endElement("tr"); // inner table2, row2

                }
                writer.endElement("table"); // inner Table2

            writer.endElement("td"); // row1, col2

        writer.endElement("tr"); // row1

        writer.startElement("tr", jcaptcha); // row2

            writer.startElement("td", jcaptcha); // row2, col1

                writer.startElement("table", jcaptcha); // inner Table3
                writer.writeAttribute("cellpadding", "0px", null);
                writer.writeAttribute("cellspacing", "0px", null);
                writer.writeAttribute("style", "width:100%;border:0px solid #A8C0DB;", null);
                {

                writer.startElement("tr", jcaptcha); // inner table3, row1
                    writer.startElement("td", jcaptcha); // inner table3, row1, col1
                    writer.writeAttribute("style", "text-align:left;", null);

                        // The label span is written with a null component, so no component is tied
                        // to it.
                        writer.startElement("span", null); //label
                        writer.writeText(getJCaptchaTextInputMessage(), null);
                        writer.endElement("span"); //label

                    writer.endElement("td"); // inner table3, row1, col1
                writer.endElement("tr"); // inner table3, row1

                writer.startElement("tr", jcaptcha); // inner table3, row2
                    writer.startElement("td", jcaptcha); // inner table3, row2, col1
                    writer.writeAttribute("style", "text-align:left;", null);
                        // jcaptcha is declared as JCaptcha, so Java picks the more specific
                        // renderInput(FacesContext, JCaptcha) overload and writes only the input.
                        // If the argument were typed as EBaoUIInputBase, the call would resolve to
                        // this method and recurse without end.
                        renderInput(facesContext, jcaptcha);
                    writer.endElement("td"); // inner table3, row2, col1
                writer.endElement("tr"); // inner table3, row2
                }
                writer.endElement("table"); // inner Table3

            writer.endElement("td"); // row2, col1

        writer.endElement("tr"); // row2

        }
        writer.endElement("table"); // Out Table
    }

    protected void renderImage(FacesContext facesContext, JCaptcha jcaptcha) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = jcaptcha.getClientId(facesContext);
        // Prefixing the context path keeps the servlet and icon URLs right when the application is
        // not deployed at the root.
        String path = JSFHelper.getRequest().getContextPath();

        writer.startElement("img", jcaptcha);
        // The "_img" suffix is the id that renderRefresh looks up. Both methods must build it the
        // same way.
        writer.writeAttribute("id", clientId + "_img", null);
        writer.writeAttribute("src", path + "/ImageCaptchaServlet", null);
        writer.writeAttribute("title", getJCaptchaRepeatMessage(), null);
        writer.writeAttribute("style", "cursor: pointer; vertical-align: text-bottom;", null);
        // Appending "?" and a random number changes the URL so the browser fetches a new image
        // instead of using its cache. Each click appends again, for example
        // "/ctx/ImageCaptchaServlet?0.12?0.98".
        writer.writeAttribute("onclick", "this.src=this.src+'?'+Math.random();", null);
        writer.endElement("img");
    }

    protected void renderRefresh(FacesContext facesContext, JCaptcha jcaptcha) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        // Must match the id written by renderImage, since the onclick below finds the image by
        // this id.
        String clientImgId = jcaptcha.getClientId(facesContext) + "_img";
        String path = JSFHelper.getRequest().getContextPath();

        writer.startElement("img", jcaptcha);
        writer.writeAttribute("src", path + DEFAULT_IMG_PATH + "/repeat_icon.png", null);
        writer.writeAttribute("style", "cursor:pointer; width:20px; height:20px;", null);
        writer.writeAttribute("title", getJCaptchaRepeatMessage(), null);
        writer.writeAttribute("onclick", "var img = document.getElementById('" + clientImgId + "');"  + "img.src=img.src+'?'+Math.random();" , null);
        writer.endElement("img");
    }

    protected void renderSound(FacesContext facesContext, JCaptcha jcaptcha) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = jcaptcha.getClientId(facesContext);
        String path = JSFHelper.getRequest().getContextPath();

        writer.startElement("img", jcaptcha);
        writer.writeAttribute("id", clientId + "_sound", null);
        writer.writeAttribute("src", path + DEFAULT_IMG_PATH + "/speaker_icon.png", null);
        writer.writeAttribute("title", getJCaptchaSpeakerMessage(), null);
        writer.writeAttribute("style", "cursor:pointer; width:20px; height:20px;", null);
        // Calls the function defined by encodeScript.
        writer.writeURIAttribute("onclick", "playSoundCaptcha()", null);
        writer.endElement("img");

        writer.startElement("div", jcaptcha);
        // The id must match the literal 'wavArea' in encodeScript's script, which replaces this
        // div's content with the player markup.
        writer.writeAttribute("id", "wavArea", null);
        writer.writeURIAttribute("style", "display:none", null);
        writer.endElement("div");
    }

    protected void renderInput(FacesContext facesContext, JCaptcha jcaptcha) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = jcaptcha.getClientId(facesContext);

        writer.startElement("input", jcaptcha);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        writer.writeAttribute("type", "text", null);
        writer.writeAttribute("name", "patchcafield", null);
        writer.writeAttribute("style", "width:202px;margin-top:8px;", null);

        // The component's current value as a string. The value attribute is written only when this
        // is not null.
        String value = RendererUtils.getStringValue(facesContext, jcaptcha);
        if (value != null) {
            writer.writeAttribute("value", value, "value");
        }

        String className = jcaptcha.getClassName();
        writer.writeAttribute("class", className, null);
        // Builds the style from the component width, then the alignment style, then the custom
        // style last. For example, width "150px" and style "color:red" give "width:150px;" plus
        // the alignment style plus "color:red".
        StringBuilder styles = new StringBuilder(100);
        String width = jcaptcha.getWidth();
        if (StringUtils.isNotBlank(width)) {
            styles.append("width:").append(width).append(";");
        }

        styles.append(getTextAlignmentStyle(jcaptcha));

        String style = jcaptcha.getStyle();
        if (StringUtils.isNotBlank(style)) {
            styles.append(style);
        }
        writer.writeAttribute("style", styles, null);

        String maxLength = jcaptcha.getMaxLength();
        // maxlength is written only when set, so an unset limit leaves the input unbounded.
        if (StringUtils.isNotBlank(maxLength)) {
            writer.writeAttribute("maxlength", maxLength, null);
        }
        // The passthrough set leaves out disabled because disabled is written separately below,
        // based on isDisabled.
        HtmlRendererUtils.renderHTMLAttributes(writer, jcaptcha, HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

        if (isDisabled(facesContext, jcaptcha)) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }
        writer.endElement("input");
    }

    /**
     * Builds one JavaScript function. It calls getMediaSound with the sound servlet URL plus a
     * random query, so each click asks for a fresh clip, and puts the returned markup into the
     * "wavArea" div.
     */
    protected void encodeScript(FacesContext facesContext, JCaptcha jcaptcha) throws IOException {
        ResponseWriter writer=null;
        writer = facesContext.getResponseWriter();

        String path = JSFHelper.getRequest().getContextPath();

        writer.startElement("script", jcaptcha);
        writer.writeAttribute("type", "text/javascript", null);
        writer.write("\n");
        writer.write("function playSoundCaptcha() {"
                     +"  var embedAudioPlayer = getMediaSound('" + path + "/SoundCaptchaServlet?'+Math.random());"
                     +"\tvar wavArea = document.getElementById('wavArea');"
                     +"  wavArea.innerHTML = embedAudioPlayer;"
                     +"};");
        writer.write("\n");
        writer.endElement("script");
    }

    /**
     * Each message helper returns JSFHelper.getResource for one fixed key: the input label here,
     * then the refresh tooltip and the speaker tooltip.
     */
    @SuppressWarnings("deprecation")
    private String getJCaptchaTextInputMessage(){
        String message = null;
        message=JSFHelper.getResource("jcaptcha.textInput.msg");
        return message;
    }

    @SuppressWarnings("deprecation")
    private String getJCaptchaRepeatMessage(){
        String message = null;
        message=JSFHelper.getResource("jcaptcha.repeat.msg");
        return message;
    }

    @SuppressWarnings("deprecation")
    private String getJCaptchaSpeakerMessage(){
        String message = null;
        message=JSFHelper.getResource("jcaptcha.speaker.msg");
        return message;
    }


}
