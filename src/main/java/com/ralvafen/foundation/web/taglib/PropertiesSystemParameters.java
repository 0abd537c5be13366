/*
 * Supplies tag-library display and validation settings, each read from a single Properties object
 * that the static initializer loads once from component_conf.properties through ConfigFileHelper.
 * Each getter looks up its own key and returns the raw text, a parsed boolean or a parsed int. For
 * many keys, an absent entry is answered by an injected delegate SystemParameters. That delegate
 * must be set with setDelegateSystemParameters before any such getter runs on a missing key. A few
 * getters (skin, error display mode, production script, search template, date picker path, AJAX
 * timeout, phone pattern) never consult the delegate and return null when the key is absent.
 */
package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.core.config.ConfigFileHelper;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * System parameters read from component_conf.properties, falling back to a
 * delegate for most values that are not configured.
 */
public class PropertiesSystemParameters extends DefaultSystemParameters
{
	/**
	 * Each constant here and below is a key in component_conf.properties, and the getter for that
	 * setting reads the shared properties with it; renaming a constant changes which file entry is
	 * honoured.
	 */
	private static final String ENABLE_OUTPUT_TEXT_TIP="ENABLE_OUTPUT_TEXT_TIP";
	/**
	 * name of default date formatter configuration
	 */
	private static final String DEFAULT_DATE_FORMATTER = "DEFAULT_DATE_FORMATTER";

	private static final String DEFAULT_SHOW_DATE_FORMATTER = "DEFAULT_SHOW_DATE_FORMATTER";

	private static final String DEFAULT_DISPLAY_FULL_MONTH = "DEFAULT_DISPLAY_FULL_MONTH";

	/**
	 * name of default currency symbol configuration
	 */
	private static final String DEFAULT_CURRENCY_SYMBOL = "DEFAULT_CURRENCY_SYMBOL";

	/**
	 * name of default currency group pattern configuration
	 */
	private static final String DEFAULT_CURRENCY_GROUP_PATTERN = "DEFAULT_CURRENCY_GROUP_PATTERN";

	/**
	 * name of default currency decimal precision configuration
	 */
	private static final String DEFAULT_CURRENCY_DECIMAL_PRECISION = "DEFAULT_CURRENCY_DECIMAL_PRECISION";

	/**
	 * name of currency decimal separator
	 */
	private static final String DEFAULT_CURRENCY_DECIMAL_SEPARATOR = "DEFAULT_CURRENCY_DECIMAL_SEPARATOR";

	/**
	 * name of default currency round configuration
	 */
	private static final String DEFAULT_CURRENCY_ROUND = "DEFAULT_CURRENCY_ROUND";

	/**
	 * name of default number group pattern configuration
	 */
	private static final String DEFAULT_NUMBER_GROUP_PATTERN = "DEFAULT_NUMBER_GROUP_PATTERN";

	/**
	 * name of default number decimal precision configuration
	 */
	private static final String DEFAULT_NUMBER_DECIMAL_PRECISION = "DEFAULT_NUMBER_DECIMAL_PRECISION";

	/**
	 * name of number decimal separator
	 */
	private static final String DEFAULT_NUMBER_DECIMAL_SEPARATOR = "DEFAULT_NUMBER_DECIMAL_SEPARATOR";

	/**
	 * name of default number round configuration
	 */
	private static final String DEFAULT_NUMBER_ROUND = "DEFAULT_NUMBER_ROUND";

	/**
	 * name to store default code table description style
	 */
	private static final String DEFAULT_CODE_TABLE_DESC_STYLE = "DEFAULT_CODE_TABLE_DESC_STYLE";

	/**
	 * name to store default code table blank option configuration
	 */
	private static final String DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION = "DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION";

	/**
	 * name to store default code table code-to-uppercase configuration
	 */
	private static final String DEFAULT_CODE_TABLE_CODE_TO_UPPERCASE = "DEFAULT_CODE_TABLE_CODE_TO_UPPERCASE";

	/**
	 * name to store default premium decimal precision
	 */
	private static final String DEFAULT_PREMIUM_DECIMAL_PRECISION = "DEFAULT_PREMIUM_DECIMAL_PRECISION";

	/**
	 * name to store default sum assured decimal precision
	 */
	private static final String DEFAULT_SA_DECIMAL_PRECISION = "DEFAULT_SA_DECIMAL_PRECISION";

	/**
	 * name to store default validation is client side or server side.
	 */
	private static final String DEFAULT_CLIENT_SIDE_VALIDATION = "DEFAULT_CLIENT_SIDE_VALIDATION";

	/**
	 * name to store default disable help text
	 */
	private static final String DEFAULT_DISABLE_HELP_TEXT = "DEFAULT_DISABLE_HELP_TEXT";

	/**
	 * name to store default value of blank option
	 */
	private static final String DEFAULT_VALUE_OF_BLANK_OPTION = "DEFAULT_VALUE_OF_BLANK_OPTION";

	/**
	 * name to tip target attribute
	 */
	private static final String DEFAULT_TIP_TARGET = "DEFAULT_TIP_TARGET";

	/**
	 * name to tip message attribute
	 */
	private static final String DEFAULT_MSG_TARGET = "DEFAULT_MSG_TARGET";

	/**
	 * name to label postscript
	 */
	private static final String DEFAULT_LABEL_SEPARATOR = "DEFAULT_LABEL_SEPARATOR";

	/**
	 * name to skin property
	 */
	private static final String DEFAULT_SKIN = "DEFAULT_SKIN";

	/**
	 * name of prototype mode configuration
	 */
	private static final String PROTOTYPE_MODE = "PROTOTYPE_MODE";

	/**
	 * name of code table blank-option-as-blank configuration
	 */
	private static final String DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION_AS_BLANK = "DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION_AS_BLANK";

	private static final String DEFAULT_ERROR_DISPLAY_MODE = "DEFAULT_ERROR_DISPLAY_MODE";

	private static final String PRODUCTION_JAVASCRIPT = "PRODUCTION_JAVASCRIPT";

	private static final String DEFAULT_POPUP_STYLE = "DEFAULT_POPUP_STYLE";

	private static final String DATA_INTEGRITY_CHECK_ENABLED = "DATA_INTEGRITY_CHECK_ENABLED";

	private static final String SPECIAL_CHARACTERS = "SPECIAL_CHARACTERS";

	private static final String NULL_VALUE_CHECK_MODE = "NULL_VALUE_CHECK_MODE";

	private static final String DATEPICKER_I18N_REQ_PATH = "DATEPICKER_I18N_REQ_PATH";

	private static final String DEVELOP_MODE = "DEVELOP_MODE";

	private static final String SEARCH_INPUT_TEMPLATE_PATH = "SEARCH_INPUT_TEMPLATE_PATH";

	private static final String REPLACED_BY_JQUERY = "REPLACED_BY_JQUERY";

	private static final String SYSTEM_CRASH_JS_HANDER = "SYSTEM_CRASH_JS_HANDER";

	private static final String AJAX_TIMEOUT = "AJAX_TIMEOUT";

	private static final String DEFAULT_PHONE_PATTERN = "DEFAULT_PHONE_PATTERN";

	private static final Log logger = LogFactory
			.getLog(PropertiesSystemParameters.class);

	/**
	 * Resource name given to ConfigFileHelper in the static block; how it is located is decided by
	 * that helper.
	 */
	private static final String COMPONENT_FILE_NAME = "component_conf.properties";

	/**
	 * Static, so every instance reads the same settings, loaded once per class loader by the
	 * static block below; changes to the file after loading are not seen.
	 */
	private static Properties properties;

	/**
	 * Fallback source for the getters that delegate; a getter whose key is missing calls straight
	 * into this object, so it must be injected first.
	 */
	private SystemParameters delegateSystemParameters;

	static {

		// Loading happens during class initialisation, so any failure here occurs the first time
		// the class is used.
		try {
			if (logger.isInfoEnabled()) {
				logger.info("Loading system paramters from properties file ["
						+ COMPONENT_FILE_NAME + "]");
			}
			// The second argument is passed as null; its meaning is defined by
			// ConfigFileHelper.getConfigProperties.
			properties = ConfigFileHelper.getConfigProperties(
					COMPONENT_FILE_NAME, null);
		} catch (Exception ex) {
			// The exception is only logged, not rethrown, so class initialisation still completes
			// and properties keeps whatever value it had, which is null if the call threw.
			if (logger.isErrorEnabled()) {
				logger.error(ex);
			}
		}
	}

	public SystemParameters getDelegateSystemParameters() {
		return delegateSystemParameters;
	}

	/**
	 * Plain setter with no null check; it is meant to be called during wiring before the settings
	 * are read.
	 */
	public void setDelegateSystemParameters(
			SystemParameters delegateSystemParameters) {
		this.delegateSystemParameters = delegateSystemParameters;
	}

	@Override
	public boolean isPrototypeMode() {

		// A present key wins even when its text is not a boolean: Boolean.valueOf is
		// case-insensitive, so "TRUE" gives true while "yes" or "1" give false, and the delegate
		// is then not asked.
		String value = properties.getProperty(PROTOTYPE_MODE);

		return value != null ? Boolean.valueOf(value).booleanValue()
				: delegateSystemParameters.isPrototypeMode();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isDevelopMode() {
		// Unlike most boolean getters here, this one never falls back to the delegate: a missing
		// or empty DEVELOP_MODE yields false, so minified resources are the default.
		String value = properties.getProperty(DEVELOP_MODE);
		if (StringUtils.isNotEmpty(value)) {
			return Boolean.valueOf(value).booleanValue();
		} else {
			return false;
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getCodeTableDescStyle() {
		String value = properties.getProperty(DEFAULT_CODE_TABLE_DESC_STYLE);
		// An entry present with an empty value is non-null and is returned as the empty string
		// instead of deferring to the delegate; the same holds for every string getter that uses
		// this value != null test.
		return value != null ? value : delegateSystemParameters
				.getCodeTableDescStyle();
	}

	@Override
	public int getCurrencyDecimalPrecision() {
		String value = properties.getProperty(DEFAULT_CURRENCY_DECIMAL_PRECISION);
		// The text is parsed with Integer.valueOf without trimming or catching, so "2" gives 2,
		// while "2 " or "two" throw NumberFormatException to the caller rather than falling back
		// to the delegate.
		return value != null ? Integer.valueOf(value)
				.intValue() : delegateSystemParameters
				.getCurrencyDecimalPrecision();
	}

	@Override
	public String getCurrencyGroupPattern() {
		String value = properties.getProperty(DEFAULT_CURRENCY_GROUP_PATTERN);
		return value != null ? value : delegateSystemParameters
				.getCurrencyGroupPattern();
	}

	@Override
	public boolean isCodeTableShowBlankOptionAsBlank() {
		String value = properties
				.getProperty(DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION_AS_BLANK);
		// Same pattern as the other boolean settings: only the key's presence decides between the
		// file and the delegate, not whether its text parses as true.
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters
				.isCodeTableShowBlankOptionAsBlank();
	}

	@Override
	public String getCurrencySymbol() {
		String value = properties.getProperty(DEFAULT_CURRENCY_SYMBOL);
		return value != null ? value
				: delegateSystemParameters.getCurrencySymbol();
	}

	@Override
	public String getDateFormatter() {
		String value = properties.getProperty(DEFAULT_DATE_FORMATTER);
		return value != null ? value
				: delegateSystemParameters.getDateFormatter();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getMsgTarget() {
		String value = properties.getProperty(DEFAULT_MSG_TARGET);
		return value != null ? value : delegateSystemParameters.getMsgTarget();
	}

	@Override
	public int getNumberDecimalPrecision() {
		String value = properties.getProperty(DEFAULT_NUMBER_DECIMAL_PRECISION);
		// Follows the same parse rules as the currency precision: a non-numeric entry throws
		// instead of deferring.
		return value != null ? Integer.valueOf(value)
				.intValue() : delegateSystemParameters
				.getNumberDecimalPrecision();
	}

	@Override
	public String getNumberGroupPattern() {
		String value = properties.getProperty(DEFAULT_NUMBER_GROUP_PATTERN);
		return value != null ? value : delegateSystemParameters
				.getNumberGroupPattern();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public int getPremiumDecimalPrecision() {
		String value = properties.getProperty(DEFAULT_PREMIUM_DECIMAL_PRECISION);
		// The premium precision is independent of the currency and number precisions; each reads
		// its own key and its own delegate method.
		return value != null ? Integer.valueOf(value)
				.intValue() : delegateSystemParameters
				.getPremiumDecimalPrecision();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public int getSaDecimalPrecision() {
		String value = properties.getProperty(DEFAULT_SA_DECIMAL_PRECISION);
		// Sum assured precision parsed the same way; an absent key asks the delegate's
		// getSaDecimalPrecision.
		return value != null ? Integer.valueOf(value)
				.intValue() : delegateSystemParameters.getSaDecimalPrecision();
	}

	@Override
	public String getTipTarget() {
		String value = properties.getProperty(DEFAULT_TIP_TARGET);
		return value != null ? value : delegateSystemParameters.getTipTarget();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getValueOfBlankOption() {
		String value = properties.getProperty(DEFAULT_VALUE_OF_BLANK_OPTION);
		return value != null ? value : delegateSystemParameters
				.getValueOfBlankOption();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isClientSideValidation() {
		String value = properties.getProperty(DEFAULT_CLIENT_SIDE_VALIDATION);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters
				.isClientSideValidation();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */

	@Override
	public boolean isCodeTableCodeToUppercase() {
		String value = properties.getProperty(DEFAULT_CODE_TABLE_CODE_TO_UPPERCASE);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters
				.isCodeTableCodeToUppercase();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */

	@Override
	public boolean isCodeTableShowBlankOption() {
		String value = properties.getProperty(DEFAULT_CODE_TABLE_SHOW_BLANK_OPTION);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters
				.isCodeTableShowBlankOption();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */

	@Override
	public boolean isCurrencyRound() {
		String value = properties.getProperty(DEFAULT_CURRENCY_ROUND);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isCurrencyRound();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */

	@Override
	public boolean isDisableHelpText() {
		String value = properties.getProperty(DEFAULT_DISABLE_HELP_TEXT);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isDisableHelpText();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */

	@Override
	public boolean isDisplayFullMonth() {
		String value = properties.getProperty(DEFAULT_DISPLAY_FULL_MONTH);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isDisplayFullMonth();
	}

	@Override
	public boolean isLabelSeparator() {
		String value = properties.getProperty(DEFAULT_LABEL_SEPARATOR);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isLabelSeparator();
	}

	@Override
	public boolean isNumberRound() {
		String value = properties.getProperty(DEFAULT_NUMBER_ROUND);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isNumberRound();
	}

	@Override
	public boolean isShowDateFormatter() {
		String value = properties.getProperty(DEFAULT_SHOW_DATE_FORMATTER);
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isShowDateFormatter();
	}

	@Override
	public String getDefaultSkin() {
		// No fallback here: an absent DEFAULT_SKIN returns null rather than the delegate's skin,
		// so callers must handle null.
		return properties.getProperty(DEFAULT_SKIN);
	}

	/**
	 * Not an override and not delegated; returns null when the key is absent.
	 */
	public String getDefaultErrorDisplayMode() {
		return properties.getProperty(DEFAULT_ERROR_DISPLAY_MODE);
	}

	@Override
	public String getNumberDecimalSeparator() {
		String value = properties.getProperty(DEFAULT_NUMBER_DECIMAL_SEPARATOR);
		return value != null ? value : delegateSystemParameters
				.getNumberDecimalSeparator();
	}

	@Override
	public String getCurrencyDecimalSeparator() {
		String value = properties.getProperty(DEFAULT_CURRENCY_DECIMAL_SEPARATOR);
		return value != null ? value : delegateSystemParameters
				.getCurrencyDecimalSeparator();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getProductionJavascript() {
		// Passing null as the default makes this equivalent to getProperty with one argument: null
		// when the key is missing.
		return properties.getProperty(PRODUCTION_JAVASCRIPT, null);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getSearchInputTemplatePath() {
		// Returns the configured path text unchanged, or null; the delegate is not consulted.
		return properties.getProperty(SEARCH_INPUT_TEMPLATE_PATH, null);
	}

	/**
	 * Not declared as an override; like the two getters above, it returns null when
	 * DATEPICKER_I18N_REQ_PATH is absent.
	 */
	public String getDatePickerI18nPath() {
		return properties.getProperty(DATEPICKER_I18N_REQ_PATH, null);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getPopupStyle() {
		String value = properties.getProperty(DEFAULT_POPUP_STYLE);

		// String setting delegated the same way as the others: only a missing key reaches the
		// delegate.
		return value != null ? value
				: delegateSystemParameters.getPopupStyle();
	}

	/**
	 * @see SystemParameters#isDataIntegrityCheckEnabled()
	 */
	@Override
	public boolean isDataIntegrityCheckEnabled() {
		String value = properties.getProperty(DATA_INTEGRITY_CHECK_ENABLED);

		// Parsed with Boolean.valueOf, so any text other than a case-insensitive "true" disables
		// the check without consulting the delegate.
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters
				.isDataIntegrityCheckEnabled();
	}
	@Override
	public boolean isEnableOutputTextTip() {
		String value = properties.getProperty(ENABLE_OUTPUT_TEXT_TIP);
		// StringUtils.isBlank treats a missing, empty or whitespace-only value alike, and all of
		// them turn the tip on; any other text is parsed as a boolean, so "false" or unrecognised
		// text such as "no" turns it off.
		if(StringUtils.isBlank(value)){
			return true;
		}else{
			return value != null ? Boolean.valueOf(value)
					.booleanValue() : delegateSystemParameters
					.isDataIntegrityCheckEnabled();
		}
	}

	/**
	 * @see SystemParameters#getSpecialCharacters()
	 */
	@Override
	public String getSpecialCharacters() {
		String value = properties.getProperty(SPECIAL_CHARACTERS);

		// The regex \s* removes every whitespace character, so a configured value of "< > &" is
		// returned as "<>&"; a present but all-whitespace entry becomes the empty string rather
		// than deferring.
		return (value != null) ? value
				.replaceAll("\\s*", "") : delegateSystemParameters
				.getSpecialCharacters();
	}

	/**
	 * @see SystemParameters#getNullValueCheckMode()
	 */
	@Override
	public String getNullValueCheckMode() {
		String value = properties.getProperty(NULL_VALUE_CHECK_MODE);

		// Returned exactly as written in the file, with no trimming or validation against known
		// modes.
		return (value != null) ? value : delegateSystemParameters
				.getNullValueCheckMode();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isReplacedByJquery() {
		String value = properties.getProperty(REPLACED_BY_JQUERY);
		// Delegated like the other boolean flags: the key's presence, not its value, decides the
		// source.
		return value != null ? Boolean.valueOf(value)
				.booleanValue() : delegateSystemParameters.isReplacedByJquery();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getSystemCrashJSHander() {
		String value = properties.getProperty(SYSTEM_CRASH_JS_HANDER);
		// The configured handler text is returned unchanged when present; otherwise the delegate
		// supplies it.
		return value != null ? value : delegateSystemParameters
				.getSystemCrashJSHander();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getAjaxTimeOut() {
		// Returned as the raw string with no number parsing here, and null when AJAX_TIMEOUT is
		// absent, since this getter has no delegate fallback.
		return properties.getProperty(AJAX_TIMEOUT);
	}
    /**
     * get phone validation pattern
     *
     * @return phone pattern
     */
	@Override
	public String getPhonePattern() {
		// The pattern text is handed back as written; no fallback applies, so an absent key yields
		// null.
		return properties.getProperty(DEFAULT_PHONE_PATTERN);
	}

}
