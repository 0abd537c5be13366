/*
 * On a change event, looks up the id of the component that fired it in the view-scope map
 * "automatic_change_update", and registers the mapped id as an ajax partial-update target; if the
 * map or the entry is missing, it does nothing.
 */
package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;

import java.util.Map;

import javax.faces.context.FacesContext;

public class FrameWorkBean {
    
    public void changeUpdate(OnChangeEvent evt) {

        String sourceId = evt.getComponent().getId();
        // The cast fails with a ClassCastException unless the view root is a FacesOneUIViewRoot.
        FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot)FacesContext.getCurrentInstance().getViewRoot();
        Map datas = (Map)viewRoot.getViewScope().get("automatic_change_update");

        if (datas == null) {
            return;
        }
        if (datas.get(sourceId) == null) {
            return;
        }
        AjaxUtils.addPartialUpdateTarget((String) datas.get(sourceId));
    }
}
