/*
 * Joins a certification-code text input and a companion type selection into one "type-code"
 * string, and renders a stored value back as text. getAsObject acts only on
 * HtmlCertiCodeComponent. It reads the selected type from the request parameter map and enforces
 * that a type accompanies any entered code and that required components receive a code.
 * getAsString prints the stored value unchanged, or the component's default when the value is
 * null.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.certicode.HtmlCertiCodeComponent;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CertiCodeConverter implements Converter {
    private static final Log logger = LogFactory.getLog(CertiCodeConverter.class);

    private final String SPLIT_STRING = "-";

    public CertiCodeConverter() {
    }

    public java.lang.Object getAsObject(FacesContext facesContext, UIComponent
                                        component, String value) throws
            ConverterException {
        String CertiCodeType = null;
        String CertiCode = null;
        if (component instanceof HtmlCertiCodeComponent) {
            HtmlCertiCodeComponent certiCode = (HtmlCertiCodeComponent) component;
            Map<String, String> requestMap = facesContext.getExternalContext().
                    getRequestParameterMap();
            String clientId = component.getClientId(facesContext);
            if (StringUtils.isNotEmpty(value)) {
                // The type comes from the request parameter named after the client id plus
                // ".select". Entering a code without choosing a type fails with a message.
                CertiCodeType = requestMap.get(clientId + ".select");
                if(StringUtils.isBlank(CertiCodeType)) {
                    throw new ConverterException(new FacesMessage(
                            "Please Select a CertiCode Type!"));
                }
            } else if (certiCode.isRequired()) {
                throw new ConverterException(new FacesMessage(
                        "Please input certiCode!"));
            }
            if(CertiCodeType != null) {
                if(StringUtils.isNotEmpty(value)) {
                    // For example, type "ID" with value "123" yields "ID-123".
                    CertiCode = CertiCodeType + "-" + value;
                }

            }
            if (logger.isDebugEnabled()) {
                logger.debug("Certification Code 's Value:" + CertiCode);
            }
            return CertiCode;
        }
        // Any other component type converts to null, whatever was submitted.
        return null;
    }

    public String getAsString(FacesContext facesContext, UIComponent component,
                       Object value) throws
            ConverterException {
        if(value != null){
            // The combined "type-code" string is returned whole and is not split back into its
            // parts.
            return String.valueOf(value);
        }else{
            String defaultValue = ConverterHelper.getDefaultValue(component);
            if(StringUtils.isNotBlank(defaultValue)){
                return defaultValue;
            }else{
         	   return null;
            }
        }
    }

}
