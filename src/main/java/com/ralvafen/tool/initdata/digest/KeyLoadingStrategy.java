/*
 * Supplies a key string on demand; each implementation decides where the key comes from.
 */
package com.ralvafen.tool.initdata.digest;

public interface KeyLoadingStrategy {

  public String getKey();
}
