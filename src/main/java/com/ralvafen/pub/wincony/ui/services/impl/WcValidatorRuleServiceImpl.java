/*
 * Creates, reads, updates and removes validation rules for editable display items, and lists the
 * validator types an item has not used yet. Each public method puts its work in an anonymous
 * WcValidatorRuleServiceCallBack and hands it to a new TransactionTemplate, so the DAO calls and
 * cache eviction all run inside that callback's execute. A rule of the required type is tied to
 * the item's required flag: creating one sets the flag and removing one clears it. Create, update
 * and remove each end by evicting the rule's cache entries through clearCache.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.designenv.displayitem.ItemValidatorVO;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.ui.services.WcValidatorRuleService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcValidatorRuleServiceCallBack;

import java.util.Hashtable;

public class WcValidatorRuleServiceImpl  implements WcValidatorRuleService{


    /**
	 * 创建校验规则
	 * @param itemValidatorVO
	 * @throws GenericException
	 */
	public void createValidatorRule(final ItemValidatorVO itemValidatorVO) throws GenericException {
		TransactionTemplate template = new TransactionTemplate();
		template.doInTransaction(new WcValidatorRuleServiceCallBack() {
			public Object execute() throws GenericException {
				WcValidatorRule entity = new WcValidatorRule();
				try {
					// The rule starts as a property copy of the VO, and any copy failure is turned
					// into a GenericException by ExceptionFactory.parse so execute keeps its
					// declared exception type.
					BeanUtils.copyProperties(entity,itemValidatorVO);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}

				Long itemId = itemValidatorVO.getEditableItemId();
				// The rule is linked to an item only when the VO carries an item id; otherwise the
				// item link stays as the bean copy left it.
				if(!WebDesignUtil.isNullOrEmpty(itemId))
				{
					WcDisplayItemDao displayItemDao = (WcDisplayItemDao)BeanFactory.getFactory().
									getObject(WcDisplayItemDao.class);

					WcEditableItem displayItem =
						(WcEditableItem)displayItemDao.findDisplayItemById(itemId);

					// display的required也需要改
					if(ComponentConstants.VALIDATOR_TYPE_REQUIRED.equals(entity.getValidatorType()))
					{
						// The item is written back only when its flag is not already TRUE, so a
						// second required rule on the same item causes no extra update.
						if(!Boolean.TRUE.equals(displayItem.getRequired()))
						{
							displayItem.setRequired(Boolean.TRUE);
							displayItemDao.updateDisplayItem(displayItem);
						}

					}

					entity.setEditableItem(displayItem);
				}

				// 因为自动增长
				entity.setRuleId(null);

				validatorRuleDao.createValidatorRule(entity);

				clearCache(entity);

				return null;
			}

		});

	}

	/**
	 * 根据id查找ValidatorRule
	 * @param id
	 * @return 校验规则
	 * @throws GenericException
	 */
	public WcValidatorRule findValidatorRuleById(final long id)
			throws GenericException {
		TransactionTemplate template = new TransactionTemplate();
		return (WcValidatorRule) template.doInNoTransaction(new WcValidatorRuleServiceCallBack() {
			public Object execute() throws GenericException {
				// Inside the anonymous class, this is the callback, so the call goes to the
				// callback's findValidatorRuleById and not back into this service method.
				return this.findValidatorRuleById(id);
			}
		});
	}
	/**
	 * 删除校验规则
	 * @param ruleId
	 * @throws GenericException
	 */
	public void removeValidatorRule(final Long ruleId) throws GenericException {

		TransactionTemplate template = new TransactionTemplate();
		template.doInTransaction(new WcValidatorRuleServiceCallBack() {
			public Object execute() throws GenericException {
			   WcValidatorRule entity = validatorRuleDao.findValidatorRuleById(ruleId);

			   // The item is taken from the stored rule, not from caller input, so the flag is
			   // reset on the item the rule actually belongs to.
			   if(entity.getValidatorType().equals(ComponentConstants.VALIDATOR_TYPE_REQUIRED))
			   {
				   WcEditableItem editTabItem = entity.getEditableItem();
				   editTabItem.setRequired(new Boolean(false));
				   updateDisplayItem(editTabItem);
			   }

			   // Eviction runs while the loaded rule is still at hand, before the DAO deletes it.
			   clearCache(entity);

			   validatorRuleDao.removeValidatorRule(entity);
			   return null;
			}
		});
	}

	public void removeValidatorRuleByEditTableItemId(Long editTableItemId) {
	}
	/**
	 *　更新校验规则
	 * @param itemValidatorVO
	 * @throws GenericException
	 */
	public void updateValidatorRule(final ItemValidatorVO itemValidatorVO) throws GenericException {

		TransactionTemplate template = new TransactionTemplate();
		template.doInTransaction(new WcValidatorRuleServiceCallBack() {
			public Object execute() throws GenericException {
				WcValidatorRule entity = validatorRuleDao.findValidatorRuleById(itemValidatorVO.getRuleId());
				try {
					BeanUtils.copyProperties(entity, itemValidatorVO,false);
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
				// Bounds are set straight from the VO only for the matching type: a length rule
				// takes min and max length, a range rule takes min and max, and any other type
				// keeps what the bean copy left.
				if(ComponentConstants.VALIDATOR_TYPE_LENGTH.equals(entity.getValidatorType())){
					entity.setMinLength(itemValidatorVO.getMinLength());
					entity.setMaxLength(itemValidatorVO.getMaxLength());
				}else if(ComponentConstants.VALIDATOR_TYPE_RANGE.equals(entity.getValidatorType())){
					entity.setMin(itemValidatorVO.getMin());
					entity.setMax(itemValidatorVO.getMax());
				}
				Long tId = entity.getEditableItem().getDisplayItemId();
				Long itemId = itemValidatorVO.getEditableItemId();
				// The item link changes only when the VO names a different item: with current item
				// 5, VO item 7 loads item 7 and rebinds, while a null VO item id or 5 keeps the
				// existing link.
				if(itemId!=null&&!tId.equals(itemId)){

					WcDisplayItemDao displayItemDao = (WcDisplayItemDao)BeanFactory.getFactory().
										getObject(WcDisplayItemDao.class);

					WcEditableItem displayItem =
						  (WcEditableItem)displayItemDao.findDisplayItemById(itemId);

					entity.setEditableItem(displayItem);
				}

				validatorRuleDao.updateValidatorRule(entity);

				clearCache(entity);

				return null;
			}

		});

	}

	/**
	 * 获取其它校验类型
	 * @param itemId
	 * @return 尚未配置的校验类型
	 * @throws GenericException
	 */
	public Hashtable getRestValidTypes(final Long itemId) throws GenericException {
		TransactionTemplate template = new TransactionTemplate();

		return (Hashtable)template.doInTransaction(new WcValidatorRuleServiceCallBack() {
			public Object execute() throws GenericException {
				try {
					Table table = CodeTable.checkReload("T_DICT_VALIDATOR_TYPE");

					// A subquery drops every validator type already stored for this item, so if
					// the item has a required rule, the required row is left out.
					String whereClause=
						"validator_type NOT IN(SELECT t.validator_type FROM "
						+"t_ui_validator_rule"
						+ " t WHERE t.editable_item_id = "+itemId+")";

					String[][] data = table.getData(whereClause);
					Hashtable types = new Hashtable();
					// Each row's second column becomes the key and its third the value; a later
					// row with the same key overwrites an earlier one.
					for(int i=0; i<data.length; i++){
						types.put(data[i][1], data[i][2]);
					}
					return types;
				} catch (Exception e) {
					throw ExceptionFactory.parse(e);
				}
			}
		});
	}

}
