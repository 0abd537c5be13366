package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.commons.annotation.API;
import com.ralvafen.foundation.commons.annotation.Framework;

/**
 * Decides whether a warning exception is raised, based on a thread bound
 * 'warning continuable' flag.
 * 
 */
@API
public class WarningUtil {

    public static final String THREAD_KEY_WARNING_CONTINUABLE = "foundation.commons.exceptions.warning_continuable";

    /**
     * Set 'Is Warning continuable' flag.
     * 
     * @param continuable Warning continuable flag.
     */
    @Framework
    public static void setWarningContinueFlag(boolean continuable) {

        // The flag is bound to the current thread only, so it must be set on each thread that
        // raises warnings.
        ThreadBindResourceManager.bindOrRefreshResource(THREAD_KEY_WARNING_CONTINUABLE, continuable);
    }

    /**
     * Get 'Is Warning continuable' flag.
     * 
     * @return Warning continuable.
     */
    @Framework
    private static boolean isWarningContinuable() {
        Object obj = ThreadBindResourceManager.getBindResource(THREAD_KEY_WARNING_CONTINUABLE);
        // Without a flag bound to the thread, warnings are not continuable and are thrown.
        if (obj == null) {
            return false;
        }
        Boolean continuable = (Boolean) obj;
        return continuable.booleanValue();
    }

    /**
     * Raise the warning exception unless warnings are marked as continuable.
     * 
     * @param warning the warning exception.
     */
    public static void tryRaiseWarning(Warning warning) {
        if (!isWarningContinuable()) {
            throw warning;
        }
    }

}
