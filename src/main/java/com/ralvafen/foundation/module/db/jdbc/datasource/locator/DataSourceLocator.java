/*
 * Keeps one process-wide locator that builds the configured EBaoDataSource on first use and then
 * returns the cached one. The type key is read from EnvResourceManager and picks a plain JDBC
 * source or a JNDI lookup, each wrapped in EBaoConnectionDataSource. reset swaps in a new empty
 * locator, so the next getDataSource on the new instance reads the settings again.
 */
package com.ralvafen.foundation.module.db.jdbc.datasource.locator;

import com.ralvafen.foundation.common.resource.EnvResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;
import com.ralvafen.foundation.module.db.jdbc.datasource.DataSourceConstant;
import com.ralvafen.foundation.module.db.jdbc.datasource.adapter.EBaoConnectionDataSource;
import com.ralvafen.foundation.module.db.jdbc.datasource.support.JndiDataSource;
import com.ralvafen.foundation.module.db.jdbc.datasource.support.SimpleConnectionDataSource;

/**
 * Singleton that builds and caches the configured {@link EBaoDataSource}.
 */
public class DataSourceLocator {
	
	private static Log logger = Log.getLogger(DataSourceLocator.class);
	/**
	 * Created eagerly when the class loads; reset replaces it, but callers still holding the old
	 * instance keep its cached source.
	 */
	private static DataSourceLocator dataSourceLocator = new DataSourceLocator();
	private EBaoDataSource dataSource;
	
	private DataSourceLocator(){
		
	}
	/**
	 * 重设
	 */
	public static void reset(){
		// Any source cached by the old instance is dropped from the singleton.
		dataSourceLocator = new DataSourceLocator();
	}
	
	public static DataSourceLocator getDataSourceLocator() {
		return dataSourceLocator;
	}
	
	public EBaoDataSource getDataSource(){
		// Once built, the source is returned without rereading any settings.
		if(dataSource != null){
			return dataSource;
		}
		String dataSourceType = EnvResourceManager.getValue(DataSourceConstant.DATASOURCE_TYPE);
		if(logger.isDebugEnabled()){
			logger.debug("Using datasource : " + dataSourceType);
		}
		// Matching ignores case, so "JDBC" or "Jndi" are accepted; a null or missing type matches
		// neither branch.
		if(DataSourceConstant.SIMPLE_CONNECTION_DATASOURCE_TYPE.equalsIgnoreCase(dataSourceType)){
			dataSource = new EBaoConnectionDataSource(new SimpleConnectionDataSource(
					EnvResourceManager.getValue(DataSourceConstant.USERNAME), 
					EnvResourceManager.getValue(DataSourceConstant.PASSWORD), 
					EnvResourceManager.getValue(DataSourceConstant.URL),
					EnvResourceManager.getValue(DataSourceConstant.DRIVER_CLASS)));
		}else if(DataSourceConstant.JNDI_DATASOURCE_TYPE.equalsIgnoreCase(dataSourceType)){
			dataSource = new EBaoConnectionDataSource(new JndiDataSource(
					EnvResourceManager.getValue(DataSourceConstant.DATASOURCE_NAME_JNDI)));
		}else{
			// Any other value, including "hibernate" and null, ends here; dataSource stays null,
			// so a later call tries again.
			throw new RuntimeException("Unsupported dataSource: " + dataSourceType);
		}
		return dataSource ;
	}

}
