/*
 * Holds one module's categories by name in insertion order. On adding, it pushes its module and
 * domain names into the category and through it into the category's parameters.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one module of a domain, by category name.
 */
public class Module {

    private final String name;
    private final String domain;
    private final Map<String, Category> categories = new LinkedHashMap<String, Category>();

    public Module(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public Category getCategory(String categoryName) {
        return categories.get(categoryName);
    }

    public void addCategory(Category category) {
        category.setModule(name, domain);
        // A category with the same name replaces the earlier one but keeps that one's place in the
        // order.
        categories.put(category.getName(), category);
    }

    /** true when no category holds a parameter. */
    public boolean isEmpty() {
        // Also true when there are no categories at all; categories that exist but hold no
        // parameters don't count.
        for (Category c : categories.values()) {
            if (!c.getParameters().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
