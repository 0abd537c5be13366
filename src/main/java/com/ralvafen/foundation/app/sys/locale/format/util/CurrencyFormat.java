/*
 * Builds currency formatters for an organization, language and value type, and resolves the
 * pipe-separated definition string that configures them. The three-argument getInstance shares
 * instances through the locale-format cache, while the other factories create fresh ones.
 * parseFormat takes the definition from an explicit string, else from the currency service for the
 * organization or its nearest ancestor that has one, else from the default, and then overwrites
 * the inherited separators, digit counts, code and symbol with its fields. getFormatString is a
 * separate lookup that loads every organization-language format into one cached map and answers
 * from it with the same parent-organization fallback.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import com.ralvafen.foundation.app.sys.locale.format.ds.CurrencySetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.CurrencySetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CurrencyFormat extends NumberFormat {
	/**
	 * Cache key of the map from "orgId_langId" to format string, kept in the same cache region as
	 * the formatter instances.
	 */
	protected static final String _CACHE_KEY_FORMATS = "currency_formats";

	/**
	 * Explicit definition set by getInstance(String); when not blank it wins over any organization
	 * lookup in parseFormat.
	 */
	protected String currencyFormat;

	/**
	 * Copies only the organization and language of the given format; its other settings are not
	 * carried over.
	 */
	CurrencyFormat(NumberFormat f, String valueType) {
		super(f.orgId, f.langId, valueType);
	}

	CurrencyFormat(String orgId, String langId, String valueType) {
		super(orgId, langId, valueType);
	}

	/**
	 * Get system default currency format
	 */
	public static CurrencyFormat getInstance() {
		// With no organization, parseFormat skips the service lookup and falls back to the default
		// definition for a null organization.
		return new CurrencyFormat(null, null, null);
	}

	/**
	 * Get CurrencyFormat by formatString
	 */
	public static CurrencyFormat getInstance(String currencyFormat) {
		// Not cached, because the instance is tied to this one definition string.
		CurrencyFormat f = new CurrencyFormat(null, null, null);
		f.currencyFormat = currencyFormat;
		return f;

	}

	public static CurrencyFormat getInstance(String orgId, String langId,
			String valueType) {
		// One cached instance per combination, e.g. orgId "10", langId "en", valueType "3" gives
		// the key "_currency_10_en_3"; null arguments appear as the text "null".
		String key = "_currency_" + orgId + "_" + langId + "_" + valueType;

		if (Cache.containsKey(FormatConstant._CACHE_LOCALE_FORMAT, key)) {
			return (CurrencyFormat) Cache.get(FormatConstant._CACHE_LOCALE_FORMAT, key);
		}

		CurrencyFormat f = new CurrencyFormat(orgId, langId, valueType);
		Cache.put(FormatConstant._CACHE_LOCALE_FORMAT, key, f);

		return f;
	}

	/**
	 * Get format string from cache by org_id and lang_id match, falling back to
	 * the parent organizations. If the cache is empty, it is filled by using
	 * CurrencySetService.
	 */
	public static String getFormatString(String orgId, String langId) {
		// Fast path without locking once the map has been loaded.
		if (Cache.containsKey(FormatConstant._CACHE_LOCALE_FORMAT, _CACHE_KEY_FORMATS)) {
			return getFormatStringFromCache(orgId, langId);
		}

		synchronized (NumberFormat.class) {
			// Checked again under the lock so that only one thread loads the map; threads that
			// waited on the lock then find it cached.
			if (Cache.containsKey(FormatConstant._CACHE_LOCALE_FORMAT, _CACHE_KEY_FORMATS)) {
				return getFormatStringFromCache(orgId, langId);
			}

			Map<String, String> formats = null;

			formats = new HashMap<String, String>();
			CurrencySetService service = new CurrencySetServiceImpl();

			List<OrgLangParamVO> values = service.getCurrencyFormats();
			for (OrgLangParamVO vo : values) {
				// The key matches the one built in getFormatStringFromCache; a later row with the
				// same organization and language replaces an earlier one.
				formats.put(vo.getOrgId() + "_" + vo.getLangId(),
						vo.getParamValue());
			}

			Cache.put(FormatConstant._CACHE_LOCALE_FORMAT, _CACHE_KEY_FORMATS,
					formats);
		
			return getFormatStringFromCache(orgId, langId);
		}
	}

	private static String getFormatStringFromCache(String orgId, String langId) {
		String format = null;

		Map<String, String> formats = null;

		// Returns null if the map is not in the cache; getFormatString loads it before calling
		// this.
		if (!Cache.containsKey(FormatConstant._CACHE_LOCALE_FORMAT,
				_CACHE_KEY_FORMATS)) {
			return null;
		}

		formats = (Map<String, String>) Cache.get(
				FormatConstant._CACHE_LOCALE_FORMAT, _CACHE_KEY_FORMATS);

		// get from user's parent organization
		String key = orgId + "_" + langId;
		format = formats.get(key);
		String parentOrgId = orgId;
		// Climbs the organization tree until a format is found or the parent id is blank, so the
		// nearest ancestor's format wins; the result is null if no ancestor has one.
		while (format == null) {
			parentOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(
					parentOrgId);

			if (StringUtils.isBlank(parentOrgId)) {
				break;
			}

			key = parentOrgId + "_" + langId;
			format = formats.get(key);
		}

		return format;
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
		
		return super.parse(s);
	}

	@Override
	protected void getDecimalFormat() {
		super.getDecimalFormat();
	}

	@Override
	protected void parseFormat() {
		String currency = "";

		// Resolution order: explicit definition, then the organization and its ancestors, then the
		// default from LocalFormatUtils.
		if (StringUtils.isNotBlank(this.currencyFormat)) {
			currency = this.currencyFormat;
		} else if (orgId != null) {
			CurrencySetService service = new CurrencySetServiceImpl();
			// valueType must hold an integer here, otherwise parseInt throws
			// NumberFormatException.
			currency = service.getOrgLangCurrencyFormat(new Long(orgId), langId, Integer.parseInt(valueType));
			// get from parent organization

			String parentOrgId = orgId;
			while (StringUtils.isBlank(currency)) {
				parentOrgId = SysMgmtDSLocator.getOrganDS()
						.getParentOrganId(parentOrgId);
				if (StringUtils.isBlank(parentOrgId)) {
					break;
				}

				currency = service.getOrgLangCurrencyFormat(new Long(parentOrgId), langId, Integer.parseInt(valueType));
			}
		}

		if (StringUtils.isBlank(currency)) {
			currency = LocalFormatUtils.getDefaultCurrencyFormat(orgId);
		}

		if (StringUtils.isNotBlank(currency)) {
			// format string defination: decimalSeparator |
			// groupingSeparator | minusSign | percentSign | groupingSize |
			// minimumFractionDigits | maximumFractionDigits | currencyCode |
			// currencySymbol
			String[] parts = currency.split("\\" + FormatConstant.PARAM_SEPARATOR, -1);
			// Fields 0 to 6 are required, 7 and 8 optional. For example ".|,|-|%|3|2|2|USD|$" sets
			// decimal '.', grouping ',' with size 3 and grouping on, minus "-", percent '%', two
			// fraction digits, code USD and symbol $.
			if (parts.length < 7) {
				throw new RuntimeException(
						"Invalid currency definition {org_id:" + orgId
								+ ",langId=" + langId + ",valueType="
								+ valueType + " format:" + currency + "}");
			}

			// A blank field leaves the inherited value in place; for single-character settings
			// only the first character of the field is used.
			if (StringUtils.isNotBlank(parts[0])) {
				decimalSeparator = parts[0].charAt(0);
			}
			if (StringUtils.isNotBlank(parts[1])) {
				groupingSeparator = parts[1].charAt(0);
			}
			if (StringUtils.isNotBlank(parts[2])) {
				this.minusSign = parts[2];
			}
			if (StringUtils.isNotBlank(parts[3])) {
				this.percentSign = parts[3].charAt(0);
			}
			if (StringUtils.isNotBlank(parts[4])) {
				groupingSize = Integer.parseInt(parts[4]);

				// A size of 0 or less leaves groupingUsed as it was.
				if (groupingSize > 0) {
					groupingUsed = true;
				}
			}
			if (StringUtils.isNotBlank(parts[5])) {
				minimumFractionDigits = Integer.parseInt(parts[5]);
			}

			if (StringUtils.isNotBlank(parts[6])) {
				maximumFractionDigits = Integer.parseInt(parts[6]);
			}

			if (parts.length > 7)
			{
				this.currencyCode = parts[7];
			}
			if (parts.length > 8)
			{
				this.currencySymbol = parts[8];
			}
		}
	}
}
