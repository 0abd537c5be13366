/*
 * Struts action for the smart form design page. It first publishes the system and user run modes
 * as request attributes. With no designOprType, it loads the form's groups and each group's sorted
 * display items, and exposes them with node full names and edit states for the main view. A
 * designOprType of exit forwards to goBack. The page section id comes from the form or, failing
 * that, from the pageSectionId request attribute that WebformAction leaves after saveToNext.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WebformDesignAction extends GenericAction {

  	
    @SuppressWarnings("unchecked")
	
    public ActionForward process(ActionMapping mapping, ActionForm form,
	    HttpServletRequest request, HttpServletResponse response)
	    throws Exception {

	// In dev mode the user's own run mode is used when set, with DEV as the default; outside dev
	// mode both attributes are PROD.
	if(UICEnv.isDevMode())
	{
	    request.setAttribute("sysRunModel","DEV");
	    String userRunModel = WebDesignUtil.getUserRunModel(request);
	    if(StringUtils.isNullOrEmpty(userRunModel))
		request.setAttribute("runModel", "DEV");
	    else
		request.setAttribute("runModel",userRunModel);
	}
	else
	{
	    request.setAttribute("sysRunModel","PROD");
	    request.setAttribute("runModel", "PROD");

	}
	WebformForm oForm = (WebformForm) form;
	if (WebDesignUtil.isNullOrEmpty(oForm.getPageSectionId())) {
	    // This falls back to the request attribute set by WebformAction after saveToNext; that
	    // attribute must be a Long, or the cast throws.
	    oForm.setPageSectionId((Long) request.getAttribute("pageSectionId"));
	}

	// dataModelId must already be set on the form; a null id makes toString throw
	// NullPointerException.
	request.setAttribute("dataModelId", oForm.getDataModelId().toString());

	String designOprType = CommonUtils.retrieveValue("designOprType",
		request);
	if (StringUtils.isNullOrEmpty(designOprType)) {
	    WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory
		    .getFactory().getObject(WcDataModelNodeService.class);
	    // Set only by WebformAction on saveToNext; the section id is taken from the form, so this
	    // branch does not need that forward.
	    WcSmartForm sForm = (WcSmartForm) request.getAttribute("smartForm");

	    request.setAttribute("pageSectionId", oForm.getPageSectionId().toString());
	    // groups and displayItems are parallel lists: the item list at index i belongs to the
	    // group at index i.
	    ArrayList groups = new ArrayList<WcFormGroup>();
	    ArrayList dis = new ArrayList<List<WcDisplayItem>>();
	    WcPageSectionService ps = (WcPageSectionService) BeanFactory
		    .getFactory().getObject(WcPageSectionService.class);
	    List fgl = ps.getFormGroupsByFormId(oForm.getPageSectionId());
	    // Both maps are keyed by display item id, and the itemStatus values are the integer status
	    // rendered as a string.
	    Map itemFullNames = new HashMap<Long, String>();
	    Map itemStatus = new HashMap<Long, String>();
	    // collect each group's sorted items with their node names and edit status
	    for (Iterator i = fgl.iterator(); i.hasNext();) {
		WcFormGroup fgroup = (WcFormGroup) i.next();
		groups.add(fgroup);
		// Each group's items are fetched by the group's own page section id, not by the form's id.
		List<WcDisplayItem> dIs = ps.getSortedItems(fgroup
			.getPageSectionId());
		for (Iterator itr = dIs.iterator(); itr.hasNext();) {
		    WcDisplayItem item = (WcDisplayItem) itr.next();
		    if (item instanceof WcDataItem) {
			Long nodeId =((WcDataItem) item).getDataModelNode() .getNodeId();
			itemFullNames.put(item.getDisplayItemId(),
				service.getFullNameOfNode(nodeId));
		    }
                    // This check is independent of the data item check above, so an item can get
                    // an entry in both maps.
                    if(item instanceof  WcEditableItem){
                        itemStatus.put(item.getDisplayItemId(), Integer.toString(WebDesignUtil.getItemStatus((WcEditableItem) item)));
                    }
		}
		dis.add(dIs);
	    }
	    request.setAttribute("groups", groups);
	    request.setAttribute("displayItems", dis);
	    request.setAttribute("itemFullNames", itemFullNames);
	    request.setAttribute("itemStatus", itemStatus);

	    return mapping.findForward("main");
	} else if (designOprType.equalsIgnoreCase("exit")) {

	    return mapping.findForward("goBack");
	}

	// Any other designOprType returns null, so no forward is taken.
	return null;
    }

}
