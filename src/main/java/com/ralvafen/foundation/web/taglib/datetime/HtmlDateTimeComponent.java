package com.ralvafen.foundation.web.taglib.datetime;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * DateTime component. It renders a date input field followed by hour, minute
 * and second input fields.
 * 
 * <ul>
 * <li>The date format is taken from the system date formatter.</li>
 * <li>By default all 3 time elements are displayed. Hiding the hour(s) also
 * hides the minute(s) and second(s), and hiding the minute(s) also hides the
 * second(s); hidden fields are submitted as 00.</li>
 * </ul>
 * 
 */
public class HtmlDateTimeComponent extends EBaoUIInputBase {
  /**
   * The component type
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.DateTimeComponent";

  /**
   * The component converter
   */
  public static final String DATETIME_CONVERTER_ID = "dateTimeConverter";

  /**
   * The component validator
   */
  public static final String DATETIME_VALIDATOR_ID = "dateTimeValidator";

  private String minDateTime;

  private String maxDateTime;

  public HtmlDateTimeComponent() {
    setRendererType(HtmlDateTimeRender.RENDERER_TYPE);
  }

  /**
   * Declared as Boolean objects so they fit directly into the saveState array; all three default
   * to false, showing hours, minutes and seconds.
   */
  private Boolean hideSecond = false;

  private Boolean hideMinute = false;

  private Boolean hideHour = false;

  /**
   * Get the max date
   * 
   * @return the max date
   */
  public String getMaxDateTime() {
    // A literal value wins over a binding. A blank literal such as "  " counts as unset and falls
    // through to the "maxDateTime" binding, and gives null when neither exists.
    if (StringUtils.isNotBlank(maxDateTime)) {
      return maxDateTime;
    }
    ValueBinding vb = getValueBinding("maxDateTime");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  /**
   * Set the max date
   * 
   * @param maxDate the max date
   */
  public void setMaxDateTime(String maxDate) {
    this.maxDateTime = maxDate;
  }

  /**
   * Get the min date
   * 
   * @return the min date
   */
  public String getMinDateTime() {
    // Same rule as getMaxDateTime: a non-blank literal first, then the "minDateTime" binding,
    // otherwise null.
    if (StringUtils.isNotBlank(minDateTime)) {
      return minDateTime;
    }
    ValueBinding vb = getValueBinding("minDateTime");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  /**
   * Set the min date
   * 
   * @param minDate the min date
   */
  public void setMinDateTime(String minDate) {
    this.minDateTime = minDate;
  }

  /**
   * check whether the hour(s) field will be hidden in a time input
   * 
   * @return whether the hour(s) field will be hidden in a time input
   */
  public boolean isHideHour() {
    return hideHour;
  }

  /**
   * set whether the hour(s) field will be hidden in a time input
   * 
   * @param hideHour whether the hour(s) field will be hidden in a time input
   */
  public void setHideHour(boolean hideHour) {
    this.hideHour = hideHour;
  }

  /**
   * check whether the minute(s) field will be hidden in a time input
   * 
   * @return whether the minute(s) field will be hidden in a time input
   */
  public boolean isHideMinute() {
    return hideMinute;
  }

  /**
   * set whether the minute(s) field will be hidden in a time input
   * 
   * @param hideMinute whether the minute(s) field will be hidden in a time input
   */
  public void setHideMinute(boolean hideMinute) {
    this.hideMinute = hideMinute;
  }

  /**
   * check whether the second(s) field will be hidden in a time input.
   * 
   * @return whether the second(s) field will be hidden in a time input.
   */
  public boolean isHideSecond() {
    return hideSecond;
  }

  /**
   * set whether the second(s) field will be hidden in a time input.
   * 
   * @param hideSecond whether the second(s) field will be hidden in a time input.
   */
  public void setHideSecond(boolean hideSecond) {
    this.hideSecond = hideSecond;
  }

  /**
   * {@inheritDoc}
   */

  public String getClientLibrarySource() {
    return "/web/js/resource/widgets/DateTime.js";
  }

  /**
   * Save the state of the component.
   * 
   * @param context The faces context
   * @return The saved states
   */
  @Override
  public Object saveState(FacesContext context) {
    // Slot order is a contract with restoreState: index 0 holds the superclass state, then min,
    // max, hideHour, hideMinute, hideSecond. Adding a field means growing the array and reading it
    // back at the same index.
    Object[] values = new Object[6];
    values[0] = super.saveState(context);
    values[1] = minDateTime;
    values[2] = maxDateTime;
    values[3] = hideHour;
    values[4] = hideMinute;
    values[5] = hideSecond;
    return values;
  }

  /**
   * Restore the state of the component.
   * 
   * @param context The faces context
   * @param state The component state
   */
  @Override
  public void restoreState(FacesContext context, Object state) {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    // Only the literal min/max are restored; value-binding expressions live in the superclass
    // state and are evaluated again on each get.
    this.minDateTime = (String) values[1];
    this.maxDateTime = (String) values[2];
    // The hide flags are saved as Boolean objects, so these casts unbox cleanly; a null in the
    // slot would fail later when the boolean getter unboxes it.
    this.hideHour = (Boolean) values[3];
    this.hideMinute = (Boolean) values[4];
    this.hideSecond = (Boolean) values[5];
  }

  public String getClientComponentClassName() {
    return "DateTime";
  }

  @Override
  protected Map<String, Object> makeClientConfig() {
    // Read through the getters, not the fields, so a bound expression is honoured in the client
    // config.
    String minDateTime = getMinDateTime();
    String maxDateTime = getMaxDateTime();
    Map<String, Object> config = super.makeClientConfig();
    String dateFormatter = SystemParameterManager.getInstance().getDateFormatter();
    // The system date pattern is converted for the client widget, and the alternative input
    // formats are derived from that converted pattern, not from the raw one.
    String ext2Formatter = UICDateTimeUtils.toExt2DateFormatter(dateFormatter);

    String altFormats = UICDateTimeUtils.getAltFormats(ext2Formatter);

    config.put("format", ext2Formatter);
    config.put("altFormats", altFormats);
    // The raw system pattern is the placeholder text; it is escaped because it is embedded in
    // generated JavaScript.
    config.put("emptyText", StringEscapeUtils.escapeJavaScript(dateFormatter));
    config.put("minValue", minDateTime);
    config.put("maxValue", maxDateTime);
    // The server's current user-local time is sent so the widget can use the server date in place
    // of the browser clock.
    config.put("serverDate", UICDateTimeUtils.convertDate2String(JSFHelper.getCurrentUserLocalTime()));
    return config;
  }

  @Override
  public String getConverterId() {
    return DATETIME_CONVERTER_ID;
  }

  @Override
  public String getValidatorId() {
    return DATETIME_VALIDATOR_ID;
  }

}
