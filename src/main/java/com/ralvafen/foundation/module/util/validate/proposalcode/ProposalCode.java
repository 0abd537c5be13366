/*
 * Checks the format of a code string: null or empty input passes. A code without slashes needs 8
 * to 10 characters whose last seven pass StringUtils.isNumber. A code of three slash-separated
 * parts needs parts of 1 to 3, 5 and 2 characters, with the last two numeric. Any other part count
 * fails.
 */
package com.ralvafen.foundation.module.util.validate.proposalcode;

import com.ralvafen.foundation.common.lang.StringUtils;

public class ProposalCode{

    public static boolean validate(String creditCardNo){
        boolean rc = true;
        if (!StringUtils.isNullOrEmpty(creditCardNo)){
            // String.split drops trailing empty parts, so "AB/12345/" yields two parts and is
            // rejected.
            String[] aryStr = creditCardNo.split("/");
            if(aryStr.length==1){ //GENERAL TYPE
                if (creditCardNo.length() > 10 || creditCardNo.length() < 8) { //eg:0751082
                    rc = false;
                } else {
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
