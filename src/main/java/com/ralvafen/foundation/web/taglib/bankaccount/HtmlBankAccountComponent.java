/*
 * Specializes the digit-string component for bank accounts by overriding only the client script
 * path and client-side class name it reports; everything else is inherited.
 */
package com.ralvafen.foundation.web.taglib.bankaccount;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlBankAccountComponent extends HtmlDigitStringComponent {
    public static final String BANKCODE_COMPONENT = "com.ralvafen.foundation.taglibs.BankAccountComponent";

    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/BankAccount.js";
    }

    public String getClientComponentClassName() {
        return "BankAccount";
    }

}
