/*
 * Holds seven text fields for a navigation bar image and its page, with plain accessors. No field
 * is parsed or checked here.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.form;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of a navigation bar image and the page it belongs to; ids are kept as text.
 */
public class PageForm extends GenericForm {

    /**
     * Text form of the image id, stored as given, including empty or null.
     */
    private String imageId;
    /**
     * Text here, while TNbiCategory holds categoryId as a Long, so a blank or non-numeric value
     * stays as typed in this form.
     */
    private String categoryId;
    /**
     * Stored as text with no parsing, like the other ids.
     */
    private String moduleId;
    /**
     * Kept exactly as given, with no checks on its form.
     */
    private String imageUrl;
    private String location;
    /**
     * Text form of the page id, which pageName accompanies.
     */
    private String pageId;
    private String pageName;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
