/*
 * Presents a validator rule for the UI. It wraps a WcValidatorRule, either given directly or
 * filled by a property copy from a dictionary DtValidatorRule, and turns its error message and
 * type code into display text.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.dictionary.model.DtValidatorRule;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;

public class ValidatorRule
{
    /**
     * Every getter reads from this single instance, which is the caller's own object when passed
     * in through the first constructor.
     */
    private WcValidatorRule	validatorRule;
    
    public ValidatorRule( WcValidatorRule validatorRule ){
        this.validatorRule = validatorRule;
    
    }
    
    /**
     * Spring's BeanUtils.copyProperties copies readable source properties onto matching writable
     * target properties, so only same-named, type-compatible fields carry over.
     */
    public ValidatorRule( DtValidatorRule validatorRule ){
        this.validatorRule = new WcValidatorRule();
        BeanUtils.copyProperties(validatorRule, this.validatorRule);
    }
    
    
    public String getOnValidateFailed()
    {
        return this.validatorRule.getOnValidateFailed();
    }

    public String getErrorMsg()
    {
        String errorMsg =  this.validatorRule.getErrorMsg();
        return CommonUtils.getStrData(errorMsg);
    }

    /**
     * The type id is converted to text and looked up in T_DICT_VALIDATOR_TYPE; a null type is
     * looked up as the string "null".
     */
    public String getType()
    {
		Long validatorType = this.validatorRule.getValidatorType();
		return CodeTable.getCodeDesc("T_DICT_VALIDATOR_TYPE",String.valueOf( validatorType));
	
         
    }

    public BigDecimal getMin()
    {
        return this.validatorRule.getMin();
    }
    
    public BigDecimal getMax()
    {
        return this.validatorRule.getMax();
    }
    
    public Integer getMinLength()
    {
        return this.validatorRule.getMinLength();
    }
    
    public Integer getMaxLength()
    {
         return this.validatorRule.getMaxLength();
    }
    
    public String getPattern()
    {
        return this.validatorRule.getPattern();
    }

    public String getCustomValidateRule() 
    {
        return this.validatorRule.getCustomValidateRule();
    }
}
