/*
 * Reads application-wide startup settings from a classpath properties file: a customer company
 * name, an app server instance name and an ordered list of level values. Each public getter first
 * calls the synchronized check, which runs the load on first access, so callers need no explicit
 * setup. main only runs the load directly.
 */
package com.ralvafen.foundation.commons.ctx;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/***
 * This class is responsible for parsing the config file which indicates levels of the app and specify these levels and
 * app custom specific data
 * 
 * 
 */
public abstract class StartUpConfig {

	/**
	 * Set only after a load completes; if the load throws, it stays false and the next getter
	 * tries again.
	 */
	private static boolean initFinished = false;

	private static String customerCompanyName = null;

	private static String appServerInstanceName = null;

	private static final String GLOBAL_CONFIG_FILE = "/global.properties";

	private static final String KEY_CUSTOMER_COMPANY_NAME = "company_name";

	private static final String KEY_APP_SERVER_INSTANCE_NAME = "instance_name";

	private static final List<String> levels = new ArrayList<String>( 8 );

	private static final String GLOBAL_CONFIG_INSTANCE = "global.config.instance";

	private synchronized static void checkStartUpConfigLoad() {
		if ( !initFinished )
			loadStartUpConfig();
	}

	public static void loadStartUpConfig() {
		log( "" );
		log( "************************  Loading Startup Config *******************************" );
		log( "*  " );
		// add instance support
		String globalCfgInstance = System.getProperty( GLOBAL_CONFIG_INSTANCE );
		
		String globalCfgFile = StartUpConfig.GLOBAL_CONFIG_FILE;
		// With the system property set to, say, "test", the file read is "/global.properties.test"
		// instead of the default.
		if ( StringUtils.isNotBlank( globalCfgInstance ) ) {
			globalCfgFile = globalCfgFile + "." + globalCfgInstance;
		}
		URL url = StartUpConfig.class.getResource( globalCfgFile );

		// A missing file fails at once with an unchecked exception instead of leaving every
		// setting null.
		if ( url == null )
			throw new RuntimeException( globalCfgFile + " not found in classpath!" );

		log( "*  " + globalCfgFile + " is loaded from \n*      " + url.getFile() );
		Properties prop = new Properties();

		try {
			InputStream is = StartUpConfig.class.getResourceAsStream( globalCfgFile );

			prop.load( is );

			is.close();
		}
		catch ( Exception e ) {
			// Read errors are rethrown unchecked, so they surface from whichever getter triggered
			// the load.
			throw new RuntimeException( e );
		}

		customerCompanyName = prop.getProperty( KEY_CUSTOMER_COMPANY_NAME );

		appServerInstanceName = prop.getProperty( KEY_APP_SERVER_INSTANCE_NAME );

		// LEVELS names the level properties, separated by "<-"
		String ls = prop.getProperty( "LEVELS", "" );
		// LEVELS holds property names, not values: with LEVELS=a<-b, a=Region and b=Branch, levels
		// becomes [Region, Branch] in the order written.
		if ( StringUtils.isNotBlank( ls ) ) {
			String[] levelNames = parseLevels( ls );
			for ( String name : levelNames ) {
				String v = prop.getProperty( name );
				// Each named level needs a non-blank value, otherwise the load stops with an
				// exception.
				if ( StringUtils.isBlank( v ) ) {
					throw new RuntimeException( "miss level definition " + name + " property " );
				}
				levels.add( v );
			}
		}
		initFinished = true;
		log( "*  " );
		// The list prints as "[Region, Branch]", so the replacement logs it as "[Region<-Branch]".
		log( "*  levels:" + (levels + "").replaceAll( ", ", "<-" ) );
		log( "*  " );

		log( "************************  Load Startup Config Done ******************************" );
		log( "" );
	}

	/***
	 * parse levels into array, separated by "<-"
	 * 
	 * @param levels
	 */
	private static String[] parseLevels( String levels ) {
		return levels.split( "<-" );
	}

	public static String getAppServerInstanceName() {
		checkStartUpConfigLoad();
		return appServerInstanceName;
	}

	public static String getCustomerCompanyName() {
		checkStartUpConfigLoad();
		return customerCompanyName;
	}

	private static void log( String msg ) {
		System.out.println( msg );
	}

	public static int levelCount() {
		checkStartUpConfigLoad();
		return levels.size();
	}

	public static List<String> getLevels() {
		checkStartUpConfigLoad();
		return levels;
	}

	public static String getLevelName( int index ) {
		checkStartUpConfigLoad();
		// Out-of-range indexes, negative ones included, give null instead of an exception.
		if ( index < 0 || index >= levels.size() )
			return null;
		return levels.get( index );
	}

	public static void main( String[] args ) {
		loadStartUpConfig();
	}
}
