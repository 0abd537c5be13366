/*
 * Checks business object update models against the target environment through meta and category
 * services fetched once in the static initializer. Results come back as warnings and errors in a
 * map keyed by the Checker constants. A missing category is an error and a missing business object
 * is a warning. When entity checking is on, a missing entity is an error unless it is in the batch
 * being imported, where it is only a warning.
 */
package com.ralvafen.pub.ccp.meta.update.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.update.model.BOUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.BaseModel;
import com.ralvafen.pub.ccp.meta.update.model.MessageModel;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IMetaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BOChecker extends Checker {
	private static IMetaService metaService;
	private static ICategoryService cateService;
	private static Log log = Log.getLogger(BOChecker.class);

	static {
		// If either service lookup fails, the error is only logged and the service field stays
		// null.
		try {
			metaService = CCPServiceFactory.getInstance(IMetaService.class);
			cateService = CCPServiceFactory
					.getInstance(ICategoryService.class);
		} catch (Exception e) {
			log.error("Error in BOChecker", e);
		}
	}

	/**
	 * The returned map always holds both keys, even when bos is null. If bos is not null, entities
	 * must also be non-null, and each element of bos must be a BOUpdateModel because of the cast
	 * below.
	 */
	public static Map<String, List<MessageModel>> check(List<? extends BaseModel> bos,List<? extends BaseModel> entities, boolean checkEntity) {
		Map<String, List<MessageModel>> map = new HashMap<String, List<MessageModel>>();
		List<MessageModel> errors = new ArrayList<MessageModel>();
		List<MessageModel> warns = new ArrayList<MessageModel>();
		map.put(KEY_WARN, warns);
		map.put(KEY_ERROR, errors);

		if (bos == null)
			return map;

		// Identifiers of entities arriving in the same import, used to tell a fatal missing entity
		// from one the import will supply.
		Set<String> entityIdSet = new HashSet<String>();
		for(BaseModel e : entities){
			entityIdSet.add(e.getIdentifier());
		}
		

		for (BaseModel model : bos) {
			String id = model.getIdentifier();
			String categoryId = model.getCategoryId();
			// An unknown category is recorded as an error keyed by the category id, and checking
			// of this object goes on.
			CategoryMeta cate = cateService.getCategoryMeta(categoryId);
			if (cate == null) {
				MessageModel m = new MessageModel();
				m.setKey(categoryId);
				m.setMessage("The category [" + categoryId + "] referred by Entity [" + id + "] does not exist!");
				errors.add(m);
			}
			
			String entityId = ((BOUpdateModel) model).getEntityId();
			BizObjectMeta bo = metaService.getBOMetaByIdentifier(id);
			// The entity is looked up even when checkEntity is false; its result is used only
			// inside the checkEntity branch.
			EntityMeta entity = metaService.getEntityMetaByIdentifier(entityId);	
			
			// Message object for the business object warning; the entity message gets its own
			// object so neither text replaces the other.
			MessageModel m = new MessageModel();
			m.setKey(id);

			if (bo == null) {
				m.setMessage("Business Object [" + id + "] does not exist in target envirnment, need import!");	
				warns.add(m);
			}
			
			// A missing entity is an error if no imported entity has that id, and a warning if one
			// does.
			if(checkEntity) {
				if (entity == null ) {
					m = new MessageModel();
					m.setKey(id);
					if(!entityIdSet.contains(entityId)){
						m.setMessage("Entity [" + id + "] does not exist in target envirnment, need import!");					
						errors.add(m);
					}else{
						m.setMessage("Entity [" + id + "] does not exist in target envirnment, but it will be import during the import process.");
						warns.add(m);
					}
					
					//The entity does not exist in current environment, wait later
					continue;				
				}
			}
		}

		return map;
	}
				

}
