/*
 * JSP tag handler for the flash component. The container sets the four string attributes, and
 * setProperties copies them onto the component created for the component and renderer types below.
 * release clears them so a pooled tag instance carries no values into its next use.
 */
package com.ralvafen.foundation.web.taglib.flash;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;

import org.apache.myfaces.shared_impl.taglib.UIComponentTagUtils;

/**
 * <p> Tag Class of FlashComponent. </p>
 * 
 */
public class FlashTag extends UIComponentTag {

    private String src;

    private String dataSource;

    private String width;

    private String height;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * This string equals HtmlFlashComponent.COMPONENT_TYPE, which ties the tag to that component
     * class.
     */
    public String getComponentType() {
        return "com.ralvafen.foundation.taglibs.FlashComponent";
    }

    public String getRendererType() {
        return "com.ralvafen.foundation.taglibs.FlashRenderer";
    }

    public void release() {
        super.release();
        src = null;
        dataSource = null;
        width = null;
        height = null;
    }

    protected void setProperties(UIComponent uiComponent) {
        super.setProperties(uiComponent);
        // For an EL expression, UIComponentTagUtils installs a value binding, and for plain text,
        // it sets the value directly. HtmlFlashComponent relies on this, because it derives bean
        // and method names only from a dataSource binding.
        UIComponentTagUtils.setStringProperty(getFacesContext(), uiComponent,
                "src", src);
        UIComponentTagUtils.setStringProperty(getFacesContext(), uiComponent,
                "dataSource", dataSource);
        UIComponentTagUtils.setStringProperty(getFacesContext(), uiComponent,
                "width", width);
        UIComponentTagUtils.setStringProperty(getFacesContext(), uiComponent,
                "height", height);
    }
}
