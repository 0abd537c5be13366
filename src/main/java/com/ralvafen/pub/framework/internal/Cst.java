package com.ralvafen.pub.framework.internal;

/**
 * Shared request and session key names, and flag values, used across the framework; not
 * instantiable.
 */
public class Cst {

    private Cst() {
    }

    /**
     * Present web page from "back" operation
     */
    public static String SYSKEY_PAGE_ACCESS_MODE = "syskey_page_access_mode";
    /**
     * Value stored under SYSKEY_PAGE_ACCESS_MODE when the page is reached through a back
     * operation.
     */
    public static String PAGE_ACCESS_MODE__BACK = "back";

    /**
     * Key flagging that the user has already confirmed the warnings.
     */
    public static String SYSKEY_WARNING_CONFIRMED = "syskey_warning_confirmed";

    /**
     * If it needs to run WarningAction
     */
    public static String SYSKEY_NEED_PROCESS_WARNING = "syskey_need_process_warning";

    /**
     * The key for getting multi-warning object
     */
    public static String SYSKEY_MULTI_WARNING = "syskey_multi_warning";

    /**
     * Present the application error on the page
     */
    public static String SYSKEY_APP_EXCEPTION = "syskey_app_exception";
    
    /**
     * Present the system error on the page
     */
    public static String SYSKEY_SYS_EXCEPTION = "syskey_sys_exception";
    /**
     * Use originaluri to get previously requestAttributes
     */
    public static String SYSKEY_ORIGINAL_URI = "syskey_original_uri";

    /**
     * Use originaluri to get previously input jsp
     */
    public static String SYSKEY_INPUT_JSP = "syskey_previous_jsp";

    /**
     * Use originaluri to get previously form bean name
     */
    public static String SYSKEY_FORM_BEAN_NAME = "syskey_form_bean_name";
    /**
     * Previous request attributes
     */
    public static String SYSKEY_PREVIOUS_REQUEST_ATTRIBUTES = "syskey_previous_request_attributes";
    /**
     * If it has checked repeated submit
     */
    public static String SYSKEY_HAS_CHECKED_REPEATED_SUBMIT = "syskey_has_checked_repeated_submit";
    /**
     * Key for the map of previously visited pages.
     */
    public static String SYSKEY_PREVIOUS_PAGESMAP = "syskey_previous_pagesmap";
    /**
     * If it has set input jsp in the request
     */
    public static String REQUEST_HAS_SET_INPUT_JSP = "request_has_set_input_jsp";

}
