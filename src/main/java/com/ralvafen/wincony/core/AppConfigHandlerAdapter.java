/*
 * Default handler that supplies an empty application config path list.
 */
package com.ralvafen.wincony.core;

/**
 * 应用配置句柄回调接口实现
 * 
 */
public class AppConfigHandlerAdapter implements IAppConfigHandler{
	/**
	 * 获取应用配置资源文件路径，可以为多个，用半角逗号分割
	 * @return String
	 */
	public String getAppConfigPath(){
		return "";
	}
}
