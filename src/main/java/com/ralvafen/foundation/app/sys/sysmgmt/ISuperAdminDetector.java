package com.ralvafen.foundation.app.sys.sysmgmt;

import java.util.Set;

/**
 * 能够提供 超级用户 的 判断  逻辑.
 */
public interface ISuperAdminDetector {
    /**
     * Returns the names treated as super admins.
     */
    Set<String> obtainSuperAdmins();
}
