/*
 * Moves metadata through a map of three lists keyed KEY_BO, KEY_ENTITY and KEY_CATEGORY. Listing
 * pages through BODao with the form's criteria and marks the rows whose "categoryId:bo.name" id is
 * in the form's selection. Export builds the map from the metadata service and writes it with a
 * restricted XStream, or passes the ids to SqlExport. Import takes two steps: saveImportFile
 * stores the upload in a temporary file and test-reads it. importBO then reads it again and checks
 * it, and only if there are no errors saves categories, entities and BOs, flushes the session and
 * calls CategoryService.refresh.
 */
package com.ralvafen.pub.ccp.meta.update.service;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.CategoryMetaImpl;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.orm.BODao;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.meta.reflect.orm.ReflectClassDao;
import com.ralvafen.pub.ccp.meta.service.CategoryService;
import com.ralvafen.pub.ccp.meta.update.form.ExportForm;
import com.ralvafen.pub.ccp.meta.update.form.ImportForm;
import com.ralvafen.pub.ccp.meta.update.model.BOExportModel;
import com.ralvafen.pub.ccp.meta.update.model.BOUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.BaseModel;
import com.ralvafen.pub.ccp.meta.update.model.CategoryUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.EntityUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.ImportFileErrorException;
import com.ralvafen.pub.ccp.meta.update.model.MessageModel;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.IMetaService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.MapperWrapper;

/**
 * Moves metadata between environments: lists the BOs to export, writes the selected BOs with
 * their entities and categories as an XML file (or as SQL through SqlExport), and imports such a
 * file after checking it against the metadata of this environment.
 */
public class TransferService {

	/**
	 * Map key of the BO list. importBO reads the lists back under these same three keys, so
	 * changing one stops files written with the old key from importing.
	 */
	public static final String KEY_BO = "KEY_BO";

	public static final String KEY_ENTITY = "KEY_ENTITY";

	public static final String KEY_CATEGORY = "KEY_CATEGORY";

	/**
	 * Builds a new XStream on each call, so export and import use one configuration: the type
	 * filter plus the three aliases.
	 */
	private static XStream xstream() {
		// An imported file comes from the user: only the types an export writes are read.
		XStream x = new XStream() {
			protected MapperWrapper wrapMapper(MapperWrapper next) {
				return new MapperWrapper(next) {
					// Any class outside the list makes reading fail with
					// CannotResolveClassException before an instance of it is made.
					public Class realClass(String elementName) {
						Class c = super.realClass(elementName);
						// The three aliased model types pass as BaseModel subclasses; String is
						// needed for the map keys.
						if (c == Map.class || c == HashMap.class || c == List.class || c == ArrayList.class
								|| c == String.class || BaseModel.class.isAssignableFrom(c))
							return c;
						throw new CannotResolveClassException(elementName);
					}
				};
			}
		};
		// The aliases fix the element names in the file, so renaming one breaks reading files
		// written under the old name.
		x.alias("bo", BOUpdateModel.class);
		x.alias("entity", EntityUpdateModel.class);
		x.alias("category", CategoryUpdateModel.class);
		return x;
	}

	/**
	 * One page of the BOs that match the form's criteria; those among the form's selection are
	 * marked selected.
	 */
	public static List<BOExportModel> listBO(ExportForm form) {
		BOModel criteria = new BOModel();
		criteria.setName(form.getName());
		criteria.setLabel(form.getLabel());
		// Searches by the most specific category level filled in the form.
		criteria.setCategoryId(form.getRealCategoryId());
		criteria.setEntityId(form.getEntityId());
		List<BOModel> bos = com.ralvafen.pub.ccp.meta.update.orm.BODao.searchBO(criteria, form.getPageNo(),
				form.getPageSize());
		// The set makes each lookup constant time; selected ids that are not on this page simply
		// mark nothing.
		Set<String> selected = new HashSet<String>(getSelectedIds(form));
		List<BOExportModel> list = new ArrayList<BOExportModel>(bos.size());
		for (BOModel bo : bos) {
			BOExportModel m = toExportModel(bo);
			// The row id has the same shape as the selection ids, e.g. category "sales.order" and
			// name "invoice" give "sales.order:bo.invoice".
			m.setSelected(Boolean.valueOf(selected.contains(m.getBoId())));
			list.add(m);
		}
		return list;
	}

	/**
	 * The BOs of the form's selection, each marked selected; identifiers that match no BO are left
	 * out.
	 */
	public static List<BOExportModel> listSelectedBO(ExportForm form) {
		List<BOExportModel> list = new ArrayList<BOExportModel>();
		for (String id : getSelectedIds(form)) {
			// An id not shaped like "categoryId:bo.name" is skipped rather than failing the whole
			// list.
			String[] parts = splitBOId(id);
			if (parts == null) {
				continue;
			}
			BOModel criteria = new BOModel();
			criteria.setCategoryId(parts[0]);
			criteria.setName(parts[1]);
			// Page 1 of size 1: only the first row is used if the search returns several.
			List<BOModel> bos = com.ralvafen.pub.ccp.meta.update.orm.BODao.searchBO(criteria, 1, 1);
			if (bos.isEmpty()) {
				continue;
			}
			BOExportModel m = toExportModel(bos.get(0));
			m.setSelected(Boolean.TRUE);
			list.add(m);
		}
		return list;
	}

	/**
	 * Writes the selected BOs, their entities and their categories as an XML file.
	 */
	public static void exportBO(ExportForm form, OutputStream out) throws Exception {
		Map<String, List<? extends BaseModel>> map = generateModelMap(getSelectedIds(form));
		// The encoding is given explicitly so the bytes do not depend on the platform default.
		Writer w = new OutputStreamWriter(out, "utf-8");
		xstream().toXML(map, w);
		// Flushes the writer's buffer into out but leaves out open for the caller to close.
		w.flush();
	}

	/**
	 * Only the form's selection is used; its search criteria and paging play no part.
	 */
	public static void exportBOSql(ExportForm form, OutputStream out) throws Exception {
		SqlExport.export(getSelectedIds(form), out, "DB");
	}

	public static void exportDomainsSql(OutputStream out, ExportForm form) throws Exception {
		SqlExport.exportDomain(out, "DB");
	}

	/**
	 * Builds the export model of the given BO identifiers from the metadata service: the BOs, the
	 * entities they are built on, and every category on the path of each BO's category.
	 */
	public static Map<String, List<? extends BaseModel>> generateModelMap(List<String> boIds) throws Exception {
		IMetaService metaService = CCPServiceFactory.getInstance(IMetaService.class);
		List<BOUpdateModel> bos = new ArrayList<BOUpdateModel>();
		List<EntityUpdateModel> entities = new ArrayList<EntityUpdateModel>();
		List<CategoryUpdateModel> categories = new ArrayList<CategoryUpdateModel>();
		// One set tracks both entity and category identifiers, so each is written once even when
		// several BOs share it.
		Set<String> done = new HashSet<String>();
		if (boIds != null) {
			for (String boId : boIds) {
				// Identifiers the metadata service does not know are skipped without a message.
				BizObjectMeta bo = metaService.getBOMetaByIdentifier(boId);
				if (bo == null) {
					continue;
				}
				BOUpdateModel m = new BOUpdateModel();
				fill(m, bo, bo.getCategory());
				if (bo.getEntityMeta() != null) {
					EntityMeta entity = bo.getEntityMeta();
					m.setEntityId(entity.getIdentifier());
					// add returns false for an identifier already seen, so the entity is added
					// only the first time.
					if (done.add(entity.getIdentifier())) {
						EntityUpdateModel e = new EntityUpdateModel();
						fill(e, entity, entity.getCategory());
						e.setClassName(entity.getClassSignature());
						entities.add(e);
					}
				}
				bos.add(m);
				// Every new ancestor is inserted at this same position, so parents end up before
				// children. For a BO in category C under module M under domain D, the walk meets
				// C, M, D, and each insert pushes the earlier ones back, giving D, M, C. Ancestors
				// already written for an earlier BO are left out.
				int pos = categories.size();
				for (CategoryMeta c = bo.getCategory(); c != null; c = c.getParent()) {
					if (done.add(c.getIdentifier())) {
						categories.add(pos, toCategoryModel(c));
					}
				}
			}
		}
		return toMap(bos, entities, categories);
	}

	/**
	 * The categories whose identifier is the given one or starts with it followed by a dot.
	 */
	public static Map<String, List<? extends BaseModel>> generateCategoryMap(String categoryName) throws Exception {
		List<CategoryUpdateModel> categories = new ArrayList<CategoryUpdateModel>();
		for (CategoryMeta c : allCategories()) {
			String id = c.getIdentifier();
			// The dot keeps sibling names apart: for "sales", "sales.order" matches but "salesman"
			// does not.
			if (id.equals(categoryName) || id.startsWith(categoryName + ".")) {
				categories.add(toCategoryModel(c));
			}
		}
		return toMap(new ArrayList<BOUpdateModel>(), new ArrayList<EntityUpdateModel>(), categories);
	}

	/**
	 * Every category (domains, modules and categories), parents first.
	 */
	public static Map<String, List<? extends BaseModel>> generateDomainsMap() throws Exception {
		List<CategoryUpdateModel> categories = new ArrayList<CategoryUpdateModel>();
		for (CategoryMeta c : allCategories()) {
			categories.add(toCategoryModel(c));
		}
		return toMap(new ArrayList<BOUpdateModel>(), new ArrayList<EntityUpdateModel>(), categories);
	}

	/**
	 * Saves the uploaded file to a temporary file whose name is put on the form.
	 */
	public static void saveImportFile(ImportForm form) throws ImportFileErrorException {
		// A missing file and an empty upload both stop here, before any temporary file is made.
		if (form.getFile() == null || form.getFile().getFileSize() == 0) {
			throw new ImportFileErrorException("Please choose a metadata file to import.");
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			// Each call makes a new temporary file; the absolute path put on the form is how
			// importBO finds it later.
			File tmp = File.createTempFile("metadataImport", ".xml");
			in = form.getFile().getInputStream();
			out = new FileOutputStream(tmp);
			IOUtils.copy(in, out);
			form.setTmpFileName(tmp.getAbsolutePath());
		} catch (Exception e) {
			throw new ImportFileErrorException(e);
		} finally {
			// closeQuietly ignores a null stream, so this also works when the other stream failed
			// to open.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
		try {
			// The test read rejects any file that the restricted XStream cannot read as a map.
			readFile(form.getTmpFileName());
		} catch (Exception e) {
			// The cause is not passed on; only this message reaches the caller.
			throw new ImportFileErrorException("The file is not a metadata export file.");
		}
	}

	/**
	 * Checks the file against this environment. With checkOnly, returns the errors and warnings;
	 * otherwise imports it when there is no error and returns null, or returns the messages and
	 * imports nothing.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, List<MessageModel>> importBO(String tmpFileName, boolean checkOnly) throws Exception {
		// Reads the temporary path saved by saveImportFile again, through the same filtered
		// XStream.
		Map<String, List<? extends BaseModel>> model = readFile(tmpFileName);
		List<BOUpdateModel> bos = (List<BOUpdateModel>) model.get(KEY_BO);
		List<EntityUpdateModel> entities = (List<EntityUpdateModel>) model.get(KEY_ENTITY);
		List<CategoryUpdateModel> categories = (List<CategoryUpdateModel>) model.get(KEY_CATEGORY);

		Map<String, List<MessageModel>> messages = new HashMap<String, List<MessageModel>>();
		List<MessageModel> errors = new ArrayList<MessageModel>();
		List<MessageModel> warns = new ArrayList<MessageModel>();
		messages.put(Checker.KEY_ERROR, errors);
		messages.put(Checker.KEY_WARN, warns);
		Set<String> newCategories = new HashSet<String>();
		for (CategoryUpdateModel c : categories) {
			// an unknown path resolves to the "unknown" category, which counts as missing (as in EntityChecker)
			CategoryMeta known = getCategoryService().getCategoryMeta(c.getIdentifier());
			// The check is a substring test, so any known identifier that contains "unknown" is
			// also counted as missing.
			if (known == null || known.getIdentifier().indexOf("unknown") > -1) {
				newCategories.add(c.getIdentifier());
				MessageModel m = new MessageModel();
				m.setKey(c.getIdentifier());
				m.setMessage("Category [" + c.getIdentifier() + "] does not exist in target environment, need import!");
				warns.add(m);
			}
		}
		// categories that the file brings along are not missing
		addMessages(EntityChecker.check(entities), errors, warns, newCategories);
		addMessages(BOChecker.check(bos, entities, true), errors, warns, newCategories);
		// With checkOnly, the warnings come back even when there are no errors. Without it, any
		// error returns before a single row is written, so a failed check leaves this environment
		// as it was.
		if (checkOnly || !errors.isEmpty()) {
			return messages;
		}

		// Categories are saved before the entities and BOs that name them. File order is kept,
		// which is parent-first for files written by generateModelMap.
		for (CategoryUpdateModel c : categories) {
			if (newCategories.contains(c.getIdentifier())) {
				CategoryService.saveCategory(c);
			}
		}
		IMetaService metaService = CCPServiceFactory.getInstance(IMetaService.class);
		List<ReflectRegisterModel> newEntities = new ArrayList<ReflectRegisterModel>();
		for (EntityUpdateModel e : entities) {
			// The entity's identifier and id from the file are not copied; only the class name,
			// names and category go to the row.
			ReflectRegisterModel r = new ReflectRegisterModel();
			r.setClassName(e.getClassName());
			r.setName(e.getName());
			r.setLabel(e.getLabel());
			r.setDescription(e.getDescription());
			r.setCategoryId(e.getCategoryId());
			// Existence is decided by the file's identifier. A known entity goes to updateModel;
			// new ones are collected and saved in one saveModels call after the loop.
			if (metaService.getEntityMetaByIdentifier(e.getIdentifier()) == null) {
				newEntities.add(r);
			} else {
				ReflectClassDao.updateModel(r);
			}
		}
		ReflectClassDao.saveModels(newEntities);
		for (BOUpdateModel b : bos) {
			BOModel m = new BOModel();
			m.setName(b.getName());
			m.setLabel(b.getLabel());
			m.setDescription(b.getDescription());
			m.setCategoryId(b.getCategoryId());
			m.setEntityId(b.getEntityId());
			// The same test for BOs: saveBO for an identifier unknown here, updateBO otherwise.
			// Entity rows are already written by this point, so a BO's entityId can name one just
			// imported.
			if (metaService.getBOMetaByIdentifier(b.getIdentifier()) == null) {
				BODao.saveBO(m);
			} else {
				BODao.updateBO(m);
			}
		}
		// the reload below reads the rows back through the same session, which does not flush by itself
		HibernateSessionManager3.currentSession().flush();
		CategoryService.refresh();
		// null rather than a map tells the caller that the import ran.
		return null;
	}

	/**
	 * Merges one checker's result into the shared lists: errors whose key is a category the file
	 * brings are dropped, and every warning is kept.
	 */
	private static void addMessages(Map<String, List<MessageModel>> result, List<MessageModel> errors,
			List<MessageModel> warns, Set<String> newCategories) {
		for (MessageModel m : result.get(Checker.KEY_ERROR)) {
			if (!newCategories.contains(m.getKey())) {
				errors.add(m);
			}
		}
		warns.addAll(result.get(Checker.KEY_WARN));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, List<? extends BaseModel>> readFile(String fileName) throws Exception {
		// The stream is closed in finally whether parsing succeeds or throws.
		InputStream in = new FileInputStream(fileName);
		try {
			// fromXML builds whatever the root element names, within the filter; the cast does not
			// check what the lists hold.
			return (Map<String, List<? extends BaseModel>>) xstream().fromXML(in);
		} finally {
			in.close();
		}
	}

	/**
	 * A form with no selection gives an empty list, so callers can loop without a null check;
	 * otherwise the list is a fixed-size view of the form's array.
	 */
	private static List<String> getSelectedIds(ExportForm form) {
		if (form.getSelectedBOs() == null) {
			return new ArrayList<String>();
		}
		return Arrays.asList(form.getSelectedBOs());
	}

	/**
	 * "categoryId:bo.name" gives {categoryId, name}; any other shape gives null.
	 */
	private static String[] splitBOId(String id) {
		// "sales.order:bo.invoice" gives {"sales.order", "invoice"}. "a:b:bo.x" splits into three
		// parts and "a:x" lacks the "bo." prefix, so both give null.
		String[] strs = id.split(":");
		if (strs.length != 2 || !strs[1].startsWith("bo.")) {
			return null;
		}
		return new String[] { strs[0], strs[1].substring("bo.".length()) };
	}

	private static BOExportModel toExportModel(BOModel bo) {
		BOExportModel m = new BOExportModel();
		// Builds the id in the shape that splitBOId takes apart, so listed rows can be selected
		// and looked up again.
		m.setBoId(bo.getCategoryId() + ":bo." + bo.getName());
		m.setName(bo.getName());
		m.setLabel(bo.getLabel());
		m.setDescription(bo.getDescription());
		m.setCategoryId(bo.getCategoryId());
		m.setEntityId(bo.getEntityId());
		return m;
	}

	private static void fill(BaseModel m, com.ralvafen.pub.ccp.service.meta.MetaElement e, CategoryMeta category) {
		m.setIdentifier(e.getIdentifier());
		m.setName(e.getName());
		// A missing label falls back to the name, and a missing description to the label just set.
		// For example, name "order" with neither label nor description gives "order" for both.
		m.setLabel(e.getLabel() == null ? e.getName() : e.getLabel());
		m.setDescription(e.getDescription() == null ? m.getLabel() : e.getDescription());
		// With no category, categoryId stays null.
		if (category != null) {
			m.setCategoryId(category.getIdentifier());
		}
	}

	/**
	 * The domains and, below each, its sub-categories, parents first; the generated "unknown"
	 * categories are left out.
	 */
	private static List<CategoryMeta> allCategories() throws Exception {
		List<CategoryMeta> all = new ArrayList<CategoryMeta>();
		addWithChildren(getCategoryService().getCategories(), all);
		return all;
	}

	private static void addWithChildren(java.util.Collection<CategoryMeta> categories, List<CategoryMeta> all) {
		for (CategoryMeta c : categories) {
			// Matching is on the name, so an "unknown" node and its whole subtree are skipped. The
			// recursion goes depth first, putting each parent right before its own children.
			if (!"unknown".equals(c.getName())) {
				all.add(c);
				addWithChildren(c.getSubCategory(), all);
			}
		}
	}

	private static CategoryUpdateModel toCategoryModel(CategoryMeta c) {
		CategoryUpdateModel m = new CategoryUpdateModel();
		// Only the implementation class carries a database id; for any other CategoryMeta the id
		// stays null.
		if (c instanceof CategoryMetaImpl) {
			m.setId(((CategoryMetaImpl) c).getDbId());
		}
		// The parent is passed as the category, so a category's categoryId is its parent's
		// identifier, and null for a top-level one.
		fill(m, c, c.getParent());
		// The level is the enum constant's name in lower case, e.g. a constant named MODULE gives
		// "module".
		m.setCategoryLevel(c.getCategoryLevel().name().toLowerCase());
		return m;
	}

	private static Map<String, List<? extends BaseModel>> toMap(List<BOUpdateModel> bos,
			List<EntityUpdateModel> entities, List<CategoryUpdateModel> categories) {
		// A new map on each call, with all three keys present even when a list is empty, which is
		// the shape importBO reads back.
		Map<String, List<? extends BaseModel>> map = new HashMap<String, List<? extends BaseModel>>();
		map.put(KEY_BO, bos);
		map.put(KEY_ENTITY, entities);
		map.put(KEY_CATEGORY, categories);
		return map;
	}

	/**
	 * Looked up from the factory on each call rather than kept in a field.
	 */
	private static ICategoryService getCategoryService() throws Exception {
		return CCPServiceFactory.getInstance(ICategoryService.class);
	}

}
