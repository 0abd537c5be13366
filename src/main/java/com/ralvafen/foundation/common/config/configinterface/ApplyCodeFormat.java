/*
 * Interface with one String-to-String apply code method and the constant configName key string.
 */
package com.ralvafen.foundation.common.config.configinterface;

public interface ApplyCodeFormat {

    String configName = "APPLYCODE_FORMAT_CLASS";

    //ApplyCode值，返回ApplyCode的全称
    public String formatApplyCode(String applyCode);
}
