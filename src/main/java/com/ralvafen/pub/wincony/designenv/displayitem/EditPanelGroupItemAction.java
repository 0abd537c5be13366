/*
 * Handles a Struts request that edits the display items of a page section, choosing the work from
 * the form's operation type. For add, update and remove it writes a short text result straight
 * into the response and returns a null forward. Edit and save forward to "main", and any other
 * value returns null without writing anything. Update and remove both end in updateSeqs, which
 * writes each item's new sequence through WcDisplayItemService, and remove first deletes the
 * listed items.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditPanelGroupItemAction extends GenericAction {

    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        DisplayItemForm oForm = (DisplayItemForm) form;
        String operType = oForm.getOprType();

        if ("add".equals(operType)) {
            // The response body is the new item's id as a decimal string, e.g. "205"; a service
            // exception here is not caught and leaves process.
            String itemId = doAdd(oForm);
            WebDesignUtil.writeResponse(response, itemId);
        } else if ("update".equals(operType)) {
            String status = doUpdate(oForm);
            WebDesignUtil.writeResponse(response, status);
        } else if ("remove".equals(operType)) {
            String status = doRemove(oForm);
            WebDesignUtil.writeResponse(response, status);
        } else if ("edit".equals(operType)) {
            doEdit(oForm);
            return mapping.findForward("main");
        } else if ("save".equals(operType)) {
            doSave(oForm);
            return mapping.findForward("main");
        }
        return null;
    }

    private String doAdd(DisplayItemForm oForm) throws GenericException {

        DisplayItemVO vo = new DisplayItemVO();

        //default value
        vo.setName(oForm.getName());
        vo.setPageSectionId(oForm.getPageSectionId());
        WcDisplayItemService service = (WcDisplayItemService) BeanFactory.getFactory().getObject(WcDisplayItemService.class);
        WcDisplayItem item = service.createDisplayItem(vo);

        return item.getDisplayItemId().toString();
    }

    /**
     * Returns "0" when nothing fails, including when itemIds is null, and "1" after printing any
     * exception.
     */
    private String doUpdate(DisplayItemForm oForm) {
        
        try {
            if(oForm.getItemIds() != null) {
                updateSeqs(oForm.getItemIds(), oForm.getSequences());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            return "1";
        }
        return "0";
    }
    
    /**
     * itemIds and sequences are parallel arrays: sequences needs at least itemIds.length entries,
     * or an ArrayIndexOutOfBoundsException is thrown. One VO is reused for every item, which works
     * because each pass overwrites both the id and the sequence.
     */
    private void updateSeqs(Long[] itemIds, Integer[] sequences) throws GenericException {
        //update input items' sequence
        WcDisplayItemService service = (WcDisplayItemService) BeanFactory.getFactory()
                .getObject(WcDisplayItemService.class);
        DisplayItemVO displayItemVO = new DisplayItemVO();
        for (int i = 0; i < itemIds.length; i++) {
            displayItemVO.setSequence(sequences[i]);
            displayItemVO.setDisplayItemId(itemIds[i]);
            service.updateDisplayItem(displayItemVO);
        }
    }

    /**
     * Deletes before resequencing, so the remaining items' new sequences are written last; a
     * failure reports "-1", not the "1" that doUpdate uses.
     */
    private String doRemove(DisplayItemForm oForm) {
        try {
            // remove displayItems, includes all associated editableItems and
            // ValidatorRules
            if (oForm.getToDelIds() != null) {
                removeItems(oForm.getToDelIds());
            }
            //update rest items' sequences
            if (oForm.getItemIds() != null) {
                updateSeqs(oForm.getItemIds(), oForm.getSequences());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
        return "0";
    }

    private void removeItems(Long[] toDelIds) throws GenericException {
        WcDisplayItemService service = (WcDisplayItemService) BeanFactory
                .getFactory().getObject(WcDisplayItemService.class);
        // Items are removed one call at a time; an exception stops the loop, and removals
        // requested before it are not undone here.
        for (int i = 0; i < toDelIds.length; i++) {
            service.removeDisplayItem(toDelIds[i]);
        }

    }

    private void doEdit(DisplayItemForm oForm) {
    }

    private void doSave(DisplayItemForm oForm) {
    }

}
