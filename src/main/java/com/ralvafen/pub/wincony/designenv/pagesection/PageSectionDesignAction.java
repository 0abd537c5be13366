/*
 * Opens the design view for an existing page section named by the pageSectionId parameter. process
 * loads the section through findPageSection and then dispatches on its runtime class. Data tables,
 * smart forms and panel groups each get their request attributes from a matching init method and
 * go to their own forward. Anything else, including a missing or unreadable id, goes to the error
 * forward. pageId is stored as a request attribute before the dispatch, so every outcome sees it.
 */
package com.ralvafen.pub.wincony.designenv.pagesection;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableForm;
import com.ralvafen.pub.wincony.designenv.panelgroup.PanelGroupForm;
import com.ralvafen.pub.wincony.designenv.smartform.WebformForm;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageSectionDesignAction extends GenericAction {

    private static final Log logger = Log.getLogger(PageSectionDesignAction.class);
    private static final String FORWARD_DATATABLE_DESIGN = "dataTableDesign";
    private static final String FORWARD_SMARTFORM_DESIGN = "smartFormDesign";
    private static final String FORWARD_PANEL_GROUP_DESIGN = "panelGroupDesign";
    private static final String MAPPING_FORWARD_ERROR = "error";
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
    throws Exception {
      String pageSectionId = request.getParameter("pageSectionId");
      String pageId = request.getParameter("pageId");

      if (logger.isDebugEnabled()) {
          logger.debug("get pageSectionId: " + pageSectionId);
          logger.debug("get PageId: " + pageId);
      }
      
      if(pageId==null)
          pageId = "";
      
      request.setAttribute("pageId", pageId);
      
      WcPageSection section = findPageSection(pageSectionId);
      
      if(section instanceof WcDataTable)
      {
          initDataTableDesign((WcDataTable) section, request);
          return mapping.findForward(FORWARD_DATATABLE_DESIGN);
      }
      else if(section instanceof WcSmartForm)
      {
          initSmartFormDesign((WcSmartForm) section, request);
          return mapping.findForward(FORWARD_SMARTFORM_DESIGN);
      }
      else if (section instanceof WcPanelGroup) 
      {//panel group
          intiPanelGroupDesign((WcPanelGroup) section, request);
          return mapping.findForward(FORWARD_PANEL_GROUP_DESIGN);
      }
      else{ //error
          request.setAttribute("errorMsg", "Please post or put right parameters!");
          return mapping.findForward(MAPPING_FORWARD_ERROR);
      }
    }
    
    /**
     * Screens the id before touching the service, so empty or non-integer input yields null
     * instead of a parse exception; a WcDataAccessException also becomes null, and process turns
     * that into the error forward, while any other exception is passed to the caller.
     */
    private WcPageSection findPageSection(String pageSectionId) throws Exception
    {
        if(StringUtils.isNullOrEmpty(pageSectionId)) return null;
        if(!StringUtils.isInteger(pageSectionId)) return null;
        WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
        WcPageSection section = null;
        try{
            section= service.findPageSectionById(new Long(pageSectionId));
            return section;
        } catch(WcDataAccessException e)
        {
            e.printStackTrace();
            return null;
        }catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Stores ids as strings and sets subOperType to edit so the design page opens in edit mode;
     * the table is expected to carry a data model, whose id is read directly.
     */
    private void initDataTableDesign(WcDataTable dataTable, HttpServletRequest request)
    {
        request.setAttribute("pageSectionId", dataTable.getPageSectionId().toString());
        request.setAttribute("dataModelId", dataTable.getDataModel().getDataModelId().toString());
        request.setAttribute("subOperType", "edit");
        request.setAttribute("dataTable", dataTable);
        request.setAttribute("dataModel", dataTable.getDataModel());
        request.setAttribute("dataTableForm", new DataTableForm());
    }
    
    /**
     * Unlike the other init methods, this stores pageSectionId as the value returned by the
     * section rather than its string form; the WebformForm is pre-filled only with the model id.
     */
    private void initSmartFormDesign(WcSmartForm smartForm, HttpServletRequest request)
    {
        request.setAttribute("dataModel", smartForm.getDataModel());
        request.setAttribute("subOperType", "edit");
        request.setAttribute("smartForm", smartForm);
        request.setAttribute("pageSectionId", smartForm.getPageSectionId());
        request.setAttribute("dataModelId", smartForm.getDataModel().getDataModelId().toString());
        WebformForm form = new WebformForm();
        form.setDataModelId(smartForm.getDataModel().getDataModelId());
        request.setAttribute("webformForm", form);
    }
    
    /**
     * The PanelGroupForm is stored under the webformForm key, so the design page must read it by
     * that name; no data model attributes are set for panel groups.
     */
    private void intiPanelGroupDesign(WcPanelGroup panelGroup, HttpServletRequest request)
    {
        request.setAttribute("subOperType", "edit");
        request.setAttribute("panelGroup", panelGroup);
        request.setAttribute("pageSectionId", panelGroup.getPageSectionId().toString());
        request.setAttribute("webformForm", new PanelGroupForm());
    }
}
