package com.ralvafen.foundation.module.crypt;

import org.apache.commons.lang.StringUtils;

/**
 * <code>SensitiveTypeHandler</code> A default implementation;
 * 
 * It will check the sensitive data type configuration to determine if the data need to be encrypted
 * and the mask pattern;
 * 
 * @see SensitiveTypeConfig
 * @see SensitiveTypeConfigManager
 * 
 */
public class SensitiveTypeHandler implements ISensitiveTypeHandler {

	SensitiveTypeHandler() {
	}

	/**
	 * Unknown types, and any encrypt setting other than exactly "on", pass the value through
	 * unchanged.
	 */
	@Override
	public String encode(String type, String value) {
		SensitiveTypeConfig config = SensitiveTypeConfigManager
				.getConfig(type);

		if (config == null) {
			return value;
		}

		if ("on".equals(config.getEncrypt())) {
			return EnCryptFactory.getInstance().getProvider().encode(value);
		}

		return value;
	}

	@Override
	public String decode(String type, String value) {
		SensitiveTypeConfig config = SensitiveTypeConfigManager
				.getConfig(type);

		if (config == null) {
			return value;
		}

		if ("on".equals(config.getEncrypt())) {
			// Uses the same switch and provider as encode, so stored values are only read back
			// while both stay in step.
			return EnCryptFactory.getInstance().getProvider().decode(value);
		}

		return value;
	}

	@Override
	public String mask(String type, String value) {
		SensitiveTypeConfig config = SensitiveTypeConfigManager
				.getConfig(type);
		
		if (config == null) {
			return value;
		}
		
		// A blank or "none" mask leaves the value visible; a malformed pattern throws
		// MaskPatternCompileException here.
		if (StringUtils.isNotBlank(config.getMask())) {
			if ("none".equals(config.getMask())) {
				return value;
			}

			return MaskPattern.compile(config.getMask()).mask(value);
		}

		return value;
	}
}
