/*
 * Loads metadata entities and composite types from XML files in a directory and caches them by
 * directory plus name. A lookup that misses the cache loads the core-layer file, then in
 * EXTEND_EDIT mode the custom-layer file, and then reads the cache again. Each file is handled by
 * a version-specific loader picked from the schema the file names. That loader is given this
 * instance's maps, so whatever it parses lands in the shared caches. The base loadRealFile does
 * nothing, so a plain MetadataLoader never parses files itself.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.CompositeProperty;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Metadata;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.persistence.v10.MetadataLoader10;
import com.ralvafen.pub.ems.metadata.persistence.v11.MetadataLoader11;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Title: MetadataLoader
 * </p>
 * 
 */
public class MetadataLoader {

	private static final String META_VERSION_1_0 = "ems-metadata-1.0.xsd";

	private static final String META_VERSION_1_1 = "ems-metadata-1.1.xsd";

	/**
	 * Concurrent maps, shared by reference with every delegate loader created in getRealLoader.
	 */
	protected Map<String, Module> loadedModules = new ConcurrentHashMap<String, Module>(5);

	protected Map<String, Entity> loadedEntities = new ConcurrentHashMap<String, Entity>(50);

	protected Map<String, CompositeProperty> loadedCompTypes = new ConcurrentHashMap<String, CompositeProperty>(10);

	/**
	 * Unlike loadEntity, this path tries draft files and reports a missing entity as false instead
	 * of throwing.
	 */
	public boolean hasEntity(String moduleName, String entityName, String filepath) throws MetadataException {
		return hasEntity(moduleName, entityName, filepath, EditMode.EXTEND_EDIT);
	}

	public boolean hasEntity(String moduleName, String entityName, String filepath, EditMode editMode) throws MetadataException {
		Entity entity = fromCachedEntity(entityName, filepath);
		if (entity == null) {
			loadFile(moduleName, entityName, editMode, true, filepath, true);
			if (editMode == EditMode.EXTEND_EDIT)
				loadFile(moduleName, entityName, editMode, false, filepath, true);
		}
		entity = fromCachedEntity(entityName, filepath);
		return (entity != null ? true : false);
	}

	public Entity loadEntity(String moduleName, String entityName, String filepath) throws MetadataException {
		return loadEntity(moduleName, entityName, filepath, EditMode.EXTEND_EDIT);
	}

	public Entity loadEntity(String moduleName, String entityName, String filepath, boolean tryDraft)
	        throws MetadataException {
		return loadEntity(moduleName, entityName, filepath, EditMode.EXTEND_EDIT, tryDraft);
	}

	protected Entity loadEntity(String moduleName, String entityName, String filepath, EditMode editMode)
	        throws MetadataException {
		return loadEntity(moduleName, entityName, filepath, editMode, false);
	}

	/**
	 * The core file is loaded before the custom one, and the cache is read only after both. If the
	 * entity is still absent, MetadataNotFoundException is thrown.
	 */
	protected Entity loadEntity(String moduleName, String entityName, String filepath, EditMode editMode, boolean tryDraft)
	        throws MetadataException {
		Entity entity = fromCachedEntity(entityName, filepath);
		if (entity == null) {
			loadFile(moduleName, entityName, editMode, true, filepath, tryDraft);
			if (editMode == EditMode.EXTEND_EDIT)
				loadFile(moduleName, entityName, editMode, false, filepath, tryDraft);
			entity = fromCachedEntity(entityName, filepath);
		}
		if (entity == null)
			throw new MetadataNotFoundException("Entity name: " + entityName
					+ ", path: " + filepath);
		return entity;
	}

	protected Metadata loadMeta(String moduleName, String metaName, String filepath, EditMode editMode)
	        throws MetadataException {
		return loadMeta(moduleName, metaName, filepath, editMode, false);
	}

	/**
	 * Entities are looked up before composite types, so an entity and a composite with the same
	 * name and path resolve to the entity.
	 */
	protected Metadata loadMeta(String moduleName, String metaName, String filepath, EditMode editMode, boolean tryDraft)
	        throws MetadataException {
		Metadata meta = fromCachedEntity(metaName, filepath);
		if (meta == null)
			meta = fromCachedComposite(metaName, filepath);
		if (meta == null) {
			loadFile(moduleName, metaName, editMode, true, filepath, tryDraft);
			if (editMode == EditMode.EXTEND_EDIT)
				loadFile(moduleName, metaName, editMode, false, filepath, tryDraft);
			meta = fromCachedEntity(metaName, filepath);
			if (meta == null)
				meta = fromCachedComposite(metaName, filepath);
		}
		if (meta == null)
			throw new MetadataNotFoundException("Metadata name: " + metaName
					+ ", path: " + filepath);
		return meta;
	}

	protected Entity fromCachedEntity(String entityName, String filepath) {
		// The key is the directory, the platform separator and the name, for example "meta/Order"
		// on Unix, so equal names in different directories are cached separately.
		String key = filepath + File.separatorChar + entityName;
		return loadedEntities.get(key);
	}

	protected void toCachedEntity(String entityName, String filepath, Entity entity) {
		String key = filepath + File.separatorChar + entityName;
		loadedEntities.put(key, entity);
	}

	protected CompositeProperty fromCachedComposite(String cpTypeName, String filepath) {
		String key = filepath + File.separatorChar + cpTypeName;
		return loadedCompTypes.get(key);
	}

	protected void toCachedComposite(String cpTypeName, String filepath,
	        CompositeProperty compType) {
		String key = filepath + File.separatorChar + cpTypeName;
		loadedCompTypes.put(key, compType);
	}

	public Module getModule(String moduleName) {
		return loadedModules.get(moduleName);
	}

	public void addModule(Module module) {
		loadedModules.put(module.getName(), module);
	}

	/**
	 * Does nothing when getRealLoader returns null, which happens for UNKNOWN_VERSION.
	 */
	private void loadFile(String moduleName, String entityName, EditMode editMode,
	        boolean isCore,
	        String filepath, boolean tryDraft) {
		MetadataLoader loader = getRealLoader(entityName, filepath, isCore, tryDraft);
		if (loader != null)
			loader.loadRealFile(moduleName, entityName, editMode, isCore, filepath, tryDraft);
	}

	protected void loadRealFile(String moduleName, String entityName, EditMode editMode,
	        boolean isCore,
	        String filepath, boolean tryDraft) {
		// Do nothing here, will be implement by subclass
	}

	/**
	 * Joins the directory with the draft or regular file name that MetadataUtil builds for this
	 * name and layer.
	 */
	protected String toFileName(String name, String filepath, boolean isCore, boolean tryDraft) {
		String xmlfile = null;
		if (tryDraft)
			xmlfile = filepath + File.separator
			        + MetadataUtil.genDraftFileName(name, isCore);
		else
			xmlfile = filepath + File.separator
			        + MetadataUtil.genFileName(name, isCore);
		return xmlfile;
	}

	/**
	 * The draft file is used only if it exists; otherwise the regular file is used. A missing file
	 * still gets the default version from checkVersion, so a loader is created unless the default
	 * has been set to UNKNOWN_VERSION.
	 */
	private MetadataLoader getRealLoader(String name, String filepath, boolean isCore, boolean tryDraft) {
		MetadataLoader loader = null;
		String fileName = null;
		File xmlFile = null;
		if (tryDraft) {
			fileName = toFileName(name, filepath, isCore, tryDraft);
			xmlFile = new File(fileName);
		}
		if (xmlFile == null || !xmlFile.exists()) {
			fileName = toFileName(name, filepath, isCore, false);
			xmlFile = new File(fileName);
		}
		switch (checkVersion(xmlFile)) {
			case VERSION_1_0:
				loader = new MetadataLoader10();
				break;
			case VERSION_1_1:
				loader = new MetadataLoader11();
				break;
			default:
				return null;
		}
		if (loader != null) {
			loader.loadedModules = loadedModules;
			loader.loadedEntities = loadedEntities;
			loader.loadedCompTypes = loadedCompTypes;
		}
		return loader;
	}

	/**
	 * Scans line by line for a line containing xsi:schemaLocation after its first character, and
	 * returns the version whose schema file that line names, trying 1.1 before 1.0. For example, a
	 * root tag line with schemaLocation "... ems-metadata-1.1.xsd" gives VERSION_1_1. A
	 * schemaLocation line naming neither schema keeps the scan going, and a missing file, no match
	 * or a read error yields the default version.
	 */
	private MetaVersion checkVersion(File xmlFile) {
		String schemaLoc = "xsi:schemaLocation";
		if (xmlFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(xmlFile));
				String line = null;
				while ((line = reader.readLine()) != null) {
					if (line.indexOf(schemaLoc) > 0) {
						if (line.indexOf(META_VERSION_1_1) > 0)
							return MetaVersion.VERSION_1_1;
						if (line.indexOf(META_VERSION_1_0) > 0)
							return MetaVersion.VERSION_1_0;
					}
				}
			}
			catch (IOException ex) {
				// Do nothing here
			}
			finally {
				if (reader != null)
					try {
						reader.close();
					}
					catch (IOException ex) {
						// Do nothing here
					}
			}
		}
		return MetaVersion.getDefaultVersion();
	}

}
