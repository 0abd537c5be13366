/*
 * Loads the category tree from the database when this class is first used and keeps it in two
 * static maps: every category keyed by its URI, and the domain-level ones on their own.
 * buildCategoryMap turns each row into a category meta and links each non-domain row to a parent
 * already in the map. It then adds an "unknown" domain and gives every domain and module an
 * "unknown" child. getCategories and getDomains return those maps themselves, and reload swaps in
 * fresh maps before rebuilding them. getProviders reads provider rows through the current
 * Hibernate session on each call.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.CategoryModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.orm.DBReader;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.MetaProvider;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 
 * the impament of class <code>ConfigIntialize</code>
 *
 */
public final class ConfigInitializedByDB implements ConfigIntialize {
    /**
     * log
     */
    private static Log log = Log.getLogger(ConfigInitializedByDB.class);

    /**
     * Only domain-level categories, including the synthetic "unknown" domain, keyed by identifier.
     */
    private static Map<String, CategoryMeta> categoryCacheById = new HashMap<String, CategoryMeta>();

    /**
     * Every category keyed by identifier, including the synthetic "unknown" ones and rows whose
     * parent was not found.
     */
    private static Map<String, CategoryMeta> allMap = new HashMap<String, CategoryMeta>();

    static {
        // Runs at class load, so the first use of this class reads the database; an exception
        // thrown here fails class initialization.
        buildCategoryMap();
    }

    /**
     * Returns the live map, not a copy; after reload it is no longer the map in use.
     */
    public Map<String, CategoryMeta> getCategories() {
        return allMap;
    }

    private static void buildCategoryMap() {
        List<CategoryModel> models = DBReader.readCategoryFromDB();
        for (CategoryModel model : models) {
            CategoryMetaBuilder category = buildCategory(model);
            String key = category.getIdentifier();
            allMap.put(key, category);
            debug("cache " + category.getCategoryLevel() + " : " + key);
            // Domains are roots, while any other level must find its parent by URI among the rows
            // already put, so rows have to arrive parents first.
            if (category.getCategoryLevel().equals(CategoryLevel.DOMAIN)) {
                categoryCacheById.put(key, category);
            } else {
                CategoryMetaBuilder pc = (CategoryMetaBuilder) allMap
                        .get(model.getParentUri());
                // The orphan was already put into allMap above, so it can still be found by
                // identifier but is attached to no parent.
                if (pc == null) {
                    debug("category data error :" + category.getIdentifier()
                            + "'s parent [" + model.getParentUri()
                            + "] dos not exist.");
                    continue;
                }
                pc.addChild(category);
                category.setParent(pc);
                debug("add " + key + " to " + pc.getIdentifier());
            }
        }

        // Added before putUnknowCategory so that this domain also receives an unknown module and
        // an unknown category.
        CategoryMetaBuilder unkownDomain = buildUnknowCategory(CategoryLevel.DOMAIN);
        unkownDomain.setIdentifier("unknown");
        categoryCacheById.put(unkownDomain.getIdentifier(), unkownDomain);
        allMap.put(unkownDomain.getIdentifier(), unkownDomain);

        putUnknowCategory();
    }

    private static void putUnknowCategory() {
        Collection<CategoryMeta> categories = allMap.values();
        // The loop below puts into allMap, and iterating the live values view while doing so would
        // throw ConcurrentModificationException; taking a snapshot first also keeps the new
        // unknown modules from being visited and given a second unknown child.
        Collection<CategoryMeta> cates = new ArrayList<CategoryMeta>();
        for (CategoryMeta category : categories) {
            cates.add(category);
        }
        for (CategoryMeta category : cates) {
            // A domain gets an unknown module, and that module gets an unknown category, e.g. fin
            // gives fin.unknown and fin.unknown.unknown; a module m gets only m.unknown, and
            // CATEGORY-level rows get nothing.
            if (category.getCategoryLevel().equals(CategoryLevel.DOMAIN)) {
                CategoryMetaBuilder c = (CategoryMetaBuilder) category;
                CategoryMetaBuilder unknownModule = addUnknownChild(c);
                allMap.put(unknownModule.getIdentifier(), unknownModule);

                CategoryMetaBuilder unknownCategory = addUnknownChild(unknownModule);
                allMap.put(unknownCategory.getIdentifier(), unknownCategory);
            } else if (category.getCategoryLevel().equals(CategoryLevel.MODULE)) {
                CategoryMetaBuilder c = (CategoryMetaBuilder) category;
                CategoryMetaBuilder unknownCategory = addUnknownChild(c);
                allMap.put(unknownCategory.getIdentifier(), unknownCategory);
            }
        }
    }

    /**
     * Attaches the child through setUnknowCategory, not addChild; the child sits one level below
     * its parent (a domain gets a module, anything else gets a category), and its identifier is
     * the parent's identifier plus ".unknown".
     */
    private static CategoryMetaBuilder addUnknownChild(CategoryMetaBuilder meta) {
        CategoryMetaBuilder child;
        if (meta.getCategoryLevel() == CategoryLevel.DOMAIN) {
            child = buildUnknowCategory(CategoryLevel.MODULE);
        } else {
            child = buildUnknowCategory(CategoryLevel.CATEGORY);
        }
        meta.setUnknowCategory(child);

        child.setParent(meta);
        child.setIdentifier(meta.getIdentifier() + "." + child.getName());
        return child;
    }

    /**
     * Sets no identifier; each caller assigns one afterwards.
     */
    public static CategoryMetaBuilder buildUnknowCategory(CategoryLevel level) {
        CategoryMetaBuilder cate = new CategoryMetaImpl();
        cate.setCategoryLevel(level);
        cate.setName("unknown");
        return cate;
    }

    /**
     * The row's URI becomes the identifier used as the map key, and the design phase is always
     * CORE.
     */
    private static CategoryMetaBuilder buildCategory(CategoryModel model) {
        debug("build Category " + model.getUri());
        CategoryMetaBuilder category = new CategoryMetaImpl();
        category.setLabel(model.getLabel());
        category.setName(model.getName());
        category.setDesignPhase(MetaDesignPhase.CORE);
        category.setDescription(model.getDescription());
        category.setCategoryLevel(model.getLevel());
        category.setIdentifier(model.getUri());
        category.setDbId(model.getId());

        return category;
    }

    public Map<String, String> getProviders() {
        Session se = HibernateSessionManager3.currentSession();
        // HQL that selects every row of the mapped provider class, named by the class's full name.
        String hql = "from "
                + MetaProvider.class
                        .getName();
        Query q = se.createQuery(hql);
        @SuppressWarnings("unchecked")
        List<MetaProvider> list = (List<MetaProvider>) q.list();
        Map<String, String> map = new HashMap<String, String>();
        for (MetaProvider prvd : list) {
            com.ralvafen.pub.ccp.meta.metaservice.internal.model.MetaProvider p = new com.ralvafen.pub.ccp.meta.metaservice.internal.model.MetaProvider();
            p.setImplement(prvd.getImplement());
            p.setName(prvd.getName());
            p.setIsDefault(prvd.getIsDefault());
            // A row whose flag equals 1 only sets the defaultProvider entry and its names are
            // ignored; if several rows are flagged, the last one read wins.
            if (new Long(1L).equals(p.getIsDefault())) {
                map.put("defaultProvider", p.getImplement());
                continue;
            }
            // Names are split on commas but not trimmed, so "a, b" maps the keys "a" and " b";
            // blank pieces are skipped, and a later row with the same name overwrites an earlier
            // one.
            String[] names = p.getName().split(",");
            for (String s : names) {
                if (s == null || s.trim().length() <= 0)
                    continue;
                map.put(s, p.getImplement());
            }
        }

        return map;
    }

    private static void debug(Object obj) {
        log.debug(obj);
    }

    public Map<String, CategoryMeta> getDomains() {
        return categoryCacheById;
    }

    /**
     * Fresh maps are assigned before the rebuild, so maps handed out earlier keep the old tree.
     */
    public void reload() {
        categoryCacheById = new HashMap<String, CategoryMeta>();

        allMap = new HashMap<String, CategoryMeta>();

        buildCategoryMap();
    }
}
