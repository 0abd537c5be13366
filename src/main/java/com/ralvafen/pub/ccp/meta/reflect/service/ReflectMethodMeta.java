/*
 * Captures a reflected method as metadata. The constructor reads the name, parameter types,
 * declared exception class names and return type once, and the getters serve those stored values.
 * Each parameter and the return type become ReflectParameterMeta objects that point back to this
 * method, which in turn points to its owning entity.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.MethodMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.ParameterMeta;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.list.UnmodifiableList;

public class ReflectMethodMeta extends MethodMetaAdapter{
	private String name;
	private EntityMeta bo;
	private List<ParameterMeta> parameters = new ArrayList<ParameterMeta>();
	private ParameterMeta returnType;
	private List<String> exceptions = new ArrayList<String>();

	public ReflectMethodMeta(Method method,EntityMeta bo){
		this.bo = bo;
		initialize(method);
	}

	/**
	 * Generic and raw parameter types are read as two parallel arrays and walked together by index
	 * i. Parameter i therefore gets its declared generic type, its erased class and its 0-based
	 * position.
	 */
	private void initialize(Method method){
		this.name = method.getName();
		Type[] pts = method.getGenericParameterTypes();
		Class<?>[] cs = method.getParameterTypes();
		int i=0;
		for(Type pt:pts){
			ParameterMeta pm = new ReflectParameterMeta(pt,cs[i],i,this);
			i++;
			this.parameters.add(pm);
		}
		Class<?>[] exps = method.getExceptionTypes();
		for(Class<?> e:exps){
			this.exceptions.add(e.getName());
		}
		Type ret = method.getGenericReturnType();
		Class<?> clazz = method.getReturnType();
		// The return type uses the constructor without a position, so it reports position -1.
		this.returnType = new ReflectParameterMeta(ret,clazz,this);
	}
	
	@Override
	public UnmodifiableList getExceptions() {
		// Returns a read-only view of the exception class names, such as java.io.IOException.
		return (UnmodifiableList) UnmodifiableList.decorate(this.exceptions);
	}

	@Override
	public ParameterMeta getParameter(int position) {
		// Accepts 0 to size-1. With two parameters, position 1 passes because 2 <= 2, while 2 or
		// -1 throws MetaServiceException.
		if(position+1 <= parameters.size() && position >= 0){
			return this.parameters.get(position);
		}
		throw new MetaServiceException("There are only " + parameters.size() +
				" parameters define in this method, can not found the parameter in position " + 
				position + ".Notice: position is 0 based int number.");
	}

	@Override
	public UnmodifiableList getParameters() {
		return (UnmodifiableList) UnmodifiableList.decorate(this.parameters);
	}

	@Override
	public ParameterMeta getReturnType() {
		return this.returnType;
	}

	public UnmodifiableList getChildren() {
		return this.getParameters();
	}

	@Override
	public EntityMeta getParent() {
		return bo;
	}

	@Override
	public String getDescription() {
		// Reflection offers no separate description or label, so both fall back to the method
		// name.
		return this.getName();
	}

	@Override
	public String getLabel() {
		return this.getName();
	}

	@Override
	public String getName() {
		return this.name;
	}

}
