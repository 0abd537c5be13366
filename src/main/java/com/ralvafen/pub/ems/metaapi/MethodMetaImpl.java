/*
 * Builds method metadata from a business method, a plain property, a component, a key or an
 * existing PropertyMeta. A business method keeps its own parameters, return type and exception
 * names. Every other source is turned into a JavaBean accessor through setupSetter or setupGetter,
 * which rename the method and rebuild its parameter list. Each ParameterMetaImpl created here gets
 * this object as its method. The constructors never set the owning entity, so getParent returns
 * null until setEntity is called.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MethodMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.ParameterMeta;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ems.metadata.EMSBizMethod;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSParameter;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.list.UnmodifiableList;

class MethodMetaImpl  extends MethodMetaAdapter{

	
	private static final long serialVersionUID = 3996391746913326103L;
	
	private List<ParameterMeta> parameters = new ArrayList<ParameterMeta>();
	/**
	 * Only the business-method path and setupGetter create this, so it stays null for methods
	 * built as setters.
	 */
	private ParameterMetaImpl  returnType ;
	/**
	 * Only business methods fill this list, so accessor-built methods report no exceptions.
	 */
	private List<String> exceptions = new LinkedList<String>();
	
	private EntityMeta entity;
	private MetaDesignPhase designPhase ;
	
	/**
	 * The name is assigned before setupReturnType runs because the return parameter is named after
	 * getName().
	 */
	protected MethodMetaImpl(EMSBizMethod emsMethod){
		this.name = emsMethod.getName();
		this.description = emsMethod.getDescription();
		this.label = emsMethod.getDisplayName() ;
		this.designPhase = MetaUtil.toDesignPhase(emsMethod.isCoreLayer());
		setupParameters(emsMethod);
		// The return value is modelled as a parameter at position -1, which keeps it apart from
		// real arguments, which start at 0.
		setupReturnType(emsMethod.getReturnJavaType() , emsMethod.isCoreLayer());
		setupExceptions(emsMethod);
	}
	
	
	/**
	 * The setter and getter helpers replace the name, description and label assigned above with
	 * the accessor name and "setter of"/"getter of" text. The java type is the property's own, or
	 * its business type's when none is given, as PropertyMetaImpl takes it.
	 */
	protected MethodMetaImpl(EMSProperty emsProperty,boolean setter){
		this.name = emsProperty.getName();
		this.description = emsProperty.getDescription();
		this.label = emsProperty.getDisplayName() ;
		this.designPhase = MetaUtil.toDesignPhase(emsProperty.isCoreLayer());
		String javaType = emsProperty.getJavaType()==null? emsProperty.getBizType().getJavaTypeName():emsProperty.getJavaType();
		if(setter)
			setupSetter(emsProperty.getName(),javaType,emsProperty.isCoreLayer());
		else
			setupGetter(emsProperty.getName(),javaType,emsProperty.isCoreLayer());
			
	}
	
	protected MethodMetaImpl(EMSComponent<? extends EMSProperty > emsComponent ,boolean setter){
		this.name = emsComponent.getName();
		this.description = emsComponent.getDescription();
		this.label = emsComponent.getDisplayName() ;
		this.designPhase = MetaUtil.toDesignPhase(emsComponent.isCoreLayer());
		if(setter)
			setupSetter(emsComponent.getName(),emsComponent.getFullClassName(),emsComponent.isCoreLayer());
		else
			setupGetter(emsComponent.getName(),emsComponent.getFullClassName(),emsComponent.isCoreLayer());
	}
	
	/**
	 * Keys have no description of their own, but setupSetter and setupGetter overwrite the
	 * description anyway. Key accessors are typed java.lang.Long, matching PropertyMetaImpl's key
	 * type.
	 */
	protected MethodMetaImpl(EMSKey emsKey ,boolean setter){
		this.name = emsKey.getName();
		this.label = emsKey.getName();
		this.designPhase = MetaUtil.toDesignPhase(emsKey.isCoreLayer());
		if(setter)
			setupSetter(emsKey.getName(),"java.lang.Long",emsKey.isCoreLayer());
		else
			setupGetter(emsKey.getName(),"java.lang.Long",emsKey.isCoreLayer());
	}
	
 
	/**
	 * The design phase is copied as it is. The core flag passed on is recomputed as equality with
	 * CORE, so any other phase builds a customization-layer parameter.
	 */
	protected MethodMetaImpl(PropertyMeta property ,boolean setter){
		 name = property.getName();
		 description = property.getDescription();
		 label = property.getLabel();
		 this.designPhase = property.getDesignPhase();
		if(setter)
			setupSetter(property.getName(),property.getJavaType(),property.getDesignPhase().equals(MetaDesignPhase.CORE));
		else
			setupGetter(property.getName(),property.getJavaType(),property.getDesignPhase().equals(MetaDesignPhase.CORE));
	}
	
	@Override
	public ParameterMeta getParameter(final int position) {
		// The valid range is 0 to size-1: with two parameters, position 2 throws
		// MetaServiceException. With no parameters the message shows the range (0,-1).
		if(position>=0 && position < getParameters().size())
		     return (ParameterMeta) getParameters().get(position);
		else throw new MetaServiceException("posiotion out of bound when getParameter(int position):" +
				                            "position="+position+" ,should be in (0,"+( getParameters().size()-1)+") ");
	}

	@Override
	@SuppressWarnings("unchecked")
	public UnmodifiableList getParameters() {
		
		// Each call wraps the live list, so callers see the current parameters but cannot modify
		// them.
		return (UnmodifiableList)UnmodifiableList.decorate(parameters);
	}

	@Override
	public ParameterMeta getReturnType() {
		return returnType;
	}

	@Override
	public EntityMeta getParent() {
		return entity;
	}

	
	private void setupParameters(EMSBizMethod emsMethod){
		 // The list is replaced rather than appended to. A null parameter list from the source
		 // leaves the method with no parameters.
		 parameters = new LinkedList<ParameterMeta>();
		 
		// Parameters are added in the order the source returns them, while each one's position
		// comes from its own sequence number.
		if(emsMethod.getParameters()!=null)
		for(EMSParameter p : emsMethod.getParameters()){
			ParameterMetaImpl pm = new ParameterMetaImpl(p);
			pm.setMethod(this);
			parameters.add(pm);
		}
		
	}
	

	private void setupReturnType(String javaType , boolean coreLayer){
	    // The return parameter takes the method's current name. In the getter path that is already
	    // the accessor name, for example "getAge".
	    returnType = new ParameterMetaImpl(this.getName(), javaType, -1  ,coreLayer);
	    returnType.setMethod(this);
	}

	
	public void setEntity(EntityMeta entity){
		this.entity = entity;
	}


	/**
	 * For example, property "age" of type "int" becomes setAge with a single parameter "age" at
	 * position 0. The return type stays unset.
	 */
	protected void setupSetter(String propertyName,String javaType , boolean coreLayer){
		
		String methodName = "set"+beanCapitalize(propertyName);		
		String desc = "setter of "+propertyName;
		
		this.name = methodName;
		this.description = desc;
		this.label = methodName;
		
		setupSetterParameter(propertyName,javaType,coreLayer);
		
	}
	
	private void setupSetterParameter(String  propertyName ,String javaType ,boolean coreLayout){
		  ParameterMetaImpl p = new ParameterMetaImpl(propertyName,javaType, 0 ,coreLayout);
		  p.setMethod(this);
		  // Any earlier parameters are discarded, so a setter always has exactly one argument.
		  parameters = new LinkedList<ParameterMeta>();
		  parameters.add(p);
		  
	}
	protected void setupGetter(String propertyName,String javaType , boolean coreLayer){	
		
		
		String prefix ="get";
		
		// The match is exact, so only the primitive "boolean" gets "is"; "java.lang.Boolean" keeps
		// "get". For example, "active" becomes isActive.
		if(javaType.equals("boolean"))
			// in java bean specification ,the getter of boolean property should be isRequd.
			prefix = "is";
		
		 String methodName =  prefix+beanCapitalize(propertyName);		
		 String desc = "getter of "+propertyName;
		
	    
			this.name = methodName;
		    this.description = desc;
		    this.label = methodName;
		    // Getters take no arguments, so any earlier parameters are cleared.
		    parameters = new LinkedList<ParameterMeta>();
		  
		    setupReturnType(javaType, coreLayer);
	}
	
	/**
	 * Examples: "age" becomes "Age", "x" becomes "X", "URL" is returned unchanged, and "uRL"
	 * becomes "URL" because only its first letter is lowercase.
	 */
	private String beanCapitalize(String fieldname){
		// in java bean specification ,if the first 2 letters of field is uppercase ,
		// do not Capitalize it.
		if(fieldname == null || fieldname.length()==0)
			return fieldname;
		else if(  fieldname.length() > 1 
				&& Character.isUpperCase(fieldname.charAt(0)) 
				&& Character.isUpperCase(fieldname.charAt(1))) 
			return fieldname;
		else{
			char[] chars = fieldname.toCharArray();
			chars[0] = Character.toUpperCase(chars[0]);
			return new String(chars);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public UnmodifiableList getExceptions() {
		return (UnmodifiableList)UnmodifiableList.decorate(exceptions);
	}
	
	private void setupExceptions(EMSBizMethod emsMethod){
	    List<String> list = emsMethod.getExceptionTypes();
	    // The type names are copied into this object's own list, so later changes to the source
	    // list are not seen.
	    exceptions.addAll(list);

	}


	@Override
	public MetaDesignPhase getDesignPhase() {
		return designPhase;
	}
}
