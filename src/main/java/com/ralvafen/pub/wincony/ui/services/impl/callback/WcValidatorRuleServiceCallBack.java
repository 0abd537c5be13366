/*
 * Adds validator-rule create, remove and cached lookup on top of the inherited display-item
 * service, keeping rule entries in the display-item cache region under an id prefix. Lookups try
 * the cache first and fall back to the DAO on a miss. Removing a rule clears its own entry and
 * then its editable item's entries through the overridden clearCache, which in turn clears every
 * rule attached to that item.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcValidatorRuleDao;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class WcValidatorRuleServiceCallBack extends WcDisplayItemServiceCallBack {

    /**
     * Unlike the static page-section DAO, this is an instance field resolved for each object.
     */
    protected final WcValidatorRuleDao validatorRuleDao = (WcValidatorRuleDao) BeanFactory
            .getFactory().getObject(WcValidatorRuleDao.class);

    private final String KEY_VALIDATOR_RULE_ID = "__validator_rule_id_";

    public void createValidatorRule(WcValidatorRule rule) {
        // Nothing is cached or cleared here; the rule is only written through the DAO.
        validatorRuleDao.createValidatorRule(rule);
    }

    public void removeValidatorRule(WcValidatorRule rule) {
        validatorRuleDao.removeValidatorRule(rule);
        // Cache entries are cleared after the delete; the in-memory rule still supplies its id and
        // its editable item.
        clearCache(rule);
    }

    public WcValidatorRule findValidatorRuleById(long id) {
        WcValidatorRule validator = null;
        try {
            validator = (WcValidatorRule) CacheManager.get(
                    "wincony_cache_region_display_item",
                    KEY_VALIDATOR_RULE_ID + id);

        } catch (CacheObjectNotFoundException nfe) {
            /**
             * query from db and cache
             */
            validator = validatorRuleDao.findValidatorRuleById(id);
            CacheManager.put("wincony_cache_region_display_item",
                    KEY_VALIDATOR_RULE_ID + id, validator);
        }

        return validator;
    }

    public List findValidatorRuleByEditTableItemId(long editTabItemId) {
        List rules = new ArrayList();
        // Assumes the id names an editable item: any other display item type fails the cast, and a
        // null result fails on getValidatorRules.
        WcEditableItem item = (WcEditableItem) this
                .findDisplayItemById(editTabItemId);
        // Copies into a fresh list, so callers can change the result without touching the item's
        // rule set.
        rules.addAll(item.getValidatorRules());
        return rules;
    }

    protected void clearCache(WcValidatorRule validator) {
        clearValidatorCache(validator);
        clearCache(validator.getEditableItem());
    }

    protected void clearValidatorCache(WcValidatorRule validator) {
        CacheManager.clear("wincony_cache_region_display_item",
                KEY_VALIDATOR_RULE_ID + validator.getRuleId());
    }

    @Override
    protected void clearCache(WcDisplayItem item) {
        super.clearCache(item);
        if (item instanceof WcEditableItem) {
            Set validators = ((WcEditableItem) item).getValidatorRules();
            // Every rule of the item is cleared after the inherited entries; the rule set must not
            // be null.
            Iterator itr = validators.iterator();
            while (itr.hasNext()) {
                clearValidatorCache((WcValidatorRule) itr.next());
            }
        }
    }
}
