/*
 * Turns business-object forms into BOModel records, stores them through BODao and keeps the
 * in-memory metadata registry (MetaService) in step with the database. A single IMetaService
 * instance is fetched once in the static initializer and serves the lookups in loadBO and checkBO.
 * Saving and updating both copy form fields into a fresh model, then write to the database before
 * touching the registry. listEntities does not persist anything; it filters reflected entity
 * metadata for a category and wraps each match as a BOModel row.
 */
package com.ralvafen.pub.ccp.meta.service;

import com.ralvafen.pub.ccp.meta.form.BOForm;
import com.ralvafen.pub.ccp.meta.metaservice.internal.MetaService;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.orm.BODao;
import com.ralvafen.pub.ccp.meta.reflect.service.EntityReflectService;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BOService used for the business layer of BO
 */
public class BOService {

  /**
   * Set once by the static initializer below; every lookup method in this class reads it.
   */
  private static IMetaService metaService = null;

  static {
    try {
      metaService = CCPServiceFactory
          .getInstance(IMetaService.class);
    }
    catch (Exception e) {
      // Rethrowing makes class initialization fail outright, so the class is never usable with a
      // null service.
      throw new RuntimeException(e);
    }
  }

  public static BizObjectMeta loadBO(String boId) throws Exception {
    return metaService.getBOMetaByIdentifier(boId);
  }

  /**
   * Just for Business Object
   * 
   * @param form
   * @return
   */
  public static String checkBO(BOForm form) {
    // A null result means no BO with this name exists in the category yet; otherwise the message
    // names the identifier already registered.
    BizObjectMeta bo = metaService.getBOMetaByName(form.getName(), form
        .getCategory());
    if (bo == null) {
      return null;
    }
    else {
      return "BizObject [" + bo.getIdentifier() + "] has been registered! ";
    }
  }

  public static BOModel saveBO(BOForm form) throws Exception {
    BOModel model = form2model(form);
    saveBO(model);
    // form2model sets no boId, so the id copied back to the form is whatever the save step put on
    // the model.
    form.setBoId(model.getBoId());
    return model;
  }

  public static void saveBO(BOModel model) throws Exception {
    // The database write runs first, so if it throws, the registry is never updated for this
    // model.
    BODao.saveBO(model);
    MetaService.registerBOModel(model);
  }

  public static void updateBO(BOForm form) throws Exception {
    BOModel model = form2model(form);
    BODao.updateBO(model);
    MetaService.updateBOModel(model);
  }

  public static List<BOModel> searchBO(BOForm form) throws Exception {
    BOModel model = form2model(form);
    return BODao.searchBO(model);
  }

  /**
   * Only category, label, name, entity id and description are copied; the category comes from the
   * form's real category id.
   */
  private static BOModel form2model(BOForm form) {
    BOModel model = new BOModel();

    model.setCategoryId(form.getRealCategoryId());
    model.setLabel(form.getLabel());
    model.setName(form.getName());
    model.setEntityId(form.getEntityId());
    model.setDescription(form.getDescription());

    return model;
  }

  /**
   * search for entity ,bo will add this to bo's xml meta
   * 
   * @param catgoryId
   * @param form
   * @return
   * @throws Exception
   */
  public static Collection<BOModel> listEntities(String catgoryId, BOForm form)
      throws Exception {
    Collection<EntityMeta> entities = EntityReflectService.searchEntityMeta(
        catgoryId, true);
    String name = form.getEntityName();
    // Blank or whitespace-only filters become null so the loop below skips them instead of
    // matching everything by an empty prefix.
    if (name != null && name.trim().length() == 0) {
      name = null;
    }
    String label = form.getEntityLabel();
    if (label != null && label.trim().length() == 0) {
      label = null;
    }
    String entityId = form.getEntityId();
    if (entityId != null && entityId.trim().length() == 0) {
      entityId = null;
    }
    if (entityId != null && entityId.trim().length() > 0) {
      // The id is matched as an identifier suffix, e.g. entityId "Order" becomes ":entity.Order"
      // and matches any identifier ending in it.
      entityId = ":entity." + entityId;
    }
    List<BOModel> modelList = new ArrayList<BOModel>();
    // An entity is kept only if it passes every non-null filter; name and label use case-sensitive
    // prefix matching.
    for (EntityMeta entity : entities) {
      // 名字
      if (name != null) {
        if (!entity.getName().startsWith(name)) {
          continue;
        }
      }
      if (entityId != null) {
        if (!entity.getIdentifier().endsWith(entityId)) {
          continue;
        }
      }
      if (label != null) {
        if (!entity.getLabel().startsWith(label)) {
          continue;
        }
      }
      BOModel model = new BOModel();
      model.setName(entity.getName());
      model.setLabel(entity.getLabel());
      // The description slot carries the entity's class signature rather than a text description.
      model.setDescription(entity.getClassSignature());
      model.setEntityId(entity.getIdentifier());
      model.setCategoryId(entity.getCategory().getIdentifier());
      modelList.add(model);
    }
    return modelList;
  }
}
