package com.ralvafen.pub.ems.generator.hbm.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A component of an entity: a value class whose properties are stored in the entity's table.
 * className is the fully qualified name of the component class.
 */
public class ComponentHbmBean {

	private String name;

	private String className;

	private String description;

	private EntityHbmBean entity;

	/**
	 * Starts empty. addProperties appends without setting an owner. The owner is set only by
	 * EntityHbmBean.addComponent, so properties added after that have no entity.
	 */
	private List<PropertyHbmBean> properties = new ArrayList<PropertyHbmBean>(0);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * The package part of className; empty when the class has no package.
	 */
	public String getPackageName() {
		// Examples: "com.x.Address" gives "com.x", while "Address" and null both give "".
		int i = className == null ? -1 : className.lastIndexOf('.');
		return i < 0 ? "" : className.substring(0, i);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public EntityHbmBean getEntity() {
		return entity;
	}

	public void setEntity(EntityHbmBean entity) {
		this.entity = entity;
	}

	public List<PropertyHbmBean> getProperties() {
		return properties;
	}

	public void addProperties(Collection<PropertyHbmBean> properties) {
		this.properties.addAll(properties);
	}

}
