/*
 * Reads configuration values through Env.getValue, either as text or converted to a Boolean by
 * commons-lang BooleanUtils; every text lookup funnels through doGetParameter.
 */
package com.ralvafen.pub.foundation.core.api.cfg;

import com.ralvafen.foundation.common.config.Env;

import org.apache.commons.lang3.BooleanUtils;

public class EnvPropertiesAPI {
	public static String getEnvParameter(String itemName) {
		return getEnvParameter(itemName, null);
	}

	public static String getEnvParameter(String itemName, String defaultValue) {
		return doGetParameter(itemName, defaultValue);
	}

	protected static String doGetParameter(String itemName, String defaultValue) {
		return Env.getValue(itemName, defaultValue);
	}

    public static Boolean getBooleanEnvParameter(String itemName) {
        return BooleanUtils.toBooleanObject(getEnvParameter(itemName, null));
    }

    /**
     * The default is returned only when the value is absent; a present value that BooleanUtils
     * does not recognise as true or false gives null, not the default.
     */
    public static Boolean getBooleanEnvParameter(String itemName,Boolean defaultValue) {
        String result = getEnvParameter(itemName, null);
        if(result == null){
            return defaultValue;
        }
        return BooleanUtils.toBooleanObject(result);
    }
}
