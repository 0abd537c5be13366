package com.ralvafen.foundation.module.util.validate.creditcard;

import com.ralvafen.foundation.common.lang.StringUtils;

public class CreditCard_GEL{

  /**
   * Same rule as CreditCard.validate, but as an instance method.
   */
  public boolean validate(String creditCardNo) {
  	boolean rc = true;
		// only the length (16) and the all-digit format are checked

		if (creditCardNo.length() != 16
				|| !StringUtils.isNumber(creditCardNo)) {
			rc = false;
			return rc;
		}
		
		return rc;
  }
}
