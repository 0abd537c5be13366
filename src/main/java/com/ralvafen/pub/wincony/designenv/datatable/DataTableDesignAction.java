/*
 * A Struts action that shows the column-design page for one data-table section. It first publishes
 * the run mode. It then resolves the section id from a request attribute left by a prior save,
 * from the form, or from a saved table, and loads that section's display items. From those items
 * it builds two maps keyed by display item id: full data-model node names for data-bound items,
 * and status codes as text for editable items. "exit" returns to "goBack" before any loading
 * happens.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataTableDesignAction extends GenericAction {

	private static final Log logger = Log
			.getLogger(DataTableDesignAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// In dev mode the user's own run mode wins, defaulting to DEV when none is set; outside
		// dev mode both values are forced to PROD.
		if (UICEnv.isDevMode()) {
			request.setAttribute("sysRunModel", "DEV");
			String userRunModel = WebDesignUtil.getUserRunModel(request);
			if (StringUtils.isNullOrEmpty(userRunModel))
				request.setAttribute("runModel", "DEV");
			else
				request.setAttribute("runModel", userRunModel);
		} else {
			request.setAttribute("sysRunModel", "PROD");
			request.setAttribute("runModel", "PROD");
		}
		DataTableForm oForm = (DataTableForm) form;
		// Fills a blank form id from the attribute DataTableAction's saveToNext sets, so later
		// submits of this page carry the section id.
		if (StringUtils.isNullOrEmpty(oForm.getPageSectionId()))
			oForm.setPageSectionId((String) request
					.getAttribute("pageSectionId"));
		String subOperType = CommonUtils.retrieveValue("subOperType", request);
		String dataModelId = CommonUtils.retrieveValue("dataModelId", request);
		request.setAttribute("dataModelId", dataModelId);
		request.setAttribute("subOperType", subOperType);
		// Exit is checked before any lookup, so it works even when no section id can be resolved.
		if ("exit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled())
				logger.info("Go back to the gs page from datatable design......");
			return mapping.findForward("goBack");
		}
		// The request attributes dataTable and pageSectionId exist only when forwarded after a
		// save; otherwise the form's section id is used, and if that is missing too, table is null
		// and this throws.
		WcDataTable table = (WcDataTable) request.getAttribute("dataTable");
		String listId = (String) request.getAttribute("pageSectionId");
		if (StringUtils.isNullOrEmpty(listId))
			listId = oForm.getPageSectionId();
		if (StringUtils.isNullOrEmpty(listId))
			listId = table.getPageSectionId().toString();
		// new Long throws NumberFormatException when the resolved id is not numeric.
		Set displayItems = getDisplayItems(new Long(listId));
		HashMap itemFullNames = new HashMap();
		HashMap itemStatus = new HashMap();
		WcDataModelNodeService nSvr = (WcDataModelNodeService) BeanFactory
				.getFactory().getObject(WcDataModelNodeService.class);
		Iterator itr = displayItems.iterator();
		while (itr.hasNext()) {
			WcDisplayItem item = (WcDisplayItem) itr.next();
			// The two checks are independent, so an item of both types gets an entry in both maps.
			if (item instanceof WcDataItem) {
				Long nodeId = ((WcDataItem) item).getDataModelNode().getNodeId();
				itemFullNames.put(item.getDisplayItemId(),
						nSvr.getFullNameOfNode(nodeId));
			}
			if (item instanceof WcEditableItem)
				itemStatus.put(item.getDisplayItemId(), Integer
						.toString(WebDesignUtil
								.getItemStatus((WcEditableItem) item)));
		}
		request.setAttribute("itemFullNames", itemFullNames);
		request.setAttribute("itemStatus", itemStatus);
		// The form's id is published here rather than listId.
		request.setAttribute("pageSectionId", oForm.getPageSectionId());
		request.setAttribute("displayItems", displayItems);
		return mapping.findForward("main");
	}

	/**
	 * Assumes listId names an existing data-table section; another section type fails the cast and
	 * a missing one fails on getDisplayItems.
	 */
	protected Set getDisplayItems(Long listId) throws GenericException {
		WcPageSectionService service = (WcPageSectionService) BeanFactory
				.getFactory().getObject(WcPageSectionService.class);
		WcDataTable dataTable = (WcDataTable) service
				.findPageSectionById(listId);
		return dataTable.getDisplayItems();
	}
}
