/*
 * Form bean holding one business date as a string; it stays null until setBusiDate is called.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class BusiDateForm extends GenericForm {
  
    private String busiDate = null;

    public String getBusiDate() {
        return busiDate;
    }

    public void setBusiDate(String busiDate) {
        this.busiDate = busiDate;
    }

}
