/*
 * Converts between percentage text shown to the user and a fraction stored in a BigDecimal or
 * Object property, moving the decimal point two places in each direction. getFormatter builds a
 * new DecimalFormat from the component's digit grouping, decimal precision and decimal separator.
 * On submit, the text is parsed to a BigDecimal, shifted left and returned as a string; on render,
 * the value or the component's default is shifted right, rescaled with the rounding mode from the
 * system parameter and formatted, with grouping separators removed unless the component's io is
 * "IN".
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
import com.ralvafen.foundation.web.taglib.percent.HtmlPercentComponent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class PercentConverter implements Converter {
	/**
	 * HALF_UP when the system's number-round parameter is on; otherwise UNNECESSARY, which makes
	 * setScale throw ArithmeticException if digits would be dropped.
	 */
	protected RoundingMode getRoundingMode() {
		RoundingMode numberRoundingMode = null;
		boolean numberRound = SystemParameterManager.getInstance().isNumberRound();
		if (numberRound) {
			numberRoundingMode = RoundingMode.HALF_UP;
		} else {
			numberRoundingMode = RoundingMode.UNNECESSARY;
		}
		return numberRoundingMode;
	}

	/**
	 * Any type other than BigDecimal or Object, including a null type, throws a ConverterException
	 * naming the expression.
	 */
	private void checkValidType(Class type, String expression) {
		// Only BigDecimal or Object bindings are allowed; both get the parsed value with the
		// shift by two places.
		if (!BigDecimal.class.equals(type) && !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression + " must be BigDecimal, but it was " + type;
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	/**
	 * The component must be an HtmlNumberComponent; its three string attributes feed
	 * getNumberFormatter.
	 */
	protected DecimalFormat getFormatter(UIComponent component) {
		HtmlNumberComponent numberComponent = (HtmlNumberComponent) component;
		String digitGrouping = numberComponent.getDigitGrouping();
		String decimalPrecision = numberComponent.getDecimalPrecision();
		String decimalSeparator = numberComponent.getDecimalSeparator();
		return getNumberFormatter(digitGrouping, decimalPrecision, decimalSeparator);
	}

	/**
	 * Builds the pattern from the grouping text plus one '#' per decimal place: with grouping "#
	 * ###", precision 2 and separator ".", the space becomes the grouping symbol and the pattern
	 * is "#,###.##", printing exactly two decimals.
	 */
	public DecimalFormat getNumberFormatter(String digitGrouping, String decimalPrecision,
			String separator) {
		// The separator must be non-empty and the precision a decimal integer, otherwise charAt or
		// parseInt throws.
		char decimalSeparator = separator.charAt(0);
		int precision = Integer.parseInt(decimalPrecision);
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator(decimalSeparator);

		char groupingSeparator = ',';
		// When the grouping text is not a run of '#' followed by one other character and more
		// text, the pattern is used as given and the grouping symbol stays the default-locale one
		// from new DecimalFormatSymbols().
		Pattern p = Pattern.compile("^(#+)([^#]).+");
		Matcher m = p.matcher(digitGrouping);
		if (m.matches()) {
			groupingSeparator = m.group(2).charAt(0);
			sym.setGroupingSeparator(groupingSeparator);
		}
		// The pattern syntax needs ',' for grouping, so the custom separator is swapped back to
		// ',' here and supplied through the symbols instead.
		String numberFormat = StringUtils.replaceChars(digitGrouping, groupingSeparator, ',');
		// A precision of 0 leaves a trailing '.', e.g. "#,###.", which makes the format always
		// show the decimal separator until getAsString turns that off.
		numberFormat = numberFormat + '.';
		for (int i = 0; i < precision; i++) {
			numberFormat = numberFormat + '#';
		}
		DecimalFormat df = new DecimalFormat(numberFormat);
		df.setDecimalFormatSymbols(sym);
		df.setMaximumFractionDigits(precision);
		df.setMinimumFractionDigits(precision);

		return df;
	}

	public Object getAsObject(FacesContext facesContext, UIComponent component, String val) throws ConverterException {
		if (StringUtils.isNotBlank(val)) {
			// The component must be an HtmlPercentComponent, which supplies the empty text,
			// decimals flag and io setting.
			HtmlPercentComponent percentComponent = (HtmlPercentComponent) component;
			if (val.equals(percentComponent.getEmptyText())){
				return null;
			}

			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();
				checkValidType(type, expression);
				try {
					if (BigDecimal.class.equals(type) || Object.class.equals(type)) {
						BigDecimal value = null;
						DecimalFormat df = getFormatter(component);					
						df.setParseBigDecimal(true);
						// The one-argument parse ignores trailing text, so "12.5%" parses as 12.5;
						// only text with no leading number throws ParseException.
						value = (BigDecimal) df.parse(val);
						// Turns the entered percentage into a fraction: 12.5 becomes 0.125 and the
						// string "0.125" is returned.
						BigDecimal result = value.movePointLeft(2);
						return result.toString();
					}
				} catch (ParseException e) {
					FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
					throw new ConverterException(errorMessage);
				}
			}
		}
		return null;
	}

	public String getAsString(FacesContext facesContext, UIComponent component, Object val) throws ConverterException {
		HtmlPercentComponent percentComponent = (HtmlPercentComponent) component;
		String value = null;
		if (val != null) {
			// The value's toString must be numeric text, because it is handed to new BigDecimal
			// below.
			value = val.toString();
		} else {
			String clientId = component.getClientId(facesContext);
			if(facesContext.getExternalContext().getRequestParameterValuesMap().get(clientId+"_dv_flag") == null) {
				String defaultValue = ConverterHelper.getDefaultValue(component);
				if (StringUtils.isNotBlank(defaultValue)) {
					value = defaultValue;
				}
			}
		}
		if (StringUtils.isNotBlank(value)) {
			DecimalFormat df = getFormatter(component);
			// Non-numeric text throws NumberFormatException, which is not caught here.
			BigDecimal bd = new BigDecimal(value);
			// The stored fraction becomes a percentage: 0.12345 becomes 12.345.
			bd = bd.movePointRight(2);
			if (percentComponent.isAllowDecimals()) {
				df.setDecimalSeparatorAlwaysShown(false);
				// With precision 2 and HALF_UP, 12.345 becomes 12.35; under UNNECESSARY the same
				// value throws ArithmeticException.
				bd = bd.setScale(df.getMaximumFractionDigits(), getRoundingMode());
			} else {
				// Whole percentages only: 12.5 becomes 13 with HALF_UP, and cutting the maximum
				// fraction digits to 0 also lowers the minimum so no decimals print.
				bd = bd.setScale(0, getRoundingMode());
				df.setMaximumFractionDigits(0);
				df.setDecimalSeparatorAlwaysShown(false);
			}
			String output = df.format(bd);
			// getIo must not be null; only "IN", ignoring case, keeps grouping, any other value
			// strips it, e.g. "1,234.50" becomes "1234.50".
			if (percentComponent.getIo().equalsIgnoreCase("IN")) {
				return output;
			} else {
				char groupingSeparator = df.getDecimalFormatSymbols().getGroupingSeparator();
				// The separator is escaped with a backslash because replaceAll takes a regex, so a
				// metacharacter such as '.' is matched literally.
				return output.replaceAll("\\" + groupingSeparator, "");
			}
		}
		return null;
	}

	/**
	 * Resource key of the message shown when the text cannot be parsed as a percentage.
	 */
	protected String getErrorMessage() {
		return JSFHelper.getResource("the.invalid.percent");
	}
}
