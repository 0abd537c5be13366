/*
 * Export form with one extra text field, withoutSubModule, which ModuleExportAction reads as a
 * boolean when exporting by ID list.
 */
package com.ralvafen.foundation.app.sys.export.module;

import com.ralvafen.foundation.app.sys.export.ExportForm;

public class ModuleExportForm extends ExportForm {
  private static final long serialVersionUID = -648990061164129336L;

  private String withoutSubModule;
  
  public String getWithoutSubModule() {
    return withoutSubModule;
  }

  public void setWithoutSubModule(String withoutSubModule) {
    this.withoutSubModule = withoutSubModule;
  }

}
