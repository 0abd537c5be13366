/*
 * Builds SQL export text for business objects, their entities and categories by loading metadata
 * through the current Hibernate session into update models and rendering them with a FreeMarker
 * template. The map given to the template holds three lists under the TransferService BO, entity
 * and category keys. Under the "simple" strategy the private builders here fill those lists, and
 * otherwise TransferService builds the map. The BO builder collects entity ids and category
 * prefixes and passes them to the entity and category builders, which run after it. The "BUSINESS"
 * mode picks the business template and every other mode picks the default one.
 */
package com.ralvafen.pub.ccp.meta.update.service;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister;
import com.ralvafen.pub.ccp.meta.update.model.BOUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.BaseModel;
import com.ralvafen.pub.ccp.meta.update.model.CategoryUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.EntityUpdateModel;
import com.ralvafen.pub.ccp.meta.update.orm.BODao;
import com.ralvafen.pub.ccp.service.meta.IMetadataTransferService;
import com.ralvafen.pub.ccp.util.FreeMarkerTool;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * <p>
 * Title:SqlExport.java
 * </p>
 * <p>
 * Description:提供升级业务对象的SQL导出方法
 * </p>
 */

public class SqlExport implements IMetadataTransferService {
	/**
	 * Static and shared by all callers. export overwrites it with the SQL_EXPORT_STRATEGY setting
	 * (default "simple") at the start of every call.
	 */
	private static String SQL_EXPORT_STRATEGY = "simple";
	/**
	 * Each id must look like "categoryId:bo.name". For "sales.order:bo.Invoice" the query asks for
	 * category "sales.order" and name "Invoice". An id with no colon makes strs[1] throw, and the
	 * first three characters after the colon are cut off unchecked. The returned map always holds
	 * all three lists, which are empty when boIds is null.
	 */
	private static Map<String, List<? extends BaseModel>> buildSimpleBizObjectMap(List<String> boIds) {
		List<String> entityIds = new ArrayList<String>();
		List<String> categoryIds = new ArrayList<String>();
		Map<String, List<? extends BaseModel>> map = new HashMap<String, List<? extends BaseModel>>();
		String hql;
		Session se = HibernateSessionManager3.currentSession();
		
		List<BOUpdateModel> boModels = new ArrayList<BOUpdateModel>();
		map.put(TransferService.KEY_BO, boModels);
		if(null != boIds) {
			hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO where categoryId = ? and boName = ?";
			// One query is created and its parameters are rebound for each id.
			Query query = se.createQuery(hql);
			
			for(String boId : boIds){
				String[] strs = boId.split(":");
				String categoryId = strs[0];
				String name = strs[1].substring("bo.".length());
				query.setString(0, categoryId);
				query.setString(1, name);
				List<?> results = query.list();
				// A BO that is missing or matched more than once is skipped silently, so the
				// output can hold fewer BOs than ids given.
				if(null == results || results.size() != 1)
					continue;
				BO bo = (BO)results.get(0);
				BOUpdateModel m = new BOUpdateModel();
				m.setId(bo.getId());
				m.setEntityId(bo.getEntityId());
				m.setName(bo.getBoName());
				m.setLabel(bo.getLabel());
				// The label falls back to the name, and the description falls back to the label,
				// so a BO with neither gets its name in both.
				if(StringUtils.isBlank(m.getLabel())){
					m.setLabel(bo.getBoName());
				}
				m.setDescription(bo.getDescription());
				if(StringUtils.isBlank(m.getDescription())){
					m.setDescription(m.getLabel());
				}
				m.setCategoryId(bo.getCategoryId());
				boModels.add(m);
				// Entity ids keep BO order, duplicates included, for buildEntityMap.
				entityIds.add(bo.getEntityId());
				
				//拆解分类id
				List<String> array = splitCategoryIdToArray(bo.getCategoryId());
				// Every ancestor prefix is added, so "a.b.c" gives "a", "a.b" and "a.b.c".
				// Duplicates are not removed, so BOs sharing a category produce repeated category
				// models.
				categoryIds.addAll(array);							
			}
		}
		// Runs after the loop because both builders read the id lists it filled.
		buildEntityMap(entityIds, map, se);
		buildCategoryMap(categoryIds, map, se);
		
		return map;
	}
	
	/**
	 * Returns each dot-separated prefix of the id. A null id gives an empty list. An empty id
	 * splits to one empty element, which is skipped, so it also gives an empty list. ".a" gives
	 * only ".a".
	 */
	private static List<String> splitCategoryIdToArray(String categoryId) {
		List<String> result = new ArrayList<String>();
		if(null == categoryId){
			return result;
		}
		
		String[] elements = categoryId.split("\\.");
		
		String currentCategoryId = "";
		for(int i=0; i<elements.length; i++){			
			if(i == 0){					
				currentCategoryId = elements[i];
			} else {
				currentCategoryId += "." + elements[i];
			}
			
			if(!currentCategoryId.equals("")){
				result.add(currentCategoryId);
			}
		}		
		return result;
	}

	/**
	 * Matches each id against a Category uri and maps the category to a model, with the uri as its
	 * identifier and the parent uri as its category id. Ids without exactly one match are skipped.
	 */
	private static void buildCategoryMap(
			List<String> categoryIds,
			Map<String, List<? extends BaseModel>> map,
			Session se) {
		String hql;
		List<CategoryUpdateModel> cateModels = new ArrayList<CategoryUpdateModel>();
		map.put(TransferService.KEY_CATEGORY, cateModels);
		hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category where uri = ?";
		Query query = se.createQuery(hql);
		for(String categoryId : categoryIds) {
			query.setString(0, categoryId);
			List<?> results = query.list();
			if(null == results || results.size() !=1 )
				continue;
			Category category = (Category)results.get(0);
			CategoryUpdateModel m = new CategoryUpdateModel();
			m.setId(category.getId());
			m.setName(category.getName());
			m.setLabel(category.getLabel());
			if(StringUtils.isBlank(m.getLabel())){
				m.setLabel(category.getName());
			}
			m.setDescription(category.getDescription());
			if(StringUtils.isBlank(m.getDescription())){
				m.setDescription(m.getLabel());
			}
			m.setIdentifier(category.getUri());
			m.setCategoryId(category.getParentUri());
			m.setCategoryLevel(category.getCategoryLevel());
			cateModels.add(m);
		}
	}

	/**
	 * Each id must look like "categoryId:prefix.name", with one colon and exactly one dot after
	 * it. For example, "c1:entity.Order" queries category "c1" and name "Order". Ids of other
	 * shapes, and ids without exactly one ReflectRegister match, are skipped. The model id is the
	 * register's class id.
	 */
	private static void buildEntityMap(List<String> entityIds,
			Map<String, List<? extends BaseModel>> map,
			Session se) {
		List<EntityUpdateModel> entityModelList = new ArrayList<EntityUpdateModel>();
		map.put(TransferService.KEY_ENTITY, entityModelList);
		String hql;
		hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister where categoryId = ? and name = ?";
		Query query = se.createQuery(hql);
		for(String entityId : entityIds) {
			String[] strs1 = entityId.split(":");
			if(null == strs1 || strs1.length != 2)
				continue;
			query.setString(0, strs1[0]);
			// Only the part after the dot is used, and the prefix before it is not checked.
			String[] strs2 = strs1[1].split("\\.");
			if(null == strs2 || strs2.length != 2)
				continue;
			query.setString(1, strs2[1]);
			List<?> results = query.list();
			if(null == results || results.size() !=1 )
				continue;
			ReflectRegister entity = (ReflectRegister)results.get(0);
			EntityUpdateModel m = new EntityUpdateModel();
			m.setId(entity.getClassId());
			m.setClassName(entity.getClassName());
			m.setName(entity.getName());
			m.setLabel(entity.getLabel());
			if(StringUtils.isBlank(m.getLabel())){
				m.setLabel(entity.getName());
			}
			m.setDescription(entity.getDescription());
			if(StringUtils.isBlank(m.getDescription())){
				m.setDescription(m.getLabel());
			}
			m.setCategoryId(entity.getCategoryId());
			entityModelList.add(m);
		}
	}

	
	public static String export(List<String> boList, String exportBy) throws Exception {
		SQL_EXPORT_STRATEGY= Env.getValue("SQL_EXPORT_STRATEGY","simple");
		Map<String, List<? extends BaseModel>> map = new HashMap<String, List<? extends BaseModel>>(0);
		// A null setting or any value other than "simple" hands the whole map to
		// TransferService.generateModelMap.
		if(null != SQL_EXPORT_STRATEGY && SQL_EXPORT_STRATEGY.equals("simple"))
			map = buildSimpleBizObjectMap(boList);
		else
			map = TransferService.generateModelMap(boList);
		Map valueMap = new HashMap();
        valueMap.put("model", map);
        
        String ret;
        // Only the exact string "BUSINESS" selects the business template. Null, "DB" and any other
        // value render with the default template.
        if("BUSINESS".equals(exportBy))
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersqlbiz.xml.ftl", valueMap);
        else
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersql.xml.ftl", valueMap);
		return ret;
	}
	
	/**
	 * Renders the same way as export, but the map comes from TransferService for one named
	 * category, whatever the strategy setting.
	 */
	public static String exportCategory(String categoryName, String exportBy) throws Exception {
		Map<String, List<? extends BaseModel>> map = TransferService.generateCategoryMap(categoryName);
		Map valueMap = new HashMap();
        valueMap.put("model", map);
        
        String ret;
        if("BUSINESS".equals(exportBy))
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersqlbiz.xml.ftl", valueMap);
        else
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersql.xml.ftl", valueMap);
		return ret;
	}
	
	/**
	 * Renders the same way, but the map for all domains comes from TransferService.
	 */
	public static String exportDomains(String exportBy) throws Exception {
		Map<String, List<? extends BaseModel>> map = TransferService.generateDomainsMap();
		Map valueMap = new HashMap();
        valueMap.put("model", map);
        
        String ret;
        if("BUSINESS".equals(exportBy))
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersqlbiz.xml.ftl", valueMap);
        else
        	ret = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersql.xml.ftl", valueMap);
		return ret;
	}
	public static void exportDomain(OutputStream out, String exportBy) throws Exception {
		String ret = exportDomains(exportBy);
        // getBytes uses the platform default charset. The stream is neither flushed nor closed
        // here, so the caller still owns it.
        out.write(ret.getBytes());
	}
	
	public static void export(List<String> boList, OutputStream out, String exportBy) throws Exception {
		String ret = export(boList, exportBy);
        out.write(ret.getBytes());
	}

	/**
	 * Replaces each model's id with the one BODao finds for its category id and name.
	 */
	private static void pickBOID(List<? extends BaseModel> list) throws Exception {
		for(BaseModel model : list) {
			model.setId(BODao.searchBO(model.getCategoryId(), model.getName()));
		}
	}

	/**
	 * Replaces each model's id with the entity id BODao finds for its category id and name.
	 */
	private static void pickEntityID(List<? extends BaseModel> list) 
			throws Exception {
		for(BaseModel model : list) {
			model.setId(BODao.searchEntity(model.getCategoryId(), model.getName()));
		}
	}

	/**
	 * Categories are looked up by identifier alone, without the category id.
	 */
	private static void pickCategoryID(List<? extends BaseModel> list) 
			throws Exception {
		for(BaseModel model : list) {
			model.setId(BODao.searchCategory(model.getIdentifier()));
		}
	}


	/**
	 * Instance wrapper around the static export, so the mode rules are the same.
	 */
	public String exportSql(List<String> boList, String exportBy) throws Exception{
		return export(boList, exportBy);
	}
	
	public void exportSql(List<String> boList, OutputStream os, String exportBy) throws Exception{
		export(boList, os, exportBy);
	}

	/**
	 * The interface methods fix the mode at "DB", which renders with the default template.
	 */
	@Override
	public String exportSql(List<String> boList) throws Exception {
		return exportSql(boList, "DB");
	}

	@Override
	public void exportSql(List<String> boList, OutputStream os)
			throws Exception {
		exportSql(boList, os, "DB");
	}

}
