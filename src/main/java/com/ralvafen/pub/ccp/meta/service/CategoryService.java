/*
 * Creates and deletes metadata tree nodes and derives where a new category sits in the dotted uri
 * hierarchy. saveCategory(CategoryModel) computes the uri and level from the parent uri, rejects a
 * uri that already exists, and only then writes through CategoryDao. The form-based save and the
 * delete methods call refresh afterwards so ServiceLoader reloads the metadata. The
 * CategoryUpdateModel overload does not refresh. A shared IIdentifierService, fetched once at
 * class load, splits BO identifiers into their category and business parts.
 */
package com.ralvafen.pub.ccp.meta.service;

import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.pub.ccp.meta.form.MetaSaveForm;
import com.ralvafen.pub.ccp.meta.metaservice.internal.ServiceLoader;
import com.ralvafen.pub.ccp.meta.model.CategoryModel;
import com.ralvafen.pub.ccp.meta.orm.CategoryDao;
import com.ralvafen.pub.ccp.meta.update.model.CategoryUpdateModel;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.IIdentifierService;

/**
 * Business service class for meta tree category
 */
public class CategoryService {

  /**
   * Used by deleteBO and deleteEntity to split an identifier into category and business name.
   */
  private static IIdentifierService idService = null;

  static {
    try {
      idService = CCPServiceFactory
          .getInstance(IIdentifierService.class);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Save a category
   * 
   * @param form
   * @throws Exception
   */
  public static void saveCategory(MetaSaveForm form) throws Exception {
    CategoryModel model = new CategoryModel();

    model.setDescription(form.getDescription());
    model.setLabel(form.getLabel());
    model.setName(form.getName());
    // An empty parent uri makes the new node a top-level domain in saveCategory(CategoryModel).
    model.setParentUri(form.getRealCategoryId());

    saveCategory(model);

    // Reloads the service metadata so the new category is visible without a restart.
    refresh();
  }

	public static void saveCategory(CategoryUpdateModel uModel) throws Exception {
		CategoryModel model = new CategoryModel();

		model.setDescription(uModel.getDescription());
		model.setLabel(uModel.getLabel());
		model.setName(uModel.getName());
		// This level is overwritten, because saveCategory(CategoryModel) recomputes it from the
		// parent uri.
		model.setLevel(uModel.getCategoryLevel());
		model.setParentUri(uModel.getCategoryId());

		saveCategory(model);
	}

  public static void saveCategory(CategoryModel model) throws Exception {

    // State uri and level
    String pUri = model.getParentUri();
    String uri;
    String level;
    // Example: no parent and name "crm" gives uri "crm" as a domain; parent "crm" gives
    // "crm.sales" as a module; parent "crm.sales" gives "crm.sales.order" as a category.
    if (pUri == null || pUri.trim().length() == 0) {
      // top level
      uri = model.getName();
      level = "domain";
    }
    else {
      // number of segments in the parent uri
      int l = pUri.split("\\.").length;
      if (l == 1) {
        level = "module";
        uri = pUri + "." + model.getName();
      }
      else {
        level = "category";
        uri = pUri + "." + model.getName();
      }
    }

    model.setUri(uri);
    model.setLevel(level);

    // Check uri is exist in DB
    if(CategoryDao.checkCategoryUri(model.getUri(), model.getId())) {
      throw new AppException(200911171637L);
    }
    CategoryDao.saveCategory(model);
  }

  public static void deleteCategory(MetaSaveForm form) throws Exception {
    CategoryModel model = new CategoryModel();

    model.setUri(form.getRealCategoryId());

    CategoryDao.deleteCategory(model);
    refresh();
  }

  public static void deleteBO(MetaSaveForm form) throws Exception {
    CategoryModel model = new CategoryModel();
    String boId = form.getId();

    // The BO id is split into its category part, used as the parent uri, and its business part,
    // used as the name.
    model.setParentUri(idService.getCategoryIdentifier(boId));
    model.setName(idService.getBusinessIdentifier(boId));
    CategoryDao.deleteBO(model);
    refresh();
  }

  public static void deleteEntity(MetaSaveForm form) throws Exception {
    CategoryModel model = new CategoryModel();
    String boId = form.getId();

    model.setParentUri(idService.getCategoryIdentifier(boId));
    model.setName(idService.getBusinessIdentifier(boId));
    // Unlike deleteBO, the full id is also passed as the uri.
    model.setUri(boId);

    CategoryDao.deleteEntity(model);
    refresh();
  }

  public static void refresh() {
    ServiceLoader.reload();
  }
}
