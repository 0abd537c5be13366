/*
 * Builds locale-aware formatters (currency, number, integer, percent, date-time) and time zones
 * for an organization and language, and copies a country's language setup into a new organization.
 * When a caller omits the organization, it is taken from the current user in AppUserContext, and
 * the parameterless formatter instances are used only when no organization can be found. An
 * omitted language comes from the current user and then from the organization's default language,
 * which is cached per organization. Language lists are looked up by walking up the organization
 * tree until some level has languages. The symbol-string helpers turn a DecimalFormat pattern into
 * a '|'-joined descriptor whose separators can be overridden by the current user's stored format
 * string.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.LanguageSetDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDao;
import com.ralvafen.foundation.app.sys.locale.format.dao.OrgLangParamDaoImpl;
import com.ralvafen.foundation.app.sys.locale.format.ds.LanguageSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.LanguageSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;
import com.ralvafen.foundation.app.sys.multicountry.interfaces.CountryTemplateInterface;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.para.Para;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * All format lookups are static helpers, and only copyCountryAll uses an instance, through
 * CountryTemplateInterface.
 */
public class LocalFormatUtils implements CountryTemplateInterface {
  private static Log logger = Log.getLogger(LocalFormatUtils.class);

  /**
   * Refuses to copy if the target already has languages, so a copy never merges into existing
   * settings. Both ids go through new Long, so a non-numeric tgtOrgCode fails with
   * NumberFormatException before anything is written. The language set must be copied first,
   * because the per-language loop reads the languages that this copy just created on the target.
   */
  @Override
  public void copyCountryAll(long srcCountryId, String tgtOrgCode)
      throws Exception {
    LanguageSetDao langDao = new LanguageSetDaoImpl();
    List<ROLanguageVO> list = langDao.getLanguagesByOrgId(new Long(tgtOrgCode));
    if(list!=null && list.size()>0){
      throw new Exception("The local setting of the organization already exists! orgId="+tgtOrgCode);
    }
    langDao.copyLangSet(new Long(srcCountryId), new Long(tgtOrgCode));
    OrgLangParamDao paramDao = new OrgLangParamDaoImpl();
    paramDao.copyLangParamWithoutLang(new Long(srcCountryId), new Long(tgtOrgCode));
    List<ROLanguageVO> langSetList = langDao.getLanguagesByOrgId(new Long(tgtOrgCode));
    if (langSetList != null && langSetList.size() > 0){
      for(int i=0; i<langSetList.size(); i++){
        ROLanguageVO langVO = langSetList.get(i);
        // Pairs the source country id with each newly created target language's RO id, so
        // language-specific parameters are copied once per target language.
        paramDao.copyLangParamWithLang(new Long(srcCountryId), langVO.getRoLangId());
        
      }
    }
  }
  

  /**
   * Resolution order is the explicit orgId, then the current user's organization, then the plain
   * instance. For example, orgId null, a user in org "100" with no language, and valueType null
   * become ("100", that org's default language, "8").
   */
  public static CurrencyFormat getCurrencyFormat(String orgId, String langId,
      String valueType) {
    if (StringUtils.isNullOrEmpty(orgId)) {
      orgId = getCurrentOrganId();
      if (StringUtils.isNullOrEmpty(orgId)) {
        return CurrencyFormat.getInstance();
      }
    }
    langId = getLangId(orgId, langId);
    valueType = getCurrencyValueType(valueType);
    return CurrencyFormat.getInstance(orgId, langId, valueType);
  }

  /**
   * Same as the three-argument form with the language left to getLangId's fallback chain.
   */
  public static CurrencyFormat getCurrencyFormat(String orgId,
      String valueType) {
    return getCurrencyFormat(orgId, null, valueType);
  }

  public static CurrencyFormat getCurrencyFormat() {
    String orgId = getCurrentOrganId();
    if (StringUtils.isNullOrEmpty(orgId)) {
      return CurrencyFormat.getInstance();
    }
    String langId = getLangId(orgId, null);
    String valueType = getCurrencyValueType(null);
    return CurrencyFormat.getInstance(orgId, langId, valueType);

  }

  /**
   * Same fallback chain as getCurrencyFormat, but an empty valueType defaults to "1".
   */
  public static NumberFormat getNumberFormat(String orgId, String langId,
      String valueType) {
    if (StringUtils.isNullOrEmpty(orgId)) {
      orgId = getCurrentOrganId();
      if (StringUtils.isNullOrEmpty(orgId)) {
        return NumberFormat.getInstance();
      }
    }
    langId = getLangId(orgId, langId);
    valueType = getNumberValueType(valueType);
    return NumberFormat.getInstance(orgId, langId, valueType);
  }

  public static NumberFormat getNumberFormat(String orgId, String langId) {
    return getNumberFormat(orgId, langId, null);
  }

  public static NumberFormat getNumberFormat(String orgId) {
    return getNumberFormat(orgId, null);
  }

  /**
   * Unlike the other factories, this throws when there is no current user. It passes the user's
   * organization and language straight through, with no default-language fallback.
   */
  public static PercentFormat getPercentFormat(){
    AppUser appUser = AppUserContext.getCurrentUser();
    if(appUser == null){
      throw new RuntimeException("the current user can't be null!");
    }
    return getPercentFormat(appUser.getOrganId(),appUser.getLangId(),null);
  }

  public static PercentFormat getPercentFormat(String orgId, String langId) {
    return getPercentFormat(orgId, langId, null);
  }

  /**
   * No fallback is applied here, so null or empty ids reach PercentFormat.getInstance unchanged.
   */
  public static PercentFormat getPercentFormat(String orgId, String langId,
                                               String valueId) {
    return PercentFormat.getInstance(orgId, langId, valueId);
  }

  public static NumberFormat getNumberFormat() {
    String orgId = getCurrentOrganId();
    if (StringUtils.isNullOrEmpty(orgId)) {
      return NumberFormat.getInstance();
    }
    return getNumberFormat(orgId);
  }

  /**
   * An empty valueType defaults to "11". Without any organization, the integer instance returned
   * has no organization or language.
   */
  public static IntegerFormat getIntegerFormat(String orgId, String langId,
      String valueType) {
    if (StringUtils.isNullOrEmpty(orgId)) {
      orgId = getCurrentOrganId();
      if (StringUtils.isNullOrEmpty(orgId)) {
        return NumberFormat.getIntegerInstance();
      }
    }
    langId = getLangId(orgId, langId);
    valueType = getIntegerValueType(valueType);
    return (IntegerFormat) NumberFormat.getIntegerInstance(orgId, langId,
        valueType);
  }

  public static IntegerFormat getIntegerFormat(String orgId, String langId) {
    return getIntegerFormat(orgId, langId, null);
  }

  public static IntegerFormat getIntegerFormat(String orgId) {
    return getIntegerFormat(orgId, null);
  }

  public static IntegerFormat getIntegerFormat() {
    String orgId = getCurrentOrganId();
    if (StringUtils.isNullOrEmpty(orgId)) {
      return NumberFormat.getIntegerInstance();
    }
    return getIntegerFormat(orgId);
  }

  /**
   * With no current organization, both ids are passed as null rather than falling back to a
   * language.
   */
  public static DateTimeFormat getDateTimeFormat() {
    String orgId = getCurrentOrganId();
    if (StringUtils.isNullOrEmpty(orgId)) {
      return DateTimeFormat.getInstance(null, null);
    }
    String langId = getLangId(orgId, null);
    return DateTimeFormat.getInstance(orgId, langId);
  }

  public static DateTimeFormat getDateTimeFormat(String orgId) {
    return getDateTimeFormat(orgId, null);
  }

  public static DateTimeFormat getDateTimeFormat(String orgId, String langId) {
    if (StringUtils.isNullOrEmpty(orgId)) {
      orgId = getCurrentOrganId();
      if (StringUtils.isNullOrEmpty(orgId)) {
        return DateTimeFormat.getInstance(null, null);
      }
    }
    langId = getLangId(orgId, langId);
    return DateTimeFormat.getInstance(orgId, langId);
  }

  public static TimeZone getTimeZone() {
    String orgId = getCurrentOrganId();
    if (StringUtils.isNullOrEmpty(orgId)) {
      TimeZoneFormat.getInstance(null);
    }
    return TimeZoneFormat.getInstance(orgId).getTimeZone();
  }

  /**
   * An explicit orgId wins; otherwise the current user's organization is used, and
   * getInstance(null) is used only when neither exists.
   */
  public static TimeZone getTimeZone(String orgId) {
    if (StringUtils.isNullOrEmpty(orgId)) {
      orgId = getCurrentOrganId();
      if (StringUtils.isNullOrEmpty(orgId)) {
        return TimeZoneFormat.getInstance(null).getTimeZone();
      }
    }
    return TimeZoneFormat.getInstance(orgId).getTimeZone();
  }

  /**
   * Reads the organization's number-pattern parameter and renders it through
   * getNumberFormatSymbols.
   */
  public static String getDefaultNumberFormat(String orgId) {
    return getNumberFormatSymbols(getSystemNumberFormat(orgId));
  }

  public static String getDefaultCurrencyFormat(String orgId) {
    return getCurrencyFormatSymbols(getSystemCurrencyFormat(orgId));
  }

  /**
   * Returns "" for an empty orgId. Only non-empty results are cached, so an organization without a
   * default language is queried again on every call. Any service or parsing exception is logged
   * and yields whatever langId held at that point, initially "".
   */
  private static String getDefaultLangId(String orgId) {
    String langId = "";
    if (StringUtils.isNullOrEmpty(orgId)) {
      return langId;
    }
    if(Cache.containsKey("com.ralvafen.foundation.app.sys.locale.default_lang", orgId)){
      langId = (String)Cache.get("com.ralvafen.foundation.app.sys.locale.default_lang", orgId);
      return langId;
    }
    try {
      LanguageSetService service = new LanguageSetServiceImpl();
      langId = service.getDefaultLangIdByOrgId(new Long(orgId));
      if(!StringUtils.isNullOrEmpty(langId)){
        Cache.put("com.ralvafen.foundation.app.sys.locale.default_lang", orgId, langId);
      }
    } catch (Exception e) {
      logger.error("getDefaultLangId error:orgId="+orgId+";"+e.toString(), e);
    }
    return langId;
  }

  /**
   * An explicit langId is returned untouched. Otherwise the current user's language is tried; a
   * missing user makes appUser.getLangId() throw, which is swallowed. The organization's default
   * language is the last step.
   */
  private static String getLangId(String orgId, String langId) {
    if (StringUtils.isNullOrEmpty(langId)) {
      AppUser appUser = null;
      try {
        appUser = AppUserContext.getCurrentUser();
        langId = appUser.getLangId();
      } catch (Exception e) {
      }
      if (StringUtils.isNullOrEmpty(langId)) {
        langId = getDefaultLangId(orgId);
      }
      return langId;
    }
    return langId;

  }

  /**
   * Supplies "1" when no value type is given; any non-empty value passes through.
   */
  private static String getNumberValueType(String valueType) {
    if (StringUtils.isNullOrEmpty(valueType)) {
      valueType = "1";
    }
    return valueType;

  }

  private static String getCurrencyValueType(String valueType) {
    if (StringUtils.isNullOrEmpty(valueType)) {
      valueType = "8";
    }
    return valueType;

  }

  private static String getIntegerValueType(String valueType) {
    if (StringUtils.isNullOrEmpty(valueType)) {
      valueType = "11";
    }
    return valueType;

  }

  /**
   * Skips the current user's language and returns only the organization's cached or stored
   * default.
   */
  public static String getLangId(String orgId) {
    return getDefaultLangId(orgId);
  }
  
  /**
   * Returns the id of the first language, in list order, whose default flag is "Y" or "TRUE" (any
   * case), searching up the organization tree. Returns "" when nothing matches or any lookup
   * throws.
   */
  public static String getOrgValidLangId(String orgId){
    try{
      List<ROLanguageVO> languages = getLanguageVOsByOrgId(orgId);
      if(languages!=null){
        int length = languages.size();
        ROLanguageVO language=null;
        for(int i=0;i<length;i++) {
          language = languages.get(i);
          if("Y".equalsIgnoreCase(language.getDefaultLang())  ||
             "TRUE".equalsIgnoreCase(language.getDefaultLang())) {
            return language.getLanguageId();
          }
        }
      }
      return "";
    } catch(Exception e) {
      logger.warn(e);
      return "";
    }
  }

  /**
   * Parameter 1001000008 is read with a String or Long organization id, depending on the
   * organization-id column type. Only an exception triggers the fallback: first
   * Env.CURRENCY_DEFAULT_FORMAT, then "############.##". A null returned without an exception is
   * passed on, and the symbol builders treat it as the default DecimalFormat.
   */
  private static String getSystemCurrencyFormat(String orgId) {
    String currencyDefaultFormat = null;
    try {
      if (CheckTableFieldDiff.isOrganIdVarcharType()) {
        currencyDefaultFormat = Para.getParaValue(1001000008L, orgId, null, null);
      } else {
        currencyDefaultFormat = Para.getParaValue(1001000008L, new Long(orgId), null, null);
      }
    } catch (Exception ex) {
      currencyDefaultFormat = Env.CURRENCY_DEFAULT_FORMAT;
      if(StringUtils.isNullOrEmpty(currencyDefaultFormat)){
        currencyDefaultFormat = "############.##";
      }
    }
    return  currencyDefaultFormat;
  }

  /**
   * Same lookup with parameter 1001000007, except that an exception falls back straight to
   * "############.##", with no Env value.
   */
  private static String getSystemNumberFormat(String orgId) {
    String numberDefaultFormat = null;
    try {
      if (CheckTableFieldDiff.isOrganIdVarcharType()) {
        numberDefaultFormat = Para.getParaValue(1001000007L,orgId, null, null);
      } else {
        numberDefaultFormat = Para.getParaValue(1001000007L,new Long(orgId), null, null);
      }
    } catch (Exception ex) {
      numberDefaultFormat = "############.##";
      logger.info("Get default number format:" + numberDefaultFormat);
    }

    return  numberDefaultFormat;
  }

  /**
   * Output order is decimal|grouping|minus|percent|groupingSize|minFraction|maxFraction. For
   * example, "############.##" yields minFraction 0 and maxFraction 2, and a stored format string
   * ",|." makes ',' the decimal and '.' the grouping separator.
   */
  public static String getNumberFormatSymbols(String format) {
    DecimalFormat f = null;
    if (StringUtils.isNullOrEmpty(format)) {
      f = new DecimalFormat();
    } else {
      f = new DecimalFormat(format);
    }
    DecimalFormatSymbols symbols = f.getDecimalFormatSymbols();
    char ds = symbols.getDecimalSeparator();
    char gs = symbols.getGroupingSeparator();
    String fs = getNumberFormatString();
    if (!StringUtils.isNullOrEmpty(fs)) {
      // A non-empty format string must hold at least two '|'-separated entries, else entries[1] throws;
      // entries past the second are ignored.
      String[] entries = fs.split("\\|", -1);
      // an empty entry keeps the default separator
      ds = entries[0].length() > 0 ? entries[0].charAt(0) : ds;
      gs = entries[1].length() > 0 ? entries[1].charAt(0) : gs;
    }
    StringBuffer sb = new StringBuffer();
    // Only the two separators can be overridden by the stored format string; the minus sign,
    // percent sign and digit counts always come from the pattern and the default-locale symbols.
    sb.append(ds).append('|').append(gs).append('|');
    sb.append(symbols.getMinusSign())
        .append('|')
        .append(symbols.getPercent())
        .append('|');
    sb.append(f.getGroupingSize()).append('|');
    sb.append(f.getMinimumFractionDigits())
        .append('|')
        .append(f.getMaximumFractionDigits());
    return sb.toString();
  }

  /**
   * Uses the current user's organization and language; a null orgId is passed through to
   * NumberFormat.getFormatString.
   */
  public static String getNumberFormatString() {
    String orgId = getCurrentOrganId();
    String langId = getLangId(orgId, null);
    return NumberFormat.getFormatString(orgId, langId);
  }

  /**
   * Same layout and override rules as getNumberFormatSymbols, but the separators come from the
   * currency format string.
   */
  public static String getCurrencyFormatSymbols(String format) {
    DecimalFormat f = null;
    if (StringUtils.isNullOrEmpty(format)) {
      f = new DecimalFormat();
    } else {
      f = new DecimalFormat(format);
    }
    DecimalFormatSymbols symbols = f.getDecimalFormatSymbols();
    char ds = symbols.getDecimalSeparator();
    char gs = symbols.getGroupingSeparator();
    String fs = getCurrencyFormatString();
    if (!StringUtils.isNullOrEmpty(fs)) {
      String[] entries = fs.split("\\|", -1);
      // an empty entry keeps the default separator
      ds = entries[0].length() > 0 ? entries[0].charAt(0) : ds;
      // As in the number variant, a non-empty string with no '|' leaves no second entry, so this
      // index throws.
      gs = entries[1].length() > 0 ? entries[1].charAt(0) : gs;
    }
    StringBuffer sb = new StringBuffer();
    sb.append(ds).append('|').append(gs).append('|');
    sb.append(symbols.getMinusSign())
        .append('|')
        .append(symbols.getPercent())
        .append('|');
    sb.append(f.getGroupingSize()).append('|');
    sb.append(f.getMinimumFractionDigits())
        .append('|')
        .append(f.getMaximumFractionDigits());
    return sb.toString();
  }

  /**
   * Resolves the organization and language like getNumberFormatString, but reads the currency
   * format string.
   */
  public static String getCurrencyFormatString() {
    String orgId = getCurrentOrganId();
    String langId = getLangId(orgId, null);
    return CurrencyFormat.getFormatString(orgId, langId);
  }

  /**
   * Returns null when there is no current user or looking one up throws, which lets every caller
   * fall back to its organization-less default.
   */
  private static String getCurrentOrganId() {
    AppUser appUser = null;
    try {
      appUser = AppUserContext.getCurrentUser();
    } catch (Exception e) {
    }
    String organId = null;
    if (appUser != null) {
      organId = appUser.getOrganId();
    }

    return organId;
  }
  /**
   * Returns null rather than an empty list when no level of the organization tree has languages.
   */
  public static List<String> getLanguagesByOrgId(String orgId) throws Exception {
    
    List<ROLanguageVO> langList = LocalFormatUtils.getLanguageVOsByOrgId(orgId);
    if (langList != null && langList.size() > 0 ) {
      List<String> langs= new ArrayList<String>();
      for(ROLanguageVO vo:langList){
        langs.add(vo.getLanguageId());
      }
      return langs;
    } else {
      return null;
    }
  }

  public static List<String> getLanguagesByCurrentUser() throws Exception {
    return getLanguagesByOrgId(getCurrentOrganId());
  }
  /**
   * Only a null orgId is replaced by the current user's organization, so an empty id reaches new
   * Long and throws. The first lookup is unguarded and propagates its exception. Failures on
   * parent levels are only logged, and the walk continues upward.
   */
  private static List<ROLanguageVO>  getLanguageVOsByOrgId(String orgId) throws Exception {
    if(orgId==null){
      orgId=getCurrentOrganId();
    }
    LanguageSetService service = new LanguageSetServiceImpl();
    List<ROLanguageVO> langList = service.getLanguagesByOrgId(new Long(orgId));
    String pOrgId=orgId;
    // walk up the organization tree until some level has languages configured
    while(langList==null||langList.size()==0){
      // The walk ends when a parent id comes back empty, returning the last null or empty list.
      pOrgId =  SysMgmtDSLocator.getOrganDS().getParentOrganId(pOrgId);
      if(StringUtils.isNullOrEmpty(pOrgId)){
        break;
      }
      try{
        langList = service.getLanguagesByOrgId(new Long(pOrgId));
      } catch(Exception e) {
        if(logger.isDebugEnabled()){
          logger.debug("languages  not found; orgId=" + pOrgId);
        }
      }
    }
    return langList;
  }
}
