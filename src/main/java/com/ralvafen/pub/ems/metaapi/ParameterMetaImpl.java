/*
 * Describes one method parameter or return value. It is either copied from a business-method
 * parameter or built by MethodMetaImpl from a name, type, position and core flag. The owning
 * method is attached afterwards through setMethod, and getParent returns null before that.
 * getRelateEntity asks the meta service for the entity whose class matches this parameter's Java
 * type.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MethodMeta;
import com.ralvafen.pub.ccp.service.meta.ParameterMetaAdapter;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.metadata.EMSParameter;

class ParameterMetaImpl extends ParameterMetaAdapter{

	private static final long serialVersionUID = 5449228683257923617L;
	
	private int  position;
	private MethodMeta method;
    private String javaType;
     
    private MetaDesignPhase designPhase;
	
	protected ParameterMetaImpl(EMSParameter parameter){
		name = parameter.getName();
		description = parameter.getDescription();
		// The label reuses the parameter name, not a display name.
		label = parameter.getName();
		// The position comes from the parameter's sequence number, not from its place in any list.
		position = parameter.getSeq();
		javaType = parameter.getJavaType();
		designPhase =  MetaUtil.toDesignPhase(parameter.isCoreLayer());
	}
	
	
	/**
	 * The description and the label are both set to the name. MethodMetaImpl passes -1 here for
	 * return values and 0 for setter arguments.
	 */
	protected ParameterMetaImpl(String name ,String javaType ,int position ,boolean coreLayer){
		this.name = name;
		this.javaType = javaType;
		this.position = position;
		this.label = name;
		this.description = name;
		this.designPhase =  MetaUtil.toDesignPhase(coreLayer);
	}
	

	@Override
	public MethodMeta getParent() {
		return method;
	}

	@Override
	public String getJavaType() {
		return javaType;
	}

	@Override
	public int getPosition() {
		return position;
	}

	public EntityMeta getRelateEntity() {
        try{
        	// Nothing is cached: each call fetches the service and queries it again. Any exception
        	// raised during the lookup is rethrown wrapped in EMSException.
        	IMetaService metaService = CCPServiceFactory.getInstance(IMetaService.class);
    		return metaService.getEntityMetaByClassSignature(javaType);
        }catch(Exception e){
        	
        	throw new EMSException(e);
        }
		
	}
	
	public void setMethod(MethodMeta method){
		this.method = method;
	}


	@Override
	public MetaDesignPhase getDesignPhase() {
		return designPhase;
	}

}
