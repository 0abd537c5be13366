/*
 * Builds entity metadata for one Java class by reflection. Either constructor resolves the class,
 * then initialize fills four method sets and two property sets; after that the getters only read
 * those sets or wrap them read-only. Methods become ReflectMethodMeta objects, and getter, setter
 * and is- methods are merged by derived property name into ReflectPropertyMeta objects, each
 * pointing back to this entity. Name, label, description, category and dbId start from the class
 * or stay unset until a caller such as Reflecter sets them after construction. Several interface
 * members have no reflective source and throw UnsupportImplementException.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.MethodMeta;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

public class ReflectEntityMeta extends EntityMetaAdapter {
	private Log log = Log.getLogger(ReflectEntityMeta.class);
	private Class<?> clazz;
	/**
	 * These are TreeSets, so they are ordered by MethodMeta and PropertyMeta ordering, and an
	 * element that compares equal to one already present is not added.
	 */
	private SortedSet<MethodMeta> allMethods = new TreeSet<MethodMeta>();
	private SortedSet<MethodMeta> declaredMethods = new TreeSet<MethodMeta>();
	private SortedSet<MethodMeta> bizMethods = new TreeSet<MethodMeta>();
	private SortedSet<MethodMeta> declaredBizMethods = new TreeSet<MethodMeta>();
	private SortedSet<PropertyMeta> declaredProperties = new TreeSet<PropertyMeta>();
	private SortedSet<PropertyMeta> properties = new TreeSet<PropertyMeta>();
	private CategoryMeta category;
	private String className;
	private String dbId;
	
	/**
	 * @return the dbId
	 */
	@Override
	public String getDbId() {
		return dbId;
	}

	/**
	 * @param dbId the dbId to set
	 */
	@Override
	public void setDbId(String dbId) {
		this.dbId = dbId;
	}

	
	public void setDescription(String description){
		this.description = description;
	}
	
	public void setLabel(String label){
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Resolves the class by name. A null result stops construction with MetaServiceException, so
	 * no instance ever exists for a class that was not found.
	 */
	public ReflectEntityMeta(String className){
		this.clazz = ClassHelper.findClass(className);
		if(clazz == null){
			throw new MetaServiceException("Class " + className + " can not be found in classpath.");
		}else{
			initialize();
		}
		
	}
	
	public ReflectEntityMeta(Class<?> clazz){
		this.clazz = clazz;
		initialize();
	}
	
	/**
	 * Must finish before any getter is used. The name starts as the simple class name (Order for
	 * com.x.Order) and may later be replaced by setName, while className keeps the fully qualified
	 * name returned as the class signature.
	 */
	private void initialize(){
		this.name = clazz.getSimpleName();
		this.className = clazz.getName();
		convertMethodMeta(allMethods,ClassHelper.getMethod(clazz));
		convertMethodMeta(declaredMethods,ClassHelper.getDeclaredMethod(clazz));
		convertMethodMeta(bizMethods,ClassHelper.getBizMethod(clazz));
		convertMethodMeta(declaredBizMethods,ClassHelper.getDeclaredBizMethod(clazz));
		// Declared properties and inherited properties are built in separate passes, so the same
		// property can exist as two distinct ReflectPropertyMeta objects.
		convertMethod2Property(this.declaredProperties,ClassHelper.getDeclaredAccessMethod(clazz));
		convertMethod2Property(this.properties,ClassHelper.getAccessMethod(clazz));
	}
	
	/**
	 * Wraps each reflected Method in its own ReflectMethodMeta whose parent is this entity. An
	 * empty list leaves the set unchanged.
	 */
	private void convertMethodMeta(SortedSet<MethodMeta> metas,List<Method> methods){
		for(Method method:methods){
			MethodMeta methodMeta = new ReflectMethodMeta(method,this);
			if(log.isDebugEnabled())
				log.debug("add method " + methodMeta.getName() );
			metas.add(methodMeta);
		}
	}
	
	@Override
	public UnmodifiableSortedSet getAllMethods() {
		return readonly(allMethods);
	}

	public UnmodifiableSortedSet getChildrenBOs() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public String getClassSignature() {
		return this.className;
	}

	@Override
	public UnmodifiableSortedSet getDeclaredMethods() {
		return readonly(this.declaredBizMethods);
	}

	@Override
	public UnmodifiableSortedSet getDeclaredProperties() {
		return readonly(declaredProperties);
	}

	@Override
	public UnmodifiableSortedSet getDeclaredProperties(MetaPropertyType propertyType) {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public PropertyMeta getDeclaredProperty(String propertyName) {
		for(PropertyMeta p:this.declaredProperties){
			if(p.getName().equals(propertyName)){
				return p;
			}
		}
		return null;
	}

	public UnmodifiableSortedSet getInterfaces() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public UnmodifiableSortedSet getKeyProperties() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public MethodMeta getMethod(String methodName,String[] parameters) {
		if(parameters == null)
			return null;
		Method method = ClassHelper.getMethod(clazz, methodName, parameters);
		if(method == null){
			return null;
		}else{
			return new ReflectMethodMeta(method,this);
		}
	}

	@Override
	public UnmodifiableSortedSet getMethods() {
		return readonly(this.bizMethods);
	}

	@Override
	public UnmodifiableSortedSet getMethods(String methodName) {
		SortedSet<MethodMeta> retList = new TreeSet<MethodMeta>();
		for(MethodMeta m:allMethods){
			if(m.getName().equals(methodName)){
				retList.add(m);
			}
		}
		return readonly(retList);
	}

	public EntityMeta getParentBO() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public UnmodifiableSortedSet getProperties() {
		return readonly(this.properties);
	}

	@Override
	public UnmodifiableSortedSet getProperties(MetaPropertyType propertyType) {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public PropertyMeta getProperty(String propertyName) {
		for(PropertyMeta p:this.properties){
			if(p.getName().equals(propertyName)){
				return p;
			}
		}
		return null;
	}

	public UnmodifiableSortedSet getChildren() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	@Override
	public MetaDesignPhase getDesignPhase() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	public String getMetaAttribute(String attributeName) {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}

	public Date getTimeStamp() {
		throw new UnsupportImplementException("This feature does not support by this implementation");
	}
	
	/**
	 * Groups accessor methods by property name within this one call. The first method seen creates
	 * the property and sets readable for get/is or writable for set; a later method with the same
	 * name only turns both flags on. For example, getAge followed by setAge yields one property
	 * named age, built from getAge, that is both readable and writable. Methods that yield no
	 * property name are skipped.
	 */
	private void convertMethod2Property(SortedSet<PropertyMeta> properties,List<Method> methods){
		Map<String,ReflectPropertyMeta> propertiesByName = new HashMap<String,ReflectPropertyMeta>();
		for(Method m:methods){
			String methodName = m.getName();
			String name = getPropertyName(methodName);
			if(name == null || name.equals("")){
				continue;
			}
			// a second accessor for the same property marks it readable and writable
			if(propertiesByName.containsKey(name)){
				ReflectPropertyMeta p = propertiesByName.get(name);
				p.setReadable(true);
				p.setWriteable(true);
				continue;
			}
			else{
				// The property's type and name come from whichever accessor appears first in the
				// list.
				ReflectPropertyMeta p = new ReflectPropertyMeta(m,this);
				if(methodName.startsWith("get") || methodName.startsWith("is")){
					p.setReadable(true);
				}
				if(methodName.startsWith("set")){
					p.setWriteable(true);
				}
				propertiesByName.put(name, p);
				properties.add(p);
			}
		}
	}
	
	/**
	 * Strips a three-letter get/set prefix or a two-letter is prefix, then decapitalizes by
	 * JavaBeans rules. getFirstName gives firstName, getURL keeps URL, and a bare get gives an
	 * empty string, which the caller skips.
	 */
	private String getPropertyName(String methodName){
		if(methodName.startsWith("get") || methodName.startsWith("set")){
			return Introspector.decapitalize(methodName.substring(3));
		}else if(methodName.startsWith("is")){
			return Introspector.decapitalize(methodName.substring(2));
		}else{
			return null;
		}
	}

	@Override
	public CategoryMeta getCategory() {
		return this.category;
	}

	public void setCategory(CategoryMeta category) {
		this.category = category;
	}

}
