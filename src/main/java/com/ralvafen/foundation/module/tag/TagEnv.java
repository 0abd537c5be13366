/*
 * Maps script file names to relative paths in the JS_FILE cache region; the entries are put when
 * the class first initializes, before getValue first reads them.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.module.cache.api.Cache;


public class TagEnv {

	static {
		Cache.put("JS_FILE", "check_data.js", "pub/js/check_data.js");
		Cache.put("JS_FILE", "validate_data.js", "pub/js/validate_data.js");
		Cache.put("JS_FILE", "Public.js", "pub/js/Public.js");
		
	}

	private TagEnv() {
	}

	public static String getValue(String key) throws Exception {
		return (String) Cache.get("JS_FILE", key);
	}

}
