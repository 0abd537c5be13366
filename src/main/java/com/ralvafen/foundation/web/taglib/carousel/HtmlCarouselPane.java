/*
 * Defines a JSF output component for a carousel widget and turns its settings into the JavaScript
 * that builds that widget in the browser. Each setting is read the same way: a locally set value
 * first, then a value binding with the same name, then a default or null. Creating an instance
 * registers the YUI carousel stylesheets and scripts with the resourceHolder bean. saveState and
 * restoreState keep the local settings across requests in one fixed array layout.
 * getClientComponentConfig collects every setting into a JavaScript object literal, which the
 * renderer places in a script block.
 */
package com.ralvafen.foundation.web.taglib.carousel;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class HtmlCarouselPane extends UIOutput implements ClientComponent  {

    /**
     * Same string that HtmlCarouselPaneTag.getComponentType returns, so a page tag resolves to
     * this class.
     */
    public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.carousel.HtmlCarouselPane";

    /**
     * The Integer settings use null to mean "not set locally", which lets their getters fall
     * through to a value binding.
     */
    private Integer firstVisible;

    private Integer numVisible;

    private Integer scrollIncrement;

    private Integer selectedItem;
    
    /**
     * A plain boolean cannot mark "unset", so false here is treated the same as no local value.
     */
    private boolean circular;

    private boolean vertical;


    private String navigation;
    
    private String animation;
    
    private Integer autoPlay;

    private Integer width;

    public HtmlCarouselPane() {
        super();

        // The bean is looked up by name on every construction, so each new instance adds the same
        // four resource paths again.
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean( "resourceHolder");

        rh.addCssResource("/web/js/lib/yui" + "/build/carousel/assets/skins/sam/carousel.css");
        rh.addCssResource("/web/styles/carouselhack.css");
        rh.addJsResource( "/web/js/lib/yui" + "/build/carousel/carousel-min.js");
        rh.addJsResource( "/web/js/resource/widgets/Carousel.js");
    }

    // For all properties, we simply return the local value
    // if set, otherwise we fetch the value from the
    // value binding. In this scheme local state
    // takes precedence over any bound value.

    private static final String DEFAULT_ANIMATION = "speed: 0.5";

    /**
     * A bound value is turned into text with toString, so a binding may produce any type whose
     * text form is a valid JavaScript object body.
     */
    public String getAnimation() {
        
        if ( animation != null) {
            return animation;
        }
        ValueBinding vb = getValueBinding( "animation");
        if ( vb != null) {
            return vb.getValue( getFacesContext()).toString();
        }
        
        // Used when neither a local value nor a binding exists, and placed inside braces by
        // getClientComponentConfig, giving "animation:{speed: 0.5}".
        return DEFAULT_ANIMATION;
    }
    
    public void setAnimation(String animation) {
        this.animation = animation;
    }
    
    public Integer getAutoPlay() {
        
        if ( autoPlay != null) {
            return autoPlay;
        }
        ValueBinding vb = getValueBinding( "autoPlay");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }
        return null;
    }
    
    public void setAutoPlay(Integer autoPlay) {
        this.autoPlay = autoPlay;
    }
    
    
    public Integer getFirstVisible() {

        if ( firstVisible != null) {
            return firstVisible;
        }

        ValueBinding vb = getValueBinding( "firstVisible");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }

        return null;
    }

    public void setFirstVisible(Integer firstVisible) {
        this.firstVisible = firstVisible;
    }
    
    /**
     * Only a local true returns early. A local false falls through to the "circular" binding, so
     * setCircular(false) cannot override a binding that yields true.
     */
    public boolean isCircular() {

        if ( circular) {
            return circular;
        }

        ValueBinding vb = getValueBinding( "circular");
        if ( vb != null) {
            return (Boolean) vb.getValue( getFacesContext());
        }

        return false;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    
    /**
     * Same lookup as isCircular: a local false defers to the "vertical" binding.
     */
    public boolean isVertical() {

        if ( vertical) {
            return vertical;
        }

        ValueBinding vb = getValueBinding( "vertical");
        if ( vb != null) {
            return (Boolean) vb.getValue( getFacesContext());
        }

        return false;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * With no local value and no binding, this returns ids that match the prev and next divs
     * written by HtmlCarouselPaneRenderer. For client id "f:car" it returns
     * "prev:'f:car-prev',next:'f:car-next'".
     */
    public String getNavigation() {

        if ( navigation != null) {
            return navigation;
        }

        ValueBinding vb = getValueBinding( "navigation");
        if ( vb != null) {
            return vb.getValue( getFacesContext()).toString();
        }

        // we want to see some nav buttons
        return "prev:'" + getClientId( getFacesContext()) + "-prev'," +
            "next:'" + getClientId( getFacesContext()) + "-next'"
            ;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }
    
    public Integer getNumVisible() {

        if ( numVisible != null) {
            return numVisible;
        }

        ValueBinding vb = getValueBinding( "numVisible");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }

        return null;
    }

    public void setNumVisible(Integer numVisible) {
        this.numVisible = numVisible;
    }
    
    public Integer getScrollIncrement() {

        if ( scrollIncrement != null) {
            return scrollIncrement;
        }

        ValueBinding vb = getValueBinding( "scrollIncrement");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }

        return null;
    }

    public void setScrollIncrement(Integer scrollIncrement) {
        this.scrollIncrement = scrollIncrement;
    }
    
    public Integer getSelectedItem() {

        if ( selectedItem != null) {
            return selectedItem;
        }

        ValueBinding vb = getValueBinding( "selectedItem");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }

        return null;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }
    
    public Integer getWidth() {

        if ( width != null) {
            return width;
        }

        ValueBinding vb = getValueBinding( "width");
        if ( vb != null) {
            return (Integer) vb.getValue( getFacesContext());
        }

        return null;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public void restoreState(FacesContext facesContext, Object state) {

        // The slot order must match saveState exactly. Slot 0 holds the superclass state, and
        // slots 1 to 10 follow the order in which the fields are written.
        Object[] values = (Object[]) state;

        super.restoreState(facesContext, values[0]);
        animation = (String) values[ 1];
        autoPlay = (Integer) values[ 2];
        // Slots 3 and 9 always hold a Boolean, because saveState autoboxes the primitive fields.
        circular = (Boolean) values[ 3];
        firstVisible = (Integer) values[ 4];
        navigation = (String) values[ 5];
        numVisible = (Integer) values[ 6];
        scrollIncrement = (Integer) values[ 7];
        selectedItem = (Integer) values[ 8];
        vertical = (Boolean) values[ 9];
        width = (Integer) values[ 10];
        
    }

    @Override
    public Object saveState(FacesContext facesContext) {

        // Eleven slots: one for the UIOutput state and one for each of the ten carousel settings.
        // Adding a setting means growing this array and extending both methods in the same order.
        Object[] values = new Object[ 11];

        values[ 0] = super.saveState(facesContext);
        values[ 1] = animation;
        values[ 2] = autoPlay;
        values[ 3] = circular;
        values[ 4] = firstVisible;
        values[ 5] = navigation;
        values[ 6] = numVisible;
        values[ 7] = scrollIncrement;
        values[ 8] = selectedItem;
        values[ 9] = vertical;
        values[ 10] = width;
        
        return values;
    }

    // Implementation of the ClientComponent interface

    public String getClientComponent() {

        // Gives, for example, "new Carousel({id:'car',...})", combining the class name and the
        // config built below.
        String clientComponentConfig = getClientComponentConfig();
        String clientComponentClassName = getClientComponentClassName();
        return "new " + clientComponentClassName + "(" + clientComponentConfig + ")";
    }

    public String getClientLibrarySource() {
        return "";
    }

    public String getClientComponentClassName() {
        return "Carousel";
    }

    /**
     * Reads every setting through its getter, so bindings and defaults apply here too. Example: id
     * "car", client id "f:car", numVisible 3 and nothing else set gives
     * {id:'car',clientId:'f:car',animation:{speed:
     * 0.5},numVisible:3,navigation:{prev:'f:car-prev',next:'f:car-next'}}.
     */
    public String getClientComponentConfig() {

        String id = getId();
        String clientId = getClientId( getFacesContext());
        String animation = getAnimation();
        Integer autoPlay = getAutoPlay();
        Integer firstVisible = getFirstVisible();
        Integer numVisible = getNumVisible();
        Integer scrollIncrement = getScrollIncrement();
        Integer selectedItem = getSelectedItem();
        boolean circular = isCircular();
        boolean vertical = isVertical();
        String navigation = getNavigation();
        Integer width = getWidth();
        
        StringBuffer config = new StringBuffer( 200);

        config.append( "{id:'").append( id);
        config.append( "',clientId:'").append( clientId).append( "'");

        // getAnimation and getNavigation fall back to defaults, so in practice these two entries
        // are emitted unless a value has been set locally to null.
        if ( animation != null) {
            config.append( ",animation:{").append( animation).append("}");
        }
        // A null setting is left out of the literal entirely rather than written as null, so the
        // client-side Carousel sees no such key.
        if ( autoPlay != null) {
            config.append( ",autoPlay:").append( autoPlay);
        }
        if ( firstVisible != null) {
            config.append( ",firstVisible:").append( firstVisible);
        }
        if ( numVisible != null) {
            config.append( ",numVisible:").append( numVisible);
        }
        if ( scrollIncrement != null) {
            config.append( ",scrollIncrement:").append( scrollIncrement);
        }
        if ( selectedItem != null) {
            config.append( ",selectedItem:").append( selectedItem);
        }
        // Booleans are emitted only when true, as ",isCircular:true". A false value is left out.
        if ( circular) {
            config.append( ",isCircular:").append( circular);
        }
        if ( vertical) {
            config.append( ",isVertical:").append( vertical);
        }
        if ( navigation != null) {
            config.append( ",navigation:{").append( navigation).append( "}");
        }
        if ( width != null) {
            config.append( ",width:").append( width);
        }

        return config.append("}").toString();
    }

}
