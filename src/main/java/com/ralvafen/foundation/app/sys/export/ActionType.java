/*
 * Integer codes that actions compare with a form's type to choose between a download and a page.
 */
package com.ralvafen.foundation.app.sys.export;

public class ActionType {

  public static final int DOWNLOAD_TYPE = 1;
  
  public static final int QUERY = 2;
  
}
