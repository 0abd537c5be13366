/*
 * Declares the validator-rule contract: rules are created and updated from an ItemValidatorVO,
 * looked up by a primitive id, and removed by rule id or by edit-table item id, while
 * getRestValidTypes returns a raw Hashtable for an item id.
 */
package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.designenv.displayitem.ItemValidatorVO;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;

import java.util.Hashtable;

public interface WcValidatorRuleService {
    public void createValidatorRule(ItemValidatorVO validatorRuleVO)
            throws GenericException;

    public WcValidatorRule findValidatorRuleById(long validatorRuleId)
            throws GenericException;

    public void removeValidatorRule(Long validatorRuleId)
            throws GenericException;

    /**
     * The only method here with no throws clause.
     */
    public void removeValidatorRuleByEditTableItemId(Long tableItemId);

    public void updateValidatorRule(ItemValidatorVO validatorRuleVO)
            throws GenericException;

    public Hashtable getRestValidTypes(Long itemId) throws GenericException;
}
