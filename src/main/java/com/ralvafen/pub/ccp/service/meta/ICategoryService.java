package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

/**
 * Category Service
 */
public interface ICategoryService
{

    /**
     * This is the name used for an unknown category.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * 获取目录树结构体,第一层，只是树干（模块），并不包含子目录
     * @return
     */
    public Collection<CategoryMeta> getCategories();

    /**
     * The names presumably walk the category path from the top level downward.
     */
    public CategoryMeta getCategoryMeta(String... names);
    
    /**
     * 根据分类名查找分类
     * 
     * @param name
     * @return
     */
    public CategoryMeta getCategoryMeta(String name);

    /**
     * 根据分类名和分类层级查找分类
     * 
     * @param name
     * @param categoryLevel
     * @return
     */
    public CategoryMeta getCategoryMeta(String name, CategoryLevel categoryLevel);

    /**
     * This returns the category names that belong to the given module.
     */
    public String[] getCategoryArray(String moduleName);

}
