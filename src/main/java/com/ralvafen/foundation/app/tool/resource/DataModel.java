/*
 * Serializable holder with public fields for an id, its content strings and two descriptions.
 */
package com.ralvafen.foundation.app.tool.resource;

import java.io.Serializable;

public class DataModel implements Serializable {
  public String strID = null;

  public String[] content = null;

  public String desc = null;

  public String srcDesc = null;
}
