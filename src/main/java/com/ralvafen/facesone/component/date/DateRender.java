/*
 * Renders a DateComponent as a one-row table whose first cell holds a text input and whose second
 * cell holds a trigger image, unless the page is a simple page, where the base input renderer is
 * used instead. The table id, the input id and name, and the button cell id all come from the
 * component's client id, with a suffix on the table and button ids. The class names come from
 * DateComponent and DateStyleClass.
 */
package com.ralvafen.facesone.component.date;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class DateRender extends EBaoUIInputRenderBase {
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.DateRender";
    public static final String wrapElSuffix = "_container";
    public static final String inputElSuffix = "_input";
    public static final String btnElSuffix = "_btn";

    @Override
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component)
            throws IOException {
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
            DateComponent dateComp = (DateComponent) component;
            ResponseWriter writer = facesContext.getResponseWriter();
            writer.startElement("table", component);
            writer.writeAttribute("id", dateComp.getClientId(facesContext) + wrapElSuffix, null);
            String ccls = dateComp.getClassName();
            if (component.isReadonly()) {
                // The suffixed name is added alongside the base name, so "ef-date-container"
                // becomes "ef-date-container ef-date-container-readonly". When both flags are set,
                // the disabled suffix is built from this already extended string, giving "A
                // A-readonly A A-readonly-disabled" for base class A.
                ccls += " " + ccls+DateStyleClass.READONLY_SUBFFIX;
            }
            if (component.isDisabled()) {
                ccls += " " + ccls+DateStyleClass.DISABLED_SUBFFIX;
            }
            writer.writeAttribute("class", ccls, null);
            // The width is written as given, with no unit added, for example "width:200px".
            String width = component.getWidth();
            if (StringUtils.isNotBlank(width)) {
                String widthStyle = "width:" + width;
                writer.writeAttribute("style", widthStyle, null);
            }
            writer.writeAttribute("cellpadding", "0", null);
            writer.writeAttribute("cellspacing", "0", null);

            // wrap tr start
            writer.startElement("tr", component);
            // wrap input start
            writer.startElement("td", component);
            writeInput(facesContext, dateComp, writer);
            // wrap input end
            writer.endElement("td");

            //wrap btn start
            writer.startElement("td", component);
            // The wrapper table has id clientId+"_container", the input uses clientId itself, and
            // this cell uses clientId+"_btn".
            writer.writeAttribute("id", component.getClientId(facesContext) + btnElSuffix, null);
            writer.writeAttribute("class", DateStyleClass.DATE_Trigger, null);
            writeBtn(facesContext, dateComp, writer);
            //wrap btn end
            writer.endElement("td");

            // wrap tr end
            writer.endElement("tr");
            writer.endElement("table");
        } else {
            super.renderInput(facesContext, component);
        }
    }

    private void writeInput(FacesContext facesContext, DateComponent dateComponent,
            ResponseWriter writer) throws IOException {
        // The input's id and name are both the client id, so the submitted parameter is keyed by
        // that id when the component decodes.
        String clientId = dateComponent.getClientId(facesContext);

        writer.startElement("input", dateComponent);
        // <input type="text"
        writer.writeAttribute("type", "text", null);

        // id="yourInputId"
        writer.writeAttribute("id", clientId, null);

        // name="yourInputName"
        writer.writeAttribute("name", clientId, null);

        // class="date-input"
        writer.writeAttribute("class", DateStyleClass.DATE_Input, null);
        if (dateComponent.isReadonly()) {
            // readonly="true"
            writer.writeAttribute("readonly", "true", null);
        }
        if (dateComponent.isDisabled()) {
            // disabled="true"
            writer.writeAttribute("disabled", "true", null);
        }
        // value="value"
        String value = RendererUtils.getStringValue(facesContext, dateComponent);
        // RendererUtils.getStringValue supplies the text of the current value; when it is null,
        // the value attribute is left out rather than written empty.
        if (value != null) {
            writer.writeAttribute("value", value, "value");
        }

        // Runs while the input tag is still open, because a response writer accepts attributes
        // only before endElement is called.
        EBaoUIInputRenderBase.renderUnKnowAttributes(facesContext, dateComponent);

        // />
        writer.endElement("input");

    }

    private void writeBtn(FacesContext facesContext, DateComponent date, ResponseWriter writer)
            throws IOException {
        writer.startElement("img", date);
        writer.writeAttribute("class", DateStyleClass.DATE_Trigger_Img, null);
        // The image has only the trigger-image class and the blank image URL as its source.
        writer.writeAttribute("src", JSFHelper.getBlankImageUrl(), null);
        writer.endElement("img");
    }

}
