package com.ralvafen.foundation.app.pub;

import com.ralvafen.foundation.common.config.Env;

/**
 * Tells whether the fields organId/deptId are varchar type or number type.
 * The environment variables "ORGAN_ID_VARCHAR_TYPE" and "DEPT_ID_VARCHAR_TYPE"
 * set to "Y" or "TRUE" mean varchar type; otherwise number type is assumed.
 *
 */

public class CheckTableFieldDiff {
  /**
   * Each check reads Env afresh, so changes to the values take effect on the next call.
   */
  public CheckTableFieldDiff() {
  }
  public static final boolean isOrganIdVarcharType() {
    // Only "Y" or "TRUE" return true, in any case. Null or any other value means number type.
    if ((Env.getValue("ORGAN_ID_VARCHAR_TYPE") != null)
        && ("Y".equalsIgnoreCase(Env.getValue("ORGAN_ID_VARCHAR_TYPE")) ||
            "TRUE".equalsIgnoreCase(Env.getValue("ORGAN_ID_VARCHAR_TYPE"))))
      return true;
    else
      return false;
  }

  public static final boolean isDeptIdVarcharType() {
    // Same rule as isOrganIdVarcharType, but for DEPT_ID_VARCHAR_TYPE.
    if ((Env.getValue("DEPT_ID_VARCHAR_TYPE") != null)
        && ("Y".equalsIgnoreCase(Env.getValue("DEPT_ID_VARCHAR_TYPE")) ||
            "TRUE".equalsIgnoreCase(Env.getValue("DEPT_ID_VARCHAR_TYPE")))
        )
      return true;
    else
      return false;
  }
}
