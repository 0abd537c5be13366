/*
 * Extends the base year-month input with an error message for the "TWYearMonth" client widget. The
 * message comes from the local field, else the "errorMessage" value binding, else a fixed default.
 * makeClientConfig puts it into the client configuration when it is not empty. The field is saved
 * and restored next to the superclass state, and the constructor registers the widget script.
 */
package com.ralvafen.ls.component.twYearMonth;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.yearmonth.HtmlYearMonthComponent;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlTWYearMonthComponent extends HtmlYearMonthComponent {
	
    public static final String COMPONENT_TYPE = "com.ralvafen.ls.component.twYearMonth.HtmlTWYearMonthComponent";
    
    private static final String CONVERTER_ID = "twYearMonthConverter";

    private static final String VALIDATOR_ID = "twYearMonthValidator";
    
    /**
     * Used only when no "errorMessage" binding exists at all.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "Make year is not in the correct format.";
    
    private String errorMessage;

    public HtmlTWYearMonthComponent() {
        ResourceHolder rh = (ResourceHolder)BeanHelper.getBean(
                "resourceHolder");
        rh.addJsResource("/web/js/resource/widgets/yearmonth/TWYearMonth.js");
    }


    /**
     * Slot order (super state, errorMessage) must match restoreState.
     */
    public Object saveState(FacesContext context) {
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        values[1] = this.errorMessage;
        return values;
    }

    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.errorMessage = (String) values[1];
    }
    
    @Override
    public String getClientComponentClassName() {
        return "TWYearMonth";
    }
    
    protected Map<String, Object> makeClientConfig() {
        Map<String, Object> config = super.makeClientConfig();
        String errorMessage = this.getErrorMessage();
        // A binding that yields null or an empty string leaves the key out of the configuration.
        if (StringUtils.isNotEmpty(errorMessage)) {
            config.put("errorMessage", errorMessage);
        } 
        return config;
    }

	@Override
	public String getConverterId() {
		return CONVERTER_ID;
	}

	@Override
	public String getValidatorId() {		
		return VALIDATOR_ID;
	}


	public String getErrorMessage() {
    	if (StringUtils.isNotBlank(this.errorMessage)) {
            return this.errorMessage;
        }
        ValueBinding vb = getValueBinding("errorMessage");
        // When a binding exists its value is returned even if null; the default applies only when
        // there is no binding.
        return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_ERROR_MESSAGE;
    }


	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

    
}
