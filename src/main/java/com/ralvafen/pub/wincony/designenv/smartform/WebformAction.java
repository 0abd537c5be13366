/*
 * Struts action behind the smart form section dialog, dispatching on the subOperType request
 * value. The add and edit cases prepare the form for a new or an existing smart form; saveToNext
 * and saveToExit save it and then continue to the design step or return. Before dispatching, blank
 * height, width and dataSourceId inputs are reset to null on the form. Saving goes through save,
 * which creates or updates depending on the page section id and builds a SmartFormVO from the
 * form. A duplicate name on create raises DupNameException, which leads to the error forward with
 * the data source display name restored.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.DupNameException;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * WebformAction is the action used by the webform section. It prepares the
 * form for adding or editing a smart form and saves it.
 * 
 */
public class WebformAction extends GenericAction {

    /**
     * This logger is used only to write debug output when a duplicate-name failure occurs.
     */
    private static final Log logger = Log.getLogger(WebformAction.class);

    /**
     * Dispatches on the subOperType parameter: add, edit, saveToNext or
     * saveToExit.
     */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
	    HttpServletRequest request, HttpServletResponse response)
	    throws Exception {

	// The bound form must be a WebformForm; any other form type makes this cast throw
	// ClassCastException.
	WebformForm oForm = (WebformForm) form;

	// empty request values are reset to null on the form
	String height = request.getParameter("height");
	// A missing or empty parameter clears any width or height already on the form, so the saved
	// value is null.
	if (StringUtils.isNullOrEmpty(height)) {
	    oForm.setHeight(null);
	}
	String width = request.getParameter("width");
	if (StringUtils.isNullOrEmpty(width)) {
	    oForm.setWidth(null);
	}
	String dataSourceId = request.getParameter("dataSourceId");
	// The literal text null is treated the same as no value at all.
	if (StringUtils.isNullOrEmpty(dataSourceId)
		|| "null".equals(dataSourceId)) {
	    oForm.setDataSourceId(null);
	}

	// pageId and subOperType are read through CommonUtils.retrieveValue and put back as request
	// attributes for the page that is forwarded to.
	String pageId = CommonUtils.retrieveValue("pageId", request);
	String subOperType = CommonUtils.retrieveValue("subOperType", request);
	request.setAttribute("pageId", pageId);
	request.setAttribute("subOperType", subOperType);

	// A missing subOperType writes an HTML error page directly and returns null, so Struts
	// performs no forward.
	if (StringUtils.isNullOrEmpty(subOperType)) {
	    return responseErrorMsg(response,
		    "Please pass in right value of parameter oprType!");
	}

	if ("add".equalsIgnoreCase(subOperType)) {
	    // The add case needs a data model id, because the data source choices are looked up from
	    // it.
	    if (WebDesignUtil.isNullOrEmpty(oForm.getDataModelId())) {
		return responseErrorMsg(response,
			"Please pass in right value of parameter dataModelId!");
	    }

	    // Initialize the new smartform
	    oForm.setPageSectionId(new Long(0));
	    // The page section id was set to 0 on the previous line; on save it is passed to
	    // WebDesignUtil.isNullOrEmpty, which decides between create and update.
	    oForm.setSectionName("");
	    oForm.setSectionTitle("");
	    oForm.setAlias("");
	    oForm.setDataSource("");
	    oForm.setIsCommon(false);
	    // The data source choices for the data model are exposed to the page as
	    // dataSourceCollection.
	    request.setAttribute("dataSourceCollection",
		   WebDesignUtil.getDSCollection(oForm.getDataModelId()));
	    request.setAttribute("dataModelId", oForm.getDataModelId());
	   return mapping.findForward("main");
	}

	else if ("edit".equalsIgnoreCase(subOperType)) {
	    // The section is loaded by the page section id bound to the form and cast to WcSmartForm,
	    // so that id must refer to a smart form section.
	    WcPageSectionService service = (WcPageSectionService) BeanFactory
		    .getFactory().getObject(WcPageSectionService.class);
	    WcSmartForm entity = (WcSmartForm) service.findPageSectionById(oForm
		    .getPageSectionId());

	    oForm.setPageSectionId(entity.getPageSectionId());
	    oForm.setWidth(entity.getWidth());
	    oForm.setHeight(entity.getHeight());
	    oForm.setReadonly(entity.getReadonly());
	    oForm.setCustomSectionUrl(entity.getCustomSectionUrl());
	    oForm.setSectionName(entity.getName());
	    oForm.setSectionTitle(entity.getTitle());
	    // The data model id is taken from the entity's data model and overwrites any id posted
	    // with the request.
	    oForm.setDataModelId(entity.getDataModel().getDataModelId());
	    oForm.setOnCreate(entity.getOnCreate());
	    oForm.setIsCommon(entity.getIsCommon());
	    oForm.setVisibleCondition(entity.getVisibleCondition());
 
	    // When a data source is set, its node is looked up so the page can show the display name,
	    // and the node id is stored on the form as a string.
	    if (entity.getDataSourceId() != null) {
		WcDataModelNodeService s = (WcDataModelNodeService) BeanFactory
			.getFactory().getObject(WcDataModelNodeService.class);
		WcDataModelNode n = s.findDataModelNodeById(entity.getDataSourceId());
		oForm.setDataSource(n.getFieldDisplayName());
		oForm.setDataSourceId(n.getNodeId().toString());
	    }
	    request.setAttribute("dataModelId", oForm.getDataModelId());
	    return mapping.findForward("main");
	} else if ("saveToNext".equalsIgnoreCase(subOperType)) {
	    try {
		WcSmartForm sForm = save(oForm);
		// The stored entity's id replaces the form's id, so a form that was new now carries the id
		// assigned on create.
		oForm.setPageSectionId(sForm.getPageSectionId());
		// These attributes feed the next forward; WebformDesignAction falls back to the
		// pageSectionId attribute when its form has no id.
		request.setAttribute("smartForm", sForm);
		request.setAttribute("dataModel", sForm.getDataModel());
		request.setAttribute("webformForm", oForm);
		request.setAttribute("pageSectionId", sForm.getPageSectionId());

	    } catch (DupNameException e) {
		// Only the duplicate-name case is caught here; any other exception from save propagates
		// out of process.
		if(logger.isDebugEnabled())
		    logger.debug("",e);
		setErrorInfo(request, oForm);
		return mapping.findForward("error");
	    }
	    return mapping.findForward("next");
	} else if ("saveToExit".equalsIgnoreCase(subOperType)) {
	    try {
		save(oForm);
	    } catch (DupNameException e) {
		if(logger.isDebugEnabled())
		    logger.debug("",e);
		setErrorInfo(request, oForm);
		return mapping.findForward("error");
	    }
	    return mapping.findForward("goBack");
	} else
	    return responseErrorMsg(response,
		    "Please pass in right value of parameter oprType!");
    }

    /**
     * After a duplicate name, restores the data source display name from the posted id and sets
     * error to dup. Empty and null-text ids were already cleared in process, so only posted values
     * reach Long.valueOf, and a non-numeric one throws NumberFormatException.
     */
    private void setErrorInfo(HttpServletRequest request, WebformForm oForm) {
	if (oForm.getDataSourceId() != null) {
	    long dataSourceId = Long.valueOf(oForm.getDataSourceId());
	    WcDataModelNodeService s = (WcDataModelNodeService) BeanFactory
		    .getFactory().getObject(WcDataModelNodeService.class);
	    WcDataModelNode n = s.findDataModelNodeById(dataSourceId);
	    oForm.setDataSource(n.getFieldDisplayName());
	    oForm.setDataSourceId(n.getNodeId().toString());
	}
	request.setAttribute("dataModelId", oForm.getDataModelId());
	request.setAttribute("error", "dup");
    }

    /**
     * Wraps msg in a minimal HTML body, writes it through WebDesignUtil.writeResponse, and returns
     * null so no forward follows.
     */
    private ActionForward responseErrorMsg(HttpServletResponse response,
	    String msg) throws IOException {
	StringBuffer errorMsg = new StringBuffer();
	errorMsg.append("<html><body>");
	errorMsg.append(msg);
	errorMsg.append("</body></html>");
	WebDesignUtil.writeResponse(response, errorMsg.toString());
	return null;
    }

    /**
     * Creates the smart form when it has no page section id yet, otherwise
     * updates it.
     */
    private WcSmartForm save(WebformForm oForm) throws Exception {
	Long pageSectionId = oForm.getPageSectionId();
	// The choice between create and update rests only on this id, and the duplicate-name check
	// runs only on create.
	if (WebDesignUtil.isNullOrEmpty(pageSectionId)) {
	    return createSmartForm(oForm);
	} else {
	    return updateSmartForm(oForm);
	}
    }

    /**
     * Creates a new smart form; throws DupNameException if a page section
     * with the same name exists.
     */
    private WcSmartForm createSmartForm(WebformForm oForm) throws Exception {
		WcPageSectionService service = (WcPageSectionService) BeanFactory
				.getFactory().getObject(WcPageSectionService.class);
		// The name is checked before any value object is built, so a name that already exists
		// stops the create with no further work.
		if (service.findPageSectionByName(oForm.getSectionName()) != null) {
		    throw new DupNameException();
		}
	
	SmartFormVO smartFormVO = new SmartFormVO();
	// copyProperties fills the properties whose names match first; the lines after it override the
	// ones whose names differ or that need conversion.
	BeanUtils.copyProperties(smartFormVO, oForm);
	smartFormVO.setName(oForm.getSectionName());
	smartFormVO.setTitle(oForm.getSectionTitle());
	smartFormVO.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM);
	// CommonUtils.toBoolean converts the form's readonly and isCommon values into the Boolean
	// fields of the value object.
	smartFormVO.setReadonly(CommonUtils.toBoolean(oForm.getReadonly()));
	smartFormVO.setIsCommon(CommonUtils.toBoolean(oForm.getIsCommon()));
	// An empty or literal null data source id is stored as no data source.
	if (StringUtils.isNullOrEmpty(oForm.getDataSourceId())
		|| "null".equals(oForm.getDataSourceId())) {
	    smartFormVO.setDataSourceId(null);
	}

	return service.createSmartForm(smartFormVO);
    }

    /**
     * Updates an existing smart form.
     */
    private WcSmartForm updateSmartForm(WebformForm oForm) throws Exception {
	// The value object is built the same way as in createSmartForm, but no duplicate-name check
	// runs before the update.
	SmartFormVO smartFormVO = new SmartFormVO();
	BeanUtils.copyProperties(smartFormVO, oForm);
	smartFormVO.setName(oForm.getSectionName());
	smartFormVO.setTitle(oForm.getSectionTitle());
	smartFormVO.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM);
	smartFormVO.setReadonly(CommonUtils.toBoolean(oForm.getReadonly()));
	smartFormVO.setIsCommon(CommonUtils.toBoolean(oForm.getIsCommon()));
	if (StringUtils.isNullOrEmpty(oForm.getDataSourceId())
		|| "null".equals(oForm.getDataSourceId())) {
	    smartFormVO.setDataSourceId(null);
	}

	WcPageSectionService service = (WcPageSectionService) BeanFactory
		.getFactory().getObject(WcPageSectionService.class);
	return service.updateSmartForm(smartFormVO);
    }
}
