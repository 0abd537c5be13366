/*
 * Maintains category rows and removes related BO and reflect-register rows through the current
 * Hibernate session. Saving persists and then flushes at once, and each delete is an HQL bulk
 * statement keyed by values from a CategoryModel. That model's fields carry different meanings in
 * each method.
 */
package com.ralvafen.pub.ccp.meta.orm;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category;
import com.ralvafen.pub.ccp.meta.model.CategoryModel;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class CategoryDao {
	public static void saveCategory(CategoryModel model)
	{
		// Uses the same S_META_ID sequence and key generator as BO inserts, but the new key is not
		// written back to the model here.
		Long id = DBUtils.getNextSequenceValue("S_META_ID");
		String sid = PKGenerator.generatorPK(id);
		Category cate = new Category();
		cate.setId(sid);
		cate.setCategoryLevel(model.getLevel());
		cate.setDescription(model.getDescription());
		cate.setLabel(model.getLabel());
		cate.setName(model.getName());
		cate.setParentUri(model.getParentUri());
		cate.setUri(model.getUri());
		Session se = HibernateSessionManager3.currentSession();
		se.persist(cate);
		// Flushing sends the insert now, so a later query in the same session, such as
		// checkCategoryUri, sees the new row.
		se.flush();
	}

	/**
	 * Returns true when a category with this uri exists; a non-empty id narrows the match to that
	 * row, so for uri "x" and id "7" the result is true only if row 7 has uri "x".
	 */
	public  static boolean checkCategoryUri(String uri,String id)
	{
		Session se = HibernateSessionManager3.currentSession();
		String hql=" from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category where uri=:uri ";
		if(!StringUtils.isNullOrEmpty(id))
		{
			hql+=" and id=:id ";
		}
		Query q = se.createQuery(hql);
		q.setString("uri", uri);
		if(!StringUtils.isNullOrEmpty(id))
		{
			q.setString("id", id);
		}
		List list = q.list();
		if(list!=null && list.size()>0)
		{
			return true;
		}
		return false;
	}

	public static void deleteCategory(CategoryModel model)
	{
		Session se = HibernateSessionManager3.currentSession();
		// Removes only rows whose uri equals the given one; rows that name it as their parent uri
		// remain.
		String hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category where uri=:uri";
		Query q = se.createQuery(hql);
		q.setString("uri", model.getUri());
		q.executeUpdate();
	}

	public static void deleteBO(CategoryModel model)
	{
		Session se = HibernateSessionManager3.currentSession();
		// Here the model's name is the BO name and its parentUri is the BO's categoryId.
		String hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO where boName=:boName and categoryId=:categoryId";
		Query q = se.createQuery(hql);
		q.setString("boName", model.getName());
		q.setString("categoryId", model.getParentUri());
		q.executeUpdate();
	}

	public static void deleteEntity(CategoryModel model) throws Exception
	{
		Session se = HibernateSessionManager3.currentSession();
		// The model's uri is matched against entityId, and then its name and parentUri select the
		// register entry; both statements run in order in the same session.
		String hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO where entityId=:entityId";
		Query q = se.createQuery(hql);
		q.setString("entityId", model.getUri());
		q.executeUpdate();

		hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister where name=:name and categoryId=:categoryId";
		q = se.createQuery(hql);
		q.setString("name", model.getName());
		q.setString("categoryId", model.getParentUri());
		q.executeUpdate();
	}

}
