package com.ralvafen.pub.framework;

/**
 * 
 * This ActionForm has the same functionality as
 * <code>com.ralvafen.foundation.module.web.base.GenericForm</code> .
 * 
 */
public class GenericForm extends com.ralvafen.foundation.module.web.base.GenericForm {

}
