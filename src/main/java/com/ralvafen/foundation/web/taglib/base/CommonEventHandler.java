/*
 * Shared event listener methods for input components: changeUpdate looks up the source component's
 * id in the view-scoped "automatic_change_update" map and adds the mapped value as an Ajax
 * partial-update target, setValueChangedFlag stores a "valueChanged_"-prefixed flag set to true in
 * DataContext, and redirectURL reads "commonRedirectURL" from DataContext.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.lang.StringUtils;

/**
 * <p> Title: Superclass for EventHandlers</p>
 * <p> Description: Define common method for EventHandlers</p>
 */

public class CommonEventHandler {

   public static String getValueChangedFlagPrefix(){
       return PREFIX_VALUE_CHANGED_FLAG;
   }

    public void changeUpdate(OnChangeEvent event) {
        String sourceId = event.getComponent().getId();
        FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
        Map datas = (Map)viewRoot.getViewScope().get("automatic_change_update");
        // Returns quietly when the view has no map or the map has no entry for this component, so
        // no partial update is added.
        if ((datas == null) || (datas.get(sourceId)) == null) {
            return;
        }
        AjaxUtils.addPartialUpdateTarget((String) datas.get(sourceId));
    }

    public void setValueChangedFlag(ValueChangeEvent event){
        // The event source must be an EBaoUIInputBase or the cast throws ClassCastException; a
        // blank flag name records nothing.
        String changeFlag = ((EBaoUIInputBase)event.getComponent()).getValueChangedFlag();
         if (StringUtils.isNotBlank(changeFlag)) {
             DataContext.put(PREFIX_VALUE_CHANGED_FLAG+changeFlag, true);
         }
    }

    public String redirectURL() {
        return (String)DataContext.get("commonRedirectURL");
    }

    private static final String PREFIX_VALUE_CHANGED_FLAG = "valueChanged_";
}
