/*
 * Prepares the panel group design page, which lists the section's display items. It first records
 * the system run mode and the user's run mode as request attributes. "exit" then forwards straight
 * to goBack. Any other subOperType resolves the page section id from the request attribute, then
 * the form, then a panelGroup object left on the request by a preceding save, in that order. It
 * loads that section's display items as FieldPropertyMeta entries for the main view.
 */
package com.ralvafen.pub.wincony.designenv.panelgroup;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.designenv.FieldPropertyMeta;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableDesignAction;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PanelGroupDesignAction extends GenericAction {

	private static final Log logger = Log.getLogger(DataTableDesignAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// In dev mode the user's own run mode wins when set, with DEV as the default; outside dev
		// mode both values are forced to PROD.
		if (UICEnv.isDevMode()) {
			request.setAttribute("sysRunModel",

			"DEV");
			String userRunModel = WebDesignUtil.getUserRunModel(request);
			if (StringUtils.isNullOrEmpty(userRunModel)) {
				request.setAttribute("runModel",

				"DEV");
			} else {
				request.setAttribute("runModel",

				userRunModel);
			}

		} else {
			request.setAttribute("sysRunModel",

			"PROD");
			request.setAttribute("runModel",

			"PROD");
		}

		PanelGroupForm oForm = (PanelGroupForm) form;
		// A blank form id is filled from the attribute a preceding action may have set in the same
		// request, such as PanelGroupAction after saveToNext.
		if (StringUtils.isNullOrEmpty(oForm.getPageSectionId())) {
			oForm.setPageSectionId((String) request
					.getAttribute("pageSectionId"));
		}
		String subOperType = CommonUtils.retrieveValue(
				"subOperType", request);
		request.setAttribute("subOperType", subOperType);
		String dataModelId = CommonUtils.retrieveValue(
				"dataModelId", request);
		request.setAttribute("dataModelId", dataModelId);

		// Go back to upper layer
		if ("exit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled()) {
				logger.info("Go back to the gs page from datatable design......");
			}
			return mapping.findForward("goBack");
		} else {
			WcPanelGroup panelGroup = (WcPanelGroup) request
					.getAttribute("panelGroup");
			String pageSectionId = (String) request
					.getAttribute("pageSectionId");
			if (StringUtils.isNullOrEmpty(pageSectionId)) {
				pageSectionId = oForm.getPageSectionId();
			}
			// If neither an id attribute nor a form id is set, panelGroup must be on the request,
			// otherwise this throws a NullPointerException.
			if (StringUtils.isNullOrEmpty(pageSectionId)) {
				pageSectionId = panelGroup.getPageSectionId().toString();
			}

			// new Long throws NumberFormatException if the resolved id is not numeric.
			Set metas = getFieldPropertyMetas(new Long(pageSectionId));

			request.setAttribute("pageSectionId", oForm
					.getPageSectionId());
			request.setAttribute("fieldMetas",
					metas);
			request
					.setAttribute(
							"notShowTree",
							"true");
			return mapping.findForward("main");
		}
	}

	/**
	 * Builds one FieldPropertyMeta per display item, carrying the item id, its sequence as text
	 * and a caption. The result is a HashSet and keeps no order, so any ordering must come from
	 * the sequence on each meta.
	 */
	private Set getFieldPropertyMetas(Long pageSectionId)
			throws GenericException {
		WcPageSectionService service =

		(WcPageSectionService)

		BeanFactory.getFactory().getObject(

		WcPageSectionService.class);
		WcPanelGroup panelGroup = (WcPanelGroup) service
				.findPageSectionById(pageSectionId);
		// A section with no display items yields an empty set of metas.
		Set items = panelGroup.getDisplayItems();

		Set metas = new HashSet();
		String refName;
		Iterator itr = items.iterator();
		while (itr.hasNext()) {
			WcDisplayItem item = (WcDisplayItem) itr.next();
			FieldPropertyMeta meta = new FieldPropertyMeta();
			meta.setId(item.getDisplayItemId().toString());
			meta.setSequence(item.getSequence().toString());
			// Every item is cast to WcCustomItem, so the section's display items must all be of
			// that type.
			refName = ((WcCustomItem) item).getReferenceName();

			// Items without a reference name are buttons
			if (StringUtils.isNull(refName)) {
				refName = "Button";
			}

			meta.setCaption(refName);
			metas.add(meta);
		}
		return metas;
	}
}
