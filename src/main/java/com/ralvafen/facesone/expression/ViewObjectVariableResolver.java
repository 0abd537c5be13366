/*
 * Adapts the legacy VariableResolver chain to look names up in view scope first, through
 * ViewObjectELResolver, and falls back to the wrapped resolver otherwise.
 */
package com.ralvafen.facesone.expression;

import javax.el.ELContext;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.VariableResolver;

/**
 * variable resolver of view object.
 * 
 */
public class ViewObjectVariableResolver extends VariableResolver {

	private VariableResolver nextResolver;
	
   public ViewObjectVariableResolver(VariableResolver nextResolver){
   	this.nextResolver = nextResolver;
   }

	@Override
	public Object resolveVariable(FacesContext facesContext, String name)
			throws EvaluationException {
		ELContext elContext = new SimpleELContext(ViewObjectELResolver.getInstance());
		elContext.setPropertyResolved(false);
		Object obj = elContext.getELResolver().getValue(elContext, null, name);
		// Decided by the flag, not the value: a view-scope key holding null returns null without
		// consulting nextResolver.
		if(elContext.isPropertyResolved()){
			return obj;
		}else{ 
		  return nextResolver.resolveVariable(facesContext, name);
		}
	}
	
	
}
