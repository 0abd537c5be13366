/*
 * Converts between a four-character year typed into a year component and a bound property of type
 * Date, String, Long or Object, and back again for display. getAsObject checks the text's length,
 * checks the binding's property type through checkValidType, then builds the typed value.
 * getAsString turns a Date into its year and, for null, may fall back to a default value. Failures
 * become ConverterException carrying the localized message from getErrorMessage.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.year.HtmlYearComponent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Converter yyyy.</p>
 */
public class YearConverter implements Converter{
  /**
   * Check data type.
   * @param type the converter type
   * @param expression the expression value
   */
  private void checkValidType(Class type, String expression) {
    // Object is accepted next to the three concrete types; any other type, such as Integer, fails
    // here before any parsing.
    if (!Date.class.equals(type) && !String.class.equals(type) && !Long.class.equals(type)
      && !Object.class.equals(type)) {
      String strMessage = "The property type of " + expression
        + " must be Date/String/Long, but it was " + type;
      FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
      throw new ConverterException(errorMessage);
    }
  }

  /**
   * @param context context
   * @param component component
   * @param value value
   * @return Object
   * @throws javax.faces.convert.ConverterException ConverterException
   */
  @SuppressWarnings("unchecked")
  public Object getAsObject(FacesContext context, UIComponent component, String value)
      throws ConverterException {
    if (StringUtils.isNotBlank(value)) {
      // Requires the component to be an HtmlYearComponent, since its empty text is read; the cast
      // throws ClassCastException otherwise.
      HtmlYearComponent yearComponent = (HtmlYearComponent)component;

      // if value is the empty text, just return null
      if (value.equals(yearComponent.getEmptyText())) {
        return null;
      }
      // a year must have exactly four characters
      if (value.length() != 4) {
        FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
        throw new ConverterException(errorMessage);
      }
      ValueBinding valueBinding = component.getValueBinding("value");
      // Without a value binding nothing is converted, so even a valid year such as "2024" yields
      // null.
      if (valueBinding != null) {
        Class type = valueBinding.getType(context);
        String expression = valueBinding.getExpressionString();

        checkValidType(type, expression);

        try {
          // first let's parse the value we've gotten from the rendered date
          if (Date.class.equals(type)) {
            Date dateValue = null;

            // "2024" becomes "2024-01-01", so a Date property receives midnight on January 1 in
            // the default time zone.
            String strFullDate = value + "-01-01";
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateValue = dateFormat.parse(strFullDate);
            dateFormat.setLenient(false);
            return dateValue;
          }
          else if (String.class.equals(type)) {
            // The length check counts characters only, so String and Object properties receive
            // text such as "20a4" unchanged.
            return value;
          }
          else if (Long.class.equals(type)) {
            // "2024" gives 2024L, while "20a4" throws NumberFormatException, which the catch below
            // turns into the invalid-year message.
            return Long.valueOf(value);
          }
          else if (Object.class.equals(type)) {
            return value;
          }
        } catch (Exception e) {
          FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
          throw new ConverterException(errorMessage);
        }
      }
    }

    return null;
  }

  /**
   * @param context context
   * @param component component
   * @param value value
   * @return String
   * @throws javax.faces.convert.ConverterException ConverterException
   */
  @SuppressWarnings("unchecked")
  public String getAsString(FacesContext context, UIComponent component, Object value)
      throws ConverterException {
    if (value != null) {
      // "when non-null"
      if (value instanceof Date) {
        Date dateValue = (Date)value;
        // A Date shows as its four-digit year, for example January 1, 2024 as "2024"; other
        // non-String values use toString, so a Long 2024 also gives "2024".
        DateFormat format = new SimpleDateFormat("yyyy");
        return format.format(dateValue);
      }
      else if (value instanceof String) {
        return (String)value;
      }
      else {
        return value.toString();
      }
    }
    else { // value == null
      String clientId = component.getClientId(context);
      // The default value is offered only while the request lacks a parameter named clientId +
      // "_dv_flag"; once that parameter is submitted, a null value renders as null.
      if (context.getExternalContext().getRequestParameterValuesMap().get(
          clientId + "_dv_flag") == null) {

        String defaultValue = ConverterHelper.getDefaultValue(component);
        if (StringUtils.isNotBlank(defaultValue)) {
          return defaultValue;
        }
      }

      return null;
    }
  }

  /**
   * @return String
   */
  @SuppressWarnings("font")
  protected String getErrorMessage() {
    return JSFHelper.getResource("you.enter.an.invalid.year");
  }
}
