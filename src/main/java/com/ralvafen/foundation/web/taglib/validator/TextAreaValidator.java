/*
 * Checks that text submitted through a TextArea component has a length within the component's
 * minLength and maxLength attributes. Breaking a bound throws a ValidatorException with a
 * FacesMessage, and only the first broken bound is reported. The default text comes from the
 * protected helpers, and a custom message set on the component replaces it.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.textarea.TextArea;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * <code>TextArea</code>组件校验器
 * 
 * 校验最小长度和最大长度
 */
public class TextAreaValidator implements Validator {

	/**
	 * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent, java.lang.Object)
	 */
	public void validate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {

		if (context == null) {
			throw new NullPointerException("facesContext");
		}
		if (component == null) {
			throw new NullPointerException("component");
		}

		// A component other than TextArea fails this cast with ClassCastException; null and
		// non-String values then pass unchecked.
		TextArea textComponent = (TextArea) component;
		String label = textComponent.getLabel();
		if (value != null && (value instanceof String)) {
			String textValue = (String) value;

			int textLength = -1;
			// Whitespace-only text counts as length 0, so three spaces fail a minLength of "1".
			if (StringUtils.isNotBlank(textValue)) {
				textLength = textValue.length();
			}
			else {
				textLength = 0;
			}

			String minLength = textComponent.getMinLength();
			// The min check runs first, so text breaking both bounds reports only the minimum; a
			// non-numeric bound makes new Integer throw NumberFormatException.
			if (StringUtils.isNotBlank(minLength)
					&& textLength < (new Integer(minLength)).intValue()) {
				String summary = getValidateMinLengthErrorMessage(label,
						minLength);
				String minMessage = textComponent.getMinMessage();
				// The custom pattern gets the label as {0} and the bound as {1}.
				if (StringUtils.isNotBlank(minMessage)) {
					summary = MessageFormat
							.format(minMessage, label, minLength);
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}

			String maxLength = textComponent.getMaxLength();
			// Only strictly longer text fails: with maxLength "4", five characters throw.
			if (StringUtils.isNotBlank(maxLength)
					&& textLength > (new Integer(maxLength)).intValue()) {
				String summary = getValidateMaxLengthErrorMessage(label,
						maxLength);
				String maxMessage = textComponent.getMaxMessage();
				if (StringUtils.isNotBlank(maxMessage)) {
					summary = MessageFormat
							.format(maxMessage, label, maxLength);
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}

		}

	}

	/**
	 * A null bound yields the generic validation.error resource; otherwise the min-length resource
	 * is formatted with label and bound.
	 */
	protected String getValidateMinLengthErrorMessage(String label, String minLength) {
		if (minLength != null) {
			return MessageFormat.format(JSFHelper
					.getResource("is.shorter.than.allowable.minimum.of.xxx.characters"), label, minLength);
		}
		return JSFHelper
		.getResource("validation.error");
	}

	protected String getValidateMaxLengthErrorMessage(String label, String maxLength) {
		if (maxLength != null) {
			return MessageFormat.format(JSFHelper.getResource("is.longer.than.allowable.maximum.of.xxx.characters"), label, maxLength);
		}
		return JSFHelper.getResource("validation.error");
	}
}
