package com.ralvafen.foundation.module.security;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;

import java.util.Collection;

/**
 * Checks module permissions either one at a time or as a batch that takes and returns a collection
 * of modules.
 */
public interface CheckPermissionByBatch {
    /**
     * This thread local property will be set to APPLICATION_CONTEXT
     * when invoker call checkPermission(Collection moduleVos).
     */
    public static final String CHECK_PERMISSION_BY_BATCH = "CHECK_PERMISSION_BY_BATCH";

    /**
     * This function must be called after checking some permission invoked by
     * checkPermission(ModuleVO moduleVo).
     * @param moduleVos
     * @return
     */
    public Collection<ModuleVO> checkPermission(Collection<ModuleVO> moduleVos);

    /**
     * This is the single-module check. The batch form's contract requires such checks to have run
     * before it is called.
     */
    public boolean checkPermission(ModuleVO moduleVo);
}
