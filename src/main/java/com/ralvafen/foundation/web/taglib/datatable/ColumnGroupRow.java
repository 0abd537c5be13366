package com.ralvafen.foundation.web.taglib.datatable;

import javax.faces.component.UIComponentBase;

/**
 * ColumnGroupRow is used to support component for merge head td
 */
public class ColumnGroupRow extends UIComponentBase {
  /**
   * The Component type.
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.datatable.ColumnGroupRow";
  /**
   * The Component Family.
   */
  public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

  /**
   * get Family
   * @return String
   */
  @Override
  public String getFamily() {
    // This family is the same one DataTableField uses.
    return COMPONENT_FAMILY;
  }

}
