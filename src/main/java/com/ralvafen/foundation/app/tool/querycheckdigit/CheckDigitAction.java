/*
 * Computes a check digit for a sequence number taken from the request. The input is left-padded
 * with zeros to nine characters, and BizUtils produces the digit. The raw input and a
 * "padded-digit" result are stored on the form, and the form is put in the request before
 * forwarding to "result".
 */
package com.ralvafen.foundation.app.tool.querycheckdigit;

import com.ralvafen.foundation.app.pub.BizUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckDigitAction extends GenericAction {

  private static Log logger = Log.getLogger(CheckDigitAction.class);

  public CheckDigitAction() {
    super();
  }

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
          throws GenericException {

    CheckDigitForm checkDigitForm = (CheckDigitForm) form;
    String forward = "result";
    // A missing parameter becomes an empty string, so a missing and an empty seqNo both skip the
    // computation and leave the result empty.
    String seqNo = request.getParameter("seqNo") == null ? ""
        : request.getParameter("seqNo");
    String newSeqNo = "";
    String result = "";

    if (!StringUtils.isNullOrEmpty(seqNo)) {
      int length = seqNo.length();
      if (length == 9) {
        newSeqNo = seqNo;
      } else {
        // left-pad the sequence number with zeros to nine digits
        int add = 9 - length;
        if (logger.isDebugEnabled()) {
          logger.debug("" + add);
        }
        String append = "";
        for (int i = 0; i < add; i++) {
          append = append + "0";
        }
        newSeqNo = append + seqNo;
      }

      result = BizUtils.getCheckDigit(newSeqNo);
    }
    // The form keeps the input exactly as typed, not the padded value.
    checkDigitForm.setSeqNo(seqNo);
    // The "padded-digit" form is built only when a check digit came back, so the page gets either
    // that or an empty string.
    if (!StringUtils.isNullOrEmpty(result)) {
      result = newSeqNo + "-" + result;
    }
    checkDigitForm.setResult(result);

    request.setAttribute("checkDigitForm", checkDigitForm);
    return mapping.findForward(forward);
  }
}
