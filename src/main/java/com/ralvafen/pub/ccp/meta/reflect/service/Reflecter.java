/*
 * Turns one registration record into entity metadata. The class is reflected from its name, then
 * description, label, name, category and database id are copied from the record, so the registered
 * name replaces the simple class name. The category service is looked up once when this class
 * loads, and a failure there is only logged.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;

public class Reflecter {
	private static ICategoryService service;
	private static Log log = Log.getLogger(Reflecter.class);
	
	static{
		try {
			service = CCPServiceFactory.getInstance(ICategoryService.class);
		} catch (Exception e) {
			log.error("Error occur when reflecter initialization",e);
		}
	}
	public static ReflectEntityMeta build(ReflectRegisterModel model){
		try{
			ReflectEntityMeta bo = new ReflectEntityMeta(model.getClassName());
			bo.setDescription(model.getDescription());
			bo.setLabel(model.getLabel());
			bo.setName(model.getName());
			// The category is resolved through the category service using the record's category
			// id.
			bo.setCategory(service.getCategoryMeta(model.getCategoryId()));
			bo.setDbId(model.getDbId());
			
			return bo;
		}catch(MetaServiceException e){
			// A MetaServiceException, such as for a class missing from the classpath, reaches the
			// provider, which skips that record.
			throw e;
		}
	}
}
