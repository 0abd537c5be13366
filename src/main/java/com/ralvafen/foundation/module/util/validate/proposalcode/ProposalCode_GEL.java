/*
 * Applies the same format rules as ProposalCode.validate, but as an instance method. Null or empty
 * passes, a slash-free code needs 8 to 10 characters ending in seven numeric ones, and a
 * three-part code needs 1-3, 5 and 2 characters with numeric second and third parts.
 */
package com.ralvafen.foundation.module.util.validate.proposalcode;

import com.ralvafen.foundation.common.lang.StringUtils;

public class ProposalCode_GEL {
	public boolean validate(String creditCardNo){
        boolean rc = true;
        if (!StringUtils.isNullOrEmpty(creditCardNo)){
            String[] aryStr = creditCardNo.split("/");
            if(aryStr.length==1){ //GENERAL TYPE
                if (creditCardNo.length() > 10 || creditCardNo.length() < 8) { //eg:0751082
                    rc = false;
                } else {
                    // Length is at least 8 here, so taking the last seven characters stays in
                    // range; "A0751082" checks "0751082".
                    if (!StringUtils.isNumber(creditCardNo.substring(creditCardNo.length() - 7))){ //eg:0751082
                        rc = false;
                    }
                }
            } else if(aryStr.length==3){ //SPECIAL TYPE
                if (aryStr[0].length() > 3 || aryStr[0].length() < 1 ||
                      aryStr[1].length() != 5 || aryStr[2].length() != 2) { //eg:ME2/50006/01
                    rc = false;
                } else {
                    if(!StringUtils.isNumber(aryStr[1]) || !StringUtils.isNumber(aryStr[2])){
                        rc = false;
                    }

                }
            } else { //FAKE TYPE
                rc =false;
            }
        }
        return rc;
    }
}
