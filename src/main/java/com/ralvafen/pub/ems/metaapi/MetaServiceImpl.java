/*
 * Serves entity metadata by loading every module listed by ModuleLocator through a new
 * RuntimeMetaLoader and wrapping matching EMS entities in new EntityMetaImpl instances. Nothing is
 * cached, so each lookup reloads all modules and returns a new object.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaServiceAPI;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.runtime.metadata.ModuleInfo;
import com.ralvafen.pub.ems.runtime.metadata.ModuleLocator;
import com.ralvafen.pub.ems.runtime.metadata.RuntimeMetaLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * EMS metadata Loader
 */
public class MetaServiceImpl implements IMetaServiceAPI {

	@Override
	public EntityMeta getEntityMetaByClass(Class clazz) {
		if (clazz == null) {
			return null;
		}
		return getEntityMetaByClassSignature(clazz.getName());
	}

	/**
	 * Returns the first entity, in module order, whose full class name equals the signature, or
	 * null when none does.
	 */
	@Override
	public EntityMeta getEntityMetaByClassSignature(String className) {
		List<EMSModule> mList = getModuleList();
		for (EMSModule module : mList) {
			for (EMSEntity<EMSProperty> entity : module.getEMSEntities()) {
				if (entity.getFullClassName().equals(className)) {
					return new EntityMetaImpl(entity);
				}

			}
		}
		return null;
	}

	@Override
	public EntityMeta getEntityMetaById(String boId) {
		if (boId == null || boId.trim().equals("")) {
			throw new MetaServiceException(
					"boID can not be null when invoke getBOMetaById(String boId)");
		}

		// The id must contain exactly two dots: Root.Sub.Bo gives subDomainName Sub and boName Bo,
		// while Root.Bo and a.b.c.d are rejected. The root segment is never checked.
		int index1 = boId.indexOf('.');
		int index2 = boId.indexOf('.', index1 + 1);
		int index3 = boId.indexOf('.', index2 + 1);
		if (index1 == -1 || index2 == -1 || index3 != -1) {
			throw new MetaServiceException(
					"boId malformated, it must be fit pattern as RootDomainName.SubDomainName.BoName");
		}
		String subDomainName = boId.substring(index1 + 1, index2);
		String boName = boId.substring(index2 + 1);
		EMSModule module = findModule(subDomainName);
		if (module != null) {
			EMSEntity entity = module.getEntity(boName);
			return new EntityMetaImpl(entity);
		}
		return null;
	}

	private List<EMSModule> getModuleList(){
		List<EMSModule> mList = new LinkedList<EMSModule>();
		RuntimeMetaLoader loader = new RuntimeMetaLoader();
		for (ModuleInfo moduleInfo : ModuleLocator.getAllModuleInfos()) {
			EMSModule module = loader.loadModule(moduleInfo);
			mList.add(module);
		}
		return mList;
	}

	/**
	 * Matches modules by name only and returns null when none matches.
	 */
	private EMSModule findModule(String moduleName) {
		List<EMSModule> moduleList = getModuleList();
		for (EMSModule m : moduleList) {
			if (m.getName().equals(moduleName)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Wraps every entity of every module, in module order and then entity order.
	 */
	@Override
	public List<EntityMeta> initialize() {
		List<EMSModule> mList = getModuleList();
		List<EntityMeta> boList = new LinkedList<EntityMeta>();
		for (EMSModule module : mList) {
			addModuleBOs(boList, module);
		}
		return boList;
	}

	private void addModuleBOs(List<EntityMeta> boList, EMSModule module) {
		List<EMSEntity<EMSProperty>> entities = module.getEMSEntities();
		for (EMSEntity<EMSProperty> entity : entities) {
			boList.add(new EntityMetaImpl(entity));
		}
	}

}
