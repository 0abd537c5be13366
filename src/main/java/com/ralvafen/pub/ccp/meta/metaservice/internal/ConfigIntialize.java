/*
 * Contract for supplying the domain map, the category map and the provider name to implementation
 * map, with reload to rebuild them.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.CategoryMeta;

import java.util.Map;

/**
 * 
 * configure intialize interface
 * 
 */
public interface ConfigIntialize {

    public Map<String, CategoryMeta> getDomains();

    public Map<String, CategoryMeta> getCategories();

    public Map<String, String> getProviders();

    public void reload();
}
