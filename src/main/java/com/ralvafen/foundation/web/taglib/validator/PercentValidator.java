/*
 * Adds, on top of the inherited number checks, a builder for client-side validation script. It
 * returns the source of a PercentValidator constructor call carrying the minimum and maximum
 * bounds and their messages, or null when neither bound is set. Default messages come from the
 * percent resource texts, with the literal "{0}" in place of the value. A component's custom min
 * or max message replaces the default summary exactly as given.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

public class PercentValidator extends NumberValidator {


    public String getClientValidation(FacesContext context, UIComponent component) {
        HtmlNumberComponent numberComponent = (HtmlNumberComponent)component;
        String minValue = numberComponent.getMinValue();
        String maxValue = numberComponent.getMaxValue();
        if (StringUtils.isBlank(minValue) && StringUtils.isBlank(maxValue)) {
            return null;
        }
        else {
            // A missing bound becomes an empty string so it shows as '' in the script; for
            // example, min "0" with no max gives '0' in the third argument and '' in the sixth.
            minValue = minValue != null ? minValue : "";
            maxValue = maxValue != null ? maxValue : "";
            
            String minSummary;
            String minDetail;
            String maxSummary;
            String maxDetail;
            String minValueMessage;
            String maxValueMessage;
            
            // The literal "{0}" is passed as the value, so the summary carries that placeholder
            // into the script text.
            minSummary = getValidateMinValueErrorMessage("{0}", minValue);
            minDetail = "";
            
            maxSummary = getValidateMaxValueErrorMessage("{0}", maxValue);
            maxDetail = "";
            
            minValueMessage = numberComponent.getMinMessage();
            maxValueMessage = numberComponent.getMaxMessage();
            if (StringUtils.isNotBlank(minValueMessage)) {
                minSummary = minValueMessage;
            }
            
            if (StringUtils.isNotBlank(maxValueMessage)) {
                maxSummary = maxValueMessage;
            }
            
            // Each argument is wrapped in single quotes as written, and both detail arguments are
            // always empty.
            return "new PercentValidator('" + minSummary + "', '"+ minDetail
                + "', '" + minValue + "', '" + maxSummary 
                    + "', '"+ maxDetail + "', '" + maxValue + "')";
        }
        
    }
    
    /**
     * With a bound, the value phrase is followed by the resource text formatted with that bound;
     * with null, the message is only the value phrase and percent sign.
     */
    private String getValidateMinValueErrorMessage(String value, String minValue) {
        if (minValue != null) {
            return JSFHelper.getResource("the.input.percent.value")
                + " : \"" + value + "%\" "
                    + java.text.MessageFormat.format(JSFHelper
                            .getResource("cannot.less.than.xxx"), minValue);
        }
        else {
            return JSFHelper.getResource("the.input.percent.value")
                + " : \"" + value + "%\"";
        }
    }
    private String getValidateMaxValueErrorMessage(String value, String maxValue) {
        if (maxValue != null) {
            return JSFHelper.getResource("the.input.percent.value")
                + " : \"" + value + "%\" "
                    + java.text.MessageFormat.format(JSFHelper
                            .getResource("cannot.more.than.xxx"), maxValue);
        }
        else {
            return JSFHelper.getResource("the.input.percent.value")
                + " : \"" + value + "%\"";
        }
    }

}
