/*
 * Eager singleton that hands out one shared ImportLogServiceImpl to every caller.
 */
package com.ralvafen.tool.initdata.ui.service;

public class ImportLogServiceFactory {
	
	private static ImportLogServiceFactory factory = new ImportLogServiceFactory();
	
	/**
	 * Created once with the factory, and getImportLogService always returns this same instance.
	 */
	private ImportLogService service = new ImportLogServiceImpl();
	
	private ImportLogServiceFactory() {
	}
	
	public static ImportLogServiceFactory getFactory() {
		return factory;
	}
	
	public ImportLogService getImportLogService() {
		return service;
	}

}
