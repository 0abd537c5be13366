/*
 * Reorders code table rows, each holding id, code, an optional third value and a description in
 * columns 0 to 3. Each row is reduced to a key made of its description, the -I18n- separator and
 * its id. The keys are sorted by the locale's Collator in recombine or by plain String order in
 * recombine2, or kept in input order when orderflag is false. recombinekeyvalue then rebuilds the
 * rows in key order by looking up each column in a Hashtable filled under the same keys, and moves
 * the row whose description matches a word configured for the table and locale to the end.
 */
package com.ralvafen.foundation.module.tag.i18n.lang.comparator;

import com.ralvafen.foundation.common.config.CodeTableTagConfig;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * <p>
 * Description: used to process code table multilingual
 * </p>
 */
public class I18nComparator {

	String[][] str = null;

	private static final Log logger = Log.getLogger(I18nComparator.class);

	// separator
	private String separator = "-I18n-";

	/**
	 * recombine primary data
	 * 
	 * @param orginstr
	 *            primary data
	 * @param tablename
	 *            code table name
	 * @param locale
	 *            locale
	 * @param orderflag
	 *            need resort or not
	 * @return result data
	 */
	public String[][] recombine(String[][] orginstr, String tablename,
			Locale locale, boolean orderflag) {
		String[][] resultstr = null;
		String[] comparativestr = null;
		String word = null;
		if (logger.isDebugEnabled()) {
			logger.debug(orderflag ? "  resort" : " not resort");
		}
		if (orginstr == null || orginstr.length == 0)
			return resultstr;

		str = orginstr;
		comparativestr = getcompartivestr(orginstr);

		if (orderflag) {
			// Collator orders the keys by the locale's language rules rather than by raw character
			// codes.
			Comparator cmp = Collator.getInstance(locale);
			Arrays.sort(comparativestr, cmp);
		}

		resultstr = recombinekeyvalue(orginstr, comparativestr, tablename,
				locale);
		return resultstr;
	}

	public String[][] recombine2(String[][] orginstr, String tablename,
			Locale locale, boolean orderflag) {
		String[][] resultstr = null;
		String[] comparativestr = null;
		String word = null;
		if (logger.isDebugEnabled()) {
			logger.debug(orderflag ? "  resort" : " not resort");
		}
		if (orginstr == null || orginstr.length == 0)
			return resultstr;

		str = orginstr;
		comparativestr = getcompartivestr(orginstr);

		if (orderflag) {
			// Plain compareTo order, which is case-sensitive, with nulls placed first; keys from
			// getcompartivestr are never null, because a null description becomes the text null.
			Comparator<String> cmp = new Comparator<String>() {
				public int compare(String o1, String o2) {
					if (o1 == null) {
						return o2 == null ? 0 : -1;
					} else {
						if (o2 == null) {
							return 1;
						} else {
							return o1.compareTo(o2);
						}
					}
				}
			};
			Arrays.sort(comparativestr, cmp);
		}
		resultstr = recombinekeyvalue(orginstr, comparativestr, tablename,
				locale);
		return resultstr;
	}

	/**
	 * compose compare string
	 * 
	 * @param orginstr
	 * @return
	 */
	private String[] getcompartivestr(String[][] orginstr) {
		String[] resultstr = null;
		Vector vt = new Vector();
		for (int i = 0; i < orginstr.length; i++) {
			// Example: the row {"7", "A1", null, "Apple"} gives the key Apple-I18n-7; the id keeps
			// the keys of rows with equal descriptions apart.
			vt.add(orginstr[i][3] + separator + orginstr[i][0]);
			resultstr = new String[vt.size()];
			vt.copyInto(resultstr);
		}
		return resultstr;
	}

	/**
	 * recombine data
	 * 
	 * @param orginstr
	 * @param values
	 * @param tablename
	 * @param locale
	 * @return
	 */
	private String[][] recombinekeyvalue(String[][] orginstr, String[] values,
			String tablename, Locale locale) {
		String[][] resultstr = new String[orginstr.length][4];
		String descStr = null;
		Hashtable ht = convertarray(orginstr);

		// valueindex counts filled rows and i walks the sorted keys; once the matched key is
		// skipped, i runs one ahead of valueindex, so the loop fills rows 0 to length-2 and the
		// last row is filled afterwards.
		int valueindex = -1;
		CodeTableTagConfig cttc = new CodeTableTagConfig();
		String word = cttc.getProperty(tablename, locale);
		int matchindex = -1;
		for (int i = 0; i < orginstr.length; i++) {

			valueindex++;
			descStr = getDesc(values[i]);
			// locate the record whose desc matches the configured word
			if (i != (orginstr.length - 1) && !"".equals(word)
					&& descStr.equalsIgnoreCase(word)) {
				// Example with sorted keys Apple-I18n-1, Other-I18n-2, Pear-I18n-3 and the word
				// other: at i=1 the match is recorded and i jumps to 2, so row 1 gets Pear and the
				// loop ends, and Other is then written to row 2. A match on the last key is not
				// skipped because it is already last.
				matchindex = i;
				i++;
			}
			descStr = getDesc(values[i]);

			resultstr[valueindex][0] = (String) ht.get(values[i] + "0");
			resultstr[valueindex][1] = (String) ht.get(values[i] + "1");
			resultstr[valueindex][2] = (String) ht.get(values[i] + "2");
			resultstr[valueindex][3] = descStr;
		}
		// put the matched record in last row
		if (!"".equals(word) && matchindex != -1) {
			// Runs only when a match was skipped, so the last row receives the matched record.
			descStr = getDesc(values[matchindex]);

			resultstr[orginstr.length - 1][0] = (String) ht.get(values[matchindex]
					+ "0");
			resultstr[orginstr.length - 1][1] = (String) ht.get(values[matchindex]
					+ "1");
			resultstr[orginstr.length - 1][2] = (String) ht.get(values[matchindex]
					+ "2");
			resultstr[orginstr.length - 1][3] = descStr;
		}

		return resultstr;
	}

	/**
	 * convert array to hashtable
	 * 
	 * @param orginstr
	 * @return
	 */
	private Hashtable convertarray(String[][] orginstr) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < orginstr.length; i++) {
			// A null id or code aborts the whole recombine with RTException; a null third column
			// is stored as an empty string because Hashtable does not accept null values.
			if (null == orginstr[i][0] || null == orginstr[i][1])
				throw new RTException("id and code column can not be null");
			// Each row is stored three times, under its key plus the column digit 0, 1 or 2; rows
			// with the same description and id share keys, so the later row's values win.
			ht.put(orginstr[i][3] + separator + orginstr[i][0] + "0",
					orginstr[i][0]);
			ht.put(orginstr[i][3] + separator + orginstr[i][0] + "1",
					orginstr[i][1]);
			ht
					.put(orginstr[i][3] + separator + orginstr[i][0] + "2",
							orginstr[i][2] == null ? "" : orginstr[i][2]);
		}
		return ht;
	}

	/**
	 * @param descAndID
	 */
	private String getDesc(String descAndID) {
		String descStr;
		// The description is the text before the first separator, so a description that itself
		// contains -I18n- is cut short.
		int descEndIndex = descAndID.indexOf(separator);
		descStr = descAndID.substring(0, descEndIndex);
		return descStr;
	}
}
