/*
 * Bridges the carousel page tag to HtmlCarouselPane by storing each tag attribute as text and
 * copying it onto the component. In setProperties, an attribute written as a value expression
 * becomes a ValueBinding on the component, and any other text goes into the component's attribute
 * map. The component then reads these bindings and attributes through its own getters. The tag
 * attributes isCircular and isVertical are stored on the component under the names circular and
 * vertical. release clears all stored attributes so the tag instance can be reused.
 */
package com.ralvafen.foundation.web.taglib.carousel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.webapp.UIComponentTag;

public class HtmlCarouselPaneTag extends UIComponentTag {

    /**
     * All fields hold raw attribute text exactly as written in the page, and null means the
     * attribute was absent.
     */
    private String firstVisible;

    private String numVisible;

    private String scrollIncrement;

    private String selectedItem;

    /**
     * Named after the tag attribute. The binding or attribute key it produces on the component is
     * "circular".
     */
    private String isCircular;

    private String isVertical;


    private String navigation;
    
    private String animation;
    
    private String autoPlay;

    private String width;

    @Override
    protected void setProperties( UIComponent component) {

        // Applying these attributes only makes sense for HtmlCarouselPane, so any other component
        // type is rejected before super.setProperties runs.
        if ( !( component instanceof HtmlCarouselPane)) {
            throw new IllegalArgumentException( "Component " + component.getClass().getName() + " is no com.ralvafen.foundation.web.taglib.carousel.HtmlCarouselPane");
        }

        HtmlCarouselPane comp = (HtmlCarouselPane) component;

        super.setProperties( component);
        FacesContext context = getFacesContext();

        if ( animation != null) {
            // A value expression is stored as a binding and evaluated later through the
            // component's getter. Plain text is put into the attribute map as the String given.
            if ( isValueReference( animation)) {
                ValueBinding vb = context.getApplication().createValueBinding( animation);
                comp.setValueBinding( "animation", vb);
            } else {
                comp.getAttributes().put( "animation", animation);
            }
        }
        
        // Absent attributes are skipped, so the component keeps its own fallback, for example the
        // default animation.
        if ( autoPlay != null) {
            if ( isValueReference( autoPlay)) {
                ValueBinding vb = context.getApplication().createValueBinding( autoPlay);
                comp.setValueBinding( "autoPlay", vb);
            } else {
                comp.getAttributes().put( "autoPlay", autoPlay);
            }
        }

        if ( firstVisible != null) {
            if ( isValueReference( firstVisible)) {
                ValueBinding vb = context.getApplication().createValueBinding( firstVisible);
                comp.setValueBinding( "firstVisible", vb);
            } else {
                comp.getAttributes().put( "firstVisible", firstVisible);
            }
        }

        if ( isCircular != null) {
            if ( isValueReference( isCircular)) {
                ValueBinding vb = context.getApplication().createValueBinding( isCircular);
                // The binding is registered as "circular", which is the name
                // HtmlCarouselPane.isCircular looks up, not the tag's "isCircular".
                comp.setValueBinding( "circular", vb);
            } else {
                comp.getAttributes().put( "circular", isCircular);
            }
        }

        if ( isVertical != null) {
            if ( isValueReference( isVertical)) {
                ValueBinding vb = context.getApplication().createValueBinding( isVertical);
                // Registered as "vertical" to match HtmlCarouselPane.isVertical.
                comp.setValueBinding( "vertical", vb);
            } else {
                comp.getAttributes().put( "vertical", isVertical);
            }
        }

        if ( navigation != null) {
            if ( isValueReference( navigation)) {
                ValueBinding vb = context.getApplication().createValueBinding( navigation);
                comp.setValueBinding( "navigation", vb);
            } else {
                comp.getAttributes().put( "navigation", navigation);
            }
        }

        if ( numVisible != null) {
            if ( isValueReference( numVisible)) {
                ValueBinding vb = context.getApplication().createValueBinding( numVisible);
                comp.setValueBinding( "numVisible", vb);
            } else {
                comp.getAttributes().put( "numVisible", numVisible);
            }
        }

        if ( scrollIncrement != null) {
            if ( isValueReference( scrollIncrement)) {
                ValueBinding vb = context.getApplication().createValueBinding( scrollIncrement);
                comp.setValueBinding( "scrollIncrement", vb);
            } else {
                comp.getAttributes().put( "scrollIncrement", scrollIncrement);
            }
        }

        if ( selectedItem != null) {
            if ( isValueReference( selectedItem)) {
                ValueBinding vb = context.getApplication().createValueBinding( selectedItem);
                comp.setValueBinding( "selectedItem", vb);
            } else {
                comp.getAttributes().put( "selectedItem", selectedItem);
            }
        }

        if ( width != null) {
            if ( isValueReference( width)) {
                ValueBinding vb = context.getApplication().createValueBinding( width);
                comp.setValueBinding( "width", vb);
            } else {
                comp.getAttributes().put( "width", width);
            }
        }
    }

    @Override
    public void release() {

        // Every field is reset to null so that a pooled tag instance does not carry attributes
        // over from an earlier use.
        super.release();

        animation = null;
        autoPlay = null;
        firstVisible = null;
        isCircular = null;
        isVertical = null;
        navigation = null;
        numVisible = null;
        scrollIncrement = null;
        selectedItem = null;
        width = null;
    }

    /**
     * Must equal HtmlCarouselPane.COMPONENT_TYPE so the created component is the carousel pane.
     */
    public String getComponentType() {
        return "com.ralvafen.foundation.web.taglib.carousel.HtmlCarouselPane";
    }

    /**
     * Must equal HtmlCarouselPaneRenderer.RENDERER_TYPE so the pane is drawn by that renderer.
     */
    public String getRendererType() {
        return "com.ralvafen.foundation.web.taglib.carousel.HtmlCarouselPaneRenderer";
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getFirstVisible() {
        return firstVisible;
    }

    public void setFirstVisible(String firstVisible) {
        this.firstVisible = firstVisible;
    }

    public String getIsCircular() {
        return isCircular;
    }

    /**
     * The setter name defines the tag attribute "isCircular" that page authors write.
     */
    public void setIsCircular(String isCircular) {
        this.isCircular = isCircular;
    }

    public String getIsVertical() {
        return isVertical;
    }

    /**
     * The setter name defines the tag attribute "isVertical".
     */
    public void setIsVertical(String isVertical) {
        this.isVertical = isVertical;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getNumVisible() {
        return numVisible;
    }

    public void setNumVisible(String numVisible) {
        this.numVisible = numVisible;
    }

    public String getScrollIncrement() {
        return scrollIncrement;
    }

    public void setScrollIncrement(String scrollIncrement) {
        this.scrollIncrement = scrollIncrement;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
