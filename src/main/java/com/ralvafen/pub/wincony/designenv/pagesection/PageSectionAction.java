/*
 * Handles a Struts request to add or modify a page section and picks the view to forward to. The
 * operation type chooses the route. Add maps the componentType parameter to a forward name. Modify
 * loads the stored section through WcPageSectionService and maps its numeric section type. For
 * Modify without a dataModelId, the id is read from the stored section. The forward name then
 * decides which form bean is created, which ids are copied into it and which request attributes
 * the target page receives. Unsupported input goes to the error forward with an errorMsg
 * attribute.
 */
package com.ralvafen.pub.wincony.designenv.pagesection;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.button.ButtonForm;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableForm;
import com.ralvafen.pub.wincony.designenv.panelgroup.PanelGroupForm;
import com.ralvafen.pub.wincony.designenv.smartform.WebformForm;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageSectionAction extends GenericAction {
    private static final Log logger = Log
            .getLogger(PageSectionAction.class);

    /**
     * Forward names returned by the routing helpers; process hands the chosen one to
     * mapping.findForward, so each is looked up by name in this action's mapping.
     */
    private static final String MAPPING_FORWARD_TABLE = "table";
    private static final String MAPPING_FORWARD_FORM = "form";
    private static final String MAPPING_FORWARD_URL = "url";
    private static final String MAPPING_FORWARD_ADD_BUTTON = "addbutton";
    private static final String MAPPING_FORWARD_SUBMIT_BUTTON = "submitbutton";
    private static final String MAPPING_FORWARD_REQUEST_BUTTON = "requestbutton";
    private static final String MAPPING_FORWARD_PANEL_GROUP = "panelgroup";
    private static final String MAPPING_FORWARD_ERROR = "error";

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String dataModelId = request.getParameter("dataModelId");
        String pageSectionId = request.getParameter("pageSectionId");
        String componentType = request.getParameter("componentType");
        String operType = request.getParameter("operType");
        String pageId = request.getParameter("pageId");

        if (logger.isDebugEnabled()) {
            logger.debug("get dataModelId: " + dataModelId);
            logger.debug("get pageSectionId: " + pageSectionId);
            logger.debug("get componentType: " + componentType);
            logger.debug("get operType: " + operType);
            logger.debug("get PageId: " + pageId);
        }
        
        // Defaults to empty so the pageId attribute set for table, form and panel group pages is
        // never null.
        if(pageId==null)
            pageId="";

        // Null here means operType was neither Add nor Modify (case ignored), or the component
        // type or stored section type has no route; e.g. operType=Delete gives null and the error
        // page.
        String forward = getMappingForward(componentType, pageSectionId, operType);
        if (forward == null) {
            request.setAttribute("errorMsg", "Please post or put right parameters!");
            return mapping.findForward("error");
        }

        // In Modify the section already exists, so a missing model id is taken from it; for
        // sections with no model, such as buttons and panel groups, it stays null.
        if("Modify".equalsIgnoreCase(operType) && StringUtils.isNullOrEmpty(dataModelId))
        {
            dataModelId = getModelIdBySection(pageSectionId);
            // if data model id is not found, maybe it is a panel group
        }

        // Only the submit button, request button and panel group routes may go on without a model
        // id; table, form, addbutton and url routes are sent to the error page when it is still
        // empty.
        if (! MAPPING_FORWARD_SUBMIT_BUTTON.equalsIgnoreCase(forward) 
                && ! MAPPING_FORWARD_REQUEST_BUTTON.equalsIgnoreCase(forward)
                && ! MAPPING_FORWARD_PANEL_GROUP.equalsIgnoreCase(forward)
                && StringUtils.isNullOrEmpty(dataModelId)) {
            request.setAttribute("errorMsg", "Please post or put right parameters!");
            return mapping.findForward("error");
        }

        // Yields add or edit, because a non-null forward already implies operType was Add or
        // Modify.
        String subOperType = getSubOperType(operType);
        // Null for the addbutton and url routes, which then forward without any of the form
        // attributes set below.
        ActionForm form = getActionFormByForward(forward);
        if (form != null) {
            // A ButtonForm is only built for the submit and request button routes, so the section
            // type set below is one of those two.
            if (form instanceof ButtonForm) {
                ((ButtonForm)form).setPageSectionId(pageSectionId);
                ((ButtonForm)form).setSectionType(getSectionTypeByForward(forward));
                request.setAttribute("subOperType", subOperType);
                request.setAttribute("buttonForm", form);
            } else if (form instanceof DataTableForm) {
                ((DataTableForm)form).setDataModelId(dataModelId);
                ((DataTableForm)form).setPageSectionId(pageSectionId);
                request.setAttribute("subOperType", subOperType);
                request.setAttribute("dataModelId", dataModelId);
                request.setAttribute("dataTableForm", form);
                request.setAttribute("pageId", pageId);
            } else if (form instanceof WebformForm) {
                ((WebformForm)form).setDataModelId(new Long(dataModelId));
                // On Add no section exists yet, so the section id is absent and left unset on the
                // form.
                if(StringUtils.isNullOrEmpty(pageSectionId))
                {
                    //nothing ot do;
                }
                else
                    ((WebformForm)form).setPageSectionId(new Long(pageSectionId));
                request.setAttribute("subOperType", subOperType);
                request.setAttribute("dataModelId", dataModelId);
                request.setAttribute("pageId", pageId);
                request.setAttribute("webformForm", form);
            } else if (form instanceof PanelGroupForm) {
                ((PanelGroupForm)form).setPageSectionId(pageSectionId);
                request.setAttribute("subOperType", subOperType);
                request.setAttribute("pageId", pageId);
                request.setAttribute("panelGroupForm", form);
            }
        }

        return mapping.findForward(forward);
    }

    
    /**
     * Called from process only for button routes, so it yields the submit or request button
     * section type there; any unlisted forward gives null.
     */
    private String getSectionTypeByForward(String forward) {

        if(MAPPING_FORWARD_TABLE.equalsIgnoreCase(forward))
            return ComponentConstants.PAGE_SEC_TYPE_EDITABLE_DATA_TABLE.toString();
        else if (MAPPING_FORWARD_FORM.equalsIgnoreCase(forward))
            return ComponentConstants.PAGE_SEC_TYPE_FORM.toString();
        else if(MAPPING_FORWARD_SUBMIT_BUTTON.equalsIgnoreCase(forward))
            return ComponentConstants.PAGE_SEC_TYPE_SUBMIT_BUTTON.toString();
        else if(MAPPING_FORWARD_REQUEST_BUTTON.equalsIgnoreCase(forward))
            return ComponentConstants.PAGE_SEC_TYPE_REQUEST_BUTTON.toString();
        else if(MAPPING_FORWARD_PANEL_GROUP.equalsIgnoreCase(forward))
            return ComponentConstants.PAGE_SEC_TYPE_PANEL_GROUP.toString();
        
        return null;
    }

    
    /**
     * Maps a forward name to a fresh, empty form bean; both button routes share ButtonForm and are
     * told apart by the section type set in process.
     */
    private ActionForm getActionFormByForward(String forward) {
        if (MAPPING_FORWARD_TABLE.equalsIgnoreCase(forward))
            return new DataTableForm();
        else if(MAPPING_FORWARD_FORM.equalsIgnoreCase(forward))
            return new WebformForm();
        else if (MAPPING_FORWARD_SUBMIT_BUTTON.equalsIgnoreCase(forward) || MAPPING_FORWARD_REQUEST_BUTTON.equalsIgnoreCase(forward))
            return new ButtonForm();
        else if(MAPPING_FORWARD_PANEL_GROUP.equalsIgnoreCase(forward))
            return new PanelGroupForm();
        else
            return null;
    }

    private String getSubOperType(String operType) {
        if ("Add".equalsIgnoreCase(operType))
            return "add";
        else if ("Modify".equalsIgnoreCase(operType))
            return "edit";
        return null;
    }


    /**
     * Add relies on the client's componentType, while Modify ignores it and uses the type stored
     * for the section, so an existing section always opens in the editor for its stored type.
     */
    private String getMappingForward(String componentType, String pageSectionId, String operType)
    throws GenericException {
        if("Add".equalsIgnoreCase(operType)) {
            return getForwardByComponentType(componentType);
        } else if ("Modify".equalsIgnoreCase(operType)) {
            return getForwardByPageSection(pageSectionId);
        }
        return null;
    }

    /**
     * Matching ignores case, e.g. componentType=datatable gives table; an unknown or null type
     * gives null.
     */
    private String getForwardByComponentType(String componentType) {
        if ("DataTable".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_TABLE;
        } else if ("SmartForm".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_FORM;
        } else if ("Button".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_ADD_BUTTON;
        } else if ("SubmitButton".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_SUBMIT_BUTTON;
        } else if ("RequestButton".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_REQUEST_BUTTON;
        } else if ("URL".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_URL;
        } else if ("PanelGroup".equalsIgnoreCase(componentType)) {
            return MAPPING_FORWARD_PANEL_GROUP;
        }
        else return null;
    }

    private String getForwardByPageSection(String pageSectionId) throws GenericException {
        WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
        // Long.parseLong throws NumberFormatException on a null or non-numeric pageSectionId; that
        // exception propagates out of process rather than reaching the error forward.
        WcPageSection ps = service.findPageSectionById(Long.parseLong(pageSectionId));
        int sectionType = ps.getSectionType().intValue();
        // section type codes: 1/2 data tables, 3 form, 5 submit button, 6 request button, 7 panel group
        switch (sectionType) {
            case 1:
            case 2:
                return MAPPING_FORWARD_TABLE;
            case 3:
                return MAPPING_FORWARD_FORM;
            case 5:
                return MAPPING_FORWARD_SUBMIT_BUTTON;
            case 6:
                return MAPPING_FORWARD_REQUEST_BUTTON;
            case 7:
                return MAPPING_FORWARD_PANEL_GROUP;
        }
        // Any other code, such as 4, has no route, which leads process to the error forward.
        return null;
    }

    private String getModelIdBySection(String pageSectionId) throws GenericException {
        WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
        WcPageSection ps = service.findPageSectionById(Long.parseLong(pageSectionId));
        int sectionType = ps.getSectionType().intValue();
        // only data tables and forms carry a data model
        switch (sectionType) {
            case 1:
            case 2:
            case 3:
                // The cast relies on sections of types 1 to 3 being WcDataComponent instances;
                // e.g. a type 2 section whose model id is 17 yields "17".
                WcDataModel model = ((WcDataComponent)ps).getDataModel();
                // A section without a model gives null, which process then rejects for the table
                // and form routes.
                if (model == null) return null;
                return model.getDataModelId().toString();
            default:
                return null;
        }
    }
}
