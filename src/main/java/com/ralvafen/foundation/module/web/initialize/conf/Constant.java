package com.ralvafen.foundation.module.web.initialize.conf;

/**
 * Hold the some constants used in the module.
 */
public class Constant {

	private Constant() {
	}

	/**
	 * These are looked up by reflection and must match the Initializable method names exactly. A
	 * mismatch is only printed, and the entry is skipped.
	 */
	public static final String INIT_METHOD_NAME = "init";

	public static final String DESTORY_METHOD_NAME = "destory";

	public static final String INIT_CONFIG_FILE_NAME = "contextLoad-conf.xml";
}
