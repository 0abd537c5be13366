/*
 * Formats and parses dates for an organization and language using patterns loaded once per
 * instance. getInstance shares instances through the locale-format cache keyed by organization and
 * language; a null organization yields an uncached instance that keeps the built-in default
 * patterns. init, called by the constructor, the pattern getters, format and parse, runs
 * parseFormat once: the patterns come from the organization's date-time record, else its nearest
 * ancestor's, else the short-date parameter. format and parse map a FormatConstant type to a
 * pattern and use a private copy of a SimpleDateFormat built once per type.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.app.sys.locale.format.ds.DateVsTimeSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.DateVsTimeSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.DateVsTimeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.para.Para;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides locale specific date and time formatting. Instances are cached
 * per organization and language.
 */
public class DateTimeFormat {

	private static Log logger = Log.getLogger(LocalFormatUtils.class);

	protected String orgId;

	protected String langId;

	/**
	 * These defaults stay in effect when no record is found for the organization or any ancestor,
	 * except that the short and full date patterns may come from the parameter read in
	 * parseFormat.
	 */
	private String shortDateFormatString = Env.DATE_DEFAULT_FORMAT;

	private String longDateFormatString = "EEEE MMMM dd yyyy";

	private String timeFormatString = Env.TIME_DEFAULT_FORMAT;

	private String fullDateFormatString = Env.DATE_DEFAULT_FORMAT + " "
			+ Env.TIME_DEFAULT_FORMAT;

	private String longYearMonthFormatString = "MM/yyyy";

	private String shortYearMonthFormatString = "MM/yyyy";

	/**
	 * One template per format type, keyed "format_<type>"; callers only ever receive clones of
	 * these.
	 */
	private Map<String, SimpleDateFormat> simpleDateFormatMap = new HashMap<String, SimpleDateFormat>();

	/**
	 * Set once parseFormat has run; after that, changing orgId or langId does not reload the
	 * patterns.
	 */
	private boolean inited = false;

	private static final String _CACHE_DATE_TIME_FORMAT = FormatConstant._CACHE_LOCALE_FORMAT;

	private static final String _CACHE_KEY_DATE = "_date_and_time";

	/**
	 * Used only for a null organization; init then keeps the default patterns, because parseFormat
	 * needs both ids.
	 */
	private DateTimeFormat() {

	}

	private DateTimeFormat(String orgId, String langId) {
		this.orgId = orgId;
		this.langId = langId;

		// Patterns are loaded eagerly so a cached instance is ready before it is shared.
		this.init();
	}

	/**
	 * Get DataTimeFormat from cache by orgId and langId
	 */
	public static DateTimeFormat getInstance(String orgId, String langId) {
		if (orgId == null) {
			return new DateTimeFormat();
		}

		// e.g. orgId "10" and langId "en" give "_date_and_time_10_en".
		String key = _CACHE_KEY_DATE + "_" + orgId + "_" + langId;
		if (Cache.containsKey(_CACHE_DATE_TIME_FORMAT, key)) {
			return (DateTimeFormat) Cache.get(_CACHE_DATE_TIME_FORMAT, key);
		}

		DateTimeFormat f = new DateTimeFormat(orgId, langId);
		Cache.put(_CACHE_DATE_TIME_FORMAT, key, f);
		return f;
	}

	/**
	 * Formats a date with the format of the given type.
	 * 
	 * @param formatType
	 *            refers to the com.ralvafen.foundation.app.sys.locale.format.util.FormatConstant.<b>..._FORMAT
	 */
	public String format(Date date, int formatType) {
		// A type outside 2 to 7 throws NullPointerException, because getFormatByType returns null
		// and SimpleDateFormat rejects a null pattern.
		return getSimpleDateFormat(formatType).format(date);
	}

	private SimpleDateFormat getSimpleDateFormat(int formatType) {
		// The per-type SimpleDateFormat map is guarded by its own lock, and since a
		// SimpleDateFormat is not thread-safe, each caller gets its own copy of the cached one.
		init();

		String key = "format_" + formatType;

		synchronized (simpleDateFormatMap) {
			SimpleDateFormat simpleDateFormat = simpleDateFormatMap.get(key);

			if (simpleDateFormat == null) {
				// The template is built from the pattern current at first use; later setter calls
				// do not change templates already in the map.
				simpleDateFormat = getDateFormat(formatType);
				simpleDateFormatMap.put(key, simpleDateFormat);
			}

			return (SimpleDateFormat) simpleDateFormat.clone();
		}
	}

	private SimpleDateFormat getDateFormat(int formatType) {
		// Only the long pattern gets the language's locale, so its day and month names follow the
		// language; other patterns use the JVM default locale.
		if (FormatConstant.LONG_DATE_FORMAT == formatType) {
			DateVsTimeSetService service = new DateVsTimeSetServiceImpl();
			String langIsoCode = null;
			try {
				langIsoCode = service.getLangISOCodeById(langId);
			} catch (Exception e) {
				// ignored; the default locale is used
			}

			if (!StringUtils.isNullOrEmpty(langIsoCode)) {
				return new SimpleDateFormat(getFormatByType(formatType),
						getLocale(langIsoCode));
			}

		}

		return new SimpleDateFormat(getFormatByType(formatType));
	}

	private Locale getLocale(String langIsoCode) {
		// "en_US" gives language "en" and country "US"; "en" gives only a language; any third part
		// is dropped.
		String[] parts = langIsoCode.split("_");

		if (parts.length > 1) {
			return new Locale(parts[0], parts[1]);
		}

		return new Locale(langIsoCode);
	}

	private String getFormatByType(int formatType) {
		switch (formatType) {
		case FormatConstant.SHORT_DATE_FORMAT:
			return this.shortDateFormatString;
		case FormatConstant.LONG_DATE_FORMAT:
			return this.longDateFormatString;
		case FormatConstant.TIME_FORMAT:
			return this.timeFormatString;
		case FormatConstant.FULL_DATE_FORMAT:
			return this.fullDateFormatString;
		case FormatConstant.LONG_YEAR_MONTH_FORMAT:
			return this.longYearMonthFormatString;
		case FormatConstant.SHORT_YEAR_MONTH_FORMAT:
			return this.shortYearMonthFormatString;
		default:
			return null;
		}
	}

	/**
	 * Parses text from a string to produce a date.
	 * 
	 * @param source
	 *            A String whose beginning should be parsed.
	 * @param formatType
	 *            refers to FormatConstant.LONG_DATE_FORMAT or
	 *            FormatConstant.SHORT_DATE_FORMAT
	 * @return A date parsed from the string.
	 * @exception ParseException
	 *                if the beginning of the specified string cannot be parsed.
	 * 
	 */
	public Date parse(String source, int formatType) throws ParseException {
		// The copy belongs to this call alone, so concurrent parses share no parser state.
		SimpleDateFormat f = getSimpleDateFormat(formatType);
		return f.parse(source);
	}

	private void init() {
		// Unsynchronized fast path; the check is repeated under the lock so parseFormat runs once
		// per instance.
		if (this.inited) {
			return;
		}

		synchronized (this) {
			if (this.inited) {
				return;
			}
			parseFormat();
			this.inited = true;
		}
	}

	/**
	 * Load the format strings of the organization, falling back to the parent
	 * organizations and then to the default date format parameter.
	 */
	protected void parseFormat() {

		// Leaves the default patterns when either id is missing.
		if (this.orgId == null || this.langId == null) {
			return;
		}

		DateVsTimeSetService service = new DateVsTimeSetServiceImpl();
		DateVsTimeVO vo = null;

		// get from user's organization
		try {
			// A failed lookup, including a non-numeric orgId, is logged at debug level and treated
			// as no record, which moves the search to the parent organizations.
			vo = service.getDateVsTimeByOrgVsLang(new Long(this.orgId),
					this.langId);
		} catch (Exception e) {
			if (logger.isDebugEnabled()) {
				logger.debug("Date format not found; orgId=" + this.orgId
						+ ",langId=" + this.langId);
			}
		}

		// get from user's parent organization
		String pOrgId = this.orgId;
		// Stops at the first ancestor that has a record, or when the parent id comes back null or
		// empty.
		while (vo == null) {
			pOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(pOrgId);

			if (StringUtils.isNullOrEmpty(pOrgId)) {
				break;
			}

			try {
				vo = service.getDateVsTimeByOrgVsLang(new Long(pOrgId),
						this.langId);
			} catch (Exception e) {
				if (logger.isDebugEnabled()) {
					logger.debug("Date format not found; orgId=" + pOrgId
							+ ",langId=" + this.langId);
				}
			}
		}

		if (vo != null) {
			// A found record replaces all six patterns, including any it leaves empty.
			this.shortDateFormatString = vo.getShortDateFormat();
			this.longDateFormatString = vo.getLongDateFormat();
			this.timeFormatString = vo.getTimeFormat();
			this.fullDateFormatString = vo.getFullDateFormat();
			this.longYearMonthFormatString = vo.getLongYearMonthFormat();
			this.shortYearMonthFormatString = vo.getShortYearMonthFormat();
		} else {
			String shortDateDefaultFormat = null;
			try {
				// The organization id is passed as text or as a Long depending on
				// CheckTableFieldDiff.isOrganIdVarcharType().
				if (CheckTableFieldDiff.isOrganIdVarcharType()) {
					shortDateDefaultFormat = Para.getParaValue(
							1001000006L,
							this.orgId, null, null);
				} else {
					shortDateDefaultFormat = Para.getParaValue(
							1001000006L,
							new Long(this.orgId), null, null);
				}
				// Any failure while reading the parameter is swallowed and the defaults stay.
				if (!StringUtils.isNullOrEmpty(shortDateDefaultFormat)) {
					this.shortDateFormatString = shortDateDefaultFormat;
				}
			} catch (Exception ex) {

			}
			// Full date becomes the parameter's short pattern, a space and the time pattern, e.g.
			// "dd.MM.yyyy" and "HH:mm" give "dd.MM.yyyy HH:mm".
			if (!StringUtils.isNullOrEmpty(shortDateDefaultFormat)) {
				this.fullDateFormatString = shortDateDefaultFormat + " "
						+ this.timeFormatString;
			}
		}
	}

	public String getOrgId() {
		return orgId;
	}

	/**
	 * Changing the id after init does not reload the patterns.
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getLangId() {
		return langId;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	public String getShortDateFormatString() {
		// Loads the patterns on first use for instances that skipped the eager init.
		init();
		return this.shortDateFormatString;
	}

	/**
	 * Setters do not call init, so a later first init may overwrite the value, and templates
	 * already in simpleDateFormatMap keep the old pattern.
	 */
	public void setShortDateFormatString(String shortDateFormatString) {
		this.shortDateFormatString = shortDateFormatString;
	}

	public String getLongDateFormatString() {
		init();
		return this.longDateFormatString;
	}

	public void setLongDateFormatString(String longDateFormatString) {
		this.longDateFormatString = longDateFormatString;
	}

	public String getTimeFormatString() {
		init();
		return this.timeFormatString;
	}

	public void setTimeFormatString(String timeFormatString) {
		this.timeFormatString = timeFormatString;
	}

	public String getFullDateFormatString() {
		init();
		return this.fullDateFormatString;
	}

	public void setFullDateFormatString(String fullDateFormatString) {
		this.fullDateFormatString = fullDateFormatString;
	}

	public String getLongYearMonthFormatString() {
		init();
		return this.longYearMonthFormatString;
	}

	public void setLongYearMonthFormatString(String longYearMonthFormatString) {
		this.longYearMonthFormatString = longYearMonthFormatString;
	}

	public String getShortYearMonthFormatString() {
		init();
		return this.shortYearMonthFormatString;
	}

	public void setShortYearMonthFormatString(
			String shortYearMonthFormatString) {
		this.shortYearMonthFormatString = shortYearMonthFormatString;
	}

	
}
