package com.ralvafen.pub;

import com.ralvafen.foundation.module.global.WebConstant;

/**
 * Constants of the pub layer.
 */
public class Cst {

    /** Request attribute holding the action's form (set by GenericAction). */
    public static final String ACTION_FORM = WebConstant.ACTION_FORM;

    /**
     * Private constructor: the class holds constants only and is not instantiated.
     */
    private Cst() {
    }
}
