/*
 * Reuses the digit-string renderer unchanged and only adds a public string constant naming it.
 */
package com.ralvafen.foundation.web.taglib.bankaccount;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlBankAccountRender extends HtmlDigitStringRender {

    public static final String BANKCODE_RENDER = "com.ralvafen.foundation.taglibs.BankAccountRender";

}
