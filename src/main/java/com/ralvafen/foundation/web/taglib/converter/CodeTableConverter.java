/*
 * Converts a code-table selection into the bound property's type and back. It treats the
 * system-wide blank-option value from SystemParameterManager as "no selection". getAsObject
 * validates the binding type, then branches per type. Wrapper and object targets get null for the
 * blank option, while primitive targets get the blank-option text parsed as that primitive.
 * Without a binding, parsing is left to the CodeTableComponent. getAsString joins lists with
 * commas and otherwise uses toString. For a null value it applies the default unless the request
 * carries the component's "_dv_flag" parameter.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class CodeTableConverter implements Converter {
    /**
     * Ten types are accepted, including List, BigDecimal and Object. A null type fails every
     * equals test and throws.
     */
    private void checkValidType(Class type, String expression)
    {
        if (!Long.class.equals(type)
        	&& !long.class.equals(type)
            && !String.class.equals(type)
        	&& !Integer.class.equals(type)
        	&& !int.class.equals(type)
            && !BigDecimal.class.equals(type)
            && !List.class.equals(type)
            && !Object.class.equals(type)
            && !Boolean.class.equals(type)
            && !boolean.class.equals(type))
        {
            String strMessage = "The property type of " + expression +
                                " must be Long/long/String/Integer/int/BigDecimal/List/Boolean, but it was " +
                                type;
            FacesMessage errorMessage = new FacesMessage(FacesMessage.
                    SEVERITY_ERROR, strMessage, "");
            throw new ConverterException(errorMessage);
        }
    }

    public Object getAsObject(FacesContext context, UIComponent component,
                              String value) throws ConverterException
    {
        // The cast runs before any input check, so a component that is not a CodeTableComponent
        // fails with ClassCastException even on blank input.
        CodeTableComponent codeTable = (CodeTableComponent) component;
        if (StringUtils.isNotBlank(value)) {
            SystemParameterManager parameterManager = SystemParameterManager.
                getInstance();
            // The branches below call equals on this value, so they rely on it being non-null.
            String valueOfBlankOption = parameterManager.getValueOfBlankOption();
            ValueBinding valueBinding = component.getValueBinding("value");
            if (valueBinding != null) {
                Class type = valueBinding.getType(context);
                String expression = valueBinding.getExpressionString();
                checkValidType(type, expression);
                try
                {
                	if (Long.class.equals(type) || long.class.equals(type))
                	{
                		// A Long wrapper can hold null, so the blank option maps to null. A
                		// primitive long cannot, so the blank-option text itself is parsed with
                		// Long.valueOf, and non-numeric text raises NumberFormatException.
                		if(valueOfBlankOption.equals(value)){
                			if (Long.class.equals(type))
                            {
                            	return null;
                            }else if(long.class.equals(type)){
                   			    return Long.valueOf(valueOfBlankOption);
                   		    }
                		}
                       	// For example, "42" gives 42L; "abc" throws NumberFormatException, which
                       	// is caught below.
                       	return Long.valueOf(value);
                    }
                	else if (String.class.equals(type))
                	{
                		if(valueOfBlankOption.equals(value)){
                			return null;
                		}
                        return value;
                    }
                	else if (Integer.class.equals(type) || int.class.equals(type))
                	{
                		if(valueOfBlankOption.equals(value)){
                			if (Integer.class.equals(type))
                            {
                            	return null;
                            }else if(int.class.equals(type)){
                   			    return Integer.valueOf(valueOfBlankOption);
                   		    }
                		}
                       	return Integer.valueOf(value);
                    }
                    else if(Boolean.class.equals(type) || boolean.class.equals(type)) {
                    	if(valueOfBlankOption.equals(value)){
                			if (Boolean.class.equals(type))
                            {
                            	return null;
                            }else if(boolean.class.equals(type)){
                   			    // Boolean.valueOf never throws: only "true", in any case, gives
                   			    // true, and every other text gives false.
                   			    return Boolean.valueOf(valueOfBlankOption);
                   		    }
                		}
                       	return Boolean.valueOf(value);
                    }
                    else if (BigDecimal.class.equals(type)) {
                    	if(valueOfBlankOption.equals(value)){
                			return null;
                    	}
                        // BigDecimal parsing is left to the code table component, not done here.
                        return codeTable.getCodeTableParseValue(value);
                    }
                    else if(List.class.equals(type)) {
                    	if(valueOfBlankOption.equals(value)){
                			return null;
                    	}
                        // Same comma split as the checkbox converter, so "1,2" becomes ["1","2"]
                        // as strings.
                        String[] str = value.split(",");
                        return Arrays.asList(str);

                    }else if(Object.class.equals(type)) {
                    	// Object targets receive the raw submitted text unless it equals the blank
                    	// option.
                    	if(!valueOfBlankOption.equals(value.toString())){
                    		return value;
                    	}
                    	return null;
                    }
                    return null;
                } catch (NumberFormatException nfe) {
                    throw new FacesException(nfe);
                }
            }
            // Without a binding, even the blank-option value is passed to the code table for
            // parsing.
            return codeTable.getCodeTableParseValue(value);
        }
        return null;
    }

    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {
    	if(value != null){
	        if (value instanceof List) {
	
	           // Joining with "," mirrors the split in getAsObject: [1, 2] renders as "1,2".
	           // StringUtils.join writes null elements as empty text.
	           return StringUtils.join(((List)value).toArray(), ",");
	
	        }
	        return value.toString();
    	}else{
    		String clientId = component.getClientId(context);
    		// The default value is only applied when the request carries no "_dv_flag" parameter for this component
    		Object tmpObj = context.getExternalContext().getRequestParameterValuesMap().get(clientId + "_dv_flag");
            // Only the presence of the flag parameter is checked; its values are not read.
            if(tmpObj == null){
            	String defaultValue = ConverterHelper.getDefaultValue(component);
                if(StringUtils.isNotBlank(defaultValue)){
                        return defaultValue;
                }
            }
            return null;
        }
    }
}
