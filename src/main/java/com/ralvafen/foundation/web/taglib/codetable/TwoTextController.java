/*
 * Action listeners for a lookup dialog tied to a code-table component. Each listener reads
 * component ids from attributes on the button that fired the event, finds those components in the
 * current view, and marks them for ajax re-rendering. find shows the dialog. select copies the id
 * of the data-table row the user picked into the code-table component, hides the dialog both on
 * the server and in the browser, and refreshes the component and panel.
 */
package com.ralvafen.foundation.web.taglib.codetable;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.datatable.DataTable;
import com.ralvafen.foundation.web.taglib.dialog.Dialog;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

public class TwoTextController {
    
    public void find(ActionEvent event) {
        UIComponent findBtn = event.getComponent();
       String dialogId = (String)findBtn.getAttributes().get("dialogId");
       String updatePanelId = (String)findBtn.getAttributes().get("updatePanelId");
       
       Dialog dialog = (Dialog)FacesHelper.getCurrentInstance().findComponent(dialogId);
       // Setting rendered to true includes the dialog in the next render; the partial update
       // target below makes its panel be redrawn.
       dialog.setRendered(true);
       	AjaxUtils.addPartialUpdateTarget(updatePanelId);
        
    }
    
    public void search(ActionEvent event) {
    }
    
    public void select(ActionEvent event) {
        UIComponent selectBtn = event.getComponent();
        String codeTableId = (String)selectBtn.getAttributes().get("codeTableId");
        String dialogId = (String)selectBtn.getAttributes().get("dialogId");
        String updatePanelId = (String)selectBtn.getAttributes().get("updatePanelId");
        String dataTableId = (String)selectBtn.getAttributes().get("dataTableId");

        DataTable dataTableComp = (DataTable)FacesHelper.getCurrentInstance().findComponent(dataTableId);
        // getRowData gives the row the data table is positioned on, and the cast requires the
        // table's rows to be CodeTable objects.
        CodeTable codeTable = (CodeTable)dataTableComp.getRowData();
       
        CodeTableComponent codeTableComp = (CodeTableComponent)FacesHelper.getCurrentInstance().findComponent(codeTableId);
        codeTableComp.setValue(codeTable.getId());
        
        Dialog dialog = (Dialog)FacesHelper.getCurrentInstance().findComponent(dialogId);
        dialog.setRendered(false);
        // Clearing the rendered flag affects later renders, so a script calling hide() on the
        // dialog's client-side object, named after its client id, is also queued.
        AjaxContext.addAjaxScript(dialog.getClientId(FacesContext.getCurrentInstance())+".hide();");
        
        // Both ids are passed as one comma-separated target string.
        AjaxUtils.appendPartialUpdateTarget(codeTableId + "," + updatePanelId   );
  
    }

}
