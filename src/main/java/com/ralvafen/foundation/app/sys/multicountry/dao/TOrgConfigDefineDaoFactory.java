/*
 * Exposes a single TOrgConfigDefineDaoOracleImpl created once at class initialization and shared
 * by every caller.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.app.sys.multicountry.dao.impl.TOrgConfigDefineDaoOracleImpl;

public class TOrgConfigDefineDaoFactory {
        private static TOrgConfigDefineDao dao = new TOrgConfigDefineDaoOracleImpl();

        public static TOrgConfigDefineDao getTOrgConfigDefineDao() {
                return dao;
        }
}
