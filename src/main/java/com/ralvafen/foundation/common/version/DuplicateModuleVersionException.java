/*
 * Unchecked exception whose message names the two file URLs that both contain the same module.
 */
package com.ralvafen.foundation.common.version;

import java.net.URL;

public class DuplicateModuleVersionException extends RuntimeException {

	public DuplicateModuleVersionException(URL url1, URL url2) {
		super("Contains same module in file " + url1.toString() + " and " + url2.toString());
	}

}
