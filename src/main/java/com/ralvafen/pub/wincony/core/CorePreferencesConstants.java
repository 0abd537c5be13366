/*
 * String keys shared across the framework for XML data, the flow context, the dev-mode flag, and
 * the customized back-navigation URL, module and parameters.
 */
package com.ralvafen.pub.wincony.core;

public abstract class CorePreferencesConstants {

    public static final String KEY_XML_DATA = "key_wincony_xmlData";

    public static final String FLOW_CONTEXT = "flow_context";
    
    public static final String IS_DEV_MODE = "is_dev_mode";
    
    public static final String CUSTOMIZE_BACK_URL = "backUrl";
    
    public static final String CUSTOMIZE_BACK_MODULE_ID = "backModuleId";
    
    public static final String CUSTOMIZE_BACK_URL_PARAM = "backUrlParam";
}
