/*
 * Collects several AppException items so they can be thrown as a single unchecked exception. Its
 * message joins the item messages.
 */
package com.ralvafen.foundation.web.faces.webflow;

import com.ralvafen.foundation.commons.exceptions.AppException;

import java.util.ArrayList;
import java.util.List;

/**
 * 應用服務層包含多個AppException
 */
public class MultipleAppException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * 異常列表
   */
  private List<AppException> appExceptionItemList;

  public MultipleAppException() {
    if (appExceptionItemList == null) {
      appExceptionItemList = new ArrayList<AppException>();
    }
  }

  /**
   * 添加一個AppException
   *
   * @param appException AppException
   */
  public void addAppExceptionItem(AppException appException) {
    // Null items are dropped, so every element later read by getMessage is non-null.
    if (appException != null) {
      appExceptionItemList.add(appException);
    }
  }

  public List<AppException> getAppExceptionItemList() {
    return appExceptionItemList;
  }

  @Override
  public String getMessage() {

    // Each item message is followed by a newline. Items with messages "A" and "B" give "A\nB\n",
    // and an empty list gives "".
    StringBuffer messages = new StringBuffer();
    for (AppException appException : appExceptionItemList) {
      messages.append(appException.getMessage()).append("\n");
    }

    return messages.toString();

  }

}
