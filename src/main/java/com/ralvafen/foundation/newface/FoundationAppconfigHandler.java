/*
 * Supplies the application configuration path to the wincony core by returning the configuration
 * location from ServerInfo.
 */
package com.ralvafen.foundation.newface;

import com.ralvafen.foundation.module.configframework.ServerInfo;
import com.ralvafen.wincony.core.IAppConfigHandler;

public class FoundationAppconfigHandler implements IAppConfigHandler {

	@Override
	public String getAppConfigPath() {
		return ServerInfo.getEbaoHomeConfig();
	}

}
