/*
 * A serializable UI part whose getViewData returns its rendered view as a string.
 */
package com.ralvafen.pub.wincony.ui;

import java.io.Serializable;

public interface Component extends Serializable {

  public String getViewData();
}
