/*
 * Creates a party by passing its id to the party DAO, taken from the DaoFactory instance fetched
 * once at class initialization. Any exception is printed and rethrown as whatever
 * ExceptionFactory.parse builds from it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

/**
 * Title:层间接口，party数据处理
 */
public class PartyDSImpl implements PartyDS {
    private static DaoFactory daoFactory = DaoFactory.getInstance();

    /*
     * 新增 Party*/
    public void createParty(String partyId) throws GenericException {
        try {
            daoFactory.getTPartyDao().insert(partyId);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }

    }

}
