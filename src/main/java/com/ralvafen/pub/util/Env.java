/*
 * Exposes application settings as public static fields, most copied one by one from the foundation
 * configuration class of the same name when this class is first initialized. Field initializers
 * run first, in the order written. The static block then runs and overwrites URL_PREFIX,
 * HIBERNATE_CONFIG_FILE, NEW_UI and the fields that start as null, reading each by key and echoing
 * it to standard output. The fields are not final, so they stay fixed unless some caller reassigns
 * them. getPropertyValuByName reads any other key on demand.
 */
package com.ralvafen.pub.util;

import com.ralvafen.pub.framework.RTException;

/**
 * Application environment settings, mostly copied from the foundation
 * configuration.
 */

public class Env {
	/**
	 * The "/ls" literal lasts only until the static block runs, which replaces it with whatever
	 * the configuration returns for the "URL_PREFIX" key.
	 */
	public static String URL_PREFIX = "/ls";
	/**
	 * Each copied field takes the foundation value once, at class initialization. If the
	 * foundation field is reassigned later, the copy here keeps the old value.
	 */
	public static String DEFAULT_LANGUAGE_ID = com.ralvafen.foundation.common.config.Env.DEFAULT_LANGUAGE_ID;
	public static String DEFAULT_MONEY_ID = com.ralvafen.foundation.common.config.Env.DEFAULT_MONEY_ID;

	public static String CURRENCY_DEFAULT_FORMAT = com.ralvafen.foundation.common.config.Env.CURRENCY_DEFAULT_FORMAT;
	public static String DATE_DEFAULT_FORMAT = com.ralvafen.foundation.common.config.Env.DATE_DEFAULT_FORMAT;
	public static String TIME_DEFAULT_FORMAT = com.ralvafen.foundation.common.config.Env.TIME_DEFAULT_FORMAT;

	/**
	 * The server, context-factory and provider-URL settings below are plain copied Strings, and
	 * nothing in this class checks or combines them.
	 */
	public static String APP_SERVER_TYPE = com.ralvafen.foundation.common.config.Env.APP_SERVER_TYPE;
	public static String APP_PATH = com.ralvafen.foundation.common.config.Env.APP_PATH;
	public static String WEB_APP_NAME = com.ralvafen.foundation.common.config.Env.WEB_APP_NAME;
	public static String CUR_WEB_SERVER_ADDRESS = com.ralvafen.foundation.common.config.Env.CUR_WEB_SERVER_ADDRESS;
	public static String RPT_SERVER = com.ralvafen.foundation.common.config.Env.RPT_SERVER;
	public static String REMOTE_CONTEXT_INITIAL_CONTEXT_FACTORY = com.ralvafen.foundation.common.config.Env.REMOTE_CONTEXT_INITIAL_CONTEXT_FACTORY;
	public static String REMOTE_CONTEXT_PROVIDER_URL = com.ralvafen.foundation.common.config.Env.REMOTE_CONTEXT_PROVIDER_URL;
	public static String EJB_INITIAL_CONTEXT_FACTORY_REMOTE = com.ralvafen.foundation.common.config.Env.EJB_INITIAL_CONTEXT_FACTORY_REMOTE;
	public static String EJB_PROVIDER_URL_REMOTE = com.ralvafen.foundation.common.config.Env.EJB_PROVIDER_URL_REMOTE;

	public static String JDBC_INITIAL_CONTEXT_FACTORY =com.ralvafen.foundation.common.config.Env.JDBC_INITIAL_CONTEXT_FACTORY;
	public static String JDBC_PROVIDER_URL = com.ralvafen.foundation.common.config.Env.JDBC_PROVIDER_URL;
	public static String TRANSACTION_INITIAL_CONTEXT_FACTORY = com.ralvafen.foundation.common.config.Env.TRANSACTION_INITIAL_CONTEXT_FACTORY;
	public static String TRANSACTION_PROVIDER_URL = com.ralvafen.foundation.common.config.Env.TRANSACTION_PROVIDER_URL;

	public static String JDBC_DATA_SOURCE = com.ralvafen.foundation.common.config.Env.JDBC_DATA_SOURCE;
	public static String OLAP_DATA_SOURCE = com.ralvafen.foundation.common.config.Env.OLAP_DATA_SOURCE;
	public static String CACHE_CONFIG_FILE = com.ralvafen.foundation.common.config.Env.CACHE_CONFIG_FILE;
	public static String LOG_PROPERTIES = com.ralvafen.foundation.common.config.Env.LOG_PROPERTIES;

	public static String FOP_USER_CONFIG_FILE = com.ralvafen.foundation.common.config.Env.FOP_USER_CONFIG_FILE;
	public static String FOP_RPT_TEMPLATE_PATH = com.ralvafen.foundation.common.config.Env.FOP_RPT_TEMPLATE_PATH;
	public static String TEMP_PATH = com.ralvafen.foundation.common.config.Env.TEMP_PATH;
	public static String RPT_FILE_PATH = com.ralvafen.foundation.common.config.Env.RPT_FILE_PATH;
	/**
	 * IMAGE_LOCATION is an int and is copied by value, unlike the neighbouring path Strings.
	 */
	public static int IMAGE_LOCATION = com.ralvafen.foundation.common.config.Env.IMAGE_LOCATION;
	public static String IMAGE_PATH = com.ralvafen.foundation.common.config.Env.IMAGE_PATH;
	public static String ARCHIVE_IMAGE_PATH = com.ralvafen.foundation.common.config.Env.ARCHIVE_IMAGE_PATH;
	public static String TEA_KEY = com.ralvafen.foundation.common.config.Env.TEA_KEY;
	public static String LOG_CONTEXT = com.ralvafen.foundation.common.config.Env.LOG_CONTEXT;

	/**
	 * The logging and feature flags are primitive booleans, so each holds the foundation value as
	 * it stood when this class loaded.
	 */
	public static boolean LOG_SQL = com.ralvafen.foundation.common.config.Env.LOG_SQL;
	public static boolean LOG_PLSQL = com.ralvafen.foundation.common.config.Env.LOG_PLSQL;
	public static boolean LOG_URL_ACCESS = com.ralvafen.foundation.common.config.Env.LOG_URL_ACCESS;
	public static boolean LOG_CONNECTION = com.ralvafen.foundation.common.config.Env.LOG_CONNECTION;
	public static boolean QUERY_DISPLAY_DB_FIELD_NAME = com.ralvafen.foundation.common.config.Env.QUERY_DISPLAY_DB_FIELD_NAME;
	public static String ENV_FLAG = com.ralvafen.foundation.common.config.Env.ENV_FLAG;
	public static boolean USE_NON_POOL_CONNECTION = com.ralvafen.foundation.common.config.Env.USE_NON_POOL_CONNECTION;

	/**
	 * The credential and connection fields are copied as-is and are never used or printed inside
	 * this class.
	 */
	public static String NON_POOL_DB_USERNAME = com.ralvafen.foundation.common.config.Env.NON_POOL_DB_USERNAME;
	public static String NON_POOL_DB_PASSWORD = com.ralvafen.foundation.common.config.Env.NON_POOL_DB_PASSWORD;
	public static String NON_POOL_DB_URL = com.ralvafen.foundation.common.config.Env.NON_POOL_DB_URL;

	public static String APP_SERVER_PRINCIPAL = com.ralvafen.foundation.common.config.Env.APP_SERVER_PRINCIPAL;
	public static String APP_SERVER_CREDENTIALS = com.ralvafen.foundation.common.config.Env.APP_SERVER_CREDENTIALS;
	public static String DB_OWNER = com.ralvafen.foundation.common.config.Env.DB_OWNER;
	public static String ORACLE_REPORT_USERID = com.ralvafen.foundation.common.config.Env.ORACLE_REPORT_USERID;

	public static String REPORT_ARCHIVE_TEMP_PATH = com.ralvafen.foundation.common.config.Env.REPORT_ARCHIVE_TEMP_PATH;
	public static String REPORT_ARCHIVE_SERVER = com.ralvafen.foundation.common.config.Env.REPORT_ARCHIVE_SERVER;
	public static String REPORT_ARCHIVE_PATH = com.ralvafen.foundation.common.config.Env.REPORT_ARCHIVE_PATH;
	public static String REPORT_JAVA_TEMPLATE_PATH = com.ralvafen.foundation.common.config.Env.REPORT_JAVA_TEMPLATE_PATH;
	public static String PERSISTENCE_MECHANISM = com.ralvafen.foundation.common.config.Env.PERSISTENCE_MECHANISM;
	public static String HIBERNATE_HBM_PATH = com.ralvafen.foundation.common.config.Env.HIBERNATE_HBM_PATH;

	public static String INSTANCE_IP = com.ralvafen.foundation.common.config.Env.INSTANCE_IP;

	public static boolean USE_EJB_FOR_DS = com.ralvafen.foundation.common.config.Env.USE_EJB_FOR_DS;
	
	public static String LOGIN_TYPE = com.ralvafen.foundation.common.config.Env.LOGIN_TYPE;
	
	public static boolean IS_BATCH_ENV = com.ralvafen.foundation.common.config.Env.IS_BATCH_ENV;
	
	public static boolean USE_CONNECTION_WRAPPER = com.ralvafen.foundation.common.config.Env.USE_CONNECTION_WRAPPER;
	
	public static boolean USE_OPTIMIZE = com.ralvafen.foundation.common.config.Env.USE_OPTIMIZE;
	
	public static boolean USE_TEAM_DEV_SUPPORT_ADAPTER = com.ralvafen.foundation.common.config.Env.USE_TEAM_DEV_SUPPORT_ADAPTER;
	public static boolean USE_SERVER_SERVICES = com.ralvafen.foundation.common.config.Env.USE_SERVER_SERVICES;
	public static boolean USE_PASSWORD_ENCRYPT = com.ralvafen.foundation.common.config.Env.USE_PASSWORD_ENCRYPT;
	
	public static String FES_LOCAL_TEMP_PATH = com.ralvafen.foundation.common.config.Env.FES_LOCAL_TEMP_PATH;
	public static String FES_LOCAL_CACHE_PATH = com.ralvafen.foundation.common.config.Env.FES_LOCAL_CACHE_PATH;
	public static String FES_LOCAL_DOWNLOAD_PATH = com.ralvafen.foundation.common.config.Env.FES_LOCAL_DOWNLOAD_PATH;
	
	/**
	 * CACHE_CONFIG_FILE_NAME is the only final field here and is a compile-time constant, so the
	 * compiler inlines it into its readers. It is separate from CACHE_CONFIG_FILE, which comes
	 * from the foundation configuration.
	 */
	public static final String CACHE_CONFIG_FILE_NAME="cache-config.xml";
	public static String SSO_EJB_INITIAL_CONTEXT_FACTORY_REMOTE= com.ralvafen.foundation.common.config.Env.SSO_EJB_INITIAL_CONTEXT_FACTORY_REMOTE;
	public static String SSO_EJB_PROVIDER_URL_REMOTE =com.ralvafen.foundation.common.config.Env.SSO_EJB_PROVIDER_URL_REMOTE;
	public static String SSO_ADMIN_NAME = com.ralvafen.foundation.common.config.Env.SSO_ADMIN_NAME;
	public static String SSO_ADMIN_PASSWORD = com.ralvafen.foundation.common.config.Env.SSO_ADMIN_PASSWORD;
	public static String SSO_JNDI_NAME = com.ralvafen.foundation.common.config.Env.SSO_JNDI_NAME;
	public static String ORACLE_REPORT_AUTHID = com.ralvafen.foundation.common.config.Env.ORACLE_REPORT_AUTHID;
	public static String ORACLE_REPORT_SOURCEDIR = com.ralvafen.foundation.common.config.Env.ORACLE_REPORT_SOURCEDIR;
	public static String RPT_HTTP_SERVER = com.ralvafen.foundation.common.config.Env.RPT_HTTP_SERVER;
	public static boolean EDMS_DEPLOYED = com.ralvafen.foundation.common.config.Env.EDMS_DEPLOYED;
	public static String HOME_PAGE = com.ralvafen.foundation.common.config.Env.HOME_PAGE;
	public static String PRINT_ARCHIVE_PATH = com.ralvafen.foundation.common.config.Env.PRINT_ARCHIVE_PATH;
	public static String PRT_OPUS_FTP_HOST = com.ralvafen.foundation.common.config.Env.PRT_OPUS_FTP_HOST;
	public static String PRT_OPUS_FTP_USER = com.ralvafen.foundation.common.config.Env.PRT_OPUS_FTP_USER;
	public static String PRT_OPUS_FTP_PASSWORD = com.ralvafen.foundation.common.config.Env.PRT_OPUS_FTP_PASSWORD;
	
	public static String PRT_EDMS_FTP_HOST = com.ralvafen.foundation.common.config.Env.PRT_EDMS_FTP_HOST;
	public static String PRT_EDMS_FTP_USER = com.ralvafen.foundation.common.config.Env.PRT_EDMS_FTP_USER;
	public static String PRT_EDMS_FTP_PASSWORD = com.ralvafen.foundation.common.config.Env.PRT_EDMS_FTP_PASSWORD;
	/**
	 * BATCH_COMMIT_SIZE and BATCH_ADHOC_DURATION_LIMIT are kept as Strings, so any numeric use
	 * must parse them. The two interval fields below are already longs.
	 */
	public static String BATCH_COMMIT_SIZE = com.ralvafen.foundation.common.config.Env.BATCH_COMMIT_SIZE;
	public static String BATCH_ADHOC_DURATION_LIMIT = com.ralvafen.foundation.common.config.Env.BATCH_ADHOC_DURATION_LIMIT;
	public static long BATCH_SCHEDULER_INTERNAL = com.ralvafen.foundation.common.config.Env.BATCH_SCHEDULER_INTERNAL;
	public static long BATCH_JOB_INTERNAL = com.ralvafen.foundation.common.config.Env.BATCH_JOB_INTERNAL;
	public static String PRT_OPUS_FTP_PATH = com.ralvafen.foundation.common.config.Env.PRT_OPUS_FTP_PATH;
	public static String PRT_EDMS_FTP_PATH = com.ralvafen.foundation.common.config.Env.PRT_EDMS_FTP_PATH;
	public static String BATCH_LOG_LEVEL = com.ralvafen.foundation.common.config.Env.BATCH_LOG_LEVEL;
	public static String BATCH_LOG_PATH = com.ralvafen.foundation.common.config.Env.BATCH_LOG_PATH;
	public static boolean LOGIN_USE_COOKIE = com.ralvafen.foundation.common.config.Env.LOGIN_USE_COOKIE;
	public static String USER_NAME_MATCH_CASE = com.ralvafen.foundation.common.config.Env.USER_NAME_MATCH_CASE;
	/**
	 * The "hibernate.cfg.xml" default is overwritten in the static block from the key
	 * "HIBERNATE_CONFIG_FILE_NAME", which is not the field's own name.
	 */
	public static String HIBERNATE_CONFIG_FILE="hibernate.cfg.xml";
	/**
	 * From here down, the fields start as null (or "N") and are filled only by the static block.
	 * Code that reads them before the block has run sees these starting values.
	 */
	public static String STATIC_FILE_PATH=null;
	public static String PRIVATE_KEY_PATH=null;
	public static String LOGIN_FES_USING_KEY=null;
	public static String BATCH_HBM_PATH=null;
	public static String BATCH_ADMIN_EMAIL=null;
	public static String BO_SERVER_ADDRESS=null;
	public static String REPORT_ROOT=null;
	public static String UNIT_TEST_USER=null;
	/**
	 * NEW_UI is a "Y"/"N" String rather than a boolean. It becomes "Y" only when
	 * StringUtils.toBoolean accepts the configured value; otherwise it stays "N".
	 */
	public static String NEW_UI="N";
	public static String CLEAN_DATA_TABLE_AREA=null;

	static {
		// The static block runs once, after every field initializer above. If any call in it
		// throws, class initialization fails, and later uses of Env in the same class loader get
		// NoClassDefFoundError.
		URL_PREFIX = com.ralvafen.foundation.common.config.Env.getValue("URL_PREFIX");
		// This call replaces the "hibernate.cfg.xml" default with the configured value, even when
		// that value differs from the default.
		HIBERNATE_CONFIG_FILE=com.ralvafen.foundation.common.config.Env.getValue("HIBERNATE_CONFIG_FILE_NAME");
		STATIC_FILE_PATH=com.ralvafen.foundation.common.config.Env.getValue("STATIC_FILE_PATH");
		PRIVATE_KEY_PATH=com.ralvafen.foundation.common.config.Env.getValue("PRIVATE_KEY_PATH");
		// Each read from here on is echoed to standard output as "KEY:value". A missing setting
		// therefore shows up in the startup output.
		System.out.println("PRIVATE_KEY_PATH:" + PRIVATE_KEY_PATH);
		LOGIN_FES_USING_KEY = com.ralvafen.foundation.common.config.Env.getValue("LOGIN_FES_USING_KEY");
		System.out.println("LOGIN_FES_USING_KEY:" + LOGIN_FES_USING_KEY);
		// BATCH_HBM_PATH and BATCH_ADMIN_EMAIL are read by the same pattern as the batch settings
		// copied above, but by key lookup rather than field copy.
		BATCH_HBM_PATH=com.ralvafen.foundation.common.config.Env.getValue("BATCH_HBM_PATH");
		System.out.println("BATCH_HBM_PATH:" + BATCH_HBM_PATH);
		BATCH_ADMIN_EMAIL=com.ralvafen.foundation.common.config.Env.getValue("BATCH_ADMIN_EMAIL");
		System.out.println("BATCH_ADMIN_EMAIL:" + BATCH_ADMIN_EMAIL);
		// BO_SERVER_ADDRESS and REPORT_ROOT have no foundation field to copy from here, so key
		// lookup is their only source.
		BO_SERVER_ADDRESS = com.ralvafen.foundation.common.config.Env.getValue("BO_SERVER_ADDRESS");
		System.out.println("BO_SERVER_ADDRESS:" + BO_SERVER_ADDRESS);
		REPORT_ROOT = com.ralvafen.foundation.common.config.Env.getValue("REPORT_ROOT");
		System.out.println("REPORT_ROOT:" + REPORT_ROOT);
		// UNIT_TEST_USER is read and printed like the others, and nothing else in this class uses
		// it.
		UNIT_TEST_USER = com.ralvafen.foundation.common.config.Env.getValue("UNIT_TEST_USER");
		System.out.println("UNIT_TEST_USER:" + UNIT_TEST_USER);
		
		
		/** reset NEW_UI true */
		if(com.ralvafen.foundation.common.lang.StringUtils.toBoolean(com.ralvafen.foundation.common.config.Env.getValue("NEW_UI")))
			NEW_UI="Y";
		// The value printed here is always either "Y" or "N", never the raw configured text.
		System.out.println("NEW_UI:" + NEW_UI);
		
		// CLEAN_DATA_TABLE_AREA is read last and has no default, so it stays whatever getValue
		// returns.
		CLEAN_DATA_TABLE_AREA=com.ralvafen.foundation.common.config.Env.getValue("CLEAN_DATA_TABLE_AREA");
		System.out.println("CLEAN_DATA_TABLE_AREA:" + CLEAN_DATA_TABLE_AREA);
		// The banner marks the end of class initialization, so output after it comes from later
		// code.
		System.out.println("####################Env init end ####################");
	}
	
	/**
	 * Unlike the fields, this reads the given key each time it is called, so it can reach settings
	 * that have no field here.
	 */
	public static String getPropertyValuByName(String propName)	{
		try {
			// The key is passed through unchanged. For example, "REPORT_ROOT" returns the same
			// lookup that filled the REPORT_ROOT field, but at call time.
			return com.ralvafen.foundation.common.config.Env.getValue(propName);
		}catch(Exception ex) {
			// Any exception from the lookup is wrapped in RTException. Because the method declares
			// no checked exceptions, callers need no try block, but a failure still propagates to
			// them.
			throw new RTException(ex);
		}
	}
}
