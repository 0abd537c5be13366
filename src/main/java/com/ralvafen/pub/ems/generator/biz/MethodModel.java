/*
 * Describes one generated method: its modifier, return type, parameters, exceptions, body, id and
 * two flags. Setting the return type, adding a parameter or setting exceptions also records the
 * matching types in the method's imports. BizModel reads these imports and may later change the
 * parameter and return-type names to full names. getMethodSignautre builds the declaration text
 * from those names.
 */
package com.ralvafen.pub.ems.generator.biz;

import com.ralvafen.pub.ems.generator.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MethodModel {
	
	private List<PropertyModel> parameters = new ArrayList<PropertyModel>();
	
	private String methodId;
	private String methodBody;
	/**
	 * Defaults to "public"; the converter replaces it with text built from reflection modifier
	 * bits.
	 */
	private String modifier = "public";
	
	private String methodName;
	
	private PropertyModel returnType;
	
	private String description;
	
	private Set<String> imports = new HashSet<String>();
	
	private List<String> exceptions = new LinkedList<String>();
	
	private boolean outInterface;
	
	private boolean filterMethod;
	
	public boolean isFilterMethod() {
		return filterMethod;
	}

	public void setFilterMethod(boolean filterMethod) {
		this.filterMethod = filterMethod;
	}

	public boolean isOutInterface() {
		return outInterface;
	}

	public void setOutInterface(boolean outInterface) {
		this.outInterface = outInterface;
	}

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Builds "modifier Return name(Type a,Type b) throws E1,E2" from unqualified parameter and
	 * return names, but uses exception names exactly as stored. Example: "public String find(int
	 * n)". The return type must have been set before this is called.
	 */
	public String getMethodSignautre() {
		StringBuffer met = new StringBuffer();
		met.append(modifier)
		.append(' ')
		.append(returnType.getUnqualifyName())
		.append(' ')
		.append(methodName)
		.append('(');
		if(parameters != null){
			for(PropertyModel p:parameters){
				met.append(p.getUnqualifyName())
					.append(' ')
					.append(p.getPropertyName())
					.append(',');
			}
		}
		// Removes the comma after the last parameter; with no parameters, the last character is
		// '(' and nothing is removed.
		if (met.charAt(met.length()-1) == ',') {
			met.deleteCharAt(met.length()-1);
		}
		met.append(")");
		if (exceptions!=null && exceptions.size()>0) {
			met.append(" throws ");
			for (String e : exceptions) {
				met.append(e)
				   .append(',');
			}
			if (met.charAt(met.length()-1) == ',')
				met.deleteCharAt(met.length()-1);
		}
		return met.toString();
	}

	public String getMethodBody() {
		return methodBody;
	}

	public void setMethodBody(String methodBody) {
		this.methodBody = methodBody;
	}

	/**
	 * Replaces the whole list without recording any imports, unlike addParamenter.
	 */
	public void setParameters(List<PropertyModel> parameters) {
		this.parameters = parameters;
	}

	
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public void setReturnType(PropertyModel returnType) {
		this.returnType = returnType;
		addImport(returnType.getJavaType());
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	public void addParamenter(PropertyModel p){
		this.parameters.add(p);
		addImport(p.getJavaType());
	}
	
	public void addImport(String importItem){
		Util.addImport(this.imports, importItem);
	}

	public Set<String> getImports() {
		return imports;
	}
	
	public List<String> getExceptions() {
		return exceptions;
	}

	public void setExceptions(List<String> exceptions) {
		this.exceptions = exceptions;
		Util.addAllImport(this.imports, exceptions);
	}
	
	public String getMethodId() {
		return methodId;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

	public List<PropertyModel> getParameters() {
		return parameters;
	}

	public PropertyModel getReturnType() {
		return returnType;
	}
	public String getModifier() {
		return modifier;
	}
	

}
