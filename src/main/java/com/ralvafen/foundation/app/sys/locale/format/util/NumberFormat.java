/*
 * Formats and parses numbers using the separators, minus sign, grouping and fraction rules defined
 * for an organization, language and value type. When the organization has no definition, it walks
 * up parent organizations, and after that falls back to a default definition from
 * LocalFormatUtils. The static factories either return an instance cached per key or build a fresh
 * one, and an instance stays unparsed until init first runs parseFormat. The parsed fields then
 * drive getDecimalFormat, which builds one DecimalFormat that format and parse clone per call, and
 * buildFormatPattern, which compiles the regex behind isFormatted. Separately, getFormatString
 * loads every definition once into a cached map and resolves a raw definition string through the
 * same parent walk.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import com.ralvafen.foundation.app.sys.locale.format.ds.NumberSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.NumberSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Defines the number format details for an org + langId, with instances kept
 * in the cache.
 *
 */
public class NumberFormat {
	/**
	 * Organization whose definition is looked up; when null, parseFormat skips the lookup, so only
	 * an explicit numberFormat or the default definition applies.
	 */
	protected String orgId;

	protected String langId;

	/**
	 * Explicit pipe-separated definition; when not blank, parseFormat uses it and does not query
	 * the service.
	 */
	protected String numberFormat;

	protected char decimalSeparator = '.';

	protected char groupingSeparator = ',';

	protected String minusSign = "-";

	protected char percentSign = '%';

	/**
	 * Digits per group; parseFormat sets groupingUsed only when it reads a positive size, and
	 * buildFormatPattern treats anything below 1 as no grouping.
	 */
	protected int groupingSize = 0;

	protected boolean groupingUsed = false;

	protected int minimumFractionDigits = 0;

	protected int maximumFractionDigits = 3;

	protected String currencyCode = null;

	protected String currencySymbol = null;

	/**
	 * Built once by getSimpleNumberFormat and kept for the life of the instance; format and parse
	 * work on clones of it.
	 */
	protected DecimalFormat decimalFormat = null;

	/**
	 * Set only after parseFormat completes, so a parse that throws leaves it false and the next
	 * call retries.
	 */
	private boolean inited = false;

	/**
	 * Compiled on first use by isFormatted from the parsed separators and grouping size.
	 */
	protected Pattern formattedNumber = null;

	/**
	 * String form of the value type, passed to the service as an int; the two-argument constructor
	 * uses 1.
	 */
	protected String valueType;

	/**
	 * Cache region for the locale format instances; the key constants below prefix instance keys
	 * of the form prefix_orgId_langId_valueType, e.g. _number_10_en_1.
	 */
	protected static final String _CACHE_LOCALE_NUMBER_FORMAT = "com.ralvafen.foundation.app.sys.locale";

	protected static final String _CACHE_KEY_NUMBER = "_number";

	protected static final String _CACHE_KEY_CURRENCY = "_currency";

	protected static final String _CACHE_KEY_INTEGER = "_integer";

	protected static final String _CACHE_KEY_PERCENT = "_percent";

	/**
	 * Key of the map of all raw definitions, keyed orgId_langId, that getFormatString loads.
	 */
	protected static final String _CACHE_KEY_FORMATS = "number_formats";

	NumberFormat(String orgId, String langId) {
		this.orgId = orgId;
		this.langId = langId;
		this.valueType = String.valueOf(1);
	}

	NumberFormat(String orgId, String langId, String valueType) {
		this.orgId = orgId;
		this.langId = langId;
		this.valueType = valueType;
	}

	/**
	 * Uncached instance with no organization, so parseFormat goes straight to the default
	 * definition for a null orgId.
	 */
	public static NumberFormat getInstance() {
		return new NumberFormat(null, null, null);
	}
	
	public static IntegerFormat getIntegerInstance(){
		return new IntegerFormat(null, null, null);
	}
	

	public static NumberFormat getInstance(String orgId, String langId) {
		return getInstance(orgId, langId, String
				.valueOf(1));
	}

	public static NumberFormat getInstance(String orgId, String langId,
			String valueType) {
		String key = _CACHE_KEY_NUMBER + "_" + orgId + "_" + langId + "_"
				+ valueType;
		if (Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, key)) {
			return (NumberFormat) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT, key);
		}
		NumberFormat f = new NumberFormat(orgId, langId, valueType);
		Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, key, f);
		return f;
	}

	/**
	 * Uncached instance whose given definition string parseFormat splits on '|' instead of
	 * querying the service.
	 */
	public static NumberFormat getInstance(String numberFormat) {
		NumberFormat f = new NumberFormat(null, null, null);
		f.numberFormat = numberFormat;
		return f;
	}

	/**
	 * to get an integer format instance
	 * 
	 * @param numberFormat
	 */
	public static NumberFormat getIntegerInstance(String numberFormat) {		
		return new IntegerFormat(numberFormat);
	}

	/**
	 * to get an integer format instance
	 * 
	 * @param orgId
	 * @param langId
	 */
	public static NumberFormat getIntegerInstance(String orgId, String langId) {
		// The key ends in the fixed suffix 11 rather than a caller-supplied value type.
		String key = _CACHE_KEY_INTEGER + "_" + orgId+"_"+langId+"_"+11;
		if(Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, key)){
			return (NumberFormat) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT, key);
		}
		NumberFormat f = new IntegerFormat(orgId, langId);
		Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, key, f);
		return f;
	}

	/**
	 * to get an integer format instance
	 * 
	 * @param orgId
	 * @param langId
	 * @param valueType
	 */
	public static NumberFormat getIntegerInstance(String orgId, String langId,
			String valueType) {
		String key = _CACHE_KEY_INTEGER + "_" + orgId + "_" + langId+"_"+ valueType;
		if (Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, key)) {
			return (NumberFormat) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT, key);
		}
		NumberFormat f = new IntegerFormat(orgId, langId, valueType);
		Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, key, f);
		return f;
	}

	/**
	 * 
	 * @param orgId
	 * @param langId
	 * @return percentage format
	 */
	public static NumberFormat getPercentInstance(String orgId, String langId) {
		// The key ends in FormatConstant.GENERIC_PERCENT_FORMAT, the same value type that
		// PercentFormat(orgId, langId) assigns.
		String key = _CACHE_KEY_PERCENT + "_" + orgId+"_"+langId+"_"+FormatConstant.GENERIC_PERCENT_FORMAT;
		if(Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, key)){
			return (NumberFormat) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT, key);
		}
		NumberFormat f = new PercentFormat(orgId, langId);
		Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, key, f);
		return f;
	}

	/**
	 * @param valueType
	 *            
	 * @return percentage format
	 */
	public static NumberFormat getPercentInstance(String orgId, String langId,
			String valueType) {
		String key = _CACHE_KEY_PERCENT + "_" + orgId + "_" + langId+"_"+ valueType;
		if (Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, key)) {
			return (NumberFormat) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT, key);
		}
		NumberFormat f = new PercentFormat(orgId, langId, valueType);
		Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, key, f);
		return f;
	}

	/**
	 * 
	 * @param orgId
	 * @param langId
	 * @return the number format string for the orgId and langId, falling back
	 *         to parent organizations
	 */
	public static String getFormatString(String orgId, String langId) {
		// The fast path skips the lock once the map is cached, and the second check inside the
		// lock keeps a concurrent caller from loading the definitions again.
		if (Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, _CACHE_KEY_FORMATS))
			return getFormatStringFromCache(orgId, langId);
		synchronized (NumberFormat.class) {
			if (Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT,
					_CACHE_KEY_FORMATS)) {
				return getFormatStringFromCache(orgId, langId);
			}

			Map<String, String> formats = null;
			formats = new HashMap<String, String>();
			NumberSetService service = new NumberSetServiceImpl();
			// Loads every organization/language definition in one service call; a later duplicate
			// orgId_langId overwrites the earlier map entry.
			List<OrgLangParamVO> values = service.getNumberFormats();
			for (OrgLangParamVO vo : values) {
				formats.put(vo.getOrgId() + "_" + vo.getLangId(), vo
						.getParamValue());
			}
			Cache.put(_CACHE_LOCALE_NUMBER_FORMAT, _CACHE_KEY_FORMATS, formats);
			return getFormatStringFromCache(orgId, langId);
		}
	}

	/**
	 * Looks up orgId_langId, then climbs the parent chain: if org 12 has no entry but its parent
	 * 10 does, the entry for 10_langId is returned. Returns null if the map is not cached or the
	 * chain ends at a blank parent without a match.
	 */
	private static String getFormatStringFromCache(String orgId, String langId) {
		String format = null;
		Map<String, String> formats = null;
		if (!Cache.containsKey(_CACHE_LOCALE_NUMBER_FORMAT, _CACHE_KEY_FORMATS))
			return null;
		formats = (Map<String, String>) Cache.get(_CACHE_LOCALE_NUMBER_FORMAT,
				_CACHE_KEY_FORMATS);
		String key = orgId + "_" + langId;
		format = formats.get(key);
		String parentOrgId = orgId;
		while (format == null) {
			parentOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(
					parentOrgId);
			if (StringUtils.isBlank(parentOrgId))
				break;
			key = parentOrgId + "_" + langId;
			format = formats.get(key);
		}
		return format;
	}

	

	/**
	 * to get basic DecimalFormat instance
	 */
	private DecimalFormat getSimpleNumberFormat() {
		// The fields must be parsed before the pattern is built, so init runs first on every call.
		init();
		if (decimalFormat != null)
			return decimalFormat;
		synchronized (this) {
			if (decimalFormat != null)
				return decimalFormat;
			// construct DecimalFormat instance
			getDecimalFormat();
			
			return decimalFormat;
		}
	}

	/**
	 * Builds the pattern so that the last group before the 0 has groupingSize digits, which
	 * DecimalFormat takes as its grouping interval. Size 3 with 0 and 2 fraction digits gives
	 * ###,###,##0.##, while size 4 gives ###,###,###0.##.
	 */
	protected void getDecimalFormat() {
		StringBuffer pattern = new StringBuffer(24);

		// Whether setting to use separator
		pattern.append("###");
		if (groupingUsed) {
			pattern.append(',');
			pattern.append("###");
			pattern.append(',');
			for (int i = 0; i < groupingSize - 1; i++) {
				pattern.append("#");
			}
			pattern.append("0");
		} else
			pattern.append("0");

		// Setting decimals
		if (maximumFractionDigits > 0) {
			// Required fraction digits are zeros and optional ones are #, so min 1 and max 3 give
			// .0##; with a max of 0 no separator is added and values are rounded to integers.
			pattern.append('.');
			// First minimumFractionDigits 0
			for (int i = 0; i < minimumFractionDigits; i++)
				pattern.append("0");
			// After maximumFractionDigits has become #
			for (int i = minimumFractionDigits; i < maximumFractionDigits; i++)
				pattern.append("#");
		}

		// Set the symbol
		DecimalFormatSymbols sfs = new DecimalFormatSymbols();
		// Only the two separators are overridden; every other symbol comes from the default-locale
		// DecimalFormatSymbols.
		sfs.setDecimalSeparator(decimalSeparator);
		sfs.setGroupingSeparator(groupingSeparator);
		decimalFormat = new DecimalFormat(pattern.toString(), sfs);
		// A minusSign of "()" renders negatives as (1,234); any other minusSign string leaves the
		// symbols' default minus in place.
		if ("()".equals(minusSign)) {
			decimalFormat.setNegativePrefix("(");
			decimalFormat.setNegativeSuffix(")");
		}
	}

	/**
	 * Runs parseFormat at most once per instance, and because instances are shared through the
	 * cache, every user of a cache key sees the same parsed fields.
	 */
	private void init() {
		// Returns if initialized
		if (inited)
			return;
		// Synchronize code blocks
		synchronized (this) {
			if (inited)
				return;

			parseFormat();

			inited = true;
		}
	}

	/**
	 * Picks the definition in order of precedence: the explicit numberFormat, then the
	 * organization's definition climbing parent organizations, then the default from
	 * LocalFormatUtils.
	 */
	protected void parseFormat() {
		String numeric = "";
		if (StringUtils.isNotBlank(numberFormat)) {
			numeric = numberFormat;
		} else if (orgId != null) {
			// new Long(orgId) throws NumberFormatException for a non-numeric orgId, and valueType
			// must parse as an int.
			NumberSetService service = new NumberSetServiceImpl();
			// Get related definitions based on orgId and langId
			numeric = service.getOrgLangNumberFormat(new Long(orgId), langId,
					Integer.parseInt(valueType));
			// Find the superior organization if the number format is not
			// set under the orgId
			String parentOrgId = orgId;
			while (StringUtils.isBlank(numeric)) {
				parentOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(
						parentOrgId);
				if (StringUtils.isBlank(parentOrgId))
					break;
				numeric = service.getOrgLangNumberFormat(new Long(parentOrgId),
						langId, Integer.parseInt(valueType));
			}
		}

		if (StringUtils.isBlank(numeric)) {
			numeric = LocalFormatUtils.getDefaultNumberFormat(orgId);
		}
		if (StringUtils.isNotBlank(numeric)) {
			// The -1 limit keeps trailing empty fields, so .|,|-|%||| still has seven parts. The
			// fields are decimal separator, grouping separator, minus sign, percent sign, grouping
			// size, and minimum and maximum fraction digits; blank fields keep the defaults, so
			// ,|.|-|%|3|2|2 gives a ',' decimal, '.' grouping and two fixed fraction digits.
			String[] parts = numeric.split("\\|", -1);
			// The definition checks to see if it is valid
			if (parts.length < 7) {
				// A definition with fewer than seven fields is rejected, with the org, language,
				// value type and raw definition in the message.
				throw new RuntimeException(
						"Invalid numeric definition {org_id:" + orgId
								+ ",langId=" + langId + ",valueType="
								+ valueType + " format:" + numeric + "}");
			}
			if (StringUtils.isNotBlank(parts[0]))
				decimalSeparator = parts[0].charAt(0);
			if (StringUtils.isNotBlank(parts[1]))
				groupingSeparator = parts[1].charAt(0);
			if (StringUtils.isNotBlank(parts[2]))
				minusSign = parts[2];
			if (StringUtils.isNotBlank(parts[3]))
				percentSign = parts[3].charAt(0);
			if (StringUtils.isNotBlank(parts[4])) {
				// A non-numeric size throws NumberFormatException; a size of 0 or less leaves
				// groupingUsed at its current value.
				groupingSize = Integer.parseInt(parts[4]);
				if (groupingSize > 0)
					groupingUsed = true;
			}
			if (StringUtils.isNotBlank(parts[5]))
				minimumFractionDigits = Integer.parseInt(parts[5]);
			if (StringUtils.isNotBlank(parts[6]))
				maximumFractionDigits = Integer.parseInt(parts[6]);
			

		}
	}

	/**
	 * Formats on a clone because DecimalFormat is not thread-safe and this instance may be shared
	 * through the cache.
	 */
	public String format(Long l) {
		return ((DecimalFormat) getSimpleNumberFormat().clone()).format(l);
	}

	public String format(Double d) {
		return ((DecimalFormat) getSimpleNumberFormat().clone()).format(d);
	}

	public String format(Object obj) {
		return ((DecimalFormat) getSimpleNumberFormat().clone()).format(obj);
	}

	/**
	 * As with DecimalFormat.parse, returns a Long when the text has no fraction and fits one,
	 * otherwise a Double; with a "()" minus sign, negatives are expected in parentheses.
	 */
	public Number parse(String s) throws ParseException {
		return ((DecimalFormat) getSimpleNumberFormat().clone()).parse(s);
	}

	public char getDecimalSeparator() {
		init();
		return decimalSeparator;
	}

	public char getGroupingSeparator() {
		init();
		return groupingSeparator;
	}

	public String getMinusSign() {
		init();
		return minusSign;
	}

	public char getPercentSign() {
		init();
		return percentSign;
	}

	public int getGroupingSize() {
		init();
		return groupingSize;
	}

	public boolean isGroupingUsed() {
		init();
		return groupingUsed;
	}

	public String getCurrencyCode() {
		init();
		return currencyCode;
	}

	public String getCurrencySymbol() {
		init();
		return currencySymbol;
	}

	/**
	 * Unlike the getters above, this does not call init, so until something triggers parsing it
	 * returns the default 0 rather than the parsed value.
	 */
	public int getMinimumFractionDigits() {
		return this.minimumFractionDigits;
	}

	/**
	 * The setters only change fields: once the DecimalFormat or regex is built they no longer
	 * affect format, parse or isFormatted, and before init any non-blank field of the definition
	 * overwrites them.
	 */
	public void setMinimumFractionDigits(int minimumFractionDigits) {
		this.minimumFractionDigits = minimumFractionDigits;
	}

    public int getMaximumFractionDigits() {
    	return this.maximumFractionDigits;
    }	
    
	public void setMaximumFractionDigits(int maximumFractionDigits) {
		this.maximumFractionDigits = maximumFractionDigits;
	}	

	public void setDecimalSeparator(char decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public void setGroupingSeparator(char groupingSeparator) {
		this.groupingSeparator = groupingSeparator;
	}

	public void setMinusSign(String minusSign) {
		this.minusSign = minusSign;
	}

	public void setPercentSign(char percentSign) {
		this.percentSign = percentSign;
	}

	public void setGroupingSize(int groupingSize) {
		this.groupingSize = groupingSize;
	}

	public void setGroupingUsed(boolean groupingUsed) {
		this.groupingUsed = groupingUsed;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	
	/**
	 * When both fraction counts are 0, the integer pattern is rebuilt by hand, so grouping 3 with
	 * "()" gives (###,###,##0). Otherwise DecimalFormat.toPattern returns its own form, e.g.
	 * #,##0.## for a built ###,###,##0.##.
	 */
	public String getPattern() {
		DecimalFormat format = getSimpleNumberFormat();
		if(maximumFractionDigits==0 && minimumFractionDigits == 0){
			StringBuffer pattern = new StringBuffer(24);

			// Whether setting to use separator
			pattern.append("###");
			if (groupingUsed) {
				pattern.append(',');
				pattern.append("###");
				pattern.append(',');
				for (int i = 0; i < groupingSize - 1; i++) {
					pattern.append("#");
				}
				pattern.append("0");
			} else
				pattern.append("0");
			if ("()".equals(minusSign)) {
				pattern = new StringBuffer("(").append(pattern).append(")");
			}
			return pattern.toString();
		}
		return format.toPattern();
	}
	
	/**
	 * Use this method to pre-validate numbers.<br>
	 * 
	 * @param n
	 * @return true:This number conforms to the corresponding number format
	 */
	public boolean isFormatted(String n) {
		// Matches the whole string, so a sign, spaces or a leading or trailing separator make it
		// false; the regex is built on the first call and reused.
		init();
		if (formattedNumber == null)
			buildFormatPattern();
		return formattedNumber.matcher(n).matches();
	}

	protected void buildFormatPattern(){
		// With grouping below 1 it accepts digits with an optional fraction, such as 1234.5.
		// Otherwise it takes one to groupingSize leading digits followed by full groups, so with
		// 3, ',' and '.', 1,234.56 matches but 1234 and 12,34 do not.
		String p = null;
		if (groupingSize < 1)
			p = "\\d+(\\" + decimalSeparator + "\\d+)?";
		else
			p = "\\d{1," + groupingSize + "}(" + Pattern.quote(String.valueOf(groupingSeparator)) + "\\d{"
					+ groupingSize + "})*(\\" + decimalSeparator + "\\d+)?";

		formattedNumber = Pattern.compile(p);
	}
}
