/*
 * Looks up the default-value attribute that the converters use when rendering a null value. Only
 * EBaoUIInputBase components carry one, and a blank default is treated as absent. Callers
 * therefore receive either null or a non-blank trimmed string.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

public class ConverterHelper {
    public static String getDefaultValue(UIComponent component){
        if(component instanceof EBaoUIInputBase){
          EBaoUIInputBase eBaoUIInputBase = (EBaoUIInputBase)component;
          String defaultValue = eBaoUIInputBase.getDefaultValue();
          if(StringUtils.isNotBlank(defaultValue)){
            return defaultValue.trim();
          }
        }
        return null;
    }
}
