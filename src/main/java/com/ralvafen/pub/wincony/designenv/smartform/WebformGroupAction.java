/*
 * Struts action that prepares, loads, saves, deletes or resizes a form group, choosing the branch
 * from the form's operation type and doing the work through WcPageSectionService. The "add" and
 * "edit" branches fill the form and forward to "main". The "save" branch decides whether the
 * group's items must be cleared, then creates or updates the group and tells the page what
 * happened through the request attributes clearGroup, close and error. The "ajaxDelete" and
 * "ajaxUpdateRowCol" branches write an XML result straight to the response and return null. Each
 * helper fetches the service from BeanFactory on its own, and no state is kept between requests.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.DupNameException;
import com.ralvafen.pub.wincony.designenv.FormGroupAjaxModel;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WebformGroupAction extends GenericAction {
	private static Log logger = Log.getLogger(WebformGroupAction.class);

	public WebformGroupAction() {

	}

	public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		WebformGroupForm form = (WebformGroupForm) actionForm;
		// The operation type must not be null, and case is ignored, so "Save" and "save" take the
		// same branch.
		if (form.getOprType().equalsIgnoreCase("add")) {
			
			// A group being added starts out expanded and visible.
			form.setExpanded(true);
			form.setVisible1(true);
			
			return mapping.findForward("main");
		} else if (form.getOprType().equalsIgnoreCase("ajaxDelete")) {
			// Null is returned because deleteGroup has already written the XML reply.
			this.deleteGroup(response, form);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("edit")) {
			this.editGroup(form);
			return mapping.findForward("main");
		} else if (form.getOprType().equalsIgnoreCase("save")) {
			// This stays false unless needCleanGroupItem says yes, and it is passed to
			// updateFormGroup as the reset flag.
			boolean needReset = false;
			if (WebDesignUtil.isNullOrEmpty(form.getGroupId())) {
				//如果是新Group，则不需要重置
				request.setAttribute("clearGroup", null);
			} else {
				//更新没有改变行列数，不需要重置
				request.setAttribute("clearGroup", Boolean.FALSE);
			}
			// needCleanGroupItem is false for a new group, so clearGroup can only become TRUE on
			// an update, and it replaces the value set above.
			if (this.needCleanGroupItem(form)) {
				request.setAttribute("clearGroup", Boolean.TRUE);
				needReset = true;
			}
			
			WcFormGroup entity = null;
			try {
				entity = this.saveGroup(form, needReset);	
			}catch(DupNameException e) {
				if (logger.isDebugEnabled()) {
					logger.debug("", e);
				}
				// The method returns before close is set, so the page stays open and shows the
				// "Dup" error.
				request.removeAttribute("close");
				request.setAttribute("error", "Dup");
				return mapping.findForward("main");				
			}
			
			request.setAttribute("close", Boolean.TRUE);
			// The entity is null when an update finds no group with the form's id, and the form
			// then keeps its own sequence and id.
			if (entity != null){
				form.setSequence(entity.getSequence());
				form.setGroupId(entity.getPageSectionId());
			}
			
			return mapping.findForward("main");
		} else if (form.getOprType().equalsIgnoreCase("ajaxUpdateRowCol")) {
			// After writing its reply this falls through to return null, and so does an unknown
			// operation type, which writes nothing at all.
			this.updateRowCol(response, form);
		}
		return null;
	}

	/**
	 * A null or empty group id means a create, in which case the reset flag is ignored; any other
	 * id means an update.
	 */
	private WcFormGroup saveGroup(WebformGroupForm form, boolean reset) throws Exception {
		Long pageSectionId = form.getGroupId();
		if (WebDesignUtil.isNullOrEmpty(pageSectionId)) {
			return this.createFormGroup(form);
		} else {
			return this.updateFormGroup(form, reset);
		}
	}
	
	/**
	 * Asks the service with the group id and the form's row and column numbers, and answers false
	 * without asking when the group has no id yet.
	 */
	private boolean needCleanGroupItem(WebformGroupForm form) throws Exception {
		WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
		if (WebDesignUtil.isNullOrEmpty(form.getGroupId())) {
			return false;
		}
		return service.needCleanGroupItem(form.getGroupId(), form.getRowNum(), form.getColNum());
	}


	/**
	 * A create fails with DupNameException whenever any page section already has the same name.
	 * Same-named properties are copied first, and the fields that are named differently on the
	 * form, such as groupName and visible1, are then set by hand.
	 */
	private WcFormGroup createFormGroup(WebformGroupForm form)
			throws Exception {
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);
		if ( service.findPageSectionByName(form.getGroupName()) != null ) {
			throw new DupNameException();			
		}
		
		FormGroupVO formGroupVO = new FormGroupVO();

		BeanUtils.copyProperties(formGroupVO, form);

		formGroupVO.setName(form.getGroupName());
		formGroupVO.setTitle(form.getGroupTitle());
		formGroupVO.setSmartFormId(form.getSmartFormId());
		formGroupVO.setVisible(new Boolean(form.isVisible1()));
		formGroupVO.setExpanded(new Boolean(form.isExpanded()));

		// Replaces whatever copyProperties put into width or height when the form value is empty,
		// so the service receives null.
		if (WebDesignUtil.isNullOrEmpty(form.getWidth())) {
			formGroupVO.setWidth(null);
		}

		if (WebDesignUtil.isNullOrEmpty(form.getHeight())) {
			formGroupVO.setHeight(null);
		}

		return service.createFormGroup(formGroupVO);
	}

	/**
	 * Returns null when no group has the form's id. The name clash check runs only when the name
	 * has changed, so saving a group under its own name does not fail.
	 */
	private WcFormGroup updateFormGroup(WebformGroupForm form, boolean reset)
			throws Exception {
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);

		WcFormGroup g = (WcFormGroup) service.findPageSectionById(form.getGroupId());
		
		if ( g==null ) return null;
		
		if ( !g.getName().equals(form.getGroupName())  
				&& 
			service.findPageSectionByName(form.getGroupName()) != null ) {
			throw new DupNameException();
		}
		FormGroupVO formGroupVO = new FormGroupVO();

		BeanUtils.copyProperties(formGroupVO, form);

		formGroupVO.setName(form.getGroupName());
		formGroupVO.setTitle(form.getGroupTitle());
		formGroupVO.setSmartFormId(form.getSmartFormId());
		formGroupVO.setVisible(new Boolean(form.isVisible1()));
		formGroupVO.setExpanded(new Boolean(form.isExpanded()));
		// The id tells the service which existing record to update.
		formGroupVO.setPageSectionId(form.getGroupId());

		if (WebDesignUtil.isNullOrEmpty(form.getWidth())) {
			formGroupVO.setWidth(null);
		}

		if (WebDesignUtil.isNullOrEmpty(form.getHeight())) {
			formGroupVO.setHeight(null);
		}

		return service.updateFormGroup(formGroupVO, reset);
	}

	/**
	 * Fills the form from the stored group, mapping name, title, expanded and visible onto the
	 * form's own field names.
	 */
	private void editGroup(WebformGroupForm form) throws GenericException {
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);

		WcFormGroup entity = (WcFormGroup) service.findPageSectionById(form.getGroupId());

		try {
			BeanUtils.copyProperties(form, entity);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
		
		form.setGroupName(entity.getName());
		form.setGroupTitle(entity.getTitle());
		
		// A stored null title is shown as an empty string.
		if ( form.getGroupTitle()==null ) {
			form.setGroupTitle("");
		}
		
		form.setExpanded(entity.getExpanded());
		form.setVisible1(entity.getVisible());
	}

	/**
	 * Failures are not thrown on; the reply carries the exception message and the result "error"
	 * instead of "ok".
	 */
	private void deleteGroup(HttpServletResponse response, WebformGroupForm form) throws GenericException, IOException {
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);
		response.setContentType("text/xml");
		FormGroupAjaxModel model = new FormGroupAjaxModel();

		model.setFormGroupId(form.getGroupId());
		model.setUpdateType("delete");
		model.setErrorMsg("");
		model.setResult("ok");

		try {
			service.removePageSection(model.getFormGroupId());
		} catch (Exception e) {
			model.setErrorMsg(e.getMessage());
			model.setResult("error");
			logger.error("", e);
		}

		Collection models = new ArrayList();

		models.add(model);

		WebDesignUtil.writeResponse(response, WebDesignUtil.getFormGroupAjaxResponse(models));
	}

	/**
	 * Only the row count, the column count and the id are sent, with the reset flag false, so this
	 * path never asks the service to clear the group's items.
	 */
	private void updateRowCol(HttpServletResponse response, WebformGroupForm form) throws GenericException, IOException {
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);

		response.setContentType("text/xml");

		FormGroupAjaxModel model = new FormGroupAjaxModel();

		model.setFormGroupId(form.getGroupId());
		model.setUpdateType("updateRowCol");
		model.setErrorMsg("");
		model.setResult("ok");

		FormGroupVO formGroupVO = new FormGroupVO();
		formGroupVO.setColNum(form.getColNum());
		formGroupVO.setRowNum(form.getRowNum());
		formGroupVO.setPageSectionId(model.getFormGroupId());

		try {
			service.updateFormGroup(formGroupVO, false);
		} catch (Exception e) {
			model.setErrorMsg(e.getMessage());
			model.setResult("error");
			logger.error("", e);
		}

		Collection models = new ArrayList();

		models.add(model);

		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getFormGroupAjaxResponse(models));
	}

}
