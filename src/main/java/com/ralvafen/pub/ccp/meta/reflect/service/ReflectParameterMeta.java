/*
 * Describes one parameter or the return type of a reflected method. Both constructors record the
 * owner and position, then buildGeneric stores the erased class name, whether it is an array or a
 * Collection, and the element type name when one can be found.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.pub.ccp.service.meta.MethodMeta;
import com.ralvafen.pub.ccp.service.meta.ParameterMetaAdapter;

import java.lang.reflect.Type;
import java.util.Collection;

public class ReflectParameterMeta extends ParameterMetaAdapter{
	
	private MethodMeta method;
	private int position;
	private String javaType;
	private String elementJavaType=null;
	private boolean array=false;
	private boolean collection=false;
	
	public ReflectParameterMeta(Type type,Class<?> clazz,int position, MethodMeta method){
		this.method = method;
		this.position = position;
		buildGeneric(type,clazz);
	}

	/**
	 * An array's element type comes from the class itself. For a Collection, the element type is
	 * taken from the generic type's text (for example java.util.List<java.lang.String>), and only
	 * when no array element type was set.
	 */
	private void buildGeneric(Type type, Class<?> clazz) {
		this.javaType = clazz.getName();
		array = clazz.isArray();
		if(array){
			this.elementJavaType = ClassHelper.getArrayElementType(clazz);
		}
		collection = Collection.class.isAssignableFrom(clazz);
		if(collection&&this.elementJavaType == null){
			this.elementJavaType = ClassHelper.getGenericType(type.toString());
		}
	}
	
	public ReflectParameterMeta(Type type,Class<?> clazz,MethodMeta method){
		this.method = method;
		// -1 marks a return type rather than a real parameter.
		this.position = -1;
		buildGeneric(type,clazz);
	}

	@Override
	public String getJavaType() {
		return javaType;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public String getName() {
		// Names are synthetic, built from the position: position 0 gives arg0, and a return type
		// gives arg-1.
		return "arg" + this.position;
	}

	@Override
	public MethodMeta getParent() {
		return method;
	}
	
	@Override
	public String getElementJavaType() {
		return elementJavaType;
	}

	@Override
	public boolean isArray() {
		return array;
	}

	@Override
	public boolean isCollection() {
		return collection;
	}

	@Override
	public String getDescription() {
		return this.getName();
	}

	@Override
	public String getLabel() {
		return this.getName();
	}

}
