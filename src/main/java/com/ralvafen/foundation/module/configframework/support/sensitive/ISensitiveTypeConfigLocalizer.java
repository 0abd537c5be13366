/*
 * Declares the contract for localizers registered under the "sensitive" segment that return every
 * sensitive data type config gathered from their referenced files.
 */
package com.ralvafen.foundation.module.configframework.support.sensitive;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;

import java.util.List;

/**
 * 
 * <p>SensitiveTypeConfigLocalizer</p> 
 */

public interface ISensitiveTypeConfigLocalizer extends IConfigLocalizer {
	String SEGMENT_NAME = "sensitive";

	/**
	 * Find all sensitive data config.
	 * @return List<SensitiveTypeConfig>
	 */
	public  List<SensitiveTypeConfig> findSensitiveDataConfigs();
}
