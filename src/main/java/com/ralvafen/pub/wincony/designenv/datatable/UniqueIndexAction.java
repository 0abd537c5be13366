/*
 * Serves the design pages for a data table's named unique keys, where each key is a set of
 * editable display items stored as one row per item. process reads the operType request parameter
 * and sends page-navigation requests to pageflow and add/edit/remove requests to dataUpdate. Every
 * update finishes through viewEntry, which reloads all key rows so the list page shows the result
 * of the change. Each method fetches its services from BeanFactory when it runs, and the page data
 * is handed over only through request attributes before forwarding to a Struts mapping.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 用于DataTable唯一键设计的Action
 *
 */

public class UniqueIndexAction extends GenericAction {

	private static final Log logger = Log.getLogger(DataTableAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        // A missing operType is null, so every equals check below is false and the request ends in
        // the RTException rather than a default page.
        String operType = request.getParameter("operType");// 操作类型
        // 表达页面跳转请求。add:新增数据关联实体
        // modify：编辑关联实体
        // view:维护数据关联实体
        if ("DTUniIdxAddEntry".equals(operType)
            || "DTUniIdxModifyEntry".equals(operType)
            || "DTUniIdxViewEntry".equals(operType)) {
            return pageflow(operType, mapping, request);
        } else if ("edit".equals(operType) || "add".equals(operType)
            || "remove".equals(operType)) {// 数据更新请求。add:数据关联实体增加
            // edit:数据关联实体修改
            // remove:数据关联实体删除
            return dataUpdate(operType, mapping, request);
        } else {
            throw new RTException("Unknown Operator Type - " + operType);
        }
    }

    /**
     * 数据更新，包括添加数据关联实体记录，取消关联实体记录
     * 
     * @param actionType
     *            数据请求类型
     * @param mapping
     *            ActionMapping
     * @param request
     *            HttpServletRequest
     * @return ActionForward
     * @throws Exception
     */
    private ActionForward dataUpdate(String actionType, ActionMapping mapping,
                                     HttpServletRequest request)
                    throws Exception {

        // Both the table id and the key name are required for every update, remove included; a
        // non-numeric pageSectionId later fails in Long.valueOf with a NumberFormatException.
        String dataTableId = request.getParameter("pageSectionId");
        String idxname = request.getParameter("DTUniIdxName");
        if (StringUtils.isNullOrEmpty(dataTableId)
                || StringUtils.isNullOrEmpty(idxname)) {
            throw new com.ralvafen.pub.framework.RTException("dataTableId & idxname ["
                    + dataTableId + ";" + idxname
                    + "] can not be null or empty.");
        }
        // One value per selected display item id; null when the form selected nothing.
        String[] displayItems = request.getParameterValues("DTUniIdxItem");
        WcPageSectionService service = (WcPageSectionService) BeanFactory
                .getFactory().getObject(
                        WcPageSectionService.class);

        if ("edit".equals(actionType) || "add".equals(actionType)) {

        	// Only add checks for a name clash, because edit deliberately reuses an existing name
        	// and replaces its rows below.
        	if("add".equals(actionType)){
				List<String > uniqueNames=service.findAllEditTableUniqueIndexNames(
						Long.valueOf(dataTableId));
				if(uniqueNames.contains(idxname)){
					throw new RTException("Unique Key Name["+idxname+"] have existed.");
				}
        	}

            WcDisplayItemService displayService = (WcDisplayItemService) BeanFactory
                .getFactory().getObject(
                        WcDisplayItemService.class);
            // 新建关联关系集合对象
            List<WcEditTableUniqueIndexItem > addUniIdxs = new ArrayList <WcEditTableUniqueIndexItem >();
    
            // With no items selected, add and edit write nothing and leave any existing key as it
            // was; the list page is still shown.
            if (displayItems != null && displayItems.length > 0) {

                WcDataTable dataTable = (WcDataTable) service.findPageSectionById(Long.valueOf(dataTableId));

                // Each selected id becomes one row holding the key name, the table and the item,
                // so a key over the items 11 and 12 is stored as two rows that share idxname.
                for (String displayItem : displayItems) {

                	if (logger.isDebugEnabled()) {
                		logger.debug("displayItem : " + displayItem);
                	}
                	WcEditTableUniqueIndexItem uniIdx = new WcEditTableUniqueIndexItem();
                	uniIdx.setUniIndexName(idxname);
                	
                	
                	// The cast requires every submitted id to resolve to an editable item.
                	WcEditableItem editableItem=(WcEditableItem)displayService
	                    .findDisplayItemById(Long.valueOf(displayItem));
                	
                	uniIdx.setDataTable(dataTable);
                	uniIdx.setEditableItem(editableItem);

                    addUniIdxs.add(uniIdx);
                }
                	// The old rows are removed only after every new row has been built, so a bad
                	// item id throws before anything is deleted; removing before create keeps an
                	// edited key from holding both old and new items.
                	if("edit".equals(actionType)){
						service.removeEditTableUniqueIndex(Long
								.valueOf(dataTableId), idxname);
                }
                //批量添加新唯一键关联
                service.createEditTableUniqueIndex(addUniIdxs);

            }
        } else {// 'remove'取消关联关系操作

        	// Remove deletes every row stored under this name for the table, whatever item values
        	// were posted.
        	service.removeEditTableUniqueIndex(Long
                    .valueOf(dataTableId), idxname);
        }
        // Reloading the list here means the page after any update comes from stored data, not from
        // the submitted form.
        return viewEntry(Long.valueOf(dataTableId), request, mapping);

    }

    /**
     * 进行页面页面跳转请求 包括 查询、编辑关联实体
     * 
     * @param operType
     *            请求类型标识
     * @param mapping
     *            ActionMapping
     * @param request
     *            HttpServletRequest
     * @return ActionForward
     * @throws Exception
     */
    private ActionForward pageflow(String operType, ActionMapping mapping,
                                   HttpServletRequest request)
                    throws Exception {
        String dataTableId=request.getParameter("pageSectionId");

        if(StringUtils.isNullOrEmpty(dataTableId)){
            throw new RTException("dataTableId  can not be null or empty.");
        }
        // View needs only the table id; add and modify also carry the key name into the edit form.
        if ("DTUniIdxViewEntry".equals(operType)) {  // 查询数据关联实体
            return viewEntry(Long.valueOf(dataTableId), request, mapping);
        } else if ("DTUniIdxAddEntry".equals(operType)
            || "DTUniIdxModifyEntry".equals(operType)) {
            String indexName = request.getParameter("DTUniIdxName");
            // A missing name becomes an empty string so the edit page always receives a non-null
            // DTUniIdxName; for add it stays empty for the user to fill in.
            if (StringUtils.isNullOrEmpty(indexName)) {
            	indexName="";
            }
            return addModifyEntry(operType, indexName, dataTableId, request,
                                  mapping);
        } else {
            throw new com.ralvafen.pub.framework.RTException("Unknow Type [" + operType + "]");
        }

    }

    /**
     * 添加和编辑数据关联实体
     * 
     * @param operType :              add:添加数据关联实体 modify:编辑数据关联实体
     * @param indexName:        唯一键Key值
     * @param mapping:              Struts框架参数,用来定位页面
     * @param request:             Httpservlet Request对象,用来获取界面请求参数和分装数据
     * @return ActionForward     ActionForward对象,封装了最终跳转路径
     * @throws Exception
     */
    private ActionForward addModifyEntry(String operType, String indexName,
                                         String dataTableId, HttpServletRequest request,
                                         ActionMapping mapping) throws Exception {

        WcPageSectionService service = (WcPageSectionService) BeanFactory
                .getFactory().getObject(
                        WcPageSectionService.class);

        // The lookup result is cast before the null check, so an id that resolves to a section of
        // another type throws ClassCastException instead of the not-found error.
        WcDataTable dataTable = (WcDataTable) service.findPageSectionById(Long.valueOf(dataTableId));
		if (logger.isDebugEnabled()) {
			logger.debug("dataTableId[" + dataTableId + "];indexName["
					+ indexName + "]");
		}
		if (dataTable == null) {
            throw new com.ralvafen.pub.framework.RTException("Data Table Id [" + dataTableId
                    + "] did not found out a data table record.");
        }

        // Ids of the items already in the key, used to preselect them in the edit form; it stays
        // empty for add.
        Vector <Long > diplayItemIds = new Vector <Long >();
        if ("DTUniIdxModifyEntry".equals(operType)) {

        	List<WcEditTableUniqueIndexItem> indexs=service.findEditTableUniqueIndexItemsByTableIdAndIdxName(
							Long.valueOf(dataTableId), indexName);

        	if(indexs!=null){
        		for (WcEditTableUniqueIndexItem index : indexs) {
                    if (logger.isDebugEnabled()) {
                    	logger.debug("indexItem: " + index.getEditableItem().getDisplayItemId());
                    }
                    diplayItemIds.add(index.getEditableItem().getDisplayItemId());
        		}
        	}

            // The operType attribute holds the update names that process routes to dataUpdate, so
            // the edit form can post back the matching operation.
            request.setAttribute("operType", "edit");
        } else {
            request.setAttribute("operType", "add");
        }

        request.setAttribute("DTUniIdxItem", diplayItemIds);
        request.setAttribute("dataTableObject", dataTable);
        request.setAttribute("DTUniIdxName", indexName);
        request.setAttribute("pageSectionId", dataTableId);

        return mapping.findForward("uniIdxEdit");
    }

    /**
     * 数据唯一键查询
     * 
     * @param dataTableId
     *            dataTableId
     * @return ActionForward
     * @throws Exception
     */
    private ActionForward viewEntry(Long dataTableId, HttpServletRequest request,
                                    ActionMapping mapping) throws Exception {

        WcPageSectionService service = (WcPageSectionService) BeanFactory
                .getFactory().getObject(
                        WcPageSectionService.class);

        // Every key row of the table is loaded in one call and grouped by name below.
        List<WcEditTableUniqueIndexItem> uniqueIndexItems = service.findEditTableUniqueIndexItemsByTableId(dataTableId);
        if(logger.isDebugEnabled()){
        	logger.debug("uniqueIndexItems"+uniqueIndexItems.size());
        }
        
        //唯一键名称 -> 逗号分隔的显示项名称
        Map<String ,String >  indexNameDisplayItems=new HashMap<String ,String >();
        for (WcEditTableUniqueIndexItem uniqueIndexItem:uniqueIndexItems) {
        	String indexName=uniqueIndexItem.getUniIndexName();
        	if(!indexNameDisplayItems.containsKey(indexName)){
        		indexNameDisplayItems.put(indexName, uniqueIndexItem.getEditableItem().getName());
        	}else{
        		String value=indexNameDisplayItems.get(indexName);
        		indexNameDisplayItems.put(indexName, value+","+uniqueIndexItem.getEditableItem().getName());            		
        	}

        }
        
		// The keys come out of a HashMap, so the rows of the list page follow no set order.
		Set<Map.Entry<String, String>> entrys = indexNameDisplayItems.entrySet();
		Iterator<Map.Entry<String, String>> iter = entrys.iterator();
		List<UniqueIndexNameItemsVO> vos=new ArrayList<UniqueIndexNameItemsVO>();
		for(;iter.hasNext();){
			Map.Entry<String, String> index = iter.next();
			UniqueIndexNameItemsVO vo=new UniqueIndexNameItemsVO();
			vo.setIndexName(index.getKey());
			vo.setItemsName(index.getValue());
			vos.add(vo);
		}
		
        request.setAttribute("dataTableUniIndexNames", vos);
        // The id is echoed back as a string so the list page can send it again as pageSectionId.
        request.setAttribute("pageSectionId", dataTableId.toString());

        return mapping.findForward("uniIdx");
    }
}
