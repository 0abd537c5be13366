package com.ralvafen.foundation.module.web.base;

/**
 * The web tier's name for the base value object; equality, hash code and debug text come from
 * com.ralvafen.pub.framework.GenericVO.
 */
public class GenericVO extends com.ralvafen.pub.framework.GenericVO {
    /**
     * Declares no fields of its own; all state lives in the superclass.
     */
    private static final long serialVersionUID = 1L;
}
