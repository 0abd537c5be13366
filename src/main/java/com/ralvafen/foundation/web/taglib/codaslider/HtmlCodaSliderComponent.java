/*
 * Panel stack component for a coda slider. Its constructor registers the jQuery, slider and easing
 * scripts and a stylesheet with the resourceHolder bean. Each of its four attributes resolves from
 * a locally set field first, then a value binding, then a default. getClientComponent builds the
 * expression new CodaSlider({...}), which HtmlCodaSliderRenderer assigns to a page variable named
 * after the component id, and next() later queues a call on that same variable. saveState and
 * restoreState carry the four fields alongside the parent state.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.myfaces.custom.panelstack.HtmlPanelStack;

/**
 * This component render a panel stack with coda slider effect.
 */
public class HtmlCodaSliderComponent extends HtmlPanelStack implements ClientComponent{
    public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.codaslider";

    private Integer width;
    private Integer height;
    private String styleClass;
    private Integer easeTime;
    
    /**
     * Every new instance adds the same four scripts and one stylesheet to the holder.
     */
    public HtmlCodaSliderComponent(){
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean(
                "resourceHolder");
        rh.addJsResource("/web/js/lib/jquery/jquery-1.3.2.min.js");
        rh.addJsResource("/web/js/lib/coda-slider/coda-slider.1.1.1.js");
        rh.addJsResource("/web/js/lib/coda-slider/jquery-easing.1.2.pack.js");
        rh.addJsResource("/web/js/lib/coda-slider/jquery-easing-compatibility.1.2.pack.js");
        rh.addCssResource("/web/js/lib/coda-slider/codaslider.css");
    }
     
    public Integer getHeight() {
        if(null != this.height){
            return this.height;
        }
        ValueBinding vb=this.getValueBinding("height");
        Integer h=vb !=null ? (Integer)vb.getValue(getFacesContext()) : null;
        // A value set through the setter wins over a binding, and a missing or null binding yields
        // 960.
        return h != null ? h: 960;
    }
    public void setHeight(final Integer height) {
        this.height = height;
    }
    public Integer getWidth() {
        if(null != this.width){
            return this.width;
        }
        ValueBinding vb=this.getValueBinding("width");
        Integer w=vb !=null ? (Integer)vb.getValue(getFacesContext()) : null;
        // Same lookup order as getHeight, with a default of 480.
        return w != null ? w: 480;
    }
    public void setWidth(final Integer width) {
        this.width = width;
    }
    public String getStyleClass() {
        if(null != this.styleClass){
            return this.styleClass;
        }
        ValueBinding vb=this.getValueBinding("styleClass");
        return vb !=null ? (String)vb.getValue(getFacesContext()) : null;
    }
    public void setStyleClass(final String styleClass) {
        this.styleClass = styleClass;
    }
    public Integer getEaseTime() {
        if(null != this.easeTime){
            return this.easeTime;
        }
        ValueBinding vb=this.getValueBinding("easeTime");
        // There is no default here; null keeps easeTime out of the client config.
        return vb !=null ? (Integer)vb.getValue(getFacesContext()) : null;
    }
    public void setEaseTime(final Integer easeTime) {
        this.easeTime = easeTime;
    }
    public void restoreState(FacesContext context, Object state){
        // Array positions must match saveState: 0 parent state, 1 height, 2 width, 3 styleClass, 4
        // easeTime; reordering one side alone would put values into the wrong fields or fail a
        // cast.
        final Object[] values=(Object[]) state;
        super.restoreState(context, values[0]);
        this.height=(Integer) values[1];
        this.width=(Integer) values[2];
        this.styleClass=(String)values[3];
        this.easeTime=(Integer) values[4];
    }
    public Object saveState(FacesContext context) {
        final Object[] values=new Object[5];
        values[0]=super.saveState(context);
        values[1]=this.height;
        values[2]=this.width;
        values[3]=this.styleClass;
        values[4]=this.easeTime;
        return values;
    }

    public String getClientComponent(){
        return "new " + getClientComponentClassName()
        + "(" + getClientComponentConfig() + ");";
    }

    public String getClientComponentClassName(){
        return "CodaSlider";
    }

    public String getClientComponentConfig(){

        final StringBuffer config = new StringBuffer(100);
        // Every value is quoted, so numbers reach the script as strings; with id slider, client id
        // f:slider and nothing else set, this builds {id:'slider', clientId:'f:slider',
        // height:'960', width:'480'}.
        config.append("{id:'").append(getId());
        config.append("', clientId:'").append(getClientId(getFacesContext()));
        config.append("', height:'").append(getHeight());
        config.append("', width:'").append(getWidth()).append("'");
        if(null != getEaseTime()){
            config.append(", easeTime:'").append(getEaseTime()).append("'");
        }
        if(null != getStyleClass()){
            config.append(", styleClass:'").append(getStyleClass()).append("'");
        }
        config.append("}");

        return config.toString();
    }

    public String getClientLibrarySource(){
        return "/web/js/resource/widgets/CodaSlider.js";
    }

    public void next(){
        // The variable named after the id exists only once the renderer's inline script has run,
        // so this call applies to a slider already rendered on the page.
        String next=getId()+".next();";
        AjaxContext.addAjaxScript(next);
    }
    
}
