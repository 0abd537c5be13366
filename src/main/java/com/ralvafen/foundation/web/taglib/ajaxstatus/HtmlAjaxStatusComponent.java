/*
 * A JSF component describing a status panel with optional start, complete and error facets and a
 * matching client-side AjaxStatus widget. Each attribute getter returns a directly set value
 * first, then a value binding of the same name, then a fixed default. HtmlAjaxStatusRender reads
 * these getters to write the panel markup and calls getClientComponent, which joins the client id
 * and getClientComponentConfig into a JavaScript constructor expression. saveState and
 * restoreState carry the eight attribute fields across requests and must keep the same array
 * slots.
 */
package com.ralvafen.foundation.web.taglib.ajaxstatus;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlAjaxStatusComponent extends UIComponentBase implements ClientComponent {
    
    /** Only the "start", "complete" and "error" facets are supported */
    static final String[] FACETS = {"start", "complete", "error"};
    
    /**
     * A display position equal to this value makes getClientComponentConfig emit fixedcenter:true,
     * and getDisplayPosition returns it when nothing is set.
     */
    static final Integer CENTER = new Integer(0x01);

    /**
     * Any position not equal to CENTER, this one included, anchors the panel to the top-right of
     * document.body in the client config.
     */
    static final Integer TOP_RIGHT = new Integer(0x02);

    /**
     * isModal and isGloble fall back to these when neither a set value nor a binding exists.
     */
    static final boolean DEFAULT_MODAL = true;

    static final boolean DEFAULT_GLOBLE = false;
    
    /** The needed attributes */
    
    private String style;
    
    private String styleClass;

    private Integer displayPosition;

    private String onstart;

    private String oncomplete;

    private String onerror;

    private Boolean modal;

    private Boolean globle;
    
    /**
     * Each instance registers the container stylesheet with the resourceHolder bean, so any page
     * using this component pulls in that CSS.
     */
    public HtmlAjaxStatusComponent() {
        // register the container style sheet
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");;
        rh.addCssResource("/web/js/lib/yui/build/container/assets/skins/sam/container.css");
    }

    public String getFamily() {
        return "javax.faces.Output";
    }

    public String getStyle() {
        // if style has been set by property return it
        if(StringUtils.isNotBlank(this.style)){
            return this.style;
        }
        
        ValueBinding vb = getValueBinding("style");
        return vb != null ? (String) vb.getValue(getFacesContext()) : "display:none";
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleClass() {
        // if styleClass has been set by property return it
        if(StringUtils.isNotBlank(this.styleClass)){
            return this.styleClass;
        }
        
        ValueBinding vb = getValueBinding("styleClass");
        // The default has the same value as AjaxStatusStyleClass.AJAX_STATUS_PANEL_STYLE_CLASS.
        return vb != null ? (String) vb.getValue(getFacesContext()) : "ef-ajax-status-panel";
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public Integer getDisplayPosition() {
        // if displayPosition has been set by property return it
        if(this.displayPosition!=null){
            return this.displayPosition;
        }
        
        ValueBinding vb = getValueBinding("displayPosition");
        // The binding value is cast to Integer, so a displayPosition expression must yield an
        // Integer.
        return vb != null ? (Integer) vb.getValue(getFacesContext()) : CENTER;
    }

    public void setDisplayPosition(Integer displayPosition) {
        this.displayPosition = displayPosition;
    }

    public String getOncomplete() {
        // if oncomplete has been set by property return it
        if(StringUtils.isNotBlank(this.oncomplete)){
            return this.oncomplete;
        }
        
        ValueBinding vb = getValueBinding("oncomplete");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setOncomplete(String oncomplete) {
        this.oncomplete = oncomplete;
    }

    public String getOnerror() {
        // if onerror has been set by property return it
        if(StringUtils.isNotBlank(this.onerror)){
            return this.onerror;
        }
        
        ValueBinding vb = getValueBinding("onerror");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setOnerror(String onerror) {
        this.onerror = onerror;
    }

    public String getOnstart() {
        // if onstart has been set by property return it
        if(StringUtils.isNotBlank(this.onstart)){
            return this.onstart;
        } 
        
        ValueBinding vb = getValueBinding("onstart");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setOnstart(String onstart) {
        this.onstart = onstart;
    }

    public boolean isModal() {
        // if modal has been set by property return it
        if(this.modal!=null){
            return this.modal;
        }
        
        ValueBinding vb = getValueBinding("modal");
        // A binding must yield a Boolean; its value is unboxed here.
        return vb != null ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : DEFAULT_MODAL;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public boolean isGloble() {
        // if globle has been set by property return it
        if(this.globle!=null){
            return this.globle;
        }
        
        ValueBinding vb = getValueBinding("globle");
        return vb != null ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : DEFAULT_GLOBLE;
    }

    public void setGloble(boolean globle) {
        this.globle = globle;
    }

    /**
     * Slot order must mirror saveState: index 0 holds the superclass state, indexes 1 to 8 the
     * attributes in field declaration order.
     */
    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        this.style = (String) values[1];
        this.styleClass = (String) values[2];
        this.displayPosition = (Integer) values[3];
        this.onstart = (String) values[4];
        this.oncomplete = (String) values[5];
        this.onerror = (String) values[6];
        this.modal = (Boolean) values[7];
        this.globle = (Boolean) values[8];
    }

    /**
     * Stores the raw fields rather than getter results, so bindings are evaluated again after a
     * restore instead of being frozen.
     */
    public Object saveState(FacesContext context) {
        Object values[] = new Object[9];
        values[0] = super.saveState(context);
        values[1] = this.style;
        values[2] = this.styleClass;
        values[3] = this.displayPosition;
        values[4] = this.onstart;
        values[5] = this.oncomplete;
        values[6] = this.onerror;
        values[7] = this.modal;
        values[8] = this.globle;
        return values;
    }

    /**
     * For client id form:status this gives new AjaxStatus('form:status',
     * {visible:false,modal:true,fixedcenter:true}) when the defaults apply.
     */
    public String getClientComponent() {
        return "new " + getClientComponentClassName() + "('" + getClientId(FacesContext.getCurrentInstance())
                + "', " + getClientComponentConfig() + ")";
    }

    public String getClientComponentClassName() {
        return "AjaxStatus";
    }

    /**
     * With defaults (modal true, globle false, CENTER) the steps append {visible:false, then
     * ,modal:true, skip globle, add ,fixedcenter:true and close, giving
     * {visible:false,modal:true,fixedcenter:true}.
     */
    public String getClientComponentConfig() {
        StringBuffer config = new StringBuffer(100);
        config.append("{visible:false");
        boolean modal = isModal();
        config.append(",modal:" + modal);
        boolean _globle = isGloble();
        // globle is written only when true, so by default the client config lacks the key instead
        // of holding false.
        if (_globle) {
            config.append(",globle:" + _globle);
        }
        Integer displayMode = getDisplayPosition();
        // CENTER.equals returns false for a null position from a binding, so null falls into the
        // top-right branch.
        if (CENTER.equals(displayMode)) {
            config.append(",fixedcenter:true");
        }
        else {
            // Aligns the panel's top-right corner with the body's and realigns it on beforeShow
            // and windowResize.
            config.append(",context: [document.body, 'tr', 'tr', ['beforeShow', 'windowResize']]");
            config.append(",fixedcenter:false");
        }
        config.append("}");
        return config.toString();
    }

    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/AjaxStatus.js";
    }
}
