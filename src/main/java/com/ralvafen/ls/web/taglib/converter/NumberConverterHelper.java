/*
 * Builds DecimalFormat objects for currency and plain-number display from system parameters. The
 * two no-argument methods read a digit-grouping pattern, a decimal precision and a decimal
 * separator from SystemParameterManager and hand them to the three-argument method. That method
 * takes the grouping character from the pattern and rewrites the pattern with the standard ','
 * placeholder. It then appends the fraction part and fixes the number of fraction digits to the
 * precision.
 */
package com.ralvafen.ls.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NumberConverterHelper {

    public static DecimalFormat getCurrencyFormatter() {
        String digitGrouping = SystemParameterManager.getInstance()
                .getCurrencyDigitGrouping();
        String decimalPrecision = String.valueOf(SystemParameterManager
                .getInstance().getCurrencyDecimalPrecision());
        String decimalSeparator = SystemParameterManager.getInstance().getCurrencyDecimalSeparator();
        return getNumberFormatter(digitGrouping, decimalPrecision, decimalSeparator);
    }

    public static DecimalFormat getNumberFormatter() {
        String digitGrouping = SystemParameterManager.getInstance()
                .getNumberDigitGrouping();
        String decimalPrecision = String.valueOf(SystemParameterManager
                .getInstance().getNumberDecimalPrecision());
        String decimalSeparator = SystemParameterManager.getInstance().getNumberDecimalSeparator();
        return getNumberFormatter(digitGrouping, decimalPrecision, decimalSeparator);
    }

    public static DecimalFormat getNumberFormatter(String digitGrouping,String decimalPrecision,String separator) {
        // The separator must be non-empty and decimalPrecision must parse as an int, otherwise
        // this throws before any format is built.
        char decimalSeparator = separator.charAt(0);
        int precision = Integer.parseInt(decimalPrecision);

        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        sym.setDecimalSeparator(decimalSeparator);
        char groupingSeparator = ',';

        // The pattern needs a run of '#', one non-'#' character and at least one more character,
        // and that character becomes the grouping separator. For example "#.###" yields '.', while
        // "####" does not match and keeps the ',' default.
        Pattern p = Pattern.compile("^(#+)([^#]).+");
        Matcher m = p.matcher(digitGrouping);
        if (m.matches()) {
            groupingSeparator = m.group(2).charAt(0);
            sym.setGroupingSeparator(groupingSeparator);
        }

        // DecimalFormat patterns always use ',' for grouping, and the symbols object supplies the
        // displayed character, so "#.###" becomes "#,###".
        String numberFormat = StringUtils.replaceChars(digitGrouping,
                groupingSeparator, ',');
        // With precision 2 the pattern becomes "#,###.##"; precision 0 adds no fraction part at
        // all.
        if (precision > 0) {
            numberFormat += '.';
            for (int i = 0; i < precision; i++) {
                numberFormat += '#';
            }
        }

        DecimalFormat df = new DecimalFormat(numberFormat);
        // Symbols are applied after the pattern is parsed, so with grouping "#.###", precision 2
        // and separator "," the value 1234.5 formats as "1.234,50".
        df.setDecimalFormatSymbols(sym);
        df.setMaximumFractionDigits(precision);
        // Equal minimum and maximum force exactly precision fraction digits, padding with zeros
        // and rounding longer fractions.
        df.setMinimumFractionDigits(precision);

        return df;
    }
}
