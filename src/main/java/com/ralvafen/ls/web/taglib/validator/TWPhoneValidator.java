/*
 * Checks a phone value shaped as "area-number" or "area-number-extension" and rejects it with a
 * localized message. validate checks its arguments, asks validatePhone for a yes or no, and on no
 * throws a ValidatorException built from a resource string.
 */
package com.ralvafen.ls.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class TWPhoneValidator implements Validator {
	
	public final static String TWPHONE_SEPARATOR_CHAR = "-";
	
	public void validate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {

		if (context == null) {
			throw new NullPointerException("facesContext");
		}
		if (component == null) {
			throw new NullPointerException("component");
		}

		if (!this.validatePhone(value)) {
			String message = getValidatePhoneErrorMessage();
			FacesMessage facesMessage = new FacesMessage(message);
			throw new ValidatorException(facesMessage);
		}

	}

	protected boolean validatePhone(Object value) {
		if (value != null) {
			String phoneValue = value.toString();

			// An empty value or a lone separator counts as no phone entered and is accepted.
			if ("".equals(phoneValue) || TWPHONE_SEPARATOR_CHAR.equals(phoneValue))
				return true; //NOSONAR

			// String.split drops trailing empty parts, so "02-" yields one part and is rejected
			// below.
			String[] valueArray = phoneValue.split(TWPHONE_SEPARATOR_CHAR);

			if (valueArray.length == 0) // if phone is empty - the "-" has been
										// split, array length=0
				return true; //NOSONAR

			if (valueArray.length == 1)
				return false;

			// A leading separator, as in "-1234567", leaves the area code part empty.
			if (("".equals(valueArray[0]))
					|| ("".equals(valueArray[1]))) {
				return false;
			}

			int secondLength = valueArray[0].length();
			int thirdLength = valueArray[1].length();

			// allowed combinations of area code length and number length
			if (!((secondLength == 2 && thirdLength < 9
					&& thirdLength > 6)
					|| (secondLength == 3 && thirdLength < 8 && thirdLength > 5) || (secondLength == 4 && thirdLength < 6 && thirdLength > 4))) {
				return false;
			}

			if (valueArray.length == 3) {
				// The extension part may be at most 6 characters long.
				if (!(valueArray[2].length() == 0
						|| valueArray[2].length() == 1
						|| valueArray[2].length() == 2
						|| valueArray[2].length() == 3
						|| valueArray[2].length() == 4
						|| valueArray[2].length() == 5
						|| valueArray[2].length() == 6
						)) {
					return false;
				} else
					return true;
			}
		}

		// Reached by null values, by valid two-part values and by values with four or more parts.
		return true;
	}

	private String getValidatePhoneErrorMessage() {
		return JSFHelper
				.getResource("you.enter.an.invalid.phone");
	}
}
