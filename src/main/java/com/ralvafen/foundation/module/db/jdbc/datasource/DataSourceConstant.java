package com.ralvafen.foundation.module.db.jdbc.datasource;

/**
 * Holds only keys and type names; the private constructor keeps the class from being instantiated
 * or subclassed.
 */
public abstract class DataSourceConstant {
	
	private DataSourceConstant() {
	}
	
	/** 
	 * key of the configured datasource type 
	 * **/
	public static final String DATASOURCE_TYPE = "DATASOURCE_TYPE";
	/**
	 * The datasource type is simple connection
	 */
	public static final String SIMPLE_CONNECTION_DATASOURCE_TYPE = "jdbc"; // JDBC CONNECTION
	/**
	 * The datasource type is JNDI
	 */
	public static final String JNDI_DATASOURCE_TYPE = "jndi";
	/**
	 * The datasource type is Hibernate
	 */
	public static final String HIBERNATE_DATASOURCE_TYPE = "hibernate";
	
	
	/**
	 * Keys looked up through EnvResourceManager to build a simple JDBC data source; the stored
	 * values, not these names, are the user, password, URL and driver.
	 */
	public static final String USERNAME = "NON_POOL_DB_USERNAME";
	public static final String PASSWORD = "NON_POOL_DB_PASSWORD";
	public static final String URL = "NON_POOL_DB_URL";
	public static final String DRIVER_CLASS = "DRIVER_CLASS";
	/**
	 * Keys for reaching a JNDI data source; the locator reads only DATASOURCE_NAME_JNDI of these.
	 */
	public static final String CONTEXT_FACTORY_JNDI = "JDBC_INITIAL_CONTEXT_FACTORY";
	public static final String PROVIDER_URL_JNDI = "JDBC_PROVIDER_URL";
	public static final String PRINCIPAL_JNDI = "APP_SERVER_PRINCIPAL";
	public static final String CREDENTIALS_JNDI = "APP_SERVER_CREDENTIALS";
	public static final String DATASOURCE_NAME_JNDI = "JDBC_DATA_SOURCE";

}
