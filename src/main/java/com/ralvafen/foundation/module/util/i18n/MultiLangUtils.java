package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;

import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The utility class will be used to fetch the language Id of web user.
 */
public class MultiLangUtils {
  private MultiLangUtils() {}

  /**
   * Gets the locale for language id "011".
   * 
   * @return the locale for language id "011"
   */
  public static Locale getLangLocale() {
    return getLangLocale("011");
  }

  /**
   * Gets the locale info by given language id.
   * 
   * @param langId
   *            the specific language id.
   * 
   * @return Locale info contain language, country, etc.
   */
  public static Locale getLangLocale(String langId) {
    Locale locale = Locale.ENGLISH;

    if ("211".equals(langId)) {
      locale = Locale.CHINESE;
    }
    else if ("011".equals(langId)) {
      locale = Locale.ENGLISH;
    }
    else if ("012".equals(langId)) {
      locale = Locale.GERMAN;
    }
    else if ("031".equals(langId)) {
      locale = Locale.FRENCH;
    }
    else if ("033".equals(langId)) {
      locale = Locale.ITALIAN;
    }
    else if ("216".equals(langId)) {
      locale = Locale.JAPANESE;
    }
    else if ("217".equals(langId)) {
      locale = Locale.KOREAN;
    }
    return locale;
  }

  /**
   * get the language id from request
   * 
   * @param request
   *            http servlet request
   * @return the language id
   */
  public static String getLanguageId(HttpServletRequest request) {
    String sLangId = Env.DEFAULT_LANGUAGE_ID;
    if (request != null) {
      HttpSession session = request.getSession(true);
      AppUser appUser = (AppUser) session.getAttribute(
          "appUser");
      String sUserLangId = (appUser != null) ? appUser.getLangId() : null;

      if (sUserLangId != null && !"".equals(sUserLangId)) {
        sLangId = sUserLangId;
      }
      else {
        Cookie[] cookies = request.getCookies();

        if (cookies != null) {
          for (int i = 0; i < cookies.length; i++) {
            if ("user.language".equals(cookies[i].getName())) {
              sLangId = cookies[i].getValue();
            }
          }
        }
      }
    }

    return sLangId;
  }

  /**
   * get the language id from the current AppUserContext
   * 
   * @return the language id;
   * 
   */
  public static String getLanguageId() {
    AppUser appUser = null;
    String langId = Env.DEFAULT_LANGUAGE_ID;

    try {
      appUser = AppUserContext.getCurrentUser();
    }
    catch (Exception e) {
      // no user context available; keep the default language id
    }

    if (appUser != null) {
      langId = appUser.getLangId();
    }
    return langId;
  }
}
