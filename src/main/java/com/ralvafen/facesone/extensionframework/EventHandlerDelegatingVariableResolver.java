/*
 * Resolves JSF EL variables through Spring's delegating resolver and, only when that gives null,
 * asks EventHandlerFactory for an event handler chosen by the variable name plus the five context
 * values that ContextParameters holds in DataContext.
 */
package com.ralvafen.facesone.extensionframework;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.extensionframework.config.factory.EventHandlerFactory;

import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.VariableResolver;

import org.springframework.web.jsf.DelegatingVariableResolver;

/**
 * Variable resolver that falls back to the event handler factory when no bean is found
 */
public class EventHandlerDelegatingVariableResolver extends DelegatingVariableResolver {

    public EventHandlerDelegatingVariableResolver(VariableResolver originalVariableResolver) {
        super(originalVariableResolver);
    }

    @Override
    public Object resolveVariable(FacesContext facesContext, String name) throws EvaluationException {
        Object bean = super.resolveVariable(facesContext, name);
        // Any non-null result from the normal chain wins, so a bean with the same name hides an
        // event handler.
        if (bean == null) {
            bean = resolveEventHandler(facesContext, name);
        }
        return bean;
    }

    protected Object resolveEventHandler(FacesContext facesContext, String name) {
        ContextParameters contextParameters = (ContextParameters) DataContext
            .get(ContextParameters.CONTEXT_PARAMETERS_KEY);

        // With no ContextParameters bound there is nothing to select by, and the variable stays
        // unresolved as null.
        if (contextParameters != null) {
            String lobCode = contextParameters.getLobCode();
            String productCode = contextParameters.getProductCode();
            String programId = contextParameters.getProgramId();
            String primaryState = contextParameters.getPrimaryStateId();
            String endtSubCategory = contextParameters.getEndtSubCategory();
            Object bean;
            try {
                bean = EventHandlerFactory.getEventHandler(name, lobCode, productCode, programId, primaryState,
                    endtSubCategory);
            }
            catch (Exception e) {
                // Any factory failure is rethrown unchecked with the cause kept, so the EL
                // evaluation fails instead of yielding null.
                throw new RuntimeException("Get Event Handler failed", e);
            }

            return bean;
        }
        return null;
    }
}
