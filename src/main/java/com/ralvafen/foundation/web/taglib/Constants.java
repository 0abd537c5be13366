/*
 * Shared string keys and names for the web tag layer: request and context attribute keys, bean
 * ids, field-location codes, resource paths and message-target settings. As interface fields they
 * are implicitly public, static and final, so any class can read them, or implement the interface
 * to use them unqualified. Most attribute keys are the package name followed by the constant's own
 * name, which keeps them apart from keys set under other names.
 */
package com.ralvafen.foundation.web.taglib;

public interface Constants {
	    /**
	     * Common identifiers and keys constants
	     */    
	    public static final String IGNORE_WARNING = "com.ralvafen.foundation.web.IGNORE_WARNING";
	    
	    public static final String WARNING_MESSAGE = "com.ralvafen.foundation.web.WARNING_MESSAGE";
	    
	    public static final String REQUEST_CONTEXT = "com.ralvafen.foundation.web.REQUEST_CONTEXT";
	    
	    public static final String REQUEST_PARAMETERS = "com.ralvafen.foundation.web.REQUEST_PARAMETERS";
	    
	    public static final String WARNING_EXISTENCE = "com.ralvafen.foundation.web.WARNING_EXISTENCE";

	    public static final String FACES_COMMAND_ID = "com.ralvafen.foundation.web.FACES_COMMAND_ID";
	    
	    public static final String SYSTEM_EXCEPTION_MESSAGE = "com.ralvafen.foundation.web.SYSTEM_EXCEPTION_MESSAGE";
	    
	    public static final String APPLICATION_EXCEPTION_EXISTENCE = "com.ralvafen.foundation.web.APPLICATION_EXCEPTION_EXISTENCE";
	    
	    public static final String APPLICATION_EXCEPTION_MESSAGE = "com.ralvafen.foundation.web.APPLICATION_EXCEPTION_MESSAGE";
	    
	    public static final String TRANSACTION_TOKEN_KEY = "com.ralvafen.foundation.web.TRANSACTION_TOKEN_KEY";
	    
	    public static final String TRANSACTION_TOKEN_KEY_IN_REQUEST = "com.ralvafen.foundation.web.TRANSACTION_TOKEN_KEY_IN_REQUEST";
	    
	    public static final String RECENTLY_VIEW_STATE = "com.ralvafen.foundation.web.RECENTLY_VIEW_STATE";
	    
	    public static final String PREVIOUS_STATE_TYPE = "com.ralvafen.foundation.web.PREVIOUS_STATE_TYPE";
	    
	    public static final String PREVIOUS_STATE = "com.ralvafen.foundation.web.PREVIOUS_STATE";
	    
	    public static final String CURRENT_STATE_TYPE = "com.ralvafen.foundation.web.CURRENT_STATE_TYPE";
	    
	    public static final String CURRENT_STATE = "com.ralvafen.foundation.web.CURRENT_STATE";
	    
	    /**
	     * These bean ids are fully qualified interface names under the api packages rather than
	     * short bean names; the login-status id sits under the webflow package, while the other
	     * three use web.
	     */
	    public static final String BEAN_ID_FLOW_AUTHORIZATION_PROVIDER = "com.ralvafen.foundation.web.api.FlowAuthorizationProvider";
	    
	    public static final String BEAN_ID_FLOW_STATE_AUTHORIZATION_PROVIDER = "com.ralvafen.foundation.web.api.FlowStateAuthorizationProvider";
	    
	    public static final String BEAN_ID_LOGIN_STATUS_PROVIDER = "com.ralvafen.foundation.webflow.api.LoginStatusProvider";
	    
	    public static final String BEAN_ID_FLOW_EVENT_AUTHORIZATION_PROVIDER = "com.ralvafen.foundation.web.api.FlowEventAuthorizationProvider";
	    
	    /**
	     * Unlike the namespaced keys above, this key and PROTOTYPE_DATASET_PROVIDER are short
	     * names without a prefix.
	     */
	    public static final String MODEL_LEVEL_VALIDATION_MSG = "model_level_validation_msg";
	    
	    /**
	     * These two use underscores in place of dots, unlike the keys above.
	     */
	    public final static String VIEW_STATE="com_ralvafen_foundation_web_VIEW_STATE";
	    public final static String ACTION_STATE="com_ralvafen_foundation_web_ACTION_STATE";

	    public static final String PROTOTYPE_DATASET_PROVIDER = "prototypeListDatasetProvider";
	    
	    /**
	     * Locations of the fields
	     */
	    public static final String FIELD_IN_PANEL_GRID =  "1";
	    /**
	     * The location codes are the strings "1" and "2", not numbers, so they must be compared as
	     * text.
	     */
	    public static final String FIELD_IN_ULLI_PANEL_GRID = "2";
	    
	    /**
	     * Spring bean names
	     */
	    public static final String DATA_TABLE_QUERYING_BEAN_NAME = "dataTableProvider.dataModel";
	    
	    /**
	     * Resource root Dir & bean
	     */
	    public static final String THIRD_PARTY_JS_BASE_PATH = "/web/js/lib";
	    /**
	     * Concatenated at compile time: this resolves to "/web/js/lib/extjs", YUI_BASE to
	     * "/web/js/lib/yui/build" and JQUERY_BASE to "/web/js/lib/jquery/ui1.8.10". Changing
	     * THIRD_PARTY_JS_BASE_PATH moves all three. Because these are compile-time constants,
	     * classes that use them hold copies of the values and must be recompiled to see a change.
	     */
	    public static final String EXTJS_BASE = THIRD_PARTY_JS_BASE_PATH + "/extjs";
	    public static final String YUI_BASE = THIRD_PARTY_JS_BASE_PATH + "/yui/build";
	    public static final String JQUERY_BASE = THIRD_PARTY_JS_BASE_PATH + "/jquery/ui1.8.10";
	    /**
	     * Bean names are matched as exact strings, so renaming a bean definition means changing
	     * the value here as well.
	     */
	    public static final String RESOURCE_HOLDER_BEAN = "resourceHolder" ;
	    public static final String RESOURCE_VALIDATION_SERVICE_BEAN = "uiValidationService";
	    public static final String SYSTEM_PARAMETER_MANAGER = "systemParameterManager";
	    public static final String PREFIX_CONTEXT_PROVIDER = "prefixContextProvider";
	    
	    public static final String CURRENT_MESSAGES_TARGET = "current_messages_target";
	    
	    /**
	     * The path of blank image.
	     */
	    public static final String BLANK_IMAGE_URL = "/web/images/s.gif";
	
	    /**
	     * The variable which guarantees that there is one component's children will be reset per ajax-request.
	     */
	    public static final String DEFAULT_MSGCMP_ID_PARAM_NAME = "javax.faces.MESSAGE_COMPONENT_ID";
	    
	    /**
	     * This ID is the target id of the Ajax response. if messageModel==parallel and component is not 
	     * like EfUOutputMandatory sub-class.
	     */
	    public static final String DEFAULT_MSGCMP_ID = "header_msg";	    
	    
	    /**
	     * if set(true), will execute original formatting otherwise only print blank when the target value is null.
	     */
	    public static final String DEFAULT_VALUE_FLAG = "_dv_flag";
}
