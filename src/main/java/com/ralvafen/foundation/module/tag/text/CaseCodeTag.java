/*
 * Document code tag that fixes typeCode to 004 and sets its own null-value and error message keys.
 */
package com.ralvafen.foundation.module.tag.text;

public class CaseCodeTag extends DocumentCodeTag {

    public CaseCodeTag() {
        init();
    }

    /**
     * init code tag
     *
     */
    public void init() {
        super.init();
        super.addAttribute("typeCode", "004");
        super.setDNullMsg("MSG_990061667");
        super.setDErrorMsg("MSG_901122265");
    }
}
