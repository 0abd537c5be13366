/*
 * Interface with one String-to-String policy code method and the constant configName key string.
 */
package com.ralvafen.foundation.common.config.configinterface;

public interface PolicyCodeFormat {

    String configName = "POLICYCODE_FORMAT_CLASS";

    //PolicyCode值，返回PolicyCode的全称
    public String formatPolicyCode(String policyCode);
}
