package com.ralvafen.pub.framework;

/**
 * 
 * This class has the same functionality as
 * <code>com.ralvafen.foundation.module.web.action.GenericActionMapping</code> .
 */
@SuppressWarnings("deprecation")
public class GenericActionMapping extends
        com.ralvafen.foundation.module.web.action.GenericActionMapping {

}
