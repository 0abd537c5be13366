package com.ralvafen.facesone.expression;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;

/**
 * EL context around one resolver, with no functions or variables, for resolving a single name
 * outside an expression (ViewObjectVariableResolver).
 */
public class SimpleELContext extends ELContext {

	private final ELResolver resolver;

	public SimpleELContext(ELResolver resolver) {
		this.resolver = resolver;
	}

	public ELResolver getELResolver() {
		return resolver;
	}

	/**
	 * No functions or variables are mapped, so only the resolver given here takes part in
	 * resolution.
	 */
	public FunctionMapper getFunctionMapper() {
		return null;
	}

	public VariableMapper getVariableMapper() {
		return null;
	}
}
