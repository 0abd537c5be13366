/*
 * Names the property keys that ConfigurationUtils looks up, along with one numeric default. Being
 * abstract, the class cannot be instantiated directly.
 */
package com.ralvafen.wincony.utils;

public abstract class Constants {
	public static final String TEMPLATE_PATH = "FILE_RESOURCE_LOADER_PATH_STRUCTURE_TEMPLATE";

	/**
	 * Key for the static file path that ComponentViewEngine appends to the URI prefix when no
	 * resource path is provided.
	 */
	public static final String STATIC_FILE_PARH = "STATIC_FILE_RESOURCE_PATH";

	public static final String STRINGRESOURCE_CLASSNAME = "STRINGRESOURCE_I18N_CLASSNAME";

	public static final String DEFAULT_DATAGRID_COLNUM = "DEFAULT_DATAGRID_COLNUM";
	
	/**
	 * Unlike the entries around it, this is a value rather than a property name.
	 */
	public static final int SYSTEM__DATAGRID_COLNUM = 6;

	// 客户化程序相关的配置
	public static final String APPCONFIG_PATH_CLASSNAME = "APPCONFIG_PATH_PROVIDER_CLASSNAME";

	/**
	 * Key naming the IAppSysInfo implementation; when it is blank or fails to load,
	 * CallbackHandlerUtils uses AppSysInfoAdapter.
	 */
	public static final String APP_SYSINFO_CLASSNAME = "APP_SYSINFO_CLASSNAME";

	// 需要动态获取的配置变量
	public static final String PAGE_STYLE = "PAGE_STYLE";

	// 需要配置的grid样式
	public static final String GRID_STYLE = "GRID_STYLE";

	// template loader方法： FILE CLASSPATH
	public static final String TEMPLATE_LOADER_TYPE = "TEMPLATE_LOADER_TYPE";

}
