/*
 * Renders the three-segment phone component as a hidden input holding the whole value, followed by
 * a one-row table of three text inputs separated by dash cells. renderInput fixes the order of
 * output and hands each input to its own method. Each segment method reads its maxlength and style
 * from the component and takes its shown text from getTWPhoneIndexValue. That helper splits the
 * component's current value on the separator and picks one part by position, falling back to the
 * submitted value when the converted value is null.
 */
package com.ralvafen.ls.component.twphone;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class HtmlTWPhoneRender extends HtmlDigitStringRender {
    public static final String RENDERER_TYPE = "com.ralvafen.ls.component.twphone.HtmlTWPhoneRender";

    /**
     * Separator used by getTWPhoneIndexValue to split the stored value; String.split treats it as
     * a regular expression, so a replacement such as "." or "|" would need escaping. The separator
     * cells in renderInput write their own literal "-" rather than this constant.
     */
    public static final String TWPHONE_SEPARATOR_CHAR = "-";

    @Override
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
        HtmlTWPhoneComponent twPhoneComponent = (HtmlTWPhoneComponent) component;

        ResponseWriter writer = facesContext.getResponseWriter();

        // The hidden input is written before the table opens, so it sits outside the table as a
        // sibling of it rather than inside a cell.
        this.renderHiddenText(facesContext, twPhoneComponent);

        // A single-row table lays out five cells in order: first segment, separator, second
        // segment, separator, third segment.
        writer.startElement(HTML.TABLE_ELEM, twPhoneComponent);
        writer.writeAttribute("cellpadding", "0px", null);
        writer.writeAttribute("cellspacing", "0px", null);

        writer.startElement(HTML.TR_ELEM, twPhoneComponent);
        writer.startElement(HTML.TD_ELEM, twPhoneComponent);// ---first start

        this.renderFirstText(facesContext, twPhoneComponent);

        writer.endElement(HTML.TD_ELEM);// ---first end
        writer.startElement(HTML.TD_ELEM, twPhoneComponent);// ---separator start

        // Every cell after the first gets 3px left padding so the dashes and inputs do not touch.
        writer.writeAttribute(HTML.STYLE_ATTR, "padding-left:3px;", null);
        writer.write("-");

        writer.endElement(HTML.TD_ELEM);// ---separator end
        writer.startElement(HTML.TD_ELEM, twPhoneComponent);// ---second start

        writer.writeAttribute(HTML.STYLE_ATTR, "padding-left:3px;", null);

        this.renderSecondText(facesContext, twPhoneComponent);

        writer.endElement(HTML.TD_ELEM);// ---second end
        writer.startElement(HTML.TD_ELEM, twPhoneComponent);// ---separator start

        writer.writeAttribute(HTML.STYLE_ATTR, "padding-left:3px;", null);
        writer.write("-");

        writer.endElement(HTML.TD_ELEM);// ---separator end
        writer.startElement(HTML.TD_ELEM, twPhoneComponent);// ---third start

        writer.writeAttribute(HTML.STYLE_ATTR, "padding-left:3px;", null);

        this.renderThirdText(facesContext, twPhoneComponent);

        writer.endElement(HTML.TD_ELEM);// ---third end
        writer.endElement(HTML.TR_ELEM);

        writer.endElement(HTML.TABLE_ELEM);
    }

    protected void renderHiddenText(FacesContext facesContext, HtmlTWPhoneComponent twPhoneComponent) throws IOException {
        // The hidden input takes the component's own client id as both id and name, while the
        // visible inputs use suffixed ids, so only this field is posted under the component id.
        String clientId = twPhoneComponent.getClientId(facesContext);

        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement(HTML.INPUT_ELEM, twPhoneComponent);
        writer.writeAttribute(HTML.ID_ATTR, clientId, null);
        writer.writeAttribute(HTML.NAME_ATTR, clientId, null);
        writer.writeAttribute(HTML.TYPE_ATTR, "hidden", null);

        String value = RendererUtils.getStringValue(facesContext, twPhoneComponent);
        // With a null value the value attribute is omitted, leaving the field empty.
        if(value != null) {
            writer.writeAttribute(HTML.VALUE_ATTR, value, "value");
        }

        writer.endElement(HTML.INPUT_ELEM);
    }

    protected void renderFirstText(FacesContext facesContext, HtmlTWPhoneComponent twPhoneComponent)
                    throws IOException {
        String clientId = twPhoneComponent.getClientId(facesContext);

        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement(HTML.INPUT_ELEM, twPhoneComponent);
        // The _first suffix keeps this input's id apart from the hidden field's; the other two
        // segments use _second and _third.
        writer.writeAttribute(HTML.ID_ATTR, clientId + "_first", null);
        writer.writeAttribute(HTML.NAME_ATTR, clientId + "_first", null);
        writer.writeAttribute(HTML.TYPE_ATTR, "text", null);

        String firstValue = this.getTWPhoneIndexValue(twPhoneComponent, 1);
        if(firstValue != null) {
            writer.writeAttribute(HTML.VALUE_ATTR, firstValue, "value");
        }

        // All three segment inputs share the component's single class name; only style and
        // maxlength differ per segment.
        String className = twPhoneComponent.getClassName();
        writer.writeAttribute(HTML.CLASS_ATTR, className, null);

        String firstStyle = twPhoneComponent.getFirstStyle();
        writer.writeAttribute(HTML.STYLE_ATTR, firstStyle, null);

        // Unless overridden the component supplies "4" here; a blank result, such as a binding
        // that evaluates to an empty string, writes no maxlength at all.
        String firstMaxLength = twPhoneComponent.getFirstMaxLength();
        if(StringUtils.isNotBlank(firstMaxLength)) {
            writer.writeAttribute(HTML.MAXLENGTH_ATTR, firstMaxLength, null);
        }

        // 輸出input的傳遞屬性(不含disabled)
        HtmlRendererUtils.renderHTMLAttributes(writer, twPhoneComponent,
                        HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

        // 處理disabled屬性
        if(this.isDisabled(facesContext, twPhoneComponent)) {
            // Boolean.TRUE is passed as the attribute value, and nothing is written when the check
            // is false.
            writer.writeAttribute(HTML.DISABLED_ATTR, Boolean.TRUE, null);
        }

        writer.endElement(HTML.INPUT_ELEM);
    }

    protected void renderSecondText(FacesContext facesContext, HtmlTWPhoneComponent twPhoneComponent)
                    throws IOException {
        String clientId = twPhoneComponent.getClientId(facesContext);

        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement(HTML.INPUT_ELEM, twPhoneComponent);
        writer.writeAttribute(HTML.ID_ATTR, clientId + "_second", null);
        writer.writeAttribute(HTML.NAME_ATTR, clientId + "_second", null);
        writer.writeAttribute(HTML.TYPE_ATTR, "text", null);

        String secondValue = this.getTWPhoneIndexValue(twPhoneComponent, 2);
        if(secondValue != null) {
            writer.writeAttribute(HTML.VALUE_ATTR, secondValue, "value");
        }

        String className = twPhoneComponent.getClassName();
        writer.writeAttribute(HTML.CLASS_ATTR, className, null);

        String secondStyle = twPhoneComponent.getSecondStyle();
        writer.writeAttribute(HTML.STYLE_ATTR, secondStyle, null);

        // Defaults to "8" through the component getter, with the same blank rule as the first
        // segment.
        String secondMaxLength = twPhoneComponent.getSecondMaxLength();
        if(StringUtils.isNotBlank(secondMaxLength)) {
            writer.writeAttribute(HTML.MAXLENGTH_ATTR, secondMaxLength, null);
        }

        // 輸出input的傳遞屬性(不含disabled)
        HtmlRendererUtils.renderHTMLAttributes(writer, twPhoneComponent,
                        HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

        // 處理disabled屬性
        if(this.isDisabled(facesContext, twPhoneComponent)) {
            writer.writeAttribute(HTML.DISABLED_ATTR, Boolean.TRUE, null);
        }

        writer.endElement(HTML.INPUT_ELEM);
    }

    protected void renderThirdText(FacesContext facesContext, HtmlTWPhoneComponent twPhoneComponent)
                    throws IOException {
        String clientId = twPhoneComponent.getClientId(facesContext);

        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement(HTML.INPUT_ELEM, twPhoneComponent);
        writer.writeAttribute(HTML.ID_ATTR, clientId + "_third", null);
        writer.writeAttribute(HTML.NAME_ATTR, clientId + "_third", null);
        writer.writeAttribute(HTML.TYPE_ATTR, "text", null);

        String thirdValue = this.getTWPhoneIndexValue(twPhoneComponent, 3);
        if(thirdValue != null) {
            writer.writeAttribute(HTML.VALUE_ATTR, thirdValue, "value");
        }

        String className = twPhoneComponent.getClassName();
        writer.writeAttribute(HTML.CLASS_ATTR, className, null);

        String thirdStyle = twPhoneComponent.getThirdStyle();
        writer.writeAttribute(HTML.STYLE_ATTR, thirdStyle, null);

        // Defaults to "6" through the component getter, with the same blank rule.
        String thirdMaxLength = twPhoneComponent.getThirdMaxLength();
        if(StringUtils.isNotBlank(thirdMaxLength)) {
            writer.writeAttribute(HTML.MAXLENGTH_ATTR, thirdMaxLength, null);
        }

        // 輸出input的傳遞屬性(不含disabled)
        HtmlRendererUtils.renderHTMLAttributes(writer, twPhoneComponent,
                        HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

        // 處理disabled屬性
        if(this.isDisabled(facesContext, twPhoneComponent)) {
            writer.writeAttribute(HTML.DISABLED_ATTR, Boolean.TRUE, null);
        }

        writer.endElement(HTML.INPUT_ELEM);
    }

    private String getTWPhoneIndexValue(HtmlTWPhoneComponent twPhoneComponent, int index) {
        // Takes the component's value as a string and, only if that is null, its raw submitted
        // value; both null means every segment renders without a value attribute.
        Object value = RendererUtils.getStringValue(FacesContext.getCurrentInstance(), twPhoneComponent);

        if(value == null && twPhoneComponent.getSubmittedValue() != null) {
            value = twPhoneComponent.getSubmittedValue();
        }

        if(value == null) {
            return null;
        }

        // Example: "02-2345-6789" splits into "02", "2345" and "6789"; "02-2345" yields two parts,
        // so index 3 returns null and the third input gets no value. Trailing empty parts are
        // dropped by split, so "02-2345-" also has two parts, while "-2345" gives an empty first
        // part.
        String[] valueArray = value.toString().split(HtmlTWPhoneRender.TWPHONE_SEPARATOR_CHAR);

        String phoneValue = null;

        // Indexes other than 1 to 3 match no case and return null; parts beyond the third, as in
        // "1-2-3-4", are never shown.
        switch (index) {
        case 1:
            if(valueArray.length >= 1) {
                phoneValue = valueArray[0];
            }
            break;

        case 2:
            if(valueArray.length >= 2) {
                phoneValue = valueArray[1];
            }
            break;

        case 3:
            if(valueArray.length >= 3) {
                phoneValue = valueArray[2];
            }
            break;
        }

        return phoneValue;
    }
}
