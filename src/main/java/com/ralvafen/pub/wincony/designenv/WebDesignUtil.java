/*
 * Static helpers for the web design screens. They list data-model nodes as value/text choices,
 * write Ajax XML replies and raw response bytes, and copy bean properties while coercing Boolean
 * properties. They also compute item status flags, keep the user's run model in the HTTP session,
 * and create default validator rules. Services are fetched from BeanFactory on every call. The
 * only state the helpers keep themselves is the UserRunModel object stored in the session under
 * USER_RUN_MODEL.
 */
package com.ralvafen.pub.wincony.designenv;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.designenv.displayitem.ItemValidatorVO;
import com.ralvafen.pub.wincony.designenv.displayitem.metadata.NumberUIValidator;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcNodeOperStatusService;
import com.ralvafen.pub.wincony.ui.services.WcValidatorRuleService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;

public class WebDesignUtil {
	/**
	 * Clear the cache which the key equals as the param
	 * @param metaRegion
	 * @param sectionName
	 */
	public static void clearMetaCache(String metaRegion, String sectionName) {
		// Removes whatever CacheManager holds for this region and section name.
		CacheManager.clear(metaRegion, sectionName);
	}
	/**
	 * Get all type of data source value and text
	 * @param dataModelId: Long
	 * @return Collection with hashTable
	 * @throws GenericException
	 */
	public static Collection getDSCollection(Long dataModelId) throws GenericException{
		Collection ds = new Vector();
		WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory.getFactory().getObject(WcDataModelNodeService.class);
		// Nodes of type 3 come first, followed by nodes of type 1. The list returned by the first
		// service call is extended in place, so it must accept addAll.
		List nodes = service.findNodeByNodeType(dataModelId, new Long(3L));
		nodes.addAll(service.findNodeByNodeType(dataModelId, new Long(1L)));
		Iterator itr = nodes.iterator();
		while (itr.hasNext()) {
			WcDataModelNode node = (WcDataModelNode)itr.next();
			// Each entry maps "value" to the node id and "text" to the field name. Hashtable
			// rejects null values, so a node with a null id or field name throws
			// NullPointerException.
			Hashtable data = new Hashtable();
			data.put("value", node.getNodeId());
			data.put("text", node.getFieldName());
			ds.add(data);
		}
		return ds;
	}

	public static void writeResponse(HttpServletResponse response, String info) throws IOException{
		OutputStream os = response.getOutputStream();
		// getBytes() encodes with the JVM default charset. The response's content type and
		// encoding are not set here.
		os.write(info.getBytes());
		os.flush();
	}
	
	/**
	 * check if the object is null or empty
	 * @param object
	 */
	public static boolean isNullOrEmpty(Object object) {
		// Zero counts as empty only for Long and Integer. isNullOrEmpty(0L) is true, but a zero of
		// any other numeric type, such as BigDecimal, returns false.
		if (object == null)
			return true;
		if (object instanceof String)
			return StringUtils.isEmpty((String)object);
		if (object instanceof Long)
			return ((Long)object).longValue() == 0L;
		if (object instanceof Integer)
			return ((Integer)object).intValue() == 0;
		return false;
	}

	/**
	 * Attribute values are XML-escaped before they are written.
	 */
	public static String getFormGroupAjaxResponse(Collection models){
		// Declares utf-8, while the display-item reply declares ISO-8859-1. String.valueOf turns a
		// null field into the text "null", so a null field is written as that word rather than
		// left blank.
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<ajax-response>");
		xml.append("<response type=\"object\" id=\"formGroupUpdater\">");
		Iterator itr = models.iterator();
		while(itr.hasNext()){
			FormGroupAjaxModel model = (FormGroupAjaxModel)itr.next();
			xml.append("<formGroup updateType=\"");
			xml.append(StringUtils.escapeXml(String.valueOf(model.getUpdateType())));
			xml.append("\" result=\"");
			xml.append(StringUtils.escapeXml(String.valueOf(model.getResult())));
			xml.append("\" errorMsg=\"");
			xml.append(StringUtils.escapeXml(String.valueOf(model.getErrorMsg())));
			xml.append("\" formGroupID=\"");
			xml.append(StringUtils.escapeXml(String.valueOf(model.getFormGroupId())));
			xml.append("\" />");
		}
		xml.append("</response></ajax-response>");
		return xml.toString();
	}
	
	public static String getDisplayItemAjaxResponse(Collection models){
		StringBuffer xml = new StringBuffer();
		// Null row, col, displayItemId or colSpan each become an empty attribute value. result,
		// errorMsg and groupId are passed to escapeXml as they are.
		xml.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		xml.append("<ajax-response>");
		xml.append("<response type=\"object\" id=\"displayItemUpdater\">");
		Iterator itr = models.iterator();
		while(itr.hasNext()){
			DisplayItemAjaxModel model = (DisplayItemAjaxModel)itr.next();
			xml.append("<displayItem result=\"");
			xml.append(StringUtils.escapeXml(model.getResult()));
			xml.append("\" errorMsg=\"");
			xml.append(StringUtils.escapeXml(model.getErrorMsg()));
			xml.append("\" groupId=\"");
			xml.append(StringUtils.escapeXml(model.getGroupId()));
			xml.append("\" row=\"");
			xml.append(StringUtils.escapeXml(model.getRow()==null?"":model.getRow().toString()));
			xml.append("\" col=\"");
			xml.append(StringUtils.escapeXml(model.getCol()==null?"":model.getCol().toString()));
			xml.append("\" displayItemId=\"");
			xml.append(StringUtils.escapeXml(model.getDisplayItemId()==null?"":model.getDisplayItemId().toString()));
			xml.append("\" colSpan=\"");
			xml.append(StringUtils.escapeXml(model.getColSpan()==null?"":model.getColSpan().toString()));
			// The dataType attribute is written only when it is non-null. A Long's text holds only
			// digits and a sign, so it is appended without escaping.
			if(model.getDataType()!=null){
				xml.append("\" dataType=\"");
				xml.append(model.getDataType());
			}
			// Closes the quote of whichever attribute came last, colSpan or dataType.
			xml.append("\" />");
		}
		xml.append("</response></ajax-response>");
		return xml.toString();
	}
	
	public static void copyProperties(Object destBean, Object srcBean) throws Exception {
		// Copies everything through BeanUtils first. The loop then overwrites each writable
		// Boolean-typed destination property with CommonUtils.toBoolean of the source value,
		// replacing what the general copy produced. Properties the source cannot read are left as
		// the first copy set them.
		BeanUtils.copyProperties(destBean, srcBean);
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(destBean);
		for (int i = 0; i < descriptors.length; i++) {
			String name = descriptors[i].getName(); 
			if(!"class".equals(name) && PropertyUtils.isReadable(srcBean, name) &&
					PropertyUtils.isWriteable(destBean, name)){
				Class clazz = descriptors[i].getPropertyType();
				if (Boolean.class.isAssignableFrom(clazz)) {
					// getSimpleProperty reads a plain, non-nested, non-indexed value by name.
					Object value = PropertyUtils.getSimpleProperty(srcBean, name);
					PropertyUtils.setProperty(destBean, name, CommonUtils.toBoolean(value));
				}	
			}
		}
	}

	/**
	 * get itemStatus attribute for scope implements
	 * @param item
	 * @return bit flags combining the ITEM_STATUS_* values
	 * @throws GenericException
	 */
	public static int getItemStatus(WcEditableItem item) throws GenericException {
		// Builds the bit flags by adding ITEM_STATUS_* values. For example, a readonly item that
		// is not required and has no stored oper-status record gives 1 + 16 = 17.
		int status = WebDesignConstants.ITEM_STATUS_NORMAL;
		if (Boolean.TRUE.equals(item.getReadonly()))
			status++;
		if (Boolean.TRUE.equals(item.getRequired()))
			status += 2;
		//check if alwaysDisplay
		WcNodeOperStatusService svr = (WcNodeOperStatusService)BeanFactory.getFactory().getObject(WcNodeOperStatusService.class);
		// The item's data component and data model node must both be non-null, otherwise these
		// lines throw NullPointerException.
		Long dataCompId = item.getWcDataComponent().getPageSectionId();
		Long nodeId = item.getDataModelNode().getNodeId();
		WcNodeOperStatusId statusId = new WcNodeOperStatusId(nodeId, dataCompId);
		WcNodeOperStatus operStatus = svr.findNodeOperStatusById(statusId);
		// With no stored record, the defaults are: not always displayed and read status 0. Those
		// defaults add the WRITE flag.
		if(operStatus == null){
			operStatus = new WcNodeOperStatus();
			operStatus.setAlwaysDisplay(Boolean.FALSE);
			operStatus.setReadStatus(new Integer(0));
			operStatus.setVisibleStatus(Boolean.TRUE);
		}
		if (Boolean.TRUE.equals(operStatus.getAlwaysDisplay()))
			status += 4;
		// A null or 0 read status adds WRITE (16), and 1 adds READ (8). Any other value adds
		// neither flag.
		if (operStatus.getReadStatus()==null || operStatus.getReadStatus().intValue() == 0) 
			status += 16;			
		else if (operStatus.getReadStatus().intValue() == 1) 
			status += 8;

		return status;
	}

	/**
	 * get runModel attribute from session
	 * @param request
	 */
	public static String getUserRunModel(HttpServletRequest request) {

		// getSession() creates a session when none exists, so a first request gets a new session
		// and this method returns null.
		HttpSession s = request.getSession();
		UserRunModel userRunModel = (UserRunModel)s.getAttribute(WebDesignConstants.USER_RUN_MODEL);
		if (userRunModel == null)
			return null;			
		return userRunModel.getRunModel();		
	}

	/**
	 * set runModel attribute
	 * @param request
	 * @param runModel
	 */
	public static void setUserRunModel(HttpServletRequest request, String runModel) {
		HttpSession s = request.getSession();
		UserRunModel userRunModel = (UserRunModel)s.getAttribute(WebDesignConstants.USER_RUN_MODEL);
		// Reuses the holder already in the session when there is one. setAttribute then stores the
		// same object again under the same key.
		if (userRunModel == null){
			userRunModel = new UserRunModel();
		}
		userRunModel.setRunModel(runModel);
		s.setAttribute(WebDesignConstants.USER_RUN_MODEL, userRunModel);
	}
	
	public static void createDefaultValidator(WcDataItem dataItem){
		WcDataModelNode node = dataItem.getDataModelNode();
		// A rule is created only when the node, its biz field type, its data type and its
		// precision are all present. Otherwise the method returns without doing anything.
		if(node!=null){
			DtBizFieldType bizFieldType = node.getBizFieldType();
			if(bizFieldType!=null){
				WcValidatorRuleService service=(WcValidatorRuleService)BeanFactory.getFactory().getObject(WcValidatorRuleService.class);
				Integer precision=bizFieldType.getDataPrecision();
				Integer scale=bizFieldType.getDataScale();
				Long dataType=bizFieldType.getDataType();
				ItemValidatorVO rulevo=null;
				if(dataType!=null&&precision!=null){
					int type=dataType.intValue();
					// data types 3 and 4 get a range validator, data type 5 a length validator
					if(3==type||4==type){
						// The range rule (validator type 2) is built only for editable items, so
						// other data items of type 3 or 4 get no rule.
						if(dataItem instanceof WcEditableItem){
							rulevo=new ItemValidatorVO();
							rulevo.setEditableItemId(dataItem.getDisplayItemId());
							rulevo.setValidatorType(new Long(2L));
							// A null scale is treated as 0. Both bounds come from
							// NumberUIValidator using the precision, the scale and 8.
							BigDecimal maxValue=NumberUIValidator.getMaxNumberTruncDecimalDigits(precision, scale==null?0:scale, 8);
							BigDecimal minValue=NumberUIValidator.getMinNumberTruncDecimalDigits(precision, scale==null?0:scale, 8);
							rulevo.setMin(minValue);
							rulevo.setMax(maxValue);
						}						
					}
					else if(5==type){
						// The length rule (validator type 1) applies to any data item of type 5,
						// and its max length is the precision itself. For example, a precision of
						// 50 gives maxLength 50.
						rulevo=new ItemValidatorVO();
						rulevo.setMaxLength(precision);
						rulevo.setEditableItemId(dataItem.getDisplayItemId());
						rulevo.setValidatorType(new Long(1L));
					}
				}
				if(rulevo!=null){
					try {
						service.createValidatorRule(rulevo);
						// clear() evicts every object from the current Hibernate session, so any
						// entity the caller still holds becomes detached after the rule is saved.
						HibernateSessionManager3.currentSession().clear();
					} catch (GenericException e) {
						// The checked GenericException is printed and then rethrown wrapped in the
						// unchecked WcRuntimeException, so this method declares no checked
						// exception.
						e.printStackTrace();
						throw new WcRuntimeException(e);
					}
					
				}
			}
		}
	}

}
