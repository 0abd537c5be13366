/*
 * Renders a DateTimeComponent as nested tables with one outer row. Its left cell holds an inner
 * fixed-layout table with the date field at 60% and the time field at 40%, and its right cell
 * holds the dropdown button image. A hidden input carrying the full value is written beside the
 * date field under the bare client id, while the visible fields each show one part of that value.
 * Element ids are the client id plus the suffix constants, and class names are the component's
 * style class plus DateTimeStyleClass suffixes. On a simple page the base renderer's plain input
 * is used instead.
 */
package com.ralvafen.facesone.component.datetime;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class DateTimeRender extends EBaoUIInputRenderBase {

    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.DateTimeRender";

    /**
     * Suffixes appended to the client id: for a client id of form1:dt the wrapper is
     * form1:dt_container, the fields are form1:dt_date_input and form1:dt_time_input, and the
     * button cell is form1:dt_btn.
     */
    public static final String wrapElSuffix = "_container";

    public static final String dateInputElSuffix = "_date_input";

    public static final String timeInputElSuffix = "_time_input";

    public static final String btnElSuffix = "_btn";

    @Override
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
        // Only the full table layout is built here; simple pages take the else branch and get
        // super.renderInput.
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
            DateTimeComponent dateTimeComp = (DateTimeComponent) component;
            ResponseWriter writer = facesContext.getResponseWriter();
            writer.startElement("table", component);
            writer.writeAttribute("id", dateTimeComp.getClientId(facesContext) + DateTimeRender.wrapElSuffix, null);
            writer.writeAttribute("class", dateTimeComp.getStyleClass() + DateTimeStyleClass.DateTime_Container_Suffix,
                null);
            String width = component.getWidth();
            if (StringUtils.isNotBlank(width)) {
                // Width is written as given with no unit added, so 200px gives width:200px.
                String widthStyle = "width:" + width;
                writer.writeAttribute("style", widthStyle, null);
            }
            writer.writeAttribute("cellpadding", "0", null);
            writer.writeAttribute("cellspacing", "0", null);
            {

                writer.startElement("tr", component);
                {
                    writer.startElement("td", component);
                    {
                        writer.startElement("table", component);
                        writer.writeAttribute("cellpadding", "0", null);
                        writer.writeAttribute("cellspacing", "0", null);
                        // Fixed table layout makes the 60% and 40% cell widths hold whatever the
                        // fields contain.
                        writer.writeAttribute("style", "width:100%;table-layout:fixed", null);
                        {
                            writer.startElement("tr", component);
                            {
                                writer.startElement("td", component);

                                writer.writeAttribute("style", "width:60%;", null);
                                // The hidden field comes first in the date cell and is the only
                                // element whose id and name are the bare client id.
                                writeHidden(facesContext, dateTimeComp, writer);
                                writeDateInput(facesContext, dateTimeComp, writer);

                                writer.endElement("td");
                                writer.startElement("td", component);
                                writer.writeAttribute("style", "width:40%;", null);

                                writeTimeInput(facesContext, dateTimeComp, writer);
                                writer.endElement("td");
                            }
                            writer.endElement("tr");
                        }
                        writer.endElement("table");
                    }
                    writer.endElement("td");

                    writer.startElement("td", component);
                    // The button cell sits outside the inner table, to the right of both fields.
                    writer.writeAttribute("id", component.getClientId(facesContext) + DateTimeRender.btnElSuffix, null);
                    writer.writeAttribute("class",
                        component.getStyleClass() + DateTimeStyleClass.DateTime_Btn_Suffix, null);
                    writeBtn(facesContext, dateTimeComp, writer);
                    writer.endElement("td");
                }
                writer.endElement("tr");

            }
            writer.endElement("table");
        } else {
            super.renderInput(facesContext, component);
        }
    }

    private void writeHidden(FacesContext facesContext, DateTimeComponent dateTime, ResponseWriter writer)
        throws IOException {
        // Writes the undivided value. A null string value leaves out the value attribute, but an
        // empty string is still written, unlike in the visible fields.
        String clientId = dateTime.getClientId(facesContext);
        writer.startElement("input", dateTime);
        writer.writeAttribute("type", "hidden", null);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        if (dateTime.isDisabled()) {
            writer.writeAttribute("disabled", true, null);
        }
        String value = RendererUtils.getStringValue(facesContext, dateTime);
        if (value != null) {
            writer.writeAttribute("value", value, "value");
        }
        writer.endElement("input");
    }

    private void writeDateInput(FacesContext facesContext, DateTimeComponent dateTimeComp, ResponseWriter writer)
        throws IOException {
        String clientId = dateTimeComp.getClientId(facesContext);
        String dateInputId = clientId + DateTimeRender.dateInputElSuffix;
        writer.startElement("input", dateTimeComp);
        writer.writeAttribute("type", "text", null);
        writer.writeAttribute("id", dateInputId, null);
        writer.writeAttribute("name", dateInputId, null);
        // The class joins the style class with the date suffix and, after spaces, the state
        // classes; a disabled read-only ef-datetime field gets ef-datetime-date-input isdisabled
        // isreadonly.
        String cls = DateTimeStyleClass.Date_Input_Suffix;
        if (dateTimeComp.isDisabled()) {
            writer.writeAttribute("disabled", true, null);
            cls += " " + DateTimeStyleClass.DISABLED;
        }
        if (dateTimeComp.isReadonly()) {
            writer.writeAttribute("readonly", true, null);
            cls += " " + DateTimeStyleClass.READONLY;
        }
        writer.writeAttribute("class", dateTimeComp.getStyleClass() + cls, null);
        writer.writeAttribute("style", "width:100%", null);
        String value = RendererUtils.getStringValue(facesContext, dateTimeComp);
        // Empty or null values write no value attribute; otherwise only the date part, as taken
        // out by UICDateTimeUtils, is shown.
        if (StringUtils.isNotEmpty(value)) {
            writer.writeAttribute("value", UICDateTimeUtils.getDateFromDateTime(value), "value");
        }
        writer.endElement("input");
    }

    private void writeTimeInput(FacesContext facesContext, DateTimeComponent dateTimeComp, ResponseWriter writer)
        throws IOException {
        String clientId = dateTimeComp.getClientId(facesContext);
        String timeInputId = clientId + DateTimeRender.timeInputElSuffix;
        writer.startElement("input", dateTimeComp);
        writer.writeAttribute("type", "text", null);
        writer.writeAttribute("id", timeInputId, null);
        writer.writeAttribute("name", timeInputId, null);
        // Built the same way as the date field but with the time suffix, e.g.
        // ef-datetime-time-input plus any isdisabled or isreadonly class.
        String cls = DateTimeStyleClass.Time_Input_Suffix;
        if (dateTimeComp.isDisabled()) {
            writer.writeAttribute("disabled", true, null);
            cls += " " + DateTimeStyleClass.DISABLED;
        }
        if (dateTimeComp.isReadonly()) {
            writer.writeAttribute("readonly", true, null);
            cls += " " + DateTimeStyleClass.READONLY;
        }
        writer.writeAttribute("class", dateTimeComp.getStyleClass() + cls, null);
        writer.writeAttribute("style", "width:100%", null);
        String value = RendererUtils.getStringValue(facesContext, dateTimeComp);
        // Shows only the time part of the same component value that the date field splits.
        if (StringUtils.isNotEmpty(value)) {
            writer.writeAttribute("value", UICDateTimeUtils.getTimeFromDateTime(value), "value");
        }
        writer.endElement("input");
    }

    private void writeBtn(FacesContext facesContext, EBaoUIInputBase component, ResponseWriter writer)
        throws IOException {
        writer.startElement("img", component);
        // The img source is the blank image URL, and its class is the style class plus
        // -btn-dropdown, e.g. ef-datetime-btn-dropdown.
        String cls = DateTimeStyleClass.DateTime_Btn_Dropdown_Suffix;
        writer.writeAttribute("class", component.getStyleClass() + cls, null);
        writer.writeAttribute("src", JSFHelper.getBlankImageUrl(), null);
        writer.endElement("img");
    }
}
