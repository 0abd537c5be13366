/*
 * Checks a submitted email string for an email component. Null, non-String and blank values pass
 * untouched. Any other value must match either a one-address pattern or, when the component allows
 * several, a semicolon-separated list, and then its total length must lie within the component's
 * optional minimum and maximum. The format check runs first, so a malformed value never reaches
 * the length checks. Each failure throws a ValidatorException with a localized message from
 * JSFHelper resources, and the first failure ends validation.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.email.HtmlEmailComponent;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class EmailValidator 
implements Validator{
	private static final String SINGLE_REGEXP = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
	private static final String MULTIPLE_REGEXP = "^(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)(;(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*))*$";

	@SuppressWarnings("deprecation")	
	@Override
	public void validate(FacesContext facesContext, UIComponent component,
			Object value) throws ValidatorException {
	    
		if(facesContext ==null){
			throw new NullPointerException("facesContext");
		}
		if (component == null){
			throw new NullPointerException("component");
		}
		
		// Only HtmlEmailComponent is supported; any other component type fails this cast with
		// ClassCastException.
		HtmlEmailComponent emailComponent =  (HtmlEmailComponent)component;
		
		String label = emailComponent.getLabel();
		if(value !=null && value instanceof String){
			String email = (String)value;
			if(StringUtils.isNotBlank(email)){
				boolean isValid = true;
				boolean isMultiple= emailComponent.isMultiple();
				if(isMultiple){
					isValid = GenericValidator.checkByRegexp(email, MULTIPLE_REGEXP);
				}else{
					isValid = GenericValidator.checkByRegexp(email, SINGLE_REGEXP);
				}
				
				if(!isValid){
					String summary = getSummary(email);
					String detail =  getDetail(email);
					FacesMessage msg = new FacesMessage(summary,detail);
					throw new ValidatorException(msg); 
				}
				
				// Length is measured on the whole string, so for a list the separators count too.
				int length =  email.length();
				String minLength = emailComponent.getMinLength();
				if(StringUtils.isNotBlank(minLength) && length < (new Integer(minLength)).intValue()){
					String summary = getValidateMinLengthErrorMessage(label,minLength);
					String minMessage= emailComponent.getMinMessage();
					if(StringUtils.isNotBlank(minMessage)){
						// A custom message replaces the default text, with {0} as the label and
						// {1} as the limit.
						summary = java.text.MessageFormat.format(minMessage, label,minLength);
					}
					String detail = "";
					FacesMessage msg = new FacesMessage(summary,detail);
					throw new ValidatorException(msg);
				}
				
				String maxLength = emailComponent.getMaxLength();
				if(StringUtils.isNotBlank(maxLength) && length > (new Integer(maxLength)).intValue()){
					String summary = getValidateMaxLengthErrorMessage(label,maxLength);
                    String maxMessage = emailComponent.getMaxMessage();
                    if(StringUtils.isNotBlank(maxMessage)){
                        summary = java.text.MessageFormat.format(maxMessage, label,maxLength);
                    }
					String detail = "";
					FacesMessage msg = new FacesMessage(summary,detail);
					throw new ValidatorException(msg);
				}
			}
			
		}

	}

	private String getSummary(String value) {
		return JSFHelper.getResource("you.enter.an.invalid.email");
	}
	
	/**
	 * The detail puts the rejected value in quotes between two resource texts, while the summary
	 * is the first text alone.
	 */
	private String getDetail(String value){
		return JSFHelper.getResource("you.enter.an.invalid.email")+" : \"" + value +"\". "+
				JSFHelper.getResource("this.field.should.be.an.email.address.in.the.format.xxx");
	}

	/**
	 * A null limit yields the generic validation error text instead of the formatted minimum; the
	 * max variant below follows the same rule.
	 */
	protected String getValidateMinLengthErrorMessage(String label,String minLength) {
		if (minLength != null){ 
              return java.text.MessageFormat.format(JSFHelper.getResource("is.shorter.than.allowable.minimum.of.xxx.characters"),label,minLength);
        }else{
              return JSFHelper.getResource("validation.error");
        }
	}
	protected String getValidateMaxLengthErrorMessage(String label,String maxLength) {
		if (maxLength != null){ 
              return java.text.MessageFormat.format(JSFHelper.getResource("is.longer.than.allowable.maximum.of.xxx.characters"),label,maxLength);
        }else{
              return JSFHelper.getResource("validation.error");
        }
	}
}
