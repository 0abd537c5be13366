/*
 * Resolves dotted category ids such as "a.b.c" against category metadata that
 * ConfigInitializedByDB loads into static maps. initialize must run before any lookup. Lookups
 * drop any ":suffix", try the full id in the all-categories map, and otherwise walk the id level
 * by level, using unknown-category fallbacks for missing parts.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.meta.util.Utils;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;

import java.util.Collection;
import java.util.Map;

public class CategoryService implements ICategoryService {
    static {
        // Runs ServiceLoader.load once, when the class is first initialised.
        ServiceLoader.load();
    }

    private static Map<String, CategoryMeta> categoriesCacheByIdentifier;
    private static Map<String, CategoryMeta> allCategories;
    private static CategoryMetaBuilder root;

    public static void initialize() {
        ConfigIntialize initializer = new ConfigInitializedByDB();
        categoriesCacheByIdentifier = initializer.getDomains();
        allCategories = initializer.getCategories();
        root = new CategoryMetaImpl();
        // The "unknown" entry is removed from the top-level map, so it never becomes a regular
        // root child and is reached only through the root's fallback.
        CategoryMeta unknowDomain = categoriesCacheByIdentifier.remove("unknown");
        root.setUnknowCategory(unknowDomain);
        for (CategoryMeta c : categoriesCacheByIdentifier.values()) {
            root.addChild(c);
        }
    }
    
    /**
     * After clear, any lookup hits the nulled maps and fails with NullPointerException until
     * initialize runs again.
     */
    static void clear(){
        categoriesCacheByIdentifier = null;
        allCategories = null;
        root = null;
        new ConfigInitializedByDB().reload();
    }
    
    /**
     * @see com.ralvafen.pub.ccp.service.meta.ICategoryService#getCategoryMeta(java.lang.String[])
     */
    @Override
    public CategoryMeta getCategoryMeta(String... category) {
        if (category == null || category.length == 0) {
            return null;
        }
        return getCategoryMeta(true, category);
    }

    private CategoryMeta getCategoryMeta(boolean forward, String... category) {
        CategoryMeta meta = null;
        if (forward) {
            // The single-String lookup called here already falls back to the level walk when the
            // joined id is missing.
            String realId = array2String(category, category.length);
            meta = this.getCategoryMeta(realId);
            if (meta != null) {
                return meta;
            }
        }
        // Worked walk: suppose the parts are a, b and x, "a" and "a.b" exist, and "a.b.x" does
        // not. The loop finds "a.b" at i=1 and misses at i=2. It then fetches "a.b" again and asks
        // it for subcategory x. The result is x itself or the fallback of "a.b".
        String[] idx = this.getCategoryArray(array2String(category,
                category.length));
        int i;
        for (i = 1; i < idx.length && idx[i] != null; i++) {
            meta = this.getCategoryMeta(idx[i], false);
            if (meta == null) {
                break;
            }
        }

        if (meta == null) {
            // idx[i - 1] is the deepest prefix found, or idx[0] when the first level fails; for a
            // single-part id the loop never runs and this lookup alone decides the result.
            meta = this.getCategoryMeta(idx[i - 1], false);
            for (int j = i; j < idx.length && idx[j] != null; j++) {
                meta = meta.getSubCategoryByName(category[j]);
            }
        }
        return meta;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.ICategoryService#getCategories()
     */
    @Override
    public Collection<CategoryMeta> getCategories() {
        return root.getSubCategory();
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.ICategoryService#getCategoryMeta(java.lang.String)
     */
    @Override
    public CategoryMeta getCategoryMeta(String categoryId) {
        Utils.assertNotNull(categoryId, "categoryId",
                "getCategoryMeta(String categoryId)");
        return this.getCategoryMeta(categoryId, true);
    }

    private CategoryMeta getCategoryMeta(String categoryId, boolean forward) {
        String realId = this.getRealId(categoryId);
        CategoryMeta cate = allCategories.get(realId);
        // A miss with forward set restarts as a level walk over the dot-separated parts. Without
        // forward, a missing id with no dot resolves through the root's subcategory lookup, which
        // yields the root fallback. A missing dotted id returns null.
        if (cate == null && forward) {
            String[] idx = this.getRealId(categoryId).split("\\.");
            return getCategoryMeta(false, idx);
        }else if (cate == null && realId.indexOf(".") == -1){
            return root.getSubCategoryByName("unknown");
        }
        return cate;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.ICategoryService#getCategoryMeta(java.lang.String,
     *      com.ralvafen.pub.ccp.service.meta.CategoryLevel)
     */
    @Override
    public CategoryMeta getCategoryMeta(String categoryId, CategoryLevel level) {
        if (Utils.isNullKey(categoryId)) {
            return null;
        }
        if (level == null) {
            return this.getCategoryMeta(categoryId);
        }
        String realId = this.getRealId(categoryId);
        String[] idx = realId.split("\\.");
        // For example, "a.b.c:x" at level number 2 is cut to "a.b", while an id with fewer parts
        // than the level number gives null.
        if (idx.length < level.getLevelNumber()) {
            return null;
        }
        realId = array2String(idx, level.getLevelNumber());
        return this.getCategoryMeta(realId);
    }

    private String getRealId(String categoryId) {
        String realId = categoryId;
        // Only the text before the first colon names the category: "a.b:field" becomes "a.b".
        int mIndex = categoryId.indexOf(":");
        if (mIndex > -1) {
            realId = categoryId.substring(0, mIndex);
        }
        return realId;
    }

    /**
     * length must be at least 1, because substring(1) strips the leading dot and fails on an empty
     * buffer.
     */
    private String array2String(String[] parts, int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(".").append(parts[i]);
        }
        return sb.substring(1);
    }

    @Override
    public String[] getCategoryArray(String categoryId) {
        String realId = this.getRealId(categoryId);
        // The result always has three slots of cumulative prefixes: "a.b.c.d" gives a, a.b and
        // a.b.c, and "a" gives a, null and null. A blank id leaves all three slots null.
        String[] idx = new String[3];
        if (realId == null || realId.trim().length() == 0) {
            return idx;
        }
        String[] idx2 = realId.split("\\.");
        int len = idx2.length > 3 ? 3 : idx2.length;
        idx[0] = idx2[0];
        for (int i = 1; i < len; i++) {
            idx[i] = idx[i - 1] + "." + idx2[i];
        }
        return idx;
    }
}
