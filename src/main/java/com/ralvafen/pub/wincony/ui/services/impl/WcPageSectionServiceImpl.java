/*
 * Stores, updates, removes and reads the page sections of a designed page: data tables, smart
 * forms with their form groups, submit and request buttons, panel groups and the unique indexes of
 * editable tables. Each public operation wraps its work in a WcPageSectionServiceCallBack run by a
 * new TransactionTemplate: doInTransaction for writes and doInNoTransaction for most reads. The
 * NoTrans create and remove methods do the same work inside whatever transaction the caller
 * already holds. Create and update steps copy the VO onto an entity, normalise flags, resolve
 * referenced data models, nodes or forms through the DAOs, persist, and clear the section cache
 * where the code calls clearCache. Read paths turn display items into PageItemVOs with formats and
 * code tables resolved, and compute typed default values.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.CurrencyFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;
import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.button.RequestButtonVO;
import com.ralvafen.pub.wincony.designenv.button.SubmitButtonVO;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableVO;
import com.ralvafen.pub.wincony.designenv.panelgroup.PanelGroupVO;
import com.ralvafen.pub.wincony.designenv.smartform.FormGroupVO;
import com.ralvafen.pub.wincony.designenv.smartform.SmartFormVO;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.api.PageItemVO;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.dao.WcEditTableUniqueIndexDao;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcPopupWindow;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcPageSectionServiceCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own beyond the injected DAOs, so one instance can serve concurrent callers
 * as far as the DAOs allow.
 */
public class WcPageSectionServiceImpl implements WcPageSectionService{
	
	/**
	 * All DAOs are injected through the setters below and must be set before any service method
	 * runs; none are null-checked.
	 */
	private WcPageSectionDao pageSectionDao;
	private WcDataModelDao dataModelDao;
	private WcDataModelNodeDao dataModelNodeDao;
	private WcDisplayItemDao displayItemDao;

	/**
	 * Used only by the editable-table unique index methods at the end of the class.
	 */
	private WcEditTableUniqueIndexDao editTableUniIdxDao;
	
	public void setPageSectionDao(WcPageSectionDao pageSectionDao) {
		this.pageSectionDao = pageSectionDao;
	}
	public void setDataModelDao(WcDataModelDao dataModelDao) {
		this.dataModelDao = dataModelDao;
	}
	public void setDataModelNodeDao(WcDataModelNodeDao dataModelNodeDao) {
		this.dataModelNodeDao = dataModelNodeDao;
	}
	public void setDisplayItemDao(WcDisplayItemDao displayItemDao) {
		this.displayItemDao = displayItemDao;
	}
	public void setEditTableUniIdxDao(WcEditTableUniqueIndexDao editTableUniIdxDao) {
		this.editTableUniIdxDao = editTableUniIdxDao;
	}
	
	/**
	 * Runs createDataTableNoTrans in a new transaction; unlike createFormGroup, this path does not
	 * call clearCache.
	 */
	public WcDataTable createDataTable(final DataTableVO dataTableVO) throws GenericException{
		return (WcDataTable) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return createDataTableNoTrans(dataTableVO);
			}
		});
	}
	
	public WcSmartForm createSmartForm(final SmartFormVO smartFormVO) throws GenericException{
		return (WcSmartForm) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return createSmartFormNoTrans(smartFormVO);
			}
		});
	}
	
	/**
	 * The only create method whose body lives inline; it links the group to its smart form and
	 * shares that form's data model.
	 */
	public WcFormGroup createFormGroup(final FormGroupVO formGroupVO) throws GenericException{
		return (WcFormGroup) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcFormGroup entity = new WcFormGroup();
				try {
					BeanUtils.copyProperties(entity, formGroupVO);
				} catch (Exception e) {
					// Any copy failure becomes a GenericException through ExceptionFactory.parse,
					// so the template sees the declared exception type.
					throw ExceptionFactory.parse(e);
				}
				// The id must name an existing WcSmartForm, because its data model and section id
				// are read right after the cast.
				WcSmartForm smartForm = (WcSmartForm) pageSectionDao.findPageSectionById(formGroupVO.getSmartFormId());
				entity.setWebForm(smartForm);
				entity.setDataModel(smartForm.getDataModel());
				
				// The sequence is asked of the DAO per owning form, so groups are numbered within
				// their form, not across all sections.
				entity.setSequence( pageSectionDao.getNextGroupSeq(smartForm.getPageSectionId()) );
				
				entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM_GROUP);
				pageSectionDao.createPageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}
	
	public WcSubmitButton createSubmitButton(final SubmitButtonVO submitButtonVO) throws GenericException{
		return (WcSubmitButton) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return createSubmitButtonNoTrans(submitButtonVO);
			}
		});
	}
	
	public WcRequestButton createRequestButton(final RequestButtonVO requestButtonVO) throws GenericException{
		return (WcRequestButton) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return createRequestButtonNoTrans(requestButtonVO);
			}
		});
	}
	
	public WcPanelGroup createPanelGroup(final PanelGroupVO panelGroupVO) throws GenericException{
		return (WcPanelGroup) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return createPanelGroupNoTrans(panelGroupVO);
			}
		});
	}

	/**
	 * Read-only lookup, run through doInNoTransaction so no transaction is opened.
	 */
	public WcPageSection findPageSectionById(final long id) throws GenericException{
		
		return (WcPageSection) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return findPageSectionById(id);
			}
		});
	}
	
	/**
	 * Removal by name and by id each open their own transaction; the NoTrans overloads further
	 * down run the same call without one.
	 */
	public void removePageSection(final String pageSectionName) throws GenericException{
		
		new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				removePageSection(pageSectionName);
				return null;
			}
		});
	}

	public void removePageSection(final Long pageSectionId) throws GenericException{
		
		new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				removePageSection(pageSectionId);
				return null;
			}
		});
	}

	public WcDataTable updateDataTable(final DataTableVO dataTableVO) throws GenericException{
		return (WcDataTable) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcDataTable entity = (WcDataTable)pageSectionDao.findPageSectionById(dataTableVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, dataTableVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				// A readonly table keeps no binding at all. Otherwise a false bindingAction is
				// stored as null, and a true one makes the expression redundant, so the expression
				// is dropped. Example: readonly null, bindingAction TRUE, expr "x" gives action
				// TRUE, expr null; bindingAction FALSE, expr "x" gives action null, expr "x".
				if ( entity.getReadonly() != null && entity.getReadonly() ){
					entity.setBindingAction(null);
					entity.setBindingActionExpr(null);
				}else{	// editable or editable + readonly
					if ( entity.getBindingAction()!=null && entity.getBindingAction()==false )
						entity.setBindingAction(null);
					if ( entity.getBindingAction()!=null && entity.getBindingAction()==true )
						entity.setBindingActionExpr(null);
				}
				// A null size in the VO is written through explicitly, so clearing a width, height
				// or maxHeight in the designer really clears it.
				if ( dataTableVO.getWidth() == null ) 
					entity.setWidth(null);
				if ( dataTableVO.getHeight() == null ) 
					entity.setHeight(null);
				if ( dataTableVO.getMaxHeight() == null) 
					entity.setMaxHeight(null);
				
				// The entity must already have a data model, since its id is compared here; a new
				// model is loaded only when the VO names a different one.
				Long tId = entity.getDataModel().getDataModelId();
				Long dataModelId = dataTableVO.getDataModelId();
				if ( dataModelId != null && !tId.equals(dataModelId) ){
					entity.setDataModel(dataModelDao.findDataModelById(dataModelId));
				}

				// tId now holds the old data source node id; it is kept because the item clean-up
				// after the update needs it.
				tId = entity.getDataSource().getNodeId();
				Long dataSourceId = dataTableVO.getDataSourceId();
				if ( dataSourceId != null && !tId.equals(dataSourceId)){
					entity.setDataSource(dataModelNodeDao.findDataModelNodeById(dataSourceId));
				}
				
				pageSectionDao.updatePageSection(entity);
				
				// Switching the data source removes the table's display items bound to the old
				// node. Example: source 10 changed to 20 deletes the items of this table whose
				// node is 10.
				if (dataSourceId != null && !tId.equals(dataSourceId)) {
					List items = displayItemDao.findItemsByCompIdAndNodeId(entity.getPageSectionId(), tId);
					Iterator itr = items.iterator();
					while (itr.hasNext()) {
						displayItemDao.removeDisplayItem((WcDisplayItem) itr.next());	
					}
				}
				
				clearCache(entity);
				return entity;
			}
		});
	}

	public WcSmartForm updateSmartForm(final SmartFormVO smartFormVO) throws GenericException{
		return (WcSmartForm) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcSmartForm entity = (WcSmartForm)pageSectionDao.findPageSectionById(smartFormVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, smartFormVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				// Nulls in the VO clear height, width and data source id, as for data tables; no
				// display items are removed here.
				if ( smartFormVO.getHeight() == null ) 
					entity.setHeight(null);
				if ( smartFormVO.getWidth() == null ) 
					entity.setWidth(null);
				if ( smartFormVO.getDataSourceId() == null )
					entity.setDataSourceId(null);
				
				Long tId = entity.getDataModel().getDataModelId();
				Long dataModelId = smartFormVO.getDataModelId();
				if ( dataModelId != null && !tId.equals(dataModelId) ){
					entity.setDataModel(dataModelDao.findDataModelById(dataModelId));
				}
				
				pageSectionDao.updatePageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}

	public WcFormGroup updateFormGroup(final FormGroupVO formGroupVO, final boolean reset) throws GenericException{
		return (WcFormGroup) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcFormGroup entity = (WcFormGroup)pageSectionDao.findPageSectionById(formGroupVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, formGroupVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				
				// Width and height are always taken from the VO, null included.
				entity.setWidth(formGroupVO.getWidth());
				entity.setHeight(formGroupVO.getHeight());
				
				Long tId = entity.getWebForm().getPageSectionId();
				Long smartFormId = formGroupVO.getSmartFormId();
				// Moving a group to another smart form also moves it to that form's data model,
				// keeping group and form on the same model.
				if ( !WebDesignUtil.isNullOrEmpty(smartFormId) && !tId.equals(smartFormId) ){
					WcSmartForm smartForm = (WcSmartForm) pageSectionDao.findPageSectionById(smartFormId);
					entity.setWebForm(smartForm);
					entity.setDataModel(smartForm.getDataModel());
				}
				
				// With reset, every display item of the group is deleted and the collection
				// detached before the update is written.
				if (reset) {
					Collection items = entity.getDisplayItems();
					if (items != null)
						pageSectionDao.removePageSectionItems(items);
					entity.setDisplayItems(null);
				}
				
				pageSectionDao.updatePageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}

	/**
	 * Answers true when a given row or column count differs from the stored one. Example: stored 2
	 * rows by 3 columns, new 2 and 4 gives true; new null and null gives false. Stored counts must
	 * be non-null whenever a new count is given.
	 */
	public Boolean needCleanGroupItem(final Long groupId, final Integer newRowNum, final Integer newColNum) throws GenericException{
		return (Boolean) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcFormGroup entity = (WcFormGroup)findPageSectionById(groupId);
				
				Integer oldRowNum = entity.getRowNum();
				Integer oldColNum = entity.getColNum();
				// num发生变化，返回true，表示需要clean数据
				if ( !WebDesignUtil.isNullOrEmpty(newRowNum) && !oldRowNum.equals(newRowNum))
					return Boolean.TRUE;
				else if ( !WebDesignUtil.isNullOrEmpty(newColNum) && !oldColNum.equals(newColNum))
					return Boolean.TRUE;
				
				return Boolean.FALSE;
			}
		});
	}
	
	public WcSubmitButton updateSubmitButton(final SubmitButtonVO submitButtonVO) throws GenericException{
		return (WcSubmitButton) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcSubmitButton entity = (WcSubmitButton)pageSectionDao.findPageSectionById(submitButtonVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, submitButtonVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				// Same flag rule as tables: false is stored as null, and true makes the disabled
				// expression redundant, so it is cleared.
				if ( entity.getDisabled()!=null && entity.getDisabled()==false )
					entity.setDisabled(null);
				if ( entity.getDisabled()!=null && entity.getDisabled()==true )
					entity.setDisabledExpr(null);
				
				entity.setWidth( submitButtonVO.getWidth() );
				entity.setHeight( submitButtonVO.getHeight() );
				
				pageSectionDao.updatePageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}
	
	public WcRequestButton updateRequestButton(final RequestButtonVO requestButtonVO) throws GenericException{
		return (WcRequestButton) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcRequestButton entity = (WcRequestButton)pageSectionDao.findPageSectionById(requestButtonVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, requestButtonVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				if ( entity.getDisabled()!=null && entity.getDisabled()==false )
					entity.setDisabled(null);
				if ( entity.getDisabled()!=null && entity.getDisabled()==true )
					entity.setDisabledExpr(null);
				
				entity.setWidth( requestButtonVO.getWidth() );
				entity.setHeight( requestButtonVO.getHeight() );
				
				// A popup window is rebuilt from the VO on every update, replacing any earlier
				// one; when the flag is false or null the popup is removed.
				if (Boolean.TRUE.equals(requestButtonVO.getUsePopupWin())) {
					WcPopupWindow popupWin = new WcPopupWindow();
					popupWin.setHeight(requestButtonVO.getWinHeight());
					popupWin.setLeft(requestButtonVO.getWinLeft());
					popupWin.setTop(requestButtonVO.getWinTop());
					popupWin.setWidth(requestButtonVO.getWinWidth());
					popupWin.setResizeable(requestButtonVO.getWinResizeable());
					
					entity.setPopupWindow(popupWin);
				} else {
					entity.setPopupWindow(null);
				}
				
				pageSectionDao.updatePageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}
	
	/**
	 * Only the bean copy is applied; panel groups have no references or flags to resolve.
	 */
	public WcPanelGroup updatePanelGroup(final PanelGroupVO panelGroupVO) throws GenericException{
		return (WcPanelGroup) new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				WcPanelGroup entity = (WcPanelGroup)pageSectionDao.findPageSectionById(panelGroupVO.getPageSectionId());
				
				try {
					BeanUtils.copyProperties(entity, panelGroupVO, false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				
				pageSectionDao.updatePageSection(entity);
				
				clearCache(entity);
				return entity;
			}
		});
	}

	public WcPageSection findPageSectionByName(final String sectionName) throws GenericException{
		return (WcPageSection) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return findPageSectionByName(sectionName);
			}
		});
	}
	
	/**
	 * The form's group set is copied into a new list, so list order is the set's iteration order.
	 */
	public List getFormGroupsByFormId(final Long id) throws GenericException {
		return (List) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				List groups = new ArrayList();
				WcSmartForm form = (WcSmartForm) findPageSectionById(id);
				groups.addAll(form.getFormGroups());
				
				return groups;
			}
		});
	}
	
	public List getSortedItems(final Long formGroupId) throws GenericException {
		return (List) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return getFromGroupSortedItems(formGroupId);
			}
		});
	}

	/**
	 * A null id returns at once without opening a transaction.
	 */
	public void removeFormGroupItems(final Long groupId) throws GenericException {

		if(groupId == null){
			return;
		}
		
		new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack() {
			public Object execute() throws GenericException {
				WcDataComponent pageSection = (WcDataComponent)pageSectionDao.findPageSectionById(groupId);
				if (pageSection != null) {
					// A missing group is skipped; otherwise its items are deleted and the
					// collection cleared before the cache entry is dropped.
					Collection items = pageSection.getDisplayItems();
					if (items != null)
						pageSectionDao.removePageSectionItems(items);
					pageSection.setDisplayItems(null);
				}
				
				clearCache(pageSection);
				return null;
			}
		});
		
		
	}

	/**
	 * Opens no template itself; getUsedDisplayItems does the read. Only data items contribute
	 * nodes, a node used by several items appears once per item, and an unknown section gives an
	 * empty collection.
	 */
	public Collection getUsedDataModelNodes(String sectionName) throws GenericException {
		Collection displayItems = getUsedDisplayItems(sectionName);
		Collection nodes = new ArrayList();
		if ( displayItems == null )
			return nodes;
		for ( Iterator it=displayItems.iterator(); it.hasNext(); ){
			WcDisplayItem displayItem = (WcDisplayItem)it.next();
			if ( displayItem instanceof WcDataItem ){
				WcDataItem dataItem = (WcDataItem)displayItem;
				nodes.add(dataItem.getDataModelNode());
			}
		}
		
		return nodes;
	}

	/**
	 * Returns null when the section is missing or is neither a data table nor a smart form; for a
	 * form it joins the items of all its groups.
	 */
	public Collection getUsedDisplayItems(final String sectionName) throws GenericException {
	
		return (Collection) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				Collection displayItems=null;
				
				WcPageSection pageSection = findPageSectionByName(sectionName);

				if ( pageSection==null )
					return displayItems;
				
				// isAssignableFrom on the runtime class matches when that class is WcDataTable
				// itself or one of its supertypes, not a subclass of it.
				if ( pageSection.getClass().isAssignableFrom(WcDataTable.class)  ){
					displayItems = ((WcDataTable)pageSection).getDisplayItems();
				}else if ( pageSection.getClass().isAssignableFrom(WcSmartForm.class)){
					displayItems = new ArrayList();
					WcSmartForm form = (WcSmartForm)pageSection;
					Set formGroups = form.getFormGroups();
					for ( Iterator iterator = formGroups.iterator(); iterator.hasNext(); ){
						WcFormGroup formGroup = (WcFormGroup)iterator.next();
						displayItems.addAll(formGroup.getDisplayItems());
					}

				}
				
				return displayItems;
			}
		});
	}
	
	public List findButtonParams(final Long buttonId) throws GenericException{
	
		return (List) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				return findButtonParams(buttonId);
			}
		});
	}
	
    /**
     * True when at least one display item of the component is bound to the given node.
     */
    public Boolean isDataSourceUsed(final Long dataSourceId, final Long dataCompId) throws GenericException {
        
        return (Boolean) new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack() {
            public Object execute() throws GenericException {
                List items = new ArrayList();
                items.addAll(displayItemDao.findItemsByCompIdAndNodeId(dataCompId, dataSourceId));
                
                return items.size()>0;
            }
        });
    }

    /**
     * Deletes, in one transaction, each display item of the component bound to the node; the data
     * table update uses the same DAO query for its clean-up.
     */
    public void removeItemsByNodeId(final Long dataCompId, final Long nodeId) throws GenericException {
        new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack() {
            public Object execute() throws GenericException {
                List items = displayItemDao.findItemsByCompIdAndNodeId(dataCompId, nodeId);
                Iterator itr = items.iterator();
                while (itr.hasNext())
                    displayItemDao.removeDisplayItem((WcDisplayItem) itr.next());
                
                return null;
            }
        } );
    }

    public List getCommonSectionByType(final Long sectionType) throws GenericException {
       return(List)new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
            public Object execute() throws GenericException {
               return pageSectionDao.getCommonSectionByType(sectionType);
            }
       });
    }

	/**
	 * Runs in the caller's transaction. Every data table is stored with the editable data table
	 * section type, and its model and source are loaded from the VO ids.
	 */
	public WcDataTable createDataTableNoTrans(final DataTableVO dataTableVO) throws GenericException{
		WcDataTable entity = new WcDataTable();
		try {
			BeanUtils.copyProperties(entity, dataTableVO);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
		// A readonly table gets no binding, and a false binding is stored as null; unlike the
		// update path, a true binding keeps its expression here.
		if ( entity.getReadonly() != null && entity.getReadonly() == true ){
			entity.setBindingAction(null);
			entity.setBindingActionExpr(null);
		}else{	// editable or editable + readonly		
			if ( entity.getBindingAction()!=null && entity.getBindingAction()==false )
				entity.setBindingAction(null);
		}
		
		entity.setDataModel(dataModelDao.findDataModelById(dataTableVO.getDataModelId()));
		entity.setDataSource(dataModelNodeDao.findDataModelNodeById(dataTableVO.getDataSourceId()));
		entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_EDITABLE_DATA_TABLE);
		
		pageSectionDao.createPageSection(entity);

		return entity;
	}
	
	public WcSmartForm createSmartFormNoTrans(final SmartFormVO smartFormVO) throws GenericException{
		WcSmartForm entity = new WcSmartForm();
		try {
			BeanUtils.copyProperties(entity, smartFormVO);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
		
		entity.setDataModel(dataModelDao.findDataModelById(smartFormVO.getDataModelId()));
		entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM);
		
		pageSectionDao.createPageSection(entity);
		
		
		return entity;
		
	}
	
	public WcSubmitButton createSubmitButtonNoTrans(final SubmitButtonVO submitButtonVO) throws GenericException{
		WcSubmitButton entity = new WcSubmitButton();
		try {
			BeanUtils.copyProperties(entity, submitButtonVO);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
		
		// Only the false-to-null rule applies at creation; a disabled expression is kept even when
		// disabled is true.
		if ( entity.getDisabled()!=null && entity.getDisabled()==false )
			entity.setDisabled(null);
	
		entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_SUBMIT_BUTTON);
		
		pageSectionDao.createPageSection(entity);
		
		return entity;
	}
	
	public WcRequestButton createRequestButtonNoTrans(final RequestButtonVO requestButtonVO) 
			throws GenericException {
		WcRequestButton entity = new WcRequestButton();
		try {
			BeanUtils.copyProperties(entity, requestButtonVO);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
		
		if ( entity.getDisabled()!=null && entity.getDisabled()==false )
			entity.setDisabled(null);
		
		// The popup is created only when the VO flag is exactly TRUE; otherwise the button has no
		// popup window.
		if (Boolean.TRUE.equals(requestButtonVO.getUsePopupWin())) {
			WcPopupWindow popupWin = new WcPopupWindow();
			popupWin.setHeight(requestButtonVO.getWinHeight());
			popupWin.setLeft(requestButtonVO.getWinLeft());
			popupWin.setTop(requestButtonVO.getWinTop());
			popupWin.setWidth(requestButtonVO.getWinWidth());
			popupWin.setResizeable(requestButtonVO.getWinResizeable());
			
			entity.setPopupWindow(popupWin);
		}
	
		entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_REQUEST_BUTTON);
		
		pageSectionDao.createPageSection(entity);
		
		return entity;
	}
	
	public WcPanelGroup createPanelGroupNoTrans(final PanelGroupVO panelGroupVO) throws GenericException{
		WcPanelGroup entity = new WcPanelGroup();
		try {
			BeanUtils.copyProperties(entity, panelGroupVO);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	
		entity.setSectionType(ComponentConstants.PAGE_SEC_TYPE_PANEL_GROUP);
		
		pageSectionDao.createPageSection(entity);

		return entity;
	}
	
  /**
   * Same removal as removePageSection, but through doInNoTransaction so it joins the caller's
   * transaction handling.
   */
  public void removePageSectionNoTrans(final String pageSectionName) throws GenericException{
		
		new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				removePageSection(pageSectionName);
				return null;
			}
		});
	}

  public void removePageSectionNoTrans(final Long pageSectionId) throws GenericException{
		
		new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
			public Object execute() throws GenericException{
				removePageSection(pageSectionId);
				return null;
			}
		});
	}

  /**
   * Ids are read in the given order. Unknown sections and non-data sections are skipped, a smart
   * form expands to the items of each of its groups, and data tables and form groups contribute
   * their own items.
   */
  public List loadPageItems(final List sectionIdList) throws GenericException {
      return (List)new TransactionTemplate().doInNoTransaction(new WcPageSectionServiceCallBack(){
         public Object execute() throws GenericException {
          List itemVOs = new ArrayList();
          for (Iterator itr = sectionIdList.iterator(); itr.hasNext();)  {
              Long sectionId = (Long)itr.next();
              WcPageSection section = findPageSectionById(sectionId);        
              if ( section==null || !(section instanceof WcDataComponent) ) 
                  continue;
              
              if ( section instanceof WcSmartForm ){
                  Set groups = ((WcSmartForm)section).getFormGroups();
                  for (Iterator itr2 = groups.iterator(); itr2.hasNext(); ){
                      WcFormGroup group = (WcFormGroup)itr2.next();
                      itemVOs.addAll(loadSectionItems(group));
                  }
              } else if (section instanceof WcDataTable || section instanceof WcFormGroup) {
                  itemVOs.addAll(loadSectionItems((WcDataComponent)section));
              }              
              
          }
          
         return itemVOs;
         }
      });
  }
	
  /**
   * Turns each WcDataItem of the section into a PageItemVO, skipping other display items. Class
   * names come from the node's parent node, so every data item node needs a parent and a business
   * field type.
   */
  private List loadSectionItems(WcDataComponent section){
		List itemVOs = new ArrayList();		
		
		Set itemPos = section.getDisplayItems();
		for (Iterator itr2 = itemPos.iterator(); itr2.hasNext();) {
			WcDisplayItem dI = (WcDisplayItem)itr2.next();
			if (!(dI instanceof WcDataItem))
				continue;

			WcDataItem item = (WcDataItem) dI;

			WcDataModelNode node = item.getDataModelNode();
			WcDataModelNode pNode = node.getParentNode();
			DtBizFieldType bizType = node.getBizFieldType();

			Long nodeId = node.getNodeId();
			String className = pNode.getClassName();
			String declareInClass = pNode.getDeclareInClassName();
			String fieldName = node.getFieldName();
			String label = item.getLabel();
			// An empty item label falls back to the label of the field's business type.
			if (StringUtils.isNullOrEmpty(label)) {
				label = bizType.getLabel();
			}

			Long dataType = bizType.getDataType();
			Integer colspan = item.getColspan();

			String valueType = null;
			String format = null;
			// Value type and format apply only to editable items; other data items leave both
			// null.
			if (item instanceof WcEditableItem) {
				if ( ((WcEditableItem) item).getValueType()!=null )
				    valueType = String.valueOf(((WcEditableItem) item).getValueType());
				format = getFormat(((WcEditableItem) item).getFormat(), bizType);
			}

			String codeTableName = null;
			// A code table item without its own code table name takes the one of its business
			// type.
			if (item instanceof WcCodeTableItem) {
				codeTableName = ((WcCodeTableItem)item).getCodeTableName();
				if ( StringUtils.isNullOrEmpty(codeTableName) ) 
					codeTableName = bizType.getCodeTableName();
			}

			PageItemVO vo = new PageItemVO();

			vo.setNodeId(nodeId);
			vo.setClassName(className);
			vo.setDeclareInClass(declareInClass);
			vo.setFieldName(fieldName);
			vo.setLabel(label);
			vo.setDataType(dataType);
			vo.setColspan(colspan);
			vo.setCodeTableName(codeTableName);
			vo.setValueType(valueType);
			vo.setFormat(format);

			itemVOs.add(vo);
		}		
		
		return itemVOs;
	}
	
	/**
	 * An explicit format id wins, then the business type's format; only when both are null is a
	 * default chosen by data type. Example: a datetime field with no format gives the default date
	 * format, a space, then the default time format. Any id found is resolved through the display
	 * format code table, so id 5 is looked up as "5".
	 */
	private String getFormat(Long fmtId, DtBizFieldType fieldType){
		if ( fmtId == null ) {
			if (fieldType != null) 
				fmtId = fieldType.getFormat();
	
			if ( fmtId==null ) {
				// default format by data type: 3 number, 4 currency, 1 date, 2 datetime
				int dataType = fieldType.getDataType().intValue();
				if ( DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC == dataType )
					return NumberFormat.getNumberDefaultFormat(); 
				else if ( DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY == dataType )
					return CurrencyFormat.getCurrencyDefaultFormat(); 
				else if ( DtPreferencesConstants.BASIC_DATA_TYPE_DATE == dataType )
					return DateFormat.getDateDefaultFormat(); 
				else if ( DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME == dataType )
					return DateFormat.getDateDefaultFormat() + " " + Env.TIME_DEFAULT_FORMAT;
				else 
					return null;
			}
		}
		
		return CodeTable.getCodeDesc("T_DICT_DISPLAY_FORMAT", String.valueOf(fmtId) );
	}
	
    /**
     * Uses the DAOs directly with no template. For a smart form the first group holding the item
     * wins; for any other section, including a missing one, the item is looked up by the section
     * name.
     */
    public Object getDefaultValue(String sectionName, String itemName) throws GenericException {
        WcPageSection section = pageSectionDao.findPageSectionByName(sectionName);
        WcDataItem item = null;
        if ( section instanceof WcSmartForm ){
            for (Iterator itr = ((WcSmartForm)section).getFormGroups().iterator(); itr.hasNext(); ){
                item = displayItemDao.findDisplayItem(((WcFormGroup)itr.next()).getName(), itemName);
                if ( item != null )
                    break;
            }
        } else {
            item = displayItemDao.findDisplayItem(sectionName, itemName);
        }
        if(item == null){
        	return null;
        }
        Long basicDataType = item.getDataModelNode().getBizFieldType().getDataType();
        String defaultValue = item.getDefaultValue();
        // date and datetime: the default value is an offset in days from the current user time
        if(basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE || basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME){
        	// Example: a default of "-1" on a date field gives the current user local time moved
        	// back one day; a non-numeric default gives the current time itself.
        	if(StringUtils.isNumber(defaultValue)){
        		Calendar c = new GregorianCalendar();
        		c.setTime(AppContext.getCurrentUserLocalTime());
        		c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(defaultValue));
        		return c.getTime();
        	}
        	return AppContext.getCurrentUserLocalTime();
        }
        else if(basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC || basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY || basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT){
        	// Numeric, currency and percent defaults become BigDecimal; text that is not a number
        	// gives null instead of an exception.
        	if(!StringUtils.isNumber(defaultValue)){
        		return null;
        	}
        	return new BigDecimal(defaultValue);
        }
        else if(basicDataType.longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_CODETABLE){
        	// Code table defaults must be integers and become Long keys; anything else gives null.
        	if(!StringUtils.isInteger(defaultValue)){
        		return null;
        	}
        	return new Long(defaultValue);
        }
        // Every other data type returns the stored text unchanged.
        return defaultValue;
    }

	@Override
	public void createEditTableUniqueIndex(final List<WcEditTableUniqueIndexItem> uniqueIndexs)
			throws GenericException {
		// All items are written in one transaction, then the index cache entry of each item's
		// table is cleared; several items of one table clear the same entry again.
		new TransactionTemplate().doInTransaction(new WcPageSectionServiceCallBack() {
			@Override
			public Object execute() throws GenericException {
				editTableUniIdxDao.createEditTableUniqueIndexItems(uniqueIndexs);
				for (WcEditTableUniqueIndexItem item : uniqueIndexs) {
					CacheManager.clear("wincony_cache_page_section_meta", KEY_TABLE_INDEX + item.getDataTable().getPageSectionId());
				}
				return null;
			}
		});
	}

	@Override
	public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableIdAndIdxName(Long dataTableId, String idxName)
			throws GenericException {
		return editTableUniIdxDao.findUniqueIndexItemsByTableIdAndIDXName(dataTableId, idxName);
	}
	
	@Override
	public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableId(Long dataTableId)
			throws GenericException {
		return editTableUniIdxDao.findAllUniqueIndexItemsByTableId(dataTableId);
	}

	@Override
	public void removeEditTableUniqueIndex(Long dataTableId, String indexName)
			throws GenericException {
		// Runs without a transaction template; the table's cache entry is cleared only after the
		// DAO removal returns.
		editTableUniIdxDao.removeEditTableUniqueIndex(dataTableId, indexName);
		CacheManager.clear("wincony_cache_page_section_meta", WcPageSectionServiceCallBack.KEY_TABLE_INDEX + dataTableId);
	}

	@Override
	public List<String> findAllEditTableUniqueIndexNames(Long dataTableId)
			throws GenericException {
		// The names are cached per table under this key in the page section meta cache until an
		// index of the table is created or removed.
		String key = "__table_index_" + dataTableId;
		// A cache hit returns the stored list itself, so callers share it and should not change
		// it.
		if(CacheManager.contains("wincony_cache_page_section_meta", key) ){
			return (List<String>) CacheManager.get("wincony_cache_page_section_meta", key);
		}
		
		List<String> names = editTableUniIdxDao.findAllUniqueIndexNames(dataTableId);
		CacheManager.put("wincony_cache_page_section_meta", key, names);
		return names;
	}
	
	/**
	 * Plain DAO pass-through with no transaction template.
	 */
	public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItems(Long dataTableId, Long displayItemId) {
		return editTableUniIdxDao.findEditTableUniqueIndexItems(dataTableId, displayItemId);
	}
}
