/*
 * Handles the panel group edit page by dispatching on the subOperType request value. "add" only
 * shows the main page. "edit" loads an existing panel group by the form's pageSectionId and copies
 * it into the form. "saveToNext" and "saveToExit" persist the form through WcPageSectionService:
 * they create the group when the form has no id and update it otherwise. A create whose name is
 * already in use raises DupNameException, which both save branches turn into the "error" forward
 * with error set to "dup".
 */
package com.ralvafen.pub.wincony.designenv.panelgroup;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.DupNameException;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableAction;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PanelGroupAction extends GenericAction {

	private static final Log logger = Log.getLogger(DataTableAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		PanelGroupForm oForm = (PanelGroupForm) form;
		String subOperType = CommonUtils.retrieveValue(
				"subOperType", request);
		String dataModelId = CommonUtils.retrieveValue(
				"dataModelId", request);
		// Both values are echoed onto the request before branching, so every forwarded view sees
		// them, including the add branch, which does nothing else.
		request.setAttribute("dataModelId", dataModelId);
		request.setAttribute("subOperType", subOperType);

		// Add new panelGroup
		if ("add".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled()) {
				logger.info("Begin add a new panelGroup.....");
			}
			return mapping.findForward("main");
		}

		// Edit panelGroup
		if ("edit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled()) {
				logger.info("Begin edit panelGroup.....");
			}

			// Find the pageSectionId from context
			String pageSectionId = oForm.getPageSectionId();
			if (StringUtils.isNullOrEmpty(pageSectionId)) {
				throw new Exception("Can not get pageSectionId from context!");
			}

			// Find panelGroup from db.
			WcPageSectionService service =

			(WcPageSectionService)

			BeanFactory.getFactory().getObject(

			WcPageSectionService.class);
			// Long.parseLong throws NumberFormatException for a non-numeric id, and the cast
			// requires the id to belong to a panel group section rather than another kind of page
			// section.
			WcPanelGroup entity = (WcPanelGroup) service
					.findPageSectionById(Long.parseLong(pageSectionId));

			// Load to form
			this.loadToForm(entity, oForm);

			return mapping.findForward("main");
		}

		// Save panelGroup and goto next
		if ("saveToNext".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled()) {
				logger.info("Save the panelGroup form and go to next page......");
			}
			try {
				WcPanelGroup panelGroup = this.save(oForm);
				// The saved id goes onto both the request and the form so the handler of the
				// "next" forward can find the section. PanelGroupDesignAction reads the
				// pageSectionId and panelGroup attributes; after a create this is the first point
				// where an id exists.
				request.setAttribute("pageSectionId",
						panelGroup.getPageSectionId().toString());
				oForm.setPageSectionId(panelGroup.getPageSectionId().toString());
				request.setAttribute("panelGroup",

				panelGroup);
			} catch (DupNameException e) {
				if (logger.isDebugEnabled()) {
					logger.debug("", e);
				}
				request.setAttribute("error",

				"dup");
				return mapping.findForward("error");
			}

			return mapping.findForward("next");
		}

		// Save PanelGroup and goto parent layer
		if ("saveToExit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled()) {
				logger.info("Save the panelGroup and go back the previous page......");
			}
			try {
				// The returned entity is not needed here because the goBack forward carries no
				// panel group data.
				this.save(oForm);
			} catch (DupNameException e) {
				if (logger.isDebugEnabled()) {
					logger.debug("", e);
				}
				request.setAttribute("error",

				"dup");
				return mapping.findForward("error");
			}

			return mapping.findForward("goBack");
		}
		// Any other subOperType, including a missing one, yields no forward.
		return null;
	}

	private void loadToForm(WcPanelGroup entity, PanelGroupForm oForm)
			throws Exception {
		BeanUtils.copyProperties(

		oForm, entity);
		// isCommon is text on the form, so it is set explicitly with CommonUtils.toString after
		// the bulk copy.
		oForm.setIsCommon(CommonUtils.toString(entity.getIsCommon()));
	}

	/**
	 * An id that is null or empty means the panel group was never saved, so it is created; any
	 * other value updates the existing row.
	 */
	private WcPanelGroup save(PanelGroupForm form) throws Exception {
		String pageSectionId = form.getPageSectionId();
		if (StringUtils.isNullOrEmpty(pageSectionId)) {
			return this.createPanelGroup(form);
		} else {
			return this.updatePanelGroup(form);
		}
	}

	private WcPanelGroup createPanelGroup(PanelGroupForm form)
			throws Exception {
		WcPageSectionService service =

		(WcPageSectionService)

		BeanFactory.getFactory().getObject(

		WcPageSectionService.class);
		// The name check runs only on create; the update path performs no such lookup.
		if (service.findPageSectionByName(form.getName()) != null) {
			throw new DupNameException();
		}

		PanelGroupVO panelGroupVO = new PanelGroupVO();
		BeanUtils.copyProperties(

		panelGroupVO, form);
		// The VO holds isCommon as a Boolean, so the form's text is converted after the copy and
		// this value replaces whatever the copy produced.
		panelGroupVO.setIsCommon(CommonUtils.toBoolean(form.getIsCommon()));
		return service.createPanelGroup(panelGroupVO);
	}

	private WcPanelGroup updatePanelGroup(PanelGroupForm form)
			throws Exception {
		// Unlike create, this builds the VO directly and hands it to the service, which uses the
		// id copied from the form to pick the row.
		PanelGroupVO panelGroupVO = new PanelGroupVO();
		BeanUtils.copyProperties(

		panelGroupVO, form);

		panelGroupVO.setIsCommon(CommonUtils.toBoolean(form.getIsCommon()));
		WcPageSectionService service =

		(WcPageSectionService)

		BeanFactory.getFactory().getObject(

		WcPageSectionService.class);
		return service.updatePanelGroup(panelGroupVO);
	}

}
