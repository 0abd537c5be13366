/*
 * Gathers the properties and methods for one generated class, together with two import sets: one
 * for the class and one for its interface. Properties add their types to the class imports only,
 * while methods add their imports to both sets. After everything is added,
 * dealWithSameClassInDiffPakage finds simple names shared by different full types. It switches
 * those members to full names and drops the clashing imports.
 */
package com.ralvafen.pub.ems.generator.biz;

import com.ralvafen.pub.ems.generator.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BizModel {
	
	private List<PropertyModel> properties = new ArrayList<PropertyModel>(0);
	
	private List<MethodModel> methods = new ArrayList<MethodModel>(0);
	
	private Set<String> imports = new HashSet<String>();
	
	private Set<String> interfaceImports = new HashSet<String>();

	public void addProperty(PropertyModel property){
		this.properties.add(property);
		this.addImport(property.getJavaType());
	}

	public List<PropertyModel> getProperties() {
		return properties;
	}
	
	public void addMethod(MethodModel method){
		this.methods.add(method);
		Util.addAllImport(this.imports, method.getImports());
		Util.addAllImport(this.interfaceImports, method.getImports());
	}

	public List<MethodModel> getMethods() {
		return methods;
	}
	
	public void addImport(String importItem){
		Util.addImport(this.imports, importItem);
	}

	public Set<String> getImports() {
		return imports;
	}
	
	public void addInterfaceImports(String importItem){
		Util.addImport(this.interfaceImports, importItem);
	}

	public Set<String> getInterfaceImports() {
		return interfaceImports;
	}
	
	/**
	 * for support same name class in different pakages,
	 * properties and method types whose simple names clash use the fully qualified name
	 */
	public void dealWithSameClassInDiffPakage(){
		// Call this only after every property and method is added, because members added later are
		// neither checked nor stopped from re-adding imports. Example: com.a.Item and com.b.Item
		// both have the simple name "Item", so each is written in full and neither is imported.
		Map<String, String> typeMap = new HashMap<String, String>();
		Set<String> flags = new HashSet<String>();
		
		this.initFlags(typeMap, flags);
		this.doDeal(flags);
	}
	
	/**
	 * For every flagged simple name, the member's unqualified name becomes its full Java type, and
	 * that type is removed from both import sets.
	 */
	private void doDeal(Set<String> flags){
		for(PropertyModel p:this.properties){
			if(flags.contains(p.getUnqualifyName())){
				p.setUnqualifyName(p.getJavaType());
				this.imports.remove(p.getJavaType());
				this.interfaceImports.remove(p.getJavaType());
			}
		}
		for(MethodModel m:this.methods){
			PropertyModel ret = m.getReturnType();
			if(flags.contains(ret.getUnqualifyName())){
				ret.setUnqualifyName(ret.getJavaType());
				this.imports.remove(ret.getJavaType());
				this.interfaceImports.remove(ret.getJavaType());
			}
			List<PropertyModel> mpList = m.getParameters();
			for(PropertyModel p:mpList){
				if(flags.contains(p.getUnqualifyName())){
					p.setUnqualifyName(p.getJavaType());
					this.imports.remove(p.getJavaType());
					this.interfaceImports.remove(p.getJavaType());
				}
			}
		}
	}
	
	private void initFlags(Map<String, String> typeMap, Set<String> flags){
		for(PropertyModel p:this.properties){
			this.preAddProperty(typeMap, flags, p);
		}
		for(MethodModel m:this.methods){
			PropertyModel ret = m.getReturnType();
			this.preAddProperty(typeMap, flags, ret);
			
			List<PropertyModel> mpList = m.getParameters();
			for(PropertyModel p:mpList){
				this.preAddProperty(typeMap, flags, p);
			}
		}
	}
	
	/**
	 * The first full type seen for a simple name is recorded. A later, different type flags that
	 * name, while the same type repeated changes nothing.
	 */
	private void preAddProperty(Map<String, String> typeMap, Set<String> flags, PropertyModel p){
		String type = typeMap.get(p.getUnqualifyName());
		if(type == null){
			type = p.getJavaType();
			typeMap.put(p.getUnqualifyName(),type);
		}else if (!type.equals(p.getJavaType())){
			flags.add(p.getUnqualifyName());
		}
	}
}
