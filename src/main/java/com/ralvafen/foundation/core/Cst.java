package com.ralvafen.foundation.core;

/**
 * Constants of the foundation core.
 */
public class Cst {

    /** Env.ENV_FLAG of a development installation (ExceptionHandler shows details for 1 and 2). */
    public static final String ENV_FLAG_DEV = "1";

    /** Cache region of the string resources (T_STRING_RESOURCE), keyed by strId + separator + langId. */
    public static final String CACHE_STRING_RESOURCE = "com.ralvafen.foundation.module.util.i18n.StringResource";

    /**
     * Joins strId and langId in cache keys, so strId "msg" with langId "2" gives "msg_2".
     */
    public static final String STRING_RESOURCE_LANG_SEPARATOR = "_";

    /** Cache region of the product definitions. */
    public static final String CACHE_PRODUCT_DEFINITION = "com.ralvafen.foundation.core.ProductDefinition";

    /**
     * Prevents instantiation; the class only holds constants.
     */
    private Cst() {
    }
}
