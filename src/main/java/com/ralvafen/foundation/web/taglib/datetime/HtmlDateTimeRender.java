/*
 * Writes the HTML for the date-time input: a wrapped date text box with a trigger image, then a
 * span with hour, minute and second boxes and a hidden input. Each time box turns into a hidden
 * input holding 00 when its own hide flag or the flag of any larger unit is set, so hiding hours
 * hides all three. Colon delimiters are written only before visible boxes. Every element id is the
 * client id plus a suffix (_container, _date, _btn, :time, _hour, _minute, _second), and only the
 * final hidden input carries a name.
 */
package com.ralvafen.foundation.web.taglib.datetime;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * Rendering engine for component DateTime. The time field contain hh:mm:ss by default.
 * 
 */
public class HtmlDateTimeRender extends EBaoUIInputRenderBase {
  /**
   * Renderer type
   */
  public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.DateTimeRender";

  /**
   * Writes the date block first, then the time span, so the time fields always follow the date box
   * in the markup.
   */
  @Override
  protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    HtmlDateTimeComponent dateTime = (HtmlDateTimeComponent) component;
    String clientId = dateTime.getClientId(facesContext);

    encodeDateInput(facesContext, dateTime);

    writer.startElement("span", component);
    // The ":time" suffix gives the time group its own id, separate from the hidden input, which
    // takes the bare client id.
    writer.writeAttribute("id", clientId + ":time", null);
    encodeHourInput(facesContext, dateTime);
    encodeMinuteInput(facesContext, dateTime);
    encodeSecondInput(facesContext, dateTime);
    // The hidden input goes last inside the span; it is the only element with a name attribute, so
    // it is the one field the form posts for this component.
    encodeHiddenInput(facesContext, dateTime);
    writer.endElement("span");
  }

  /**
   * encode the date input-field
   * 
   * @param facesContext facesContext
   * @param component the date time component
   * @throws IOException exception
   */
  protected void encodeDateInput(FacesContext facesContext, HtmlDateTimeComponent component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    // The pattern string from the system formatter sets the longest date text the box accepts.
    String dateFormatter = SystemParameterManager.getInstance().getDateFormatter();
    writer.startElement("div", component);
    writer.writeAttribute("id", component.getClientId(facesContext) + "_container", null);
    writer.writeAttribute("class", "x-form-field-wrap", null);
    writer.writeAttribute("style", "float: left;", null);
    {
      writer.startElement("input", component);
      writer.writeAttribute("class", "dateTime-date form-field-font form-date-field", null);
      writer.writeAttribute("id", component.getClientId(facesContext) + "_date", null);
      // The maxlength is the pattern's length, so "dd/MM/yyyy" gives 10 characters.
      writer.writeAttribute("maxlength", dateFormatter.length(), null);
      writer.endElement("input");
      writer.startElement("img", component);
      writer.writeAttribute("id", component.getClientId(facesContext) + "_btn", null);
      writer.writeAttribute("class", "x-form-trigger x-form-date-trigger", null);
      writer.writeAttribute("src", " /gs/web/images/s.gif", null);
      writer.endElement("img");
    }
    writer.endElement("div");
  }

  /**
   * encode the hour input-field
   * 
   * @param facesContext facesContext
   * @param component the date time component
   * @throws IOException exception
   */
  protected void encodeHourInput(FacesContext facesContext, HtmlDateTimeComponent component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    writer.startElement("input", component);
    writer.writeAttribute("id", component.getClientId(facesContext) + "_hour", null);
    writer.writeAttribute("maxlength", 2, null);
    // Hours check only their own flag, since no larger unit exists.
    if (component.isHideHour()) {
      writer.writeAttribute("type", "hidden", null);
      writer.writeAttribute("value", "00", null);
    }
    else {
      // A visible hour box gets no type attribute, so the browser treats it as a text input.
      writer.writeAttribute("class", "dateTime-hour form-field-font form-date-field", null);
    }
    writer.endElement("input");
  }

  /**
   * encode the minute input-field
   * 
   * @param facesContext facesContext
   * @param component the date time component
   * @throws IOException exception
   */
  protected void encodeMinuteInput(FacesContext facesContext, HtmlDateTimeComponent component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    // The colon is written only when both minutes and hours are shown; with hideMinute set, the
    // minute box is hidden as 00 and no colon appears.
    if (!(component.isHideMinute()) && !(component.isHideHour())) {
      writer.append("<span class=\"dateTime-delim\">:</span>");
    }
    writer.startElement("input", component);
    writer.writeAttribute("id", component.getClientId(facesContext) + "_minute", null);
    writer.writeAttribute("maxlength", 2, null);
    // This repeats the delimiter test, so a colon is written exactly when the minute box is
    // visible.
    if (!(component.isHideMinute()) && !(component.isHideHour())) {
      writer.writeAttribute("class", "dateTime-minute form-field-font form-date-field", null);
    }
    else {
      writer.writeAttribute("type", "hidden", null);
      writer.writeAttribute("value", "00", null);
    }
    writer.endElement("input");
  }

  /**
   * encode the second input-field
   * 
   * @param facesContext facesContext
   * @param component the date time component
   * @throws IOException exception
   */
  protected void encodeSecondInput(FacesContext facesContext, HtmlDateTimeComponent component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    // Seconds are shown only when none of the three flags is set; hiding hours or minutes hides
    // them too.
    if (!(component.isHideSecond()) && !(component.isHideMinute()) && !(component.isHideHour())) {
      writer.append("<span class=\"dateTime-delim\">:</span>");
    }
    writer.startElement("input", component);
    writer.writeAttribute("id", component.getClientId(facesContext) + "_second", null);
    writer.writeAttribute("maxlength", 2, null);
    if (!(component.isHideSecond()) && !(component.isHideMinute()) && !(component.isHideHour())) {
      // The visible second box gets only "dateTime-second", without the font and field classes
      // that the hour and minute boxes carry.
      writer.writeAttribute("class", "dateTime-second", null);
    }
    else {
      writer.writeAttribute("type", "hidden", null);
      writer.writeAttribute("value", "00", null);
    }
    writer.endElement("input");
  }

  /**
   * encode hidden input
   * 
   * @param facesContext facesContext
   * @param component the date time component
   * @throws IOException exception
   */

  private void encodeHiddenInput(FacesContext facesContext, HtmlDateTimeComponent component) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    // Reads the component's current value as a string, which becomes the hidden input's value.
    String value = RendererUtils.getStringValue(facesContext, component);
    writer.startElement("input", component);
    writer.writeAttribute("type", "hidden", null);
    // The id and name both use the bare client id, so the posted value is sent under the
    // component's own client id.
    writer.writeAttribute("id", component.getClientId(facesContext), null);
    writer.writeAttribute("name", component.getClientId(facesContext), null);
    writer.writeAttribute("value", value, null);
    writer.endElement("input");
  }

}
