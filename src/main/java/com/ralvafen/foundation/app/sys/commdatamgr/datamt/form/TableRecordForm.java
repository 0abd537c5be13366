/*
 * Dynamic Struts form for table records that adds nothing to DynaForm.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.form;

import com.ralvafen.foundation.module.web.action.DynaForm;

public class TableRecordForm extends DynaForm {
    public TableRecordForm() {
    }
}
