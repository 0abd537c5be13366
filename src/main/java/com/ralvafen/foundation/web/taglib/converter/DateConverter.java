/*
 * Converts date input text into a Date or String for the bound property, and Date or String values
 * back into display text, using the component's date pattern. getDateFormatter picks a
 * DateComponent's own pattern or the shared default formatter. getAsObject first expands
 * eight-digit input, drops the empty-text placeholder and an echoed pattern, and requires the text
 * to round-trip through the format. It then returns the text, or a Date parsed strictly.
 * getAsString formats Dates and passes Strings through. For null it renders the default value
 * ("TODAY" or a date in the default format) unless the request carries the "_dv_flag" parameter.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class DateConverter implements Converter
{

    /**
     * Only Date, String or Object bindings are accepted; a null type throws.
     */
    private void checkValidType(Class type, String expression)
    {
        if (!Date.class.equals(type)
            && !String.class.equals(type)
            && !Object.class.equals(type))
        {
            String strMessage = "The property type of " + expression +
                                " must be Date/String, but it was " +
                                type;
            FacesMessage errorMessage = new FacesMessage(FacesMessage.
                    SEVERITY_ERROR, strMessage, "");
            throw new ConverterException(errorMessage);
        }
    }

    public String getAsString(FacesContext facesContext,
                              UIComponent component,
                              Object value) throws ConverterException
    {
        SimpleDateFormat dateFormat = getDateFormatter(component);

        if (value != null)
        {
            // Strings are returned unchanged, not reformatted, so a String-bound property shows
            // exactly the text getAsObject stored.
            if (value instanceof String)
            {
                return ((String) value);
            }
            if (value instanceof Date)
            {
                Date date = (Date) value;

                return dateFormat.format(date);
            }
            return value.toString();

        }
        else
        {
            String clientId = component.getClientId(facesContext);
            // The default value is only applied when the request carries no "_dv_flag" parameter for this component
            Object tmpObj = facesContext.getExternalContext().getRequestParameterValuesMap().get(clientId +
                    "_dv_flag");
            if (tmpObj == null)
            {
                String defaultValue = ConverterHelper.getDefaultValue(component);
                if (StringUtils.isNotEmpty(defaultValue))
                {
                    Date date = null;
                    // "TODAY" in any case means the current user's local time. Any other default
                    // must parse in the default date format, otherwise FacesException is thrown.
                    if ("TODAY".equalsIgnoreCase(defaultValue.trim()))
                    {
                        date = JSFHelper.getCurrentUserLocalTime();
                    }
                    else
                    {
                        try
                        {
                         	SimpleDateFormat DEFAULT_DATE_FORMATER = UICDateTimeUtils.getDEFAULT_DATE_FORMATER();
                        	date = DEFAULT_DATE_FORMATER.parse(defaultValue
                                    .trim());
                        }
                        catch (Exception e)
                        {
                            throw new FacesException(e);
                        }
                    }
                    // The default is parsed in the fixed default format but displayed in the
                    // component's own pattern.
                    return dateFormat.format(date);
                }
            }

            return null;
        }
    }


    public Object getAsObject(FacesContext facesContext, UIComponent component,
                              String value) throws ConverterException
    {

        String strValue = value;
        SimpleDateFormat dateFormat = getDateFormatter(component);

        // Expansion runs before the placeholder checks. With pattern "dd/MM/yyyy", the input
        // "25122023" parses through "ddMMyyyy" and becomes "25/12/2023".
        strValue = digitToDateString(dateFormat, value);


        if (StringUtils.isNotBlank(strValue))
        {
            // Non-blank input requires an EBaoUIInputBase component; input equal to its empty-text
            // placeholder means no date.
            EBaoUIInputBase dateComponent = (EBaoUIInputBase) component;
            if (strValue.equals(dateComponent.getEmptyText()))
            {
                return null;
            }
            ValueBinding valueBinding = component.getValueBinding("value");
            if (valueBinding != null)
            {
                Class type = valueBinding.getType(facesContext);
                String expression = valueBinding.getExpressionString();
                checkValidType(type, expression);

                String formatter = dateFormat.toPattern();
                // Input that repeats the pattern itself, ignoring case (such as "dd/mm/yyyy" left
                // in the field), also means no date.
                if (strValue.trim().equalsIgnoreCase(formatter))
                {
                    return null;
                }
                // The round-trip check runs before the type split, so even String and Object
                // targets must match the format exactly.
                checkValidValue(dateFormat, strValue);

                if (String.class.equals(type))
                {
                    return strValue;
                }
                else if (Date.class.equals(type))
                {
                    FacesMessage errorMessage = new FacesMessage(FacesMessage.
                        SEVERITY_ERROR, getErrorMessage(dateComponent.getEmptyText()), "");
                    // The error text here is built from the empty text, while checkValidValue
                    // reports the upper-cased pattern.
                    if (formatter.length() != strValue.length())
                    {
                        throw new ConverterException(errorMessage);
                    }
                    Date dateValue = null;
                    SimpleDateFormat dateFormatTemp = new  SimpleDateFormat(formatter);

                    // Strict parsing makes impossible fields such as "31/02/2023" raise
                    // ParseException instead of rolling over into March.
                    dateFormatTemp.setLenient(false);
                    try
                    {
                        dateValue = dateFormatTemp.parse(strValue);

                        return dateValue;
                    }
                    catch (ParseException e)
                    {
                        throw new ConverterException(errorMessage);
                    }

                }
                else if (Object.class.equals(type))
                {
                    return strValue;
                }
            }
        }

        return null;
    }

    /**
     * Parses and re-formats the value and requires the result to equal the input exactly. A
     * lenient parse of "32/01/2023" formats as "01/02/2023" and is rejected, and so is trailing
     * text that parse ignores. The message shows the pattern upper-cased, for example
     * "DD/MM/YYYY".
     */
    private void checkValidValue(SimpleDateFormat df, String value)
    {
        boolean valid = true;
        try
        {
            Date date = df.parse(value);
            String dvalue = df.format(date);
            if (value.equals(dvalue))
            {
                return;
            }
            else
            {
                valid = false;
            }


        }
        catch (ParseException e)
        {
            valid = false;
        }

        if (!valid)
        {

            FacesMessage errorMessage = new FacesMessage(FacesMessage.
                                                         SEVERITY_ERROR,
                getErrorMessage(df.toPattern().toUpperCase()), "");

            throw new ConverterException(errorMessage);
        }
    }

    // Reformats an eight-digit input into the formatter's pattern when it round-trips through the digits-only pattern
    private String digitToDateString(SimpleDateFormat formatter, String strValue)
    {
        // Only non-blank, eight-character, all-digit input is expanded; everything else is
        // returned as given.
        if (StringUtils.isNotBlank(strValue) && strValue.length() == 8 &&
            StringUtils.isNumeric(strValue))
        {

            // Keeps the d, D, y, Y, m and M letters in order and drops separators and other
            // letters, so "yyyy-MM-dd" becomes "yyyyMMdd".
            char[] chars = formatter.toPattern().toCharArray();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < chars.length; i++)
            {
                if (chars[i] == 'd' || chars[i] == 'D' || chars[i] == 'y' ||
                    chars[i] == 'Y' || chars[i] == 'm' ||
                    chars[i] == 'M')
                {
                    buf.append(chars[i]);
                }
            }

            String digitFormat = buf.toString();
            SimpleDateFormat sf = new SimpleDateFormat(digitFormat);
            try
            {
                Date date = sf.parse(strValue);
                String dvalue = sf.format(date);
                // The round-trip test rejects digits that only parse by rolling over, such as
                // month 13 in "20231301". That text is returned unchanged so that checkValidValue
                // reports it later.
                if (strValue.equals(dvalue))
                {
                    return formatter.format(date);
                }
                else
                {
                    return strValue;
                }

            }
            catch (ParseException e)
            {
                return strValue;
            }
        }
        else
        {
            return strValue;
        }
    }


    /**
     * The shared formatter from UICDateTimeUtils is used unless a DateComponent declares its own
     * pattern, in which case a new SimpleDateFormat is built per call.
     */
    protected SimpleDateFormat getDateFormatter(UIComponent component)
    {
        SimpleDateFormat dateFormat = UICDateTimeUtils.getDateFormatter();
        if (component instanceof DateComponent)
        {
            DateComponent dateComponent = (DateComponent) component;
            String dateTimeFormat = dateComponent.getDateTimeFormat();
            if (dateTimeFormat != null)
            {
                dateFormat = new SimpleDateFormat(dateTimeFormat);
            }
        }
        return dateFormat;
    }

    /**
     * Fills the value into the "the.invalid.date" resource text through MessageFormat.
     */
    protected String getErrorMessage(String value)
    {
        return MessageFormat.format(JSFHelper.getResource(
                "the.invalid.date"), value);
    }

}
