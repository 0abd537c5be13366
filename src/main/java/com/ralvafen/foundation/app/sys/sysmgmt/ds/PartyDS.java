package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

/**
 * Title:层间接口，party数据处理
 */
public interface PartyDS {
    /*
     * 新增 Party
     * @throws GenericException
     */
    public void createParty(String partyId) throws GenericException;

}
