/*
 * Holds one process-wide, lazily built set of entity metadata. initialize reads registrations from
 * ReflectClassDao, builds each one through Reflecter, and then links every property whose Java
 * type names another loaded entity. The set lives in a static field, so all instances share it.
 * reload clears it, and the next getBoList or initialize call rebuilds it.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.meta.reflect.orm.ReflectClassDao;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.IMetaServiceAPI;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ReflectMetaServiceProvider implements IMetaServiceAPI{
	
	/**
	 * Null means not yet built. As a TreeSet, it orders and deduplicates entries by
	 * EntityMetaAdapter ordering.
	 */
	private static SortedSet<EntityMetaAdapter> boList = null;
	private static Log log = Log.getLogger(ReflectMetaServiceProvider.class);
	
	public Collection<EntityMetaAdapter> getBoList() throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		if(boList == null)
			initialize();
		return boList;
	}

	@Override
	public EntityMeta getEntityMetaByClass(Class<? extends Object> clazz) {
		return null;
	}

	@Override
	public EntityMeta getEntityMetaByClassSignature(String className) {
		return null;
	}

	@Override
	public EntityMeta getEntityMetaById(String boId) {
		return null;
	}
	

	/**
	 * Tags the entity with this provider class and adds it to the shared set, building the set
	 * first if needed.
	 */
	public void addEntity(EntityMetaAdapter bo) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		bo.setProvider(getClass());
		getBoList().add(bo);
	}

	@Override
	public Collection<? extends EntityMeta> initialize() {
		// Later calls return the existing set without rereading the registrations.
		if(boList != null)
			return boList;
		boList = new TreeSet<EntityMetaAdapter>();
		// Indexes the built entities by class signature, so the second pass can resolve a property
		// type name to an entity.
		Map<String,EntityMeta> map = new HashMap<String,EntityMeta>();
		Collection<EntityMetaAdapter> list = boList;
		List<ReflectRegisterModel> modelList = ReflectClassDao.readClassesFromDB();
		if(log.isDebugEnabled())
			log.debug(" begin to reflect class. count:" + modelList.size());
		for(ReflectRegisterModel model : modelList){
			if(log.isDebugEnabled())
				log.debug("model name is " + model.getName()+": "+model.getClassName());
			try{
				EntityMetaAdapter bo = Reflecter.build(model);
				bo.setProvider(this.getClass());
				list.add(bo);
				if(log.isDebugEnabled())
					log.debug("add " + bo.getCategory().getIdentifier()+":entitiy."+bo.getName() + " to Entity List");
				map.put(bo.getClassSignature(), bo);
			}catch(MetaServiceException e){
				log.debug("Error occur when load entities",e);
			}
		}
		
		// link properties whose type is a loaded entity to that entity
		for(EntityMeta bo:list){
			for(PropertyMeta p:(bo.getProperties())){
				// Matching is on the property's Java type name: a property of type com.x.Customer
				// is linked only if Customer itself was loaded. The cast expects every property
				// here to be a ReflectPropertyMeta.
				EntityMeta bo1 = map.get(p.getJavaType());
				if(bo1 != null){					
					((ReflectPropertyMeta)p).setRelateEntity(bo1);
					((ReflectPropertyMeta)p).setPType(MetaPropertyType.RELATION);
				}
			}
		}
		return list;
	}
	
	/**
	 * Only drops the cached set; nothing is rebuilt until the next access.
	 */
	public static void reload(){
		boList = null;
	}
	

}
