/*
 * Validates a year entered in an HtmlYearComponent against a four-digit format and the component's
 * minValue and maxValue attributes. validate turns a String or Date value into a year string, then
 * runs the min check before the max check, so only the first failure is reported. Each failure
 * throws a ValidatorException whose summary is the component's custom message or a default built
 * from resource-bundle text.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.year.HtmlYearComponent;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * 年度校验器
 */
public class YearValidator implements Validator {

    /**
     * Exactly four digits and nothing else, so "0999" passes but "999" and "12345" do not.
     */
    private static final String REGEXP = "^\\d{4}$";

    /**
     * 校验方法
     * 
     * @param faceContext
     * @param component
     * @param value
     */
    public void validate(FacesContext faceContext, UIComponent component,
            Object value) throws ValidatorException {

        // A null value skips every check, including min and max.
        if (value == null) {
            return;
        }

        String year = null;
        if(value instanceof String){
        	year = (String) value;
            //校验正则表达式
            if (!GenericValidator.checkByRegexp(year, REGEXP)) {
                String msg = getValidateYearErrorMessage(year);
                FacesMessage facesMessage = new FacesMessage(msg);
                throw new ValidatorException(facesMessage);
            }
        	//value为Date时,不用校验正则表达式
        }else if(value instanceof Date){
        	// A Date bypasses the regex; its year is read in the default time zone and turned back
        	// into a string, so both branches feed the same range checks.
        	Calendar calendar = Calendar.getInstance();
        	calendar.setTime((Date)value);
        	year = String.valueOf(calendar.get(Calendar.YEAR));
        }
        
        // Both helpers take an HtmlYearComponent, so any other component fails this cast with
        // ClassCastException.
        validateMinValue((HtmlYearComponent) component, year);
        validateMaxValue((HtmlYearComponent) component, year);
    }

    /**
     * 最小值校验
     * 
     * @param component
     * @param val
     */
    private void validateMinValue(HtmlYearComponent component, String val) {
        String minValue = component.getMinValue();
        if (StringUtils.isNotBlank(minValue)) {
            // Comparison is numeric, not textual: "0999" becomes 999 and falls below a minValue of
            // "1000".
            Integer nMinValue = new Integer(minValue);
            if ((new Integer(val)).compareTo(nMinValue) < 0) {
                String summary = getValidateMinValueErrorMessage(component
                        .getLabel(), val.toString(), minValue);
                String minMessage = component.getMinMessage();
                // Unlike the length validators, the custom pattern gets the entered year as {0}
                // and the bound as {1}, not the label.
                if (StringUtils.isNotBlank(minMessage)) {
                    summary = MessageFormat.format(minMessage,
                            new String[] { val.toString(), minValue });
                }
                String detail = "";

                FacesMessage message = new FacesMessage(summary, detail);
                throw new ValidatorException(message);
            }

        }
    }

    /**
     * 获得最小值错误消息
     * 
     * @param label
     * @param value
     * @param minValue
     * @return
     */
    private String getValidateMinValueErrorMessage(String label, String value,
            String minValue) {
        // Reached only with a non-blank bound, giving the label followed by the resource text with
        // the bound as {0}.
        if (minValue != null) {
            return label
                    + " "
                    + MessageFormat.format(JSFHelper
                            .getResource("cannot.less.than.xxx"),
                            new Object[] { minValue });
        } else {
            return JSFHelper
                    .getResource("the.input.value")
                    + " : "
                    + "\"" + value + "\"";
        }
    }

    /**
     * 最大值校验
     * 
     * @param component
     * @param val
     */
    private void validateMaxValue(HtmlYearComponent component, String val) {
        String maxValue = component.getMaxValue();
        if (StringUtils.isNotBlank(maxValue)) {
            Integer nMaxValue = new Integer(maxValue);
            // Equal values pass; only a year numerically above maxValue throws.
            if ((new Integer(val)).compareTo(nMaxValue) > 0) {
                String summary = getValidateMaxValueErrorMessage(component
                        .getLabel(), val.toString(), maxValue);
                String maxMessage = component.getMaxMessage();
                if (StringUtils.isNotBlank(maxMessage)) {
                    summary = MessageFormat.format(maxMessage,
                            new String[] { val.toString(), maxValue });
                }
                String detail = "";

                FacesMessage message = new FacesMessage(summary, detail);
                throw new ValidatorException(message);
            }
        }
    }

    /**
     * 获得最大值错误消息
     * 
     * @param label
     * @param value
     * @param maxValue
     * @return
     */
    private String getValidateMaxValueErrorMessage(String label, String value,
            String maxValue) {
        // Mirrors the min helper, using the cannot.more.than.xxx resource with the bound as {0}.
        if (maxValue != null) {
            return label
                    + " "
                    + MessageFormat.format(JSFHelper
                            .getResource("cannot.more.than.xxx"),
                            new Object[] { maxValue });
        } else {
            return JSFHelper
                    .getResource("the.input.value")
                    + " : "
                    + "\"" + value + "\"";
        }
    }

    /**
     * 获得年度校验错误消息
     * 
     * @param value
     * @return
     */
    private String getValidateYearErrorMessage(String value) {
        // The message is the resource text, a colon and the rejected value in double quotes.
        return JSFHelper.getResource(
                "you.enter.an.invalid.year")
                + " : "
                + "\"" + value + "\"";
    }
}
