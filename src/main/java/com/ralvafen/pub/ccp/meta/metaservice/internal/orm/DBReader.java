/*
 * Loads all BO and Category entities through the thread's current Hibernate session and copies
 * them, ids included, into model objects. Opening and closing the session and managing
 * transactions are left to the caller through HibernateSessionManager3, and no exception is caught
 * here.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.CategoryModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class DBReader {
	public static List<BOModel> readBOsFromDB()
	{
		List<BOModel> list = new ArrayList<BOModel>();
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO";
		Query q = se.createQuery(hql);
		// Unchecked use of the raw Query.list result; every element is a BO because the query
		// names only that entity.
		List<BO> bos = q.list();
		for(BO bo:bos)
		{
			BOModel model = new BOModel();
			model.setBoId(bo.getId());
			model.setCategoryId(bo.getCategoryId());
			model.setName(bo.getBoName());
			model.setEntityId(bo.getEntityId());
			model.setLabel(bo.getLabel());
			model.setDescription(bo.getDescription());
			list.add(model);
		}
		return list;
	}

	public static List<CategoryModel> readCategoryFromDB()
	{
		List<CategoryModel> list = new ArrayList<CategoryModel>();
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category order by uri";
		Query q = se.createQuery(hql);
		List<Category> cates = q.list();
		for(Category cate:cates)
		{
			CategoryModel model = new CategoryModel();
			model.setDescription(cate.getDescription());
			model.setId(cate.getId());
			model.setUri(cate.getUri());
			model.setLabel(cate.getLabel());
			model.setName(cate.getName());
			// The level string is upper-cased and mapped to CategoryLevel; a null level throws
			// NullPointerException and an unknown name throws IllegalArgumentException, and both
			// reach the caller.
			model.setLevel(CategoryLevel.valueOf(cate.getCategoryLevel().toUpperCase()));
			model.setParentUri(cate.getParentUri());
			model.setUri(cate.getUri());
			list.add(model);
		}
		return list;
	}

}
