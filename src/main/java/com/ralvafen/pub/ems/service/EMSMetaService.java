package com.ralvafen.pub.ems.service;

import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;
import com.ralvafen.pub.ems.runtime.metadata.ModuleInfo;
import com.ralvafen.pub.ems.runtime.metadata.ModuleLocator;
import com.ralvafen.pub.ems.runtime.metadata.RuntimeMetaLoader;

/**
 * Static helpers to load and edit EMS module and entity metadata.
 */
@Deprecated
public class EMSMetaService {

	/**
	 * Load module metadata.<br>
	 * To load module metadata from EMS engine.
	 * @param moduleName the name of the module to be loaded.
	 * @return the meta module
	 */
	public static EMSModule loadMetaModule(String moduleName) throws MetadataException {
		ModuleInfo info = ModuleLocator.getModuleInfo(moduleName);
		return new RuntimeMetaLoader().loadModule(info);
	}

	/**
	 * Load entity Metadata.<br>
	 * To load entity metadata from EMS engine, we should provide two parameters: 
	 * @param moduleName the module name of entity to be loaded.
	 * @param entityName the name of the entity to be loaded. 
	 * @return an entity instance of internal entity implement
	 */
	public static EMSEntity loadMetaEntity(String moduleName, String entityName) throws MetadataException {
		ModuleInfo info = ModuleLocator.getModuleInfo(moduleName);
		return new RuntimeMetaLoader().loadEntity(moduleName, entityName,info.getFilePath());
	}
	
	/**
	 * Create an entity.<br>
	 * To Create entity meta data, needs six parameters:
	 * @param entityName the name of the the entity to be created.
	 * @param entityDisplayName the displayName of the entity
	 * @param moduleName the name of the the module which the entity belongs to. 
	 * @param parentEntity the name of the entity's parent or <code>null</code> if a top level entity.
	 * @param packageName the package of entity in the application.
	 * @param tableName the table name of the entity.
	 * @return an entity instance of internal entity implement
	 */
	public static EMSEntity createMetaEntity(String entityName,
											 String entityDisplayName,
											 String moduleName, 
											 String parentEntity, 
											 String packageName, 
											 String tableName) throws MetadataException {
		RuntimeMetaLoader loader = new RuntimeMetaLoader();
		ModuleInfo info = ModuleLocator.getModuleInfo(moduleName);
		String modulePath = info.getFilePath();
		// Creation is refused if the entity already exists in the module file, so an existing
		// definition is never overwritten.
		if (loader.hasEntity(moduleName, entityName, modulePath)){
			throw new MetadataException("Can't create entity, the entity has exist. entityName: " + entityName + ", moduleName: " + moduleName);
		}
		
		Entity parent = null;
		Module module = null;
		// With a parent name, the new entity joins the parent's module. Otherwise a new Module
		// holding only the name is built; a null or empty parent means a top-level entity.
		if (null != parentEntity && parentEntity.length() >0){
			parent = loader.loadEntity(moduleName,parentEntity,modulePath);
			module = parent.getModule();
		}else{
			module = new Module();
			module.setName(moduleName);
		}

		Entity entity = new Entity(module,false,EditMode.EXTEND_EDIT,modulePath);
		
		// Each call creates a new id through MetadataUtil.
		entity.setId(MetadataUtil.generateId());
		entity.setName(entityName);
		entity.setPackageName(packageName);
		entity.setParent(parent);
		entity.setDisplayName(entityDisplayName);
		entity.setTableName(tableName);
		// Changes go to the draft file only, both here and in the setters below.
		MetadataPersister.saveEntity2DraftFile(entity);
		
		return entity;
	}
		
	/**
	 * Set the Key Column of the entity.<br>
	 * To set the key column into the entity and save the entity to its draft file.
	 * @param keyName the name of the key column to be set.
	 * @param isSequenceKey whether the key is a sequence key.
	 * @param sequenceName the name of the sequence which the key column belongs to.
	 * @param entity the internal entity for get/set property meta to/from entity
	 * @return an entity instance of internal entity implement
	 */
	public static EMSEntity setMetaKey(String keyName,boolean isSequenceKey,String sequenceName,EMSEntity entity) throws MetadataException {
		
		// The passed entity must be an Entity instance, or the cast fails.
		Entity ent = (Entity) entity;
		SingleKey key = new SingleKey(ent,false,EditMode.EXTEND_EDIT);
		key.setName(keyName);
		// Sequence keys get SEQUENCE and all others get ASSIGNED; the sequence name is set
		// whenever it is given, even for assigned keys.
		key.setValueType(true==isSequenceKey?SingleKey.SEQUENCE:SingleKey.ASSIGNED);
		
		if (null != sequenceName)
			key.setSequenceName(sequenceName);
		ent.setKey(key);
		MetadataPersister.saveEntity2DraftFile(ent);
		
		return entity;
	}

	/**
	 * Set the Description of the entity.<br>
	 * To set the description into the entity and save the entity to its draft file.
	 * @param entity the internal entity for get/set property meta to/from entity
	 * @param description the description of the entity to be set.
	 * @return an entity instance of internal entity implement
	 */
	public static EMSEntity setEntityDescription(EMSEntity entity,String description) throws MetadataException {
	
		// A null entity or null description returns the entity unchanged and writes nothing to the
		// draft file.
		if(null == entity || null == description)
			return entity;
		Entity temp = (Entity)entity;
		temp.setDescription(description);
		MetadataPersister.saveEntity2DraftFile(temp);
		

		return temp;
	}
	

}
