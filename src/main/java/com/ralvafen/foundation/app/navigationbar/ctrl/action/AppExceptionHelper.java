package com.ralvafen.foundation.app.navigationbar.ctrl.action;

/**
 * <p>
 * Keys in this class will used by 1. i18n properties file. 2.
 * GenericExcetion/AppException.
 * </p>
 */

public class AppExceptionHelper {
    /**
     * Each code is concatenated after "ERR_" to form an i18n message key, and is also passed to
     * AppException, so values must stay unique and match the properties file.
     */
    public static long NOQueryResult = 10020520001L;
    public static long ROLLBACK = 10020520002L;
    public static long ROLLBACKError = 10020520003L;
    public static long NOPageName = 10020520004L;
    public static long NOCATEGORYID = 10020520005L;
    public static long NOIMAGEID = 110020520006L;
    public static long DuplicateName = 10020520007L;
    public static long ObjectNoFound = 10020520008L;
}
