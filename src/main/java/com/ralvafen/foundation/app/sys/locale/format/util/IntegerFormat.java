/*
 * Specializes NumberFormat for whole numbers: parseFormat zeroes both fraction-digit limits after
 * the inherited settings load, parse narrows results to a long, and buildFormatPattern builds a
 * regular expression of digit groups. Three of the four constructors set the value type to the
 * INTEGER_FORMAT code.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import java.text.ParseException;
import java.util.regex.Pattern;

public class IntegerFormat extends NumberFormat{
	
	IntegerFormat(NumberFormat f) {
		super(f.orgId, f.langId);
		this.numberFormat = f.numberFormat;
		this.valueType = String.valueOf(FormatConstant.INTEGER_FORMAT);
	}

	IntegerFormat(String numberFormat) {
		super(null, null);
		this.numberFormat = numberFormat;
		this.valueType = String.valueOf(FormatConstant.INTEGER_FORMAT);
	}

	IntegerFormat(String orgId, String langId) {
		super(orgId, langId);
		this.valueType = String.valueOf(FormatConstant.INTEGER_FORMAT);
	}
	
	/**
	 * Keeps the given value type instead of the integer code.
	 */
	IntegerFormat(String orgId, String langId, String valueType) {
		super(orgId, langId, valueType);
	}	

	
	@Override
	public String format(Double d) {
		return super.format(d);
	}

	@Override
	public String format(Long l) {
		return super.format(l);
	}

	@Override
	public Number parse(String s) throws ParseException {

		// Narrows the parsed Number to a long, so a fractional result loses its fraction.
		return super.parse(s).longValue();
	}

	@Override
	protected void getDecimalFormat() {
		super.getDecimalFormat();
	}
	
	@Override
	protected void parseFormat() {
		super.parseFormat();
		this.maximumFractionDigits = 0;
		this.minimumFractionDigits = 0;
	}

	@Override
	protected void buildFormatPattern() {
		String p = null;
		if (this.groupingSize < 1) {
			p = "\\d+";
		} else {

			// With size 3 and separator ',' this gives "\d{1,3}(,\d{3})*", which matches
			// "1,234,567".
			p = "\\d{1," + this.groupingSize + "}("
					+ this.groupingSeparator + "\\d{" + this.groupingSize
					+ "})*";
		}

		this.formattedNumber = Pattern.compile(p);
	}

	
}
