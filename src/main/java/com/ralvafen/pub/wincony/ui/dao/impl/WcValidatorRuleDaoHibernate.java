/*
 * Creates, loads, updates and deletes validator rules attached to editable items through
 * Hibernate, and lists the rules of one item by its display item id. Deletion first detaches the
 * rule from its item's rule collection and clears the back-reference, then removes it.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.dao.WcValidatorRuleDao;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class WcValidatorRuleDaoHibernate extends BaseHibernateDao implements
        WcValidatorRuleDao {

    public void createValidatorRule(WcValidatorRule rule) {
        addObject(rule);
    }

    public WcValidatorRule findValidatorRuleById(long id) {
        return ((WcValidatorRule)findObjectById(id, WcValidatorRule.class));
    }

    /**
     * Expects the rule to have an editable item; removing the rule from the item's collection
     * keeps the item from still holding a deleted rule.
     */
    public void removeValidatorRule(WcValidatorRule rule) {
        WcEditableItem item = rule.getEditableItem();
        item.getValidatorRules().remove(rule);
        rule.setEditableItem(null);
        removeObject(rule);
    }

    public void updateValidatorRule(WcValidatorRule rule) {
        updateObject(rule);
    }

    /**
     * Matches rules by the display item id of their owning editable item; an item with no rules
     * yields an empty list.
     */
    public List findValidatorRuleByEditTableItemId(long editTabItemId) {

        Session session = HibernateSessionManager3.currentSession();

        String hql = "from WcValidatorRule rule where rule.editableItem.displayItemId=:ItemId";

        try {
            return session.createQuery(hql).setLong("ItemId", editTabItemId)
                    .list();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "find objects failed, The editTabItemId is " +
                            editTabItemId, e);
        }
    }

}
