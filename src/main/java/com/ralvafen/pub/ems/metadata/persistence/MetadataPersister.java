/*
 * Static facade that picks a version-specific persister and forwards validate, save and delete
 * requests to it. The persister is chosen from MetaVersion's default version. Each save maps the
 * unit's current edit mode to the core-layer flag: CORE_EDIT gives true, EXTEND_EDIT gives false,
 * and any other mode writes nothing. Subclasses supply XML validation and the file and stream
 * writers. Deletion is shared here and builds file names with MetadataUtil under the unit's
 * filepath. Every static call creates a fresh persister instance, so no state carries over between
 * calls.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.CompositeProperty;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.SavableUnit;
import com.ralvafen.pub.ems.metadata.persistence.v10.MetadataPersister10;
import com.ralvafen.pub.ems.metadata.persistence.v11.MetadataPersister11;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public abstract class MetadataPersister {
	/**
	 * Versions without a case also fall to v1.1. Because this runs on every request, a change of
	 * default version applies from the next call.
	 */
	private static MetadataPersister getPersister() {
		MetadataPersister mp = null;
		switch (MetaVersion.getDefaultVersion()) {
		case VERSION_1_0:
			mp = new MetadataPersister10();
			break;
		case VERSION_1_1:
			mp = new MetadataPersister11();
			break;
		default:
			// default is v1.1
			mp = new MetadataPersister11();
		}
		return mp;
	}

	public static boolean validXmlText(String xmlText, List<String> errList) throws MetadataException {
		// errList is handed unchanged to the subclass check, and its boolean result is returned as
		// is.
		return getPersister().validMetaXml(xmlText, errList);
	}

	/**
	 * Writes the final, non-draft file. An entity whose mode is neither CORE_EDIT nor EXTEND_EDIT
	 * is not saved and raises no error.
	 */
	public static void saveEntity2File(Entity entity) throws MetadataException {
		EditMode editMode = entity.getCurrentEditMode();
		if (editMode == EditMode.CORE_EDIT) {
			getPersister().saveMetaFile(entity, true, false);
		}
		else if (editMode == EditMode.EXTEND_EDIT) {
			getPersister().saveMetaFile(entity, false, false);
		}
	}

	/**
	 * Uses the same mode-to-layer mapping as saveEntity2File, but with the draft flag set.
	 */
	public static void saveEntity2DraftFile(Entity entity) throws MetadataException {
		EditMode editMode = entity.getCurrentEditMode();
		if (editMode == EditMode.CORE_EDIT) {
			getPersister().saveMetaFile(entity, true, true);
		}
		else if (editMode == EditMode.EXTEND_EDIT) {
			getPersister().saveMetaFile(entity, false, true);
		}
	}

	/**
	 * The layer flag comes from the caller instead of the edit mode, so this writes whatever the
	 * entity's mode is.
	 */
	public static void saveEntity2File(Entity entity, boolean isCoreLayerFile,
			OutputStream output) throws MetadataException {
		getPersister().saveMetaFile(entity, isCoreLayerFile, output);
	}

	/**
	 * Composites have no draft form here, so the draft flag is always false.
	 */
	public static void saveComposite2File(CompositeProperty compType) throws MetadataException {
		EditMode editMode = compType.getCurrentEditMode();
		if (editMode == EditMode.CORE_EDIT) {
			getPersister().saveMetaFile(compType, true, false);
		}
		else if (editMode == EditMode.EXTEND_EDIT) {
			getPersister().saveMetaFile(compType, false, false);
		}
	}

	public static void saveComposite2File(CompositeProperty compType, boolean isCoreLayerFile,
			OutputStream output) throws MetadataException {
		getPersister().saveMetaFile(compType, isCoreLayerFile, output);
	}

	/**
	 * The draft file name is chosen from the entity's current edit mode at delete time.
	 */
	public static void deleteDraftFile(Entity entity) throws MetadataException {
		getPersister().deleteMetaFile(entity, true);
	}

	/**
	 * Removes the final files rather than the draft. Unlike deleteDraftFile, it declares no
	 * MetadataException.
	 */
	public static void deleteEntityFile(Entity entity) {
		getPersister().deleteMetaFile(entity, false);
	}

	protected abstract boolean validMetaXml(String xmlText, List<String> errList)
			throws MetadataException;

	protected abstract void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile, boolean isDraft)
			throws MetadataException;

	protected abstract void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile,
			OutputStream output) throws MetadataException;

	/**
	 * Units that are neither Entity nor CompositeProperty are ignored without error.
	 */
	protected void deleteMetaFile(SavableUnit meta, boolean isDraft) {
		if (meta instanceof Entity) {
			deleteEntityFile((Entity) meta, isDraft);
		}
		else if (meta instanceof CompositeProperty) {
			deleteComposite((CompositeProperty) meta);
		}
	}

	private void deleteEntityFile(Entity entity, boolean isDraft) {
		String path = entity.getFilepath();
		if (isDraft) {
			// The draft name depends on the layer, so a mode other than the two editing modes
			// deletes nothing.
			EditMode editMode = entity.getCurrentEditMode();
			if (editMode == EditMode.CORE_EDIT) {
				deleteFile(path, MetadataUtil.genDraftFileName(entity.getName(), true));
			}
			else if (editMode == EditMode.EXTEND_EDIT) {
				deleteFile(path, MetadataUtil.genDraftFileName(entity.getName(), false));
			}
		}
		else {
			// A null or empty path skips deletion. Core-layer entities lose both the core and the
			// extension file, while others lose only the extension file.
			if (isNotNull(path)) {
				if (entity.isCoreLayer()) {
					deleteFile(path, MetadataUtil.genFileName(entity.getName(), true));
				}
				deleteFile(path, MetadataUtil.genFileName(entity.getName(), false));
			}
		}
	}

	private void deleteComposite(CompositeProperty compType) {
		String path = compType.getFilepath();
		// Uses the same rule as the final-file branch for entities.
		if (isNotNull(path)) {
			if (compType.isCoreLayer()) {
				deleteFile(path, MetadataUtil.genFileName(compType.getName(), true));
			}
			deleteFile(path, MetadataUtil.genFileName(compType.getName(), false));
		}
	}

	protected boolean isNotNull(String str) {
		// Whitespace-only strings count as non-empty here.
		if (str != null && str.length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	protected void deleteFile(String path, String filename) {
		// The filename is resolved relative to path, and a missing file is a no-op.
		File file = new File(path, filename);
		if (file.exists()) {
			file.delete();
		}
	}
}
