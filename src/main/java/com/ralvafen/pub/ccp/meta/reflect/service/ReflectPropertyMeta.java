/*
 * Describes one bean property derived from a single accessor method. initialize takes the name,
 * and the type from a getter's return type, a setter's first parameter, or a fixed boolean for
 * is-methods. Readable and writable flags start false and are set by the owning entity. The
 * relation type and related entity are set by the provider after all entities are loaded.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.PropertyMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

public class ReflectPropertyMeta extends PropertyMetaAdapter{
	private String javaType=null;
	private String elementJavaType=null;
	private EntityMeta relateEntity = null;
	/**
	 * Stays NORMAL unless the provider finds an entity whose class signature equals javaType, in
	 * which case it becomes RELATION.
	 */
	private MetaPropertyType pType = MetaPropertyType.NORMAL;
	private boolean readable=false;
	private boolean writeable=false;
	private boolean array=false;
	private boolean collection=false;
	
	public ReflectPropertyMeta(Method method,EntityMeta bo){
		this.entity = bo;
		initialize(method);
	}
	
	private void initialize(Method method){
		String methodName = method.getName();
		Type propertyType = null;
		Class<?> clazz = null;
		// Prefixes are checked in the order get, set, is. Any other name throws
		// MetaServiceException, so only accessor methods are accepted.
		if(methodName.startsWith("get")){
			this.name = methodName.substring(3);
			propertyType = method.getGenericReturnType();
			clazz = method.getReturnType();
		}else if(methodName.startsWith("set")){
			this.name = methodName.substring(3);
			Type[] parameter = method.getGenericParameterTypes();
			// The first parameter's type becomes the property type.
			clazz = method.getParameterTypes()[0];
			propertyType = parameter[0];
		}else if(methodName.startsWith("is")){
			// An is-method records boolean as the type without reading its return type. clazz
			// stays null, so array and collection stay false.
			this.name = methodName.substring(2);
			this.javaType = Boolean.TYPE.getName();
			this.elementJavaType = null;
		}else{
			throw new MetaServiceException("This method is not a accessor method."+"["+methodName+"]");
		}
		// Decapitalizes by JavaBeans rules, so setUserName gives userName and isOK keeps OK.
		this.name = Introspector.decapitalize(this.name);
		if(clazz != null){
			this.javaType = clazz.getName();
			array = clazz.isArray();
			collection = Collection.class.isAssignableFrom(clazz);
		}
		if(array){
			this.elementJavaType = ClassHelper.getArrayElementType(clazz);
		}
		// Unless an array element type was found, the element type is read from the generic type
		// text whenever one exists, not only for collections. is-methods skip this because
		// propertyType stays null.
		if(null != propertyType&&this.elementJavaType == null){
			String pType = propertyType.toString();
			this.elementJavaType = ClassHelper.getGenericType(pType);
			
		}
	}
	
	public Long getBizType() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public String getJavaType() {
		return this.javaType;
	}

	@Override
	public MetaPropertyType getPropertyType() {
		return pType;
	}

	@Override
	public EntityMeta getRelateEntity() {
		return this.relateEntity;
	}

	@Override
	public boolean isRequired() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	public UnmodifiableSortedSet getChildren() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	public void setPType(MetaPropertyType type){
		this.pType = type;		
	}
	
	public void setRelateEntity(EntityMeta relateBO){
		relateEntity = relateBO;
	}

	@Override
	public boolean isReadable() {
		return this.readable;
	}

	@Override
	public boolean isWritable() {
		return this.writeable;
	}

	/**
	 * Alternate spelling of isWritable, matching setWriteable; both read the same flag.
	 */
	public boolean isWriteable() {
		return this.writeable;
	}
	public void setWriteable(boolean writeable) {
		this.writeable = writeable;
	}
	public void setReadable(boolean readable) {
		this.readable = readable;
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
	public String getElementJavaType(){
		// When no element type was derived, the adapter's own default is returned.
		if(this.elementJavaType == null){
			return super.getElementJavaType();
		}
		return elementJavaType;
	}

}
