/*
 * Describes one field, parameter or return type by its full Java type and name. Setting the Java
 * type also derives its unqualified name, which BizModel may later replace with the full type when
 * simple names clash.
 */
package com.ralvafen.pub.ems.generator.biz;

import com.ralvafen.pub.ems.generator.util.Util;

public class PropertyModel {

	private String modifier = "private";
	
	private String javaType;
	
	private String propertyName;
	
	private String unqualifyName;
	
	
	public String getJavaType() {
		return javaType;
	}

	/**
	 * Calling this again resets any unqualified name set earlier through setUnqualifyName.
	 */
	public void setJavaType(String javaType) {
		this.javaType = javaType;
		this.unqualifyName = Util.unqualify(javaType);
	}

	
	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	/**
	 * Uses the full Java type, not the unqualified name, after the modifier, which defaults to
	 * "private".
	 */
	public String getPropertySignature(){
		StringBuffer pro = new StringBuffer();
		pro.append(modifier)
		   .append(" ")
		   .append(this.javaType)
		   .append(" ")
		   .append(this.propertyName);
		return pro.toString();
	}


	public String getUnqualifyName() {
		return unqualifyName;
	}

	public void setUnqualifyName(String unqualifyName) {
		this.unqualifyName = unqualifyName;
	}
	
	public String getCapitalizedName(){
		return Util.beanCapitalize(this.getPropertyName());
	}
}
