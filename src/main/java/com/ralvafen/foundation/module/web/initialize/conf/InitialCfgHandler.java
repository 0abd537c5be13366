package com.ralvafen.foundation.module.web.initialize.conf;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IModuleConfigManager;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.contextinit.IContextInitialConfigLocalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the context init entries once and shares the result across all instances.
 */
public class InitialCfgHandler {
	private static Log logger = Log.getLogger(InitialCfgHandler.class);

	/**
	 * Static, so every handler returns the same list after the first parse.
	 */
	private static List queue = new ArrayList();

	private static boolean loadFlag = false;

	/**
	 * parse the configuration file with context init configuration info
	 */
	private void parseConfig() {
		IModuleConfigManager configManager = ModuleConfigManager.getInstance();
		queue = ((IContextInitialConfigLocalizer) configManager.getLocalizer(IContextInitialConfigLocalizer.class))
				.findInitialConfigs();
		// Set only after parsing succeeds, so a failed parse is retried on the next call.
		loadFlag = true;
	}

	/**
	 * To check if the context init information has been parsed. If it has not
	 * been parsed, parse it.
	 * 
	 */
	private void checkIfLoad() {
		// The lock is on this handler instance.
		synchronized (this) {
			if (!loadFlag) {
				if (logger.isInfoEnabled())
					logger.info("Load the Context Config ..... ");
				parseConfig();
			}
		}
	}

	/**
	 * Get the list of InitialConfig;
	 * 
	 * @return List contains context init information separately
	 */
	public List getContextCfg() {
		checkIfLoad();
		// Returns the shared list itself, so changes made by a caller are seen by every later
		// caller.
		return queue;
	}

}
