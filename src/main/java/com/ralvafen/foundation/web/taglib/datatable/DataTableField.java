package com.ralvafen.foundation.web.taglib.datatable;

import javax.faces.component.UIComponentBase;

/**
 * a Data Table Field component.
 */
public class DataTableField extends UIComponentBase {
  /**
   * The component type.
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.search.DataTableField";

  /**
   * The Component Family.
   */
  public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

  /**
   * Get Family.
   * 
   * @return String
   */
  @Override
  public String getFamily() {
    // This family is shared with ColumnGroupRow.
    return COMPONENT_FAMILY;
  }

}
