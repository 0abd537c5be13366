/*
 * Resolves localized message text: ids starting with COD_, ERR_ or MSG_ are looked up in the
 * string-resource cache under an id-plus-language key. Any other text passes through unchanged.
 * The result then has $n{...} number directives formatted, and in the map overloads its {name}
 * placeholders filled. Writes go through the StrResDAO from StrResDAOFactory, and updateData and
 * deleteData call refresh afterwards. translateMsg maps free text to a message id, inserting a new
 * MSG_ row when the DAO finds none. Language models are loaded from the DAO on a cache miss into
 * three cache entries that getLanguage, getCurrentLanguage and getAllLanguagesInuse read back.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.Sequence;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.dao.StrResDAO;
import com.ralvafen.foundation.module.util.i18n.dao.StrResDAOFactory;
import com.ralvafen.foundation.module.util.i18n.model.LanguageModel;
import com.ralvafen.foundation.module.util.i18n.model.MessageModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;

public class StringResource {

    private static Monitor monitor = null;


    static {
        // The monitor is fetched once, when the class loads, and labelled with this class's name.
        monitor = MonitorFactory.getMonitor();
        monitor.setProgramName(StringResource.class.getName());
    }

    private StringResource() {
    }

    private static int strResLogRecords = 200;
    private static final Log log = Log.getLogger(StringResource.class);

    /**
     * Builds the cache key for one string in one language: id MSG_12 and language 011 give MSG_12,
     * then the separator constant, then 011. The lookup in getStringData depends on exactly this
     * form.
     */
    public static String getKey(String strId, String langId) {
        return strId + Cst.STRING_RESOURCE_LANG_SEPARATOR + langId;
    }

    /**
     * Calls Cache.refresh on the string-resource region and on CACHE_LANGUAGES. updateData and
     * deleteData call this after every write.
     */
    public static void refresh() {
        Cache.refresh(Cst.CACHE_STRING_RESOURCE);
        Cache.refresh("CACHE_LANGUAGES");

    }

    /**
     * Returns the cached text for a string id, or the argument itself when isStrId is false,
     * including null. An exception from the cache lookup is not thrown: its message becomes the
     * result. A null result stays null through the directive step.
     */
    public static String getStringData(String pStringId, String pLangId) {
        String sRc = null;
        try {
            if (isStrId(pStringId)) {
                sRc = (String) Cache.get(Cst.CACHE_STRING_RESOURCE, getKey(pStringId, pLangId));
            }
            else {
                sRc = pStringId;
            }

        } catch (Exception ex) {
            sRc = ex.getMessage();
        }
        // Directives are expanded on every result, so plain text passed in as pStringId is
        // formatted too.
        sRc = doNumberDirective(sRc);
        return sRc;
    }

    /**
     * Takes the language from the request through MultiLangUtils, then resolves exactly as the
     * two-string form.
     */
    public static String getStringData(String pStringId, HttpServletRequest request) {
        String sLangId = MultiLangUtils.getLanguageId(request);
        return getStringData(pStringId, sLangId);
    }

    public static void saveStrResLog(ArrayList strResLogs) {
        return;

    }

    public static String getStringData(String pStringId, HttpServletRequest request, Map pParaList) {
        String sLangId = MultiLangUtils.getLanguageId(request);
        return getStringData(pStringId, sLangId, pParaList);
    }

    /**
     * Number directives are expanded before placeholders are filled. A non-numeric $n{abc} has
     * already lost its braces, so it is never read as a {name} placeholder.
     */
    public static String getStringData(String pStringId, String pLangId, Map pParaList) {
        String sData = getStringData(pStringId, pLangId);
        return replaceStringParameter(sData, pParaList);
    }

    // Replaces each "$n{number}" directive with the formatted number
    static String doNumberDirective(String s) {
        if (s == null) {
            return null;
        }
        int start = 0;
        int end = 0;
        while (true) {
            // Searching restarts at index 0 on each pass, so text inserted by an earlier
            // replacement is scanned again.
            start = s.indexOf("$n{");
            if (start < 0) {
                break;
            }

            end = s.indexOf("}", start);
            if (end < 0) {
                // An opening $n{ with no closing brace loses only its three marker characters, and
                // the method returns at once, leaving any later markers as they are: "a $n{5 b"
                // becomes "a 5 b".
                return s.substring(0, start) + s.substring(start + 3);
            }

            String number = s.substring(start + 3, end);
            // Numeric content is replaced by NumberFormat.format of its BigDecimal, so "Total
            // $n{1234.5}" becomes "Total " plus the formatted value. A formatting failure is
            // rethrown unchecked.
            if (NumberUtils.isNumber(number)) {
                try {
                    s = s.substring(0, start) + NumberFormat.format(new BigDecimal(number)) + s.substring(end + 1);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Non-numeric content keeps its text but loses the wrapper: "$n{abc}" becomes
                // "abc".
                s = s.substring(0, start) + number + s.substring(end + 1);
            }
        }
        return s;
    }

    /**
     * Fills each {name} with the map's value for name via toString; a missing key or null value
     * inserts the four letters null. "Rows: {count}" with count mapped to 5 gives "Rows: 5". Null
     * text or a null map returns the text unchanged.
     */
    public static String replaceStringParameter(String pStringData, Map pParaList) {
        String sData = pStringData;
        if (sData != null && pParaList != null) {
            int len = sData.length();
            StringBuffer buff = new StringBuffer();
            int pos = 0;
            int pos1 = 0;
            int pos2 = 0;
            while (pos < len) {
                // A '{' with no later '}' ends the scan, and the tail append below copies the rest
                // untouched. A name runs to the first '}', so "{a{b}" looks up the key a{b.
                pos1 = sData.indexOf('{', pos);
                pos2 = sData.indexOf('}', pos1 + 1);
                if (pos1 == -1 || pos2 == -1) {
                    break;
                }
                buff.append(sData.substring(pos, pos1));
                String sParaValue;
                String sParaName = sData.substring(pos1 + 1, pos2);
                if (pParaList.get(sParaName) == null) {
                    sParaValue = "null";
                } else {
                    sParaValue = pParaList.get(sParaName).toString();
                }
                buff.append(sParaValue);
                // Scanning resumes after the closing brace, and values go to the buffer, not the
                // source, so braces inside a value are never expanded.
                pos = pos2 + 1;
            }
            if (pos < len) {
                buff.append(sData.substring(pos, len));
            }
            sData = buff.toString();
            return sData;
        } else {
            return sData;
        }
    }

    /**
     * The check is case-sensitive and only these three prefixes count. getStringData and
     * translateMsg treat anything else, including null, as literal text.
     */
    public static boolean isStrId(String strId) {
        if (strId != null && (strId.startsWith("COD_") || strId.startsWith("ERR_")
                        || strId.startsWith("MSG_"))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Inserts through the DAO without calling refresh; updateData and deleteData are the writes
     * here that do.
     */
    public static void insertMsg(String strID, String langID, String strData) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        strResDAO.insertMSG(strID, langID, strData);
    }

    /**
     * Takes the language from the current user and fails with RTException when there is none.
     */
    public static void insertMsg(String strID, String strData) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        AppUser user = AppUserContext.getCurrentUser();
        if (user == null) {
            throw new RTException("Can't get current user");
        }
        String langID = user.getLangId();
        strResDAO.insertMSG(strID, langID, strData);
    }

    /**
     * Uses the configured default language id, falling back to 011 when that is null or empty.
     */
    public static String translateMsg(String messageText) throws Exception {
        String langId = Env.DEFAULT_LANGUAGE_ID;
        if (StringUtils.isNullOrEmpty(langId)) {
            langId = "011";
        }
        return translateMsg(messageText, langId);
    }

    /**
     * Returns the id the DAO's findMsgIdByMsg gives for this text in langId, creating a message
     * when it gives none. Text that is already a string id comes back untouched, so passing a
     * result through again changes nothing.
     */
    public static String translateMsg(String messageText, String langId) throws Exception {
        if (isStrId(messageText)) {
            return messageText;
        }
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        String msgId = strResDAO.findMsgIdByMsg(messageText, langId);
        if (StringUtils.isNullOrEmpty(msgId)) {
            // A new id is MSG_, then the MSG_PREFIX setting and an underscore when that is set,
            // then the next sequence value. Prefix AB and sequence 42 give MSG_AB_42, and no
            // prefix gives MSG_42. Both start with MSG_, so isStrId accepts them.
            long nid = Sequence.getNextValue("S_STRING_RESOURCE__MSG_ID");
            String msgPrefix = "MSG_";
            if (!StringUtils.isNullOrEmpty(Env.getValue("MSG_PREFIX"))) {
                msgPrefix = msgPrefix + Env.getValue("MSG_PREFIX") + "_";
            }
            msgId = msgPrefix + nid;
            strResDAO.insertMSG(msgId, langId, messageText);

        }
        return msgId;

    }

    /**
     * Writes through the DAO, then calls refresh on both cache regions.
     */
    public static void updateData(String strId, String lang, String value) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        strResDAO.updateData(strId, lang, value);
        refresh();
    }

    /**
     * Deletes by id alone, with no language argument, then calls refresh.
     */
    public static void deleteData(String strId) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        strResDAO.deleteData(strId);
        refresh();
    }

    /**
     * Searching and counting use the current user's language, so a current user must exist when
     * these run.
     */
    public static List<MessageModel> searchMessages(String messageFrag, int pageNo, int pageSize) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        return strResDAO.searchMessage(messageFrag, AppUserContext.getCurrentUser().getLangId(), pageNo, pageSize);
    }

    public static int countMessages(String messageFrag) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        return strResDAO.countMessage(messageFrag, AppUserContext.getCurrentUser().getLangId());
    }

    public static boolean addMessage(MessageModel model) throws Exception {
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();
        return strResDAO.addMessage(model);
    }

    /**
     * A miss triggers the DAO load, which fills every language entry. The list is then read from
     * the cache again in every case, so the caller always gets the cached object.
     */
    public static List<LanguageModel> getAllLanguagesInuse() throws Exception {
        List<LanguageModel> languages;
        try {
            languages = (List<LanguageModel>) Cache.get("CACHE_LANGUAGES_USED", "list");
        } catch (CacheObjectNotFoundException ex) {
            loadLanguagesFromDB();
        }
        languages = (List<LanguageModel>) Cache.get("CACHE_LANGUAGES_USED", "list");
        return languages;
    }

    /**
     * Synchronized so that concurrent misses load one at a time; a caller that waited still
     * reloads, since nothing is checked inside. The full list and an id-to-model map go under
     * CACHE_LANGUAGES, and the in-use models, in list order, go under CACHE_LANGUAGES_USED.
     */
    private static synchronized List<LanguageModel> loadLanguagesFromDB() throws Exception {
        List<LanguageModel> usedLanguages = new ArrayList<LanguageModel>();
        Map<String, LanguageModel> languageMap = new HashMap<String, LanguageModel>();
        StrResDAO strResDAO = StrResDAOFactory.getStrResDAOInstance();

        List<LanguageModel> languages = strResDAO.getAllLanguages();
        Cache.put("CACHE_LANGUAGES", "list", languages);
        for (LanguageModel language : languages) {
            // A duplicate language id keeps the later model in the map, while both stay in the
            // lists.
            languageMap.put(language.getLanguageId(), language);
            if (language.isInuse()) {
                usedLanguages.add(language);
            }
        }
        Cache.put("CACHE_LANGUAGES", "map", languageMap);
        Cache.put("CACHE_LANGUAGES_USED", "list", usedLanguages);
        return usedLanguages;
    }

    /**
     * Uses the current user's language, or 011 when there is no user. An unknown id falls back to
     * 011, and only when that is missing too does it throw.
     */
    public static LanguageModel getCurrentLanguage() throws Exception {
        String strId = "011";
        LanguageModel model;
        AppUser user = AppUserContext.getCurrentUser();
        if (user != null) {
            strId = user.getLangId();
        }
        model = getLanguage(strId);
        if (model == null) {
            model = getLanguage("011");
        }
        if (model != null) {
            return model;
        } else {
            throw new RuntimeException("Can not found current language." + strId);
        }
    }

    /**
     * Returns null for an id not in the map. A cache miss first loads all languages from the DAO.
     */
    public static LanguageModel getLanguage(String languageId) throws Exception {
        Map<String, LanguageModel> languageMap;
        try {
            languageMap = (Map<String, LanguageModel>) Cache.get("CACHE_LANGUAGES", "map");
        } catch (CacheObjectNotFoundException ex) {
            loadLanguagesFromDB();
        }
        languageMap = (Map<String, LanguageModel>) Cache.get("CACHE_LANGUAGES", "map");

        return languageMap.get(languageId);
    }
}
