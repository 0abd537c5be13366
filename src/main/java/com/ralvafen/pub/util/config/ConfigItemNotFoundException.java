/*
 * Checked exception whose single constructor uses the given description as its message.
 */
package com.ralvafen.pub.util.config;

public class ConfigItemNotFoundException extends Exception {

  public ConfigItemNotFoundException(String desc) {
    super(desc);
  }
}
