/*
 * Checked exception that ConfigManager throws when a property is found in neither the customer
 * config nor the base config.
 */
package com.ralvafen.foundation.common.config;

/**
 * 找不到指定的Config Item/Property时抛出此异常
 */
public class ConfigItemNotFoundException extends Exception {
	public ConfigItemNotFoundException(String desc) {
		super(desc);
	}
}
