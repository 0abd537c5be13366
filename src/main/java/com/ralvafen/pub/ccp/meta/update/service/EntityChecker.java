/*
 * Checks entity update models before import and sorts findings into warning and error lists keyed
 * by the Checker constants. For each entity it checks that the category exists and compares the
 * entity's class against the target environment. New entities get a warning, plus an error if
 * another entity already uses the same class. Existing entities must keep the same class. Any
 * named class must be loadable.
 */
package com.ralvafen.pub.ccp.meta.update.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.reflect.service.ClassHelper;
import com.ralvafen.pub.ccp.meta.update.model.BaseModel;
import com.ralvafen.pub.ccp.meta.update.model.EntityUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.MessageModel;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IMetaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityChecker extends Checker {

	private static IMetaService metaService;
	private static ICategoryService cateService;
	private static Log log = Log.getLogger(EntityChecker.class);

	static {
		try {
			// If either service lookup fails, the error is only logged and the service field stays
			// null.
			metaService = CCPServiceFactory.getInstance(IMetaService.class);
			cateService = CCPServiceFactory
					.getInstance(ICategoryService.class);
		} catch (Exception e) {
			log.error("Error in EntityCheck", e);
		}
	}

	/**
	 * Both map keys are always present, even for a null list; each element must be an
	 * EntityUpdateModel because of the cast below.
	 */
	public static Map<String, List<MessageModel>> check(List<? extends BaseModel> entities) {
		Map<String, List<MessageModel>> map = new HashMap<String, List<MessageModel>>();
		List<MessageModel> errors = new ArrayList<MessageModel>();
		List<MessageModel> warns = new ArrayList<MessageModel>();
		map.put(KEY_WARN, warns);
		map.put(KEY_ERROR, errors);

		if (entities == null)
			return map;

		for (BaseModel model : entities) {
			String id = model.getIdentifier();
			String categoryId = model.getCategoryId();
			CategoryMeta cate = cateService.getCategoryMeta(categoryId);
			// A category whose identifier contains "unknown" is treated the same as a missing one.
			if (cate == null || cate.getIdentifier().indexOf("unknown")>-1) {
				MessageModel m = new MessageModel();
				m.setKey(categoryId);
				m.setMessage("The category [" + categoryId + "] referred by Entity [" + id + "] does not exist!");
				errors.add(m);
			}

			String className = ((EntityUpdateModel) model).getClassName();
			EntityMeta entity = metaService.getEntityMetaByIdentifier(id);
			if (entity == null) {
				// A new entity
				MessageModel m = new MessageModel();
				m.setKey(id);
				m.setMessage("Entity [" + id + "] does not exist in target environment, need import!");
				warns.add(m);
				// An entity with the same class signature may already
				// exist in the target environment
				String className1 = ((EntityUpdateModel) model).getClassName();
				// A new entity whose class already belongs to another entity in the target gets an
				// error as well as the import warning.
				EntityMeta en = metaService.getEntityMetaByClassSignature(className1);
				if(en!=null){
					MessageModel m1 = new MessageModel();
					m1.setKey(id);
					errors.add(m1);
					m1.setMessage("The entity[" + id + "] refer to the same class[" + className1+ "] of exists entity [" + en.getIdentifier() + "]!");
				}
			} else {
				// An existing entity
				String className1 = entity.getClassSignature();
				// For an existing entity, a null source class against a non-null target class is
				// an error, and a non-null source class that differs from the target's is an
				// error; two null classes pass.
				if (className == null && className1 != null) {
					MessageModel m = new MessageModel();
					m.setKey(id);
					m.setMessage("Class of entity[" + id + "] is null in source environment,but it is not null in target enviroment.");
					errors.add(m);
				} else if (className != null && !className.equals(className1)) {
					MessageModel m = new MessageModel();
					m.setKey(id);
					m.setMessage("Class of entity[" + id + "] is not the same one define target environment.");
					errors.add(m);
				}
			}

			// check whether the class can be found
			if (className != null) {
				// A null result from ClassHelper.findClass means the class cannot be loaded; this
				// applies to new and existing entities alike.
				Class<?> clazz = ClassHelper.findClass(className);
				if (clazz == null) {
					MessageModel m = new MessageModel();
					m.setKey(id);
					m.setMessage("Class [" + className + "] of the entity [" + id + "] can not be found! Please upload it first.");
					errors.add(m);
				}
			}
		}

		map.put(KEY_WARN, warns);
		map.put(KEY_ERROR, errors);

		return map;
	}

}
