package com.ralvafen.foundation.app.navigationbar.ctrl.form;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of a navigation bar category: id (empty for a new one) and name.
 */
public class CategoryForm extends GenericForm {

    /**
     * Kept as text, so a blank or non-numeric id reaches the reading code unchanged; any
     * conversion to a number happens there.
     */
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
