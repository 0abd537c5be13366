/*
 * Handles design-time requests for page display items, the fields placed on form, table and
 * panel-group designs. process sets run-mode request attributes, then sends form designs to
 * processForFormDesign and table or panel-group designs to processForListDesign, choosing the
 * operation from the form's oprType. AJAX operations create, update, move, merge, associate or
 * delete items through WcDisplayItemService and write one DisplayItemAjaxModel as an XML response.
 * The edit paths load the item, fill DisplayItemForm and request attributes (validators,
 * same-section items, display-type query conditions) and forward to "main". getDisplayItemVO is
 * the shared step that turns the form's string fields into the value object every create and
 * update call receives.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.designenv.DisplayItemAjaxModel;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.displayitem.metadata.NumberUIValidator;
import com.ralvafen.pub.wincony.designenv.displayitem.metadata.UIDataValidator;
import com.ralvafen.pub.wincony.dyndata.ds.CodeTableDataDS;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;
import com.ralvafen.pub.wincony.ui.services.WcNodeOperStatusService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;
import com.ralvafen.pub.wincony.utils.UICOrderingUtils;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Struts action behind the display-item designer; no per-request state is kept in fields, so each
 * call works only on the form, request and service objects it is given.
 */
public class DisplayItemAction extends GenericAction {

	/**
	 * Shared logger; each AJAX handler logs the caught exception here before reporting "error" to
	 * the client.
	 */
	private Log logger = Log.getLogger(DisplayItemAction.class);

	/**
	 * Both branches set sysRunModel and runModel before dispatch, so every forwarded page can read
	 * them; a designType other than the three known values returns null and forwards nowhere.
	 */
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		if (UICEnv.isDevMode()) {
			request.setAttribute("sysRunModel", "DEV");
			// In dev mode a user-chosen run mode overrides the default, for example a stored
			// "PROD" gives runModel PROD while sysRunModel stays DEV.
			String userRunModel = WebDesignUtil.getUserRunModel(request);
			if (StringUtils.isNullOrEmpty(userRunModel))
				request.setAttribute("runModel", "DEV");
			else
				request.setAttribute("runModel", userRunModel);

		} else {
			// Outside dev mode the user's choice is ignored and both attributes are forced to
			// PROD.
			request.setAttribute("sysRunModel", "PROD");
			request.setAttribute("runModel", "PROD");
		}

		DisplayItemForm form = (DisplayItemForm) actionForm;
		if (form.getDesignType().equalsIgnoreCase("fromFormDesign")) {
			return processForFormDesign(mapping, request, response, form);
		} else if (form.getDesignType().equalsIgnoreCase("fromTableDesign")) {
			// Table and panel-group designs share the list-design handler; only form designs use
			// the grid-based AJAX operations.
			return processForListDesign(mapping, actionForm, request, response);
		} else if (form.getDesignType().equalsIgnoreCase("fromPanelGroupDesign")) {
			return processForListDesign(mapping, actionForm, request, response);
		} else {
			return null;
		}

	}

	/**
	 * oprType values are matched without regard to case here; each AJAX branch writes its own
	 * response and returns null, while edit, defaultValueTable and save forward to "main".
	 */
	protected ActionForward processForFormDesign(ActionMapping mapping,
			HttpServletRequest request, HttpServletResponse response,
			DisplayItemForm form) throws IOException, Exception {
		if (form.getOprType().equalsIgnoreCase("ajaxSave")) {
			ajaxSave(response, form);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("ajaxUpdate")) {
			ajaxUpdate(response, form);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("ajaxDelete")) {
			ajaxDelete(response, form);

			return null;
		} else if (form.getOprType().equalsIgnoreCase("ajaxExchange")) {
			ajaxExchange(request, response, form);
			return null;

		} else if (form.getOprType().equalsIgnoreCase("ajaxUpdateMS")) {
			ajaxUpdateMergeSplitDisplayItem(response, request);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("ajaxSaveCustom")) {
			ajaxSaveCustom(response, form);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("ajaxAssociateItem")) {
			ajaxAssociateItem(response, form);
			return null;
		} else if (form.getOprType().equalsIgnoreCase("edit") || form.getOprType().equalsIgnoreCase("defaultValueTable")) {

			// Edit path: the item is loaded with its related data so the data type, validator
			// limits and display type can be derived for the edit page.
			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);
			WcDisplayItem populatedDisplayItem = service
					.getPopulatedDisplayItem(form.getDisplayItemId());
			form.setDataType(service.getDataType(populatedDisplayItem));

			Long dataTypeId = service.getDataTypeId(populatedDisplayItem);

			request.setAttribute("displayItemDataType", dataTypeId);
			UIDataValidator uiValidator = this
					.getUIValidator(populatedDisplayItem);
			// The page receives a validation string built from the item's numeric or length
			// limits; getUIValidator never returns null, so the empty-string branch is a guard
			// only.
			request.setAttribute(
					"itemDataValidator",
					uiValidator == null ? "" : uiValidator.toUIValidateString()
							.trim());

			request.setAttribute("displayItemType",
					editDisplayItem(form));
			request.setAttribute("SameSectionCTItem",
					getSameSectionCTItems(form));

			request.setAttribute("SameSectionDateItem",
					getSameSectionDateItems(form));

			// These two attributes are SQL condition fragments for the display-type and
			// display-format pick lists, filtered by the item's data type name.
			request.setAttribute("wcDisplayItem", getDisplayTypeCondition(form));
			request.setAttribute("wcDisplayFormat",
					getDisplayFormatCondition(form));

			setDisplayType(form, populatedDisplayItem);

			request.setAttribute("_item_data_type",String.valueOf(service.getDataTypeId(populatedDisplayItem)));
			
			
			// defaultValueTable tries the code table and where clause sent in the request before
			// accepting them, by fetching its code list and reading the XML result.
			if( form.getOprType().equalsIgnoreCase("defaultValueTable")){
				String tablename=request.getParameter("codeTableName");
				String whereClause=request.getParameter("whereClause");
				String langID = AppUserContext.getCurrentUser().getLangId();
				String result="";
				try{
					result = new CodeTableDataDS().getCodeList(tablename,
							whereClause, null, langID);
					StringReader read = new StringReader(result);
					InputSource source = new InputSource(read);
					SAXBuilder sb = new SAXBuilder();
					Document doc = sb.build(source);

					Element root = doc.getRootElement();
					// A Result child of "fail" means the lookup ran but failed; the form keeps its
					// current code table name, shows an error and the new values are not stored.
					if("fail".equalsIgnoreCase(root.getChildTextTrim("Result"))){
						form.setErrorMsg("Data retrieval for codetable : " + tablename + " and whereClause : \"" +whereClause+"\" failed, set them to the original ones.");
						form.setDefaultValueTable(form.getCodeTableName());
						return mapping.findForward("main");
					}
				}catch(Exception ee){
					form.setDefaultValueTable(form.getCodeTableName());
					form.setErrorMsg("Data retrieval for codetable : " + tablename + " and whereClause : \"" + whereClause + "\" failed, set them to the original ones.");
					return mapping.findForward("main");
				}
				
				// Only reached after a successful lookup, so the form adopts the requested table
				// and clause.
				form.setCodeTableName(request.getParameter("codeTableName"));
				form.setWhereClause(request.getParameter("whereClause"));
			}
			// The default-value table mirrors the code table name, either the one just accepted or
			// the one already on the form.
			form.setDefaultValueTable(form.getCodeTableName());
			return mapping.findForward("main");
		} else if (form.getOprType().equalsIgnoreCase("save")) {
			// Save updates the item, asks the page to close, and reports the item status;
			// non-editable items report 0.
			WcDisplayItem entity = updateDisplayItem(form, request);
			request.setAttribute("close", Boolean.TRUE);
			int status = 0;
			if (entity instanceof WcEditableItem)
				status = WebDesignUtil.getItemStatus(((WcEditableItem) entity));
			request.setAttribute("itemStatus", Integer.toString(status));
			return mapping.findForward("main");
		} else {
			return null;
		}

	}

	/**
	 * Editable items use their own display type; when it is null the type configured on the
	 * business field of the item's data model node is used instead. Other items leave the form's
	 * display type untouched.
	 */
	private void setDisplayType(DisplayItemForm form,
			WcDisplayItem populatedDisplayItem) {
		if (populatedDisplayItem instanceof WcEditableItem) {
			Long type = ((WcEditableItem)populatedDisplayItem).getDisplayType();
			if(type == null){
				type = ((WcDataItem)populatedDisplayItem).getDataModelNode().getBizFieldType().getDisplayType();
			}
			form.setDisplayType(type);
		}
		
	}

	/**
	 * Builds the client-side validation rules from the item's data type. Numeric and currency
	 * types get max-value and min-value limits from precision and scale, strings get max-length
	 * from precision, and every other type gets an empty validator.
	 */
	private UIDataValidator getUIValidator(
			WcDisplayItem populatedDisplayItem) throws GenericException {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		Long dataTypeId = service.getDataTypeId(populatedDisplayItem);
		UIDataValidator uiValidator = null;
		if (dataTypeId != null
				&& (dataTypeId.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC||dataTypeId.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY)) {
			uiValidator = new NumberUIValidator();
			Integer precison = service.getPrecisonOfData(populatedDisplayItem);
			Integer scale = service.getScaleOfData(populatedDisplayItem);
			if (logger.isDebugEnabled()) {
				logger.debug("=============precision==="+precison);
				logger.debug("=============scale==="+scale);
			}
			// Without a precision no range is added; a missing scale counts as 0 decimal places.
			if (precison != null) {
				BigDecimal maxValue = NumberUIValidator
						.getMaxNumberDropDecimalDigits(precison, scale == null ? 0
								: scale.intValue());
				BigDecimal minValue = NumberUIValidator
						.getMinNumberDropDecimalDigits(precison, scale == null ? 0
								: scale.intValue());

				// The pattern drops grouping and trailing zeros and keeps up to eight fraction
				// digits, so a limit of 99999.99 is sent as "99999.99" and 100.00 as "100".
				DecimalFormat f = new DecimalFormat("###.########");
				uiValidator.addValidator("max-value", f.format(maxValue));
				uiValidator.addValidator("min-value", f.format(minValue));
			}
		} else if(dataTypeId != null && dataTypeId == DtPreferencesConstants.BASIC_DATA_TYPE_STRING){
			uiValidator = new UIDataValidator();
			Integer precison = service.getPrecisonOfData(populatedDisplayItem);
			// For strings the precision value serves as the length cap, for example a precision of
			// 50 yields max-length "50".
			if(precison != null)
				uiValidator.addValidator("max-length", precison.intValue()+"");
		}else {
			uiValidator = new UIDataValidator();
		}
		return uiValidator;
	}

	/**
	 * 获取和当前item在同一个section的codetable item,按名称排序
	 * 
	 * @param form
	 * @return
	 * @throws GenericException
	 */
	private List getSameSectionCTItems(DisplayItemForm form)
			throws GenericException {
		Long displayItemId = form.getDisplayItemId();

		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);

		List items = service.getSameSectionCodeTableItems(displayItemId);
		// Sorting happens in place on the list the service returned, by each item's name property.
		UICOrderingUtils.orderList(items, "name");

		return items;

	}

	/**
	 * 获取相同section 日期item
	 * 
	 * @param form
	 * @return
	 * @throws GenericException
	 */
	private List getSameSectionDateItems(DisplayItemForm form)
			throws GenericException {
		Long displayItemId = form.getDisplayItemId();

		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);

		return service.getSameSectionDateItems(displayItemId);

	}

	/**
	 * Merge/split in the form grid: groupId, row, bCol and gap come straight from request
	 * parameters; a missing or non-numeric one throws NumberFormatException, which becomes an
	 * "error" result with its message.
	 */
	private void ajaxUpdateMergeSplitDisplayItem(HttpServletResponse response,
			HttpServletRequest request) throws IOException {
		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();
		try {
			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);

			service.updateMergeSplitCell(new Long(request.getParameter("groupId")),
					new Integer(request.getParameter("row")),
					new Integer(request.getParameter("bCol")),
					new Integer(request.getParameter("gap")));
			model.setResult("ok");
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
			logger.error("", e);
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));
	}

	/**
	 * Swaps two items in the grid with two updates: the first saves the dragged item from the
	 * form, the second reuses the same value object for the item named by the s2* parameters.
	 */
	private void ajaxExchange(HttpServletRequest request,
			HttpServletResponse response, DisplayItemForm form)
			throws IOException {
		if (logger.isDebugEnabled())
			logger.debug("Exchange->X=" + form.getAxisX() + "\t\tY="
					+ form.getAxisY());
		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();
		try {

			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);

			DisplayItemVO displayItemVO = getDisplayItemVO(form);

			// Nulls every flag that getDisplayItemVO derived from the form, so both updates carry
			// null for them next to the position and colspan fields.
			displayItemVO.setReadonly(null);
			displayItemVO.setRequired(null);
			displayItemVO.setVisible(null);
			displayItemVO.setAlwaysDisplay(null);
			displayItemVO.setReadStatus(null);
			displayItemVO.setVisibleStatus(null);
			displayItemVO.setLoadAllOnNullParent(null);
			displayItemVO.setTimeReadOnly(null);
			displayItemVO.setUsePickerOnly(null);

			// Both updates set colspan to 1 and ask the service to leave child items alone.
			displayItemVO.setNotChangeChildItem(true);
			displayItemVO.setColspan(1);
			service.updateDisplayItem(displayItemVO);

			// Only the id, section and coordinates are replaced here; all other values copied from
			// the first item's form stay in the value object for the second update.
			displayItemVO.setDisplayItemId(Long.valueOf(request
					.getParameter("s2diId")));
			displayItemVO.setPageSectionId(Long.valueOf(request
					.getParameter("s2groupId")));
			displayItemVO.setIndexX(new Integer(request.getParameter("s2axisX")));
			displayItemVO.setIndexY(new Integer(request.getParameter("s2axisY")));
			displayItemVO.setColspan(new Integer(1));
			displayItemVO.setNotChangeChildItem(true);
			service.updateDisplayItem(displayItemVO);
			// Result is "ok" only when both updates succeed; a failure in the second leaves the
			// first update already applied.
			model.setResult("ok");
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
			logger.error("", e);
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));

	}

	private void ajaxDelete(HttpServletResponse response, DisplayItemForm form)
			throws IOException {
		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();
		try {

			deleteDisplayItem(form.getDisplayItemId());
			model.setResult("ok");
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
			logger.error("", e);
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));

	}

	/**
	 * Moves or resizes one item without running the service's validators, then reports the item's
	 * stored position so the client can place it.
	 */
	private void ajaxUpdate(HttpServletResponse response, DisplayItemForm form)
			throws IOException {
		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();

		WcDisplayItem entity = null;
		try {
			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);

			DisplayItemVO displayItemVO = getDisplayItemVO(form);

			displayItemVO.setReadonly(null);
			displayItemVO.setRequired(null);
			displayItemVO.setVisible(null);
			displayItemVO.setAlwaysDisplay(null);
			displayItemVO.setReadStatus(null);
			displayItemVO.setVisibleStatus(null);
			displayItemVO.setLoadAllOnNullParent(null);
			displayItemVO.setTimeReadOnly(null);
			displayItemVO.setUsePickerOnly(null);

			displayItemVO.setNotChangeChildItem(true);
			entity = service.updateDisplayItemNoValidator(displayItemVO);
			model.setResult("ok");
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
			logger.error("", e);
		}

		// Position data is sent only when the update returned an entity; the group id comes from
		// the form and the colspan from the request, not the entity.
		if (entity != null) {
			model.setGroupId(form.getPageSectionId().toString());
			model.setDisplayItemId(entity.getDisplayItemId());
			model.setRow(entity.getIndexY());
			model.setCol(entity.getIndexX());
			model.setColSpan(form.getColspan());
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));

	}

	/**
	 * Creates an item from the grid and returns its position, and for data items also its data
	 * type.
	 */
	private void ajaxSave(HttpServletResponse response, DisplayItemForm form)
			throws IOException {

		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();

		WcDisplayItem displayItem = null;
		try {
			displayItem = createDisplayItem(response, form);
			model.setResult("ok");
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
			logger.error("", e);
		}

		// Default validators are added only for data items; a failure here turns the result into
		// "error" even though the item was created, and its position is still returned below.
		try {
			if (displayItem != null && displayItem instanceof WcDataItem)
				WebDesignUtil.createDefaultValidator((WcDataItem) displayItem);
		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg("create default validator error.\n "
					+ e.getMessage() + "\n please see details in server log");
			logger.error("", e);
		}

		if (displayItem != null) {
			model.setGroupId(form.getPageSectionId().toString());
			model.setDisplayItemId(displayItem.getDisplayItemId());
			model.setRow(displayItem.getIndexY());
			model.setCol(displayItem.getIndexX());
			model.setColSpan(form.getColspan());
			if (displayItem instanceof WcDataItem)
				model.setDataType(((WcDataItem) displayItem).getDataModelNode()
						.getBizFieldType().getDataType());
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));
	}

	/**
	 * Used by AJAX saves: unlike the one-argument createDisplayItem, this one turns autoTrim on
	 * before creating.
	 */
	private WcDisplayItem createDisplayItem(HttpServletResponse response,
			DisplayItemForm form) throws Exception {
		WcDisplayItem entity = null;
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);


		DisplayItemVO displayItemVO = getDisplayItemVO(form);
		displayItemVO.setAutoTrim(Boolean.TRUE);
		entity = service.createDisplayItem(displayItemVO);
		Long pageId = displayItemVO.getPageId();

		// For an editable item on a known page, the ignore state for its data model node's branch
		// on that page is switched off after creation.
		if (entity instanceof WcEditableItem
				&& !WebDesignUtil.isNullOrEmpty(pageId)) {
			WcNodeIgnoreStateService ignoreStateService = (WcNodeIgnoreStateService) BeanFactory
					.getFactory().getObject(WcNodeIgnoreStateService.class);
			ignoreStateService.setNodeBranchIgnoreOff(
					((WcEditableItem) entity).getDataModelNode()
							.getNodeId(), pageId);
		}
		return entity;
	}

	/**
	 * Custom items share the normal save path; the form's fields decide what kind of item the
	 * service creates.
	 */
	private void ajaxSaveCustom(HttpServletResponse response,
			DisplayItemForm form) throws IOException {
		ajaxSave(response, form);
	}

	/**
	 * Links another item, by the id string in associateItemId, to the current item; an empty id
	 * changes nothing and still answers "ok" without position data.
	 */
	private void ajaxAssociateItem(HttpServletResponse response,
			DisplayItemForm form) throws IOException {
		response.setContentType("text/xml;charset=utf-8");
		DisplayItemAjaxModel model = new DisplayItemAjaxModel();
		model.setResult("ok");
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		try {
			String nodeId = form.getAssociateItemId();
			if (!StringUtils.isNullOrEmpty(nodeId)) {
				service.associateItems(form.getDisplayItemId(), Long
						.valueOf(nodeId));
				WcDisplayItem item = service.findDisplayItemById(form
						.getDisplayItemId());

				// Position is read back from the reloaded item after association, and the group id
				// from its data component's section.
				model.setRow(item.getIndexY());
				model.setCol(item.getIndexX());
				model.setGroupId(item.getWcDataComponent().getPageSectionId()
						+ "");

			}

		} catch (Exception e) {
			model.setResult("error");
			model.setErrorMsg(e.getMessage());
		}

		Collection models = new ArrayList();
		models.add(model);
		WebDesignUtil.writeResponse(response, WebDesignUtil
				.getDisplayItemAjaxResponse(models));

	}

	/**
	 * Fills the form for editing and returns the type code from getObjectType that the page uses
	 * to choose its layout.
	 */
	private String editDisplayItem(DisplayItemForm form)
			throws Exception {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		WcDisplayItem di = service.getPopulatedDisplayItem(form
				.getDisplayItemId());
		initItemForEdit(di, form);

		form.setTypeClassName(di.getClass().getName());
		form.setDataType(service.getDataType(di));

		return getObjectType(di);
	}
    
	
	/**
	 * Form-design save: flags on the request whether the label or colspan changed before the
	 * update replaces the stored values, so both comparisons must run first.
	 */
	private WcDisplayItem updateDisplayItem(DisplayItemForm form, HttpServletRequest request) throws Exception {

		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		
		if(service.isNameChanged(form.getDisplayItemId(), form.getName())){
			request.setAttribute("labelChange", Boolean.TRUE);
		}
		
		// The service must return a non-null difference, since intValue is called on it; only a
		// non-zero change is exposed to the page.
		Integer diff = service.getColSpanChange(form.getDisplayItemId(), form.getColspan());
		if(diff.intValue() != 0){
			request.setAttribute("colSpanChange", diff);
		}
		
		DisplayItemVO displayItemVO = getDisplayItemVO(form);
		// Restores the previous colspan from the new one and the difference, for example colspan 3
		// with a difference of 1 gives oldColspan 2.
		form.setOldColspan(new Integer(form.getColspan().intValue()-diff.intValue()));
		WcDisplayItem entity = service.updateDisplayItem(displayItemVO);

		if (entity instanceof WcCustomItem) {
			request.setAttribute("isCustomItem", "true");
		}

		request.setAttribute("displayItemType", getObjectType(entity));
		return entity;
	}

	private void deleteDisplayItem(Long displayItemId) throws Exception {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);

		service.removeDisplayItem(displayItemId);
	}

	/**
	 * List designs (tables and panel groups) answer add, remove and update with a short status
	 * string, while edit, defaultValueTable and save forward to "main". Only add, remove and
	 * update are matched without regard to case.
	 */
	public ActionForward processForListDesign(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DisplayItemForm oForm = (DisplayItemForm) form;
		String oprType = oForm.getOprType();

		if (oprType.equalsIgnoreCase("add")) {

			WebDesignUtil.writeResponse(response, addItem(oForm));
		} else if (oprType.equalsIgnoreCase("remove")) {

			WebDesignUtil.writeResponse(response, removeItem(oForm));
		} else if (oprType.equalsIgnoreCase("update")) {

			// Update only rewrites the sequence of the listed items.
			WebDesignUtil.writeResponse(response, updateItem(oForm));
		} else if (oprType.equals("edit") 
				|| oprType.equals("defaultValueTable")){

			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);
			WcDisplayItem entity = service.getPopulatedDisplayItem(oForm
					.getDisplayItemId());

			oForm.setTypeClassName(entity.getClass().getName());
			oForm.setDataType(service.getDataType(entity));
			request.setAttribute("displayItemType", getObjectType(entity));

			initItemForEdit(entity, oForm);
			// Editable items also get their validator rules listed for the edit page.
			if (entity instanceof WcEditableItem)
				request.setAttribute("itemValidators",
						getValidatorVOs((WcEditableItem) entity));

			// Data items get the stricter display-type condition, which excludes eight display
			// type names.
			if (entity instanceof WcDataItem) {
				request.setAttribute("wcDisplayItem", getDisplayTypeCondition2(oForm));
				request.setAttribute("wcDisplayFormat",
						getDisplayFormatCondition(oForm));
			}

			// Unlike the form-design path, the requested code table and where clause are accepted
			// here without a lookup.
			if(oprType.equalsIgnoreCase("defaultValueTable")){
				oForm.setCodeTableName(request.getParameter("codeTableName"));
				oForm.setWhereClause(request.getParameter("whereClause"));
			}
			
			WcDisplayItem populatedDisplayItem = service
					.getPopulatedDisplayItem(oForm.getDisplayItemId());
			oForm.setDataType(service.getDataType(populatedDisplayItem));

			Long dataTypeId = service.getDataTypeId(populatedDisplayItem);
			

			request.setAttribute("displayItemDataType", dataTypeId);
			UIDataValidator uiValidator = this
					.getUIValidator(populatedDisplayItem);
			request.setAttribute(
					"itemDataValidator",
					uiValidator == null ? "" : uiValidator.toUIValidateString()
							.trim());

			// Axes are cleared because list items carry no grid coordinates.
			oForm.setAxisX(null);
			oForm.setAxisY(null);
			oForm.setDefaultValueTable(oForm.getCodeTableName());
			request.setAttribute("SameSectionCTItem",
					getSameSectionCTItems(oForm));

			request.setAttribute("_item_data_type",String.valueOf(service.getDataTypeId(populatedDisplayItem)));
			
			setDisplayType(oForm, populatedDisplayItem);

			return mapping.findForward("main");
		} else if (oprType.equals("save")) {
			WcDisplayItemService service = (WcDisplayItemService) BeanFactory
					.getFactory().getObject(WcDisplayItemService.class);
			WcDisplayItem entity = updateDisplayItem(oForm);
			oForm.setTypeClassName(entity.getClass().getName());
			oForm.setDataType(service.getDataType(entity));
			request.setAttribute("displayItemType", getObjectType(entity));
			oForm.setAxisX(null);
			oForm.setAxisY(null);
			// oprType is reset so the re-rendered form is handled as an edit on its next
			// submission.
			oForm.setOprType("edit");
			request.setAttribute("displayItemForm", oForm);
			request.setAttribute("close", "close");
			int status = 0;
			if (entity instanceof WcEditableItem)
				status = WebDesignUtil.getItemStatus(((WcEditableItem) entity));
			request.setAttribute("itemStatus", Integer.toString(status));
			return mapping.findForward("main");

		}
		return null;
	}
	
	/**
	 * The data type name is placed between quotes inside a nested subselect; a null type gives an
	 * empty name. Display type 16 and four display type names are always excluded.
	 */
	private String getDisplayTypeCondition(DisplayItemForm oForm) {
		return ("display_type IN " +
				"(SELECT t1.display_type FROM t_dict_data_type_rel_display t1 WHERE t1.data_type IN " +
				"( SELECT t2.data_type FROM t_dict_basic_data_type t2 WHERE t2.datatype_name = ':dataType')) " +
				"and display_type <> 16 and DISPLAY_TYPE_NAME not in ('PASSWORD', 'CHECKBOX', 'RADIOBOX', 'DATETIME')").replaceAll(":dataType", oForm.getDataType() == null ? "" :oForm.getDataType());
	}
	
	/**
	 * Same data-type filter as getDisplayTypeCondition but without the exclusion of type 16, and
	 * with four more display type names excluded, for list designs.
	 */
	private String getDisplayTypeCondition2(DisplayItemForm oForm) {
		return ("display_type IN " +
				"(SELECT t1.display_type FROM t_dict_data_type_rel_display t1 WHERE t1.data_type IN " +
				"( SELECT t2.data_type FROM t_dict_basic_data_type t2 WHERE t2.datatype_name = ':dataType')) " +
				"and DISPLAY_TYPE_NAME not in ('PASSWORD', 'CHECKBOX', 'RADIOBOX', 'DATETIME', 'RADIO_GROUP', 'BOOLEAN_CHECKBOX', 'TEXT_AND_DROPDOWN', 'TWO_TEXTBOX')").replaceAll(":dataType", oForm.getDataType() == null ? "" :oForm.getDataType());
	}
	
	/**
	 * Limits display formats to those defined for the item's data type name.
	 */
	private String getDisplayFormatCondition(DisplayItemForm oForm) {
		return ("data_type IN " +
				"(SELECT data_type FROM t_dict_basic_data_type WHERE datatype_name = ':dataType')").replaceAll(":dataType", oForm.getDataType() == null ? "" :oForm.getDataType());
	}

	/**
	 * Returns "0" on success or when there is nothing to reorder, and "1" if any sequence update
	 * fails.
	 */
	protected String updateItem(DisplayItemForm oForm) {
		try {
			if (oForm.getItemIds() != null) {
				updateSeqs(oForm.getItemIds(), oForm.getSequences());
			}
			return "0";
		} catch (Exception e) {
			logger.error("", e);
			return "1";
		}
	}

	/**
	 * Status codes: "2" when a deleted item belongs to a unique index of the table (nothing is
	 * removed), "0" on success, "-1" on any exception. Removal runs before resequencing.
	 */
	protected String removeItem(DisplayItemForm oForm) {
		try {
			if (oForm.getToDelIds() != null) {
				if(checkContainUniqueIndex(oForm)){
					return "2";
				}
				removeTableItem(oForm.getToDelIds());
			}
			if (oForm.getItemIds() != null) {
				updateSeqs(oForm.getItemIds(), oForm.getSequences());
			}
			return "0";
		} catch (Exception e) {
			logger.error("", e);
			return "-1";
		}
	}
	
	/**
	 * Returns true as soon as any item to delete appears in a unique index of the table given by
	 * tableId; an empty or null id list returns false.
	 */
	private boolean checkContainUniqueIndex(DisplayItemForm oForm){
		
		 WcPageSectionService service = (WcPageSectionService) BeanFactory
					.getFactory().getObject(WcPageSectionService.class);
		Long[] itemIds = oForm.getToDelIds();
		Long dataTableId = oForm.getTableId();
		if(itemIds != null){
			for(int i=0;i<itemIds.length;i++){
				List<WcEditTableUniqueIndexItem> items = service.findEditTableUniqueIndexItems(dataTableId, itemIds[i]);
				if(items != null && items.size() != 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Adds a column to a table or panel group: the table id is used as the page section and the
	 * chosen data model node is bound to the item. Returns the new item's id as a string, or "-1"
	 * after any exception.
	 */
	protected String addItem(DisplayItemForm oForm) {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		try {
			DisplayItemVO itemVO = new DisplayItemVO();
			itemVO.setPageSectionId(oForm.getTableId());
			itemVO.setDataModelNodeId(oForm.getNodeId());
			itemVO.setAutoTrim(Boolean.TRUE);
			WcDisplayItem entity = service.createDisplayItem(itemVO);
			String pageId = oForm.getPageId();

			// Editable items get default validators, and on a known page their node branch ignore
			// state is switched off; a non-numeric pageId throws here after the item already
			// exists.
			if (entity instanceof WcEditableItem) {
				WebDesignUtil.createDefaultValidator(((WcEditableItem) entity));
				if (!WebDesignUtil.isNullOrEmpty(pageId)) {
					WcNodeIgnoreStateService ignoreStateService = (WcNodeIgnoreStateService) BeanFactory
							.getFactory().getObject(
									WcNodeIgnoreStateService.class);
					ignoreStateService.setNodeBranchIgnoreOff(
							((WcEditableItem) entity).getDataModelNode()
									.getNodeId(), Long.valueOf(pageId));
				}
			}

			return entity.getDisplayItemId().toString();
		} catch (Exception e) {
			logger.error("", e);
			return "-1";

		}
	}

	protected void removeTableItem(Long[] itemIds) throws GenericException {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		for (int i = 0; i < itemIds.length; i++) {
			service.removeDisplayItem(itemIds[i]);
		}
	}

	/**
	 * Pairs itemIds[i] with seqs[i]; seqs must be at least as long as itemIds or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void updateSeqs(Long[] itemIds, Integer[] seqs)
			throws GenericException {
		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);
		for (int i = 0; i < itemIds.length; i++) {
			service.updateSequence(itemIds[i], seqs[i]);
		}
	}

	/**
	 * Copies the item's bean properties into the form, then loads the operation status stored for
	 * the pair of node id and data component section id.
	 */
	protected void initItemForEdit(WcDisplayItem item, DisplayItemForm form)
			throws Exception {
		BeanUtils.copyProperties(form, item);
		
		// The form's visibility field has a different name than the item's, so it is set by hand.
		form.setVisiable(item.getVisible());
		
		if (item instanceof WcDataItem) {
			Long nodeId = ((WcDataItem) item).getDataModelNode().getNodeId();
			Long dataCompId = ((WcDataItem) item).getWcDataComponent().getPageSectionId();
			
			WcNodeOperStatusId statusId = new WcNodeOperStatusId(nodeId, dataCompId);
			WcNodeOperStatusService svr = (WcNodeOperStatusService) BeanFactory.getFactory().getObject(WcNodeOperStatusService.class);
			WcNodeOperStatus status = svr.findNodeOperStatusById(statusId);
			// With no stored status the form defaults to alwaysDisplay false, readStatus false and
			// visibleStatus true.
			if( status == null ){
				form.setAlwaysDisplay("false");
				form.setReadStatus("false"); 
				form.setVisibleStatus("true");
			}else{
				form.setAlwaysDisplay(CommonUtils.toString(status
						.getAlwaysDisplay()));
				form.setReadStatus(CommonUtils.toString(status.getReadStatus()));
				form.setVisibleStatus(CommonUtils.toString(status.getVisibleStatus()));
			}
		} 

	}

	/**
	 * Creates an item from the form without turning on autoTrim, then switches off the ignore
	 * state of the node branch on the page for editable items.
	 */
	private WcDisplayItem createDisplayItem(DisplayItemForm form) throws Exception {

		WcDisplayItemService service = (WcDisplayItemService) BeanFactory
				.getFactory().getObject(WcDisplayItemService.class);

		DisplayItemVO displayItemVO = getDisplayItemVO(form);

		WcDisplayItem item = service.createDisplayItem(displayItemVO);

		Long pageId = displayItemVO.getPageId();

		if (item instanceof WcEditableItem
				&& !WebDesignUtil.isNullOrEmpty(pageId)) {
			WcNodeIgnoreStateService ignoreStateService = (WcNodeIgnoreStateService) BeanFactory
					.getFactory().getObject(WcNodeIgnoreStateService.class);
			ignoreStateService.setNodeBranchIgnoreOff(
					((WcEditableItem) item).getDataModelNode().getNodeId(),
					pageId);
		}

		return item;

	}

	
	/**
	 * A missing display item id means the form describes a new item, so it is created instead of
	 * updated.
	 */
	private WcDisplayItem updateDisplayItem(DisplayItemForm form) throws Exception{
		WcDisplayItemService service = (WcDisplayItemService)BeanFactory.getFactory().getObject(WcDisplayItemService.class);
		if (WebDesignUtil.isNullOrEmpty(form.getDisplayItemId())) {
			// create
			return createDisplayItem(form);
		} else {
			// update
			DisplayItemVO displayItemVO = getDisplayItemVO(form);
			return service.updateDisplayItem(displayItemVO);
		}
	}
	
	/**
	 * 
	 * @param form
	 *            DisplayItemForm
	 * @return DisplayItemVO
	 * @throws Exception
	 */
	private DisplayItemVO getDisplayItemVO(DisplayItemForm form)
			throws Exception {
		DisplayItemVO displayItemVO = new DisplayItemVO();
		BeanUtils.copyProperties(displayItemVO, form);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getFormat()))
			displayItemVO.setFormat(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getAlignType()))
			displayItemVO.setAlignType(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getDisplayType()))
			displayItemVO.setDisplayType(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getDisplayItemType()))
			displayItemVO.setDisplayItemType(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getWidth()))
			displayItemVO.setWidth(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getHeight()))
			displayItemVO.setHeight(null);

		// Grid coordinates come from the form's axis strings, for example axisX "2" becomes indexX
		// 2, and an empty string becomes null.
		if (WebDesignUtil.isNullOrEmpty(form.getAxisX()))
			displayItemVO.setIndexX(null);
		else
			displayItemVO.setIndexX(new Integer(form.getAxisX()));

		if (WebDesignUtil.isNullOrEmpty(form.getAxisY()))
			displayItemVO.setIndexY(null);
		else
			displayItemVO.setIndexY(new Integer(form.getAxisY()));

		if (WebDesignUtil.isNullOrEmpty(form.getChildItemId()))
			displayItemVO.setChildItemId(null);
		else
			displayItemVO.setChildItemId(new Long(form.getChildItemId()));

		if (WebDesignUtil.isNullOrEmpty(form.getDefaultValue()))
			displayItemVO.setDefaultValue(null);
		else
			displayItemVO.setDefaultValue(form.getDefaultValue());

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getPrefillZeros()))
			displayItemVO.setPrefillZeros(null);

		if (WebDesignUtil.isNullOrEmpty(displayItemVO.getValueType()))
			displayItemVO.setValueType(null);

		// Checkbox-style strings are turned into Booleans through CommonUtils.toBoolean; the
		// form's visiable field feeds the visible flag.
		displayItemVO.setDisabledIME(CommonUtils.toBoolean(form
				.getDisabledIME()));
		displayItemVO.setReadonly(CommonUtils.toBoolean(form.getReadonly()));
		displayItemVO.setRequired(CommonUtils.toBoolean(form.getRequired()));
		displayItemVO.setVisible(CommonUtils.toBoolean(form.getVisiable()));
		displayItemVO.setTimeReadOnly(CommonUtils.toBoolean(form.getTimeReadOnly()));
		displayItemVO.setUsePickerOnly(CommonUtils.toBoolean(form.getUsePickerOnly()));
		displayItemVO.setLoadAllOnNullParent(CommonUtils.toBoolean(form.getLoadAllOnNullParent()));
	

		// The form's nodeId becomes the data model node the item is bound to.
		displayItemVO.setDataModelNodeId(form.getNodeId());

		// In dev mode alwaysDisplay is taken from the form and an empty readStatus defaults to 0;
		// otherwise alwaysDisplay, visibleStatus and readStatus are all sent as null.
		if (UICEnv.isDevMode()) {
			displayItemVO.setAlwaysDisplay(CommonUtils.toBoolean(form
					.getAlwaysDisplay()));
			if (StringUtils.isNullOrEmpty(form.getReadStatus())) {
				displayItemVO.setReadStatus(new Integer(0));
			}
		} else {
			displayItemVO.setAlwaysDisplay(null);
			displayItemVO.setVisibleStatus(null);
			displayItemVO.setReadStatus(null);
		}
		displayItemVO.setWithButton(CommonUtils.toBoolean(form.getWithButton()));
		// Button fields are nulled when empty; the image path is kept only when a button type is
		// set.
		if( WebDesignUtil.isNullOrEmpty(form.getButtonType()))
			displayItemVO.setButtonType(null);
		else
		    displayItemVO.setButtonType(form.getButtonType());
		if( WebDesignUtil.isNullOrEmpty(form.getButtonType()))
			displayItemVO.setImgPath(null);
		else
			displayItemVO.setImgPath(form.getImgPath());
		if( WebDesignUtil.isNullOrEmpty(form.getButtonValue()) )
			displayItemVO.setButtonValue(null);
		else
			displayItemVO.setButtonValue(form.getButtonValue());

		return displayItemVO;
	}

	/**
	 * Wraps each validator rule in an ItemValidatorVO whose name is looked up in the
	 * T_DICT_VALIDATOR_TYPE code table by the rule's validator type; the set has no defined order.
	 */
	private Set getValidatorVOs(WcEditableItem item) {
		Set validators = new HashSet();
		Iterator rules = item.getValidatorRules().iterator();

		while (rules.hasNext()) {
			WcValidatorRule rule = (WcValidatorRule) rules.next();
			ItemValidatorVO validator = new ItemValidatorVO();
			validator.setRuleId(rule.getRuleId());

			validator.setRuleName(CodeTable.getCodeDesc(
					"T_DICT_VALIDATOR_TYPE", rule.getValidatorType()
							.toString()));
			validators.add(validator);
		}

		return validators;
	}

	/**
	 * Maps an item to the type code the pages use; the checks run in the order shown, so an item
	 * matching more than one type gets the first code, and an item matching none gets null.
	 */
	private String getObjectType(WcDisplayItem item) {
		if (item instanceof WcCodeTableItem) {
			return "item5";
		} else if (item instanceof WcEditableItem) {
			return "item4";
		} else if (item instanceof WcDataItem) {
			return "item2";
		} else if (item instanceof WcCustomItem) {
			return "item1";
		} else
			return null;
	}

}
