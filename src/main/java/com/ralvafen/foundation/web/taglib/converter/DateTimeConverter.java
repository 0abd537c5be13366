/*
 * Converts date-time text into a Date and back, using the pattern that UICDateTimeUtils derives
 * for a DateTimeComponent. getAsObject accepts only Date or Object bindings. It parses the input
 * with the component formatter and requires the text to round-trip exactly. getAsString formats
 * the Date. For a null value it re-renders a default value written in the default date-time
 * format, and an unparseable default becomes null.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.facesone.component.datetime.DateTimeComponent;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.MessageFormat;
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

public class DateTimeConverter implements Converter {
    /**
     * Unlike DateConverter, String-typed properties are rejected here.
     */
    private void checkValidType(Class type, String expression)
    {
        if (!Date.class.equals(type) && !Object.class.equals(type))
        {
            String strMessage = "The property type of " + expression +
                                " must be Date, but it was " +
                                type;
            FacesMessage errorMessage = new FacesMessage(FacesMessage.
                    SEVERITY_ERROR, strMessage, "");
            throw new ConverterException(errorMessage);
        }
    }
    
    public Object getAsObject(FacesContext facesContext, UIComponent component,
            String value) throws ConverterException {
        
        // Blank input, or a component without a "value" binding, converts to null.
        if (StringUtils.isNotBlank(value)) {
            Date dateTimeValue = null;
            ValueBinding valueBinding = component.getValueBinding("value");
            if (valueBinding != null) {
                Class type = valueBinding.getType(facesContext);
                String expression = valueBinding.getExpressionString();
                checkValidType(type, expression);
                
                SimpleDateFormat compDTF = UICDateTimeUtils
                .getCompDateTimeFormatter((DateTimeComponent)component);
                boolean pass = true;
                         
                try {
                    dateTimeValue = compDTF.parse(value);
                    // isValidDateTime parses again and compares the formatted text with the input,
                    // so rolled-over fields or trailing characters fail even though the first
                    // parse succeeded.
                    pass = isValidDateTime(compDTF, value);
                } catch (ParseException e) {
                    pass = false;
                }
                
                if (!pass) {
                    // The message shows the pattern lower-cased, so "yyyy-MM-dd HH:mm" appears as
                    // "yyyy-mm-dd hh:mm".
                    FacesMessage errorMessage = new FacesMessage(FacesMessage.
                            SEVERITY_ERROR, getErrorMessage(UICDateTimeUtils
                            .getCompDateTimeFormatter((DateTimeComponent) component)
                            .toPattern().toLowerCase()), "");
                    
                    throw new ConverterException(errorMessage);
                }
                
                return dateTimeValue;
            }
        }
        
        return null;
    }
    
    private boolean isValidDateTime(SimpleDateFormat dtf, String value) {
        try {
            Date date = dtf.parse(value);
            String dvalue = dtf.format(date);
            if(!value.equals(dvalue)) {
                return false;
            }else {
                return true;
            }
            
        } catch (ParseException e) {
            return false;
        }
    }
    
    public String getAsString(FacesContext facesContext, UIComponent component,
            Object obj) throws ConverterException {
        
        // The cast happens before the null check, and a non-null obj must be a Date or the cast to
        // Date fails.
        DateTimeComponent dateTimeComp = (DateTimeComponent)component;
        SimpleDateFormat compDTF = UICDateTimeUtils.
        getCompDateTimeFormatter(dateTimeComp);
        if(obj != null){
            return compDTF.format((Date)obj);
        }else{
            String defaultValue = ConverterHelper.getDefaultValue(dateTimeComp);

            if(StringUtils.isNotEmpty(defaultValue)) {
                SimpleDateFormat defaultDTF = UICDateTimeUtils.getDEFAULT_DATETIME_FORMATER(); 
                try {
                    // The default must be written in the default date-time format. A
                    // ParseException turns it into "", which the blank check below maps to null.
                    Date defaultDateValue = defaultDTF.parse(defaultValue);
                    defaultValue = compDTF.format(defaultDateValue);
                } catch (ParseException e) {
                    defaultValue = "";
                }       
            }
            
            if(StringUtils.isNotBlank(defaultValue)){
               return defaultValue;
            }else{
           	   return null;
            }
        }
    }
    
    protected String getErrorMessage(String value)
    {
        return MessageFormat.format(JSFHelper.getResource(
                "the.invalid.date"), value);
    }
}
