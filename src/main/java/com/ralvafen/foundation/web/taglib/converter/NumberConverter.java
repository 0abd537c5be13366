/*
 * Converts between formatted number text and a numeric bean property, using the DecimalFormat
 * supplied by the HtmlNumberComponent for both parsing and display. On submit, the binding type
 * picks the parse: BigDecimal, String and Object bindings must parse the whole text to a
 * BigDecimal and receive its toString, while Long and Integer bindings parse a leading number and
 * narrow it. On render, the value is turned into a BigDecimal, rescaled with the rounding mode
 * chosen from the system parameter, and formatted. Both directions set parse or fraction options
 * on the formatter returned by getFormatter before using it.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class NumberConverter implements Converter {

	/**
	 * HALF_UP when the system's number-round parameter is on; otherwise UNNECESSARY, under which
	 * setScale throws ArithmeticException whenever digits would be lost, e.g. 1.235 scaled to two
	 * places.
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
	 * Accepts BigDecimal, Long, long, String, Object and Integer; int is not in the list, so a
	 * primitive int binding is rejected here.
	 */
	private void checkValidType(Class type, String expression) {
		if (!BigDecimal.class.equals(type) && !Long.class.equals(type) 
				&& !long.class.equals(type) 
				&& !String.class.equals(type) 
				&& !Object.class.equals(type) 
				&& !Integer.class.equals(type)) {
			String strMessage = "The property type of " + expression + " must be BigDecimal/Long/long/String/Integer, but it was " + type;
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	public Object getAsObject(FacesContext context, UIComponent component, String val) throws ConverterException {
		// This test uses isNotEmpty, so whitespace-only text goes on to the type check and parser
		// and fails there instead of becoming null.
		if (StringUtils.isNotEmpty(val)) {
			// The component must be an HtmlNumberComponent, which supplies both the empty text and
			// the formatter.
			HtmlNumberComponent numberComponent = (HtmlNumberComponent) component;
			if (val.equals(numberComponent.getEmptyText())){
				return null;
			}

			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				Class type = valueBinding.getType(context);
				String expression = valueBinding.getExpressionString();
				checkValidType(type, expression);

				DecimalFormat df = numberComponent.getFormatter();

				try {
					if (BigDecimal.class.equals(type)) {
						df.setParseBigDecimal(true);
						// Parsing with a ParsePosition lets the check demand the whole text be
						// consumed: "12abc" stops at index 2, short of length 5, and is rejected;
						// a total failure leaves the index at 0, so the null result is never used.
						ParsePosition pos = new ParsePosition(0);
						BigDecimal value = (BigDecimal) df.parse(val, pos);
						if (pos.getIndex() != val.length()) {
							throw new ParseException("Unparseable number: \"" + val + "\"", pos.getErrorIndex());
						}else{
							return value.toString();
						}
						
					} else if(Long.class.equals(type) || long.class.equals(type)) {
						df.setParseBigDecimal(false);
						// The one-argument parse stops at the first character it cannot read, so
						// "12abc" gives 12, and longValue drops any fraction, so "12.7" gives 12;
						// only text with no leading number throws ParseException.
						Long value = df.parse(val).longValue();
						return value;
					}else if (String.class.equals(type)) {
						df.setParseBigDecimal(true);
						ParsePosition pos = new ParsePosition(0);
						BigDecimal value = (BigDecimal) df.parse(val, pos);
						if (pos.getIndex() != val.length()) {
							throw new ParseException("Unparseable number: \"" + val + "\"", pos.getErrorIndex());
						}else{
							return value.toString();
						}
					}else if (Integer.class.equals(type)) {
						df.setParseBigDecimal(false);
						Number parsed = df.parse(val);
						// The range test is done on longValue, so 2147483648 is rejected while 3.9
						// passes and is truncated to 3.
						if (parsed.longValue() > Integer.MAX_VALUE || parsed.longValue() < Integer.MIN_VALUE) {
							throw new ParseException("Unparseable number: \"" + val + "\"", 0);
						}
						Integer value = parsed.intValue();
						return value;
					}else if (Object.class.equals(type)) {
						df.setParseBigDecimal(true);
						ParsePosition pos = new ParsePosition(0);
						BigDecimal value = (BigDecimal) df.parse(val, pos);
						if (pos.getIndex() != val.length()) {
							throw new ParseException("Unparseable number: \"" + val + "\"", pos.getErrorIndex());
						}else{
							return value.toString();
						}
					}
				} catch (ParseException e) {
					// ParseException from any branch becomes the localized message from
					// getErrorMessage.
					FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
					throw new ConverterException(errorMessage);
				}
			}
		}
		return null;
	}

	public String getAsString(FacesContext context, UIComponent component, Object val) throws ConverterException {
		String output = null;
		// Any RuntimeException below, such as ArithmeticException from UNNECESSARY rounding,
		// NumberFormatException from non-numeric text or ClassCastException from an unsupported
		// type, is rethrown wrapped with the component id.
		try {
			HtmlNumberComponent numberComponent = (HtmlNumberComponent) component;
			DecimalFormat df = numberComponent.getFormatter();

			BigDecimal bd = null;
			if (val != null) {
				if(val instanceof Long){
					bd = new BigDecimal(((Long) val).longValue());
			    }else if(val instanceof BigDecimal){
				    bd = (BigDecimal)val;
			    }else if(val instanceof Integer){
			    	 bd = new BigDecimal(((Integer) val).intValue());
			    }else{
			    		// Any type other than Long, BigDecimal or Integer is cast to String; a
			    		// blank string renders as null.
			    		String strValue = (String)val;
			    		if (StringUtils.isNotBlank(strValue)) {
			    			bd = new BigDecimal((String)val);
			    		} else {
			    			return null;
			    		}
				}
			} else {
				String clientId = component.getClientId(context);
				// When the request carries "<clientId>_dv_flag", bd stays null and the method
				// returns null.
				if(context.getExternalContext().getRequestParameterValuesMap().get(clientId+"_dv_flag") == null) {
					String defaultValue = ConverterHelper.getDefaultValue(component);
					if (StringUtils.isNotEmpty(defaultValue)) {
						// The default must be a BigDecimal literal, otherwise this throws
						// NumberFormatException.
						bd = new BigDecimal(defaultValue);
					} else {
						return null;
					}
				}
			}

			if(bd != null) {
				if(numberComponent.isAllowDecimals()){
					// Scales to the formatter's maximum fraction digits: with 2 digits and
					// HALF_UP, 1.005 becomes 1.01.
					bd = bd.setScale(df.getMaximumFractionDigits(), getRoundingMode());
				} else {
					// Whole numbers only: scale 0 and cap the formatter at zero fraction digits so
					// it prints no decimals, e.g. 12.5 with HALF_UP prints 13.
					bd = bd.setScale(0, getRoundingMode());
					df.setMaximumFractionDigits(0);
				}
				output = df.format(bd);
			}
			return output;
		} catch (RuntimeException e) {
			throw new RuntimeException("Component id = " + component.getId(), e);
		}
	}

	/**
	 * Resource key of the message shown when the text cannot be parsed as a number.
	 */
	protected String getErrorMessage() {
		return JSFHelper.getResource("the.invalid.number");
	}
}
