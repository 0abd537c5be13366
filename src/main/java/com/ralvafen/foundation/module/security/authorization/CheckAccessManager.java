package com.ralvafen.foundation.module.security.authorization;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.security.UrlPermission;
import com.ralvafen.foundation.plugin.IPluginComponent;

/**
 * <p>
 * Function: To Check if the current client has the access right
 * </p>
 */
public interface CheckAccessManager extends IPluginComponent {

    /**
     * Also returned when the permission is null.
     */
    public static final int CHECK_STATUS_NO_APPUSER_PERMISSION = -1;

    public static final int CHECK_STATUS_SUCCESS = 0;

    public static final int CHECK_STATUS_NO_RIGHT = 1;

    /**
     * The url belongs to modules, but none of them is the requested module.
     */
    public static final int CHECK_STATUS_ILLEGAL_URL_ACCESS = 2;

    public static final int CHECK_STATUS_IN_BATCH = 3;

    /**
     * To check if the user has the permission to access the resource with the
     * url and the moduleID in the UrlPermission
     * 
     * @param appUser
     * @param permission
     * @return
     */
    public int checkPermission(AppUser appUser, UrlPermission permission);

    /**
     * To check if the user has teh permission to access the resource with the
     * url and the moduleID in the UrlPermission. The difference from the
     * checkPermission is that this method support many action's check! 例如Quotation
     * 动作，简单模块级别没有办法处理
     * 
     * @param appUser
     * @param permission
     * @return
     */
    public int checkPermissionExt(AppUser appUser, UrlPermission permission);
}
