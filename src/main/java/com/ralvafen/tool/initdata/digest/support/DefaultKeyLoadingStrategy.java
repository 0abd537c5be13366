/*
 * Key source that looks up the ZIP_DIGEST_KEY setting through Env.getValue, passing an empty
 * string as the fallback argument.
 */
package com.ralvafen.tool.initdata.digest.support;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.tool.initdata.digest.KeyLoadingStrategy;

public class DefaultKeyLoadingStrategy implements KeyLoadingStrategy {

	@Override
	public String getKey() {
		return Env.getValue("ZIP_DIGEST_KEY", "");
	}

}
