/*
 * Loads the application's environment settings once, when the class is first initialized, and
 * exposes them as public static fields plus a raw key lookup. The static block fetches a
 * Properties set for the env namespace from ModuleConfigManager's
 * IGeneralReferencePropertiesConfigLocalizer. It then copies each key into its field, converting
 * flags with StringUtils.toBoolean and numbers with Integer.parseInt or NumberUtils.toLong, and
 * applies fallbacks and range checks along the way. The same Properties object stays in prop, so
 * getValue can serve keys that have no field. _internalSetValue can change what getValue returns
 * afterwards, but it never touches the fields already filled. Any failure during loading aborts
 * class initialization.
 */
package com.ralvafen.foundation.common.config;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.ServerInfo;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.configframework.support.IGeneralReferencePropertiesConfigLocalizer;
import com.ralvafen.foundation.module.global.WebConstant;

import java.util.Properties;

/**
 * Each field initializer holds only until the static block runs, and the block reassigns most of
 * them. Where a key is read without a default, an absent key leaves the field null, so for those
 * fields the initializer is not a fallback.
 */
public class Env {
	/**
	 * Declared before the static block because static initializers run in textual order; placed
	 * after it, this would still be null when the block logs its first info message.
	 */
	private static Log logger = Log.getLogger(Env.class);

	/**
	 * Reassigned with "011" as the getProperty default, the same as this initializer, so an absent
	 * key keeps this value; DEFAULT_MONEY_ID works the same way with "8".
	 */
	public static String DEFAULT_LANGUAGE_ID = "011";

	public static String DEFAULT_MONEY_ID = "8";

	public static String CURRENCY_DEFAULT_FORMAT = null;

	/**
	 * Reassigned from DATE_DEFAULT_FORMAT with no default, so an absent key leaves null rather
	 * than this pattern; TIME_DEFAULT_FORMAT below behaves the same way.
	 */
	public static String DATE_DEFAULT_FORMAT = "yyyy-MM-dd";

	public static String TIME_DEFAULT_FORMAT = "HH:mm:ss";

	public static String APP_SERVER_TYPE = null;

	public static String APP_PATH = null;

	/**
	 * Reassigned from WEB_APP_NAME without a default, so an absent key turns this empty string
	 * into null.
	 */
	public static String WEB_APP_NAME = "";

	public static String CUR_WEB_SERVER_ADDRESS = null;

	public static String RPT_SERVER = null;

	public static String REMOTE_CONTEXT_INITIAL_CONTEXT_FACTORY = null;

	public static String REMOTE_CONTEXT_PROVIDER_URL = null;

	public static String EJB_INITIAL_CONTEXT_FACTORY_REMOTE = null;

	// remote ejb container url
	public static String EJB_PROVIDER_URL_REMOTE = null;

	public static String JDBC_INITIAL_CONTEXT_FACTORY = null;

	public static String JDBC_PROVIDER_URL = null;

	public static String TRANSACTION_INITIAL_CONTEXT_FACTORY = null;

	public static String TRANSACTION_PROVIDER_URL = null;

	// the datasource name of the whole application's connection
	public static String JDBC_DATA_SOURCE = null;

	public static String OLAP_DATA_SOURCE = null;

	public static String CACHE_CONFIG_FILE;

	/**
	 * Overwritten from the LOG_PROPERTIES key with no default, so an absent key gives null instead
	 * of this file name.
	 */
	public static String LOG_PROPERTIES = "log4j.properties";

	public static String FOP_USER_CONFIG_FILE = "";

	// resource path of fop report template
	public static String FOP_RPT_TEMPLATE_PATH = null;

	/**
	 * The static block's default is "/tmp" without the trailing slash, so an absent TEMP_PATH key
	 * yields "/tmp", not this value, and code appending file names cannot count on a trailing
	 * separator.
	 */
	public static String TEMP_PATH = "/tmp/";

	public static String RPT_FILE_PATH = null;

	/**
	 * Parsed with Integer.parseInt using default "2"; a non-numeric value throws
	 * NumberFormatException, which the catch in the static block turns into a failed class
	 * initialization.
	 */
	public static int IMAGE_LOCATION = 2;

	// the saving path of image files
	public static String IMAGE_PATH = null;

	// the saving path of archive images
	public static String ARCHIVE_IMAGE_PATH = null;

	// for tea encrypt
	public static String TEA_KEY = null;

	public static String LOG_CONTEXT = "com.ralvafen.life";

	/**
	 * LOG_SQL, LOG_PLSQL, LOG_CONNECTION and LOG_URL_ACCESS are all read with default "false", so
	 * these true initializers do not survive loading when the keys are absent.
	 */
	public static boolean LOG_SQL = true;

	public static boolean LOG_PLSQL = true;

	public static boolean LOG_URL_ACCESS = true;

	public static boolean LOG_CONNECTION = true;

	// whether query results display the physical field name of the table
	public static boolean QUERY_DISPLAY_DB_FIELD_NAME = false;

	// environment flag of working mode
	public static String ENV_FLAG = Cst.ENV_FLAG_DEV;

	public static boolean USE_NON_POOL_CONNECTION = false;

	public static String NON_POOL_DB_USERNAME = null;

	public static String NON_POOL_DB_PASSWORD = null;

	public static String NON_POOL_DB_URL = null;

	public static String APP_SERVER_PRINCIPAL = null;

	public static String APP_SERVER_CREDENTIALS = null;

	// Database schema owner
	public static String DB_OWNER = null;

	public static String ORACLE_REPORT_USERID = null;

	public static String REPORT_ARCHIVE_TEMP_PATH = null;

	public static String REPORT_ARCHIVE_SERVER = null;

	public static String REPORT_ARCHIVE_PATH = null;

	public static String REPORT_JAVA_TEMPLATE_PATH = null;

	public static String PERSISTENCE_MECHANISM = null;

	/**
	 * Both mapping path fields are reassigned from keys with no default, so an absent key leaves
	 * null instead of these patterns.
	 */
	public static String HIBERNATE_HBM_PATH = "classpath*:com/**/*.hbm.xml,classpath*:org/**/*.hbm.xml";

	public static String HIBERNATE_HBM_PATH3 = "classpath*:com/**/*.hbm.xml,classpath*:org/**/*.hbm.xml";

	public static String INSTANCE_IP = null;

	public static boolean USE_EJB_FOR_DS = false;

	/**
	 * An absent LOGIN_TYPE key yields "DB", the static block's default, not "SSO".
	 */
	public static String LOGIN_TYPE = "SSO";

	public static boolean IS_BATCH_ENV = false;

	public static boolean USE_JDBC_TRANSACTION = false;

	/**
	 * The static block reads USE_CONNECTION_WRAPPER with default "true", so when the key is absent
	 * the value comes from StringUtils.toBoolean("true") rather than from this false initializer.
	 */
	public static boolean USE_CONNECTION_WRAPPER = false;

	/**
	 * Changed only when USE_OPTIMIZE is present and non-empty; otherwise it stays true.
	 */
	public static boolean USE_OPTIMIZE = true;

	public static boolean USE_TEAM_DEV_SUPPORT_ADAPTER = false;

	public static boolean USE_SERVER_SERVICES = false;

	public static boolean USE_PASSWORD_ENCRYPT = false;

	/*****************************************************************
	 * For Element Component Services
	 *****************************************************************
	 */
	public static String FES_LOCAL_TEMP_PATH = null;

	public static String FES_LOCAL_CACHE_PATH = null;

	public static String FES_LOCAL_DOWNLOAD_PATH = null;

	/**
	 * Passed as the getProperty default for CACHE_CONFIG_FILE, so that field holds a non-null name
	 * after loading even when the key is absent.
	 */
	public final static String CACHE_CONFIG_FILE_NAME = "cache-config.xml";

	/*****************************************************************
	 * For SSO Login Service
	 *****************************************************************
	 */
	public static String SSO_EJB_INITIAL_CONTEXT_FACTORY_REMOTE = null;

	// remote sso ejb container url
	public static String SSO_EJB_PROVIDER_URL_REMOTE = null;

	public static String SSO_ADMIN_NAME = null;

	public static String SSO_ADMIN_PASSWORD = null;

	public static String SSO_JNDI_NAME = null;

	// for oracle report
	public static String ORACLE_REPORT_AUTHID = null;

	public static String ORACLE_REPORT_SOURCEDIR = null;

	public static String RPT_HTTP_SERVER = null;

	public static boolean EDMS_DEPLOYED = false;

	// Home Page
	public static String HOME_PAGE = "/mainMenu.do";

	// the saving path of printout archive
	public static String PRINT_ARCHIVE_PATH = null;

	// The FTP configuration variables
	public static String PRT_OPUS_FTP_HOST = "172.16.0.87";

	/**
	 * Reassigned without a default, like the other FTP host, user, password and path fields, so an
	 * absent key replaces these literals with null.
	 */
	public static String PRT_OPUS_FTP_USER = "anonymous";

	public static String PRT_OPUS_FTP_PASSWORD = "";

	public static String PRT_EDMS_FTP_HOST = "172.16.0.87";

	public static String PRT_EDMS_FTP_USER = "anonymous";

	public static String PRT_EDMS_FTP_PASSWORD = "";

	// Commit size for batch job execution
	public static String BATCH_COMMIT_SIZE = null;

	// Duration limit for ad-hoc execution
	public static String BATCH_ADHOC_DURATION_LIMIT = null;

	// Internal used for batch scheduler
	public static long BATCH_SCHEDULER_INTERNAL = 1000L;

	// Internal used for batch job in milli second
	public static long BATCH_JOB_INTERNAL = 1000L;

	// Global Log level
	public static String BATCH_LOG_LEVEL = null;

	public static String BATCH_LOG_PATH = null;

	// The FTP folder path configuration
	public static String PRT_OPUS_FTP_PATH = "ntry/Environment/FPMS/General/OPUSPolicy/Input";

	public static String PRT_EDMS_FTP_PATH = "Country/Environment/FPMS/General/EDMSPolicy/Input";

	// If true, the use cookie to store the login user identity.
	public static boolean LOGIN_USE_COOKIE = false;

	/****************************************************************
	 * For hibernate implementation
	 *****************************************************************
	 **/
	public static String HIBERNATE_CONFIG_FILE = "hibernate.cfg.xml";

	/**
	 * for SSO integration
	 */
	public static String USER_NAME_MATCH_CASE = "011";

	public static String ROLE_NAME_MATCH_CASE = "011";

	public static boolean SERIALIZE_HIBERNATE_MAPPING = false;

	// automatic synchronize user table and party table
	public static boolean BIND_PARTY_TO_USER = false;

	// setting password by the administrator
	public static boolean SET_PWD_BY_ADMIN = false;

	// mail smtp host
	public static String MAIL_HOST = null;

	// Synchronize language ID
	public static String SYN_LANG_ID = "011";

	// loaded env configuration properties
	private static Properties prop;

	public static final String PARTY_WITH_MULTI_USERS = "PARTY_WITH_MULTI_USERS";

	public static final String USE_COMBO_STYLE = "USE_COMBO_STYLE";

	/****************************************************************
	 * For plain message showing service
	 *****************************************************************
	 */
	public static final String MSG_PREFIX = "MSG_PREFIX";

	// Whether the organ id of operation access is varchar or not
	// value could be "true" if varchar type else think it integer type
	public static final String ORGAN_ID_VARCHAR_TYPE = "ORGAN_ID_VARCHAR_TYPE";

	// Whether the dept id of operation access is varchar or not
	// value could be "true" if varchar type else think it integer type
	public static final String DEPT_ID_VARCHAR_TYPE = "DEPT_ID_VARCHAR_TYPE";

	// Whether the global parameter "JS_PROJECT_RELATED" related
	public static final String JS_PROJECT_RELATED = "JS_PROJECT_RELATED";

	public static boolean ENABLE_EXCEL_OUTPUT = false;

	public static String BATCH_HBM_PATH = null;

	public final static String USER_DEFAULT_ACCESS_ORGANS_TYPE = "USER_DEFAULT_ACCESS_ORGANS_TYPE";

	public static boolean LOGIN_POP_NEW_WINDOWS = false;

	/**
	 * Only a value equal to "false", ignoring case, turns this off; any other text, such as "no"
	 * or an empty value, keeps true.
	 */
	public static boolean DATATABLE_COMPARE_IN_CLIENT_WHEN_ONE_PAGE = true;

	public static boolean HIDDEN_CODETABLE_HELPB = false;

	/**
	 * highlight htmlobjects(labels and tables, etc ) when error happens to make
	 * msgs more obviously.
	 */
	public static boolean HIGHLIGHT_HTMLOBJECTS_WHEN_ERR_HAPPEN = false;

	// use https login
	public static boolean HTTPS_LOGIN = false;

	/**
	 * for json tree combobox with setuptable take effect or not
	 */
	public static boolean USE_SETUP_TABLE = false;

	/**
	 * Replaced only when StringUtils.isInteger accepts the configured text, and a result below 1
	 * then falls back to WebConstant.PAGE_SIZE. Example: "0" parses to 0 and becomes
	 * WebConstant.PAGE_SIZE, while "abc" keeps 12.
	 */
	public static int TAG_DEFAULT_PAGE_SIZE = 12;

	/**
	 * for setup tree button entry
	 */
	public static String SETUP_TREE_ENTRY_URL = "";

	/**
	 * Kept as text built by String.valueOf on the boolean from StringUtils.toBoolean, so after
	 * loading it is exactly "true" or "false".
	 */
	public static String EXIT_BUTTON_WITH_CONFIRM = "false";

	public static boolean CONFIG_TCODE_DESCCOLUMN_STYLE = false;

	public static String SYS_ADMIN_EMAIL = null;

	public static String STRUTS_TEST_REQUEST_FILE_PATH = null;

	public static String STRUTS_TEST_CONTEXT_DIR = null;

	public static String STRUTS_TEST_CONFIG_FILE = null;

	/**
	 * Set to "Y" only when StringUtils.toBoolean accepts the NEW_UI value; otherwise it stays "N".
	 */
	public static String NEW_UI = "N";

	public static boolean TABLE_MAINTAIN_SUPPORT_MULTI_FIELD_NAME = false;

	public static boolean USE_TAG_LABEL = false;

	public static String TAG_LABEL_LAYOUT = null;

	/**
	 * Uses the same integer guard as TAG_DEFAULT_PAGE_SIZE, but a parsed value below 1 resets to
	 * 3; "-2" gives 3 and "5" gives 5.
	 */
	public static int CODE_TABLE_RADIO_STYLE_RECORD_COUNT = 3;

	public static boolean SHOW_CURRENCY_SIGN = false;

	// formatting the display for text field when iput/output
	public static boolean SHOW_FORMAT_WHEN_IO_OUT = false;

	public static String JSP_ROOT_SUFFIX;

	public static boolean CONFIRM_WHEN_LOGOUT = false;

	public static boolean CHECKBOX_LAYOUT_TOP = false;

	public static boolean FORBID_IE_REFRESH_BACK_RIGHTCLICK = false;

	public static boolean NOT_SHOW_STAR_WHEN_NOT_NULL = false;

	/**
	 * true: does not show percent sign
	 */
	public static boolean NOT_SHOW_PERCENT_SIGN = false;

	/**
	 * true: does not show thousand sign
	 */
	public static boolean NOT_SHOW_THOUSAND_SIGN = false;

	public static String CAS_SERVER_ADDR = null;

	public static String SERVICE_URL_FOR_CAS = null;

	public static String CAS_LOGOUT = null;

	public static String DEFAULT_TARGET_URL_FOR_CAS = null;

	/**
	 * If this is null or empty after loading, the static block copies CAS_SERVER_ADDR into it, and
	 * that value may itself be null.
	 */
	public static String CAS_TICKET_VALIDATE_ADDR = null;

	public static String CAS_USER_REPOSITORY = null;

	public static String MAIN_MENU_URL = "/mainMenu.do";

	public static String POPUP_MAIN_MENU_URL = "/popupMainMenu.do";

	/**
	 * Replaced whenever the key exists, even with an empty value, because only null is checked.
	 */
	public static String DATABASE_TYPE = "oracle";

	public static String TAG_PHONE_VALIDATE_REGEXP = null;

	public static String TAG_MOBILE_VALIDATE_REGEXP = null;

	public static boolean SHOW_ERROR_DETAILS_ON_SYS_EXCEPTION = true;

	public static String TAG_VALIDATE_CHARSET = null;

	public static boolean SETUP_TABLE_TREE_CONTEXTPATH = false;

	/**
	 * Taken only for integer text, as with the page size, and anything below 1 resets to 6.
	 */
	public static int TAG_DEFAULT_POSTCODE_LENGTH = 6;

	public static String TAG_DEFAULT_POSTCODE_FORMAT = null;

	// domain shared by systems communicating through javascript across sites
	public static String CROSS_SITE_DOMAIN = null;

	// for define codetable style (JSP_DEFINE or TABLE_DEFINE)
	public static String CODETABLE_STYLE_DEFINE = "JSP_DEFINE";

	// for handle date input style(eg. western, minguo)
	public static String DATE_INPUT_STYLE = null;

	/**
	 * The static block stores DATE_INPUT_STYLE as given and does not compare it with these two
	 * constants.
	 */
	public final static String DATE_INPUT_STYLE_MINGUO = "minguo";

	public final static String DATE_INPUT_STYLE_WESTERN = "western";

	public static boolean IGNORE_TAG_MSG = false;

	public static boolean TEXT_TAG_FORCED_TRIM = false;

	// currency input mask format ,like"DDDD.DD"
	public static String CURRENCY_INPUT_MASK = null;

	// whether ignore currency format
	public static boolean IGNORE_CURRENCY_FORMAT = false;

	// error log path where web layer error messages are written
	public static String ERROR_LOG_PATH = null;

	public static String INPUT_CHARSET_CONTROL = null;

	// load the application context lazily
	public static boolean LAZY_LOAD_APPLICATION_CONTEXT = false;

	public static boolean COMBOBOX_COMPATIBILE_WITH_DHTML = false;
	
	public static boolean TAG_POPUP_FULL_TEXT = false;
	
	// echo all currency with format style right
	public static boolean CURRENCY_ALWAYS_RIGHT = false;
	
	public static boolean CODETABLE_ERROR_POPUP_WINDOW = false;
	
	public static boolean SELECT_ALL_CHECKBOX_BOTTOM = false;
	
	public static boolean CACHE_CODETABLE_WHERECLAUSE_DATA = false;
	
	// do not pad zeros in Japanese dates
	public static boolean NOT_FILL_ZERO_IN_JPDATE = false;
	
	/**
	 * Has no initializer, so it reads false until the static block assigns it from NOT_USE_PLSQL.
	 */
	public static boolean NOT_USE_PLSQL;
	
	public static boolean AUTH_WITH_THIRDPARTY = false;
	
	/**
	 * Only "1", "2" or "3" survive loading; any other non-empty value, such as "4", is reset to
	 * "1".
	 */
	public static String CODETABLE_HELP_STYLE = "1";

	public static boolean TAG_BTN_AUTO_ROLLBACK = false;

	/**
	 * Stays null unless a non-empty CUSTOM_LOGIN_URL is configured.
	 */
	public static String CUSTOM_LOGIN_URL = null; 

	public static boolean isBuddhist = false;

	static {
		// Everything below runs once, inside the class initializer. Any exception or error,
		// whether from the lookup, a parse or a null, is caught and wrapped in RTException, so the
		// class stays unusable in that class loader.
		try {
			logger.info("Env init begin...");
			// Loads the env namespace properties from the module config localizer. Every later
			// assignment and every getValue call reads this object, so it must come first. A null
			// result would throw at the first getProperty call and fail initialization.
			prop = ((IGeneralReferencePropertiesConfigLocalizer) ModuleConfigManager.getInstance()
					.getLocalizer(IGeneralReferencePropertiesConfigLocalizer.class))
					.findProperties(ConfigNamespace.env);
			// Most keys below are read with no default, so each such field becomes null when its
			// key is missing. Reads that pass a default, or that first check for empty, are noted
			// where they occur.
			APP_PATH = prop.getProperty(
					"config.appserver.path");
			// Database schema owner
			DB_OWNER = prop.getProperty("DB_OWNER");

			LOG_PROPERTIES = prop.getProperty(
					"LOG_PROPERTIES");

			CURRENCY_DEFAULT_FORMAT = prop.getProperty(
					"CURRENCY_DEFAULT_FORMAT");
			DATE_DEFAULT_FORMAT = prop.getProperty(
					"DATE_DEFAULT_FORMAT");
			TIME_DEFAULT_FORMAT = prop.getProperty(
					"TIME_DEFAULT_FORMAT");
			CACHE_CONFIG_FILE = prop.getProperty(
					"CACHE_CONFIG_FILE_NAME", CACHE_CONFIG_FILE_NAME);

			CUR_WEB_SERVER_ADDRESS = prop.getProperty(
					"CURRENT_WEB_SERVER_ADDRESS");
			APP_SERVER_TYPE = prop.getProperty(
					"com.ralvafen.life.AppServerType");
			// DataSource configuration
			JDBC_DATA_SOURCE = prop.getProperty(
					"JDBC_DATA_SOURCE");

			WEB_APP_NAME = prop.getProperty(
					"WEB_APP_NAME");

			USER_NAME_MATCH_CASE = prop.getProperty(
					"USER_NAME_MATCH_CASE");
			ROLE_NAME_MATCH_CASE = prop.getProperty(
					"ROLE_NAME_MATCH_CASE");

			EJB_INITIAL_CONTEXT_FACTORY_REMOTE = prop.getProperty(
					"EJB_INITIAL_CONTEXT_FACTORY_REMOTE");
			EJB_PROVIDER_URL_REMOTE = prop.getProperty(
					"EJB_PROVIDER_URL_REMOTE");

			ENABLE_EXCEL_OUTPUT = StringUtils
					.toBoolean(prop.getProperty(
							"ENABLE_EXCEL_OUTPUT"));

			REMOTE_CONTEXT_INITIAL_CONTEXT_FACTORY = prop
					.getProperty("REMOTE_CONTEXT_INITIAL_CONTEXT_FACTORY");
			REMOTE_CONTEXT_PROVIDER_URL = prop
					.getProperty("REMOTE_CONTEXT_PROVIDER_URL");
			TRANSACTION_INITIAL_CONTEXT_FACTORY = prop
					.getProperty("TRANSACTION_INITIAL_CONTEXT_FACTORY");
			TRANSACTION_PROVIDER_URL = prop.getProperty(
					"TRANSACTION_PROVIDER_URL");
			JDBC_INITIAL_CONTEXT_FACTORY = prop.getProperty(
					"JDBC_INITIAL_CONTEXT_FACTORY");
			JDBC_PROVIDER_URL = prop.getProperty(
					"JDBC_PROVIDER_URL");

			SSO_EJB_INITIAL_CONTEXT_FACTORY_REMOTE = prop
					.getProperty("SSO_EJB_INITIAL_CONTEXT_FACTORY_REMOTE");

			SSO_EJB_PROVIDER_URL_REMOTE = prop.getProperty(
					"SSO_EJB_PROVIDER_URL_REMOTE");
			SSO_ADMIN_NAME = prop.getProperty(
					"SSO_ADMIN_NAME");
			SSO_ADMIN_PASSWORD = prop.getProperty(
					"SSO_ADMIN_PASSWORD");
			SSO_JNDI_NAME = prop.getProperty(
					"SSO_JNDI_NAME");

			FOP_RPT_TEMPLATE_PATH = prop.getProperty(
					"FOP_RPT_TEMPLATE_PATH");
			// Both defaults match the field initializers, so these two keep their built-in values
			// when the keys are absent.
			DEFAULT_LANGUAGE_ID = prop.getProperty(
					"DEFAULT_LANGUAGE_ID",
					"011");
			DEFAULT_MONEY_ID = prop.getProperty(
					"DEFAULT_MONEY_ID",
					"8");

			TEA_KEY = prop.getProperty("TEA_KEY");

			LOG_SQL = StringUtils.toBoolean(prop.getProperty("LOG_SQL",
					"false"));
			LOG_PLSQL = StringUtils.toBoolean(prop.getProperty("LOG_PLSQL",
					"false"));
			LOG_CONNECTION = StringUtils.toBoolean(prop.getProperty(
					"LOG_CONNECTION",
					"false"));
			LOG_URL_ACCESS = StringUtils.toBoolean(prop.getProperty(
					"LOG_URL_ACCESS",
					"false"));

			// No default, so an absent key sets LOG_CONTEXT to null instead of "com.ralvafen.life".
			LOG_CONTEXT = prop.getProperty("LOG_CONTEXT");

			FOP_USER_CONFIG_FILE = prop.getProperty(
					"FOP_USER_CONFIG_FILE");
			IMAGE_LOCATION = Integer.parseInt(prop.getProperty("IMAGE_LOCATION",
					"2"));

			IMAGE_PATH = prop.getProperty("IMAGE_PATH");

			ARCHIVE_IMAGE_PATH = prop.getProperty(
					"ARCHIVE_IMAGE_PATH");

			RPT_FILE_PATH = prop.getProperty("RPT_FILE_PATH");

			OLAP_DATA_SOURCE = prop.getProperty(
					"OLAP_DATA_SOURCE");

			// The default here is "N", not "false", so when the key is absent the flag is whatever
			// StringUtils.toBoolean makes of "N".
			QUERY_DISPLAY_DB_FIELD_NAME = StringUtils.toBoolean(prop.getProperty(
					"QUERY_DISPLAY_DB_FIELD_NAME",
					"N"));
			TEMP_PATH = prop.getProperty("TEMP_PATH",
					"/tmp");
			HOME_PAGE = prop.getProperty("HOME_PAGE",
					"/mainMenu.do");

			// Falls back to Cst.ENV_FLAG_DEV, the same value as the initializer.
			ENV_FLAG = prop.getProperty("ENV_FLAG",
					Cst.ENV_FLAG_DEV);

			USE_NON_POOL_CONNECTION = StringUtils.toBoolean(prop.getProperty(
					"USE_NON_POOL_CONNECTION",
					"false"));

			NON_POOL_DB_URL = prop.getProperty(
					"NON_POOL_DB_URL");
			NON_POOL_DB_USERNAME = prop.getProperty(
					"NON_POOL_DB_USERNAME");
			NON_POOL_DB_PASSWORD = prop.getProperty(
					"NON_POOL_DB_PASSWORD");

			APP_SERVER_PRINCIPAL = prop.getProperty(
					"APP_SERVER_PRINCIPAL");
			APP_SERVER_CREDENTIALS = prop.getProperty(
					"APP_SERVER_CREDENTIALS");

			USE_TEAM_DEV_SUPPORT_ADAPTER = StringUtils.toBoolean(prop.getProperty(
					"USE_TEAM_DEV_SUPPORT_ADAPTER",
					"false"));

			PERSISTENCE_MECHANISM = prop.getProperty(
					"PERSISTENCE_MECHANISM");

			// For oracle report
			ORACLE_REPORT_USERID = prop.getProperty(
					"ORACLE_REPORT_USERID");

			ORACLE_REPORT_AUTHID = prop.getProperty(
					"ORACLE_REPORT_AUTHID");

			ORACLE_REPORT_SOURCEDIR = prop.getProperty(
					"ORACLE_REPORT_SOURCEDIR");
			RPT_SERVER = prop.getProperty("RPT_SERVER");
			RPT_HTTP_SERVER = prop.getProperty(
					"RPT_HTTP_SERVER");

			REPORT_ARCHIVE_TEMP_PATH = prop.getProperty(
					"REPORT_ARCHIVE_TEMP_PATH");
			REPORT_ARCHIVE_SERVER = prop.getProperty(
					"REPORT_ARCHIVE_SERVER");
			REPORT_ARCHIVE_PATH = prop.getProperty(
					"REPORT_ARCHIVE_PATH");
			REPORT_JAVA_TEMPLATE_PATH = prop.getProperty(
					"REPORT_JAVA_TEMPLATE_PATH");

			INSTANCE_IP = prop.getProperty("INSTANCE_IP");

			LOGIN_TYPE = prop.getProperty("LOGIN_TYPE",
					"DB");

			EDMS_DEPLOYED = StringUtils.toBoolean(prop.getProperty(
					"EDMS_DEPLOYED",
					"false"));

			USE_EJB_FOR_DS = StringUtils.toBoolean(
					prop.getProperty("USE_EJB_FOR_DS"));
			IS_BATCH_ENV = StringUtils.toBoolean(
					prop.getProperty("IS_BATCH_ENV"));

			HIBERNATE_HBM_PATH = prop.getProperty(
					"HIBERNATE_HBM_PATH");
			HIBERNATE_HBM_PATH3 = prop.getProperty(
					"HIBERNATE_HBM_PATH3");

			USE_CONNECTION_WRAPPER = StringUtils.toBoolean(prop.getProperty(
					"USE_CONNECTION_WRAPPER",
					"true"));

			PRINT_ARCHIVE_PATH = prop.getProperty(
					"PRINT_ARCHIVE_PATH");

			// Checked for null or empty first, so a blank entry cannot override the true default;
			// the key is then read a second time for the conversion.
			if (!StringUtils
					.isNullOrEmpty(prop.getProperty("USE_OPTIMIZE"))) {
				USE_OPTIMIZE = StringUtils.toBoolean(
						prop.getProperty("USE_OPTIMIZE"));

			}

			// FTP configuration
			PRT_OPUS_FTP_HOST = prop.getProperty(
					"PRT_OPUS_FTP_HOST");
			PRT_OPUS_FTP_USER = prop.getProperty(
					"PRT_OPUS_FTP_USER");
			PRT_OPUS_FTP_PASSWORD = prop.getProperty(
					"PRT_OPUS_FTP_PASSWORD");
			PRT_EDMS_FTP_HOST = prop.getProperty(
					"PRT_EDMS_FTP_HOST");
			PRT_EDMS_FTP_USER = prop.getProperty(
					"PRT_EDMS_FTP_USER");
			PRT_EDMS_FTP_PASSWORD = prop.getProperty(
					"PRT_EDMS_FTP_PASSWORD");

			// Batch Service Configuration
			BATCH_COMMIT_SIZE = prop.getProperty(
					"BATCH_COMMIT_SIZE",
					"1");

			BATCH_ADHOC_DURATION_LIMIT = prop.getProperty(
					"BATCH_ADHOC_DURATION_LIMIT",
					"3600");

			// The interval defaults are "10000" here and "5000" for BATCH_JOB_INTERNAL below,
			// replacing the 1000L initializers. The text is converted by NumberUtils.toLong.
			BATCH_SCHEDULER_INTERNAL = NumberUtils
					.toLong(prop.getProperty(
							"BATCH_SCHEDULER_INTERNAL",
							"10000"));

			// USE_JDBC_TRANSACTION
			USE_JDBC_TRANSACTION = StringUtils.toBoolean(
					prop.getProperty("USE_JDBC_TRANSACTION"));

			BATCH_JOB_INTERNAL = NumberUtils
					.toLong(prop.getProperty(
							"BATCH_JOB_INTERNAL",
							"5000"));

			// USE_SERVER SERVICES
			USE_SERVER_SERVICES = StringUtils
					.toBoolean(prop.getProperty(
							"USE_SERVER_SERVICES",
							"false"));
			// FTP Parameter
			PRT_OPUS_FTP_PATH = prop.getProperty(
					"PRT_OPUS_FTP_PATH");
			PRT_EDMS_FTP_PATH = prop.getProperty(
					"PRT_EDMS_FTP_PATH");

			// USE_PASSWORD_ENCRYPT
			USE_PASSWORD_ENCRYPT = StringUtils
					.toBoolean(prop.getProperty(
							"USE_PASSWORD_ENCRYPT"));

			// for Element Component Services
			FES_LOCAL_TEMP_PATH = prop
					.getProperty("FES_LOCAL_TEMP_PATH");
			FES_LOCAL_CACHE_PATH = prop.getProperty(
					"FES_LOCAL_CACHE_PATH");
			FES_LOCAL_DOWNLOAD_PATH = prop.getProperty(
					"FES_LOCAL_DOWNLOAD_PATH");

			// Batch Log Config
			BATCH_LOG_LEVEL = prop.getProperty(
					"BATCH_LOG_LEVEL");
			BATCH_LOG_PATH = prop.getProperty(
					"BATCH_LOG_PATH");

			// whether use cookie
			LOGIN_USE_COOKIE = StringUtils.toBoolean(
					prop.getProperty("LOGIN_USE_COOKIE"));
			HIBERNATE_CONFIG_FILE = prop.getProperty(
					"HIBERNATE_CONFIG_FILE_NAME",
					"hibernate.cfg.xml");
			BIND_PARTY_TO_USER = StringUtils.toBoolean(
					prop.getProperty("BIND_PARTY_TO_USER"));
			SET_PWD_BY_ADMIN = StringUtils.toBoolean(
					prop.getProperty("SET_PWD_BY_ADMIN"));
			MAIL_HOST = prop.getProperty("MAIL_HOST");
			LOGIN_POP_NEW_WINDOWS = StringUtils.toBoolean(
					prop.getProperty("LOGIN_POP_NEW_WINDOWS"));

			// The constant is on the left of equalsIgnoreCase, so a missing key (null) fails the
			// test instead of throwing.
			if ("false".equalsIgnoreCase(
					prop.getProperty(
							"DATATABLE_COMPARE_IN_CLIENT_WHEN_ONE_PAGE"))) {
				DATATABLE_COMPARE_IN_CLIENT_WHEN_ONE_PAGE = false;
			}

			HIDDEN_CODETABLE_HELPB = StringUtils.toBoolean(
					prop.getProperty("HIDDEN_CODETABLE_HELPB"));
			HIGHLIGHT_HTMLOBJECTS_WHEN_ERR_HAPPEN = StringUtils.toBoolean(prop
					.getProperty("HIGHLIGHT_HTMLOBJECTS_WHEN_ERR_HAPPEN"));

			// StringUtils.isInteger guards the parse, so non-numeric text keeps the previous value
			// instead of aborting initialization with NumberFormatException.
			if (StringUtils.isInteger(
					prop.getProperty(
							"TAG_DEFAULT_PAGE_SIZE"))) {
				TAG_DEFAULT_PAGE_SIZE = Integer.parseInt(
						prop.getProperty("TAG_DEFAULT_PAGE_SIZE"));
			}
			if (TAG_DEFAULT_PAGE_SIZE < 1) {
				TAG_DEFAULT_PAGE_SIZE = WebConstant.PAGE_SIZE;
			}

			HTTPS_LOGIN = StringUtils.toBoolean(
					prop.getProperty("HTTPS_LOGIN"));

			USE_SETUP_TABLE = StringUtils.toBoolean(
					prop.getProperty("USE_SETUP_TABLE"));
			SETUP_TREE_ENTRY_URL = prop.getProperty(
					"SETUP_TREE_ENTRY_URL");
			CONFIG_TCODE_DESCCOLUMN_STYLE = StringUtils.toBoolean(
					prop.getProperty("CONFIG_TCODE_DESCCOLUMN_STYLE"));
			SYS_ADMIN_EMAIL = prop.getProperty(
					"SYS_ADMIN_EMAIL");
			BATCH_HBM_PATH = prop.getProperty(
					"BATCH_HBM_PATH");

			EXIT_BUTTON_WITH_CONFIRM = String.valueOf(
					StringUtils
							.toBoolean(prop
									.getProperty("EXIT_BUTTON_WITH_CONFIRM")));

			TABLE_MAINTAIN_SUPPORT_MULTI_FIELD_NAME = StringUtils.toBoolean(
					prop.getProperty(
							"TABLE_MAINTAIN_SUPPORT_MULTI_FIELD_NAME"));
			USE_TAG_LABEL = StringUtils
					.toBoolean(prop.getProperty("USE_TAG_LABEL"));
			TAG_LABEL_LAYOUT = prop.getProperty(
					"TAG_LABEL_LAYOUT");

			STRUTS_TEST_REQUEST_FILE_PATH = prop.getProperty(
					"STRUTS_TEST_REQUEST_FILE_PATH");
			STRUTS_TEST_CONTEXT_DIR = prop.getProperty(
					"STRUTS_TEST_CONTEXT_DIR");
			STRUTS_TEST_CONFIG_FILE = prop.getProperty(
					"STRUTS_TEST_CONFIG_FILE");

			if (StringUtils.toBoolean(
					prop.getProperty("NEW_UI"))) {
				NEW_UI = "Y";
			}
			if (StringUtils.isInteger(prop.getProperty(
					"CODE_TABLE_RADIO_STYLE_RECORD_COUNT"))) {
				CODE_TABLE_RADIO_STYLE_RECORD_COUNT = Integer
						.parseInt(prop
								.getProperty(
										"CODE_TABLE_RADIO_STYLE_RECORD_COUNT"));
			}
			if (CODE_TABLE_RADIO_STYLE_RECORD_COUNT < 1) {
				CODE_TABLE_RADIO_STYLE_RECORD_COUNT = 3;
			}

			SHOW_CURRENCY_SIGN = StringUtils.toBoolean(
					prop.getProperty("SHOW_CURRENCY_SIGN"));
			SHOW_FORMAT_WHEN_IO_OUT = StringUtils.toBoolean(
					prop.getProperty("SHOW_FORMAT_WHEN_IO_OUT"));
			JSP_ROOT_SUFFIX = prop.getProperty(
					"JSP_ROOT_SUFFIX");

			CONFIRM_WHEN_LOGOUT = StringUtils.toBoolean(
					prop.getProperty("CONFIRM_WHEN_LOGOUT"));
			CHECKBOX_LAYOUT_TOP = StringUtils.toBoolean(
					prop.getProperty("CHECKBOX_LAYOUT_TOP"));

			// SYN_LANG_ID keeps its initializer unless a non-empty value is present. The same
			// null-or-empty guard is used below for SHOW_ERROR_DETAILS_ON_SYS_EXCEPTION,
			// TAG_VALIDATE_CHARSET, the postcode format, DATE_INPUT_STYLE, ERROR_LOG_PATH,
			// INPUT_CHARSET_CONTROL and CUSTOM_LOGIN_URL.
			if (!StringUtils.isNullOrEmpty(
					prop.getProperty("SYN_LANG_ID"))) {
				SYN_LANG_ID = prop.getProperty("SYN_LANG_ID");
			}

			FORBID_IE_REFRESH_BACK_RIGHTCLICK = StringUtils.toBoolean(prop
					.getProperty("FORBID_IE_REFRESH_BACK_RIGHTCLICK"));

			NOT_SHOW_STAR_WHEN_NOT_NULL = StringUtils.toBoolean(prop
					.getProperty("NOT_SHOW_STAR_WHEN_NOT_NULL"));
			NOT_SHOW_PERCENT_SIGN = StringUtils.toBoolean(
					prop.getProperty("NOT_SHOW_PERCENT_SIGN"));
			NOT_SHOW_THOUSAND_SIGN = StringUtils.toBoolean(
					prop.getProperty("NOT_SHOW_THOUSAND_SIGN"));

			if (prop.getProperty("DATABASE_TYPE") != null) {
				DATABASE_TYPE = prop.getProperty(
						"DATABASE_TYPE");
			}

			TAG_PHONE_VALIDATE_REGEXP = prop
					.getProperty("TAG_PHONE_VALIDATE_REGEXP");
			TAG_MOBILE_VALIDATE_REGEXP = prop
					.getProperty("TAG_MOBILE_VALIDATE_REGEXP");
			if (!StringUtils.isNullOrEmpty(
					prop.getProperty(
							"SHOW_ERROR_DETAILS_ON_SYS_EXCEPTION"))) {
				SHOW_ERROR_DETAILS_ON_SYS_EXCEPTION = StringUtils
						.toBoolean(prop.getProperty(
								"SHOW_ERROR_DETAILS_ON_SYS_EXCEPTION"));
			}
			if (!StringUtils.isNullOrEmpty(
					prop.getProperty("TAG_VALIDATE_CHARSET"))) {
				TAG_VALIDATE_CHARSET = prop.getProperty(
						"TAG_VALIDATE_CHARSET");
			}
			SETUP_TABLE_TREE_CONTEXTPATH = StringUtils.toBoolean(prop.getProperty(
					"SETUP_TABLE_TREE_CONTEXTPATH", "false"));

			if (StringUtils.isInteger(prop.getProperty(
					"TAG_DEFAULT_POSTCODE_LENGTH"))) {
				TAG_DEFAULT_POSTCODE_LENGTH = Integer
						.parseInt(prop
								.getProperty("TAG_DEFAULT_POSTCODE_LENGTH"));
			}
			if (TAG_DEFAULT_POSTCODE_LENGTH < 1) {
				TAG_DEFAULT_POSTCODE_LENGTH = 6;
			}
			if (!StringUtils.isNullOrEmpty(
					prop.getProperty("TAG_DEFAULT_POSTCODE_FORMAT"))) {
				TAG_DEFAULT_POSTCODE_FORMAT = prop.getProperty(
						"TAG_DEFAULT_POSTCODE_FORMAT");
			}
			CROSS_SITE_DOMAIN = prop.getProperty(
					"CROSS_SITE_DOMAIN");

			if (!StringUtils.isNullOrEmpty(
					prop.getProperty("TAG_DEFAULT_POSTCODE_FORMAT"))) {
				TAG_DEFAULT_POSTCODE_FORMAT = prop.getProperty(
						"TAG_DEFAULT_POSTCODE_FORMAT");
			}
			// Only TABLE_DEFINE, in any letter case, switches the style, and it is stored in upper
			// case. For example, "table_define" becomes "TABLE_DEFINE", while any other text
			// leaves "JSP_DEFINE".
			String codetableDefine = prop.getProperty(
					"CODETABLE_STYLE_DEFINE");
			if (!StringUtils.isNullOrEmpty(codetableDefine)
					&& codetableDefine.equalsIgnoreCase("TABLE_DEFINE")) {
				CODETABLE_STYLE_DEFINE = "TABLE_DEFINE";
			}

			IGNORE_TAG_MSG = StringUtils.toBoolean(
					prop.getProperty("IGNORE_TAG_MSG", "false"));

			if (!StringUtils
					.isNullOrEmpty(prop.getProperty("DATE_INPUT_STYLE"))) {
				DATE_INPUT_STYLE = prop.getProperty(
						"DATE_INPUT_STYLE");
			}

			TEXT_TAG_FORCED_TRIM = StringUtils.toBoolean(
					prop.getProperty("TEXT_TAG_FORCED_TRIM"));

			// An absent mask becomes the empty string, so after loading this field is never null.
			CURRENCY_INPUT_MASK = prop.getProperty(
					"CURRENCY_INPUT_MASK") == null ? ""
							: prop
									.getProperty(
											"CURRENCY_INPUT_MASK");
			IGNORE_CURRENCY_FORMAT = StringUtils.toBoolean(
					prop.getProperty("IGNORE_CURRENCY_FORMAT"));

			if (!StringUtils.isNullOrEmpty(
					prop.getProperty("ERROR_LOG_PATH"))) {
				ERROR_LOG_PATH = prop.getProperty("ERROR_LOG_PATH");
			}

			if (!StringUtils.isNullOrEmpty(
					prop.getProperty(
							"INPUT_CHARSET_CONTROL"))) {
				INPUT_CHARSET_CONTROL = prop.getProperty(
						"INPUT_CHARSET_CONTROL");
			}
			LAZY_LOAD_APPLICATION_CONTEXT = StringUtils.toBoolean(prop.getProperty(
					"LAZY_LOAD_APPLICATION_CONTEXT"));
			
			COMBOBOX_COMPATIBILE_WITH_DHTML = StringUtils.toBoolean(prop.getProperty(
					"COMBOBOX_COMPATIBILE_WITH_DHTML"));
			
			TAG_POPUP_FULL_TEXT = StringUtils.toBoolean(prop.getProperty(
					"TAG_POPUP_FULL_TEXT"));
			
			CURRENCY_ALWAYS_RIGHT = StringUtils.toBoolean(prop.getProperty(
					"CURRENCY_ALWAYS_RIGHT"));
			 
			CODETABLE_ERROR_POPUP_WINDOW = StringUtils.toBoolean(prop.getProperty(
					"CODETABLE_ERROR_POPUP_WINDOW"));
			
			SELECT_ALL_CHECKBOX_BOTTOM = StringUtils.toBoolean(prop.getProperty(
					"SELECT_ALL_CHECKBOX_BOTTOM"));
			
			CACHE_CODETABLE_WHERECLAUSE_DATA = StringUtils.toBoolean(prop.getProperty(
					"CACHE_CODETABLE_WHERECLAUSE_DATA"));
			
			NOT_FILL_ZERO_IN_JPDATE = StringUtils.toBoolean(prop.getProperty(
					"NOT_FILL_ZERO_IN_JPDATE"));
			
			NOT_USE_PLSQL = StringUtils.toBoolean(
					prop.getProperty("NOT_USE_PLSQL"));
			
			CAS_SERVER_ADDR = prop.getProperty("CAS_SERVER_ADDR");
			SERVICE_URL_FOR_CAS = prop.getProperty("SERVICE_URL_FOR_CAS");
			CAS_LOGOUT = prop.getProperty("CAS_LOGOUT");
			DEFAULT_TARGET_URL_FOR_CAS = prop.getProperty("DEFAULT_TARGET_URL_FOR_CAS");
			CAS_USER_REPOSITORY = prop.getProperty("CAS_USER_REPOSITORY");
			CAS_TICKET_VALIDATE_ADDR = prop.getProperty("CAS_TICKET_VALIDATE_ADDR");
			
			if(!StringUtils.isNullOrEmpty(prop.getProperty("CUSTOM_LOGIN_URL"))) {
				CUSTOM_LOGIN_URL = prop.getProperty("CUSTOM_LOGIN_URL", "");
			}
			
			// Must run after CAS_SERVER_ADDR and CAS_TICKET_VALIDATE_ADDR are both read above; the
			// ticket validation address then defaults to the server address.
			if(StringUtils.isNullOrEmpty(CAS_TICKET_VALIDATE_ADDR))
			{
				CAS_TICKET_VALIDATE_ADDR = CAS_SERVER_ADDR;
			}
			
			AUTH_WITH_THIRDPARTY = StringUtils.toBoolean(prop.getProperty(
					"AUTH_WITH_THIRDPARTY", "false"));
			
			if(!StringUtils.isNullOrEmpty(prop.getProperty(
					"CODETABLE_HELP_STYLE"))) {
				CODETABLE_HELP_STYLE = prop.getProperty(
						"CODETABLE_HELP_STYLE");
				// fall back to style "1" for unknown styles
				if((!"1".equals(CODETABLE_HELP_STYLE)) 
						&& (!"2".equals(CODETABLE_HELP_STYLE)
						&&(!"3".equals(CODETABLE_HELP_STYLE)))) {
					CODETABLE_HELP_STYLE = "1";
				}
			}
			
			isBuddhist = StringUtils.toBoolean(prop.getProperty(
					"isBuddhist", "false"));
			
			
			TAG_BTN_AUTO_ROLLBACK = StringUtils.toBoolean(prop.getProperty(
					"TAG_BTN_AUTO_ROLLBACK", "false"));

			// Logged only when every step above has completed without throwing.
			logger.info("Env init success end!");

		} catch (Throwable ex) {
			// A static initializer cannot throw a checked exception, so RTException is unchecked.
			// The JVM wraps it in ExceptionInInitializerError for the first caller, and later uses
			// of Env fail with NoClassDefFoundError.
			throw new RTException(ex);
		}
	}

	/**
	 * Looks up a raw setting by key. The key "config.file.path", matched ignoring case, is not
	 * read from the loaded properties but from ServerInfo on each call, so it follows
	 * setExtendConfigDirectory. Every other key comes from prop, reflects any _internalSetValue
	 * override, and is null if absent.
	 */
	public static String getValue(String key) {
		if ("config.file.path".equalsIgnoreCase(key)) {
			return getExtendConfigDirectory();
		}
		return prop.getProperty(key);
	}

	/**
	 * Applies defaultValue only when the lookup returns null, and returns an empty string as is.
	 * Example: a key set to "" returns "" even when the default is "x".
	 */
	public static String getValue(String key, String defaultValue) {
		String v = getValue(key);
		return v == null ? defaultValue : v;
	}

	/**
	 * Overrides a loaded property value.
	 * @param key		property name
	 * @param value 	property value
	 */
	public static void _internalSetValue(String key, String value) {
		// Writes into the shared loaded properties, so later getValue calls see the new value. The
		// public fields filled by the static block keep what they read at load time. Properties
		// rejects a null key or value with NullPointerException.
		prop.setProperty(key, value);
	}

	/**
	 * Reads ServerInfo on every call rather than caching, so the result follows any later change
	 * made through setExtendConfigDirectory.
	 */
	public static String getExtendConfigDirectory() {
		return ServerInfo.getEbaoHomeConfig();
	}

	@Deprecated
	public static void setExtendConfigDirectory(String path) {
		// Delegates to ServerInfo, so the new path is returned by getExtendConfigDirectory and by
		// getValue("config.file.path") from then on.
		ServerInfo.setEbaoHomeConfig(path);
	}
}
