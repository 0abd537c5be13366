package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class YearMonthConverter implements Converter{

  /**
   * Check data type.
   * @param type the converter type
   * @param expression the expression value
   */
  protected void checkValidType(Class type, String expression) {
    // Unlike YearConverter, Long is rejected here; a String property gets the text "yyyy-MM", a
    // Date or Object property a Date.
    if (!Date.class.equals(type) && !String.class.equals(type)
        && !Object.class.equals(type)) {
      String strMessage = "The property type of "
          + expression + " must be Date/String, but it was " + type;
      FacesMessage errorMessage = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, strMessage, "");
      throw new ConverterException(errorMessage);
    }
  }
  
  /**
   * throw validate month exception
   */
  private void throwValidateMonthMessage() {
    String message = JSFHelper.getResource("the.invalid.month");
    FacesMessage errorMessage = new FacesMessage(
        FacesMessage.SEVERITY_ERROR, message, "");
    throw new ConverterException(errorMessage);
  }

  /**
   * Check year if empty.
   * @param value the value
   * @exception ConverterException when exception
   */
  protected void checkYear(String value) {
    
    // The value is split at the last "-", so "2024-03" gives year "2024" and month "03". With no
    // "-", the year is treated as empty and reported as an invalid year.
    int index = value.lastIndexOf("-");
    String yearStr = index < 0 ? "" : value.substring(0, index);
    if (yearStr == null || "".equals(yearStr)) {
      FacesMessage errorMessage = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
      throw new ConverterException(errorMessage);
    }
  }


  /**
   * Check month if validate.
   * @param value the value
   * @exception ConverterException when exception
   */
  protected void checkMonth(String value) {
    int index = value.lastIndexOf("-");
    // A trailing "-" leaves an empty month, which is reported as an invalid month.
    String monthStr = value.substring(index+1, value.length());
    if (monthStr == null || "".equals(monthStr)) {
      throwValidateMonthMessage();
    } else {
      // A non-numeric month is reported as an invalid month.
      Integer month;
      try {
        month = Integer.parseInt(monthStr);
      } catch (NumberFormatException e) {
        throwValidateMonthMessage();
        return;
      }
      if (month < 1 || month > 12) {
        throwValidateMonthMessage();
      }
    }
    
  }

  /**
   * @param facesContext facesContext
   * @param component component
   * @param value value
   * @return Object
   * @exception ConverterException ConverterException
   */
  @SuppressWarnings("unchecked")
  public Object getAsObject(FacesContext facesContext, UIComponent component,
      String value) throws ConverterException {
    if (StringUtils.isNotBlank(value)) {
      ValueBinding valueBinding = component.getValueBinding("value");

      if (valueBinding != null) {
        Class type = valueBinding.getType(facesContext);
        String expression = valueBinding.getExpressionString();

        checkValidType(type, expression);
        // The year is checked before the month, so input with both parts bad reports the year
        // error.
        checkYear(value);
        checkMonth(value);
        
        Date dateValue = null;
        
        // The first day of the month is appended, e.g. "2024-03" is parsed as 2024-03-01.
        value = value + "-" + "01";
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
          dateValue = dateFormat.parse(value);
          // Leniency is switched off only after parsing, so the parse above runs lenient.
          dateFormat.setLenient(false);
          return String.class.equals(type) ? formatDateToString(dateValue) : dateValue;
        } catch (ParseException e) {
          FacesMessage errorMessage = new FacesMessage(
              FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
          throw new ConverterException(errorMessage);
        }
      }
    }

    return null;
  }

  /**
   * @param facesContext facesContext
   * @param component component
   * @param value value
   * @return String
   * @exception ConverterException ConverterException
   */
  public String getAsString(FacesContext facesContext, UIComponent component,
      Object value) throws ConverterException {

    if (value != null) {
      // A String is shown as it is; any other non-null value must be a Date.
      if (value instanceof String) {
        return (String)value;
      }
      Date date = (Date)value;
      return formatDateToString(date);
    } else { // value == null

      // Unlike YearConverter, the default is returned without checking the "_dv_flag" request
      // parameter.
      String defaultValue = ConverterHelper.getDefaultValue(component);
      if (StringUtils.isNotBlank(defaultValue)) {
        return defaultValue;
      }
      return null;
    }
  }

  /**
   * Format date to String
   * @param date the date
   * @return String
   */
  private String formatDateToString(Date date) {
    DateFormat format = new SimpleDateFormat(
        "yyyy-MM");
    return format.format(date);
  }

  /**
   * @return String
   */
  @SuppressWarnings("font")
  protected String getErrorMessage() {
    return JSFHelper.getResource("the.invalid.year");
  }
}
