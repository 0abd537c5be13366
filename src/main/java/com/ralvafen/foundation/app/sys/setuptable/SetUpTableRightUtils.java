/*
 * Maps each setup-table right to a one-letter code (A add, R read, D delete, M modify, H history)
 * and passes the role check to one shared SetUpTabDs instance.
 */
package com.ralvafen.foundation.app.sys.setuptable;

import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDs;
import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDsImp;
import com.ralvafen.foundation.module.GenericException;

/**
 * <p>Description: </p>
 * 查询配置表的权限
 */
public class SetUpTableRightUtils {
    /**
     * The field is static, public and not final, so a single instance serves every caller and
     * assigning it changes the lookups for all of them.
     */
    public static SetUpTabDs setUpTabConfigDs = new SetUpTabDsImp();
    
    /**
     * add right for component
     * 
     * @param roleID
     * @param setUpTabID
     */
    public static boolean hasAddRight(Long roleID, String setUpTabID)
            throws GenericException {
        return setUpTabConfigDs
                .checkRoleSetUpTabRight(roleID, setUpTabID, "A");
    }
    
    /**
     * Each method returns whatever checkRoleSetUpTabRight reports for the role, the table and its
     * right code, with no caching here.
     */
    public static boolean hasReadRight(Long roleID, String setUpTabID)
            throws GenericException {
        return setUpTabConfigDs
                .checkRoleSetUpTabRight(roleID, setUpTabID, "R");
    }
    
    public static boolean hasDeleteRight(Long roleID, String setUpTabID)
            throws GenericException {
        return setUpTabConfigDs
                .checkRoleSetUpTabRight(roleID, setUpTabID, "D");
    }
    
    public static boolean hasModifyRight(Long roleID, String setUpTabID)
            throws GenericException {
        return setUpTabConfigDs
                .checkRoleSetUpTabRight(roleID, setUpTabID, "M");
    }
    
    public static boolean hasHistoryRight(Long roleID, String setUpTabID)
    		throws GenericException {
    	return setUpTabConfigDs
    			.checkRoleSetUpTabRight(roleID, setUpTabID, "H");
    }    
}
