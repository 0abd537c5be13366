/*
 * Integer codes for how an export form selects records; export actions compare getExportType()
 * against them.
 */
package com.ralvafen.foundation.app.sys.export;

public class ExportType {

  /**
   * 按ID列表导出
   */
  public static final int EXPORT_BY_IDS = 1;
  
  /**
   * 按起始与结束ID导出
   */
  public static final int EXPORT_FROM_TO = 2;
  
  /**
   * 按原表导出
   */
  public static final int EXPORT_BY_ORG_TABLE = 3;
  
  /**
   * 按SQL WHERE子句导出
   */
  public static final int EXPORT_BY_WHERECLAUSE =4;
}
