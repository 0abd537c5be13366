/*
 * Returns one TCountryTemplateDefineDaoOracleImpl built at class initialization; every call to
 * getTCountryTemplateDefineDao yields that same shared object.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.app.sys.multicountry.dao.impl.TCountryTemplateDefineDaoOracleImpl;

public class TCountryTemplateDefineDaoFactory {
        private static TCountryTemplateDefineDao dao = new TCountryTemplateDefineDaoOracleImpl();

        public static TCountryTemplateDefineDao getTCountryTemplateDefineDao() {
                return dao;
        }
}
