/*
 * Wraps a JSF variable resolver so that EL variable names starting with "MSG_" resolve to message
 * text in the current user's language. All other names are passed to the wrapped resolver.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.VariableResolver;

public class I18NVariableResolver extends VariableResolver{
    private VariableResolver original;
    public I18NVariableResolver(VariableResolver original) {
        this.original = original;
    }
    public Object resolveVariable(FacesContext facesContext,
            String variable) throws EvaluationException {
        // A null variable name would throw NullPointerException here.
        if (variable.startsWith("MSG_"))
        {
            String langId = JSFHelper.getUserLanguage();
            return StringResource.getStringData(variable,langId);
        }else
        {
            return original.resolveVariable(facesContext,variable);
        }
    }
}
