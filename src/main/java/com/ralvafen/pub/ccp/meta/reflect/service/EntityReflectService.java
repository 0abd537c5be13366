/*
 * Registers plain classes as reflected entity metadata and queries what is registered. listClass
 * finds the unregistered root and property classes, and checkEntities rejects names already taken.
 * registerEntities first persists rows through ReflectClassDao, then builds ReflectEntityMeta
 * objects and hands them to the meta management service and a ReflectMetaServiceProvider. Updates
 * likewise write the database before the in-memory meta. Searches walk the category tree through
 * ICategoryService and filter the entities found.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.pub.ccp.meta.reflect.form.EntityViewForm;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.meta.reflect.orm.ReflectClassDao;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IMetaManagementService;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityReflectService {	
	public static boolean checkClass(String className){
		if( ClassHelper.findClass(className) == null )
			return false;
		else
			return true;
	}
	
	/**
	 * Returns null if the root class is already registered. Otherwise the result holds the root
	 * plus each property type that passes isBOClass(String) and is not yet registered; only the
	 * root's own properties are checked, not theirs. The result comes from a HashSet, so its order
	 * is unspecified and duplicates are removed only as far as ReflectRegisterModel's equals and
	 * hashCode go.
	 */
	public static List<ReflectRegisterModel> listClass(ReflectRegisterModel rootClass) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException{	
		IMetaService service = CCPServiceFactory.getInstance(IMetaService.class);		
		EntityMeta bo = service.getEntityMetaByClassSignature(rootClass.getClassName());
		Set<ReflectRegisterModel> touchedClass = new HashSet<ReflectRegisterModel>();	
		if( bo != null )			
			return null;
		touchedClass.add(rootClass);		
		EntityMeta rootBO = new ReflectEntityMeta(rootClass.getClassName());		
		Collection<PropertyMeta> properties = rootBO.getProperties();
		for( PropertyMeta p: properties ){
			String javaType = p.getJavaType();
			if( !ClassHelper.isBOClass(javaType) )
				continue;
			bo = service.getEntityMetaByClassSignature(javaType);
			if( bo != null )
				continue;
			ReflectRegisterModel model = new ReflectRegisterModel();
			model.setClassName(javaType);									
			touchedClass.add(model);
		}
		return new ArrayList<ReflectRegisterModel>(touchedClass);
	}

	public static EntityMetaAdapter register(ReflectRegisterModel model, CategoryMeta category){
		ReflectEntityMeta bo = Reflecter.build(model);
		bo.setName(model.getName());		
		bo.setLabel(model.getLabel());
		bo.setDescription(model.getDescription());
		bo.setCategory(category);	
		// The dbId must already be set, which saveModels does before registerEntities calls here.
		bo.setDbId(model.getDbId());
		return bo;
	}
	public static void registerEntities(List<ReflectRegisterModel> models,String categoryId) throws Exception{	
		// Must run first: saving assigns each model's dbId, which register copies onto the entity.
		ReflectClassDao.saveModels(models);

		ICategoryService service = CCPServiceFactory.getInstance(ICategoryService.class);
		// One category, from the categoryId argument, is used for every model's metadata, while
		// the saved rows keep each model's own categoryId.
		CategoryMeta category = service.getCategoryMeta(categoryId);		

		IMetaManagementService manager = CCPServiceFactory.getInstance(IMetaManagementService.class);	
		for(ReflectRegisterModel model : models){
			EntityMetaAdapter entity = register(model, category);
			manager.registerEntity(entity);
			ReflectMetaServiceProvider provider = new ReflectMetaServiceProvider();			
			provider.addEntity(entity);
		}			
	}
	public static EntityMeta viewEntity(String boId) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException{
		return CCPServiceFactory.getInstance(IMetaService.class).getEntityMetaByIdentifier(boId);
	}
	public static void updateEntity(ReflectRegisterModel model)throws Exception{					
		ReflectClassDao.updateModel(model);		
		IMetaService service = CCPServiceFactory.getInstance(IMetaService.class);
		// The database update has already run by this point. A class that is unregistered or not a
		// ReflectEntityMeta fails here with a NullPointerException or ClassCastException after the
		// row has changed.
		ReflectEntityMeta bo = (ReflectEntityMeta)service.getEntityMetaByClassSignature(model.getClassName());
		bo.setDescription(model.getDescription());
		bo.setLabel(model.getLabel());	
	}
	public static List<ReflectRegisterModel> searchEntity(EntityViewForm form) throws Exception{
		// All entities under the category, subcategories included, are loaded first and then
		// filtered in memory. Blank filters are ignored; the rest are case-sensitive prefix
		// matches.
		List<ReflectRegisterModel> list = searchEntityByCategoryId(form.getRealCategoryId(),true);
		String name = form.getName();
		if( name!= null && name.trim().length() == 0 )name = null;
		String className = form.getClassName();
		if( className!=null && className.trim().length() == 0 ) className = null;
		String label = form.getLabel();
		if( label!=null && label.trim().length() == 0 ) label = null;
		List<ReflectRegisterModel> modelList = new ArrayList<ReflectRegisterModel>();
		for(ReflectRegisterModel entity : list ){
		    if(name!=null && !entity.getName().startsWith(name)) continue;
		    if(className != null && !entity.getClassName().startsWith(className))continue;
		    if(label!=null && !entity.getLabel().startsWith(label))continue;
		    modelList.add(entity);
		}
		return modelList;		
	}
	public static List<ReflectRegisterModel> searchEntityByCategoryId(String categoryId,boolean recursion) throws Exception{
		List<EntityMeta> result = searchEntityMeta(categoryId, recursion);
		List<ReflectRegisterModel> models = new ArrayList<ReflectRegisterModel>(result.size());
		for(EntityMeta entity : result){
			// Only category, class name, description, label and name are copied; classId and dbId
			// stay unset.
			ReflectRegisterModel model = new ReflectRegisterModel();
			model.setCategoryId(entity.getCategory().getIdentifier());
			model.setClassName(entity.getClassSignature());
			model.setDescription(entity.getDescription());
			model.setLabel(entity.getLabel());
			model.setName(entity.getName());
			models.add(model);
		}
		return models;
	}	
	@SuppressWarnings("unchecked")
	public static List<EntityMeta> searchEntityMeta(String categoryId,boolean recursion) throws Exception{
		List<EntityMeta> result = new ArrayList<EntityMeta>();
		java.util.Collection<CategoryMeta> subCategoris;
		// With a blank categoryId the search starts from getCategories() and adds no entities at
		// that top level, so with recursion false the result is empty.
		if( categoryId == null || categoryId.trim().length() ==0 ){			
			subCategoris = CCPServiceFactory.getInstance(ICategoryService.class).getCategories();
		}
		else{
			CategoryMeta category = CCPServiceFactory.getInstance(ICategoryService.class).getCategoryMeta(categoryId);		
			result.addAll((Collection<? extends EntityMeta>) category.getChildren(MetaElementType.ENTITY));
			subCategoris = category.getSubCategory();
		}
		if( recursion ){
			for(CategoryMeta c : subCategoris)
				result.addAll(searchEntityMeta(c.getIdentifier(),recursion));
		}
		return result;
	}
	public static String checkEntities(List<ReflectRegisterModel> models) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException{
		IMetaService metaService = CCPServiceFactory.getInstance(IMetaService.class);
		for(ReflectRegisterModel model: models){
			// Only compares against already registered entities, so two models in the list sharing
			// a name are not caught. The first clash ends the loop with a message, and null means
			// none.
			EntityMeta entity = metaService.getEntityMetaByName(model.getName(), model.getCategoryId());
			if( entity != null ){
				return "Entity ["+model.getCategoryId()+":entity."+model.getName()+"] is already exist.";
			}
		}
		return null;
	}

	public static void importEntity(ReflectRegisterModel model) throws Exception{
		List<ReflectRegisterModel> models = new ArrayList<ReflectRegisterModel>();
		models.add(model);
		// The model's own categoryId supplies the category for the metadata.
		registerEntities(models,model.getCategoryId());
	}
}
