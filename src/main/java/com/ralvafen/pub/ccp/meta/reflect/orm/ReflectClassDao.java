/*
 * Moves ReflectRegister rows between the database and ReflectRegisterModel objects through the
 * Hibernate session from HibernateSessionManager3.currentSession(). Inserts build entities one by
 * one. Updates and deletes run bulk HQL keyed on className, so every row with that class name is
 * touched. Reads copy entity fields back into fresh models. Nothing here begins, flushes or
 * commits a transaction; that is left to whoever owns the current session.
 */
package com.ralvafen.pub.ccp.meta.reflect.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class ReflectClassDao {
	/**
	 * Each model gets a new id: the next S_META_ID sequence value is turned into a string by
	 * PKGenerator. That string becomes the row's classId and is written back through setDbId,
	 * which register later copies onto the entity meta. An empty list persists nothing.
	 */
	public static void saveModels(List<ReflectRegisterModel> models) {
		Session se = HibernateSessionManager3.currentSession();
		for(ReflectRegisterModel model :models){
			long id = DBUtils.getNextSequenceValue("S_META_ID");
			String sid = PKGenerator.generatorPK(id);
			ReflectRegister reg = new ReflectRegister();
			reg.setClassId(sid);
			reg.setCategoryId(model.getCategoryId());
			reg.setClassName(model.getClassName());
			reg.setDescription(model.getDescription());	
			reg.setLabel(model.getLabel());
			reg.setName(model.getName());
			se.persist(reg);	
			model.setDbId(sid);
		}		
		
	}
	public static void updateModel(ReflectRegisterModel model)
	{
		Session se = HibernateSessionManager3.currentSession();
		// Only label and description change. Rows are matched by className and the affected row
		// count is discarded, so a class with no row is a silent no-op.
		String hql = "update com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister set label=:label , description=:description where className=:className";
		Query query = se.createQuery(hql);
		query.setParameter("label", model.getLabel() );
		query.setParameter("description", model.getDescription());
		query.setParameter("className", model.getClassName());
		query.executeUpdate();
	}
	public static void removeModel(ReflectRegisterModel model) throws Exception {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister where className=:className";
		Query query = se.createQuery(hql);			
		query.setParameter("className", model.getClassName());
		query.executeUpdate();
	}
	public static void deleteModel(ReflectRegisterModel model) throws Exception {
		Session se = HibernateSessionManager3.currentSession();
		// Runs the same HQL delete as removeModel.
		String hql = "delete from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister where className=:className";
		Query query = se.createQuery(hql);			
		query.setParameter("className", model.getClassName());
		query.executeUpdate();
	}
	@SuppressWarnings("unchecked")
	public static List<ReflectRegisterModel> searchModel(ReflectRegisterModel model) throws Exception {
		Session se = HibernateSessionManager3.currentSession();
		Criteria c = se.createCriteria(ReflectRegister.class);
		// Blank filters are skipped, but a non-blank value is used untrimmed. So "com.a" matches
		// "com.a.X" as a prefix, while a trailing space becomes part of the prefix.
		if(model.getClassName()!=null &&model.getClassName().trim().length()>0){
			c.add(Restrictions.like("className", model.getClassName()+"%"));
		}
		if(model.getName()!=null &&model.getName().trim().length()>0){
			c.add(Restrictions.like("name", model.getName()+"%"));
		}
		if(model.getCategoryId()!=null &&model.getCategoryId().trim().length()>0){
			// categoryId gets no wildcard, so it matches exactly unless the value itself holds %
			// or _.
			c.add(Restrictions.like("categoryId", model.getCategoryId()));
		}
		List<ReflectRegister> regs = c.list();		
		List<ReflectRegisterModel> models = new ArrayList<ReflectRegisterModel>(regs.size());
		for(ReflectRegister reg : regs){						
			ReflectRegisterModel m = new ReflectRegisterModel();				
			m.setClassName(reg.getClassName());				
			m.setName(reg.getName());				
			m.setCategoryId(reg.getCategoryId());				
			m.setLabel(reg.getLabel());				
			m.setDescription(reg.getDescription());					
			// Unlike readClassesFromDB, dbId is left unset here.
			m.setClassId(reg.getClassId());	
			models.add(m);
		}
		return models;
	}
	@SuppressWarnings("unchecked")
	public static List<ReflectRegisterModel> readClassesFromDB() {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister";
		Query query = se.createQuery(hql);		
		List<ReflectRegister> regs = query.list();	
		List<ReflectRegisterModel> list = new ArrayList<ReflectRegisterModel>(regs.size());
		for(ReflectRegister reg :regs){
			ReflectRegisterModel m = new ReflectRegisterModel();		
			m.setClassName(reg.getClassName());				
			m.setName(reg.getName());				
			m.setCategoryId(reg.getCategoryId());				
			m.setLabel(reg.getLabel());				
			m.setDescription(reg.getDescription());					
			m.setClassId(reg.getClassId());
			// dbId mirrors classId, the key saveModels assigned.
			m.setDbId(reg.getClassId());
			list.add(m);
		}	
		return list;
	}

}
