/*
 * Converts a checkbox's submitted text into the type of the bound property and turns that
 * property's value back into checkbox text. getAsObject reads the property type from the "value"
 * binding and rejects unsupported types through checkValidType. It then maps "TRUE" to true, 1L, 1
 * or "1", and any other text to the matching false or zero value. getAsString reverses this:
 * Boolean values print through toString, and 1 and 0 (as numbers or as text) become "TRUE" and
 * "FALSE". A null value falls back to the component's default value from ConverterHelper.
 */
package com.ralvafen.foundation.web.taglib.converter;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;


public class BooleanCheckboxConverter implements Converter {
	  /**
	   * A null type also fails, because each equals test is false and the message then ends in
	   * "null"; Object is accepted so untyped bindings get the String results.
	   */
	  private void checkValidType(Class type, String expression)
	    {
	        if (!Boolean.class.equals(type)
	        	&& !boolean.class.equals(type)
	        	&& !Long.class.equals(type)
	        	&& !long.class.equals(type)
	            && !Integer.class.equals(type)
	        	&& !int.class.equals(type)
	            && !String.class.equals(type)
	            && !Object.class.equals(type))
	        {
	            String strMessage = "The property type of " + expression +
	                                " must be Boolean/boolean/Long/long/Integer/int/String, but it was " +
	                                type;
	            FacesMessage errorMessage = new FacesMessage(FacesMessage.
	                    SEVERITY_ERROR, strMessage, "");
	            throw new ConverterException(errorMessage);
	        }
	    }
	  
    public BooleanCheckboxConverter() {
    }

    public java.lang.Object getAsObject(FacesContext facesContext, UIComponent
                                        component, String value) throws
            ConverterException {
        // Without a "value" binding no target type is known, so the method falls through to return
        // null.
        ValueBinding valueBinding = component.getValueBinding("value");
        if(valueBinding != null){
        	Class type = valueBinding.getType(facesContext);
        	String expression = valueBinding.getExpressionString();
        	checkValidType(type, expression);
        	
	        // The match ignores case, so "true" and "True" count as checked. Any other text,
	        // including null, takes the false branch.
	        if ("TRUE".equalsIgnoreCase(value)) {
	        	if (Boolean.class.equals(type) || boolean.class.equals(type))
		        {
	        		return true;
		        }
	        	else if (Long.class.equals(type) || long.class.equals(type))
		        {
	        		return 1L;
		        }
	        	else if (Integer.class.equals(type) || int.class.equals(type))
		        {
	        		return 1;
		        }
	        	else if (String.class.equals(type))
		        {
	        		// String and Object targets receive the text "1" or "0" rather than a Boolean,
	        		// so both store the same form.
	        		return String.valueOf(1);
		        }
	        	else if (Object.class.equals(type))
		        {
	        		return String.valueOf(1);
		        }
	        }else{
	        	if (Boolean.class.equals(type) || boolean.class.equals(type))
		        {
	        		return false;
		        }
	        	else if (Long.class.equals(type) || long.class.equals(type))
		        {
	        		return 0L;
		        }
	        	else if (Integer.class.equals(type) || int.class.equals(type))
		        {
	        		return 0;
		        }
	        	else if (String.class.equals(type))
		        {
	        		return String.valueOf(0);
		        }
	        	else if (Object.class.equals(type))
		        {
	        		return String.valueOf(0);
		        }
	        }
        }

        return null;
    }

    public String getAsString(FacesContext facesContext, UIComponent component,
                       Object value) throws
            ConverterException {
        if(value != null){
	        // Boolean renders in lower case ("true"/"false"), unlike the upper-case text produced
	        // for numbers; getAsObject accepts both because it ignores case.
	        if (value instanceof Boolean)
	        {
	        	Boolean currentValue = (Boolean)value;
	        	return currentValue.toString();
	        }
	        // Numbers other than 0 or 1, for example 2L, match neither test and reach the final
	        // return null.
	        if (value instanceof Long)
	        {
	        	long currentValue = ((Long)value).longValue();
	        	if(1 == currentValue){
	        		return "TRUE";
	        	}else if(0 == currentValue){
	        		return "FALSE";
	        	}
	        }else if (value instanceof Integer)
	        {
	        	int currentValue = ((Integer)value).intValue();
	        	if(1 == currentValue){
	        		return "TRUE";
	        	}else if(0 == currentValue){
	        		return "FALSE";
	        	}
	        }else{
	        	// Any other value is compared through its String.valueOf text, so the String "1"
	        	// or an object whose toString is "1" renders as "TRUE".
	        	String currentValue = String.valueOf(value);
	        	if("1".equals(currentValue)) return "TRUE";
	        	if("0".equals(currentValue)) return "FALSE";
	        }
	        
	        return null;
        }else{
           // For a null value, a non-blank trimmed default is returned; otherwise null is
           // returned.
           String defaultValue = ConverterHelper.getDefaultValue(component);
           if(StringUtils.isNotBlank(defaultValue)){
        	   return defaultValue;
           }else{
        	   return null;
           }
        }
    }
}
