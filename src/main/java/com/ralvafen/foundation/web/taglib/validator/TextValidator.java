/*
 * Enforces minLength and maxLength on text submitted through an HtmlTextComponent and throws a
 * ValidatorException at the first broken bound. The FacesMessage summary comes from the
 * component's custom min or max message when set, otherwise from a resource-bundle default built
 * by the two protected helpers. The detail part is always empty.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * To validate the text value
 */
public class TextValidator implements Validator {

	/**
	 * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent, java.lang.Object)
	 */
	public void validate(FacesContext context, UIComponent component, Object value)
			throws ValidatorException {

		// A missing context or component fails with a NullPointerException naming the argument
		// rather than with a validation message.
		if (context == null) {
			throw new NullPointerException("facesContext");
		}
		if (component == null) {
			throw new NullPointerException("component");
		}

		HtmlTextComponent textComponent = (HtmlTextComponent) component;
		String label = textComponent.getLabel();
		if (value != null && (value instanceof String)) {
			String textValue = (String) value;

			int textLength = -1;
			// Blank text, such as a lone tab, counts as length 0 rather than its character count.
			if (StringUtils.isNotBlank(textValue)) {
				textLength = textValue.length();
			}
			else {
				textLength = 0;
			}

			String minLength = textComponent.getMinLength();
			// A non-numeric bound makes new Integer throw NumberFormatException; a blank one skips
			// this check.
			if (StringUtils.isNotBlank(minLength)
					&& textLength < (new Integer(minLength)).intValue()) {
				String summary = getValidateMinLengthErrorMessage(label, minLength);
				String minMessage = textComponent.getMinMessage();
				if (StringUtils.isNotBlank(minMessage)) {
					// Pattern arguments: {0} is the label, {1} the bound.
					summary = MessageFormat.format(minMessage, label, minLength);
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}

			String maxLength = textComponent.getMaxLength();
			// Length equal to maxLength passes; e.g. maxLength "3" accepts "abc" and rejects
			// "abcd".
			if (StringUtils.isNotBlank(maxLength)
					&& textLength > (new Integer(maxLength)).intValue()) {
				String summary = getValidateMaxLengthErrorMessage(label, maxLength);
				String maxMessage = textComponent.getMaxMessage();
				if (StringUtils.isNotBlank(maxMessage)) {
					summary = MessageFormat.format(maxMessage, label, maxLength);
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}

		}

	}

	protected String getValidateMinLengthErrorMessage(String label, String minLength) {
		if (minLength != null) {
			return MessageFormat.format(JSFHelper.getResource("is.shorter.than.allowable.minimum.of.xxx.characters"), label, minLength);
		}
		return JSFHelper.getResource("validation.error");
	}

	/**
	 * Falls back to the validation.error resource only for a null bound; being protected,
	 * subclasses can replace this text.
	 */
	protected String getValidateMaxLengthErrorMessage(String label, String maxLength) {
		if (maxLength != null) {
			return MessageFormat.format(JSFHelper.getResource("is.longer.than.allowable.maximum.of.xxx.characters"), label, maxLength);
		}
		return JSFHelper.getResource("validation.error");
	}

}
