/*
 * Adds setters to a category meta for the identifier, the category level and the fallback category
 * that CategoryMetaImpl returns for unknown subcategory names.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;

public interface CategoryMetaBuilder extends MetaElementBuilder, CategoryMeta {
    public void setIdentifier(String identifier);

    public void setCategoryLevel(CategoryLevel level);
    public void setUnknowCategory(CategoryMeta unknownCategory);
}
