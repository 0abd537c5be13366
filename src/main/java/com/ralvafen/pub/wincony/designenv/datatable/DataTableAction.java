/*
 * A Struts action that drives the editor for a data-table page section, choosing its work by the
 * subOperType request value. "add" seeds the form with default flags and "edit" loads the stored
 * section by the form's pageSectionId into the form; both forward to "main" with the data-source
 * list for the data model. The two save modes turn the string form into a typed DataTableVO and
 * then create or update through WcPageSectionService. A duplicate name on create routes to "error"
 * after the data-source display is refilled. saveToNext puts the saved table and its id on the
 * request, the same attributes DataTableDesignAction looks for.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.DupNameException;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataTableAction extends GenericAction {

	private static final Log logger = Log.getLogger(DataTableAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataTableForm oForm = (DataTableForm) form;
		String subOperType = CommonUtils.retrieveValue("subOperType", request);
		String dataModelId = CommonUtils.retrieveValue("dataModelId", request);
		String pageId = CommonUtils.retrieveValue("pageId", request);
		// These are published before any branch, so every outcome sees them, including an
		// unmatched subOperType.
		request.setAttribute("pageId", pageId);
		request.setAttribute("dataModelId", dataModelId);
		request.setAttribute("subOperType", subOperType);
		// The match ignores case, so "ADD" or "Add" also takes this branch.
		if ("add".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled())
				logger.info("Begin add a new datatable.....");
			oForm.setDataModelId(dataModelId);
			// Flags are kept as text in the form; formToVO turns them back into Booleans with
			// CommonUtils.toBoolean.
			oForm.setShowFooter("true");
			oForm.setShowHeader("true");
			oForm.setIsCommon("false");
			oForm.setPopupEdit("false");			
			// Long.valueOf throws NumberFormatException if dataModelId is null or not numeric, so
			// add needs a valid model id on the request.
			request.setAttribute("dataSourceCollection", WebDesignUtil
					.getDSCollection(Long.valueOf(dataModelId)));
			return mapping.findForward("main");
		}
		if ("edit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled())
				logger.info("Begin edit datatable.....");
			oForm.setDataModelId(dataModelId);
			// Edit reads the section id from the submitted form, not from the request values
			// above, and stops with an exception when it is empty.
			String pageSectionId = oForm.getPageSectionId();
			if (StringUtils.isNullOrEmpty(pageSectionId))
				throw new Exception("Can not get pageSectionId from context!");
			WcPageSectionService service = (WcPageSectionService) BeanFactory
					.getFactory().getObject(WcPageSectionService.class);
			// The cast assumes the id names a data-table section; any other section type raises
			// ClassCastException.
			WcDataTable entity = (WcDataTable) service.findPageSectionById(Long
					.parseLong(pageSectionId));
			BeanUtils.copyProperties(oForm, entity);

			// These explicit sets run after the bulk copy and decide the final value of each field
			// they touch: Boolean flags become text, and name/title go into the differently named
			// sectionName/sectionTitle.
			oForm.setShowFooter(CommonUtils.toString(entity.getShowFooter()));
			oForm.setShowHeader(CommonUtils.toString(entity.getShowHeader()));
			oForm.setReadonly(CommonUtils.toString(entity.getReadonly()));
			oForm.setIsCommon(CommonUtils.toString(entity.getIsCommon()));
			oForm.setSectionName(entity.getName());
			oForm.setSectionTitle(entity.getTitle());
			// Assumes the stored table has a data source; a null one ends the request with a
			// NullPointerException.
			oForm.setDataSourceId(entity.getDataSource().getNodeId().toString());
			oForm.setDataSourceName(entity.getDataSource()
					.getFieldDisplayName());
			oForm.setBindingAction(CommonUtils.toString(entity.getBindingAction()));
			oForm.setBindingActionExpr(entity.getBindingActionExpr());
			oForm.setPopupEdit(CommonUtils.toString(entity.getPopupEdit()));
			// The data-source list comes from the entity's own model rather than the dataModelId
			// request value.
			request.setAttribute("dataSourceCollection", WebDesignUtil
					.getDSCollection(entity.getDataModel().getDataModelId()));
			return mapping.findForward("main");
		}
		if ("saveToNext".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled())
				logger.info("Save the datatable form and go to next page......");
			try {
				WcDataTable dataTable = save(oForm);
				request.setAttribute("pageSectionId", dataTable
						.getPageSectionId().toString());
				// Writing the new id back into the form makes a later save on this form update the
				// section instead of creating a second one.
				oForm.setPageSectionId(dataTable.getPageSectionId().toString());
				request.setAttribute("dataTable", dataTable);
				request.setAttribute("dataModel", dataTable.getDataModel());
			} catch (DupNameException e) {
				if (logger.isDebugEnabled())
					logger.debug("", e);
				// Only a duplicate name is caught here; every other exception from save propagates
				// out of process.
				setErrorInfo(request, oForm);
				return mapping.findForward("error");
			}
			return mapping.findForward("next");
		}
		if ("saveToExit".equalsIgnoreCase(subOperType)) {
			if (logger.isInfoEnabled())
				logger.info("Save the datatable and go back the previous page......");
			try {
				save(oForm);
			} catch (DupNameException e) {
				if (logger.isDebugEnabled())
					logger.debug("", e);
				setErrorInfo(request, oForm);
				return mapping.findForward("error");
			}
			return mapping.findForward("goBack");
		}
		// Any other subOperType gets no forward.
		return null;
	}

	/**
	 * Refills the data-source name from the stored node so the redisplayed form shows the chosen
	 * source, then flags the error as "dup" for the view. Only a null id skips the lookup; an
	 * empty string would still reach Long.valueOf.
	 */
	private void setErrorInfo(HttpServletRequest request, DataTableForm oForm) {
		if (oForm.getDataSourceId() != null) {
			long dataSourceId = Long.valueOf(oForm.getDataSourceId());
			WcDataModelNodeService s = (WcDataModelNodeService) BeanFactory
					.getFactory().getObject(WcDataModelNodeService.class);
			WcDataModelNode n = s.findDataModelNodeById(dataSourceId);
			oForm.setDataSourceName(n.getFieldDisplayName());
			oForm.setDataSourceId(n.getNodeId().toString());
		}
		request.setAttribute("error", "dup");
	}

	/**
	 * Conversion runs first, then model and data-source ids must be non-empty, and only then is
	 * the service fetched. An empty pageSectionId means create; any other value means update, and
	 * update does no duplicate-name check.
	 */
	private WcDataTable save(DataTableForm form) throws Exception {
		DataTableVO dataTableVO = formToVO(form);
		String dataModelId = form.getDataModelId();
		if (StringUtils.isNullOrEmpty(dataModelId))
			throw new Exception("Get Invalid DataModelId " + dataModelId);
		String dataSourceId = form.getDataSourceId();
		if (StringUtils.isNullOrEmpty(dataSourceId))
			throw new Exception("Get Invalid DataSourceId " + dataSourceId);
		WcPageSectionService service = (WcPageSectionService) BeanFactory
				.getFactory().getObject(WcPageSectionService.class);
		String pageSectionId = form.getPageSectionId();
		if (StringUtils.isNullOrEmpty(pageSectionId)) {
			// a new section must not reuse an existing section name
			if (service.findPageSectionByName(form.getSectionName()) != null)
				throw new DupNameException();
			return service.createDataTable(dataTableVO);
		} else {
			return service.updateDataTable(dataTableVO);
		}
	}

	/**
	 * Builds the VO by bulk-copying matching properties from the form, then sets by hand the
	 * fields whose names or types differ. For example, a form with sectionName "orders" and
	 * showHeader "true" yields name "orders" and showHeader as whatever CommonUtils.toBoolean
	 * returns for "true".
	 */
	private DataTableVO formToVO(DataTableForm form) throws Exception {
		DataTableVO dataTableVO = new DataTableVO();
		BeanUtils.copyProperties(dataTableVO, form);
		dataTableVO.setName(form.getSectionName());
		dataTableVO.setTitle(form.getSectionTitle());
		dataTableVO.setReadonly(CommonUtils.toBoolean(form.getReadonly()));
		dataTableVO.setShowFooter(CommonUtils.toBoolean(form.getShowFooter()));
		dataTableVO.setShowHeader(CommonUtils.toBoolean(form.getShowHeader()));
		dataTableVO.setIsCommon(CommonUtils.toBoolean(form.getIsCommon()));
		dataTableVO.setBindingAction(CommonUtils.toBoolean(form.getBindingAction()));
		dataTableVO.setPopupEdit(CommonUtils.toBoolean(form.getPopupEdit()));		
		// An empty width is forced to null, so the VO never keeps whatever the bulk copy produced
		// for blank input.
		if (WebDesignUtil.isNullOrEmpty(form.getWidth()))
			dataTableVO.setWidth(null);
		return dataTableVO;
	}
}
