/*
 * Holds request and session attribute keys, cookie names, page-style values and a few numbers
 * shared by the web layer. The private constructor prevents instances, so everything is read
 * through the class. Many fields are public static but not final, so any code can reassign them,
 * and every later reader then sees the new value.
 */
package com.ralvafen.foundation.module.global;

/**
 * the constants used by the web
 * 
 * 
 */
public class WebConstant {

  private WebConstant() {
  }

  public static String ACTION_FORM = "syskey_action_form";

  public static String PAGE_TOKEN = "syskey_page_token";

  public static String PAGE_TOKENS = "syskey_page_tokens";

  public static String SYSKEY_PAGE_ACCESS_MODE = "syskey_page_access_mode";
  
  public static String PAGE_ACCESS_MODE__BACK="back";
  
  public static String SYSKEY_WARNING_CONFIRMED = "syskey_warning_confirmed";

  public static String SYSKEY_NEED_PROCESS_WARNING = "syskey_need_process_warning";

  public static String SYSKEY_MULTI_WARNING = "syskey_multi_warning";

  public static String SYSKEY_APP_EXCEPTION = "syskey_app_exception";

  public static String SYSKEY_SYS_EXCEPTION = "syskey_sys_exception";

  public static String SYSKEY_ORIGINAL_URI = "syskey_original_uri";

  /**
   * The value reads previous_jsp rather than input_jsp; stored attributes are found by the value,
   * not by the field name.
   */
  public static String SYSKEY_INPUT_JSP = "syskey_previous_jsp";

  public static String SYSKEY_FORM_BEAN_NAME = "syskey_form_bean_name";

  public static String SYSKEY_PREVIOUS_REQUEST_ATTRIBUTES = "syskey_previous_request_attributes";

  public static String SYSKEY_HAS_CHECKED_REPEATED_SUBMIT = "syskey_has_checked_repeated_submit";

  public static String SYSKEY_PREVIOUS_PAGESMAP = "syskey_previous_pagesmap";
  
  public static String REQUEST_HAS_SET_INPUT_JSP = "request_has_set_input_jsp";
  public static final String SYSKEY_JSP_DEBUG = "JSP_DEBUG";
  /**
   * Fourteen days expressed in seconds: 14 days × 24 hours × 3600 seconds each.
   */
  public static final int EXPIRY_TIME = 14 * 24 * 3600; // 1209600
  // auto login token
  public static final String AUTO_LOGIN = "1";

  public static final String COOKIE_USERNAME = "current_user_name";

  public static final String COOKIE_PASSWORD = "current_user_password";

  /**
   * Not final, so a change at runtime affects every page that reads it afterwards.
   */
  public static int PAGE_SIZE = 10;

  public static String PAGE_TITLE = "PAGE_TITLE";
  public static String PAGE_TOP_STYLE = "PAGE_TOP_STYLE";
  public static String PAGE_BOTTOM_STYLE = "PAGE_BOTTOM_STYLE";
  /**
   * TOP_STYLE_NONE and BOTTOM_STYLE_NONE share the value "NONE", and both NORMAL constants share
   * "NORMAL", so a comparison by value cannot tell a top style from a bottom style.
   */
  public static String TOP_STYLE_NONE = "NONE";
  public static String TOP_STYLE_NORMAL = "NORMAL";
  public static String TOP_STYLE_GEL_PLANER = "PLANER_NORMAL";
  public static String TOP_STYLE_GEL_PLANER_TIME = "PLANER_TIME";
  public static String BOTTOM_STYLE_NONE = "NONE";
  public static String BOTTOM_STYLE_NORMAL = "NORMAL";
  public static final String MAIN_BODY_ID = "MAIN_BODY_ID";
  public static final String MAIN_BODY = "mainBody";
  public static final String VERSION = "version";
  public static final String VERSION3 = "V3";
  public static String ONLOAD = "onload";
  public static String GELM = "GELM";
  public static String GELS = "GELS";
  public static String GELB = "GELB";
  public static String SL = "SL";

  /**
   * String forms of the booleans, matching Boolean.toString output, for comparing attribute or
   * parameter values.
   */
  public static final String STR_TRUE = "true";
  public static final String STR_FALSE = "false";
  public static final String EXCEPTION_HIGHLIGHT_OBJS = "p_highlightobjs";

  public static final String NO_APPUSER_TRUE = "no_appuser_true";

  public static final String CURRENT_MODULE_ID = "current_module_id";

  public static final String CONTEXT_PATH = "context_path";

  public static final String SERVLET_CONTEXT = "servlet_context";

  public static final String REQUEST = "request";

  public static final String RESPONSE = "response";

  public static final String REQUEST_DUMP_FILE_NAME = "requestdump.xml";

  public static final String SETUPTABLE_TREE_DATASRC = "setuptabletree";

  public static final String CSSTYPE_DATASRC = "csstype.datasrc";

  public static final String USE_TAG_LABEL_IN_PAGE = "usertaglableinpage";

  public static final String TAG_LABEL_LAYOUT_IN_PAGE = "taglabellayoutinpage";

  public static final String COOKIE_URI_PREFIX = "uri_prefix";

  public static final String INCLUDE_JQUERY = "includeJQuery";

  public static final String COOKIE_SERVER_ADDR = "server_addr";

  public static final String SYS_KEY_CONTEXT_RELATIVE = "contextRelative";

  public static final String SYS_KEY_REQUEST_TOKEN = "syskey_request_token";

  // not reset cookie domain
  public static final String SYS_NOT_RESET_DOMAIN = "resetDomain";

  /**
   * A short key whose value does not follow the syskey_ pattern used by the other keys.
   */
  public static final String SYS_KEY_SESSION_OVERWRITE = "_jsid";

  public static final String KEY_IS_POPUP = "foundation.web.is_popup";

  /**
   * Key built from a fully qualified name, which keeps it apart from the short keys above.
   */
  public static final String NOT_ADD_RT_TO_REDIRECT_URL = "com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add";
  
  /**
   * Also built from a fully qualified name; it is the key for an error object.
   */
  public static final String SYS_KEY_ERROR_OBJECT = "foundation.module.web.filter.GenericFilter.Error";

}
