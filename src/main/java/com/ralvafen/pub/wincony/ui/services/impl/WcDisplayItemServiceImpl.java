/*
 * Creates, reads, updates, moves and deletes design-time display items of page sections, and
 * answers questions about their data types and sibling items. Writes run inside
 * TransactionTemplate.doInTransaction callbacks and reads inside doInNoTransaction. Writes that
 * involve data items also maintain a node operation status row keyed by (data model node id,
 * section id), and writes that change the required flag of editable items add or remove a REQUIRED
 * validator rule. Boolean flags are normalized so that false is stored as null and a true flag
 * drops its matching expression. Update strips label and code table values that equal the business
 * field type's values, and getPopulatedDisplayItem fills them back in on read.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.displayitem.DisplayItemVO;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.dao.WcNodeOperStatusDao;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.ui.services.CodeTableItemVO;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcDisplayItemServiceCallBack;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcValidatorRuleServiceCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation class of WcDisplayItemService.
 */

public class WcDisplayItemServiceImpl implements WcDisplayItemService{

	/**
	 * Reads, creates, updates and removes the status rows keyed by (node id, section id) that
	 * accompany data items.
	 */
	private WcNodeOperStatusDao nodeOperStatusDao;
	
	/**
	 * Resolves the data model node named by a VO when an item is created or rebound to another
	 * node.
	 */
	private WcDataModelNodeDao dataModelNodeDao;
	
	/**
	 * Turns a business field type into the data type name that createItemByModelNode and
	 * getDataType use.
	 */
	private DtBizFieldTypeDao bizFieldTypeDao;
	
	/**
	 * Pending validator-rule actions for updateDisplayItem: ADD creates a REQUIRED rule, DEL
	 * removes the item's REQUIRED rules and NONE leaves them alone.
	 */
	private final int VALIDATORRULE_ADD = 1;
	private final int VALIDATORRULE_DEL = -1;
	private final int VALIDATORRULE_NONE = 0;
	
	public void  setNodeOperStatusDao(WcNodeOperStatusDao nodeOperStatusDao){
		
		this.nodeOperStatusDao=nodeOperStatusDao;
	}
	
	public void  setDataModelNodeDao(WcDataModelNodeDao dataModelNodeDao){
		
		this.dataModelNodeDao=dataModelNodeDao;
	}
	
	
	public void  setBizFieldTypeDao(DtBizFieldTypeDao bizFieldTypeDao){
		
		this.bizFieldTypeDao=bizFieldTypeDao;
	}
	
	/**
	 * Builds the entity type from the VO, copies the VO onto it, normalizes the flags, attaches
	 * the section, persists the item, then resets its node status and adds a REQUIRED rule when
	 * needed, all in one transaction.
	 */
	@Override
	public WcDisplayItem createDisplayItem(final DisplayItemVO displayItemVO)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInTransaction(new WcValidatorRuleServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				WcDisplayItem entity=null;
				// Visible and colspan are set on the VO before the copy, so the entity always
				// starts visible with a colspan of 1 and its visible expression is then dropped by
				// the normalization below.
				displayItemVO.setVisible(Boolean.TRUE);
				displayItemVO.setColspan(new Integer(1));
				Long tId=displayItemVO.getDataModelNodeId();
				// With a node id the item is a node-bound editable or code table item and takes
				// the node's field display name; without one it is a custom item.
				if(!WebDesignUtil.isNullOrEmpty(tId)){
					//选择模型节点
					WcDataModelNode node= dataModelNodeDao.findDataModelNodeById(tId);
					entity=createItemByModelNode(node);
					((WcDataItem)entity).setDataModelNode(node);
					displayItemVO.setName(node.getFieldDisplayName());
				}else{
					//自定义元素
					entity=new WcCustomItem();
				}
							
				try {
					// The node's display name was written into the VO above, so this copy carries
					// it onto the entity.
					BeanUtils.copyProperties(entity, displayItemVO);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				// WcCodeTableItem is a subtype of WcEditableItem, which createItemByModelNode's
				// assignment shows, so it must be tested first or code table items would get the
				// editable type code.
				if(entity instanceof WcCodeTableItem){
					entity.setDisplayItemType(new Long(1));
				}else if(entity instanceof WcEditableItem){
					entity.setDisplayItemType(new Long(2));
				}else if(entity instanceof WcCustomItem){
					entity.setDisplayItemType(new Long(6));
				}
				// A false visible flag is stored as null, and a true flag clears the visible
				// expression, so an expression is kept only while the flag is not true.
				if (entity.getVisible() != null && !entity.getVisible()) {
					entity.setVisible(null);
				}
				if (entity.getVisible() != null && entity.getVisible()) {
					entity.setVisibleExpression(null);
				}
				// Same normalization for the editable flags. For example, readonly=false with
				// readonlyExpression "x" becomes readonly=null with the expression kept, while
				// readonly=true drops the expression.
				if(entity instanceof WcEditableItem){
					if (((WcEditableItem)entity).getReadonly() != null 
							&& !((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonly(null);
					}
					if (((WcEditableItem)entity).getReadonly() != null 
							&&((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonlyExpression(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& !((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequired(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& ((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequiredExpression(null);
					}
					if(((WcEditableItem)entity).getDisabledIME()!=null
							&&!((WcEditableItem)entity).getDisabledIME()){
						((WcEditableItem)entity).setDisabledIME(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&!((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnly(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnlyExpression(null);
					}
					if(((WcEditableItem)entity).getUsePickerOnly()!=null
							&&!((WcEditableItem)entity).getUsePickerOnly()){
						((WcEditableItem)entity).setUsePickerOnly(null);
					}
				}

				// The sequence is assigned only when the item is created under a section, and it
				// comes from that section's next item sequence.
				tId=displayItemVO.getPageSectionId();
				if(!WebDesignUtil.isNullOrEmpty(tId)){
					entity.setWcDataComponent((WcDataComponent)pageSectionDao.findPageSectionById(tId));
					//只有在Section下创建才设置Sequence
					entity.setSequence(pageSectionDao.getNextItemSeq(tId));
				}						
					
				// The status and rule steps below run after the item is persisted and read the
				// item's section and id from the entity at that point.
				displayItemDao.createDisplayItem(entity);
				// Data items need a section attached here, because the section id forms half of
				// the status key. An existing status for the same (node, section) is reset to the
				// defaults rather than kept.
				if(entity instanceof WcDataItem){
					Long nodeId= displayItemVO.getDataModelNodeId();
					Long dataCompId=((WcDataItem)entity).getWcDataComponent().getPageSectionId();
					WcNodeOperStatusId operStatusId=new WcNodeOperStatusId(nodeId,dataCompId);
					WcNodeOperStatus status=null;			 
					status=nodeOperStatusDao.findNodeOperStatusById(operStatusId);
					if(status==null)status=new WcNodeOperStatus(operStatusId);
					status.setAlwaysDisplay(Boolean.FALSE);
					status.setReadStatus(new Integer(0));
					status.setVisibleStatus(Boolean.TRUE);
					nodeOperStatusDao.updateNodeOperStatus(status);
				}
				
				//处理必填项增加验证规则
				if((entity instanceof WcEditableItem)&&(((WcEditableItem)entity).getRequired()!=null)&&((WcEditableItem)entity).getRequired()){
					// The rule points at a stub WcEditableItem that carries only the item's id,
					// not at the entity itself. updateDisplayItem builds its ADD rule the same
					// way.
					WcValidatorRule validatorRule=new WcValidatorRule();
					WcEditableItem editTabItem=new WcEditableItem();
					editTabItem.setDisplayItemId(entity.getDisplayItemId());
					validatorRule.setValidatorType(ComponentConstants.VALIDATOR_TYPE_REQUIRED);
					validatorRule.setEditableItem(editTabItem);
					createValidatorRule(validatorRule);
				}					
				
				clearCache(entity);
				return entity;
			}		
			
		});		

	} 
	
	//在createDispalyItem方法中，若选择了模型节点，产生的元素需要
	//对编辑元素进行更详细的区分
	private WcDisplayItem createItemByModelNode(WcDataModelNode node){
		// A node whose data type name is CodeTable or CodeTableString, in any letter case, yields
		// a code table item. Any other type, or a node without a business field type (null name),
		// yields a plain editable item.
		String dataType=getNodeDataType(node);
		WcEditableItem item=null;
		if("CodeTable".equalsIgnoreCase(dataType)||"CodeTableString".equalsIgnoreCase(dataType)){
			item=new WcCodeTableItem();
		}else{
			item=new WcEditableItem();
		}
		return item;
	}
	
	/**
	 * Read-only lookup run through the callback outside a transaction. findSectionItems,
	 * isNameChanged and getColSpanChange build on the same name.
	 */
	@Override
	public WcDisplayItem findDisplayItemById(final long id)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				return findDisplayItemById(id);
			}		
		});
	}
	
	/**
	 * Returns the item with blank label, code table name and where clause filled from the node's
	 * business field type. This reverses the default stripping that updateDisplayItem does before
	 * saving.
	 */
	@Override
	public WcDisplayItem getPopulatedDisplayItem(final long id)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				WcDisplayItem entity=findDisplayItemById(id);
				// Only data items have a node and field type, and for them the field type must be
				// present, since field is dereferenced when the label is null.
				if(entity instanceof WcDataItem){
					DtBizFieldType field=((WcDataItem)entity).getDataModelNode().getBizFieldType();										
					if(entity.getLabel()==null){
						entity.setLabel(field.getLabel());
					}
					if(entity instanceof WcCodeTableItem){
						if(((WcCodeTableItem)entity).getCodeTableName()==null){
							((WcCodeTableItem)entity).setCodeTableName(field.getCodeTableName());
						}
						if(((WcCodeTableItem)entity).getWhereClause()==null){
							((WcCodeTableItem)entity).setWhereClause(field.getWhereClause());
						}
					}					
				}
			// Clearing the session detaches the entity, so the filled-in defaults stay on the
			// returned object and are not flushed back to the database.
			HibernateSession3.currentSession().clear();
			return entity;
			}		
			
		});
	}
	
	/**
	 * Deletes the item, first removing its node status row when it is a data item and the row
	 * exists, then clearing its cache entry while the entity is still loaded.
	 */
	@Override
	public void removeDisplayItem(final Long displayItemId)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        transactionTemplate.doInTransaction(new WcValidatorRuleServiceCallBack(){
			@Override
			public Object execute() throws GenericException {

				//删除数据模型节点相关联的组件状态表记录				
				WcDisplayItem entity=displayItemDao.findDisplayItemById(displayItemId);		
				// The status key is rebuilt from the item's current section and node, the same
				// pair createDisplayItem and updateDisplayItem write under.
				if(entity instanceof WcDataItem){
					Long dataCompId=entity.getWcDataComponent().getPageSectionId();
					Long nodeId=((WcDataItem)entity).getDataModelNode().getNodeId();
					WcNodeOperStatusId id=new WcNodeOperStatusId(nodeId,dataCompId);
					WcNodeOperStatus status=nodeOperStatusDao.findNodeOperStatusById(id);
					if(status!=null)
					nodeOperStatusDao.removeNodeOperStatus(status);
				}
				clearCache(entity);				
				displayItemDao.removeDisplayItem(entity);
				
				return null;
			}	
		});
	} 
	
	/**
	 * Applies a VO to a stored item, keeping the node status, the section move, stripped defaults
	 * and the REQUIRED rule in step, then flushes and clears the session.
	 */
	@Override
	public WcDisplayItem updateDisplayItem(final DisplayItemVO displayItemVO)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInTransaction(new WcValidatorRuleServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				
				// The rule action must be decided before the copy below overwrites the stored
				// required flag. Stored TRUE with VO null or false gives DEL, and stored null or
				// false with VO TRUE gives ADD. The two conditions exclude each other, so at most
				// one applies.
				int validatorRuleOpr=VALIDATORRULE_NONE;				
				//首先获得项在数据库中先前对应的信息
				WcDisplayItem entity=displayItemDao.findDisplayItemById(displayItemVO.getDisplayItemId());
				if(entity instanceof WcEditableItem){										
					if((((WcEditableItem)entity).getRequired()!=null)&&((WcEditableItem)entity).getRequired()&&(!((WcEditableItem)entity).getRequired().equals(displayItemVO.getRequired()))){
						//由是必填变为非必填
						validatorRuleOpr=VALIDATORRULE_DEL;
	    			}
					if((displayItemVO.getRequired()!=null)&&displayItemVO.getRequired()&&(!displayItemVO.getRequired().equals(((WcEditableItem)entity).getRequired()))){
						//由非必填变为必填
						validatorRuleOpr=VALIDATORRULE_ADD;
	    			}
				}	
				try {					
					// The three-argument copy is used here instead of the two-argument one used in
					// createDisplayItem. The default value is handled explicitly just below.
					BeanUtils.copyProperties(entity, displayItemVO,false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				
				if (entity.getVisible() != null && !entity.getVisible()) {
					entity.setVisible(null);
				}
				if (entity.getVisible() != null && entity.getVisible()) {
					entity.setVisibleExpression(null);
				}
				// A VO without a default value clears any stored default.
				if (entity.getDefaultValue() != null&&displayItemVO.getDefaultValue()==null) 
				{
					entity.setDefaultValue(null);
				}
				if(entity instanceof WcEditableItem){
					if (((WcEditableItem)entity).getReadonly() != null 
							&& !((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonly(null);
					}
					if (((WcEditableItem)entity).getReadonly() != null 
							&&((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonlyExpression(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& !((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequired(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& ((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequiredExpression(null);
					}
					if(((WcEditableItem)entity).getDisabledIME()!=null
							&&!((WcEditableItem)entity).getDisabledIME()){
						((WcEditableItem)entity).setDisabledIME(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&!((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnly(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnlyExpression(null);
					}
					if(((WcEditableItem)entity).getUsePickerOnly()!=null
							&&!((WcEditableItem)entity).getUsePickerOnly()){
						((WcEditableItem)entity).setUsePickerOnly(null);
					}
				}
				
				// These editable properties are assigned straight from the VO after the copy, so a
				// null in the VO overwrites the stored value.
				if(entity instanceof WcEditableItem){
					((WcEditableItem)entity).setHeight(displayItemVO.getHeight());
					((WcEditableItem)entity).setWidth(displayItemVO.getWidth());
					((WcEditableItem)entity).setDisplayType(displayItemVO.getDisplayType());
					((WcEditableItem)entity).setFormat(displayItemVO.getFormat());
					((WcEditableItem)entity).setWithButton(displayItemVO.getWithButton());
					((WcEditableItem)entity).setButtonType(displayItemVO.getButtonType());
					((WcEditableItem)entity).setImgPath(displayItemVO.getImgPath());
					((WcEditableItem)entity).setButtonValue(displayItemVO.getButtonValue());
					((WcEditableItem)entity).setAutoTrim(displayItemVO.getAutoTrim());
					((WcEditableItem)entity).setFuzzySearch(displayItemVO.getFuzzySearch());
					((WcEditableItem)entity).setPrefillZeros(displayItemVO.getPrefillZeros());
					((WcEditableItem)entity).setConvertCase(displayItemVO.getConvertCase());
					((WcEditableItem)entity).setValueType(displayItemVO.getValueType());
					((WcEditableItem)entity).setUseValueType(displayItemVO.getUseValueType());
				}
				Long tId=null;
				//如果是数据元素，需要特别考虑三类对象的联动更新
				//1.数据模型节点,节点操作状态对象中记录有数据模型节点ID
				//2.子项中可能引用到自身,主要是下拉列表项将自己用作主控项
				//3.数据组件,要移动元素到别的Section
				if(entity instanceof WcDataItem){
					//1.数据模型节点
					tId=((WcDataItem)entity).getDataModelNode().getNodeId();
					// tId holds the old node id, and the VO's node replaces it only when it is
					// given and different.
					Long nodeId= displayItemVO.getDataModelNodeId();
					// When the VO names a different node, that node is looked up and attached to
					// the item.
					if(!WebDesignUtil.isNullOrEmpty(nodeId)&&!tId.equals(nodeId)){
						((WcDataItem)entity).setDataModelNode(dataModelNodeDao.findDataModelNodeById(nodeId));
					}
					// The status key uses the item's section before any move below. A missing
					// status starts from the same defaults createDisplayItem uses, and only
					// non-null VO status fields override it.
					Long dataCompId=((WcDataItem)entity).getWcDataComponent().getPageSectionId();
					nodeId=((WcDataItem)entity).getDataModelNode().getNodeId();
					WcNodeOperStatusId operStatusId=new WcNodeOperStatusId(nodeId,dataCompId);
					WcNodeOperStatus status=null;			 
					status=nodeOperStatusDao.findNodeOperStatusById(operStatusId);
					if(status==null){
						status=new WcNodeOperStatus(operStatusId);
						status.setAlwaysDisplay(Boolean.FALSE);
						status.setReadStatus(new Integer(0));
						status.setVisibleStatus(Boolean.TRUE);
					}
					if(displayItemVO.getAlwaysDisplay()!=null)status.setAlwaysDisplay(displayItemVO.getAlwaysDisplay());
					if(displayItemVO.getReadStatus()!=null)status.setReadStatus(displayItemVO.getReadStatus());
					if(displayItemVO.getVisibleStatus()!=null)status.setVisibleStatus(displayItemVO.getVisibleStatus());
					nodeOperStatusDao.updateNodeOperStatus(status);
				}
				
				//3.数据组件
				tId=entity.getWcDataComponent().getPageSectionId();
				Long dataComponentId=displayItemVO.getPageSectionId();
				// tId now holds the old section id. A move happens only when the VO names a
				// section different from the current one.
				if(!WebDesignUtil.isNullOrEmpty(dataComponentId)&&!tId.equals(dataComponentId)){
					//转移数据组件
					entity.setWcDataComponent((WcDataComponent)pageSectionDao.findPageSectionById(dataComponentId));
					if(entity instanceof WcDataItem){
						//把关联的节点状态信息也转移
						Long nodeId=((WcDataItem)entity).getDataModelNode().getNodeId();
						// This relies on a status existing under (node, old section); the block
						// above has just passed one to updateNodeOperStatus. Its three values are
						// copied to a new row under the new section, and the old row is removed.
						WcNodeOperStatusId oId=new WcNodeOperStatusId(nodeId,tId);
						WcNodeOperStatusId nId=new WcNodeOperStatusId(nodeId,dataComponentId);
						WcNodeOperStatus oldStatus=nodeOperStatusDao.findNodeOperStatusById(oId);
						WcNodeOperStatus newStatus=new WcNodeOperStatus(nId);
						newStatus.setAlwaysDisplay(oldStatus.getAlwaysDisplay());
						newStatus.setReadStatus(oldStatus.getReadStatus());
						newStatus.setVisibleStatus(oldStatus.getVisibleStatus());
						nodeOperStatusDao.removeNodeOperStatus(oldStatus);
						nodeOperStatusDao.createNodeOperStatus(newStatus);
					}
				}					

				
				//防止缺省的信息固化在模版里
				if(entity instanceof WcDataItem){
					// Values equal to the field type's values are stored as null. For example,
					// with field label "Amount", an item label "Amount" is saved as null and
					// "Total" is kept, and getPopulatedDisplayItem supplies "Amount" again on
					// read.
					DtBizFieldType field=((WcDataItem)entity).getDataModelNode().getBizFieldType();															
					String label=entity.getLabel();
					if(label!=null&&label.equals(field.getLabel())){
						entity.setLabel(null);
					}
					if(entity instanceof WcCodeTableItem){
						String tableName=((WcCodeTableItem)entity).getCodeTableName();
						if(tableName!=null&&tableName.equals(field.getCodeTableName())){
							((WcCodeTableItem)entity).setCodeTableName(null);
						}
						String whereClause=((WcCodeTableItem)entity).getWhereClause();
						if(whereClause!=null&&whereClause.equals(field.getWhereClause())){
							((WcCodeTableItem)entity).setWhereClause(null);
						}
					}
				}
				
				// A null child item id in the VO unlinks the child, unless the VO sets the
				// notChangeChildItem flag, in which case the stored child is kept.
				if(entity instanceof WcCodeTableItem&&displayItemVO.getChildItemId()==null&&!displayItemVO.isNotChangeChildItem()){
					((WcCodeTableItem)entity).setChildItemId(null);
				}
				
				displayItemDao.updateDisplayItem(entity);

				// The rule changes run after the item update. DEL removes every REQUIRED rule of
				// the item, each reloaded by its id, and ADD creates one REQUIRED rule.
				if((entity instanceof WcEditableItem)){
					if(validatorRuleOpr==VALIDATORRULE_DEL){
						//删除与之对应的验证规则				
						List validatorRules=findValidatorRuleByEditTableItemId(entity.getDisplayItemId());
						for(Iterator it = validatorRules.iterator(); it.hasNext();){
							WcValidatorRule validatorRule=(WcValidatorRule)it.next();
							// Only REQUIRED rules are removed; rules of other types on the same
							// item stay.
							if(validatorRule.getValidatorType().equals(ComponentConstants.VALIDATOR_TYPE_REQUIRED)){
								WcValidatorRule rulePo=validatorRuleDao.findValidatorRuleById(validatorRule.getRuleId());
								removeValidatorRule(rulePo);
							}
						}
					}
					if(validatorRuleOpr==VALIDATORRULE_ADD){
						WcValidatorRule validatorRule=new WcValidatorRule();
						WcEditableItem editTabItem=new WcEditableItem();
						editTabItem.setDisplayItemId(entity.getDisplayItemId());
						validatorRule.setValidatorType(ComponentConstants.VALIDATOR_TYPE_REQUIRED);
						validatorRule.setEditableItem(editTabItem);
						createValidatorRule(validatorRule);
	    			}
				}
				WcDataComponent section=entity.getWcDataComponent();
				if(section instanceof WcFormGroup){
					section=((WcFormGroup)section).getWebForm();
				}
				// The cache is cleared before the flush. The flush writes the pending changes
				// first, because clearing the session without it would discard them.
				clearCache(entity);
				
				//隔离hibernate的查询缓存和自己数据
				HibernateSession3.currentSession().flush();
				HibernateSession3.currentSession().clear();
				
				return entity;
			}		
			
		});
	}
	
	/**
	 * 不写新的ValidatorRule表的方法
	 */
	@Override
	public WcDisplayItem updateDisplayItemNoValidator(final DisplayItemVO displayItemVO)throws GenericException{
        // Same flow as updateDisplayItem, but it never adds or removes validator rules, does not
        // normalize disabledIME, sets only height, width, displayType and format directly from the
        // VO, and does not flush or clear the session.
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInTransaction(new WcValidatorRuleServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				
				//首先获得项在数据库中先前对应的信息
				WcDisplayItem entity=displayItemDao.findDisplayItemById(displayItemVO.getDisplayItemId());
				try {					
					// No rule action is computed, so a change of the required flag here leaves the
					// item's REQUIRED rules as they were.
					BeanUtils.copyProperties(entity, displayItemVO,false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				
				if (entity.getVisible() != null && !entity.getVisible()) {
					entity.setVisible(null);
				}
				if (entity.getVisible() != null && entity.getVisible()) {
					entity.setVisibleExpression(null);
				}
				if (entity.getDefaultValue() != null&&displayItemVO.getDefaultValue()==null) 
				{
					entity.setDefaultValue(null);
				}
				// Same false-to-null and true-clears-expression normalization as
				// updateDisplayItem, minus disabledIME.
				if(entity instanceof WcEditableItem){
					if (((WcEditableItem)entity).getReadonly() != null 
							&& !((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonly(null);
					}
					if (((WcEditableItem)entity).getReadonly() != null 
							&&((WcEditableItem)entity).getReadonly()) {
						((WcEditableItem)entity).setReadonlyExpression(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& !((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequired(null);
					}
					if (((WcEditableItem)entity).getRequired() != null 
							&& ((WcEditableItem)entity).getRequired()) {
						((WcEditableItem)entity).setRequiredExpression(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&!((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnly(null);
					}
					if(((WcEditableItem)entity).getTimeReadOnly()!=null
							&&((WcEditableItem)entity).getTimeReadOnly()){
						((WcEditableItem)entity).setTimeReadOnlyExpression(null);
					}
					if(((WcEditableItem)entity).getUsePickerOnly()!=null
							&&!((WcEditableItem)entity).getUsePickerOnly()){
						((WcEditableItem)entity).setUsePickerOnly(null);
					}
				}
				
				if(entity instanceof WcEditableItem){
					((WcEditableItem)entity).setHeight(displayItemVO.getHeight());
					((WcEditableItem)entity).setWidth(displayItemVO.getWidth());
					((WcEditableItem)entity).setDisplayType(displayItemVO.getDisplayType());
					((WcEditableItem)entity).setFormat(displayItemVO.getFormat());
				}
				Long tId=null;
				//如果是数据元素，需要特别考虑三类对象的联动更新
				//1.数据模型节点,节点操作状态对象中记录有数据模型节点ID
				//2.子项中可能引用到自身,主要是下拉列表项将自己用作主控项
				//3.数据组件,要移动元素到别的Section
				if(entity instanceof WcDataItem){
					//1.数据模型节点
					tId=((WcDataItem)entity).getDataModelNode().getNodeId();
					Long nodeId= displayItemVO.getDataModelNodeId();
					if(!WebDesignUtil.isNullOrEmpty(nodeId)&&!tId.equals(nodeId)){
						((WcDataItem)entity).setDataModelNode(dataModelNodeDao.findDataModelNodeById(nodeId));
					}
					Long dataCompId=((WcDataItem)entity).getWcDataComponent().getPageSectionId();
					nodeId=((WcDataItem)entity).getDataModelNode().getNodeId();
					WcNodeOperStatusId operStatusId=new WcNodeOperStatusId(nodeId,dataCompId);
					WcNodeOperStatus status=null;			 
					status=nodeOperStatusDao.findNodeOperStatusById(operStatusId);
					if(status==null){
						status=new WcNodeOperStatus(operStatusId);
						status.setAlwaysDisplay(Boolean.FALSE);
						status.setReadStatus(new Integer(0));
						status.setVisibleStatus(Boolean.TRUE);
					}
					if(displayItemVO.getAlwaysDisplay()!=null)status.setAlwaysDisplay(displayItemVO.getAlwaysDisplay());
					if(displayItemVO.getReadStatus()!=null)status.setReadStatus(displayItemVO.getReadStatus());
					if(displayItemVO.getVisibleStatus()!=null)status.setVisibleStatus(displayItemVO.getVisibleStatus());
					nodeOperStatusDao.updateNodeOperStatus(status);
				}
				
				//3.数据组件
				tId=entity.getWcDataComponent().getPageSectionId();
				Long dataComponentId=displayItemVO.getPageSectionId();
				// Moving to another section transfers the status row from (node, old section) to
				// (node, new section), as in updateDisplayItem.
				if(!WebDesignUtil.isNullOrEmpty(dataComponentId)&&!tId.equals(dataComponentId)){
					//转移数据组件
					entity.setWcDataComponent((WcDataComponent)pageSectionDao.findPageSectionById(dataComponentId));
					if(entity instanceof WcDataItem){
						//把关联的节点状态信息也转移
						Long nodeId=((WcDataItem)entity).getDataModelNode().getNodeId();
						WcNodeOperStatusId oId=new WcNodeOperStatusId(nodeId,tId);
						WcNodeOperStatusId nId=new WcNodeOperStatusId(nodeId,dataComponentId);
						WcNodeOperStatus oldStatus=nodeOperStatusDao.findNodeOperStatusById(oId);
						WcNodeOperStatus newStatus=new WcNodeOperStatus(nId);
						newStatus.setAlwaysDisplay(oldStatus.getAlwaysDisplay());
						newStatus.setReadStatus(oldStatus.getReadStatus());
						newStatus.setVisibleStatus(oldStatus.getVisibleStatus());
						nodeOperStatusDao.removeNodeOperStatus(oldStatus);
						nodeOperStatusDao.createNodeOperStatus(newStatus);
					}
				}					

				
				//防止缺省的信息固化在模版里
				if(entity instanceof WcDataItem){
					DtBizFieldType field=((WcDataItem)entity).getDataModelNode().getBizFieldType();															
					String label=entity.getLabel();
					if(label!=null&&label.equals(field.getLabel())){
						entity.setLabel(null);
					}
					if(entity instanceof WcCodeTableItem){
						String tableName=((WcCodeTableItem)entity).getCodeTableName();
						if(tableName!=null&&tableName.equals(field.getCodeTableName())){
							((WcCodeTableItem)entity).setCodeTableName(null);
						}
						String whereClause=((WcCodeTableItem)entity).getWhereClause();
						if(whereClause!=null&&whereClause.equals(field.getWhereClause())){
							((WcCodeTableItem)entity).setWhereClause(null);
						}
					}
				}
				
				// A null child item id unlinks the child unless the VO's notChangeChildItem flag
				// is set.
				if(entity instanceof WcCodeTableItem&&displayItemVO.getChildItemId()==null&&!displayItemVO.isNotChangeChildItem()){
					((WcCodeTableItem)entity).setChildItemId(null);
				}
				
				displayItemDao.updateDisplayItem(entity);

				WcDataComponent section=entity.getWcDataComponent();
				if(section instanceof WcFormGroup){
					section=((WcFormGroup)section).getWebForm();
				}
				clearCache(entity);
				
				return entity;
			}		
			
		});
	}

	/**
	 * Read-only lookup of the item at the given column and row position within a group, run
	 * outside a transaction.
	 */
	@Override
	public WcDisplayItem findDisplayItem(final long groupId,final int indexX,final int indexY)throws GenericException{
        TransactionTemplate transactionTemplate = new TransactionTemplate();
        return (WcDisplayItem)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				return findDisplayItem(groupId,indexX,indexY);
			}		
		});
	}
	
	/**
	 * The DAO performs the merge or split starting at cell (bRow, bCol) with the given colspan
	 * difference and returns the items it changed, and each of them is evicted from the cache.
	 */
	@Override
	public void updateMergeSplitCell(final Long formGroupId,final Integer bRow,final Integer bCol,final Integer colSpanDif)throws GenericException{
	   
		TransactionTemplate transactionTemplate = new TransactionTemplate();
	   transactionTemplate.doInTransaction(new WcValidatorRuleServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
			List items=displayItemDao.updateMergeSplitCell(formGroupId,bRow,bCol,colSpanDif);
			for(Iterator itr = items.iterator(); itr.hasNext();)clearCache((WcDisplayItem)itr.next());
			return null;
		}		
		});
	}

	/**
	 * Predicate findSectionItems uses to pick which sibling items to return.
	 */
	private interface ItemMatcher {
		public boolean matches(WcDisplayItem item);
	}

	/**
	 * Stateless, so a single shared instance serves every call.
	 */
	private static class CodeTableItemMatcher implements ItemMatcher {
		private static final CodeTableItemMatcher instance = new CodeTableItemMatcher();
        
        public static CodeTableItemMatcher getInstance() {
			return instance;
		}

		@Override
		public boolean matches(WcDisplayItem item) {
			return item instanceof WcCodeTableItem;
		}
	}
	
	/**
	 * Returns the data type name for data items and null for every other item. It also returns
	 * null when the node has no business field type.
	 */
	@Override
	public String getDataType(final WcDisplayItem item)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (String)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				if(item instanceof WcDataItem){
					return getNodeDataType(((WcDataItem)item).getDataModelNode());
				}else{
					return null;
				}
			}		
		});
	 }
	
	/**
	 * Description : 返回数据类型的ID
	 */
	@Override
	public Long getDataTypeId(final WcDisplayItem item)throws GenericException{
		
		 // Returns the raw data type id from the node's field type, unlike getDataType, which
		 // returns its name. Non-data items yield null.
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Long)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				if(item instanceof WcDataItem){					

					return  ((WcDataItem)item).getDataModelNode().getBizFieldType().getDataType();
				}else{
					return null;
				}
			}		
		});
	 }
	
	/**
	 * Precision from the node's field type for data items, and null for every other item.
	 */
	@Override
	public Integer getPrecisonOfData(final WcDisplayItem item)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Integer)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				if(item instanceof WcDataItem){					

					return  ((WcDataItem)item).getDataModelNode().getBizFieldType().getDataPrecision();
				}else{
					return null;
				}
			}		
		});
	 }
	
	/**
	 * Scale from the node's field type for data items, and null for every other item.
	 */
	@Override
	public Integer getScaleOfData(final WcDisplayItem item)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Integer)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				if(item instanceof WcDataItem){					

					return  ((WcDataItem)item).getDataModelNode().getBizFieldType().getDataScale();
				}else{
					return null;
				}
			}		
		});
	 }	
	
	/**
	 * Null when the node has no business field type, otherwise the DAO's name for that type.
	 * createItemByModelNode compares that name to CodeTable and CodeTableString.
	 */
	private String getNodeDataType(WcDataModelNode node){
		String dataType=null;
        DtBizFieldType bizFieldType= node.getBizFieldType();
        if(bizFieldType!=null){
    		dataType=bizFieldTypeDao.getDataTypeName(bizFieldType);
        	return dataType;
        }else{
        	return null;
        }
	}

	/**
	 * Searches only the items directly held by the given section.
	 */
	@Override
	public List findItemsByCompIdAndNodeId(final Long dataCompId,final Long nodeId)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (List)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@SuppressWarnings("unchecked")
			@Override
			public Object execute() throws GenericException {
				WcDataComponent dataComp=(WcDataComponent)findPageSectionById(dataCompId);
				Set items=dataComp.getDisplayItems();
				for (Iterator itr = items.iterator(); itr.hasNext();) {
					WcDisplayItem item = (WcDisplayItem)itr.next();
					// The first item in the section bound to the node is returned in a
					// one-element list; null means no match. The
					// ids are compared as long values so Long identity does not matter.
					if(item instanceof WcDataItem&&((WcDataItem)item).getDataModelNode().getNodeId().longValue()==nodeId.longValue()){
						List result=new ArrayList();
						result.add(item);
						return result;
					}					
				}
				
				return null;
			}		
		});
	 }

	/**
	 * TRUE when the given name differs from the stored one. For example, stored "code" with "code"
	 * gives FALSE and with "Code" gives TRUE, and a null given name gives TRUE. The stored name
	 * must be non-null.
	 */
	@Override
	public Boolean isNameChanged(final Long displayItemId,final String name)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Boolean)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				WcDisplayItem entity=findDisplayItemById(displayItemId); 
				return new Boolean(!entity.getName().equals(name));
			}		
		});
	 }				
	
	@Override
	public Integer getColSpanChange(final Long displayItemId,final Integer newColSpan)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Integer)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				WcDisplayItem entity=findDisplayItemById(displayItemId); 
				// New colspan minus stored colspan. For example, stored 2 with new 3 gives 1 and
				// with new 1 gives -1, the kind of difference updateMergeSplitCell takes as
				// colSpanDif.
				return new Integer(newColSpan.intValue() - entity.getColspan().intValue());
			}		
		});
	 }


	/**
	 * Ids and names of the other code table items in the same data table or smart form as the
	 * given item.
	 */
	@Override
	public List getSameSectionCodeTableItems(final Long displayItemId)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (List)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				return findSectionItems(displayItemId, CodeTableItemMatcher.getInstance());
			}		
		});
	 }				

	/**
	 * Matches editable items whose node's field type has the date basic data type. Any other item
	 * does not match.
	 */
	private static class DateItemMatcher implements ItemMatcher {
		private static final DateItemMatcher instance = new DateItemMatcher();
        
        public static DateItemMatcher getInstance() {
			return instance;
		}

		@Override
		public boolean matches(WcDisplayItem item) {
			// Items that are not editable never reach the node lookup, so custom items are safely
			// skipped.
			if(!(item instanceof WcEditableItem))
				return false;
			
			WcEditableItem eItem = (WcEditableItem) item;
			// Matching editable items need a node with a field type and a data type, since all
			// three are dereferenced.
			return eItem.getDataModelNode().getBizFieldType()
					.getDataType().longValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE;
		}
	}
	
	/**
	 * Ids and names of the other date items in the same data table or smart form as the given
	 * item.
	 */
	@Override
	public List getSameSectionDateItems(final Long displayItemId)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (List)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				return findSectionItems(displayItemId, DateItemMatcher.getInstance());
			}		
		});
	 }		
	
	/**
	 * Delegates to the DAO to tell whether another item names this one as its child.
	 */
	@Override
	public Boolean isChildItemOfOthers(final Long itemId)throws GenericException{
		
		 TransactionTemplate transactionTemplate = new TransactionTemplate();
		 return  (Boolean)transactionTemplate.doInNoTransaction(new WcDisplayItemServiceCallBack(){
			@Override
			public Object execute() throws GenericException {
				return displayItemDao.isChildItemOfOthers(itemId);
			}		
		});
	 }	
	
	/**
	 * Returns a List of CodeTableItemVO, each holding the id and name of a matching item. The list
	 * is empty when the section is neither a data table nor a smart form.
	 */
	private Object findSectionItems(Long displayItemId, ItemMatcher matcher) {
		List codeTableItems = new ArrayList();
		WcDisplayItem entity = findDisplayItemById(displayItemId);

		// An item inside a form group is resolved up to its web form, so siblings in every group
		// of that form are considered, not only those in its own group.
		WcDataComponent section = entity.getWcDataComponent();

		if (section instanceof WcFormGroup) {
			section = ((WcFormGroup) section).getWebForm();
		}

		if (section instanceof WcDataTable) {
			Set displayItems = section.getDisplayItems();
			for (Iterator itr = displayItems.iterator(); itr.hasNext();) {
				WcDisplayItem item = (WcDisplayItem) itr.next();
				// The item itself is excluded by id, so an item never appears among its own
				// siblings.
				if (!item.getDisplayItemId().equals(displayItemId)
						&& matcher.matches(item)) {
					CodeTableItemVO vo = new CodeTableItemVO();
					vo.setId(item.getDisplayItemId());
					vo.setName(item.getName());
					codeTableItems.add(vo);
				}
			}
		}
		// For a smart form, the items of each form group are scanned in turn.
		if (section instanceof WcSmartForm) {
			Set sections = ((WcSmartForm) section).getFormGroups();
			for (Iterator itr = sections.iterator(); itr.hasNext();) {
				WcFormGroup group = (WcFormGroup) itr.next();
				Set displayItems = group.getDisplayItems();
				for (Iterator itr2 = displayItems.iterator(); itr2.hasNext();) {
					WcDisplayItem item = (WcDisplayItem) itr2.next();
					if (!item.getDisplayItemId().equals(displayItemId)
							&& matcher.matches(item)) {
						CodeTableItemVO vo = new CodeTableItemVO();
						vo.setId(item.getDisplayItemId());
						vo.setName(item.getName());
						codeTableItems.add(vo);
					}

				}
			}
		}

		return codeTableItems;
	}
	
	/**
	 * Sets the item's sequence number and saves it, with no other checks.
	 */
	@Override
	public void updateSequence(final Long itemId, final Integer nSeq) {
		new TransactionTemplate().doInTransaction(
				new WcDisplayItemServiceCallBack() {

					@Override
					public Object execute() throws GenericException {
						WcDisplayItem item = displayItemDao.findDisplayItemById(itemId);
						item.setSequence(nSeq);
						displayItemDao.updateDisplayItem(item);
						return null;
					}
				});
	}

	
	/**
	 * Stores the given node id as the associate item id of an editable item. Any other kind of
	 * item is returned without change.
	 */
	@Override
	public void associateItems(final Long displayItemId,final Long dataModelNodeId){
		new TransactionTemplate().doInTransaction(
				new WcDisplayItemServiceCallBack() {
					@Override
					public Object execute() throws GenericException {
					 WcDisplayItem item=displayItemDao.findDisplayItemById(displayItemId);
					 if(!(item instanceof WcEditableItem)){
						return null;
					 }
				((WcEditableItem)item).setAssociateItemId(dataModelNodeId);
				displayItemDao.updateDisplayItem(item);
				clearCache(item);
					
					return null;
					}
				});
	}
	
		
}
