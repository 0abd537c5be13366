package com.ralvafen.foundation.app.audit.ctrl;

/**
 * Search form of the audit log: the audit fields of ViewAuditForm as filters, plus the page
 * wanted.
 */
public class QueryAuditForm extends ViewAuditForm {

  private int pageNo;

  /**
   * An unset page, held as 0, is read as page 1, as in QueryTranTypeForm.
   */
  public int getPageNo() {
    return pageNo == 0 ? 1 : pageNo;
  }

  /**
   * A negative page is stored and returned unchanged; only 0 is mapped to 1.
   */
  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
