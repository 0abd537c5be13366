package com.ralvafen.foundation.module.web.base;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import org.apache.struts.action.ActionForm;

/**
 * Form could be seem as a type of VO layer.
 */
public class GenericForm extends ActionForm {
    private static Log logger = Log.getLogger(GenericForm.class);

    /**
     * Prints the full bean only when debug logging is on; otherwise the form always prints as an
     * empty string.
     */
    public String toString() {
        if (logger.isDebugEnabled()) {
            return BeanUtils.printBean(this);
        }
        return "";
    }

}
