package com.ralvafen.foundation.module.util.validate.creditcard;

import com.ralvafen.foundation.common.lang.StringUtils;

public class CreditCard{

  /**
   * Null input throws NullPointerException. There is no checksum test.
   */
  public static boolean validate(String creditCardNo) {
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
